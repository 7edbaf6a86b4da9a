/*
 * Refreshes home-screen list widgets from cached sighting data as a WorkManager job. doWork reads
 * the widget ids from the input data. For each widget it builds a RemoteViews from the widget_list
 * layout and passes it to loadDetails. loadDetails restores the cached list, picks the first item
 * that has not ended, and shows its type label, start and end times, magnitude, date, weather icon
 * and quality bar, or an error or no-sighting display instead. It also binds the list to
 * WidgetListService with the chosen index and sets a click template that opens the activity. The
 * static timeFormat, locale and weatherIcons are shared between calls and are reset by the
 * constructor or by loadDetails before they are read.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;

import java.util.ArrayList;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

// WorkManager based widget updater
public class WidgetListProviderWorker extends Worker {
    GlobalData globalData = GlobalData.getInstance();
    final String packageName = GlobalData.getPackageName();
    /**
     * Preferences file name built from the package name plus "_preferences"; loadDetails rebuilds
     * the same name inline from the context.
     */
    final String PREFS = packageName + "_preferences";
    /**
     * Static, so the locale captured by the most recently constructed worker is the one
     * loadDetails uses to format the magnitude.
     */
    private static Locale locale;
    private final Context context;
    private final int[] appWidgetIds;
    private static final String TAG = "WidgetListWorker";
    /**
     * Static and overwritten by loadDetails on every call from the device's 24-hour setting, so
     * these initial values only matter before the first call.
     */
    private static String timeFormat = "hh:mm:ss a";
    private static String dateFormat = "%A, %d %b";
    static final String POP_TIME = "pop_time";
    static final String USE24H = "use24h";
    static final String DATENOTATION = "dateNotation";
    private static final boolean OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /**
     * Recreated at the start of each loadDetails call with that call's context, then used to map
     * an item's weather and quality values to drawables.
     */
    private static WeatherIcons weatherIcons;

    /**
     * Expects the ids of the widgets to refresh as an int array under "widgetIds" in the input
     * data; if that key is absent the array is null and doWork treats it as zero widgets.
     */
    public WidgetListProviderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
        // Overwrites the shared static locale each time a worker is created.
        locale = context.getResources().getConfiguration().locale;
        Data workData = workerParams.getInputData();
        appWidgetIds = workData.getIntArray("widgetIds");
    }

    /**
     * Fills views for one widget and returns the same object. The item shown is the first cached
     * entry whose end time is still in the future, or the last entry if all have ended. Its type
     * prefix decides which type label is visible and whether the start and end times show.
     * widgetId is only used to tag the list service intent.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static RemoteViews loadDetails(Context context, RemoteViews views, int widgetId) {
        // Read on every call, so each refresh shows whatever list the cache holds at that moment.
        ArrayList<NewListItem> listItems =
                ParseDataSites.restoreListFromCache(context);

        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // 24-hour devices get "HH:mm:ss" (21:05:00), others "hh:mm:ss a" (09:05:00 PM). The result
        // goes into the static field that the start, end and ER@10 times use below.
        if(android.text.format.DateFormat.is24HourFormat(context)) {
            timeFormat = "HH:mm:ss";
        } else {
            timeFormat = "hh:mm:ss a";
        }

        // Day-before-month order on 24-hour devices, month-before-day otherwise.
        if(android.text.format.DateFormat.is24HourFormat(context)) {
            dateFormat = "EEEE, d MMM";
        } else {
            dateFormat = "EEEE, MMM d";
        }


        weatherIcons = new WeatherIcons(context);


        // Items are taken in list order, and the loop stops at the first one whose end is after
        // now. Example: end times 10:00, 11:00 and 12:00 with now at 11:30 give pos 2. With now at
        // 12:30 no item matches and pos reaches 3.
        long now = System.currentTimeMillis();
        int pos = 0;
        // Scan for the next occurring time
        for (NewListItem item : listItems) {
            if (item.timeEnd > now) break;
            pos++;
        }

        // When every item has ended, pos is pulled back to the last item (3 becomes 2 in the
        // example above). With an empty list this gives -1, and the size check that follows sends
        // that case to the empty-list display.
        if (pos>=listItems.size()) pos = listItems.size()-1;

        if (listItems.size() > 0) {

            {
                // Load prediction or get error
                if (listItems.get(pos).type.contains("ER@")) {

                    // An error entry is skipped only when another item follows it. The step is a
                    // single position, and the next item is not rechecked here.
                    if (listItems.size() - 1 > pos) {
                        // Skip the error entry
                        pos += 1;

                    } else {
                        // No more items to display thus script displays error...
                        views.setViewVisibility(R.id.typeText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                        views.setViewVisibility(R.id.typeErrorText, View.VISIBLE);


                        // Start prediction or get error
                        if (listItems.get(pos).type.contains("ER@ISS")) {
                            // The text after "ER@" chooses the message. Each test is a substring
                            // match taken in this order.
                            views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_iss));

                        } else if (listItems.get(pos).type.contains("ER@IRI")) {
                            views.setTextViewText(R.id.typeErrorText, context.getText(R.string.quotaError));

                        } else if (listItems.get(pos).type.contains("ER@AR")) {
                            views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_ham));

                        } else if (listItems.get(pos).type.contains("ER@MD")) {
                            views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_famous));

                        } else if (listItems.get(pos).type.contains("ER@NS")) {
                            views.setTextViewText(R.id.typeErrorText, context.getText(R.string.connection_error_comet));

                        } else if (listItems.get(pos).type.contains("ER@10")) {
                            // This error entry carries a time. The message is the next-pass label
                            // with any colon removed, then ": ", the makeDate text and the
                            // formatted time, for example "<label>: <today text> 21:05:00".
                            String datePrefix = makeDate(new DateTime(listItems.get(pos).time), context);
                            String time = Utility.formatDate(listItems.get(pos).time, timeFormat);

                            views.setTextViewText(R.id.typeErrorText,
                                    context.getString(R.string.nextpassText).replace(":", "").trim() + ": " + datePrefix + " " + time);
                            // Hidden here, and the magnitude step below also excludes ER@10 so the
                            // text is not shown again.
                            views.setViewVisibility(R.id.magText, View.INVISIBLE);

                        }
                        // The error-only layout hides both times and titles, blanks the text and
                        // image slots, and hides the list.
                        views.setViewVisibility(R.id.endText, View.INVISIBLE);
                        views.setViewVisibility(R.id.startText, View.INVISIBLE);

                        // Misc views for widgets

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

                // Start prediction or get error
                if (listItems.get(pos).type.contains("ER@")) {
                    // Error entry: the error display set above stays as it is
                } else if (listItems.get(pos).type.contains("NO@")) {
                    // A no-sighting entry shows a fixed label in the general type slot. The times
                    // written later in the try block stay hidden because these views are made
                    // invisible here.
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

                    // Misc views for widgets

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


                } else if (listItems.get(pos).type.contains("AR@")) {
                    // The radio label shows the type with "AR@" removed, so "AR@XYZ" becomes
                    // "XYZ". AR@, MD@, CS@ and XR@ entries all show both times, both titles and
                    // the list.
                    views.setTextViewText(R.id.typeRadioText, (listItems.get(pos).type.replace("AR@", "")));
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

                } else if (listItems.get(pos).type.contains("MD@")) {
                    // MD@, CS@ and XR@ entries share the media label slot; only the removed prefix
                    // differs.
                    views.setTextViewText(R.id.typeMediaText, (listItems.get(pos).type.replace("MD@", "")));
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
                } else if (listItems.get(pos).type.contains("CS@")) {
                    views.setTextViewText(R.id.typeMediaText, (listItems.get(pos).type.replace("CS@", "")));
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
                } else if (listItems.get(pos).type.contains("XR@")) {
                    views.setTextViewText(R.id.typeMediaText, (listItems.get(pos).type.replace("XR@", "")));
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

                } else if (listItems.get(pos).type.contains("ISS")) {
                    // Reached only after the prefixed types above, so an entry such as ER@ISS is
                    // handled by the error test first. The full type string is shown unchanged.
                    views.setTextViewText(R.id.typeText, (listItems.get(pos).type));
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

                } else if (listItems.get(pos).type.contains("NS@") || listItems.get(pos).type.contains("PL@")) {
                    // PL@ names are localized by NameConversion, and other NS@ names are cleaned
                    // with two regexes. Example: "NS@Moon (full)" loses its first two characters
                    // plus "@", then the trailing space and bracketed part, leaving "Moon".
                    if (listItems.get(pos).type.contains("PL@")) {
                        // Convert to localized planet name
                        views.setTextViewText(R.id.typeNaturalText, NameConversion.friendlyPlanetName(context, listItems.get(pos).type));
                    } else {
                        views.setTextViewText(R.id.typeNaturalText, (listItems.get(pos).type.replaceAll("^..@", "").replaceAll("\\s\\(.+\\)$", "")));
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

                } else if (listItems.get(pos).type.contains("ridium")) {
                    // Any type containing "ridium" shows only the start time; the end text and its
                    // title stay hidden.
                    views.setTextViewText(R.id.typeIridiumText, (listItems.get(pos).type));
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
            }
            // Runs for every non-empty list whatever branch was chosen above, so error and
            // no-sighting entries also get their time text written even where those views are
            // hidden. An IndexOutOfBoundsException anywhere in this block, other than in the
            // quality lookup, switches to the no-sighting display.
            try {

                // Update static widget fields
                views.setTextViewText(R.id.startText, (Utility.formatDate(listItems.get(pos).time, timeFormat)));
                views.setTextViewText(R.id.endText, (Utility.formatDate(listItems.get(pos).timeEnd, timeFormat)));
                try {
                    // An ArithmeticException from the icon lookup is ignored, leaving whatever
                    // icon the views already hold.
                    views.setImageViewResource(R.id.weatherIcon, weatherIcons.getIcon(listItems.get(pos).weatherIcon));

                } catch (ArithmeticException e) {
                }
                // Magnitude shows only for values of 16 or less and never for ER@10 entries; any
                // other case hides and blanks the text.
                if (listItems.get(pos).magnitude <= 16 && !listItems.get(pos).type.contains("ER@10")) {
                    views.setViewVisibility(R.id.magText, View.VISIBLE);
                    String lang = "";
                    try {
                        // Formats with the static locale to one decimal place with grouping, so
                        // "<label>" and -2.5 give "<label> -2.5", with a comma decimal in some
                        // locales. A NumberFormatException leaves the text empty, and an
                        // ArithmeticException retries with Locale.US.
                        lang = String.format(locale , "%s %,1.1f", context.getString(R.string.magnitude_short), listItems.get(pos).magnitude);

                    } catch (NumberFormatException nk) {

                    } catch (ArithmeticException ty) {
                        lang = String.format(Locale.US, "%s %,1.1f", context.getString(R.string.magnitude_short), listItems.get(pos).magnitude);

                    }
                    views.setTextViewText(R.id.magText, lang);

                } else {
                    views.setViewVisibility(R.id.magText, View.INVISIBLE);
                    views.setTextViewText(R.id.magText, "");

                }

                // The date text comes from makeDate, except for NO@ entries, which show a
                // more-than-ten-days message instead.
                DateTime dateTime = new DateTime(listItems.get(pos).time);
                if (!listItems.get(pos).type.contains("NO@")) {
                    String datePrefix = makeDate(dateTime, context);
                    views.setTextViewText(R.id.dateText, datePrefix);
                } else {
                    views.setTextViewText(R.id.dateText, context.getText(R.string.more10days));
                }

                // Set quality visual graphic
                try {
                    // The same icon mapper turns the quality value into the bar drawable. An index
                    // error here blanks only the bar and leaves the rest of the widget as set.
                    views.setImageViewResource(R.id.qualityBar, weatherIcons.getIcon(listItems.get(pos).quality));

                } catch (IndexOutOfBoundsException ne) {

                    views.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);

                    ne.printStackTrace();
                }
            } catch (IndexOutOfBoundsException e) {
                // No entries in arraylist
                views.setTextViewText(R.id.typeErrorText, context.getText(R.string.widgetNoSighting));
                // Same layout as the empty-list case below: the error slot shows the no-sighting
                // text, and every time, icon and list view is blanked or hidden.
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
                e.printStackTrace();

            }
        } else {

            // Completely empty list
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


        // Add list view

        Intent listIntent = new Intent(context, WidgetListService.class);
        // Add the app widget ID to the intent extras.
        listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // Passes the chosen position to the list service along with the widget id.
        listIntent.putExtra("index", pos);

        // Using the intent's own URI as its data makes intents for different widgets or indexes
        // compare unequal, because Intent.filterEquals ignores extras. Without it the host could
        // reuse one adapter for several widgets.
        listIntent.setData(Uri.parse(listIntent.toUri(Intent.URI_INTENT_SCHEME)));

        Intent startActivityIntent = new Intent(context, ISSDetectorActivity.class);
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityIntent.setAction("openSighting");

        // The same URI-as-data step gives the click template an identity based on its full
        // contents.
        startActivityIntent.setData(Uri.parse(startActivityIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent. The
        // template stays mutable so that each row's fill-in sighting number reaches the activity.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, 0, startActivityIntent, flags);

        views.setPendingIntentTemplate(R.id.widgetListView, startActivityPendingIntent);


        // Binds the list view to WidgetListService; each widget gets its own adapter because the
        // data of listIntent differs.
        views.setRemoteAdapter(R.id.widgetListView, listIntent);

        // The host shows R.id.empty_view whenever the adapter reports no rows.
        views.setEmptyView(R.id.widgetListView, R.id.empty_view);

        return views;
    }

    /**
     * Returns R.string.today when dateTime falls on the current calendar date, R.string._1_day
     * when it falls on the date one day ahead, and otherwise a weekday-plus-date string from the
     * Joda Android DateUtils. Example: with now on the last day of a month and dateTime on the
     * first of the next, the day, month and year all match the plusDays(1) value, so the second
     * string is returned.
     */
    private static String makeDate(DateTime dateTime, Context context) {
        String datePrefix = "";
        DateTime dateTimeNow = DateTime.now();
        DateTime dateTimeTomorrow = DateTime.now().plusDays(1);
        // Today, tomorrow, or else a formatted date
        if (dateTime.getDayOfMonth() == dateTimeNow.getDayOfMonth() &&
                dateTime.getMonthOfYear() == dateTimeNow.getMonthOfYear() &&
                dateTime.getYear() == dateTimeNow.getYear()) {
            datePrefix = context.getString(R.string.today);
        } else if (dateTime.getDayOfMonth() == dateTimeTomorrow.getDayOfMonth() &&
                dateTime.getMonthOfYear() == dateTimeTomorrow.getMonthOfYear() &&
                dateTime.getYear() == dateTimeTomorrow.getYear()) {
            datePrefix = context.getString(R.string._1_day);
        } else {
            datePrefix = DateUtils.formatDateTime(
                    context, new DateTime(dateTime.getMillis()), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);
        }
        return datePrefix;
    }


    /**
     * Refreshes every widget id passed in. Each widget gets a new RemoteViews from the widget_list
     * layout, filled by loadDetails, plus a whole-widget click that opens the activity. Always
     * reports success, including when there are no ids.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Log.d(TAG, "WidgetListProviderWorker: Doing Work on " + (appWidgetIds == null ? 0 : appWidgetIds.length) + " widgets");

        int N;
        // A missing id array throws here and is counted as zero widgets, so the loop is skipped.
        try {
            N = appWidgetIds.length;
        } catch (NullPointerException e){
            N = 0;
            e.printStackTrace();
        }

        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            RemoteViews views1 = new RemoteViews(context.getPackageName(), R.layout.widget_list);
            RemoteViews views = loadDetails(context, views1, appWidgetId);


            // Make intent for data
            Intent intent = new Intent(context, ISSDetectorActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Immutable, with request code 0 for every widget; this intent carries no per-widget
            // data.
            views.setOnClickPendingIntent(R.id.click, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));


            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Invalidating the list data before pushing the new views makes the host ask the list
            // factory to reload its rows, so the list matches the updated header.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widgetListView);
            appWidgetManager.updateAppWidget(appWidgetId, views);

        }       // Return that we have succeeded.

        return ListenableWorker.Result.success();
    }


}
