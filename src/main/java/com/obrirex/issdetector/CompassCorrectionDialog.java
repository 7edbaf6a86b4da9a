/*
 * Shows a number picker for a compass correction in whole degrees from 0 to 359. The value is
 * loaded from the app's shared preferences, and it is saved there as a string each time the screen
 * pauses.
 */
package com.obrirex.issdetector;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;

public class CompassCorrectionDialog extends AppCompatActivity {
    private final String packageName = GlobalData.getPackageName();
    private final String PREFS = packageName + "_preferences";
    private static final String COMPASSCORRECTION = "compass_correction";
    private NumberPicker np;
    GlobalData globalData = GlobalData.getInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences compassCorPref = getSharedPreferences(PREFS, 0);
        String compassCorrStr = compassCorPref.getString(COMPASSCORRECTION, "0");
        // The value is stored as text, so a non-numeric entry makes Integer.valueOf throw
        // NumberFormatException.
        int compassCorr = Integer.valueOf(compassCorrStr);

        setContentView(R.layout.numberpicker_dialog_dark);
        np = (NumberPicker) findViewById(R.id.numberPicker);
        np.setMaxValue(359);
        np.setMinValue(0);
        np.setValue(compassCorr);
        np.setFocusable(true);
        np.setFocusableInTouchMode(true);
    }

    @Override
    public void onPause() {
        // Writing on every pause saves the picked value whenever the user leaves, with no confirm
        // step; apply() writes to disk in the background.
        SharedPreferences prefs = getSharedPreferences(PREFS, 0);
        if(prefs != null) {
            int value = np.getValue();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(COMPASSCORRECTION, String.valueOf(value));
            editor.apply();

        }
        super.onPause();
    }
}
