package syritec.orbit.trajectory;

import javax.vecmath.Vector3d;

/**
 * Sky-track sample: date, predicted flare magnitude and the satellite position filled in by sgp4.
 */
public class SkyTrajectoryData extends TrajectoryData {

	private double magnitude;
	private Vector3d position;
	
	/**
	 * Constructor
	 * @param date
	 * @param magnitude
	 * @param position
	 */
	public SkyTrajectoryData(double date, double magnitude, Vector3d position) {
		super(date);
		this.magnitude= magnitude;
		this.position= position;
	}
	
	/**
	 * @return Returns the magnitude
	 */
	public double getMagnitude() {
		return magnitude;
	}
	
	/**
	 * @return Returns the position
	 */
	public Vector3d getPosition() {
		return position;
	}
}
