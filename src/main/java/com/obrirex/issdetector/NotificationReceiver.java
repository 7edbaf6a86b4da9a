/*
 * Turns a scheduled sighting broadcast into a status-bar notification. onReceive stores the
 * Context, checks the alarm preference, reads the sighting details from the intent extras and
 * passes them to doNotifications. doNotifications applies the user's silent period, chooses the
 * tone, vibration and channel, and adds "open" and "share" actions. It also keeps a running count
 * and name list of posted alerts in the app preferences. Both methods read and write the same
 * preferences file, named after the package.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obrirex.common.Utility;

import java.text.MessageFormat;

import org.joda.time.DateTime;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String ALARMTONE2 = "alarmtone2";
    private static final String ALARM_ON = "alarmOn";
    private static final String AMOUNTNOTIFICATIONS = "amountNotifications";
    private static final String ENDSILENTPERIOD = "endSilentPeriod";
    private static final String EXISTINGNOTIFICATIONS = "existingNotifications";
    private static final String MINUTES_NOTIFICATION = "minutes_notification";
    private static final String SILENTSHOWNOTIFICATION = "silentShowNotfications";
    private static final String STARTSILENTPERIOD = "startSilentPeriod";
    private static final String TAG = "NOTIFSERVICE";
    private static final String USESILENTPERIOD = "useSilentPeriod";
    private static final String VIBRATE_ON = "vibrateOn";
    /**
     * API-level flags are set once per process in the static block; the first four are constant
     * true, and only the Nougat and Oreo flags depend on the device.
     */
    private static final boolean isIceCreamSandwichOrNewer;
    private static boolean isJellyBeanOrNewer;
    private static boolean isKitKatOrNewer;
    private static boolean isLollipopOrNewer;
    private static boolean isNougatOrNewer;
    private static boolean isOreoOrNewer;
    /**
     * Set at the start of onReceive; doNotifications and setNotificationRemoval read it, so they
     * must only run after onReceive has assigned it.
     */
    private Context context;
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    /**
     * All preference reads and writes here go to "<package>_preferences", so they share the same
     * store as the rest of the app.
     */
    private final String PREFS = packageName + "_preferences";
    private long startTime;
    private String timeFormat;

    static {
        isIceCreamSandwichOrNewer = true;
        isJellyBeanOrNewer = true;
        isKitKatOrNewer = true;
        isLollipopOrNewer = true;
        isNougatOrNewer = Build.VERSION.SDK_INT >= 24;
        isOreoOrNewer = Build.VERSION.SDK_INT >= 26;
    }

    @SuppressLint({"NewApi"})
    private void doNotifications(String msgText, long millis, String id, boolean soundOn, String shareTitle, String shareContent, String wearableContent, long startTime, long endTime) {
        String title;
        String content;
        // A null satellite name falls back to "Satellite" so the name lookups below always get a
        // non-null input.
        String satelliteName = msgText == null ? "Satellite" : msgText;
        SharedPreferences prefs = this.context.getSharedPreferences(this.PREFS, 0);
        // The lead time is stored as a string; a non-numeric value makes parseInt throw
        // NumberFormatException, which this method does not catch.
        int minutes = Integer.parseInt(prefs.getString(MINUTES_NOTIFICATION, "5"));
        boolean doVibrate = prefs.getBoolean(VIBRATE_ON, true);
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService("notification");
        Intent i = new Intent(this.context, ISSDetectorActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction("openSighting");
        i.setData(Uri.parse(i.toUri(1)));
        Bundle mBundle = new Bundle();
        // The opened activity receives the sighting id under this key.
        mBundle.putString(ISSDetectorActivity.VIEW_SIGHTING_NUMBER, id);
        i.putExtras(mBundle);
        PendingIntent pMainActivity = PendingIntent.getActivity(this.context, 0, i, 201326592);
        // When this becomes true, nothing further happens: no notification is posted and the
        // counters in preferences are left unchanged.
        boolean isSilent = false;
        boolean useSilent = prefs.getBoolean(USESILENTPERIOD, false);
        boolean showSilent = prefs.getBoolean(SILENTSHOWNOTIFICATION, true);
        String fromTime = prefs.getString(STARTSILENTPERIOD, "23:30");
        String tillTime = prefs.getString(ENDSILENTPERIOD, "07:30");
        if (useSilent) {
            DateTime now = new DateTime();
            DateTime notificationTime = new DateTime(startTime);
            notificationTime = notificationTime.minusMinutes(minutes);
            // Both preference strings must have the "HH:mm" shape; a value without a colon throws
            // ArrayIndexOutOfBoundsException on index 1.
            int silentHourFrom = Integer.parseInt(fromTime.split(":")[0]);
            int silentMinutesFrom = Integer.parseInt(fromTime.split(":")[1]);
            int silentHourTill = Integer.parseInt(tillTime.split(":")[0]);
            int silentMinutesTill = Integer.parseInt(tillTime.split(":")[1]);
            // Times are compared as minutes since midnight: the default "23:30" gives 23*60+30 =
            // 1410 and "07:30" gives 450.
            int silentMinutesFromTotal = (silentHourFrom * 60) + silentMinutesFrom;
            int silentMinutesTillTotal = (silentHourTill * 60) + silentMinutesTill;
            // The comparison uses the hour and minute of the alert time (startTime less the lead
            // minutes), in the device's default time zone.
            int notificationTimeMinutesTotal = (notificationTime.getHourOfDay() * 60) + notificationTime.getMinuteOfHour();
            // A silent period that ends before it starts crosses midnight
            if (silentMinutesTillTotal < silentMinutesFromTotal) {
                // With the defaults (1410 to 450), an alert at 01:00 (60) is below 450 and is
                // silenced, while one at 12:00 (720) is neither below 450 nor above 1410 and keeps
                // its sound. Exactly 450 or 1410 also keeps its sound.
                if (notificationTimeMinutesTotal < silentMinutesTillTotal || notificationTimeMinutesTotal > silentMinutesFromTotal) {
                    soundOn = false;
                    isSilent = !showSilent;
                } else {
                    soundOn = true;
                }
            } else if (notificationTimeMinutesTotal <= silentMinutesFromTotal || notificationTimeMinutesTotal >= silentMinutesTillTotal) {
                soundOn = true;
            } else {
                soundOn = false;
                isSilent = !showSilent;
            }
        }
        if (!isSilent) {
            if (DateFormat.is24HourFormat(this.context)) {
                this.timeFormat = "HH:mm";
            } else {
                this.timeFormat = "hh:mm a";
            }
            String timeString = Utility.formatDate(startTime, this.timeFormat);
            try {
                String tmp = NameConversion.friendlyPlanetName(this.context, satelliteName);
                if (tmp != null) {
                    // Strips a two-character prefix followed by '@', so "ab@Name" becomes "Name";
                    // this matches the "^..@" regex used in the fallback and in the name list.
                    if (tmp.length() >= 3 && tmp.charAt(2) == '@') {
                        tmp = tmp.substring(3);
                    }
                }
                title = MessageFormat.format(this.context.getString(R.string.MessageNotificationTitle), new Object[]{tmp});
            } catch (IllegalArgumentException e) {
                title = this.context.getString(R.string.MessageNotificationTitle);
                title = title.replace("{0}", NameConversion.friendlyPlanetName(this.context, satelliteName.replaceAll("^..@", "")));
            }
            try {
                content = MessageFormat.format(this.context.getString(R.string.MessageNotificationText), new Object[]{String.valueOf(minutes)}) + " - " + timeString;
            } catch (IllegalArgumentException e2) {
                String text = this.context.getString(R.string.MessageNotificationText);
                text = text.replace("{0}", String.valueOf(minutes));
                content = text + " - " + timeString;
            }
            // The stored tone can be "NONE" (silent), empty or "DEFAULT_SOUND" (system default),
            // or a tone URI string.
            String alarmTone = prefs.getString(ALARMTONE2, "DEFAULT_SOUND");
            if (isNougatOrNewer && alarmTone != null && alarmTone.contains("file://")) {
                alarmTone = "DEFAULT_SOUND";
            }
            Uri Alarm = null;
            if (soundOn) {
                if (!alarmTone.equals("NONE")) {
                    // Tries three default tone types in turn and keeps the first non-null URI, so
                    // a device lacking one kind of default still gets a sound.
                    if (alarmTone.length() <= 0 || alarmTone.equals("DEFAULT_SOUND")) {
                        Alarm = RingtoneManager.getDefaultUri(2);
                        if (Alarm == null) {
                            Alarm = RingtoneManager.getDefaultUri(4);
                        }
                        if (Alarm == null) {
                            Alarm = RingtoneManager.getDefaultUri(1);
                        }
                    } else {
                        Alarm = Uri.parse(alarmTone);
                    }
                }
            }
            // Each posted alert increments the counter and appends its friendly name to the list.
            // For example, count 1 and list "A" become 2 and "A, B". A separator is added only
            // when the existing list is longer than one character.
            int amountExistingNotifications = prefs.getInt(AMOUNTNOTIFICATIONS, 0);
            String existingNotifications = prefs.getString(EXISTINGNOTIFICATIONS, "");
            int amountExistingNotifications2 = amountExistingNotifications + 1;
            String NewExistingNotifications = (existingNotifications.length() > 1 ? existingNotifications + ", " : existingNotifications) + NameConversion.friendlyPlanetName(this.context, satelliteName).replaceAll("^..@", "");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(AMOUNTNOTIFICATIONS, amountExistingNotifications2);
            editor.putString(EXISTINGNOTIFICATIONS, NewExistingNotifications);
            editor.apply();
            Log.d(TAG, "Building notification");
            NotificationCompat.Builder builder;
            // On Oreo and newer, sound is decided by the channel, not the builder. The channels
            // are created before use, and the silent channel is picked when soundOn is false or
            // no tone is set.
            if (isOreoOrNewer) {
                NotificationChannels.creatNotificationChannels(this.context);
                String SatNotificationsChannel = "com.obrirex.issdetector.satellite_alert";
                if (!soundOn || Alarm == null) {
                    SatNotificationsChannel = "com.obrirex.issdetector.satellite_alert_silent";
                }
                builder = new NotificationCompat.Builder(this.context, SatNotificationsChannel);
            } else {
                builder = new NotificationCompat.Builder(this.context);
                // Lights and priority only take effect on pre-Oreo builders; on newer systems the
                // channel settings decide these.
                builder.setLights(-13079642, 900, 100).setPriority(1);
            }
            if (soundOn) {
                try {
                    // When the tone is "NONE", Alarm is still null here, so toString throws; the
                    // empty catch then skips setSound and the notification is posted without a
                    // custom sound.
                    Log.d("SOUND", "Sound Uri: " + Alarm.toString());
                    builder.setSound(Alarm);
                } catch (NullPointerException e3) {
                }
            } else {
                builder.setSound((Uri) null);
            }
            if (doVibrate) {
                // Android reads the pattern as alternating off/on durations in milliseconds,
                // starting with the initial delay.
                long[] test = {100, 200, 100, 200, 200};
                builder.setVibrate(test);
            }
            builder.setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle(builder).bigText(content)).setContentIntent(pMainActivity).setContentText(content).setSmallIcon(R.drawable.ic_stat_notification).setAutoCancel(true).setWhen(millis);
            // The count and the list of names appear only once at least two alerts have been
            // recorded.
            if (amountExistingNotifications2 >= 2) {
                builder.setNumber(amountExistingNotifications2);
                builder.setSubText(NewExistingNotifications);
            }
            try {
                builder.addAction((int) R.drawable.ic_stat_notification, this.context.getString(R.string.open), pMainActivity);
            } catch (NullPointerException e4) {
                e4.printStackTrace();
            }
            try {
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                // A null shareTitle or shareContent throws here; the catch below then posts the
                // notification without a share action.
                if (!shareTitle.equals("NULL") && !shareContent.equals("NULL")) {
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra("android.intent.extra.SUBJECT", shareTitle);
                    sharingIntent.putExtra("android.intent.extra.TEXT", shareContent);
                    builder.addAction((int) R.drawable.ic_action_share, this.context.getString(R.string.share), PendingIntent.getActivity(this.context, 0, Intent.createChooser(sharingIntent, this.context.getString(R.string.share_this_sighting)), 201326592));
                }
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            }
            if (isOreoOrNewer) {
                // The notification is withdrawn automatically after 1,800,000 ms, which is 30
                // minutes.
                builder.setTimeoutAfter(1800000);
            }
            if (isLollipopOrNewer) {
                // A chronometer shows time elapsed from the setWhen value (millis) instead of a
                // fixed timestamp.
                builder.setUsesChronometer(true);
            }
            if (isNougatOrNewer) {
                try {
                    // All alerts use id 1001, so a new one replaces the previous one. On Nougat
                    // and newer, a failure to post is retried once without sound under id 1002.
                    notificationManager.notify(1001, builder.build());
                } catch (Exception e6) {
                    builder.setSound((Uri) null);
                    notificationManager.notify(1002, builder.build());
                }
            } else {
                try {
                    notificationManager.notify(1001, builder.build());
                } catch (Exception e7) {
                }
            }
        }
    }

    /**
     * Schedules a one-shot broadcast to RemoveNotificationsReceiver at wall-clock time millis,
     * with the id as an extra. Extras do not count toward PendingIntent equality, so each call
     * replaces the alarm set by the previous one.
     */
    private void setNotificationRemoval(long millis, int ID) {
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService("alarm");
        Intent intent = new Intent(this.context, RemoveNotificationsReceiver.class);
        intent.putExtra("id", ID);
        alarmManager.set(0, millis, PendingIntent.getBroadcast(this.context, 0, intent, 67108864));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long endTime;
        String content;
        String title;
        // The Context must be stored before any preference access or doNotifications call, since
        // both use this field.
        this.context = context;
        SharedPreferences prefs = this.context.getSharedPreferences(this.PREFS, 0);
        boolean alarmon = prefs.getBoolean(ALARM_ON, true);
        // When alerts are switched off in preferences, the broadcast is ignored completely.
        if (prefs.getBoolean(ALARM_ON, true)) {
            // The "type" extra becomes the satellite name that doNotifications shows in the title
            // and adds to the name list.
            String type = intent.getStringExtra("type");
            long millis = intent.getLongExtra("millis", 0);
            String id = intent.getStringExtra("id");
            try {
                title = intent.getStringExtra("shareTitle");
            } catch (NullPointerException e) {
                title = "NULL";
                e.printStackTrace();
            }
            try {
                content = intent.getStringExtra("shareContent");
            } catch (NullPointerException e2) {
                content = "NULL";
                e2.printStackTrace();
            }
            String wearableContent = "NULL";
            try {
                wearableContent = intent.getStringExtra("wearableContent");
            } catch (NullPointerException e3) {
                e3.printStackTrace();
            }
            try {
                endTime = intent.getLongExtra("endTime", 0);
            } catch (NullPointerException e4) {
                endTime = 0;
                e4.printStackTrace();
            }
            // A missing or zero end time defaults to 900,000 ms (15 minutes) from now.
            if (endTime == 0) {
                endTime = System.currentTimeMillis() + 900000;
            }
            this.startTime = 0;
            try {
                this.startTime = intent.getLongExtra("startTime", 0);
            } catch (NullPointerException e5) {
                e5.printStackTrace();
            }
            // The intent's soundOn is only a starting value; doNotifications overrides it whenever
            // a silent period is enabled.
            boolean soundOn = intent.getBooleanExtra("soundOn", true);
            try {
                Log.d("TEST", "AlarmTest: Creating notification for " + type);
                doNotifications(type, millis, id, soundOn, title, content, wearableContent, this.startTime, endTime);
            } catch (NullPointerException e6) {
                e6.printStackTrace();
                isJellyBeanOrNewer = false;
                doNotifications(type, millis, id, soundOn, "", "", "", this.startTime, endTime);
            }
        }
    }
}
