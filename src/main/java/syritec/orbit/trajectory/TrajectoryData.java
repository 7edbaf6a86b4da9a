package syritec.orbit.trajectory;

/**
 * Base of all trajectory samples. date is in days, on the same scale as the flare date.
 */
public class TrajectoryData {
		private double date;
	
		/**
		 * Constructor
		 * @param date
		 */
		public TrajectoryData(double date) {
			this.date= date;
		}
		/**
		 * @return Returns the date.
		 */
		public double getDate() {
			return date;
		}
	}
