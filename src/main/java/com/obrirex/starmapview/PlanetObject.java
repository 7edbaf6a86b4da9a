package com.obrirex.starmapview;

import com.obrirex.common.astro.ephemeris.Planet;

/**
 * Class for a planet and astro data depending on Position
 */

public class PlanetObject {
    /**
     * Only planet is set on construction; the other fields stay zero until filled in.
     */
    Planet planet;
    float x;
    float y;
    float alt;
    float az;
    int moonPhase;

    public PlanetObject(Planet planet) {
        this.planet = planet;
    }

}
