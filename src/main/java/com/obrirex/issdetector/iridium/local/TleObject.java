/*
 * Supplies two-line element sets from a fixed shared preferences file, both for a single satellite
 * looked up by catalogue number and as a list of Iridium satellites. Constructing an object runs
 * the HTTP download at once, on the calling thread. The download refreshes the stored name, line
 * and catalogue-number lists at most once per 1.5 days. getTLE first tries element lines cached
 * under the satellite's own keys, falls back to the full stored lists, and caches what it finds
 * there together with its epoch. getIridiumTleList filters the full lists into TwoLinesElement
 * objects. Both methods write the shared card1 and card2 fields, so a call to either overwrites
 * what the other left there.
 */
package com.obrirex.issdetector.iridium.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.Gson;
import com.obrirex.common.Tle;
import com.obrirex.common.TleData;
import com.obrirex.common.Utility;

import syritec.orbit.TwoLinesElement;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import org.joda.time.DateTime;

public class TleObject {

    /**
     * A fixed file name, not derived from the package, so this class reads and writes a different
     * file than TleServerCommunication unless the package names match.
     */
    private static final String PREFS     = "com.obrirex.santadetector_preferences";                                // shared pref name
    /**
     * Used both as the default when a cached line is absent and as the marker that getTLE found
     * nothing.
     */
    private static final String BLANKCARD      = "                                                                     ";
    static final String TLENAMES       = "tleStrings";        //shared pref key
    private static final String TLELINES1      = "tleLines1";        //shared pref key
    private static final String TLELINES2      = "tleLines2";        //shared pref key
    private static final String TLENORADS      = "tleNorads";        //shared pref key
    /**
     * These suffixes are appended to the catalogue number to make per-satellite keys, e.g.
     * "25544_card1".
     */
    private static final String CARD1           = "_card1";
    private static final String CARD2           = "_card2";
    private static final String TLETIMEMILS     = "_tleTimeMils";
    private static final String LAST_DATA_DOWNLOAD   = "lastDataDownload";

	private final Context context;
    /**
     * Reset at the start of every getTLE call and set once any source produced lines.
     */
    private boolean gotTLE = false;
    private boolean tleRequesting = false;
    private boolean gotAllTles = false;
    private DateTime now;
    private String card1;
    private String card2;


    /**
     * Blocks on the network when a refresh is due, because loadTLE runs the download
     * synchronously.
     */
    public TleObject(Context context) {
		this.context = context;
        loadTLE();
	}

    private void loadTLE(){
        try {
            // IOException from the download is printed and dropped, so construction always
            // completes.
            getTleData();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The description is the five-character catalogue number matched against the stored list.
     * Fresh per-satellite cache wins when online; when offline any cached entry is used regardless
     * of age. Otherwise the full list is searched. A result with description "NOTHING" and blank
     * lines means no source had it.
     */
    public Tle getTLE(String description) {

        gotTLE = false;
        card1 = null;
        card2 = null;
        boolean connected = gotInternet();

        DateTime tleTime = new DateTime();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        // Returns 0 when the satellite was never cached, which makes the two-day test below fail.
        long tleTimeMils = prefs.getLong(description + TLETIMEMILS, 0);

        tleTime = new DateTime(tleTimeMils);

        now = DateTime.now();
        long tleTimePlus2 = tleTime.plusDays(2).getMillis();
        long nowMils = now.getMillis();
        DateTime tleTimePlus2D = new DateTime(tleTimePlus2);

        // Cached lines are used while online only if the epoch is under two days old; a stale
        // entry falls through to the full list.
        if (connected && tleTimePlus2 > nowMils) {
                card1 = prefs.getString(description + CARD1, BLANKCARD);
                card2 = prefs.getString(description + CARD2, BLANKCARD);
                gotTLE = true;
                tleTimePlus2D = new DateTime(tleTimePlus2);

                Log.d("DEBUG", "gotTle from local storage");


        } else if (!connected) {
            // Offline, any cached entry counts, however old.
            if (tleTimeMils > 0) {
                card1 = prefs.getString(description + CARD1, BLANKCARD);
                card2 = prefs.getString(description + CARD2, BLANKCARD);
                gotTLE = true;
                tleTimePlus2D = new DateTime(tleTimePlus2);
                Log.d("DEBUG", "gotTle from local storage");
            }
        }
        if (!gotTLE) {

            ArrayList<String> allTleLines1 = new ArrayList<String>();
            ArrayList<String> allTleLines2 = new ArrayList<String>();
            ArrayList<String> allTleNorads = new ArrayList<String>();
            String allTleLines1String = prefs.getString(TLELINES1, "");
            String allTleLines2String = prefs.getString(TLELINES2, "");
            String allTleNradsString = prefs.getString(TLENORADS, "");


            allTleLines1 = Utility.stringDecoder(allTleLines1String);
            allTleLines2 = Utility.stringDecoder(allTleLines2String);
            allTleNorads = Utility.stringDecoder(allTleNradsString);
            // indexOf returns the first match, and that index is used in the line lists, so all
            // three decoded lists must be in the same order.
            int satellitePos = allTleNorads.indexOf(description);


            if (satellitePos >= 0) {
                // Checks that each line starts with its line number, 1 or 2.
                if (allTleLines1.get(satellitePos).startsWith("1") && allTleLines2.get(satellitePos).startsWith("2")) {
                    card1           = allTleLines1.get(satellitePos);
                    card2           = allTleLines2.get(satellitePos);

                    // TLE epoch: two-digit year and fractional day of year
                    Time tleTime2 = new Time();
                    tleTime2.clear(Time.TIMEZONE_UTC);
                    tleTime2.year = 2000 + Integer.valueOf(card1.substring(18,20));
                    tleTime2.normalize(false);
                    // Characters 20 to 31 hold the day of year with a fraction, e.g.
                    // "123.50000000".
                    Double dayDbl = Double.valueOf(card1.substring(20, 32));
                    // The cast applies to dayDbl before the multiplication, so this is whole days
                    // in seconds: 123.5 gives 123 * 86400 = 10627200, which normalize rolls
                    // forward into the date.
                    int dayInSeconds = (int) (dayDbl.doubleValue()) * 24 * 60 * 60;
                    tleTime2.second = dayInSeconds;
                    tleTime2.normalize(false);


                    // The fractional day as seconds, e.g. 0.5 * 86400 = 43200. It replaces the
                    // second field, which is 0 after the earlier normalize, and normalize then
                    // adds the 12 hours.
                    double secDbl  = (dayDbl - Math.floor(dayDbl)) * 24.0 * 60.0 * 60.0;
                    tleTime2.second = (int) Math.floor(secDbl);

                    tleTime2.normalize(false);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(description + CARD1, card1);
                    editor.putString(description + CARD2, card2);
                    // The epoch stored here is what the two-day freshness test above compares
                    // against.
                    editor.putLong(description + TLETIMEMILS, tleTime2.toMillis(false));
                    // Written synchronously with commit so the cache exists before the result is
                    // returned.
                    editor.commit();
                    gotTLE = true;
                    Log.d("DEBUG", "gotTle from pricing storage");
                }
            }
        }
        Tle tleObject = new Tle();
        if (card1 == null || card1.contentEquals(BLANKCARD)) {
            tleObject.description = "NOTHING";
            tleObject.line1 = BLANKCARD;
            tleObject.line2 = BLANKCARD;
        } else {
            tleObject.description = description;
            tleObject.line1 = card1;
            tleObject.line2 = card2;
        }
        return tleObject;
    }

    /**
     * True when there is an active network that reports itself available; an exception from that
     * query counts as not connected.
     */
    private boolean gotInternet(){

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = false;
        if (activeNetwork != null) {
            try {
                isConnected = activeNetwork.isAvailable();

            } catch (Exception e) {
                //ignore fails
            }

        } else {
            isConnected = false;
        }
        return isConnected;

    }

    /**
     * Same download as TleServerCommunication.getTleFromServers, but it writes to this class's
     * fixed file under a different timestamp key and accepts only a body that opens with the
     * satName array. IOException reaches loadTLE.
     */
    private void getTleData() throws IOException {

        gotAllTles = false;

        long currentTimeMils = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        long lastSaleCheck = prefs.getLong(LAST_DATA_DOWNLOAD, 0);

        // refresh when the last download is more than 1.5 days old
        if (currentTimeMils > (lastSaleCheck + 129600000L)) {

            URL url  = new URL("https://orbit-data.example/tles?TleIss=1");
            HttpURLConnection urlConnection;
            String httpResponse = "";
            try {

                urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedInputStream is = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                        sb.append("\n");
                    }
                    httpResponse = sb.toString();
                } finally {
                    urlConnection.disconnect();
                }

                // The prefix test also rejects an empty reply or one with leading text before the
                // JSON object.
                if (!httpResponse.contains("HTTP_RESPONSE_ERROR") && httpResponse.startsWith("{\"satName\":[")) {

                    int rbInt = httpResponse.indexOf("}");
                    if (rbInt > 0) {
                        String HttpResponseJsonString = httpResponse.substring(0, rbInt + 1).trim();

                        Gson gson = new Gson();
                        TleData tleData = null;
                        try {
                            ArrayList<String> allTleNorads = new ArrayList<String>();
                            tleData = gson.fromJson(HttpResponseJsonString, TleData.class);
                            for (String tleLine : tleData.tleLine1) {
                                // A first line shorter than 7 characters throws here; the catch
                                // below then skips all four writes.
                                allTleNorads.add(tleLine.substring(2, 7));
                            }
                            String allTleNamesString = Utility.stringBuilder(tleData.satName);
                            String allTleLines1String = Utility.stringBuilder(tleData.tleLine1);
                            String allTleLines2String = Utility.stringBuilder(tleData.tleLine2);
                            String allTleNradsString = Utility.stringBuilder(allTleNorads);
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putString(TLENAMES, allTleNamesString);
                            editor.putString(TLELINES1, allTleLines1String);
                            editor.putString(TLELINES2, allTleLines2String);
                            editor.putString(TLENORADS, allTleNradsString);
                            editor.apply();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Written even if parsing threw, so a bad reply delays the next attempt by
                        // 1.5 days and still sets gotAllTles.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong(LAST_DATA_DOWNLOAD, currentTimeMils);
                        editor.apply();
                        gotAllTles = true;
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns TwoLinesElement objects for entries whose name starts with "iridium" in any case,
     * excludes names containing "[-]", and skips entries whose lines do not start with 1 and 2.
     * Line lists shorter than the name list make get(i) throw. On empty storage the result is an
     * empty collection.
     */
    public Collection getIridiumTleList(){

        Collection element = new ArrayList();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        ArrayList<String> allTleNames = new ArrayList<String>();
        ArrayList<String> allTleLines1 = new ArrayList<String>();
        ArrayList<String> allTleLines2 = new ArrayList<String>();
        ArrayList<String> allTleNorads = new ArrayList<String>();
        String allTleNamesString = prefs.getString(TLENAMES, "");
        String allTleLines1String = prefs.getString(TLELINES1, "");
        String allTleLines2String = prefs.getString(TLELINES2, "");
        String allTleNradsString = prefs.getString(TLENORADS, "");

        allTleNames  = Utility.stringDecoder(allTleNamesString);
        allTleLines1 = Utility.stringDecoder(allTleLines1String);
        allTleLines2 = Utility.stringDecoder(allTleLines2String);
        allTleNorads = Utility.stringDecoder(allTleNradsString);

        int listSize = allTleNames.size();

        for (int i = 0; i < listSize; i ++){
            if (allTleNames.get(i).toLowerCase().startsWith("iridium") && !allTleNames.get(i).toLowerCase().contains("[-]")) {
                if (allTleLines1.get(i).startsWith("1") && allTleLines2.get(i).startsWith("2")) {
                    String name;

                    // Overwrites the card fields that getTLE also uses.
                    card1 = allTleLines1.get(i);
                    card2 = allTleLines2.get(i);
                    String norad = allTleNorads.get(i);

                    name = allTleNames.get(i);
                    // The name is trimmed before use; the lines are passed unchanged.
                    TwoLinesElement twoLineElement = new TwoLinesElement(name.trim(), card1, card2);
                    element.add(twoLineElement);
                }
            }
        }
        return element;
    }

}
