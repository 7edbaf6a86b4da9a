/*
 * Gives a light source's position and eclipse status for date jd.
 */
package syritec.orbit;

import javax.vecmath.Vector3d;

public interface LightSource {

    IlluminationStatus getEclipseStatus(Vector3d obs, double jd);

    Vector3d getPosition(double jd);
}
