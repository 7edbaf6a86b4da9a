package unnamed;

import android.content.Context;
import android.database.Cursor;

/** The purchase screen's view of the owned-products database. */
public class ItemDatabase extends PurchaseDatabase {
    public ItemDatabase(Context context) {
        super(context);
    }

    public Cursor query() {
        return queryPurchasedItems();
    }
}
