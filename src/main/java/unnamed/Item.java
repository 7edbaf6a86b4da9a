package unnamed;

/** A product offered on the older purchase screen. */
public class Item {
    public final String sku;
    public final int nameId;
    public final ItemType type;

    public Item(String sku, int nameId, ItemType type) {
        this.sku = sku;
        this.nameId = nameId;
        this.type = type;
    }
}
