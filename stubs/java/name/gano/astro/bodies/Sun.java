// Small working replacement for JSatTrak's name.gano.astro.bodies.Sun: geocentric Sun position from the
// low-precision solar coordinates of the Astronomical Almanac (about 0.01 degree), equatorial of date.
package name.gano.astro.bodies;

public class Sun {
    private static final double AU = 149597870700.0;
    private double[] position;

    public Sun(double mjd) {
        setCurrentMJD(mjd);
    }

    public void setCurrentMJD(double mjd) {
        double n = mjd + 2400000.5 - 2451545.0;
        double l = Math.toRadians(280.460 + 0.9856474 * n);
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = l + Math.toRadians(1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
        double eps = Math.toRadians(23.439 - 0.0000004 * n);
        double r = (1.00014 - 0.01671 * Math.cos(g) - 0.00014 * Math.cos(2 * g)) * AU;
        position = new double[]{r * Math.cos(lambda), r * Math.cos(eps) * Math.sin(lambda),
                r * Math.sin(eps) * Math.sin(lambda)};
    }

    /** Geocentric position in metres. */
    public double[] getCurrentPositionTEME() {
        return position;
    }
}
