package unnamed;

import com.obrirex.issdetector.DetailsFragment;

/** Once a second: the time to the pass start (or since it), and the compass redrawn. */
public class UpdateRunnable implements Runnable {
    private final DetailsFragment df;

    public UpdateRunnable(DetailsFragment df) {
        this.df = df;
    }

    @Override
    public void run() {
        long seconds = (DetailsFragment.getPassStartMillis(df) - System.currentTimeMillis()) / 1000;
        long abs = Math.abs(seconds);
        if (df.timeToPassText != null) {
            df.timeToPassText.setText(String.format("%s%d:%02d:%02d", seconds < 0 ? "+" : "-",
                    abs / 3600, abs / 60 % 60, abs % 60));
        }
        if (DetailsFragment.getCompassView(df) != null) DetailsFragment.getCompassView(df).invalidate();
        DetailsFragment.getHandler(df).postDelayed(this, 1000);
    }
}
