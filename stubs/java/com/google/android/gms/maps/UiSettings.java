/* Stand-in for the Google Maps SDK's UiSettings (see GoogleMap): keeps the switches it is given. */
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Zoom controls start off and the other switches on, as in the SDK, but nothing reads them
     * back: there are no isEnabled getters.
     */
    private boolean rotateGestures = true, zoomControls, scrollGestures = true, zoomGestures = true,
            tiltGestures = true, compass = true, mapToolbar = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = scrollGestures = zoomGestures = tiltGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
