/* Stand-in for the games.moisoni billing library's listener (see BillingConnector). */
package games.moisoni.google_iab.listeners;

import java.util.List;

import games.moisoni.google_iab.BillingConnector;
import games.moisoni.google_iab.enums.ProductType;
import games.moisoni.google_iab.models.BillingResponse;
import games.moisoni.google_iab.models.ProductInfo;
import games.moisoni.google_iab.models.PurchaseInfo;

public interface BillingEventListener {
    void onProductsFetched(List<ProductInfo> productDetails);

    void onPurchasedProductsFetched(ProductType productType, List<PurchaseInfo> purchases);

    void onProductsPurchased(List<PurchaseInfo> purchases);

    void onPurchaseAcknowledged(PurchaseInfo purchase);

    /**
     * The BillingConnector here never calls this, since it has no consume step.
     */
    void onPurchaseConsumed(PurchaseInfo purchase);

    void onBillingError(BillingConnector billingConnector, BillingResponse response);
}
