package com.obrirex.issdetector;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes down the notification whose id comes in the "id" extra (scheduled by
 * NotificationReceiver.setNotificationRemoval).
 */
public class RemoveNotificationsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(intent.getIntExtra("id", 0));
    }
}
