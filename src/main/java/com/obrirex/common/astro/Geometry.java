package com.obrirex.common.astro;

import java.util.Date;

/**
 * Sky geometry.
 */
public class Geometry {

    /** The zenith of a place: right ascension = local sidereal time, declination = latitude (degrees). */
    public static RaDec calculateRADecOfZenith(Date date, LatLong location) {
        return new RaDec(TimeUtil.meanSiderealTime(date, (float) location.longitude), (float) location.latitude);
    }
}
