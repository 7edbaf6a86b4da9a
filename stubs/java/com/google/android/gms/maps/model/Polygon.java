/* Stand-in for the Google Maps SDK's Polygon (see GoogleMap): kept on its map until removed. */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Object> map;
    private List<LatLng> points;

    /** Made by GoogleMap.addPolygon, which passes its list of overlays. */
    public Polygon(List<Object> map, PolygonOptions options) {
        this.map = map;
        points = options.points;
    }

    public void remove() {
        map.remove(this);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }
}
