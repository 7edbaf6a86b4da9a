/*
 * Runnable that shows the given string resource as a long Toast on the header fragment's activity,
 * so the message can run later.
 */
package unnamed;

import android.widget.Toast;

import com.obrirex.issdetector.HeaderFragment;

public class ShowNothingToShareRunnable implements Runnable {
    private final HeaderFragment fragment;
    private final int messageId;

    public ShowNothingToShareRunnable(HeaderFragment fragment, int messageId) {
        this.fragment = fragment;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.activity, messageId, Toast.LENGTH_LONG).show();
    }
}
