/*
 * Shows a list of satellites in a RecyclerView, one row per satellite, and lets the user filter it
 * and mark how each one was seen. Each row shows names, ids, a detection button and five eye
 * icons, and the number of enabled eyes follows the satellite's standard magnitude. Tapping the
 * detection button cycles a per-satellite state and clears that satellite's cached data. A filter
 * rebuilds the shown list from a kept copy of the full list. The shown list's ListSat objects are
 * the same ones held in that copy, so a state set on a filtered row stays after the filter is
 * cleared.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that also implements Filterable, so a search box can narrow the rows
 * through getFilter().
 */
class MediaSatAdapter extends RecyclerView.Adapter<MediaSatAdapter.ViewHolder> implements Filterable {
    private List<ListSat> mOriginalValues; //Full list to allow for restore after filter
    private List<ListSat> displaySats; //Shown in the recycler view
    private Context context;
    GlobalData globalData = GlobalData.getInstance();
    private static final String SAT_TIME = "_satCacheTime";             // Suffix for cache time
    private static final String NORADCACHELIST = "noradCacheList";      // String-of list of NoradID's for cache files
    private Filter mFilter;
    /**
     * The preferences file is named "<package>_preferences", which is the name Android's default
     * shared preferences use when that package name is the app's own.
     */
    private String packageName = GlobalData.getPackageName();
    private String PREFS = packageName + "_preferences";

    /**
     * Caches the row's child views once per inflated row, so binding a recycled row needs no
     * repeated findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView name, altname, norad,intcode;
        public ImageButton btnDetection;
        public ConstraintLayout infoClick;
        public ImageView eye1, eye2, eye3, eye4, eye5;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            altname = itemView.findViewById(R.id.altname);
            norad = itemView.findViewById(R.id.norad);
            intcode = itemView.findViewById(R.id.intcode);
            btnDetection = itemView.findViewById(R.id.btnDetection);
            infoClick = itemView.findViewById(R.id.satelliteItem);
            eye1 = itemView.findViewById(R.id.rate_eye_1);
            eye2 = itemView.findViewById(R.id.rate_eye_2);
            eye3 = itemView.findViewById(R.id.rate_eye_3);
            eye4 = itemView.findViewById(R.id.rate_eye_4);
            eye5 = itemView.findViewById(R.id.rate_eye_5);
        }
    }


    /**
     * The full list is a new list holding the same ListSat objects, while the shown list is the
     * caller's list itself.
     */
    public MediaSatAdapter(Context context, List<ListSat> datasats) {
        this.context = context;
        this.mOriginalValues = new ArrayList<>(datasats);
        this.displaySats = datasats;
    }
    public void resetData() {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.media_list_item_button,parent,false));
    }

    @SuppressLint({"NotifyDataSetChanged", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The row's current binding position is read from the holder instead of using the position
        // argument.
        ListSat item = displaySats.get(holder.getBindingAdapterPosition());
        holder.name.setText(item.name);
        holder.name.setTextColor(Color.parseColor("#e5e500"));
        holder.altname.setText(item.altName);
        holder.norad.setText(item.norad);
        holder.intcode.setText(item.intcode);
        // States 0, 1 and 2 map to the none, eye and check icons, and the click handler below uses
        // the same mapping.
        int detection = item.detectionState;
        if (detection == 0) {
            holder.btnDetection.setImageResource(R.drawable.none);
        } else if (detection == 1) {
            holder.btnDetection.setImageResource(R.drawable.ic_eye_medium);
        } else if (detection == 2) {
            holder.btnDetection.setImageResource(R.drawable.ic_check_white_24dp);
        }
        // Captured once at bind time; the detection click handler later uses this index into
        // displaySats.
        int pos = holder.getBindingAdapterPosition();
        // Rows are recycled, so every eye is first disabled and only re-enabled by the thresholds
        // below, which keeps a previous satellite's rating from showing.
        holder.eye1.setEnabled(false);
        holder.eye2.setEnabled(false);
        holder.eye3.setEnabled(false);
        holder.eye4.setEnabled(false);
        holder.eye5.setEnabled(false);
        // A magnitude of 10 or more hides all five eyes, so only satellites with a magnitude below
        // 10 are rated.
        if(item.stdMag >= 10) {
            holder.eye1.setVisibility(View.INVISIBLE);
            holder.eye2.setVisibility(View.INVISIBLE);
            holder.eye3.setVisibility(View.INVISIBLE);
            holder.eye4.setVisibility(View.INVISIBLE);
            holder.eye5.setVisibility(View.INVISIBLE);
        }
        if(item.stdMag < 10) {
            holder.eye1.setVisibility(View.VISIBLE);
            holder.eye2.setVisibility(View.VISIBLE);
            holder.eye3.setVisibility(View.VISIBLE);
            holder.eye4.setVisibility(View.VISIBLE);
            holder.eye5.setVisibility(View.VISIBLE);
            holder.eye1.setEnabled(true);
        }
        // Lower magnitude means brighter, so each lower threshold enables one more eye. For
        // example, stdMag 2.5 enables eyes 1 to 3 (below 10, at most 4 and at most 3) but not eye
        // 4, which needs 1.5 or less.
        if(item.stdMag <= 4) {
            holder.eye2.setEnabled(true);
        }
        if(item.stdMag <= 3) {
            holder.eye3.setEnabled(true);
        }
        if(item.stdMag <= 1.5) {
            holder.eye4.setEnabled(true);
        }
        if(item.stdMag <= 0) {
            holder.eye5.setEnabled(true);
        }
        // A ColorStateList picks its colour from view state, so one shared tint can draw enabled
        // and disabled eyes differently.
        ColorStateList xy = AppCompatResources.getColorStateList(context, R.color.eye_state_list);
        ImageViewCompat.setImageTintList(holder.eye1, xy);
        ImageViewCompat.setImageTintList(holder.eye2, xy);
        ImageViewCompat.setImageTintList(holder.eye3, xy);
        ImageViewCompat.setImageTintList(holder.eye4, xy);
        ImageViewCompat.setImageTintList(holder.eye5, xy);
        // Tapping the row opens the satellite's catalogue page through ACTION_VIEW, using the
        // international code with its second dash removed and URL-encoded.
        holder.infoClick.setOnClickListener(v -> {
            String link = removeDash(item.intcode);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://nssdc.gsfc.nasa.gov/nmc/spacecraftDisplay.do?id=" +
                    Uri.encode(link)));
            context.startActivity(i);
        });
        holder.btnDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the state by one and wraps at 3, so repeated taps cycle 0, 1, 2, 0.
                int val = displaySats.get(pos).detectionState;
                val++;
                if (val >= 3) { val = 0; }
                // Writes the new state into the shared ListSat object, so the change is also seen
                // through the full list.
                displaySats.get(pos).detectionState=val;
                if(val == 0) {
                    holder.btnDetection.setImageResource(R.drawable.none);
                } else if(val ==1) {
                    holder.btnDetection.setImageResource(R.drawable.ic_eye_medium);
                } else if (val == 2) {
                    holder.btnDetection.setImageResource(R.drawable.ic_check_white_24dp);
                }
                // Changing the detection state invalidates that satellite's cached data so it is
                // fetched again.
                cleanCache(displaySats.get(pos).norad);
                // Rebinds just this row so icons and eyes are redrawn from the updated item.
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return displaySats.size();
    }

    public List<ListSat> getFullList() {
        return mOriginalValues;
    }

    /**
     * Removes the cached data file for the chosen satellite and resets
     * its cache time in the prefs, so for future fetches for the sat
     * the cache is invalid
     * @param s --> the norad-id for the satellite
     */
    private void cleanCache(String s) {
        // The cache file sits in external app storage when media is mounted and in internal
        // storage otherwise. The same check picks which file is deleted.
        String extStr = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStr)) {
            File f = new File(context.getExternalFilesDir(null), s+"_cache.txt");
            f.delete();
        } else {
            File f = new File(context.getFilesDir(), s+"_cache.txt");
            f.delete();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The ids that have cache files are stored as one encoded string, so the list is decoded,
        // edited and encoded again.
        String str = prefs.getString(NORADCACHELIST, "");   // Get array as string
        ArrayList<String> ids = new ArrayList<>();
        ids = Utility.stringDecoder(str);       // Decode the stored list of ids
        // If the id is not in the stored list, preferences are left untouched and its cache time
        // is not reset.
        if(ids.contains(s)) {
            int pos = ids.indexOf(s);
            ids.remove(pos);
            SharedPreferences.Editor prefseditor2 = prefs.edit();
            prefseditor2.putString(NORADCACHELIST,Utility.stringBuilder(ids));
            // A cache time of 0 marks the cache as stale for this satellite.
            prefseditor2.putLong(s+ SAT_TIME, 0);   // Force refetch for this next time
            // commit writes synchronously, so the change is saved before the click handler goes
            // on.
            prefseditor2.commit();
        }
    }

    /**
     * Removes the second dash from the international code
     */
    private String removeDash(String str) {
        String res = str;
        try {
            // For example, "1998-067-A" splits into three parts and becomes "1998-067A". A code
            // with one dash is rebuilt unchanged, and a code with no dash gives one part and is
            // returned as is.
            String[] parts = str.split("-");
            if (parts.length > 2) {
                res = parts[0] + "-" + parts[1] + parts[2];
            } else if (parts.length == 2) {
                res = parts[0] + "-" + parts[1];
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Filter method
     * @return Filters on name or alt name or norad id
     */
    @Override
    public Filter getFilter() {
        // Created lazily on first request, then the same filter instance is reused.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Contains a filter method like Array Adapter
     */
    private class ArrayFilter extends Filter {
        private final Object lock = new Object();
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // An empty or null query restores a fresh copy of the full list.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<ListSat> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Lower-casing both the query and the fields makes matching case-insensitive.
                String prefixString = prefix.toString().toLowerCase();

                final int count = mOriginalValues.size();

                final ArrayList<ListSat> newValues = new ArrayList<>(count);

                for (ListSat data: mOriginalValues) {
                    String valueText = data.name.toLowerCase();
                    valueText = valueText + " " + data.altName.toLowerCase();
                    valueText = valueText + " " + data.norad.toLowerCase();
                    // Name, alternate name and NORAD id are joined with spaces and split into
                    // words. A satellite matches when any single word contains the query, so "255"
                    // matches NORAD id "25544". A query containing a space never matches, because
                    // no word contains a space.
                    final String[] words = valueText.split(" ");
                    final int wordCount = words.length;
                    for (String word : words) {
                        if (word.contains(prefixString)) {
                            newValues.add(data);
                            // Stops after the first matching word, so each satellite is added at
                            // most once.
                            break;
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list, empty or not, becomes the shown list, so later detection clicks
            // index into it.
            displaySats = (List<ListSat>) results.values;
            notifyDataSetChanged();
        }
    }

}
