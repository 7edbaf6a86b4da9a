package com.obrirex.orbitview;

import java.util.List;

/**
 * A planet of the 3D orbit view: its name, colour, dot size, current position and orbit path
 * (heliocentric ecliptic, AU).
 */
public class PlanetData {
    final String name;
    final int color;
    final float scale;
    final Vector3 pos;
    final List<Vector3> path;

    public PlanetData(String name, int color, float scale, Vector3 pos, List<Vector3> path) {
        this.name = name;
        this.color = color;
        this.scale = scale;
        this.pos = pos;
        this.path = path;
    }
}
