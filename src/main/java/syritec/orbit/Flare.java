package syritec.orbit;

import javax.vecmath.Vector3d;

/**
 * Describes the satellite flare
 *
 */
public interface Flare
{

    /**
     * Returns the TwoLinesElement name
     */
    String getElementName();

    /**
     * Returns the flare angle
     */
    double getFlareAngle();

    /**
     * Returns the flare date
     */
    double getFlareDate();

    /**
     *
     * Returns the used LightReflection model describing the Satellite shape
     */
    LightReflection getLightReflection();

    /**
     * Returns the estimated magnitude of the flare
     */
    double getMagnitude();

    /**
     * Returns the sattelite position
     */
    Vector3d getPosition();
}
