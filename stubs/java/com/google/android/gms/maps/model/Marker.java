/* Stand-in for the Google Maps SDK's Marker (see GoogleMap): kept on its map until removed. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> map;
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean visible = true;

    /** Made by GoogleMap.addMarker, which passes its list of overlays. */
    public Marker(List<Object> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
    }

    public void remove() {
        map.remove(this);
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
