/*
 * Runs on the UI thread and replaces the purchase screen's owned set with the ids read from the
 * database.
 */
package unnamed;

import com.obrirex.issdetector.SatPurchase;

import java.util.Set;

/** On the UI thread: takes the owned products read from the database. */
public class OwnedSkusUpdater implements Runnable {
    private final SatPurchase sat;
    private final Set<String> skus;

    @SuppressWarnings("unchecked")
    public OwnedSkusUpdater(SatPurchase sat, Set skus) {
        this.sat = sat;
        this.skus = skus;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Set<String> owned = SatPurchase.getOwnedSkus(sat);
        // The set is cleared and refilled in place, so every holder of the screen's set sees the
        // new contents.
        owned.clear();
        owned.addAll(skus);
        // The adapter copies the set and redraws its rows.
        SatPurchase.getItemAdapter(sat).setOwnedItems(owned);
    }
}
