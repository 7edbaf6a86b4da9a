package com.obrirex.common.astro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrirex.common.SunCalculator;
import com.obrirex.common.astro.ephemeris.Planet;

import java.time.Instant;
import java.util.Date;

import javax.vecmath.Vector3d;

import jsattrak.objects.SatelliteTleSGP4;
import name.gano.astro.AER;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import syritec.calendar.JulianCalendar;
import syritec.math.PolarVector;
import syritec.orbit.EarthCoordinates;
import syritec.orbit.Orbit;
import syritec.orbit.TwoLinesElement;

/** The geometry the pass searches rest on, checked against independent code and published values. */
public class SkyMathsTest {

    /** Two-line elements with zero drag and a valid checksum (epoch yyddd.dddddddd). */
    public static String[] tle(String name, int norad, double epoch, double incl, double raan, double ecc,
                               double argp, double ma, double revsPerDay) {
        String l1 = String.format(java.util.Locale.US, "1 %05dU 98067A   %014.8f  .00000000  00000-0  00000-0 0  999", norad, epoch);
        String l2 = String.format(java.util.Locale.US, "2 %05d %8.4f %8.4f %07d %8.4f %8.4f %11.8f%5d", norad, incl, raan,
                Math.round(ecc * 1e7), argp, ma, revsPerDay, 100);
        return new String[]{name, l1 + checksum(l1), l2 + checksum(l2)};
    }

    private static int checksum(String line) {
        int sum = 0;
        for (char c : line.toCharArray()) {
            sum += Character.isDigit(c) ? c - '0' : c == '-' ? 1 : 0;
        }
        return sum % 10;
    }

    /**
     * ISS-like orbit: the SGP4 of the JSatTrak stand-in agrees with the first commit's own SGP4 (syritec Orbit)
     * in position and velocity, its sub-satellite point with syritec's geodetic conversion, and a station at
     * that point sees the satellite at the zenith at the satellite's height.
     */
    @Test
    public void satelliteOverheadAtItsSubPoint() throws Exception {
        String[] t = tle("ISS (ZARYA)", 25544, 24001.5, 51.6416, 247.4627, 0.0006703, 130.536, 325.0288, 15.50103472);
        double jd = new TwoLinesElement(t[0], t[1], t[2]).julianDay + 0.3;
        SatelliteTleSGP4 sat = new SatelliteTleSGP4(t[0], t[1], t[2]);
        sat.propogate2JulDate(jd);
        Vector3d pos = new Vector3d(), vel = new Vector3d();
        new Orbit(new TwoLinesElement(t[0], t[1], t[2])).sgp4(jd, pos, vel);
        double[] p = sat.getTEMEPos(), v = sat.getTEMEVelocity();
        assertEquals(0, Math.sqrt(sq(p[0] - pos.x) + sq(p[1] - pos.y) + sq(p[2] - pos.z)), 2000);
        assertEquals(0, Math.sqrt(sq(v[0] - vel.x) + sq(v[1] - vel.y) + sq(v[2] - vel.z)), 5);

        double[] lla = sat.getLLA();
        PolarVector ground = EarthCoordinates.equatorialToPolar(pos, JulianCalendar.getSideralTime(jd));
        assertEquals(ground.latitude, lla[0], Math.toRadians(0.05));
        assertEquals(0, Math.IEEEremainder(ground.longitude - lla[1], 2 * Math.PI), Math.toRadians(0.05));
        assertEquals(ground.length, lla[2], 2000);
        assertTrue(lla[2] > 350e3 && lla[2] < 450e3);

        double[] aer = AER.calculate_AER(new double[]{Math.toDegrees(lla[0]), Math.toDegrees(lla[1]), 0}, p, jd);
        assertEquals(90, aer[1], 0.5);
        assertEquals(lla[2], aer[2], 1000);
    }

    /** A circular orbit (eccentricity exactly 0) propagates to where a nearly circular one does. */
    @Test
    public void circularOrbitPropagates() throws Exception {
        String[] circular = tle("ISS (ZARYA)", 25544, 24001.5, 51.6416, 247.4627, 0, 130.536, 325.0288, 15.50103472);
        String[] nearly = tle("ISS (ZARYA)", 25544, 24001.5, 51.6416, 247.4627, 1e-7, 130.536, 325.0288, 15.50103472);
        double jd = new TwoLinesElement(circular[0], circular[1], circular[2]).julianDay + 0.3;
        Vector3d pos = new Vector3d(), vel = new Vector3d(), pos2 = new Vector3d(), vel2 = new Vector3d();
        new Orbit(new TwoLinesElement(circular[0], circular[1], circular[2])).sgp4(jd, pos, vel);
        new Orbit(new TwoLinesElement(nearly[0], nearly[1], nearly[2])).sgp4(jd, pos2, vel2);
        assertTrue(pos.toString(), Double.isFinite(pos.x) && Double.isFinite(pos.y) && Double.isFinite(pos.z));
        assertEquals(0, Math.sqrt(sq(pos.x - pos2.x) + sq(pos.y - pos2.y) + sq(pos.z - pos2.z)), 5000);
    }

    private static double sq(double x) {
        return x * x;
    }

    /** London, 2024-03-20: sunrise 06:02 and sunset 18:14 UTC (published almanac times). */
    @Test
    public void sunRiseAndSet() {
        DateTimeZone zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.UTC);
        try {
            long[] rs = new SunCalculator(51.5074, -0.1278).getSunRiseAndSet(Instant.parse("2024-03-20T10:00:00Z").toEpochMilli());
            assertEquals(Instant.parse("2024-03-20T06:02:00Z").toEpochMilli(), rs[0], 3 * 60000);
            assertEquals(Instant.parse("2024-03-20T18:14:00Z").toEpochMilli(), rs[1], 3 * 60000);
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }

    /**
     * Venus on 1992-12-20 0h and the Moon on 1992-04-12 0h (Meeus, Astronomical Algorithms, examples 33.a and
     * 47.a: RA 316.173, Dec -18.888; RA 134.688, Dec 13.768), as the pass search asks for them.
     */
    @Test
    public void planetAndMoonPositions() {
        Date venusDate = Date.from(Instant.parse("1992-12-20T00:00:00Z"));
        RaDec venus = RaDec.getInstance(Planet.Venus, venusDate, HeliocentricCoordinates.getInstance(Planet.Sun, venusDate));
        assertEquals(316.173, venus.ra, 0.3);
        assertEquals(-18.888, venus.dec, 0.2);
        Date moonDate = Date.from(Instant.parse("1992-04-12T00:00:00Z"));
        RaDec moon = RaDec.getInstance(Planet.Moon, moonDate, HeliocentricCoordinates.getInstance(Planet.Sun, moonDate));
        assertEquals(134.688, moon.ra, 0.6);
        assertEquals(13.768, moon.dec, 0.6);
    }
}
