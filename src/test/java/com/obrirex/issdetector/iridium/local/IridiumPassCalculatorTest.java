package com.obrirex.issdetector.iridium.local;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.obrirex.common.astro.SkyMathsTest;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.FlarePass;

@RunWith(RobolectricTestRunner.class)
public class IridiumPassCalculatorTest {

    private static double julianDay(String instant) {
        return Instant.parse(instant).toEpochMilli() / 86400000.0 + 2440587.5;
    }

    /**
     * A 66-satellite Iridium constellation (6 planes of 11) with elements of 2024-03-20 18:00 UTC, searched
     * from that time for 3 days at 50N 10E on a phone set to UTC+14: flares are found in time order above the
     * horizon, within the UTC days of the window (the search starts at the UTC day's midnight, so the
     * first day has flares), none after it.
     */
    @Test
    public void flaresFoundInWindow() {
        List<TwoLinesElement> elements = new ArrayList<>();
        for (int plane = 0; plane < 6; plane++) {
            for (int k = 0; k < 11; k++) {
                int n = plane * 11 + k + 1;
                String[] t = SkyMathsTest.tle("IRIDIUM " + n, 24000 + n, 24080.75, 86.4, plane * 31.6, 0.0002, 90.0,
                        (k * 360.0 / 11 + plane * 16.4) % 360, 14.34216);
                elements.add(new TwoLinesElement(t[0], t[1], t[2]));
            }
        }
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        List<FlarePass> flares;
        try {
            SystemClock.setCurrentTimeMillis(Instant.parse("2024-03-20T18:00:00Z").toEpochMilli());
            flares = new IridiumPassCalculator().nextPass(IridiumPassCalculator.IRIDIUM, elements, 50.0, 10.0, 100.0, 3.0);
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(flares.size() > 5);
        assertTrue(flares.get(0).getFlareDate() < julianDay("2024-03-21T00:00:00Z"));
        double previous = julianDay("2024-03-20T00:00:00Z");
        for (FlarePass f : flares) {
            assertTrue(f.getFlareDate() >= previous);
            assertTrue(f.getFlareElevation() > 0);
            previous = f.getFlareDate();
        }
        assertTrue(previous < julianDay("2024-03-23T00:00:00Z"));
    }
}
