package com.obrirex.issdetector;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: this device has Play services, so the maps stand-in is used. */
@Implements(GoogleApiAvailability.class)
public class ShadowPlayServices {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
