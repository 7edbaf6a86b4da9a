/* Stand-in for the Google Maps SDK's Polyline (see GoogleMap): kept on its map until removed. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Object> map;
    private final PolylineOptions options;

    /** Made by GoogleMap.addPolyline, which passes its list of overlays. */
    public Polyline(List<Object> map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }
}
