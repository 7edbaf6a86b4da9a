package com.obrirex.common.astro;

/**
 * A place in degrees; the longitude is kept as given (not wrapped), so shapes may run past 180 degrees.
 */
public class LatLong {
    public double latitude;
    public double longitude;

    public LatLong(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
