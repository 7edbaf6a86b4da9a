package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the upcoming launches from the Launch Library 2 API. A reply is kept for an hour under
 * the preference launch_data (and its time under launch_data_time); when a fetch fails the last
 * kept reply is used.
 */
public class LaunchCollector {

    private static final String URL_LAUNCHES = "https://ll.thespacedevs.com/2.2.0/launch/upcoming/";
    private static final long CACHE_TIME = 60 * 60 * 1000;

    /**
     * The launches, or null when there are none to be had.
     */
    public LaunchSpaceDevs getLaunches(Context context) {
        String json = collect(context, URL_LAUNCHES, "launch_data");
        try {
            return json == null ? null : LaunchSpaceDevs.gson().fromJson(json, LaunchSpaceDevs.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * The JSON reply of url, from the cache under key while it is younger than an hour.
     */
    static String collect(Context context, String url, String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String cached = prefs.getString(key, "");
        if (cached.length() > 1 && System.currentTimeMillis() - prefs.getLong(key + "_time", 0) < CACHE_TIME) {
            return cached;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Accept", "application/json");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder result = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line).append("\n");
                    }
                }
                if (result.toString().trim().startsWith("{")) {
                    prefs.edit().putString(key, result.toString()).putLong(key + "_time", System.currentTimeMillis()).apply();
                    return result.toString();
                }
            }
            conn.disconnect();
        } catch (IOException e) {
            Log.d("LaunchCollector", "Fetch failed: " + url + " " + e);
        }
        return cached.length() > 1 ? cached : null;
    }
}
