package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class ParseDataSites {

    /**
     * This must stay equal to MAG_CUTOFF_INT. The two hold the same cut-off as double and int.
     */
    private static final double MAG_CUTOFF = 16.0; //Magnitude cut-off
    private static final int MAG_CUTOFF_INT = 16;
    /**
     * This is the degree sign, U+00B0, as a one-character string.
     */
    private static final String aChar = Character.valueOf((char) 0x00B0).toString();

    //Cards
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    private static final String BLANKCARD = "                                                                     ";

    static final boolean HONEYCOMB = true;
    private static final boolean LOLLIPOP = true;
    static String DISPDURATION = "dispDuration";
    //New Norad cache
    private static final String NORADCACHELIST = "noradCacheList";
    private static final String NORADID = "norad_id";
    //Comet cache
    private static final String ISHEADER = "isHeader";
    private static final String COMET_TIMES_ = "cometTimes_";
    private static final String COMET_AZ_ = "cometAz_";
    private static final String COMET_ALT_ = "cometAlt_";
    private static final String COMET_RA_ = "cometRa_";
    private static final String COMET_DEC_ = "cometDec_";
    private static final String COMET_DST_ = "cometDst_";
    private static final String COMET_MAGNITUDE = "cometMagnitude";
    private static final String COMETS_LIST = "cometList";
    private static final String COMET_IDS = "cometIds";
    private static final String COMETS_CIDS = "cometCids";
    private static final String COMETS_LINKS = "cometLinks";
    private static final String COMETS_MAGS = "cometMags";
    //Chinese
    private static final String ADVANCED_SHOWCHINESEDAY = "showChineseDay";
    //Advanced options
    private static final String ADVANCED_SHOWEXTRADAY = "showExtraDay";
    //Advanced options
    private static final String ADVANCED_SHOWSTARLINKDAY = "showStarlinkDay";
    //Advanced options
    private static final String ADVANCED_SHOWIRIDIUMDAY = "showIridiumDay";
    //Advanced options
    private static final String ADVANCED_SHOWISSDAY = "showISSDay";
    //Advanced options
    static final String TWENTYDAYS = "twentyDays";
    //Locations
    static final String USE_MANUAL_LOCATION = "use_manual_location";
    static final String SET_MANUAL_LOCATION = "set_manual_location";
    static final String SET_MANUAL_TIMEZONE = "set_manual_timezone";
    //Background tasks
    static final String BACKGROUND_TIME = "background_time";
    //Starlink lists
    private static final String STARLINK_LIST = "starlink_list";
    private static final String STARLINK_SATS = "starlink_sats";
    //Alarm
    static final String ALARM_ON = "alarmOn";
    static final String ALARMTONE = "alarmtonePref";
    private static final String EVENTITEMLIST = "even_item_list";
    private static final String INFO = "info";
    private static final String MAGNITUDE = "magnitude";
    private static final String LISTINDEX = "listIndex";
    private static final String STARTALT = "startAlt";
    private static final String STARTDIRECTION = "startDirection";
    private static final String ELEVATION = "elevation";
    private static final String MAXDIRECTION = "maxDirection";
    private static final String ENDALT = "endAlt";
    private static final String ENDDIRECTION = "endDirection";
    private static final String DISPTIME = "dispTime";
    private static final String DISPDAY = "dispDay";
    private static final String NEAR_COUNTRY = "nearCountry";
    private static final String NEAR_LOCATION = "nearLocation";
    private static final String NEAR_REGION = "nearRegion";
    private static final String QUALITY = "quality";
    private static final String QUALITY_ISS = "qualityISS";
    private static final String QUALITY_FAMOUS = "qualityFamous";
    private static final String QUALITY_PLANETS = "qualityPlanets";
    private static final String QUALITY_IRIDIUM = "qualityIridium";
    private static final String QUALITY_STARLINK = "qualityStarlink";
    private static final String TYPE = "type";
    private static final String TIME = "time";
    private static final String DISPTIMEEND = "dispTimeEnd";
    private static final String TIMEEND = "timeEnd";
    private static final String QUALITY_EXTRA = "qualityExtra";
    private static final String QUALITY_CHINESE = "qualityChinese";
    private static final String PAGE_QUOTA_ERROR = "Page quota exceeded";
    //Prefs -----------------
    private static final String COMETSPREFS = "com.example.issdetector_comets";
    private static boolean heavensAboveOnline = true;
    //Comet list
    static final String QUALITY_COMETS = "qualityComets";
    private static final String MAGNITUDE_COMETS = "minMagnitudeComets";
    private static final String MINELEVATION_COMETS = "minElevationComets";
    //Chinese list
    private static final String MAGNITUDE_CHINESE = "minMagnitudeChinese";
    private static final String MINELEVATION_CHINESE = "minElevationChinese";
    //Caches
    static final String HAM24_CACHE = "ham24Cache";
    static final String HAM24_TIME = "ham24CacheTime";
    final static String IRIDIUM_CACHE = "iridiumCache";
    final static String ISS_CACHE = "issCache";
    static final String ISS_TIME = "issCacheTime";
    private static final String IRIDIUM_TIME = "iridiumCacheTime";
    static final String QUALITY_HAM = "qualityHam";
    static final String SAT_CACHE = "_satCache";
    static final String SAT_TIME = "_satCacheTime";
    private static final String WEATHER_TIME = "_weatherCacheTime";
    private static final String WEATHER_TIME_GEO = "_weatherGeoCacheTime";
    //Starlink data
    private static final String TLETIME = "_tleTime";
    private static final String TLETIMEMILS = "_tleTimeMils";
    private static final String TLENAMES = "tleStrings";
    private static final String TLENORADS = "tleNorads";
    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    private static final String WEATHERICON = "weatherIcon";
    private static final String LAST_COMETCHECK = "lastCometCheck";
    private static final String PASSTYPE = "passType";
    /**
     * These pass codes must stay distinct from each other.
     */
    private static final int PASS_DAY = 1;
    private static final int PASS_NIGHT = 2;
    private static final int PASS_VISIBLE = 3;
    private static final int PASS_PARTIAL = 4;
    static final String DETECT_NATURAL = "detect_natural";
    static final String DETECT_MEDIA = "detect_media";
    static final String DETECT_IRIDIUM = "detect_iridium";
    static final String SET_MEDIA_DEFAULT = "set_media_default";
    static final String SILENTSHOWNOTIFICATION = "silentShowNotfications";
    static final String SET_MEDIA = "set_media_detection";
    static final String MINUTES_NOTIFICATION = "minutes_notification";
    static final String LAST_MEDIA_SYNC = "last_media_sync";
    static final String MEDIA_SAT_DETECTIONSTATES = "mediaSatDetectionStates";
    private static final String MEDIA_SAT_DETECTIONNORADSTATES = "mediaSatDetectionNoradStates";
    static final String MEDIA_SAT_DETECTIONSTATENAMES = "mediaSatDetectionStateNames";
    private static final String MEDIA_SAT_DETECTIONNORADS = "mediaSatDetectionNorads";
    static final String RADIO_SAT_DETECTIONSTATES = "radioSatDetectionStates";
    private static final String RADIO_SAT_DETECTIONNORADS = "radioSatDetectionNorads";
    private static final String SILENT_HIDE_IN_LIST = "silentHideInList";
    static final String SET_SILENT_PERIOD = "set_silent_period";
    private static final String STARTSILENTPERIOD = "startSilentPeriod";
    private static final String ENDSILENTPERIOD = "endSilentPeriod";
    private static final String POP_TIME = "pop_time";
    private static final String USESILENTPERIOD = "useSilentPeriod";
    //Media objects
    static String MEDIAOBJECTSALTNAME = "mediaObjectsAltName";
    static String MEDIAOBJECTSINDEX = "mediaObjectsIndex";
    static String MEDIAOBJECTSINT = "mediaObjectsInt";
    static String MEDIAOBJECTSNAME = "mediaObjectsName";
    static String MEDIAOBJECTSNORAD = "mediaObjectsNorad";
    //Extra settings
    private static final String MINELEVATION_EXTRA = "minElevationExtra";
    private static final String MINELEVATION_ISS = "minElevationIss";
    private static final String MINELEVATION_STARLINK = "minElevationStarlink";
    private static final String MINELEVATION_HAM = "minElevationHam";
    private static final String MAGNITUDE_EXTRA = "minMagnitudeExtra";
    private static final String MAGNITUDE_ISS = "minMagnitudeIss";
    private static final String MAGNITUDE_STARLINK = "minMagnitudeStarlink";
    private static final String FLURRYMEDIASATS = "flurryMediaSats";
    private static final String FLURRYRADIOSATS = "flurryRadioSats";
    private static final String FLURRYXTRASATS = "flurryXtraSats";
    private static final String MAGNITUDE_IRIDIUM = "minMagnitudeIridium";
    private static final String MINELEVATION_FAMOUS = "minElevationFamous";
    private static final String MINELEVATION_PLANETS = "minElevationPlanets";
    private static final String MINELEVATION_IRIDIUM = "minElevationIridium";
    private static final String MAGNITUDE_FAMOUS = "minMagnitudeFamous";
    private static final String MAGNITUDE_PLANETS = "minMagnitudePlanets";
    //Night time lists
    private static final String NIGHTTIMEPLANETS = "nightTimePlanets";
    private static final String NIGHTTIMECOMETS = "nightTimeComets";
    static final String SET_RADIO_ELEVATION = "set_radio_elevation";
    private static final String CALCMOON = "calcMoon";
    private static final String CALCMERCURY = "calcMercury";
    private static final String CALCVENUS = "calcVenus";
    private static final String CALCMARS = "calcMars";
    private static final String CALCJUPITER = "calcJupiter";
    private static final String CALCSATURN = "calcSaturn";
    private static final String CALCURANUS = "calcUranus";
    private static final String CALCNEPTUNE = "calcNeptune";
    private static int listIndex;
    private static String packageName = "";
    /**
     * Every prefs read and write in this class uses this file name, so it must be assigned before
     * any of these methods run.
     */
    private static String PREFS = "";

    //For global start
    private static boolean runLock = false;
    private static boolean iridiumExperimentalDaytime = true;
    private static double iridiumExperimentalDays = 8.0;

    //Adds a norad id to the stored norad cache list if it is not there yet
    private static void appendCacheNorad(Context mContext, String norad) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        //Get stored norads
        String noradCacheString = prefs.getString(NORADCACHELIST, "");
        ArrayList<String> noradCacheList = new ArrayList<>();
        noradCacheList = Utility.stringDecoder(noradCacheString);
        // The list is kept free of duplicates by exact string equality, so ids differing only in
        // padding are kept as separate entries.
        if (!noradCacheList.contains(norad)) {
            noradCacheList.add(norad);
        }
        // The list is written back even when unchanged. apply updates the in-memory prefs at once
        // and writes to disk in the background.
        SharedPreferences.Editor editor = prefs.edit();
        // This goes through the same encoder the read above decodes with, so the stored format
        // stays round-trippable.
        editor.putString(ParseDataSites.NORADCACHELIST, Utility.stringBuilder(noradCacheList));
        editor.apply();
    }

    //Fetch comets with appengine
    private static void collectCometDataAppEngine(Context mContext) {

        final String cometKey = "comet_data";
        final String cometKeyTime = "comet_data_time";
        final String apiKey = "function=mpcCometElements";
        try {
            long startTime = System.currentTimeMillis();
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long currentCometTime = prefs.getLong(cometKeyTime, 0);
            String currentCometData = prefs.getString(cometKey, "");
            //Update comets once per day
            if (((System.currentTimeMillis() - currentCometTime) > (1000 * 60 * 60 * 24)) || currentCometData.length() <= 1) {

                new ArrayList<>();
                SharedPreferences.Editor editor;
                URL url;
                try {
                    url = new URL("https://comet-data.example/cometdata");
                    // The body is a form-encoded selector. Content-Length counts its UTF-8 bytes,
                    // not characters, so keep both derived from this array.
                    byte[] data = apiKey.getBytes(Charset.forName("UTF-8"));
                    int postDataLength = data.length;
                    HttpURLConnection conn;
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    // A redirect is not followed, so only a body from this exact endpoint can
                    // reach the prefix check.
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("charset", "utf-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                    conn.setUseCaches(false);
                    // A failed write is swallowed on purpose to go on. The read below then usually
                    // fails too, and the outer catch ends the attempt without touching the cache.
                    try {
                        //Write
                        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                        os.write(data);
                    } catch (IOException e) {
                    }
                    BufferedInputStream in;
                    in = new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader;
                    // No charset is given, so the platform default is used, which is UTF-8 on
                    // Android.
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result;
                    result = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line endings, so each line is re-terminated with a
                        // newline. The stored text always ends in one, and CRLF replies are stored
                        // with plain LF.
                        result.append(line).append("\n");
                    }
                    // Only a body starting with a JSON array whose first object begins with the
                    // cometNumber key is stored. Any other reply, such as an error text, leaves
                    // both the old data and its timestamp untouched, so the next call tries again.
                    if (result.toString().startsWith("[{\"cometNumber\"")) {
                        editor = prefs.edit();
                        editor.putString(cometKey, result.toString());
                        // Data and timestamp go in one editor, so they are committed together and
                        // the age check always matches the stored data.
                        editor.putLong(cometKeyTime, System.currentTimeMillis());
                        editor.apply();
                    }

                } catch (IllegalStateException | StringIndexOutOfBoundsException | IOException | NullPointerException ignore) {
                }
                // This logs seconds. For example, 1530 ms logs 1.53. It is logged only when a
                // fetch was attempted, even if it failed.
                Log.d("TLE", "Calc duration collecting comet data = " + (double) (System.currentTimeMillis() - startTime) / 1000.0);
            }
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * This has the same fetch-and-cache rules as the comet fetch, but its own keys and endpoint.
     * It does blocking I/O, so call it off the main thread.
     */
    private static void collectStarlinkTleAppEngine(Context mContext) {

        final String starlinkKey = "starlink_tle";
        final String starlinkKeyTime = "starlink_tle_time";
        final String apiKey = "function=starlinkTLE";

        try {
            long startTime = System.currentTimeMillis();
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long currentTleTime = prefs.getLong(starlinkKeyTime, 0);
            String currentTleData = prefs.getString(starlinkKey, "");
            //Update TLE once per day
            if (((System.currentTimeMillis() - currentTleTime) > (1000 * 60 * 60 * 24)) || currentTleData.length() <= 1) { //24h

                SharedPreferences.Editor editor;
                URL url;
                try {
                    url = new URL("https://starlink-data.example/satdata");
                    byte[] data = apiKey.getBytes(Charset.forName("UTF-8"));
                    int postDataLength = data.length;
                    HttpURLConnection conn;
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("charset", "utf-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                    conn.setUseCaches(false);
                    try {
                        //Write
                        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                        os.write(data);
                    } catch (IOException e) {
                    }
                    BufferedInputStream in;
                    in = new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader;
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result;
                    result = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line).append("\n");
                    }
                    // The same gate as the comet fetch, here keyed on a leading description field.
                    // A rejected reply keeps the old TLE data and forces another attempt on the
                    // next call.
                    if (result.toString().startsWith("[{\"description\"")) {
                        editor = prefs.edit();
                        editor.putString(starlinkKey, result.toString());
                        editor.putLong(starlinkKeyTime, System.currentTimeMillis());
                        editor.apply();
                    }

                } catch (IllegalStateException | StringIndexOutOfBoundsException | IOException | NullPointerException ignore) {
                }
                Log.d("TLE", "Calc duration collecting Starlink TLE = " + (double) (System.currentTimeMillis() - startTime) / 1000.0);
            }
        } catch (NullPointerException ignore) {
        }

        // This runs after the cache check whether or not a download was needed, attempted or
        // stored, and also after a null context was swallowed above.
        GetTle.getInstance().update();

    }

}
