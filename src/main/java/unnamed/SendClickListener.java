/*
 * Joins the pass fields that DetailsFragment exposes into one line of text and opens the system
 * share chooser with it as plain text, launched from the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obrirex.issdetector.DetailsFragment;

/** Shares the shown pass as text. */
public class SendClickListener implements View.OnClickListener {
    private final DetailsFragment df;

    public SendClickListener(DetailsFragment df) {
        this.df = df;
    }

    @Override
    public void onClick(View v) {
        // Degree sign placed after the elevation value.
        String deg = "\u00B0";
        // The type loses every "AR@" it contains, so a type of "AR@HST" is shared as "HST"; the
        // other fields are joined in order as start, elevation, end and magnitude.
        String text = DetailsFragment.getType(df).replace("AR@", "") + " " + DetailsFragment.getDispDay(df) + " "
                + DetailsFragment.getDispTime(df) + " " + DetailsFragment.getStartDirection(df) + " - "
                + DetailsFragment.getElevation(df) + deg + " - " + DetailsFragment.getDispTimeEnd(df) + " "
                + DetailsFragment.getEndDirection(df) + " (" + DetailsFragment.getMagnitude(df) + ")";
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser with a null title lets the user pick the receiving app instead of sending
        // to a default.
        df.activity.startActivity(Intent.createChooser(send, null));
    }
}
