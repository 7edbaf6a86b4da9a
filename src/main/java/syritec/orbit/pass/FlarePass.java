package syritec.orbit.pass;

import syritec.calendar.JulianCalendar;
import syritec.math.ComparableVector3d;
import syritec.math.Intersection;
import syritec.math.PolarVector;
import syritec.models.FlaresModel;
import syritec.orbit.EarthCoordinates;
import syritec.orbit.Flare;
import syritec.orbit.IlluminationStatus;
import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.Observer;

import javax.vecmath.Vector3d;

/**
 * Pass of a flare
 */
public class FlarePass extends Pass implements Flare {
/** Index of the field 'time of the flare' (used for sorting the array of results) */
  static final int FIELD_FLARE_DATE = 5;
/** Index of the field 'right ascension' */
  static final int FIELD_FLARE_RA = 9;
/** Index of the field 'declination' */
  static final int FIELD_FLARE_DEC = 6;
/** Index of the field 'angle from the center of the flare' */
  static final int FIELD_FLARE_ANGLE = 3;
/** Index of the field 'azimuth' */
  static final int FIELD_FLARE_AZ = 4;
/** Index of the field 'elevation' */
  static final int FIELD_FLARE_EL = 7;
/** Index of the field 'magnitude' */
  static final int FIELD_FLARE_MAGNITUDE = 8;
/** Index of the field 'range' */
  static final int FIELD_FLARE_RANGE = 10;
/** Index of the field 'illumination status' */
  static final int FIELD_FLARE_ILLUMINATIONSTATUS = 11;
/** Index of the field 'position' */
  private static final int FIELD_FLARE_POSITION = 12;
/** Index of the field 'velocity' */
  static final int FIELD_FLARE_VELOCITY = 13;
/** Index of the field 'light reflection' */
  static final int FIELD_FLARE_REFLECTION = 14;
  
/** Index of the field 'flare image' */
  private static final int FIELD_FLARE_IMAGE = 15;
/** Index of the field 'distance to the center of the flare' */
  static final int FIELD_FLARE_CENTER_DISTANCE = 16;

/** Index of the field 'direction of the center of the flare' */
  static final int FIELD_FLARE_CENTER_DIRECTION = 17;

  /**
   * Indices 3 to 17 extend the three fields of Pass. Each must stay unique and below this count,
   * because the count sizes the array that Pass allocates.
   */
  private static final int FIELDS_COUNT = FIELD_FLARE_CENTER_DIRECTION + 1;
  
  /** Flares model used to compute the magnitude of the flare */
  private FlaresModel flaresModel;
  /** Equivalent Julian date of the flare */
  private double flareDate;
  
  /**
   * @see syritec.orbit.pass.Pass#getFieldsCount()
   */
  public int getFieldsCount() {
    return FIELDS_COUNT;
  }

  /**
   * @see syritec.orbit.Flare#getFlareDate()
   */
  public double getFlareDate() {
    return flareDate;
  }

  /**
   * Must run before setCoordinates, which reads the angle back to compute the magnitude. The same
   * gmst value is kept as the flare date and converted into the sortable date field.
   */
  public void setFlareAngle(double angle, LightSource sun, double gmst) {
    this.flareDate = gmst;
    fields[FIELD_FLARE_ANGLE] = Double.valueOf(angle);
    fields[FIELD_FLARE_DATE] = JulianCalendar.getDate(gmst);
  }
  
  public FlaresModel getFlaresModel() {
    return flaresModel;
  }

  public void setFlaresModel(FlaresModel flaresModel) {
    this.flaresModel = flaresModel;
  }

  /**
   * @see syritec.orbit.Flare#getFlareAngle()
   */
  public double getFlareAngle() {
    return ((Number)fields[FIELD_FLARE_ANGLE]).doubleValue();
  }
  
  public double getFlareAzimuth() {
    return ((Number)fields[FIELD_FLARE_AZ]).doubleValue();
  }

  public double getFlareElevation() {
    return ((Number)fields[FIELD_FLARE_EL]).doubleValue();
  }

  /**
   * Requires setFlareAngle and setFlaresModel to have been called first; otherwise unboxing the
   * angle or calling the model throws NullPointerException.
   */
  public void setCoordinates(Observer o, Vector3d position, Vector3d velocity, LightReflection reflection, LightSource sun, double gmst) {
    double t = JulianCalendar.getSideralTime(gmst);
    fields[FIELD_FLARE_POSITION] = new ComparableVector3d(position);
    fields[FIELD_FLARE_VELOCITY] = new ComparableVector3d(velocity);
    fields[FIELD_FLARE_REFLECTION] = reflection;
    Vector3d observerPosition = o.getPosition(gmst);
    PolarVector llv = o.getPolarCoordinates(gmst);
  
    Vector3d reflectionPosition = reflection.getImage(gmst, position, velocity, sun, o);
    
    Vector3d [] intersection = Intersection.getEarthIntersection(position, reflectionPosition);
    // When no Earth intersection is returned, the center distance and center direction fields keep
    // their previous values, which are null on a new pass.
    if (intersection.length > 0) {
      // Subtracts in place, so observerPosition becomes the vector from the first intersection
      // point to the observer; its length is the distance to the flare center.
      observerPosition.sub(intersection[0]);
      fields[FIELD_FLARE_CENTER_DISTANCE] = Double.valueOf(observerPosition.length());
      PolarVector polar = EarthCoordinates.cartesianToAzEl(llv, intersection[0], t);
      fields[FIELD_FLARE_CENTER_DIRECTION] = Double.valueOf(polar.longitude);
      }
    
    fields[FIELD_FLARE_IMAGE] = new ComparableVector3d(reflectionPosition);

    PolarVector azel = EarthCoordinates.cartesianToAzEl(llv, position, t);
    fields[FIELD_FLARE_EL] = Double.valueOf(azel.latitude);
    fields[FIELD_FLARE_AZ] = Double.valueOf(azel.longitude); 
    fields[FIELD_FLARE_RANGE] = Double.valueOf(azel.length);
              
    PolarVector raDec = EarthCoordinates.azElToRaDec(llv, azel, t);
  
    fields[FIELD_FLARE_DEC] = Double.valueOf(raDec.latitude);
    fields[FIELD_FLARE_RA] = Double.valueOf(raDec.longitude);
            
    // The range must already be stored above, because the magnitude below reads it back from
    // fields together with this illumination.
    IlluminationStatus st = sun.getEclipseStatus(position, gmst);
    fields[FIELD_FLARE_ILLUMINATIONSTATUS] = st;

    // Magnitude de l'iridium 
    fields[FIELD_FLARE_MAGNITUDE] = Double.valueOf((flaresModel.getMagnitude(sun, ((Number)fields[FIELD_FLARE_ANGLE]).doubleValue(), ((Number)fields[FIELD_FLARE_RANGE]).doubleValue(), st.getIllumination()))); 
      
  }
  
  /**
  * @see syritec.orbit.Flare#getElementName()
  */
 public String getElementName() {
   return (String)fields[Pass.FIELD_NAME];
 }


 /**
  * @see syritec.orbit.Flare#getLightReflection()
  */
 public LightReflection getLightReflection() {
   return (LightReflection)fields[FIELD_FLARE_REFLECTION];
 }

 
 /**
  * @see syritec.orbit.Flare#getPosition()
  */
 public Vector3d getPosition() {
   // Returns the stored vector itself, so changing it changes this pass's position field.
   return (Vector3d)fields[FIELD_FLARE_POSITION];
 }
  
 /**
  * @see syritec.orbit.Flare#getMagnitude()
  */
 public double getMagnitude() {
   return ((Number)fields[FIELD_FLARE_MAGNITUDE]).doubleValue();
 }

 /**
  * @see java.lang.Comparable#compareTo(java.lang.Object)
  */
 public int compareTo(Object o) {
   if (! (o instanceof Pass) ) 
     throw new ClassCastException();
   Pass t = (Pass)o;
   // Orders flares by flare date rather than by the pass beginning that Pass uses.
   return fields[FIELD_FLARE_DATE].compareTo(t.fields[FIELD_FLARE_DATE]);
 }
}
