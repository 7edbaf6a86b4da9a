/* Stand-in for the games.moisoni billing library's product listing (see BillingConnector). */
package games.moisoni.google_iab.models;

public class ProductInfo {
    private final String product, name, description, price;

    public ProductInfo(String product, String name, String description, String price) {
        this.product = product;
        this.name = name;
        this.description = description;
        this.price = price;
    }

    public String getProduct() {
        return product;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the text it was given; the stub connector gives "unavailable" rather than a price.
     */
    public String getOneTimePurchaseOfferFormattedPrice() {
        return price;
    }
}
