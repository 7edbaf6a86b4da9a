package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;
import syritec.math.PolarVector;
import syritec.orbit.EarthCoordinates;
import syritec.orbit.IlluminationStatus;
import syritec.orbit.LightSource;
import syritec.orbit.UnreachableElevation;

import javax.vecmath.Vector3d;

/**
 * Sun orbit around Earth (the apparent orbit: Earth's orbit seen from Earth), lighting the satellites.
 */
public class Sun extends PlanetOrbit implements LightSource {

	/** Radius of the Sun in metres. */
	private static final double SUN_RADIUS = 6.957E08;
	/** Search step and precision of rise and set times, in days. */
	private static final double STEP = 10.0 / 1440.0;
	private static final double PRECISION = 1.0 / 86400.0;

	@Override
	public Vector3d computePosition (double julianDays) {
		double d = julianDays - JULIANREF; /* Days since julian reference */
		// Mean elements of the Sun's apparent orbit, in degrees and degrees per day (P. Schlyter,
		// "How to compute planetary positions"): node and inclination are zero.
		double w = Math.toRadians (282.9404 + 4.70935E-5 * d);
		double ec = 0.016709 - 1.151E-9 * d;
		double m = Math.toRadians (356.0470 + 0.9856002585 * d);
		Vector3d v = computePosition (julianDays, 0.0, 0.0, AU, w, ec, m);
		toEquatorial (v, julianDays);
		return v;
	}

	/**
	 * Shadow of the Earth at p: the Sun and Earth discs as seen from p give no eclipse (illumination 1), a
	 * partial one (the fraction between), a total one (0) or an annular one (the uncovered part of the Sun).
	 */
	@Override
	public IlluminationStatus getEclipseStatus (Vector3d p, double julianDays) {
		Vector3d toSun = getPosition (julianDays);
		toSun.sub (p);
		Vector3d toEarth = new Vector3d (p);
		toEarth.negate ();
		double sun = Math.asin (Math.min (1.0, SUN_RADIUS / toSun.length ()));
		double earth = Math.asin (Math.min (1.0, EarthCoordinates.EARTH_MEAN_RADIUS / toEarth.length ()));
		double between = toSun.angle (toEarth);
		if (between >= sun + earth) {
			return new IlluminationStatus (IlluminationStatus.ECLIPSE_NONE, 1.0);
		}
		if (earth >= sun && between <= earth - sun) {
			return new IlluminationStatus (IlluminationStatus.ECLIPSE_TOTAL, 0.0);
		}
		if (sun > earth && between <= sun - earth) {
			return new IlluminationStatus (IlluminationStatus.ECLIPSE_ANNULAR, 1.0 - (earth * earth) / (sun * sun));
		}
		// linear between the outer contact (fully lit) and the inner one
		double inner = Math.abs (earth - sun);
		double lit = (between - inner) / (sun + earth - inner);
		return new IlluminationStatus (IlluminationStatus.ECLIPSE_PARTIAL, earth >= sun ? lit : 1.0 - (1.0 - lit) * (earth * earth) / (sun * sun));
	}

	/** Elevation of the Sun in radians for an observer at a Julian day. */
	private double elevation (double julianDays, PolarVector observer) {
		return EarthCoordinates.cartesianToAzEl (observer, getPosition (julianDays),
				JulianCalendar.getSideralTime (julianDays)).latitude;
	}

	/**
	 * First time within a day after julianDays when the Sun crosses the elevation (radians) going up
	 * (rising) or down; throws when it does not cross it in that day.
	 */
	private double getCrossing (double julianDays, PolarVector observer, double elevation, boolean rising) throws UnreachableElevation {
		double t0 = julianDays;
		double e0 = elevation (t0, observer) - elevation;
		for (double t1 = t0 + STEP; t1 <= julianDays + 1.0 + STEP; t1 += STEP) {
			double e1 = elevation (t1, observer) - elevation;
			if (rising ? (e0 < 0 && e1 >= 0) : (e0 >= 0 && e1 < 0)) {
				double lo = t0, hi = t1;
				while (hi - lo > PRECISION) {
					double mid = (lo + hi) / 2;
					if ((elevation (mid, observer) - elevation < 0) == rising) {
						lo = mid;
					} else {
						hi = mid;
					}
				}
				return (lo + hi) / 2;
			}
			t0 = t1;
			e0 = e1;
		}
		throw new UnreachableElevation ();
	}

	public double getRiseTime (double julianDays, PolarVector observer, double elevation) throws UnreachableElevation {
		return getCrossing (julianDays, observer, elevation, true);
	}

	public double getSetTime (double julianDays, PolarVector observer, double elevation) throws UnreachableElevation {
		return getCrossing (julianDays, observer, elevation, false);
	}

	@Override
	public String toString (){
		return "[lightsource_sun]";
	}
}
