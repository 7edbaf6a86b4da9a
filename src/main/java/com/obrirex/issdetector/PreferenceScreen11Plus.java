/*
 * The settings fragment hosted by PreferenceActivity: shows R.xml.preferences, or the nested screen
 * named by its root key. The silent period times open TimePickerFragment, the alarm sound opens the
 * system ringtone picker, and background_time / silentHideInList get their change listeners.
 */
package com.obrirex.issdetector;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class PreferenceScreen11Plus extends PreferenceFragmentCompat {
    // Parts of a key kept elsewhere; nothing here holds one.
    static final String part1 = "";
    static final String part2 = "";

    private static final String STARTSILENTPERIOD = "startSilentPeriod";
    private static final String ENDSILENTPERIOD = "endSilentPeriod";
    private static final String ALARMTONE2 = "alarmtone2";
    private static final int PICK_TONE = 3030;
    private String focusKey;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        PreferenceActivity activity = (PreferenceActivity) getActivity();
        Preference background = findPreference("background_time");
        if (background != null) background.setOnPreferenceChangeListener(new BackgroundTimerChangeListener(activity));
        Preference silentHide = findPreference("silentHideInList");
        if (silentHide != null) silentHide.setOnPreferenceChangeListener(new SilentHideChangeListener(activity));
        // Same defaults as the readers (PostAlarms, NotificationReceiver, ParseDataSites).
        showTime(STARTSILENTPERIOD, getPreferenceManager().getSharedPreferences().getString(STARTSILENTPERIOD, "23:30"));
        showTime(ENDSILENTPERIOD, getPreferenceManager().getSharedPreferences().getString(ENDSILENTPERIOD, "07:30"));
        if (focusKey != null && findPreference(focusKey) != null) scrollToPreference(focusKey);
    }

    /** Scrolls to the preference with this key once the screen shows it. */
    public void scrollTo(String key) {
        focusKey = key;
    }

    private void showTime(String key, String time) {
        Preference p = findPreference(key);
        if (p != null) p.setSummary(time);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (STARTSILENTPERIOD.equals(key) || ENDSILENTPERIOD.equals(key)) {
            TimePickerFragment picker = new TimePickerFragment();
            picker.setItem(key);
            picker.setTimeString(String.valueOf(preference.getSummary()));
            picker.setTargetFragment(this, 0);
            picker.show(getParentFragmentManager(), key);
            return true;
        }
        if (ALARMTONE2.equals(key)) {
            // Stored as the reader takes it: a tone URI, "DEFAULT_SOUND" or "NONE" (silent).
            String tone = getPreferenceManager().getSharedPreferences().getString(ALARMTONE2, "DEFAULT_SOUND");
            Intent pick = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            pick.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            pick.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            pick.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
            pick.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, tone.equals("NONE") ? null
                    : tone.equals("DEFAULT_SOUND") ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(tone));
            startActivityForResult(pick, PICK_TONE);
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // TimePickerFragment answers 1010 for the start and 2020 for the end of the silent period.
            if (requestCode == 1010) showTime(STARTSILENTPERIOD, data.getStringExtra("timeValue"));
            if (requestCode == 2020) showTime(ENDSILENTPERIOD, data.getStringExtra("timeValue"));
            if (requestCode == PICK_TONE) {
                Uri tone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                String value = tone == null ? "NONE" : RingtoneManager.isDefault(tone) ? "DEFAULT_SOUND" : tone.toString();
                getPreferenceManager().getSharedPreferences().edit().putString(ALARMTONE2, value).apply();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
