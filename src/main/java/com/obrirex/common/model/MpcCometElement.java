/*
 * Mutable holder for one comet's orbital elements and names, with no methods or validation;
 * callers fill fields directly.
 */
package com.obrirex.common.model;

public class MpcCometElement {
    public String cometNumber;
    public String orbitType;
    public String designation;
    public int epochYear;
    public int epochMonth;
    public int epochDay;
    public double perihelionDistance;
    public double eccentricity;
    public double argument;
    public double longitude;
    public double inclination;
    public int perihelionYear;
    public int perihelionMonth;
    /**
     * The perihelion day is a double, so it can hold a fractional day, while the epoch day is an
     * int.
     */
    public double perihelionDay;
    public double absoluteMagnitude;
    public double slope;
    public String reference;
    public String name;
}
