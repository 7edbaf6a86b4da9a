/*
 * Adapts a mixed list of sky items (satellite passes, planets, events, launches, native ads, and
 * error or no-sightings rows) into one RecyclerView row layout, choosing what to show from tag
 * prefixes such as "EV@", "ER@" or "MD@" inside each item's type string. The constructor reads the
 * UTC preference and publishes the matching time zone to GlobalData, which the binding and
 * date-header code then read. ViewHolder.bindData resets the row, runs the one type branch that
 * matches, and usually ends in setStyleAndHeaders for weather, quality and date-separator styling.
 * A click goes through MyOnClickListener, which moves the highlight, copies the item into
 * GlobalData with storeDatainGlobal, and calls openItemOnPosition to build an Intent for the
 * hosting context. The hosting context must implement OnSightingSelectedListener, and progress
 * changes arrive as Double payloads through the three-argument onBindViewHolder.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.obrirex.android.ads.nativetemplates.NativeTemplateStyle;
import com.obrirex.android.ads.nativetemplates.TemplateView;
import com.obrirex.common.LaunchSpaceDevs;
import com.obrirex.common.NewListItem;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.ephemeris.Planet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import unnamed.UnusedMarker;

/**
 * Uses one view type and one inflated layout for every row; each ViewHolder shows or hides
 * sections per item. The list passed to the constructor or setItems is kept by reference, so the
 * caller and the adapter share the same ArrayList and its header flags.
 */
public class NewSightingAdapter extends RecyclerView.Adapter<NewSightingAdapter.ViewHolder>
{

    private static final int SUNRISE = 0;
    private static final int SUNSET = 1;
    private static final String TAG = "NEWADAPTER";
    /**
     * The static block below sets these three flags to true, so the branches that test
     * IS_JELLY_BEAN build an animation bundle and call the two-argument listener method.
     */
    private static final boolean IS_JELLY_BEAN;
    private static final boolean IS_ICE_CREAM_SANDWICH;
    private static final boolean MARSHMALLOW;
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    /**
     * Magnitude threshold for showing the magnitude text. Values below 16.0 are printed; 16.0 and
     * above hide the text. For example, 3.2 is shown and 16.0 is hidden.
     */
    private static final Double MAG_CUTOFF = 16.0;
    /**
     * Degree sign appended to the elevation and moon phase-angle texts in bindData.
     */
    final static String DEGREE = Character.valueOf('\u00b0').toString();
    // Global data object
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Must stay declared above PREFS. Instance field initializers run in textual order, and PREFS
     * reads this.packageName; if this field came later, PREFS would be built while it is still
     * null.
     */
    final String packageName = GlobalData.getPackageName();
    final static String USE24H = "use24h";
    final static String DATENOTATION = "dateNotation";
    /**
     * Name of the SharedPreferences file. The constructor reads "timeInUtc" from it, and
     * openDetails and openCurrentDetails write "current_satName" to it.
     */
    final String PREFS = this.packageName + "_preferences";

    static {
        // Assigned once when the class loads; nothing in this class changes them afterwards.
        IS_JELLY_BEAN = true;
        IS_ICE_CREAM_SANDWICH = true;
        MARSHMALLOW = true;
    }

    /**
     * One listener instance is shared by all rows. It finds the clicked row from the RecyclerView
     * layout position rather than from state stored per view, which is why a single object can
     * serve every holder.
     */
    private final View.OnClickListener mOnClickListener = new MyOnClickListener(null);
    /**
     * Row background colours, resolved once in the constructor. selectedColor goes to the row at
     * selectedPos and normalColor to all other rows.
     */
    private final int normalColor;
    private final int selectedColor;
    /**
     * First locale of the configuration at construction time; getLocale needs context to be
     * assigned before it runs.
     */
    private final Locale locale;
    /**
     * Copy of the "timeInUtc" preference taken at construction; the same value is pushed to
     * GlobalData, which is what ViewHolder reads.
     */
    private final boolean timeInUtc;
    WeatherIcons weatherIcons;
    private Context context;
    private OnSightingSelectedListener sightingSelectedListener;
    /**
     * Starts at NO_POSITION so no row is highlighted until the first click sets a real index.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    /**
     * Set only in onAttachedToRecyclerView. MyOnClickListener uses it to turn a clicked view into
     * a position, so the adapter must be attached before any click is handled.
     */
    private RecyclerView mRecyclerView;
    /**
     * Defaults only; the constructor overwrites all three formats from the device's 24-hour
     * setting and the UTC preference.
     */
    private String timeFormat = "hh:mm:ss a";
    private String timeFormatShort = "hh:mm:ss a";
    private String dateFormat = "EEEE, d MMM";
    double lat = 0.0D;
    double lng = 0.0D;
    private ArrayList<NewListItemWithAd> items;

    /**
     * The order of steps matters. context is assigned before getLocale because getLocale reads
     * this.context. The time zone is published to GlobalData here, before any row is bound,
     * because bindData and setStyleAndHeaders format every time in GlobalData.getTimeZone().
     */
    public NewSightingAdapter(Context context, ArrayList<NewListItemWithAd> listItems)
    {
        // Runs before context is set; setItems uses only the list, so it needs no context.
        setItems(listItems);

        this.context = context;

        locale = getLocale();


        //the hosting context receives the selected sightings
        try
        {
            // The hosting context doubles as the selection callback; a context that does not
            // implement the interface makes construction fail with a ClassCastException that names
            // the context.
            this.sightingSelectedListener = (OnSightingSelectedListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + "must implement OnSightingSelectedListener");
        }

      weatherIcons= new WeatherIcons(context);

      SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // A missing preference counts as false, which means local time.
        boolean canUseUtc = prefs.getBoolean("timeInUtc", false);
        timeInUtc = canUseUtc;

        GlobalData.setTimeInUtc(canUseUtc);

        // GlobalData's zone is shared by every formatting call in this file, so the choice made
        // here decides the zone for all rows.
        if (timeInUtc) {
            GlobalData.setTimeZone(DateTimeZone.UTC);
        } else {
            GlobalData.setTimeZone(DateTimeZone.getDefault());
        }

        // A 12-hour device not in UTC mode gets a minute-resolution 12-hour pattern, for example
        // "hh:mm a" and "h:mm a". UTC mode uses the 24-hour patterns with the "'Z" text appended
        // even on a 12-hour device.
        if (!DateFormat.is24HourFormat(context) && !canUseUtc) {
            this.timeFormat = "hh:mm a";
            this.timeFormatShort = "h:mm a";
        } else {
            this.timeFormat = "HH:mm:ss" + (canUseUtc ? "'Z" : "");
            this.timeFormatShort = "HH:mm" + (canUseUtc ? "'Z" : "");
        }

        // Only the device's 24-hour setting picks the day/month order, not UTC mode: "EEEE, d MMM"
        // when 24-hour, "EEEE, MMM d" otherwise.
        if (DateFormat.is24HourFormat(context)) {
            this.dateFormat = "EEEE, d MMM";
        } else {
            this.dateFormat = "EEEE, MMM d";
        }

        this.selectedColor = (ContextCompat.getColor(context, R.color.grey_transparent));
        this.normalColor = (ContextCompat.getColor(context, R.color.grey_dark));
    }

    /**
     * On API 24 and later it takes the first entry of the configuration's locale list; older
     * versions read the single locale field of the configuration.
     */
    private Locale getLocale() {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return (context.getResources().getConfiguration()).locale;
        }
    }

    /**
     * Static methods
     */


    public static Context getContext(NewSightingAdapter adapter) {
        // These static accessors take the adapter as an explicit argument; MyOnClickListener
        // reaches the context, the item list, the RecyclerView and the selection through them.
        return adapter.context;
    }

    /**
     * Returns a raw ArrayList holding the same list object as items, so callers cast each element
     * back to NewListItemWithAd.
     */
    public static ArrayList getItemList(NewSightingAdapter adapter)
    {
        return adapter.items;
    }

    public static RecyclerView getRecyclerView(NewSightingAdapter adapter)
    {
        return adapter.mRecyclerView;
    }

    public static int getSelectedPos(NewSightingAdapter adapter)
    {
        return adapter.selectedPos;
    }

    /**
     * Only stores the index and does not notify; onClick calls notifyItemChanged before and after
     * it so both the old row and the new row are rebound with their colours.
     */
    public static void setSelectedPos(NewSightingAdapter adapter, int pos)
    {
        adapter.selectedPos = pos;
    }

    public static void storeAdInGlobal(NewSightingAdapter adapter, NewListItemWithAd item)
    {
        adapter.storeDatainGlobal(item);
    }

    public static Double getMagCutoff() {
        return MAG_CUTOFF;
    }

    /**
     * Returns false instead of throwing for text that is not a whole number, for example
     * "1234567890123" gives true and "12.5" or "" give false. The starlink branch of bindData
     * calls it before parsing dispTime.
     */
    public static boolean isParsableLong(String number) {
        return isLong(number);
    }

    private static boolean isLong(String number) {

        try {
            Long.parseLong(number);

            return true;
        } catch (NumberFormatException e) {
            return false;
        } catch (NullPointerException e) {

            return false;
        }
    }

    /**
     * Returns true when the text parses as a float, for example "12.5" or "-3", and false when a
     * NumberFormatException is thrown.
     */
    private boolean isNumeric(String string) {

        try {
            Float.parseFloat(string);

        } catch (NumberFormatException e) {

            return false;
        }
        return true;
    }

    /**
     * Reads the screen_type string resource and treats any value containing "phone" as a phone. If
     * the lookup throws IllegalStateException it falls back to true, the phone behaviour.
     * openItemOnPosition uses the result to decide whether an Intent gets an explicit target
     * class.
     */
    private boolean isPhone() {

        try {
            String device;
            device = this.context.getResources()
                    .getString(R.string.screen_type);

            if (device.contains("phone")) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalStateException e) {
        }

        return true;
    }

    private boolean isTablet() {

        return !isPhone();
    }

    /**
     * Stores "ISS" as the current satellite name, then builds a details Intent with the given
     * norad as a string and the 10-day error flag set, and hands it to the listener with a slide
     * animation bundle.
     */
    @TargetApi(16)
    private void openCurrentDetails(int norad) {

        // Change satellite name
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.PREFS, 0).edit();
        editor.putString("current_satName", "ISS");
        // apply() writes the preference asynchronously; the in-memory SharedPreferences already
        // holds the new value when the Intent is dispatched below.
        editor.apply();

        // The Intent names RadarDetailsFragment as its component class; the listener decides how
        // to show it.
        Intent rds = new Intent(this.context, RadarDetailsFragment.class);

        Bundle opts = null;
        if (IS_JELLY_BEAN) {
            opts = ActivityOptions.makeCustomAnimation(this.context, R.anim.slide_in_left,
                    R.anim.slide_out_left).toBundle();
        }
        try {
            rds.putExtra("norad", String.valueOf(norad));
        } catch (Exception e) {
            e.printStackTrace();
        }


        rds.putExtra("type", "ISS");
        rds.putExtra("10daysError", true);
        rds.putExtra("norad", String.valueOf(norad));

        //activityOptions are supported API 16 or later
        if (IS_JELLY_BEAN) {
            this.sightingSelectedListener.onSightingSelected(rds, opts);
        } else {
            this.sightingSelectedListener.onSightingSelected(rds);
        }
    }

    /**
     * Called from openItemOnPosition for "ER@10DAYS" rows. It copies the pass fields of the item
     * into Intent extras, sends the start and end both as formatted text and as raw milliseconds,
     * and forwards the Intent to the listener.
     */
    @TargetApi(16)
    private void openDetails(NewListItemWithAd item) {

        // Change satellite name
        SharedPreferences.Editor editor = this.context.getSharedPreferences(this.PREFS, 0).edit();
        editor.putString("current_satName", "ISS");
        editor.apply();

        Intent rds = new Intent(this.context, RadarDetailsFragment.class);

        Bundle opts = null;
        if (IS_JELLY_BEAN) {
            opts = ActivityOptions.makeCustomAnimation(this.context, R.anim.slide_in_left,
                    R.anim.slide_out_left).toBundle();
        }

        try {
            rds.putExtra("dispDay", item.dispDay);
        } catch (IndexOutOfBoundsException iE) {
            //
        }
        rds.putExtra("magnitude", item.magnitude);
        try {
            rds.putExtra("dispTime", item.dispTime);
        } catch (IndexOutOfBoundsException iE) {
            //
        }
        rds.putExtra("startAlt", item.startAlt);
        rds.putExtra("startDirection", item.startDirection);
        rds.putExtra("maxDirection", item.maxDirection);
        rds.putExtra("elevation", item.elevation);

        try {
            // The norad extra here is a fixed string rather than item.norad; it is written again
            // below when the type contains "ER@10DAYS".
            rds.putExtra("norad", "25544");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rds.putExtra("dispTimeEnd", item.dispTimeEnd);
        } catch (IndexOutOfBoundsException iE) {
            iE.printStackTrace();
        }
        rds.putExtra("endAlt", item.endAlt);
        rds.putExtra("endDirection", item.endDirection);
        // item.time and item.timeEnd are unboxed here, so this path needs both set; the formatted
        // text goes through Utility.nonArabic before it is stored.
        rds.putExtra("time", Utility.nonArabic(Utility.formatDate(item.time.longValue())));
        rds.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(item.timeEnd.longValue())));
        rds.putExtra("timeMillis", item.time);
        rds.putExtra("timeEndMillis", item.timeEnd);
        rds.putExtra("type", item.type);
        rds.putExtra("info", item.info);
        // A missing weather icon or pass type is replaced by 0 only if the put throws
        // IndexOutOfBoundsException.
        try{
            rds.putExtra("weatherIcon", item.weatherIcon);
        }catch(IndexOutOfBoundsException iE){
            rds.putExtra("weatherIcon", 0);
        }

        try{
            rds.putExtra("passType", item.passType);
        }catch (IndexOutOfBoundsException iE){
            rds.putExtra("passType", 0);
        }

        // The 10-day flag comes from the type tag, so a row tagged "ER@10DAYS" opens details with
        // the flag true and the fixed norad.
        if( item.type.contains("ER@10DAYS")){

            rds.putExtra("10daysError", true);
            rds.putExtra("norad", "25544");
        }else{
            rds.putExtra("10daysError", false);
        }

        try {
            rds.putExtra("isHeader", item.isHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //activityOptions are supported API 16 or later
        if (IS_JELLY_BEAN) {
            this.sightingSelectedListener.onSightingSelected(rds, opts);
        } else {
            this.sightingSelectedListener.onSightingSelected(rds);
        }

    }

    /**
     * Sets isHeader on each item in place and returns the same list. The first item that is not
     * "ER@" becomes a header, and each later item becomes a header when its day of year in
     * GlobalData's zone differs from the item before it. offset counts "ER@" items so that "first"
     * skips over them. For example, with [ER@ISS, pass on day 5, pass on day 5, pass on day 6]:
     * index 0 is ER@, so offset becomes 1 and its header is false. Index 1 equals offset, so it is
     * a header. Index 2 matches day 5, so it is not. Index 3 moves to day 6, so it is a header.
     */
    private ArrayList<NewListItemWithAd> setDateHeaders(ArrayList<NewListItemWithAd> listRes) {
        DateTime date;
        DateTime previousDate;

        int size = listRes.size();
        // These initial values are overwritten before they are read; only the comparison in the
        // loop uses them.
        date = new DateTime();
        previousDate = new DateTime();

        int offset = 0;

        for (int i = 0; i < size; ++i) {
            if (!listRes.get(i).type.contains("ER@")) {
                if (i == 0 + offset) {

                    try {
                        listRes.get(i).isHeader = Boolean.valueOf(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (i > 0 + offset) {

                    // The comparison is with the item at i - 1, which may itself be an "ER@" row,
                    // using its time converted to the same zone.
                    previousDate = new DateTime(listRes.get(i - 1).time, GlobalData.getTimeZone());
                    date = new DateTime(listRes.get(i).time, GlobalData.getTimeZone());

                    if (previousDate.dayOfYear().get() != date.dayOfYear().get()) {

                        //we have a new date, make a header
                        try {
                            listRes.get(i).isHeader = Boolean.valueOf(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //no new date, don't make a header
                        try {
                            listRes.get(i).isHeader = Boolean.valueOf(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Error rows never carry a header, and each one moves the first-header index one
                // step later.
                offset = offset + 1;
                try {
                    listRes.get(i).isHeader = Boolean.valueOf(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return listRes;
    }

    /**
     * Starts the error activity directly on the stored context instead of going through the
     * listener, so no animation bundle is used.
     */
    private void showIridiumError() {
        Intent intent = new Intent(this.context, IridiumErrorMessage.class);

        context.startActivity(intent);
    }

    /**
     * Publishes the clicked item into GlobalData so it is in place before openItemOnPosition
     * dispatches the Intent. The type is always stored first. "EV@" items store only their event
     * object and "LC@" items only their launch object, both through the GlobalData instance. Every
     * other type copies its pass fields through the static setters and ends by setting redo to
     * true.
     */
    private void storeDatainGlobal(NewListItemWithAd item) {

        GlobalData.setType(item.type);
// Check what type it is

        if (item.type.contains("EV@")) {
            //type is an event
            this.globalData.setEvent(item.event);
        } else if (item.type.contains("LC@")) {
            //type is a launch
            this.globalData.setLaunch(item.launch);
        } else {
            // This branch also runs for "NO@" and "ER@" rows when they are clicked, so their pass
            // fields are copied as well.
            GlobalData.setMagnitude(item.magnitude);
            GlobalData.setStartAlt(item.startAlt);
            GlobalData.setStartDirection(item.startDirection);
            GlobalData.setMaxDirection(item.maxDirection);
            GlobalData.setElevation(item.elevation);

            try {
                GlobalData.setNorad(item.norad);
            } catch (Exception e) {
                e.printStackTrace();
            }

            GlobalData.setEndAlt(item.endAlt);
            GlobalData.setEndDirection(item.endDirection);
            GlobalData.setInfo(item.info);

            try{
                GlobalData.setWeatherIcon(item.weatherIcon);
            }catch (IndexOutOfBoundsException iE){
                GlobalData.setWeatherIcon(0);
                iE.printStackTrace();
            }
            try{
                GlobalData.setPassType(item.passType);
            }catch (Exception e){
                e.printStackTrace();
            }

            // longValue() unboxes, so a pass item reaching this line needs non-null time and
            // timeEnd or the click ends in a NullPointerException.
            GlobalData.setT(item.time.longValue());
            GlobalData.settEnd(item.timeEnd.longValue());
            // Set redo to true
            GlobalData.setRedo(true);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<NewListItemWithAd> getItems() {

        return this.items;
    }

    /**
     * The RecyclerView reference saved here is the one MyOnClickListener uses to look up the
     * layout position of a clicked view.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    /**
     * The highlight colour is chosen from the position as passed in, before it is clamped. The
     * clamp keeps the index inside the list: with 3 items a position of 5 becomes 2, and with an
     * empty list it becomes -1 and then 0, but the isEmpty check then skips binding.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // bindData may replace this background afterwards, because setStyleAndHeaders sets a
        // drawable in night mode or on "ER@10DAYS" rows and holder.background is the same
        // passDetails view.
        holder.background.setBackgroundColor(this.selectedPos == position ? this.selectedColor : this.normalColor);

        if (position >= items.size()) {
            position = items.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        if (!this.items.isEmpty()) {
            // The listener is set again on every bind because the native-ad branch of bindData
            // clears it. bindData runs after this line, so an ad row ends with no listener, and a
            // recycled holder gets it back when it later shows a normal item.
            holder.itemView.setOnClickListener(this.mOnClickListener);
            holder.bindData(this.items.get(position));
        }
    }

    /**
     * Only the last payload is used and it must be a Double. Values strictly between 0 and 100 are
     * stored on the item, so a later full bind redraws the same progress, and are drawn on the bar
     * right away. For example, payloads [12.0, 47.5] apply 47.5, while 0.0 or 100.0 change
     * nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // The last payload carries the progress value

            try {
                double progress = (Double) payloads.get(payloads.size() - 1);
                if (progress > 0 && progress < 100) {
                    items.get(position).progress = progress;
                    holder.updateProgress(progress);
                }

            } catch (NumberFormatException e) {

            }
        }
        // RecyclerView.Adapter's default payload overload delegates to the two-argument
        // onBindViewHolder, so each payload update also fully rebinds the row after the progress
        // is applied.
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the parent view's context; later Intents and the
        // phone check in openItemOnPosition use this one.
        context = parent.getContext();
        // Turns on compat loading of vector drawables before the row layout is inflated, so vector
        // resources in that layout can be resolved.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_satellite_item_md, parent, false);
        itemView.setOnClickListener(this.mOnClickListener);
        return new ViewHolder(itemView);

    }

    /**
     * Routes a clicked item by its type tag. "EV@" and "LC@" are matched as prefixes and open
     * event or launch screens. "NO@" opens the no-sightings info screen. "ER@10DAYS" goes to
     * openDetails, and "ER@QUOTA" or "ER@IRI" show the error screen. Other "ER@" codes do nothing,
     * and every remaining type is treated as a pass and opens the details screen. On a tablet the
     * event, launch and pass Intents carry no target class, only extras, and the listener decides
     * where they go.
     */
    public void openItemOnPosition(Context context, NewListItemWithAd item) {


        Log.d(TAG, "Open item: " + item.type);
        if (item.type.startsWith("EV@")) {
            Log.d(TAG, "Open event: " + item.type);
            Intent event;
            if (isPhone()) {
                event = new Intent(context, EventFragment.class);
            } else {
                event = new Intent();
            }
            Bundle opts = null;
            if (IS_JELLY_BEAN) {
                opts = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                        R.anim.slide_out_left).toBundle();
            }

            // The event is attached only when present; the Intent is dispatched either way.
            if (item.event != null) {
                event.putExtra("event", item.event);
            }

            //activityOptions are supported API 16 or later
            if (IS_JELLY_BEAN) {
                this.sightingSelectedListener.onSightingSelected(event, opts);
            } else {
                this.sightingSelectedListener.onSightingSelected(event);
            }

        } else if (item.type.startsWith("LC@")) {
            Log.d(TAG, "Open launch: " + item.type);
            Intent launch;
            if (isPhone()) {
                launch = new Intent(context, LaunchFragment.class);
            } else {
                launch = new Intent();
            }
            Bundle opts = null;
            if (IS_JELLY_BEAN) {
                opts = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                        R.anim.slide_out_left).toBundle();
            }

            if (item.launch != null) {
                launch.putExtra("launch", item.launch);
            }

            //activityOptions are supported API 16 or later
            if (IS_JELLY_BEAN) {
                this.sightingSelectedListener.onSightingSelected(launch, opts);
            } else {
                this.sightingSelectedListener.onSightingSelected(launch);
            }

        } else if (item.type.contains("NO@") || item.type.contains("ER@")) {

            // "NO@" is tested before the "ER@" codes, so a type containing both opens the
            // no-sightings screen.
            if (item.type.contains("NO@")) {

                Intent intent = new Intent(context, NoSightingsInfo.class);
                // Started directly on the context argument, not through the listener.
                context.startActivity(intent);
            } else if (item.type.contains("ER@10DAYS")) {
                openDetails(item);
            } else if (item.type.contains("ER@QUOTA") || (item.type.contains("ER@IRI"))) {
                showIridiumError();
            }
        } else {
            // Pass branch: the extras mirror openDetails, but the norad comes from the item, and
            // time and timeEnd are formatted without the nonArabic step.
            Intent rds;
            if (isPhone()) {
                rds = new Intent(context, RadarDetailsFragment.class);
            } else {
                rds = new Intent();
            }

            Bundle opts = null;
            if (IS_JELLY_BEAN) {
                opts = ActivityOptions.makeCustomAnimation(context, R.anim.slide_in_left,
                        R.anim.slide_out_left).toBundle();
            }

            try {
                rds.putExtra("timeMillis", item.time);
                rds.putExtra("timeEndMillis", item.timeEnd);
            } catch (IndexOutOfBoundsException e) {
                //
            }

            try {
                rds.putExtra("dispDay", item.dispDay);
                rds.putExtra("dispTime", item.dispTime);
                rds.putExtra("dispTimeEnd", item.dispTimeEnd);
            } catch (IndexOutOfBoundsException e) {
                //
            }

            try {
                rds.putExtra("magnitude", item.magnitude);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            rds.putExtra("startAlt", item.startAlt);
            rds.putExtra("startDirection", item.startDirection);
            rds.putExtra("maxDirection", item.maxDirection);
            rds.putExtra("elevation", item.elevation);

            try {
                rds.putExtra("norad", item.norad);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                rds.putExtra("passType", item.passType);
            } catch (IndexOutOfBoundsException iE) {
                iE.printStackTrace();
            }

            rds.putExtra("endAlt", item.endAlt);
            rds.putExtra("endDirection", item.endDirection);
            // time and timeEnd are unboxed here, so a pass item without both set throws before the
            // Intent is sent.
            rds.putExtra("time", Utility.formatDate(item.time.longValue()));
            rds.putExtra("timeEnd", Utility.formatDate(item.timeEnd.longValue()));

            rds.putExtra("type", item.type);
            rds.putExtra("info", item.info);
            try {
                rds.putExtra("weatherIcon", item.weatherIcon);
            } catch (Exception e) {
                rds.putExtra("weatherIcon", 0);
                e.printStackTrace();
            }

            try {
                if (item.type.contains("ER@10DAYS")) {

                    rds.putExtra("10daysError", true);
                    rds.putExtra("norad", "25544");
                } else {
                    rds.putExtra("10daysError", false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                rds.putExtra("isHeader", item.isHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //activityOptions are supported API 16 or later
            if (IS_JELLY_BEAN) {
                this.sightingSelectedListener.onSightingSelected(rds, opts);
            } else {
                this.sightingSelectedListener.onSightingSelected(rds);
            }
        } // else
    }

    /**
     * Marks only the first item whose type lacks "ER@" as a header and leaves every other flag as
     * it is; each item's type must be non-null here. For example, with [ER@NOCONNECT, pass, pass]
     * only index 1 is flagged. A null list is replaced by an empty one, so getItemCount returns 0
     * rather than failing. Nothing is notified, so a caller that swaps the list on a live adapter
     * has to notify the RecyclerView itself.
     */
    public void setItems(ArrayList<NewListItemWithAd> items) {

        // Mark the first non ER@ item as a header
        if (items != null) {
            for (final NewListItem newItem : items) {
                if (!newItem.type.contains("ER@")) {
                    newItem.isHeader = true;
                    break;
                }
            }
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
    }


    /**
     * Implemented by the context given to the constructor. The one-argument form takes an Intent
     * alone, and the two-argument form also takes an ActivityOptions bundle for the slide
     * animation.
     */
    public interface OnSightingSelectedListener {
        void onSightingSelected(Intent intent);

        void onSightingSelected(Intent intent, Bundle bundle);

        void onSightingReload();
    }

    /**
     * An inner (non-static) class, so it reaches its adapter through NewSightingAdapter.this.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private MyOnClickListener() {

        }

        /**
         * Delegates to the private no-argument constructor; the adapter creates its listener with
         * null.
         */
        public MyOnClickListener(UnusedMarker marker) {
            this();
        }

        @Override
        public void onClick(View v) {

            // The highlight moves only when the view has a layout position. For example, with row
            // 2 selected and a click on row 5: row 2 is notified and redrawn with the normal
            // colour, the selection becomes 5, and row 5 is notified and redrawn with the selected
            // colour.
            int selected = NewSightingAdapter.getRecyclerView(NewSightingAdapter.this).getChildLayoutPosition(v);
            if (selected != -1) {
                notifyItemChanged(NewSightingAdapter.getSelectedPos(NewSightingAdapter.this));
                NewSightingAdapter.setSelectedPos(NewSightingAdapter.this, NewSightingAdapter.getRecyclerView(NewSightingAdapter.this).getChildLayoutPosition(v));
                notifyItemChanged(NewSightingAdapter.getSelectedPos(NewSightingAdapter.this));
            }

            // The position is read again here. Views without a layout position return before the
            // item list is indexed.
            int position = NewSightingAdapter.getRecyclerView(NewSightingAdapter.this).getChildLayoutPosition(v);
            // A view without a layout position has no item to open
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            Log.d(TAG, "Click on item: " + position + " - item type: " + ((NewListItemWithAd) getItemList(NewSightingAdapter.this).get(position)).type);
            // GlobalData is filled before the Intent is dispatched, so code that reads GlobalData
            // while handling the Intent sees this item's values.
            NewSightingAdapter.storeAdInGlobal(NewSightingAdapter.this, (NewListItemWithAd) NewSightingAdapter.getItemList(NewSightingAdapter.this).get(position));
            openItemOnPosition(NewSightingAdapter.getContext(NewSightingAdapter.this), (NewListItemWithAd) NewSightingAdapter.getItemList(NewSightingAdapter.this).get(position));
        }
    }


    /**
     * Caches the row's views once in the constructor. The time and date formats and the locale are
     * worked out again inside bindData, because the holder has no reference to its adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView time;
        public TextView type;
        public TextView magnitude;
        public TextView endTime;
        public TextView elevation;
        public ImageView weatherIcon;
        public TextView quality;
        public ImageView elevText;
        public TextView noSightings;
        public TextView noSightings2;
        /**
         * The text colours of noSightings2 as inflated; bindData restores them on each bind
         * because the "ER@10DAYS" branch and night mode recolour that view.
         */
        public ColorStateList noSightings2Colors;
        public TextView dateLine;
        public TextView sunRiseTime;
        public ImageView sunRiseIcon;
        public TextView sunSetTime;
        public ImageView sunSetIcon;
        public RelativeLayout separator;
        public LinearLayout background;
        public ImageView visibility_icon;
        public RelativeLayout elevationData;
        public ProgressBar progressBar;
        /**
         * Filled by bindData from the device's 24-hour setting and GlobalData's UTC flag on each
         * bind.
         */
        String timeFormatShort;
        String timeFormat;
        String dateFormat;
        String dateFormatShort;
        /**
         * Set only through setNativeAd; bindData reads the ad from the item, not from this field.
         */
        NativeAd nativeAd;
        WeatherIcons weatherIcons;
        Locale locale;
        private boolean isDestroyed = false;
        private LinearLayout passdetails;
        private TemplateView nativeAdView;
        private EventView eventView;
        private LaunchView launchView;

        public ViewHolder(View container) {
            super(container);
            this.time = (TextView) container.findViewById(R.id.startTime);
            this.type = (TextView) container.findViewById(R.id.type);
            this.magnitude = (TextView) container.findViewById(R.id.magnitude);
            this.endTime = (TextView) container.findViewById(R.id.endTime);
            this.elevation = (TextView) container.findViewById(R.id.elevation);
            this.weatherIcon = (ImageView) container.findViewById(R.id.weatherIcon);
            this.quality = (TextView) container.findViewById(R.id.qualityIndicator);
            this.elevText = (ImageView) container.findViewById(R.id.minElev);
            this.noSightings = (TextView) container.findViewById(R.id.noSightings);
            this.noSightings2 = (TextView) container.findViewById(R.id.noSightings2);
            this.noSightings2Colors = this.noSightings2.getTextColors();
            this.dateLine = (TextView) container.findViewById(R.id.dateLine);
            this.sunRiseTime = (TextView) container.findViewById(R.id.sunRiseTime);
            this.sunRiseIcon = (ImageView) container.findViewById(R.id.sunRiseIcon);
            this.sunSetTime = (TextView) container.findViewById(R.id.sunSetTime);
            this.sunSetIcon = (ImageView) container.findViewById(R.id.sunSetIcon);
            this.separator = (RelativeLayout) container.findViewById(R.id.separator);
            // background and passdetails are looked up with the same id, so they are the same
            // LinearLayout; changing the visibility of one changes the other.
            this.background = (LinearLayout) container.findViewById(R.id.passDetails);
            this.visibility_icon = (ImageView) container.findViewById(R.id.visibility_icon);
            this.elevationData = (RelativeLayout) container.findViewById(R.id.rightItems);
            this.progressBar = (ProgressBar) container.findViewById(R.id.progressBar);
            // Each holder creates its own WeatherIcons from the row's context for the weather and
            // quality lookups.
            this.weatherIcons=new WeatherIcons(this.type.getContext());
            this.passdetails =(LinearLayout) container.findViewById(R.id.passDetails);
            this.nativeAdView = (TemplateView)container.findViewById(R.id.native_template);
            this.eventView = (EventView) container.findViewById((R.id.event_view));
            this.launchView = (LaunchView) container.findViewById((R.id.launch_view));

        }

        /**
         * Maps phase indexes 0 to 7 to the even-numbered moon drawables, so 0 gives moon_00, 3
         * gives moon_06 and 7 gives moon_14. Any other index keeps the generic moon drawable.
         */
        private int getMoonResourceID(int lunarPhaseID) {
            int resourceID = R.drawable.moon;

            if (lunarPhaseID == 0) {
                resourceID = R.drawable.moon_00;
            } else if (lunarPhaseID == 1) {
                resourceID = R.drawable.moon_02;
            } else if (lunarPhaseID == 2) {
                resourceID = R.drawable.moon_04;
            } else if (lunarPhaseID == 3) {
                resourceID = R.drawable.moon_06;
            } else if (lunarPhaseID == 4) {
                resourceID = R.drawable.moon_08;
            } else if (lunarPhaseID == 5) {
                resourceID = R.drawable.moon_10;
            } else if (lunarPhaseID == 6) {
                resourceID = R.drawable.moon_12;
            } else if (lunarPhaseID == 7) {
                resourceID = R.drawable.moon_14;
            }
            return resourceID;
        }

        private boolean isDestroyed() {
            return this.isDestroyed;
        }

        /**
         * Applies the styling shared by all non-ad branches: the weather icon, the quality
         * indicator, the night or day background, and for header rows the date line with sunrise
         * and sunset times. It runs last in bindData, so its background choice overrides the
         * selection colour set earlier in onBindViewHolder.
         */
        private void setStyleAndHeaders(NewListItemWithAd item) {

            //set weather icon
            if(null!=item.weatherIcon) {

                try {

                    // The icon comes from WeatherIcons.getIcon; an index outside its range or a
                    // null inside the lookup falls back to an empty drawable so the row still
                    // binds.
                    this.weatherIcon.setImageResource(weatherIcons.getIcon(item.weatherIcon));
                } catch (IndexOutOfBoundsException iE) {

                    this.weatherIcon.setImageResource(R.drawable.bg_empty);
                    iE.printStackTrace();
                } catch (NullPointerException e) {

                    this.weatherIcon.setImageResource(R.drawable.bg_empty);
                    e.printStackTrace();
                }
            }

            //set quality Indicator
            if(null!=item.quality){
                try{
                    // The quality value goes through the same getIcon lookup but becomes a
                    // background; a missing resource also falls back to empty.
                    this.quality.setBackgroundResource(weatherIcons.getIcon(item.quality));
                }catch (IndexOutOfBoundsException |Resources.NotFoundException iE){
                    this.quality.setBackgroundResource(R.drawable.bg_empty);
                }
            }

            //set background and texts depending on night/day mode
            if (GlobalData.isNightMode()) {
                this.background.setBackgroundResource(R.drawable.list_entry_background_selector_flat_nightmode);

                // In night mode the 10-day message texts are greyed; in day mode the same rows get
                // the accent background instead.
                if (item.type.contains("ER@10DAYS") ) {
                    this.noSightings.setTextColor(Color.GRAY);
                    this.noSightings2.setTextColor(Color.GRAY);
                    this.type.setTextColor(Color.GRAY);
                }
            }else{
                if (item.type.contains("ER@10DAYS") ) {
                    this.background.setBackgroundResource(R.color.accent);
                }
            }

            try {
                // Only header rows that are neither "NO@" nor "ER@" show the separator. Every
                // other row hides it with GONE so it takes no space.
                if (!item.isHeader || item.type.contains("NO@") || item.type.contains("ER@")) {

                    this.separator.setVisibility(View.GONE);
                } else {

                    boolean timeInUtc = GlobalData.getTimeInUtc();

                    String date = "";

                    String defaultLang = Locale.getDefault().toString();

                    // Sets the process-wide default locale to the row's configured locale before
                    // the date line is formatted.
                    Locale.setDefault(this.type.getContext().getResources().getConfiguration().locale); // set to default locale

                    // The header date is taken from the item's start time in GlobalData's zone,
                    // the same zone setDateHeaders uses to decide where headers fall.
                    DateTime time = new org.joda.time.DateTime(item.time, GlobalData.getTimeZone());
                    // abbreviated weekday and date; the UTC variant adds the UTC flag (8192)
                    if (timeInUtc) {
                        date = DateUtils.formatDateTime(this.type.getContext(), time, 565266);
                    } else {
                        date = DateUtils.formatDateTime(this.type.getContext(), time, 557074);
                    }

                    this.dateLine.setText(date);

                    this.sunRiseIcon.setVisibility(View.VISIBLE);
                    this.sunSetIcon.setVisibility(View.VISIBLE);

                    // The sunrise and sunset times are optional; when either is null the text
                    // already in the view stays.
                    if (item.sunUp != null) {
                        this.sunRiseTime.setText(Utility.formatDate(item.sunUp.longValue(), this.timeFormatShort, GlobalData.getTimeZone()));
                    }
                    if (item.sunDown != null) {
                        this.sunSetTime.setText(Utility.formatDate(item.sunDown.longValue(), this.timeFormatShort, GlobalData.getTimeZone()));
                    }
                    this.separator.setVisibility(View.VISIBLE);
                }
            } catch (IndexOutOfBoundsException iE) {
                iE.printStackTrace();
                this.separator.setVisibility(View.GONE);
            }
        }

        /**
         * Recycled holders keep whatever the last item left visible, so every view is first put
         * back to its default state before one type branch hides or fills what it needs. Event and
         * launch rows return from inside their branches. The pass-like branches fall through to
         * the shared end-time, greying, progress and elevation code and then setStyleAndHeaders.
         */
        public void bindData(NewListItemWithAd item) {

            if (item == null)
                return;
            this.time.setVisibility(View.VISIBLE);
            this.endTime.setVisibility(View.VISIBLE);
            this.elevation.setVisibility(View.VISIBLE);
            this.weatherIcon.setVisibility(View.VISIBLE);
            this.quality.setVisibility(View.VISIBLE);
            this.elevText.setVisibility(View.VISIBLE);
            this.type.setVisibility(View.VISIBLE);
            this.magnitude.setVisibility(View.VISIBLE);
            this.visibility_icon.setVisibility(View.INVISIBLE);
            this.elevationData.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.noSightings.setVisibility(View.INVISIBLE);
            this.noSightings2.setVisibility(View.INVISIBLE);
            this.noSightings2.setTextColor(this.noSightings2Colors);

            // Resolved once per holder on its first bind and reused; the lookup follows the same
            // API 24 split as the adapter's getLocale.
            if (locale == null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = this.type.getContext().getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = (this.type.getContext().getResources().getConfiguration()).locale;
                }
            }
            // Example: a 12-hour device in local time gets "hh:mm a" for start and end times,
            // while the same device in UTC mode gets "HH:mm:ss" with the "'Z" text appended.
            if (!DateFormat.is24HourFormat(this.type.getContext()) && !GlobalData.getTimeInUtc()) {
                this.timeFormat = "hh:mm a";
                this.timeFormatShort = "h:mm a";
            } else {
                this.timeFormat = "HH:mm:ss" + (GlobalData.getTimeInUtc() ? "'Z" : "");
                this.timeFormatShort = "HH:mm" + (!GlobalData.getTimeInUtc() ? "" : "'Z");
            }

            if (DateFormat.is24HourFormat(this.type.getContext())) {
                this.dateFormat = "EEEE, d MMM";
                // The short date pattern is used only by the starlink launch line in the "MD@"
                // branch.
                this.dateFormatShort = "d-M-YY";
            } else {
                this.dateFormat = "EEEE, MMM d";
                this.dateFormatShort = "M-d-YY";
            }

            // The event and launch views format their own times, so they receive the row pattern
            // here.
            if (this.eventView != null) {
                this.eventView.setTimeFormat(this.timeFormat);
            }

            if (this.launchView != null) {
                this.launchView.setTimeFormat(this.timeFormat);
            }

            // A null type hides every pass view and collapses passDetails. The type tests below
            // would otherwise call contains on null.
            if (item.type == null) {
                Log.d(TAG, "addNativeAds: type is null?");

                this.time.setVisibility(View.INVISIBLE);
                this.endTime.setVisibility(View.INVISIBLE);
                this.elevation.setVisibility(View.INVISIBLE);
                this.weatherIcon.setVisibility(View.INVISIBLE);
                this.quality.setVisibility(View.INVISIBLE);
                this.elevText.setVisibility(View.INVISIBLE);
                this.type.setVisibility(View.INVISIBLE);
                this.magnitude.setVisibility(View.INVISIBLE);
                this.noSightings.setVisibility(View.INVISIBLE);
                this.noSightings2.setVisibility(View.INVISIBLE);
                this.visibility_icon.setVisibility(View.INVISIBLE);
                this.elevationData.setVisibility(View.INVISIBLE);
                this.progressBar.setVisibility(View.INVISIBLE);
                this.noSightings.setVisibility(View.INVISIBLE);
                this.noSightings2.setVisibility(View.INVISIBLE);
                separator.setVisibility(View.GONE);
                this.passdetails.setVisibility(View.GONE);
            } else if (item.nativeAd != null) {

                this.time.setVisibility(View.INVISIBLE);
                this.endTime.setVisibility(View.INVISIBLE);
                this.elevation.setVisibility(View.INVISIBLE);
                this.weatherIcon.setVisibility(View.INVISIBLE);
                this.quality.setVisibility(View.INVISIBLE);
                this.elevText.setVisibility(View.INVISIBLE);
                this.type.setVisibility(View.INVISIBLE);
                this.magnitude.setVisibility(View.INVISIBLE);
                this.noSightings.setVisibility(View.INVISIBLE);
                this.noSightings2.setVisibility(View.INVISIBLE);
                this.visibility_icon.setVisibility(View.INVISIBLE);
                this.elevationData.setVisibility(View.INVISIBLE);
                this.progressBar.setVisibility(View.INVISIBLE);
                this.noSightings.setVisibility(View.INVISIBLE);
                this.noSightings2.setVisibility(View.INVISIBLE);
                separator.setVisibility(View.GONE);


                this.passdetails.setVisibility(View.GONE);
                this.eventView.setVisibility(View.GONE);
                this.launchView.setVisibility(View.GONE);
                this.nativeAdView.setVisibility(View.VISIBLE);

                ColorDrawable colorDrawable = new ColorDrawable(0xff222222);

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();

                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(item.nativeAd);
                // Hides the template's close button on list rows.
                nativeAdView.closeButton.setVisibility(View.GONE);
                // Clears the row's click listener so the ad row opens nothing; onBindViewHolder
                // sets the listener again on the next bind of this holder.
                this.itemView.setOnClickListener(null);

            } else {

                // From here the first matching tag wins, in this order: EV@, LC@, ridium, NO@,
                // ER@, MD@, XR@, CS@, AR@, NS@, PL@, ISS. For example, "ER@MD@12345" contains both
                // "ER@" and "MD@" and is drawn by the ER@ branch, and "ER@ISS" is never drawn as
                // an ISS pass.
                this.passdetails.setVisibility(View.VISIBLE);
                this.nativeAdView.setVisibility(View.GONE);
                this.eventView.setVisibility(View.GONE);
                this.launchView.setVisibility(View.GONE);

                // Event rows show only the event view and the quality indicator, then style the
                // row and return, which skips the end-time, progress and elevation code below.
                if (item.type.contains("EV@")) {
                    this.eventView.setVisibility(View.VISIBLE);
                    this.launchView.setVisibility(View.INVISIBLE);
                    this.time.setVisibility(View.INVISIBLE);
                    this.endTime.setVisibility(View.INVISIBLE);
                    this.elevation.setVisibility(View.INVISIBLE);
                    this.weatherIcon.setVisibility(View.INVISIBLE);
                    this.quality.setVisibility(View.VISIBLE);
                    this.elevText.setVisibility(View.INVISIBLE);
                    this.type.setVisibility(View.INVISIBLE);
                    this.magnitude.setVisibility(View.INVISIBLE);
                    this.noSightings.setVisibility(View.INVISIBLE);
                    this.noSightings2.setVisibility(View.INVISIBLE);
                    this.visibility_icon.setVisibility(View.INVISIBLE);
                    this.elevationData.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.noSightings.setVisibility(View.INVISIBLE);
                    this.noSightings2.setVisibility(View.INVISIBLE);

                    this.passdetails.setVisibility(View.INVISIBLE);
                    this.nativeAdView.setVisibility(View.GONE);

                    if (item.event != null) {
                        this.eventView.setEvent(item.event);
                        // Clears any quality colour left over from a recycled row when an event is
                        // present.
                        this.quality.setBackgroundResource(R.drawable.bg_empty);
                    }
                    setStyleAndHeaders(item);
                    return;
                } else if (item.type.contains("LC@")) {
                    this.eventView.setVisibility(View.INVISIBLE);
                    this.launchView.setVisibility(View.VISIBLE);
                    this.time.setVisibility(View.INVISIBLE);
                    this.endTime.setVisibility(View.INVISIBLE);
                    this.elevation.setVisibility(View.INVISIBLE);
                    this.weatherIcon.setVisibility(View.INVISIBLE);
                    this.quality.setVisibility(View.VISIBLE);
                    this.elevText.setVisibility(View.INVISIBLE);
                    this.type.setVisibility(View.INVISIBLE);
                    this.magnitude.setVisibility(View.INVISIBLE);
                    this.noSightings.setVisibility(View.INVISIBLE);
                    this.noSightings2.setVisibility(View.INVISIBLE);
                    this.visibility_icon.setVisibility(View.INVISIBLE);
                    this.elevationData.setVisibility(View.INVISIBLE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.noSightings.setVisibility(View.INVISIBLE);
                    this.noSightings2.setVisibility(View.INVISIBLE);

                    this.passdetails.setVisibility(View.INVISIBLE);
                    this.nativeAdView.setVisibility(View.GONE);

                    if (item.launch != null) {

                        TextView tV = this.launchView.findViewById(R.id.event_qualityIndicator);
                        // The status dot starts empty and is coloured only when launch details
                        // were loaded, so a launch without details keeps an empty dot.
                        tV.setBackgroundResource(R.drawable.bg_empty);

                        if (item.launch.detailsJson != null) {
                            this.launchView.setLaunch(item.launch);
                            LaunchSpaceDevs.Result launch = item.launch.getDetails();

                            // Maps the status abbreviation to a dot colour with substring tests in
                            // this order: Go, Success, Failure, TBD, Hold, Partial, Flight, TBC.
                            // Go, Success and Flight give green, Failure gives red, Hold, Partial
                            // and TBC give yellow, and TBD or no match stays empty. Because
                            // Failure is tested before Partial, a text containing both is shown
                            // red.
                            if (launch.status.abbrev.contains("Go")) {

                                tV.setBackgroundResource(R.drawable.green);
                            } else if (launch.status.abbrev.contains("Success")) {

                                tV.setBackgroundResource(R.drawable.green);
                            } else if (launch.status.abbrev.contains("Failure")) {

                                tV.setBackgroundResource(R.drawable.red);
                            } else if (launch.status.abbrev.contains("TBD")) {

                                tV.setBackgroundResource(R.drawable.bg_empty);
                            } else if (launch.status.abbrev.contains("Hold")) {

                                tV.setBackgroundResource(R.drawable.yellow);
                            } else if (launch.status.abbrev.contains("Partial")) {

                                tV.setBackgroundResource(R.drawable.yellow);
                            } else if (launch.status.abbrev.contains("Flight")) {

                                tV.setBackgroundResource(R.drawable.green);
                            } else if (launch.status.abbrev.contains("TBC")) {

                                tV.setBackgroundResource(R.drawable.yellow);
                            }
                            TextView secondLauchLine = this.launchView.findViewById(R.id.event_second_line);
                            // The second line of the launch view is replaced with the name of the
                            // pad's location.
                            secondLauchLine.setText(launch.pad.location.name);
                        }
                    }
                    setStyleAndHeaders(item);
                    return;
                } else if (item.type.contains("ridium")) {
                    // This branch prints the whole type string as the label. Its magnitude test is
                    // written the other way round from the other branches, but the boundary is the
                    // same: 16.0 and above is hidden.
                    this.type.setTextColor(Color.parseColor("#fdba07"));  //meteor yellow

                    try {
                        if (item.magnitude.doubleValue() >= NewSightingAdapter.getMagCutoff().doubleValue()) {
                            this.magnitude.setVisibility(View.INVISIBLE);
                        } else {

                            // The format uses the row's locale with grouping and one decimal, so a
                            // magnitude of 2.5 prints as "2.5" in an English locale and "2,5" in a
                            // locale with a comma decimal separator.
                            String mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());  //Handling different locale decimal separators
                            this.magnitude.setText(mainText);
                            this.magnitude.setVisibility(View.VISIBLE);
                        }
                    } catch (NumberFormatException nE) {
                    }
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type);
                    try {
                        // The eye icon is shown only for pass types 3 and above; brighter means a
                        // lower magnitude. For example, -2.5 gives the large eye, -1.0 the medium
                        // eye and 1.5 the small eye. Lower pass types keep the icon INVISIBLE from
                        // the reset at the top of bindData.
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                } else if (item.type.contains("NO@")) {
                    // No-sightings rows hide every pass field and show two lines of text from
                    // string resources.
                    this.noSightings.setTextColor(Color.parseColor("#3ea6ff")); //meteor cyan
                    this.noSightings.setText(this.noSightings.getContext().getString(R.string.noSightingsItem));
                    this.noSightings2.setText(this.noSightings2.getContext().getString(R.string.noSightingsNextDays));
                    this.time.setVisibility(View.INVISIBLE);
                    this.endTime.setVisibility(View.INVISIBLE);
                    this.elevation.setVisibility(View.INVISIBLE);
                    this.weatherIcon.setVisibility(View.INVISIBLE);
                    this.quality.setVisibility(View.INVISIBLE);
                    this.elevText.setVisibility(View.INVISIBLE);
                    this.type.setVisibility(View.INVISIBLE);
                    this.magnitude.setVisibility(View.INVISIBLE);
                    this.noSightings.setVisibility(View.VISIBLE);
                    this.noSightings2.setVisibility(View.VISIBLE);
                } else if (item.type.contains("ER@")) {
                    // Error rows first show the ISS connection error text; each sub-code below
                    // replaces it, so an "ER@" code that matches none of them keeps that default
                    // text.
                    this.noSightings2.setText("");
                    this.time.setVisibility(View.INVISIBLE);
                    this.endTime.setVisibility(View.INVISIBLE);
                    this.elevation.setVisibility(View.INVISIBLE);
                    this.weatherIcon.setVisibility(View.INVISIBLE);
                    this.quality.setVisibility(View.INVISIBLE);
                    this.elevText.setVisibility(View.INVISIBLE);
                    this.type.setVisibility(View.INVISIBLE);
                    this.magnitude.setVisibility(View.INVISIBLE);
                    this.noSightings.setVisibility(View.VISIBLE);
                    this.noSightings2.setVisibility(View.VISIBLE);
                    this.noSightings.setTextColor(Color.parseColor("#3ea6ff")); //meteor cyan
                    this.noSightings.setText(this.noSightings.getContext().getString(R.string.connection_error_iss));
                    if (item.type.contains("ER@ISS")) {
                        this.noSightings.setText(this.noSightings.getContext().getString(R.string.connection_error_iss));
                    } else if (item.type.contains("ER@IRI")) {
                        this.noSightings.setText(this.noSightings.getContext().getString(R.string.quotaError));
                    } else if (item.type.contains("ER@AR")) {
                        this.noSightings.setText(this.noSightings.getContext().getString(R.string.connection_error_ham));
                    } else if (item.type.contains("ER@MD")) {
                        // The tag prefix is replaced with a line break and a "norad: " label, so
                        // "ER@MD@12345" shows the message followed by a line reading "norad:
                        // 12345".
                        this.noSightings.setText(String.format("%s%s", this.noSightings.getContext().getString(R.string.connection_error_famous)
                                , item.type.replace("ER@MD@", "\nnorad: ")));

                    } else if (item.type.contains("ER@XR")) {
                        this.noSightings.setText(String.format("%s%s", this.noSightings.getContext().getString(R.string.connection_error_famous)
                                , item.type.replace("ER@XR@", "\nnorad: ")));

                    } else if (item.type.contains("ER@NS")) {
                        // The out-of-memory variant is checked inside the NS code, so "ER@NS@OOM"
                        // gets its own text and any other "ER@NS" gets the comet connection error.
                        if (item.type.contains("ER@NS@OOM")) {
                            this.noSightings.setText(this.noSightings.getContext().getString(R.string.oomComet));

                        } else
                            this.noSightings.setText(this.noSightings.getContext().getString(R.string.connection_error_comet));
                    } else if (item.type.contains("ER@10DAYS")) {
                        //10days msg
                        this.noSightings.setText(this.noSightings.getContext().getString(R.string.nextISS10days));
                        // Black text suits the accent background this row gets in day mode; night
                        // mode greys the same views again in setStyleAndHeaders, which runs later.
                        this.noSightings.setTextColor(Color.BLACK);
                        this.noSightings2.setTextColor(Color.BLACK);
                        this.type.setTextColor(Color.BLACK);

                        try {
                            // The next-pass line is built only for passType 100; other 10DAYS rows
                            // show just the nextISS10days text. nextISS uses GlobalData's zone,
                            // the same as the time text.
                            if (item.passType.intValue() == 100) {
                                String time = Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone());
                                org.joda.time.DateTime nextISS = new DateTime(item.time, GlobalData.getTimeZone());
                                String date;
                                // weekday and date; the UTC variant adds the UTC flag (8192)
                                if (GlobalData.getTimeInUtc()) {
                                    date = DateUtils.formatDateTime(this.type.getContext(), nextISS, 8210);
                                } else {
                                    date = DateUtils.formatDateTime(this.type.getContext(), nextISS, 18);
                                }

                                this.type.setText("ISS");
                                this.type.setVisibility(View.VISIBLE);
                                this.noSightings.setVisibility(View.INVISIBLE);
                                // The label resource has every ":" removed and is trimmed, then a
                                // single colon is added back in front of the date and time. For
                                // example, a label "Next pass:" becomes "Next pass: <date>
                                // <time>".
                                String na = String.format("%s: %s %s", this.noSightings2.getContext()
                                        .getString(R.string.nextpassText).replace(":", "").trim(), date, time);
                                this.noSightings2.setText(na);

                                // The weather icon and the elevation block are collapsed with GONE
                                // so the next-pass text can use the row width.
                                this.weatherIcon.setVisibility(View.GONE);
                                this.elevationData.setVisibility(View.GONE);

                            }
                        } catch (IndexOutOfBoundsException iE) {

                        }
                    } else if (item.type.contains("ER@QUOTA")) {
                        // Quota and no-connection errors use yellow text, unlike the cyan default
                        // of the other error texts.
                        this.noSightings.setTextColor(Color.parseColor("#fdba07"));  //meteor yellow
                        this.noSightings.setText(this.noSightings.getContext().getString(R.string.quotaError));
                    } else if (item.type.contains("ER@NOCONNECT")) {
                        this.noSightings.setTextColor(Color.parseColor("#fdba07"));  //meteor yellow
                        this.noSightings.setText(this.noSightings.getContext().getString(R.string.connectError));
                    }
                } else if (item.type.contains("MD@")) {
                    // The MD@, XR@, CS@, AR@ and NS@ branches share one pattern: they format the
                    // start time, strip their own tag from the label, colour the label, show the
                    // magnitude below the cutoff, and pick the eye icon from the pass type and
                    // magnitude.
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type.replace("MD@", ""));
                    this.type.setTextColor(Color.parseColor("#e5e500"));  //meteor yellow
                    if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                        this.magnitude.setVisibility(View.VISIBLE);

                        String mainText = "";
                        try {
                            mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());
                        } catch (NumberFormatException nE) {
                        }
                        this.magnitude.setText(mainText);
                    } else {
                        this.magnitude.setVisibility(View.INVISIBLE);
                    }

                    // For starlink names dispTime holds epoch milliseconds as text. When it parses
                    // as a long, the magnitude slot is replaced by a launch date in the short
                    // pattern; otherwise the magnitude text set above stays.
                    if (item.type.toLowerCase().contains("starlink")) {

                        try {
                            if (NewSightingAdapter.isParsableLong(item.dispTime)) {

                                Date date = new Date();
                                // dispTime is parsed twice, once into a Date that is not read
                                // afterwards and once more for the formatted text.
                                date.setTime(Long.parseLong(item.dispTime));
                                this.magnitude.setVisibility(View.VISIBLE);

                                String mainText = String.format(locale, "%s %s", this.magnitude.getContext().getString(R.string.launch),
                                        Utility.formatDate(Long.parseLong(item.dispTime), this.dateFormatShort));
                                this.magnitude.setText(mainText);

                            }

                        } catch (NumberFormatException nE) {
                        }

                    }

                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                } else if (item.type.contains("XR@")) {
                    // Same layout as the MD@ branch, with the XR@ tag stripped from the label.
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type.replace("XR@", ""));
                    this.type.setTextColor(Color.parseColor("#e5e500"));  //meteor yellow
                    if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                        this.magnitude.setVisibility(View.VISIBLE);

                        String mainText = "";
                        try {
                            mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());
                        } catch (NumberFormatException nE) {
                        }
                        this.magnitude.setText(mainText);
                    } else {
                        this.magnitude.setVisibility(View.INVISIBLE);
                    }
                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                } else if (item.type.contains("CS@")) {
                    // Same layout as the MD@ branch, with the CS@ tag stripped from the label.
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type.replace("CS@", ""));
                    this.type.setTextColor(Color.parseColor("#e5e500"));  //meteor yellow
                    if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                        this.magnitude.setVisibility(View.VISIBLE);

                        String mainText = "";
                        try {
                            mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());
                        } catch (NumberFormatException nE) {
                        }
                        this.magnitude.setText(mainText);
                    } else {
                        this.magnitude.setVisibility(View.INVISIBLE);
                    }
                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                } else if (item.type.contains("AR@")) {
                    // Same layout as the MD@ branch, with the AR@ tag stripped and a green label.
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type.replace("AR@", ""));
                    this.type.setTextColor(Color.parseColor("#20da3a"));  //meteor green
                    if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                        this.magnitude.setVisibility(View.VISIBLE);

                        String mainText = "";
                        try {
                            mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());
                        } catch (NumberFormatException nE) {
                        }
                        this.magnitude.setText(mainText);
                    } else {
                        this.magnitude.setVisibility(View.INVISIBLE);
                    }
                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                } else if (item.type.contains("NS@")) {
                    // Same layout as the MD@ branch, with the NS@ tag stripped and a near-white
                    // label.
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type.replace("NS@", ""));
                    this.type.setTextColor(Color.parseColor("#EEEEEE"));  //meteor white
                    if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                        this.magnitude.setVisibility(View.VISIBLE);

                        String mainText = "";
                        try {
                            mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());
                        } catch (NumberFormatException nE) {
                        }
                        this.magnitude.setText(mainText);
                    } else {
                        this.magnitude.setVisibility(View.INVISIBLE);
                    }
                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                } else if (item.type.contains("PL@")) {
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));

                    // The planet label comes from NameConversion.friendlyPlanetName rather than
                    // from stripping the tag.
                    this.type.setText(NameConversion.friendlyPlanetName(this.type.getContext(), item.type));
                    this.type.setTextColor(Color.parseColor("#EEEEEE"));  //meteor white
                    // Moon rows skip the magnitude text here; the block further down puts the
                    // phase angle in that slot instead.
                    if (!item.type.contains("MOON")) {
                        if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                            this.magnitude.setVisibility(View.VISIBLE);

                            String mainText = "";
                            try {
                                mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                        item.magnitude.doubleValue());
                            } catch (NumberFormatException nE) {
                            }
                            this.magnitude.setText(mainText);
                        } else {
                            this.magnitude.setVisibility(View.INVISIBLE);
                        }
                    }
                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }

                        // For the moon, the phase image and phase angle are computed from the
                        // item's start time. This runs after the eye-icon choice, so the phase
                        // image replaces any eye icon. The angle is printed with no decimals
                        // followed by a degree sign, for example 123.4 becomes "123°" after the
                        // moon_phase label.
                        if (item.type.contains("MOON")) {
                            Date date = new Date();
                            date.setTime(item.time);
                            int mLunarPhaseID = Planet.getLunarPhaseImageId(date);

                            int resourceID = getMoonResourceID(mLunarPhaseID);
                            this.visibility_icon.setVisibility(View.VISIBLE);
                            this.visibility_icon.setImageResource(resourceID);

                            float mAge = Planet.calculateMoonPhaseAngle(date);
                            this.magnitude.setVisibility(View.VISIBLE);

                            String mainText = "";
                            try {
                                mainText = String.format(locale, "%s %,1.0f%s",
                                        this.magnitude.getContext().getString(R.string.moon_phase), mAge, DEGREE);
                            } catch (NumberFormatException nE) {

                            }
                            this.magnitude.setText(mainText);
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }

                } else if (item.type.contains("ISS")) {
                    // ISS rows show the type as the label in cyan. When the magnitude is at or
                    // above the cutoff its text is also cleared, so no old text remains in the
                    // hidden view.
                    this.time.setText(Utility.formatDate(item.time.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                    this.type.setText(item.type);   //ISS
                    this.type.setTextColor(Color.parseColor("#3ea6ff"));  //meteor cyan
                    if (item.magnitude.doubleValue() < NewSightingAdapter.getMagCutoff().doubleValue()) {
                        String mainText = "";
                        try {
                            mainText = String.format(locale, "%s %,1.1f", this.magnitude.getContext().getString(R.string.magnitude_short),
                                    item.magnitude.doubleValue());
                        } catch (NumberFormatException nE) {
                        }
                        this.magnitude.setText(mainText);
                        this.magnitude.setVisibility(View.VISIBLE);
                    } else {
                        this.magnitude.setVisibility(View.INVISIBLE);
                        this.magnitude.setText("");
                    }
                    try {
                        if (item.passType.intValue() >= 3) {
                            if (item.magnitude.doubleValue() <= -2.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_large);
                            } else if (item.magnitude.doubleValue() <= 0.0D) {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_medium);
                            } else {
                                this.visibility_icon.setVisibility(View.VISIBLE);
                                this.visibility_icon.setImageResource(R.drawable.ic_eye_small);
                            }
                        }
                    } catch (NumberFormatException nE) {
                    } catch (IndexOutOfBoundsException iE) {
                    }
                }

                // Equal start and end times leave the end blank. A span longer than 16 hours,
                // 57,600,000 ms, is shown as "GEO" with no end unless the row is the moon. For
                // example, a 17-hour span of 61,200,000 ms shows "GEO", and a 10-minute pass shows
                // its formatted end time.
                if (item.time.equals(item.timeEnd)) {
                    this.endTime.setText("");
                } else if (item.timeEnd.longValue() - item.time.longValue() > 60L * 1000L * 16L * 60L) {  //16h
                    if (!item.type.contains("MOON")) {
                        this.time.setText("GEO");
                        this.endTime.setText("");
                    }
                } else {
                    this.endTime.setText(Utility.formatDate(item.timeEnd.longValue(), this.timeFormat, GlobalData.getTimeZone()));
                }

                // now stays 0 unless both times unbox, so an item with a null start time is
                // compared against 0 and is not greyed as past.
                long now = 0;
                try{
                    // unboxing throws if either time is unset
                    long start = item.time;
                    long end = item.timeEnd;

                    now = System.currentTimeMillis();
                }catch (NullPointerException npE){
                        //

                }

                // A row whose end time has passed gets a grey label, except error rows, which keep
                // their message colours.
                if (item.timeEnd.longValue() < now) {
                    if (!item.type.contains("ER@")) {
                        this.type.setTextColor(Color.parseColor("#909090"));  //meteor grey
                    }
                }

                this.progressBar.setVisibility(View.VISIBLE);
                // The stored progress is truncated to an int for the bar, so 47.9 shows as 47.
                this.progressBar.setProgress((int) item.progress);

                try{
                    // A non-negative elevation is rounded to whole degrees with the locale's
                    // grouping, so 45.6 shows as "46°". Negative values, and any exception while
                    // formatting, leave the text blank.
                    if(item.elevation>=0.0d){

                        String mainText=String.format(locale, "%,1.0f%s",item.elevation,DEGREE);
                        this.elevation.setText(mainText);
                    }else{
                        this.elevation.setText("");
                    }
                }catch(Exception e){

                    this.elevation.setText("");

                }

                // The styling runs last so its background and header choices apply on top of
                // everything set by the type branch.
                setStyleAndHeaders(item);
            }
            return;
        }

        /**
         * Only stores the ad on the holder; bindData takes the ad to display from the item.
         */
        public void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }


        /**
         * Called from the payload bind to redraw only the bar; the double is truncated to an int,
         * as in bindData.
         */
        public void updateProgress(double progress) {

            this.progressBar.setProgress((int) progress);
        }
    }

} // class
