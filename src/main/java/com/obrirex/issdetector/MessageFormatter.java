/*
 * Turns the details of one upcoming sighting into text and hands that text to Android, either as
 * something to share or as a calendar event. Every pass detail comes from the GlobalData
 * singleton: type tag, start and end times, azimuths, elevation, magnitude, uplink and downlink.
 * The place name, the local-time switch and the message-format choice come from the preferences
 * file named by PREFS. The public entry points sendSighting and sendToCalendar read the
 * "messageFormat" preference, pick one of the private builders and put its result into an
 * ACTION_SEND chooser or a calendar intent. The shared locale field is set in the constructor and
 * refreshed by each number conversion; the builders read it directly for numbers, times and
 * compass directions.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obrirex.common.Utility;

import java.text.MessageFormat;
import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.base.BaseDateTime;

/**
 * One instance is tied to the Context given at construction. Both public methods use that context,
 * while the private builders take a Context argument and are passed either the field or a caller's
 * context.
 */
public class MessageFormatter {


    /**
     * Preference key for a boolean that chooses device-local times (true) or UTC times in
     * messages. Every read here defaults it to true.
     */
    private static final String SHARELOCALTIME = "shareLocalTime";
    /**
     * Preference key whose value is a string: "1" means prose, "2" a labelled list and "3"
     * semicolon data. It is parsed with Integer.valueOf, so a non-numeric value throws
     * NumberFormatException, and any other number falls back to prose.
     */
    private static final String MESSAGEFORMAT = "messageFormat";
    /**
     * Decides in sendToCalendar whether the CalendarContract insert path is tried before the older
     * edit intent.
     */
    private static final boolean ICS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;


    /**
     * Package-visible key for the place name printed in every message and used as the calendar
     * event location. Each read defaults it to "my location".
     */
    static final String NEAR_LOCATION = "nearLocation";
    private static final boolean JB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    Context context;
    Locale locale;
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Field initialisers run in declaration order, so globalData has to be assigned before
     * packageName and PREFS read from it.
     */
    private final String packageName = globalData.getPackageName();
    /**
     * Name of the preferences file read by every method here; it is built as packageName +
     * "_preferences".
     */
    private final String PREFS = packageName + "_preferences";

    /**
     * The degree sign is appended by convertElevation. The templates also test
     * elevation.endsWith(DEGREE) so that the sign is not added twice.
     */
    private String DEGREE = Character.valueOf('\u00B0').toString();
    /**
     * Fixed 24-hour pattern. Only the data format uses it, and the device's 12/24-hour setting
     * does not affect it.
     */
    private String timeFormat = "HH:mm:ss";

    public MessageFormatter(Context context) {
        this.context = context;
        // Fills the locale field before any builder runs, because the builders pass locale
        // straight to String.format and Utility without refreshing it.
        getLocale();
    }




    /**
     * Builds a two-line record for format 3: a header row of nine column names, then one value
     * row, both separated by semicolons. Start and end are written as raw epoch milliseconds taken
     * from globalData, not from the startCalc/endCalc arguments. The "max" column holds the
     * formatted elevation. When the type is null the result is an empty string.
     */
    private String buildMessageDataString(
            Context context, DateTime startCalc, DateTime endCalc) {


        // Falls back to "my location" when no place name has been stored.
        String nearLocation = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(NEAR_LOCATION,"my location");


        String mag = convertMagnitude(globalData.getMagnitude());

        String elevation = convertElevation(globalData.getElevation());
        String startNice = Utility.formatDate(startCalc.getMillis(), timeFormat);
        String endNice = Utility.formatDate(endCalc.getMillis(), timeFormat);

        StringBuilder stringBuilder = new StringBuilder();
        if (globalData.getType() != null) {

            stringBuilder.append("satellite;location;grid;start;end;max;mag;uplink;downlink");
            stringBuilder.append("\n");
            // The regex strips a leading two-character tag plus '@', so "MD@ABC" becomes "ABC". A
            // name without such a prefix passes through unchanged.
            stringBuilder.append(globalData.getType().replaceAll("^..@",""));
            stringBuilder.append(";");
            stringBuilder.append(nearLocation);
            stringBuilder.append(";");
            // The grid column is the Maidenhead locator worked out from the observer latitude and
            // longitude held in globalData.
            stringBuilder.append(Utility.toMaidenhead(globalData.getLat(), globalData.getLng()));
            stringBuilder.append(";");
            stringBuilder.append(globalData.getTMillis());
            stringBuilder.append(";");
            stringBuilder.append(globalData.gettEndMillis());
            stringBuilder.append(";");
            stringBuilder.append(elevation);
            stringBuilder.append(";");
            // An empty magnitude, uplink or downlink leaves an empty field but keeps its
            // semicolon, so the value row keeps nine columns. getUplink and getDownlink must not
            // return null, since length() is called on them.
            stringBuilder.append(mag.length()<1?"":mag);
            stringBuilder.append(";");
            stringBuilder.append(globalData.getUplink().length()<1?"":globalData.getUplink());
            stringBuilder.append(";");
            stringBuilder.append(globalData.getDownlink().length()<1?"":globalData.getDownlink());
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the labelled one-field-per-line text used by format 2. Times are device-local or UTC
     * depending on the shareLocalTime preference. The date shown on both the start and the end
     * line comes from globalData's alert time, while the clock times come from the startCalc and
     * endCalc arguments. A null type yields an empty string.
     */
    private String buildMessageListString(
            Context context, DateTime startCalc, DateTime endCalc) {


        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String nearLocation = prefs.getString(NEAR_LOCATION,"my location");


        String formatString;

        // Local times follow the device's 12/24-hour setting, for example 21:05:09 versus 09:05:09
        // PM.
        if (DateFormat.is24HourFormat(context)) {
            formatString = "HH:mm:ss";
        }
        else {
            formatString = "hh:mm:ss a";
        }

        String maxDirection = String.format(locale, "%.1f", globalData.getStartDirection());
        String endDirection = String.format(locale,"%.1f", globalData.getEndDirection());

        String mag = convertMagnitude(globalData.getMagnitude());

        String elevation = convertElevation(globalData.getElevation());

        //Alert time and date
        DateTime alertTime = new DateTime(globalData.getTMillis());
        // By default the date is shown in the device zone with day, month and year. It is replaced
        // by the numeric UTC date when local time is switched off.
        String alertDate = DateUtils.formatDateTime(context, new DateTime(alertTime.getMillis()),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

        boolean useLocalTime = prefs.getBoolean(SHARELOCALTIME, true);

        // Same instant as alertTime but in the UTC zone, so formatting it gives the UTC calendar
        // date.
        DateTime alertUTC = new DateTime(alertTime, DateTimeZone.UTC);
        String startUTC = DateUtils.formatDateTime(context, alertUTC,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        String alertUTCTime = DateUtils.formatDateTime(context, alertUTC, DateUtils.FORMAT_SHOW_TIME);

        String startTimeString;
        String endTimeString;

        // UTC strings with a " UTC" suffix are built first as the default. The local-time branch
        // below overwrites them.
        DateTime startUTCCalc = new DateTime(startCalc.getMillis(), DateTimeZone.UTC);
        String startUTCNice = DateUtils.formatDateTime(context, startUTCCalc,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        startTimeString = DateUtils.formatDateTime(context, startUTCCalc, DateUtils.FORMAT_SHOW_TIME) + " UTC";

        DateTime endUTCCalc = new DateTime(endCalc.getMillis(), DateTimeZone.UTC);
        String endUTCNice = DateUtils.formatDateTime(context, endUTCCalc,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        endTimeString = DateUtils.formatDateTime(context, endUTCCalc, DateUtils.FORMAT_SHOW_TIME) + " UTC";

        // In local mode only the two clock times change, and they are formatted with the device
        // pattern. In UTC mode the date is swapped for the UTC date, so the date and the " UTC"
        // times refer to the same zone.
        if (useLocalTime) {
            startTimeString = Utility.formatDate(startCalc.getMillis(), formatString);
            endTimeString = Utility.formatDate(endCalc.getMillis(), formatString);
        }
        else
            alertDate = startUTC;


        StringBuilder stringBuilder = new StringBuilder();
        if (globalData.getType() != null) {

            stringBuilder.append(context.getString(R.string.satellite));
            stringBuilder.append(": ");
            stringBuilder.append(NameConversion.friendlyPlanetName(context, globalData.getType()).replaceAll("^..@",""));
            stringBuilder.append("\n");
            // Any colon in the resource label is removed because ": " is appended right after it.
            stringBuilder.append(context.getString(R.string.locationTxt).replace(":",""));
            stringBuilder.append(": ");
            stringBuilder.append(nearLocation);
            stringBuilder.append("\n");
            // The grid locator line appears only for types starting with "AR@".
            if (globalData.getType().startsWith("AR@")) {

                stringBuilder.append(context.getString(R.string.grid));
                stringBuilder.append(": ");
                stringBuilder.append(Utility.toMaidenhead(globalData.getLat(), globalData.getLng()));
                stringBuilder.append("\n");
            }
            stringBuilder.append(context.getString(R.string.start_).replace(":",""));

            stringBuilder.append(": ");
            // The end line below repeats this same alertDate; only the clock time differs between
            // the two lines.
            stringBuilder.append(alertDate);
            stringBuilder.append(" ");
            stringBuilder.append(startTimeString);
            stringBuilder.append("\n");
            stringBuilder.append(context.getString(R.string.end_).replace(":",""));
            stringBuilder.append(": ");
            stringBuilder.append(alertDate);
            stringBuilder.append(" ");
            stringBuilder.append(endTimeString);
            stringBuilder.append("\n");
            stringBuilder.append(context.getString(R.string.maxElev));
            stringBuilder.append(": ");
            stringBuilder.append(elevation);
            stringBuilder.append("\n");
            stringBuilder.append(context.getString(R.string.txtMagnitude));
            stringBuilder.append(": ");
            stringBuilder.append(mag.length()<1?"":mag);
            stringBuilder.append("\n");
            // Unlike the data format, an empty uplink or downlink drops its whole labelled line
            // instead of leaving a blank value.
            if (globalData.getUplink().length()<1) {
                //Do not add uplink
            }
            else {
                //Add uplink
                stringBuilder.append(context.getString(R.string.uplink));
                stringBuilder.append(": ");
                stringBuilder.append(globalData.getUplink().length()<1?"":globalData.getUplink());
                stringBuilder.append("\n");
            }
            if (globalData.getDownlink().length()<1) {
                //Do not add downlink
            }
            else {
                //Add Downlink
                stringBuilder.append(context.getString(R.string.downlink));
                stringBuilder.append(": ");
                stringBuilder.append(globalData.getDownlink().length()<1?"":globalData.getDownlink());
                stringBuilder.append("\n");
            }
        }


        return stringBuilder.toString();
    }
    /**
     * Builds the prose description used by format 1 in the calendar paths. A MessageFormat
     * template from string resources is chosen by the substring found in the type tag: AR@, NS@ or
     * PL@, MD@ or XR@, ISS, or Iridium/IRIDIUM. The AR@ test is its own if statement, not part of
     * the following else-if chain, so a later matching branch would overwrite its result. When no
     * branch matches, or the type is null, the result is an empty string.
     */
    private String buildMessageString(
            Context context, DateTime startCalc, DateTime endCalc) {


        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String nearLocation = sharedPreferences.getString(NEAR_LOCATION,"my location");

        String maxDirection;
        String endDirection;

        String formatString;

        // The local-time patterns end in a zone abbreviation (zzz), because these times appear
        // without a separate " UTC" tag.
        if (DateFormat.is24HourFormat(context)) {
            formatString = "HH:mm:ss zzz";
        }
        else {
            formatString = "hh:mm:ss a zzz";
        }

        //Hmm this does nothing
        if (DateFormat.is24HourFormat(context)) {
            formatString = "HH:mm:ss zzz";
        }
        else
            formatString = "hh:mm:ss a zzz";


        maxDirection = String.format(locale, "%.1f", globalData.getStartDirection());
        endDirection = String.format(locale, "%.1f", globalData.getEndDirection());

        String mag = convertMagnitude(globalData.getMagnitude());

        String elevation = convertElevation(globalData.getElevation());

        boolean useLocalTime = sharedPreferences.getBoolean(SHARELOCALTIME, true);

        // Weekday and date of the alert in the device zone. It is replaced by the numeric UTC date
        // when local time is switched off.
        String startNice = DateUtils.formatDateTime(context, new DateTime(globalData.getTMillis()),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);

        DateTime alertUTC = new DateTime(globalData.getTMillis(), DateTimeZone.UTC);
        String startUTC = DateUtils.formatDateTime(context, alertUTC,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        String alertUTCTime = DateUtils.formatDateTime(context, alertUTC, DateUtils.FORMAT_SHOW_TIME);

        String startTimeString;
        String endTimeString;

        DateTime startUTCCalc = new DateTime(startCalc.getMillis(), DateTimeZone.UTC);
        String startUTCNice = DateUtils.formatDateTime(context, startUTCCalc,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        // UTC clock strings are the default. They stay in place unless useLocalTime is true.
        startTimeString = DateUtils.formatDateTime(context, startUTCCalc, DateUtils.FORMAT_SHOW_TIME) + " UTC";

        DateTime endUTCCalc = new DateTime(endCalc.getMillis(), DateTimeZone.UTC);
        String endUTCNice = DateUtils.formatDateTime(context, endUTCCalc,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        endTimeString = DateUtils.formatDateTime(context, endUTCCalc, DateUtils.FORMAT_SHOW_TIME) + " UTC";

        if (useLocalTime) {
            //Translate UTC times to local time
            startTimeString = Utility.formatDate(startCalc.getMillis(), formatString, locale);
            endTimeString = Utility.formatDate(endCalc.getMillis(), formatString,locale);

        }
        else
            startNice = startUTC;

        // Only the start and end azimuths reach the templates. Each goes through Utility.degToWind
        // and translateDirection to become a localized compass point.
        double sOAz = globalData.getStartDirection();
        double sOEl = globalData.getStartAlt();
        double sMAz = globalData.getMaxDirection();
        double sMEl = globalData.getElevation();
        double eOAz = globalData.getEndDirection();
        double eOEl = globalData.getEndAlt();

        String html = "";


        if (globalData.getType() != null && globalData.getType().contains("AR@")) {

            // Exact double equality picks the template. For example, start 270.0 and end 270.0 use
            // the short MessageStringAR with no end direction or end time; any difference uses
            // MessageStringARFull.
            if (globalData.getStartDirection() == globalData.getEndDirection()) { //Stationary object
                // Arguments are positional and must match {0} to {6} in the resource string. The
                // last argument adds the degree sign only when elevation lacks one, which happens
                // when convertElevation returned an empty string.
                html = MessageFormat.format(context.getString(R.string.MessageStringAR),
                        globalData.getType().replace("AR@", ""),
                        nearLocation,
                        startNice,
                        startTimeString,
                        translateDirection(Utility.degToWind(locale, sOAz)),
                        elevation,
                        elevation.endsWith(DEGREE) ? "" : DEGREE);
            } else if (globalData.getStartDirection() != globalData.getEndDirection() ) {

                html = MessageFormat.format(context.getString(R.string.MessageStringARFull),
                        globalData.getType().replace("AR@", ""),
                        nearLocation,
                        startNice,
                        startTimeString,
                        translateDirection(Utility.degToWind(locale, sOAz)),
                        translateDirection(Utility.degToWind(locale, eOAz)),
                        endTimeString,
                        elevation,
                        elevation.endsWith(DEGREE) ? "" : DEGREE);

            }
        }


        // Planet and NS@ types are shown by their friendly name from NameConversion, with any
        // two-letter tag prefix removed.
        if (globalData.getType() != null && (globalData.getType().contains("NS@") || globalData.getType().contains("PL@"))) {

            if (globalData.getStartDirection() == globalData.getEndDirection()) { //Stationary object
                html = MessageFormat.format(context.getString(R.string.MessageStringAR),
                        NameConversion.friendlyPlanetName(context, globalData.getType()).replaceAll("^..@",""),
                        nearLocation,
                        startNice,
                        startTimeString,
                        translateDirection(Utility.degToWind(locale, sOAz)),
                        elevation,
                        elevation.endsWith(DEGREE) ? "" : DEGREE);
            } else if (globalData.getStartDirection() != globalData.getEndDirection() ) {

                html = MessageFormat.format(context.getString(R.string.MessageStringARFull),
                        NameConversion.friendlyPlanetName(context, globalData.getType()).replaceAll("^..@",""),
                        nearLocation,
                        startNice,
                        startTimeString,
                        translateDirection(Utility.degToWind(locale, sOAz)),
                        translateDirection(Utility.degToWind(locale, eOAz)),
                        endTimeString,
                        elevation,
                        elevation.endsWith(DEGREE) ? "" : DEGREE);

            }

        }

        else if (globalData.getType() != null && (globalData.getType().contains("MD@") || globalData.getType().contains("XR@"))) {


            // Both MD@ and XR@ prefixes are removed from the raw type. This template also takes
            // the magnitude as a tenth argument, {9}.
            html = MessageFormat.format(context.getString(R.string.MessageStringMD),
                    globalData.getType().replace("MD@", "").replace("XR@",""),
                    nearLocation,
                    startNice,
                    startTimeString,
                    translateDirection(Utility.degToWind(locale, sOAz)),
                    translateDirection(Utility.degToWind(locale, eOAz)),
                    endTimeString,
                    elevation,
                    elevation.endsWith(DEGREE) ? "" : DEGREE,
                    mag);

        }

        else if (globalData.getType() != null && globalData.getType().contains("ISS")) {

            // The ISS template takes no object name, so nearLocation is {0} and there are nine
            // arguments.
            html = MessageFormat.format(context.getString(R.string.MessageStringISS),
                    nearLocation,
                    startNice,
                    startTimeString,
                    translateDirection(Utility.degToWind(locale, sOAz)),
                    translateDirection(Utility.degToWind(locale, eOAz)),
                    endTimeString,
                    elevation,
                    elevation.endsWith(DEGREE) ? "" : DEGREE,
                    mag);

        } else if (globalData.getType() != null &&
                (globalData.getType().contains("Iridium") || globalData.getType().contains("IRIDIUM"))) {

            // The Iridium template receives the raw type string including any prefix, and only the
            // start direction.
            html = MessageFormat.format(context.getString(R.string.MessageStringIridium),
                    globalData.getType(),
                    nearLocation,
                    startNice,
                    startTimeString,
                    translateDirection(Utility.degToWind(locale, sOAz)),
                    elevation,
                    elevation.endsWith(DEGREE) ? "" : DEGREE,
                    mag);
        }


        return html;
    }

    /**
     * Formats with grouping and one decimal place, then the degree sign. For example, 12.34
     * becomes "12.3°" in Locale.US and "12,3°" in Locale.GERMANY. If either caught exception
     * occurs the result stays empty, and the templates then add the degree sign themselves.
     */
    private String convertElevation(double elevation) {
        String elevationString = "";
        try {
            // getLocale also reassigns the locale field, so every conversion refreshes the locale
            // used later by the builders.
            elevationString = String.format(getLocale(), "%,1.1f%s", elevation, DEGREE);

        } catch (NumberFormatException nfe) {
            // leave empty
        } catch (NullPointerException npe) {
            // leave empty
        }

        return elevationString;
    }

    /**
     * Formats to one decimal place with grouping, for example -1.23 becomes "-1.2" in Locale.US.
     * If either caught exception occurs the result stays empty, and callers print nothing for
     * magnitude.
     */
    private String convertMagnitude(double magnitude) {
        String mag = "";
        try {

            mag = String.format(getLocale(),"%,1.1f", magnitude);
        } catch (NumberFormatException nfe) {
            // leave empty
        } catch (NullPointerException npe) {
            // leave empty
        }
        return mag;
    }

    /**
     * Starts from Locale.US, then reads the first entry of the configuration's LocaleList on API
     * 24 and later, or the older single locale field before that. An IllegalStateException leaves
     * Locale.US. The result is both stored in the field and returned.
     */
    private Locale getLocale() {
        locale = Locale.US;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else{
                //noinspection deprecation
                locale = context.getResources().getConfiguration().locale;
            }

        }
        catch (IllegalStateException ise) {
            //no resources available
            locale = Locale.US;
        }
        return locale;
    }

    /**
     * Builds the prose text for format 1 when sharing. It follows the same template choice as
     * buildMessageString, but reads start and end times straight from globalData's millis, and
     * takes the object name from the satellite argument, which sendSighting has already stripped.
     * The MD@/XR@ and Iridium branches pass satellite unchanged. The result is an empty string
     * when the preferences object is null or the type is null.
     */
    @NonNull
    private String getNiceFormatString(Context context, String satellite) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String maxDirection;
        String endDirection;

        String formatString;

        if (DateFormat.is24HourFormat(context)) {
            formatString = "HH:mm:ss zzz";
        }
        else
            formatString = "hh:mm:ss a zzz";

        //Hmm this does nothing
        if (DateFormat.is24HourFormat(context)) {
            formatString = "HH:mm:ss zzz";
        }
        else
            formatString = "hh:mm:ss a zzz";


        maxDirection = String.format(locale,"%.1f", globalData.getStartDirection());
        endDirection = String.format(locale, "%.1f", globalData.getEndDirection());

        String html = "";

        if (sharedPreferences != null) {


            String mag;
            String elevation;

            if (globalData.getType() != null) {
                // Start instant in the device's default zone; it is used for the local weekday and
                // date.
                DateTime startCalc = new DateTime(globalData.getTMillis());

                String startNice = DateUtils.formatDateTime(context, startCalc, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY);


                boolean useLocalTime = sharedPreferences.getBoolean(SHARELOCALTIME, true);

                String startUTC = DateUtils.formatDateTime(context,
                        new DateTime(startCalc, DateTimeZone.UTC),
                        DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

                String startTimeString;
                String endTimeString;

                // Start and end instants from globalData's millis. They feed both the UTC defaults
                // and the local-time strings.
                BaseDateTime startBDT = new DateTime(globalData.getTMillis());
                BaseDateTime endBDT = new DateTime(globalData.gettEndMillis());

                String startUTCNice = DateUtils.formatDateTime(context,
                        new DateTime(startBDT.getMillis(), DateTimeZone.UTC),
                        DateUtils.FORMAT_SHOW_TIME)+" UTC";

                String endUTCNice = DateUtils.formatDateTime(context,
                        new DateTime(endBDT.getMillis(), DateTimeZone.UTC),
                        DateUtils.FORMAT_SHOW_TIME)+" UTC";


                // UTC strings are the default and are replaced only in local-time mode.
                startTimeString = startUTCNice;
                endTimeString = endUTCNice;

                if (useLocalTime) {
                    //Translate UTC times to local time
                    startTimeString = Utility.formatDate(startBDT.getMillis(),formatString,locale);
                    endTimeString = Utility.formatDate(endBDT.getMillis(),formatString,locale);

                } else
                    startNice = startUTC;


                mag = convertMagnitude(globalData.getMagnitude());

                elevation = convertElevation(globalData.getElevation());


                double sOAz = globalData.getStartDirection();
                double sOEl = globalData.getStartAlt();
                double sMAz = globalData.getMaxDirection();
                double sMEl = globalData.getElevation();
                double eOAz = globalData.getEndDirection();
                double eOEl = globalData.getEndAlt();

                // The AR@ test is a separate if, so the NS@/PL@ chain below is still checked
                // afterward and can replace html.
                if (globalData.getType().contains("AR@")) {

                    if (globalData.getStartDirection() == globalData.getEndDirection()) { //Stationary location
                        String nearLocation = sharedPreferences.getString(NEAR_LOCATION, "my location");
                        html = MessageFormat.format(context.getString(R.string.MessageStringAR),
                                satellite.replaceAll("^..@",""),
                                nearLocation,
                                startNice,
                                startTimeString,
                                translateDirection(Utility.degToWind(locale, sOAz)),
                                elevation,
                                elevation.endsWith(DEGREE) ? "" : DEGREE);
                    } else if (globalData.getStartDirection() != globalData.getEndDirection() ) {
                        String nearLocation = sharedPreferences.getString(NEAR_LOCATION, "my location");
                        html = MessageFormat.format(context.getString(R.string.MessageStringARFull),
                                satellite.replaceAll("^..@",""),
                                nearLocation,
                                startNice,
                                startTimeString,
                                translateDirection(Utility.degToWind(locale, sOAz)),
                                translateDirection(Utility.degToWind(locale, eOAz)),
                                endTimeString,
                                elevation,
                                elevation.endsWith(DEGREE) ? "" : DEGREE);

                    }

                }

                if (globalData.getType().contains("NS@") || globalData.getType().contains("PL@")) {

                    if (globalData.getStartDirection() == globalData.getEndDirection()) { //Stationary location
                        String nearLocation = sharedPreferences.getString(NEAR_LOCATION, "my location");
                        html = MessageFormat.format(context.getString(R.string.MessageStringAR),
                                satellite.replaceAll("^..@",""),
                                nearLocation,
                                startNice,
                                startTimeString,
                                translateDirection(Utility.degToWind(locale, sOAz)),
                                elevation,
                                elevation.endsWith(DEGREE) ? "" : DEGREE);
                    } else if (globalData.getStartDirection() != globalData.getEndDirection() ) {
                        String nearLocation = sharedPreferences.getString(NEAR_LOCATION, "my location");
                        html = MessageFormat.format(context.getString(R.string.MessageStringARFull),
                                satellite.replaceAll("^..@",""),
                                nearLocation,
                                startNice,
                                startTimeString,
                                translateDirection(Utility.degToWind(locale, sOAz)),
                                translateDirection(Utility.degToWind(locale, eOAz)),
                                endTimeString,
                                elevation,
                                elevation.endsWith(DEGREE) ? "" : DEGREE);

                    }

                }

                else if (globalData.getType().contains("MD@") || globalData.getType().contains("XR@")) {

                    String nearLocation = sharedPreferences.getString(NEAR_LOCATION, "my location");

                    html = MessageFormat.format(context.getString(R.string.MessageStringMD),
                            satellite,
                            nearLocation,
                            startNice,
                            startTimeString,
                            translateDirection(Utility.degToWind(locale, sOAz)),
                            translateDirection(Utility.degToWind(locale, eOAz)),
                            endTimeString,
                            elevation,
                            elevation.endsWith(DEGREE) ? "" : DEGREE,
                            mag);



                } else if (globalData.getType().contains("ISS")) {
                    // The ISS template has no name slot, so satellite is not passed here.
                    String location = sharedPreferences.getString(NEAR_LOCATION, "my location");

                    html = MessageFormat.format(context.getString(R.string.MessageStringISS),
                            location,
                            startNice,
                            startTimeString,
                            translateDirection(Utility.degToWind(locale, sOAz)),
                            translateDirection(Utility.degToWind(locale, eOAz)),
                            endTimeString,
                            elevation,
                            elevation.endsWith(DEGREE) ? "" : DEGREE,
                            mag);





                } else if (globalData.getType().contains("Iridium") || globalData.getType().contains("IRIDIUM")) {
                    String nearLocation = sharedPreferences.getString(NEAR_LOCATION, "my location");

                    html = MessageFormat.format(context.getString(R.string.MessageStringIridium),
                            satellite,
                            nearLocation,
                            startNice,
                            startTimeString,
                            translateDirection(Utility.degToWind(locale, sOAz)),
                            elevation,
                            elevation.endsWith(DEGREE) ? "" : DEGREE,
                            mag);




                }




            }

        }
        return html;
    }

    /**
     * Opens the calendar's new-event screen through ACTION_INSERT on CalendarContract.Events. The
     * description is built in the format chosen by the messageFormat preference. startActivity can
     * throw ActivityNotFoundException; it is not caught here, which lets sendToCalendar switch to
     * the older edit intent.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void sendToCalendarICS(Context context) {

        DateTime beginTime = new DateTime();
        DateTime endTime = new DateTime();

        // If reading the pass times throws NullPointerException, the method stops without starting
        // any activity.
        try {
            beginTime = new DateTime(globalData.getTMillis());
            endTime = new DateTime(globalData.gettEndMillis());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return;
        }

        // Very short events are lengthened. For example, a start of 12:00:00 and an end of
        // 12:00:40 differ by 40000 ms, which is at most 60000, so the end moves to 12:05:40.
        if ((endTime.getMillis() - beginTime.getMillis()) <= 60000) { //One minute
            endTime = endTime.plusMinutes(5);
        }

        if (context != null) {

            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String messageString;
            String location = prefs.getString(NEAR_LOCATION,"my location");

            // A non-numeric preference value throws NumberFormatException here. Numbers other than
            // 1, 2 and 3 fall back to prose.
            int messageFormat = Integer.valueOf(prefs.getString(MESSAGEFORMAT, "1"));

            // Formats 1 and 2 use the possibly lengthened endTime for the end time in the text.
            // Format 3 writes globalData's raw millis instead.
            if (messageFormat == 1)
                messageString = this.buildMessageString(context, beginTime, endTime);
            else if (messageFormat == 2)
                messageString = this.buildMessageListString(context, beginTime, endTime);
            else if (messageFormat == 3)
                messageString = this.buildMessageDataString(context, beginTime, endTime);
            else messageString = this.buildMessageString(context, beginTime, endTime);

            // Falls back to the bare "sighting" label when there is no type; otherwise the
            // friendly name, with its tag stripped, is put in front of it.
            String title = context.getString(R.string._sighting);
            if (globalData.getType() != null) {
                title = NameConversion.friendlyPlanetName(context, globalData.getType()).replaceAll("^..@", "") + " " + context.getString(R.string._sighting);
            }

            // The event is marked as free time and uses the place name as its location.
            context.startActivity(new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getMillis())
                    .putExtra(CalendarContract.Events.TITLE, title)
                    .putExtra(CalendarContract.Events.DESCRIPTION, messageString)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE));
        }
    }

    /**
     * Older calendar path. It sends ACTION_EDIT with the event item MIME type, always uses the
     * prose format whatever the preference says, and catches ActivityNotFoundException itself. The
     * type tag is stripped before the friendly-name lookup here, while the other title code strips
     * it afterward.
     */
    private void sendToCalendarPreICS(Context context) {

        String location = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(NEAR_LOCATION,"my location");

        Intent intent = new Intent(Intent.ACTION_EDIT);

        intent.setType("vnd.android.cursor.item/event");

        DateTime beginTime = new DateTime();
        DateTime endTime = new DateTime();

        try {
            beginTime = new DateTime(globalData.getTMillis());
            endTime = new DateTime(globalData.gettEndMillis());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            return;
        }

        // Same one-minute rule as the insert path: an event of 60000 ms or less gets five extra
        // minutes at the end.
        if (endTime.getMillis() - beginTime.getMillis() <= 60000) {
            endTime = endTime.plusMinutes(5);
        }

        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getMillis());
        intent.putExtra("allDay", false);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getMillis());

        if (globalData.getType() != null) {
            // The title is added only when a type exists; otherwise the intent carries no title
            // extra.
            String title = NameConversion.friendlyPlanetName(context, globalData.getType().replaceAll("^..@", "")) + " " +context.getString(R.string._sighting);
            intent.putExtra(CalendarContract.Events.TITLE, title);
        }

        String messageString = this.buildMessageString(context, beginTime, endTime);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, messageString);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anf) {
            //Essentially if an activity could not be found on this device to handle the event intent
            anf.printStackTrace();
        }
    }

    /**
     * Converts a compass abbreviation into localized words in two passes. First each letter is
     * wrapped in braces, then each braced token is replaced. This keeps the words substituted for
     * one letter from being matched by the later replacements; for example "NE" becomes "{N}{E}"
     * and then the north string followed by the east string. If a string lookup throws, the
     * untranslated input is returned, and null input gives an empty string.
     */
    private String translateDirection(String direction) {

        if (direction != null) {
            String translated = direction
                    .replace("N","{N}")
                    .replace("S","{S}")
                    .replace("E","{E}")
                    .replace("W","{W}");
                    try
                        {
                            return translated
                                .replace("{N}",context.getString(R.string.north))
                                .replace("{S}",context.getString(R.string.south))
                                .replace("{E}",context.getString(R.string.east))
                                .replace("{W}",context.getString(R.string.west));
                            }
                            catch (NullPointerException npe)
                            {
                            npe.printStackTrace();
                            }
                        catch (IllegalStateException ise)
                            {
                            ise.printStackTrace();
                            }
            return direction;
        }
        return "";

    }

    //UI stuff below

    public void sendSighting() {


        // Nothing happens when there is no type, so no share sheet appears.
        if (globalData.getType() != null) {
            String subject = NameConversion.friendlyPlanetName(context, globalData.getType()).replaceAll("^..@","");


            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Parsed the same way as in the calendar path, so a non-numeric preference value
            // throws NumberFormatException.
            int messageFormat = Integer.valueOf(prefs.getString(MESSAGEFORMAT, "1"));

            String text;

            // Formats 2 and 3 receive globalData's start and end DateTime objects; the prose path
            // reads the millis itself.
            if (messageFormat == 1)
                //NICE
                text = this.getNiceFormatString(context, subject);
            else if (messageFormat == 2)
                //LIST
                text = this.buildMessageListString(context, globalData.getT(), globalData.gettEnd());
            else if  (messageFormat == 3)
                text = this.buildMessageDataString(context, globalData.getT(), globalData.gettEnd());
            else text = this.getNiceFormatString(context, subject);


            Intent sendIntent = new Intent(Intent.ACTION_SEND);


            // The data format is sent as CSV; every other format is sent as plain text.
            if (messageFormat == 3)
                //file types
                sendIntent.setType("text/csv");
            else
                sendIntent.setType("text/plain");


            sendIntent.putExtra(Intent.EXTRA_TEXT,text);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,  subject + " " + context.getString(R.string._sighting));

            // The chooser opens only if some app can handle the send intent; otherwise a long
            // toast reports that no app was found.
            if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_this_sighting)));
            } else {
                Toast.makeText(context, R.string.no_app_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * On ICS and later the insert intent is tried first. If no activity handles it, the
     * ActivityNotFoundException triggers the edit-intent path, and older versions go straight to
     * that path.
     */
    public void sendToCalendar() {

        if (ICS) {
            try {
                sendToCalendarICS(this.context);
            } catch (ActivityNotFoundException e) {
                sendToCalendarPreICS(this.context);
            }
        } else {
            sendToCalendarPreICS(this.context);
        }


    }
}
