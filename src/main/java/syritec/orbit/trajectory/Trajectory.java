/*
 * Contract for a trajectory: the data at a given time, or all of its samples.
 */
package syritec.orbit.trajectory;

public interface Trajectory {
	public TrajectoryData getTrajectoryData(double time);
	public TrajectoryData[] getTrajectoryData();
}
