package unnamed;

/** A product of the older details screen's catalogue. */
public class CatalogEntry {
    public final String sku;
    public final int nameId;
    public final PurchaseType purchaseType;

    public CatalogEntry(String sku, int nameId, PurchaseType purchaseType) {
        this.sku = sku;
        this.nameId = nameId;
        this.purchaseType = purchaseType;
    }
}
