/*
 * Schedules exact wake-up alarms that broadcast to NotificationReceiver a set number of minutes
 * before each upcoming sky pass in a list. A caller sets a Context first, then fills the list
 * through loadList (restored from cache, filtered by preference and purchase flags) or setList,
 * and then calls setAlarms. setAlarms clears shown notifications and the alarms of the previous
 * run, keeps only passes allowed by per-category switches and quality thresholds, works out quiet
 * hours, and hands each future pass to setTheAlarms. That method packs the pass data and localized
 * share text into an intent keyed by the pass's list position. The item count is saved so the next
 * run cancels the same slots.
 */
package com.obrirex.issdetector;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import com.obrirex.common.DetectionSet;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
public class PostAlarms {
    /**
     * Process-wide singleton; not read by any method here.
     */
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    /**
     * Preferences file name built as the package name plus "_preferences", the same pattern the
     * platform uses for default shared preferences; every read and write here goes through this
     * file.
     */
    private final String PREFS = packageName + "_preferences";
    /**
     * Preference keys read by loadList and setAlarms; OLDALARMS is the only one this class writes,
     * holding the number of alarm slots to cancel on the next run.
     */
    private static final String ALARM_ON = "alarmOn", OLDALARMS = "oldAlarms", DATENOTATION = "dateNotation", MEDIA_ALLOWED = "mediaAllowed", RADIO_ALLOWED = "radioAllowed",
            NATURAL_ALLOWED = "naturalAllowed", ALARM_ISS = "alarmISS", ALARM_IRIDIUM = "alarmIridium", ALARM_FAMOUS = "alarmFamous", ALARM_STARLINK = "alarmStarlink",
            ALARM_CHINESE = "alarmChinese", ALARM_EXTRA = "alarmExtra", ALARM_HAM = "alarmHam", ALARM_COMETS = "alarmComets", ALARM_PLANETS = "alarmPlanets", MINUTES_NOTIFICATION = "minutes_notification",
            DETECT_ISS = "detect_iss", DETECT_CHINESE="detect_chinese", DETECT_IRIDIUM = "detect_iridium", DETECT_PLANETS = "detect_planets", DETECT_RADIO="detect_radio",DETECT_STARLINK = "detect_starlink", DETECT_MEDIA = "detect_media", DETECT_EXTRA="detect_extra", DETECT_NATURAL="detect_natural",
            QUALITY_ISS = "qualityISS", QUALITY_IRIDIUM = "qualityIridium", QUALITY_FAMOUS = "qualityFamous", QUALITY_STARLINK = "qualityStarlink", QUALITY_CHINESE="qualityChinese", QUALITY_EXTRA = "qualityExtra", QUALITY_COMETS="qualityComets", QUALITY_PLANETS="qualityPlanets", QUALITY_HAM = "qualityHam", USE24H="use24h",
            COMBO_PACK= "comboPack", USESILENTPERIOD="useSilentPeriod", ADFREE = "adFree", SILENTSHOWNOTIFICATION="silentShowNotfications", STARTSILENTPERIOD="startSilentPeriod", ENDSILENTPERIOD="endSilentPeriod";

    /**
     * Overwritten by shareContent and wearableContent from the device's 12/24-hour setting before
     * each use, so the initial values only matter if neither runs.
     */
    private String timeFormat = "HH:mm:ss", dateFormat = "EEEE, d MMM";
    /**
     * natural_allowed and combo_pack are set by loadList and then overwritten by setAlarms;
     * isFullSilent is reset for every list item inside setAlarms.
     */
    private boolean delayAlarms = false, combo_pack, natural_allowed, isFullSilent = false;
    /**
     * Pass list; positions matter because setTheAlarms uses each index as the PendingIntent
     * request code and compares each pass with the one before it.
     */
    private ArrayList<NewListItem> list;
    /**
     * Key for the user's place name shown in share text, with "my location" as the fallback.
     */
    private static final String NEAR_LOCATION="nearLocation";
    static final String NEAR_REGION="region", NEAR_COUNTRY="country";

    private Context context;

    /**
     * Quality filter: setting 0 accepts every pass, 1 accepts quality 200 or 300, 2 accepts only
     * 300, and any other setting accepts nothing. Example: quality 200 with setting 2 returns
     * false; quality 100 passes only with setting 0.
     */
    private boolean compareQualityAlarm (Integer quality, int setting){
        if (setting == 0) { //all
            return true;
        } else if (setting == 1) { // notable
            if (quality == 200 || quality == 300) return true;
        } else if (setting == 2) { // major
            if (quality == 300) return true;
        }
        return false;
    }
    /**
     * Formats with grouping and no decimals in the current locale, e.g. 45.6 becomes "46" and
     * 1234.4 becomes "1,234" in an English locale; the caught exceptions fall back to an empty
     * string.
     */
    private String convertElevation(double elevation) {
        try {
            return String.format(getLocale(), "%,1.0f", elevation);
        } catch (NumberFormatException | ArithmeticException e) {
            return "";
        }
    }
    /**
     * One decimal in the current locale, e.g. -2.345 becomes "-2.3"; used for brightness values in
     * share and wearable text.
     */
    private String convertMagnitude(double magnitude) {
        try {
            return String.format(getLocale(), "%,1.1f", magnitude);
        } catch (NumberFormatException e) {
            return "";
        }
    }
    /**
     * Returns the first locale of the resource configuration, using the locale list from API 24
     * onward and the older single-locale field before that.
     */
    private Locale getLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }
    /**
     * True only when the whole string parses as a float, e.g. "3.5" and "-1" give true, "abc" and
     * "" give false.
     */
    private boolean isNumeric(String s) {
        try {
            //noinspection ResultOfMethodCallIgnored
            Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
    /**
     * Cancels the alarms set by an earlier run. Each iteration rebuilds an intent with the same
     * component, flags and "Sighting" data URI and the same request code as setTheAlarms, so the
     * PendingIntent matches the scheduled one (extras do not take part in matching) and cancel
     * removes it.
     */
    private void killOldAlarms(){
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        // The count saved by the last setAlarms run, defaulting to 20 when none was saved and
        // capped at 300 below.
        int oldAlarms = prefs.getInt(OLDALARMS, 20);
        if (oldAlarms > 300) oldAlarms = 300;
        for (int a = 0; a < oldAlarms; a++) {
            Intent intent = new Intent(context, NotificationReceiver.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.withAppendedPath(Uri.parse("Sighting" + "://sighting/id/"), String.valueOf(a)));
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, a, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        }
    }
    /**
     * Schedules one alarm for the pass at list position a. The trigger time is the pass start
     * minus the lead minutes, rounded down to a whole minute; soundOn tells the receiver whether
     * the pass falls outside quiet hours.
     */
    private void setTheAlarms(int a, boolean soundOn, NewListItem item, long minutes, AlarmManager alarmManager){
        String type = item.type;
        long time = item.time;
        // Example: a pass at 20:07:45 with 5 lead minutes gives 20:02:45, which the rounding below
        // turns into 20:02:00.
        long newtime = time - (minutes*60*1000);

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The per-index data URI together with request code a gives every list position its own
        // PendingIntent; without a distinct URI and code, FLAG_UPDATE_CURRENT would overwrite one
        // alarm with the next.
        intent.setData(Uri.withAppendedPath(Uri.parse("Sighting" + "://sighting/id/"), String.valueOf(a)));
        intent.putExtra("type", type);
        intent.putExtra("millis", time);
        intent.putExtra("index", a);
        intent.putExtra("id", item.listIndex);
        intent.putExtra("startTime", item.time);
        intent.putExtra("endTime", item.timeEnd);
        intent.putExtra("soundOn", soundOn);
        // If building any share text throws, the receiver gets the literal "NULL" for title and
        // content and no wearable text, and scheduling still goes ahead.
        try {
            intent.putExtra("shareTitle", shareTitle(list, a));
            intent.putExtra("shareContent", shareContent(list, a));
            intent.putExtra("wearableContent", wearableContent(list, a));
        } catch (NullPointerException | IllegalArgumentException e) {
            intent.putExtra("shareTitle", "NULL");
            intent.putExtra("shareContent", "NULL");
            e.printStackTrace();

        }

        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing intent for the same slot.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, a, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // Integer division truncates the milliseconds to whole minutes before multiplying
            // back.
            long roundedTime = newtime / 60000;
            roundedTime *=  60000;
            // When this pass starts within 600000 ms (10 minutes) of the previous list entry,
            // plain setExact is used; otherwise the alarm may also fire in idle mode. Example:
            // previous pass 20:00:00, this one 20:08:00, difference 480000, so setExact.
            if (a != 0 && ((item.time - list.get(a-1).time) <= 600000L)) { // if within 10 minute range - set exact
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, roundedTime, pendingIntent);
            } else  {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, roundedTime, pendingIntent);
            }

            Log.d("ALARM", "Alarm set for: " + item.type + ";" + item.time.toString());
        } catch (SecurityException security){
            Log.d("ALARM", "Security exception during notification creation");
        }
    }
    /**
     * Builds the localized share message for the pass at index, choosing a string template by the
     * pass type. Missing start or end times fall back to the current time. The method also updates
     * the shared timeFormat and dateFormat fields.
     */
    private String shareContent(ArrayList<NewListItem> list, int index){
        DateTime startDate = new DateTime();
        DateTime endDate = new DateTime();
        if (list.get(index).time != null) startDate = new DateTime(list.get(index).time);
        if (list.get(index).timeEnd != null) endDate = new DateTime(list.get(index).timeEnd);

        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        boolean use24h = DateFormat.is24HourFormat(context);

        if (use24h) timeFormat = "HH:mm:ss"; else timeFormat = "hh:mm:ss a";
        if (use24h) dateFormat = "EEEE, d MMM"; else dateFormat = "EEEE, MMM d";

        String deg = String.valueOf('\u00B0');

        DateTime jodaTime = new DateTime(startDate.getMillis());
        // Weekday plus date of the pass start, formatted by the Joda-Time Android helper in the
        // device's style.
        String dateTimeString = DateUtils.formatDateTime(context, jodaTime, DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_SHOW_WEEKDAY);

        double dirStart = list.get(index).startDirection;
        double dirEnd = list.get(index).endDirection;
        // Azimuths in degrees become compass labels via Utility.degToWind and are then localized
        // letter by letter.
        String direction1 = Utility.degToWind(getLocale(), dirStart);
        direction1 = translateDirection(direction1);

        String direction2 = Utility.degToWind(getLocale(), dirEnd);
        direction2 = translateDirection(direction2);

        Locale locale = getLocale();

        if (prefs != null) {
            String nearLocation = "";
            if (list.get(index).type != null) {
                // The regex removes the first two characters and the "@" that follows, e.g.
                // "AR@Name" becomes "Name", before the friendly name lookup.
                String name = NameConversion.friendlyPlanetName(context, list.get(index).type.replaceAll("^..@", ""));
                // Branch order matters: a type containing both "AR@" and "ISS" takes this branch,
                // not the ISS one. For these prefixes a pass whose start and end azimuth are equal
                // uses the short template with one direction; otherwise the full template adds the
                // end direction and end time.
                if (list.get(index).type.contains("AR@")){
                    if (list.get(index).startDirection.equals(list.get(index).endDirection)){
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");

                        return MessageFormat.format(context.getString(R.string.MessageStringAR), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1,
                                convertElevation(list.get(index).elevation), deg);
                    }
                    else if (!list.get(index).startDirection.equals(list.get(index).endDirection)){
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringARFull), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale),
                                direction1, direction2, Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation),deg);

                    }
                } else if (list.get(index).type.contains("PL@")){
                    if (list.get(index).startDirection.equals(list.get(index).endDirection)){
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringAR), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1,
                                convertElevation(list.get(index).elevation), deg);
                    }
                    else if (!list.get(index).startDirection.equals(list.get(index).endDirection)){
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringARFull), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale),
                                direction1, direction2, Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation),deg);
                    }
                } else if (list.get(index).type.contains("NS@")) {
                    if (list.get(index).startDirection.equals(list.get(index).endDirection)) {
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringAR), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1,
                                convertElevation(list.get(index).elevation), deg);
                    } else if (!list.get(index).startDirection.equals(list.get(index).endDirection)) {
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringARFull), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale),
                                direction1, direction2, Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation), deg);
                    }
                } else if (list.get(index).type.toLowerCase().contains("starlink")) {
                    nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                    return MessageFormat.format(context.getString(R.string.MessageStringMD), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1, direction2,
                            Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation), deg, convertMagnitude(list.get(index).magnitude));
                } else if (list.get(index).type.contains("MD@")) {
                    nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                    return MessageFormat.format(context.getString(R.string.MessageStringMD), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1, direction2,
                            Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation), deg, convertMagnitude(list.get(index).magnitude));
                } else if (list.get(index).type.contains("XR@")) {
                    nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                    return MessageFormat.format(context.getString(R.string.MessageStringMD), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1, direction2,
                            Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation), deg, convertMagnitude(list.get(index).magnitude));
                } else if (list.get(index).type.contains("ISS")) {
                    nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                    return MessageFormat.format(context.getString(R.string.MessageStringISS), nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1, direction2,
                            Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation), deg,convertMagnitude(list.get(index).magnitude));
                } else if (list.get(index).type.contains("Iridium") || list.get(index).type.contains("IRIDIUM")) {
                    nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                    return MessageFormat.format(context.getString(R.string.MessageStringIridium), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale),
                            direction1, convertElevation(list.get(index).elevation), deg, convertMagnitude(list.get(index).magnitude));
                } else {
                    if (list.get(index).startDirection.equals(list.get(index).endDirection)) {
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringAR), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale), direction1,
                                convertElevation(list.get(index).elevation), deg);
                    } else if (!list.get(index).startDirection.equals(list.get(index).endDirection)) {
                        nearLocation = prefs.getString(NEAR_LOCATION, "my location");
                        return MessageFormat.format(context.getString(R.string.MessageStringARFull), name, nearLocation, dateTimeString, Utility.formatDate(startDate.getMillis(), timeFormat, locale),
                                direction1, direction2, Utility.formatDate(endDate.getMillis(), timeFormat, locale), convertElevation(list.get(index).elevation), deg);
                    }
                }
            }
        }
        // Reached when the type is null or no preferences object was returned, giving an empty
        // message.
        return "";
    }
    /**
     * Title is the friendly name followed by the localized "sighting" word. Here the prefix is
     * stripped from the lookup's result rather than before the lookup as in shareContent. A null
     * type gives a title starting with a space.
     */
    private String shareTitle(ArrayList<NewListItem> list, int index){
        String name = "";
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        if (prefs != null) {
            if (list.get(index).type != null) name = NameConversion.friendlyPlanetName(context, list.get(index).type).replaceAll("^..@", "");
        }
        return name + " "+ context.getString(R.string._sighting);
    }
    /**
     * Localizes compass letters in two passes: each letter is first wrapped in braces, then each
     * braced marker is replaced with the translated word. Replacing markers rather than bare
     * letters keeps an already translated word that contains N, S, E or W from being replaced
     * again. Example: "SW" becomes "{S}{W}", then the localized south and west words. The braced
     * markers contain none of the four letters, so the first pass cannot corrupt them.
     */
    private String translateDirection(String s){
        //building flag string names to translate
        String N = "N", S = "S", W = "W", E = "E";
        String CN ="{N}",CS = "{S}",CW = "{W}",CE = "{E}";
        String flagged = s;
        flagged = flagged.replace(N, CN);
        flagged = flagged.replace(S, CS);
        flagged = flagged.replace(E, CE);
        flagged = flagged.replace(W, CW);
        try {
            String translated = flagged;
            translated = translated.replace(CN,context.getString(R.string.north));
            translated = translated.replace(CS,context.getString(R.string.south));
            translated = translated.replace(CE,context.getString(R.string.east));
            translated = translated.replace(CW,context.getString(R.string.west));
            return translated;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e){
            e.printStackTrace();
        }
        // fall back to the untranslated direction
        return s;
    }
    /**
     * Builds the multi-line text for a wearable notification: two leading line breaks, then start
     * time, end time, direction range and magnitude, each on its own line. Times use formatDate
     * without an explicit locale, unlike shareContent. Like shareContent, it rewrites the shared
     * format fields and falls back to the current time for missing times.
     */
    private String wearableContent(ArrayList<NewListItem> list, int index){
        DateTime startDate = new DateTime();
        DateTime endDate = new DateTime();
        if (list.get(index).time != null) startDate = new DateTime(list.get(index).time);
        if (list.get(index).timeEnd != null) endDate = new DateTime(list.get(index).timeEnd);

        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        boolean use24h = DateFormat.is24HourFormat(context);

        if (use24h) timeFormat = "HH:mm:ss"; else timeFormat = "hh:mm:ss a";
        if (use24h) dateFormat = "EEEE, d MMM"; else dateFormat = "EEEE, MMM d";

        double dirStart = list.get(index).startDirection;
        double dirEnd = list.get(index).endDirection;
        String direction1 = Utility.degToWind(getLocale(), dirStart);
        direction1 = translateDirection(direction1);
        String direction2 = Utility.degToWind(getLocale(), dirEnd);
        direction2 = translateDirection(direction2);

        return "\n"
                + "\n" + context.getString(R.string.startTime) + ": " + Utility.formatDate(startDate.getMillis(), timeFormat)
                + "\n" + context.getString(R.string.txtEndTime) + ": " + Utility.formatDate(endDate.getMillis(), timeFormat)
                + "\n" + context.getString(R.string.direction) + ": " + direction1 + " - " + direction2
                + "\n" + context.getString(R.string.magnitude_short) + ": " + convertMagnitude(list.get(index).magnitude) + "\n";
    }

    /**
     * Must be called before any other method, since every method here reads preferences, resources
     * or system services through this Context.
     */
    public void setContext(Context context) {    this.context = context;    }
    /**
     * When true, setAlarms skips passes starting within the next lead-time minutes instead of only
     * those already begun.
     */
    public void setDelayAlarms(boolean delayNotifications) {        this.delayAlarms = delayNotifications;    }
    /**
     * Alternative to loadList for supplying the pass list directly; setAlarms reads whatever list
     * was set last.
     */
    public void setList(ArrayList<NewListItem> listNew) {        this.list = listNew;    }

    /**
     * Restores the cached pass list filtered to the enabled categories and records the purchase
     * flags for setAlarms. Radio passes need their own flag or the combo flag; media and its
     * companion category need the media flag or combo; natural objects and planets need the
     * natural flag or combo. Without the needed flag a category stays off even when its detect
     * preference is on.
     */
    public void loadList(){
        DetectionSet detectionSet = new DetectionSet();
        SharedPreferences globalPrefs = context.getSharedPreferences(PREFS, 0);
        boolean radio_allowed = globalPrefs.getBoolean(RADIO_ALLOWED, false);
        boolean media_allowed = globalPrefs.getBoolean(MEDIA_ALLOWED, false);
        natural_allowed = globalPrefs.getBoolean(NATURAL_ALLOWED, false);
        combo_pack = globalPrefs.getBoolean(COMBO_PACK, false);
        // get set from settings
        detectionSet.iss = globalPrefs.getBoolean(DETECT_ISS, true);
        detectionSet.iridium = globalPrefs.getBoolean(DETECT_IRIDIUM, false);
        detectionSet.chinese = globalPrefs.getBoolean(DETECT_CHINESE, true);
        detectionSet.xtraSats = globalPrefs.getBoolean(DETECT_EXTRA, true);
        detectionSet.radioSats = globalPrefs.getBoolean(DETECT_RADIO, false) && (radio_allowed||combo_pack);
        if (media_allowed || combo_pack) {
            detectionSet.mediaSats = globalPrefs.getBoolean(DETECT_MEDIA, true);
            detectionSet.starlinkSats = globalPrefs.getBoolean(DETECT_STARLINK, true);
        } else {
            detectionSet.mediaSats = false;
            detectionSet.starlinkSats = false;
        }
        if (natural_allowed || combo_pack){
            detectionSet.naturalSats = globalPrefs.getBoolean(DETECT_NATURAL, true);
            detectionSet.planets = globalPrefs.getBoolean(DETECT_PLANETS, true);
        } else {
            detectionSet.naturalSats = false;
            detectionSet.planets = false;
        }
		// Replaces the current list entirely; the DetectionSet limits which categories the cache
		// restore returns.
		list = ParseDataSites.restoreListFromCache(context, detectionSet);

        // Builds a comma-separated list of enabled categories for the debug log only.
        String setLogging = "";
        if (detectionSet.iss) setLogging += "ISS, ";
        if (detectionSet.iridium) setLogging += "Iridium, ";
        if (detectionSet.chinese) setLogging += "Chinese, ";
        if (detectionSet.xtraSats) setLogging += "Extra, ";
        if (detectionSet.radioSats) setLogging += "Radio, ";
        if (detectionSet.mediaSats) setLogging += "Media, ";
        if (detectionSet.starlinkSats) setLogging += "Starlink, ";
        if (detectionSet.naturalSats) setLogging += "Natural, ";
        if (detectionSet.planets) setLogging += "Planets, ";
        Log.d("ALARM","Detection set: " + setLogging);

	}
    /**
     * Rebuilds every alarm from the current list. Clearing notifications and old alarms happens
     * before the on/off check, so turning alarms off still removes everything scheduled before.
     */
    public void setAlarms() {
        NotificationManager notificationManager = null;
        try {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        } catch (Exception e){
            e.printStackTrace();
        }
        // Without a NotificationManager the method exits before touching any alarm.
        if (notificationManager==null) return;
        try {
            notificationManager.cancelAll();
        } catch (SecurityException e){
        }
        try {
            killOldAlarms();
        } catch (NullPointerException e){
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        boolean use_alarm = prefs.getBoolean(ALARM_ON, true);
        if (!use_alarm) return;
        // The full list size is saved before the 150 cap below, so the next killOldAlarms cancels
        // every slot this run could have used (it caps at 300 itself).
        int nItems = list.size();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(OLDALARMS, nItems);
        editor.apply();
        // Lead time in minutes is stored as a string preference, default "5", and is used both for
        // the trigger offset and for the quiet-hours check.
        int minutes = Integer.parseInt(prefs.getString(MINUTES_NOTIFICATION, "5"));
        boolean useSilentHours = prefs.getBoolean(USESILENTPERIOD, false);
        boolean showNotificationsSilentMode = prefs.getBoolean(SILENTSHOWNOTIFICATION, true);
        String silentStart = prefs.getString(STARTSILENTPERIOD, "23:30");
        String silentEnd = prefs.getString(ENDSILENTPERIOD, "07:30");

        // Purchase flags depend on the store identifier: the free-tier identifiers re-read the
        // flags from preferences, the paid identifiers grant both, and the remaining free
        // identifier revokes both. Any other identifier keeps the values from loadList.
        if (GlobalData.store().contains("googlefree") || GlobalData.store().contains("amazonfree")){
            natural_allowed = prefs.getBoolean(NATURAL_ALLOWED, false);
            combo_pack = prefs.getBoolean(COMBO_PACK, false);
        } else {
            if (GlobalData.store().contains("amazonpro")||GlobalData.store().contains("slidemepro")||GlobalData.store().contains("googlepro")) {
                // full version
                natural_allowed = true;
                combo_pack = true;
            } else if (GlobalData.store().contains("slidemefree")) {
                natural_allowed = false;
                combo_pack = false;
            }
        }
        // Debug builds, or a granted combo flag, also enable natural objects, which changes the
        // default of the two alarm switches below.
        if (GlobalData.debug() || combo_pack) {
            natural_allowed = true;
            combo_pack = true;
        }

        int qualityISS = prefs.getInt(QUALITY_ISS, 0); // 0 = all, 1 = notable, 2 = major
        int qualityIridium = prefs.getInt(QUALITY_IRIDIUM, 0);
        int qualityFamous = prefs.getInt(QUALITY_FAMOUS, 0);
        int qualityStarlink = prefs.getInt(QUALITY_STARLINK, 0);
        int qualityChinese = prefs.getInt(QUALITY_CHINESE, 0);
        int qualityExtra = prefs.getInt(QUALITY_EXTRA, 0);
        int qualityComets = prefs.getInt(QUALITY_COMETS, 0);
        int qualityPlanets = prefs.getInt(QUALITY_PLANETS, 0);

        boolean alarmISS = prefs.getBoolean(ALARM_ISS, true);
        boolean alarmIridium = prefs.getBoolean(ALARM_IRIDIUM, true);
        boolean alarmFamous = prefs.getBoolean(ALARM_FAMOUS, false);
        boolean alarmStarlink = prefs.getBoolean(ALARM_STARLINK, false);
        boolean alarmChinese = prefs.getBoolean(ALARM_CHINESE, false);
        boolean alarmExtra = prefs.getBoolean(ALARM_EXTRA, false);
        boolean alarmHam = prefs.getBoolean(ALARM_HAM, false);
        boolean alarmComets = prefs.getBoolean(ALARM_COMETS, natural_allowed); // if natural is allowed then default to true, otherwise false
        boolean alarmPlanets= prefs.getBoolean(ALARM_PLANETS, natural_allowed);

        Log.d("ALARM", "Setting alarms for " + nItems + " items");
        Log.d("ALARM", "Setting alarms for ISS: " + alarmISS);
        Log.d("ALARM", "Setting alarms for Iridium: " + alarmIridium);
        Log.d("ALARM", "Setting alarms for Media: " + alarmFamous);
        Log.d("ALARM", "Setting alarms for Starlink: " + alarmStarlink);
        Log.d("ALARM", "Setting alarms for Chinese: " + alarmChinese);
        Log.d("ALARM", "Setting alarms for Extra: " + alarmExtra);
        Log.d("ALARM", "Setting alarms for Radio: " +alarmHam);
        Log.d("ALARM", "Setting alarms for Natural: " + alarmComets);
        Log.d("ALARM", "Setting alarms for Planets: " + alarmPlanets);

        // At most 150 alarms are scheduled per run, one for each of the first 150 list positions
        // that pass the filters.
        if (nItems > 150) nItems = 150; // cap the number of alarms

        for (int a = 0; a < nItems; a++) {
            int currentQuality;
            // If the lookup fails the pass is treated as quality 100, which only setting 0
            // accepts.
            try {
                currentQuality = list.get(a).quality;
            } catch (IndexOutOfBoundsException indexOutOfBoundsException){
                indexOutOfBoundsException.printStackTrace();
                currentQuality = 100;
            }
            String currentItemType = list.get(a).type;
            // see if we can set the alarm depending on quality to see if we want to set  the alarm

            if (currentItemType.contains("ISS") && !list.get(a).type.contains("AR@") && alarmISS && compareQualityAlarm(currentQuality, qualityISS)){ // we don't need to display the AR of the ISS
                // include ISS passes as long as quality setting allows it.
            } else if ((list.get(a).type.contains("Iridium") || list.get(a).type.contains("IRIDIUM")) && alarmIridium && compareQualityAlarm(currentQuality, qualityIridium)) {
                // see if we can display the alarm for Iridium flares
            } else if ((list.get(a).type.contains("AR@") && alarmHam) ) { // See if user enabled to show radioSats
            } else if  (list.get(a).type.contains("CS@") && alarmChinese && compareQualityAlarm ( currentQuality, qualityChinese )){
            } else if (list.get(a).type.toLowerCase().contains("starlink") && alarmStarlink  && compareQualityAlarm(currentQuality, qualityStarlink)){
            } else if (list.get(a).type.contains("MD@") && alarmFamous && compareQualityAlarm(currentQuality, qualityFamous)  && !list.get(a).type.toLowerCase().contains("starlink")){
            } else if (list.get(a).type.contains("XR@") && alarmExtra && compareQualityAlarm(currentQuality, qualityExtra)) {
            } else if (list.get(a).type.contains("NS@") && alarmComets && compareQualityAlarm(currentQuality,qualityComets) ) {
            } else if (list.get(a).type.contains("PL@") && alarmPlanets && compareQualityAlarm(currentQuality,qualityPlanets) ){
            } else {
                continue;
            }

            // isSilent is passed as soundOn: true means the alarm time is outside quiet hours or
            // quiet hours are off. isFullSilent means the pass gets no alarm at all.
            boolean isSilent = false;
            isFullSilent = false;
            if (useSilentHours) {
                // The check uses the alarm time (pass start minus lead minutes) as minutes since
                // midnight, from "HH:mm" strings split on the colon.
                DateTime eventTimeUsed = DateTime.now();
                eventTimeUsed = new DateTime(list.get(a).time);
                eventTimeUsed = eventTimeUsed.minusMinutes(minutes);
                int startHourSilent = Integer.parseInt(silentStart.split(":")[0]);
                int startMinuteSilent = Integer.parseInt(silentStart.split(":")[1]);
                int endHourSilent = Integer.parseInt(silentEnd.split(":")[0]);
                int endMinuteSilent = Integer.parseInt(silentEnd.split(":")[1]);
                int startTotalSilent = startHourSilent * 60 + startMinuteSilent;
                int endTotalSilent = endHourSilent * 60 + endMinuteSilent;
                int nowTotal = eventTimeUsed.getHourOfDay() * 60 + eventTimeUsed.getMinuteOfHour();
                // Window crossing midnight, e.g. defaults 23:30 (1410) to 07:30 (450): times from
                // 450 to 1410 inclusive get sound. Example: a 20:00 pass with 5 lead minutes gives
                // 1195, so soundOn is true; a 02:10 alarm gives 130, so sound is off. If the
                // show-notifications setting is off, that pass is skipped.
                if (endTotalSilent < startTotalSilent) {
                    if (nowTotal >= endTotalSilent && nowTotal <= startTotalSilent) {
                        isSilent = true;
                    } else {
                        isSilent = false;
                        isFullSilent = !showNotificationsSilentMode;// show notifications pref as opposite when user disable and then silent mode false -> then fullSilent period
                    }

                } else if (nowTotal <= startTotalSilent || nowTotal >= endTotalSilent){
                    isSilent = true;
                } else {
                    isSilent = false;
                    isFullSilent = !showNotificationsSilentMode;// show notifications pref as opposite when user disable and then silent mode false -> then fullSilent period
                }
            } else {
                isSilent = true; // Silent period is turned off so notifications will show here
            }
            DateTime calendarDateTime = DateTime.now();

            // With delayAlarms on, the cutoff moves ahead by the lead time. Example: now 18:00
            // with 5 minutes makes the cutoff 18:05, so a pass at 18:04 is skipped.
            if (delayAlarms) calendarDateTime = calendarDateTime.plusMinutes(minutes);

            // Compares the pass start, not the alarm time, with the cutoff, and skips passes
            // marked fully silent.
            if (list.get(a).time > calendarDateTime.getMillis() && !isFullSilent) { // only set alarms for events after the current date and time
                Log.d("ALARM", "Starting service alarm for: " + a + "; " + list.get(a).type + ";" + list.get(a).time.toString());

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // Below Android 12 exact alarms need no runtime check; from Android 12 on, the
                // pass is skipped unless the system reports that exact alarms may be scheduled.
                boolean canUseAlarm = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms());

                if (canUseAlarm) {
                    // The list position a becomes the request code, keeping slots within the range
                    // killOldAlarms cancels on the next run.
                    setTheAlarms(a, isSilent, list.get(a), minutes, alarmManager);
                }
            }
        }
    }
}
