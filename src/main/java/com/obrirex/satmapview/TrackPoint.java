/*
 * Plain data holder for one point: lat, lng, hgt and x, y, z values, with no behaviour.
 */
package com.obrirex.satmapview;

public class TrackPoint {
    double lat;
    double lng;
    double hgt;
    double x;
    double y;
    double z;
}
