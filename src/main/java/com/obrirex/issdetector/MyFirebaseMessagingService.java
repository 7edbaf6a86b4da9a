/*
 * Receives Firebase Cloud Messaging messages and turns any message with a notification body into a
 * local notification that opens ISSDetectorActivity. On API 26 and later, the app's channels are
 * created first and the remote-message channel is used; older versions build the notification
 * without a channel. A new token is only logged.
 */
package com.obrirex.issdetector;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FIREBASE";

    //This method is only generating push notification
    private void sendNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent(this, ISSDetectorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the pending intent be used only once, and FLAG_CLEAR_TOP brings back
        // an existing ISSDetectorActivity instead of stacking a new one above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a notification manager, the message is dropped silently.
        if(notificationManager == null) return;

        if(Build.VERSION.SDK_INT >= 26) {
            // Runs on every message. Creating a channel whose id already exists does not reset
            // settings the user changed on that channel.
            NotificationChannels.creatNotificationChannels(this);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NotificationChannels.CHANNEL_REMOTE)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(remoteMessage.getFrom())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            // The fixed id 0 means each new remote message replaces the one shown before it.
            notificationManager.notify(0, notificationBuilder.build());
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_notification)
                    .setContentTitle(remoteMessage.getFrom())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            notificationManager.notify(0, notificationBuilder.build());
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages with a notification payload and a body are shown, so data-only messages
        // are ignored. This check is what lets sendNotification read getNotification().getBody()
        // without further null checks.
        if (remoteMessage != null && remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is only logged; nothing here stores it or sends it anywhere.
        Log.e("TOKEN", "New token received");
    }
}
