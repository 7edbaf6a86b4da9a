// Small working replacement for JSatTrak's name.gano.astro.GeoFunctions: azimuth/elevation/range of an
// Earth-fixed position.
package name.gano.astro;

public class GeoFunctions {
    /** {azimuth deg, elevation deg, range m} of Earth-fixed xyz (m) from {lat deg, lon deg[, alt m]}; jd is not needed. */
    public static double[] calculate_AER(double jd, double[] xyz, double[] latLon) {
        return AER.aerEcef(latLon, xyz);
    }
}
