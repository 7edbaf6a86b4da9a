/*
 * Builds the Mars element map and reference date for Planet. Planet casts KEY_A to Double and
 * every other key to a double array of four degree coefficients, so any other value type would
 * fail those casts.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Mars orbit.
 * 
 */
public final class MarsData extends PlanetData {

	public MarsData (){
		super ("[object_mars]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(1.5236883));
		m.put (PlanetData.KEY_N, new double[]{48.786442,0.7709917,-0.0000014,-0.00000533});
		m.put (PlanetData.KEY_I, new double[]{1.850333,-0.000675,0.0000126,0.0});
		m.put (PlanetData.KEY_W, new double[]{285.431761,1.0697667,0.0001313,0.00000414});
		m.put (PlanetData.KEY_EC, new double[]{0.0933129,0.000092064,-0.000000077,0.0});
		// The linear term is in degrees per Julian century: one century adds 19141.69551 degrees,
		// about 53 revolutions.
		m.put (PlanetData.KEY_M, new double[]{293.737334,19141.69551,0.0003107,0.0});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance ();
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
