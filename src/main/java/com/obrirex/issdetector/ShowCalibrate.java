/*
 * Shows a calibration notice with a close button and, while the screen is in the foreground, keeps
 * accelerometer and magnetometer listeners registered at game rate. The listener ignores every
 * event. Registration happens in onResume after setSensors looks up the sensors, and onStop
 * unregisters the listener.
 */
package com.obrirex.issdetector;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class ShowCalibrate extends Activity {

    /**
     * Stays null when either sensor feature is missing or the sensor lookup fails, and onResume
     * uses that to skip registration.
     */
    private SensorManager mSensorManager;
    private Sensor accelometer, magnetometer;
    private Menu menu;

    GlobalData globalData = GlobalData.getInstance();

    /**
     * Both callbacks are empty, so sensor readings and accuracy changes are discarded.
     */
    private final SensorEventListener mListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
        }

    };

    private void setSensors() {
        PackageManager packageManager = getPackageManager();
        // test for the presence of compass
        boolean isCompass = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        // test for the presence of accelerometer
        boolean isAccelerometer = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        // Both features must be present. Otherwise the manager field keeps its previous value and
        // no sensors are fetched.
        if (isCompass && isAccelerometer) {

            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

            if (mSensorManager != null) {
                try {
                    accelometer = mSensorManager
                            .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    magnetometer = mSensorManager
                            .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                } catch (NullPointerException e) {
                    // Resetting the manager to null makes onResume skip registration instead of
                    // registering with sensors that were not fetched.
                    mSensorManager = null;
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.need_calibration);

        Button btnClose = (Button) findViewById(R.id.btnClose);

        Button.OnClickListener listenerClose = new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        };

        btnClose.setOnClickListener(listenerClose);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setSensors();
        // The same listener object is registered for both sensors, so onStop's single unregister
        // call removes it from both.
        if (mSensorManager != null) {
            mSensorManager
                    .registerListener(mListener, accelometer,
                            SensorManager.SENSOR_DELAY_GAME);
            mSensorManager.registerListener(mListener, magnetometer,
                    SensorManager.SENSOR_DELAY_GAME);

        }
    }

    @Override
    public void onStop() {
        // The listener is removed whenever the screen stops; onResume registers it again.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mListener);
        }
        super.onStop();
    }
}
