package syritec.math;

/**
 * A point in polar form: latitude and longitude (or elevation and azimuth) in radians, and a length in metres.
 */
public class PolarVector {
    public double latitude;
    public double longitude;
    public double length;

    public PolarVector() {
    }

    public PolarVector(double latitude, double longitude, double length) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.length = length;
    }
}
