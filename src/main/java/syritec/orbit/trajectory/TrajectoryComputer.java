package syritec.orbit.trajectory;

import syritec.calendar.JulianCalendar;
import syritec.math.Intersection;
import syritec.math.PolarVector;
import syritec.models.FlaresModel;
import syritec.orbit.EarthCoordinates;
import syritec.orbit.Flare;
import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.Observer;
import syritec.orbit.Orbit;
import syritec.orbit.TwoLinesElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.vecmath.Vector3d;

/**
 * Holds the current orbital elements keyed by name and samples flares from them. Every query
 * returns null when the flare's element name is not stored.
 */
public class TrajectoryComputer {
	
	private static TrajectoryComputer instance;//unique instance
	
	/**
	 * Dates are in days, so 2 minutes is 2/1440 day. Tracks cover the flare date plus or minus
	 * DURATION, 4 minutes in all.
	 */
	private static final double DURATION = 0.0013888888888888887; // 2 minutes
	/**
	 * 2 seconds is 2/86400 day. With DURATION this gives about 120 samples per track.
	 */
	private static final double INTERVAL = 2.3148148148148147e-05; // 2 seconds
	
	/**
	 * Element name to TwoLinesElement. Only setElements fills it.
	 */
	private Map elements = new HashMap();
	
	/**
	 * @return Returns the unique instance of the TrajectoryComputer class.
	 */
	public static final TrajectoryComputer getInstance() {
		if(instance == null) {
			instance= new TrajectoryComputer();
		}
		return instance;
	}
	
	/**
	 * Predicts the sky trajectory of a flare
	 * @param model
	 * @param flare
	 * @param source
	 * @param observer
	 * @return The trajectory of the flare.
	 */
	public SkyTrajectoryData[] getFlareTrajectory(FlaresModel model, Flare flare, LightSource source, Observer observer) {
		// Get initial elements
		TwoLinesElement element = (TwoLinesElement) this.elements.get(flare.getElementName());
		if (element == null) {
			return null;
		}
		// Compute all circumstances	
		final Orbit orbit = new Orbit(element);
		final List trajectoryList = new ArrayList();
		final double flareTime = flare.getFlareDate();
		final LightReflection lightReflection = flare.getLightReflection(); 
		double time = flareTime - DURATION;
		double date;
		Vector3d position;
		Vector3d velocity = new Vector3d();
		PolarVector observerPos;
		double direction, reflectionAngle, magnitude, lastMagnitude;
		// MAX_VALUE makes the first finite magnitude differ by more than 0.25, so that sample is
		// always kept.
		lastMagnitude = Double.MAX_VALUE;
		// time grows by repeated addition, so the exact sample count can vary by one.
		while (time < flareTime + DURATION) {
			// Compute circumstances
			date = time;
			// A fresh vector each step because the stored SkyTrajectoryData keeps this reference.
			// velocity is never stored, so one instance is reused.
			position = new Vector3d();
			orbit.sgp4(date, position, velocity);
			// Sidereal time at this date, needed to turn the position into azimuth and elevation
			// for the observer.
			direction = JulianCalendar.getSideralTime(date);
			observerPos = EarthCoordinates.cartesianToAzEl(observer.getPolarCoordinates(date), position, direction);
			// Add circumstances to the list
			reflectionAngle = lightReflection.getReflectionAngle(date, position, velocity, source, observer);
			magnitude = model.getMagnitude(source, reflectionAngle, observerPos.length, 1.0d);
			// A sample is kept only when its magnitude moved more than 0.25 from the last kept
			// one. The result is thinned and may be unevenly spaced.
			if (Math.abs(lastMagnitude - magnitude) > 0.25d) {
				trajectoryList.add(new SkyTrajectoryData(date, magnitude, position));
				lastMagnitude = magnitude;
			}
			// Increase time
			time+= INTERVAL;
		}
		SkyTrajectoryData[] trajectory= new SkyTrajectoryData[trajectoryList.size()];
		trajectoryList.toArray(trajectory);
		return trajectory;
	}
	
	/**
	 * Compute the trajectory data of a flare
	 * @param model
	 * @param flare
	 * @param source
	 * @param observer
	 * @param date
	 * @return The trajectory data of a flare at the specified time.
	 */
	public SkyTrajectoryData getFlareTrajectoryData(FlaresModel model, Flare flare, LightSource source, Observer observer, double date) {
		// Single-sample form of getFlareTrajectory with no 0.25 threshold. A new Orbit is built on
		// every call.
		TwoLinesElement element = (TwoLinesElement) this.elements.get(flare.getElementName());
		if (element == null) {
			return null;
		}
		final LightReflection lightReflection = flare.getLightReflection();
		final Vector3d velocity = new Vector3d();
		final Vector3d position = new Vector3d();
		new Orbit(element).sgp4(date, position, velocity);
		double direction = JulianCalendar.getSideralTime(date);
		PolarVector observerPos = EarthCoordinates.cartesianToAzEl(observer.getPolarCoordinates(date), position, direction);
		double reflectionAngle = lightReflection.getReflectionAngle(date, position, velocity, source, observer);
		double magnitude =
			model.getMagnitude(source, reflectionAngle, observerPos.length, 1.0d);
		return new SkyTrajectoryData(date, magnitude, position);
	}
	
	/**
	 * Predicts the ground trajectory of a flare
	 * @param model
	 * @param flare
	 * @param source
	 * @param observer
	 * @return The trajectory of the flare.
	 */
	public GroundTrajectoryData[] getGroundTrajectory(FlaresModel model, Flare flare, LightSource source, Observer observer) {
		// Get initial elements
		TwoLinesElement element= (TwoLinesElement) this.elements.get(flare.getElementName());
		// Unknown element gives null. Otherwise times whose reflection misses the Earth are
		// skipped, so the array can be empty.
		if(element == null) {
			return null;
		}
		// Compute all circumstances	
		final Orbit orbit= new Orbit(element);
		final List trajectoryList = new ArrayList();
		final double flareTime = flare.getFlareDate();
		double time = flareTime - DURATION;
		GroundTrajectoryData groundTrajectoryData;
		while (time < flareTime + DURATION) {
			// Compute circumstances
			groundTrajectoryData = getGroundTrajectoryData(model, flare, source, observer, orbit, time);
			// Add circumstances to the list
			if(groundTrajectoryData != null ) {
				trajectoryList.add(groundTrajectoryData);
			}
			// Increase time
			time+= INTERVAL;
		}
		GroundTrajectoryData[] trajectory= new GroundTrajectoryData[trajectoryList.size()];
		trajectoryList.toArray(trajectory);
		return trajectory;
	}
	
	/**
	 * Compute the trajectory data of a flare
	 * @param model
	 * @param flare
	 * @param source
	 * @param observer
	 * @param time
	 * @return The trajectory data of a flare at the specified time.
	 */
	public GroundTrajectoryData getGroundTrajectoryData(FlaresModel model, Flare flare, LightSource source, Observer observer, double time) {
		TwoLinesElement element= (TwoLinesElement) this.elements.get(flare.getElementName());
		if(element == null) {
			return null;
		}
		// Builds a new Orbit per call. getGroundTrajectory builds one Orbit and reuses it across
		// the loop.
		return getGroundTrajectoryData(model, flare, source, observer, new Orbit(element), time);
	}
	
	/**
	 * Update the orbital elements
	 * @param elements
	 */
	public void setElements(Collection elements) {
		// 1st step: clear old elements
		this.elements.clear();
		// 2nd step: store the new ones
		TwoLinesElement element;
		// Replaces every stored element. Items must be TwoLinesElement, and a duplicate name keeps
		// the last one iterated.
		for(Iterator it= elements.iterator(); it.hasNext(); ) {
			element= (TwoLinesElement) it.next();
			this.elements.put(element.name, element);
		}
	}
	
	/**
	 * @param model
	 * @param flare
	 * @param source
	 * @param observer
	 * @param orbit
	 * @param time
	 * @return The Earth trajectory data
	 */
	private GroundTrajectoryData getGroundTrajectoryData(FlaresModel model, Flare flare, LightSource source, Observer observer, Orbit orbit, double time) {
		// Projects the satellite's reflected image onto the Earth. Returns null when there is no
		// intersection.
		final LightReflection lightReflection= flare.getLightReflection();
		final Vector3d velocity= new Vector3d();
		final Vector3d position= new Vector3d();
		orbit.sgp4(time, position, velocity);
		// Compute the image of the satellite
		final Vector3d satImage= lightReflection.getImage(time, position, velocity, source, observer);
		// Compute the intersection of this image with the Earth
		final Vector3d[] intersections= Intersection.getEarthIntersection(position, satImage);
		// Find the nearest possible intersection
		Vector3d intersection= null;
		// One hit is used as is. With several, the one nearest the satellite wins. With none, the
		// result stays null.
		if(intersections.length == 1) {
			intersection= intersections[0];
		} else if(intersections.length > 1) {
			double minDist= Double.MAX_VALUE;
			for(int i= 0; i < intersections.length; i++) {
				// velocity is not used after getImage, so it serves as scratch for the offset.
				// Squared length ranks distances without a square root.
				velocity.sub(intersections[i], position);
				final double dist= velocity.lengthSquared();
				if(dist < minDist) {
					minDist= dist;
					intersection= intersections[i];
				}
			}
		}
		GroundTrajectoryData data= null;
		if(intersection != null) {
			// Sidereal time at this moment turns the equatorial point into Earth-fixed
			// coordinates.
			final PolarVector groundPosition= EarthCoordinates.equatorialToPolar(intersection, JulianCalendar.getSideralTime(time));
			data= new GroundTrajectoryData(time, groundPosition);
		}
		return data;
	}
}
