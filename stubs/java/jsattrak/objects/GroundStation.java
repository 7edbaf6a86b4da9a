// Small working replacement for JSatTrak's jsattrak.objects.GroundStation: an observer at a geodetic place
// with an elevation limit and its inertial position at the current Julian date.
package jsattrak.objects;

import name.gano.astro.AER;

public class GroundStation {
    private final String name;
    private final double[] lla_deg_m;
    private double julDate;
    private double elevationConst;

    public GroundStation(String name, double[] lla_deg_m, double julDate) {
        this.name = name;
        this.lla_deg_m = lla_deg_m;
        this.julDate = julDate;
    }

    public double[] getLla_deg_m() {
        return lla_deg_m;
    }

    public double getElevationConst() {
        return elevationConst;
    }

    public void setElevationConst(double elevationConst) {
        this.elevationConst = elevationConst;
    }

    public void setCurrentJulianDate(double julDate) {
        this.julDate = julDate;
    }

    /** Inertial (TEME) position in metres at the current Julian date. */
    public double[] calculateECIposition() {
        return AER.calculateECIposition(julDate, lla_deg_m);
    }
}
