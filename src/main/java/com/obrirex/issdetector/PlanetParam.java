/*
 * Immutable record of a body's name, orbital radius, orbital period and color int, all public
 * final fields set once by the constructor.
 */
package com.obrirex.issdetector;

public class PlanetParam {
    public final String name;
    public final double orbitalRadius;
    public final double orbitalPeriod;
    public final int color;
    public PlanetParam(String name, double orbitalRadius, double orbitalPeriod, int color) {
        this.name = name;
        this.orbitalRadius = orbitalRadius;
        this.orbitalPeriod = orbitalPeriod;
        this.color = color;
    }
}
