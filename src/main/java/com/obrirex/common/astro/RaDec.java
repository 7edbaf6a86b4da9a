package com.obrirex.common.astro;

import com.obrirex.common.astro.ephemeris.Planet;

import java.util.Date;

/**
 * Geocentric right ascension [0, 360) and declination in degrees.
 */
public class RaDec {
    /** Obliquity of the ecliptic at J2000, degrees. */
    static final double OBLIQUITY = 23.4392911;

    public float ra;
    public float dec;

    public RaDec(float ra, float dec) {
        this.ra = ra;
        this.dec = dec;
    }

    /** Direction of an ecliptic (J2000) vector as equatorial RA/Dec. */
    public static RaDec fromEcliptic(double x, double y, double z) {
        double eps = Math.toRadians(OBLIQUITY);
        double ye = y * Math.cos(eps) - z * Math.sin(eps);
        double ze = y * Math.sin(eps) + z * Math.cos(eps);
        double ra = (Math.toDegrees(Math.atan2(ye, x)) + 360.0) % 360.0;
        return new RaDec((float) ra, (float) Math.toDegrees(Math.atan2(ze, Math.sqrt(x * x + ye * ye))));
    }

    /** Where the planet stands seen from the Earth, whose heliocentric coordinates are given. */
    public static RaDec getInstance(Planet planet, Date date, HeliocentricCoordinates earth) {
        if (planet == Planet.Moon) {
            return Planet.calculateLunarGeocentricLocation(date);
        }
        if (planet == Planet.Sun) {
            return fromEcliptic(-earth.x, -earth.y, -earth.z);
        }
        HeliocentricCoordinates p = HeliocentricCoordinates.getInstance(planet, date);
        return fromEcliptic(p.x - earth.x, p.y - earth.y, p.z - earth.z);
    }
}
