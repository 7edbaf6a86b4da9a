package syritec.math;

import syritec.orbit.EarthCoordinates;

import javax.vecmath.Vector3d;

/**
 * Intersections of a line with the Earth ellipsoid.
 */
public class Intersection {

    /**
     * Points where the line through from and to meets the Earth ellipsoid (equatorial coordinates, metres),
     * the one nearer to from first; empty when the line misses the Earth.
     */
    public static Vector3d[] getEarthIntersection(Vector3d from, Vector3d to) {
        // Stretch z so that the ellipsoid becomes a sphere of the equatorial radius.
        double k = EarthCoordinates.EARTH_EQUATORIAL_RADIUS / EarthCoordinates.EARTH_POLAR_RADIUS;
        double r = EarthCoordinates.EARTH_EQUATORIAL_RADIUS;
        Vector3d p = new Vector3d(from.x, from.y, from.z * k);
        Vector3d d = new Vector3d(to.x - from.x, to.y - from.y, (to.z - from.z) * k);
        double a = d.dot(d), b = 2.0 * p.dot(d), c = p.dot(p) - r * r;
        double disc = b * b - 4.0 * a * c;
        if (a == 0.0 || disc < 0.0) {
            return new Vector3d[0];
        }
        double s = Math.sqrt(disc);
        double t1 = (-b - s) / (2.0 * a), t2 = (-b + s) / (2.0 * a);
        if (Math.abs(t1) > Math.abs(t2)) {
            double t = t1;
            t1 = t2;
            t2 = t;
        }
        Vector3d first = point(from, to, t1);
        return disc == 0.0 ? new Vector3d[]{first} : new Vector3d[]{first, point(from, to, t2)};
    }

    private static Vector3d point(Vector3d from, Vector3d to, double t) {
        return new Vector3d(from.x + t * (to.x - from.x), from.y + t * (to.y - from.y), from.z + t * (to.z - from.z));
    }
}
