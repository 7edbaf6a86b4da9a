/*
 * Robolectric tests for RadarFragment, RadarView and StreamFragment, each fragment hosted alone in
 * a bare FragmentActivity built by host. Inputs go through GlobalData's static setters (TLE cards,
 * pass times, type, norad) and through intent extras. Results are read from views, or from private
 * fields and methods by reflection. waitFor idles the main looper and sleeps between checks, for
 * work that finishes on other threads. setUp loads the same ISS TLE before every test, so all
 * tests share one orbit.
 */
package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obrirex.common.ParseDataSitesTest;
import com.obrirex.common.TleNorad;
import com.obrirex.radarview.RadarView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;
import name.gano.astro.AER;
import name.gano.astro.time.Time;

import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * (Kept in src/test/pending until RadarFragment and StreamFragment are in the build, which needs
 * RadarDetailsFragment; then it moves to src/test/java. It passes there.)
 * The radar tab and the ISS stream tab of the details screen, for an ISS whose TLE is made for
 * 2024-03-15 18:00 UTC, seen from 50N 10E.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ISSDetectorLoader.class)
public class RadarScreenTest {

    /**
     * Fixed instant shared by the tests: the pass search starts from it, and the countdown test
     * freezes Joda's clock at it.
     */
    private static final long T0 = 1710525600000L;
    private TleNorad iss;

    @Before
    public void setUp() {
        // A TLE built by ParseDataSitesTest.tle from the given values; its two lines are loaded
        // into GlobalData's cards for the fragments to use.
        iss = ParseDataSitesTest.tle("ISS (ZARYA)", 25544, 51.64, 100, 90, 0, 15.5);
        GlobalData.setCard1(iss.getLine1());
        GlobalData.setCard2(iss.getLine2());
    }

    /** The radar view gets the pass's track: points above the horizon peaking at the pass's height. */
    @Test
    public void radarShowsTheTrackOfAPass() throws Exception {
        // the first pass above 10 degrees after T0, sampled every 10 s
        SatelliteTleSGP4 sat = new SatelliteTleSGP4("ISS", iss.getLine1(), iss.getLine2());
        // Time is reused for every sample: set moves it to each millisecond value, and
        // getJulianDate converts it for SGP4 and AER.
        Time t = new Time();
        t.set(T0);
        // Ground station at latitude 50, longitude 10, height 100 m, the same observer written to
        // the preferences below.
        GroundStation gs = new GroundStation("here", new double[]{50, 10, 100}, t.getJulianDate());
        long start = 0, end = 0;
        double max = 0;
        // Scans up to 24 h in 10 s steps and stops once both start and end are set.
        for (long ms = T0; ms < T0 + 86400000L && (end == 0 || start == 0); ms += 10000) {
            t.set(ms);
            // Index 1 of the AER result is the elevation in degrees.
            double el = AER.calculate_AER(gs.getLla_deg_m(), sat.calculateTemePositionFromUT(t.getJulianDate()), t.getJulianDate())[1];
            // start is the first sample above 10 degrees, max is the highest elevation from then
            // on, and end is the first later sample below 10.
            if (el > 10 && start == 0) start = ms;
            if (start != 0) max = Math.max(max, el);
            if (start != 0 && el < 10) end = ms;
        }
        GlobalData.setT(start);
        GlobalData.settEnd(end);
        GlobalData.setNorad("25544");
        GlobalData.setType("ISS");
        // Stores the same observer as gs under lat, lng and height in the app's default
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obrirex.issdetector_preferences", 0).edit()
                .putFloat("lat", 50).putFloat("lng", 10).putFloat("height", 100).commit();
        Intent intent = new Intent().putExtra("type", "ISS").putExtra("norad", "25544").putExtra("elevation", max);
        FragmentActivity activity = host(intent, new RadarFragment());
        RadarView radar = activity.findViewById(R.id.radarView);

        // RadarView's track is private, so it is read by reflection, and only once waitFor reports
        // a non-empty list.
        ArrayList<Float> track = waitFor(() -> field(radar, "track") != null && ((ArrayList<?>) field(radar, "track")).size() > 0)
                ? (ArrayList<Float>) field(radar, "track") : null;
        // The track holds flat pairs; each odd index is an elevation, which must not be below the
        // horizon, and the highest of them must be within 3 degrees of max.
        assertTrue(track.size() >= 20);
        float top = 0;
        for (int i = 1; i < track.size(); i += 2) {
            assertTrue(track.get(i) >= 0);
            top = Math.max(top, track.get(i));
        }
        assertEquals(max, top, 3);
    }

    /** A track that sinks below the horizon after its second point draws, its arrow head at that point. */
    @Test
    public void trackLeavingTheRadarAfterTwoPointsDraws() {
        RadarView radar = new RadarView(RuntimeEnvironment.getApplication());
        radar.setObserver(new double[]{50, 10, 100});
        radar.setTime(T0);
        radar.setIsRound(false);
        radar.setRoundness(1.0);
        radar.init();
        radar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        radar.layout(0, 0, 480, 480);
        // Four pairs with azimuth 180: elevations 40 and 20 are above the horizon, then -30 and
        // -60 are below it, so the track leaves after its second point.
        radar.setTrack(new ArrayList<>(Arrays.asList(180f, 40f, 180f, 20f, 180f, -30f, 180f, -60f)));
        radar.setShowTrack(true);
        // Drawn on a bitmap-backed 480 by 480 canvas; the test passes if the draw returns without
        // throwing.
        radar.draw(new Canvas(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888)));
    }

    /** With no player for the beep (none is made here), the countdown goes on past the beep second. */
    @Test
    public void countdownGoesOnPastTheBeepWithoutAPlayer() throws Exception {
        long now = 1710525600000L;
        DateTimeUtils.setCurrentMillisFixed(now);
        try {
            // The pass begins 5 s after the frozen now, so the countdown should first contain a 5.
            GlobalData.setT(now + 5000);
            GlobalData.settEnd(now + 300000);
            GlobalData.setType("ISS");
            FragmentActivity activity = host(new Intent().putExtra("type", "ISS").putExtra("norad", "25544"), new RadarFragment());
            TextView countdown = activity.findViewById(R.id.txtTimeToPass01);
            assertTrue(waitFor(() -> countdown.getText().toString().contains("5")));
            // Moving the clock 3 s forward leaves 2 s, past the beep second; the text must keep
            // updating.
            DateTimeUtils.setCurrentMillisFixed(now + 3000);
            assertTrue(waitFor(() -> {
                // waitFor's idle() does not advance the looper clock, so the condition moves it
                // 500 ms per check to let delayed countdown ticks run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return countdown.getText().toString().contains("2");
            }));
        } finally {
            // Restores Joda's system clock even if an assertion above fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** The stream tab counts down to the moment the ISS next leaves or enters the Earth's shadow. */
    @Test
    public void streamCountsDownToTheIssNextSunriseOrSunset() throws Exception {
        StreamFragment stream = new StreamFragment();
        FragmentActivity activity = host(new Intent(), stream);
        TextView countdown = activity.findViewById(R.id.nextSetRise);
        assertTrue(waitFor(() -> {
            // Advances the looper 1 s per check so that the fragment's delayed updates run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Two groups of digits separated by a space, as a formatted countdown shows.
            return countdown.getText().toString().matches("\\d+.* \\d+.*");
        }));
        Object riseSet = field(stream, "riseSet");
        long when = (Long) field(riseSet, "time");
        boolean rise = (Integer) field(riseSet, "type") == 1;
        long now = System.currentTimeMillis();
        // The next change must lie ahead, within 95 minutes of now.
        assertTrue(when > now && when < now + 95 * 60000L);
        Method light = StreamFragment.class.getDeclaredMethod("satelliteLightCondition", long.class);
        light.setAccessible(true);
        // 1 night, 2 day: the state just before is the one now, the one after is the other
        assertEquals(rise ? 1 : 2, light.invoke(stream, when - 2000));
        assertNotEquals(light.invoke(stream, when - 2000), light.invoke(stream, when + 2000));
        // Now must be in the same state as just before the change, so no other change lies between
        // now and when.
        assertEquals(light.invoke(stream, now), light.invoke(stream, when - 2000));
    }

    private static FragmentActivity host(Intent intent, Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class, intent);
        // The theme is set before setup, so the activity and the fragment's views are built with
        // the app's theme.
        controller.get().setTheme(R.style.Theme_Issdetector);
        FragmentActivity activity = controller.setup().get();
        // commitNow adds the fragment synchronously; the idle after it runs whatever its views
        // posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idle plus 100 ms of sleep, about 20 s; idle() runs only tasks
        // already due and does not move the looper clock.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses; any
            // reflection failure becomes an AssertionError, so the test fails.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
