package syritec.orbit.pass;

import syritec.calendar.JulianCalendar;
import syritec.math.PolarVector;
import syritec.orbit.EarthCoordinates;
import syritec.orbit.InvalidVectorException;
import syritec.orbit.Observer;
import syritec.orbit.Orbit;
import syritec.orbit.TwoLinesElement;

import java.util.ArrayList;
import java.util.Collection;

import javax.vecmath.Vector3d;

/** 
 * Pass computing algorithm. This is used to find the dates and positions of the 
 * maximum elevation of satellites.
 */
public class PassComputer {

  /** Orbital model used for the pass */
  private Orbit orbit;
  /** The date for which the pass is to be computed */
  private double date;
  /** Minimum duration of a pass */
  private double minPassDuration;
  /** Length of the computation */
  private double computationLength;
  /** Minimum elevation for passes */
  private double minElevation;
  /** The observer of the pass */
  private Observer observer;
  /** The two-lines element used */
  private TwoLinesElement tle;
  /** Pass factory */
  private PassFactory factory;
  /** Position of the satellite */
  private Vector3d position;
  /** Velocity of the satellite */
  private Vector3d velocity;
  /** Period of the satellite orbit */
  private double period;
  /**	The passes */
  private ArrayList passList;
  /** A vector used to represent the time and elevation of a maximum. */
  private PolarVector vMax;
  
  /**	The pass computer imports parameters and initializes data structures. */
  public PassComputer(PassFactory factory, TwoLinesElement elementSet, Orbit orbit, double date, double minDuration, double computationLength, double minElevation, Observer observer) {
    this.orbit = orbit;
    this.date = date;
    this.minPassDuration = minDuration;
    this.computationLength = computationLength;
    this.minElevation = minElevation;
    this.observer = observer;
    this.tle = elementSet;
    this.factory = factory;
    position = new Vector3d();
    velocity = new Vector3d();
  	period = elementSet.getPeriod();
    passList = new ArrayList();
    vMax = new PolarVector();
  }
  	
  /**
   * Elevation of the satellite. The elevation is taken at the date requested. 
   * minElevation is subtracted to the value. This means that if the elevation of the 
   * satellite is 10 degrees and minElevation = 20, [getElevation(date)] returns -10.
   * 
   * @param date the Julian date at which the elevation must be computed
   * @return the elevation of the satellite minus minElevation
   * @throws InvalidVectorException
   */
	private double getElevation(double date) throws InvalidVectorException {
	  // Overwrites the shared position and velocity vectors on every call.
	  orbit.sgp4(date, position, velocity);
	  PolarVector vector = EarthCoordinates.cartesianToAzEl(observer.getPolarCoordinates(date), position, JulianCalendar.getSideralTime(date));
	  
	  if (Double.isNaN(vector.latitude)) {
	    throw new InvalidVectorException();
	  }
	  
	  // A positive result means the satellite is above minElevation; the rise, set and maximum
	  // searches rely on this sign.
	  return vector.latitude - minElevation;
	}
  	
  /** Find the first maximum elevation and return it. The date must be 
   less than the instant of the maximum.
   | @param date Must be lesser than the date of the
   maximum. */
  private double getFirstMax(double date) throws InvalidVectorException {
  	  // First value of the limit around which search starts
      double epsilon = 0.25 * period;
      double timePrecision = getFractionOfDay(0, 1, 0, 0);
      
      // Uses quarter-period windows at one-minute precision (1/1440 day), stepped by two thirds so
      // consecutive windows overlap. For example, a 100-minute period gives 25-minute windows
      // about 16.7 minutes apart. Returns the date of the maximum.
      while (! maximum(date, epsilon, timePrecision, vMax)) {
        date += (2.0/3.0) * epsilon;
      }
      return vMax.latitude;
  }
  	
  /** Return the date of rise, found by bisection between [min] and [max]. */
  private double getRiseTime(double min, double max, double timePrecision) throws InvalidVectorException {
    // Bisection assumes elevation is below the threshold at min and above it at max; otherwise it
    // converges to one end. The result is the last midpoint.
    double x;
    do {
      x = (min + max) / 2;
      if (getElevation(x) < 0) {
        min = x;
      }
      else {
        max = x;
      }
    } while ((max - min) > timePrecision);
    return x;
  }

	/** Return the date of set, found by bisection between [min] and [max]. */
	private double getSetTime(double min, double max, double timePrecision) throws InvalidVectorException {
    // Mirror of getRiseTime: elevation is above the threshold at min and below it at max.
    double x;
	  do {
	    x = (min + max) / 2;
	    if (getElevation(x) > 0) {
	      min = x;
	    }
	    else {
	      max = x;
	    }
  	} while ((max - min) > timePrecision);
    return x;
	}
  	
	/** Compute the position and time of the maximum elevation of
   the satellite by narrowing an interval around it.
   @param date the date before the maximum
   @param epsilon the period or half-period of the maximum
   @param timePrecision requested precision
   @param v (Output) the maximum (only the time and elevation 
   are defined by this algorithm).
   The algorithm sets the latitude (time) and the longitude
   (elevation) of the vector.
   @return true if the desired precision is reached. If this
   returned value is true, the maximum has been found.
   @throws InvalidVectorException */
  private boolean maximum(double date, double epsilon, double timePrecision, PolarVector v) throws InvalidVectorException {
    // A negative window never succeeds. A window already within timePrecision returns true without
    // writing v.
    if (epsilon < 0) return false;
    // Narrow the interval [a, b]
    double a = date;
    double b = date + epsilon;
    double fa = getElevation(a);
    double fb = getElevation(b);
    int iteration = 0;
    double c, d, fc;
    
    while ((epsilon > timePrecision) && (iteration < 15)) {
      iteration++;
      
      // Probes 62% of the way toward the higher end; for example, fb > fa puts c at a + 0.62(b -
      // a), and keeping [a, c] or [d, b] then leaves at most 69% of the interval.
      if (fb > fa) {
        c = 0.62 * b;
        d = 0.38 * a;
      }
      else {
        c = 0.62 * a;
        d = 0.38 * b;
      }
      c += d;
      fc = getElevation(c);
      // A first probe lower than an end suggests the maximum lies outside [a, b]. Breaking leaves
      // epsilon above timePrecision, so false is returned.
      if ((fc < fa) || (fc < fb)) {
        // The maximum is not here (probably before).
        if (iteration <= 1) {
          break;
        }
      }
      d = 0.5 * (a + c);
      if (getElevation(d) >= fc) {
        // maximum is between a and c
        fb = getElevation(c);
        b = c;
      }
      else {
        // maximum is between d and b
        fa = getElevation(d);
        a = d;
      }
      // After at most 15 rounds without reaching precision, false is returned and v holds the last
      // narrowed start.
      epsilon = b - a;
      v.latitude = a;
      v.longitude = fa;
    }
    return (epsilon <= timePrecision);
  }
  	
  /** Find the minimum between a and a + epsilon.
   @param date Date before the first one by the algorithm.
   @param epsilon the period or half-period where the minimum must be found
   @param timePrecision requested precision
   @param v (Output) the minimum (only the time and elevation 
   are defined by this algorithm).
   The algorithm sets the latitude (time) and the longitude
   (elevation) of the vector.
   @return true is the desired precision is reached
  */
  private boolean minimum(double date, double epsilon, double timePrecision, PolarVector v) throws InvalidVectorException {
    if (epsilon < 0) return false;

    // Narrow the interval [a, b]
    double a = date;
    double b = date + epsilon;
    double fa = getElevation(a); 
    double fb = getElevation(b);
    int iteration = 0;
    double c, d, fc;
              
    // Same narrowing as maximum, with the inequalities reversed and up to 25 rounds.
    while ((epsilon > timePrecision) && (iteration < 25)) {
      iteration++;
      if (fb < fa) {
        c = 0.62 * b;
        d = 0.38 * a;
      }
      else {
        c = 0.62 * a;
        d = 0.38 * b;
      }
      c += d;
      fc = getElevation(c);
      if ((fc > fa) || (fc > fb)) {
        // The minimum is not between those dates (maybe before).
        if (iteration <= 1) {
          break;
        }
      }
      d = 0.5 * (a + c);
      if (getElevation(d) <= fc) {
        // minimum is between a and c
        fb = getElevation(c);
        b = c;
      }
      else {
        // minimum is between d and b
        fa = getElevation(d);
        a = d;
      }
      epsilon = b - a;
      v.latitude = a;
      v.longitude = fa;
    }
    return (epsilon <= timePrecision);
  }
  	
  /** Processing of a new iridium pass */
  private void processPass(double startDate, double endDate, double date) throws InvalidVectorException, IllegalAccessException, InstantiationException {
    if (date < startDate) {
      return;
    }
    // Rise and set are searched a quarter period either side of the maximum at 33 ms precision. A
    // 100-minute period gives 25-minute windows, about 16 halvings each.
    double timePrecision = getFractionOfDay(0, 0, 0, 33);
    double rise = getRiseTime(date - period / 4, date, timePrecision);
    double set = getSetTime(date, date + period / 4, timePrecision);
    // Passes not strictly longer than minPassDuration are discarded.
    if ((set - rise) > minPassDuration) {
      Pass pass = factory.newPassInstance();
      pass.setPassData(tle.name, rise, set); 
      passList.add(pass);
    }
  }
  
  /** Return the passes calculated
   by the PassComputer.
   @throws InvalidVectorException */
  public Collection getPassListForPeriod() throws InvalidVectorException, IllegalAccessException, InstantiationException {
    // Maximum values for minimization and maximization
    double eps = 0.4 * period;
    double timePrecision = 0.4 * period;
    double minPrecision = getFractionOfDay(0, 0, 20, 0);
    // Dates of the beginning and of the end of the computation
    double startDate = date;
    // The search runs a quarter period past endDate, and the first maximum is sought from two
    // periods before startDate, so passes near either end are found.
    double endDate = startDate + computationLength;
    
    // Date of the beginning of the loop
    double date = getFirstMax(startDate - 2 * period);
    PolarVector v = new PolarVector();
    
    while (date <= endDate + 0.25*period) {
      // The arguments are date, window and precision: the window spans 0.4 period starting 0.8
      // period after the last maximum, at 20 s precision. With a 100-minute period that covers
      // minutes 80 to 120.
      if (maximum(date + 2 * eps, timePrecision, minPrecision, v)) {
        date = v.latitude;
      }
      else {
        // On failure the window slides forward 0.4 period at a time until a maximum is found.
        do {
          date += eps;
        } while (! maximum(date, timePrecision, minPrecision, v));
        date = v.latitude;
      }
    
    // date is now the date of the maximum
      if (v.longitude > 0) { 
        // Reached only for maxima above minElevation; maxima past the extended end are skipped.
        if (date <= endDate + 0.25*period)
          processPass(startDate, endDate, date);
      }
    }
    return passList;
  }
  
  /** Return the value corresponding to the choosen time on the day. This is
	* used to define precisions in a human friendly way. */
  private double getFractionOfDay(int hours, int minutes, int seconds, int milliseconds) {
    return hours / 24.0 + minutes / (24.0 * 60.0) + seconds / (24.0 * 60.0 * 60.0) + milliseconds / (24.0 * 3600.0 * 1000.0);
  }
  
}
