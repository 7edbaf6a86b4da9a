/*
 * Binds a list of satellite transmitters to RecyclerView rows, showing frequencies with Doppler
 * shift, mode, baud rate and a pin toggle for favorites. Favorites are a comma-separated string of
 * transmitter UUIDs, kept in the shared preference file under "transmitter_favs" and copied into
 * GlobalData so that all rows see the same set. onCreateViewHolder reloads the string from
 * preferences and pushes it to GlobalData; onBindViewHolder reads it to choose the pin icon, and a
 * pin click rewrites both stores and moves a newly pinned row to the top. The adapter keeps the
 * caller's list object and reorders it in place.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.SatnogsMode;
import com.obrirex.common.SatnogsTransmitter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SatnogsTransmitterAdapter extends RecyclerView.Adapter<SatnogsTransmitterAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; moveToTop and sortItems reorder it, so the caller sees
     * the new order.
     */
    private final List<SatnogsTransmitter> transmitters;
    private final LayoutInflater mInflater;
    private final ArrayList<SatnogsMode> satnogsModes;
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    private final String PREFS = packageName + "_preferences";
    private final String PREF_TRANSMITTER_FAVS = "transmitter_favs";
    private String transmitterFavs;
    private final Context context;
    /**
     * Chooses the formatFrequencies layout: 0 shows base MHz plus Doppler in kHz, 1 shows the
     * shifted frequency in Hz, and any other value leaves the frequency cells blank.
     */
    private int dopplerFormat = 0;
    private Locale locale;
    // data is passed into the constructor
    public SatnogsTransmitterAdapter(Context context, List<SatnogsTransmitter> data, ArrayList<SatnogsMode> satNogsModes) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.transmitters=  data;
        this.satnogsModes = satNogsModes;

    }

    /**
     * Static accessors like these give the click listener inside onBindViewHolder access to
     * private state through an explicit adapter argument.
     */
    public static String getPrefs(SatnogsTransmitterAdapter satnogsTransmitterAdapter) {
        return satnogsTransmitterAdapter.PREFS;
    }

    public static Context getContext(SatnogsTransmitterAdapter satnogsTransmitterAdapter) {
        return satnogsTransmitterAdapter.context;
    }

    public static String getTransmitterFavs(SatnogsTransmitterAdapter satnogsTransmitterAdapter) {
        return satnogsTransmitterAdapter.transmitterFavs;
    }

    public static void setTransmitterFavs(SatnogsTransmitterAdapter satnogsTransmitterAdapter, String transmitterFavs) {
        satnogsTransmitterAdapter.transmitterFavs = transmitterFavs;
    }

    /**
     * In format 0, high 145800000 with Doppler 2500 gives "145.800" plus the MHz label, a new
     * line, then "+2.50" plus the kHz label; a negative shift gets its minus sign from %f, and
     * zero shows "0.00" with no sign. In format 1 the two are added, so 145802500 becomes "145 802
     * 500" plus the Hz label.
     */
    private String formatFrequencies(long high, long high_doppler, int form) {
        if (form == 0) {
            return String.format(getLocale(), "%.3f%s\n%s%.2f%s", (double) high / 1000000, context.getString(R.string.mhz), high_doppler > 0 ? "+" : "", (double) high_doppler / 1000, context.getString(R.string.khz));
        } else if (form == 1) {

            // Starts from US symbols so the output does not depend on the device locale, then
            // swaps the grouping separator for a space.
            DecimalFormat sisoFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            DecimalFormatSymbols symbols = sisoFormat.getDecimalFormatSymbols();

            symbols.setGroupingSeparator(' ');
            sisoFormat.setDecimalFormatSymbols(symbols);

            return sisoFormat.format((high + high_doppler)) + String.format(getLocale(), "%s", context.getString(R.string.hz));
        } else return "";
    }

    /**
     * Uses the first configured locale (the locale list on API 24 and later, the older single
     * field before that), so decimal separators follow the device; falls back to US if the
     * configuration lookup throws IllegalStateException.
     */
    private Locale getLocale() {
        locale = Locale.US;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
        } catch (IllegalStateException exception) {
            locale = Locale.US;
        }
        return locale;
    }

    private void sortItems() {

        // Collections.sort is stable, so live transmitters move ahead of dead ones and each group
        // keeps its previous order.
        Collections.sort(transmitters, new Comparator<SatnogsTransmitter>() {
            @Override
            public int compare(SatnogsTransmitter lhs, SatnogsTransmitter rhs) {
                return Boolean.compare(rhs.alive, lhs.alive);
            }
        });

        String favsString = GlobalData.getFavoriteTransmitters();
        ArrayList<String> favsList = new ArrayList<>();
        if (favsString.length() > 0) {
            String[] favItems = favsString.split(",");
            for (String fav : favItems) {
                favsList.add(fav);
            }

            // Taking the element at i and inserting it at 0 shifts only the entries before it, so
            // the loop still reaches every later index. Favorites end up at the front in reverse
            // list order: with [A,B,C] and B and C pinned, the steps give [B,A,C] and then
            // [C,B,A].
            for (int i = 0; i < transmitters.size(); i++) {
                if (favsList.contains(transmitters.get(i).uuid)) {
                    SatnogsTransmitter temp = transmitters.get(i);

                    // Switch to first position
                    transmitters.remove(i);
                    transmitters.add(0, temp);
                }
            }
        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return transmitters.size();
    }

    /**
     * notifyItemMoved lets RecyclerView animate the move instead of rebinding the whole list;
     * position must be a valid current index.
     */
    public void moveToTop(int position) {
        SatnogsTransmitter temp = transmitters.get(position);
        transmitters.remove(position);
        transmitters.add(0, temp);
        notifyItemMoved(position, 0);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        SatnogsTransmitter id = transmitters.get(position);

        holder.transmitterName.setText(id.description);
        holder.active.setImageResource(id.alive ? R.drawable.ic_check_black_24dp : R.drawable.ic_clear_black_24dp);

        // A frequency of zero or less means the link is absent, so its cell is left empty instead
        // of formatted.
        holder.uplinkHigh.setText((id.uplink_high > 0) ? formatFrequencies(id.uplink_high,id.uplink_high_d, dopplerFormat) : "");
        holder.uplinkLow.setText((id.uplink_low > 0) ? formatFrequencies(id.uplink_low,id.uplink_low_d, dopplerFormat) : "");
        holder.downlinkHigh.setText((id.downlink_high > 0) ? formatFrequencies(id.downlink_high,id.downlink_high_d,dopplerFormat): "");
        holder.downlinkLow.setText((id.downlink_low > 0) ? formatFrequencies(id.downlink_low,id.downlink_low_d, dopplerFormat) : "");

        String mode = "";
        // Get mode name from id
        for (SatnogsMode satnogsMode : satnogsModes) {
            if (id.mode_id == satnogsMode.id) {
                mode = satnogsMode.name;
                break;
            }
        }

        holder.mode.setText((mode.length() > 0) ? mode : String.valueOf(id.mode_id));
        holder.invert.setImageResource(id.invert ? R.drawable.ic_check_black_24dp : R.drawable.ic_clear_black_24dp);
        if (id.baud == 0) {
            holder.baud.setText("");
            // INVISIBLE rather than GONE keeps the label's space, so rows with and without a baud
            // rate stay aligned.
            holder.slice_txtBaud.setVisibility(View.INVISIBLE);
        } else {
            holder.baud.setText(String.valueOf(id.baud));
            holder.slice_txtBaud.setVisibility(View.VISIBLE);
        }

        // GlobalData normally holds the string set in onCreateViewHolder; preferences are read
        // only when it is still null.
        transmitterFavs = GlobalData.getFavoriteTransmitters();
        if(transmitterFavs == null) {
            transmitterFavs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_TRANSMITTER_FAVS, "");
        }
        if ((transmitterFavs.length() > 0) && (transmitterFavs.contains(String.valueOf(id.uuid)))) {
            holder.pin_transmitter.setImageResource(R.drawable.ic_push_pin_closed);
        } else {
            holder.pin_transmitter.setImageResource(R.drawable.ic_push_pin_open);
        }


        holder.pin_transmitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CLICK", "Onclick pin");
                // Preferences are read fresh on each click, not from the cached field, so the
                // toggle works from the stored state.
                SharedPreferences sharedPreferences = getContext(SatnogsTransmitterAdapter.this).getSharedPreferences(getPrefs(SatnogsTransmitterAdapter.this), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String favorites = sharedPreferences.getString(PREF_TRANSMITTER_FAVS, "");
                boolean isFav = false;
                if (favorites.length() > 0) {
                    // The lookup compares whole comma-separated entries, so a UUID counts only
                    // when it matches an entire entry.
                    for (String fav : favorites.split(",")) {
                        if (fav.equals(String.valueOf(id.uuid))) {
                            isFav = true;
                            break;
                        }

                    }
                }

                ImageView imageView = (ImageView) v;
                if (isFav) {
                    // Rebuilds the list without this UUID and adds commas only between kept
                    // entries; for example, "a,b,c" without b becomes "a,c".
                    String[] splits = favorites.split(",");
                    String newFavs = "";
                    for (String split : splits) {
                        if (!split.equals(String.valueOf(id.uuid))) {
                            if (newFavs.length() > 0) newFavs += ",";
                            newFavs += split;
                        }
                    }

                    favorites = newFavs;
                    editor.putString(PREF_TRANSMITTER_FAVS, newFavs);
                    imageView.setImageResource(R.drawable.ic_push_pin_open);
                    // The holder's current position is used here rather than the bind-time
                    // position, because earlier moveToTop calls may have shifted rows after this
                    // one was bound.
                    notifyItemChanged(holder.getAbsoluteAdapterPosition());
                } else {
                    // Appending to an empty string adds no leading comma, so the first favorite is
                    // stored as the bare UUID.
                    if (favorites.length() > 0) favorites += ",";
                    favorites += id.uuid;
                    editor.putString(PREF_TRANSMITTER_FAVS, favorites);
                    imageView.setImageResource(R.drawable.ic_push_pin_closed);
                    moveToTop(holder.getAbsoluteAdapterPosition());
                }
                editor.apply();
                // Copies the new string to the field and to GlobalData so that rows bound later
                // show the correct pin without reading preferences again.
                setTransmitterFavs(SatnogsTransmitterAdapter.this, favorites);
                GlobalData.setFavoriteTransmitters(getTransmitterFavs(SatnogsTransmitterAdapter.this));
                Log.d("FAVS", "fav transmitters: " + getTransmitterFavs(SatnogsTransmitterAdapter.this));
            }
        });

    }

    // inflates the cell layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.details_ham_new_slice_v3, parent, false);
        // Runs whenever a new row view is inflated, refreshing GlobalData from preferences before
        // any row is bound.
        transmitterFavs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREF_TRANSMITTER_FAVS, "");
        GlobalData.setFavoriteTransmitters(transmitterFavs);

        Log.d("FAVS", "fav transmitters: " + transmitterFavs);

        return new ViewHolder(view);
    }

    /**
     * Only affects rows bound after the call; rows already on screen keep their text until they
     * are rebound.
     */
    public void setDopplerFormat(int satMapPref) {
        dopplerFormat = satMapPref;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView transmitterName, uplinkHigh, uplinkLow, downlinkHigh, downlinkLow, baud, mode, slice_txtBaud, slice_txtDownlinkLow, slice_txtDownlinkHigh, slice_txtUplinkLow, slice_txtUplinkHigh;
        ImageView active, invert, pin_transmitter;
        View hamtableUpLinkHigh, hamtableDownLinkHigh, slice_uplink, slice_txtUplink, slice_downlink, slice_txtDownlink;

        /**
         * Each view is looked up once per inflated row, and the holder keeps the references so
         * rebinding a recycled row needs no further findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            transmitterName = itemView.findViewById(R.id.slice_transmitter);
            active = itemView.findViewById(R.id.slice_active);
            uplinkHigh = itemView.findViewById(R.id.slice_uplinkHigh);
            uplinkLow = itemView.findViewById(R.id.slice_uplinkLow);
            downlinkHigh = itemView.findViewById(R.id.slice_downlinkHigh);
            downlinkLow = itemView.findViewById(R.id.slice_downlinkLow);
            mode = itemView.findViewById(R.id.slice_mode);
            invert = itemView.findViewById(R.id.slice_invert);
            baud = itemView.findViewById(R.id.slice_baud);
            hamtableUpLinkHigh = itemView.findViewById(R.id.hamtableUpLinkHigh);
            hamtableDownLinkHigh = itemView.findViewById(R.id.hamtableDownLinkHigh);
            slice_txtUplinkHigh = itemView.findViewById(R.id.slice_txtUplinkHigh);
            slice_txtUplinkLow = itemView.findViewById(R.id.slice_txtUplinkLow);
            slice_txtDownlinkHigh = itemView.findViewById(R.id.slice_txtDownlinkHigh);
            slice_txtDownlinkLow = itemView.findViewById(R.id.slice_txtDownlinkLow);
            slice_txtBaud = itemView.findViewById(R.id.slice_txtBaud);
            pin_transmitter = itemView.findViewById(R.id.pin_transmitter);
            slice_uplink = itemView.findViewById(R.id.slice_uplink);
            slice_txtUplink = itemView.findViewById(R.id.slice_txtUplink);
            slice_downlink = itemView.findViewById(R.id.slice_downlink);
            slice_txtDownlink = itemView.findViewById(R.id.slice_txtDownlink);
        }
    }
}
