/*
 * Fills the app's home-screen widget with the first unfinished entry of a cached event list.
 * onReceive either sends a broadcast carrying widget ids under WIDGET_IDS_KEY straight to
 * onUpdate, or passes other intents to the base class, which also ends in onUpdate. onUpdate hands
 * off to update, which first sets the shared static locale and then, for each widget id, builds a
 * RemoteViews, lets loadDetails fill it and pushes it to AppWidgetManager. loadDetails picks the
 * entry and checks marker substrings in its type string to choose which title view is visible. It
 * then writes start and end times, magnitude, a day label, and weather and quality icons. Values
 * carried between calls live in static fields that update and loadDetails overwrite on every pass.
 */
package com.obrirex.issdetector;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
 * Android creates a new receiver instance for each broadcast, so only the static fields keep
 * values from one update to the next.
 */
public class WidgetProvider extends AppWidgetProvider {
    GlobalData globalData = GlobalData.getInstance();
    final String packageName = GlobalData.getPackageName();
    /**
     * Built as the package name with "_preferences" appended; loadDetails builds the same name
     * itself from the Context.
     */
    final String PREFS = packageName + "_preferences";
    public static final String WIDGET_DATA_KEY = "ISS_Detector_SmallWidgetData";
    /**
     * Extra key for an int array. When an incoming intent carries it, onReceive treats the array
     * as the widget ids to refresh.
     */
    public static final String WIDGET_IDS_KEY = "ISS_Detector_SmallWidgetIds";
    /**
     * Both flags are computed once, when the class loads, from the SDK level of the running
     * device.
     */
    private static final boolean OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    private static final boolean ANDROID12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    /**
     * Defaults only: loadDetails replaces both patterns on every call from the device's 24-hour
     * setting, and the last choice is shared by all instances.
     */
    private static String timeFormat = "hh:mm:ss a";
    private static String dateFormat = "EEEE, d MMM";
    static final String POP_TIME = "pop_time";
    static final String USE24H = "use24h";
    static final String DATENOTATION = "dateNotation";
    /**
     * Set by update from getLocale before loadDetails runs; the magnitude text is formatted with
     * it, so its decimal separator follows the device.
     */
    private static Locale locale;
    /**
     * Replaced on every loadDetails call; maps an entry's weatherIcon and quality values to
     * drawable resources.
     */
    private static WeatherIcons weatherIcons;


    /**
     * Returns the primary locale of the current configuration: from API 24 the first entry of the
     * locale list, before that the single locale field that older releases expose.
     */
    private Locale getLocale(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale;
    }

    /**
     * True when Float.parseFloat accepts the string, e.g. "3.5" or "-1e2", and false on
     * NumberFormatException; a null argument makes parseFloat throw NullPointerException, which is
     * not caught here.
     */
    private static boolean isNumerical(String s) {
        try {
            Float.parseFloat(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Writes one entry into views. listNo ends as the index of the first entry whose timeEnd is
     * after now, clamped to the last index. With end times of now minus 10 minutes, now plus 5
     * minutes and now plus 2 hours, listNo is 1; when every entry has ended, the last one is
     * shown. An empty list, or an IndexOutOfBounds or NullPointerException while filling, leaves
     * the no-sighting layout with the other fields blanked.
     */
    @SuppressWarnings("unchecked")
    private static void loadDetails(Context context, RemoteViews views) {
        // The scan below follows list order, so it takes the first entry in the list whose timeEnd
        // is after now, even if a later entry in the list ends sooner.
        ArrayList<NewListItem> list = ParseDataSites.restoreListFromCache(context);
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Follows the device clock setting, so an event at half past two in the afternoon shows as
        // 14:30:00 or 02:30:00 PM in the start and end texts.
        if (DateFormat.is24HourFormat(context))
            timeFormat = "HH:mm:ss";
        else
            timeFormat = "hh:mm:ss a";
        // Day before month with the 24-hour setting, month before day otherwise.
        if (DateFormat.is24HourFormat(context))
            dateFormat = "EEEE, d MMM";
        else
            dateFormat = "EEEE, MMM d";
        // Built anew with this Context on every call, replacing the shared static instance.
        weatherIcons = new WeatherIcons(context);
        // Current epoch milliseconds, compared with each entry's timeEnd.
        long now = DateTime.now().getMillis();
        // Index of the first event that has not ended yet
        int listNo = 0;
        for (NewListItem item : list) {
            if (item.timeEnd > now)
                break;
            // Counts ended entries; when all have ended, listNo equals list.size().
            listNo = listNo + 1;
        }
        // Brings an out-of-range index back to the last entry. An empty list gives -1, so the
        // block below is guarded by list.size() > 0.
        if (listNo >= list.size())
            listNo = list.size() - 1;


        if (list.size() > 0) {
            // An IndexOutOfBoundsException or NullPointerException anywhere in this block skips
            // the remaining writes and lands in the no-sighting fallback of the catch below.
            try {
                // An error marker is stepped over to the following entry; as the last entry its
                // message is shown.
                if (list.get(listNo).type.contains("ER@")) {
                    // Steps forward only once; a following entry that is also an error marker goes
                    // through the type checks below unchanged.
                    if (list.size() - 1 > listNo)
                        listNo = listNo + 1;
                    else {
                        // Last entry is an error: only typeText is visible. Its message is chosen
                        // by the text after "ER@"; a suffix not listed here sets no text on
                        // typeText at all.
                        views.setViewVisibility(R.id.typeText, View.VISIBLE);
                        views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                        if (list.get(listNo).type.contains("ER@ISS")) {
                            views.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_iss));
                        } else if (list.get(listNo).type.contains("ER@IRI")) {
                            views.setTextViewText(R.id.typeText, context.getText(R.string.quotaError));
                        } else if (list.get(listNo).type.contains("ER@AR")) {
                            views.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_ham));
                        } else if (list.get(listNo).type.contains("ER@MD")) {
                            views.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_famous));
                        } else if (list.get(listNo).type.contains("ER@NS")) {
                            views.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_comet));
                        }
                        views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                        views.setViewVisibility(R.id.endText, View.INVISIBLE);
                        views.setViewVisibility(R.id.startText, View.INVISIBLE);
                        // Start, end, magnitude and date texts are set to a space and both icons
                        // to the empty drawable, so no event fields are shown with the error.
                        views.setTextViewText(R.id.startText, " ");
                        views.setTextViewText(R.id.endText, " ");
                        views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);

                        views.setTextViewText(R.id.magText, " ");
                        views.setTextViewText(R.id.dateText, " ");
                        views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);

                        views.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                        views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                    }
                }
                // The marker checks form one else-if chain, so the first match wins; a type
                // matching none of them only gets the times and icons written further down. NO@
                // shows the no-sighting text and hides the time fields.
                if (list.get(listNo).type.contains("NO@")) {

                    views.setViewVisibility(R.id.typeText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.INVISIBLE);
                    views.setViewVisibility(R.id.startText, View.INVISIBLE);
                    views.setTextViewText(R.id.startText, " ");
                    views.setTextViewText(R.id.endText, " ");
                    views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                    views.setTextViewText(R.id.magText, " ");
                    views.setTextViewText(R.id.dateText, " ");
                    views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                    views.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.INVISIBLE);

                } else if (list.get(listNo).type.contains("AR@")) {
                    // The marker is removed from the shown text, so "AR@Name" becomes "Name";
                    // start, end and their titles are made visible.
                    views.setTextViewText(R.id.typeRadioText, list.get(listNo).type.replace("AR@", ""));
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.VISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (list.get(listNo).type.contains("MD@")) {
                    // MD@, CS@ and XR@ entries share typeMediaText, each with its own marker
                    // stripped the same way.
                    views.setTextViewText(R.id.typeMediaText, list.get(listNo).type.replace("MD@", ""));
                    views.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.VISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (list.get(listNo).type.contains("CS@")) {
                    views.setTextViewText(R.id.typeMediaText, list.get(listNo).type.replace("CS@", ""));
                    views.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.VISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (list.get(listNo).type.contains("XR@")) {
                    views.setTextViewText(R.id.typeMediaText, list.get(listNo).type.replace("XR@", ""));
                    views.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.VISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (list.get(listNo).type.contains("ISS") && !list.get(listNo).type.contains("ER@")) {
                    views.setTextViewText(R.id.typeText, list.get(listNo).type);
                    views.setViewVisibility(R.id.typeText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.VISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if ((list.get(listNo).type.contains("NS@")) || (list.get(listNo).type.contains("PL@"))) {
                    // PL@ names go through NameConversion with the whole type string. NS@ names
                    // lose their first two characters and the "@", plus any trailing space and
                    // parenthesised suffix, so "NS@Name Two (X1)" becomes "Name Two".
                    if (list.get(listNo).type.contains("PL@"))
                        views.setTextViewText(R.id.typeNaturalText, NameConversion.friendlyPlanetName(context, list.get(listNo).type));
                    else
                        views.setTextViewText(R.id.typeNaturalText, list.get(listNo).type.replaceAll("^..@", "").replaceAll("\\s\\(.+\\)$", ""));
                    views.setViewVisibility(R.id.typeNaturalText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.VISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (list.get(listNo).type.contains("ridium")) {
                    views.setTextViewText(R.id.typeIridiumText, list.get(listNo).type);
                    views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeIridiumText, View.VISIBLE);
                    views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    views.setViewVisibility(R.id.endText, View.INVISIBLE);
                    views.setViewVisibility(R.id.startText, View.VISIBLE);
                    views.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    views.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                }


                // The two blocks below write the same fields. A type without LC@ and without EV@
                // passes through both, and one with both markers through neither. They also run
                // after the error and NO@ cases, writing text into start and end views that those
                // cases left invisible.
                if (!list.get(listNo).type.contains("LC@")) {
                    // Utility.formatDate receives the raw time value and the pattern chosen at the
                    // top of the method.
                    views.setTextViewText(R.id.startText, Utility.formatDate(list.get(listNo).time, timeFormat));
                    views.setTextViewText(R.id.endText, Utility.formatDate(list.get(listNo).timeEnd, timeFormat));
                    // A NullPointerException from the icon lookup falls back to the empty drawable
                    // here instead of reaching the outer catch.
                    try {
                        views.setImageViewResource(R.id.weatherIcon, weatherIcons.getIcon(list.get(listNo).weatherIcon));
                    } catch (NullPointerException npe) {
                        views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                        npe.printStackTrace();
                    }

                    // Magnitudes above 16.0 are hidden and cleared. At or below, e.g. 1.26, the
                    // text is the short label followed by "1.3", or "1,3" in a comma-decimal
                    // locale, always with one decimal place.
                    if (list.get(listNo).magnitude <= 16.0) {
                        views.setViewVisibility(R.id.magText, View.VISIBLE);
                        String mag;
                        try {
                            mag = String.format(locale, "%s %,1.1f", context.getString(R.string.magnitude_short), list.get(listNo).magnitude);
                        } catch (NumberFormatException | java.lang.ArithmeticException nfe) {
                            mag = String.format(Locale.US, "%s %,1.1f", context.getString(R.string.magnitude_short), list.get(listNo).magnitude);
                        }
                        views.setTextViewText(R.id.magText, mag);
                    } else {
                        views.setViewVisibility(R.id.magText, View.INVISIBLE);
                        views.setTextViewText(R.id.magText, "");
                    }

                    DateTime day = new DateTime(list.get(listNo).time);
                    // A NO@ entry gets R.string.more10days on the date line instead of a label
                    // from makeDate.
                    if (!list.get(listNo).type.contains("NO@")) {
                        views.setTextViewText(R.id.dateText, makeDate(day, context));
                    } else {
                        views.setTextViewText(R.id.dateText, context.getText(R.string.more10days));
                    }
                    // Only IndexOutOfBoundsException is handled here and maps to the empty
                    // drawable; a NullPointerException from this lookup goes to the outer catch.
                    try {
                        views.setImageViewResource(R.id.qualityBar, weatherIcons.getIcon(list.get(listNo).quality));
                    } catch (IndexOutOfBoundsException ibe) {
                        views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                        ibe.printStackTrace();
                    }

                }

                // Same writes as the LC@ block, done here for types without EV@; when both blocks
                // run, the second writes the same values again.
                if (!list.get(listNo).type.contains("EV@")) {
                    views.setTextViewText(R.id.startText, Utility.formatDate(list.get(listNo).time, timeFormat));
                    views.setTextViewText(R.id.endText, Utility.formatDate(list.get(listNo).timeEnd, timeFormat));
                    try {
                        views.setImageViewResource(R.id.weatherIcon, weatherIcons.getIcon(list.get(listNo).weatherIcon));
                    } catch (NullPointerException npe) {
                        views.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                        npe.printStackTrace();
                    }

                    if (list.get(listNo).magnitude <= 16.0) {
                        views.setViewVisibility(R.id.magText, View.VISIBLE);
                        String mag;
                        try {
                            mag = String.format(locale, "%s %,1.1f", context.getString(R.string.magnitude_short), list.get(listNo).magnitude);
                        } catch (NumberFormatException | java.lang.ArithmeticException nfe) {
                            mag = String.format(Locale.US, "%s %,1.1f", context.getString(R.string.magnitude_short), list.get(listNo).magnitude);
                        }
                        views.setTextViewText(R.id.magText, mag);
                    } else {
                        views.setViewVisibility(R.id.magText, View.INVISIBLE);
                        views.setTextViewText(R.id.magText, "");
                    }

                    DateTime day = new DateTime(list.get(listNo).time);
                    if (!list.get(listNo).type.contains("NO@")) {
                        views.setTextViewText(R.id.dateText, makeDate(day, context));
                    } else {
                        views.setTextViewText(R.id.dateText, context.getText(R.string.more10days));
                    }
                    try {
                        views.setImageViewResource(R.id.qualityBar, weatherIcons.getIcon(list.get(listNo).quality));
                    } catch (IndexOutOfBoundsException ibe) {
                        views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                        ibe.printStackTrace();
                    }

                }
            } catch (IndexOutOfBoundsException | NullPointerException ibe) {
                // Fallback after a failed lookup or write: the no-sighting text, with start, end
                // and their titles hidden and the other fields blanked; the stack trace is
                // printed.
                views.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
                views.setViewVisibility(R.id.typeText, View.VISIBLE);
                views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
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
                ibe.printStackTrace();
            }
        } else {
            // Reached only for an empty cache: the same no-sighting layout, with no exception to
            // print.
            views.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
            views.setViewVisibility(R.id.typeText, View.VISIBLE);
            views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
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
        }
    }

    /**
     * Labels an event day relative to the current local date: the same calendar day gives
     * R.string.today, the next calendar day gives R.string._1_day, and any other day, past ones
     * included, a weekday and date from DateUtils. Whole dates are compared, not a 24-hour span,
     * so an event at 00:30 seen at 23:50 counts as the next day.
     */
    private static String makeDate(DateTime day, Context context) {

        DateTime today = DateTime.now();
        // plusDays(1) rolls over month and year ends, so the last day of a month is followed by
        // the first of the next month.
        DateTime tomorrow = DateTime.now().plusDays(1);
        if ((day.getDayOfMonth() == today.getDayOfMonth()) && (day.getMonthOfYear() == today.getMonthOfYear())
                && (day.getYear() == today.getYear()))
            return context.getString(R.string.today);
        else if ((day.getDayOfMonth() == tomorrow.getDayOfMonth()) && (day.getMonthOfYear() == tomorrow.getMonthOfYear())
                && (day.getYear() == tomorrow.getYear()))
            return context.getString(R.string._1_day);
        else
            return DateUtils.formatDateTime(context, new DateTime(day.getMillis()), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    /**
     * The static locale is set before any loadDetails call because the magnitude is formatted with
     * it. Each id gets its own RemoteViews from R.layout.widget, and loadDetails reads the cache
     * again for every id.
     */
    private void update(Context context, AppWidgetManager appWidgetManager,
                        int[] appWidgetIds) {
        locale = getLocale(context);
        final int N = appWidgetIds.length;

        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, ISSDetectorActivity.class);

            // Set because the activity is started from the widget host rather than from an
            // existing activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Request code 0 with an equal intent yields the same PendingIntent for every widget.
            // FLAG_IMMUTABLE meets the rule that, from Android 12, each PendingIntent must declare
            // its mutability.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.widget);

            loadDetails(context, views);

            // Tapping R.id.click opens ISSDetectorActivity; loadDetails never touches this view,
            // so the order of the two calls does not matter.
            views.setOnClickPendingIntent(R.id.click, pendingIntent);

            // Tell the AppWidgetManager to perform an update
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast carrying WIDGET_IDS_KEY refreshes exactly those ids. The extra must hold an
        // int array: getIntArray returns null otherwise, and update then fails on its length.
        // Every other intent goes to the base class.
        if (intent.hasExtra(WIDGET_IDS_KEY)) {
            // data has been updated, update widgets
            Bundle d = intent.getExtras();
            int[] ids = d.getIntArray(WIDGET_IDS_KEY);

            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Called by the base class for the system update broadcast and directly by onReceive; all the
     * work happens in update.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        update(context, appWidgetManager, appWidgetIds);
    }
}
