// Small working replacement for JSatTrak's name.gano.astro.Sidereal: mean sidereal time (IAU 1982 expression
// for Greenwich mean sidereal time, as given in Meeus, Astronomical Algorithms, eq. 12.4).
package name.gano.astro;

public class Sidereal {
    /** Greenwich mean sidereal time in degrees [0, 360) at a Julian date (UT). */
    public static double greenwichDeg(double jd) {
        double d = jd - 2451545.0;
        double t = d / 36525.0;
        double g = 280.46061837 + 360.98564736629 * d + 0.000387933 * t * t - t * t * t / 38710000.0;
        return ((g % 360.0) + 360.0) % 360.0;
    }

    /** Local mean sidereal time in degrees [0, 360) at a modified Julian date and east longitude in degrees. */
    public static double Mean_Sidereal_Deg(double mjd, double lonDeg) {
        return ((greenwichDeg(mjd + 2400000.5) + lonDeg) % 360.0 + 360.0) % 360.0;
    }
}
