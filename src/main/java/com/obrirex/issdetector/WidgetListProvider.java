/*
 * Drives a home-screen list widget that headlines the next sighting that has not yet ended from a
 * cached list and hands the rest of the list to a remote list service. Updates arrive either
 * through the normal widget update path or through a broadcast carrying widget ids under
 * WIDGET_IDS_KEY, and both end in update. update refreshes the shared static locale first, then
 * for each widget builds fresh RemoteViews through loadDetails, attaches a click intent, tells the
 * manager the list data changed and pushes the views. loadDetails picks the item, chooses one
 * header text view from the marker in the item's type string, fills times, icons, magnitude and
 * date, and binds the list view to WidgetListService with the chosen index.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;

import java.util.ArrayList;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

/**
 * Implementation of App Widget functionality.
 */
public class WidgetListProvider extends AppWidgetProvider {
    /**
     * Extra key read by onReceive: when a broadcast carries it, the value is taken as an int array
     * of widget ids and those widgets are refreshed directly through onUpdate.
     */
    public static final String WIDGET_IDS_KEY ="ISS_Detector_BigWidgetIds";
    public static final String WIDGET_DATA_KEY ="ISS_Detector_BigWidgetData";

    private static final boolean OREO =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	private static final boolean ANDROID12 =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    GlobalData globalData = GlobalData.getInstance();
    final String packageName = GlobalData.getPackageName();
    final String PREFS = packageName + "_preferences";
    /**
     * Initial value only; loadDetails resets this shared static on every call from the device's
     * 24-hour setting before any time is formatted with it.
     */
    private static String timeFormat = "hh:mm:ss a";
    private static String dateFormat = "%A, %d %b";
    final static String DATENOTATION = "dateNotation";
    final static String POP_TIME = "pop_time";
    final static String USE24H = "use24h";
    /**
     * Shared static set by update before each loadDetails call and used there to format the
     * magnitude with the user's number conventions.
     */
    private static Locale locale;
    private static WeatherIcons weatherIcons;

    /**
     * On API 24 and later the first entry of the configuration's locale list is the primary
     * locale; older releases expose only the single locale field.
     */
    private Locale getLocale(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return c.getResources().getConfiguration().getLocales().get(0);
        return c.getResources().getConfiguration().locale;
    }

    private static boolean isNumerical(String s)
    {
        try {
            Float.parseFloat(s);
            return true;
        } catch(NumberFormatException e){
            return false;
        }
    }

    /**
     * Fills the passed RemoteViews in place and returns the same object, so the caller must create
     * a new RemoteViews per widget. The list index chosen here is both the headline item and the
     * starting index sent to the list service.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static RemoteViews loadDetails(Context context,RemoteViews views,int appWidgetId) {

        ArrayList<NewListItem> data = ParseDataSites.restoreListFromCache(context);
        context.getSharedPreferences(context.getPackageName() +"_preferences", Context.MODE_PRIVATE);

        // Chooses the clock pattern from the device setting, so a time of 13:05:09 is shown as
        // "13:05:09" in 24-hour mode and "01:05:09 PM" otherwise.
        if (DateFormat.is24HourFormat(context))
            timeFormat = "HH:mm:ss";
        else
            timeFormat = "hh:mm:ss a";
        if (DateFormat.is24HourFormat(context))
            dateFormat = "EEEE, d MMM";
        else
            dateFormat = "EEEE, MMM d";

        // Rebuilt on every call and stored in the shared static so the icon lookups below use the
        // current context.
        weatherIcons = new WeatherIcons(context);
        long now = System.currentTimeMillis();
        // Find the first item that has not ended yet
		int listIndex = 0;
		// Counts the items whose end time is not after now and stops at the first one still
		// running or upcoming. With end times of now-10s, now-1s and now+5s the result is 2.
		for (NewListItem item : data) {
            if (item.timeEnd > now)
                break;
            listIndex++;
		}
        // If every item has ended the loop leaves listIndex equal to the size, so it is clamped to
        // the last item. For an empty list this gives -1, which the size check below keeps away
        // from get(), but the value still goes into the service intent as "index".
        if (listIndex >= data.size())
            listIndex = data.size()-1;

        if (data.size() > 0) {
            // An error marker item is skipped by one step when a later item exists; only when the
            // error is the last item is the error text shown and the detail views blanked. In the
            // first case the following branches describe the next item instead.
            if (data.get(listIndex).type.contains("ER@")) {
                if ((data.size() - 1) > listIndex) {
                    listIndex++;
                } else {
                    // Hide views not in use:
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeErrorText, View.VISIBLE);
                    // The first matching suffix selects the message, so the order of these checks
                    // decides which text a type string with more than one suffix gets.
                    if (data.get(listIndex).type.contains("ER@ISS"))
                        views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_iss));
                    else if (data.get(listIndex).type.contains("ER@IRI"))
                        views.setTextViewText(R.id.typeErrorText, context.getText(R.string.quotaError));
                    else if (data.get(listIndex).type.contains("ER@AR"))
                        views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_ham));
                    else if (data.get(listIndex).type.contains("ER@MD"))
                        views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_famous));
                    else if (data.get(listIndex).type.contains("ER@NS"))
                        views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_comet));
                    else if (data.get(listIndex).type.contains("ER@10")) {
                        // For this marker the item still carries a time, so the message shows when
                        // the next pass is instead of a connection error. The magnitude text is
                        // hidden because the later magnitude check also excludes this marker.
                        String date = makeDate(new DateTime(data.get(listIndex).time), context);
                        String time = Utility.formatDate(data.get(listIndex).time , timeFormat);
                        // Colons are stripped from the label because the format string adds its
                        // own. If the label resource were "Next pass:", the result would read
                        // "Next pass: Today 09:15:00 PM".
                        String nextPass = context.getString(R.string.nextpassText).replace(":","").trim();
                        views.setTextViewText(R.id.typeErrorText, String.format("%s: %s %s", nextPass, date, time));
                        views.setViewVisibility(R.id.magText, View.INVISIBLE);
                    }
                    views.setViewVisibility(R.id.endText, View.INVISIBLE);
                    views.setViewVisibility(R.id.startText, View.INVISIBLE);
                    views.setTextViewText(R.id.startText, " ");
                    views.setTextViewText(R.id.endText, " ");
                    views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                    views.setTextViewText(R.id.magText, " ");
                    views.setViewVisibility(R.id.magText, View.INVISIBLE);
                    views.setTextViewText(R.id.dateText, " ");
                    views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                    views.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                    views.setViewVisibility(R.id.widgetListView, View.INVISIBLE);
                }
            }
            // Each branch shows exactly one of the type text views and hides the others. The first
            // matching marker wins, so the order of these checks decides how a type string that
            // matches several markers is shown.
            if (data.get(listIndex).type.contains("NO@")) {
                // A no-sighting item shows the fixed message and hides every time, icon and list
                // view. The date text is later replaced with the more-than-ten-days message.
                views.setViewVisibility(R.id.typeText, View.VISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.INVISIBLE);
                views.setViewVisibility(R.id.startText, View.INVISIBLE);
                views.setTextViewText(R.id.startText, " ");
                views.setTextViewText(R.id.endText, " ");
                views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                views.setTextViewText(R.id.magText, " ");
                views.setViewVisibility(R.id.magText, View.INVISIBLE);
                views.setTextViewText(R.id.dateText, " ");
                views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                views.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.INVISIBLE);
            } else if (data.get(listIndex).type.contains("AR@")) {
                // Radio items show the type string with its marker removed, so "AR@Station" is
                // shown as "Station".
                views.setTextViewText(R.id.typeRadioText, data.get(listIndex).type.replace("AR@", ""));
                views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.VISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.VISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.VISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            } else if (data.get(listIndex).type.contains("MD@")) {
                // The MD@, CS@ and XR@ branches share typeMediaText and differ only in the marker
                // removed before display.
                views.setTextViewText(R.id.typeMediaText, data.get(listIndex).type.replace("MD@", ""));
                views.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.VISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.VISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            } else if (data.get(listIndex).type.contains("CS@")) {
                views.setTextViewText(R.id.typeMediaText, data.get(listIndex).type.replace("CS@", ""));
                views.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.VISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.VISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            } else if (data.get(listIndex).type.contains("XR@")) {
                views.setTextViewText(R.id.typeMediaText, data.get(listIndex).type.replace("XR@", ""));
                views.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.VISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.VISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            } else if (data.get(listIndex).type.contains("ISS") && !data.get(listIndex).type.contains("ER@")) {
                views.setTextViewText(R.id.typeText, data.get(listIndex).type);
                views.setViewVisibility(R.id.typeText, View.VISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.VISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.VISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            } else if (data.get(listIndex).type.contains("NS@") || data.get(listIndex).type.contains("PL@")) {
                // Planets get their display name from NameConversion. Other natural objects lose
                // any two-character marker with its "@" and a trailing bracketed part, so
                // "NS@Comet X (detail)" becomes "Comet X".
                if (data.get(listIndex).type.contains("PL@")) {
                    views.setTextViewText(R.id.typeNaturalText, NameConversion.friendlyPlanetName(context, data.get(listIndex).type));
                } else {
                    views.setTextViewText(R.id.typeNaturalText, data.get(listIndex).type.replaceAll("^..@", "").replaceAll("\\s\\(.+\\)$", ""));
                }
                views.setViewVisibility(R.id.typeNaturalText, View.VISIBLE);
                views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.VISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.VISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            } else if (data.get(listIndex).type.contains("ridium")) {
                views.setTextViewText(R.id.typeIridiumText, data.get(listIndex).type);
                views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.VISIBLE);
                views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                views.setViewVisibility(R.id.typeErrorText, View.INVISIBLE);
                views.setViewVisibility(R.id.endText, View.INVISIBLE);
                views.setViewVisibility(R.id.startText, View.VISIBLE);
                views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                views.setViewVisibility(R.id.widgetListView, View.VISIBLE);
            }
            // LC@ items skip all of the detail filling below, so those views keep the values set
            // by the branches above or the layout defaults of the fresh RemoteViews.
            if (!data.get(listIndex).type.contains("LC@")) {
                try {
                    // Start time:
                    views.setTextViewText(R.id.startText, Utility.formatDate(data.get(listIndex).time, timeFormat));
                    views.setTextViewText(R.id.endText, Utility.formatDate(data.get(listIndex).timeEnd, timeFormat));

                    try {
                        // If the icon lookup throws NullPointerException or ArithmeticException,
                        // the icon view keeps its previous resource.
                        views.setImageViewResource(R.id.weatherIcon, weatherIcons.getIcon(data.get(listIndex).weatherIcon));
                    } catch (NullPointerException | ArithmeticException e) {
                        // No weather icon available:
                    }
                    // The magnitude is shown only up to 16. The format gives one decimal with
                    // grouping, so -2.47 becomes "-2.5" with an English locale and "-2,5" with a
                    // German one, after the short magnitude label.
                    if (data.get(listIndex).magnitude <= 16 && !data.get(listIndex).type.contains("ER@10")) {
                        views.setViewVisibility(R.id.magText, View.VISIBLE);
                        String mag;
                        try {
                            mag = String.format(locale, "%s %,1.1f", context.getString(R.string.magnitude_short), data.get(listIndex).magnitude);
                        } catch (NumberFormatException e) {
                            mag = "";
                        } catch (ArithmeticException e) {
                            // On ArithmeticException the value is formatted again with US
                            // conventions so that some text is still shown.
                            mag = String.format(Locale.US, "%s %,1.1f", context.getString(R.string.magnitude_short), data.get(listIndex).magnitude);
                        }
                        views.setTextViewText(R.id.magText, mag);

                    } else {
                        views.setViewVisibility(R.id.magText, View.INVISIBLE);
                        views.setTextViewText(R.id.magText, "");
                    }

                    // The date line reads today, tomorrow or a weekday with a date through
                    // makeDate. No-sighting items show the more-than-ten-days text instead.
                    DateTime dt = new DateTime(data.get(listIndex).time);
                    if (!data.get(listIndex).type.contains("NO@")) {
                        views.setTextViewText(R.id.dateText, makeDate(dt, context));
                    } else
                        views.setTextViewText(R.id.dateText, context.getText(R.string.more10days));

                    try {
                        // The quality value is mapped through the same icon lookup as the weather.
                        // An index outside its range falls back to a blank bar instead of failing
                        // the whole update.
                        views.setImageViewResource(R.id.qualityBar, weatherIcons.getIcon(data.get(listIndex).quality));
                    } catch (IndexOutOfBoundsException iobe) {
                        views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                        iobe.printStackTrace();
                    }
                } catch (IndexOutOfBoundsException iobe) {
                    // Any index error in the detail filling switches the widget to the same
                    // no-sighting error layout used for an empty list.
                    views.setTextViewText(R.id.typeErrorText, context.getText(R.string.widgetNoSighting));
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeErrorText, View.VISIBLE);
                    views.setViewVisibility(R.id.endText, View.INVISIBLE);
                    views.setViewVisibility(R.id.startText, View.INVISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                    views.setTextViewText(R.id.startText, " ");
                    views.setTextViewText(R.id.dateText, " ");
                    views.setTextViewText(R.id.endText, " ");
                    views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                    views.setTextViewText(R.id.magText, " ");
                    views.setTextViewText(R.id.dateText, " ");
                    views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                    views.setViewVisibility(R.id.widgetListView, View.INVISIBLE);
                    iobe.printStackTrace();
                }
            }
        } else {
			// With no cached items the widget shows only the no-sighting message and hides the
			// list.
			views.setTextViewText(R.id.typeErrorText, context.getText(R.string.widgetNoSighting));
			views.setViewVisibility(R.id.typeText, View.INVISIBLE);
			views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
			views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
			views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
			views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
			views.setViewVisibility(R.id.typeErrorText, View.VISIBLE);
			views.setViewVisibility(R.id.endText, View.INVISIBLE);
			views.setViewVisibility(R.id.startText, View.INVISIBLE);
            views.setViewVisibility(R.id.startTitle, View.INVISIBLE);
            views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
			views.setTextViewText(R.id.startText, " ");
            views.setTextViewText(R.id.dateText, " ");
            views.setTextViewText(R.id.endText, " ");
            views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
            views.setTextViewText(R.id.magText, " ");
            views.setTextViewText(R.id.dateText, " ");
            views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
			views.setViewVisibility(R.id.widgetListView, View.INVISIBLE);

		}

        // The service receives the widget id and the headline index so that it can build the rows
        // for this widget.
        Intent svcIntent = new Intent(context, WidgetListService.class);
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        svcIntent.putExtra("index", listIndex);
        // Extras are ignored when intents are compared, so putting the intent's own URI form into
        // its data makes the intent for each widget id distinct and stops the system from reusing
        // one adapter for several widgets.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // Click template for the list rows with the openSighting action. NEW_TASK is added because
        // the activity is started from outside an activity context.
        Intent startActivity = new Intent(context, ISSDetectorActivity.class);
        startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity.setAction("openSighting");
        startActivity.setData(Uri.parse(startActivity.toUri(Intent.URI_INTENT_SCHEME)));
        // Templates stay mutable so that each row's fill-in sighting number reaches the activity.
        PendingIntent startActivityPending = PendingIntent.getActivity(context, 0, startActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.widgetListView, startActivityPending);

        Intent openDetails = new Intent(context,ISSDetectorActivity.class);
        openDetails.setAction("openSighting");
        PendingIntent openDetailsPendingIntent = PendingIntent.getActivity(context, 0, openDetails, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.widgetListView, openDetailsPendingIntent);
        // Binds the list view to the service; the empty view is shown whenever the adapter returns
        // no rows.
        views.setRemoteAdapter(R.id.widgetListView, svcIntent);
        views.setEmptyView(R.id.widgetListView, R.id.empty_view);
        return views;
    }

    /**
     * Compares the day, month and year separately against now and now plus one day. When now is on
     * the last day of a month and dt is on the first of the next month, the second check still
     * matches and returns the one-day text. Any other day is formatted as weekday and date for the
     * context's locale.
     */
    private static String makeDate(DateTime dt,Context context) {
        DateTime now = DateTime.now();
        DateTime tomorrow = DateTime.now().plusDays(1);
        if (dt.getDayOfMonth() == now.getDayOfMonth() && dt.getMonthOfYear() == now.getMonthOfYear() && dt.getYear() == now.getYear())
            return context.getString(R.string.today);
        else if (dt.getDayOfMonth() == tomorrow.getDayOfMonth() && dt.getMonthOfYear() == tomorrow.getMonthOfYear() && dt.getYear() == tomorrow.getYear())
            return context.getString(R.string._1_day);
        return DateUtils.formatDateTime(context, new DateTime(dt.getMillis()), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
    }

	/**
	 * The locale is read once before the loop because loadDetails formats the magnitude with the
	 * shared static.
	 */
	private void update(Context context,AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        locale = getLocale(context);
		// Perform this loop procedure for each App Widget that belongs to this
		// provider
		for (int appWidgetId : appWidgetIds) {

			// A new RemoteViews is built for every widget because loadDetails changes the object
			// it is given.
			RemoteViews views = loadDetails(context,new RemoteViews(context.getPackageName(),R.layout.widget_list),appWidgetId);
            Intent WidgetIntent = new Intent(context, ISSDetectorActivity.class);
            WidgetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole-widget click opens the main activity with no extras, so an immutable
            // intent is enough here.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    WidgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Attach an on-click listener to the widget

			views.setOnClickPendingIntent(R.id.click, pendingIntent);
            // Makes the list service reload its rows, so they follow the newly chosen index.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetListView);

            appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

    @Override
    public void onReceive(Context context,Intent intent) {
        // Broadcasts carrying the ids extra go straight to onUpdate without going through the
        // superclass; all other intents use the default widget dispatch, which also ends in
        // onUpdate for update requests.
        if (intent.hasExtra(WIDGET_IDS_KEY)) {
            int[] ids = intent.getExtras().getIntArray(WIDGET_IDS_KEY);
            this.onUpdate(context, AppWidgetManager.getInstance(context), ids);
        }
        else
            super.onReceive(context,intent);
    }

    /**
     * Both the system update callback and the ids broadcast refresh the widgets through update.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds){
			update(context, appWidgetManager, appWidgetIds);
	}

}
