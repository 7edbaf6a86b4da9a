package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class ParseDataSites {

    /**
     * API 21 or later; Iridium detection runs only then.
     */
    private static final boolean LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private static boolean heavensAboveOnline = true;
    private static String PREFS;
    private static String packageName;
    private static boolean runLock = false;

    private static int listIndex = 0;

    // Iridium experimental settings
    private static boolean iridiumExperimentalDaytime = false;
    private static double iridiumExperimentalDays = 6.0;

    /**
     * Reads <cacheName>_cache.txt from the external files dir when media is mounted, even
     * read-only, and otherwise from the internal files dir. Lines are joined with no separator,
     * since readLine drops line ends. A missing file gives "", and an OutOfMemoryError gives the
     * literal "OOMERROR", which callers test for.
     */
    private static String getFromCache(Context context, String cacheName) {
        // Cache

        boolean mExternalStorageAvailable;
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
                        aDataRow.append(aBuffer);
                    }
                    myReader.close();

                } catch (IOException e) {
                    Log.w("ExternalStorage", "Error writing " + myFile, e);
                } catch (OutOfMemoryError oome) {
                    oome.printStackTrace();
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
        return aDataRow.toString();
    }

    /**
     * Copies every stored TLE whose name contains "RIDIUM" (case-sensitive) and does not contain
     * "[-]". New TleNorad objects are made, so changing the result does not touch the restored
     * entries.
     */
    private static ArrayList<TleNorad> getIridiumTleFromStorage() {
        ArrayList<TleNorad> iridiumTles = new ArrayList<>();
        ArrayList<TleNorad> tleList;
        tleList = GetTle.getInstance().restore();
        int tleSize = tleList.size();

        for (int i = 0; i < tleSize; i++) {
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

    private static Weather getWeather(Context context, double lat, double lng) {
        YrNoReverseGeoTableParser yrnoGeo = new YrNoReverseGeoTableParser();
        String responseStr;
        // Need package name and shared prefs
        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";
        // A cached forecast is reused for 30 minutes: 30 * 60 * 1000 = 1,800,000 ms after the
        // stored time. A missing time reads as 0, so the first run always fetches.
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
            // The OOMERROR marker and an empty or missing file both force a fresh fetch.
            if ((cacheContent.length() > 0) && !cacheContent.contains("OOMERROR")) {
                responseStr = cacheContent;
            } else {
                responseStr = "";
            }
        } else {
            responseStr = "";
        }
        if (responseStr.length() <= 0 || responseStr.contains("OOMERROR")) {
            String url = "https://api.met.no/weatherapi/locationforecast/2.0/classic?lat="+String.valueOf(lat)+"&lon="+String.valueOf(lng);

            HttpURLConnection urlConnection = null;

            // Any IOException, from connecting or from an error status, falls back to the cache
            // file regardless of its age. That text may be empty or the OOMERROR marker and goes
            // to the parser as is.
            try {
                URL urlToRequest = new URL(url);
                urlConnection = (HttpURLConnection)
                        urlToRequest.openConnection();

                    // Version
                    String version = "current version";
                    try {
                        // If the package lookup fails, the User-Agent carries "current version"
                        // instead of a version name.
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        version = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String myUserAgent = "ISS Detector - " + version;
                    urlConnection.addRequestProperty("User-Agent", myUserAgent);

                    // The status is not checked here; getInputStream throws IOException on an HTTP
                    // error status, which lands in the cache fallback.
                    urlConnection.getResponseCode();
                    // Decoded as ISO-8859-1 with an 8-character buffer. Each line gets back the
                    // "\n" that readLine strips.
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
                    // The cache time is stored only after a response was read, so a failed fetch
                    // leaves the old time and the next call tries again.
                    SharedPreferences.Editor shEdit = prefs.edit();
                    shEdit.putLong("_weatherGeoCacheTime", nowTimeMillis);
                    shEdit.apply();
            }catch (final IOException ioe){
                // Problems with server, get last cache!
                responseStr = getFromCache(context, "yrnoGeo");
            } finally {
                if(urlConnection != null)
                    urlConnection.disconnect();
            }
        }

        // Read local weather table
        yrnoGeo.setWeatherPageShort(responseStr);    // Put the NMI page to parser
        yrnoGeo.setLat(lat);                              // Put in the geo location
        yrnoGeo.setLng(lng);
        long startTime = System.currentTimeMillis();
        yrnoGeo.parsePage();
        long endtime = System.currentTimeMillis();
        long durationms = endtime - startTime;
        double duration = durationms / 1000.0;
        String durationMsgLocal = "Calc duration yr.no Geo = " + duration;
        Log.d("TLE", durationMsgLocal);

        return new Weather(yrnoGeo, prefs);
    }

    /**
     * Only rows whose satellite type contains "XR" are taken from the cached satellite data.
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
     * Runs each detector enabled in detectionSet. Every detector gets the list built so far, and
     * its return value replaces that list. The result is cached, filtered by filterShowInSilent,
     * sorted by time and given date headers.
     */
    private static ArrayList<NewListItem> parseISS(Context context, double lat, double lng, double alt, DetectionSet detectionSet) {
        long startTime = System.currentTimeMillis();
        // Main all rise and sets
        ArrayList<NewListItem> tempListISS = new ArrayList<>();

        Weather cacheParcel = getWeather(context, lat, lng);
        Time now = new Time();
        now.setToNow();
        // Shared static state is reset for every run. heavensAboveOnline later decides whether the
        // cache is overwritten.
        listIndex = 0;
        heavensAboveOnline = true;

        long endtime = System.currentTimeMillis();
        long durationms = endtime - startTime;
        double duration = durationms / 1000.0;
        String durationMsgLocal = "Pre calc = " + duration;
        Log.d("TLE", durationMsgLocal);

        if (detectionSet.iss) {
            // All local calcs for ISS pass
            tempListISS = detectISSSgp4(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now);
        }

        if (detectionSet.iridium) {
            if (heavensAboveOnline) {
                // While runLock is set, the Iridium step is skipped, not waited for. The flag is
                // cleared right after the step and again after filtering.
                if (!runLock) {
                    // Only one instance at a time
                    runLock = true;
                    boolean iridiumExpEnabled = cacheParcel.prefs().getBoolean("iridiumExperimental", true);
                    // Iridium detection needs API 21 or later and the iridiumExperimental pref,
                    // which defaults to true.
                    if (LOLLIPOP && iridiumExpEnabled) {
                        iridiumExperimentalDaytime = cacheParcel.prefs().getBoolean("iridiumExperimentalDaytime", false);
                        try {
                            // The day count is stored as a string pref; a non-numeric value falls
                            // back to 6 days.
                            iridiumExperimentalDays = Double.valueOf(cacheParcel.prefs().getString("iridiumExperimentalDays", "6"));
                        } catch (NumberFormatException nfe) {
                            iridiumExperimentalDays = 6;
                        }
                        tempListISS = detectIridiumLocal(context, lat, lng, alt, tempListISS, cacheParcel.yrnoGeo(), now.toMillis(false));
                    }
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

        // Test if we do not have anything
        if (tempListISS.size() <= 0) {
            // The placeholder row marked NO@SAT keeps the list from being empty.
            NewListItem newItem = new NewListItem();
            newItem.listIndex = "0";
            newItem.dispDay = "";
            newItem.dispTime = "NO@SAT";
            newItem.dispTimeEnd = "NO@SAT";
            newItem.type = "NO@SAT";
            newItem.magnitude = 16.0;
            newItem.startDirection = 0;
            newItem.maxDirection = 0;
            newItem.endDirection = 0;
            newItem.elevation = 0.0;
            newItem.norad = " ";
            newItem.quality = 0;
            newItem.weatherIcon = 0;
            newItem.endAlt = 0;
            newItem.startAlt = 0;
            newItem.info = " ";
            Time noSatList = new Time();
            noSatList.setToNow();
            noSatList.timezone = TimeZone.getDefault().getID();
            // The placeholder is placed 20 days ahead, and normalize rolls the overflow into the
            // next month. The 25th becomes the 15th after a 30-day month, or the 14th after a
            // 31-day month. Its timeEnd is just as far ahead, so restoreListFromCache keeps it.
            noSatList.monthDay = noSatList.monthDay + 20;
            noSatList.normalize(false);
            newItem.time = noSatList.toMillis(false);
            newItem.timeEnd = noSatList.toMillis(false);
            newItem.isHeader = false;
            tempListISS.add(newItem);
        }

        // Add sunUp and sunDown columns
        SunCalculator sunCalc = new SunCalculator(lat, lng);
        // Sun rise and set are worked out from each item's own start time, including the
        // placeholder.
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
                    // A single item whose type contains ER@QUOTA keeps the list out of the cache,
                    // so the last cached list stays.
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
                            Gson gsonList = new Gson();
                            try {
                                // If Gson rejects the list, the previous cache stays.
                                String cacheListItems = gsonList.toJson(tempListISS);
                                SharedPreferences.Editor shEdit = cacheParcel.prefs().edit();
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

        // The cache above is written before this filter, so the restore methods apply it again.
        ArrayList<NewListItem> tempNoFlaresList = filterShowInSilent(context, tempListISS);
        runLock = false;
        // Sorting list into date order (also for offline, error results)
        Log.d("PARSE", "Sorting list");
        // Explicit comparisons are used instead of subtracting the longs, so a large time
        // difference cannot overflow an int result and flip the order. The list ends up in
        // ascending start time.
        tempNoFlaresList.sort((a, b) -> (a.time > b.time) ? 1 : ((a.time < b.time) ? -1 : 0));

        // Add date headers if tempListISS size > 0
        if (tempNoFlaresList.size() > 0) {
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
     * Sets the shared package and prefs names before parsing; getWeather sets them again.
     */
    public static ArrayList<NewListItem> parse(Context context, double lat, double lng, double alt, DetectionSet detectionSet) {
        // All rise and sets
        ArrayList<NewListItem> tempListISS = new ArrayList<>();

        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";

        tempListISS = parseISS(context, lat, lng, alt, detectionSet);

        return tempListISS;
    }

    /**
     * Bundles the parsed forecast with the prefs it was read through, so the detectors and the
     * cache write share one SharedPreferences.
     */
    public record Weather(YrNoReverseGeoTableParser yrnoGeo, SharedPreferences prefs) {
    }

    /**
     * Keeps compMagt entries whose matching compElev value is below visualMagNum + 5.0; with
     * visualMagNum 6 that is below 11.0. If the two lists differ in size, nothing is kept and ""
     * is returned.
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
     * format3339(false) gives the full date and time, not the date alone.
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
     * Writes the epoch milliseconds of each DateTime.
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
     * Every item, the last one included, is followed by delim, so ["a","b"] with ";" gives "a;b;".
     * An empty list gives "". The other serializers follow the same rule.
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
     * Only MEDIA_MOUNTED sends the write to external storage. Read-only media falls through to
     * internal storage, while getFromCache still reads the external file in that state. The file
     * is overwritten, not appended, and appendCacheNorad runs only after the write succeeded.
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
                byte[] data = cacheValue.getBytes();
                fos.write(data);
                fos.close();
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
     * Restores the list that parseISS cached under even_item_list. Keeps rows still current under
     * pop_time plus every ER@ row, sorts them by time, applies filterShowInSilent and adds date
     * headers. With nothing cached, the result is empty.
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
            // pop_time is read as whole minutes and must be an integer string; parseInt throws on
            // anything else.
            int showFromSettsInt = Integer.parseInt(showFromSettsStr);
            // Calc time for display according to user prefs time preselection
            long tene = DateTime.now().getMillis();
            long showFromUserMin = 60000;
            long showFromUserMillis = showFromUserMin * showFromSettsInt;
            // Example: pop_time "10" gives 60000 * 10 = 600,000 ms, so passes that ended up to ten
            // minutes ago stay in the list.
            long removeNewerThan = tene - showFromUserMillis;
            ArrayList<NewListItem> newFilteredItemList = new ArrayList<>();
            try {
                for (NewListItem row : returnList) {
                    // EndTime in timeline
                    long itemTime = row.timeEnd;
                    // itemIndex moves in step with the for-each, so returnList.get(itemIndex) is
                    // the same item as row. A row is kept when its timeEnd is later than now minus
                    // pop_time, or when its type holds "ER@", which keeps error rows whatever
                    // their time.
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

        ArrayList<NewListItem> tempNoFlaresList = filterShowInSilent(context, returnList);

        // ******************************************
        // Add headers if we have something
        // ******************************************
        if (tempNoFlaresList.size() > 0) {
            tempNoFlaresList = ParseHelper.setDateHeaders(tempNoFlaresList);
        }
        return tempNoFlaresList;
    }

    // Only items in the detection set are restored
    public static ArrayList<NewListItem> restoreListFromCache(Context context, DetectionSet detectionSet) {
        // Need package name and shared prefs
        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";
        int itemIndex = 0;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // All rise and sets merged
        ArrayList<NewListItem> returnList = new ArrayList<>();
        // New item list
        String jsonEvenItemList = prefs.getString("even_item_list", "");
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
            // pop_time must be an integer string; valueOf throws otherwise.
            int showFromSettsInt = Integer.valueOf(showFromSettsStr);
            // Calc time for display according to user prefs time preselection
            long tene = DateTime.now().getMillis();
            int showFromUserMin = 60000;
            long showFromUserMillis = showFromUserMin * showFromSettsInt;
            long removeNewerThan = tene - showFromUserMillis;
            ArrayList<NewListItem> newFilteredItemList = new ArrayList<>();
            try {
                for (NewListItem row : returnList) {
                    // EndTime in timeline
                    long itemTime = row.timeEnd;
                    // Same time and ER@ rule as the one-argument overload. An item is also dropped
                    // unless isInDetectionSet accepts its type.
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
