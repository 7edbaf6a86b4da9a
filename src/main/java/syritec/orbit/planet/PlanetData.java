package syritec.orbit.planet;

import java.util.Calendar;
import java.util.Map;

/**
 * Keeps the information about a planet.
 * 
 */
public class PlanetData {

	public final static String KEY_A = "A"; /* Semi-major axis of the orbit in AU */
	public final static String KEY_N = "N"; /* Longitude of the ascending node, degrees. */
	public final static String KEY_I = "I"; /* Inclination of the orbit relative to the ecliptic, degrees. */
	public final static String KEY_W = "W"; /* Argument of periapsis, degrees. */
	public final static String KEY_EC = "EC"; /* Eccentricity. */
	public final static String KEY_M = "M"; /* Aproximated average anomaly, degrees. */
	
	private Map data;
	
	private java.util.Calendar reference;
	
	private String name;

	/**
	 * The map and calendar are stored without copying, and the getters hand back the same objects.
	 * KEY_A must map to a Double and the angle keys to double[4].
	 */
	public PlanetData (String name, Map data, Calendar reference){
		super ();
		this.name = name;
		this.data = data;
		this.reference = reference;
	}

	public Map getData (){
		return this.data;
	}

	public Calendar getDataReference (){
		return reference;
	}

	public String getName (){
		return this.name;
	}
	
}
