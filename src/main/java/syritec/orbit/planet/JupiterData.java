/*
 * Supplies Jupiter's orbital elements and a reference date to Planet. Planet evaluates each
 * four-entry array as a cubic in Julian centuries since that date, in degrees, and scales the
 * semi-major axis from AU to metres.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Jupiter orbit.
 * 
 */
public final class JupiterData extends PlanetData {

	public JupiterData (){
		super ("[object_jupiter]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(5.202561));
		m.put (PlanetData.KEY_N, new double[]{99.443414,1.01053,0.00035222,-0.00000851});
		m.put (PlanetData.KEY_I, new double[]{1.308736,-0.0056961,0.0000039,0.0});
		m.put (PlanetData.KEY_W, new double[]{273.277558,0.5994317,0.00070405,0.00000508});
		m.put (PlanetData.KEY_EC, new double[]{0.04833475,0.00016418,-0.0000004676,-0.0000000017});
		m.put (PlanetData.KEY_M, new double[]{238.049257,3036.301986,0.0003347,-0.00000165});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance();
		// Calendar months count from zero, so 11 is December.
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
