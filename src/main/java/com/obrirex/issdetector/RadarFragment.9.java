package com.obrirex.issdetector;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class RadarFragment extends Fragment {
    private static final boolean GINGER;
    private static String TAG;
    private static RadarView radarView;
    private static StarMapView starMapView;

    private final String PREFS = packageName + "_preferences";
    private String FIXATE_COMPASS = "fixateCompass";
    private String COMPASS_CORRECTION = "compass_correction";
    private String SHOWELEVATION = "showElev";

    private boolean beep;

    ArrayList<Planet> drawPlanets;
    private View viewer;
    private boolean gotGyro;
    private MediaPlayer mMediaPlayer;
    private boolean autoCompassSystem;

    // UI Variables for the UI
    private double startAlt, startDirection, maxDirection, endDirection, endAlt, magnitude;
    private String info, dispDay, dispTime, dispTimeEnd;
    private String norad;
    private int position;
    private int weatherIcon;

    private DateTime nowCorrected;

    private boolean isCalibrated;
    private boolean tenDaysError;

    private SensorManager mSensorManager;
    private Sensor accelometer;
    private Sensor magnetometer;

    private final SensorEventListener mListener;

    private Handler mHandler;
    private Runnable mUpdateTimeTask2;

    private boolean useOldStyleElevationBar;
    private Double starmap_elevation;
    private boolean autoSwitchStarmap;

    @Override
    public void onResume() {
        // Check wich elevation to use
        super.onResume();
        SharedPreferences settings = getActivity().getSharedPreferences(PREFS, 0);

        try {
            // Stored text that is not a number falls back to an elevation of 0.0.
            starmap_elevation = Double.valueOf(settings.getString("starmap_elevation", "0"));
        } catch (NumberFormatException e) {
            starmap_elevation = 0.0;
        }
        autoSwitchStarmap = settings.getBoolean("autoSwitchToStarmap", true);
        // The compass is fixed when the stored setting is on or when Utility.isKindleCompass()
        // returns false.
        GlobalData.setFixateCompass(settings.getBoolean(FIXATE_COMPASS, false) || !Utility.isKindleCompass());

        // The stored correction must parse as a float. No fallback is applied here.
        GlobalData.setCompass_correction(Float.valueOf(settings.getString(COMPASS_CORRECTION, "0")));
        GlobalData.setShowElev(settings.getBoolean(SHOWELEVATION, false));
        useOldStyleElevationBar = settings.getBoolean("oldStyleElevationBar", false);
        // The views are static and are only pushed the new settings once they have been set.
        if (radarView != null) {
            radarView.setCompassCorrection(GlobalData.getCompass_correction());
            radarView.setOldStyleElevationBar(useOldStyleElevationBar);
            radarView.setDrawPlanets(drawPlanets);
        }
        if (starMapView != null) {
            starMapView.setCompassCorrection(GlobalData.getCompass_correction());
            starMapView.setDrawPlanets(drawPlanets);
        }

        // Check sensors
        PackageManager pm = getActivity().getPackageManager();
        boolean hasCompass = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        boolean hasAccelerometer = pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        autoCompassSystem = settings.getBoolean("autoCompassSystem", true);
        // Without both compass and accelerometer features, no sensor listener is registered.
        if (hasCompass && hasAccelerometer) {
            mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            gotGyro = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
            // The rotation-vector path needs GINGER, a gyroscope and the autoCompassSystem setting
            // all true. Otherwise the accelerometer and magnetometer are used directly.
            if (GINGER && gotGyro && autoCompassSystem) {
                setVectorSensor();
            } else {
                setSensors();
                // Listeners are only registered while the compass is not fixated. onStop
                // unregisters under the same condition.
                if (mSensorManager != null && !GlobalData.isFixateCompass()) {
                    // register the listener for the accelerometer and magnetometer sensors
                    mSensorManager.registerListener(mListener, accelometer, SensorManager.SENSOR_DELAY_GAME);
                    mSensorManager.registerListener(mListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
                }
            }
        }

        // Removing first keeps a repeated onResume from queueing a second copy of the update task.
        // onStop removes it again.
        mHandler.removeCallbacks(mUpdateTimeTask2);
        mHandler.post(mUpdateTimeTask2);


        if (beep) {
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);
                mMediaPlayer.setLooping(false);
            } catch (NullPointerException | Resources.NotFoundException npe) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("dispDay", dispDay);
        bundle.putDouble("magnitude", magnitude);
        bundle.putString("dispTime", dispTime);
        bundle.putDouble("startAlt", startAlt);
        bundle.putDouble("startDirection", startDirection);
        bundle.putDouble("maxDirection", maxDirection);
        // Elevation and type are saved from GlobalData, not from fields of this fragment.
        bundle.putDouble("elevation", GlobalData.getElevation());
        bundle.putString("norad", norad);
        bundle.putString("dispTimeEnd", dispTimeEnd);
        bundle.putDouble("endAlt", endAlt);
        bundle.putDouble("endDirection", endDirection);
        // If reading the time throws, the "timeMil" key is left out of the bundle, so readers must
        // allow it to be missing.
        try {
            bundle.putLong("timeMil", GlobalData.getTMillis());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        try {
            bundle.putLong("timeEndMil", GlobalData.gettEndMillis());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        bundle.putString("info", info);
        bundle.putString("type", GlobalData.getType());
        bundle.putInt("position", position);
        bundle.putInt("weatherIcon", weatherIcon);
        bundle.putBoolean("isCalibrated", isCalibrated);
        // The key is "10daysError" although the field is tenDaysError.
        bundle.putBoolean("10daysError", tenDaysError);
    }

    @Override
    public void onStop() {
        if (GlobalData.debug()) Log.d(TAG, "onStop");
        if (mSensorManager != null && !GlobalData.isFixateCompass()) {
            mSensorManager.unregisterListener(mListener);
        }
        mHandler.removeCallbacks(mUpdateTimeTask2);

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
        } catch (NullPointerException | IllegalStateException ignored) {
        }
        super.onStop();
    }

    public void openAstroPage() {
        String tz;
        tz = getActivity().getSharedPreferences(PREFS, 0).getString("set_manual_timezone", "0");
        Intent openTLE = new Intent(Intent.ACTION_VIEW);
        String cid = norad;
        // A designation starting with CK or PK (any case) is rebuilt as "C/20" plus characters
        // 2–3, a space and character 4, and then a suffix chosen by how it ends. Example:
        // "CK19Y050" becomes "C/2019 Y5".
        if (cid.matches("^[cCpP][kK](.*)")) {
            cid = "C/20" + norad.substring(2, 4) + " " + norad.substring(4, 5);
            // Ends in a digit followed by '0'. The two characters before the last are parsed as an
            // integer, which drops a leading zero ("05" becomes 5).
            if (norad.matches("(.*)\\d0$")) {
                try {
                    cid = cid + Integer.valueOf(norad.substring(norad.length() - 3, norad.length() - 1));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            } else if (norad.matches("(.*)\\d{2}\\w$")) {
                cid = cid + norad.substring(norad.length() - 1, norad.length()) + Integer.valueOf(norad.substring(norad.length() - 3, norad.length() - 1));
            } else if (norad.matches("(.*)\\w\\d\\w$")) {
                cid = cid + norad.substring(norad.length() - 1, norad.length());
                cid = cid + Integer.parseInt(norad.substring(norad.length() - 3, norad.length() - 2), 16);
                cid = cid + Integer.valueOf(norad.substring(norad.length() - 2, norad.length() - 1));
            }
        } else if (norad.matches("^\\d{4}[pP](.*)")) {
            cid = Integer.valueOf(norad.substring(0, 4)) + "P";
        }
        String lat = String.valueOf(GlobalData.getLat());
        String lng = String.valueOf(GlobalData.getLng());
        String alt = String.valueOf(GlobalData.getHeight());
        // Each value goes through Uri.encode, so the space and '/' in a rebuilt cid reach the
        // query as %20 and %2F.
        String tmpURL = "http://heavens-above.com/comet.aspx?cid=" + Uri.encode(cid) + "&lat=" + Uri.encode(lat) + "&lng=" + Uri.encode(lng) + "&alt=" + Uri.encode(alt) + "&loc=Unspecified&TZ=" + Uri.encode(tz);
        openTLE.setData(Uri.parse(tmpURL));
        startActivity(openTLE);
    }

    public void openOrbitPage() {

        String tz = getActivity().getSharedPreferences(PREFS, 0).getString("set_manual_timezone", "0");
        Intent openTLE = new Intent(Intent.ACTION_VIEW);
        String lat = String.valueOf(GlobalData.getLat());
        String lng = String.valueOf(GlobalData.getLng());
        String alt = String.valueOf(GlobalData.getHeight());

        String tmpURL = "http://heavens-above.com/orbit.aspx?SatID=" + Uri.encode(norad) + "&lat=" + Uri.encode(lat) + "&lng=" +
                Uri.encode(lng) + "&alt=" + Uri.encode(alt) + "&loc=Unspecified&TZ=" + Uri.encode(tz);
        openTLE.setData(Uri.parse(tmpURL));
        startActivity(openTLE);
    }


    public void setStarMapPaths() {
        // Nothing is drawn until a pass type has been set in GlobalData.
        if (GlobalData.getType() != null) {
            putDataOnDisplay();
        }
    }

    public class OverlapDecoration extends RecyclerView.ItemDecoration {

        private final static int overlap = -90;

        private OverlapDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int itemPosition = parent.getChildAdapterPosition(view);
            // Views with no adapter position keep the zero offsets set by super.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The negative left offset shifts each item 90 pixels left, so it overlaps the
            // previous one.
            outRect.set(overlap, 0, 0, 0);
        }
    }

    public void showSnackBar(String snackMsg) {

        Snackbar mSnackbar = Snackbar.make(getActivity().findViewById(R.id.radarStarMapLayout),
                snackMsg, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.shownew_btn_Ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = null;
                        try {
                            preferences = getActivity().getSharedPreferences(RadarFragment.getPrefsName(RadarFragment.this), 0);
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        // Tapping Ok records that the star map message has been shown.
                        editor.putBoolean("starmapmessageshown", true);
                        editor.commit();
                    }
                });
        mSnackbar.setActionTextColor(getResources().getColor(R.color.Iridium_bright));
        mSnackbar.show();
    }

    public void showToast2(String toastString) {
        try {
            final String finalToastString = toastString;
            // Posting to the UI thread lets showToast2 be called from any thread. If the message
            // cannot be shown, R.string.unknown is shown instead.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), finalToastString, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException rnfe) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            rnfe.printStackTrace();
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    } catch (NullPointerException npe) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            npe.printStackTrace();
                        } catch (NullPointerException npe2) {
                            npe2.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    public class IridiumListItem {
        ArrayList<String> listIndex = new ArrayList<>();
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> norad = new ArrayList<>();
        ArrayList<String> intcode = new ArrayList<>();
    }

    public void updateStarMap() {
        starMapView = viewer.findViewById(R.id.starmapView);
        if (starMapView != null) {
            // Order is latitude, longitude, height.
            double[] observer = new double[3];
            observer[0] = GlobalData.getLat();
            observer[1] = GlobalData.getLng();
            observer[2] = GlobalData.getHeight();

            try {
                starMapView.setObserver(observer);
                // A pass whose start lies before the corrected current time is drawn at the
                // current time rather than at its start.
                if (GlobalData.getT().isBefore(nowCorrected)) {
                    starMapView.setTime(nowCorrected.getMillis());
                } else {
                    starMapView.setTime(GlobalData.getTMillis());
                }
            } catch (NullPointerException npe) {
            }
            if (starMapView != null) {
                ArrayList<Float> track = new ArrayList<>();
                // "NS@" and "PL@" types take the planet/comet track. A satellite track is only
                // computed when the pass time is non-zero and tenDaysError is false; otherwise the
                // track stays empty.
                if (GlobalData.getType().contains("NS@") || GlobalData.getType().contains("PL@")) {
                    calculateStarMapPlanetCometTrack(track);
                } else {
                    if (starMapView != null && GlobalData.getType() != null) {
                        if (GlobalData.getTMillis() != 0) {
                            if (!tenDaysError) {
                                calculateStarMapSatelliteTrack(track);
                            }
                        }
                    }
                }
                Log.d(TAG, "Updating starmap from updatestarmap()");
                starMapView.setTrack(track);
                starMapView.setShowTrack(true);

                try {
                    double startDirection = GlobalData.getStartDirection();
                    double startAlt = GlobalData.getStartAlt();
                    starMapView.setStartPoint(startDirection, startAlt);

                } catch (NumberFormatException | NullPointerException npe) {
                }

                try {
                    // Types containing "ridium" use their own start and end times when the start
                    // is non-zero. Otherwise the general pass times are used.
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        starMapView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        starMapView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        starMapView.setStartTime(GlobalData.getTMillis());
                        starMapView.setEndTime(GlobalData.gettEndMillis());
                    }
                    try {
                        double aziBE = GlobalData.getMaxDirection();
                        double aziE = GlobalData.getElevation();
                        double aziME = GlobalData.getEndDirection();
                        double endAlt = GlobalData.getEndAlt();
                        // The mid point pairs the maximum direction with the pass elevation.
                        starMapView.setMidPoint(aziBE, aziE);
                        starMapView.setEndPoint(aziME, endAlt);

                    } catch (NumberFormatException | NullPointerException npe) {
                    }
                    try {
                        starMapView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException npe) {
                    }
                    // Redraw only after every setter above so the map shows one consistent pass.
                    starMapView.forceRedraw();
                } catch (NullPointerException npe) {
                }
            }

        }
    }


}
