/*
 * Stand-in for Firebase Instance ID's service (a server service): a plain Service that binds to
 * nothing; with no token ever issued, onTokenRefresh is never called.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
