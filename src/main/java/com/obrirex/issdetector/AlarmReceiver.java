/*
 * On each broadcast, reads the background interval in minutes from the app's preferences,
 * schedules an inexact repeating alarm that starts ISSDetectorService, and also starts that
 * service at once; a zero or negative interval does neither.
 */
package com.obrirex.issdetector;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import unnamed.AppConfig;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String preferencesPrefix = AppConfig.getPreferencesPrefix();
    private static final String preferencesName = preferencesPrefix + "_preferences";
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPref = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        AlarmManager alman = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pinIntent = PendingIntent.getService(context, 0, new Intent(context, ISSDetectorService.class), PendingIntent.FLAG_CANCEL_CURRENT);
        // The setting is stored as a string of minutes and defaults to 1440; a non-numeric value
        // makes Long.valueOf throw.
        long interval = Long.valueOf(sharedPref.getString("background_time","1440"));
        if(interval > 0) {
            Long millisec;
            // 1440 minutes maps to the daily constant, while 15 minutes becomes 15*60*1000 =
            // 900000 ms.
            if(interval == 24*60)
                millisec = AlarmManager.INTERVAL_DAY;
            else
                millisec = interval * 60 * 1000;
            // The first alarm is due one interval from now on the elapsed-realtime clock, which
            // does not wake a sleeping device.
            long stop_time = SystemClock.elapsedRealtime();
            stop_time += millisec;
            if (millisec > 0)
                alman.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, stop_time, millisec, pinIntent);
            Intent service = new Intent(context, ISSDetectorService.class);
            context.startService(service);
        }
    }
}
