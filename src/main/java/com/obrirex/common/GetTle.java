/*
 * Keeps one shared instance that loads TLE records from the app's preferences and serves them by
 * NORAD number. setContext must run first: it names the preferences file from the package and
 * calls restoreSafe, which builds tleMap from the "recent_tles" JSON and then adds "starlink_tle"
 * entries whose numbers are not present yet. getTle reads tleMap; restore and update rebuild it.
 */
package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import astro.support.TleParser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class GetTle {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static GetTle instance = new GetTle();

    private  CopyOnWriteArrayList<TleNorad> tleNorads = null;

    private final static String RECENTTLES = "recent_tles";
    private String TAG = "GETTLE";
    private Context context;
    private String PREFS;
    /**
     * Keyed by NORAD number and replaced with a new map on each restoreSafe call.
     */
    ConcurrentHashMap<Integer, TleNorad> tleMap;

    public String packageName;

    private GetTle() {

    }

    public static GetTle getInstance() {
        return instance;
    }



    /**
     * A NumberFormatException from the conversion gives an empty TleNorad rather than an
     * exception.
     */
    public TleNorad getTle (String sat) {
        TleNorad tn = new TleNorad();

        try {
            tn = getTle(TleParser.convertTleSatNum(sat));
        }
        catch (NumberFormatException ignored) {
        }
        return tn;

    }

    /**
     * A missing or empty map gives an empty TleNorad. An unknown number gives null from
     * the map.
     */
    public TleNorad getTle(int norad ) {
        long now = System.currentTimeMillis();
        if (tleMap != null && tleMap.size() > 0)
            return tleMap.get(norad);
        return new TleNorad();
    }

    /**
     * Returns null until setContext has run; otherwise copies the result into a plain ArrayList.
     */
    public ArrayList<TleNorad> restore() {
        if (context == null) {
            return null;
        }
        CopyOnWriteArrayList<TleNorad> concurrentTleNorads = restoreSafe();
        return new ArrayList<>(concurrentTleNorads);
    }
    /**
     * Needs context and PREFS, which only setContext sets. If both lists hold 25544 and only the
     * Starlink list holds 44713, the regular 25544 is kept and only 44713 is added.
     */
    public CopyOnWriteArrayList<TleNorad> restoreSafe() {
        CopyOnWriteArrayList<TleNorad> tlerList = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<Tle> starlinkTleList = new CopyOnWriteArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
        String recentTles = prefs.getString(RECENTTLES, "");
        String starlinkTles = prefs.getString("starlink_tle", "");
        if (recentTles.length() > 1) {

            java.lang.reflect.Type mapType = new TypeToken<CopyOnWriteArrayList<TleNorad>>() {}.getType();
            Gson gson = new Gson();

            tlerList = gson.fromJson(recentTles, mapType);
            Log.d(TAG, "Restore " + tlerList.size() + " regular TLEs");

        }

        tleMap = new ConcurrentHashMap<>();
        for (TleNorad tleNorad: tlerList) {
            tleMap.put(tleNorad.getNorad(), tleNorad);
        }


        if (starlinkTles.length() > 0) {
            java.lang.reflect.Type mapType = new TypeToken<CopyOnWriteArrayList<Tle>>() {}.getType();
            Gson gson = new Gson();

            starlinkTleList = gson.fromJson(starlinkTles, mapType);
            Log.d(TAG, "Restore " + starlinkTleList.size() + " Starlink TLEs");

        }

        for (Tle tle : starlinkTleList) {
            TleNorad tleNorad = new TleNorad();
            tleNorad.set(tle);
            if (!tleMap.containsKey(tleNorad.getNorad())) {
                tleMap.put(tleNorad.getNorad(), tleNorad);
                tlerList.add(tleNorad);
            }
        }

        return tlerList;
    }


    public void setContext(Context context) {
        this.context = context;
        packageName = context.getPackageName();
        // The package name plus "_preferences" is the name Android uses for an app's default
        // shared preferences file.
        PREFS = packageName + "_preferences";
        tleNorads = restoreSafe();
    }
    /**
     * The returned list is discarded; the effect is the rebuilt tleMap.
     */
    public void update() {
        restore();
    }
}
