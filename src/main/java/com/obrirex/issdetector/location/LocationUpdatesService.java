package com.obrirex.issdetector.location;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Bound service that gives the sightings list one location fix on request. The fix comes from the
 * platform LocationManager (GPS, else network) and is sent as a local broadcast ACTION_BROADCAST
 * carrying EXTRA_LOCATION.
 */
public class LocationUpdatesService extends Service {

    private static final String TAG = "LocationUpdatesService";
    public static final String ACTION_BROADCAST = "com.obrirex.issdetector.location.broadcast";
    public static final String EXTRA_LOCATION = "com.obrirex.issdetector.location.location";

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Asks the first enabled provider for a single update and broadcasts it when it arrives. Without
     * the location permission nothing is sent; without an enabled provider the broadcast has no location.
     */
    public void getCurrentLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(name)) {
                provider = name;
                break;
            }
        }
        if (provider == null) {
            Log.d(TAG, "no location provider enabled");
            // a broadcast without a location: the list tells the user that the providers are off
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(ACTION_BROADCAST));
            return;
        }
        try {
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    Intent intent = new Intent(ACTION_BROADCAST);
                    intent.putExtra(EXTRA_LOCATION, location);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            Log.d(TAG, "no location permission");
        }
    }
}
