// Small working replacement for JSatTrak's name.gano.astro.AER: observer position on the WGS-84 ellipsoid and
// azimuth/elevation/range of an inertial (TEME) position, turned with Greenwich mean sidereal time.
package name.gano.astro;

public class AER {
    static final double A = 6378137.0;                        // WGS-84 equatorial radius, m
    static final double F = 1.0 / 298.257223563;              // WGS-84 flattening
    static final double E2 = F * (2.0 - F);

    /** Earth-fixed position (m) of {lat deg, lon deg, alt m}. */
    public static double[] geodeticToEcef(double[] lla) {
        double lat = Math.toRadians(lla[0]), lon = Math.toRadians(lla[1]);
        double h = lla.length > 2 ? lla[2] : 0.0;
        double n = A / Math.sqrt(1.0 - E2 * Math.sin(lat) * Math.sin(lat));
        return new double[]{(n + h) * Math.cos(lat) * Math.cos(lon), (n + h) * Math.cos(lat) * Math.sin(lon),
                (n * (1.0 - E2) + h) * Math.sin(lat)};
    }

    /** Rotates a vector about z by angle (rad): inertial to Earth-fixed for angle = GMST, back for -GMST. */
    static double[] rotZ(double[] v, double angle) {
        double c = Math.cos(angle), s = Math.sin(angle);
        return new double[]{c * v[0] + s * v[1], -s * v[0] + c * v[1], v[2]};
    }

    /** Inertial (TEME) position (m) of a ground point {lat deg, lon deg, alt m} at a Julian date. */
    public static double[] calculateECIposition(double jd, double[] lla_deg_m) {
        return rotZ(geodeticToEcef(lla_deg_m), -Math.toRadians(Sidereal.greenwichDeg(jd)));
    }

    /** {azimuth deg from north through east, elevation deg, range m} of an inertial position (m). */
    public static double[] calculate_AER(double[] lla_deg_m, double[] eci, double jd) {
        return aerEcef(lla_deg_m, rotZ(eci, Math.toRadians(Sidereal.greenwichDeg(jd))));
    }

    /** {azimuth deg, elevation deg, range m} of an Earth-fixed position (m) seen from {lat deg, lon deg[, alt m]}. */
    static double[] aerEcef(double[] lla, double[] ecef) {
        double[] o = geodeticToEcef(lla);
        double dx = ecef[0] - o[0], dy = ecef[1] - o[1], dz = ecef[2] - o[2];
        double lat = Math.toRadians(lla[0]), lon = Math.toRadians(lla[1]);
        double e = -Math.sin(lon) * dx + Math.cos(lon) * dy;
        double n = -Math.sin(lat) * Math.cos(lon) * dx - Math.sin(lat) * Math.sin(lon) * dy + Math.cos(lat) * dz;
        double u = Math.cos(lat) * Math.cos(lon) * dx + Math.cos(lat) * Math.sin(lon) * dy + Math.sin(lat) * dz;
        double range = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double az = (Math.toDegrees(Math.atan2(e, n)) + 360.0) % 360.0;
        return new double[]{az, Math.toDegrees(Math.atan2(u, Math.sqrt(e * e + n * n))), range};
    }
}
