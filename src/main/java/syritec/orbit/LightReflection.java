package syritec.orbit;

import javax.vecmath.Vector3d;

/**
 * Describes reflection model for Sun light
 * of the object in the target space location
 * seen for the given position of Observer.
 */
public interface LightReflection extends Comparable {

    /**
     * Returns the image of the light source reflected to the given observer.
     *
     * @param julianDate The Julian date
     * @param satelliteVector Position of the satellite
     * @param satelliteVelocity velocity of the satellite
     * @param lightSource The light source
     * @param observer The observer
     * @return The image
     */
    Vector3d getImage(double julianDate,
            Vector3d satelliteVector,
            Vector3d satelliteVelocity,
            LightSource lightSource,
            Observer observer);

    /**
     * Gets angle of light reflection to the given observer
     *
     * @param julianDate The Julian date
     * @param satelliteVector Position of the satellite
     * @param satelliteVelocity velocity of the satellite
     * @param lightSource The light source
     * @param observer The observer
     * @return The angle of the reflected light
     */
    double getReflectionAngle(double julianDate,
            Vector3d satelliteVector,
            Vector3d satelliteVelocity,
            LightSource lightSource,
            Observer observer);
}
