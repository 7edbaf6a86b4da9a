/*
 * Runs one background pass that refreshes satellite orbit data when a network is available,
 * computes upcoming sightings for the user's location, posts alarms and refreshes the home-screen
 * widgets. doWork calls runThisWork, which calls runBackgroundUpdate. That method reads which
 * add-on modules are unlocked into instance flags, then either downloads data through
 * getSatInfoFromServers or goes straight to continueCalculations. Online, collectData takes a
 * manual or cached location and calcSighting parses sightings; offline, sightings are restored
 * from cache. Every step shares state through instance fields (location, declination,
 * detectionSet, list, the allowed flags) and the preferences file named by PREFS, so the unlock
 * flags must be settled before any detection set is built.
 */
package com.obrirex.issdetector;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.GetTle;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.SatList;
import com.obrirex.common.Tle;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.joda.time.DateTime;

/**
 * WorkManager calls doWork on a background thread, and every network, geocoder and parsing call
 * below runs synchronously on that thread.
 */
public class ISSDetectorWorker extends Worker {
    private final static int GEONAMESGEOCODER = 1;
    private final static int GOOGLEGEOCODER = 0;
    private static final String CHANNEL_ONE_ID = "ISS Detector Widget";
    private static final boolean ICS = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    private static final boolean MARSHMALLOW = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    private static final boolean OREO = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    private static final String ADFREE = "adFree";
    private static final String COMBO_PACK = "comboPack";
    /**
     * Keys into the shared preferences file named by PREFS, read and written by this worker and
     * used as storage keys elsewhere.
     */
    final static String ALARM_ISS = "alarmISS";
    final static String ALARM_IRIDIUM = "alarmIridium";
    static final String ALARM_HAM = "alarmHam";
    final static String ALARMTONE2 = "alarmtone2";
    final static String USEALARM_MEDIA = "useAlarm_media";
    final static String USEALARM_RADIO = "useAlarm_radio";
    final static String USEALARM_NATURAL = "useAlarm_natural";
    final static String USE24H = "use24h";
    final static String DATENOTATION = "dateNotation";
    final static String ADVANCED_SHOWIRIDIUMDAY = "showIridiumDay";
    final static String ADVANCED_SHOWISSDAY = "showISSDay";
    final static String LASTSALECHECK = "lastSaleCheck";
    final static String ALARM_FAMOUS = "alarmFamous";
    final static String ALARM_PLANETS = "alarmPlanets";
    final static String ALARM_COMETS = "alarmComets";
    static final String SET_MEDIA = "set_media_detection";
    final static String SET_MEDIA_DEFAULT = "set_media_default";
    private static final String ALARM_ON = "alarmOn";

    private static final String OLDALARMS = "oldAlarms";

    private final static String DETECT_ISS = "detect_iss";
    private final static String DETECT_IRIDIUM = "detect_iridium";
    private final static String DETECT_CHINESE = "detect_chinese";
    private final static String DETECT_EXTRA = "detect_extra";
    private final static String DETECT_RADIO = "detect_radio";
    private final static String DETECT_MEDIA = "detect_media";
    private final static String DETECT_STARLINK = "detect_starlink";
    private final static String DETECT_NATURAL = "detect_natural";
    private final static String DETECT_PLANETS = "detect_planets";
    private final static String DETECT_COMETS = "detect_planets";
    private final static String RADIO_ALLOWED = "radioAllowed";
    private final static String NATURAL_ALLOWED = "naturalAllowed";
    private final static String MEDIA_ALLOWED = "mediaAllowed";
    /**
     * These preferences hold semicolon-separated satellite names, and calcSighting logs one
     * analytics event per name.
     */
    private static String FLURRYMEDIASATS = "flurryMediaSats";
    private static String FLURRYRADIOSATS = "flurryRadioSats";

    /**
     * RECENTTLES caches the downloaded TLE list as JSON, and LASTSALECHECK stamps the time of the
     * last stored download that drives the 12-hour refresh window.
     */
    private static final String RECENTTLES = "recent_tles";
    private static final String LAST_DOWNLOAD = "lastDownload";
    private static final String LAST_START = "lastStart";
    private static final String DECLINATION = "declination";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String HEIGHT = "height";
    private static final String NEAR_LOCATION = "nearLocation";
    private static final String NEAR_REGION = "nearRegion";
    private static final String NEAR_COUNTRY = "nearCountry";
    private static final String BACKGROUND_TIME = "background_time";
    private static final String GOOGLESERVICES = "GoogleServices";
    private static final String USE_MANUAL_LOCATION = "use_manual_location";
    private static final String USE_MANUAL_LOCATION_LAT = "use_manual_location_lat";
    private static final String USE_MANUAL_LOCATION_LNG = "use_manual_location_lng";
    private static final String USE_MANUAL_LOCATION_PLACE = "use_manual_location_place";
    private static final String USE_MANUAL_LOCATION_REGION = "use_manual_location_region";
    private static final String USE_MANUAL_LOCATION_COUNTRY = "use_manual_location_country";
    final static String QUALITY_ISS = "qualityISS";
    final static String QUALITY_IRIDIUM = "qualityIridium";
    static final String QUALITY_PLANETS = "qualityPlanets";
    final static String QUALITY_FAMOUS = "qualityFamous";
    final static String QUALITY_COMETS = "qualityComets";
    static final String QUALITY_HAM = "qualityHam";
    final static String ADVANCED_QUALITYALARM = "qualityAlarm";
    final static String ADVANCED_QUALITYFILTER = "qualityFilter";
    final static String SET_MANUAL_LOCATION = "set_manual_location";
    final static String SET_MANUAL_TIMEZONE = "set_manual_timezone";
    final static String SILENTSHOWNOTIFICATION = "silentShowNotfications";
    final static String STARTSILENTPERIOD = "startSilentPeriod";
    final static String ENDSILENTPERIOD = "endSilentPeriod";
    final static String USESILENTPERIOD = "useSilentPeriod";
    private static final String NATURAL_MESSAGESHOWN = "NATURALMESSAGESHOWN";
    private static final String MEDIA_MESSAGESHOWN = "MEDIAMESSAGESHOWN";
    private static final String USE_XTRASATELLITES = "XTRASATELLITES";
    private static final String RADIO_MESSAGESHOWN = "RADIOESSAGESHOWN";
    /**
     * A one-character string holding the degree symbol.
     */
    static String aChar = String.valueOf((char) ('\u00B0'));
    final static String MINUTES_NOTIFICATION = "minutes_notification";
    private static final int NOTFICATION_ID = 1002;
    GlobalData globalData = GlobalData.getInstance();
    private String TAG = "ISSD_WORKER";
    /**
     * Captured when the worker is constructed; runThisWork reads it again at run time and rebuilds
     * PREFS from it.
     */
    private String packageName = GlobalData.getPackageName();

    /**
     * Name of the app's preferences file: a package name p gives p + "_preferences". Every
     * getSharedPreferences call in this worker passes it with mode 0, the private mode.
     */
    private String PREFS = packageName + "_preferences";
    PendingIntent cancelIntent;
    private CountDownTimer locationTimer;
    /**
     * Location state shared by collectData, findLocation and calcSighting; a lat or lng of exactly
     * 0 is treated as "no location".
     */
    private double lat;
    private double lng;
    private String place;
    private String country;
    private String region;
    private boolean useManual;
    private float declination;
    private double height;
    public Location bestResult;

    /**
     * Filled either by collectData (online) or by continueCalculations (offline) before
     * ParseDataSites uses it, so each run rebuilds it from preferences.
     */
    private DetectionSet detectionSet = new DetectionSet();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set in runBackgroundUpdate and read by continueCalculations to choose between a fresh
     * calculation and a cache restore.
     */
    private boolean gotInternet;
    private boolean remoteConfig;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 0L;
    private final long MINIMUM_TIME_BETWEEN_UPDATE = 1000 * 60 * 1;
    private boolean gotProvider = true;
    private boolean googleServices = false;
    private boolean isFullSilent = false;
    /**
     * Holds the sightings from the latest parse or cache restore; calcSighting scans it for "ER@"
     * types before it saves the location.
     */
    private ArrayList<NewListItem> list = new ArrayList<>();
    private boolean alarmOn;
    private boolean delayAlarms = false;
    private boolean isUpgrade = false;
    /**
     * continueCalculations sets this to true just before it logs the RunService analytics value.
     */
    private boolean updateData = true;
    private boolean freshLocation;
    private String[] location = new String[3];
    private Intent startIntent;
    private int numAlarms = 0;
    /**
     * Set only by setXtraSatellitesNumber, which the remote-config callbacks may call at any point
     * during or after the run.
     */
    private boolean xtraSatellites = false;
    private String adsFreeName="Donation / Remove ads";

    /**
     * Each flag starts from its stored preference, is forced true by the combo pack, and can be
     * turned on (never off) by checkModValidity when a module's stored expiry lies in the future.
     */
    private boolean radio_allowed;
    private boolean natural_allowed;
    private boolean media_allowed;
    private String comboPackName ="Combo pack";
    private boolean combo_pack;
    private String selectedModule = "";
    int detectionType;

    private final Context context;
    /**
     * These display names double as storage keys: checkModValidity Base64-encodes each one to find
     * that module's expiry entry in preferences.
     */
    private String radioSatsName="Amateur Radio Satellites";
    private String mediaSatsName="Famous Objects";
    private String naturalSatsName="Natural Objects";




    /**
     * Keeps the given context, which every preference, system-service and broadcast call in this
     * worker uses.
     */
    public ISSDetectorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public void onStopped(){
        Log.i(TAG, "JobScheduler force stopped!");
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String errorMsg = context.getString(R.string.update_calc);

        runThisWork();

        // Indicate whether the work finished successfully with the Result
        return Result.success(new Data.Builder()
                .putString("result", "ok")
                .build());

    }

    /**
     * Called only when a network is available. It decides whether the cached TLEs are still fresh
     * enough, downloads new ones if not, and then always moves on to continueCalculations.
     */
    private void getSatInfoFromServers() {
        // Get startTime
        long startTime = System.currentTimeMillis();

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);

        // get last downloadtime
        long lastDownload = sharedPreferences.getLong(LASTSALECHECK, 0);

        // Reset Tiangong-1 status
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("TIANGONG1ALIVE", false);
        editor.apply();

        // get last downloaded list
        String lastTLEList = sharedPreferences.getString(RECENTTLES, "");

        // Fresh data is needed when more than 12 hours (43,200,000 ms) have passed since
        // LASTSALECHECK, or when no TLE list is cached. A stamp at 08:00 means a new download
        // after 20:00. Only a stored download stamps LASTSALECHECK, so a completed calculation
        // does not restart the window.
        boolean getFreshData = false;
        // if time between last download is more than 12 hours

        if( startTime > (lastDownload + (12 * 60 * 60 * 1000)) || lastTLEList.length()<1) getFreshData = true;
        else Log.d(TAG, "Continue with cached data");
        // Several use… flags computed here are not read below; only xtraSatellites, useRadioSats
        // and useMediaSats choose between the satellite-data path and the standard TLE download.
        if (getFreshData) {
            Log.d(TAG, "Downloading fresh data");
            boolean useRadioSats = (sharedPreferences.getBoolean(DETECT_RADIO, false) &&
                    (radio_allowed));
            boolean useMediaSats = (sharedPreferences.getBoolean(DETECT_MEDIA, false) &&
                    (media_allowed));
            boolean useStarlinkSats = (sharedPreferences.getBoolean(DETECT_STARLINK, false) &&
                    (media_allowed));
            boolean useNaturalSats = (sharedPreferences.getBoolean(DETECT_PLANETS, false) &&
                    (natural_allowed));
            boolean useCometListIridium = (sharedPreferences.getBoolean(DETECT_PLANETS, false) &&
                    (natural_allowed));
            boolean useCometListHam = (sharedPreferences.getBoolean(DETECT_PLANETS, false) &&
                    (natural_allowed));
            // xtraSatellites holds whatever the remote-config callback has stored by this moment;
            // false is its initial value.
            if (xtraSatellites || useRadioSats || useMediaSats) {
                // If radio/media sats is set or xtra satellites we get the satellite data and the full TLE list
                GetSatelliteData getSatData = new GetSatelliteData();
                // The returned SatList goes to proccessReceivedData, which responds by requesting
                // the full TLE list.
                proccessReceivedData(getSatData.getSatData(context));
            } else {
                // else we download the standard TLE list
                getExtendedTLE(xtraSatellites);
            }
        }
        // Runs after any download has finished, because getExtendedTLE completes its HTTP exchange
        // synchronously. The cached path reaches it too, so calculation happens on every online
        // run.
        continueCalculations();
    }

    /**
     * Requests the full TLE list whatever satData contains.
     */
    private void proccessReceivedData(SatList satData)
    {
        getExtendedTLE(true);
    }

    /**
     * Builds the detection set, then takes either the manual location or the cached one.
     * calcSighting runs only when one of those yields coordinates.
     */
    private void collectData(Intent intent) {

        // get if we shall use a manual location

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        useManual = sharedPreferences.getBoolean(USE_MANUAL_LOCATION, false);
        // We need to check this for paid addons and get detection set
        detectionSet.iss= sharedPreferences.getBoolean(DETECT_ISS, true);
        detectionSet.iridium= sharedPreferences.getBoolean(DETECT_IRIDIUM, false);
        detectionSet.chinese = sharedPreferences.getBoolean(DETECT_CHINESE, true);
        detectionSet.xtraSats= sharedPreferences.getBoolean(DETECT_EXTRA, true);
        detectionSet.radioSats= sharedPreferences.getBoolean(DETECT_RADIO, false)&&radio_allowed;
        detectionSet.mediaSats= sharedPreferences.getBoolean(DETECT_MEDIA, false)&&media_allowed;
        detectionSet.starlinkSats= sharedPreferences.getBoolean(DETECT_STARLINK, true)&&media_allowed;
        detectionSet.naturalSats= sharedPreferences.getBoolean(DETECT_NATURAL, true)&&natural_allowed;
        detectionSet.planets= sharedPreferences.getBoolean(DETECT_PLANETS, true)&&natural_allowed;

        // The manual branch returns early: it performs no geocoding and does not read the cached
        // coordinates.
        if (useManual) {

            Log.d(TAG, "Using manual location");
            // get last known coordinates
            place = sharedPreferences.getString(USE_MANUAL_LOCATION_PLACE, "");
            region = sharedPreferences.getString(USE_MANUAL_LOCATION_REGION, "");
            country = sharedPreferences.getString(USE_MANUAL_LOCATION_COUNTRY, "");
            // SharedPreferences.getFloat throws ClassCastException when the key holds another
            // type; the catch then falls back to 0, 0 with zero declination.
            try {
                lat = sharedPreferences.getFloat(USE_MANUAL_LOCATION_LAT, 0f);
                lng = sharedPreferences.getFloat(USE_MANUAL_LOCATION_LNG, 0f);
                height = 0;
                DateTime dateTime = DateTime.now();
                // Declination comes from the geomagnetic model at sea level (height 0) and the
                // current time. It is stored later with the location.
                GeomagneticField geomagneticField = new GeomagneticField((float) lat, (float) lng, (float) height, dateTime.getMillis());
                declination = geomagneticField.getDeclination();
            } catch (ClassCastException ex) {
                lat = 0;
                lng = 0;
                height = 0;
                declination = 0;
                ex.printStackTrace();
            }
            // calculating sightings
            Log.d(TAG, "Staring calculations");

            String ready = context.getString(R.string.update_calc2);


            calcSighting(lat, lng, height, place, region, country);

            Log.d(TAG, "Finishing calculations");

            return;
        }

        // Loads the last saved coordinates, height and place names into the instance fields.
        getLocationFromCache();

        // Continue only when a cached location is known
        if (lng != 0 && lat != 0) {
            freshLocation = true;
            // stop the timer
            if (locationTimer != null) {
                locationTimer.cancel();
            }
            // Keep going when we got the location
            Log.d(TAG, "Location Found");
            gotProvider = true;

            DateTime dateTime = DateTime.now();
            // Uses the cached height, unlike the manual branch, which always uses 0.
            GeomagneticField geomagneticField = new GeomagneticField((float) lat, (float) lng, (float) height, dateTime.getMillis());

            declination = geomagneticField.getDeclination();

            String ready = context.getString(R.string.update_calc2);

            //Update the location
            // find location name
            Log.d(TAG, "Finding location name");
                    // Overwrites place, region and country with geocoder results, or with the
                    // stored names when geocoding fails, and saves them before the calculation
                    // uses them.
                    findLocation(lat, lng);


            // calculating sightings
            Log.d(TAG, "Staring calculations");
            calcSighting(lat, lng, height, place, region, country);
            Log.d(TAG, "Finishing calculations");
        }

    }

    /**
     * Logs analytics for the requested sets, computes the sightings, posts alarms, refreshes
     * widgets, and then saves the location unless an "ER@" item was found.
     */
    private void calcSighting(double lat, double lng, double height, String place, String region, String country) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        // mFirebaseAnalytics stays null when its getInstance call failed; the catch absorbs that
        // and the calculation still runs.
        try{
            if (detectionSet.iss){
                Bundle params = new Bundle();
                params.putString("sat_name", "ISS");
                params.putString("request", "ISS_sat_calculation_service");
                mFirebaseAnalytics.logEvent("satellite_data", params);
            }
            if (detectionSet.iridium){
                // Only the analytics request label depends on this flag; the calculation itself
                // receives detectionSet alone.
                boolean experimental = sharedPreferences.getBoolean("iridiumExperimental", true);
                Bundle params = new Bundle();
                if (experimental) params.putString("request", "Iridium_sat_calculation_service");
                else params.putString("request", "Iridium_Service_parseData_SyriTec.aspx");
                params.putString("sat_name", "Iridium");
                mFirebaseAnalytics.logEvent("satellite_data", params);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        Log.d(TAG, "Calculating with DetectionSet: ");
        // Builds a log-only summary of enabled sets, e.g. "showISS, showExtra, " when only those
        // two are on.
        String satList = (detectionSet.iss?"showISS, ":"")
                +(detectionSet.iridium?"showIridium, ":"")
                +(detectionSet.chinese?"showChinese, ":"")
                +(detectionSet.xtraSats?"showExtra, ":"")
                +(detectionSet.mediaSats?"showMedia, ":"")
                +(detectionSet.starlinkSats?"showStarlink, ":"")
                +(detectionSet.radioSats?"showRadio, ":"")
                +(detectionSet.planets?"showPlanets, ":"")
                +(detectionSet.naturalSats ?"showComets, ":"");
        Log.d(TAG, satList);
        // Replaces list with the new results computed for this position and detection set.
        list = ParseDataSites.parse(context, lat, lng, height, detectionSet);
        Log.d(TAG, "New calculations; found "+list.size()+" items");

        try {
            if (detectionSet.mediaSats){
                try {
                    String mediaSats = sharedPreferences.getString(FLURRYMEDIASATS, "");
                    // "A;B" yields two events, Media_A and Media_B. An empty stored string still
                    // splits into one empty element, so one event named "Media_" is logged.
                    String[] mediaSatArray = mediaSats.split(";");
                    for (String media : mediaSatArray) {
                        Bundle params = new Bundle();
                        params.putString("sat_name", "Media_"+media);
                        params.putString("request", "Media_sat_calculation_service");
                        mFirebaseAnalytics.logEvent("satellite_data", params);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            if (detectionSet.radioSats){
                try {
                    String radioSats = sharedPreferences.getString(FLURRYRADIOSATS, "");
                    String[] radioSatArray = radioSats.split(";");
                    for (String radio : radioSatArray) {
                        Bundle params = new Bundle();
                        params.putString("sat_name", "Radio_"+radio);
                        params.putString("request", "Radio_sat_calculation_service");
                        mFirebaseAnalytics.logEvent("satellite_data", params);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Post alarms
        postNotifications();
        // Update widgets
        refreshWidget();

        // When any item type contains "ER@", the location is not saved in this run.
        boolean RECENTSALE = false;
        // Stops at the first matching item; a single "ER@" type is enough to skip saving.
        for (NewListItem missionListItem : list) {
            if (missionListItem.type.contains("ER@")) {
                RECENTSALE = true;
                break;
            }
        }
        if (!RECENTSALE) {
            try{
                Time now = new Time();
                now.setToNow();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Strips the "from cache" marker text from the place name before storing it. A
                // null place throws a NullPointerException here, which the catch below absorbs, so
                // nothing from this block is saved.
                editor.putString(NEAR_LOCATION, place.replace(context.getString(R.string.fromCache), "").trim());
                editor.putString(NEAR_REGION, region);
                editor.putString(NEAR_COUNTRY, country);
                // Zero coordinates are never written, so an unknown fix cannot overwrite a stored
                // one. Declination and height are written in every case.
                if (lat != 0 && lng != 0) {
                    editor.putFloat(LAT, (float) lat);
                    editor.putFloat(LNG, (float) lng);
                }
                editor.putFloat(DECLINATION, declination);
                editor.putFloat(HEIGHT, (float)height);
                editor.apply();
            }catch (NullPointerException ex){
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * POSTs a form request for the standard or full TLE list and parses the JSON reply into Tle
     * objects. When at least one arrives, it caches them as TleNorad JSON, stamps the download
     * time and tells GetTle to reload. Any failure leaves the old cache and timestamp untouched.
     */
    private void getExtendedTLE(boolean FullTLE) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
            // Only useRadioSats and useMediaSats affect the request below; the others are computed
            // but not used in this method.
            boolean useRadioSats = (sharedPreferences.getBoolean(DETECT_RADIO, false) &&
                    (radio_allowed)) ;
            boolean useMediaSats = (sharedPreferences.getBoolean(DETECT_MEDIA, false) &&
                    (media_allowed)) ;
            boolean useStarlinkSats = (sharedPreferences.getBoolean(DETECT_STARLINK, true) &&
                    (media_allowed));
            boolean useNaturalSats = (sharedPreferences.getBoolean(DETECT_PLANETS, true) &&
                    (natural_allowed));
            boolean useCometListIridium = (sharedPreferences.getBoolean(DETECT_PLANETS, true) &&
                    (natural_allowed));
            boolean useCometList = (sharedPreferences.getBoolean(DETECT_PLANETS, true) &&
                    (natural_allowed));

            // We download New TLEs
            // First check that we have android 4.0 +
            boolean TLEAbove4 = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
            ArrayList<Tle> tles = new ArrayList<>();

            if (TLEAbove4) {
                HttpsURLConnection connection = null;
                try {
                    URL url = new URL("https://tle-service.example/satdata");
                    // The full list is requested when the caller asks for it or when radio or
                    // media satellites are enabled; otherwise the standard list is requested.
                    byte[] postData = (FullTLE || useRadioSats || useMediaSats ? "function=fullTLE" : "function=standardTLE")
                            .getBytes(Charset.forName("UTF-8"));
                    int postDataLength = postData.length;
                    connection = (HttpsURLConnection) url.openConnection();
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    // Redirects are not followed, so a redirect reply yields no JSON array and the
                    // TLE list stays empty.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("charset", "utf-8");
                    // The header carries the byte count of the body: 16 for "function=fullTLE" and
                    // 20 for "function=standardTLE".
                    connection.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                    connection.setUseCaches(false);
                    // A failed write is ignored here; the following getInputStream call then
                    // raises the connection error, which the outer catch handles.
                    try {
                        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                        outputStream.write(postData);
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
                    BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // Joins the reply into one string with a newline after each line, so a
                    // two-line body "a" and "b" becomes "a\nb\n".
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                        builder.append("\n");
                    }
                    reader.close();
                    String json = builder.toString();

                    // Only a reply longer than 4 characters that starts as an array of objects
                    // with a description field is parsed. For example, "[]\n" (3 characters) or an
                    // error page leaves tles empty.
                    if (json.length() > 4) {
                        if (json.startsWith("[{\"description\":")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<Tle>>() {
                            }.getType();

                            tles = gson.fromJson(json, listType);
                        }
                    }
                } catch (IllegalStateException | StringIndexOutOfBoundsException | IOException | NullPointerException ex) {
                    // keep the empty list when the download fails
                } finally {
                    if (connection != null) connection.disconnect();
                }
                // at this stage we could have received data
                if (tles.size() >= 1) {
                    ArrayList<TleNorad> tleNorads = new ArrayList<>();

                    for (Tle tle : tles) {

                        TleNorad tleNorad = new TleNorad();
                        tleNorad.set(tle);
                        tleNorads.add(tleNorad);

                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(tleNorads);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(RECENTTLES, json);
                    // getSatInfoFromServers compares this stamp against the 12-hour window on
                    // later runs.
                    editor.putLong(LASTSALECHECK, System.currentTimeMillis());
                    editor.apply();

                    // Distribute new TLEs
                    GetTle getTle = GetTle.getInstance();
                    getTle.update();
                }
            }
        }catch (NullPointerException ignore){

        }
    }

    /**
     * Reverse-geocodes the coordinates into city, region and country names, with fallbacks between
     * the first two results and fixes for specific places. It stores the outcome in the place
     * fields and, when a place is found, in preferences. Any geocoder or lookup failure falls back
     * to the stored names instead.
     */
    private void findLocation(double lat, double lng) {
        String city;
        String state;
        String country;
        String postalCode;

        Geocoder geo;
        // An English (US) locale makes the geocoder return English names, which the "Isle of
        // Lewis", "Kiev" and "Germany" string checks below depend on.
        Locale d = new Locale("en", "US");

        geo = new Geocoder(context, d);

        List<Address> addressList;
        // The zero check reads the fields while the lookup uses the parameters; collectData passes
        // the fields, so they agree.
        if ((this.lat != 0.0d) && (this.lng != 0.0d)) {
            try {
                // Up to two results are requested because several fallbacks read the second
                // address.
                addressList = geo.getFromLocation(lat, lng,
                        2);
                if (addressList.size() > 0) {
                    try {
                        Address address = addressList.get(0);

                        city = address.getLocality();
                        state = address.getAdminArea();
                        country = address.getCountryName();
                        // When the first result has no locality, or names the Isle of Lewis, the
                        // second result is used. With only one result, get(1) throws
                        // IndexOutOfBoundsException and the catch loads the stored names.
                        if (city == null || city.contains("Isle of Lewis")) {
                            address = addressList.get(1);
                            city = address.getLocality();
                            state = address.getAdminArea();
                            country = address.getCountryName();
                        }
                        // If the locality is still null, the feature name of the first result is
                        // tried, then that of the second.
                        if (city == null) {
                            address = addressList.get(0);
                            city = address.getFeatureName();
                            state = address.getAdminArea();
                            country = address.getCountryName();
                        }
                        if (city == null) {
                            address = addressList.get(1);
                            city = address.getFeatureName();
                            state = address.getAdminArea();
                            country = address.getCountryName();
                        }

                        // Missing parts become a single space, so the contains checks below never
                        // receive null.
                        if (city == null) city = " ";
                        if (state == null) state = " ";
                        if (country == null) country = " ";
                        // For Kiev, the admin area becomes the city and the locality becomes the
                        // region. An admin area of "Kiev city" gives "Kiev" after the replace and
                        // trim.
                        if (city.contains("Kiev")) {
                            address = addressList.get(0);

                            city = address.getAdminArea().replace("city", "").trim();
                            state = address.getLocality();
                            country = address.getCountryName();
                            if (city == null) city = " ";
                            if (state == null) state = " ";
                            if (country == null) country = " ";
                        } else if (country.contains("Germany")) {
                            // A region shorter than 2 characters, such as the " " placeholder,
                            // triggers a retry with the second result. There "Wurttemberg" is
                            // rewritten with the umlaut. If that lookup throws, the fields
                            // assigned before the failure keep their new values.
                            if (state.length() < 2) {
                                try {
                                    address = addressList.get(1);
                                    city = address.getLocality();
                                    state = address.getAdminArea().replace("Wurttemberg", "Württemberg");
                                    country = address.getCountryName();
                                } catch (IndexOutOfBoundsException ignore) {
                                } catch (NullPointerException ignore) {
                                }
                                if (city == null) city = " ";
                                if (state == null) state = " ";
                                if (country == null) country = " ";
                            }
                            location[0] = city;
                            location[1] = state;
                            location[2] = country;
                        }
                        // The postal code comes from whichever address was chosen last. If reading
                        // it throws, the sublocality, or failing that the locality, becomes the
                        // city, and the postal code is empty.
                        try {
                            postalCode = address.getPostalCode();
                        } catch (NullPointerException ex) {
                            city = address.getSubLocality();
                            if (city == null) city = address.getLocality();
                            postalCode = "";
                        }

                        // DetectorLocation applies the region correction in invoke before the
                        // names are copied into the fields.
                        DetectorLocation dl = new DetectorLocation(city, state, country, postalCode, 0).invoke();
                        this.place = dl.getNearCity();
                        this.region = dl.getNearRegion();
                        this.country = dl.getNearCountry();
                        dl.getCitySource();
                        // A null part becomes a single space, so the length check at the end of
                        // the method treats the place as found.
                        if (this.place == null) this.place = " ";
                        if (this.region == null) this.region = " ";
                        if (this.country == null) this.country = " ";
                        if (GlobalData.debug()) Log.d(TAG, "GeoCoder Found city: " +
                                this.place + "," + this.region + "," + this.country);
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                        if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error no city found");
                        // Show last known location
                        SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFS, 0);
                        this.place = sharedPreferences.getString(NEAR_LOCATION, "");
                        this.region = sharedPreferences.getString(NEAR_REGION, "");
                        this.country = sharedPreferences.getString(NEAR_COUNTRY, "");
                    } catch (IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                        if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error no city found");
                        // Show last known location
                        SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFS, 0);
                        this.place = sharedPreferences.getString(NEAR_LOCATION, "");
                        this.region = sharedPreferences.getString(NEAR_REGION, "");
                        this.country = sharedPreferences.getString(NEAR_COUNTRY, "");
                    }
                }


            } catch (IOException e) {

                e.printStackTrace();
                // use cached location
                SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFS, 0);
                this.place = sharedPreferences.getString(NEAR_LOCATION, "");
                this.region = sharedPreferences.getString(NEAR_REGION, "");
                this.country = sharedPreferences.getString(NEAR_COUNTRY, "");
                if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                // use cached location
                SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFS, 0);
                this.place = sharedPreferences.getString(NEAR_LOCATION, "");
                this.region = sharedPreferences.getString(NEAR_REGION, "");
                this.country = sharedPreferences.getString(NEAR_COUNTRY, "");
                if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");

            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
                SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFS, 0);
                this.place = sharedPreferences.getString(NEAR_LOCATION, "");
                this.region = sharedPreferences.getString(NEAR_REGION, "");
                this.country = sharedPreferences.getString(NEAR_COUNTRY, "");
                if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");

            } catch (SecurityException ex) {
                ex.printStackTrace();
                SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFS, 0);
                this.place = sharedPreferences.getString(NEAR_LOCATION, "");
                this.region = sharedPreferences.getString(NEAR_REGION, "");
                this.country = sharedPreferences.getString(NEAR_COUNTRY, "");
                if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");

            }
        }

        // Saves only when a non-empty place was found. The region first goes through
        // Utility.regionCorrectionList, and the coordinates, height and declination are stored
        // alongside it.
        if (this.place != null && this.place.length() > 0) {

            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
            // make sure region string is ok
            this.region = Utility.regionCorrectionList(this.region);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(NEAR_LOCATION, this.place);
            editor.putString(NEAR_REGION, this.region);
            editor.putString(NEAR_COUNTRY, this.country);
            editor.putFloat(LAT, (float) lat);
            editor.putFloat(LNG, (float) lng);
            editor.putFloat(HEIGHT, (float) height);
            editor.putFloat(DECLINATION, declination);
            editor.apply();
        }

    }

    /**
     * Field initialisers ran at construction, so the package name and PREFS are read again here
     * before any preference access.
     */
    private void runThisWork() {
        Log.i(TAG, "JobScheduler Starts running now");
        packageName = GlobalData.getPackageName();
        PREFS = packageName + "_preferences";
        runBackgroundUpdate();
    }

    /**
     * True when the stored LAST_START lies at most three days (259,200,000 ms) before now; a
     * missing value (0) gives false.
     */
    private boolean runRecently(){
        boolean runRecently = false;
        DateTime now = DateTime.now();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        long lastStart = sharedPreferences.getLong(LAST_START, 0);
        if (now.getMillis() - lastStart <=(1000*60*60*24*3))runRecently = true;
        return runRecently;
    }

    /**
     * The alarms switch defaults to on when it was never stored.
     */
    private boolean gotAlarms(){

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        boolean gotAlarms = sharedPreferences.getBoolean(ALARM_ON, true);
        return gotAlarms;
    }

    /**
     * True when at least one small or list widget is placed; a NullPointerException from the
     * widget manager gives false.
     */
    private boolean gotWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        boolean gotSmall = false;
        boolean gotBig = false;
        try {
            int[] smallWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
            if (smallWidgetIds.length > 0) {
                gotSmall = true;
            }
            int[] bigWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetListProvider.class));

            if (bigWidgetIds.length > 0) {
                gotBig = true;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return false;
        }
        return gotSmall || gotBig;
    }

    /**
     * Uses the application context, so PostAlarms is not tied to this worker's context.
     */
    private void postNotifications() {

        Log.d(TAG,"ISSDETECTOR: Service post notifications");
        PostAlarms pa = new PostAlarms();
        pa.setContext(getApplicationContext());
        pa.loadList();
        pa.setAlarms();
    }

    /**
     * Sets up analytics and remote config, settles which modules are unlocked, then downloads and
     * calculates online or restores from cache offline.
     */
    private void runBackgroundUpdate() {
        SharedPreferences  sharedPreferences;
        // The GetTle singleton receives the context before any download or calculation can use it.
        GetTle getTle = GetTle.getInstance();
        getTle.setContext(context);

        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // When the remote-config instance or its settings cannot be created
        // (IllegalStateException), the extra-satellites setting is stored as off straight away.
        remoteConfig = true;
        try{
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        }catch (IllegalStateException e){
            remoteConfig = false;
        }
        if (remoteConfig) {
            // The fetch completes asynchronously. Its listeners call setXtraSatellitesNumber
            // whenever they run, and this method continues without waiting for them.
            mFirebaseRemoteConfig.fetch().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "Fetch Succeeded");
                    // After config data is successfully fetched, it must be activated before newly fetched
                    // values are returned.
                    mFirebaseRemoteConfig.activate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean activated) {
                            // Any value above 0 switches extra satellites on, e.g. 5 gives true
                            // and 0 gives false.
                            setXtraSatellitesNumber(mFirebaseRemoteConfig.getLong("xtra_satellites"));
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.d(TAG, "Fetch failed");
                    setXtraSatellitesNumber(0);
                }
            });
        }else{
            Log.d(TAG, "No remoteconfig");
            setXtraSatellitesNumber(0);
        }

        // Check if added mediaSats or radioSats
        sharedPreferences = context.getSharedPreferences(PREFS, 0);
        radio_allowed = sharedPreferences.getBoolean(RADIO_ALLOWED, false);
        natural_allowed = sharedPreferences.getBoolean(NATURAL_ALLOWED, false);
        media_allowed = sharedPreferences.getBoolean(MEDIA_ALLOWED, false);
        combo_pack = sharedPreferences.getBoolean(COMBO_PACK, false);
        // The combo pack unlocks all three modules regardless of their own stored flags.
        if (combo_pack) {

            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;

        }

        Log.d(TAG, "Get what is allowed: " +
                (radio_allowed?"radio_allowed ":"") +
                (media_allowed?"media_allowed ":"") +
                (natural_allowed?"natural_allowed ":""));

        // Check which AwardVids that are allowed
        if (!packageName.contains("pro")) {
            checkAdViewRewards();
            Log.d(TAG, "After AwardVidCheck: " +
                    (radio_allowed?"radio_allowed ":"") +
                    (media_allowed?"media_allowed ":"") +
                    (natural_allowed?"natural_allowed ":""));

        }

        Log.d(TAG, "ISSDETECTOR: start service started");
        {
            // Check if we are online
            gotInternet = false;
            if (GlobalData.debug()) Log.d(TAG, "Starting service, load from web");

            // A null active network is treated as offline; any exception while querying it counts
            // as offline too.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();

            try {
                if (activeNetworkInfo != null) {
                    gotInternet = activeNetworkInfo.isAvailable();
                }else{
                    gotInternet = false;
                }
            }catch (Exception ignore){
                gotInternet = false;
            }

            // Online runs may download TLEs and recalculate; offline runs only restore the cached
            // sightings.
            if (gotInternet) {
                getSatInfoFromServers();
            }else{
                continueCalculations();
            }
        }




    }

    /**
     * Persists whether extra satellites are used and updates the field; 0 or less switches them
     * off.
     */
    private void setXtraSatellitesNumber(long xtraSatellitesNumber) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
        editor.putBoolean(USE_XTRASATELLITES, xtraSatellitesNumber > 0);
        editor.apply();
        xtraSatellites = xtraSatellitesNumber > 0;
        Log.d(TAG, "Number of xtra satellites = " + xtraSatellitesNumber);
    }

    /**
     * Checks each module's expiry and keeps its "expired message" flag in step. The flag is
     * cleared while the module is active and set once after it expires. A module with no stored
     * expiry gets time left 0, so neither branch changes its flag.
     */
    private void checkAdViewRewards() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // check the validity of each extension
        long timeLeft = checkModValidity(naturalSatsName);
        long mediaTimeLeft = checkModValidity(mediaSatsName);
        long radioTimeLeft = checkModValidity(radioSatsName);
        Log.d(TAG, "Natural;Radio;Media "+natural_allowed+radio_allowed+media_allowed);
        if (natural_allowed && timeLeft>0) {
            editor.putBoolean(NATURAL_MESSAGESHOWN, false);
        }else if(timeLeft<0 && !sharedPreferences.getBoolean(NATURAL_MESSAGESHOWN, false)){
            // mark that the expiry message has been shown
            editor.putBoolean(NATURAL_MESSAGESHOWN, true);
        }

        if (media_allowed&&mediaTimeLeft>0) {
            editor.putBoolean(MEDIA_MESSAGESHOWN, false);
        }else if(mediaTimeLeft<0 && !sharedPreferences.getBoolean(MEDIA_MESSAGESHOWN, false)){
            // mark that the expiry message has been shown
            editor.putBoolean(MEDIA_MESSAGESHOWN, true);
        }

        if (radio_allowed&&radioTimeLeft>0) {
            editor.putBoolean(RADIO_MESSAGESHOWN, false);
        }else if(radioTimeLeft<0 && !sharedPreferences.getBoolean(RADIO_MESSAGESHOWN, false)){
            // mark that the expiry message has been shown
            editor.putBoolean(RADIO_MESSAGESHOWN, true);
        }
        editor.apply();
        if(!natural_allowed && !radio_allowed && !media_allowed){
            Log.d(TAG, "Time left on Extensions: Expired");
        }
    }

    /**
     * Looks up the module's stored expiry under a key made from the Base64 of its UTF-8 name and
     * decodes it with Utility.decode. The matching unlock flag is set when the expiry is now or
     * later. Returns expiry minus now, or 0 when nothing is stored.
     */
    private long checkModValidity(String mod) {

        long timeLeft;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        // load the exact validity time
        long time_now = System.currentTimeMillis();
        long validUntil = time_now;
        byte[] data = new byte[0];
        try {
            data = mod.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT ends its output with a line break, and that break is part of the key, so
        // whatever writes these entries must encode with the same flags.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        String time2 = sharedPreferences.getString(base64, "");
        // Values of length 0 or 1 are treated as "no expiry stored", leaving validUntil at now.
        if (time2.length() > 1) {
            validUntil = Utility.decode(time2, Utility.range);

            // check if expired.
            if (validUntil >= time_now) {
                // check which is allowed
                if (mod.equals(naturalSatsName))  natural_allowed = true;
                if (mod.equals(mediaSatsName))  media_allowed = true;
                if (mod.equals(radioSatsName))  radio_allowed = true;

                Log.d(TAG, "Time left on " + mod + ": " + (validUntil - System.currentTimeMillis()));
            }
        }
        // An expiry one hour ahead returns 3,600,000; a missing entry returns 0; a past expiry
        // returns a negative value.
        timeLeft = (validUntil - time_now);
        return timeLeft;
    }

    /**
     * Runs the calculation that matches connectivity, then logs one analytics event for this pass.
     */
    private void continueCalculations() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        // BACKGROUND_TIME is stored as a string; without a stored value, "1440" is parsed.
        long minutesNotification = Long.parseLong(sharedPreferences.getString(BACKGROUND_TIME, "1440"));
        long minUpdate = sharedPreferences.getLong(LASTSALECHECK, 0);

        updateData = true;
        String ready = context.getString(R.string.update_calc1);

        if(gotInternet){

            Log.d(TAG, "Collecting data");

            // collectData performs the whole online calculation, including alarms, widgets and
            // location saving.
            collectData(startIntent);


        }else{

            Log.d(TAG, "No internet connection, restore sightings from cache");
            // Same detection rules as collectData, except that Chinese satellites default to off
            // here, so without a stored value they are left out of cached sightings.
            detectionSet.iss= sharedPreferences.getBoolean(DETECT_ISS, true);
            detectionSet.iridium= sharedPreferences.getBoolean(DETECT_IRIDIUM, false);
            detectionSet.chinese = sharedPreferences.getBoolean(DETECT_CHINESE, false);
            detectionSet.xtraSats= sharedPreferences.getBoolean(DETECT_EXTRA, true);
            detectionSet.radioSats= sharedPreferences.getBoolean(DETECT_RADIO, false)&&radio_allowed;
            detectionSet.mediaSats= sharedPreferences.getBoolean(DETECT_MEDIA, false)&&media_allowed;
            detectionSet.starlinkSats= sharedPreferences.getBoolean(DETECT_STARLINK, true)&&media_allowed;
            detectionSet.naturalSats= sharedPreferences.getBoolean(DETECT_NATURAL, true)&&natural_allowed;
            detectionSet.planets= sharedPreferences.getBoolean(DETECT_PLANETS, true)&&natural_allowed;
            // Rebuilds the sightings list from cached results for the current detection set
            // instead of calculating new ones.
            list = ParseDataSites.restoreListFromCache(context, detectionSet);

            postNotifications();
            refreshWidget();

        }



        // mFirebaseAnalytics may be null; the catch keeps a failed log from ending the pass.
        try{
            Bundle params = new Bundle();
            params.putString("RunService", (updateData?"DataDownload":"NoDownload"));
            mFirebaseAnalytics.logEvent("run_background_service", params);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends an update broadcast for each widget type that has at least one placed instance; a
     * NullPointerException from the widget manager skips the rest.
     */
    private void refreshWidget() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        try {
            int[] smallWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
            if (smallWidgetIds.length > 0) {
                // Build the intent to call the service
                updateSmallWidgets(context);
            }


            int[] bigWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetListProvider.class));
            if (bigWidgetIds.length > 0) {
                // Build the intent to call the service
                updateBigWidgets(context);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Broadcasts the standard widget-update action, limited to this app's package, with the list
     * widget ids under an app-specific extra key.
     */
    public static void updateBigWidgets(Context context) {
        int[] bigWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, WidgetListProvider.class));
        Intent intent = new Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("ISS_Detector_BigWidgetIds", bigWidgetIds);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Same as updateBigWidgets, but for the small widget provider and its own extra key.
     */
    public static void updateSmallWidgets(Context context) {
        int[] smallWidgetIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
        Intent intent = new Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("ISS_Detector_SmallWidgetIds", smallWidgetIds);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Cancels the notification with id 1002. On SDK 31 and higher the cancel is wrapped so that an
     * exception is only logged.
     */
    private void removeForegroundNotification() {
        Log.d(TAG, "Removing foreground notification");
        if (Build.VERSION.SDK_INT < 31) {
            context.getSystemService(NotificationManager.class).cancel(NOTFICATION_ID);
            return;
        }
        try {
            context.getSystemService(NotificationManager.class).cancel(NOTFICATION_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Missing names default to "" and missing coordinates to 0, which collectData reads as "no
     * cached location".
     */
    private void getLocationFromCache() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        this.place = sharedPreferences.getString(NEAR_LOCATION, "");
        this.region = sharedPreferences.getString(NEAR_REGION, "");
        this.country = sharedPreferences.getString(NEAR_COUNTRY, "");

        lng = sharedPreferences.getFloat(LNG, 0);
        lat = sharedPreferences.getFloat(LAT, 0);
        height = sharedPreferences.getFloat(HEIGHT, 0);
    }

    /**
     * Reads the alarms switch into alarmOn and creates notification channels, which exist only on
     * Android 8.0 (SDK 26) and higher.
     */
    private void createChannel() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, 0);
        alarmOn = sharedPreferences.getBoolean(ALARM_ON, true);
        if (OREO) {
            NotificationChannels.creatNotificationChannels(context);
        }
    }
    /**
     * Carries one geocoded place (city, region, country, postal code) and applies a region name
     * correction through invoke.
     */
    public class DetectorLocation {
        private String[] location = new String[3];
        private String nearCity;
        private String nearRegion;
        private String nearCountry;
        private int citySource;
        private String postalCode;

        public DetectorLocation(String city, String state, String country, String postalCode, int citySource) {
            nearCity = city;
            nearRegion = state;
            nearCountry = country;
            this.citySource = citySource;
            this.postalCode = postalCode;
            location[0] = city;
            location[1] = state;
            location[2] = country;
        }

        public int getCitySource() {
            return citySource;
        }

        public String getNearCity() {
            return nearCity;
        }

        public String getNearCountry() {
            return nearCountry;
        }

        public String getNearRegion() {
            return nearRegion;
        }

        /**
         * Rewrites any region containing "Bengal" to "West Bengal" and returns this, so a call can
         * be chained after the constructor.
         */
        public DetectorLocation invoke() {
            if (nearRegion != null && nearRegion.contains("Bengal")) this.nearRegion = "West Bengal";
            return this;
        }
    }
}
