package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;

import javax.vecmath.Vector3d;

/**
 * Base class for all orbits of objects around the Sun. All measurements
 * are done in SI units.
 * 
 */
public abstract class PlanetOrbit {
	
	
	protected static final double AU = 149597870691.0; // Metros.
	protected static final double TWOPI =  Math.PI * 2.0;
	/**
	 * Convergence tolerance for the Newton loop, in radians.
	 */
	private static final double epsilon = 1.7453292519943296e-05;
	protected static final double JULIANREF;
	
	static {
		JulianCalendar c = JulianCalendar.getDefaultInstance ();
		c.set (1999, 11, 31);
		// Moon counts its linear elements in days from this value.
		JULIANREF = c.getJulianDay (); /* Reference from 31 Dec 1999 */
	}

	
	/**
	 * Angles are in radians, a in metres and ec dimensionless. The result is ecliptic, in the
	 * units of a, after postComputation has run.
	 */
	public Vector3d computePosition (double julianDays, double n, double i, double a, double w, double ec, double m) {
		n = n % TWOPI;
		w = w % TWOPI;
		m = m % TWOPI;
		
		double eccanom, do_, rv, r;
	    // This series start is used as is when ec ≤ 0.05, e.g. Venus near 0.0068; Mercury at
	    // 0.2056 and Mars at 0.093 iterate.
	    double e = m + ec * Math.sin(m) * (1. + ec * Math.cos(m));
	    final double _EPSILON = this.epsilon;	
	    if (ec > 0.05) {
	    	/* Newton iteration of Kepler's equation for the eccentric anomaly */
	    	for (double prev = 0.1 + e; Math.abs (e - prev) > _EPSILON; ) {
	    		eccanom = e - (e - ec * Math.sin(e) - m) / (1 - ec * Math.cos(e));
	    		prev = e;
	    		e = eccanom;
	    	}
	    }
	    // Position in the orbital plane with the focus at the origin; do_ is the true anomaly and
	    // r the radius.
	    double xv = (Math.cos(e) - ec) * a;
	    double yv = a * (Math.sqrt(1.0 - ec * ec) * Math.sin(e));
		do_ = Math.atan2(yv, xv);
		r = Math.sqrt(xv * xv + yv * yv);
	    rv = do_ + w;
	    double s1 = Math.cos(rv);
	    double s3 = Math.sin(rv);
	    double s4 = Math.cos(n);
	    double s5 = Math.cos(i);
	    double s6 = Math.sin(i);
	    double s7 = Math.sin(n);
	    // Rotating by periapsis, inclination and node places the point in the ecliptic frame.
	    double x = r * (s1 * s4 - s3 * s7 * s5);
	    double y = r * (s1 * s7 + s3 * s4 * s5);
	    double z = r * (s3 * s6);
	    
		Vector3d v = new Vector3d (x,y,z);
		postComputation (v, julianDays, n, i, a, w, ec, m, do_, r);
		return v;
	}

	/**
	 * Hook run on the ecliptic vector before computePosition returns; by default it leaves pos as
	 * is.
	 */
	public void postComputation (Vector3d pos, double julianDays, double n, double i, double a, double w, double ec, double m, double do_, double r){
		/* NO RTEALIZA NINGUNA ACCION */
	}
	
	public Vector3d getPosition (Calendar date) {
		return computePosition (JulianCalendar.getJulianDay (date));
	}

	/**
	 * Converts ecliptic coordinates to equatorial coordinates.
	 * 
	 * @param v Calculated position.
	 * @param julianDays Date in julian days.
	 */
	public void toEquatorial (Vector3d v, double julianDays) {
		// Both new components need the old y and z, so copy them before overwriting.
		double planetY = v.y;
		double planetZ = v.z;
		/* Obliquity of the ecliptic in radians, linear in the date */
		double ec = 0.4243381476902443 - julianDays * 6.2186081248557965e-09;
		// This rotates about the x axis by the obliquity, so x is unchanged.
		v.y = Math.cos(ec) * planetY - Math.sin(ec) * planetZ;
		v.z = planetY * Math.sin(ec) + planetZ * Math.cos(ec);
	}

	/**
	 * Recomputes on every call and returns a new vector.
	 */
	public Vector3d getPosition (double julianDays) {
		return computePosition (julianDays);
	}

	public abstract Vector3d computePosition (double julianDays);

}
