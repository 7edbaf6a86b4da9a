/*
 * Runs in the background to load SatNOGS transmitter data for one NORAD id, and hands the raw text
 * to a callback on completion. The transmitter text is cached in SharedPreferences per id for 24
 * hours. Separately, the shared modes list is downloaded into preferences when its own timestamp
 * is more than a day old. The modes text is stored but not returned.
 */
package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

public class Satnogs extends AsyncTask<String, Void, String> {

    private final Context context;
    ArrayList<SatnogsTransmitter> transmitters = new ArrayList<>();
    private boolean dataCollected = false;
    private AsyncTaskCompleteListener<String> callback;
    private String norad;
    String TAG = "SATNOGS";
    /**
     * These are static, yet the constructor overwrites them from its context, so every instance
     * uses the preferences file of the most recently constructed one.
     */
    private static String packageName = "";
    private static String PREFS = packageName + "_preferences";
    private static final String SATNOGSTMODES = "satnogstmodes";
    private static final String LASTSATNOGSMODES = "last_satnogsmodes";
    /**
     * Per-satellite keys: the NORAD id is appended, giving one cached body and one timestamp for
     * each satellite.
     */
    private static final String SATNOGSTRANSMITTER = "satnogstransmitter_";
    private static final String LASTSATNOGS = "last_satnogs_";


    public Satnogs(String noradIn, Context ctx, AsyncTaskCompleteListener<String> cb) {
        norad = noradIn;
        callback = cb;
        context = ctx;
        packageName = context.getPackageName();
        PREFS = packageName + "_preferences";
    }

    @Override
    public String doInBackground(String... params) {
        String str = "";
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);


        // With no stored timestamp the default 0 makes the age enormous, so a first request always
        // skips the cache.
        long lastSatnogTime = prefs.getLong(LASTSATNOGS + norad, 0L);
        long satnogAge = System.currentTimeMillis() - lastSatnogTime;
        // 24 * 60 * 60 * 1000L is 86,400,000 ms (one day); the L keeps the product in long
        // arithmetic.
        if(satnogAge < 24 * 60 * 60 * 1000L) {
            Log.d(TAG,"Load Satnogs transmitters for " + norad + " from cache");
            str = prefs.getString(SATNOGSTRANSMITTER + norad, "");
        }
        // Fetches from the web when the cache is stale or when the cached body is empty.
        if(str.length() < 1) {
            Log.d(TAG,"Load Satnogs transmitters for " + norad + " from web");
            String urlStr = "https://db.satnogs.org/api/transmitters/?satellite__norad_cat_id=" + norad;

            URL url = null;
            HttpURLConnection con = null;
            BufferedReader in = null;
            try {
                url = new URL(urlStr);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setReadTimeout(10000);
                con.setConnectTimeout(15000);
                con.setDoOutput(true);
                con.connect();
                in = new BufferedReader(new InputStreamReader(url.openStream()));
                StringBuilder buf = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    buf.append(line).append("\n");
                }
                in.close();
                str = buf.toString();
            } catch (MalformedURLException | ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
            // Writes the body and a fresh timestamp even when the download failed and str is still
            // empty. Because an empty cached body fails the check above, the next call retries the
            // web rather than waiting a day.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(SATNOGSTRANSMITTER + norad, str);
            editor.putLong(LASTSATNOGS + norad, System.currentTimeMillis() );
            editor.apply();
        }

        String modes = "";
        long lastSatnogsModeTime = prefs.getLong(LASTSATNOGSMODES, 0L);
        long satnogsModeAge = System.currentTimeMillis() - lastSatnogsModeTime;
        // Uses a strict greater-than, the mirror of the transmitter check, so the modes are
        // downloaded only once their timestamp is more than a day old.
        if(satnogsModeAge > 24 * 60 * 60 * 1000L) {
            Log.d(TAG,"Load Satnogs modes from web");
            String urlStr2 = "https://db.satnogs.org/api/modes/?format=json";
            URL url2;
            try {
                url2 = new URL(urlStr2);
                HttpURLConnection con2 = (HttpURLConnection) url2.openConnection();
                con2.setRequestMethod("GET");
                con2.setReadTimeout(10000);
                con2.setConnectTimeout(15000);
                con2.setDoOutput(true);
                con2.connect();
                BufferedReader in2 = new BufferedReader(new InputStreamReader(url2.openStream()));
                StringBuilder buf2 = new StringBuilder();
                String line2;
                while ((line2 = in2.readLine()) != null) {
                    buf2.append(line2).append("\n");
                }
                in2.close();
                modes = buf2.toString();
                // The preferences are updated only after a full successful read; on any exception
                // the old modes and timestamp stay, so the next run tries again.
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putString(SATNOGSTMODES, modes);
                editor2.putLong(LASTSATNOGSMODES, System.currentTimeMillis());
                editor2.apply();
            } catch (MalformedURLException | ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns only the transmitter text, which may be empty when both the cache and the
        // download came up empty.
        return str;
    }

    public ArrayList<SatnogsTransmitter> getTransmitters() {
        return transmitters;
    }

    /**
     * AsyncTask calls this on the main thread with the value from doInBackground, which is then
     * passed unchanged to the callback.
     */
    @Override
    public void onPostExecute(String s) {
        dataCollected = true;
        callback.onTaskComplete(s);
    }
}
