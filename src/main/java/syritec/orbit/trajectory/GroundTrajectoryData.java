package syritec.orbit.trajectory;

import syritec.math.PolarVector;

/**
 * Ground-track sample: a date and the Earth point where the satellite's reflected image lands.
 */
public class GroundTrajectoryData extends TrajectoryData {
	
	private PolarVector position;
	
	/**
	 * Constructor
	 * @param date
	 * @param position
	 */
	public GroundTrajectoryData(double date, PolarVector position) {
		super(date);
		this.position = position;
	}
	
	/**
	 * @return Returns the Ground position of this satellite.
	 */
	public PolarVector getPosition() {
		return position;
	}
}
