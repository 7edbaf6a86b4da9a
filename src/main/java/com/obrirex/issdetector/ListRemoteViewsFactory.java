/*
 * Supplies the rows of a home-screen collection widget built from the cached list of sighting
 * entries. The framework calls onDataSetChanged first. It picks a 12- or 24-hour time pattern from
 * the device setting and reloads dispList from the ParseDataSites cache. getCount and getViewAt
 * then read that shared list, skip its first index + 1 entries and show at most 50 rows. Each row
 * uses a header or plain layout and gets a type label coloured by the tag in its type string,
 * times, icons, magnitude and a click fill-in intent. Entries out of range, or typed "ER@", get an
 * empty layout instead.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;

import java.util.ArrayList;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class ListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    static final String USE24H = "use24h";
    static final String DATENOTATION = "dateNotation";
    /**
     *
     * List model for the list widget.
     *
     *
     */
    private ArrayList<NewListItem> dispList = new ArrayList<>();

    private Context mContext;
    private int mAppWidgetId;
    /**
     * Offset into dispList: widget row 0 shows dispList[index + 1]. It is set once from the
     * intent's "index" extra and defaults to 1.
     */
    private int index;
    /**
     * Null until onDataSetChanged runs. getViewAt passes it to Utility.formatDate for both start
     * and end times.
     */
    private String timeFormat;
    private static String dateFormat;
    GlobalData globalData = GlobalData.getInstance();
    final String packageName = GlobalData.getPackageName();
    final String PREFS = packageName + "_preferences";


    public ListRemoteViewsFactory(Context context, Intent intent) {
        mContext = context;
        // The widget id falls back to INVALID_APPWIDGET_ID when the launching intent carries none.
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        index = intent.getIntExtra("index", 1);
    }

    @Override
    public void onDestroy() {
        // Empties the list so a late getCount returns 0 instead of reading stale entries.
        dispList.clear();
    }

    private static boolean isNumerical(String value) {
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Compares the entry's calendar day, month and year with now and with now plus one day, in the
     * default time zone. An entry at 23:30 tonight gets the "today" string. One at 00:10 the next
     * day gets the one-day string. Anything later gets weekday plus date from the joda-android
     * DateUtils.
     */
    private String makeDate(DateTime today, Context which) {
        DateTime tempTime = DateTime.now();
        DateTime tomorrow = DateTime.now().plusDays(1);

        if (today.getDayOfMonth() == tempTime.getDayOfMonth() && today.getMonthOfYear() == tempTime.getMonthOfYear() && today.getYear() == tempTime.getYear())
        // **** need localisation **** //
        {
            return which.getString(R.string.today);
        } else if (today.getDayOfMonth() == tomorrow.getDayOfMonth() && today.getMonthOfYear() == tomorrow.getMonthOfYear() && today.getYear() == tomorrow.getYear())
        // **** need localisation **** //
        {
            return which.getString(R.string._1_day);
        } else {
            return DateUtils.formatDateTime(which, new DateTime(today.getMillis()), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);

        }
    }

    @Override
    public int getCount() {
        // Rows start after index: with index 1 and 30 cached items this is 28. With 80 items it
        // is 78, capped to 50.
        int i = dispList.size() - index - 1;
        if(i > 50) {
            return 50;
        } else {
            // A list with index + 1 or fewer entries gives zero or a negative value. An empty list
            // with index 1 gives -2, which is clamped to 0 rows.
            return Math.max(i, 0);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which hasStableIds declares stable.
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        // null lets the default loading view be used
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // Take item from the current position
        final int itemId = position + index + 1;

        String temp = "";

        WeatherIcons weathericon = new WeatherIcons(mContext);

        RemoteViews rView;

        // Guards against a list that shrank after getCount was read. It also routes error entries
        // ("ER@") to the empty layout.
        if(itemId < dispList.size() && !dispList.get(itemId).type.contains("ER@")) {
            if (dispList.get(itemId).isHeader) {
                rView = new RemoteViews(mContext.getPackageName(), R.layout.list_satellite_item_widget);
            } else {
                rView = new RemoteViews(mContext.getPackageName(), R.layout.list_satellite_item_widget_no_header);
            }
            // set text value for the appropriate widget
            rView.setTextViewText(R.id.list_widget_startTime, Utility.formatDate(dispList.get(itemId).time,timeFormat));
            // End time is shown only when its formatted text differs from the start's. Two times
            // within the same second in the chosen pattern leave the end field blank.
            if(!Utility.formatDate(dispList.get(itemId).time,timeFormat).equals(Utility.formatDate(dispList.get(itemId).timeEnd,timeFormat))){
                rView.setTextViewText(R.id.list_widget_endTime, Utility.formatDate(dispList.get(itemId).timeEnd,timeFormat));
            } else {
                rView.setTextViewText(R.id.list_widget_endTime, "");
            }
            // The regex "^..@" strips a two-character tag plus '@' from the start, so "MD@Name"
            // displays as "Name". Excluding "AR@" here lets an ISS radio entry fall through to the
            // radio colour below. Branch order decides the colour when a type matches several
            // tests. If none match, the layout's default type text stays.
            if(dispList.get(itemId).type.contains("ISS") && !dispList.get(itemId).type.contains("AR@")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.iss));
            } else if(dispList.get(itemId).type.contains("ridium")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.iridium));
            } else if(dispList.get(itemId).type.contains("AR@")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.radio));
            } else if(dispList.get(itemId).type.contains("MD@")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.media));
            } else if(dispList.get(itemId).type.contains("CS@")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.media));
            } else if(dispList.get(itemId).type.contains("XR@")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.media));
            } else if(dispList.get(itemId).type.contains("NS@")) {
                rView.setTextViewText(R.id.list_widget_type, dispList.get(itemId).type.replaceAll("^..@", ""));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.natural));
            } else if(dispList.get(itemId).type.contains("PL@")) {
                // Planet entries ("PL@") show a name from NameConversion instead of the stripped
                // type string.
                rView.setTextViewText(R.id.list_widget_type, NameConversion.friendlyPlanetName(mContext, dispList.get(itemId).type));
                rView.setTextColor(R.id.list_widget_type, mContext.getResources().getColor(R.color.natural));
            }
            // Entries tagged "EV@" or "LC@" get no weather icon, magnitude or quality icon.
            if(!dispList.get(itemId).type.contains("EV@") && !dispList.get(itemId).type.contains("LC@")) {
                rView.setImageViewResource(R.id.list_widget_weatherIcon, weathericon.getIcon(dispList.get(itemId).weatherIcon));
                // Magnitudes above 16 leave the field blank. Otherwise "%,1.1f" rounds to one
                // decimal in the default locale, so 2.46 shows as "2.5" after the short magnitude
                // label.
                if(dispList.get(itemId).magnitude <= 16) {
                    try {
                        // **** need localisation **** //
                        temp = (String.format("%s %,1.1f", mContext.getString(R.string.magnitude_short), dispList.get(itemId).magnitude));
                    } catch(NumberFormatException e) {
                        temp = "";
                    } catch (ArithmeticException ex) {
                        temp = "";
                    }
                    rView.setTextViewText(R.id.list_widget_magnitude, temp);
                } else {
                    rView.setTextViewText(R.id.list_widget_magnitude, "");
                }
            }
            if(!dispList.get(itemId).type.contains("EV@") && !dispList.get(itemId).type.contains("LC@")) {
                rView.setImageViewResource(R.id.list_widget_qualityIndicator, weathericon.getIcon(dispList.get(itemId).quality));
            }
            // Only header rows carry a date line, so consecutive entries share the header above
            // them.
            if(dispList.get(itemId).isHeader) {
                rView.setTextViewText(R.id.list_widget_dateLine, makeDate(new DateTime(dispList.get(itemId).time), mContext));
            }
            Intent fillInIntent = new Intent();
            Bundle extras = new Bundle();
            // The fill-in intent is merged by the framework into the widget's pending intent
            // template, so a click delivers this entry's listIndex.
            extras.putString(ISSDetectorActivity.VIEW_SIGHTING_NUMBER, dispList.get(itemId).listIndex);
            fillInIntent.putExtras(extras);
            // The click target differs because each layout has its own root view id.
            if(dispList.get(itemId).isHeader) {
                rView.setOnClickFillInIntent(R.id.list_widget_linearLayout, fillInIntent);
            } else {
                rView.setOnClickFillInIntent(R.id.list_widget_relativeLayout1, fillInIntent);
            }
            return rView;
        } else {
            RemoteViews RemView = new RemoteViews(mContext.getPackageName(), R.layout.empty_layout);
            return RemView;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three layouts getViewAt can return: header, no header and empty.
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        // Data is loaded in onDataSetChanged().
    }

    @Override
    public void onDataSetChanged() {
        mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if(DateFormat.is24HourFormat(mContext)) {
            timeFormat = "HH:mm:ss";
        } else {
            timeFormat = "hh:mm:ss a";
        }
// ************* needs localisation **************** //
        if(DateFormat.is24HourFormat(mContext)) {
            dateFormat = "EEEE, d MMM";
        } else {
            dateFormat = "EEEE, MMM d";
        }
        // Load the list from the cache
        dispList = ParseDataSites.restoreListFromCache(mContext);
    }
}
