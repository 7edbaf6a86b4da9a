/*
 * Robolectric tests drive ISSDetectorActivity and its location dialog through the app's own code
 * with the clock frozen. They read results from the sightings list's adapter, the header text and
 * the shared preferences. setUp seeds the preferences with the first two TLEs from a stub file and
 * a weather cache stamp, writes placeholder cache files, grants fine location and binds
 * LocationUpdatesService. Most tests then build the activity and call runUntil, which alternates
 * real sleeps with manual idling of the paused main looper and sends a GPS location each round.
 * Because the looper is paused, nothing posted to the main thread runs unless a test idles it.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.common.TleNorad;
import com.obrirex.issdetector.location.LocationUpdatesService;
import com.obrirex.satmapview.SatMapView;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The main screen at a fixed time (2026-12-16 12:00 UTC, the sample TLEs' epoch): the sightings list for the
 * device's place, a manual place found by name and used, and a sighting opened by an "openSighting" intent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = {"com.obrirex.common", "com.obrirex.issdetector",
        "com.obrirex.satmapview", "name.gano", "jsattrak"})
public class MainScreenTest {

    // Fixed wall-clock millis handed to both SystemClock and Joda in setUp; list assertions
    // compare pass times against it.
    private static final long T0 = 1797422400000L;
    private Application app;
    private SharedPreferences prefs;
    // Assigned by each test that builds the activity; rows() and header() read from it, so they
    // can only be called after that assignment.
    private ActivityController<ISSDetectorActivity> controller;

    @BeforeClass
    public static void servers() throws Exception {
        // Runs the stub server script with --ensure once before any test and blocks until the
        // script exits; its exit code is not checked.
        new ProcessBuilder("python3", "stubs/server/server.py", "--ensure").inheritIO().start().waitFor();
    }

    @Before
    public void setUp() throws Exception {
        // Both clocks are pinned: SystemClock for Android code and Joda's DateTimeUtils for Joda
        // time; tearDown resets only Joda, and the next setUp sets both again.
        SystemClock.setCurrentTimeMillis(T0);
        DateTimeUtils.setCurrentMillisFixed(T0);
        app = RuntimeEnvironment.getApplication();
        // The default preferences file name (package name plus _preferences), so these writes land
        // where PreferenceManager's default preferences are read.
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        List<String> lines = Files.readAllLines(new File("stubs/data/tle.txt").toPath());
        ArrayList<TleNorad> tles = new ArrayList<>();
        // The bound i + 2 < 6 reads exactly two three-line records, at i = 0 and i = 3; the file
        // needs at least six lines or lines.get throws.
        for (int i = 0; i + 2 < 6; i += 3) {
            TleNorad tle = new TleNorad();
            tle.name = lines.get(i).trim();
            tle.line1 = lines.get(i + 1);
            tle.line2 = lines.get(i + 2);
            tle.norad = Integer.parseInt(tle.line1.substring(2, 7).trim());
            tles.add(tle);
        }
        // weather: a fresh cache with no forecast in it, so nothing is fetched
        prefs.edit().putString("recent_tles", new com.google.gson.Gson().toJson(tles)).putBoolean("firstStart", false)
                .putBoolean("detect_chinese", false).putBoolean("detect_extra", false)
                .putLong("_weatherGeoCacheTime", T0).commit();
        // Writes the same placeholder text into both the internal and the external files
        // directory.
        for (File dir : new File[]{app.getFilesDir(), app.getExternalFilesDir(null)}) {
            try (FileWriter w = new FileWriter(new File(dir, "yrnoGeo_cache.txt"))) {
                w.write("none");
            }
        }
        // Granted for every test by default; currentLocationAsksForPermissionThenFillsIn revokes
        // it for its own run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is on so automatic location can start; providersOffOpenLocationProviderError turns
        // it off again before building the activity.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ComponentName service = new ComponentName(app, LocationUpdatesService.class);
        // Robolectric connects no service on its own; this registers the binder of a real, created
        // LocationUpdatesService, so the activity's bindService to that component connects.
        shadowOf(app).setComponentNameAndServiceForBindService(service,
                Robolectric.buildService(LocationUpdatesService.class).create().get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // Restores Joda's system clock so that later test classes do not inherit the frozen time.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Runs the main looper and the app's threads until done; the device's GPS reports 59.91N 10.75E meanwhile. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(59.91);
        location.setLongitude(10.75);
        // Up to 600 rounds, each with 50 ms of real sleep and 50 ms of looper time, about 30 s of
        // both; the sleep lets background threads progress while the main looper is advanced by
        // hand.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The location is sent again each round, so a listener registered at any point during
            // the wait still receives one.
            shadowOf(manager).simulateLocation(location);
        }
        // Checked once more after the loop, so a wait that ran out of rounds fails with "timed
        // out".
        assertTrue("timed out", done.getAsBoolean());
    }

    private List<NewListItemWithAd> rows() {
        // The RecyclerView is the first child of the listLinearParent container; before that
        // layout exists the lookup gives null and an empty list is returned, so polling callers
        // simply keep waiting.
        RecyclerView list = controller.get().findViewById(R.id.listLinearParent) == null ? null
                : (RecyclerView) ((android.view.ViewGroup) controller.get().findViewById(R.id.listLinearParent)).getChildAt(0);
        return list == null ? new ArrayList<>() : ((NewSightingAdapter) list.getAdapter()).getItems();
    }

    private boolean listHas(String type) {
        for (NewListItemWithAd row : rows()) {
            // Matches a type exactly or as a prefix followed by a space, so "Iridium" also matches
            // a row of type "Iridium 42".
            if (type.equals(row.type) || row.type.startsWith(type + " ")) {
                return true;
            }
        }
        return false;
    }

    // With automatic location this shows the coordinates as "lat; lng" with five decimals; with a
    // manual place it shows the place name.
    private String header() {
        return ((TextView) controller.get().findViewById(R.id.nearLocation)).getText().toString();
    }

    /** Started from the launcher at a place reported by the device: ISS passes after T0 under date headers. */
    @Test
    public void listShowsIssPassesForTheDevicePlace() throws Exception {
        // setup() runs create, start, post-create, resume and the first layout before the test
        // continues.
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        runUntil(() -> listHas("ISS"));
        boolean header = false;
        for (NewListItemWithAd row : rows()) {
            header |= row.isHeader;
            if (row.type.equals("ISS")) {
                // Each ISS row must end after it starts and no earlier than ten minutes (600000
                // ms) before T0.
                assertTrue(row.timeEnd > row.time && row.timeEnd > T0 - 600000);
            }
        }
        assertTrue(header);
        // The header shows the GPS location sent by runUntil, formatted to five decimals and
        // separated by "; ".
        assertEquals("59.91000; 10.75000", header());
    }

    /** A place picked from the GeoNames search is written by the location dialog and the list is made for it. */
    @Test
    public void manualLocationIsWrittenAndUsed() throws Exception {
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        // The location menu item starts the dialog for a result; the test takes that intent and
        // builds the LocationConfigDialog from it itself.
        shadowOf(controller.get()).clickMenuItem(R.id.location);
        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        ActivityController<LocationConfigDialog> dialog = Robolectric.buildActivity(LocationConfigDialog.class, started).setup();
        ((TextView) dialog.get().findViewById(R.id.edit_location)).setText("Bergen");
        // Resolving the typed name yields its matches in an AlertDialog list, which the next line
        // waits for.
        dialog.get().findViewById(R.id.btn_location_resolve).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog places = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bergen, Vestland, Norway", places.getListView().getAdapter().getItem(0));
        places.getListView().performItemClick(null, 0, 0);
        // The dialog's lifecycle is ended before the prefs are read; the asserts that follow
        // expect the picked place and its latitude to be stored by then.
        dialog.pause().stop().destroy();
        assertEquals("Bergen", prefs.getString("use_manual_location_place", ""));
        assertEquals(60.39299, prefs.getFloat("use_manual_location_lat", 0), 1e-4);

        // Delivers RESULT_OK to the main screen as if the dialog had finished; the header should
        // then show the place name, and the lat/lng prefs Bergen's coordinates.
        shadowOf(controller.get()).receiveResult(started, android.app.Activity.RESULT_OK, null);
        // lat > 60 tells Bergen's 60.39 apart from the 59.91 that runUntil keeps sending, so it
        // proves the manual place won.
        runUntil(() -> "Bergen".equals(header()) && prefs.getFloat("lat", 0) > 60);
        runUntil(() -> listHas("ISS"));
        assertEquals(5.32415, prefs.getFloat("lng", 0), 1e-4);
    }

    /** The header's world map pings only while it shows the ping and is attached; its terminator call draws nothing yet. */
    @Test
    public void headerMapPingsOnlyWhenShownAndAttached() throws Exception {
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        runUntil(() -> listHas("ISS") && controller.get().findViewById(R.id.headerimage) != null);
        SatMapView map = controller.get().findViewById(R.id.headerimage);
        // The ping animator is a private field, so it is read by reflection under that exact name.
        ValueAnimator ping = ReflectionHelpers.getField(map, "valueAnimator");
        assertFalse(ping.isStarted());
        map.setShowPing(true);
        assertTrue(ping.isStarted());
        ((ViewGroup) map.getParent()).removeView(map);
        assertFalse(ping.isStarted());
        // Called on a Canvas without a bitmap; the test only needs the call to return without
        // throwing.
        map.drawTeminatorVector(new Canvas(), 0, 0);
    }

    /** The dialog's current-location button asks for the permission, then fills in the device's place; with no fix it says so after 20 s. Its worker ends either way. */
    @Test
    public void currentLocationAsksForPermissionThenFillsIn() throws Exception {
        // Revoked so the button has to request it; Robolectric records the request instead of
        // showing a prompt.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationConfigDialog dialog = Robolectric.buildActivity(LocationConfigDialog.class).setup().get();
        dialog.findViewById(R.id.btnUseCurrent).performClick();
        runUntil(() -> shadowOf(dialog).getLastRequestedPermission() != null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests itself: the test grants the permission
        // and delivers the result with request code 10001, which must be the code the dialog
        // checks for.
        dialog.onRequestPermissionsResult(10001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // editLat is filled from the location that runUntil keeps simulating.
        runUntil(() -> "59.91".equals(((TextView) dialog.findViewById(R.id.editLat)).getText().toString()));
        // Waits until no thread is running the dialog's code, so the worker started by the first
        // press has ended.
        runUntil(() -> !locationWorkerRuns());

        // Pressed again without runUntil, so no location is simulated; the loop gives 100 ms of
        // looper time per 20 ms of sleep, up to 25 s of looper time, more than the 20 s timeout.
        dialog.findViewById(R.id.btnUseCurrent).performClick();
        for (int i = 0; i < 250 && !"No location found.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("No location found.", ShadowToast.getTextOfLatestToast());
        runUntil(() -> !locationWorkerRuns());
    }

    // True while any live thread has a stack frame whose class name starts with
    // LocationConfigDialog's name, which also covers its nested and anonymous classes.
    private static boolean locationWorkerRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(LocationConfigDialog.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** "openSighting" with a row's number (notification, list widget) opens that row's details. */
    @Test
    public void openSightingOpensThatRowsDetails() throws Exception {
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        runUntil(() -> listHas("ISS"));
        NewListItemWithAd pass = null;
        List<NewListItemWithAd> rows = rows();
        // Starts at index 1, skipping the first row, and keeps the first ISS row found after it.
        for (int i = 1; i < rows.size() && pass == null; i++) {
            if (rows.get(i).type.equals("ISS")) {
                pass = rows.get(i);
            }
        }
        assertNotNull(pass);
        // Cleared so that the check below sees only what the new intent launches.
        shadowOf(app).clearNextStartedActivities();
        // The activity is paused before newIntent and resumed after it, the order Android uses to
        // deliver a new intent to a running activity.
        controller.pause();
        controller.newIntent(new Intent("openSighting").putExtra(ISSDetectorActivity.VIEW_SIGHTING_NUMBER, pass.listIndex));
        controller.resume();
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent details = shadowOf(app).getNextStartedActivity();
        // The details screen is started by RadarDetailsFragment's class name, with norad and
        // timeMillis taken from the chosen row.
        assertEquals(RadarDetailsFragment.class.getName(), details.getComponent().getClassName());
        assertEquals(pass.norad, details.getStringExtra("norad"));
        assertEquals((long) pass.time, details.getLongExtra("timeMillis", 0));
    }

    /** A location broadcast after a pause without a stop (a dialog over the screen) still reaches the list. */
    @Test
    public void locationStillArrivesAfterPauseAndResume() throws Exception {
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        runUntil(() -> listHas("ISS"));
        // Pause then resume without stop, as when a dialog covers the screen; the location
        // receiver must still be registered afterwards.
        controller.pause().resume();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(63.43);
        location.setLongitude(10.39);
        // Sent straight on LocalBroadcastManager with a place other than runUntil's 59.91/10.75,
        // so a header showing 63.43 proves that this broadcast reached the list.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(LocationUpdatesService.ACTION_BROADCAST).putExtra(LocationUpdatesService.EXTRA_LOCATION, location));
        runUntil(() -> header().equals("63.43000; 10.39000"));
    }

    /** A fresh install after purchases, the first TLEs stored before the first list is computed: ISS and flares. */
    @Test
    public void firstStartWithPurchasesListsIssPasses() throws Exception {
        firstStartWithPurchases(true);
    }

    /** The same start with the first TLEs stored after the first list is made: it is made again with them. */
    @Test
    public void firstStartWithTlesStoredLaterListsIssPasses() throws Exception {
        firstStartWithPurchases(false);
    }

    /** Starts a fresh install, its background work storing the TLEs before the list's first location or after its list. */
    private void firstStartWithPurchases(boolean tlesFirst) throws Exception {
        // recent_tles is removed so the install starts without TLEs; the purchase and detection
        // flags enable extra sections, including the Iridium rows checked at the end.
        prefs.edit().remove("recent_tles").putBoolean("adFree", true).putBoolean("radioAllowed", true)
                .putBoolean("mediaAllowed", true).putBoolean("naturalAllowed", true).putBoolean("comboPack", true)
                .putBoolean("detect_iridium", true).putBoolean("detect_radio", true).commit();
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Only when tlesFirst is the network validated from the start, so that the TLE work can
        // run before the first list is made.
        if (tlesFirst) {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        }
        // a new install's WorkManager, with no work kept from an earlier test
        androidx.work.Configuration config = new androidx.work.Configuration.Builder().build();
        // Sets a fresh WorkManagerImpl as the delegate, so WorkManager.getInstance returns it and
        // no work queued by an earlier test is still pending.
        androidx.work.impl.WorkManagerImpl.setDelegate(new androidx.work.impl.WorkManagerImpl(app, config,
                new androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        if (tlesFirst) {
            // no location yet: the list waits for it while the work stores the TLEs
            for (int i = 0; i < 600 && prefs.getString("recent_tles", "").isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } else {
            // Waits for a first list with no computation still running; without TLEs that list
            // must have no ISS row.
            runUntil(() -> !rows().isEmpty() && !computing());
            assertTrue(prefs.getString("recent_tles", "").isEmpty() && !listHas("ISS"));
            // the network is validated now: the work runs and stores the TLEs
            shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
            // Robolectric does not call the network callbacks when capabilities change, so each
            // registered callback is told directly; this lets work that waits for a network go
            // ahead.
            for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
            }
        }
        runUntil(() -> listHas("ISS") && listHas("Iridium") && !computing());
        // The stored list must contain a quoted entry whose type starts with "Iridium ".
        assertTrue(prefs.getString("even_item_list", "").contains("\"Iridium "));
    }

    /** Whether a list computation (NewISSDetectorFragment's ItemsToListBackground thread) runs. */
    private static boolean computing() {
        // Detects a computation by its thread name; a thread that has ended no longer appears in
        // getAllStackTraces.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ItemsToListBackground")) {
                return true;
            }
        }
        return false;
    }

    /** Filters from the main menu show the sections that the purchases unlock. */
    @Test
    public void filtersFromMenuShowPurchasedSections() {
        // comboPack alone is expected to make both the famous and the planets filter rows visible.
        prefs.edit().putBoolean("comboPack", true).commit();
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        shadowOf(controller.get()).clickMenuItem(R.id.filters);
        // Filters is started with a plain startActivity, not for a result as the location dialog
        // is.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        FilterScreen filters = Robolectric.buildActivity(FilterScreen.class, started).setup().get();
        assertEquals(android.view.View.VISIBLE, filters.findViewById(R.id.filterItemFamous).getVisibility());
        assertEquals(android.view.View.VISIBLE, filters.findViewById(R.id.filterItemPlanets).getVisibility());
    }

    /** Automatic location with every provider off opens the screen that asks to turn one on. */
    @Test
    public void providersOffOpenLocationProviderError() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, automatic location should start
        // LocationProviderError for a result.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        controller = Robolectric.buildActivity(ISSDetectorActivity.class).setup();
        runUntil(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(LocationProviderError.class.getName(), started.intent.getComponent().getClassName());
    }
}
