package com.obrirex.issdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class BootCompletedReceiver extends BroadcastReceiver {
	private String PREFS;
	private static final String BACKGROUND_TIME = "background_time";
	static final String ALARM_ON = "alarmOn";
	private String packageName;
	GlobalData globalData = GlobalData.getInstance();

	public BootCompletedReceiver() {
		packageName = GlobalData.getPackageName();
		PREFS = packageName + "_preferences";
	}

	private void postNotifications(final Context context) {
		Log.i("ISSDETECTOR","ISSDETECTOR: Service post notifications");
		Thread t = new Thread(() -> {
			PostAlarms pa = new PostAlarms();
			pa.setContext(context);
			pa.loadList();
			pa.setAlarms();

		});
		t.start();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Uses the live context's package name rather than the one taken from GlobalData in the
		// constructor.
		packageName = context.getPackageName();
		PREFS = packageName + "_preferences";
		// Alarms are posted on their own thread before background work is scheduled.
		postNotifications(context);
		Log.i("ISSD_Reboot","ISSDETECTOR: Boot complete received. Starting ISS Detector background updates");
		enqueueWork(context, ExistingPeriodicWorkPolicy.REPLACE);
	}

	/**
	 * Schedules the periodic background refresh under the package name; the app's start calls
	 * this too (KEEP leaves a running schedule alone).
	 */
	public static void enqueueWork(Context context, ExistingPeriodicWorkPolicy policy) {
		String packageName = context.getPackageName();
		SharedPreferences settings = context.getSharedPreferences(packageName + "_preferences", 0);
		// Minutes stored as a string, where the default 1440 means 24 hours. Zero or less skips
		// scheduling.
		final long backgroundTime = Long.parseLong(settings.getString(BACKGROUND_TIME, "1440"));
		if (backgroundTime > 0) {
			Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
			PeriodicWorkRequest backgroundWorkRequest = new PeriodicWorkRequest.Builder(ISSDetectorWorker.class,
					backgroundTime, TimeUnit.MINUTES)
					.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS).setConstraints(constraints)
					.build();
			// REPLACE swaps any existing work under the same unique name, the package name, for
			// this request; KEEP leaves it.
			WorkManager.getInstance(context).enqueueUniquePeriodicWork(packageName,
					policy, backgroundWorkRequest);
		}
	}
}
