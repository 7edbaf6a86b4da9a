package com.obrirex.common.astro;

import java.util.Date;

/**
 * Julian dates and sidereal time.
 */
public class TimeUtil {

    /** The instant of a Julian date (UTC); the Unix epoch is JD 2440587.5. */
    public static Date calculateGregorianDate(double julianDay) {
        return new Date(Math.round((julianDay - 2440587.5) * 86400000.0));
    }

    public static double julianDay(Date date) {
        return date.getTime() / 86400000.0 + 2440587.5;
    }

    /**
     * Local mean sidereal time in degrees [0, 360) at an east longitude in degrees (IAU 1982 Greenwich mean
     * sidereal time, Meeus, Astronomical Algorithms, eq. 12.4).
     */
    public static float meanSiderealTime(Date date, float longitude) {
        double d = julianDay(date) - 2451545.0;
        double t = d / 36525.0;
        double gmst = 280.46061837 + 360.98564736629 * d + 0.000387933 * t * t - t * t * t / 38710000.0;
        return (float) ((((gmst + longitude) % 360.0) + 360.0) % 360.0);
    }
}
