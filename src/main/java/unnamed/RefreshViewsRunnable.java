/*
 * Wraps refreshViews for one details fragment so it can be passed wherever a Runnable is taken.
 */
package unnamed;

import com.obrirex.issdetector.DetailsFragment;

public class RefreshViewsRunnable implements Runnable {
    private final DetailsFragment df;

    public RefreshViewsRunnable(DetailsFragment df) {
        this.df = df;
    }

    @Override
    public void run() {
        DetailsFragment.refreshViews(df);
    }
}
