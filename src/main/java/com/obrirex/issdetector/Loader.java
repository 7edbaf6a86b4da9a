/*
 * Process-wide Application that sets up error handling, Joda time and Flurry analytics in
 * onCreate, then publishes itself as the static instance. It starts a background thread that
 * preloads the star and constellation catalogs through the static getters. Each getter builds its
 * reader once under the class lock. checkInstance makes any access before onCreate fail with
 * IllegalStateException. Analytics trackers are built on demand per TrackerName and reused from a
 * map.
 */
package com.obrirex.issdetector;

import android.app.Application;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obrirex.starmapview.ReadConstellationCatalogFlatBuffer;
import com.obrirex.starmapview.ReadStarCatalogFlatBuffer;

import java.util.HashMap;

import net.danlew.android.joda.JodaTimeAndroid;

public class Loader extends Application {

    /**
     * Assigned in onCreate and read by the static getters; null until then.
     */
    static Loader instance = null;

    private static final String ECOMMERCE_ID = "UA-00000000-0";

    static ReadStarCatalogFlatBuffer starCatalog;
    static ReadConstellationCatalogFlatBuffer constellationCatalog;

    // Trackers created so far, by name
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    /**
     * Chooses the configuration getTracker uses: an XML resource for the first two, the
     * ECOMMERCE_ID string for the third.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Captured before replacement so the new handler can delegate to it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Exceptions from threads named with the AdWorker prefix are logged and swallowed,
                // so the process survives them. Any other exception goes to the previous handler,
                // or is rethrown wrapped when there was none.
                if (thread.getName().startsWith("AdWorker")) {
                    Log.w("ADMOB", "AdWorker thread thrown an exception.", ex);
                } else if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                } else {
                    throw new RuntimeException("No default uncaught exception handler.", ex);
                }
            }
        });
        JodaTimeAndroid.init(this);
        new FlurryAgent.Builder().build(this, GlobalData.getFlurryCode());
        // Must be set before the loader thread starts, or its checkInstance call would throw.
        instance = this;
        // Loads both catalogs off the main thread through the getters below, which build each
        // reader once, on demand, for whichever thread asks first.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                checkInstance();
                getStarCatalog().getStars();
                getConstellationCatalogFlatBuffer().getConstellations();
            }
        });
        thread.start();
    }

    public static Loader getInstance() {
        checkInstance();
        return instance;
    }

    /**
     * Static synchronized, so concurrent callers such as the loader thread and the UI share a
     * single reader. The lock is the Loader class, shared with the constellation getter, so one
     * build blocks the other.
     */
    public static synchronized ReadStarCatalogFlatBuffer getStarCatalog() {
        if (starCatalog == null) {
            checkInstance();
            starCatalog = new ReadStarCatalogFlatBuffer(instance);
        }
        return starCatalog;
    }

    public static synchronized ReadConstellationCatalogFlatBuffer getConstellationCatalogFlatBuffer() {
        if (constellationCatalog == null) {
            checkInstance();
            constellationCatalog = new ReadConstellationCatalogFlatBuffer(instance);
        }
        return constellationCatalog;
    }

    static void checkInstance() {
        if (instance == null)
            throw new IllegalStateException("Application not created yet!");
    }

    /**
     * Synchronized on the application instance; the first request for each name creates its
     * tracker, and later requests return the stored one.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(R.xml.app_tracker);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(ECOMMERCE_ID);
            }
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }
}
