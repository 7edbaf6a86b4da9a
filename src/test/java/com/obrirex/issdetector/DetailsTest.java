package com.obrirex.issdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
@Config(instrumentedPackages = {"com.obrirex.common", "com.obrirex.issdetector", "name.gano", "jsattrak", "syritec"},
        shadows = ShadowPlayServices.class)
public class DetailsTest {

    private static final long T0 = 1797422400000L;
    private Context context;
    private TleNorad iss;
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;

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
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("recent_tles", new Gson().toJson(tles)).putLong("_weatherGeoCacheTime", T0)
                .putFloat("lat", 50).putFloat("lng", 10).putFloat("height", 100)
                .putBoolean("showISSDay", true).commit();
        GetTle.getInstance().setContext(context);
    }

    @After
    public void tearDown() {
        // the screen's loops stop with it, so they don't write GlobalData during the next test
        controller.pause().stop().destroy();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** A listed ISS pass opens with its start and end times and a live position from its TLE. */
    @Test
    public void issPassShowsTimesAndLivePosition() throws Exception {
        DetectionSet set = new DetectionSet();
        set.iss = true;
        NewListItem pass = null;
        for (NewListItem item : ParseDataSites.parse(context, 50, 10, 100, set)) {
            if ("ISS".equals(item.type) && pass == null) {
                pass = item;
            }
        }
        FragmentActivity activity = open(pass);
        TextView start = activity.findViewById(R.id.slice_startTime);
        waitFor(() -> start.getText().length() > 0 && !text(activity, R.id.slice_latitude).matches("-?0\\.000.*|"));
        assertEquals(com.obrirex.common.Utility.formatDate(pass.time, "hh:mm:ss a"), start.getText().toString());
        assertEquals(com.obrirex.common.Utility.formatDate(pass.timeEnd, "hh:mm:ss a"), text(activity, R.id.slice_endTime));

        // the shown latitude is the TLE's at one of the last two minutes' seconds
        double shown = Double.parseDouble(text(activity, R.id.slice_latitude).replaceAll("[^-0-9.]", ""));
        jsattrak.objects.SatelliteTleSGP4 sat = new jsattrak.objects.SatelliteTleSGP4("ISS", iss.line1, iss.line2);
        name.gano.astro.time.Time time = new name.gano.astro.time.Time();
        double closest = 180;
        for (long ms = System.currentTimeMillis() - 120000; ms <= System.currentTimeMillis(); ms += 1000) {
            time.set(ms);
            sat.propogate2JulDate(time.getJulianDate());
            closest = Math.min(closest, Math.abs(Math.toDegrees(sat.getLLA()[0]) - shown));
        }
        assertEquals(0, closest, 0.05);
    }

    /** With the rotor switched on, rotctld's dummy rotator is sent the live azimuth and elevation. */
    @Test
    public void rotorGetsLivePosition() throws Exception {
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Process rotctld = new ProcessBuilder("rotctld", "-m", "1", "-T", "127.0.0.1", "-t", String.valueOf(port), "-vvvv")
                .redirectErrorStream(true).start();
        StringBuffer log = new StringBuffer();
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
            Thread.sleep(500);
            context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("enableRotor", true).putString("rotor_ip", "127.0.0.1")
                    .putString("rotor_port", String.valueOf(port)).putBoolean("useExtended", false).commit();
            NewListItem pass = new NewListItem();
            pass.type = "ISS";
            pass.norad = "25544";
            pass.time = T0 + 600000;
            pass.timeEnd = T0 + 1200000;
            FragmentActivity activity = open(pass);
            waitFor(() -> GlobalData.getCurrentAz() != 0);
            ((android.widget.Switch) activity.findViewById(R.id.slice_rotor_switch)).setChecked(true);
            java.util.regex.Pattern sent = java.util.regex.Pattern.compile("rot_set_position called az=(\\S+) el=(\\S+)");
            waitFor(() -> sent.matcher(log).find());
            java.util.regex.Matcher m = sent.matcher(log);
            m.find();
            assertEquals(GlobalData.getCurrentAz(), Double.parseDouble(m.group(1)), 1);
            assertEquals(GlobalData.getCurrentAlt(), Double.parseDouble(m.group(2)), 1);
        } finally {
            rotctld.destroy();
        }
    }

    private FragmentActivity open(NewListItem item) {
        Intent intent = new Intent(context, FragmentActivity.class);
        intent.putExtra("magnitude", item.magnitude == null ? 0 : item.magnitude);
        intent.putExtra("startAlt", item.startAlt);
        intent.putExtra("startDirection", item.startDirection);
        intent.putExtra("maxDirection", item.maxDirection);
        intent.putExtra("elevation", item.elevation);
        intent.putExtra("norad", item.norad);
        intent.putExtra("endAlt", item.endAlt);
        intent.putExtra("endDirection", item.endDirection);
        intent.putExtra("timeMillis", item.time);
        intent.putExtra("timeEndMillis", item.timeEnd);
        intent.putExtra("type", item.type);
        intent.putExtra("info", item.info);
        intent.putExtra("weatherIcon", 0);
        intent.putExtra("10daysError", false);
        controller = Robolectric.buildActivity(FragmentActivity.class, intent).setup();
        FragmentActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NewDetailsFragment.newInstance(intent.getExtras())).commitNow();
        return activity;
    }

    private static List<?> overlays(FragmentActivity activity) {
        try {
            Object fragment = activity.getSupportFragmentManager().getFragments().get(0);
            java.lang.reflect.Field map = NewDetailsFragment.class.getDeclaredField("mMap");
            map.setAccessible(true);
            Object googleMap = map.get(fragment);
            if (googleMap == null) {
                return new ArrayList<>();
            }
            java.lang.reflect.Field overlays = googleMap.getClass().getDeclaredField("overlays");
            overlays.setAccessible(true);
            return new ArrayList<>((List<?>) overlays.get(googleMap));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (one second of the fake clock a step) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }
}
