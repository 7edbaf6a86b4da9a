/*
 * Screen shown when no location provider is usable. It offers two ways on: open the system
 * location settings, or switch to a manually chosen location. Both paths write flags into the
 * app's shared preferences file before acting. The manual path starts LocationConfigDialog with
 * request code 2. onActivityResult then turns manual location off again if no place was saved, and
 * closes this screen. On a device whose device or model name matches a fixed string, onCreate sets
 * the manual flags and opens the dialog at once, while still wiring both buttons.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class LocationProviderError extends AppCompatActivity {
    static final String DETECT_MEDIA = "detect_media";
    static final String DETECT_ISS = "detect_iss";
    static final String DETECT_RADIO = "detect_radio";
    static final String DETECT_IRIDIUM = "detect_iridium";
    static final String ALARM_ON = "alarmOn";
    static final String ALARMTONE = "alarmtone";
    static final String ALARMTONE2 = "alarmtone2";
    static final String BACKGROUND_TIME = "background_time";
    static final String MINUTES_NOTIFICATION = "minutes_notification";
    static final String USE_MANUAL_LOCATION_REGION = "use_manual_location_region";
    static final String USE_MANUAL_LOCATION_LAT = "use_manual_location_lat";
    static final String USE_MANUAL_LOCATION_LNG = "use_manual_location_lng";
    static final String USE_MANUAL_LOCATION_COUNTRY = "use_manual_location_country";
    static final String SET_MANUAL_LOCATION = "set_manual_location";
    private static final String USE_MANUAL_LOCATION_PLACE = "use_manual_location_place";
    static final String NEAR_LOCATION = "nearLocation";
    static final String NEAR_REGION = "nearRegion";
    static final String NEAR_COUNTRY = "nearCountry";
    static final String SET_MANUAL_TIMEZONE = "set_manual_timezone";
    static final String SET_RADIO_ELEVATION = "set_radio_elevation";
    static final String FORCEENGLISH = "forceEnglish";
    static final String SET_SILENT_PERIOD= "set_silent_period";
    static final String SET_MEDIA_DEFAULT = "set_media_default";
    static final String SET_MEDIA = "set_media_detection";
    static final String SET_RADIO = "set_radio_detection";
    private static final String USE_MANUAL_LOCATION = "use_manual_location";
    private static final String NEEDRELOAD = "needReload";
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    /**
     * Named after the package name plus "_preferences". Every read and write in this class uses
     * it.
     */
    private final String PREFS = packageName + "_preferences";


    public LocationProviderError() {
    }

    /**
     * Static access to the instance's preference name, used from the anonymous click listeners.
     */
    public static String getPrefsName(LocationProviderError passedClass) {
        return passedClass.PREFS;
    }
    /**
     * Static wrapper so the click listener can reach the private dialog loader.
     */
    public static void openManualLocationDialog(LocationProviderError passedClass) {
        passedClass.loadManualLocationDialog();
    }

    private void loadManualLocationDialog(){
        // check Play Services availability before opening the location dialog
        try {
            int status;
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            // A status other than SUCCESS is only passed to isUserResolvableError. The dialog
            // below is started either way.
            status = api.isGooglePlayServicesAvailable(this);
            if (status != ConnectionResult.SUCCESS) {
                api.isUserResolvableError(status);
            }
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(LocationProviderError.this, LocationConfigDialog.class);
        // Request code 2 is the only one onActivityResult handles.
        startActivityForResult(i, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch(requestCode) {
            case 2:
                SharedPreferences mPrefs = getSharedPreferences(PREFS, MODE_PRIVATE);
                // if no place was saved, turn manual location off again
                if(mPrefs.getString(USE_MANUAL_LOCATION_PLACE, "").length() < 1) {
                    SharedPreferences.Editor editor = mPrefs.edit();
                    editor.putBoolean(USE_MANUAL_LOCATION, false);
                    editor.apply();
                }
                // Closes this screen after the dialog returns, whatever its result code.
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceName = Build.DEVICE;
        String modelName = Build.MODEL;

        SharedPreferences mPrefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        setContentView(R.layout.location_provider_error);

        // Name matching ignores case. The flags are applied before the dialog starts, so
        // onActivityResult can reset them if nothing is chosen.
        if(deviceName.equalsIgnoreCase("Kindle Fire") || modelName.equalsIgnoreCase("Kindle Fire")) {
            // call manual loading dialog here
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean(USE_MANUAL_LOCATION, true);
            editor.putBoolean(NEEDRELOAD, true);
            editor.apply();


            loadManualLocationDialog();

        }
        Button button = (Button)findViewById(R.id.btnWireless);
        Button button2 = (Button)findViewById(R.id.btnIss_Settings);
        // Marks data for reload, opens the system location-source settings, then finishes so this
        // screen is not returned to.
        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                SharedPreferences mSPrefs = getSharedPreferences(getPrefsName(LocationProviderError.this), MODE_PRIVATE);
                SharedPreferences.Editor editor = mSPrefs.edit();
                editor.putBoolean(NEEDRELOAD, true);
                editor.apply();

                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
        // Turns on manual location and reload before opening the dialog. The activity stays open
        // until onActivityResult finishes it.
        button2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                SharedPreferences mSPrefs = getSharedPreferences(getPrefsName(LocationProviderError.this), MODE_PRIVATE);
                SharedPreferences.Editor editor = mSPrefs.edit();
                editor.putBoolean(USE_MANUAL_LOCATION, true);
                editor.putBoolean(NEEDRELOAD, true);
                editor.apply();

                LocationProviderError.openManualLocationDialog(LocationProviderError.this);
            }
        });
    }
}
