/*
 * Logs the current Firebase instance-ID token under the tag INSTANCEID, once when the service is
 * created and again each time the library reports a token refresh.
 */
package com.obrirex.issdetector;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public static final String TAG = "INSTANCEID";

    public MyFirebaseInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
        // The refreshed token is only written to the debug log.
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    @Override
    public void onCreate() {
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "My token: " + refreshedToken);
        super.onCreate();
    }
}
