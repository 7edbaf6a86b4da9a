/*
 * Looks up the details fragment through the support fragment manager and hands the click to
 * SendClickListener when that fragment shows a pass. Otherwise it asks HeaderFragment to show the
 * nothing-to-share message.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrirex.issdetector.DetailsFragment;
import com.obrirex.issdetector.HeaderFragment;
import com.obrirex.issdetector.R;

/** Shares the pass shown beside the header, or says there is nothing to share. */
public class SendItemListener implements View.OnClickListener {
    private final HeaderFragment fragment;

    public SendItemListener(HeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment manager is only reachable from a FragmentActivity; any other activity
        // yields null, which leads to the nothing-to-share branch.
        Fragment details = fragment.activity instanceof FragmentActivity
                ? ((FragmentActivity) fragment.activity).getSupportFragmentManager()
                        .findFragmentById(R.id.details_fragment)
                : null;
        // instanceof is false for null, and a null display time means no pass is shown, so both
        // cases share the else branch.
        if (details instanceof DetailsFragment && DetailsFragment.getDispTime((DetailsFragment) details) != null) {
            // Passes the same view on, so sharing behaves exactly as a click on the details
            // fragment's own share button.
            new SendClickListener((DetailsFragment) details).onClick(v);
        } else {
            HeaderFragment.showNothingToShare(fragment, R.string.nothingToShare);
        }
    }
}
