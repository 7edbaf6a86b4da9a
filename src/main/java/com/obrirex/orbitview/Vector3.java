package com.obrirex.orbitview;

/**
 * A point of the 3D orbit view: heliocentric ecliptic coordinates in AU. Plain fields, so Gson
 * stores and restores it as it is.
 */
public class Vector3 {
    private double x;
    private double y;
    private double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
