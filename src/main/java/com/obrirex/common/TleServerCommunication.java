/*
 * Downloads satellite element sets over HTTP and keeps them in the app's shared preferences as
 * four encoded strings: names, first lines, second lines, and a five-character catalogue number
 * cut from each first line. The lists are joined with Utility.stringBuilder and split back with
 * Utility.stringDecoder, and readers match entries across the lists by index. getTleFromServers
 * replaces the whole stored set at most once per 1.5 days. It also sets the static PREFS name.
 * getExtendedTleFromServerUrlConnection reads PREFS, so it has to run after getTleFromServers in
 * the same process. It then appends a second server's records to the stored lists.
 */
package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class TleServerCommunication {


    static final String   TLENAMES       = "tleStrings";        //shared pref key
    static final String   TLELINES1     = "tleLines1";        //shared pref key
    static final String   TLELINES2     = "tleLines2";        //shared pref key
    /**
     * Key for the list of catalogue numbers, each taken from characters 2 to 6 of the matching
     * first line; other code looks satellites up by index in this list.
     */
    static final String   TLENORADS     = "tleNorads";        //shared pref key
    /**
     * Key for the time in milliseconds of the last download that got far enough to parse, which
     * gates the next download.
     */
    static final String LASTSALECHECK   = "lastSaleCheck";

    /**
     * Static and rewritten on every getTleFromServers call, so the other method sees whatever the
     * last call set.
     */
    static String packageName = "";
    /**
     * Package name plus "_preferences", the name Android gives an app's default shared preferences
     * file.
     */
    static String PREFS       = "";


    /**
     * IOException from opening or reading the connection is passed to the caller, and only
     * NullPointerException is caught inside; the reply is split at its first closing brace and
     * only that part is parsed.
     */
    public static void getTleFromServers(Context context) throws IOException {

        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";

        long currentTimeMils = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to 0 when never stored, so the first call always downloads; 129600000 ms is 36
        // hours.
        long   lastSaleCheck = prefs.getLong(LASTSALECHECK, 0);

        // refresh when the last download is more than 1.5 days old
        if (currentTimeMils > (lastSaleCheck + 129600000L)) {
            URL url = new URL("https://orbit-data.example/tles?TleIss=1");
            String httpResponse = "";
            HttpURLConnection urlConnection;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    // Each line read gets "\n" appended, so a non-empty body always ends in a
                    // newline.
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

                // The length test rejects an empty body, and also one made of a single empty line,
                // which becomes just "\n".
                if (!httpResponse.contains("HTTP_RESPONSE_ERROR") && httpResponse.length() > 1) {

                    // The JSON object is taken to end at the first '}', so a reply with a nested
                    // object would be cut short; rbInt must be past index 0.
                    int rbInt = httpResponse.indexOf("}");
                    if (rbInt > 0) {
                        String httpResponseRest = httpResponse.substring(rbInt + 1).trim();
                        String HttpResponseJsonString = httpResponse.substring(0, rbInt + 1).trim();

                        Gson gson = new Gson();
                        TleData tleData = null;
                        try {
                            ArrayList<String> allTleNorads = new ArrayList<String>();
                            tleData = gson.fromJson(HttpResponseJsonString, TleData.class);
                            for (String tleLine : tleData.tleLine1) {
                                // Characters 2 to 6 of a first line are its catalogue number, e.g.
                                // "1 25544U ..." gives "25544". A line shorter than 7 characters
                                // throws, the catch below skips all four writes, and the old lists
                                // stay.
                                allTleNorads.add(tleLine.substring(2, 7));
                            }
                            String allTleNamesString = Utility.stringBuilder(tleData.satName);
                            String allTleLines1String = Utility.stringBuilder(tleData.tleLine1);
                            String allTleLines2String = Utility.stringBuilder(tleData.tleLine2);
                            String allTleNradsString = Utility.stringBuilder(allTleNorads);
                            // The four lists are written in one apply, so they replace the
                            // previous set together and keep their indexes aligned.
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putString(TLENAMES, allTleNamesString);
                            editor.putString(TLELINES1, allTleLines1String);
                            editor.putString(TLELINES2, allTleLines2String);
                            editor.putString(TLENORADS, allTleNradsString);
                            editor.apply();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Runs whether or not parsing succeeded, so a malformed reply still delays
                        // the next download by 1.5 days.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong(LASTSALECHECK, currentTimeMils);
                        editor.apply();
                    }
                }
            } catch (NullPointerException e) {
                // Only null-pointer failures are logged here; network errors leave the method as
                // IOException.
                e.printStackTrace();
            }
        }
    }

    /**
     * POSTs a form body and expects a JSON array of Tle records, which it appends to the lists
     * already stored under PREFS. Network, parse-index and null failures are swallowed, leaving
     * the stored data unchanged. Nothing checks for records already stored, so repeated calls
     * store them again.
     */
    public static void getExtendedTleFromServerUrlConnection(Context context) {

        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            URL url = null;

            // Starts empty, so any failure before parsing leaves size 0 and skips the store step
            // below.
            ArrayList<Tle> tles = new ArrayList<Tle>();
            HttpURLConnection urlConnection = null;

            try {
                url = new URL("https://sat-feed.example/satdata");
                String command = "function=extendedTLE";
                // The byte count, not the character count, goes into Content-Length, so the body
                // is encoded once here and reused.
                byte[] dataBytes = command.getBytes(Charset.forName("UTF-8"));
                int len = dataBytes.length;

                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoOutput(true);
                urlConnection.setDoInput(true);
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("charset", "utf-8");
                urlConnection.setRequestProperty("Content-Length", Integer.toString(len));
                urlConnection.setUseCaches(false);

                try {
                    DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                    // A write failure is dropped here; reading the reply below then decides
                    // whether anything is stored.
                    wr.write(dataBytes);
                } catch (IOException e) {
                }

                BufferedInputStream is = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();

                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append("\n");
                }
                reader.close();

                String httpResponse = sb.toString();
                // Parses only when the body looks like an array whose first object starts with a
                // description field; any other reply leaves tles empty.
                if (httpResponse.length() > 4 && httpResponse.startsWith("[{\"description\":")) {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds Tle objects instead of maps.
                    Type typeToken = new TypeToken<ArrayList<Tle>>() {
                    }.getType();
                    tles = (ArrayList<Tle>) new Gson().fromJson(httpResponse, typeToken);
                }

            } catch (StringIndexOutOfBoundsException | IOException | NullPointerException e1) {
                // ignore fails/timeouts.
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // With no records nothing is read or rewritten.
            if (tles.size() >= 1) {

                TleData tleData = new TleData();
                ArrayList<String> allTleNorads = new ArrayList<String>();
                // The current stored lists are loaded first so the new records are added after
                // them rather than replacing them.
                String allTleNamesString = prefs.getString(TleServerCommunication.TLENAMES, "");
                String allTleLines1String = prefs.getString(TleServerCommunication.TLELINES1, "");
                String allTleLines2String = prefs.getString(TleServerCommunication.TLELINES2, "");
                String allTleNradsString = prefs.getString(TleServerCommunication.TLENORADS, "");
                tleData.satName = Utility.stringDecoder(allTleNamesString);
                tleData.tleLine1 = Utility.stringDecoder(allTleLines1String);
                tleData.tleLine2 = Utility.stringDecoder(allTleLines2String);
                allTleNorads = Utility.stringDecoder(allTleNradsString);

                for (Tle tle : tles) {
                    tleData.satName.add(tle.description);
                    tleData.tleLine1.add(tle.line1);
                    tleData.tleLine2.add(tle.line2);
                    // Same five-character slice as the download path; a first line shorter than 7
                    // characters throws StringIndexOutOfBoundsException out of this method, since
                    // this try only catches NullPointerException.
                    allTleNorads.add(tle.line1.substring(2, 7));
                }

                // All four lists are re-encoded and written back together so their indexes stay
                // aligned.
                allTleNamesString = Utility.stringBuilder(tleData.satName);
                allTleLines1String = Utility.stringBuilder(tleData.tleLine1);
                allTleLines2String = Utility.stringBuilder(tleData.tleLine2);
                allTleNradsString = Utility.stringBuilder(allTleNorads);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString(TleServerCommunication.TLENAMES, allTleNamesString);
                editor.putString(TleServerCommunication.TLELINES1, allTleLines1String);
                editor.putString(TleServerCommunication.TLELINES2, allTleLines2String);
                editor.putString(TleServerCommunication.TLENORADS, allTleNradsString);
                editor.apply();

            }
        } catch (NullPointerException e) {
        }


    }


}
