/*
 * Plain holder that ties one satellite's SGP4 object and TLE record to its map marker and
 * coordinates.
 */
package com.obrirex.issdetector;

import com.google.android.gms.maps.model.Marker;
import com.obrirex.common.TleNorad;

import jsattrak.objects.SatelliteTleSGP4;

public class StarlinkSat {
    SatelliteTleSGP4 sat;
    public Marker posMarker;
    double lat, lng;
    TleNorad tleNorad;
}
