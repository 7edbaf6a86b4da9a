package unnamed;

import com.obrirex.issdetector.SatPurchase;

/** Reads the owned products off the UI thread. */
public class OwnedItemsLoader implements Runnable {
    private final SatPurchase sat;

    public OwnedItemsLoader(SatPurchase sat) {
        this.sat = sat;
    }

    @Override
    public void run() {
        SatPurchase.loadOwnedItems(sat);
    }
}
