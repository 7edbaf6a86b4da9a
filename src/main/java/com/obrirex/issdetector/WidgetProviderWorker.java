/*
 * Refreshes the app's home-screen widgets from a WorkManager job. The widget ids come from the
 * input data, and doWork builds a fresh RemoteViews from the widget layout for each id.
 * loadDetails fills each view from the cached list of NewListItem entries; doWork then attaches a
 * tap action that opens ISSDetectorActivity and pushes the view through AppWidgetManager.
 * loadDetails is static and relies on shared static fields: locale is set only in the constructor,
 * and timeFormat and weatherIcons are reset on every loadDetails call, so a worker must be
 * constructed before its doWork runs.
 */
package com.obrirex.issdetector;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;

import java.util.ArrayList;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

public class WidgetProviderWorker extends Worker {
    private static final String TAG = "WidgetWorker";
    /**
     * Shared by all instances; each constructor overwrites it with the current configuration
     * locale, and loadDetails uses it to format the magnitude.
     */
    private static Locale locale;
    /**
     * Starts as the 12-hour pattern, but loadDetails reassigns it from the system clock setting
     * before any time is formatted.
     */
    private static String timeFormat = "hh:mm:ss a"; //12 hours format
    private static String dateFormat = "EEEE, d MMM";
    /**
     * Rebuilt on each loadDetails call; its getIcon maps an entry's weather or quality code to a
     * drawable resource id.
     */
    private static WeatherIcons weatherIcons;
    GlobalData globalData = GlobalData.getInstance();
    final String packageName = GlobalData.getPackageName();
    /**
     * Preferences file name formed by appending "_preferences" to the package name.
     */
    final String PREFS = packageName + "_preferences";
    /**
     * Read from the input data key "widgetIds"; when the key is absent this may be null, which
     * doWork treats as zero widgets.
     */
    int[] appWidgetIds;
    private final Context context;

    static final String USE24H = "use24h"; //pref key for using 24 hour or 12 hour clock
    static final String POP_TIME = "pop_time"; //pref key for where or not to use pop up times
    static final String DATENOTATION = "dateNotation"; //pref key for the date notation


    public WidgetProviderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        // Stored in the static field, so the most recently built worker decides the number format
        // used by every later loadDetails call.
        locale = context.getResources().getConfiguration().locale;
        appWidgetIds = params.getInputData().getIntArray("widgetIds");
    }

    /**
     * Picks one cached entry and writes its type, start and end times, date, magnitude, weather
     * icon and quality bar into contentView. It chooses which of the five type text views is
     * visible from the type string's prefix. Error, no-sighting, empty-list and out-of-range cases
     * each replace the details with a message and blanked fields.
     */
    private static void loadDetails(Context context, RemoteViews contentView) {
        // Get saved data from flash
        ArrayList<NewListItem> iss_list_final;
        // Restored from the cache on every call, so each widget updated in one doWork run reads
        // the list again.
        iss_list_final = ParseDataSites.restoreListFromCache(context);
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);


        //set day/date format
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            // With "HH:mm:ss" an afternoon time prints as 14:05:09; the 12-hour pattern below
            // prints it as 02:05:09 PM.
            timeFormat = "HH:mm:ss"; //24 hour format
        } else {
            timeFormat = "hh:mm:ss a"; //12 hours format
        }

        if (android.text.format.DateFormat.is24HourFormat(context)) {
            // The 24-hour setting also picks day-before-month order; otherwise month comes before
            // the day number.
            dateFormat = "EEEE, d MMM"; //day of week, day number, month name
        } else {
            dateFormat = "EEEE, MMM d"; //day of week , month name, day number
        }

        //Init the images to use.

        weatherIcons = new WeatherIcons(context);

        DateTime nowTime = DateTime.now();
        // Epoch milliseconds, compared directly against each entry's timeEnd.
        Long nowTimeMillis = nowTime.getMillis();

        //Loop through List and find the next that is not ended, and use this instead.
        int item = 0;
        // Counts entries in list order until the first one whose end is still in the future.
        // Example: end times 100, 200, 300 with now at 250 stop at index 2. If every entry has
        // ended, item equals the size, and the clamp below turns it into the last index.
        for (NewListItem i : iss_list_final) {
            if (i.timeEnd > nowTimeMillis) break;
            else item++;
        }
        // On an empty list this yields -1, but the size check below keeps that index from being
        // used.
        if (item >= iss_list_final.size()) item = iss_list_final.size() - 1;

        if (iss_list_final.size() > 0) {

            // After skipping an error marker, the next entry is not rechecked for ER@; it goes
            // straight into the type branches below. Example: entries [ER@ISS, X] with item 0 move
            // to X.
            if (iss_list_final.get(item).type.contains("ER@")) { //Show if there are error messages
                // The next entry is shown instead of the error marker; as the last entry its
                // message is shown.
                if (iss_list_final.size() - 1 > item) item = item + 1;
                else {
                    contentView.setViewVisibility(R.id.typeText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    // Only these five error prefixes set a message; any other ER@ text leaves
                    // typeText with whatever the layout supplies.
                    if (iss_list_final.get(item).type.contains("ER@ISS")) { //iss sat error
                        contentView.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_iss));
                    } else if (iss_list_final.get(item).type.contains("ER@IRI")) { //Iridum Error
                        contentView.setTextViewText(R.id.typeText, context.getText(R.string.quotaError));
                    } else if (iss_list_final.get(item).type.contains("ER@AR")) {//ham Radio Error
                        contentView.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_ham));
                    } else if (iss_list_final.get(item).type.contains("ER@MD")) {//Media Error
                        contentView.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_famous));
                    } else if (iss_list_final.get(item).type.contains("ER@NS")) {//Natural (comet) Error
                        contentView.setTextViewText(R.id.typeText, context.getText(R.string.connection_error_comet));
                    }
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.endText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.INVISIBLE);

                    // The RemoteViews is freshly inflated for every widget, so these blanks
                    // replace the layout's default texts and images rather than a previous update.
                    contentView.setTextViewText(R.id.startText, " ");
                    contentView.setTextViewText(R.id.endText, " ");
                    contentView.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                    contentView.setTextViewText(R.id.magText, " ");
                    contentView.setTextViewText(R.id.dateText, " ");
                    contentView.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);

                    contentView.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                    // Returning here skips the time, weather, magnitude and date steps that every
                    // other path reaches.
                    return;
                }
            }
            // Any IndexOutOfBoundsException thrown while rendering the chosen entry falls through
            // to the no-sighting layout in the matching catch.
            try {
                // The shared steps after this chain still run for a NO@ entry. Start, end, weather
                // icon and quality bar are set again from the entry, and dateText becomes the
                // more-than-ten-days text; only the views hidden here stay hidden.
                if (iss_list_final.get(item).type.contains("NO@")) {
                    contentView.setViewVisibility(R.id.typeText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    contentView.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.endText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.INVISIBLE);

                    contentView.setTextViewText(R.id.startText, " ");
                    contentView.setTextViewText(R.id.endText, " ");
                    contentView.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                    contentView.setTextViewText(R.id.magText, " ");
                    contentView.setTextViewText(R.id.dateText, " ");
                    contentView.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);

                    contentView.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                } else if (iss_list_final.get(item).type.contains("AR@")) {  //Amateur Radio
                    // Strips the marker so only the name shows, e.g. "AR@Station" becomes
                    // "Station".
                    contentView.setTextViewText(R.id.typeRadioText, (iss_list_final.get(item).type).replace("AR@", ""));
                    contentView.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.endText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.VISIBLE);
                } else if (iss_list_final.get(item).type.contains("MD@")) {
                    // The MD@, CS@ and XR@ branches all write into typeMediaText and differ only
                    // in the prefix they strip.
                    contentView.setTextViewText(R.id.typeMediaText, (iss_list_final.get(item).type).replace("MD@", ""));
                    contentView.setViewVisibility(R.id.typeMediaText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    contentView.setViewVisibility(R.id.endText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (iss_list_final.get(item).type.contains("CS@")) {
                    contentView.setTextViewText(R.id.typeMediaText, (iss_list_final.get(item).type).replace("CS@", ""));
                    contentView.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    contentView.setViewVisibility(R.id.endText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (iss_list_final.get(item).type.contains("XR@")) {
                    contentView.setTextViewText(R.id.typeMediaText, (iss_list_final.get(item).type).replace("XR@", ""));
                    contentView.setViewVisibility(R.id.typeMediaText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    contentView.setViewVisibility(R.id.endText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (iss_list_final.get(item).type.contains("ISS")) {
                    contentView.setTextViewText(R.id.typeText, iss_list_final.get(item).type);
                    contentView.setViewVisibility(R.id.typeText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    contentView.setViewVisibility(R.id.endText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.VISIBLE);
                } else if (iss_list_final.get(item).type.contains("NS@") || iss_list_final.get(item).type.contains("PL@")) {
                    // Planets go through NameConversion with the full type string. Other natural
                    // objects lose their first three characters if they form a two-character
                    // prefix plus "@", then lose a trailing " (…)" part. Example: "NS@Comet X
                    // (note)" becomes "Comet X".
                    if (iss_list_final.get(item).type.contains("PL@"))
                        contentView.setTextViewText(R.id.typeNaturalText, NameConversion.friendlyPlanetName(context, iss_list_final.get(item).type));
                    else
                        contentView.setTextViewText(R.id.typeNaturalText, (iss_list_final.get(item).type.replaceAll("^..@", "")).replaceAll("\\s\\(.+\\)$", ""));
                    contentView.setViewVisibility(R.id.typeNaturalText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);

                    contentView.setViewVisibility(R.id.endText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.VISIBLE);

                } else if (iss_list_final.get(item).type.contains("ridium")) {
                    contentView.setTextViewText(R.id.typeIridiumText, iss_list_final.get(item).type);
                    contentView.setViewVisibility(R.id.typeText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeRadioText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeIridiumText, View.VISIBLE);
                    contentView.setViewVisibility(R.id.typeMediaText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.typeNaturalText, View.INVISIBLE);

                    contentView.setViewVisibility(R.id.endText, View.INVISIBLE);
                    contentView.setViewVisibility(R.id.startText, View.VISIBLE);

                    contentView.setViewVisibility(R.id.startTitle, View.VISIBLE);
                    contentView.setViewVisibility(R.id.endTitle, View.INVISIBLE);
                }
                // These steps run for every branch above, including a type that matched none of
                // them, in which case the type views keep their layout state while times and icons
                // are still filled in.
                contentView.setTextViewText(R.id.startText, Utility.formatDate(iss_list_final.get(item).time, timeFormat));
                contentView.setTextViewText(R.id.endText, Utility.formatDate(iss_list_final.get(item).timeEnd, timeFormat));
                contentView.setImageViewResource(R.id.weatherIcon, weatherIcons.getIcon(iss_list_final.get(item).weatherIcon));
                // Values up to 16 inclusive are shown and anything larger hides the field.
                // Example: 16.0 shows, 16.1 hides.
                if (iss_list_final.get(item).magnitude <= 16) {
                    contentView.setViewVisibility(R.id.magText, View.VISIBLE);
                    try {
                        // One decimal with grouping in the device locale, e.g. -3.456 prints as
                        // "-3.5", or "-3,5" where the comma is the decimal separator. The catch
                        // retries the same format with Locale.US.
                        contentView.setTextViewText(R.id.magText, String.format(locale, "%s %,1.1f", context.getString(R.string.magnitude_short), iss_list_final.get(item).magnitude));
                    } catch (NumberFormatException | ArithmeticException ex) {
                        contentView.setTextViewText(R.id.magText, String.format(Locale.US, "%s %,1.1f", context.getString(R.string.magnitude_short), iss_list_final.get(item).magnitude));
                    }
                } else {
                    contentView.setViewVisibility(R.id.magText, View.INVISIBLE);
                    contentView.setTextViewText(R.id.magText, "");
                }
                // The entry's start instant in the default time zone, which makeDate compares
                // against today and tomorrow.
                DateTime dateTimeTest = new DateTime(iss_list_final.get(item).time);

                if (!iss_list_final.get(item).type.contains("NO@"))
                    contentView.setTextViewText(R.id.dateText, makeDate(dateTimeTest, context));
                else
                    contentView.setTextViewText(R.id.dateText, context.getText(R.string.more10days));

                try {
                    // A quality code that getIcon cannot map throws IndexOutOfBoundsException;
                    // that is handled here so only the bar is blanked and the rest of the view
                    // survives.
                    contentView.setImageViewResource(R.id.qualityBar, weatherIcons.getIcon(iss_list_final.get(item).quality));
                } catch (IndexOutOfBoundsException ex) {
                    contentView.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                    ex.printStackTrace();
                }
            } catch (IndexOutOfBoundsException ex) {
                // Reached when the chosen entry fails anywhere in the rendering above; the type
                // views other than typeText and typeIridiumText keep whatever visibility was set
                // before the failure.
                contentView.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
                contentView.setViewVisibility(R.id.typeText, View.VISIBLE);
                contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
                contentView.setViewVisibility(R.id.endText, View.INVISIBLE);
                contentView.setViewVisibility(R.id.startText, View.INVISIBLE);

                contentView.setViewVisibility(R.id.startTitle, View.INVISIBLE);
                contentView.setViewVisibility(R.id.endTitle, View.INVISIBLE);

                contentView.setTextViewText(R.id.startText, " ");
                contentView.setTextViewText(R.id.dateText, " ");
                contentView.setTextViewText(R.id.endText, " ");
                contentView.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
                contentView.setTextViewText(R.id.magText, " ");
                contentView.setTextViewText(R.id.dateText, " ");
                contentView.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
                ex.printStackTrace();
            }
        } else {
            // An empty or fully missing cache list shows the same no-sighting text with every
            // detail blanked.
            contentView.setTextViewText(R.id.typeText, context.getText(R.string.widgetNoSighting));
            contentView.setViewVisibility(R.id.typeText, View.VISIBLE);
            contentView.setViewVisibility(R.id.typeIridiumText, View.INVISIBLE);
            contentView.setViewVisibility(R.id.endText, View.INVISIBLE);
            contentView.setViewVisibility(R.id.startText, View.INVISIBLE);

            contentView.setViewVisibility(R.id.startTitle, View.INVISIBLE);
            contentView.setViewVisibility(R.id.endTitle, View.INVISIBLE);
            contentView.setTextViewText(R.id.startText, " ");
            contentView.setTextViewText(R.id.dateText, " ");
            contentView.setTextViewText(R.id.endText, " ");
            contentView.setImageViewResource(R.id.weatherIcon, R.drawable.bg_empty);
            contentView.setTextViewText(R.id.magText, " ");
            contentView.setTextViewText(R.id.dateText, " ");
            contentView.setImageViewResource(R.id.qualityBar, R.drawable.bg_empty);
        }
    }

    /**
     * Returns a label for the day of timetest. Day, month and year are compared against now and
     * against now plus one day, so month and year rollovers are handled. Example: a pass late
     * tonight gives the today text; one just after midnight gives the tomorrow text; anything else
     * gets weekday and date from the joda-android DateUtils formatter.
     */
    private static String makeDate(DateTime timetest, Context context) {
        DateTime now = DateTime.now();
        // Make what are tomorrow
        DateTime tomorrow = DateTime.now().plusDays(1);
        String date;
        // check if they are today or tomorrow
        if (timetest.getDayOfMonth() == now.getDayOfMonth() && timetest.getMonthOfYear() == now.getMonthOfYear() && timetest.getYear() == now.getYear()) {
            date = context.getString(R.string.today);
        } else if (timetest.getDayOfMonth() == tomorrow.getDayOfMonth() && timetest.getMonthOfYear() == tomorrow.getMonthOfYear() && timetest.getYear() == tomorrow.getYear()) {
            date = context.getString(R.string._1_day);
        } else {
            // Re-created from milliseconds so the formatter receives a plain DateTime built from
            // the same instant.
            date = DateUtils.formatDateTime(context, new DateTime(timetest.getMillis()), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE);
        }

        return date;

    }

    /**
     * Updates each widget id and always reports success, including when there are no ids or
     * rendering fell back to a message.
     */
    @NonNull
    @Override
    public Worker.Result doWork() {
        int size;
        // A null id array throws NullPointerException on length; catching it makes the loop run
        // zero times.
        try {
            size = appWidgetIds.length;
        } catch (NullPointerException e)  {
            size = 0;
            e.printStackTrace();
        }

        Log.d(TAG, "WidgetProviderWorker: Doing Work on " + size + " widgets");

        for (int i = 0; i < size; i++) {
            int idWidget = appWidgetIds[i];

            Intent clickIntent = new Intent(context, ISSDetectorActivity.class);
            // Needed because the activity is started from a non-activity context when the widget
            // is tapped.
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 and an identical intent are used for every widget, so all widgets
            // share one equivalent PendingIntent. The immutable flag is required for apps
            // targeting Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    0, clickIntent, PendingIntent.FLAG_IMMUTABLE);

            // A new RemoteViews per widget means no state from a previous widget's update carries
            // over.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.widget);

            loadDetails(context, contentView);

            // Set after loadDetails so the tap target is attached regardless of which display path
            // loadDetails took, including the early return after an error message.
            contentView.setOnClickPendingIntent(R.id.click, pendingIntent);

            AppWidgetManager manager = AppWidgetManager.getInstance(context);

            // Replaces the widget's whole view with this RemoteViews, so every field has to be set
            // in this one pass.
            manager.updateAppWidget(idWidget, contentView);

        }
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }
}
