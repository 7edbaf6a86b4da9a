package com.obrirex.issdetector;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.AzAltRa;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.time.Time;

@SuppressWarnings({"HardCodedStringLiteral"})
public class RadarFragment extends Fragment {

    GlobalData globalData = GlobalData.getInstance();
    // This matches the file name Android uses for an app's default shared preferences when
    // packageName is the app package, so values saved through default preferences are read here.
    private final String PREFS = packageName + "_preferences";
    private String FIXATE_COMPASS = "fixateCompass";
    private String COMPASS_CORRECTION = "compass_correction";
    private String SHOWELEVATION = "showElev";
    private String BEEP = "beep";
    private String norad;
    private double startAlt;
    private double endAlt;
    private int position;
    private boolean beeped;
    private View viewer;
    private static StarMapView starMapView;
    private static RadarView radarView;
    private static String time;
    private static String timeEnd;
    private double magnitude;
    private double lastInclination;
    private double startDirection;
    private double maxDirection;
    private double endDirection;
    private double previousAngle;
    private Handler mHandler;
    private float starlinkLastAngle;
    private float[] mGravity;
    private float[] mGeomagnetic;
    private double declination;
    private boolean satelliteRegistered;
    private boolean tenDaysError;
    private boolean onRotation;
    private int weatherIcon;
    private ImageButton streamToggle;
    private ImageButton starMapToggle;
    private boolean radarIsVisible;
    private MediaPlayer mMediaPlayer;

    private boolean beep;
    private boolean starlinkReady;
    private boolean googleServices;

    ArrayList<Planet> drawPlanets;
    private SatelliteTleSGP4 sat;
    private String info;
    private String dateFormat;
    private String timeFormat;
    private boolean isCalibrated;
    private boolean planetsSet;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isTleRequested;
    private Runnable mUpdateTimeTask2;

    // Returns true only for SUCCESS. Any other result stores false, and the error dialog is
    // offered only while the stored flag is still true. After one failure the dialog stays
    // suppressed until a later call succeeds.
    public boolean checkGooglePlayServicesAvailability() {
        int GOOGLE_PLAY_SERVICES_ERROR_FRAGMENT_TAG = 69;
        // Check that Google Play services is available
        int resultCode;
        SharedPreferences prefs = null;
        try {
            prefs = getActivity().getSharedPreferences(PREFS, 0);
            // Defaults to true, so the first failing check can still show the dialog.
            googleServices = prefs.getBoolean("GoogleServices", true);
        } catch (NullPointerException npe) {
            googleServices = true;
            npe.printStackTrace();
        }
        try {
            resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        }
        catch (NullPointerException npe) {
            npe.printStackTrace();
            // A detached fragment counts as not successful, so googleServices ends up false.
            resultCode = 8;
        }
        // If Google Play services is not available
        if (resultCode != ConnectionResult.SUCCESS) {
            // Get the error dialog from Google Play services
            if (googleServices) {
                if (resultCode == ConnectionResult.SERVICE_MISSING ||
                        resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                        resultCode == ConnectionResult.SERVICE_DISABLED) {
                    Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), resultCode, GOOGLE_PLAY_SERVICES_ERROR_FRAGMENT_TAG);
                    errorDialog.show();
                }
            }
            googleServices = false;
        } else {
            googleServices = true;
        }
        // prefs is null when the fragment had no activity, and then the result is not persisted.
        if (prefs != null) {
            //Save boolean
            final SharedPreferences.Editor preferencesEditor = prefs.edit();
            preferencesEditor.putBoolean("GoogleServices", googleServices);
            preferencesEditor.apply();
        }
        return resultCode == ConnectionResult.SUCCESS;
    }

    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton(getString(R.string.shownew_btn_Ok), null);
        Log.d(getString(R.string.app_name), message);
        bld.create().show();

    }

    @SuppressLint("NewApi")
    public void displayData(Intent intent) {
        GlobalData.setTleAvailable(false);
        isTleRequested = false;
        SharedPreferences prefs = null;

        try {
            prefs = getActivity().getSharedPreferences(PREFS, 0);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        // The compass is always fixated unless Utility.isKindleCompass() is true; otherwise the
        // preference decides.
        GlobalData.setFixateCompass(prefs.getBoolean(FIXATE_COMPASS, false) || (!Utility.isKindleCompass()));
        // The correction is stored as a string, and a missing value counts as 0 degrees.
        GlobalData.setCompass_correction(Float.valueOf(prefs.getString(COMPASS_CORRECTION, "0")));
        GlobalData.setShowElev(prefs.getBoolean(SHOWELEVATION, false));

        // Each planet is drawn unless its preference was turned off. Entries are appended to
        // drawPlanets without clearing it first.
        if (prefs.getBoolean("drawSun", true))
            drawPlanets.add(Planet.Sun);
        if (prefs.getBoolean("drawMoon", true))
            drawPlanets.add(Planet.Moon);
        if (prefs.getBoolean("drawMercury", true))
            drawPlanets.add(Planet.Mercury);
        if (prefs.getBoolean("drawVenus", true))
            drawPlanets.add(Planet.Venus);
        if (prefs.getBoolean("drawMars", true))
            drawPlanets.add(Planet.Mars);
        if (prefs.getBoolean("drawJupiter", true))
            drawPlanets.add(Planet.Jupiter);
        if (prefs.getBoolean("drawSaturn", true))
            drawPlanets.add(Planet.Saturn);
        if (prefs.getBoolean("drawUranus", true))
            drawPlanets.add(Planet.Uranus);
        if (prefs.getBoolean("drawNeptune", true))
            drawPlanets.add(Planet.Neptune);

        beep = prefs.getBoolean(BEEP, true);
        beeped = false;

        // If no location was saved, these default to 0, 0 and height 0.
        GlobalData.setLat(prefs.getFloat("lat", 0));
        GlobalData.setLng(prefs.getFloat("lng", 0));
        GlobalData.setHeight(prefs.getFloat("height", 0));
        declination = prefs.getFloat("declination", 0);

        // 24-hour locales show "14:05:09" with day before month. 12-hour locales show "02:05:09
        // PM" with month before day.
        if (DateFormat.is24HourFormat(getActivity())) {
            timeFormat = "HH:mm:ss";
        } else {
            timeFormat = "hh:mm:ss a";
        }
        if (DateFormat.is24HourFormat(getActivity())) {
            dateFormat = "EEEE, d MMM";
        } else {
            dateFormat = "EEEE, MMM d";
        }
        GlobalData.setNorthString(getString(R.string.north));
        GlobalData.setSouthString(getString(R.string.south));
        GlobalData.setEastString(getString(R.string.east));
        GlobalData.setWestString(getString(R.string.west));

        Bundle extras = intent.getExtras();
        try {
            // Extras are read only when not coming back from a rotation, because that state was
            // already restored in onCreateView. onRotation is cleared either way, so the next call
            // reads extras again. Missing numeric keys read as 0, and missing strings as null.
            if (extras != null && !onRotation) {
                magnitude = extras.getDouble("magnitude");
                startAlt = extras.getDouble("startAlt");
                startDirection = extras.getDouble("startDirection");
                maxDirection = extras.getDouble("maxDirection");
                GlobalData.setElevation(extras.getDouble("elevation"));
                norad = extras.getString("norad");
                endAlt = extras.getDouble("endAlt");
                endDirection = extras.getDouble("endDirection");
                time = extras.getString("time");
                timeEnd = extras.getString("timeEnd");
                position = extras.getInt("position");
                tenDaysError = extras.getBoolean("10daysError");
                GlobalData.setType(extras.getString("type"));
                weatherIcon = extras.getInt("weatherIcon");
                onRotation = false;
            } else onRotation = false;
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The viewer is hidden while the radar is shown, and visible otherwise.
                        if (isRadarVisible(RadarFragment.this))
                            getViewer(RadarFragment.this).setVisibility(View.GONE);
                        else
                            getViewer(RadarFragment.this).setVisibility(View.VISIBLE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                }
            });
        try {
            final View freqCards = viewer.findViewById(R.id.freqDisplay);
            // Frequency cards are shown only for AR@ types on a phone in portrait. norad must
            // parse as a positive integer, and zero or a negative value hides the cards.
            if ((GlobalData.getType().contains("AR@") && isPhone() && isPortrait())) {
                if (Integer.valueOf(norad) > 0)
                    satNogsToScreen();
                else
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            freqCards.setVisibility(View.GONE);
                        }
                    });
            } else {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            freqCards.setVisibility(View.GONE);
                        }
                    });
            }
        } catch (NullPointerException npe) {
        }
        try {
            // NO@ types have no pass data to show.
            if (!GlobalData.getType().contains("NO@"))
                putDataOnDisplay();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        prepareCometsAndPlanets();


        // Cleared so planet positions are computed again for the new data.
        planetsSet = false;
        // On tablets, only ISS types get the stream toggle. Any other type hides the toggle,
        // removes a stream fragment left from before, and makes the radar visible again.
        if (isTablet()) {
            if ((GlobalData.getType() != null) && (GlobalData.getType().contains("ISS"))) {
                streamToggle = (ImageButton) viewer.findViewById(R.id.streamToggle);
                streamToggle.setVisibility(View.VISIBLE);
                streamToggle.setOnClickListener(this::onStreamToggleClick);
            } else {
                if (viewer != null) {
                    streamToggle = (ImageButton) viewer.findViewById(R.id.streamToggle);
                    if (streamToggle != null)
                        streamToggle.setVisibility(View.GONE);
                    if (getActivity() != null) {
                        try {
                            Fragment streamFrag = getActivity().getSupportFragmentManager().findFragmentByTag("STREAMFRAGMENT");
                            if (streamFrag != null)
                                getActivity().getSupportFragmentManager().beginTransaction().remove(streamFrag).commit();
                        } catch (ConcurrentModificationException cme) {
                            // removing the stream fragment is best effort
                        }
                    }
                    View streamPlaceholder = viewer.findViewById(R.id.streamPlaceholder);
                    if (streamPlaceholder != null)
                        streamPlaceholder.setVisibility(View.GONE);
                    if (radarView != null)
                        radarView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so getActivity() is already available here.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    @TargetApi(11)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewer = inflater.inflate(R.layout.radar_screen2, container, false);
        // This path runs after a rotation or process restore.
        if (savedInstanceState != null) {
            startAlt = savedInstanceState.getDouble("startAlt");
            startDirection = savedInstanceState.getDouble("startDirection");
            maxDirection = savedInstanceState.getDouble("maxDirection");
            GlobalData.setElevation(savedInstanceState.getDouble("elevation"));
            norad = savedInstanceState.getString("norad");
            endAlt = savedInstanceState.getDouble("endAlt");
            endDirection = savedInstanceState.getDouble("endDirection");
            try {
                info = savedInstanceState.getString("info");
            } catch (NullPointerException npe) {
                info = "";
                npe.printStackTrace();
            }
            position = savedInstanceState.getInt("position");
            isCalibrated = savedInstanceState.getBoolean("isCalibrated");
            tenDaysError = savedInstanceState.getBoolean("10daysError");
            starMapView = (StarMapView) viewer.findViewById(R.id.starmapView);
            radarView = (RadarView) viewer.findViewById(R.id.radarView);
            if (!isTablet()) {
                // A zero scale and alpha hide the views until they are animated in. On tablets the
                // radar stays visible, so only the star map starts hidden.
                radarView.setScaleY(0);
                radarView.setAlpha(0);
            }
            starMapView.setScaleY(0);
            starMapView.setAlpha(0);
            GlobalData.setType(savedInstanceState.getString("type"));
            weatherIcon = savedInstanceState.getInt("weatherIcon");
            if (radarView != null) {
                // The view was only just inflated and has not been laid out, so these sizes are
                // usually 0.
                GlobalData.setViewHeight(radarView.getHeight());
                GlobalData.setViewWidth(radarView.getWidth());
            }
            // Makes later drawing start again from scratch.
            GlobalData.setRedo(true);
            planetsSet = false;
        }
        TextView gridLocation = (TextView) viewer.findViewById(R.id.grid_location);
        View gridLocationHeader = (TextView) viewer.findViewById(R.id.grid_location_header);
        if (GlobalData.getType().contains("AR@")) {
            if (gridLocation != null) {
                gridLocation.setVisibility(View.VISIBLE);
                gridLocationHeader.setVisibility(View.VISIBLE);
                // Shows the observer's Maidenhead grid square, computed from the stored latitude
                // and longitude.
                gridLocation.setText(Utility.toMaidenhead(GlobalData.getLat(), GlobalData.getLng()));
            }
        } else if (gridLocation != null) {
            gridLocation.setVisibility(View.GONE);
            gridLocationHeader.setVisibility(View.GONE);
        }
        starMapToggle = (ImageButton) viewer.findViewById(R.id.starMapToggle);
        if (starMapToggle != null)
            starMapToggle.setOnClickListener(this::onStarMapToggleClick);
        final Intent intent = getActivity().getIntent();
        // Starlink data is loaded before displayData on the same thread, so it is in place when
        // the display is filled. The type check ignores case.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ((GlobalData.getType() != null) && GlobalData.getType().toLowerCase().contains("md@starlink"))
                    loadStarlink(RadarFragment.this);
                displayData(intent);
            }
        }).start();
        return viewer;
    }

    @Override
    public void onDestroy() {
        // Resets shared state so the next radar screen starts with no TLE, no transmitters and a
        // range rate of 0.
        GlobalData.setTleAvailable(false);
        globalData.setTransmitters(null);
        GlobalData.setRangeRate(0.0);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the periodic update while paused. mHandler must already be set when this runs.
        mHandler.removeCallbacks(mUpdateTimeTask2);
        try {
            // The field still refers to the released player after this.
            if (mMediaPlayer != null)
                mMediaPlayer.release();
        } catch (NullPointerException npe) {
        }
        super.onPause();
    }

    // These static accessors let code outside the class read and set this fragment's fields
    // through an instance.
    public static double getLastInclination(RadarFragment instance) {
        return instance.lastInclination;
    }

    public static void setPreviousAngle(RadarFragment instance, double d) {
        instance.previousAngle = d;
    }
    public static float[] getGeomagnetic(RadarFragment instance) {
        return instance.mGeomagnetic;
    }

    // Each run swaps in a fresh CopyOnWriteArrayList and refills it, so code still iterating the
    // old list is not disturbed. A satellite that throws is skipped, so the positions list can end
    // up shorter than the satellite list and its indexes may not line up with it.
    private void updateStarlinkSats() {
        new Thread() {
            @Override
            public void run() {
                long now = getNowCorrected(RadarFragment.this).getMillis();
                setStarlinkPositions(RadarFragment.this, new CopyOnWriteArrayList<>());
                Date currentDate = new Date();
                Time currentUTTime = new Time();
                currentDate.setTime(now);
                Time date = currentUTTime;
                double[] llaRad_m = {globalData.getLat(), globalData.getLng(), globalData.getHeight()};
                GroundStation myEU = new GroundStation("Mobile", llaRad_m, date.getJulianDate());

                double jd = date.getJulianDate();
                if (getStarlinkSats(RadarFragment.this) != null) {
                    for (StarlinkSat starlinkSat : (CopyOnWriteArrayList<StarlinkSat>) getStarlinkSats(RadarFragment.this)) {
                        try {
                            date.set(System.currentTimeMillis());
                            starlinkSat.sat.propogate2JulDate(date.getJulianDate());
                            double[] llaRad = starlinkSat.sat.getLLA();
                            // Radians to degrees, e.g. π/4 rad gives 45°.
                            starlinkSat.lat = llaRad[0] * 180 / Math.PI;
                            starlinkSat.lng = llaRad[1] * 180 / Math.PI;
                            double[] aer = AER.calculate_AER(myEU.getLla_deg_m(), starlinkSat.sat.calculateTemePositionFromUT(jd), jd);
                            AzAltRa data = new AzAltRa();
                            data.az = (float) aer[0];
                            data.alt = (float) aer[1];
                            data.ra = (float) aer[2];
                            getStarlinkPositions(RadarFragment.this).add(data);
                            // Only the satellite whose NORAD matches the selected Starlink's last
                            // value updates starlinkLastAngle.
                            if ((getThisStarlink(RadarFragment.this)!=null) && starlinkSat.tleNorad.getNorad() == getThisStarlink(RadarFragment.this).getLastVal())
                                starlinkLastAngle = data.az;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                long completed = System.currentTimeMillis();

                // This is set even when there is no satellite list or every satellite failed, so
                // it only means the pass finished.
                starlinkReady = true;
            }
        }.start();
    }

    public static float[] getGravity(RadarFragment instance) {
        return instance.mGravity;
    }

    public static void setStarlinkLastAngle2(RadarFragment instance, float val) {
        instance.starlinkLastAngle = val;
    }

    // When external storage is not mounted, including the read-only case, the file goes to
    // internal storage; otherwise it goes to the app's external files directory. The name is file
    // + "_cache.txt", e.g. "abc" becomes "abc_cache.txt", and any earlier content is overwritten.
    private void writeToCache(Context context, String file, String val) {

        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {

            }
            File target = new File(context.getFilesDir(), file + "_cache.txt");
            try {
                FileOutputStream out;
                out = new FileOutputStream(target);
                out.write(val.getBytes());
                out.close();
                // The NORAD is recorded only after the write succeeded, because an IOException
                // skips this call.
                appendCacheNorad(context, file);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + target, e);
            }
        } else {
            File target = new File(context.getExternalFilesDir(null), file + "_cache.txt");
            try {
                FileOutputStream out = new FileOutputStream(target);
                out.write(val.getBytes());
                out.close();

                appendCacheNorad(context, file);
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + target, e);
            }
        }
    }

    public static MediaPlayer getMediaPlayer(RadarFragment instance) {
        return instance.mMediaPlayer;
    }

    public static void setRadarIsVisible(RadarFragment instance, boolean b) {
        instance.radarIsVisible = b;
    }
    public static void setStarlinkReady(RadarFragment instance, boolean b) {
        instance.starlinkReady = b;
    }
    public static Handler getHandler(RadarFragment instance) {
        return instance.mHandler;
    }
    public static void setSatelliteRegistered(RadarFragment instance, boolean b) {
        instance.satelliteRegistered = b;
    }


}
