/*
 * Receives the billing service's answers and passes each one to the registered observer, if any.
 * Purchase state changes are written to the database first, on a new thread.
 */
package unnamed;

import android.content.Context;

/** Hands the billing service's answers on: purchases to the database, all to the observer. */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    public static void checkBillingSupportedResponse(boolean supported) {
        // When no observer is registered, the answer is dropped.
        PurchaseObserver observer = PurchaseResponses.get();
        if (observer != null) observer.postBillingSupported(supported);
    }

    public static void requestPurchaseResponse(String productId, ResponseCode responseCode) {
        PurchaseObserver observer = PurchaseResponses.get();
        if (observer != null) observer.postRequestPurchaseResponse(productId, responseCode);
    }

    /** A completed restore means the database holds every owned product ("db_initialized"). */
    public static void restoreTransactionsResponse(Context context, ResponseCode responseCode) {
        // Only RESULT_OK sets the flag. Other codes leave it as it was but are still reported.
        if (responseCode == ResponseCode.RESULT_OK) {
            // Adding the prefix and "_preferences" gives the name of the app's default shared
            // preferences.
            context.getSharedPreferences(AppConfig.getPreferencesPrefix() + "_preferences", Context.MODE_PRIVATE)
                    .edit().putBoolean("db_initialized", true).apply();
        }
        PurchaseObserver observer = PurchaseResponses.get();
        if (observer != null) observer.postRestoreTransactionsResponse(responseCode);
    }

    public static void purchaseResponse(final Context context, final int purchaseState, final String productId,
                                        String orderId, long purchaseTime, String developerPayload) {
        // The database write runs on its own thread, off the caller's thread. The observer then
        // posts the result back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each answer opens its own database helper and closes it after the single write.
                PurchaseDatabase db = new PurchaseDatabase(context);
                // The row is written before the observer is told, so the screen's requery already
                // sees the new quantity.
                db.updatePurchase(productId, purchaseState);
                db.close();
                PurchaseObserver observer = PurchaseResponses.get();
                if (observer != null) observer.postPurchaseStateChange(purchaseState, productId);
            }
        }).start();
    }
}
