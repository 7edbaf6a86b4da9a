/*
 * Sets up process-wide state when the application process starts. On non-debuggable builds it
 * switches Firebase Analytics collection on or off from a stored preference. It then initializes
 * Joda time, publishes itself as the static instance, filters uncaught exceptions, and starts a
 * background thread that loads the star and constellation catalogs. The catalog getters and that
 * thread share the starCatalog and constellationCatalog fields, and a getter builds a catalog
 * itself when the field is still null. getInstance and both catalog getters need onCreate to have
 * assigned instance first, otherwise checkInstance throws IllegalStateException.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;
import androidx.startup.AppInitializer;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.starmapview.ReadConstellationCatalogFlatBuffer;
import com.obrirex.starmapview.ReadStarCatalogFlatBuffer;

import java.util.HashMap;
import java.util.Locale;

import net.danlew.android.joda.JodaTimeInitializer;

public class ISSDetectorLoader extends MultiDexApplication implements androidx.work.Configuration.Provider {

    public static String PACKAGE_NAME;
    /**
     * Assigned partway through onCreate; until then getInstance and the catalog getters throw.
     */
    private static ISSDetectorLoader instance;
    public static String packageName;
    private static final String ECOMMERCE_ID = "UA-00000000-0";
    private ReadStarCatalogFlatBuffer starCatalog;
    private ReadConstellationCatalogFlatBuffer constellationCatalog;
    private String PREFS = packageName + "_preferences";
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Language code of the system locale, first taken from Locale.getDefault in onCreate and
     * replaced on every configuration change.
     */
    public static String sDefSystemLanguage;

    public enum  TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,

    }

    // Trackers created so far, by name; one each, made as the older Loader makes them
    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTrackers.put(trackerId, trackerId == TrackerName.APP_TRACKER ? analytics.newTracker(R.xml.app_tracker)
                    : trackerId == TrackerName.GLOBAL_TRACKER ? analytics.newTracker(R.xml.global_tracker)
                    : analytics.newTracker(ECOMMERCE_ID));
        }
        return mTrackers.get(trackerId);
    }

    public ISSDetectorLoader() {
    }

    /**
     * Shared guard for every read of instance, so early callers fail with a clear message rather
     * than a NullPointerException.
     */
    private static void checkInstance() {
        if (instance == null)
            throw new IllegalStateException("Application not created yet!");
    }

    public static ISSDetectorLoader getInstance() {
        checkInstance();
        return instance;
    }

    /**
     * Returns the catalog stored by the startup thread, or builds and caches one when that thread
     * has not assigned it yet.
     */
    public synchronized ReadConstellationCatalogFlatBuffer getConstellationCatalogFlatBuffer() {
        if(constellationCatalog == null) {
            checkInstance();
            constellationCatalog = new ReadConstellationCatalogFlatBuffer(instance);
        }
        return(constellationCatalog);
    }

    public synchronized ReadStarCatalogFlatBuffer getStarCatalog() {
        if(starCatalog == null) {
            checkInstance();
            starCatalog = new ReadStarCatalogFlatBuffer(instance);
        }
        return(starCatalog);
    }

    /**
     * WorkManager's own start-up provider comes from its library manifest, which is not merged
     * here, so WorkManager takes its configuration from the application.
     */
    @NonNull
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    public boolean isAppInDebugMode(Context context) {
        // True only when the FLAG_DEBUGGABLE bit is set in the application flags; in that case
        // onCreate skips the whole analytics setup.
        return (0 != ( context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }


    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig)
    {
        // call super
        super.onConfigurationChanged(newConfig);

        // The default system language is the language before any override is
        // applied
        sDefSystemLanguage = newConfig.locale.getLanguage();

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // To retain backward compatibility with older devices use the AppCompatDelegate for vector resources
      AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
      try {
          // Forces the light theme for the whole app; a failure is only printed so that startup
          // continues.
          AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      } catch (Exception e) {
          e.printStackTrace();
      }
/**
 * Only allow data collection on production builds
 */
        if (!isAppInDebugMode(this)) {
            try {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                packageName = getPackageName();
                // Rebuilt from the real package name so the file read is "<package>_preferences",
                // the same name the other screens use.
                PREFS = packageName + "_preferences";
                SharedPreferences pPreferences = getSharedPreferences(PREFS, 0);
                // Defaults to true, so collection stays on when the preference was never written
                // or no preferences object is returned.
                Boolean allowAnalytics = true;
                if (pPreferences != null) {
                    allowAnalytics = pPreferences.getBoolean("allow_analytics", true);
                }
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(allowAnalytics);
            } catch (NoClassDefFoundError e) {
                // Firebase support not present
            }
        }

        // Starts Joda time explicitly through androidx startup at this point in onCreate.
        AppInitializer.getInstance(this).initializeComponent(JodaTimeInitializer.class);
        instance = this;

        sDefSystemLanguage = Locale.getDefault().getLanguage();

        // Captured before it is replaced, so crashes that are not from ad threads still reach the
        // previous handler.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Exceptions on threads whose name starts with AdWorker are only logged and do not
                // end the process. All others go to the previous handler, or are rethrown wrapped
                // when no previous handler was set.
                if(t.getName().startsWith("AdWorker")) {
                            Log.w("ADMOB", "AdWorker thread thrown an exception.", e);
                } else {
                    if(defaultHandler == null) {
                        throw new RuntimeException("No default uncaught exception handler.", e);
                    } else {
                        defaultHandler.uncaughtException(t, e);
                    }
                }
            }
        });


                // load star and constellation catalog at app startup
        Thread cache_constellations = new Thread(new Runnable() {

                    public void run() {
                        // Passes because instance was assigned above before this thread is
                        // started. The thread goes through the getters, so it reuses a catalog
                        // a getter already created.
                        checkInstance();
                        // getStars and getConstellations are called here so the catalog data is
                        // read off the main thread at startup rather than on first use.
                        getStarCatalog().getStars();
                        getConstellationCatalogFlatBuffer().getConstellations();
                    }
                });

                cache_constellations.start();

        }


}
