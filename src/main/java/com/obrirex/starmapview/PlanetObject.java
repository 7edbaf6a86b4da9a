package com.obrirex.starmapview;

import com.obrirex.common.astro.ephemeris.Planet;

/**
 * Class for a planet and astro data depending on Position
 */

public class PlanetObject {
    /**
     * Only planet is set on construction; the other fields stay zero until filled in.
     */
    public Planet planet;
    public float x;
    public float y;
    public float alt;
    public float az;
    public int moonPhase;

    public PlanetObject(Planet planet) {
        this.planet = planet;
    }

}
