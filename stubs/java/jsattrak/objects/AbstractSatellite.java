// Small working replacement for JSatTrak's jsattrak.objects.AbstractSatellite: the members the app's
// pass searches call on any satellite.
package jsattrak.objects;

public abstract class AbstractSatellite {
    /** Inertial (TEME) position in metres at a Julian date, without changing the current state. */
    public abstract double[] calculateTemePositionFromUT(double julDate);

    /** Sets the current state to a Julian date. */
    public abstract void propogate2JulDate(double julDate);

    /** Inertial (TEME) position in metres of the current state. */
    public abstract double[] getTEMEPos();
}
