/*
 * Restores background work after the app is updated: on the package-replaced broadcast it
 * recreates notification channels, reschedules the periodic ISSDetectorWorker job and reposts
 * alarms through PostAlarms on a new thread. Both helpers read the stored context, so it is set
 * before either of them runs.
 */
package com.obrirex.issdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class AfterUpdateReceiver extends BroadcastReceiver {
	/**
	 * Null until onReceive sets it; startJobService and postNotifications both depend on it.
	 */
	private Context context;
	final String TAG = "ID_UPDATE";
	static final String ALARM_ON = "alarmOn";
	private String PREFS;
	private static final String BACKGROUND_TIME = "background_time";
	GlobalData globalData = GlobalData.getInstance();
	private String packageName = GlobalData.getPackageName();

	/**
	 * PREFS starts from GlobalData's package name, and startJobService rebuilds it from the
	 * receiving context.
	 */
	public AfterUpdateReceiver() {
		PREFS = packageName + "_preferences";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
			// Notification channels exist only from API 26.
			if (Build.VERSION.SDK_INT >= 26) {
				NotificationChannels.creatNotificationChannels(context);
			}
			Log.i(TAG, "Package was updated. Setting notifications again");
			this.context = context;

			startJobService();
			postNotifications();
		}
	}

	private void postNotifications() {
		// The lambda reads the context field when the thread runs, which is off the broadcast
		// thread.
		Thread t = new Thread(() -> {
			try {
				PostAlarms pa = new PostAlarms();
				Log.d(TAG, "posting alarms");
				pa.setContext(context);
				pa.setDelayAlarms(true);
				pa.loadList();
				pa.setAlarms();
			} catch (NullPointerException ignore) {

			}
		});
		t.start();
	}

	private void startJobService() {
		packageName = context.getPackageName();
		PREFS = packageName + "_preferences";
		Log.i(TAG, "Package was updated. Starting JobService again");
		SharedPreferences settings = context.getSharedPreferences(PREFS, 0);
		// The interval is minutes stored as a string, and the default 1440 is 24 hours. A
		// non-numeric value throws NumberFormatException.
		long backgroundTime = Long.parseLong(settings.getString(BACKGROUND_TIME, "1440"));
		if (backgroundTime > 0) {
			Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

			PeriodicWorkRequest backgroundWorkRequest = new PeriodicWorkRequest.Builder(ISSDetectorWorker.class,
					backgroundTime, TimeUnit.MINUTES)
					.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS).setConstraints(constraints)
					.build();
			// CANCEL_AND_REENQUEUE drops any schedule under the package name and enqueues this
			// one, so the interval restarts; the job needs a connected network and retries after
			// 30 seconds, then with growing delays.
			WorkManager.getInstance(context).enqueueUniquePeriodicWork(packageName,
					ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, backgroundWorkRequest);
		}
	}
}
