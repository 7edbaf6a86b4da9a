/*
 * Opens the pass details screen through the same intent a list tap produces, then inspects its
 * tabs, texts, map, menu and outside links under Robolectric, with both clocks pinned to T0 and
 * the observer at 50 N, 10 E, height 100. A class-level step starts the stub server script. setUp
 * loads the server's TLE file into preferences and keeps the ISS entry, which one test propagates
 * itself to check the shown latitude. Private state such as map overlays, marker and camera is
 * read through reflection helpers, and waitFor polls by advancing the main looper one second at a
 * time. Every test stores its controller so tearDown can shut the screen down before Joda's clock
 * is released.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.Gson;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.GetTle;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Tle;
import com.obrirex.common.TleNorad;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The pass details screen at a fixed time (2026-12-16 12:00 UTC, the stub's TLE epoch) for a
 * place at 50N 10E, with the ISS TLE of the stub server's data.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = {"com.obrirex.common", "com.obrirex.issdetector", "name.gano", "jsattrak", "syritec"},
        shadows = PlayServicesPresent.class)
public class DetailsTest {

    // Fixed instant in milliseconds that both clocks are set to; pass times and live positions
    // follow from it.
    private static final long T0 = 1797422400000L;
    private Context context;
    // The ISS entry among the loaded TLEs, found by its line-1 prefix; its lines are propagated
    // independently to check the screen.
    private TleNorad iss;
    // Controller of the screen the current test opened; tearDown pauses, stops and destroys it, so
    // every test sets it.
    private org.robolectric.android.controller.ActivityController<RadarDetailsFragment> controller;

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once before any test: starts the stub server script with --ensure and waits for it
        // to exit.
        new ProcessBuilder("python3", "stubs/server/server.py", "--ensure").inheritIO().start().waitFor();
    }

    @Before
    public void setUp() throws Exception {
        SystemClock.setCurrentTimeMillis(T0);
        DateTimeUtils.setCurrentMillisFixed(T0);
        context = RuntimeEnvironment.getApplication();
        List<String> lines = Files.readAllLines(Paths.get("stubs/data/tle.txt"));
        ArrayList<TleNorad> tles = new ArrayList<>();
        for (int i = 0; i + 2 < lines.size(); i += 3) {
            Tle t = new Tle();
            t.description = lines.get(i).trim();
            t.line1 = lines.get(i + 1).trim();
            t.line2 = lines.get(i + 2).trim();
            TleNorad tn = new TleNorad();
            tn.set(t);
            tles.add(tn);
            if (t.line1.startsWith("1 25544")) {
                iss = tn;
            }
        }
        // Seeds the cached TLEs as JSON, a weather geo cache time of T0, the observer (50, 10,
        // height 100) and ISS daytime passes, all committed before any screen reads them.
        prefs().edit()
                .putString("recent_tles", new Gson().toJson(tles)).putLong("_weatherGeoCacheTime", T0)
                .putFloat("lat", 50).putFloat("lng", 10).putFloat("height", 100)
                .putBoolean("showISSDay", true).commit();
        // Points the GetTle singleton at this test's application, so it works with the preferences
        // just written.
        GetTle.getInstance().setContext(context);
    }

    @After
    public void tearDown() {
        // the screen's loops stop with it, so they don't write GlobalData during the next test
        controller.pause().stop().destroy();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * A listed ISS pass, tapped, opens the details screen with radar, details and stream tabs, the title and the
     * catalogue's name as subtitle; the details tab shows its times, a live position from the TLE, and on the map
     * the track, the observer's ring and the satellite's marker at the live position.
     */
    @Test
    public void issPassOpensWithTabsTimesLivePositionAndMap() throws Exception {
        RadarDetailsFragment activity = open(firstPass());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Three tabs are expected, and the one at index 2 must be the stream tab.
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.stream_tab), tabs.getTabAt(2).getText().toString());
        TextView start = activity.findViewById(R.id.slice_startTime);
        // Waits until the start time is filled and the latitude is neither empty nor zero to three
        // decimals (the pattern matches "0.000…", "-0.000…" and the empty string), the subtitle
        // holds the catalogue name, and the map marker exists.
        waitFor(() -> start.getText().length() > 0 && !text(activity, R.id.slice_latitude).matches("-?0\\.000.*|")
                && bar(activity, R.id.actionbar_subtitle).equals("International Space Station") && marker(activity) != null);
        assertEquals("ISS", bar(activity, R.id.actionbar_title));
        NewListItem pass = firstPass();
        // Both times must be formatted exactly as Utility.formatDate does with the 12-hour
        // "hh:mm:ss a" pattern.
        assertEquals(com.obrirex.common.Utility.formatDate(pass.time, "hh:mm:ss a"), start.getText().toString());
        assertEquals(com.obrirex.common.Utility.formatDate(pass.timeEnd, "hh:mm:ss a"), text(activity, R.id.slice_endTime));

        // the shown latitude is the TLE's at one of the last two minutes' seconds
        double shown = Double.parseDouble(text(activity, R.id.slice_latitude).replaceAll("[^-0-9.]", ""));
        // An SGP4 satellite built from the same two TLE lines provides the reference latitude.
        jsattrak.objects.SatelliteTleSGP4 sat = new jsattrak.objects.SatelliteTleSGP4("ISS", iss.line1, iss.line2);
        name.gano.astro.time.Time time = new name.gano.astro.time.Time();
        // Starts at 180, the largest gap two latitudes can have, so any sample replaces it.
        double closest = 180;
        // the screen's clock turns to the time server's once it answers (GlobalData's time difference)
        for (long now : new long[]{System.currentTimeMillis(), System.currentTimeMillis() + GlobalData.getTimeDifference()}) {
            // Tries every second of the last 120 s for each of the two candidate clocks, 2 × 121 =
            // 242 samples in all.
            for (long ms = now - 120000; ms <= now; ms += 1000) {
                time.set(ms);
                sat.propogate2JulDate(time.getJulianDate());
                // getLLA()[0] is in radians; it is turned into degrees before the gap to the shown
                // value is taken.
                closest = Math.min(closest, Math.abs(Math.toDegrees(sat.getLLA()[0]) - shown));
            }
        }
        // The closest sample must match the shown latitude within 0.05 degrees.
        assertEquals(0, closest, 0.05);

        // The map object's private overlays list holds what was drawn on it: a polyline for the
        // track, a circle for the observer ring, and the marker.
        List<?> overlays = (List<?>) field(map(activity), "overlays");
        assertTrue(overlays.stream().anyMatch(o -> o instanceof Polyline));
        assertTrue(overlays.stream().anyMatch(o -> o instanceof Circle));
        assertTrue(overlays.contains(marker(activity)));
        // The marker's private position must lie within 0.5 degrees of the latitude GlobalData
        // reports.
        assertEquals(GlobalData.getCurrentLatitude(), ((LatLng) field(marker(activity), "position")).latitude, 0.5);

        // the radar tab holds the pass's track and turns to the star map; the stream tab counts down
        waitFor(() -> field(activity.findViewById(R.id.radarView), "track") != null
                && !((List<?>) field(activity.findViewById(R.id.radarView), "track")).isEmpty());
        activity.findViewById(R.id.starMapToggle).performClick();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.starmapView).getVisibility());
        tabs.getTabAt(2).select();
        // The countdown must show at least two digit groups separated by a space, checked only
        // once the stream tab's view exists.
        waitFor(() -> activity.findViewById(R.id.nextSetRise) != null && text(activity, R.id.nextSetRise).matches("\\d+.* \\d+.*"));
    }

    /** The camera follows the satellite's marker each second until follow is switched off. */
    @Test
    public void cameraFollowsTheSatelliteUntilUnlocked() throws Exception {
        RadarDetailsFragment activity = open(firstPass());
        // Compared with ==: while following, the camera target is the very LatLng object the
        // marker holds.
        waitFor(() -> marker(activity) != null && camera(activity) == field(marker(activity), "position"));
        // Turns following off and keeps the camera target from that moment.
        activity.findViewById(R.id.mapBtnFollowToggle).performClick();
        LatLng held = camera(activity);
        // Once the marker holds a new LatLng object, the camera must still hold the old one,
        // showing it stopped following.
        waitFor(() -> field(marker(activity), "position") != held);
        assertSame(held, camera(activity));
    }

    /** The menu: night mode only when paid; the other items open the calendar, sharing, settings, store, help, about. */
    @Test
    public void menuOpensWhatItNames() throws Exception {
        RadarDetailsFragment activity = open(firstPass());
        // adFree has not been written yet, so the night item is hidden.
        assertFalse(menu(activity).findItem(R.id.night).isVisible());
        shadowOf(activity).clickMenuItem(R.id.calendar);
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.send);
        // No app can take the share in the test environment, so the screen shows the no_app_found
        // toast instead of starting an activity.
        assertEquals(activity.getString(R.string.no_app_found), ShadowToast.getTextOfLatestToast());
        // Parallel arrays: item i must start screen i, and getNextStartedActivity removes what it
        // returns, so each click is checked against its own start.
        Class<?>[] screens = {PreferenceActivity.class, MakePurchaseActivity.class, HelpScreen.class, ShowAbout.class};
        int[] items = {R.id.config, R.id.extensions, R.id.help, R.id.about};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // menu() builds a new menu on every call, so once adFree is committed the options are
        // created again and night appears.
        prefs().edit().putBoolean("adFree", true).commit();
        assertTrue(menu(activity).findItem(R.id.night).isVisible());
        // Each click flips GlobalData's night flag: on, then off.
        shadowOf(activity).clickMenuItem(R.id.night);
        assertTrue(GlobalData.isNightMode());
        shadowOf(activity).clickMenuItem(R.id.night);
        assertFalse(GlobalData.isNightMode());
    }

    /** On a tablet the screen has no pager; its menu still opens what it names. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletMenuOpensWhatItNames() {
        // Built by hand rather than through open(), carrying the type, 10daysError and norad
        // extras; the sw600dp qualifier selects the tablet resources.
        Intent intent = new Intent(context, RadarDetailsFragment.class).putExtra("type", "ISS")
                .putExtra("10daysError", true).putExtra("norad", "25544");
        // Kept in the field so tearDown closes this screen too.
        controller = Robolectric.buildActivity(RadarDetailsFragment.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).clickMenuItem(R.id.about);
        assertEquals(ShowAbout.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A radio pass lists the ISS's transmitters from the SatNOGS server, with the catalogue's Heavens-Above link;
     * the downlink is shown shifted up while the ISS comes nearer and down while it goes away.
     */
    @Test
    public void radioPassShowsTransmittersWithDoppler() throws Exception {
        NewListItem pass = firstPass();
        // The same pass with its type rewritten in the AR@ form followed by the name, which makes
        // it a radio pass.
        pass.type = "AR@ISS (ZARYA)";
        // Doppler format "1" is committed before the screen opens; the check below expects the
        // downlink as digits and spaces ending in Hz.
        prefs().edit().putString("dopplerFormat", "1").commit();
        RadarDetailsFragment activity = open(pass);
        RecyclerView list = activity.findViewById(R.id.details_ham_new_placeholder);
        // Waits for the first row, and for its downlink with spaces removed to differ from the raw
        // downlink_low: with a raw 100000000, a shown "100 000 000Hz" counts as unshifted, so the
        // wait goes on.
        waitFor(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.slice_downlinkLow).matches("[0-9 ]+Hz")
                && !text(list.getChildAt(0), R.id.slice_downlinkLow).replace(" ", "").equals(
                        GlobalData.getInstance().getTransmitters().get(0).downlink_low + "Hz"));
        // Keeps only the digits, so "100 001 234Hz" becomes 100001234.
        long shown = Long.parseLong(text(list.getChildAt(0), R.id.slice_downlinkLow).replaceAll("[^0-9]", ""));
        // Samples the range, then waits for it to change: a smaller range means the ISS is
        // approaching, so the shown downlink must be above the raw one, and a larger range means
        // it must be below.
        double distance = GlobalData.getCurrentDistance();
        waitFor(() -> GlobalData.getCurrentDistance() != distance);
        assertEquals(GlobalData.getCurrentDistance() < distance, shown > GlobalData.getInstance().getTransmitters().get(0).downlink_low);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.btnLinkHA).getVisibility());
    }

    /** A comet's pass shows the 3D orbit: 401 points around the Sun from its stored elements, and the planets. */
    @Test
    public void cometPassShowsItsOrbitIn3D() throws Exception {
        // the list's making stores the comet server's elements
        DetectionSet set = new DetectionSet();
        // Only naturalSats is requested for the same observer; the list the call returns is not
        // used.
        set.naturalSats = true;
        ParseDataSites.parse(context, 50, 10, 100, set);
        NewListItem pass = new NewListItem();
        // A hand-made comet row: NS@ plus the designation, norad "0", and a window from 10 to 60
        // minutes after T0.
        pass.type = "NS@2P/Encke";
        pass.norad = "0";
        pass.time = T0 + 600000;
        pass.timeEnd = T0 + 3600000;
        RadarDetailsFragment activity = open(pass);
        com.obrirex.orbitview.Orbit3DView view = activity.findViewById(R.id.orbit3DView);
        // Waits until the view holds all 401 orbit points.
        waitFor(() -> ((List<?>) field(view, "cometOrbit")).size() == 401);
        // near starts above any radius expected here and far starts at zero, so the loop's min and
        // max replace both.
        double near = 9, far = 0;
        for (Object point : (List<?>) field(view, "cometOrbit")) {
            double r = radius((com.obrirex.orbitview.Vector3) point);
            near = Math.min(near, r);
            far = Math.max(far, r);
        }
        // The nearest point must lie at 0.339, within 0.02.
        assertEquals(0.339, near, 0.02);
        // The upper bound is 0.33909 × 1.84716 / 0.15284 ≈ 4.10; the two factors add up to 2, as 1
        // + e and 1 − e do in an ellipse's ratio of far to near distance.
        assertTrue(far < 0.33909 * 1.84716 / 0.15284);
        List<?> planets = (List<?>) field(view, "planets");
        // Eight planets are drawn, and the one at index 2 must lie at distance 1 within 0.02.
        assertEquals(8, planets.size());
        assertEquals(1, radius((com.obrirex.orbitview.Vector3) field(planets.get(2), "pos")), 0.02);
    }

    // Euclidean length of the vector, its distance from the origin.
    private static double radius(com.obrirex.orbitview.Vector3 v) {
        return Math.sqrt(v.getX() * v.getX() + v.getY() * v.getY() + v.getZ() * v.getZ());
    }

    /** With the rotor switched on, rotctld's dummy rotator is sent the live azimuth and elevation until the screen pauses. */
    @Test
    public void rotorGetsLivePosition() throws Exception {
        int port;
        // Binding port 0 lets the system pick a free port; the socket is closed again so rotctld
        // can bind the same port.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Starts rotctld on that port with stderr merged into stdout; the verbose flags make it
        // log each command, and the test reads that log.
        Process rotctld = new ProcessBuilder("rotctld", "-m", "1", "-T", "127.0.0.1", "-t", String.valueOf(port), "-vvvv")
                .redirectErrorStream(true).start();
        // StringBuffer is synchronized, since the reader thread appends while the test thread
        // searches it.
        StringBuffer log = new StringBuffer();
        // Copies rotctld's output into the log until the stream ends, so the process does not
        // stall on a full pipe.
        new Thread(() -> {
            try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(rotctld.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    log.append(line).append('\n');
                }
            } catch (java.io.IOException e) {
                // rotctld stopped
            }
        }).start();
        try {
            // Gives rotctld half a second to start listening before the screen connects.
            Thread.sleep(500);
            // The rotor settings point at the local rotctld port and are committed before the
            // screen opens.
            prefs().edit()
                    .putBoolean("enableRotor", true).putString("rotor_ip", "127.0.0.1")
                    .putString("rotor_port", String.valueOf(port)).putBoolean("useExtended", false).commit();
            RadarDetailsFragment activity = open(firstPass());
            // Waits for a non-zero live azimuth, so the position the rotor is sent comes from a
            // computed position.
            waitFor(() -> GlobalData.getCurrentAz() != 0);
            ((android.widget.Switch) activity.findViewById(R.id.slice_rotor_switch)).setChecked(true);
            // Captures az and el from each set-position line in rotctld's log.
            java.util.regex.Pattern sent = java.util.regex.Pattern.compile("rot_set_position called az=(\\S+) el=(\\S+)");
            waitFor(() -> sent.matcher(log).find());
            // A new matcher finds the first logged command again, because the matchers created
            // inside waitFor are not kept.
            java.util.regex.Matcher m = sent.matcher(log);
            m.find();
            // The first position sent must match GlobalData's azimuth and elevation within one
            // degree.
            assertEquals(GlobalData.getCurrentAz(), Double.parseDouble(m.group(1)), 1);
            assertEquals(GlobalData.getCurrentAlt(), Double.parseDouble(m.group(2)), 1);
            // leaving the screen lets the rotor go
            controller.pause();
            // Pausing must close the rotor connection, which shows up as "Connection closed" in
            // rotctld's log.
            waitFor(() -> log.indexOf("Connection closed") >= 0);
            // Brings the screen back to resumed, so tearDown's pause, stop and destroy begin from
            // that state.
            controller.resume();
        } finally {
            // Stops rotctld even when an assertion has failed.
            rotctld.destroy();
        }
    }

    // Recomputes the pass list for the test observer with only ISS passes requested and returns
    // the first ISS item; fails the test if there is none.
    private NewListItem firstPass() {
        DetectionSet set = new DetectionSet();
        set.iss = true;
        for (NewListItem item : ParseDataSites.parse(context, 50, 10, 100, set)) {
            if ("ISS".equals(item.type)) {
                return item;
            }
        }
        throw new AssertionError("no ISS pass");
    }

    /** Opens the details screen with the intent a tap on the item's row in the list gives. */
    private RadarDetailsFragment open(NewListItem item) {
        // Row serves as both the adapter's context and its listener: openItemOnPosition hands the
        // details intent to onSightingSelected, which keeps it for buildActivity. An empty adapter
        // list is enough because the item is passed in directly.
        Row row = new Row(context);
        new NewSightingAdapter(row, new ArrayList<>()).openItemOnPosition(row, new NewListItemWithAd(item));
        controller = Robolectric.buildActivity(RadarDetailsFragment.class, row.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The list's host as the row sees it: it receives the details intent. */
    private static class Row extends android.content.ContextWrapper implements NewSightingAdapter.OnSightingSelectedListener {
        Intent intent;

        Row(Context base) {
            super(base);
        }

        @Override
        public void onSightingSelected(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onSightingSelected(Intent intent, android.os.Bundle bundle) {
            this.intent = intent;
        }

        @Override
        public void onSightingReload() {
        }
    }

    // Creates a fresh menu and runs onCreateOptionsMenu on it, so item visibility reflects the
    // preferences at the moment of the call.
    private static android.view.Menu menu(RadarDetailsFragment activity) {
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // Finds the details tab among the screen's fragments and fails the test if it is not attached.
    private static NewDetailsFragment details(RadarDetailsFragment activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewDetailsFragment) {
                return (NewDetailsFragment) f;
            }
        }
        throw new AssertionError("no details tab");
    }

    // The details fragment's private mMap, read by reflection.
    private static Object map(RadarDetailsFragment activity) {
        return field(details(activity), "mMap");
    }

    private static Marker marker(RadarDetailsFragment activity) {
        return (Marker) field(details(activity), "curPosMarker");
    }

    // Reads the map's camera and returns its target, or null while no camera is set, so waitFor
    // conditions can poll it early.
    private static LatLng camera(RadarDetailsFragment activity) {
        Object camera = field(map(activity), "camera");
        return camera == null ? null : (LatLng) field(camera, "target");
    }

    // getDeclaredField searches only the object's own runtime class, not its superclasses, so the
    // field must be declared there; any reflection failure becomes a test failure.
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // The action bar uses a custom view, and its title and subtitle are TextViews looked up inside
    // it.
    private static String bar(RadarDetailsFragment activity, int id) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (one second of the fake clock a step) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each sleeping 100 ms of real time for background threads and running
        // one second of main-looper time, so a wait lasts at most about 10 s real and 100 s on the
        // looper before the condition is asserted.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
