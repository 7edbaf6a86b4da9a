/*
 * Keeps an hourly wakeup alarm for ISSDetectorService in step with the boolean "alarmOn"
 * preference and shows its state as a bell icon. onCreateView inflates the header layout, caches
 * the preference and attaches listener objects to the alarm toggle and send buttons. onResume
 * re-reads the preference, starts or cancels the alarm only when the value has changed, then
 * redraws the icon. startAlarm and cancelAlarm build an identical PendingIntent so that cancelling
 * matches the alarm that was scheduled.
 */
package com.obrirex.issdetector;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.AlarmToggleListener;
import unnamed.BaseFragment;
import unnamed.SendItemListener;
import unnamed.ShowNothingToShareRunnable;

public class HeaderFragment extends BaseFragment {
	public SharedPreferences preferences;
	/**
	 * Last known value of the "alarmOn" preference; onResume compares the freshly read value with
	 * it to decide whether AlarmManager must be touched.
	 */
	public boolean alarmOn = false;
	public ImageView alarmToggleView;

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View result =  inflater.inflate(com.obrirex.issdetector.R.layout.header_fragment,
                container, false);
        preferences = activity.getSharedPreferences("com.obrirex.issdetector_preferences", Context.MODE_PRIVATE);
        // Caching the value here means the first onResume after creation sees no change and leaves
        // any existing alarm as it is.
        alarmOn = preferences.getBoolean("alarmOn", false);
        result.findViewById(R.id.nearLocation);
        alarmToggleView = (ImageView) result.findViewById(R.id.alarmToggle);
        ImageView sendButton = (ImageView) result.findViewById(R.id.sendItem);
        alarmToggleView.setOnClickListener(new AlarmToggleListener(this));
		sendButton.setOnClickListener(new SendItemListener(this));
		return result;
    }

	@Override
    public final void onResume() {
    	SharedPreferences preferences = 
    			activity.getSharedPreferences("com.obrirex.issdetector_preferences", Context.MODE_PRIVATE);
    	boolean wasOn = alarmOn;
    	alarmOn = preferences.getBoolean("alarmOn", false);
    	// Only a change since the last read starts or cancels the alarm, so resuming with an
    	// unchanged setting neither reschedules nor cancels anything.
    	if (alarmOn != wasOn) {
    		if (alarmOn) startAlarm();
    		else cancelAlarm();
    	}
        if (alarmOn) {
        	ImageView v = (ImageView)activity.findViewById(R.id.alarmToggle);
        	// The toggle is looked up through the activity and may be absent, so the icon is set
        	// only when the view was found.
        	if (v != null) v.setImageResource(R.drawable.bell_on);
        } else {
        	ImageView v = (ImageView)activity.findViewById(R.id.alarmToggle);
        	if (v != null) v.setImageResource(R.drawable.bell_off);
        }
    	super.onResume();
    }
	
    public final void startAlarm() {
        Log.d("ISS", "Starting service alarm");
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(activity, ISSDetectorService.class);
        // Request code 0, this explicit service intent and FLAG_UPDATE_CURRENT must match
        // cancelAlarm, otherwise AlarmManager.cancel would not find the scheduled alarm.
        PendingIntent pending = PendingIntent.getService(activity, 0, alarmIntent, 
        		PendingIntent.FLAG_UPDATE_CURRENT);
		// First run about 1000 ms from now on the elapsed-realtime clock, waking the device, then
		// every 1 * 3600 * 1000 = 3,600,000 ms, that is hourly.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 
				SystemClock.elapsedRealtime() + 1 * 1000, 1 * 3600 * 1000, pending);
    }

    public final void cancelAlarm() {
        Log.d("ISS", "Killing service alarm");
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(activity, ISSDetectorService.class);
        PendingIntent pending = PendingIntent.getService(activity, 0, alarmIntent, 
        		PendingIntent.FLAG_UPDATE_CURRENT);
		//Cancel alarms
        alarmManager.cancel(pending);
		//Cancel notifications
		NotificationManager notifMgr =
			    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears every notification this app has posted, not only ones posted by the service.
		notifMgr.cancelAll();
    }

	public static void showNothingToShare(HeaderFragment fragment, int nothingToShare) {
		// The message runs on the UI thread; if the fragment has no activity, the resulting
		// NullPointerException is only printed and nothing is shown.
		try {
			fragment.activity.runOnUiThread(
					new ShowNothingToShareRunnable(fragment, R.string.nothingToShare));
        } catch (NullPointerException e) {
        	e.printStackTrace();
        }
	}
}
