package unnamed;

import com.obrirex.issdetector.DetailsFragment;

/** Looks up the shown amateur-radio pass (by name, day and start time) in the pass table. */
public class FetchPassesRunnable implements Runnable {
    private final DetailsFragment df;

    public FetchPassesRunnable(DetailsFragment df) {
        this.df = df;
    }

    @Override
    public void run() {
        DetailsFragment.fetchPassDetails(df, DetailsFragment.getType(df), DetailsFragment.getDispDay(df),
                DetailsFragment.getDispTime(df));
    }
}
