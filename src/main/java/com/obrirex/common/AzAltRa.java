package com.obrirex.common;

/**
 * A sky position for the radar and star map: azimuth and altitude in degrees, and range.
 */
public class AzAltRa {
    public float az;
    public float alt;
    public float ra;

    public AzAltRa() {
    }
}
