/*
 * Handles changes of the silent-hide preference by logging an analytics event with the new value,
 * then setting needReload and softReload to true in the PreferenceActivity.PREFS file.
 */
package com.obrirex.issdetector;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import androidx.preference.Preference;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class SilentHideChangeListener implements Preference.OnPreferenceChangeListener {
	private final PreferenceActivity preferenceScreen;
	
	SilentHideChangeListener(PreferenceActivity ps) {
		preferenceScreen=ps;
	}
	
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Map<String,String> args=new HashMap<>();
		args.put("argument", String.valueOf(newValue));
		FlurryAgent.logEvent("SilentHideInList",args);
		// Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
		SharedPreferences prefs=preferenceScreen.getSharedPreferences(PreferenceActivity.PREFS, 0);
		Editor edit=prefs.edit();
		edit.putBoolean("needReload", true);
		edit.putBoolean("softReload", true);
		// commit writes synchronously, so both flags are stored before the change is accepted.
		edit.commit();
		return true;		
	}
}
