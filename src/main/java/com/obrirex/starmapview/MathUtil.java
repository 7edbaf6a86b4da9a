package com.obrirex.starmapview;

/**
 * Float trigonometry for the sky views (angles in radians).
 */
public class MathUtil {

    public static float sin(float angle) {
        return (float) Math.sin(angle);
    }

    public static float cos(float angle) {
        return (float) Math.cos(angle);
    }
}
