/*
 * Shows a time picker seeded from a stored "HH:mm" string, saves the picked time in shared
 * preferences under the configured key, and reports it to the target fragment. setItem and a
 * target fragment must both be set before a time is picked. setTimeString is optional; without it
 * the picker starts at 00:00.
 */
package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    /**
     * This preferences file name is built the same way in WeatherIcons.
     */
    private final String PREFS = packageName + "_preferences";
    private String item;
    private String timeString;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog tpd = null;
        String[] timeS;
        int h = 0;
        int m = 0;
        try {
            // For "07:30", the split gives hour 7 here and minute 30 below; a null string is
            // caught and leaves the value at 0.
            timeS = timeString.split(":");
            h = Integer.valueOf(timeS[0]);
        } catch (NullPointerException ignored) {}
        try {
            timeS = timeString.split(":");
            m = Integer.valueOf(timeS[1]);
        } catch (NullPointerException ignored) {}
        // Create a new instance of TimePickerDialog and return it
        try {
            // Tries the app's dialog theme first and falls back to the default theme if that
            // constructor throws.
            tpd = new TimePickerDialog(getActivity(), R.style.Theme_Issdetector_Dialog, this, h, m, DateFormat.is24HourFormat(getActivity()));
        } catch (Exception e) {
            tpd = new TimePickerDialog(getActivity(), this, h, m, DateFormat.is24HourFormat(getActivity()));
        }
        return tpd;
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Intent data = null;
        // Zero-padded, so hour 7 and minute 5 become "07:05", the same form that onCreateDialog
        // parses.
        timeString = String.format("%02d:%02d", hour, minute);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(item, timeString);
        editor.apply();

        data = new Intent(getActivity(), PreferenceScreen11Plus.class);
        data.putExtra("timeValue", timeString);

        // The request code is 1010 for the key startSilentPeriod and 2020 for any other key, which
        // lets the target tell the two settings apart.
        getTargetFragment().onActivityResult(item.equals("startSilentPeriod") ? 1010 : 2020, Activity.RESULT_OK, data);
    }

    public void setItem(String item) {
        this.item = item;
    }

    public  void setTimeString(String timeString) {
        this.timeString = timeString;
    }
}
