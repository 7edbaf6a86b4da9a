package com.obrirex.issdetector;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.joda.time.DateTime;

public class RadarFragment extends Fragment {

    GlobalData globalData = GlobalData.getInstance();
    private DateTime nowCorrected;
    private final String PREFS  = (packageName + "_preferences");

    private ValueAnimator labelVisibility;
    private ValueAnimator labelStarMapVisibility;
    public static ValueAnimator getLabelVisibility(RadarFragment fragment){
        return fragment.labelVisibility;
    }
    public static ValueAnimator getLabelStarMapVisibility(RadarFragment fragment){
        return fragment.labelStarMapVisibility;
    }

    private ArrayList<SatnogsTransmitter> transmitters;
    private ImageButton streamToggle;

    private boolean planetsSet;
    public static void setPlanetsSet(RadarFragment fragment, boolean planetsSet) {
        fragment.planetsSet = planetsSet;
    }

    private boolean pointUp;
    public static void setPointUp(RadarFragment fragment, boolean pointUp) {
        fragment.pointUp = pointUp;
    }

    /**
     * Parses a float and returns 0 for null or unparsable input instead of throwing. A real
     * reading of 0 cannot be told apart from bad input.
     */
    private float safeFloat(String in) {
        try {
            return Float.valueOf(in);
        } catch(NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private void satNogsToScreen() {
        if(getActivity() != null) {
            // The preferences are captured once here and read and written by the runnable and the
            // click handler below.
            final SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, 0);
            // With no transmitters the frequency panel is hidden and nothing else is set up. The
            // view change is posted to the UI thread.
            if (globalData.getTransmitters() == null || globalData.getTransmitters().size() < 1){
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        getViewer(RadarFragment.this).findViewById(R.id.freqDisplay).setVisibility(View.GONE);
                    }
                });
                return;
            }
            transmitters = globalData.getTransmitters();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setUpdateFreqCards(RadarFragment.this, prefs.getBoolean("updateFreqCards", true));
                    final View freqDisplay = getViewer(RadarFragment.this).findViewById(R.id.freqDisplay);
                    freqDisplay.setVisibility(getUpdateFreqCards(RadarFragment.this) ? View.VISIBLE : View.GONE);
                    final ImageButton freqCardHide = getViewer(RadarFragment.this).findViewById(R.id.freqCardHide);
                    if(freqCardHide != null) {
                        freqCardHide.setVisibility(View.VISIBLE);
                        // The arrow points at -90 degrees while cards are shown and at 90 while
                        // hidden. The click handler below keeps the same mapping.
                        freqCardHide.setRotation(getUpdateFreqCards(RadarFragment.this) ? -90.0f : 90.0f);
                        freqCardHide.setOnClickListener(view -> {
                            if (getUpdateFreqCards(RadarFragment.this)) {
                                setUpdateFreqCards(RadarFragment.this,false);
                                freqDisplay.setVisibility(View.GONE);
                                freqCardHide.setRotation(90.0f);
                            } else {
                                setUpdateFreqCards(RadarFragment.this,true);
                                freqDisplay.setVisibility(View.VISIBLE);
                                freqCardHide.setRotation(-90.0f);
                            }
                            // The new state is written back so the next call to this method
                            // restores it. apply() writes asynchronously.
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            prefsEditor.putBoolean("updateFreqCards", getUpdateFreqCards(RadarFragment.this));
                            prefsEditor.apply();
                        });
                    }
                    // Live transmitters come first. Collections.sort is stable, so order within
                    // each group is kept. This sort runs before the favourites move, so favourites
                    // lead regardless of alive state.
                    Collections.sort(getTransmitters(RadarFragment.this), new Comparator<SatnogsTransmitter>() {
                        public int compare(SatnogsTransmitter a, SatnogsTransmitter b) {
                            return Boolean.compare(b.alive, a.alive);
                        }
                    });

                    String transmitter_favs = prefs.getString("transmitter_favs", "");
                    GlobalData.setFavoriteTransmitters(transmitter_favs);
                    ArrayList<String> transmitter_favs_list = new ArrayList<>();
                    SatnogsTransmitter tr;
                    if(transmitter_favs.length() > 0) {
                        String[] transmitter_favs_arr = transmitter_favs.split(",");

                        for (String str : transmitter_favs_arr){
                            transmitter_favs_list.add(str);
                        }

                        // Move favourite transmitters to the front of the list
                        for (int i = 0; i < getTransmitters(RadarFragment.this).size(); i++) {
                            if(transmitter_favs_list.contains(((SatnogsTransmitter) getTransmitters(RadarFragment.this).get(i)).uuid)) {
                                tr = (SatnogsTransmitter) getTransmitters(RadarFragment.this).get(i);
                                getTransmitters(RadarFragment.this).remove(i);
                                getTransmitters(RadarFragment.this).add(0, tr);
                            }
                        }
                    }

                    setAdapter(RadarFragment.this, new FreqCardAdapter(getTransmitters(RadarFragment.this)));
                    // The preference is stored as a string, so a non-numeric value makes parseInt
                    // throw here.
                    getAdapter(RadarFragment.this).setDopplerFormat(Integer.parseInt(prefs.getString("dopplerFormat", "0")));
                    getAdapter(RadarFragment.this).setContext(getActivity());
                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

                    if (getActivity() != null) {
                        RecyclerView mRecyclerView = getActivity().findViewById(R.id.RecyclerFreqCards);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mRecyclerView.setHasFixedSize(true);
                        mRecyclerView.setLayoutManager(layoutManager2);
                        mRecyclerView.addItemDecoration(getDecoration(RadarFragment.this));
                        mRecyclerView.setAdapter(getAdapter(RadarFragment.this));

                        // PagerSnapHelper refuses a RecyclerView that already has a fling
                        // listener. When this runs again on the same view, the attach throws and
                        // the snap helper from the first call stays in place.
                        try {
                            SnapHelper snapHelper = new PagerSnapHelper();
                            snapHelper.attachToRecyclerView(mRecyclerView);
                        } catch (IllegalStateException ignore) {
                        }
                    }
                }
            });
        }
    }

    private void setPlanets() {
        // Uses the later of nowCorrected and GlobalData's time, both as epoch milliseconds. A time
        // set ahead of the clock therefore wins over the corrected current time.
        long jdLong = nowCorrected.getMillis();
        if(GlobalData.getTMillis() > jdLong) {
            jdLong = GlobalData.getT().getMillis();
        }
        Date jd = new Date();
        jd.setTime(jdLong);

        // The Sun's heliocentric coordinates are computed once and shared by every
        // RaDec.getInstance call below. The Moon uses its own geocentric calculation and does not
        // need them.
        HeliocentricCoordinates hc = HeliocentricCoordinates.getInstance(Planet.Sun,jd);
        RaDec rd;
        double[] azAlt;
        if(GlobalData.isDrawSun()) {
            rd = RaDec.getInstance(Planet.Sun, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            // Index 0 of RaDecToAzAlt's result is stored as azimuth and index 1 as altitude. Every
            // body below relies on the same order.
            GlobalData.setSunAz(azAlt[0]);
            GlobalData.setSunAlt(azAlt[1]);
            GlobalData.setSunBitmap(R.drawable.sunny);
        }
        if(GlobalData.isDrawMoon()) {
            rd = Planet.calculateLunarGeocentricLocation(jd);
                    azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setMoonAz(azAlt[0]);
            GlobalData.setMoonAlt(azAlt[1]);
            GlobalData.setMoonBitmap(getMoonResourceID(Planet.getLunarPhaseImageId(jd)));
        }
        if(GlobalData.isDrawJupiter()) {
            rd = RaDec.getInstance(Planet.Jupiter, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setJupiterAz(azAlt[0]);
            GlobalData.setJupiterAlt(azAlt[1]);
        }
        if(GlobalData.isDrawVenus()) {
            rd = RaDec.getInstance(Planet.Venus, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setVenusAz(azAlt[0]);
            GlobalData.setVenusAlt(azAlt[1]);
        }
        if(GlobalData.isDrawMercury()) {
            rd = RaDec.getInstance(Planet.Mercury, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setMercuryAz(azAlt[0]);
            GlobalData.setMercuryAlt(azAlt[1]);
        }
        if(GlobalData.isDrawMars()) {
            rd = RaDec.getInstance(Planet.Mars, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setMarsAz(azAlt[0]);
            GlobalData.setMarsAlt(azAlt[1]);
        }
        if(GlobalData.isDrawSaturn()) {
            rd = RaDec.getInstance(Planet.Saturn, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setSaturnAz(azAlt[0]);
            GlobalData.setSaturnAlt(azAlt[1]);
        }
        if(GlobalData.isDrawUranus()) {
            rd = RaDec.getInstance(Planet.Uranus, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setUranusAz(azAlt[0]);
            GlobalData.setUranusAlt(azAlt[1]);
        }
        if(GlobalData.isDrawNeptune()) {
            rd = RaDec.getInstance(Planet.Neptune, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
            GlobalData.setNeptuneAz(azAlt[0]);
            GlobalData.setNeptuneAlt(azAlt[1]);
        }
    }

    private boolean gotCompassHardware;
    private SensorManager mSensorManager;
    private Sensor accelometer;
    private Sensor magnetometer;
    private double orientation;
    private final SensorEventListener mListener;

    private boolean isCalibrated;
    public static boolean isCalibrated(RadarFragment radarFragment) {
        return radarFragment.isCalibrated;
    }

    public static void setOrientation(RadarFragment radarFragment, double orientation) { radarFragment.orientation = orientation; }

    private void setSensors(){
        // The flag is set before the null check, so it stays true even when there is no sensor
        // manager.
        gotCompassHardware = true;

        if (mSensorManager == null) {
            return;
        }
        try {
            accelometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        } catch (NullPointerException e) {
            // Clearing the manager marks sensors as unavailable for any later null checks.
            mSensorManager = null;
            e.printStackTrace();
        }
    }

    /**
     * The rotation vector sensor needs API 9. mSensorManager must be non-null before this is
     * called.
     */
    @TargetApi(9)
    private void setVectorSensor() {
        gotCompassHardware = true;

        Sensor vectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // The listener receives events at game rate until it is unregistered.
        mSensorManager.registerListener(mListener, vectorSensor, SensorManager.SENSOR_DELAY_GAME);
    }

    private void showCalibrate(){
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // If starting the calibration screen fails with a null pointer, the user
                        // gets a toast asking for calibration instead.
                        Intent i = new Intent(getActivity(), ShowCalibrate.class);
                        startActivity(i);
                    } catch (NullPointerException e) {
                        invokeShowToast(RadarFragment.this, R.string.needCalibration);
                    }
                }
            });
        }
    }

    /**
     * The context must be able to show a dialog. OK has no listener, so tapping it only dismisses
     * the dialog.
     */
    private static void showOkDialogWithText(Context context, String text) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setMessage(text)
                .setCancelable(true)
                .setPositiveButton("OK",null);
        builder.create().show();
    }

    private void showToast(final int toastString){
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // A string id that does not resolve falls back to the generic unknown
                        // message. A null activity inside the runnable is caught and only logged.
                        Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private String translateDirection(String direction){
        if(direction == null) {
            return "";
        }

        // Letters are first wrapped in placeholders and only then swapped for localized words, so
        // letters inside a translated word are not replaced again. Example: "NE" becomes "{N}{E}"
        // and then the north string followed by the east string. Null gives "" and an empty string
        // stays empty.
        String dir = direction;
        dir = dir.replace("N", "{N}");
        dir = dir.replace("S", "{S}");
        dir = dir.replace("E", "{E}");
        dir = dir.replace("W", "{W}");
        try {
            dir = dir.replace("{N}", getString(R.string.north));
            dir = dir.replace("{S}", getString(R.string.south));
            dir = dir.replace("{E}", getString(R.string.east));
            dir = dir.replace("{W}", getString(R.string.west));
            return dir;
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Reached only when getString failed, for example while the fragment is detached. The
        // caller then gets the untranslated input back.
        return direction;
    }

    private void updateRadarStarmapIcon() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // When pointing up, the star map fades in at full scale while the radar
                        // grows to 1.2 and fades out. Both views stay VISIBLE and are cross-faded
                        // by alpha over 500 ms.
                        if (getPointUp(RadarFragment.this)) {
                            if(invokeIsTablet(RadarFragment.this)) {
                                // On tablets with the stream showing, neither view is touched, and
                                // the radar-visible flag and time-till-pass state keep their
                                // previous values.
                                if(getStreamIsVisible(RadarFragment.this)) {
                                    return;
                                }
                            }
                            setRadarIsVisible(RadarFragment.this,false);
                            if(getRadarView() != null) {
                                getRadarView().setVisibility(View.VISIBLE);
                                getRadarView().animate()
                                        .scaleX(1.2f)
                                        .scaleY(1.2f)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .setDuration(500)
                                        .alpha(0f);
                            }
                            if(getStarMapView() != null) {
                                getStarMapView().setVisibility(View.VISIBLE);
                                getStarMapView().animate()
                                        .scaleX(1.0f)
                                        .scaleY(1.0f)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .setDuration(500)
                                        .alpha(1f);
                            }
                            if(getStarMapToggle(RadarFragment.this) != null) {
                                // Once the star map is active the toggle switches to the radar
                                // icon and is hidden. On tablets the stream toggle is hidden too.
                                getStarMapToggle(RadarFragment.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_radar_selector));
                                getStarMapToggle(RadarFragment.this).setVisibility(View.GONE);
                                setStreamToggle(RadarFragment.this,getViewer(RadarFragment.this).findViewById(R.id.streamToggle));
                                if(invokeIsTablet(RadarFragment.this) && getStreamToggle(RadarFragment.this) != null) {
                                    getStreamToggle(RadarFragment.this).setVisibility(View.GONE);
                                }
                            }
                            setTimeTillPass(RadarFragment.this, true);
                        } else {
                            if(invokeIsTablet(RadarFragment.this)) {
                                if (getStreamIsVisible(RadarFragment.this)) {
                                    return;
                                }
                            }
                            // The radar returns to full scale and opacity while the star map
                            // shrinks to 0.8 and fades out.
                            setRadarIsVisible(RadarFragment.this,true);
                            if(getRadarView() != null) {
                                getRadarView().setVisibility(View.VISIBLE);
                                getRadarView().animate()
                                        .scaleX(1.0f)
                                        .scaleY(1.0f)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .setDuration(500)
                                        .alpha(1f);
                            }
                            if(getStarMapView() != null) {
                                getStarMapView().setVisibility(View.VISIBLE);
                                getStarMapView().animate()
                                        .scaleX(0.8f)
                                        .scaleY(0.8f)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .setDuration(500)
                                        .alpha(0f);

                            }
                            if(getStarMapToggle(RadarFragment.this) != null) {
                                getStarMapToggle(RadarFragment.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_starmap_selector));
                                getStarMapToggle(RadarFragment.this).setVisibility(View.VISIBLE);
                                setStreamToggle(RadarFragment.this,getViewer(RadarFragment.this).findViewById(R.id.streamToggle));
                                if(invokeIsTablet(RadarFragment.this) && getStreamToggle(RadarFragment.this) != null) {
                                    getStreamToggle(RadarFragment.this).setVisibility(View.VISIBLE);
                                }
                            }
                            setTimeTillPass(RadarFragment.this, false);
                        }
                    } catch (IllegalStateException ignore) {
                    }
                }
            });
        }
    }
}
