/*
 * Runnable that shows the given string resource as a long Toast on the fragment's activity, so the
 * message can be queued and run later.
 */
package unnamed;

import android.widget.Toast;

import com.obrirex.issdetector.DetailsFragment;

public class ShowNeedInternetRunnable implements Runnable {
    private final DetailsFragment df;
    private final int messageId;

    public ShowNeedInternetRunnable(DetailsFragment df, int messageId) {
        this.df = df;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        Toast.makeText(df.activity, messageId, Toast.LENGTH_LONG).show();
    }
}
