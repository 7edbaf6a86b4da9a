/* Stand-in for the Google Maps SDK's MarkerOptions (see GoogleMap). */
package com.google.android.gms.maps.model;

/**
 * Unlike the SDK, there are no getters; Marker reads these fields directly.
 */
public final class MarkerOptions {
    LatLng position;
    float anchorU = 0.5f, anchorV = 1f;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
