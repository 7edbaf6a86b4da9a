/*
 * Provides Mercury's orbital elements and their reference date, which Planet uses to compute a
 * position for any Julian day; the map is built anew each time the class is constructed.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Mercury orbit.
 * 
 */
public final class MercuryData extends PlanetData {

	public MercuryData (){
		super ("[object_mercury]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(0.3870986));
		m.put (PlanetData.KEY_N, new double[]{47.145944,1.1852083,0.0001739,0.0});
		m.put (PlanetData.KEY_I, new double[]{7.002881,0.0018608,-0.00001830,0.0});
		m.put (PlanetData.KEY_W, new double[]{28.753753,0.3702806,0.0001208,0.0});
		// At the reference date the eccentricity is 0.20561421, above the 0.05 threshold, so
		// PlanetOrbit refines the eccentric anomaly by Newton iteration.
		m.put (PlanetData.KEY_EC, new double[]{0.20561421,0.00002046,-0.00000003,0.0});
		m.put (PlanetData.KEY_M, new double[]{178.179078,149474.07078,0.0003011,0.0});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance ();
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
