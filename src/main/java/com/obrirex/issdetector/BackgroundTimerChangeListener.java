/*
 * Logs each change of the background timer preference as an analytics event carrying the new value
 * as a string, then lets the change go through.
 */
package com.obrirex.issdetector;

import androidx.preference.Preference;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class BackgroundTimerChangeListener implements Preference.OnPreferenceChangeListener {
	private final PreferenceActivity preferenceScreen;
	
	BackgroundTimerChangeListener(PreferenceActivity ps) {
		preferenceScreen = ps;
	}
	
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Map<String,String> args=new HashMap<>();
		args.put("argument", String.valueOf(newValue));
		FlurryAgent.logEvent("SetBackgroundTimer",args);
		// Returning true accepts the new value, so the preference gets stored.
		return true;		
	}
}
