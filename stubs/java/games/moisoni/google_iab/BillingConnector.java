/*
 * Stand-in for the games.moisoni Google Play billing library (a store service; the library is not
 * served). It answers unpaid: each product id asked for is listed (its id as name and description,
 * price "unavailable"), nothing is owned, and a purchase fails with BILLING_UNAVAILABLE. Answers
 * come on the main thread, after connect() returns. Only tests may set it to paid (field paid).
 */
package games.moisoni.google_iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import games.moisoni.google_iab.enums.ErrorType;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.listeners.BillingEventListener;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

public class BillingConnector {
    /** For tests only (same package under src/test/java): true makes every product owned. */
    static boolean paid;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<String> nonConsumableIds = new ArrayList<>();
    private boolean autoAcknowledge;
    private BillingEventListener listener;

    public BillingConnector(Context context, String base64Key, Lifecycle lifecycle) {
    }

    public BillingConnector setNonConsumableIds(List<String> ids) {
        nonConsumableIds.addAll(ids);
        return this;
    }

    public BillingConnector autoAcknowledge() {
        autoAcknowledge = true;
        return this;
    }

    public BillingConnector enableLogging() {
        return this;
    }

    public BillingConnector connect() {
        mainThread.post(() -> {
            if (listener == null) {
                return;
            }
            List<ProductInfo> products = new ArrayList<>();
            List<PurchaseInfo> owned = new ArrayList<>();
            for (String id : nonConsumableIds) {
                products.add(new ProductInfo(id, id, id, "unavailable"));
                if (paid) {
                    owned.add(new PurchaseInfo(id));
                }
            }
            listener.onProductsFetched(products);
            listener.onPurchasedProductsFetched(ProductType.INAPP, owned);
        });
        return this;
    }

    public void setBillingEventListener(BillingEventListener listener) {
        this.listener = listener;
    }

    public void purchase(Activity activity, String productId) {
        mainThread.post(() -> {
            if (listener == null) {
                return;
            }
            if (!paid) {
                listener.onBillingError(this, new BillingResponse(ErrorType.BILLING_UNAVAILABLE));
                return;
            }
            PurchaseInfo purchase = new PurchaseInfo(productId);
            listener.onProductsPurchased(Collections.singletonList(purchase));
            if (autoAcknowledge) {
                listener.onPurchaseAcknowledged(purchase);
            }
        });
    }
}
