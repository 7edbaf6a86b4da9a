package syritec.orbit;

import syritec.math.PolarVector;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * This class contain methods for conversion from Cartesian (Equatorial) to spherical coordinates, 
 * from spherical to local  Azimuth/Elevation.
 */
public class EarthCoordinates 
{
    /**
     * Equatorial radius of Earth in meters
     */
    public static final double EARTH_EQUATORIAL_RADIUS = 6378135.0;
    /**
     * Polar radius of Earth in meters
     */
    public static final double EARTH_POLAR_RADIUS = 6356750.520016094;
    /**
     * Flattening, a ratio of the difference between the equatorial and polar radii in relation to the equatorial radius of Earth 
     */
    public static final double EARTH_FLATTENING = 0.003352779454167505;
    /**
     * Square of eccentricity, first numerical eccentricity of the Earth ellipsoid
     */
    private static final double EARTH_ECCENTRICITY_2 = 0.006694317778266723;

    /**
     * Factor (1 - e^2) of the Earth ellipsoid
     */
    private static final double EARTH_ONE_MINUS_ECCENTRICITY_2 = 0.9933056822217334;

    /**
     * Mean radius of Earth in meters
     */
    public static final double EARTH_MEAN_RADIUS = 6371000.0;

    /**
     * Converts a position in azimuth/elevation coordinates (relatively
     * to an observer) to a position in right ascension/declination coordinates
     *
     * @param obs   observer's position as the polar vector
     * @param azel  azimuth/elevation
     * @param theta the Siderial time on the Greenwich Meridian
     * @return The coordinates converted to radians. radius of the vector is the length of the
     *         azimuth/elevation vector
     */
    public static PolarVector azElToRaDec(PolarVector obs, PolarVector azel, double theta) {

        // Elevation is read from latitude and azimuth from longitude, the same layout that
        // cartesianToAzEl returns.
        double obsLat = obs.latitude;
        double obsLon = obs.longitude;

        double minusAz = -azel.longitude;
        double el = azel.latitude;
        double elCos = Math.cos(el);

        double dec = Math.asin(Math.sin(obsLat) * Math.sin(el) + Math.cos(obsLat) * elCos * Math.cos(minusAz));
        double cosDec = Math.cos(dec);
        // The result is undefined where cosDec is zero, that is at a declination of plus or minus
        // pi/2.
        double ra = theta + obsLon + Math.asin(-elCos * Math.sin(minusAz) / cosDec);

        double pi2 = Math.PI * 2;
        // Java's % keeps the sign of the dividend, so ra lies in (-2pi, 2pi). For example, 7.0
        // becomes about 0.717, while -1.0 stays -1.0.
        ra = ra % pi2;

        return new PolarVector(dec, ra, azel.length);
    }

    /**
     * Computes the latitude, longitude and distance from the center
     * of the given position specified in Cartesian coordinates.
     *
     * @param position a satellite's position in Cartesian coordinates
     *
     * @return a polar vector containing latitude(Latitude=Elevation, no mistake in naming here) in radians, longitude in radians and distance in meters 
     */
    public static PolarVector cartesianToPolar(Vector3d position) {

        // A zero-length position gives 0/0 below, so the latitude becomes NaN.
        double rho = position.length();
        double longitude = Math.atan2(position.y, position.x);
        // This is latitude on a sphere. equatorialToPolar gives the latitude on the Earth
        // ellipsoid instead.
        double latitude = Math.asin(position.z / rho);
        return new PolarVector(latitude, longitude, rho);
    }

    /**
     * Computes latitude, longitude and altitude on the Earth ellipsoid
     * from ECI(equatorial) coordinate system
     * 
     * @param position      position in ECI
     * @param siderealTime  Siderial time on the Greenwich Meridian
     * @return PolarVector  containing latitude, longtiude in radians and altitude in meters
     */
    public static PolarVector equatorialToPolar(Vector3d position, double siderealTime) {        
        double x = position.x;
        double y = position.y;
        double z = position.z;

        double a               = EARTH_EQUATORIAL_RADIUS;
        double b               = EARTH_POLAR_RADIUS;
        double eccent2                = EARTH_ECCENTRICITY_2;//1-b*b/(a*a);

        // Longitude is now easy - it's the angle between position and meridian plane
        double longitude = Math.atan2(y, x);
        // Subtracting sidereal time turns the inertial angle into a longitude fixed to the Earth.
        // Because % keeps the sign, the checks below fold the result into [-pi, pi]. For example,
        // atan2 = -3.0 with siderealTime 2.0 gives -5.0, then 1.283.
        longitude = (longitude - siderealTime) % (2 * Math.PI);
        if (longitude > Math.PI) {
            longitude -= 2 * Math.PI;
        }
        else if (longitude < -Math.PI) {
            longitude += 2 * Math.PI;
        }
        double altitude;
        double rmsXY = Math.sqrt(x*x+y*y);
        // The starting guess is the spherical latitude, which the loop refines toward the
        // ellipsoid latitude.
        double latitude = Math.atan2(z, rmsXY);
        if (rmsXY != 0.0) {
            double asphN;
            for (;;) {
                double asphS = Math.sin(latitude);
                // This is the radius of curvature in the prime vertical, N = a / sqrt(1 - e^2
                // sin^2 lat). At the equator it equals a.
                asphN = 1.0 / Math.sqrt(1.0 - eccent2 * asphS * asphS) * a;
                
                // iterating latitude until it converges
                double l = Math.atan2(eccent2 * asphN * asphS + z, rmsXY);
                // There is no step limit. The loop ends at the first step whose change is not
                // above 1E-10 radians.
                if (Math.abs(l - latitude) > 1E-10) {
                    latitude = l;
                }
                else {
                    latitude = l;
                    break;
                }
            }
            // This is the height along the ellipsoid normal: horizontal distance over cos(lat),
            // minus N.
            altitude = rmsXY / Math.cos(latitude) - asphN;
        }
        else {
            // special case treatment for +/- 90 deg latitude
            altitude = Math.abs(z) - b;
        }
        return new PolarVector(latitude, longitude, altitude);
  }

    /**
     * Converts a position in polar coordinates (relatively
     * to an observer) to a position in Cartesian equatorial coordinates
     * Coordinates relative to center of Earth (geocentric system)
     * 
     *  
     * @param phi latitude in radians
     * @param lambda longitude in radians
     * @param altitude altitude in meters
     * @param theta  the Siderial time on the Greenwich Meridian
     * @return position converted to meters
     */
    public static Vector3d polarToEquatorial(double phi, double lambda, double altitude, double theta) {
        // Adds sidereal time to move into the inertial frame. Because % keeps the sign, the angle
        // stays in (-2pi, 2pi).
        lambda = (theta + lambda) % (2 * Math.PI);
        double eccSinPhi  = Math.sin(phi);//sin(phi)
        double eccSquared = EARTH_ECCENTRICITY_2;
        // N has no unit here and is multiplied by the equatorial radius below. At phi = 0, N is 1,
        // giving x = (a + altitude) cos(lambda) and z = 0. At phi = pi/2, z becomes a*sqrt(1 -
        // e^2) + altitude, which is about 6356750.5 m plus altitude, the polar radius.
        double N     = 1.0 / Math.sqrt(1 - eccSquared * eccSinPhi * eccSinPhi);        
        double Ncosphi    = (N * EARTH_EQUATORIAL_RADIUS + altitude) * Math.cos(phi);
        double xcomp      = Math.cos(lambda) * Ncosphi;
        double ycomp      = Math.sin(lambda) * Ncosphi;
        double zcomp      = eccSinPhi * (EARTH_ONE_MINUS_ECCENTRICITY_2 * N * EARTH_EQUATORIAL_RADIUS + altitude);

        Vector3d position = new Vector3d(xcomp, ycomp, zcomp);
        return position;
    }

    /**
     * Computes coordinates in the azimuth/elevation framework for a given observer
     * and a satellite, both represented in the equatorial coordinate system.
     *
     * @param observer  position of observer in Cartesian coordinates
     * @param polarObserver position of observer in Polar coordinates
     * @param satellite position of satellite in Cartesian coordinates
     * @param theta     the Siderial time on the Greenwich Meridian
     * @return a polar vector containing elevation in radians, azimuth in radians and distance in meters
     */
    public static PolarVector cartesianToAzEl(PolarVector polarObserver,
                                               Vector3d observer,
                                               Vector3d satellite,
                                               double theta) {

        Vector3d vec = new Vector3d();
        // This is the line of sight from the observer to the satellite. Its length is taken before
        // the rotations, which do not change it.
        vec.sub(satellite, observer);
        double dist = vec.length();
        // Local sidereal angle of the observer's meridian.
        theta = (theta + polarObserver.longitude) % (2 * Math.PI);

        Matrix3d rot = new Matrix3d();
        // Order matters here. rotZ turns the observer's meridian into the x-z plane, then rotY
        // tilts the local zenith onto z. Each rotZ/rotY call replaces the matrix rather than
        // composing, so the two transforms apply one after the other.
        rot.rotZ(-theta);
        rot.transform(vec);
        rot.rotY(polarObserver.latitude - Math.PI / 2);
        rot.transform(vec);

        // atan2 lies in (-pi, pi], so adding pi puts the azimuth in (0, 2pi].
        double az = Math.atan2(-vec.y, vec.x) + Math.PI;
        // Elevation comes from the zenith component. A dist of zero gives NaN.
        double el = Math.asin(vec.z / dist);
        return new PolarVector(el, az, dist);
    }

    /**
     * Converts a position in polar coordinates (relatively
     * to an observer) to a position in Cartesian equatorial coordinates
     * Coordinates relative to center of Earth (geocentric system)
     * 
     * @param polar receives lat, long, alt
     * @param theta siderial time
     * @return position in meters
     */
    public static Vector3d polarToEquatorial(PolarVector polar, double theta) {
        // The polar length is passed as altitude above the ellipsoid, not as the distance from the
        // centre that cartesianToPolar returns.
        return polarToEquatorial(polar.latitude, polar.longitude, polar.length, theta);
    }

    /**
     * Computes coordinates in the azimuth/elevation framework for a given observer
     * and a satellite, both represented in the equatorial coordinate system.
     *
     * @param observer  position of observer in Cartesian coordinates
     * @param satellite position of satellite in Cartesian coordinates
     * @param theta     the Greenwich Siderial time on the Greenwich Meridian
     * @return a polar vector containing azimuth, altitude in radians and distance in meters
     */
    public static PolarVector cartesianToAzEl(Vector3d observer,
                                              Vector3d satellite,
                                              double theta) {
        // The observer's latitude and longitude are derived from its Cartesian position, using the
        // same sidereal time.
        return cartesianToAzEl(equatorialToPolar(observer, theta), observer, satellite, theta);
    }

    /**
     * Computes coordinates in the azimuth/elevation framework for a given observer
     * and a satellite, both represented in the equatorial coordinate system.
     *
     * @param observer  position of observer as polar vector
     * @param satellite position of satellite in Cartesian coordinates
     * @param theta     the Greenwich Siderial time on the Greenwich Meridian
     * @return a polar vector containing azimuth, altitude in radians and distance in meters
     */
    public static PolarVector cartesianToAzEl(PolarVector observer,
                                              Vector3d satellite,
                                              double theta) {
        // The Cartesian observer position is rebuilt from the polar one, whose length is read as
        // altitude.
        return cartesianToAzEl(observer, polarToEquatorial(observer, theta), satellite, theta);
    }

}
