/*
 * Defines Neptune's orbital elements for Planet: a semi-major axis of 30.10957 AU, which Planet
 * multiplies into metres, and cubic coefficients for the node, inclination, periapsis,
 * eccentricity and anomaly.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Neptune orbit.
 * 
 */
public final class NeptuneData extends PlanetData {

	public NeptuneData (){
		super ("[object_neptune]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(30.10957));
		m.put (PlanetData.KEY_N, new double[]{130.681389,1.098935,0.00024987,-0.000004718});
		m.put (PlanetData.KEY_I, new double[]{1.779242,-0.0095436,-0.0000091,0.0});
		m.put (PlanetData.KEY_W, new double[]{276.045975,0.3256394,0.00014095,0.000004113});
		m.put (PlanetData.KEY_EC, new double[]{0.00899704,0.00000633,-0.000000002,0.0});
		// Planet subtracts the evaluated N and W from this value before using it as the anomaly.
		m.put (PlanetData.KEY_M, new double[]{84.457994,219.885914,0.0003205,-0.0000006});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance ();
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
