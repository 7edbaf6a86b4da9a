/*
 * Saturn's orbital elements and reference date, passed through PlanetData to Planet's cubic
 * evaluation.
 */
package syritec.orbit.planet;

import syritec.calendar.JulianCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Data for Saturn orbit.
 * 
 */
public final class SaturnData extends PlanetData {

	public SaturnData (){
		super ("[object_saturn]",getPlanetData(),getReference());
	}
	
	private final static Map getPlanetData (){
		Map m = new HashMap ();
		m.put (PlanetData.KEY_A, new Double(9.554747));
		m.put (PlanetData.KEY_N, new double[]{112.790414,0.8731951,-0.00015218,-0.00000531});
		m.put (PlanetData.KEY_I, new double[]{2.492519,-0.0039189,-0.00001549,0.00000004});
		m.put (PlanetData.KEY_W, new double[]{338.3078,1.0852207,0.00097854,0.00000992});
		// Eccentricity falls over time here. At the reference date it is 0.05589232, so
		// PlanetOrbit iterates Kepler's equation. The linear term brings it to 0.05 roughly 17
		// centuries later, and from then on the iteration is skipped.
		m.put (PlanetData.KEY_EC, new double[]{0.05589232,-0.00034550,-0.00000072800000000000,0.00000000074});
		m.put (PlanetData.KEY_M, new double[]{266.564377,1223.509884,0.0003245,-0.0000058});
	
		return m;
	}
	
	private final static Calendar getReference (){
		Calendar c = JulianCalendar.getDefaultInstance();
		c.set (1899, 11, 31); /* ARRANCAR Dic/31/1899 PARA QUE EL DIA 0 SEA EL 1 DE ENERO */
		return c;
	}
	
}
