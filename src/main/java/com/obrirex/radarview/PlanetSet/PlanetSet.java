/*
 * Holds nine independent boolean flags, one per body from Sun to Neptune, set positionally through
 * the constructor and then read or changed one at a time through paired is/set accessors.
 */
package com.obrirex.radarview.PlanetSet;

public class PlanetSet {

    /**
     * These fields have package access, so classes in this package can read and write them
     * directly without going through the accessors.
     */
    boolean drawSun, drawMoon, drawMercury, drawVenus, drawMars,
            drawJupiter, drawSaturn, drawUranus, drawNeptune;

    /**
     * All nine arguments are booleans, so swapping two still compiles; the order is Sun, Moon,
     * then Mercury outward to Neptune.
     */
    public PlanetSet(boolean drawSun, boolean drawMoon, boolean drawMercury, boolean drawVenus, boolean drawMars, boolean drawJupiter, boolean drawSaturn, boolean drawUranus, boolean drawNeptune) {
        this.drawSun = drawSun;
        this.drawMoon = drawMoon;
        this.drawMercury = drawMercury;
        this.drawVenus = drawVenus;
        this.drawMars = drawMars;
        this.drawJupiter = drawJupiter;
        this.drawSaturn = drawSaturn;
        this.drawUranus = drawUranus;
        this.drawNeptune = drawNeptune;
    }

    /**
     * Each getter returns its flag as last written by the constructor, the matching setter or
     * direct field access.
     */
    public boolean isDrawJupiter() {
        return drawJupiter;
    }

    public boolean isDrawMars() {
        return drawMars;
    }

    public boolean isDrawMercury() {
        return drawMercury;
    }

    public boolean isDrawMoon() {
        return drawMoon;
    }

    public boolean isDrawNeptune() {
        return drawNeptune;
    }

    public boolean isDrawSaturn() {
        return drawSaturn;
    }

    public boolean isDrawSun() {
        return drawSun;
    }

    public boolean isDrawUranus() {
        return drawUranus;
    }

    public boolean isDrawVenus() {
        return drawVenus;
    }

    /**
     * Each setter overwrites one flag without validation and leaves the other eight unchanged.
     */
    public void setDrawJupiter(boolean drawJupiter) {
        this.drawJupiter = drawJupiter;
    }

    public void setDrawMars(boolean drawMars) {
        this.drawMars = drawMars;
    }

    public void setDrawMercury(boolean drawMercury) {
        this.drawMercury = drawMercury;
    }

    public void setDrawMoon(boolean drawMoon) {
        this.drawMoon = drawMoon;
    }

    public void setDrawNeptune(boolean drawNeptune) {
        this.drawNeptune = drawNeptune;
    }

    public void setDrawSaturn(boolean drawSaturn) {
        this.drawSaturn = drawSaturn;
    }

    public void setDrawSun(boolean drawSun) {
        this.drawSun = drawSun;
    }

    public void setDrawUranus(boolean drawUranus) {
        this.drawUranus = drawUranus;
    }

    public void setDrawVenus(boolean drawVenus) {
        this.drawVenus = drawVenus;
    }
}
