package com.obrirex.common.astro.ephemeris;

import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.TimeUtil;

import java.util.Date;

/**
 * The bodies of the solar system the app shows, with their mean orbital elements and magnitudes.
 * Elements: E. M. Standish, "Keplerian Elements for Approximate Positions of the Major Planets" (JPL,
 * 1800-2050): a (AU), e, I, L, long. perihelion, long. node (degrees), each with its rate per century from
 * J2000. Sun, Earth and Moon use the Earth-Moon barycentre's, the place from which the Sun is seen.
 * Magnitudes: V(1,0) + 5 log10(r delta) + phase terms (Astronomical Almanac).
 */
public enum Planet {
    Sun(Elements.EARTH, -26.74),
    Moon(Elements.EARTH, -12.73),
    Mercury(new double[]{0.38709927, 0.20563593, 7.00497902, 252.25032350, 77.45779628, 48.33076593,
            0.00000037, 0.00001906, -0.00594749, 149472.67411175, 0.16047689, -0.12534081}, -0.42),
    Venus(new double[]{0.72333566, 0.00677672, 3.39467605, 181.97909950, 131.60246718, 76.67984255,
            0.00000390, -0.00004107, -0.00078890, 58517.81538729, 0.00268329, -0.27769418}, -4.40),
    Earth(Elements.EARTH, 0),
    Mars(new double[]{1.52371034, 0.09339410, 1.84969142, -4.55343205, -23.94362959, 49.55953891,
            0.00001847, 0.00007882, -0.00813131, 19140.30268499, 0.44441088, -0.29257343}, -1.52),
    Jupiter(new double[]{5.20288700, 0.04838624, 1.30439695, 34.39644051, 14.72847983, 100.47390909,
            -0.00011607, -0.00013253, -0.00183714, 3034.74612775, 0.21252668, 0.20469106}, -9.40),
    Saturn(new double[]{9.53667594, 0.05386179, 2.48599187, 49.95424423, 92.59887831, 113.66242448,
            -0.00125060, -0.00050991, 0.00193609, 1222.49362201, -0.41897216, -0.28867794}, -8.88),
    Uranus(new double[]{19.18916464, 0.04725744, 0.77263783, 313.23810451, 170.95427630, 74.01692503,
            -0.00196176, -0.00004397, -0.00242939, 428.48202785, 0.40805281, 0.04240589}, -7.19),
    Neptune(new double[]{30.06992276, 0.00859048, 1.77004347, -55.12002969, 44.96476227, 131.78422574,
            0.00026291, 0.00005105, 0.00035372, 218.45945325, -0.32241464, -0.00508664}, -6.87),
    Pluto(new double[]{39.48211675, 0.24882730, 17.14001206, 238.92903833, 224.06891629, 110.30393684,
            -0.00031596, 0.00005170, 0.00004818, 145.20780515, -0.04062942, -0.01183482}, -1.0);

    private static final class Elements {
        static final double[] EARTH = {1.00000261, 0.01671123, -0.00001531, 100.46457166, 102.93768193, 0.0,
                0.00000562, -0.00004392, -0.01294668, 35999.37244981, 0.32327364, 0.0};
    }

    private static final double KM_PER_AU = 149597870.7;

    private final double[] elements;
    private final double magnitude;

    Planet(double[] elements, double magnitude) {
        this.elements = elements;
        this.magnitude = magnitude;
    }

    /** {a, e, I, L, long. perihelion, long. node} at the date. */
    public double[] getOrbitalElements(Date date) {
        double t = (TimeUtil.julianDay(date) - 2451545.0) / 36525.0;
        double[] r = new double[6];
        for (int k = 0; k < 6; k++) {
            r[k] = elements[k] + elements[k + 6] * t;
        }
        return r;
    }

    /** Distance from the Earth in AU. */
    public double getDistanceToEarth(Date date) {
        if (this == Moon) {
            return lunar(date)[2] / KM_PER_AU;
        }
        HeliocentricCoordinates earth = HeliocentricCoordinates.getInstance(Earth, date);
        if (this == Sun || this == Earth) {
            return earth.length();
        }
        HeliocentricCoordinates p = HeliocentricCoordinates.getInstance(this, date);
        double dx = p.x - earth.x, dy = p.y - earth.y, dz = p.z - earth.z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    /** Visual magnitude at the date. */
    public float getMagnitude(Date date) {
        if (this == Sun || this == Earth) {
            return (float) magnitude;
        }
        if (this == Moon) {
            double i = calculateMoonPhaseAngle(date);
            return (float) (magnitude + 0.026 * i + 4.0E-9 * Math.pow(i, 4));
        }
        double r = HeliocentricCoordinates.getInstance(this, date).length();
        double sun = HeliocentricCoordinates.getInstance(Earth, date).length();
        double delta = getDistanceToEarth(date);
        // phase angle Sun-planet-Earth from the triangle's sides (law of cosines)
        double i = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, (r * r + delta * delta - sun * sun) / (2 * r * delta)))));
        double m = magnitude + 5.0 * Math.log10(r * delta);
        switch (this) {
            case Mercury: return (float) (m + 0.0380 * i - 0.000273 * i * i + 0.000002 * i * i * i);
            case Venus: return (float) (m + 0.0009 * i + 0.000239 * i * i - 0.00000065 * i * i * i);
            case Mars: return (float) (m + 0.016 * i);
            case Jupiter: return (float) (m + 0.005 * i);
            case Saturn: return (float) (m + 0.044 * i);
            default: return (float) m;
        }
    }

    /**
     * Geocentric ecliptic longitude and latitude (degrees) and distance (km) of the Moon, by the
     * low-precision formulae of the Astronomical Almanac (about 0.3 degree).
     */
    private static double[] lunar(Date date) {
        double t = (TimeUtil.julianDay(date) - 2451545.0) / 36525.0;
        double lon = 218.32 + 481267.881 * t + 6.29 * sin(135.0 + 477198.87 * t) - 1.27 * sin(259.3 - 413335.36 * t)
                + 0.66 * sin(235.7 + 890534.22 * t) + 0.21 * sin(269.9 + 954397.74 * t)
                - 0.19 * sin(357.5 + 35999.05 * t) - 0.11 * sin(186.5 + 966404.03 * t);
        double lat = 5.13 * sin(93.3 + 483202.02 * t) + 0.28 * sin(228.2 + 960400.89 * t)
                - 0.28 * sin(318.3 + 6003.15 * t) - 0.17 * sin(217.6 - 407332.21 * t);
        double parallax = 0.9508 + 0.0518 * cos(135.0 + 477198.87 * t) + 0.0095 * cos(259.3 - 413335.36 * t)
                + 0.0078 * cos(235.7 + 890534.22 * t) + 0.0028 * cos(269.9 + 954397.74 * t);
        return new double[]{lon, lat, 6378.14 / sin(parallax)};
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }

    public static RaDec calculateLunarGeocentricLocation(Date date) {
        double[] m = lunar(date);
        return RaDec.fromEcliptic(cos(m[1]) * cos(m[0]), cos(m[1]) * sin(m[0]), sin(m[1]));
    }

    /** Moon's longitude minus the Sun's, [0, 360): 0 at new moon, 180 at full moon. */
    private static double elongation(Date date) {
        HeliocentricCoordinates earth = HeliocentricCoordinates.getInstance(Earth, date);
        double sunLon = Math.toDegrees(Math.atan2(-earth.y, -earth.x));
        return ((lunar(date)[0] - sunLon) % 360.0 + 360.0) % 360.0;
    }

    /** Phase angle Sun-Moon-Earth in degrees: 0 at full moon, 180 at new moon. */
    public static float calculateMoonPhaseAngle(Date date) {
        double[] m = lunar(date);
        double psi = Math.toDegrees(Math.acos(cos(m[1]) * cos(elongation(date))));
        double sunKm = HeliocentricCoordinates.getInstance(Earth, date).length() * KM_PER_AU;
        return (float) Math.toDegrees(Math.atan2(sunKm * sin(psi), m[2] - sunKm * cos(psi)));
    }

    /** Phase in eighths of the lunation: 0 new, 2 first quarter, 4 full, 6 last quarter. */
    public static int getLunarPhaseImageId(Date date) {
        return (int) Math.round(elongation(date) / 45.0) % 8;
    }
}
