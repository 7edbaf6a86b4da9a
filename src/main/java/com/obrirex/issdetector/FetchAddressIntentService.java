package com.obrirex.issdetector;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Runs each intent on the IntentService worker thread and reports to the ResultReceiver passed in
 * the intent. Result code 0 carries the address lines and details; code 1 carries an error
 * message.
 */
public class FetchAddressIntentService extends IntentService {
    private static final String TAG = "FetchAddress";
    /**
     * The receiver where results are forwarded from this service.
     */
    protected ResultReceiver mReceiver;

    /**
     * This constructor is required, and calls the super IntentService(String)
     * constructor with the name for a worker thread.
     */
    public FetchAddressIntentService() {
        // Use the TAG to name the worker thread.
        super(TAG);
    }

    public FetchAddressIntentService(String name) {
        super(name);
    }

    /**
     * Sends a resultCode and message to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);
        mReceiver.send(resultCode, bundle);
    }
    /**
     * Sends a resultCode, message and address details to the receiver.
     */
    private void deliverResultToReceiver(int resultCode, String message, Address address) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.RESULT_DATA_KEY, message);

        // A locality that parses as a number is treated as unusable. The name then falls back to
        // the sublocality, then the sub-admin area, then the admin area, and may still end up
        // null.
        boolean isDouble = false;
        String senderName = address.getLocality();
        // If senderName is a number, use getSubLocality() instead
        if (senderName != null) {
            try {
                Double.parseDouble(senderName);
                isDouble = true;
            } catch (NumberFormatException e) {
            }
        }

        if (senderName == null || isDouble) {
            senderName = address.getSubLocality();
        }
        if (senderName == null) {
            senderName = address.getSubAdminArea();
        }
        if (senderName == null) {
            senderName = address.getAdminArea();
        }


        bundle.putString(Constants.RESULT_DATA_LOCATION_KEY, senderName);

        // Region is the admin area unless it is null or at most one character long, in which case
        // the postal code is used.
        String region = address.getAdminArea();
        if (region == null || region.length() <= 1) {
            region = address.getPostalCode();
        }
        Log.d(TAG, "region: " + region);
        bundle.putString(Constants.RESULT_DATA_REGION_KEY, region);
        bundle.putString(Constants.RESULT_DATA_COUNTRY_KEY, address.getCountryName());
        mReceiver.send(resultCode, bundle);
    }
    /**
     * Looks up the address of the location passed in the intent and sends it to the receiver.
     */
    @Override
    public void onHandleIntent(Intent intent) {

        mReceiver = intent.getParcelableExtra(Constants.RECEIVER);

        // Check if receiver was properly registered.
        if (mReceiver == null) {
            Log.wtf(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // The LatLng extra must be present, since its fields are read without a check.
        LatLng location = intent.getParcelableExtra(Constants.LOCATION_DATA_EXTRA);

        List<Address> addresses = null;

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Stays empty unless an exception is caught, so the empty check below tells "no results"
        // apart from a failed lookup.
        String errorMessage = "";

        try {
            // Up to 5 results are requested, but only the first is used.
            addresses = geocoder.getFromLocation(
                    location.latitude,
                    location.longitude,
                    5);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "FetchAddressService not available";
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "FetchAddressinvalid_lat_long_used";
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.latitude +
                    ", Longitude = " +
                    location.longitude, illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            if (errorMessage.isEmpty()) {
                errorMessage = "FetchAddressno_address_found";
                Log.e(TAG, errorMessage);
            }
            deliverResultToReceiver(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, "address_found");
            deliverResultToReceiver(0,
                    TextUtils.join(System.getProperty("line.separator"),
                            addressFragments), address);

        }
    }
}
