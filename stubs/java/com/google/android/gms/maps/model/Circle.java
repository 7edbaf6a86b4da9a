/* Stand-in for the Google Maps SDK's Circle (see GoogleMap): kept on its map until removed. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Object> map;
    private LatLng center;

    /** Made by GoogleMap.addCircle, which passes its list of overlays. */
    public Circle(List<Object> map, CircleOptions options) {
        this.map = map;
        center = options.center;
    }

    public void remove() {
        map.remove(this);
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
