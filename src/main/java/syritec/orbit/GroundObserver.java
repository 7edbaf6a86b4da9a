package syritec.orbit;

import syritec.calendar.JulianCalendar;
import syritec.math.PolarVector;
import syritec.text.CoordinatesFormat;
import syritec.units.UnitFactory;

import javax.vecmath.Vector3d;

/**
 * An observer fixed to the Earth, whose polar location does not change with the date.
 */
public class GroundObserver implements Observer
{

    private PolarVector location;
    private String name;

    /**
     * Creates an instance with the fixed observer`s position
     *
     * @param pLocation The observer`s position (in polar coordinates)
     * @param pName The name of the observer
     */
    public GroundObserver(PolarVector pLocation, String pName) {
        location = pLocation;
        name = pName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PolarVector getPolarCoordinates(double julianDay) {
        // Returns the stored instance itself for every date.
        return location;
    }

    @Override
    public Vector3d getPosition(double julianDay) {
        // Recomputed on each call. The length of location is used as altitude, and sidereal time
        // turns the point with the Earth.
        return EarthCoordinates.polarToEquatorial(location, JulianCalendar.getSideralTime(julianDay));
    }

    /**
     * Returns text data representation
     *
     * @return The strings in the text data
     */
    @Override
    public String[] getText() {
        String[] result = new String[1];
        UnitFactory factory = UnitFactory.getInstance();
        CoordinatesFormat format = new CoordinatesFormat(factory.getDefaultUnit(3),
               factory.getDefaultUnit(1), 4);
        result[0] = format.format(location);
        return result;
    }
}
