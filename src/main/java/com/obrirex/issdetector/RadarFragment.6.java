package com.obrirex.issdetector;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;
import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * Shows the selected pass on a star map view and a radar view. The radar view reference is static,
 * so all instances share it and each putDataOnDisplay call replaces it.
 */
public class RadarFragment extends Fragment {
    private static RadarView radarView;

    GlobalData globalData = GlobalData.getInstance();

    ArrayList<Planet> drawPlanets;

    private double endAlt;
    private double endDirection;
    private double maxDirection;
    private double startAlt;
    private double startDirection;

    private boolean gotGyro;
    private boolean gotOOM;
    private double oldOrientation;

    /**
     * Stands in for the displayed time when the pass time is already in the past; it is set from
     * outside through setNowCorrected.
     */
    private DateTime nowCorrected;

    @SuppressLint("NewApi")
    private void putDataOnDisplay() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView weatherIcon = (ImageView) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.imageWeatherIcon);
                    ProgressBar progressBar = (ProgressBar) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.progressBar1);

                    // Clears the transmitters and zeroes the range rate each time the display is
                    // rebuilt for a pass.
                    globalData.setTransmitters(null);
                    GlobalData.setRangeRate(0.0);

                    if (weatherIcon != null) {
                        try {
                            // A MOON type shows the lunar phase icon for the pass time. Every
                            // other type shows the weather icon.
                            if (GlobalData.getType().contains("MOON")) {
                                Date d = new Date();
                                d.setTime(GlobalData.getTMillis());
                                weatherIcon.setImageResource(RadarFragment.getNewMoonResourceID(RadarFragment.this, Planet.getLunarPhaseImageId(d)));
                            } else {
                                WeatherIcons wi = new WeatherIcons(getActivity());
                                weatherIcon.setImageResource(wi.getIcon(RadarFragment.getWeatherIcon(RadarFragment.this)));
                            }
                        } catch (NullPointerException e) {
                            weatherIcon.setImageResource(R.drawable.bg_empty);
                            e.printStackTrace();
                        }
                    }
                    RadarFragment.setTimeToPass(RadarFragment.this, globalData.getT().getMillis());

                    // Both views are looked up again on every call. Setup continues only if the
                    // current layout has both of them.
                    RadarFragment.setStarMapView((StarMapView) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.starmapView));
                    RadarFragment.setRadarView((RadarView) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.radarView));

                    if ((RadarFragment.getStarMapView() != null) && (RadarFragment.getRadarView() != null)) {

                        Runnable starmapLooper = new Runnable() {
                            @Override
                            public void run() {

                                // Observer order is latitude, longitude, height. The same array is
                                // passed to both views.
                                double[] observer = {globalData.getLat(), globalData.getLng(), globalData.getHeight()};

                                try {
                                    RadarFragment.getStarMapView().setObserver(observer);
                                    // When the pass time is already behind the corrected "now",
                                    // the view shows "now" instead, so it never shows a moment in
                                    // the past.
                                    if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                        RadarFragment.getStarMapView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                    } else {
                                        RadarFragment.getStarMapView().setTime(GlobalData.getTMillis());
                                    }

                                    RadarFragment.getStarMapView().setIsRound(false);
                                    RadarFragment.getStarMapView().setRoundness(1.0);
                                    RadarFragment.getStarMapView().setCompassCorrection(GlobalData.getCompass_correction());
                                    RadarFragment.getStarMapView().setDrawPlanets(drawPlanets);
                                    RadarFragment.getStarMapView().setScaleX(0.8f);
                                    RadarFragment.getStarMapView().setScaleY(0.8f);
                                    // The star map is configured at zero alpha. Only the radar
                                    // view gets a fade-in below.
                                    RadarFragment.getStarMapView().setAlpha(0.0f);
                                    RadarFragment.getStarMapView().init();
                                } catch (NullPointerException n) {
                                    // ok
                                }
                                try {
                                    RadarFragment.getRadarView().setObserver(observer);

                                    if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                        RadarFragment.getRadarView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                    } else {
                                        RadarFragment.getRadarView().setTime(GlobalData.getTMillis());
                                    }

                                    RadarFragment.getRadarView().setIsRound(false);
                                    RadarFragment.getRadarView().setRoundness(1.0);
                                    RadarFragment.getRadarView().setCompassCorrection(GlobalData.getCompass_correction());
                                    RadarFragment.getRadarView().setOldStyleElevationBar(RadarFragment.getUseOldStyleElevationBar(RadarFragment.this));
                                    RadarFragment.getRadarView().setDrawPlanets(drawPlanets);

                                    // Off tablets the radar fades in over 500 ms. The scale stays
                                    // at 1.0 to 1.0, so only alpha changes. On tablets the radar
                                    // is shown fully opaque at once.
                                    if (!RadarFragment.isTablet(RadarFragment.this)) {
                                        RadarFragment.getRadarView().setScaleY(1.0f);
                                        RadarFragment.getRadarView().setScaleX(1.0f);
                                        RadarFragment.getRadarView().setAlpha(0.0f);
                                        RadarFragment.getRadarView().animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(500).alpha(1.0f);
                                    } else {
                                        RadarFragment.getRadarView().setScaleX(1.0f);
                                        RadarFragment.getRadarView().setScaleY(1.0f);
                                        RadarFragment.getRadarView().setAlpha(1.0f);
                                    }
                                    RadarFragment.getRadarView().init();
                                } catch (NullPointerException n) {
                                    // ok
                                }
                            }
                        };
                        Thread starmapLooperThreda = new Thread(starmapLooper);
                        // run() executes the runnable on the current (UI) thread and returns when
                        // it is done. So both views are configured and init() has run before the
                        // animators and touch listeners below are attached.
                        starmapLooperThreda.run();

                        // On Honeycomb and later, label visibility is animated from 0 to 255 over
                        // 200 ms. Touch down starts the animator and touch up reverses it. Older
                        // devices switch labels on and off directly.
                        if (RadarFragment.isHoneycombDevice()) {
                            RadarFragment.setLabelStarMapVisibility(RadarFragment.this, ValueAnimator.ofInt(0, 255));
                            RadarFragment.getLabelStarMapVisibility(RadarFragment.this).setDuration(200);

                            RadarFragment.getStarMapView().setAnimator(RadarFragment.getLabelStarMapVisibility(RadarFragment.this));

                            RadarFragment.setLabelVisibility(RadarFragment.this, ValueAnimator.ofInt(0, 255));
                            RadarFragment.getLabelVisibility(RadarFragment.this).setDuration(200);
                            RadarFragment.getRadarView().setAnimator(RadarFragment.getLabelVisibility(RadarFragment.this));
                        }
                        if (RadarFragment.getStarMapView() != null && RadarFragment.getRadarView() != null) {
                            RadarFragment.getStarMapView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Release: labels on both views fade out or are hidden, and
                                    // the end angle of the manual rotation is recorded.
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (RadarFragment.getStarMapView() != null) {
                                            if (RadarFragment.isHoneycombDevice()) {
                                                RadarFragment.getLabelStarMapVisibility(RadarFragment.this).reverse();
                                            } else {
                                                GlobalData.setShowLabels(false);
                                            }
                                            RadarFragment.getStarMapView().postInvalidate();
                                        }
                                        RadarFragment.setEndManualRotationAngle(RadarFragment.this, RadarFragment.computeAngle(RadarFragment.this, event.getX(), event.getY()));
                                        if (RadarFragment.getRadarView() != null) {
                                            if (RadarFragment.isHoneycombDevice()) {
                                                RadarFragment.getLabelVisibility(RadarFragment.this).reverse();
                                            } else {
                                                RadarFragment.getRadarView().setShowLabels(false);
                                            }
                                            RadarFragment.getRadarView().postInvalidate();
                                        }
                                        return true;
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        if (RadarFragment.getStarMapView() != null) {
                                            if (RadarFragment.isHoneycombDevice()) {
                                                RadarFragment.getLabelStarMapVisibility(RadarFragment.this).start();
                                            }
                                            RadarFragment.getStarMapView().postInvalidate();
                                        }

                                        GlobalData.setShowLabels(true);
                                        if (RadarFragment.getRadarView() != null) {
                                            if (RadarFragment.isHoneycombDevice()) {
                                                RadarFragment.getLabelVisibility(RadarFragment.this).start();
                                            }
                                            RadarFragment.getRadarView().postInvalidate();
                                        }
                                        RadarFragment.getRadarView().setShowLabels(true);

                                        RadarFragment.setPreviousAngle(RadarFragment.this, RadarFragment.computeAngle(RadarFragment.this, event.getX(), event.getY()));
                                        return true;
                                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                        double angle = RadarFragment.computeAngle(RadarFragment.this, event.getX(), event.getY());
                                        // Delta is previous minus current angle. For example,
                                        // previous 30 and current 25 give 5. The current angle
                                        // then becomes the previous one for the next move event.
                                        RadarFragment.setDeltaAngle(RadarFragment.this, RadarFragment.getPreviousAngle(RadarFragment.this) - angle);
                                        RadarFragment.setPreviousAngle(RadarFragment.this, angle);

                                        // The star map rotates by hand when it is not pointing up,
                                        // when the compass is fixed, or when there is no compass
                                        // hardware.
                                        if (!RadarFragment.getPointUp(RadarFragment.this) || GlobalData.isFixateCompass() || !RadarFragment.isGotCompassHardware(RadarFragment.this)) {
                                            RadarFragment.getStarMapView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            if (RadarFragment.getRadarView() != null)
                                                RadarFragment.getRadarView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            RadarFragment.getStarMapView().postInvalidate();
                                        }
                                        // The radar rotates by hand only when the compass is fixed
                                        // or there is no compass hardware. Each manual rotation is
                                        // applied to both views so they stay aligned.
                                        if (GlobalData.isFixateCompass() || !RadarFragment.isGotCompassHardware(RadarFragment.this)) {
                                            RadarFragment.getRadarView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            if (RadarFragment.getStarMapView() != null)
                                                RadarFragment.getStarMapView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            RadarFragment.getRadarView().postInvalidate();
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // Touches on the radar toggle only the radar labels. Rotation still
                            // moves both views together.
                            RadarFragment.getRadarView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        if (RadarFragment.getRadarView() != null) {
                                            if (RadarFragment.isHoneycombDevice()) {
                                                RadarFragment.getLabelVisibility(RadarFragment.this).reverse();
                                            } else {
                                                RadarFragment.getRadarView().setShowLabels(false);
                                            }
                                            RadarFragment.getRadarView().postInvalidate();
                                        }
                                        RadarFragment.setEndManualRotationAngle(RadarFragment.this, RadarFragment.computeAngle(RadarFragment.this, event.getX(), event.getY()));
                                        return true;
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        if (RadarFragment.getRadarView() != null) {
                                            if (RadarFragment.isHoneycombDevice()) {
                                                RadarFragment.getLabelVisibility(RadarFragment.this).start();
                                            }
                                            RadarFragment.getRadarView().postInvalidate();
                                        }
                                        RadarFragment.getRadarView().setShowLabels(true);

                                        RadarFragment.setPreviousAngle(RadarFragment.this, RadarFragment.computeAngle(RadarFragment.this, event.getX(), event.getY()));
                                        return true;
                                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                        double angle = RadarFragment.computeAngle(RadarFragment.this, event.getX(), event.getY());
                                        RadarFragment.setDeltaAngle(RadarFragment.this, RadarFragment.getPreviousAngle(RadarFragment.this) - angle);
                                        RadarFragment.setPreviousAngle(RadarFragment.this, angle);

                                        // Without a fixed compass and with compass hardware
                                        // present, moves on the radar rotate nothing.
                                        if (GlobalData.isFixateCompass() || !RadarFragment.isGotCompassHardware(RadarFragment.this)) {
                                            RadarFragment.getRadarView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            if (RadarFragment.getStarMapView() != null)
                                                RadarFragment.getStarMapView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            RadarFragment.getRadarView().postInvalidate();
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            });


                            // Builds the track and the pass points for both views. It runs on its
                            // own thread, started below, so the track calculation does not block
                            // the UI thread.
                            final Runnable redrawstarmap = new Runnable() {
                                @Override
                                public void run() {
                                    // Stays empty when no calculation applies, which hides the
                                    // track.
                                    ArrayList calculatedTrk = new ArrayList<>();

                                    Log.d(RadarFragment.getLogTag(), "redrawstarmap: Type: " + GlobalData.getType());
                                    // Types containing "NS@" or "PL@" get a planet or comet track.
                                    // Any other type gets a satellite track, but only when both
                                    // views exist, a type and a nonzero pass time are set, and the
                                    // pass is not live.
                                    if (GlobalData.getType().contains("NS@") || GlobalData.getType().contains("PL@")) {
                                        RadarFragment.calculateStarMapPlanetCometTrack(RadarFragment.this, calculatedTrk);
                                        Log.d(RadarFragment.getLogTag(), "redrawstarmap: Calc planet track; size= " + String.valueOf(calculatedTrk.size()));
                                    } else if ((RadarFragment.getRadarView() != null) && (RadarFragment.getStarMapView() != null)) {
                                        if (GlobalData.getType() != null && GlobalData.getTMillis() != 0) {
                                            if (!RadarFragment.isLive(RadarFragment.this)) {
                                                RadarFragment.calculateStarMapSatelliteTrack(RadarFragment.this, calculatedTrk);
                                                Log.d(RadarFragment.getLogTag(), "redrawstarmap: Calc satellite track; size= " + String.valueOf(calculatedTrk.size()));
                                            }
                                        }
                                    }
                                    RadarFragment.getStarMapView().setTrack(calculatedTrk);
                                    RadarFragment.getRadarView().setTrack(calculatedTrk);
                                    // A track is drawn only when it has at least 3 points. Shorter
                                    // lists are still handed to the views but are hidden.
                                    if (calculatedTrk.size() >= 3) {
                                        RadarFragment.getStarMapView().setShowTrack(true);
                                        RadarFragment.getRadarView().setShowTrack(true);
                                    } else {
                                        RadarFragment.getStarMapView().setShowTrack(false);
                                        RadarFragment.getRadarView().setShowTrack(false);
                                    }

                                    // If the start values cannot be read, the start point is left
                                    // as it was and the redraw goes on.
                                    try {
                                        double startAltitude = GlobalData.getStartAlt();
                                        double startDirection = GlobalData.getStartDirection();
                                        RadarFragment.getStarMapView().setStartPoint(startDirection, startAltitude);
                                        RadarFragment.getRadarView().setStartPoint(startDirection, startAltitude);
                                    } catch (NumberFormatException n) {
                                    } catch (NullPointerException n) {
                                    }

                                    // Types containing "ridium", in any case, that have a nonzero
                                    // start time use their own start and end times. All other
                                    // types use the pass times T and tEnd.
                                    if (GlobalData.getType().toLowerCase().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                                        RadarFragment.getStarMapView().setStartTime(GlobalData.getIridiumStartTime().getMillis());
                                        RadarFragment.getStarMapView().setEndTime(GlobalData.getIridiumEndTime().getMillis());
                                        RadarFragment.getRadarView().setStartTime(GlobalData.getIridiumStartTime().getMillis());
                                        RadarFragment.getRadarView().setEndTime(GlobalData.getIridiumEndTime().getMillis());
                                    } else {
                                        RadarFragment.getStarMapView().setStartTime(GlobalData.getTMillis());
                                        RadarFragment.getStarMapView().setEndTime(GlobalData.gettEndMillis());
                                        RadarFragment.getRadarView().setStartTime(GlobalData.getTMillis());
                                        RadarFragment.getRadarView().setEndTime(GlobalData.gettEndMillis());
                                    }

                                    try {
                                        // The mid point takes the direction at maximum together
                                        // with the elevation. This is the same (direction,
                                        // altitude) order as the start and end points.
                                        double maxAltitude = GlobalData.getMaxDirection();
                                        double elevation = GlobalData.getElevation();
                                        double endDirection = GlobalData.getEndDirection();
                                        double endAltitude = GlobalData.getEndAlt();
                                        RadarFragment.getStarMapView().setMidPoint(maxAltitude, elevation);
                                        RadarFragment.getStarMapView().setEndPoint(endDirection, endAltitude);
                                        RadarFragment.getRadarView().setMidPoint(maxAltitude, elevation);
                                        RadarFragment.getRadarView().setEndPoint(endDirection, endAltitude);
                                    } catch (NumberFormatException n) {
                                    } catch (NullPointerException n) {
                                    }

                                    try {
                                        RadarFragment.getStarMapView().setSatelliteType(GlobalData.getType());
                                        RadarFragment.getRadarView().setSatelliteType(GlobalData.getType());
                                    } catch (NullPointerException n) {
                                    }

                                    try {
                                        RadarFragment.getStarMapView().setDrawPlanets(drawPlanets);
                                        RadarFragment.getRadarView().setDrawPlanets(drawPlanets);
                                    } catch (NullPointerException n) {
                                    }
                                    // Called last, after every setter, so each view redraws once
                                    // with the full state.
                                    RadarFragment.getStarMapView().forceRedraw();
                                    RadarFragment.getRadarView().forceRedraw();
                                }
                            };
                            Thread redrawstarmapThread = new Thread(redrawstarmap);
                            redrawstarmapThread.start();
                        }
                    }
                    // The progress bar may be missing from the layout. In that case hiding it is
                    // skipped.
                    try {
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static boolean isGotGyro(RadarFragment fragment) {
        return fragment.gotGyro;
    }

    public static void setNowCorrected(RadarFragment fragment, DateTime nowCorrected) {
        fragment.nowCorrected = nowCorrected;
    }

    public static boolean isGotOOM(RadarFragment fragment) {
        return fragment.gotOOM;
    }

    public static void setOldOrientation(RadarFragment fragment, double oldOrientation) {
        fragment.oldOrientation = oldOrientation;
    }

    /**
     * Keeps the first dash and removes the second. For example, "a-b-c" becomes "a-bc". Parts
     * after the third are dropped, so "a-b-c-d" also becomes "a-bc". The text must contain a dash
     * with something after it, because words[1] is read unconditionally.
     */
    private String removeDash(String text) {
        String[] words = text.split("-");
        if (words.length > 2) {
            text = words[0] + "-" + words[1] + words[2];
        } else {
            text = words[0] + "-" + words[1];
        }
        return text;
    }
}
