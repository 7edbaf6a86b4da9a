/*
 * Creates the app's notification channels on API 26 and later. It first deletes three older
 * channel ids that have replacements. It then builds an alert channel, a silent alert channel, a
 * calculation channel and a remote-message channel, and registers all four in one call. The public
 * id constants are what code posting notifications must pass, as the messaging service does with
 * CHANNEL_REMOTE.
 */
package com.obrirex.issdetector;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class NotificationChannels {
    public static final String CHANNEL_ALARM_ID = "com.obrirex.issdetector.satellite_alert";
    public static final String CHANNEL_ALARM_SILENT_ID = "com.obrirex.issdetector.satellite_alert_silent";
    /**
     * The ids ending in _OLD are only ever deleted here and never created.
     */
    public static final String CHANNEL_ALARM_ID_OLD = "satellite_alert";
    public static final String CHANNEL_CALC = "com.obrirex.issdetector.calc";
    public static final String CHANNEL_TWO_ID_OLD = "ISS Detector Calculations";
    public static final String CHANNEL_REMOTE = "com.obrirex.issdetector.remote";
    public static final String CHANNEL_REMOTE_OLD = "firebase_channel";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void creatNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

// delete old channels with replacements
        if(notificationManager != null) {
            // Each old channel is looked up first and deleted only if it exists.
            if (notificationManager.getNotificationChannel(CHANNEL_ALARM_ID_OLD) != null) {
                notificationManager.deleteNotificationChannel(CHANNEL_ALARM_ID_OLD);
            }
            if (notificationManager.getNotificationChannel(CHANNEL_TWO_ID_OLD) != null) {
                notificationManager.deleteNotificationChannel(CHANNEL_TWO_ID_OLD);
            }
            if (notificationManager.getNotificationChannel(CHANNEL_REMOTE_OLD) != null) {
                notificationManager.deleteNotificationChannel(CHANNEL_REMOTE_OLD);
            }
        }

// create
        // The user visible name of the channel.
        CharSequence channelName = context.getString(R.string.channel_name);
        String description = context.getString(R.string.channel_description);
        // IMPORTANCE_HIGH makes sound and may show as a heads-up notification. Once a channel id
        // exists on a device, the user controls its importance, light and vibration, so changing
        // these values here does not alter channels already created.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ALARM_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        // Configure the notification channel.
        channel.enableLights(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        channel.setLightColor(Color.BLUE);
        channel.setShowBadge(true);
        channel.enableVibration(true);
        // The pattern alternates off and on durations in milliseconds, starting with a pause: wait
        // 100, vibrate 200, pause 100, vibrate 200, pause 200.
        long[] vibrationPattern = {100, 200, 100, 200, 200};
        channel.setVibrationPattern(vibrationPattern);

        // only light, no sound or vibration
        CharSequence channelNameSilent = context.getString(R.string.channel_name_silent);
        String descriptionSilent = context.getString(R.string.channel_description_silent);
        NotificationChannel channelSilent = new NotificationChannel(CHANNEL_ALARM_SILENT_ID, channelNameSilent, NotificationManager.IMPORTANCE_HIGH);
        channelSilent.setDescription(descriptionSilent);
        // Configure the notification channel.
        channelSilent.enableLights(true);
        channelSilent.setLightColor(Color.BLUE);
        channelSilent.setShowBadge(true);
        channelSilent.enableVibration(false);
        // A null sound removes the channel's default sound, so alerts posted here only light up
        // and badge.
        channelSilent.setSound(null, null);

        // Calculation
        // The user visible description of the channel.
        String descriptionTwo = context.getString(R.string.update_calc);
        // 2 is the value of NotificationManager.IMPORTANCE_LOW, so calculation notifications show
        // without sound.
        int importance = 2;
        NotificationChannel channel2 = new NotificationChannel(CHANNEL_CALC, context.getString(R.string.channel_name_calc), importance);
        channel2.setDescription(descriptionTwo);
        // Configure the notification channel.
        channel2.enableLights(false);
        channel2.setShowBadge(true);
        channel2.enableVibration(false);

        // Remote messages
        // The user visible name of the channel.
        NotificationChannel channelRemote = new NotificationChannel(CHANNEL_REMOTE,context.getString(R.string.channel_fb_name), 3);

// register
        if (notificationManager != null) {
            // The channel objects are always built, but they are registered only when a manager
            // was found. If no manager is returned, nothing is deleted or created.
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(channel);
            channels.add(channelSilent);
            channels.add(channel2);
            channels.add(channelRemote);
            notificationManager.createNotificationChannels(channels);
        }
    }
}
