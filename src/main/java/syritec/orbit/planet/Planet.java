/*
 * Turns a PlanetData element map into a position. Each element is evaluated as a cubic in Julian
 * centuries since the data's reference date. PlanetOrbit then solves the orbit, the result is
 * rotated to equatorial coordinates, and finally it is offset by the position of the one static
 * Sun that all planets share.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Map;

import javax.vecmath.Vector3d;

/**
 * Planets orbit. Base class for planets orbit.
 * 
 */
public class Planet extends PlanetOrbit {

    private static Sun sun = new Sun ();
	
	private PlanetData data;
	
	protected final double dateRef;
	
	public Planet (PlanetData data){
		super ();
		this.data = data;
		this.dateRef = JulianCalendar.getJulianDay (data.getDataReference ());
	}
	
	/**
	 * Needs at least four coefficients, given in degrees; at t = 0 it returns a[0] in radians.
	 */
	public static double horner (double t, double[] a){
		return Math.toRadians ( t * (t * (t * a[3] + a[2]) + a[1]) + a[0]);
	}
	
	@Override
	public Vector3d computePosition (double julianDays) {
		double julianCenturies = (julianDays - dateRef) / 36525.0;
			
		Map m = data.getData ();
		
		double au = 149597870691.0;
		double a = ((Double)m.get (PlanetData.KEY_A)).doubleValue () * au;
		double n = Planet.horner (julianCenturies, (double[])m.get (PlanetData.KEY_N));
		double i = Planet.horner (julianCenturies, (double[])m.get (PlanetData.KEY_I));
		double w = Planet.horner (julianCenturies, (double[])m.get (PlanetData.KEY_W));
		double ec = Planet.horner (julianCenturies, (double[])m.get (PlanetData.KEY_EC));
		double me = Planet.horner (julianCenturies, (double[])m.get (PlanetData.KEY_M));
		me = (me - (n + w));
		
		// horner returned the eccentricity in radians; toDegrees restores the plain ratio.
		Vector3d v = computePosition (julianDays, n,i,a,w,Math.toDegrees (ec),me);
		toEquatorial (v,julianDays);
		v.add (sun.getPosition (julianDays));
		return v;
	}
	
    public String getLabel () {
        return this.data.getName ();
    }
	
}
