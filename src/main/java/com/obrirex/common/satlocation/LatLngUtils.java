package com.obrirex.common.satlocation;

// Geodesic computations using distance and bearing (Vincenty's formulae).
public class LatLngUtils {

    /**
     * Only the destination method reads these fields. The distance method keeps its own literal
     * copies of the flattening, so a change here does not reach it.
     */
    private static double WGS84_a = 6378137.0;  // WGS84 major axis
    private static double WGS84_b = 6356752.3142;  // WGS84 semi-minor axis
    private static double WGS84_f = 1 / 298.257223563;  // WGS84 ellipsoid flattening factor

    // Use Vincenty's direct solution to compute point (destination) given a start point and bearing.
// lat, lng       -- Initial location (in degrees)
// initialBearing -- Bearing at the start point (bearing angle)
// distMeters     -- distance in meters to travel along initial bearing.
/*return
 The destination point, a 3-element double
       dest[0]:  Destination latitude
       dest[1]:  Destination longitude
       dest[2]:  Final bearing angle in degrees
*
*/
    public static double[] computeDestinationAndBearing(double lat, double lng, double initialBearing, double distMeters) {
        // Angles in and out are degrees. The longitude result falls in [-180, 180). The final
        // bearing comes from atan2, so it lies in -180 to +180.
        double alpha1, alpha2, tanU1, cosU1, sinU1, sigma1, sinAlpha1, cosAlpha, sinAlpha, cosSqAlpha, uSq, A, B;
        double sigma, sinSigma, cosSigma, cos2SigmaM;
        double sigmaP, deltaSigma, L, lambda, C;
        double tmp;
        alpha1 = toRad(initialBearing);

        sinAlpha1 = Math.sin(alpha1);
        cosAlpha = Math.cos(alpha1);

        // 1 - f turns geodetic latitude into reduced latitude; tmp is reused later for the
        // final-bearing term.
        tmp = 1 - WGS84_f;

        tanU1 = tmp * Math.tan(toRad(lat));
        cosU1 = 1 / Math.sqrt((1 + tanU1 * tanU1));
        sinU1 = tanU1 * cosU1;
        sigma1 = Math.atan2(tanU1, cosAlpha);
        sinAlpha = cosU1 * sinAlpha1;

        cosSqAlpha = 1 - sinAlpha * sinAlpha;
        // (a² - b²)/b² is the second eccentricity squared; scaled by cos²α it gives u².
        uSq = cosSqAlpha * (WGS84_a * WGS84_a - WGS84_b * WGS84_b) / (WGS84_b * WGS84_b);

        A = 1 + (uSq / 16384) * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        B = (uSq / 1024) * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));

        sigma = distMeters / (WGS84_b * A);

        // These are set only for definite assignment. The loop runs at least once because sigmaP
        // starts at 2π, unless distMeters is near a full circumference.
        sinSigma = 0;
        cosSigma = 0;
        cos2SigmaM = 0;
        sigmaP = 2 * Math.PI;
        // Repeats until successive sigma values differ by at most 1e-12; there is no iteration
        // cap.
        while (Math.abs(sigma - sigmaP) > 1e-12) {
            cos2SigmaM = Math.cos(2 * sigma1 + sigma);
            sinSigma = Math.sin(sigma);
            cosSigma = Math.cos(sigma);
            deltaSigma = B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) - B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
            sigmaP = sigma;
            sigma = distMeters / (WGS84_b * A) + deltaSigma;
        }

        // Computed before the latitude because it feeds both the latitude denominator and the
        // final bearing.
        tmp = sinU1 * sinSigma - cosU1 * cosSigma * cosAlpha;
        lat = Math.atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha, (1 - WGS84_f) * Math.sqrt(sinAlpha * sinAlpha + tmp * tmp));
        lambda = Math.atan2(sinSigma * sinAlpha1, cosU1 * cosSigma - sinU1 * sinSigma * cosAlpha);
        C = WGS84_f / 16 * cosSqAlpha * (4 + WGS84_f * (4 - 3 * cosSqAlpha));
        L = lambda - (1 - C) * WGS84_f * sinAlpha * (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        // Example: lng 170° plus L = 20° is 190°; (190 + 540) mod 360 = 10, and 10 - 180 gives
        // -170°.
        lng = (toRad(lng) + L + 3 * Math.PI) % (2 * Math.PI) - Math.PI;  // normalise to -180 to +180
        alpha2 = Math.atan2(sinAlpha, -tmp);  // final bearing

        double[] r = new double[]{0, 0, 0};

        r[0] = toDegrees(lat);
        r[1] = toDegrees(lng);
        r[2] = toDegrees(alpha2);

        return r;
    }

    private static double toDegrees(double rad) {
        return (rad * 180) / Math.PI;
    }

    private static double toRad(double deg) {
        return (deg * Math.PI) / 180;
    }

    // Computes distance between two points and optionally bearing and final bearing using Vincenty's inverse formula
// result -- A double array of at least 1 element whose elements are set as follows:
//        result[0] -- Distance between two points in meters
//        result[1] -- optional.  If length > 1 then will contain the intial bearing. 
//        result[2] -- optional.  If length > 2 will contain the final bearing.
// Bearings are expressed in degrees ranging from -180 to +180.
// (Bearings can be normalized to the range of 0 -> 360 by adding 360 to negative bearings like so: (bearing+360) % 360 )
    public static void computeDistanceAndBearing(double lat1, double lng1, double lat2, double lng2, double[] result) {
        // result must be non-null with at least one element, and bearings go only into slots that
        // exist. Inputs are degrees.
        double alpha1, alpha2, tanU1, tanU2, cosU1, cosU2, sinU1, sinU2, sinAlpha, cosSqAlpha, uSq;
        double sigma, sinSigma, cosSigma, cos2SigmaM, cos2SigmaMSq;
        double deltaSigma, L, lambda, lambdaP, uA, uB, cC;
        double cosU1cosU2, sinU1sinU2, cosU1cosU2cosLambda, cosLambda, sinLambda;
        double tmp, torad, todeg;
        int iterations;

        // WGS84 flattening and second eccentricity squared as used by this formula
        double flattening = 0.0033528106718309896;
        // Kept as literals rather than derived from WGS84_a and WGS84_b; eccentricitySq takes the
        // place of the (a² - b²)/b² term used in the destination method.
        double eccentricitySq = 0.006739496756586903;

        torad = Math.PI / 180;
        todeg = 180 / Math.PI;

        lat1 = lat1 * torad;
        lng1 = lng1 * torad;
        lat2 = lat2 * torad;
        lng2 = lng2 * torad;

        // L = longitude difference
        L = lng2 - lng1;

        // 1 - 0.0033528106718309896 = 0.99664718932816901, matching this literal.
        tmp = 0.996647189328169;  // 1 - flattening
        tanU1 = tmp * Math.tan(lat1);
        tanU2 = tmp * Math.tan(lat2);

        alpha1 = Math.atan(tanU1);
        alpha2 = Math.atan(tanU2);

        cosU1 = Math.cos(alpha1);
        cosU2 = Math.cos(alpha2);
        sinU1 = Math.sin(alpha1);
        sinU2 = Math.sin(alpha2);

        cosU1cosU2 = cosU1 * cosU2;
        sinU1sinU2 = sinU1 * sinU2;

        sigma = 0.0;
        uA = 0.0;
        deltaSigma = 0.0;
        cosLambda = 0.0;
        sinLambda = 0.0;
        iterations = 0;
        lambda = L;
        // At most 20 passes. If lambda has not settled, the last pass's values are used with no
        // signal to the caller.
        while (iterations < 20) {
            cosLambda = Math.cos(lambda);
            sinLambda = Math.sin(lambda);
            tmp = cosU2 * sinLambda;
            tmp = tmp * tmp + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda);
            cosU1cosU2cosLambda = cosU1cosU2 * cosLambda;
            sinSigma = Math.sqrt(tmp);
            cosSigma = sinU1sinU2 + cosU1cosU2cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            // Coincident points give sinSigma 0; the guard avoids 0/0, and sigma and deltaSigma
            // then make the distance 0.
            sinAlpha = (sinSigma == 0) ? 0.0 :
                    cosU1cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // cosSqAlpha is 0 for a line along the equator; cos2SigmaM is then taken as 0 instead
            // of dividing by zero.
            cos2SigmaM = (cosSqAlpha == 0) ? 0.0 :
                    cosSigma - 2 * sinU1sinU2 / cosSqAlpha;

            uSq = eccentricitySq * cosSqAlpha;
            uA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
            uB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
            cC = flattening / 16 * cosSqAlpha * (4 + flattening * (4 - 3 * cosSqAlpha));
            cos2SigmaMSq = cos2SigmaM * cos2SigmaM;
            deltaSigma = uB * sinSigma * (cos2SigmaM + uB / 4 * (cosSigma * (-1 + 2 * cos2SigmaMSq) -
                    uB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaMSq)));
            lambdaP = lambda;
            lambda = L + (1 - cC) * flattening * sinAlpha *
                    (sigma + cC * sinSigma * (cos2SigmaM + cC * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));

            // This is a relative test. When lambda is 0, as for two points on the same meridian,
            // the quotient is NaN, the test fails and all 20 passes run.
            if (Math.abs((lambda - lambdaP) / lambda) < 1e-12) {
                break;
            }
            iterations++;
        }

        result[0] = WGS84_b * uA * (sigma - deltaSigma);

        if (result.length > 1) {
            // Bearings come from atan2 in degrees, so both lie in -180 to +180.
            result[1] = Math.atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * todeg;
            if (result.length > 2) {
                result[2] = Math.atan2(cosU1 * sinLambda, -sinU1 * cosU2 + cosU1 * sinU2 * cosLambda) * todeg;
            }
        }
    }
}
