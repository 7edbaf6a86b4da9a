/*
 * Binds a list of radio satellites to rows showing names, norad, intcode, a detection-state button
 * and a horizontal list of transmitters, and filters that list by free text. The constructor keeps
 * a copy of the given list as the unfiltered source and displays the given list itself; the filter
 * builds matches from the copy and swaps displaySats in publishResults. Tapping a row's detection
 * button changes that satellite's detectionState in place and clears its cache file and cache
 * entries in preferences. The owning activity reads the states back through getFullList.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RadioSatAdapter extends RecyclerView.Adapter<RadioSatAdapter.ViewHolder> implements Filterable {
    GlobalData globalData = GlobalData.getInstance();
    private String packageName = GlobalData.getPackageName();
    /**
     * Same preferences file name as RadioSatSelection builds, so both read and write the same
     * cache list and detection keys.
     */
    private String PREFS = packageName+"_preferences";
    private Context context;
    private List<ListSat> displaySats;
    private List<ListSat> mOriginalValues;
    private Filter mFilter;
    /**
     * Appended to a norad to form that satellite's cache-timestamp key, e.g. norad "X" gives
     * "X_satCacheTime".
     */
    private final static String SAT_TIME= "_satCacheTime";
    private final static String NORADCACHELIST= "noradCacheList";

    public RadioSatAdapter(Context displaySatsContext,List<ListSat> values) {
        context = displaySatsContext;
        // Shallow copy: the list is new but holds the same ListSat objects, so a detectionState
        // changed on a displayed row is also seen through getFullList.
        mOriginalValues = new ArrayList<>(values);
        displaySats = values;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =
                LayoutInflater.from(context)
                        .inflate(R.layout.radio_list_item_button, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ListSat sat = displaySats.get(holder.getBindingAdapterPosition());
        holder.name.setText(sat.name);
        holder.name.setTextColor(Color.parseColor("#20da3a"));
        holder.altname.setText(sat.altName);
        holder.norad.setText(sat.norad);
        holder.intcode.setText(sat.intcode);
        // detectionState 0, 1 and 2 map to the none, eye and check icons; any other value leaves
        // whatever icon the recycled holder had.
        int i = sat.detectionState;
        if (i == 0) {
            holder.btnDetection.setImageResource(R.drawable.none);
        } else if (i == 1) {
            holder.btnDetection.setImageResource(R.drawable.ic_eye_medium);
        } else if (i == 2) {
            holder.btnDetection.setImageResource(R.drawable.ic_check_white_24dp);
        }
        final int pos = holder.getBindingAdapterPosition();
        // transmitters is a colon-separated string; when it is empty the nested list is hidden
        // with INVISIBLE, so the row keeps its space, and the info click is only wired in this
        // branch.
        if (sat.transmitters.length() >= 1) {
            holder.transmittersRecycler.setVisibility(View.VISIBLE);
            // Split on ':' and sorted, so "b:a" is shown as a then b, each handed to
            // TransmitterAdapter as one item.
            String[] transmitters = sat.transmitters.split(":");
            ArrayList<String> items = new ArrayList<>(Arrays.asList(transmitters));
            Collections.sort(items);
            TransmitterAdapter transmitterAdapter = new TransmitterAdapter(context, items);
            holder.transmittersRecycler.setAdapter(transmitterAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            holder.transmittersRecycler.setLayoutManager(layoutManager);
            holder.infoClick.setOnClickListener(view -> {
                // The intcode is reduced by removeDash and URL-encoded into the id parameter of
                // the NASA NSSDC spacecraft page, opened with ACTION_VIEW.
                String intCode = removeDash(sat.intcode);
                Intent in = new Intent(android.content.Intent.ACTION_VIEW);
                in.setData(Uri.parse("http://nssdc.gsfc.nasa.gov/nmc/spacecraftDisplay.do?id=" + Uri.encode(intCode)));
                context.startActivity(in);
            });
        } else {
            holder.transmittersRecycler.setVisibility(View.INVISIBLE);
            holder.infoClick.setOnClickListener(null);
        }
        holder.btnDetection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What our button does
                int i = displaySats.get(pos).detectionState;
                // The tap skips state 1: 0 becomes 1 and then 2, and 2 becomes 3 and wraps to 0,
                // so taps toggle between 0 and 2, and a 1 moves to 2.
                i++;
                if (i>=3){
                    i=0;
                }
                if (i==1){
                    i=2;
                }
                displaySats.get(pos).detectionState = i;
                if (i == 0) {
                    holder.btnDetection.setImageResource(R.drawable.none);
                } else if (i == 1) {
                    holder.btnDetection.setImageResource(R.drawable.ic_eye_medium);
                } else if (i == 2) {
                    holder.btnDetection.setImageResource(R.drawable.ic_check_white_24dp);
                }
                // After the state change the satellite's cached data is dropped, and
                // notifyItemChanged rebinds the row so the icon and listeners match the new state.
                RadioSatAdapter.this.cleanCache(displaySats.get(pos).norad);
                notifyItemChanged(pos);
            }
        });
    }

    /**
     * Deletes "<norad>_cache.txt" from the external files directory when storage is mounted,
     * otherwise from the internal files directory, then removes the norad from the list stored
     * under noradCacheList.
     */
    private void cleanCache(String norad) {
        String state = Environment.getExternalStorageState();
        File file;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            file = new File(context.getExternalFilesDir(null), norad+"_cache.txt");
            file.delete();
        } else {
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
            file = new File(context.getFilesDir(), norad+"_cache.txt");
            file.delete();
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String noradCacheList = prefs.getString(NORADCACHELIST, "");
        ArrayList<String> noradsCached = new ArrayList<>();
        noradsCached = Utility.stringDecoder(noradCacheList);
        // Only a listed norad changes preferences: one occurrence is removed, the list is
        // re-encoded with Utility.stringBuilder, its timestamp key is set to 0, and commit writes
        // synchronously.
        if (noradsCached.contains(norad)) {
            noradsCached.remove(noradsCached.indexOf(norad));
            SharedPreferences.Editor editor = prefs.edit();
            String concat = Utility.stringBuilder(noradsCached);
            editor.putString(NORADCACHELIST, concat);
            editor.putLong(norad + SAT_TIME, 0);
            editor.commit();
        }
    }

    /**
     * Needs at least one dash in intcode; "A-B" comes back as "A-B", while "A-B-C" comes back as
     * "A-BC", dropping only the second dash. Parts after a third dash are ignored.
     */
    private String removeDash(String intcode) {
        String[] subsplit = intcode.split("-");
        int len = subsplit.length;
        if (len > 2) {
            return subsplit[0] + "-" + subsplit[1] + subsplit[2];

        } else {
            return subsplit[0] + "-" + subsplit[1];

        }
    }


    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return displaySats.size();
    }
    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView norad;
        public TextView intcode;
        public TextView altname;
        public ImageButton btnDetection;
        public RecyclerView transmittersRecycler;
        public ConstraintLayout infoClick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            altname = (TextView) itemView.findViewById(R.id.altname);
            norad = (TextView) itemView.findViewById(R.id.norad);
            intcode = (TextView) itemView.findViewById(R.id.intcode);
            btnDetection = (ImageButton) itemView.findViewById(R.id.btnDetection);
            infoClick = (ConstraintLayout) itemView.findViewById(R.id.satelliteItem);
            transmittersRecycler = (RecyclerView) itemView.findViewById(R.id.sat_sel_recycler);
        }
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused, so every call shares the same ArrayFilter and
        // its lock.
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    public void resetData() {

    }

    /**
     * Always the unfiltered list built in the constructor, whatever the current filter shows.
     */
    public List<ListSat> getFullList() {
        return mOriginalValues;
    }

    private class ArrayFilter extends Filter {
        private final Object lock = new Object();
        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<ListSat> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();
                final int count = mOriginalValues.size();
                final ArrayList<ListSat> newValues = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    ListSat value = mOriginalValues.get(i);
                    String sat = value.name.toLowerCase() + " " + value.altName.toLowerCase() + " " + value.norad.toLowerCase() + " " + value.transmitters.toLowerCase(Locale.ROOT);
                    // Splits on a space or a colon, so each transmitter in the colon-separated
                    // string becomes its own token.
                    String[] valueText = sat.split(" |:");
                    int length = valueText.length;
                    for (String s : valueText) {
                        if (s.contains(prefixString)) {
                            newValues.add(value);
                            break;
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }
        @Override
        public void publishResults(CharSequence arg0, FilterResults arg1) {
            // Runs on the UI thread. Every result, empty or not, replaces the displayed list with
            // the filtered one.
            displaySats = (List<ListSat>) arg1.values;
            notifyDataSetChanged();
        }
    }
}
