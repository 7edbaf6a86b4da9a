package com.obrirex.common.astro;

import com.obrirex.common.astro.ephemeris.Planet;

import java.util.Date;

/**
 * Heliocentric ecliptic (J2000) coordinates in AU. Planet.Sun gives the Earth's, the place from which the Sun
 * is seen.
 */
public class HeliocentricCoordinates extends Vector3 {

    public HeliocentricCoordinates(double x, double y, double z) {
        super((float) x, (float) y, (float) z);
    }

    /** Position on the planet's Keplerian orbit at the date, solving Kepler's equation. */
    public static HeliocentricCoordinates getInstance(Planet planet, Date date) {
        double[] el = planet.getOrbitalElements(date);
        double a = el[0], e = el[1], i = Math.toRadians(el[2]), l = el[3], peri = el[4], node = Math.toRadians(el[5]);
        double w = Math.toRadians(peri) - node;
        double m = Math.toRadians(((l - peri) % 360.0 + 540.0) % 360.0 - 180.0);
        double ecc = m + e * Math.sin(m);
        for (int k = 0; k < 30; k++) {
            double step = (ecc - e * Math.sin(ecc) - m) / (1.0 - e * Math.cos(ecc));
            ecc -= step;
            if (Math.abs(step) < 1e-12) {
                break;
            }
        }
        double xp = a * (Math.cos(ecc) - e), yp = a * Math.sqrt(1.0 - e * e) * Math.sin(ecc);
        double cw = Math.cos(w), sw = Math.sin(w), cn = Math.cos(node), sn = Math.sin(node), ci = Math.cos(i), si = Math.sin(i);
        return new HeliocentricCoordinates((cw * cn - sw * sn * ci) * xp + (-sw * cn - cw * sn * ci) * yp,
                (cw * sn + sw * cn * ci) * xp + (-sw * sn + cw * cn * ci) * yp,
                (sw * si) * xp + (cw * si) * yp);
    }
}
