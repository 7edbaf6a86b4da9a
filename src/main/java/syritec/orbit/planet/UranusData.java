/*
 * Gives Planet the Uranus elements as four-term degree polynomials in centuries from the reference
 * date, plus a semi-major axis in AU.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Uranus orbit.
 * 
 */
public final class UranusData extends PlanetData {

	public UranusData (){
		super ("[object_uranus]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(19.21814));
		// A zero fourth coefficient must still be present, because horner always reads a[3].
		m.put (PlanetData.KEY_N, new double[]{73.477111,0.4986678,0.0013117,0.0});
		m.put (PlanetData.KEY_I, new double[]{0.772464,0.0006253,0.0000395,0.0});
		m.put (PlanetData.KEY_W, new double[]{98.071581,0.985765,-0.0010745,-0.00000061});
		m.put (PlanetData.KEY_EC, new double[]{0.0463444,-0.00002658,0.000000077,0.0});
		m.put (PlanetData.KEY_M, new double[]{244.19747,429.863546,0.000316,-0.000000600});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance ();
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
