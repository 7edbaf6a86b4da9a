/*
 * Supplies Venus's orbital elements and reference date for Planet to evaluate at any Julian day.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Venus orbit.
 * 
 */
public final class VenusData extends PlanetData {

	public VenusData (){
		super ("[object_venus]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(0.7233316));
		m.put (PlanetData.KEY_N, new double[]{75.779647,0.89985,0.00041,0.0});
		m.put (PlanetData.KEY_I, new double[]{3.393631,0.0010058,-0.000001,0.0});
		m.put (PlanetData.KEY_W, new double[]{54.384186,0.5081861,-0.0013864,0.0});
		// An eccentricity of 0.00682069 is below 0.05, so PlanetOrbit skips the Newton iteration
		// and keeps its one-step approximation of the eccentric anomaly.
		m.put (PlanetData.KEY_EC, new double[]{0.00682069,-0.00004774,0.000000091,0.0});
		m.put (PlanetData.KEY_M, new double[]{342.767053,58519.21191,0.0003097,0.0});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance();
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
