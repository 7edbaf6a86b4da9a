package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The products owned, one row each: "_id" is the product id, "quantity" how many are held. */
public class PurchaseDatabase {
    private static final String TABLE = "purchased";

    private final SQLiteOpenHelper helper;

    public PurchaseDatabase(Context context) {
        helper = new SQLiteOpenHelper(context, "purchase.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY, quantity INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public Cursor queryPurchasedItems() {
        return helper.getReadableDatabase().query(TABLE, new String[] {"_id", "quantity"},
                "quantity > 0", null, null, null, null);
    }

    /** Records a managed product as owned (quantity 1) or, when canceled or refunded, not (0). */
    public synchronized void updatePurchase(String productId, int purchaseState) {
        ContentValues values = new ContentValues();
        values.put("_id", productId);
        values.put("quantity", purchaseState == VerifiedPurchase.PURCHASED ? 1 : 0);
        helper.getWritableDatabase().replace(TABLE, null, values);
    }

    public void close() {
        helper.close();
    }
}
