package syritec.orbit;

import syritec.math.PolarVector;

import javax.vecmath.Vector3d;

public interface Observer {

    String getName();

    /**
     * jd is a Julian date. GroundObserver ignores it.
     */
    PolarVector getPolarCoordinates(double jd);

    Vector3d getPosition(double jd);

    /**
     * Returns text data representation
     *
     * @return The strings in the text data
     */
    String[] getText();
}
