/*
 * Robolectric tests of ParseDataSites.parse and restoreListFromCache against preferences that
 * setUp seeds with one ISS TLE whose epoch is T0 and a fresh weather cache, while both clocks are
 * frozen at T0. Each test writes further settings or cached data before it parses, then checks the
 * returned NewListItem rows or the cache: their time order, types, filtering and dropping. The tle
 * and checksum helpers build valid two-line elements. sunlit recomputes the shadow geometry on its
 * own through the GetTle singleton that setUp gives the context, so setUp must run first.
 */
package com.obrirex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.obrirex.common.model.MpcCometElement;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The pass list at a fixed time (2024-03-15 18:00 UTC) and place (50N 10E) from TLEs made for
 * that epoch. The app's packages are instrumented so that their clock reads are Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.obrirex.common", "name.gano", "jsattrak", "syritec", "com.obrirex.issdetector.iridium",
        "net.sourceforge.novaforjava"})
public class ParseDataSitesTest {

    // Epoch milliseconds that both clocks are frozen at; T0 % 86400000 is 64800000, which is 18:00
    // UTC, and every time asserted here is an offset from it.
    private static final long T0 = 1710525600000L;
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws IOException {
        // Robolectric's SystemClock and Joda's DateTimeUtils are separate clocks, so both are
        // pinned to make every time the app reads equal T0.
        SystemClock.setCurrentTimeMillis(T0);
        DateTimeUtils.setCurrentMillisFixed(T0);
        context = RuntimeEnvironment.getApplication();
        // Same file name that PreferenceManager's default preferences use, so the app reads what
        // these tests write.
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        ArrayList<TleNorad> tles = new ArrayList<>();
        // One ISS element set: 51.64° inclination, node 100°, perigee argument 90°, mean anomaly 0
        // and 15.5 revolutions per day.
        tles.add(tle("ISS (ZARYA)", 25544, 51.64, 100, 90, 0, 15.5));
        // weather: a fresh cache with no forecast in it, so nothing is fetched
        prefs.edit().putString("recent_tles", new Gson().toJson(tles)).putLong("_weatherGeoCacheTime", T0)
                .putBoolean("showISSDay", true).commit();
        // The cache file goes into both the internal and the external files directory so it is
        // present whichever of the two the code reads.
        for (File dir : new File[]{context.getFilesDir(), context.getExternalFilesDir(null)}) {
            try (FileWriter w = new FileWriter(new File(dir, "yrnoGeo_cache.txt"))) {
                w.write("none");
            }
        }
        // The singleton needs the context before parse runs and before sunlit calls getTle.
        GetTle.getInstance().setContext(context);
    }

    @After
    public void tearDown() {
        // Releases the fixed Joda clock so later tests in the same JVM see real time again.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** ISS passes found, in time order under date headers, cached and given back by restoreListFromCache. */
    @Test
    public void parseListsIssPassesAndCachesThem() {
        // Latitude 50, longitude 10, then 100 as every test here passes it, with only the ISS
        // detector on.
        ArrayList<NewListItem> list = ParseDataSites.parse(context, 50, 10, 100, only(false));
        long previous = 0;
        int iss = 0;
        for (NewListItem item : list) {
            // Rows, headers included, must not go back in time; previous starts at 0, so the first
            // row always passes.
            assertTrue(item.time >= previous);
            previous = item.time;
            if (item.type.equals("ISS")) {
                iss++;
                // Each ISS pass ends after it starts and starts less than an hour (3600000 ms)
                // before T0.
                assertTrue(item.timeEnd > item.time && item.time > T0 - 3600000);
            }
        }
        assertTrue(iss > 10);
        assertTrue(list.get(0).isHeader);
        // parse also writes the list as JSON under even_item_list, so the quoted type appears
        // there, and restoring it must give back the same number of rows.
        assertTrue(prefs.getString("even_item_list", "").contains("\"ISS\""));
        assertEquals(list.size(), ParseDataSites.restoreListFromCache(context).size());
    }

    /** A Starlink list older than an hour is read from the cache when the download fails. */
    @Test
    public void staleStarlinkListServesWhenOffline() {
        // Seeds the cached satellite-train list in the satlist preferences with one entry named
        // Train.
        context.getSharedPreferences("com.obrirex.issdetector.common_satlist", Context.MODE_PRIVATE).edit()
                .putString("starlinkListae", "[{\"id\":1,\"name\":\"Train\",\"first\":\"44235\",\"last\":\"44294\"}]").commit();
        ProxySelector network = ProxySelector.getDefault();
        // Sends every proxied connection to port 1 on loopback so that the download is expected to
        // fail.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            // "Train" exists only in the seeded JSON, so a match shows the cached copy was served.
            assertEquals("Train", GetSatelliteData.getStarlinkData(context).get(0).getName());
        } finally {
            // Restored in finally because the default ProxySelector is global to the JVM.
            ProxySelector.setDefault(network);
        }
    }

    /** A pass partly in the Earth's shadow is cut to its sunlit part. */
    @Test
    public void shadowSplitKeepsTheSunlitPart() {
        int split = 0;
        for (NewListItem item : ParseDataSites.parse(context, 50, 10, 100, only(false))) {
            // Only ISS rows with passType 4 are checked here as the cut passes.
            if ("ISS".equals(item.type) && item.passType == 4) {
                split++;
                // + binds tighter than >>, so this is the midpoint: start 1000 and end 3000 give
                // 4000 >> 1 = 2000, and the middle of a cut pass must be lit.
                assertTrue(sunlit(item.time + item.timeEnd >> 1));
                // At least one of the minutes just before the start and just after the end is in
                // shadow, which is where the pass was cut.
                assertTrue(!sunlit(item.time - 60000) || !sunlit(item.timeEnd + 60000));
            }
        }
        // Keeps the test from passing when no row was cut at all.
        assertTrue(split > 0);
    }

    /** No pass meets the filters: one ER@10DAYS row telling of the next pass. */
    @Test
    public void noVisiblePassGivesNextPassPlaceholder() {
        // With showISSDay off and minMagnitudeIss at -10, no ISS pass gets through the filters,
        // which forces the placeholder path.
        prefs.edit().putBoolean("showISSDay", false).putInt("minMagnitudeIss", -10).commit();
        ArrayList<NewListItem> list = ParseDataSites.parse(context, 50, 10, 100, only(false));
        assertEquals(1, list.size());
        assertEquals("ER@10DAYS", list.get(0).type);
        // The placeholder carries passType 100 and the time of a pass still to come, so it lies
        // after T0.
        assertEquals(100, list.get(0).passType.intValue());
        assertTrue(list.get(0).time > T0);
    }

    /** Paid detectors run only when their flag is on; the planets then give rise/set rows. */
    @Test
    public void detectionSetGatesDetectors() {
        for (NewListItem item : ParseDataSites.parse(context, 50, 10, 100, only(false))) {
            // With planets off, no row of type PL@, NS@ or MD@ may appear.
            assertFalse(item.type.contains("PL@") || item.type.contains("NS@") || item.type.contains("MD@"));
        }
        int planets = 0;
        // Second parse with planets on; each PL@ row must be a span that ends after it starts, and
        // at least one must appear.
        for (NewListItem item : ParseDataSites.parse(context, 50, 10, 100, only(true))) {
            if (item.type.contains("PL@")) {
                planets++;
                assertTrue(item.timeEnd > item.time);
            }
        }
        assertTrue(planets > 0);
    }

    /** A comet near perihelion (12P, elements of 2024) gives rise/set rows within the magnitude limit. */
    @Test
    public void cometGivesRiseSetRows() {
        MpcCometElement comet = new MpcCometElement();
        comet.name = "12P/Pons-Brooks";
        comet.orbitType = "P";
        comet.perihelionYear = 2024;
        comet.perihelionMonth = 4;
        comet.perihelionDay = 21.1;
        comet.perihelionDistance = 0.78097;
        comet.eccentricity = 0.95465;
        comet.argument = 198.988;
        comet.longitude = 255.857;
        comet.inclination = 74.191;
        comet.absoluteMagnitude = 5.0;
        comet.slope = 4.0;
        ArrayList<MpcCometElement> comets = new ArrayList<>();
        comets.add(comet);
        // The comet list is stored as JSON with comet_data_time set to T0, the frozen current
        // time.
        prefs.edit().putString("comet_data", new Gson().toJson(comets)).putLong("comet_data_time", T0).commit();
        DetectionSet set = only(false);
        // naturalSats turns on the NS@ rows; planets stays off.
        set.naturalSats = true;
        int rows = 0;
        for (NewListItem item : ParseDataSites.parse(context, 50, 10, 100, set)) {
            if (item.type.startsWith("NS@")) {
                rows++;
                assertTrue(item.timeEnd > item.time);
                // Larger magnitudes are fainter, so no row may be fainter than 6.
                assertTrue(item.magnitude <= 6);
            }
        }
        assertTrue(rows > 0);
    }

    /** Items that ended more than pop_time minutes ago are dropped on restore; ER@ rows stay. */
    @Test
    public void restoreDropsItemsPastPopTime() {
        // Ended 3000000 ms (50 minutes) before T0, past the 10-minute pop_time, so it is dropped.
        NewListItem old = item("ISS", T0 - 3600000, T0 - 3000000);
        // Ended 300000 ms (5 minutes) before T0, within pop_time, so it is kept.
        NewListItem recent = item("ISS", T0 - 900000, T0 - 300000);
        // Ended an hour before T0 but kept, because ER@ rows are exempt from dropping.
        NewListItem error = item("ER@10DAYS", T0 - 3600000, T0 - 3600000);
        ArrayList<NewListItem> cached = new ArrayList<>();
        cached.add(old);
        cached.add(recent);
        cached.add(error);
        // pop_time is stored as a string of minutes.
        prefs.edit().putString("even_item_list", new Gson().toJson(cached)).putString("pop_time", "10").commit();
        ArrayList<NewListItem> restored = ParseDataSites.restoreListFromCache(context);
        int iss = 0;
        int er = 0;
        for (NewListItem item : restored) {
            if (item.type.equals("ISS")) iss++;
            if (item.type.equals("ER@10DAYS")) er++;
        }
        assertEquals(1, iss);
        assertEquals(1, er);
    }

    // iss is always on and planets follows paid; every other DetectionSet field keeps its default.
    private static DetectionSet only(boolean paid) {
        DetectionSet set = new DetectionSet();
        set.iss = true;
        set.planets = paid;
        return set;
    }

    // Bare row with only its type and times set; every other field keeps its default.
    private static NewListItem item(String type, long time, long timeEnd) {
        NewListItem item = new NewListItem();
        item.type = type;
        item.time = time;
        item.timeEnd = timeEnd;
        return item;
    }

    /** Whether the ISS of setUp's TLE is outside the Earth's cylindrical shadow at ms. */
    private static boolean sunlit(long ms) {
        try {
            // Reads back the TLE that setUp cached, through the singleton it gave the context.
            TleNorad t = GetTle.getInstance().getTle(25544);
            jsattrak.objects.SatelliteTleSGP4 sat = new jsattrak.objects.SatelliteTleSGP4("ISS", t.line1, t.line2);
            name.gano.astro.time.Time time = new name.gano.astro.time.Time();
            time.set(ms);
            double jd = time.getJulianDate();
            double[] r = sat.calculateTemePositionFromUT(jd);
            // Sun position in the same TEME frame; jd - 2400000.5 turns the Julian date into a
            // modified Julian date.
            double[] s = new name.gano.astro.bodies.Sun(jd - 2400000.5).getCurrentPositionTEME();
            // along is r projected on the Sun direction; a positive value puts the satellite on
            // the day side of the Earth's centre, where it is lit.
            double along = name.gano.astro.MathUtils.dot(r, s) / name.gano.astro.MathUtils.norm(s);
            // off is |r × s| / |s|, the distance from the Earth–Sun line; beyond the shadow
            // cylinder's radius the satellite is lit whatever along is.
            double off = name.gano.astro.MathUtils.norm(name.gano.astro.MathUtils.cross(r, s)) / name.gano.astro.MathUtils.norm(s);
            return along > 0 || off > 6371008.7714;
        } catch (Exception e) {
            // Checked exceptions from the libraries become an AssertionError so the test fails
            // without every caller declaring them.
            throw new AssertionError(e);
        }
    }

    /** A TLE with epoch T0 for a near-circular orbit (checksums computed). */
    public static TleNorad tle(String name, int norad, double incl, double raan, double argp, double ma, double mm) {
        // UTC calendar so that YEAR and DAY_OF_YEAR describe T0 in UTC.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(T0);
        // Epoch day is the day of the year plus the fraction of the day, and 18:00 adds 0.75.
        double day = c.get(Calendar.DAY_OF_YEAR) + (T0 % 86400000L) / 86400000.0;
        String l1 = String.format(java.util.Locale.ROOT, "1 %05dU %-8s %02d%012.8f  .00000000  00000-0  00000-0 0  999",
                norad, "98067A", c.get(Calendar.YEAR) % 100, day);
        String l2 = String.format(java.util.Locale.ROOT, "2 %05d %8.4f %8.4f 0005000 %8.4f %8.4f %11.8f%05d",
                norad, incl, raan, argp, ma, mm, 1);
        Tle t = new Tle();
        t.description = name;
        // Each line gets its one-digit checksum appended as the last column.
        t.line1 = l1 + checksum(l1);
        t.line2 = l2 + checksum(l2);
        TleNorad tn = new TleNorad();
        tn.set(t);
        return tn;
    }

    private static int checksum(String line) {
        int sum = 0;
        for (char ch : line.toCharArray()) {
            // TLE checksum: a digit counts its value, a minus sign counts 1 and anything else
            // counts 0; "1 25544U" sums 1+2+5+5+4+4 = 21, giving 1.
            sum += Character.isDigit(ch) ? ch - '0' : ch == '-' ? 1 : 0;
        }
        return sum % 10;
    }
}
