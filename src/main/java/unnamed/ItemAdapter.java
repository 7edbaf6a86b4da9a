/*
 * Spinner rows are the items' names, in array order. The adapter also holds a set of owned product
 * ids, which decides which rows can be chosen.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashSet;
import java.util.Set;

/** The purchase screen's spinner: one row per item; a managed item already owned is disabled. */
public class ItemAdapter extends ArrayAdapter<String> {
    private final Item[] items;
    private Set<String> owned = new HashSet<String>();

    public ItemAdapter(Context context, Item[] items) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.items = items;
        // Rows are added in the same order as items, so row position i always matches items[i] in
        // isEnabled.
        for (Item item : items) add(context.getString(item.nameId));
    }

    public void setOwnedItems(Set<String> ownedSkus) {
        // The adapter keeps its own copy. Later changes to the caller's set have no effect until
        // this method is called again, and that call also redraws the rows.
        owned = new HashSet<String>(ownedSkus);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        Item item = items[position];
        // UNMANAGED items are always enabled. A MANAGED item is disabled only when its id is in
        // the owned set.
        return !(item.type == ItemType.MANAGED && owned.contains(item.sku));
    }
}
