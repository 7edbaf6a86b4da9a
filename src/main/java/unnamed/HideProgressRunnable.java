/*
 * Hides the progress bar it was given.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.obrirex.issdetector.DetailsFragment;

public class HideProgressRunnable implements Runnable {
    private final DetailsFragment df;
    private final ProgressBar progressBar;

    public HideProgressRunnable(DetailsFragment df, ProgressBar progressBar) {
        this.df = df;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the bar's space in the layout, so the surrounding views do not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }
}
