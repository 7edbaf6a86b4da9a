/*
 * Computes the Moon's position from elements that change linearly with days since
 * PlanetOrbit.JULIANREF, given in radians with the distance in metres, and reports how much of its
 * face is lit. PlanetOrbit.computePosition solves the orbit and then calls the postComputation
 * override, which adds lunar correction terms while the vector is still ecliptic. Only after that
 * does computePosition rotate the vector to equatorial coordinates.
 */
package syritec.orbit.planet;

import syritec.orbit.IlluminationStatus;
import syritec.orbit.IndirectLightSource;
import syritec.orbit.LightSource;

import javax.vecmath.Vector3d;

/**
 * Moon orbit around Earth.
 * 
 */
public class Moon extends IndirectLightSource {

	public Moon (LightSource source){
		super (source);
	}
	
	@Override
	public Vector3d computePosition (double julianDays) {
		double epsilon = julianDays - PlanetOrbit.JULIANREF; /* Days since julian reference */
		
		double n = 2.183804829314361 - 0.0009242183063049012 * epsilon;
		double i = 0.08980417133211624;
		double a = 384388510.791;
		double w = 0.0028685764238964994 * epsilon + 5.551253560087733;
		// 0.0549 exceeds the 0.05 threshold, so PlanetOrbit runs the Newton iteration for the
		// Moon.
		double ec = 0.0549;
		double m = epsilon * 0.22802714374305486 + 2.0135060728802663;
		
		Vector3d v = computePosition (julianDays, n, i, a, w, ec, m);
		toEquatorial (v,julianDays);
		return v;
	}
	
	@Override
	public IlluminationStatus getEclipseStatus (Vector3d p, double julianDays){
		/* Sin considerar eclipses parciales, solamente el area iluminada */
		Vector3d moon = getPosition (julianDays);
		// The Moon's position is replaced by the vector from the Moon to p.
		moon.sub (p,moon);
        // Maps the angle between that vector and the light source's position to a lit fraction: an
        // angle of 0 gives 1, a right angle gives 0.5 and pi gives 0.
        double half = Math.cos (moon.angle (lightSource.getPosition (julianDays))) / 2.0 + 0.5;
		return new IlluminationStatus (0,half);
	}

	public String getLabel () {
        return "[object_moon]";
    }
	
	@Override
	public String toString (){
		return "[lightsource_moon]";
	}
	
	/**
	 * Applies the main lunar perturbations in longitude, latitude and distance.
	 */
	@Override
	public void postComputation (Vector3d pos, double julianDays, double n, double i, double a, double w, double ec, double m, double v, double r){
	    double x = pos.x;
	    double y = pos.y;
	    double z = pos.z;
        
	    // Splits the uncorrected position into longitude and latitude so the corrections can be
	    // added as angles.
	    double mlon = Math.atan2(y,x);
	    double mlat = Math.atan2(z,Math.sqrt(x * x + y * y));
        
	    // These linear terms use days since JULIANREF.
	    double days = julianDays - PlanetOrbit.JULIANREF;
	    double sunAnomaly = 0.01720196961933223 * days + 6.214192441848251;
	    double ms = sunAnomaly % TWOPI;
	    double lm = (n + w + m) % TWOPI;
	    double dm = lm - (8.219366312879496e-07 * days + 4.938241566909764 + sunAnomaly) % TWOPI;
	    double fm = lm - n;
	    double d2m = dm * 2.0;
	    double evm = m - d2m;
	    double lp = Math.sin(evm) * -1.274 + Math.sin(d2m) * 0.658 - Math.sin(ms) * 0.186;
	    double m2 = m * 2.0;
        
	    // The terms are in degrees; they are summed first and then converted to radians once.
	    double dlon = Math.toRadians(lp - Math.sin(m2 - d2m) * 0.059 - Math.sin(evm + ms) * 0.057
	    		+ Math.sin(m + d2m) * 0.053 + Math.sin(d2m - ms) * 0.046 + Math.sin(m - ms) * 0.041
	    		- Math.sin(dm) * 0.035 - Math.sin(m + ms) * 0.031 - Math.sin(2.0 * fm - d2m) * 0.015
	    		+ Math.sin(m - dm * 4.0) * 0.011);
	    double dlat = Math.toRadians(Math.sin(fm - d2m) * -0.173 - Math.sin(m - fm - d2m) * 0.055
	    		- Math.sin(m + fm - d2m) * 0.046 + Math.sin(fm + d2m) * 0.033 + Math.sin(m2 + fm) * 0.017);
        
	    /* Distance correction expressed in Earth radii (metres) */
	    double distance = r + (Math.cos(evm) * -0.58 - Math.cos(d2m) * 0.46) * 6.378135E06;
        
	    double lon = (mlon + dlon) % TWOPI;
        
	    double cosLat = Math.cos(mlat + dlat);
	    // Overwrites pos in place, and pos is the vector that computePosition returns.
	    pos.set (Math.cos(lon) * cosLat * distance, Math.sin(lon) * cosLat * distance,
	    		Math.sin((mlat + dlat) % TWOPI) * distance);

	}
	
}
