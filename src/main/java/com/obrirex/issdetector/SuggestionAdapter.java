/*
 * Array adapter for suggestion lists whose filter never narrows anything. Every filter pass hands
 * back the full item list, so all items stay visible whatever text is typed.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

public class SuggestionAdapter <T> extends ArrayAdapter<T> {
    private List<T> items, filteredItems;
    private ArrayFilter mFilter;

    public SuggestionAdapter(Context context, @LayoutRes int resource, @NonNull List<T> items) {
        super(context, resource, items);
        // The list is kept by reference, so count and item lookups follow later changes to the
        // caller's list.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // Created lazily on the first request and then reused for every later call.
        if (mFilter == null) {
            mFilter = new SuggestionAdapter.ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Just return all items
            results.values = items;
            results.count = items.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults result) {
            filteredItems = (List<T>) result.values;
            // An empty list invalidates the data set, while any items trigger a normal refresh.
            if (result.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
