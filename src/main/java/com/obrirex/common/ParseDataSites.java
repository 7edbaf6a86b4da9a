/*
 * Computes the time-ordered list of upcoming sky events for one observer: satellite passes
 * propagated from TLEs with SGP4, flare passes, comet and planet passes, and collected events and
 * launches. parse sets the shared PREFS name and calls parseISS, which loads the weather once,
 * runs each detector enabled in the DetectionSet on one shared list, adds a placeholder when
 * nothing was found and saves the list as JSON. The list is then filtered for the silent period,
 * sorted and given date headers. Most satellite detectors step a propagator, refine rise and set
 * with ParseHelper, classify lighting, filter by preferences and insert by time.
 * restoreListFromCache rebuilds the list from the saved JSON.
 */
package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.TimeUtil;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.common.satlocation.SkyObject;
import com.obrirex.issdetector.iridium.local.IridiumPassCalculator;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;
import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;
import net.sourceforge.novaforjava.EllipticMotion;
import net.sourceforge.novaforjava.JulianDay;
import net.sourceforge.novaforjava.ParabolicMotion;
import net.sourceforge.novaforjava.api.LnDate;
import net.sourceforge.novaforjava.api.LnEllOrbit;
import net.sourceforge.novaforjava.api.LnEquPosn;
import net.sourceforge.novaforjava.api.LnLnlatPosn;
import net.sourceforge.novaforjava.api.LnParOrbit;
import net.sourceforge.novaforjava.api.LnRstTime;
import net.sourceforge.novaforjava.solarsystem.Comet;
import org.joda.time.DateTime;
import syritec.calendar.JulianCalendar;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.FlarePass;

/**
 * Holds only static members, so PREFS, packageName, runLock and the flare options below are shared
 * by every caller. parse is synchronized, so two calls to it do not compute at once, but
 * restoreListFromCache and getWeather also assign PREFS and are not synchronized.
 */
public class ParseDataSites {

    private static final double MAG_CUTOFF = 16.0; //Magnitude cut-off
    private static final int MAG_CUTOFF_INT = 16;
    private static final String aChar = Character.valueOf((char) 0x00B0).toString();

    //Cards
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    private static final String BLANKCARD = "                                                                     ";

    static final boolean HONEYCOMB = true;
    /**
     * Constant true, so in parseISS the flare step depends only on the iridiumExperimental
     * preference.
     */
    private static final boolean LOLLIPOP = true;
    /**
     * Not final, unlike most keys here, so other code could reassign it at run time.
     */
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
    /**
     * Preference key of the saved list JSON; parseISS and both restoreListFromCache methods use
     * the literal "even_item_list" directly rather than this constant, so renaming the constant
     * would not move the stored data.
     */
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
    /**
     * parseISS sets this to true at the start of every run; it gates both the flare step and
     * writing the finished list to even_item_list.
     */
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
     * Pass type codes stored in NewListItem.passType, although the detectors write the literals: 1
     * means the observer is in daylight or twilight, 2 the satellite stays in Earth's shadow for
     * the whole pass, 3 it stays sunlit, 4 it is sunlit for part of the pass and the pass is cut
     * at the shadow boundary. The ISS placeholder item uses 0 and 100.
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
    /**
     * Reset to 0 at the start of each parseISS run; item keys themselves come from
     * ParseHelper.getIdKey.
     */
    private static int listIndex;
    private static String packageName = "";
    /**
     * Both start empty; parse, getWeather and both restoreListFromCache methods set them to the
     * package name and packageName + "_preferences". Every detector opens its preferences through
     * PREFS, so one of those methods must run before any detector reads settings.
     */
    private static String PREFS = "";

    //For global start
    private static boolean runLock = false;
    /**
     * Flare options read by detectIridiumLocal. parseISS overwrites both from preferences right
     * before each call (daytime default false, days default "6", a non-number giving 6), so these
     * initial values are not the ones detectIridiumLocal sees.
     */
    private static boolean iridiumExperimentalDaytime = true;
    private static double iridiumExperimentalDays = 8.0;

    //Adds a norad id to the stored norad cache list if it is not there yet
    private static void appendCacheNorad(Context mContext, String norad) {
        // The whole list is read, changed and written back; apply() updates the in-memory
        // preferences at once and writes to disk later, so a following read in the same process
        // already sees the added entry.
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        //Get stored norads
        String noradCacheString = prefs.getString(NORADCACHELIST, "");
        ArrayList<String> noradCacheList = new ArrayList<>();
        // Utility.stringDecoder and Utility.stringBuilder are the matching pair that read and
        // write this stored list format; the empty list built just above is replaced by the
        // decoded one.
        noradCacheList = Utility.stringDecoder(noradCacheString);
        // A value already in the list is not added again, so repeated writes of the same cache
        // leave one entry. writeToCache passes cache names such as "yrnoGeo" here, so the list
        // holds cache names as well as NORAD ids.
        if (!noradCacheList.contains(norad)) {
            noradCacheList.add(norad);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(ParseDataSites.NORADCACHELIST, Utility.stringBuilder(noradCacheList));
        editor.apply();
    }

    //Fetch comets with appengine
    private static void collectCometDataAppEngine(Context mContext) {

        // Preference keys for the cached JSON text and the millisecond time it was stored;
        // detectNaturalSatsLocal reads comet_data right after calling this method.
        final String cometKey = "comet_data";
        final String cometKeyTime = "comet_data_time";
        // Form-encoded POST body that selects the server function; its UTF-8 byte length is sent
        // as Content-Length.
        final String apiKey = "function=mpcCometElements";
        try {
            long startTime = System.currentTimeMillis();
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long currentCometTime = prefs.getLong(cometKeyTime, 0);
            // A fetch happens when the stored copy is older than 86,400,000 ms (24 h) or holds at
            // most one character. A missing time reads as 0, so the first call fetches; a copy
            // stored 25 h ago gives an age of 90,000,000 ms, which is over the limit.
            String currentCometData = prefs.getString(cometKey, "");
            //Update comets once per day
            if (((System.currentTimeMillis() - currentCometTime) > (1000 * 60 * 60 * 24)) || currentCometData.length() <= 1) {

                new ArrayList<>();
                SharedPreferences.Editor editor;
                URL url;
                HttpURLConnection conn = null;
                try {
                    url = new URL("https://comet-data.example/cometdata");
                    // The body bytes are computed before connecting so their count can go into the
                    // Content-Length header set below.
                    byte[] data = apiKey.getBytes(Charset.forName("UTF-8"));
                    int postDataLength = data.length;
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setInstanceFollowRedirects(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("charset", "utf-8");
                    conn.setRequestProperty("Content-Length", Integer.toString(postDataLength));
                    conn.setUseCaches(false);
                    // A failed write of the request body is ignored here; the method still tries
                    // to read the response, and a failure there ends in the outer catch.
                    try {
                        //Write
                        DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                        os.write(data);
                        os.close();
                    } catch (IOException e) {
                    }
                    // HttpURLConnection.getInputStream throws IOException for error statuses, so
                    // an error reply ends in the catch below and leaves the stored data and its
                    // timestamp untouched.
                    BufferedInputStream in;
                    in = new BufferedInputStream(conn.getInputStream());
                    BufferedReader reader;
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder result;
                    result = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Each line is re-terminated with a newline, so the stored text keeps the
                        // reply's line structure.
                        result.append(line).append("\n");
                    }
                    reader.close();
                    // Only a body that starts as a JSON array whose first object opens with
                    // cometNumber is stored; anything else leaves the old data and timestamp in
                    // place, so the next call tries again because the age test still fails.
                    if (result.toString().startsWith("[{\"cometNumber\"")) {
                        editor = prefs.edit();
                        editor.putString(cometKey, result.toString());
                        editor.putLong(cometKeyTime, System.currentTimeMillis());
                        editor.apply();
                    }

                } catch (IllegalStateException | StringIndexOutOfBoundsException | IOException | NullPointerException ignore) {
                } finally {
                    // The connection is released whether the fetch succeeded or not.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Logged only inside the refresh branch, so a call that found fresh data logs
                // nothing.
                Log.d("TLE", "Calc duration collecting comet data = " + (double) (System.currentTimeMillis() - startTime) / 1000.0);
            }
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Same once-a-day POST refresh as collectCometDataAppEngine, for the satellite-train TLE JSON
     * stored under starlink_tle, accepted only when it starts with an array whose first object
     * opens with description. After the refresh attempt it calls GetTle.getInstance().update(),
     * also when the cached copy was fresh and no request was made.
     */
    private static void collectStarlinkTleAppEngine(Context mContext) {

        final String starlinkKey = "starlink_tle";
        final String starlinkKeyTime = "starlink_tle_time";
        final String apiKey = "function=starlinkTLE";

        try {
            long startTime = System.currentTimeMillis();
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            long currentTleTime = prefs.getLong(starlinkKeyTime, 0);
            // Same rule as for comets: refetch after 24 h or when the stored text has at most one
            // character; the stored time defaults to 0 so the first call fetches.
            String currentTleData = prefs.getString(starlinkKey, "");
            //Update TLE once per day
            if (((System.currentTimeMillis() - currentTleTime) > (1000 * 60 * 60 * 24)) || currentTleData.length() <= 1) { //24h

                SharedPreferences.Editor editor;
                URL url;
                HttpURLConnection conn = null;
                try {
                    url = new URL("https://starlink-data.example/satdata");
                    byte[] data = apiKey.getBytes(Charset.forName("UTF-8"));
                    int postDataLength = data.length;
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
                        os.close();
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
                    reader.close();
                    // The prefix test keeps error pages and empty replies out of the cache; a
                    // rejected body leaves the previous TLE text and its time.
                    if (result.toString().startsWith("[{\"description\"")) {
                        editor = prefs.edit();
                        editor.putString(starlinkKey, result.toString());
                        editor.putLong(starlinkKeyTime, System.currentTimeMillis());
                        editor.apply();
                    }

                } catch (IllegalStateException | StringIndexOutOfBoundsException | IOException | NullPointerException ignore) {
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                Log.d("TLE", "Calc duration collecting Starlink TLE = " + (double) (System.currentTimeMillis() - startTime) / 1000.0);
            }
        } catch (NullPointerException ignore) {
        }

        // Runs after the refresh branch, so GetTle is asked to update even when no new TLE text
        // was fetched.
        GetTle.getInstance().update();

    }



	/**
	 * Turns the results from EventCollector into "EV@" list items spanning one hour and appends
	 * them at the end of the list; their position is fixed later by the sort in parseISS.
	 */
	private static ArrayList<NewListItem> detectEvents(Context ctx, ArrayList<NewListItem> parsedList, long nowMillis) {

		EventCollector eventCollector = new EventCollector();
		// The collector can return null, in which case the list is returned unchanged.
		EventSpaceDevs eventSpaceDevs = eventCollector.getEvents(ctx);

		if (eventSpaceDevs != null) {
			for (EventSpaceDevs.Result result : eventSpaceDevs.results) {
				Log.d("DEBUG", "Event: " + result.name);
				Log.d("DEBUG", "Event: " + result.date);
				Event event = new Event();
				event.name = result.name;
				event.info = result.description;
				event.image = result.image.image_url;
				event.thumbnail = result.image.thumbnail_url;
				event.type = result.type.name;
				event.setDetails(result);



				try {
					// The date text is parsed as UTC with a literal Z in the pattern, so it must
					// be exactly the seconds-precision form yyyy-MM-dd'T'HH:mm:ss followed by Z;
					// fractional seconds or an offset do not parse.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
					dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					Date date = dateFormat.parse(result.date);
					event.time = date.getTime();
				} catch (ParseException e) {
					// A date that does not parse is rethrown as RuntimeException, which leaves
					// this method and the whole parseISS run without a result instead of skipping
					// that one event.
					throw new RuntimeException(e);
				}


				NewListItem listItem = new NewListItem();
				listItem.type = "EV@";
				listItem.time = event.time;
				// timeEnd is time + 3,600,000 ms, so each event is shown as lasting one hour.
				listItem.timeEnd = event.time+3600000;
				listItem.event = event;

				// Keeps events starting later than one hour before nowMillis: one that began 30
				// minutes ago passes (now − 1,800,000 > now − 3,600,000), one that began 2 hours
				// ago is dropped.
				if (event.time > nowMillis - 60  * 60 * 1000) {
					parsedList.add(listItem);
				}
			}

		}

		return parsedList;
	}


	/**
	 * Detect passes of Chinese satellites using the SGP4 propagator.
	 * Rises and settings are detected for the next 12 days and each pass is sorted into listAll by its rise time.
	 * @param listAll The "All" list to put items into.
	 * @return listAll with the passes added, 1 object per pass.
	 */
	private static ArrayList<NewListItem> detectChineseSatsSgp4(Context ctx, double lat, double lon, double alt,
																ArrayList<NewListItem> listAll, YrNoReverseGeoTableParser radarParser,
																Time calcTime) {

		// Preferences are read from PREFS, so parse or another method that sets PREFS must have
		// run first; all thresholds below come from this file.
		SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		// Selects catalogue satellites whose type contains "CS", keyed by numeric NORAD so a
		// repeated NORAD keeps its last entry; the HashMap has no iteration order, which does not
		// matter because each pass is inserted by its time.
		HashMap<Integer, SatItem> tempSatNorads = new HashMap<>();
		for (SatItem sat : GetSatelliteData.getSatData(ctx).satellite) {
			if (sat.getSatType().contains("CS")) {
				tempSatNorads.put(sat.getNoradVal(), sat);
			}
		}

		// pop_time is how many minutes after its end a pass is still listed; the default "10"
		// gives 600,000 ms. Integer.valueOf throws NumberFormatException for a non-numeric
		// setting.
		String popTime = sp.getString("pop_time", "10");
		long popTimeMillis = Integer.valueOf(popTime) * 60 * 1000;

		long weatherNowMillis = System.currentTimeMillis() - popTimeMillis; // Passes ending before this are skipped

		long startedAt = System.currentTimeMillis();

		StringBuilder flurryMediaSats = new StringBuilder();

		// Limits from preferences: minimum peak elevation in degrees (default 1), faintest
		// magnitude shown (default 16) and minimum quality number (default 0).
		int minElevChina = sp.getInt("minElevationChinese", 1);
		int minMagnChina = sp.getInt("minMagnitudeChinese", 16);
		int minQualityChinese = sp.getInt("qualityChinese", 0);
		// hideDay is true unless showChineseDay is on; it decides whether day (1) and shadow (2)
		// passes are kept and whether the magnitude limit applies.
		boolean hideDay = !sp.getBoolean("showChineseDay", false);

		for (Map.Entry<Integer, SatItem> entry : tempSatNorads.entrySet()) {
			SatItem sat = entry.getValue();
			double mag = sat.getStdMagVal();

			long started = System.currentTimeMillis();

			// Satellites with no stored TLE, or whose first line does not start with "1", are
			// skipped with only the timing log.
			TleNorad tleNorad = GetTle.getInstance().getTle(sat.getNorad());

			if (tleNorad != null && tleNorad.getLine1() != null && tleNorad.line1.startsWith("1")) {

				String line1 = tleNorad.line1;
				String line2 = tleNorad.line2;

				double[] latlonalt = new double[]{lat, lon, alt};
				name.gano.astro.time.Time time = new name.gano.astro.time.Time();
				// Propagation starts one hour before calcTime so a pass that began within that
				// hour is found from its real rise instead of being missed.
				time.set(calcTime.toMillis(false) - 1000 * 60 * 60); // From 1 hour ago
				// The ground station takes {latitude, longitude, altitude} and the start Julian
				// date; getLla_deg_m returns this position for every AER call below.
				GroundStation sta = new GroundStation("Mobile", latlonalt, time.getJulianDate());

				SatelliteTleSGP4 propagator = null;
				try {
					propagator = new SatelliteTleSGP4(String.valueOf(sat.getNorad()), line1, line2);
					propagator.setShowGroundTrack(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				double jd = time.getJulianDate(); //Start julian date

				// Sun takes a Modified Julian Date (Julian date − 2400000.5); it is moved to each
				// pass midpoint with setCurrentMJD before the lighting test.
				Sun sun = new Sun(jd - 2400000.5); // Modified julian date

				double[] posECEF = propagator.calculateTemePositionFromUT(jd);

				// An all-zero TEME position is logged as not in orbit and the satellite gets no
				// passes.
				boolean noTle = posECEF[0] == 0 && posECEF[1] == 0 && posECEF[2] == 0;
				if (noTle) {

					Log.d("SGP4", sat.getName() + " " + sat.getNorad() + " is not in orbit");
				} else {

					double[] azEl = AER.calculate_AER(sta.getLla_deg_m(), posECEF, jd);
					// Elevation is measured relative to the station's elevation constant, so rise
					// and set mean crossing that mask angle rather than the bare horizon.
					double operationalElevation = azEl[1] - sta.getElevationConst();

					double lastElevation = operationalElevation;

					Time satRiseTime = new Time();
					Time satSetTime = new Time();
					// The search window is 12 days from the start time, one hour before calcTime.
					double jd_stop = jd + 12;

					// Set rise and set vars to 0 before the event calculations.
					double jdRise = 0;
					// jdRise stays 0 until a rise has been seen, so a set found first (the
					// satellite already up at the start) fails the jdRise > 0 test and is skipped.
					double direction = 0;
					double elev = 0;
					double jdSet = 0;
					double endDirection = 0;
					double endElev = 0;
					// Azimuth and elevation where the shadow boundary cuts the pass
					double riseShadowDirection = 0;
					double setShadowDirection = 0;
					double riseShadowElev = 0;
					double setShadowElev = 0;

					//	loop over time range for sat rise and set values
					while (jd <= jd_stop) { //Iterate 3 minute steps into the future and compare altitudes

						// 0.0020833… day is 3/1440, a 3-minute step. A sign change of elevation
						// between jd and jdNext brackets a rise or set, which findSatRiseSetRoot
						// refines; a pass that starts and ends between two samples shows no sign
						// change and is not found.
						double jdNext = jd + 0.0020833333333333333;  //advance time 3 minutes

						double[] pos = propagator.calculateTemePositionFromUT(jdNext);

						azEl = AER.calculate_AER(sta.getLla_deg_m(), pos, jdNext);
						operationalElevation = azEl[1] - sta.getElevationConst();

						//SET POINT
						if (operationalElevation <= 0.0 && lastElevation > 0.0) {

							//find time of rise/set
							jdSet = ParseHelper.findSatRiseSetRoot(propagator, sta, jd, jdNext, lastElevation, operationalElevation);
							// Azimuth and elevation at the refined set time become the pass end
							// unless a shadow cut replaces them below.
							double pos_ecef[] = propagator.calculateTemePositionFromUT(jdSet);
							double[] azelRange = AER.calculate_AER(sta.getLla_deg_m(), pos_ecef, jdSet);
							satSetTime.set(TimeUtil.calculateGregorianDate(jdSet).getTime());
							satSetTime.normalize(false);
							endDirection = azelRange[0];
							endElev = azelRange[1];

							// A rise has been found before this set
							if (jdRise > 0.0) {

								// Midpoint of rise and set in Julian days, used as the sample for
								// the lighting test; rise 0.5000 and set 0.5069 give 0.50345.
								double jdMean = ((jdSet - jdRise) / 2) + jdRise;

								sun.setCurrentMJD(jdMean - 2400000.5);
								double[] localecef = AER.calculateECIposition(jdMean, sta.getLla_deg_m());
								// A positive dot product of the Sun vector and the observer's ECI
								// position means the observer faces the Sun, which is daytime.
								double sunDot = MathUtils.dot(sun.getCurrentPositionTEME(), localecef);
								double sunAng = Math.asin(
										MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), localecef))
												/ (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(localecef))) * 180.0 / Math.PI;
								// When the dot product is negative the true angle between the
								// vectors exceeds 90° and asin returns its supplement, so 90 −
								// sunAng is how far the Sun is below the observer's horizon; a
								// 100° separation gives asin → 80°, so 10° below.
								double maxSunAng = 90 - sunAng;

								int typeNumber;

								// Daylight, or twilight with the Sun less than 6° below the
								// horizon, gives type 1 without any satellite shadow test.
								if (sunDot > 0 || maxSunAng < 6) { //These are not visible at all
									typeNumber = 1;
								} else {
									double[] posECEFMean = propagator.calculateTemePositionFromUT(jdMean);

									double behindEarthAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(),
											posECEFMean)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(posECEFMean)));

									// |r|·cos(a − π/2) equals |r|·sin(a), the satellite's
									// perpendicular distance from the Earth–Sun line in metres; a
									// value over 6,371,008.7714 m (Earth's radius) puts it outside
									// the cylinder taken as Earth's shadow.
									double behindEarthDist = MathUtils.norm(posECEFMean) * Math.cos(behindEarthAngle - (Math.PI / 2));

									Sun sunJDRise = new Sun(jdRise - 2400000.5);
									Sun sunJDSet = new Sun(jdSet - 2400000.5);

									// The same distance is computed at rise and at set, each with
									// its own Sun position, so the middle and both ends of the
									// pass are tested.
									double[] posECEFJDRise = propagator.calculateTemePositionFromUT(jdRise);
									double behindEarthAngleJDRise = Math.asin(MathUtils.norm(MathUtils.cross(sunJDRise.getCurrentPositionTEME(),
											posECEFJDRise)) / (MathUtils.norm(sunJDRise.getCurrentPositionTEME()) * MathUtils.norm(posECEFJDRise)));
									double behindEarthDistJDRise = MathUtils.norm(posECEFJDRise) * Math.cos(behindEarthAngleJDRise - (Math.PI / 2));

									double[] posECEFJDSet = propagator.calculateTemePositionFromUT(jdSet);
									double behindEarthAngleJDSet = Math.asin(MathUtils.norm(MathUtils.cross(sunJDSet.getCurrentPositionTEME(),
											posECEFJDSet)) / (MathUtils.norm(sunJDSet.getCurrentPositionTEME()) * MathUtils.norm(posECEFJDSet)));
									double behindEarthDistJDSet = MathUtils.norm(posECEFJDSet) * Math.cos(behindEarthAngleJDSet - (Math.PI / 2));

									//Satellite is visible
									if (behindEarthDistJDRise > 6371008.7714 && behindEarthDist > 6371008.7714 && behindEarthDistJDSet > 6371008.7714) {
										// All three samples outside the shadow cylinder: sunlit
										// for the whole pass.
										typeNumber = 3;
									}
									//Occluded by earth for part of the pass
									else if (behindEarthDistJDRise > 6371008.7714 || behindEarthDist > 6371008.7714 || behindEarthDistJDSet > 6371008.7714) {
										// Some but not all samples lit: findSatShadowRoot searches
										// between rise and set for the shadow crossing, told which
										// ends are lit.
										double jdShadowAdd = ParseHelper.findSatShadowRoot(propagator, sta, jdRise,
												jdSet, behindEarthDistJDRise > 6371008.7714, behindEarthDistJDSet > 6371008.7714);

										double[] posShadowJD = propagator.calculateTemePositionFromUT(jdShadowAdd);
										double[] azElShadow = AER.calculate_AER(sta.getLla_deg_m(), posShadowJD, jdShadowAdd);

										// Lit at rise means the satellite enters shadow during the
										// pass, so the end moves back to the crossing; otherwise
										// it leaves shadow and the start moves forward to it.
										if (behindEarthDistJDRise > 6371008.7714) {
											satSetTime.set(TimeUtil.calculateGregorianDate(jdShadowAdd).getTime());
											satSetTime.normalize(false);
											setShadowDirection = azElShadow[0]; //Azimuth
											setShadowElev = azElShadow[1]; //Elev
											jdSet = jdShadowAdd;
											endDirection = setShadowDirection;
											endElev = setShadowElev;
										} else {
											satRiseTime.set(TimeUtil.calculateGregorianDate(jdShadowAdd).getTime());
											satRiseTime.normalize(false);
											riseShadowDirection = azElShadow[0]; //Azimuth
											riseShadowElev = azElShadow[1]; //Elev
											jdRise = jdShadowAdd;
											direction = riseShadowDirection;
											elev = riseShadowElev;
										}

										typeNumber = 4;
									}
									// Occluded by earth for the whole pass
									else {
										// No sample outside the cylinder: in shadow for the whole
										// pass.
										typeNumber = 2;
									}
								}

								// && binds tighter than ||, so this reads (!hideDay && (type 1 or
								// 2)) or type 3 or type 4 or type 0; lit passes continue, day and
								// shadow passes only when day passes are shown. typeNumber is set
								// to 1–4 in every branch above, so the 0 case does not occur here.
								if (!hideDay && (typeNumber == 1 || typeNumber == 2) || typeNumber == 3 || typeNumber == 4 || typeNumber == 0) {

									int weatherIcon;
									try {
										// For a pass that has already started, the weather icon is
										// taken 5 minutes after calcTime instead of at the rise.
										if (satRiseTime.toMillis(false) < calcTime.toMillis(false)) {
											weatherIcon = radarParser.getWeatherIcon(calcTime.toMillis(false) + 1000 * 60 * 5 /*From 5 minutes into the future*/);
										} else {
											weatherIcon = radarParser.getWeatherIcon(satRiseTime.toMillis(false)); // From rise
										}
									} catch (IndexOutOfBoundsException e) {
										e.printStackTrace();
										// A lookup the weather table cannot serve throws
										// IndexOutOfBoundsException and the fixed icon 21 is used
										// instead.
										weatherIcon = 21;
									}

									// Peak direction and elevation are sampled at the midpoint of
									// the original rise and set, before any shadow cut.
									azEl = AER.calculate_AER(sta.getLla_deg_m(), propagator.calculateTemePositionFromUT(jdMean), jdMean);

									double peckAzi = azEl[0];
									double peakAlt = azEl[1];

									//If the shadow moved set before the mean or rise after it
									if (jdSet < jdMean || jdRise > jdMean) {
										// When a shadow cut moved the start past the midpoint or
										// the end before it, the peak is taken from the shadow
										// crossing with the higher elevation.
										if (riseShadowElev > setShadowElev) {
											peckAzi = riseShadowDirection;
											peakAlt = riseShadowElev;

										} else {
											peckAzi = setShadowDirection;
											peakAlt = setShadowElev;
										}
									}

									double magn;

									// findMaxMagnitude scans between rise and set starting from
									// the satellite's standard magnitude; shadow passes and
									// satellites whose standard magnitude is over 16 get the fixed
									// value 16.
									if (typeNumber != 2 && mag <= 16.0) {
										magn = ParseHelper.findMaxMagnitude(mag, propagator, latlonalt, jdRise, jdSet);
									} else {
										magn = 16;
									}

									// Rejections as empty branches: too faint (only when the
									// standard magnitude is under 16 and day passes are hidden),
									// midpoint elevation not above minElevChina, or quality below
									// the threshold; a pass reaching the last test is inserted if
									// it ends after weatherNowMillis.
									if (mag < 16.0 && (magn > minMagnChina && hideDay)) {

									} else if (!(azEl[1] > minElevChina)) {

									} else if (!ParseHelper.compareQualityNumber(ParseHelper.calcQuality(weatherIcon, magn), minQualityChinese, weatherIcon)) {

									} else if (satSetTime.toMillis(false) > weatherNowMillis) {

										long timeInMillis = satRiseTime.toMillis(false);

										// Insertion index: counts items that start before this
										// pass, then steps past ER@10DAYS items that start at or
										// after it, stopping at the first other later item. Items
										// at 100, 200, an ER@10DAYS at 300 and 400 with a rise at
										// 250 give i = 3, right after the placeholder.
										int i = 0;
										for (NewListItem listItem : listAll) {
											if (timeInMillis > listItem.time) {
												i++;
											} else if (listAll.get(i).type.contains("ER@10DAYS")) { //Add after 10dayserror items
												i++;
											} else {
												break;
											}

										}


										// ParseHelper.getIdKey supplies the key stored in
										// listIndex.
										String listIndex = ParseHelper.getIdKey();
										NewListItem nli = new NewListItem();
										nli.listIndex = listIndex;

										try {
											// format3339(true) gives the date-only form and
											// format3339(false) the full timestamp; the end uses
											// format2445. Formatting errors are printed and leave
											// that field unset.
											nli.dispDay = satRiseTime.format3339(true);
										} catch (Exception e) {
											e.printStackTrace();
										}

										nli.magnitude = magn;

										try {
											nli.dispTime = satRiseTime.format3339(false);
										} catch (Exception e) {
											e.printStackTrace();
										}


										nli.startAlt = elev;
										nli.startDirection = direction;
										nli.maxDirection = peckAzi;
										nli.elevation = peakAlt;
										nli.norad = String.valueOf(sat.getNorad());

										try {
											nli.dispTimeEnd = satSetTime.format2445();
										} catch (Exception e) {
											e.printStackTrace();
										}

										nli.endAlt = endElev;
										nli.endDirection = endDirection;
										nli.time = satRiseTime.toMillis(false);
										nli.timeEnd = satSetTime.toMillis(false);
										// The "CS@" prefix before the satellite name marks the
										// category; restoreListFromCache passes this type string
										// to ParseHelper.isInDetectionSet.
										nli.type = "CS@" + sat.getName();
										nli.info = " ";
										nli.isHeader = false;
										nli.weatherIcon = weatherIcon;
										// Quality is stored only for passes with a lit satellite
										// (3 or 4); day and shadow passes store 0 even when kept.
										if (typeNumber >= 3) {
											nli.quality = ParseHelper.calcQuality(weatherIcon, magn);
										} else {
											nli.quality = 0;
										}
										nli.passType = typeNumber;

										// Inserting at i keeps listAll ordered by time, so later
										// detectors can rely on the same scan.
										listAll.add(i, nli);
									}

								}
							}
						}

						//RISE POINT
						if (operationalElevation > 0 && lastElevation <= 0) {

							//find time of rise/set
							jdRise = ParseHelper.findSatRiseSetRoot(propagator, sta, jd, jdNext, lastElevation, operationalElevation);
							// The rise test follows the set test in the same step, so a set is
							// handled with the previous rise before jdRise is replaced by a new
							// one.
							double pos_ecef[] = propagator.calculateTemePositionFromUT(jdRise);
							double[] azelRange = AER.calculate_AER(sta.getLla_deg_m(), pos_ecef, jdRise);
							satRiseTime.set(TimeUtil.calculateGregorianDate(jdRise).getTime());
							satRiseTime.normalize(false);
							direction = azelRange[0];
							elev = azelRange[1];
						}

						// The end-of-step elevation becomes the start value of the next step, so
						// each sample is propagated once.
						lastElevation = operationalElevation;
						jd = jdNext;
					}
				}
			}

			// Per-satellite timing, logged under the TLE tag like every timing message in this
			// class.
			Log.d("TLE", "Calc duration " + sat.getName() + " = " + String.valueOf((System.currentTimeMillis() - started) / 1000d));
		}
		Log.d("TLE", "Calc duration CHINESE = " + String.valueOf((System.currentTimeMillis() - startedAt) / 1000d));
		try {
			SharedPreferences.Editor edit = sp.edit();
			// Written with apply(), so the preference write does not block the calculation thread.
			edit.putString("flurryMediaSats", flurryMediaSats.toString());
			edit.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}


		return listAll;
	}


    //*****  INTERNAL ISS METHOD  *****//

    // Calculates ISS passes using SGP4 model
    private static ArrayList<NewListItem> detectISSSgp4(Context context,
                                                        double lat,
                                                        double longitude,
                                                        double alt,
                                                        ArrayList<NewListItem> list_pass,
                                                        YrNoReverseGeoTableParser HMParser,
                                                        Time timeToDetect) {

        // Mode 0 equals Context.MODE_PRIVATE, the mode the other methods name explicitly.
        SharedPreferences pref = context.getSharedPreferences(
                PREFS, 0);
        // showISSDay lets day and shadow passes through and, in the final filter, also bypasses
        // the brightness, quality and end-time checks; magnitude limit default 16, minimum
        // elevation 1, quality 0.
        boolean showISSDay = pref.getBoolean("showISSDay", false);
        double MAX_MAGN_ISS = pref.getInt("minMagnitudeIss", 16);
        int MIN_ELEV_ISS = pref.getInt("minElevationIss", 1);
        int qualRequested = pref.getInt("qualityISS", 0);

        long timeStart = System.currentTimeMillis();

        // ISS elements are looked up by NORAD number 25544; with no stored TLE, or one whose first
        // line does not start with "1", the list is returned as passed in after the timing log.
        TleNorad curEntry = GetTle.getInstance().getTle("25544");
        if(curEntry!=null) {
            if (curEntry.getLine1() != null) {
                if (curEntry.line1.startsWith("1")) {
                    String tle1, tle2;
                    tle1 = curEntry.line1;
                    tle2 = curEntry.line2;

                    double[] groundCoordinates = new double[]{lat, longitude, alt};

                    // start the search one hour before the requested time
                    name.gano.astro.time.Time prevTime = new name.gano.astro.time.Time();
                    prevTime.set(timeToDetect.toMillis(false) - (DateUtils.HOUR_IN_MILLIS));
                    // The station is created at the start date, one hour before timeToDetect, so a
                    // pass in progress during that hour is found from its rise.
                    GroundStation mobileGS = new GroundStation("Mobile", groundCoordinates, prevTime.getJulianDate());
                    SatelliteTleSGP4 sat = null;  //initilize sat
                    try {
                        sat = new SatelliteTleSGP4("ISS", tle1, tle2);
                        sat.setShowGroundTrack(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Julian date of the search start; the Sun object below receives it minus
                    // 2400000.5.
                    double startMJD = prevTime.getJulianDate();

                    // sun object for shadow calculations (takes MJD, i.e. Julian date - 2400000.5)
                    Sun sun = new Sun(startMJD - 2400000.5);

                    // elevation at the start time
                    double[] startPos = sat.calculateTemePositionFromUT(startMJD);
                    // Initial elevation above the station's mask; the loop compares each new
                    // sample with this value.
                    double prevElevation = AER.calculate_AER(mobileGS.getLla_deg_m(), startPos, startMJD)[1]
                            - mobileGS.getElevationConst();

                    // passes that ended before now minus pop_time minutes are not listed
                    int minSinceMidnight = Integer.valueOf(pref.getString("pop_time", "10"));
                    // The listing cut-off is measured from the current clock, not from
                    // timeToDetect: now minus pop_time minutes.
                    Time newTime = new Time();
                    newTime.setToNow();
                    // Subtracting from the minute field and normalizing borrows across hours:
                    // 12:05 minus 10 becomes 11:55.
                    newTime.minute -= minSinceMidnight; // subtract timediff
                    newTime.normalize(false);
                    long prevTimeToList = newTime.toMillis(false);

                    Time riseTime = new Time(); // used for start of pass
                    Time setTime = new Time(); // used for end of pass

                    // The ISS search spans 30 days, longer than the 12 days of the other SGP4
                    // detectors.
                    double endJulianDate = startMJD + 30.0;
                    double risingMJD = 0;
                    double risingElevationAngle = 0;
                    double risingAzimuth = 0.0D;
                    // parseISS passes an empty list, and the loop runs forward in time, so
                    // appending at listPos keeps ISS passes ordered.
                    int listPos = 0;
                    // 3-minute steps over 30 days make 30 × 480 = 14,400 propagations for one
                    // call.
                    for (double ii = startMJD; ii <= endJulianDate; ii = ii + .0020833333333333333) {  // give times every 3 minutes
                        double nextMJD = ii + .0020833333333333333;
                        // calculate TEME position at the end of the step
                        double[] sat3Pos = sat.calculateTemePositionFromUT(nextMJD);
                        double currentElevation = AER.calculate_AER(mobileGS.getLla_deg_m(), sat3Pos, nextMJD)[1]
                                - mobileGS.getElevationConst();

                        if (prevElevation <= 0 && currentElevation > 0) {
                            // Bisection by ParseHelper between the two samples gives the rise
                            // time; its position gives the start azimuth and elevation.
                            risingMJD = ParseHelper.findSatRiseSetRoot(sat, mobileGS,
                                    ii,
                                    nextMJD, prevElevation, currentElevation); // calculate rise time

                            double ecef[] = sat.calculateTemePositionFromUT(risingMJD);
                            double[] AERRise = AER.calculate_AER(mobileGS.getLla_deg_m(), ecef, risingMJD);

                            // RISE info - start of pass
                            Date dStart = TimeUtil.calculateGregorianDate(risingMJD);
                            // The refined Julian date becomes a Gregorian date and then a Time
                            // normalized to the default zone.
                            riseTime.set(dStart.getTime());
                            riseTime.normalize(false);

                            // Get start of pass
                            risingAzimuth = AERRise[0];
                            risingElevationAngle = AERRise[1];
                        }

                        if (currentElevation <= 0 && prevElevation > 0) {
                            // The set root is refined the same way; Az and Elevation first hold
                            // the set position and are later reused for the peak.
                            double setMJD = ParseHelper.findSatRiseSetRoot(sat, mobileGS, ii, nextMJD, prevElevation, currentElevation); // calculate set time

                            double ecef2b[] = sat.calculateTemePositionFromUT(setMJD);
                            double[] AERRise2 = AER.calculate_AER(mobileGS.getLla_deg_m(), ecef2b, setMJD);

                            Date dEnd = TimeUtil.calculateGregorianDate(setMJD);
                            setTime.set(dEnd.getTime());
                            setTime.normalize(false);

                            double Az = AERRise2[0];
                            double Elevation = AERRise2[1];

                            // risingMJD is 0 until the first rise, so a set seen before any rise
                            // (the ISS already up at the start) is ignored.
                            if (risingMJD > 0) {
                                // Calculate if in the shadow or has part in the shadow
                                double midJulianDate = ((setMJD - risingMJD) / 2) + risingMJD;
                                // The Sun is moved to the pass midpoint before the daylight test,
                                // using the Modified Julian Date.
                                sun.setCurrentMJD(midJulianDate - 2400000.5);
                                double[] teme3 = AER.calculateECIposition(midJulianDate, mobileGS.getLla_deg_m());
                                double dotprodVal = MathUtils.dot(sun.getCurrentPositionTEME(), teme3);

                                // Same geometry as the other detectors: with a negative dot
                                // product this angle is the Sun's depression below the observer's
                                // horizon in degrees.
                                double angle = 90 - (Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), teme3)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(teme3))) * 180 / Math.PI);

                                int listType;
                                // The ISS uses a 5° twilight limit where the other detectors use
                                // 6°.
                                if (dotprodVal > 0 || angle < 5) {
                                    // observer is in daylight or twilight
                                    listType = 1;

                                } else {
                                    // distance of the satellite from the earth-sun line at mid, rise and set time
                                    double[] s = sat.calculateTemePositionFromUT(midJulianDate);
                                    // Sine of the Sun–satellite angle times the satellite's
                                    // distance gives its distance from the Earth–Sun line, the
                                    // shadow test quantity.
                                    double shat = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), s)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(s)));
                                    double theta = MathUtils.norm(s) * Math.cos(shat - (Math.PI / 2));

                                    Sun sunRise = new Sun(risingMJD - 2400000.5);
                                    Sun sunSet = new Sun(setMJD - 2400000.5);

                                    //begin time
                                    double[] r = sat.calculateTemePositionFromUT(risingMJD);
                                    shat = Math.asin(MathUtils.norm(MathUtils.cross(sunRise.getCurrentPositionTEME(), r)) / (MathUtils.norm(sunRise.getCurrentPositionTEME()) * MathUtils.norm(r)));
                                    double risstartTheta = MathUtils.norm(r) * Math.cos(shat - (Math.PI / 2));

                                    //end time
                                    r = sat.calculateTemePositionFromUT(setMJD);
                                    shat = Math.asin(MathUtils.norm(MathUtils.cross(sunSet.getCurrentPositionTEME(), r)) / (MathUtils.norm(sunSet.getCurrentPositionTEME()) * MathUtils.norm(r)));
                                    double risendTheta = MathUtils.norm(r) * Math.cos(shat - (Math.PI / 2));

                                    // Each distance is compared with 6,371,008.7714 m, the Earth
                                    // radius used as the shadow cylinder's radius.
                                    if (risstartTheta > 6371008.7714 && theta > 6371008.7714 && risendTheta > 6371008.7714) {
                                        // sunlit during the whole pass
                                        listType = 3;
                                    } else if (!(risstartTheta > 6371008.7714) && !(theta > 6371008.7714) && !(risendTheta > 6371008.7714)) {
                                        // in the earth's shadow during the whole pass
                                        listType = 2;
                                    } else {
                                        // pass enters or leaves the shadow: cut it at the shadow boundary
                                        double shadowMJD = ParseHelper.findSatShadowRoot(sat, mobileGS, risingMJD,
                                                setMJD, risstartTheta > 6371008.7714, risendTheta > 6371008.7714);
                                        // Azimuth and elevation at the shadow crossing replace
                                        // whichever end of the pass is cut.
                                        double[] AERShadow = AER.calculate_AER(mobileGS.getLla_deg_m(),
                                                sat.calculateTemePositionFromUT(shadowMJD), shadowMJD);
                                        // Lit at the start means entry into shadow, so the end
                                        // time, direction, elevation and setMJD move to the
                                        // crossing.
                                        if (risstartTheta > 6371008.7714) {
                                            setTime.set(TimeUtil.calculateGregorianDate(shadowMJD).getTime());
                                            setTime.normalize(false);
                                            Az = AERShadow[0];
                                            Elevation = AERShadow[1];
                                            setMJD = shadowMJD;
                                        } else {
                                            // Otherwise the ISS leaves shadow during the pass, so
                                            // the start moves forward to the crossing.
                                            riseTime.set(TimeUtil.calculateGregorianDate(shadowMJD).getTime());
                                            riseTime.normalize(false);
                                            risingAzimuth = AERShadow[0];
                                            risingElevationAngle = AERShadow[1];
                                            risingMJD = shadowMJD;
                                        }
                                        listType = 4;
                                    }
                                }

                                // The end values are copied here because Az and Elevation are
                                // reused for the peak below, so the item's end keeps the (possibly
                                // cut) set position.
                                double setAltitude = Elevation;
                                double setAzimuth = Az;

                                if ((showISSDay && (listType == 1 || listType == 2)) || listType == 3 || listType == 4) {
                                    int iconIndex;

                                    // A pass already started takes the weather 5 minutes after
                                    // timeToDetect; a future pass takes it one hour after its
                                    // rise. Out-of-range lookups are not caught here.
                                    if (riseTime.toMillis(false) < timeToDetect.toMillis(false)) {
                                        iconIndex = HMParser.getWeatherIcon(timeToDetect.toMillis(false) + (DateUtils.MINUTE_IN_MILLIS * 5));
                                    } else {
                                        iconIndex = HMParser.getWeatherIcon(riseTime.toMillis(false) + (DateUtils.HOUR_IN_MILLIS * 1));
                                    }

                                    // Peak candidate at the midpoint of the rise and set used for
                                    // the lighting test.
                                    double[] ecef = sat.calculateTemePositionFromUT(midJulianDate);
                                    double[] AERTimePos1 = AER.calculate_AER(mobileGS.getLla_deg_m(), ecef, midJulianDate);
                                    double Az2 = AERTimePos1[0];
                                    double Elevation2 = AERTimePos1[1];

                                    // The midpoint is used when it lies inside the shown part of
                                    // the pass; if a shadow cut excluded it, the start position is
                                    // used when its elevation is higher than the end's, otherwise
                                    // the end values stay.
                                    if (!(setMJD < midJulianDate) && !(risingMJD > midJulianDate)) {
                                        // mid point lies within the visible part of the pass
                                        Az = Az2;
                                        Elevation = Elevation2;
                                    } else if (risingElevationAngle > Elevation) {
                                        // fix elevation if calculated point has lower elevation
                                        Elevation = risingElevationAngle;
                                        Az = risingAzimuth;
                                    }

                                    // findMaxMagnitude is started from the fixed value -1.8 where
                                    // the other detectors pass the catalogue standard magnitude;
                                    // shadow passes keep 16.
                                    double AMSMagnitude = 16;
                                    if(listType != 2) {
                                        AMSMagnitude = ParseHelper.findMaxMagnitude(-1.8,
                                                sat,
                                                groundCoordinates,
                                                risingMJD, setMJD);
                                    }

                                    // ParseHelper.calcQuality combines the weather icon and
                                    // magnitude into the quality number that compareQualityNumber
                                    // checks against the preference.
                                    int compareQuality = ParseHelper.calcQuality(iconIndex, AMSMagnitude);

                                    // Kept when quality passes, the pass ends after the cut-off,
                                    // magnitude ≤ MAX_MAGN_ISS and peak ≥ MIN_ELEV_ISS; or, with
                                    // showISSDay, whenever the peak reaches MIN_ELEV_ISS. A pass
                                    // of magnitude -2.5 peaking at 40° with accepted quality is
                                    // kept either way.
                                    if ((ParseHelper.compareQualityNumber(compareQuality, qualRequested, iconIndex)
                                            && (setTime.toMillis(false) > prevTimeToList)
                                            && AMSMagnitude <= MAX_MAGN_ISS && Elevation >= MIN_ELEV_ISS)
                                            || ((showISSDay) && (Elevation >= MIN_ELEV_ISS))) {

                                        String listIndex = ParseHelper.getIdKey();
                                        NewListItem iSSFlares2 = new NewListItem();
                                        iSSFlares2.listIndex = listIndex;
                                        iSSFlares2.dispDay = riseTime.format3339(true);
                                        iSSFlares2.magnitude = AMSMagnitude;
                                        iSSFlares2.dispTime = riseTime.format3339(false);
                                        iSSFlares2.startAlt = risingElevationAngle;
                                        iSSFlares2.startDirection = risingAzimuth;
                                        iSSFlares2.maxDirection = Az;
                                        iSSFlares2.elevation = Elevation;
                                        iSSFlares2.norad = "25544";
                                        // format2445 gives a compact date-time string for the end,
                                        // unlike the RFC 3339 forms used for the start.
                                        iSSFlares2.dispTimeEnd = setTime.format2445();
                                        iSSFlares2.endAlt = setAltitude;
                                        iSSFlares2.endDirection = setAzimuth;
                                        iSSFlares2.time = riseTime.toMillis(false);
                                        iSSFlares2.timeEnd = setTime.toMillis(false);
                                        // Type "ISS" without a prefix, unlike the other satellite
                                        // categories.
                                        iSSFlares2.type = "ISS";
                                        iSSFlares2.info = " ";
                                        iSSFlares2.isHeader = false;
                                        iSSFlares2.weatherIcon = iconIndex;
                                        if (listType >= 3) {
                                            iSSFlares2.quality = ParseHelper.calcQuality(iconIndex, AMSMagnitude);
                                        } else {
                                            iSSFlares2.quality = 0;
                                        }
                                        iSSFlares2.passType = listType;

                                        // Appended at the running position, so ISS passes appear
                                        // in the order found.
                                        list_pass.add(listPos, iSSFlares2);
                                        listPos++;
                                    }
                                }
                            }
                        }

                        // The end-of-step elevation becomes the start value of the next step.
                        prevElevation = currentElevation;

                    } // end of satellite pass

                    // dummy entry at top. if no iss items have been added
                    if (list_pass.size() < 1) {
                        // Current time, used to decide whether the placeholder points to a future
                        // pass.
                        Time nowTime = new Time();
                        nowTime.setToNow();
                        nowTime.normalize(false);

                        // findNextISSPass searches 40 days starting 8 days after timeToDetect;
                        // with no TLE or no lit pass it returns an unset Time.
                        Time timeFuture = findNextISSPass(context, lat, longitude, alt, timeToDetect);

                        String listIndex = ParseHelper.getIdKey();
                        NewListItem re = new NewListItem();
                        re.listIndex = listIndex;
                        re.dispDay = " ";
                        // The placeholder carries ER@10DAYS in both dispTime and type, with zeroed
                        // positions, so other code can recognise it by either field.
                        re.dispTime = "ER@10DAYS";
                        re.dispTimeEnd = " ";
                        re.type = "ER@10DAYS";
                        re.magnitude = 0.0;
                        re.startDirection = 0.0;
                        re.maxDirection = 0.0;
                        re.endDirection = 0.0;
                        re.elevation = 0.0;
                        re.norad = " ";
                        re.weatherIcon = 0;
                        re.quality = 0;
                        re.endAlt = 0.0;
                        re.startAlt = 0.0;
                        re.info = " ";
                        re.time = timeFuture.toMillis(false);
                        re.timeEnd = timeFuture.toMillis(false);
                        re.isHeader = false;
                        re.passType = 0;

                        // passType 100 marks a placeholder whose next lit pass lies in the future;
                        // otherwise it stays 0.
                        if (timeFuture.after(nowTime)) {
                            re.passType = 100;
                        }
                        // Placed at the top; the later detectors' insertion loops step past
                        // ER@10DAYS items that start at or after their own time, so their items
                        // follow it.
                        list_pass.add(0, re);
                    }
                }
            }
        }
        // Total ISS time in seconds, including the placeholder search when it ran.
        double duration_ISS = (double) ((System.currentTimeMillis() - timeStart) / 1000.0);
        Log.d("TLE", "Calc duration ISS = " + String.valueOf(duration_ISS));

        return list_pass;

    }

    //*** END INTERNAL ISS METHOD  ***//

    private static ArrayList<NewListItem> detectIridiumLocal(
                                                             Context context,
                                                             double lat,
                                                             double longitude,
                                                             double alt,
                                                             ArrayList<NewListItem> list_pass,
                                                             YrNoReverseGeoTableParser HMParser,
                                                             long timeEvent) {

        // Computes flare events with IridiumPassCalculator from stored TLEs whose names contain
        // "RIDIUM", filters them by elevation, magnitude, weather quality and time, and inserts
        // each as a zero-length item whose start, peak and end are the flare point.
        SharedPreferences pref = context.getSharedPreferences(
                PREFS, 0);
        int qualRequested = pref.getInt("qualityIridium", 0);
        pref.getBoolean("showIridiumDay", false);
        // Flares with magnitude ≤ this value (default 16) pass; lower numbers are brighter.
        double MAX_MAGN_IRDIUM = pref.getInt("minMagnitudeIridium", 16);
        int MIN_ELEV_IRIDIUM = pref.getInt("minElevationIridium", 1);

        // pop time
        int pop_time = Integer.valueOf(pref.getString("pop_time", "10"));
        // Flares earlier than now minus pop_time minutes are dropped; the default 10 puts the
        // cut-off 10 minutes back.
        DateTime now = new DateTime();
        now = now.minusMinutes(pop_time);
        long prevTimeToList = now.getMillis();

            // The TLE list is rebuilt from GetTle's stored list on every call.
            ArrayList<TleNorad> twoLineElementArray = getIridiumTleFromStorage();
            boolean iridiumDaytime = iridiumExperimentalDaytime;
            try {
                long startTime = System.currentTimeMillis();

                ArrayList<TwoLinesElement> elementArray = new ArrayList<TwoLinesElement>();
                for(TleNorad l:twoLineElementArray) {
                    // Names are trimmed before building TwoLinesElement; a null name throws
                    // NullPointerException, which the catch below turns into returning the list
                    // unchanged.
                    elementArray.add(new TwoLinesElement(l.name.trim(), l.getLine1(), l.getLine2()));
                }

                // mode 2 includes daytime flares, mode 1 night only
                IridiumPassCalculator mIridiumPassCalculator = new IridiumPassCalculator();
                // iridiumExperimentalDays is the search length in days, set by parseISS from
                // preferences just before this call.
                List<FlarePass> iridiumFlareList = mIridiumPassCalculator.nextPass(iridiumDaytime ? 2 : 1, elementArray, lat, longitude, alt, iridiumExperimentalDays);
                long endTime = System.currentTimeMillis();

                double timeIridumCalc = (double) (endTime - startTime) / 1000.0;

                Log.d("IRIDIUM", "Iridium Calc time: " + String.valueOf(timeIridumCalc));

                // An empty result adds nothing and the list is returned as it came in.
                if (iridiumFlareList.size() > 0) {

                    Date currentDate = new Date();
                    JulianCalendar jc = new JulianCalendar();
                    android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
                    Log.d("IRIDIUM", "Iridium flare list size: " + String.valueOf(iridiumFlareList.size()));
                    for (FlarePass f : iridiumFlareList) {
                        double[] obsPosition = {lat, longitude, alt};
                        double[] flarePosition = {f.getPosition().x, f.getPosition().y, f.getPosition().z};

                        // Flare dates are Julian days; JulianCalendar converts each to
                        // milliseconds, and currentDate is reused to format the display strings.
                        jc.setJulianDay(f.getFlareDate());
                        currentDate.setTime((jc.getTimeInMillis()));

                        // Azimuth comes from AER between the observer and the flare position; the
                        // flare elevation comes from the calculator in radians and is converted to
                        // degrees.
                        double[] AERTimePos = AER.calculate_AER(obsPosition, flarePosition, f.getFlareDate());

                        double dispAlt = Math.toDegrees(f.getFlareElevation());
                        double mag = f.getMagnitude();
                        double dispAz = AERTimePos[0];
                        // 21 is kept as the icon when the weather lookup throws
                        // IndexOutOfBoundsException.
                        int iconIndex = 21;
                        try {
                            iconIndex = HMParser.getWeatherIcon(jc.getTimeInMillis());
                        } catch(IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                        int compareQuality = ParseHelper.calcQuality(iconIndex, mag);


                        // Requires elevation above MIN_ELEV_IRIDIUM, magnitude ≤ the limit,
                        // accepted quality and a time after the cut-off; a flare at 25° and
                        // magnitude -3 with accepted quality, later than the cut-off, is inserted.
                        if ((dispAlt > MIN_ELEV_IRIDIUM && f.getMagnitude() <= MAX_MAGN_IRDIUM)
                                && ParseHelper.compareQualityNumber(compareQuality, qualRequested, iconIndex)
                                && (jc.getTimeInMillis() > prevTimeToList)) {
                            // find list pos, skipping dummy entries
                            int listPos = 0;
                            // Time-ordered insertion that also steps past ER@10DAYS placeholders
                            // at or after the flare time, matching the other detectors.
                            for (NewListItem h : list_pass) {
                                if (jc.getTimeInMillis() > h.time) {
                                    listPos++;
                                } else {
                                    if (!list_pass.get(listPos).type.contains("ER@10DAYS")) {
                                        break;
                                    } else {
                                        listPos++;
                                    }
                                }

                            }

                            NewListItem newItem = new NewListItem();
                            String listIndex = ParseHelper.getIdKey();
                            newItem.listIndex = listIndex;
                            // Date and time strings are formatted in the device's default time
                            // zone.
                            newItem.dispDay = (String) android.text.format.DateFormat.format("yyyy-MM-dd", currentDate);
                            newItem.magnitude = mag;
                            newItem.dispTime = (String) android.text.format.DateFormat.format("HH:mm:ss", currentDate);
                            newItem.startAlt = dispAlt;
                            newItem.startDirection = dispAz;
                            // A flare is an instant, so start, peak and end share one direction
                            // and elevation.
                            newItem.maxDirection = dispAz;
                            newItem.elevation = dispAlt;
                            newItem.dispTimeEnd = (String) android.text.format.DateFormat.format("HH:mm:ss", currentDate);
                            newItem.endAlt = dispAlt;
                            newItem.endDirection = dispAz;
                            // time and timeEnd are equal, giving a zero-length item.
                            newItem.time = jc.getTimeInMillis();
                            newItem.timeEnd = jc.getTimeInMillis();
                            String str = f.getElementName();
                            String type = "Iridium";
                            try {
                                // Display type: first letter upper case, the rest lower case with
                                // any " [x]" suffix (space and one bracketed character) removed;
                                // "ABC 12 [+]" becomes "Abc 12".
                                type = Character.toUpperCase(f.getElementName().charAt(0)) + str.substring(1).replaceAll("\\s\\[.\\]", "").toLowerCase();
                            } catch (NullPointerException nullEx) {
                            }
                            newItem.type = type;
                            String iridium = "";
                            // look up the norad number by satellite name
                            for (TleNorad norad : twoLineElementArray) {
                                String norad_temp = norad.name;
                                norad_temp = norad_temp.toLowerCase().replaceAll("\\s\\[.\\]", "");
                                // Names are compared lower-cased with the same suffix removed; the
                                // first matching TLE gives the NORAD number, and no match leaves
                                // norad empty.
                                if(norad_temp.equals(type.toLowerCase().replaceAll("\\s\\[.\\]", ""))) {
                                    iridium = String.valueOf(norad.norad);
                                    break;
                                }
                            }
                            newItem.norad = iridium;
                            newItem.info = " ";
                            newItem.isHeader = false;
                            newItem.weatherIcon = iconIndex;
                            newItem.quality = ParseHelper.calcQuality(iconIndex, mag);
                            // Flares are stored as lit passes (3) with a computed quality.
                            newItem.passType = 3;

                            list_pass.add(listPos, newItem);
                        }
                    }
                }
            } catch (NullPointerException e) {
                // leave the list as it is
            }

        // Items inserted before a NullPointerException stay in the returned list.
        return list_pass;
    }




    /**
     * Appends launches from LaunchCollector as "LC@" items spanning two hours from the launch
     * time; only launches later than timeEvent minus two hours are kept, and their order is fixed
     * by the sort in parseISS.
     */
    private static ArrayList<NewListItem> detectLaunches(Context context,
            ArrayList<NewListItem> list_pass, long timeEvent) {

        // A null result from the collector leaves the list unchanged.
        LaunchSpaceDevs spaceDevs = new LaunchCollector().getLaunches(context);
        if(spaceDevs!=null) {
            for(LaunchSpaceDevs.Result result :spaceDevs.results) {

                Log.d("DEBUG", "Event: "+result.name);
                Log.d("DEBUG", "Event: "+result.net);
                Launch launch = new Launch();
                launch.name = result.name;
                launch.info = result.mission.description;
                launch.image = result.image.thumbnail_url;
                launch.status = result.status.abbrev;
                launch.setDetails(result);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // result.net is already a Date, so its millisecond value is used directly.
                    launch.time = result.net.getTime();

                    NewListItem re = new NewListItem();
                    re.type = "LC@";


                    re.time = launch.time;
                    // Two hours is 7,200,000 ms.
                    re.timeEnd = launch.time + (DateUtils.HOUR_IN_MILLIS * 2);
                    re.launch = launch;
                    // list launches from two hours before the event time on
                    if (launch.time > timeEvent - (DateUtils.HOUR_IN_MILLIS * 2)) {
                        // A launch 90 minutes before timeEvent passes (timeEvent − 5,400,000 >
                        // timeEvent − 7,200,000); one 3 hours before is dropped.
                        list_pass.add(re);
                    }

            }
        }

        return list_pass;

    }

    /**
     * Calculate set of Media Satellite passes
     */
    private static ArrayList<NewListItem> detectMediaSatsSgp4(Context ctx, double lat, double lon, double elev, ArrayList<NewListItem> itemsEr, YrNoReverseGeoTableParser yrNoData, Time timeNow) {
        // Detects passes of the satellites selected in mediaSatDetectionNorads, each with its
        // state from mediaSatDetectionNoradStates, over 12 days from one hour before timeNow with
        // the same 3-minute search and lighting classes as the other detectors; items get the type
        // "MD@" plus the name.
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS,0);
        String d = prefs.getString("pop_time", "10");
        // The pop_time minutes: the default 10 puts cutOffTime 600,000 ms before the current
        // clock.
        int hours = Integer.valueOf(d);
        long cutOffTime = System.currentTimeMillis() - hours * 60 * 1000;
        boolean dataFound;

        long totalStartTime = System.currentTimeMillis();
        StringBuilder mediaEventSb = new StringBuilder();

        // items
        String allMediaSatsStr = prefs.getString("mediaSatDetectionNorads", "");

        // state
        String allMediaSatsAliveStr = prefs.getString("mediaSatDetectionNoradStates", "");

        // quality
        int minElevation = prefs.getInt("minElevationFamous", 1);
        // The magnitude limit here defaults to 0, unlike the 16 used for the ISS and Chinese
        // satellites.
        int minVor = prefs.getInt("minMagnitudeFamous", 0);
        int showFamsQuality = prefs.getInt("qualityFamous", 0);
        ArrayList<String> searchForMedia = new ArrayList<>();
        ArrayList<Integer> searchForMediaAlivesStates = new ArrayList<>();
        SatList satList = GetSatelliteData.getSatData(ctx);
        // The NORAD list and the state list are stored as two parallel encoded strings in the same
        // order.
        if (allMediaSatsStr != null && allMediaSatsStr.length() > 0) {
            searchForMedia = Utility.stringDecoder(allMediaSatsStr);
        }
        if (allMediaSatsAliveStr != null && allMediaSatsAliveStr.length() > 0) {
            searchForMediaAlivesStates = Utility.stringIntDecoder(allMediaSatsAliveStr);
        }
        HashMap<String, SatItem> satListNorads = new HashMap<>();
        HashMap<String, Integer> MediaSatListAliveStates = new HashMap<>();
        HashMap<String, SatItem> CsListNorads = new HashMap<>();
        // Catalogue entries typed "CS" are collected only to exclude their NORADs, since
        // detectChineseSatsSgp4 handles them.
        for(SatItem itemSat :satList.satellite) {
            if (itemSat.getSatType().contains("CS")) {
                CsListNorads.put(itemSat.getNorad(), itemSat);
            }
        }
        for (String minMediaSat: searchForMedia) {
            // For each selected NORAD the first catalogue entry with that NORAD whose lower-cased
            // name passes the name check is kept, unless the NORAD is a CS satellite.
            for(SatItem itemSat :satList.satellite) {
                if (!itemSat.getName().toLowerCase().contains("starlink")) {
                    if (itemSat.getNorad().equals(minMediaSat) && !CsListNorads.containsKey(minMediaSat)) {
                        satListNorads.put(minMediaSat, itemSat);
                        break;
                    }
                }
            }
        }
        // Pairs each NORAD with the state at the same index, so the state list must be at least as
        // long as the NORAD list or get(i) throws IndexOutOfBoundsException.
        if(!searchForMedia.isEmpty()) {
            for (int i = 0; i <searchForMedia.size(); i++) {
                MediaSatListAliveStates.put(searchForMedia.get(i), searchForMediaAlivesStates.get(i));
            }
        }

        // Earth radius in metres, used for the shadow checks
        final double raEarth_m = 6.3710087714E06;

        for (String minMediaSat: searchForMedia) {
            try {
                // NORADs not kept above give null and count as not found; entries whose inList is
                // not "y" are skipped too.
                dataFound = satListNorads.get(minMediaSat).getInList().equals("y");
            } catch (NullPointerException e) {
                dataFound = false;
            }

            if (dataFound) {
                double vor;
                try {
                    // The catalogue standard magnitude, or 16 if it cannot be read.
                    vor = satListNorads.get(minMediaSat).getStdMagVal();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    vor = 16;
                }
                long startTime = System.currentTimeMillis();
                // Without a TLE whose first line starts with "1" the satellite is skipped but
                // still gets a timing log.
                TleNorad tleNorad = GetTle.getInstance().getTle(minMediaSat);
                if (tleNorad != null && tleNorad.getLine1() != null && tleNorad.line1.startsWith("1")) {
                    String TLE1 = tleNorad.line1;
                    String TLE2 = tleNorad.line2;
                    try {
                        // Names of satellites with usable TLEs are collected, separated by ";",
                        // and saved under flurryMediaSats at the end.
                        mediaEventSb.append(satListNorads.get(minMediaSat).getName());
                        mediaEventSb.append(";");
                    } catch (NullPointerException e) {
                    }

                    double[] latLonAlt_deg_m = new double[]{lat, lon, elev};
                    name.gano.astro.time.Time jsTime = new name.gano.astro.time.Time();
                    // One hour before timeNow, so a pass in progress is found from its rise.
                    jsTime.set(timeNow.toMillis(false) - 3600000);
                    GroundStation groundStation = new GroundStation("Mobile", latLonAlt_deg_m, jsTime.getJulianDate());

                    // build the SGP4 propagator from the TLE
                    SatelliteTleSGP4 satGroundTrack = null;
                    try {
                        satGroundTrack = new SatelliteTleSGP4(minMediaSat, TLE1, TLE2);
                        satGroundTrack.setShowGroundTrack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // calculate the Julian day start and end time for calculations
                    double jdStart = jsTime.getJulianDate();
                    // 12 days of search.
                    double jdEnd = jdStart + 12.0;

                    Sun sun = new Sun(jdStart - 2400000.5);

                    // An all-zero position is logged as not in orbit and the satellite gets no
                    // passes.
                    double[] r_ITRF = satGroundTrack.calculateTemePositionFromUT(jdStart); // [r,v], teme
                    if (r_ITRF[0] == 0 && r_ITRF[1] == 0 && r_ITRF[2] == 0) {
                        String satName = "Satellite";
                        try {
                            satName = satListNorads.get(minMediaSat).getName();
                        } catch (NullPointerException e) {
                        }
                        Log.d("SGP4", satName + " " + minMediaSat + " is not in orbit");
                    } else {

                        double[] aer = AER.calculate_AER(groundStation.getLla_deg_m(), r_ITRF, jdStart); // r_ITRF in TEME for now
                        //calculate horizon look angles from Ground station
                        double el = aer[1] - groundStation.getElevationConst(); // get elevation in horizon
                        double jd_riseRoot = 0;
                        double riseAlt = 0;
                        double riseDir = 0;

                        Time riseTime = new Time();
                        Time setTime = new Time();
                        // 3/1440 day, the same 3-minute step as the other detectors.
                        double deltaTime_days = 3.0 / (60.0 * 24); // 3 min time steps
                        for (double jd = jdStart; jd <= jdEnd; jd += deltaTime_days) {
                            double jdNext = jd + deltaTime_days;

                            // get new position
                            double[] rvECI = satGroundTrack.calculateTemePositionFromUT(jdNext); // [r,v], teme
                            aer = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jdNext);
                            double el2 = aer[1] - groundStation.getElevationConst();

                            // find rise time
                            if (el <= 0 && el2 > 0) {
                                // Rise refined by ParseHelper between the two samples; its
                                // position gives the start direction and elevation.
                                jd_riseRoot = ParseHelper.findSatRiseSetRoot(satGroundTrack, groundStation, jd, jdNext, el, el2);
                                //found time, find data
                                rvECI = satGroundTrack.calculateTemePositionFromUT(jd_riseRoot);
                                double[] aerRoot = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jd_riseRoot);
                                riseTime.set(TimeUtil.calculateGregorianDate(jd_riseRoot).getTime());
                                riseTime.normalize(false);
                                riseDir = aerRoot[0]; // azimuth
                                riseAlt = aerRoot[1]; // elevation
                            }

                            // find set time
                            if (el2 <= 0 && el > 0) {
                                // sun flag
                                int sunFlag = 0; // 0 = unknown, 1 = sun on the observer's side, 2 = in shadow, 3 = lit, 4 = partly lit

                                // Set refined the same way; setDir and setAlt may later be
                                // replaced by a shadow crossing.
                                double jd_setRoot = ParseHelper.findSatRiseSetRoot(satGroundTrack, groundStation, jd, jdNext, el, el2);
                                //found time, find data
                                rvECI = satGroundTrack.calculateTemePositionFromUT(jd_setRoot);
                                double[] aerRoot = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jd_setRoot);
                                setTime.set(TimeUtil.calculateGregorianDate(jd_setRoot).getTime());
                                setTime.normalize(false);
                                double setDir = aerRoot[0]; // azimuth
                                double setAlt = aerRoot[1]; // elevation

                                if (jd_riseRoot > 0) { // if rise =0, pass not valid

                                    // determine if Sun is reflecting off sat to ground station
                                    double jd_maxEl = jd_riseRoot + (jd_setRoot - jd_riseRoot) / 2.0;
                                    // The Sun is moved to the midpoint before the daylight and
                                    // shadow tests.
                                    sun.setCurrentMJD(jd_maxEl - 2400000.5);
                                    double[] r_ecefMaxEl = AER.calculateECIposition(jd_maxEl, groundStation.getLla_deg_m());
                                    double solarVis = MathUtils.dot(sun.getCurrentPositionTEME(), r_ecefMaxEl); // find if <0 for vis of sun reflection
                                    // With a negative dot product, 90 minus this angle is the
                                    // Sun's depression below the horizon.
                                    double sunDegAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), r_ecefMaxEl)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(r_ecefMaxEl))) * 180 / Math.PI;

                                    // check for violation, sun reflection > 6 deg from sunRays
                                    if (solarVis > 0 || (90 - sunDegAngle) < 6) {
                                        // Daylight, or the Sun less than 6° below the horizon,
                                        // gives flag 1.
                                        sunFlag = 1; // sun between us and sat, so do not invert
                                    } else {

                                        // check for shadow conditions by radial distance from Sun to sat
                                        double[] rtemeMaxEl = satGroundTrack.calculateTemePositionFromUT(jd_maxEl);
                                        double sunSatSep = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), rtemeMaxEl)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(rtemeMaxEl)));
                                        // Distance of the satellite from the Earth–Sun line;
                                        // compared with raEarth_m below.
                                        double rSunSatFromEarth_m = MathUtils.norm(rtemeMaxEl) * Math.cos(sunSatSep - Math.PI / 2.0);

                                        // get sun data at start of rise and end of set JD
                                        Sun sunStart = new Sun(jd_riseRoot - 2400000.5);
                                        Sun sunEnd = new Sun(jd_setRoot - 2400000.5);
                                        double[] rtemeSatPassStart = satGroundTrack.calculateTemePositionFromUT(jd_riseRoot);
                                        sunSatSep = Math.asin(MathUtils.norm(MathUtils.cross(sunStart.getCurrentPositionTEME(), rtemeSatPassStart)) / (MathUtils.norm(sunStart.getCurrentPositionTEME()) * MathUtils.norm(rtemeSatPassStart)));
                                        double rSunSatFromEarthStart_m = MathUtils.norm(rtemeSatPassStart) * Math.cos(sunSatSep - Math.PI / 2.0);

                                        double[] rtemeSatPassEnd = satGroundTrack.calculateTemePositionFromUT(jd_setRoot);
                                        sunSatSep = Math.asin(MathUtils.norm(MathUtils.cross(sunEnd.getCurrentPositionTEME(), rtemeSatPassEnd)) / (MathUtils.norm(sunEnd.getCurrentPositionTEME()) * MathUtils.norm(rtemeSatPassEnd)));
                                        double rSunSatFromEarthEnd_m = MathUtils.norm(rtemeSatPassEnd) * Math.cos(sunSatSep - Math.PI / 2.0);

                                        // true if dist is > associated ra
                                        if (rSunSatFromEarthStart_m > raEarth_m && rSunSatFromEarth_m > raEarth_m && rSunSatFromEarthEnd_m > raEarth_m) {
                                            // All three samples lit gives 3; none lit gives 2;
                                            // otherwise the pass is cut at the shadow crossing and
                                            // gets 4.
                                            sunFlag = 3;
                                        } else if (!(rSunSatFromEarthStart_m > raEarth_m) && !(rSunSatFromEarth_m > raEarth_m) && !(rSunSatFromEarthEnd_m > raEarth_m)) {
                                            sunFlag = 2;
                                        } else {
                                            // partial shadow, find root where rSunSatFromEarth_m = ra
                                            double jd_rootSun = ParseHelper.findSatShadowRoot(satGroundTrack, groundStation, jd_riseRoot,
                                                    jd_setRoot,
                                                    (rSunSatFromEarthStart_m > raEarth_m),
                                                    (rSunSatFromEarthEnd_m > raEarth_m));
                                            // Position at the crossing becomes the new start or
                                            // end.
                                            rvECI = satGroundTrack.calculateTemePositionFromUT(jd_rootSun);
                                            double[] aerRootSun = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jd_rootSun);

                                            // These are the new enter/exit times of set
                                            if (rSunSatFromEarthStart_m > raEarth_m) {
                                                // Lit at rise means the end moves back to the shadow
                                                // entry; otherwise the start moves forward to the
                                                // exit.
                                                setTime.set(TimeUtil.calculateGregorianDate(jd_rootSun).getTime());
                                                setTime.normalize(false);
                                                setDir = aerRootSun[0]; // azimuth
                                                setAlt = aerRootSun[1]; // elevation
                                                jd_setRoot = jd_rootSun;
                                            } else {
                                                riseTime.set(TimeUtil.calculateGregorianDate(jd_rootSun).getTime());
                                                riseTime.normalize(false);
                                                riseDir = aerRootSun[0]; // azimuth
                                                riseAlt = aerRootSun[1]; // elevation
                                                jd_riseRoot = jd_rootSun;
                                            }
                                            sunFlag = 4;
                                        }
                                    }

                                    Boolean okWearher;

                                    // alive state 2 also keeps passes with sun flag 1 or 2
                                    if (MediaSatListAliveStates.get(minMediaSat) == 2 &&
                                            (sunFlag == 1 || sunFlag == 2) ||
                                            sunFlag == 3 ||
                                            sunFlag == 4 ||
                                            sunFlag == 0) {
                                        // Weather icon at the rise, or 3 minutes after timeNow if
                                        // the pass has already started; out-of-range lookups give
                                        // 21.
                                        int weather;
                                        try {
                                            if (riseTime.toMillis(false) < timeNow.toMillis(false)){
                                                weather = yrNoData.getWeatherIcon(timeNow.toMillis(false) + (1000 * 60 * 3)); // moving ahead 3 min
                                            } else {
                                                weather = yrNoData.getWeatherIcon(riseTime.toMillis(false));
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                            weather = 21;
                                        }

                                        // Peak time = max(rise, min(midpoint, set)); rise 20:00,
                                        // set 20:04 after a shadow cut and midpoint 20:05 give
                                        // 20:04.
                                        long speedroot = TimeUtil.calculateGregorianDate(jd_maxEl).getTime();
                                        long setroot = setTime.toMillis(false);
                                        long riseroot = riseTime.toMillis(false);
                                        long riseSetDate = speedroot;
                                        if (setroot < speedroot) {
                                            riseSetDate = setroot;
                                        }
                                        if (riseroot > riseSetDate) {
                                            riseSetDate = riseroot;
                                        }
                                        name.gano.astro.time.Time milliTimeRise = new name.gano.astro.time.Time();
                                        milliTimeRise.set(riseSetDate);
                                        // Azimuth and elevation at that peak time; the elevation
                                        // is compared with minElevation below.
                                        r_ITRF = satGroundTrack.calculateTemePositionFromUT(milliTimeRise.getJulianDate());
                                        aer = AER.calculate_AER(groundStation.getLla_deg_m(), r_ITRF, milliTimeRise.getJulianDate());
                                        double maxDir = aer[0];
                                        double maxEl = aer[1];

                                        double vorHed = 16.0d;
                                        // Shadow passes and satellites whose standard magnitude is
                                        // over 16 keep 16.
                                        if (sunFlag != 2 && vor <= 16.0d) {
                                            vorHed = ParseHelper.findMaxMagnitude(vor, satGroundTrack, latLonAlt_deg_m, jd_riseRoot, jd_setRoot);
                                        }
                                        okWearher = true;
                                        // With a standard magnitude under 16, a pass fainter than
                                        // minVor is rejected unless the state is 2; vor 3, pass
                                        // magnitude 5, minVor 4 and state 1 is rejected.
                                        if (vor < 16.0d && (vorHed > minVor && MediaSatListAliveStates.get(minMediaSat) != 2)) {
                                            okWearher = false;
                                        }
                                        if (okWearher) {
                                            // Peak elevation must be strictly above minElevation.
                                            if (maxEl > minElevation) {
                                                int relQuality = ParseHelper.calcQuality(weather, vorHed);
                                                // compareQualityNumber decides from the quality, the
                                                // threshold and the weather icon whether the pass is
                                                // shown.
                                                boolean immediateLast = ParseHelper.compareQualityNumber(relQuality, showFamsQuality, weather);
                                                if (immediateLast) {
                                                    long end = setTime.toMillis(false);
                                                    // Passes that ended before cutOffTime are not
                                                    // listed.
                                                    if (end > cutOffTime) {
                                                        long start = riseTime.toMillis(false);
                                                        // Time-ordered insertion, stepping past ER@10DAYS
                                                        // placeholders at or after the start time.
                                                        int pos = 0;
                                                        for (NewListItem currentheader : itemsEr) {
                                                            if (start > currentheader.time) {
                                                                pos++;
                                                            } else {
                                                                String compareString = itemsEr.get(pos).type;
                                                                if (compareString.contains("ER@10DAYS")) {
                                                                    pos++;
                                                                } else {

                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        String idKey = ParseHelper.getIdKey();
                                                        boolean hasDate = true;
                                                        NewListItem erEvent = new NewListItem();
                                                        erEvent.listIndex = idKey;
                                                        try {
                                                            erEvent.dispDay = riseTime.format3339(hasDate);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        erEvent.magnitude = vorHed;

                                                        try {
                                                            erEvent.dispTime = riseTime.format3339(false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        erEvent.startAlt = riseAlt;
                                                        erEvent.startDirection = riseDir;
                                                        erEvent.maxDirection = maxDir;
                                                        erEvent.elevation = maxEl;
                                                        erEvent.norad = minMediaSat;
                                                        try {
                                                            erEvent.dispTimeEnd = setTime.format2445();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        erEvent.endAlt = setAlt;
                                                        erEvent.endDirection = setDir;
                                                        erEvent.time = riseTime.toMillis(false);
                                                        erEvent.timeEnd = end;
                                                        String satName = "MD@Satellite";
                                                        try {
                                                            // Falls back to "MD@Satellite" when the name cannot
                                                            // be read.
                                                            satName = "MD@" + satListNorads.get(minMediaSat).getName();
                                                        } catch (NullPointerException e) {
                                                        }
                                                        erEvent.type = satName;
                                                        erEvent.info = " ";
                                                        erEvent.isHeader = false;
                                                        erEvent.weatherIcon = weather;
                                                        // Quality only for lit passes (3 or 4); 0 otherwise.
                                                        if (sunFlag >= 3) {
                                                            erEvent.quality = ParseHelper.calcQuality(weather,vorHed);
                                                        } else {
                                                            erEvent.quality = 0;
                                                        }
                                                        erEvent.passType = sunFlag;
                                                        itemsEr.add(pos, erEvent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // update el
                            el = el2;
                        }
                    }
                }
                long endtime = System.currentTimeMillis();
                long calc_dur = endtime - startTime;
                String satName = "Satellite";
                try {
                    satName = satListNorads.get(minMediaSat).getName();
                } catch (NullPointerException e) {
                }
                Log.d("TLE", "Calc duration " + satName + " = " + String.valueOf(calc_dur / 1000.0));
            }
        }
        long endtime = System.currentTimeMillis();
        long calc_dur_fams = endtime - totalStartTime;
        Log.d("TLE", "Calc duration FAMOUS = " + String.valueOf(calc_dur_fams / 1000.0));
        try {
            SharedPreferences.Editor prefsEdit = prefs.edit();
            // The collected names replace whatever flurryMediaSats held; the train detector reads
            // this key later in the same run.
            prefsEdit.putString("flurryMediaSats", mediaEventSb.toString());
            prefsEdit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemsEr;
    }

    /** Calculate comet passes locally using stored orbital parameters */
    @SuppressWarnings("deprecation")
    private static ArrayList<NewListItem> detectNaturalSatsLocal(Context myConts, double lat, double lon, double alt,
            ArrayList<NewListItem> naListItems, YrNoReverseGeoTableParser parserWeather, Time thatTime) {
        // The observer uses only latitude and longitude for the rise, set and transit
        // calculations.
        LnLnlatPosn observer = new LnLnlatPosn();
        observer.lat = lat;
        observer.lng = lon;

        // getSunRiseAndSet returns an array whose [0] is sunrise and [1] sunset, as used below.
        SunCalculator mySunCalc = new SunCalculator(lat, lon);

        // Refreshes the comet elements at most once a day and then reads whatever is stored, so a
        // failed fetch still uses the previous data.
        collectCometDataAppEngine(myConts);
        long startTime = System.currentTimeMillis();
        SharedPreferences settings = myConts.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        String cometElementsJSON = settings.getString("comet_data", "");
        ArrayList<MpcCometElement> cometElements = new ArrayList<MpcCometElement>();
        // With no stored JSON the comet list stays empty and only the timing log runs.
        if (cometElementsJSON.length() > 0) {
            Type founderSetType = new TypeToken<ArrayList<MpcCometElement>>(){}.getType();
            Gson gson = new Gson();
            cometElements = gson.fromJson(cometElementsJSON, founderSetType);
        }

        // Limits: faintest magnitude (default 6), minimum peak elevation (default 0), and
        // nightTimeComets (default true) which selects darkness-based windows.
        int limitMagnitude = settings.getInt("minMagnitudeComets", 6);
        int limitElevation = settings.getInt("minElevationComets", 0);
        boolean checkSiderealTime = settings.getBoolean("nightTimeComets", true);

        // Orbit objects are reused across comets; the parabolic one is refilled for every comet,
        // the elliptical one replaced for periodic comets.
        LnParOrbit parabolicOrbit = new LnParOrbit();
        LnEllOrbit ellipticalOrbit = new LnEllOrbit();

        LnEquPosn myPosition = new LnEquPosn();
        LnRstTime riseSetTransit = new LnRstTime();

        for (MpcCometElement thisComet : cometElements) {
            // The day range starts one day before the current system Julian day.
            double julianDate0 = JulianDay.ln_get_julian_from_sys() - 1.0d;

            parabolicOrbit.q = thisComet.perihelionDistance;
            parabolicOrbit.i = thisComet.inclination;
            parabolicOrbit.omega = thisComet.longitude;
            parabolicOrbit.w = thisComet.argument;

            LnDate perihelionDate = new LnDate();
            // The fractional perihelion day is split into hours and minutes: 12.75 gives day 12,
            // 18 hours, 0 minutes.
            double dayFraction = (thisComet.perihelionDay - Math.floor(thisComet.perihelionDay))*24;
            perihelionDate.hours = (int) Math.floor(dayFraction);
            perihelionDate.minutes = (int) ((dayFraction - perihelionDate.hours)*60);
            perihelionDate.days = (int) Math.floor(thisComet.perihelionDay);
            perihelionDate.months = thisComet.perihelionMonth;
            perihelionDate.years = thisComet.perihelionYear;

            parabolicOrbit.JD = JulianDay.ln_get_julian_day(perihelionDate);

            boolean ellipse = false;
            // Orbit type "P" uses an elliptical orbit with a = q / (1 − e); q 1.0 and e 0.5 give a
            // = 2.0. Other types use the parabolic orbit.
            if ("P".equalsIgnoreCase(thisComet.orbitType)) {
                ellipse = true;
                ellipticalOrbit = new LnEllOrbit();
                ellipticalOrbit.a = thisComet.perihelionDistance / (1 - thisComet.eccentricity);
                ellipticalOrbit.e = thisComet.eccentricity;
                ellipticalOrbit.i = thisComet.inclination;
                ellipticalOrbit.omega = thisComet.longitude;
                ellipticalOrbit.w = thisComet.argument;
                ellipticalOrbit.JD = JulianDay.ln_get_julian_day(perihelionDate);
            }
            double Mag1 = -1111, slopeMag1 = -1111;
            Mag1 = thisComet.absoluteMagnitude;
            // The magnitude formulas receive the slope multiplied by 2.5; with a slope of 0 the
            // magnitude stays 0 and passes any limit.
            slopeMag1 = thisComet.slope * 2.5;
            double magnitudeCheck = 0;
            if (slopeMag1 != 0) {
                if (Mag1 != -1111 && slopeMag1 != -1111)
                    if (ellipse)
                        magnitudeCheck = Comet.ln_get_ell_comet_mag(julianDate0, ellipticalOrbit, Mag1, slopeMag1);
                    else
                        magnitudeCheck = Comet.ln_get_par_comet_mag(julianDate0, parabolicOrbit, Mag1, slopeMag1);
                else
                    magnitudeCheck = 1000;
            }

            // Pre-filter on the first day with 0.5 magnitude of slack: with limit 6 a comet at 6.4
            // goes on to the daily checks, which use the limit without slack.
            if (magnitudeCheck > limitMagnitude + 0.5)
                continue;

            // Fainter limits check fewer days: 9 by default, 8 from limit 12, 6 from limit 14.
            int daysAfter = 9;
            if (limitMagnitude >= 12)
                daysAfter = 8;
            if (limitMagnitude >= 14)
                daysAfter = 6;
            for (int i = 0; i < daysAfter; i++) {
                double julianDate = julianDate0 + i;
                double M1 = thisComet.absoluteMagnitude;
                double slopeM1 = thisComet.slope * 2.5;
                double magnitude = 0;
                if (slopeM1 != 0) {
                    if (M1 != -1111 && slopeM1 != -1111)
                        if (ellipse)
                            magnitude = Comet.ln_get_ell_comet_mag(julianDate, ellipticalOrbit, M1, slopeM1);
                        else
                            magnitude = Comet.ln_get_par_comet_mag(julianDate, parabolicOrbit, M1, slopeM1);
                    else
                        magnitude = 1000;
                }
                // Days when the comet is fainter than the limit are skipped; an equal value
                // passes.
                if (Double.compare(magnitude, limitMagnitude) > 0)
                    continue;

                boolean isCircumPolar = false;

                // The rst functions fill riseSetTransit with Julian dates and return a status;
                // this code handles 1 as always above the horizon, and only statuses ≥ 0 can
                // produce items.
                int riseStatus = -1;
                if (ellipse) {
                    riseStatus = EllipticMotion.ln_get_ell_body_rst(julianDate, observer, ellipticalOrbit, riseSetTransit);
                } else {
                    riseStatus = ParabolicMotion.ln_get_par_body_rst(julianDate, observer, parabolicOrbit, riseSetTransit);
                }
                java.util.Date dateRise = null, dateTransit = null, dateSet = null;

                long point1Time = 0;

                // Rise, transit and set Julian dates are converted to Dates for millisecond
                // comparisons.
                dateRise = TimeUtil.calculateGregorianDate(riseSetTransit.rise);
                dateTransit = TimeUtil.calculateGregorianDate(riseSetTransit.transit);
                dateSet = TimeUtil.calculateGregorianDate(riseSetTransit.set);

                point1Time = dateRise.getTime();
                long point4Time = dateSet.getTime();

                long eventTime = dateTransit.getTime();

                // A set earlier than the rise is taken from the next day's calculation so the
                // window runs from rise to a later set.
                if (point4Time < point1Time) {
                    if (ellipse)
                        EllipticMotion.ln_get_ell_body_rst(julianDate + 1, observer, ellipticalOrbit, riseSetTransit);
                    else
                        ParabolicMotion.ln_get_par_body_rst(julianDate + 1, observer, parabolicOrbit, riseSetTransit);

                    dateSet = TimeUtil.calculateGregorianDate(riseSetTransit.set);
                    point4Time = dateSet.getTime();
                }
                // Likewise a transit before the rise is taken from the next day.
                if (eventTime < point1Time) {
                    if (ellipse)
                        EllipticMotion.ln_get_ell_body_rst(julianDate + 1, observer, ellipticalOrbit, riseSetTransit);
                    else
                        ParabolicMotion.ln_get_par_body_rst(julianDate + 1, observer, parabolicOrbit, riseSetTransit);

                    dateTransit = TimeUtil.calculateGregorianDate(riseSetTransit.transit);
                    eventTime = dateTransit.getTime();
                }
                if (riseStatus == 1) {
                    isCircumPolar = false;
                    long todNow = 0;
                    long todMax = 0;

                    // Always-up window: with nightTimeComets, from this day's sunset to the next
                    // day's sunrise; otherwise the local calendar day.
                    if (checkSiderealTime) {
                        long[] riseAndSetTmp = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate).getTime());
                        long sunRise = riseAndSetTmp[1];
                        riseAndSetTmp = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate + 1).getTime());
                        todNow = sunRise;
                        todMax = riseAndSetTmp[0];
                    } else {
                        Calendar cal = new GregorianCalendar();
                        cal.setTimeInMillis(TimeUtil.calculateGregorianDate(julianDate).getTime());
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 1);
                        cal.set(Calendar.MILLISECOND, 0);
                        // 00:00:01 to 23:59:59 in the default time zone.
                        todNow = cal.getTimeInMillis();

                        cal = new GregorianCalendar();
                        cal.setTimeInMillis(TimeUtil.calculateGregorianDate(julianDate).getTime());
                        cal.set(Calendar.HOUR_OF_DAY, 23);
                        cal.set(Calendar.MINUTE, 59);
                        cal.set(Calendar.SECOND, 59);
                        cal.set(Calendar.MILLISECOND, 0);
                        todMax = cal.getTimeInMillis();
                    }
                    name.gano.astro.time.Time t = new name.gano.astro.time.Time();
                    // StarCalculations converts RA/Dec to azimuth and altitude for the observer at
                    // each sample time.
                    final StarCalculations masterCalc = new StarCalculations();
                    masterCalc.setTime(todNow);
                    masterCalc.setObserver(observer.lat, observer.lng);
                    masterCalc.prepareCalculations();

                    long timeDif2 = todMax - todNow;
                    // The window is split into 20 equal steps and sampled at each; a 12-hour
                    // window gives 36-minute steps.
                    timeDif2 = timeDif2 / 20;

                    ArrayList<Double> elevationsList2 = new ArrayList<Double>();
                    ArrayList<Long> utcTime2 = new ArrayList<Long>();

                    long time2 = System.currentTimeMillis();
                    for (int k = 0; k < 20; k++) {
                        long sint2 = k * timeDif2;
                        sint2 += todNow;
                        t.set(sint2);
                        masterCalc.setTime(sint2);
                        if (ellipse)
                            EllipticMotion.ln_get_ell_body_equ_coords(t.getJulianDate(), ellipticalOrbit, myPosition);
                        else
                            ParabolicMotion.ln_get_par_body_equ_coords(t.getJulianDate(), parabolicOrbit, myPosition);

                        // Index 1 of the returned array is the altitude.
                        double[] altazDec = masterCalc.RaDecToAzAlt(myPosition.ra, myPosition.dec);
                        elevationsList2.add(altazDec[1]);

                        utcTime2.add(sint2);
                    }

                    // The highest sample time becomes the peak; the start and end are the window
                    // limits.
                    int maxIndex2 = elevationsList2.indexOf(Collections.max(elevationsList2));

                    // Always above the horizon: the pass spans the whole window, peaking at the highest sample
                    point1Time = todNow;
                    point4Time = todMax;
                    eventTime = utcTime2.get(maxIndex2);

                } else if (riseStatus == -1 || !checkSiderealTime) {
                    // Keep rise, transit and set as calculated
                } else {
                    // Sun times for this day and the next, used to clip the comet's window to
                    // darkness.
                    long[] riseAndSetTmp = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate).getTime());
                    long[] riseAndSetNext = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate + 1).getTime());

                    // If the comet rises after this day's sunset, the next day's sun times are
                    // used instead.
                    if (point1Time > riseAndSetTmp[1])
                        riseAndSetTmp = riseAndSetNext;

                    long todRise = riseAndSetTmp[0];
                    long todSet = riseAndSetTmp[1];
                    // Rises before sunrise and sets after sunset: the comet spans the daylight, so
                    // a morning part (rise to sunrise) and an evening part (sunset to set) are
                    // added separately.
                    if (point1Time < todRise && point4Time > todSet) { // Circumpolar
                        Log.d("COMETS", thisComet.designation + " is near-circumpolar.");
                        isCircumPolar = true;

                        // Morning pass: from rise until sunrise
                        long passEnd = point4Time;
                        long passMax = eventTime;
                        // The morning part ends at sunrise, and the peak is clipped to sunrise if
                        // it falls later.
                        if (point4Time > todRise) {
                            point4Time = todRise;
                            if (eventTime > todRise)
                                passMax = todRise;
                        }

                        // The day's magnitude is checked again before computing positions.
                        if (magnitude <= limitMagnitude) {

                            if (riseStatus >= 0) {
                                LnEquPosn equStart = new LnEquPosn();
                                LnEquPosn equEvent = new LnEquPosn();
                                LnEquPosn equEnd = new LnEquPosn();

                                LnDate lnDate;
                                lnDate = new LnDate();

                                // Millisecond times become Julian days through LnDate for the
                                // equatorial coordinate calls.
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point1Time);
                                double jdStart = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, passMax);
                                double jdEvent = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point4Time);
                                double jdEnd = JulianDay.ln_get_julian_day(lnDate);

                                if (ellipse) {
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdStart, ellipticalOrbit, equStart);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEvent, ellipticalOrbit, equEvent);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEnd, ellipticalOrbit, equEnd);
                                } else {
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdStart, parabolicOrbit, equStart);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEvent, parabolicOrbit, equEvent);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEnd, parabolicOrbit, equEnd);
                                }

                                // RaDecToAzAlt returns azimuth at [0] and altitude at [1].
                                double[] altazStart = SkyObject.RaDecToAzAlt(equStart.ra, equStart.dec, point1Time, observer.lat, observer.lng);
                                double[] altazEvent = SkyObject.RaDecToAzAlt(equEvent.ra, equEvent.dec, passMax, observer.lat, observer.lng);
                                double[] altazEnd = SkyObject.RaDecToAzAlt(equEnd.ra, equEnd.dec, point4Time, observer.lat, observer.lng);

                                // A peak before the start uses the start position; a peak after
                                // the end uses the end position.
                                if (point1Time > passMax) {
                                    passMax = point1Time;
                                    altazEvent = altazStart;
                                }
                                if (point4Time < passMax)
                                    altazEvent = altazEnd;

                                DateTime dtRise = new DateTime(point1Time);
                                DateTime dtSet = new DateTime(point4Time);

                                // Added only when the peak altitude is above limitElevation and
                                // the part ends after thatTime.
                                if (altazEvent[1] > limitElevation && dtSet.isAfter(thatTime.toMillis(false))) {
                                    long riseTimel = dtRise.getMillis();

                                    // Time-ordered insertion, stepping past ER@10DAYS placeholders
                                    // at or after the start.
                                    int listInsertHere = 0;
                                    for (NewListItem item : naListItems) {
                                        if (riseTimel > item.time)
                                            listInsertHere++;
                                        else {
                                            // Sort above any ER@10DAYS events
                                            if (naListItems.get(listInsertHere).type.contains("ER@10DAYS"))
                                                listInsertHere++;
                                            else
                                                break;
                                        }
                                    }
                                    String idKey = ParseHelper.getIdKey();
                                    NewListItem itemNS = new NewListItem();
                                    itemNS.listIndex = idKey;
                                    itemNS.norad = thisComet.designation;
                                    Log.d("COMETS", "Comet names: " + thisComet.designation + "; " +
                                            thisComet.name + "; " + thisComet.cometNumber);
                                    itemNS.magnitude = magnitude;
                                    itemNS.startAlt = altazStart[1];
                                    itemNS.startDirection = altazStart[0];
                                    itemNS.elevation = altazEvent[1];
                                    itemNS.maxDirection = altazEvent[0];
                                    itemNS.endAlt = altazEnd[1];
                                    itemNS.endDirection = altazEnd[0];
                                    // "NS@" plus the comet name; the designation goes into norad.
                                    itemNS.type = "NS@" + thisComet.name;
                                    itemNS.info = " ";
                                    itemNS.isHeader = false;
                                    itemNS.time = dtRise.getMillis();
                                    itemNS.timeEnd = dtSet.getMillis();
                                    // Weather is sampled one hour after the start.
                                    int yrWeatherCode = parserWeather.getWeatherIcon(itemNS.time + 3600000);
                                    itemNS.weatherIcon = yrWeatherCode;
                                    itemNS.quality = ParseHelper.calcQuality(yrWeatherCode, magnitude);
                                    // Comet parts are stored as lit passes (3).
                                    itemNS.passType = 3;
                                    naListItems.add(listInsertHere, itemNS);
                                }
                            }
                        }

                        // Evening pass: from sunset until set
                        long passStart = point1Time;
                        long eveningMax = eventTime;
                        // The evening part starts at sunset if the comet rose earlier, with the
                        // peak clipped to sunset.
                        if (point1Time < todSet) {
                            passStart = todSet;
                            if (eventTime < todSet)
                                eveningMax = todSet;
                        }

                        if (magnitude <= limitMagnitude) {

                            if (riseStatus >= 0) {
                                LnEquPosn equStart = new LnEquPosn();
                                LnEquPosn equEvent = new LnEquPosn();
                                LnEquPosn equEnd = new LnEquPosn();

                                LnDate lnDate;
                                lnDate = new LnDate();

                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, passStart);
                                double jdStart = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, eveningMax);
                                double jdEvent = JulianDay.ln_get_julian_day(lnDate);
                                // The evening part ends at the original set time saved before the
                                // morning clipping.
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, passEnd);
                                double jdEnd = JulianDay.ln_get_julian_day(lnDate);

                                if (ellipse) {
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdStart, ellipticalOrbit, equStart);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEvent, ellipticalOrbit, equEvent);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEnd, ellipticalOrbit, equEnd);
                                } else {
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdStart, parabolicOrbit, equStart);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEvent, parabolicOrbit, equEvent);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEnd, parabolicOrbit, equEnd);
                                }

                                double[] altazStart = SkyObject.RaDecToAzAlt(equStart.ra, equStart.dec, passStart, observer.lat, observer.lng);
                                double[] altazEvent = SkyObject.RaDecToAzAlt(equEvent.ra, equEvent.dec, eveningMax, observer.lat, observer.lng);
                                double[] altazEnd = SkyObject.RaDecToAzAlt(equEnd.ra, equEnd.dec, passEnd, observer.lat, observer.lng);

                                if (passStart > eveningMax) {
                                    eveningMax = passStart;
                                    altazEvent = altazStart;
                                }
                                if (passEnd < eveningMax)
                                    altazEvent = altazEnd;

                                DateTime dtRise = new DateTime(passStart);
                                DateTime dtSet = new DateTime(passEnd);

                                // Same elevation and end-time checks as the morning part.
                                if (altazEvent[1] > limitElevation && dtSet.isAfter(thatTime.toMillis(false))) {
                                    long riseTimel = dtRise.getMillis();

                                    int listInsertHere = 0;
                                    for (NewListItem item : naListItems) {
                                        if (riseTimel > item.time)
                                            listInsertHere++;
                                        else {
                                            // Sort above any ER@10DAYS events
                                            if (naListItems.get(listInsertHere).type.contains("ER@10DAYS"))
                                                listInsertHere++;
                                            else
                                                break;
                                        }
                                    }
                                    String idKey = ParseHelper.getIdKey();
                                    NewListItem itemNS = new NewListItem();
                                    itemNS.listIndex = idKey;
                                    itemNS.norad = thisComet.designation;
                                    Log.d("COMETS", "Comet names: " + thisComet.designation + "; " +
                                            thisComet.name + "; " + thisComet.cometNumber);
                                    itemNS.magnitude = magnitude;
                                    itemNS.startAlt = altazStart[1];
                                    itemNS.startDirection = altazStart[0];
                                    itemNS.elevation = altazEvent[1];
                                    itemNS.maxDirection = altazEvent[0];
                                    itemNS.endAlt = altazEnd[1];
                                    itemNS.endDirection = altazEnd[0];
                                    itemNS.type = "NS@" + thisComet.name;
                                    itemNS.info = " ";
                                    itemNS.isHeader = false;
                                    itemNS.time = dtRise.getMillis();
                                    itemNS.timeEnd = dtSet.getMillis();
                                    int yrWeatherCode = parserWeather.getWeatherIcon(itemNS.time + 3600000);
                                    itemNS.weatherIcon = yrWeatherCode;
                                    itemNS.quality = ParseHelper.calcQuality(yrWeatherCode, magnitude);
                                    itemNS.passType = 3;
                                    naListItems.add(listInsertHere, itemNS);
                                }
                            }
                        }
                    } else if (point1Time < todRise) {
                        // Rises before sunrise: visible until sunrise
                        if (point4Time > todRise) {
                            // Rises before sunrise (and is not up through the daylight): only the
                            // part until sunrise counts.
                            point4Time = todRise;
                            if (eventTime > todRise)
                                eventTime = todRise;
                        }
                    } else {
                        // Rises after sunrise: the start moves to sunset if earlier, and the end
                        // is capped at the next sunrise.
                        long nightStart = todSet;
                        if (point4Time > todSet) {
                            if (point1Time < todSet) {
                                if (eventTime < todSet)
                                    eventTime = todSet;
                            } else
                                nightStart = point1Time;
                            point1Time = nightStart;

                            // Next day's sunrise bounds the night part.
                            long nextRise = riseAndSetNext[0];
                            if (point4Time > nextRise) {
                                point4Time = nextRise;
                                if (eventTime > nextRise)
                                    eventTime = nextRise;
                            }
                        } else {
                            // Sets before sunset: not visible at night
                            riseStatus = -1;
                        }
                    }
                }

                // Single-window case; isCircumPolar keeps a split comet from being added a third
                // time here.
                if (!isCircumPolar && magnitude <= limitMagnitude) {
                    if (riseStatus >= 0) {
                        LnEquPosn equStart = new LnEquPosn();
                        LnEquPosn equEvent = new LnEquPosn();
                        LnEquPosn equEnd = new LnEquPosn();

                        LnDate lnDate;
                        lnDate = new LnDate();

                        JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point1Time);
                        double jdStart = JulianDay.ln_get_julian_day(lnDate);
                        JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, eventTime);
                        double jdEvent = JulianDay.ln_get_julian_day(lnDate);
                        JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point4Time);
                        double jdEnd = JulianDay.ln_get_julian_day(lnDate);
                        if (ellipse) {
                            EllipticMotion.ln_get_ell_body_equ_coords(jdStart, ellipticalOrbit, equStart);
                            EllipticMotion.ln_get_ell_body_equ_coords(jdEvent, ellipticalOrbit, equEvent);
                            EllipticMotion.ln_get_ell_body_equ_coords(jdEnd, ellipticalOrbit, equEnd);
                        } else {
                            ParabolicMotion.ln_get_par_body_equ_coords(jdStart, parabolicOrbit, equStart);
                            ParabolicMotion.ln_get_par_body_equ_coords(jdEvent, parabolicOrbit, equEvent);
                            ParabolicMotion.ln_get_par_body_equ_coords(jdEnd, parabolicOrbit, equEnd);
                        }
                        double[] altazStart = SkyObject.RaDecToAzAlt(equStart.ra, equStart.dec, point1Time, observer.lat, observer.lng);

                        double[] altazEvent = SkyObject.RaDecToAzAlt(equEvent.ra, equEvent.dec, eventTime, observer.lat, observer.lng);
                        double[] altazEnd = SkyObject.RaDecToAzAlt(equEnd.ra, equEnd.dec, point4Time, observer.lat, observer.lng);
                        // Same peak clamping as in the split parts.
                        if (point1Time > eventTime) {
                            eventTime = point1Time;
                            altazEvent = altazStart;
                        }
                        if (point4Time < eventTime)
                            altazEvent = altazEnd;

                        DateTime dtRise = new DateTime(point1Time);
                        DateTime dtS = new DateTime(point4Time);
                        DateTime dtSet = dtS;

                        // Same elevation and end-time checks; the item covers the clipped window.
                        if (altazEvent[1] > limitElevation && dtSet.isAfter(thatTime.toMillis(false))) {

                            long riseTimel = dtRise.getMillis();
                            int listInsertHere = 0;
                            for (NewListItem item : naListItems) {
                                if (riseTimel > item.time)
                                    listInsertHere++;
                                else {
                                    // Sort above any ER@10DAYS events
                                    if (naListItems.get(listInsertHere).type.contains("ER@10DAYS"))
                                        listInsertHere++;
                                    else
                                        break;
                                }
                            }
                            String idKey = ParseHelper.getIdKey();
                            NewListItem itemNS = new NewListItem();
                            itemNS.listIndex = idKey;

                            itemNS.norad = thisComet.designation;
                            Log.d("COMETS", "Comet names: " + thisComet.designation + "; " +
                                    thisComet.name + "; " + thisComet.cometNumber);
                            itemNS.magnitude = magnitude;
                            itemNS.startAlt = altazStart[1];
                            itemNS.startDirection = altazStart[0];
                            itemNS.elevation = altazEvent[1];
                            itemNS.maxDirection = altazEvent[0];
                            itemNS.endAlt = altazEnd[1];
                            itemNS.endDirection = altazEnd[0];
                            itemNS.type = "NS@" + thisComet.name;
                            itemNS.info = " ";
                            itemNS.isHeader = false;
                            itemNS.time = dtRise.getMillis();
                            itemNS.timeEnd = dtSet.getMillis();
                            int yrWeatherCode = 0;
                            if (point1Time > thatTime.toMillis(false))
                                yrWeatherCode = parserWeather.getWeatherIcon(thatTime.toMillis(false) + 300000);
                            else
                                yrWeatherCode = parserWeather.getWeatherIcon(point1Time);
                            // The stored weather is this lookup one hour after the start, which
                            // replaces the value assigned just above.
                            yrWeatherCode = parserWeather.getWeatherIcon(itemNS.time + 3600000);
                            itemNS.weatherIcon = yrWeatherCode;
                            itemNS.quality = ParseHelper.calcQuality(yrWeatherCode, magnitude);
                            itemNS.passType = 3;
                            naListItems.add(listInsertHere, itemNS);
                        }
                    }
                }
            } // Day range per comet
        } // For each comet
        Log.d("TLE", "Calc duration comets = " + String.valueOf((System.currentTimeMillis() - startTime) / 1000.0));
        return naListItems;
    }

    /**
     * Calculate planet passes from one day before until ten days after the base time
     *
     * @param context          current context
     * @param myLat            latitude
     * @param myLon            longitude
     * @param myAlt            altitude
     * @param list             list to add objects to
     * @param parser           weather data to use
     * @param basisTimeInMilli base time
     * @return list with planet objects
     */
    private static ArrayList<NewListItem> detectPlanets(Context context, double myLat, double myLon, double myAlt, ArrayList<NewListItem> list, YrNoReverseGeoTableParser parser, long basisTimeInMilli) {
        // Read shared values
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);

        // Preferences are read through PREFS; the magnitude limit defaults to 16.
        double magnitudeLimit = (double) prefs.getInt("minMagnitudePlanets", 16);
        int elevationLimit = 1 * prefs.getInt("minElevationPlanets", 0);
        // True when nightTimePlanets is off: then every pass is kept as type 3 without Sun checks;
        // when on, the Sun's altitude classifies passes of every body except the Moon.
        boolean onlyNightTime = !prefs.getBoolean("nightTimePlanets", true);

        // Minimum quality number for the compareQualityNumber filter.
        int weatherScaleLimit = prefs.getInt("qualityPlanets", 0);

        // Each body can be switched off separately; all default to on.
        boolean calcMoon = prefs.getBoolean("calcMoon", true);
        boolean calcMercury = prefs.getBoolean("calcMercury", true);
        boolean calcVenus = prefs.getBoolean("calcVenus", true);
        boolean calcMars = prefs.getBoolean("calcMars", true);
        boolean calcJupiter = prefs.getBoolean("calcJupiter", true);
        boolean calcSaturn = prefs.getBoolean("calcSaturn", true);
        boolean calcUranus = prefs.getBoolean("calcUranus", true);
        boolean calcNeptune = prefs.getBoolean("calcNeptune", true);

        // put jobs in a HashMap
        Map<String, Planet> planetList = new HashMap<>();
        // HashMap iteration order is not fixed, which does not matter because each pass is
        // inserted by time.
        if (calcJupiter) planetList.put("JUPITER", Planet.Jupiter);
        if (calcMercury) planetList.put("MERCURY", Planet.Mercury);
        if (calcMars) planetList.put("MARS", Planet.Mars);
        if (calcVenus) planetList.put("VENUS", Planet.Venus);
        if (calcSaturn) planetList.put("SATURN", Planet.Saturn);
        if (calcNeptune) planetList.put("NEPTUNE", Planet.Neptune);
        if (calcUranus) planetList.put("URANUS", Planet.Uranus);
        if (calcMoon) planetList.put("MOON", Planet.Moon);

        // Calculate time from
        int minutesAgo = Integer.valueOf(prefs.getString("pop_time", "10"));
        // Passes ending before now minus pop_time minutes are dropped; the default 10 gives 10
        // minutes.
        Time nowTime = new Time();
        nowTime.setToNow();
        nowTime.minute = nowTime.minute - minutesAgo;
        nowTime.normalize(false);
        long startTime = nowTime.toMillis(false);

        long nowCalcTime = System.currentTimeMillis();

        // Search window: one day before until ten days after the base time
        long startTimein = basisTimeInMilli - 24 * 3600 * 1000;
        // 24·3600·1000·10 = 864,000,000 fits in an int, so this product does not overflow.
        long endTimein = basisTimeInMilli + 24 * 3600 * 1000 * 10;

        name.gano.astro.time.Time t = new name.gano.astro.time.Time();
        t.set(startTimein);
        new Sun(t.getJulianDate() - 2400000.5);

        long passStartTime = 0L;
        double startDirection = 0;
        double startAlt = 0;
        double maxElevation = 0;
        double maxDirection = 0;

        // Each body is searched independently over the same window.
        for (Map.Entry<String, Planet> planet : planetList.entrySet()) {
            long planetCalcTime = System.currentTimeMillis();
            String name = planet.getKey();
            Planet planetX = planet.getValue();
            Date time = new Date();
            // 2-hour steps over the 11-day window make 132 samples per body; a body above the
            // horizon for less than the gap between two samples is not found.
            long step = 2 * 60 * 60 * 1000;
            long firstTime = startTimein - step;
            time.setTime(firstTime);
            HeliocentricCoordinates.getInstance(Planet.Sun, time);

            // get the position of the planet as an Earth-relative RA And DEC
            RaDec p0 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
            // previousAlt is sampled one step before the window so a rise in the first step is
            // detected.
            double previousAlt = SkyObject.RaDecToAzAlt(p0.ra, p0.dec, firstTime, myLat, myLon)[1];

            // timeRise is reset per body, so a set before any rise in the window is ignored.
            long timeRise = 0L;
            // Calculate for every 2 hours over the search window
            for (long currentTime = startTimein; currentTime < endTimein; currentTime += step) {
                time.setTime(currentTime);
                RaDec p4 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                double currAlt = SkyObject.RaDecToAzAlt(p4.ra, p4.dec, currentTime, myLat, myLon)[1];

                if ((previousAlt <= 0) && (currAlt > 0)) {
                    // ParseHelper.findPlanetRiseSetRoot refines the rise between the two samples.
                    timeRise = (long) ParseHelper.findPlanetRiseSetRoot(planetX, myLat, myLon, currentTime - step, currentTime, previousAlt, currAlt);
                    time.setTime(timeRise);
                    RaDec p1 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                    double[] line = SkyObject.RaDecToAzAlt(p1.ra, p1.dec, timeRise, myLat, myLon);
                    startDirection = line[0];
                    startAlt = line[1];
                    // passStartTime is the item's start; a Sun-based start cut below replaces it.
                    passStartTime = timeRise;
                }
                // A set completes a pass that can be classified and filtered.
                if ((currAlt <= 0) && (previousAlt > 0)) {
                    long timeSet = (long) ParseHelper.findPlanetRiseSetRoot(planetX, myLat, myLon, currentTime - step, currentTime, previousAlt, currAlt);
                    time.setTime(timeSet);
                    RaDec p1 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                    double[] line = SkyObject.RaDecToAzAlt(p1.ra, p1.dec, timeSet, myLat, myLon);
                    double endDirection = line[0];
                    double endAlt = line[1];

                    // Check whole pass is available for observation
                    if (timeRise > 0) {
                        // Midpoint in milliseconds, used for the Sun test and the peak.
                        long maxTime = (timeSet - timeRise) / 2 + timeRise;
                        int passType;
                        long timeStartInNumber;

                        // Sun checks are skipped for the Moon and when night-only mode is off.
                        if (!onlyNightTime && !planetX.equals(Planet.Moon)) {
                            // check sun altitude at rise, set and culmination
                            time.setTime(timeRise);
                            RaDec sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                            double sunAltRise = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, timeRise, myLat, myLon)[1];

                            time.setTime(timeSet);
                            sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                            double sunAltSet = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, timeSet, myLat, myLon)[1];

                            time.setTime(maxTime);
                            sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                            double sunAltMax = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, maxTime, myLat, myLon)[1];

                            // -0.0 and 0.0 compare equal, so these are plain horizon tests; the
                            // Sun above the horizon at rise, set and midpoint gives type 1.
                            if ((sunAltRise > -0.0) && (sunAltSet > -0.0) && (sunAltMax > 0.0)) {
                                // Daylight during the whole pass
                                passType = 1;
                                // Type 1 keeps a start of 0 for the weather rule below.
                                timeStartInNumber = 0L;
                            } else if (sunAltRise >= -0.0) {
                                // Sun rise or set during time: step until sun goes above horizon
                                while (sunAltRise <= 0.0) {
                                    // Entered only when the Sun's altitude at rise is exactly 0,
                                    // stepping 2 minutes (120,000 ms) until it is above.
                                    timeRise = timeRise + 120000L;
                                    time.setTime(timeRise);
                                    sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                                    sunAltRise = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, timeRise, myLat, myLon)[1];
                                }
                                // The start moves to the Sun's horizon crossing between rise and
                                // set, found by the same root finder, and the pass becomes type 4.
                                timeRise = (long) ParseHelper.findPlanetRiseSetRoot(Planet.Sun, myLat, myLon, timeRise, timeSet, sunAltRise, sunAltSet);
                                time.setTime(timeRise);
                                RaDec p2 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                                double[] line1 = SkyObject.RaDecToAzAlt(p2.ra, p2.dec, timeRise, myLat, myLon);
                                startDirection = line1[0];
                                startAlt = line1[1];
                                timeStartInNumber = timeRise;
                                passType = 4;
                                passStartTime = timeStartInNumber;
                            } else {
                                if (sunAltSet >= -0.0) {
                                    // Sun rises during the pass: end the pass there
                                    timeSet = (long) ParseHelper.findPlanetRiseSetRoot(Planet.Sun, myLat, myLon, timeRise, timeSet, sunAltRise, sunAltSet);
                                    // Sun below at rise but up at set: the end moves back to the
                                    // Sun's horizon crossing.
                                    time.setTime(timeSet);
                                    RaDec p2 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                                    double[] line1 = SkyObject.RaDecToAzAlt(p2.ra, p2.dec, timeSet, myLat, myLon);
                                    endDirection = line1[0];
                                    endAlt = line1[1];
                                    passType = 4;
                                } else {
                                    // Sun below at both ends gives type 3; the midpoint altitude
                                    // is not tested here.
                                    passType = 3;
                                }
                                timeStartInNumber = 0L;
                            }
                        } else {
                            // Moon, or night-only mode off: kept as type 3.
                            passType = 3; // ok fly over
                            timeStartInNumber = 0L;
                        }

                        // Only lit passes are listed, unless night-only mode is off.
                        if ((timeRise > 0) && ((passType >= 3) || onlyNightTime)) {
                            int qualityOneNumber;
                            // Type-4 passes cut at the start have passStartTime equal to
                            // timeStartInNumber and take the weather two hours later; otherwise
                            // timeStartInNumber is 0 and the test fails.
                            if (Math.abs(passStartTime - timeStartInNumber) < 1800000L) {
                                qualityOneNumber = parser.getWeatherIcon(passStartTime + 7200000L);
                            } else if (passStartTime < basisTimeInMilli) {// entry is before pop up time
                                qualityOneNumber = parser.getWeatherIcon(basisTimeInMilli + 300000L);
                            } else {// starts after pop up time
                                qualityOneNumber = parser.getWeatherIcon(passStartTime);
                            }

                            Date maxDate = new Date();
                            maxDate.setTime(maxTime);
                            // After an end cut the midpoint can fall after the new set, so the end
                            // position is used; after a start cut it can fall before the new
                            // start, so the start position is used.
                            if (maxTime > timeSet) {
                                maxDate.setTime(timeSet);
                                maxDirection = endDirection;
                                maxElevation = endAlt;
                            } else if (maxTime < timeSet && maxTime > passStartTime) {
                                RaDec p3 = RaDec.getInstance(planetX, maxDate, HeliocentricCoordinates.getInstance(Planet.Sun, maxDate));
                                double[] line1 = SkyObject.RaDecToAzAlt(p3.ra, p3.dec, maxTime, myLat, myLon);
                                maxDirection = line1[0];
                                maxElevation = line1[1];
                            } else if (maxTime < passStartTime) {
                                maxDate.setTime(passStartTime);
                                maxDirection = startDirection;
                                maxElevation = startAlt;
                            }
                            // Magnitude of the body at the chosen peak time.
                            double Magnitude = planetX.getMagnitude(maxDate);

                            // Smart placement in list, based on time
                            int placement = 0;
                            // Time-ordered placement that steps past ER@10DAYS placeholders at or
                            // after the start.
                            for (NewListItem item : list) {
                                if ((passStartTime > item.time)) {
                                    placement += 1;
                                } else if (list.get(placement).type.contains("ER@10DAYS")) {
                                    placement += 1;
                                } else {
                                    break;
                                }
                            }

                            // Filter and collect return values
                            if (ParseHelper.compareQualityNumber(ParseHelper.calcQuality(qualityOneNumber, Magnitude), weatherScaleLimit, qualityOneNumber)
                                    && (timeSet > startTime) && (Magnitude <= magnitudeLimit) && (maxElevation >= elevationLimit)) {
                                // Kept when the quality passes, the pass ends after the cut-off,
                                // magnitude ≤ magnitudeLimit and peak ≥ elevationLimit; a body at
                                // magnitude -2.1 with limit 16 passes the magnitude test.
                                String uid = ParseHelper.getIdKey();
                                NewListItem satId = new NewListItem();
                                satId.listIndex = uid;
                                satId.magnitude = Magnitude;
                                satId.startAlt = startAlt;
                                satId.startDirection = startDirection;
                                satId.maxDirection = maxDirection;
                                satId.elevation = maxElevation;
                                satId.norad = name;
                                satId.endAlt = endAlt;
                                satId.endDirection = endDirection;
                                satId.time = passStartTime;
                                satId.timeEnd = timeSet;
                                // "PL@" plus the body name; norad holds the same name.
                                satId.type = "PL@" + name;
                                satId.info = " ";
                                satId.isHeader = false;
                                satId.weatherIcon = qualityOneNumber;
                                if (passType >= 3) {
                                    satId.quality = ParseHelper.calcQuality(qualityOneNumber, Magnitude);
                                } else {
                                    satId.quality = 0;
                                }
                                satId.passType = passType;
                                list.add(placement, satId);
                            }
                        }
                    }
                }
                // The current altitude becomes the previous one for the next step.
                previousAlt = currAlt;
            }
            Log.d("TLE", "Calc duration " + name + " = " + ((System.currentTimeMillis() - planetCalcTime) / 1000D));
        }

        Log.d("TLE", "Calc duration Planets = " + ((System.currentTimeMillis() - nowCalcTime) / 1000D));
        return list;
    }

	/**
	 * Finds passes of the radio satellites selected under radioSatDetectionNorads. When
	 * ParseHelper.isThisALeoSatellite returns true, the satellite is stepped in 6-minute steps
	 * over 12 days from 12 hours before time; otherwise one item per local day is made for 12 days
	 * from 30-minute samples. The whole list is re-sorted after each satellite.
	 */
	private static ArrayList<NewListItem> detectRadioSatsSgp4(Context context, double latitude, double longitude, double altitude, ArrayList<NewListItem> list, YrNoReverseGeoTableParser wP,
			Time time) {

        boolean _isSatInList = false;
        boolean _isGEO = false;

        SharedPreferences settings = context.getSharedPreferences(PREFS, 0);
        int _preferencesPop = Integer.valueOf(settings.getString("pop_time", "10"));
        // pop_time minutes converted to milliseconds; passes ending before now minus this are
        // dropped.
        long _markDuration = _preferencesPop * 60 * 1000;

		long computeTimeUntil = System.currentTimeMillis() - _markDuration;

        long elapsedTime = System.currentTimeMillis();
        long stdNow1Start = 0;

        Sun sun = null;
        StringBuilder flurrySats = new StringBuilder();

        String myTestSats = settings.getString("radioSatDetectionNorads", "");
        // Minimum peak elevation, default 0; no brightness or quality limit is applied to radio
        // passes.
        int minElevationHam=settings.getInt("minElevationHam",(int)0);

        ArrayList<String> selectedRadioSatellites = new ArrayList<>();
        SatList satList = GetSatelliteData.getSatData(context);

        if (myTestSats != null && myTestSats.length() > 0) {
            selectedRadioSatellites = Utility.stringDecoder(myTestSats);
        }

        HashMap<String, SatItem> satelliteSubList = new HashMap<String, SatItem>();

        // The first catalogue entry with each selected NORAD is kept.
        for (String norad: selectedRadioSatellites) {
            for (SatItem satItem: satList.satellite) {
                if (satItem.getNorad().equals(norad)) {
                    satelliteSubList.put(norad, satItem);
                    break;
                }
            }
        }

        // 1: daylight at the observer, 2: satellite in the Earth's shadow, 3: satellite sunlit
        int passType = 0;

        for (String norad : selectedRadioSatellites) {
            try {
                // Satellites missing from the catalogue, or whose inList is not "y", are skipped.
                String use = satelliteSubList.get(norad).getInList();
                if (use.equals("y")) {
                    _isSatInList = true;
                } else {
                    _isSatInList = false;
                }
            } catch (NullPointerException npe) {
                _isSatInList = false;
            }
            if (_isSatInList) {

                double visualMagn;
                try {
                    // Catalogue standard magnitude, or 16.0 if it cannot be read.
                    visualMagn = satelliteSubList.get(norad).getStdMagVal();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    visualMagn = 16.0;
                }

                stdNow1Start = System.currentTimeMillis();
                // Without a TLE whose first line starts with "1" the satellite is skipped.
                TleNorad tle = GetTle.getInstance().getTle(norad);

                String satelliteName = "Satellite";
                if (tle != null && tle.getLine1() != null && tle.line1.startsWith("1")) {
                    String line1 = tle.line1;
                    String line2 = tle.line2;
                    try {
                        // Names of satellites with usable TLEs are collected and saved under
                        // flurryRadioSats.
                        flurrySats.append(satelliteSubList.get(norad).getName());
                        flurrySats.append(";");
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    // The result selects the stepping branch (true) or the daily-sample branch
                    // (false).
                    _isGEO = ParseHelper.isThisALeoSatellite(tle);

                    double[] positions = {
                            latitude,
                            longitude,
                            altitude
                    };

                    if (_isGEO) {

                        GroundStation gs;
                        double jdUT;

                        name.gano.astro.time.Time nextT = new name.gano.astro.time.Time();
                        // The search starts 12 hours (43,200 s) before time, longer than the one
                        // hour used by the other detectors.
                        nextT.set(time.toMillis(false) - (43200 * 1000));

                        gs = new GroundStation("Mobile", positions, nextT.getJulianDate());
                        // Elevation constant 0: rise and set here are crossings of the bare
                        // horizon.
                        gs.setElevationConst(0);

                        SatelliteTleSGP4 sat = null;
                        try {
                            sat = new SatelliteTleSGP4(norad, line1, line2);
                            sat.setShowGroundTrack(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        jdUT = nextT.getJulianDate();
                        sun = new Sun(jdUT - 2400000.5);
                        // An all-zero position is logged as not in orbit.
                        double[] posNow = sat.calculateTemePositionFromUT(jdUT);

                        if ((posNow[0] == 0) && (posNow[1] == 0) && (posNow[2] == 0)) {
                            String testSatelliteName = "Satellite";
                            try {
                                testSatelliteName = satelliteSubList.get(norad).getName();
                            } catch (NullPointerException npe) {

                            }
                            Log.d("SGP4", testSatelliteName + " " + norad + " is not in orbit");
                        } else {
                            double posEle = AER.calculate_AER(gs.getLla_deg_m(), posNow, jdUT)[1] - gs.getElevationConst();
                            Time jsStartAOS = new Time();
                            Time jsStartLOS = new Time();
                            double startAOSaz = 0.0f;
                            double startAOSele = 0.0f;
                            double startAOSjd = 0.0f;

                            // six-minute search step, in days
                            double stepDays = 6.0 / (24.0 * 60.0);

                            // 6/1440 day per step, about 2,880 steps over 12 days.
                            while (jdUT <= nextT.getJulianDate() + (12)) {
                                double TPDt = jdUT + stepDays;
                                double[] positiontemeTPDt = sat.calculateTemePositionFromUT(TPDt);
                                double[] posRes = AER.calculate_AER(gs.getLla_deg_m(), positiontemeTPDt, TPDt);

                                double posTPDtele = posRes[1] - gs.getElevationConst();

                                if ((posEle <= 0.0) && (posTPDtele > 0.0)) {
                                    // Acquisition of signal: rise refined between the two samples.
                                    startAOSjd = ParseHelper.findSatRiseSetRoot(sat, gs, jdUT, TPDt, posEle, posTPDtele);
                                    double[] aosTeme = sat.calculateTemePositionFromUT(startAOSjd);
                                    double[] aosRes = AER.calculate_AER(gs.getLla_deg_m(), aosTeme, startAOSjd);

                                    jsStartAOS.set(TimeUtil.calculateGregorianDate(startAOSjd).getTime());
                                    jsStartAOS.normalize(false);

                                    startAOSaz = aosRes[0];
                                    startAOSele = aosRes[1];
                                }

                                if ((posTPDtele <= 0.0) && (posEle > 0.0)) {

                                    // Loss of signal: set refined the same way.
                                    double startLOSjd = ParseHelper.findSatRiseSetRoot(sat, gs, jdUT, TPDt, posEle, posTPDtele);
                                    double[] losTeme = sat.calculateTemePositionFromUT(startLOSjd);
                                    double[] losRes = AER.calculate_AER(gs.getLla_deg_m(), losTeme, startLOSjd);

                                    jsStartLOS.set(TimeUtil.calculateGregorianDate(startLOSjd).getTime());
                                    jsStartLOS.normalize(false);

                                    double startLOSaz = losRes[0];
                                    double startLOSele = losRes[1];

                                    // A set with no earlier rise is ignored.
                                    if (startAOSjd > 0.0) {
                                        double jdMaxele = ((startLOSjd - startAOSjd) / 2.0) + startAOSjd;

                                        sun.setCurrentMJD(jdMaxele - 2400000.5);
                                        double eciState[] = AER.calculateECIposition(jdMaxele, gs.getLla_deg_m());
                                        double epsilon = Math.asin((MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), eciState))) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(eciState))) * 180 / Math.PI;
                                        double col = MathUtils.dot(sun.getCurrentPositionTEME(), eciState);
                                        // Only the midpoint is tested: daylight or twilight under
                                        // 6° gives 1, a lit satellite 3, shadow 2; radio passes
                                        // are not cut at the shadow boundary.
                                        if (col > 0) {
                                            passType = 1;
                                        } else if ((90 - epsilon) < 6.0) {
                                            passType = 1;
                                        } else {
                                            double[] geStateTEMEmaxele1 = sat.calculateTemePositionFromUT(jdMaxele);
                                            double delta = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), geStateTEMEmaxele1)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(geStateTEMEmaxele1)));
                                            // distance of the satellite from the Earth-Sun line
                                            double psi = MathUtils.norm(geStateTEMEmaxele1) * Math.cos(delta - Math.PI / 2);
                                            // outside the Earth's shadow (Earth radius in metres)
                                            if (psi > 6371008.7714) {
                                                passType = 3;
                                            } else {
                                                passType = 2;
                                            }
                                        }

                                        // Peak position at the midpoint of rise and set.
                                        double[] maxEleInfo = AER.calculate_AER(gs.getLla_deg_m(), sat.calculateTemePositionFromUT(jdMaxele), jdMaxele);
                                        double maxAzi = maxEleInfo[0];
                                        double maxEle = maxEleInfo[1];

                                        double stdMag = 16.0;
                                        // Shadow passes and satellites with standard magnitude
                                        // over 16 keep 16.
                                        if (passType != 2 && visualMagn <= 16.0){
                                            stdMag = ParseHelper.findMaxMagnitude(visualMagn, sat, positions, startAOSjd, startLOSjd);
                                        }

                                        int weatherIcon = 21;
                                        try {
                                            // Weather at the rise, or 3 minutes after time if the
                                            // pass has started; 21 on lookup failure.
                                            if (jsStartAOS.toMillis(false) < time.toMillis(false)) {
                                                weatherIcon = wP.getWeatherIcon(time.toMillis(false) + (3 * 60 * 1000));
                                            } else {
                                                weatherIcon = wP.getWeatherIcon(jsStartAOS.toMillis(false));
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                            weatherIcon = 21;
                                        }

                                        // Passes that ended before computeTimeUntil are dropped.
                                        if (jsStartLOS.toMillis(false) > computeTimeUntil) {

                                            // The only other filter is the peak elevation against
                                            // minElevationHam.
                                            if (maxEle >= minElevationHam) {

                                                long startTimeTmp = jsStartAOS.toMillis(false);
                                                int getIndex = 0;
                                                // Time-ordered insertion stepping past ER@10DAYS
                                                // placeholders.
                                                for (NewListItem tmpNewListItem : list) {
                                                    if (startTimeTmp > tmpNewListItem.time)  {
                                                        getIndex++;
                                                    } else {
                                                        if(list.get(getIndex).type.contains("ER@10DAYS")) {
                                                            getIndex++;
                                                        } else {
                                                            break;
                                                        }
                                                    }

                                                }

                                                String prTmp = ParseHelper.getIdKey();
                                                NewListItem nextItemAR = new NewListItem();
                                                nextItemAR.listIndex = prTmp;
                                                nextItemAR.dispDay = jsStartAOS.format3339(true);
                                                nextItemAR.magnitude = stdMag;
                                                nextItemAR.dispTime = jsStartAOS.format3339(false);
                                                nextItemAR.startAlt = startAOSele;
                                                nextItemAR.startDirection = startAOSaz;
                                                nextItemAR.maxDirection = maxAzi;
                                                nextItemAR.elevation = maxEle;
                                                nextItemAR.norad = norad;
                                                nextItemAR.dispTimeEnd = jsStartLOS.format2445();
                                                nextItemAR.endAlt = startLOSele;
                                                nextItemAR.endDirection = startLOSaz;
                                                nextItemAR.time = jsStartAOS.toMillis(false);
                                                nextItemAR.timeEnd = jsStartLOS.toMillis(false);
                                                String fName = "Satellite";
                                                try {
                                                    // "AR@" plus the name, or "AR@Satellite".
                                                    fName = "AR@" + satelliteSubList.get(norad).getName();
                                                } catch (NullPointerException npe) {
                                                    fName = "AR@Satellite";
                                                }
                                                nextItemAR.type = fName;
                                                nextItemAR.info = " ";
                                                nextItemAR.isHeader = false;
                                                nextItemAR.weatherIcon = weatherIcon;
                                                // Quality only for lit passes.
                                                if (passType >= 3) {
                                                    nextItemAR.quality = ParseHelper.calcQuality(weatherIcon, stdMag);
                                                } else {
                                                    nextItemAR.quality = 0;
                                                }

                                                nextItemAR.passType = passType;

                                                list.add(getIndex, nextItemAR);
                                                // passType is reset after each insert because it is
                                                // shared across passes and satellites.
                                                passType = 0;
                                            }
                                        }
                                    }
                                }

                                posEle = posTPDtele;
                                jdUT = TPDt;

                            }
                        }
                    } else {
                        // Daily-sample branch: one item per local day with the highest sampled
                        // elevation.
                        Log.d("TLE", satelliteSubList.get(norad).getName() + " is a GEO satellite");

                        double noDays = 12;
                        name.gano.astro.time.Time nextT = new name.gano.astro.time.Time();
                        // Local midnight of time's day: subtracting hour, minute and second;
                        // 14:25:30 gives 51,930,000 ms back.
                        nextT.set(time.toMillis(false) - ((time.hour * 60 * 60 * 1000) + (time.minute * 60 * 1000) + (time.second * 1000)));
                        long startTime = nextT.getTimeInMillis();
                        // The list is re-sorted after each satellite, so the index found here only
                        // places the item provisionally.
                        for (int i=0;i<noDays;i++){
                            int getIndex = 0;
                            for (NewListItem tmpNewListItem : list) {
                                if (startTime>tmpNewListItem.time)  {
                                    getIndex++;
                                } else {
                                    if(list.get(getIndex).type.contains("ER@10DAYS")) {
                                        getIndex++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Day i starts at midnight + i·86,400,000 ms; for i = 11 the product
                            // is 950,400,000, which fits in an int.
                            nextT.set(time.toMillis(false) - ((time.hour * 60 * 60 * 1000) + (time.minute * 60 * 1000) + (time.second * 1000))+(86400000*(i)));
                            startTime = nextT.getTimeInMillis();

                            long endTime = startTime + 86400000;
                            // Samples every 30 minutes, 48 per day.
                            long iMillis= 60 * 30 * 1000;

                            GroundStation gs;

                            gs = new GroundStation("Mobile", positions, nextT.getJulianDate());
                            gs.setElevationConst(0);

                            SatelliteTleSGP4 sat = null;
                            try {
                                sat = new SatelliteTleSGP4(norad, line1, line2);
                                sat.setShowGroundTrack(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            double maxEle = 0;
                            long maxTime = 0;
                            double inputTime;
                            double[] inputPosition;
                            double startAz = 0;
                            double startEle = 0;
                            double maxAz = 0;
                            double endAz = 0;
                            double endEle = 0;

                            // Each sample updates the station's date and computes the satellite's
                            // azimuth and elevation.
                            for (long cur = startTime; cur < endTime; cur += iMillis) {
                                nextT.set(cur);
                                inputTime = (nextT.getJulianDate());
                                gs.setCurrentJulianDate(inputTime);

                                inputPosition = AER.calculate_AER(gs.getLla_deg_m(), sat.calculateTemePositionFromUT(nextT.getJulianDate()), nextT.getJulianDate());
                                Log.d("TLE", "Elevation: " + inputPosition[1] + " at " + cur);

                                // Start and end record the first and last samples above −10°; a
                                // start azimuth of 0 is taken as not yet recorded.
                                if ((startAz == 0) && (inputPosition[1] > -10)) {
                                    startAz = inputPosition[0];
                                    startEle = inputPosition[1];
                                }
                                if (inputPosition[1] > -10) {
                                    endAz = inputPosition[0];
                                    endEle = inputPosition[1];
                                }

                                // maxEle starts at 0, so only positive elevations can become the
                                // peak.
                                if (inputPosition[1] > maxEle){
                                    maxAz = inputPosition[0];
                                    maxEle = inputPosition[1];
                                    maxTime = cur;
                                }
                            }
                            // With no positive sample the day gets no item.
                            if (maxEle <= 0) {
                                Log.d("TLE", "Satellite " + satelliteSubList.get(norad).getName() + " is below horizon all day");
                            } else {
                                Log.d("TLE", "Max elevation for " + satelliteSubList.get(norad).getName() + " is " + maxEle + " at " + maxTime);
                                String prTmp = ParseHelper.getIdKey();
                                NewListItem nextItemAR = new NewListItem();
                                nextItemAR.listIndex = prTmp;
                                // Display strings hold the literal "midnight"; magnitude is fixed
                                // at 16 and quality at 0.
                                nextItemAR.dispDay = "midnight";
                                nextItemAR.magnitude = 16.0;
                                nextItemAR.dispTime = "midnight";
                                nextItemAR.startAlt = startEle;
                                nextItemAR.startDirection = startAz;
                                nextItemAR.maxDirection = maxAz;
                                nextItemAR.elevation = maxEle;
                                nextItemAR.norad = norad;
                                nextItemAR.dispTimeEnd = "midnight";
                                nextItemAR.endAlt = endEle;
                                nextItemAR.endDirection = endAz;
                                nextItemAR.time = startTime;
                                nextItemAR.timeEnd = endTime;
                                String fName = "Satellite";
                                try {
                                    fName = "AR@" + satelliteSubList.get(norad).getName();
                                } catch (NullPointerException npe) {
                                    fName = "AR@Satellite";
                                }
                                nextItemAR.type = fName;
                                nextItemAR.info = " ";
                                nextItemAR.isHeader = false;
                                // Weather one hour after time for a day that has begun, otherwise
                                // at the day start.
                                if (startTime < time.toMillis(false)) {
                                    nextItemAR.weatherIcon = wP.getWeatherIcon(time.toMillis(false) + (60 * 60 * 1000));
                                } else {
                                    nextItemAR.weatherIcon = wP.getWeatherIcon(startTime);
                                }
                                nextItemAR.quality = 0;
                                nextItemAR.passType = passType;

                                list.add(getIndex, nextItemAR);
                                passType = 0;

                            }
                        }
                    }

                }
                // Sorts by time; equal times put headers first and order headers by type.
                // Collections.sort is stable, so equal non-header items keep their order.
                Collections.sort(list, new Comparator<NewListItem>() {
                    public int compare(NewListItem o1, NewListItem o2) {
                        if (o1.time == o2.time) {
                            if (o1.isHeader == o2.isHeader) {
                                if (o1.isHeader) {
                                    return o1.type.compareTo(o2.type);
                                } else {
                                    return 0;
                                }
                            } else {
                                if (o1.isHeader) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                        } else {
                            return o1.time < o2.time ? -1 : o1.time > o2.time ? +1 : 0;
                        }
                    }
                });

                long stdNow1End = System.currentTimeMillis();
                long timeTaken = stdNow1End - stdNow1Start;
                try {
                    satelliteName = satelliteSubList.get(norad).getName();
                } catch (NullPointerException npe) {
                }
                Log.d("TLE", "Calc duration " + satelliteName + " = " + String.valueOf(timeTaken / 1000.0));
            }
        }
        long stdNow1End = System.currentTimeMillis();
        long timeTaken = stdNow1End - elapsedTime;
        Log.d("TLE", "Calc duration HAM = " + String.valueOf(timeTaken / 1000.0));
        try {
            SharedPreferences.Editor editor = settings.edit();
            // Written after all satellites; replaces the previous flurryRadioSats value.
            editor.putString("flurryRadioSats", flurrySats.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
		return list;
	}

    // Scans every Starlink train (first and last satellite) for passes over the observer during the
    // next 12 days and inserts the qualifying passes into the list in time order.
    private static ArrayList<NewListItem> detectStarlinkSatsSgp4(final Context context, final double lat, final double lon, double alt,
                                                             ArrayList<NewListItem> arrayList, final YrNoReverseGeoTableParser yrParser,
                                                             final Time jt) {
        // A train is followed from the rise of its first satellite to the set of its last; items
        // get "MD@" plus the train name and the launch code in info.
        name.gano.astro.time.Time tt;

        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);

        String popTimeS = prefs.getString("pop_time", "10");
        int popTime = Integer.valueOf(popTimeS);
        // Passes ending before now minus pop_time minutes are dropped.
        long lTime = System.currentTimeMillis() - popTime * 60 * 1000;

        // starlinks
        String satName = "";
        long time = System.currentTimeMillis();
        // Read here and written back unchanged at the end.
        StringBuilder mediaSatsBuilder = new StringBuilder(prefs.getString("flurryMediaSats", ""));
        prefs.getString("starlink_sats", "");

        // Limits: minimum elevation 1, magnitude 16, quality 0; showDay also relaxes the magnitude
        // limit.
        int elevConst = prefs.getInt("minElevationStarlink", 1);
        int magConst = prefs.getInt("minMagnitudeStarlink", 16);
        int qualityConst = prefs.getInt("qualityStarlink", 0);
        boolean showDay = prefs.getBoolean("showStarlinkDay", false);

        double magVal = 16.00;

        ArrayList<StarlinkItem> allMySats = GetSatelliteData.getStarlinkData(context);
        // Refreshes the train TLE JSON (at most daily) before it is read from preferences.
        collectStarlinkTleAppEngine(context);
        Sun sunCalc;
        String json = prefs.getString("starlink_tle", "");
        ArrayList<Tle> items = new ArrayList<Tle>();
        // TLEs from that JSON are indexed by NORAD; a later entry with the same NORAD replaces an
        // earlier one.
        TleNorad norad; HashMap<Integer, TleNorad> noradMap = new HashMap<Integer, TleNorad>();
        if(json.length()>0) {
            Type listType = new TypeToken<ArrayList<Tle>>() {}.getType();
            Gson gson = new Gson();
            items  = gson.fromJson(json, listType);

            for(Tle t : items){
                norad = new TleNorad();
                norad.set(t);
                noradMap.put(norad.getNorad(), norad);
            }
        }

        for(StarlinkItem myItem : allMySats){
            try{
                // Standard magnitude of the train, or 16 if it cannot be read.
                magVal = myItem.getStdMagVal();
            }catch(NullPointerException e){
                magVal = 16.00;
                e.printStackTrace();
            }
            long timeI = System.currentTimeMillis();
            // NORAD numbers of the first and last satellite of the train.
            int norad1 = myItem.getFistVal();
            int norad2 = myItem.getLastVal();
            TleNorad tle1=null, tle2= null;
            TimeZone tzUTC = TimeZone.getTimeZone("UTC");
            DateFormat stf = new SimpleDateFormat("dd-MM-yyyy HH:mm'Z'", Locale.ENGLISH);
            stf.setTimeZone(tzUTC);
            Date launched = new Date();
            try {
                // The launch time is parsed as UTC in dd-MM-yyyy HH:mm with a Z appended.
                launched = stf.parse(myItem.getLaunchTime()+"Z");
                Log.d("LAUNCHTIME", "Date ->" + launched);
            } catch (ParseException e) {
                // An unparsable launch time becomes 24 hours ago, so passes starting after that
                // are allowed.
                launched.setTime(System.currentTimeMillis() - 1000*60*60*24);
                e.printStackTrace();
            }
            // Trains with a zero first or last NORAD are skipped.
            if(norad1 != 0 && norad2 != 0){
                tle1 = noradMap.get(norad1);
                tle2 = noradMap.get(norad2);

                if(tle1 != null && tle1.getLine1()!=null && tle1.line1.startsWith("1")){
                    double[] jday = new double[3]; jday[0] = lat; jday[1] = lon; jday[2] = alt;
                    // Starts one hour before jt.
                    tt = new name.gano.astro.time.Time(); tt.set(jt.toMillis(false) - 60 * 60 * 1000);
                    GroundStation mainSat = new GroundStation("Mobile", jday, tt.getJulianDate());

                    SatelliteTleSGP4 TLE1 = null;
                    try {
                        TLE1 = new SatelliteTleSGP4(String.valueOf(norad1), tle1.line1, tle1.line2);
                        TLE1.setShowGroundTrack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SatelliteTleSGP4 TLE2 = null;
                    try {
                        TLE2 = new SatelliteTleSGP4(String.valueOf(norad2), tle2.line1, tle2.line2);
                        TLE2.setShowGroundTrack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both propagators must exist for the search to run.
                    if(TLE1 != null && TLE2 != null){
                        // Searches 12 days; stopTime is one hour (1/24 day) after the start.
                        double currentJD = tt.getJulianDate(); double prevJD; double endTime = currentJD + 12;
                        double currentMJD = currentJD - 2400000.5;
                        double stopTime = currentJD + 1/24.; double exitTime=0;
                        sunCalc = new Sun(currentMJD);

                        // All-zero first-satellite position is logged as not in orbit.
                        double[] satPosition = TLE1.calculateTemePositionFromUT(currentJD);
                        double prevAlt; double entryAngle = 0; double entryAlt = 0; double elevation;
                        if(satPosition[0] == 0.000000000 && satPosition[1] == 0.000000000 && satPosition[2] == 0.000000000){
                            satName = "Satellite";
                            try{
                                satName = myItem.getName();
                            }catch(NullPointerException e){
                            }

                            Log.d("SGP4", satName+" "+myItem.getLaunchCode() + " is not in orbit");
                        }else{
                            double[] aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                    satPosition, currentJD);
                            prevAlt = aerTmp[1] - mainSat.getElevationConst();
                            Time entryTime = new Time();
                            Time exitTime1 = new Time();
                            elevation = prevAlt;
                            double[] instantEntryAer;
                            // obj is the satellite followed: the first one until it rises, then
                            // the last one until it sets or an hour passes, then the first again.
                            SatelliteTleSGP4 obj = TLE1;
                            double timeStep = 0.0020833333333333333;
                            while(currentJD <= endTime){
                                prevJD = currentJD;
                                currentJD += timeStep;
                                satPosition = obj.calculateTemePositionFromUT(currentJD);
                                prevAlt = elevation;
                                aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(), satPosition, currentJD);
                                elevation = aerTmp[1] - mainSat.getElevationConst();
                                // exitTime receives the rise root of the first satellite;
                                // elevation is recomputed for the last satellite at the same
                                // instant so the next step compares the last satellite with
                                // itself.
                                if(prevAlt <= 0 && elevation > 0 && obj == TLE1){ // the first satellite of the train rises
                                    exitTime = ParseHelper.findSatRiseSetRoot(obj, mainSat, prevJD, currentJD, prevAlt, elevation);

                                    // The last satellite gets one hour from the step before the
                                    // rise to set.
                                    stopTime = prevJD + 1 / 24.;

                                    instantEntryAer =
                                            AER.calculate_AER(mainSat.getLla_deg_m(),
                                                    obj.calculateTemePositionFromUT(exitTime), exitTime);

                                    entryTime.set(TimeUtil.calculateGregorianDate(exitTime).getTime());
                                    entryTime.normalize(false);

                                    entryAngle = instantEntryAer[0];
                                    entryAlt = instantEntryAer[1];
                                    // follow the last satellite of the train until it sets
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                            TLE2.calculateTemePositionFromUT(currentJD), currentJD);
                                    elevation = aerTmp[1] - mainSat.getElevationConst();
                                    obj = TLE2;
                                }
                                // If no set is found within that hour, following returns to the
                                // first satellite and a new hour starts.
                                if(prevJD > stopTime){
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                            TLE1.calculateTemePositionFromUT(currentJD), currentJD);
                                    elevation = aerTmp[1] - mainSat.getElevationConst();
                                    obj = TLE1;
                                    stopTime = prevJD + 1 / 24.;
                                }else if(elevation <= 0 && prevAlt > 0 && obj == TLE2){ // the last satellite of the train sets
                                    // Set of the last satellite refined between the two samples;
                                    // this time becomes the pass end.
                                    double midPointEx = ParseHelper.findSatRiseSetRoot(obj, mainSat, prevJD, currentJD, prevAlt, elevation);

                                    double[] midPointMp = obj.calculateTemePositionFromUT(midPointEx);
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(), midPointMp, midPointEx);
                                    double instantExitAngle = aerTmp[0];
                                    double instantExitAlt = aerTmp[1];
                                    exitTime1.set(TimeUtil.calculateGregorianDate(midPointEx).getTime());
                                    exitTime1.normalize(false);

                                    // After a set, following restarts on the first satellite with
                                    // its elevation at the current step.
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                            TLE1.calculateTemePositionFromUT(currentJD), currentJD);
                                    elevation = aerTmp[1] - mainSat.getElevationConst();
                                    obj = TLE1;
                                    double R = 6371008.7714;
                                    // A set before any rise of the first satellite is ignored.
                                    if(exitTime > 0){
                                        double currentGdistance;
                                        double riseG, setG;
                                        SatelliteTleSGP4 objTipOverG;
                                        double timeTmp;
                                        double angle;
                                        double angle2;
                                        int qualityType;

                                        // Julian days begin at noon UTC, so a fractional part
                                        // under 0.5 means a rise between 12:00 and 24:00 UTC; then
                                        // the lighting sample is the first satellite 0.0022 day
                                        // (about 3.2 minutes) after its rise, otherwise the last
                                        // satellite 0.0022 day before its set.
                                        if(exitTime - Math.floor(exitTime) < 0.5){
                                            timeTmp = exitTime + 0.0022;
                                            double altG = AER.calculate_AER(mainSat.getLla_deg_m(), TLE1.calculateTemePositionFromUT(currentJD), currentJD)[1];
                                            mainSat.getElevationConst();
                                            objTipOverG = TLE1;
                                        }else{
                                            double altG = AER.calculate_AER(mainSat.getLla_deg_m(), TLE2.calculateTemePositionFromUT(currentJD), currentJD)[1];
                                            mainSat.getElevationConst();
                                            objTipOverG = TLE2;
                                            timeTmp = midPointEx - 0.0022;
                                        }
                                        // The Sun is moved to the sample time.
                                        sunCalc.setCurrentMJD(timeTmp - 2400000.5);
                                        double[] satPositionInEciMeters = AER.calculateECIposition(timeTmp, mainSat.getLla_deg_m());
                                        double dotProductOuter = MathUtils.dot(sunCalc.getCurrentPositionTEME(), satPositionInEciMeters);
                                        double crossProductNorm = MathUtils.norm(MathUtils.cross(sunCalc.getCurrentPositionTEME(), satPositionInEciMeters));
                                        // With a negative dot product this is the Sun's depression
                                        // below the horizon in degrees.
                                        double elevationOfSun = 90 - Math.asin(crossProductNorm / (MathUtils.norm(sunCalc.getCurrentPositionTEME()) * MathUtils.norm(satPositionInEciMeters))) * 180 / Math.PI;

                                        // Daylight or twilight under 6° gives 1.
                                        if(dotProductOuter > 0 || elevationOfSun < 6){
                                            qualityType = 1;
                                        }else{
                                            // distance of the satellite from the earth-sun axis at the middle, rise and set of the pass
                                            satPosition = objTipOverG.calculateTemePositionFromUT(timeTmp);
                                            double sunAngle = Math.asin(MathUtils.norm(MathUtils.cross(sunCalc.getCurrentPositionTEME(), satPosition)) /
                                                    (MathUtils.norm(sunCalc.getCurrentPositionTEME()) * MathUtils.norm(satPosition)));
                                            sunAngle = sunAngle - 0.5 * Math.PI;
                                            // Distance of the sampled satellite from the Earth–Sun
                                            // line.
                                            currentGdistance = MathUtils.norm(satPosition) * Math.cos(sunAngle);

                                            Sun sun2Px = new Sun(exitTime - 2400000.5);
                                            Sun sun3Px = new Sun(midPointEx - 2400000.5);
                                            satPosition = TLE1.calculateTemePositionFromUT(exitTime);
                                            angle = Math.asin(MathUtils.norm(MathUtils.cross(sun2Px.getCurrentPositionTEME(), satPosition)) /
                                                    (MathUtils.norm(sun2Px.getCurrentPositionTEME()) * MathUtils.norm(satPosition)));
                                            // Distances at the first satellite's rise and the last
                                            // satellite's set, each with its own Sun position.
                                            riseG = MathUtils.norm(satPosition) * Math.cos(angle - 0.5 * Math.PI);

                                            satPosition = TLE2.calculateTemePositionFromUT(midPointEx);
                                            angle2 = Math.asin(MathUtils.norm(MathUtils.cross(sun3Px.getCurrentPositionTEME(), satPosition)) /
                                                    (MathUtils.norm(sun3Px.getCurrentPositionTEME()) * MathUtils.norm(satPosition)));
                                            setG = MathUtils.norm(satPosition) * Math.cos(angle2 - 0.5 * Math.PI);
                                            // All three lit gives 3, any lit gives 4, none gives
                                            // 2; partial passes are not cut at the shadow
                                            // boundary.
                                            if(riseG > R && currentGdistance > R && setG > R){
                                                qualityType = 3;
                                            }else if(riseG > R || currentGdistance > R || setG > R){
                                                qualityType = 4; //Partial
                                            }else {
                                                qualityType = 2;  //shadow
                                            }
                                        }

                                        // Lit passes continue; day and shadow passes only with
                                        // showDay.
                                        if((showDay && (qualityType == 1 || qualityType == 2)) || qualityType == 3 || qualityType == 4 || qualityType == 0){
                                            int weatherIcon;
                                            try {
                                                // Weather at the rise, or 3 minutes after jt if
                                                // already started; 21 on failure.
                                                if(entryTime.toMillis(false) < jt.toMillis(false))
                                                    weatherIcon = yrParser.getWeatherIcon(jt.toMillis(false) + 1000 * 60 * 3);
                                                else
                                                    weatherIcon = yrParser.getWeatherIcon(entryTime.toMillis(false));
                                            }catch(IndexOutOfBoundsException e){
                                                e.printStackTrace();
                                                weatherIcon = 21;
                                            }

                                            long exitT2;
                                            // Peak time = max(rise, min(sample time, set)).
                                            long exitT3 = TimeUtil.calculateGregorianDate(timeTmp).getTime();
                                            long exitT4 = exitTime1.toMillis(false);
                                            long exitT5 = entryTime.toMillis(false);
                                            if(exitT4 < exitT3)
                                                exitT2 = exitT4;
                                            else
                                                exitT2 = exitT3;

                                            if(exitT5 > exitT2)
                                                exitT2 = exitT5;

                                            name.gano.astro.time.Time exT = new name.gano.astro.time.Time();
                                            exT.set(exitT2);
                                            // Peak position of the sampled satellite at that time.
                                            double[] satPositionAtMax = objTipOverG.calculateTemePositionFromUT(exT.getJulianDate());
                                            double[] aer2 = AER.calculate_AER(mainSat.getLla_deg_m(), satPositionAtMax, exT.getJulianDate());
                                            double maxDirection = aer2[0];
                                            double maxElevation = aer2[1];
                                            double maxMag = 16.00;

                                            // Shadow passes and trains with standard magnitude
                                            // over 16 keep 16.
                                            if(qualityType != 2 && magVal <= 16.00) {
                                                maxMag = ParseHelper.findMaxMagnitude(magVal, objTipOverG, jday,
                                                        exitTime, midPointEx);
                                            }
                                            // With a known magnitude under 16, a pass fainter than
                                            // magConst is rejected unless showDay is on.
                                            boolean magPass = true;
                                            if(magVal < 16.00){
                                                if(maxMag > magConst){
                                                    magPass = false;
                                                    if(showDay){
                                                        magPass = true;
                                                    }
                                                }
                                            }
                                            // Kept when the peak is above elevConst, the rise is
                                            // after the launch time, brightness and quality pass,
                                            // and the pass ends after lTime.
                                            if(aer2[1] > elevConst && entryTime.toMillis(false) > launched.getTime() && magPass && ParseHelper.compareQualityNumber(ParseHelper.calcQuality(weatherIcon, maxMag), qualityConst, weatherIcon)
                                                            && exitTime1.toMillis(false) > lTime) {
                                                // Time-ordered insertion stepping past ER@10DAYS
                                                // placeholders.
                                                int position = 0;
                                                long dispTime = entryTime.toMillis(false);
                                                for (NewListItem arrayListItem : arrayList) {
                                                    if(dispTime > arrayListItem.time){
                                                        position++;
                                                    }else if(arrayList.get(position).type.contains("ER@10DAYS")){
                                                        position++;
                                                    }else{
                                                        break;
                                                    }
                                                }
                                                String indexKie = ParseHelper.getIdKey();
                                                NewListItem newListItem = new NewListItem();
                                                newListItem.listIndex = indexKie;
                                                try{
                                                    newListItem.dispDay = entryTime.format3339(true);
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                newListItem.magnitude = maxMag;
                                                try{
                                                    // dispTime holds the launch time in milliseconds as
                                                    // text, not the rise time.
                                                    newListItem.dispTime = launched.getTime()+"";
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                newListItem.startAlt = entryAlt;
                                                newListItem.startDirection = entryAngle;
                                                newListItem.maxDirection = maxDirection;
                                                newListItem.elevation = maxElevation;

                                                // norad is the first satellite's number.
                                                newListItem.norad = String.valueOf(norad1);
                                                try{
                                                    newListItem.dispTimeEnd = exitTime1.format2445();
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                newListItem.endAlt = instantExitAlt;
                                                newListItem.endDirection = instantExitAngle;

                                                newListItem.time = entryTime.toMillis(false);
                                                newListItem.timeEnd = exitTime1.toMillis(false);
                                                try{
                                                    satName = myItem.getName();
                                                }catch(NullPointerException nE){
                                                    satName = "Satellite";
                                                }
                                                // Falls back to "MD@Satellite"; info carries the
                                                // launch code.
                                                newListItem.type = "MD@" + satName;
                                                newListItem.info = myItem.getLaunchCode();
                                                newListItem.isHeader = false;
                                                newListItem.weatherIcon = weatherIcon;
                                                if(qualityType >= 3){
                                                    newListItem.quality = ParseHelper.calcQuality(weatherIcon, maxMag);
                                                }else{
                                                    newListItem.quality = 0;
                                                }
                                                newListItem.passType = qualityType;
                                                arrayList.add(position, newListItem);
                                            }
                                        }
                                        aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                                TLE1.calculateTemePositionFromUT(currentJD), currentJD);
                                        // Elevation of the first satellite at the current step,
                                        // the comparison base for the next step.
                                        elevation = aerTmp[1] - mainSat.getElevationConst();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            try{
                satName = myItem.getName();
            }catch(NullPointerException nE){
                satName = "Satellite";
            }
            Log.d("TLE", "Calc duration "+satName+" = " + String.valueOf((System.currentTimeMillis() - timeI) / (1000.0)));
        }
        Log.d("TLE", "Calc duration Starlink = " + String.valueOf((System.currentTimeMillis() - time) / (1000.0)));
        try {
            SharedPreferences.Editor pedit = prefs.edit();
            // Writes back the value read at the start.
            pedit.putString("flurryMediaSats", mediaSatsBuilder.toString());
            pedit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }


    /**
     * Same SGP4 pass search and lighting classes as detectChineseSatsSgp4 for the satellites from
     * getXtraSats, with "XR@" items and the Extra limits from preferences.
     */
    private static ArrayList<NewListItem> detectXtraSatsSgp4(Context context, ArrayList<XtraSats> xtraSats, double lat, double lng, double alt, ArrayList<NewListItem> list, YrNoReverseGeoTableParser yrno, Time currentTime) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        int popTime = (Integer.valueOf(prefs.getString("pop_time", "10")));
        // Cut-off: now minus pop_time minutes.
        long minPopTime = System.currentTimeMillis() - popTime * 60 * 1000;
        long time = System.currentTimeMillis();
        // days to search ahead
        double duration = 12;

        StringBuilder flurryString = new StringBuilder();

        int minElevation = prefs.getInt("minElevationExtra", 1);
        // The magnitude limit defaults to 0.
        int minMagnitude = prefs.getInt("minMagnitudeExtra", 0);
        int qualityLimit = prefs.getInt("qualityExtra", 0);
        // True unless showExtraDay is on; controls day passes and the magnitude rejection.
        boolean hideDayExtra = !prefs.getBoolean("showExtraDay", false);


        int numberOfExtraPopSats = xtraSats.size();
        for (int i = 0; i < numberOfExtraPopSats; i++) {
            // Standard magnitude from the catalogue.
            double satBrightness = xtraSats.get(i).stdMag;
            long satCaltime = System.currentTimeMillis();
            TleNorad satTle = GetTle.getInstance().getTle(xtraSats.get(i).norad);
            if (satTle != null && satTle.getLine1() != null && satTle.line1.startsWith("1")) {
                String line1 = satTle.line1;
                String line2 = satTle.line2;
                double[] alt_lat_long = {lat, lng, alt};
                name.gano.astro.time.Time timeTle = new name.gano.astro.time.Time();
                // Starts one hour before currentTime.
                timeTle.set(currentTime.toMillis(false) - 60 * 60 * 1000);
                GroundStation gs = new GroundStation("Mobile", alt_lat_long, timeTle.getJulianDate());

                SatelliteTleSGP4 sgp4 = null;
                try {
                    sgp4 = new SatelliteTleSGP4(String.valueOf(xtraSats.get(i).norad), line1, line2);
                    sgp4.setShowGroundTrack(false); // no need for ground track when just propagating
                } catch (Exception e) {
                    e.printStackTrace();
                }

                double jdeDays2 = timeTle.getJulianDate();
                Sun sun = new Sun(jdeDays2 - 2400000.5);
                double[] satpos = sgp4.calculateTemePositionFromUT(jdeDays2);

                // An all-zero position is logged as not in orbit.
                if (satpos[0] == 0 && satpos[1] == 0 && satpos[2] == 0) {
                    String nameOfSat = "Satellite";
                    try {
                        nameOfSat = xtraSats.get(i).name;
                    } catch (NullPointerException ignored) {
                    }
                    Log.d("SGP4", nameOfSat + " " + xtraSats.get(i).norad + " is not in orbit");
                } else {
                    double startElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, jdeDays2)[1] - gs.getElevationConst();
                    Time foundTimeRise = new Time();
                    Time foundTimeSet = new Time();
                    double endDays = jdeDays2 + duration;

                    double jdeRoot = 0;
                    double startYr = 0;
                    double startAz = 0;
                    double shadowRiseAz = 0;
                    double shadowSetAz = 0;
                    double shadowRiseYr = 0;
                    double shadowSetYr = 0;
                    double nextDays;
                    // 3-minute steps
                    for (; jdeDays2 <= endDays; jdeDays2 = nextDays) {
                        // 1/(1440/3) day is a 3-minute step.
                        nextDays = jdeDays2 + (1.0 / (1440.0 / 3.0));
                        satpos = sgp4.calculateTemePositionFromUT(nextDays);
                        double endElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, nextDays)[1] - gs.getElevationConst();

                        if ((startElevation <= 0) && (endElevation > 0)) {
                            // Rise refined between samples.
                            jdeRoot = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                            double[] out = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(jdeRoot), jdeRoot);
                            foundTimeRise.set(TimeUtil.calculateGregorianDate(jdeRoot).getTime());
                            foundTimeRise.normalize(false);
                            startAz = out[0];
                            startYr = out[1];
                        }

                        if (endElevation <= 0 && startElevation > 0) {
                            double jdeRootSet = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                            double[] out = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(jdeRootSet), jdeRootSet);
                            foundTimeSet.set(TimeUtil.calculateGregorianDate(jdeRootSet).getTime());
                            foundTimeSet.normalize(false);
                            double endAz = out[0];
                            double endYr = out[1];

                            // A set with no earlier rise is ignored.
                            if (jdeRoot > 0) {
                                // Sun geometry at the middle of the pass
                                double daysIncMinutes = (jdeRootSet - jdeRoot) / 2 + jdeRoot;
                                sun.setCurrentMJD(daysIncMinutes - 2400000.5);
                                double[] satVector = AER.calculateECIposition(daysIncMinutes, gs.getLla_deg_m());

                                double ddd = MathUtils.dot(sun.getCurrentPositionTEME(), satVector);
                                double diffAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector))) * 180 / Math.PI;

                                int passType;
                                // Daylight or twilight under 6° gives 1.
                                if (ddd > 0 || 90 - diffAngle < 6) { // observer in daylight or twilight
                                    passType = 1;
                                } else {
                                    // distance from the Earth-Sun line above Earth's radius means sunlit
                                    double[] satVector2 = sgp4.calculateTemePositionFromUT(daysIncMinutes);
                                    double diffAngle2 = (Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector2)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector2))));
                                    double dotProd2 = MathUtils.norm(satVector2) * Math.cos(diffAngle2 - Math.PI / 2);

                                    Sun sunRise = new Sun(jdeRoot - 2400000.5);
                                    Sun sunSet = new Sun(jdeRootSet - 2400000.5);
                                    double[] satVectorRise = sgp4.calculateTemePositionFromUT(jdeRoot);
                                    double diffAngle1 = (Math.asin(MathUtils.norm(MathUtils.cross(sunRise.getCurrentPositionTEME(), satVectorRise)) / (MathUtils.norm(sunRise.getCurrentPositionTEME()) * MathUtils.norm(satVectorRise))));
                                    double dotProd1 = MathUtils.norm(satVectorRise) * Math.cos(diffAngle1 - Math.PI / 2);

                                    double[] satVectorSet = sgp4.calculateTemePositionFromUT(jdeRootSet);
                                    double diffAngle3 = (Math.asin(MathUtils.norm(MathUtils.cross(sunSet.getCurrentPositionTEME(), satVectorSet)) / (MathUtils.norm(sunSet.getCurrentPositionTEME()) * MathUtils.norm(satVectorSet))));
                                    double dotProd3 = MathUtils.norm(satVectorSet) * Math.cos(diffAngle3 - Math.PI / 2);

                                    // All three lit gives 3; some lit cuts the pass at the shadow
                                    // crossing and gives 4; none gives 2.
                                    if (dotProd1 > 6371008.7714 && dotProd2 > 6371008.7714 && dotProd3 > 6371008.7714) {
                                        passType = 3;
                                    } else {
                                        if (dotProd1 > 6371008.7714 || dotProd2 > 6371008.7714 || dotProd3 > 6371008.7714) {
                                            // find when entering/leaving shadow
                                            double root = ParseHelper.findSatShadowRoot(sgp4, gs, jdeRoot, jdeRootSet, dotProd1 > 6371008.7714, dotProd3 > 6371008.7714);
                                            // Position at the crossing becomes the new start or
                                            // end.
                                            double[] aer = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(root), root);

                                            if (dotProd1 > 6371008.7714) {
                                                foundTimeSet.set(TimeUtil.calculateGregorianDate(root).getTime());
                                                foundTimeSet.normalize(false);
                                                shadowSetAz = aer[0];
                                                shadowSetYr = aer[1];
                                                endAz = shadowSetAz;
                                                endYr = shadowSetYr;
                                                jdeRootSet = root;
                                            } else {
                                                foundTimeRise.set(TimeUtil.calculateGregorianDate(root).getTime());
                                                foundTimeRise.normalize(false);
                                                shadowRiseAz = aer[0];
                                                shadowRiseYr = aer[1];
                                                startAz = shadowRiseAz;
                                                startYr = shadowRiseYr;
                                                jdeRoot = root;
                                            }
                                            passType = 4;
                                        } else {
                                            passType = 2;
                                        }
                                    }
                                }

                                // Lit passes continue; day and shadow passes only when
                                // showExtraDay is on.
                                if (!hideDayExtra && (passType == 1 || passType == 2) || passType == 3 || passType == 4 || passType == 0) {
                                    int weatherCodeTime;
                                    try {
                                        if (foundTimeRise.toMillis(false) < currentTime.toMillis(false)) {
                                            weatherCodeTime = yrno.getWeatherIcon(currentTime.toMillis(false) + 5 * 60 * 1000);
                                        } else {
                                            weatherCodeTime = yrno.getWeatherIcon(foundTimeRise.toMillis(false));
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        weatherCodeTime = 21;
                                    }

                                    double[] out2 = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(daysIncMinutes), daysIncMinutes);
                                    double currentAz = out2[0];
                                    double currentElevation = out2[1];
                                    // When a shadow cut excluded the midpoint, the higher shadow
                                    // crossing is used as the peak.
                                    if (jdeRootSet < daysIncMinutes || jdeRoot > daysIncMinutes) {
                                        if (shadowRiseYr > shadowSetYr) {
                                            currentAz = shadowRiseAz;
                                            currentElevation = shadowRiseYr;
                                        } else {
                                            currentAz = shadowSetAz;
                                            currentElevation = shadowSetYr;
                                        }
                                    }

                                    double magnitude;
                                    // Shadow passes and satellites with standard magnitude over 16
                                    // keep 16.
                                    if (passType != 2 && satBrightness <= 16) {
                                        magnitude = ParseHelper.findMaxMagnitude(satBrightness, sgp4, alt_lat_long, jdeRoot, jdeRootSet);
                                    } else {
                                        magnitude = 16;
                                    }

                                    // Rejected if too faint while day passes are hidden; must peak
                                    // above minElevation, pass quality and end after minPopTime.
                                    if (!(satBrightness < 16 && magnitude > minMagnitude && hideDayExtra)
                                            && out2[1] > minElevation
                                            && ParseHelper.compareQualityNumber(ParseHelper.calcQuality(weatherCodeTime, magnitude), qualityLimit, weatherCodeTime)
                                            && foundTimeSet.toMillis(false) > minPopTime) {

                                        long compareTime = foundTimeRise.toMillis(false);
                                        // Time-ordered insertion stepping past ER@10DAYS
                                        // placeholders.
                                        int index = 0;
                                        for (NewListItem next : list) {
                                            if (compareTime > next.time) {
                                                index++;
                                            } else {
                                                if (!list.get(index).type.contains("ER@10DAYS")) {
                                                    break;
                                                }
                                                index++;
                                            }
                                        }

                                        NewListItem temp = new NewListItem();
                                        temp.listIndex = ParseHelper.getIdKey();
                                        try {
                                            temp.dispDay = foundTimeRise.format3339(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        temp.magnitude = (magnitude);
                                        try {
                                            temp.dispTime = foundTimeRise.format3339(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        temp.startAlt = (startYr);
                                        temp.startDirection = (startAz);
                                        temp.maxDirection = (currentAz);
                                        temp.elevation = (currentElevation);
                                        temp.norad = (String.valueOf(xtraSats.get(i).norad));
                                        try {
                                            temp.dispTimeEnd = foundTimeSet.format2445();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        temp.endAlt = (endYr);
                                        temp.endDirection = (endAz);

                                        temp.time = foundTimeRise.toMillis(false);
                                        temp.timeEnd = foundTimeSet.toMillis(false);
                                        // "XR@" plus the name, or "XR@Satellite".
                                        String nameTag = "XR@Satellite";
                                        try {
                                            nameTag = "XR@" + xtraSats.get(i).name;
                                        } catch (NullPointerException ignored) {
                                        }
                                        temp.type = (nameTag);
                                        temp.info = (" ");
                                        temp.isHeader = false;

                                        temp.weatherIcon = weatherCodeTime;
                                        if (passType >= 3)
                                            temp.quality = ParseHelper.calcQuality(weatherCodeTime, magnitude);
                                        else
                                            temp.quality = 0;
                                        temp.passType = passType;

                                        list.add(index, temp);
                                    }
                                }
                            }
                        }
                        startElevation = endElevation;
                    }
                }
            }
            String nameOfSat = "Satellite";
            try {
                nameOfSat = xtraSats.get(i).name;
            } catch (NullPointerException ignored) {
            }
            Log.d("TLE", "Calc duration " + nameOfSat + " = " + String.valueOf((System.currentTimeMillis() - satCaltime) / 1000.0));
        }

        Log.d("TLE", "Calc duration XTRA = " + String.valueOf((System.currentTimeMillis() - time) / 1000.0));

        try {
            SharedPreferences.Editor edit = prefs.edit();
            // Written with apply(); replaces the previous flurryXtraSats value.
            edit.putString("flurryXtraSats", flurryString.toString());
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Removes items whose start time of day falls in the silent period, when useSilentPeriod and
     * silentHideInList are on.
     */
    private static ArrayList<NewListItem> filterShowInSilent(Context context, ArrayList<NewListItem> nordLightParsed) {

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        boolean hideInSilent = prefs.getBoolean("silentHideInList", false);

        if (prefs.getBoolean("useSilentPeriod", false) && hideInSilent) {

            ArrayList<Integer> removeTempArray = new ArrayList<>();

            // "HH:mm" strings; defaults 23:30 and 07:30; a value without a colon throws
            // ArrayIndexOutOfBoundsException.
            String time1 = prefs.getString("startSilentPeriod", "23:30");
            String time2 = prefs.getString("endSilentPeriod", "07:30");


            String[] timeArray1 = time1.split(":");
            String[] timeArray2 = time2.split(":");

            int hour1 = Integer.valueOf(timeArray1[0]);
            int minute1 = Integer.valueOf(timeArray1[1]);
            int hour2 = Integer.valueOf(timeArray2[0]);
            int minute2 = Integer.valueOf(timeArray2[1]);

            // Minutes since midnight: 23:30 → 1410, 07:30 → 450.
            int time1Min = hour1 * 60 + minute1;
            int time2Min = hour2 * 60 + minute2;

            Time timeFilter = new Time();

            int size = nordLightParsed.size();
            int timeFilterTotalMin;
            for (int i = 0; i < size; i++) {
                // Item time is read in the device's default time zone.
                timeFilter.set(nordLightParsed.get(i).time);
                timeFilter.normalize(false);

                // End before start means the period wraps past midnight: an item is in it before
                // the end or after the start. With 1410/450, 02:00 (120) is removed and 12:00
                // (720) kept; boundary minutes stay because the tests are strict.
                if (time2Min < time1Min) {
                    timeFilterTotalMin = timeFilter.hour * 60 + timeFilter.minute;

                    if (timeFilterTotalMin < time2Min || timeFilterTotalMin > time1Min)
                        removeTempArray.add(0, i);

                } else {
                    timeFilterTotalMin = timeFilter.hour * 60 + timeFilter.minute;
                    // Non-wrapping period: strictly between start and end.
                    if (timeFilterTotalMin > time1Min && timeFilterTotalMin < time2Min)
                        removeTempArray.add(0, i);
                }
            }

            // indices are stored in descending order, so removing does not shift the remaining ones
            int removeTempArraySize = removeTempArray.size();
            for (int i = 0; i < removeTempArraySize; i++) {
                // NO@ and ER@ items stay even inside the period.
                if (!nordLightParsed.get(removeTempArray.get(i)).type.contains("NO@") && !nordLightParsed.get(removeTempArray.get(i)).type.contains("ER@"))
                    nordLightParsed.remove((int) removeTempArray.get(i));
            }
        }
        return nordLightParsed;
    }


    /**
     * Searches 40 days of ISS passes in 2-minute steps, starting 8 days after timeNow, and returns
     * the rise of the first pass whose satellite is at least partly lit while the observer is
     * dark; returns an unset Time with no TLE or no such pass.
     */
    private static Time findNextISSPass(Context context, double latitude, double longitude, double altitude, Time timeNow) {
        Time foundTimeNum;
        foundTimeNum = new Time();

        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        System.currentTimeMillis();

        TleNorad satTle = GetTle.getInstance().getTle("25544");
        // No usable TLE returns the unset Time.
        if (satTle == null || satTle.getLine1() == null || !satTle.line1.startsWith("1")) {
            return foundTimeNum;
        }
        String line1 = satTle.line1;
        String line2 = satTle.line2;
        double[] alt_lat_long = {latitude, longitude, altitude};

        Time timeTleOld = new Time();
        timeTleOld.set(timeNow);
        // Adding 8 days to the day field and normalizing rolls over month ends.
        timeTleOld.monthDay += 8;
        timeTleOld.normalize(false);
        name.gano.astro.time.Time timeTle = new name.gano.astro.time.Time();
        timeTle.set(timeTleOld.toMillis(false));
        GroundStation gs = new GroundStation("Mobile", alt_lat_long, timeTle.getJulianDate());


        SatelliteTleSGP4 sgp4 = null;
        try {
            sgp4 = new SatelliteTleSGP4("ISS", line1, line2);
            sgp4.setShowGroundTrack(false); // no need for ground track when just propagating
        } catch (Exception e) {
            e.printStackTrace();
        }

        double jdeDays2;
        jdeDays2 = timeTle.getJulianDate();

        Sun sun;
        sun = new Sun(jdeDays2 - 2400000.5);

        double[] satpos;
        satpos = sgp4.calculateTemePositionFromUT(jdeDays2);
        double startElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, jdeDays2)[1] - gs.getElevationConst();

        Time foundTimeRise = new Time();
        Time foundTimeSet = new Time();
        // days to search ahead
        double endDays = jdeDays2 + 40;
        // A set before any rise is ignored.
        double jdeRoot = 0;

        // 2-minute steps
        while (jdeDays2 <= endDays) {
            // 1/(1440/2) day is a 2-minute step, about 28,800 steps over 40 days.
            double nextDays = jdeDays2 + (1.0 / (1440.0 / 2.0));
            satpos = sgp4.calculateTemePositionFromUT(nextDays);
            double endElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, nextDays)[1] - gs.getElevationConst();

            if ((startElevation <= 0) && (endElevation > 0)) {
                jdeRoot = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                double[] satposRise = sgp4.calculateTemePositionFromUT(jdeRoot);
                AER.calculate_AER(gs.getLla_deg_m(), satposRise, jdeRoot);
                foundTimeRise.set(TimeUtil.calculateGregorianDate(jdeRoot).getTime());
                foundTimeRise.normalize(false);
            }

            if (endElevation <= 0 && startElevation > 0) {
                double jdeRootSet = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                double[] satposSet = sgp4.calculateTemePositionFromUT(jdeRootSet);
                AER.calculate_AER(gs.getLla_deg_m(), satposSet, jdeRootSet);
                foundTimeSet.set(TimeUtil.calculateGregorianDate(jdeRootSet).getTime());
                foundTimeSet.normalize(false);

                if (jdeRoot > 0) {
                    int passType;

                    // Sun geometry at the middle of the pass
                    double daysIncMinutes = (jdeRootSet - jdeRoot) / 2 + jdeRoot;
                    sun.setCurrentMJD(daysIncMinutes - 2400000.5);
                    double[] satVector = AER.calculateECIposition(daysIncMinutes, gs.getLla_deg_m());


                    double ddd = MathUtils.dot(sun.getCurrentPositionTEME(), satVector);
                    double diffAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector))) * 180 / Math.PI;

                    // 5° twilight limit, as in detectISSSgp4.
                    if (ddd > 0 || 90 - diffAngle < 5) { // observer in daylight or twilight
                        passType = 1;
                    } else {
                        // distance from the Earth-Sun line above Earth's radius means sunlit
                        double[] satVector2 = sgp4.calculateTemePositionFromUT(daysIncMinutes);
                        double diffAngle2 = (Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector2)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector2))));
                        double dotProd2 = MathUtils.norm(satVector2) * Math.cos(diffAngle2 - Math.PI / 2);

                        Sun sunRise = new Sun(jdeRoot - 2400000.5);
                        Sun sunSet = new Sun(jdeRootSet - 2400000.5);
                        double[] satVectorRise = sgp4.calculateTemePositionFromUT(jdeRoot);
                        double diffAngle1 = (Math.asin(MathUtils.norm(MathUtils.cross(sunRise.getCurrentPositionTEME(), satVectorRise)) / (MathUtils.norm(sunRise.getCurrentPositionTEME()) * MathUtils.norm(satVectorRise))));
                        double dotProd1 = MathUtils.norm(satVectorRise) * Math.cos(diffAngle1 - Math.PI / 2);

                        double[] satVectorSet = sgp4.calculateTemePositionFromUT(jdeRootSet);
                        double diffAngle3 = (Math.asin(MathUtils.norm(MathUtils.cross(sunSet.getCurrentPositionTEME(), satVectorSet)) / (MathUtils.norm(sunSet.getCurrentPositionTEME()) * MathUtils.norm(satVectorSet))));
                        double dotProd3 = MathUtils.norm(satVectorSet) * Math.cos(diffAngle3 - Math.PI / 2);

                        if (dotProd1 > 6371008.7714 && dotProd2 > 6371008.7714 && dotProd3 > 6371008.7714) {
                            passType = 3;
                        } else {
                            if (dotProd1 > 6371008.7714 || dotProd2 > 6371008.7714 || dotProd3 > 6371008.7714) {
                                // find when entering/leaving shadow
                                double root = ParseHelper.findSatShadowRoot(sgp4, gs, jdeRoot, jdeRootSet, dotProd1 > 6371008.7714, dotProd3 > 6371008.7714);

                                // A pass lit at the start keeps its real rise; otherwise the rise
                                // moves to the shadow exit.
                                if (dotProd1 > 6371008.7714) {
                                    foundTimeSet.set(TimeUtil.calculateGregorianDate(root).getTime());
                                    foundTimeSet.normalize(false);
                                } else {
                                    foundTimeRise.set(TimeUtil.calculateGregorianDate(root).getTime());
                                    foundTimeRise.normalize(false);
                                    jdeRoot = root;
                                }
                                passType = 4;

                            } else {
                                passType = 2;
                            }
                        }

                    }

                    // Only types 3 and 4 end the search.
                    if (passType == 3 || passType == 4) {
                        foundTimeNum.set(foundTimeRise);
                        return foundTimeNum;
                    }

                }

            }

            startElevation = endElevation;
            jdeDays2 = nextDays;
        }


        return foundTimeNum;
    }
    /**
     * Reads cacheName + "_cache.txt" from external files when storage is mounted (read-write or
     * read-only), else internal files. Returns "" when unreadable and "OOMERROR" when memory runs
     * out.
     */
    private static String getFromCache(Context context, String cacheName) {
        // Cache

        boolean mExternalStorageAvailable;
        // External storage state decides which directory is read.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // We can read and write the media
            mExternalStorageAvailable = true;
        }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            // We can only read the media
            mExternalStorageAvailable = true;
        }
        else
        {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            mExternalStorageAvailable = false;
        }

        // Lines read so far are kept even if reading stops with an error
        StringBuilder aDataRow = new StringBuilder();
        try {
            // reads from the cache file
            if (mExternalStorageAvailable) {
                File sdcard = context.getExternalFilesDir(null);
                File myFile = new File(sdcard, cacheName + "_cache.txt");
                try {
                    FileInputStream fis = new FileInputStream(myFile);
                    BufferedReader myReader = new BufferedReader(new InputStreamReader(fis));
                    String aBuffer = "";
                    while ((aBuffer = myReader.readLine()) != null) {
                        // Line breaks are dropped: "a\nb" becomes "ab".
                        aDataRow.append(aBuffer);
                    }
                    myReader.close();

                } catch (IOException e) {
                    Log.w("ExternalStorage", "Error writing " + myFile, e);
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
                    // getWeather treats this marker as no cache.
                    return "OOMERROR";
                }
            } else {
                File myFile = new File(context.getFilesDir(), cacheName + "_cache.txt");
                try {
                    FileInputStream fis = new FileInputStream(myFile);
                    BufferedReader myReader = new BufferedReader(new InputStreamReader(fis));
                    String aBuffer = "";
                    while ((aBuffer = myReader.readLine()) != null) {
                        aDataRow.append(aBuffer);
                    }
                    myReader.close();
                } catch (IOException e) {
                    Log.w("InteralStorage", "Error writing " + myFile, e);
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
                    return "OOMERROR";
                }
            }
        } catch (OutOfMemoryError oome) {
            oome.printStackTrace();
            return "OOMERROR";
        }
        // Lines read before an error are returned.
        return aDataRow.toString();
    }

    /**
     * Copies stored TLEs whose name contains "RIDIUM" and not "[-]" into new TleNorad objects.
     */
    private static ArrayList<TleNorad> getIridiumTleFromStorage() {
        ArrayList<TleNorad> iridiumTles = new ArrayList<>();
        ArrayList<TleNorad> tleList;
        tleList = GetTle.getInstance().restore();
        int tleSize = tleList.size();

        for (int i = 0; i < tleSize; i++) {
            // Matching is case-sensitive.
            if (tleList.get(i).name.contains("RIDIUM")) {
                if (!tleList.get(i).name.contains("[-]")) {
                    // is IRRIDIUM
                    TleNorad newIrTle = new TleNorad();
                    newIrTle.name = tleList.get(i).name;
                    newIrTle.line1 = tleList.get(i).line1;
                    newIrTle.line2 = tleList.get(i).line2;
                    newIrTle.norad = tleList.get(i).norad;
                    iridiumTles.add(newIrTle);
                }
            }
        }
        return iridiumTles;
    }

    /**
     * Loads the forecast for lat/lng from the file cache "yrnoGeo" when under 30 minutes old, else
     * downloads; a failed download falls back to the cached text.
     */
    private static Weather getWeather(Context context, double lat, double lng) {
        YrNoReverseGeoTableParser yrnoGeo = new YrNoReverseGeoTableParser();
        String responseStr;
        // Need package name and shared prefs
        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // check last saved geo weather cache time
        long oldGeoWeatherCacheTime = prefs.getLong("_weatherGeoCacheTime", 0);
        // get current time
        long nowTimeMillis = System.currentTimeMillis();
        // if time now is 30 minutes more than last weather geo cache time we need a new weather start and geo parsing
        if ((nowTimeMillis - oldGeoWeatherCacheTime) < (30 * 60 * 1000)) {
            // cache is less than 30 minutes old, read the content
            // Read cache
            String cacheContent = getFromCache(context, "yrnoGeo");
            // Empty or OOMERROR content counts as no cache.
            if ((cacheContent.length() > 0) && !cacheContent.contains("OOMERROR")) {
                responseStr = cacheContent;
            } else {
                responseStr = "";
            }
        } else {
            responseStr = "";
        }
        if (responseStr.length() <= 0 || responseStr.contains("OOMERROR")) {
            // Latitude and longitude go into the query in full double precision.
            String url = "https://api.met.no/weatherapi/locationforecast/2.0/classic?lat="+String.valueOf(lat)+"&lon="+String.valueOf(lng);

            HttpURLConnection urlConnection = null;

            try {
                URL urlToRequest = new URL(url);
                urlConnection = (HttpURLConnection)
                        urlToRequest.openConnection();

                    // Version
                    String version = "current version";
                    try {
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        version = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // User-Agent built from a fixed label and the app's versionName.
                    String myUserAgent = "ISS Detector - " + version;
                    urlConnection.addRequestProperty("User-Agent", myUserAgent);

                    // getResponseCode sends the request; getInputStream throws IOException for
                    // error statuses, selecting the cache fallback.
                    urlConnection.getResponseCode();
                    try (InputStream inputStream = urlConnection.getInputStream();
                         BufferedReader reader = new BufferedReader(
                            new InputStreamReader(inputStream, "iso-8859-1"), 8)) {
                        StringBuilder out = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            out.append(line).append("\n");
                        }
                        responseStr = out.toString();
                    }
                    // Save cache
                    writeToCache(context, "yrnoGeo", responseStr);
                    // Only a successful download updates the cache time.
                    SharedPreferences.Editor shEdit = prefs.edit();
                    shEdit.putLong("_weatherGeoCacheTime", nowTimeMillis);
                    shEdit.apply();
            }catch (final IOException ioe){
                // Problems with server, get last cache!
                responseStr = getFromCache(context, "yrnoGeo");
            } finally {
                // Connection released in all cases.
                if(urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        // Read local weather table
        yrnoGeo.setWeatherPageShort(responseStr);    // Put the NMI page to parser
        // Parser receives the text and position before parsePage.
        yrnoGeo.setLat(lat);                              // Put in the geo location
        yrnoGeo.setLng(lng);
        long startTime = System.currentTimeMillis();
        yrnoGeo.parsePage();
        long endtime = System.currentTimeMillis();
        long durationms = endtime - startTime;
        double duration = durationms / 1000.0;
        String durationMsgLocal = "Calc duration yr.no Geo = " + duration;
        Log.d("TLE", durationMsgLocal);

        // Weather record pairs the parser with the preferences handle.
        return new Weather(yrnoGeo, prefs);
    }

    /**
     * Builds the extra-satellite list from the cached catalogue: every entry whose type contains
     * "XR".
     */
    public static ArrayList<XtraSats> getXtraSats(Context context) {
        ArrayList<XtraSats> xtraSats = new ArrayList<>();
        for (SatItem satRow : GetSatelliteData.getSatDataAppEngineFromCache(context).satellite) {
            if (satRow.getSatType().contains("XR")) {
                XtraSats xsItem = new XtraSats();
                xsItem.name = satRow.getName();
                xsItem.stdMag = satRow.getStdMagVal();
                xsItem.norad = satRow.getNoradVal();
                xtraSats.add(xsItem);
            }
        }
        return xtraSats;
    }


    /**
     * Runs one full detection for the enabled categories on a shared list, then finishes it for
     * display and caching.
     */
    private static ArrayList<NewListItem> parseISS(Context context, double lat, double lng, double alt, DetectionSet detectionSet) {
        long startTime = System.currentTimeMillis();
        // Main all rise and sets
        ArrayList<NewListItem> tempListISS = new ArrayList<>();

        // Weather loaded once and shared by every detector.
        Weather cacheParcel = getWeather(context, lat, lng);
        Time now = new Time();
        now.setToNow();
        listIndex = 0;
        heavensAboveOnline = true;

        long endtime = System.currentTimeMillis();
        long durationms = endtime - startTime;
        double duration = durationms / 1000.0;
        String durationMsgLocal = "Pre calc = " + duration;
        Log.d("TLE", durationMsgLocal);

        // Detectors run in this fixed order on one list; later satellite detectors insert by time,
        // while events and launches append and rely on the final sort.
        if (detectionSet.iss) {
            // All local calcs for ISS pass
            tempListISS = detectISSSgp4(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.iridium) {
            if (heavensAboveOnline) {
                // runLock skips the flare step when another run holds it.
                if (!runLock) {
                    // Only one instance at a time
                    runLock = true;
                    // iridiumExperimental defaults to true; options are refreshed right before
                    // detection.
                    boolean iridiumExpEnabled = cacheParcel.prefs().getBoolean("iridiumExperimental", true);
                    if (LOLLIPOP && iridiumExpEnabled) {
                        iridiumExperimentalDaytime = cacheParcel.prefs().getBoolean("iridiumExperimentalDaytime", false);
                        try {
                            iridiumExperimentalDays = Double.valueOf(cacheParcel.prefs().getString("iridiumExperimentalDays", "6"));
                        } catch (NumberFormatException nfe) {
                            iridiumExperimentalDays = 6;
                        }
                        tempListISS = detectIridiumLocal(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now.toMillis(false));
                    }
                    // Released after the flare step.
                    runLock = false;
                }
            }
        }

        if (detectionSet.chinese) {
            // All local calcs for Chinese sats
            tempListISS = detectChineseSatsSgp4(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.xtraSats) {
            // All local calcs for xtra sats
            ArrayList<XtraSats> xtraSats = getXtraSats(context);
            tempListISS = detectXtraSatsSgp4(context, xtraSats, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.mediaSats) {
            tempListISS = detectMediaSatsSgp4(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.starlinkSats) {
            tempListISS = detectStarlinkSatsSgp4(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.radioSats) {
            // All local calcs for Radio sats
            tempListISS = detectRadioSatsSgp4(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.naturalSats) {
            tempListISS = detectNaturalSatsLocal(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.planets) {
            tempListISS = detectPlanets(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now.toMillis(false));
        }

        if (detectionSet.events) {
            tempListISS = detectEvents(context, tempListISS, now.toMillis(false));
        }

        if (detectionSet.launches) {
            tempListISS = detectLaunches(context, tempListISS, now.toMillis(false));
        }

        // Test if we do not have anything
        if (tempListISS.size() <= 0) {
            // NO@SAT placeholder 20 days ahead, so the list is not empty.
            NewListItem newItem = new NewListItem();
            newItem.listIndex = "0";
            newItem.dispDay = "";
            newItem.dispTime = "NO@SAT";
            newItem.dispTimeEnd = "NO@SAT";
            newItem.type = "NO@SAT";
            newItem.magnitude = 16.0;
            newItem.startDirection = 0.0;
            newItem.maxDirection = 0.0;
            newItem.endDirection = 0.0;
            newItem.elevation = 0.0;
            newItem.norad = " ";
            newItem.quality = 0;
            newItem.weatherIcon = 0;
            newItem.endAlt = 0.0;
            newItem.startAlt = 0.0;
            newItem.info = " ";
            Time noSatList = new Time();
            noSatList.setToNow();
            noSatList.timezone = TimeZone.getDefault().getID();
            // Adding 20 to the day field and normalizing rolls over month ends.
            noSatList.monthDay = noSatList.monthDay + 20;
            noSatList.normalize(false);
            newItem.time = noSatList.toMillis(false);
            newItem.timeEnd = noSatList.toMillis(false);
            newItem.isHeader = false;
            tempListISS.add(newItem);
        }

        // Add sunUp and sunDown columns
        SunCalculator sunCalc = new SunCalculator(lat, lng);
        // sunUp and sunDown from SunCalculator at each item's start.
        for (NewListItem listItem : tempListISS) {
            final long passTime = listItem.time;
            long[] sunRiseSet = sunCalc.getSunRiseAndSet(passTime);
            listItem.sunUp = sunRiseSet[0];
            listItem.sunDown = sunRiseSet[1];
        }

        // Save list to cache
                try {
                    // Find ER@QUOTA and omit cache if we have this type in list
                    int quotaErrorFound = -1;
                    // Any ER@QUOTA item prevents caching.
                    for (int i = 0, tempListISSSize = tempListISS.size(); i < tempListISSSize; i++) {
                        if (tempListISS.get(i).type.contains("ER@QUOTA")) {
                            quotaErrorFound = i;
                            break;
                        }
                    }
                    if (quotaErrorFound < 0) {
                        // there is no quota error, continue
                        // If offline do not overwrite cache
                        if (heavensAboveOnline) {
                            // Gson throws IllegalArgumentException for NaN or infinite doubles by
                            // default; the list is then not cached.
                            Gson gsonList = new Gson();
                            try {
                                String cacheListItems = gsonList.toJson(tempListISS);
                                SharedPreferences.Editor shEdit = cacheParcel.prefs().edit();
                                // Saved before silent filtering and date headers.
                                shEdit.putString("even_item_list", cacheListItems);
                                shEdit.apply();
                            } catch (IllegalArgumentException noChineseSats) {
                                // String not cached
                            }
                        }
                    }
                } catch (java.lang.OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }

        // The filter edits the same list in place.
        ArrayList<NewListItem> tempNoFlaresList = filterShowInSilent(context, tempListISS);
        // Also released here.
        runLock = false;
        // Sorting list into date order (also for offline, error results)
        Log.d("PARSE", "Sorting list");
        // List.sort is stable; equal times keep their order.
        tempNoFlaresList.sort((a, b) -> (a.time > b.time) ? 1 : ((a.time < b.time) ? -1 : 0));

        // Add date headers if tempListISS size > 0
        if (tempNoFlaresList.size() > 0) {
            // Date headers added after sorting.
            tempNoFlaresList = ParseHelper.setDateHeaders(tempNoFlaresList);
        }

        endtime = System.currentTimeMillis();
        durationms = endtime - startTime;
        duration = durationms / 1000.0;
        durationMsgLocal = "All calc = " + duration;
        Log.d("TLE", durationMsgLocal);
        return tempNoFlaresList;
    }


    /**
     * Sets the shared package and prefs names before parsing; getWeather sets them again. One list is computed
     * at a time (the screen's and the background work's): the Iridium step of a second one would be skipped.
     */
    public static synchronized ArrayList<NewListItem> parse(Context context, double lat, double lng, double alt, DetectionSet detectionSet) {
        // All rise and sets
        ArrayList<NewListItem> tempListISS = new ArrayList<>();

        // PREFS set before parseISS so detectors read the app's default preferences file.
        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";

        // Result from parseISS.
        tempListISS = parseISS(context, lat, lng, alt, detectionSet);

        return tempListISS;
    }

    /**
     * Pairs the parser with preferences.
     */
    public record Weather(YrNoReverseGeoTableParser yrnoGeo, SharedPreferences prefs) {
    }

    /**
     * Joins compMagt entries whose compElev value is below visualMagNum + 5; returns "" when
     * lengths differ. visualMagNum 6 with values [10.5, 12] keeps the first.
     */
    private static String serializeCometList(ArrayList<String> compMagt, float visualMagNum, ArrayList<Double> compElev, String delim) {
        StringBuilder ret = new StringBuilder();

        int catalogSize = compMagt.size();
        // Parse the list
        if (catalogSize == compElev.size()) {
            for (int i = 0; i < catalogSize; i++) {
                if ((compElev.get(i).doubleValue()) < (visualMagNum + 5.0)) {
                    // Add line to results
                    ret.append(compMagt.get(i));
                    ret.append(delim);
                }  // if less than
            }  // for all rows in input arra
        } // if correct size

        return ret.toString();
    }

    /**
     * Each Time as format3339(false) followed by delim; trailing delimiter.
     */
    private static String serializeTimeList(ArrayList<Time> timeList, String delim) {
        StringBuilder ret = new StringBuilder();

        for (Time item : timeList) {
            String val = item.format3339(false);
            ret.append(val);
            ret.append(delim);
        }
        return ret.toString();
    }

    /**
     * Each DateTime's milliseconds followed by delim.
     */
    private static String serializeTimeListMillis(ArrayList<DateTime> timeList, String delim) {
        StringBuilder ret = new StringBuilder();

        for (DateTime item : timeList) {
            String val = String.valueOf(item.getMillis());
            ret.append(val);
            ret.append(delim);
        }
        return ret.toString();
    }

    /**
     * [1.5, 2.0] with ";" gives "1.5;2.0;".
     */
    private static String serializeDoubleList(ArrayList<Double> inputList, String delim) {
        StringBuilder ret = new StringBuilder();

        for (Double item : inputList) {
            String val = String.valueOf(item.doubleValue());
            ret.append(val);
            ret.append(delim);
        }
        return ret.toString();
    }

    /**
     * Strings joined with trailing delimiter.
     */
    private static String serializeList(ArrayList<String> inputList, String delim) {
        StringBuilder ret = new StringBuilder();

        for (String item : inputList) {
            String val = item;
            ret.append(val);
            ret.append(delim);
        }
        return ret.toString();
    }

    /**
     * Writes cacheValue in the default charset to cacheName + "_cache.txt", external if mounted
     * read-write else internal, overwriting; on success adds the name to noradCacheList.
     */
    private static void writeToCache(Context context, String cacheName, String cacheValue)
    {
        // Cache
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            // We can read and write the media
            File sdcard = context.getExternalFilesDir(null);
            File myFile = new File(sdcard, cacheName + "_cache.txt");
            try {
                OutputStream fos = new FileOutputStream(myFile);
                // Default platform charset.
                byte[] data = cacheValue.getBytes();
                fos.write(data);
                fos.close();
                // Only after a successful write.
                appendCacheNorad(context, cacheName);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + myFile, e);
            }
        }
        else
        {
            // External media is not writable, use internal storage
            File myFile = new File(context.getFilesDir(), cacheName + "_cache.txt");
            try {
                OutputStream fos = new FileOutputStream(myFile);
                byte[] data = cacheValue.getBytes();
                fos.write(data);
                fos.close();
                appendCacheNorad(context, cacheName);
            } catch (IOException e) {
                Log.w("InternalStorage", "Error writing " + myFile, e);
            }
        }
    }

    /**
     * Rebuilds the last list from even_item_list: items ending within the last pop_time minutes or
     * later are kept, ER@ items always; then sorted, filtered and headed.
     */
    public static ArrayList<NewListItem> restoreListFromCache(Context context) {
        // Need package name and shared prefs
        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";
        int itemIndex = 0;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // All rise and sets merged
        ArrayList<NewListItem> returnList = new ArrayList<>();
        // New item list
        String jsonEvenItemList = prefs.getString("even_item_list", "");
        // Empty string means nothing restored.
        if (!jsonEvenItemList.isEmpty()) {
            Type type = new TypeToken<ArrayList<NewListItem>>() {
            }.getType();
            Gson gsonAsNewList = new Gson();
            returnList = gsonAsNewList.fromJson(jsonEvenItemList, type);
            Log.d("RESTORE", "Restored items: " + returnList.size());
        }

        // Run Collections if data
        if (!returnList.isEmpty()) {
            String showFromSettsStr = prefs.getString("pop_time", "10");
            int showFromSettsInt = Integer.parseInt(showFromSettsStr);
            // Calc time for display according to user prefs time preselection
            long tene = DateTime.now().getMillis();
            // pop 10 gives 600,000 ms: ended 5 minutes ago kept, 15 minutes ago dropped.
            long showFromUserMin = 60000;
            long showFromUserMillis = showFromUserMin * showFromSettsInt;
            long removeNewerThan = tene - showFromUserMillis;
            ArrayList<NewListItem> newFilteredItemList = new ArrayList<>();
            try {
                for (NewListItem row : returnList) {
                    // EndTime in timeline
                    long itemTime = row.timeEnd;
                    // ER@ items kept regardless of age.
                    if ((itemTime > removeNewerThan) || returnList.get(itemIndex).type.contains("ER@")) {
                        // find 1st: index compare to end time at downloaded cache
                        newFilteredItemList.add(returnList.get(itemIndex));
                    }
                    itemIndex++;
                }
                returnList = newFilteredItemList;
            } catch (ArrayIndexOutOfBoundsException oobe) {
                oobe.printStackTrace();
            } catch (IndexOutOfBoundsException oobe) {
                oobe.printStackTrace();
            }
            // Sorting list into date order (for offline, error results)
            Collections.sort(returnList, (a, b) -> (a.time > b.time) ? 1 : ((a.time < b.time) ? -1 : 0));
        }

        // Silent filter applied after restore.
        ArrayList<NewListItem> tempNoFlaresList = filterShowInSilent(context, returnList);

        // ******************************************
        // Add headers if we have something
        // ******************************************
        if (tempNoFlaresList.size() > 0) {
            // Headers added anew.
            tempNoFlaresList = ParseHelper.setDateHeaders(tempNoFlaresList);
        }
        return tempNoFlaresList;
    }

    // Only items in the detection set are restored
    public static ArrayList<NewListItem> restoreListFromCache(Context context, DetectionSet detectionSet) {
        // Need package name and shared prefs
        packageName = context.getPackageName();
        // Same as the one-argument version, plus each kept item must pass
        // ParseHelper.isInDetectionSet; the sort runs even when nothing was restored.
        PREFS = packageName + "_preferences";
        int itemIndex = 0;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // All rise and sets merged
        ArrayList<NewListItem> returnList = new ArrayList<>();
        // New item list
        String jsonEvenItemList = prefs.getString("even_item_list", "");
        // Null or empty means nothing restored.
        if ((jsonEvenItemList != null) && (jsonEvenItemList.length() > 0)) {
            // It is not null and it is not zero length
            Type type = new TypeToken<ArrayList<NewListItem>>() {
            }.getType();
            Gson gsonAsNewList = new Gson();
            returnList = gsonAsNewList.fromJson(jsonEvenItemList, type);
        }

        // Run Collections if data
        if (returnList.size() > 0) {
            // We have a new item list with size
            String showFromSettsStr = prefs.getString("pop_time", "10");
            int showFromSettsInt = Integer.valueOf(showFromSettsStr);
            // Calc time for display according to user prefs time preselection
            long tene = DateTime.now().getMillis();
            // Computed in int before widening: 60000 × 10 = 600,000; stays in range for pop_time
            // up to 35,791.
            int showFromUserMin = 60000;
            long showFromUserMillis = showFromUserMin * showFromSettsInt;
            long removeNewerThan = tene - showFromUserMillis;
            ArrayList<NewListItem> newFilteredItemList = new ArrayList<>();
            try {
                for (NewListItem row : returnList) {
                    // EndTime in timeline
                    long itemTime = row.timeEnd;
                    // ER@ items kept regardless of age, still subject to the detection-set check.
                    if ((itemTime > removeNewerThan) || returnList.get(itemIndex).type.contains("ER@")) {
                        // find 1st: index compare to end time at downloaded cache
                        if (ParseHelper.isInDetectionSet(returnList.get(itemIndex).type, detectionSet)) {
                            newFilteredItemList.add(returnList.get(itemIndex));
                        }
                    }
                    itemIndex++;
                }
                returnList = newFilteredItemList;
            } catch (ArrayIndexOutOfBoundsException oobe) {
                oobe.printStackTrace();
            } catch (IndexOutOfBoundsException oobe) {
                oobe.printStackTrace();
            }
        }
        // Sorting list into date order (for offline, error results)
        Collections.sort(returnList, (a, b) -> (a.time > b.time) ? 1 : ((a.time < b.time) ? -1 : 0));
        // Silent filter after sorting.
        ArrayList<NewListItem> tempNoFlaresList = filterShowInSilent(context, returnList);

        // ******************************************
        // Add headers if we have something
        // ******************************************
        if (tempNoFlaresList.size() > 0) {
            tempNoFlaresList = ParseHelper.setDateHeaders(tempNoFlaresList);
        }
        return tempNoFlaresList;
    }
}
