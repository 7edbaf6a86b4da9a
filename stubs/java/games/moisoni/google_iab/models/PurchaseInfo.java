/* Stand-in for the games.moisoni billing library's purchase record (see BillingConnector). */
package games.moisoni.google_iab.models;

public class PurchaseInfo {
    private final String product;

    public PurchaseInfo(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }
}
