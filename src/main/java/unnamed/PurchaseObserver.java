/*
 * Turns billing answers into changes on the purchase screen. Each method posts a Runnable through
 * the handler, so the screen's views, owned set and cursor are only changed on the handler's
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.obrirex.issdetector.SatPurchase;

/** Shows the billing answers on the purchase screen, on its UI thread. */
public class PurchaseObserver {
    private final Activity activity;
    /**
     * This must be a handler for the activity's UI thread, because the posted code updates views.
     */
    private final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    void postBillingSupported(final boolean supported) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The activity is cast to SatPurchase when the runnable runs. Any other activity
                // would make the cast fail.
                SatPurchase sat = (SatPurchase) activity;
                if (supported) {
                    // When billing is supported, past transactions are restored and then the buy
                    // button is enabled. When it is not, dialog 2 is shown.
                    SatPurchase.restoreTransactions(sat);
                    SatPurchase.getBuyButton(sat).setEnabled(true);
                } else {
                    activity.showDialog(2);
                }
            }
        });
    }

    void postRequestPurchaseResponse(final String productId, final ResponseCode responseCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SatPurchase.appendLogEntry((SatPurchase) activity, productId, responseCode.toString());
            }
        });
    }

    void postRestoreTransactionsResponse(final ResponseCode responseCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SatPurchase.appendLogEntry((SatPurchase) activity, "restore", responseCode.toString());
            }
        });
    }

    @SuppressWarnings("unchecked")
    void postPurchaseStateChange(final int purchaseState, final String productId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SatPurchase sat = (SatPurchase) activity;
                // Any state other than PURCHASED and CANCELED is logged as "refunded".
                SatPurchase.appendLogEntry(sat, productId, purchaseState == VerifiedPurchase.PURCHASED
                        ? "purchased" : purchaseState == VerifiedPurchase.CANCELED ? "canceled" : "refunded");
                // A purchase adds the id to the owned set. A cancel or refund removes it.
                if (purchaseState == VerifiedPurchase.PURCHASED) SatPurchase.getOwnedSkus(sat).add(productId);
                else SatPurchase.getOwnedSkus(sat).remove(productId);
                SatPurchase.getItemAdapter(sat).setOwnedItems(SatPurchase.getOwnedSkus(sat));
                // The cursor reads the database again. ResponseHandler writes the row before
                // posting here, so the change is already there to read.
                SatPurchase.getOwnedCursor(sat).requery();
            }
        });
    }
}
