package com.obrirex.issdetector;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.obrirex.common.LowPassFilter;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;
import java.util.ArrayList;
import java.util.Date;
import name.gano.astro.time.Time;

import net.sourceforge.novaforjava.EllipticMotion;
import net.sourceforge.novaforjava.ParabolicMotion;
import net.sourceforge.novaforjava.api.LnEquPosn;

import org.joda.time.DateTime;

public class RadarFragment extends Fragment {

    protected boolean shownLargeTimeDiff = false;

    private static String time;

    GlobalData globalData = GlobalData.getInstance();

    private final String PREF_TRANSMITTER_FAVS = "transmitter_favs";
    private Handler mHandler = new Handler();
    ArrayList<Planet> drawPlanets = new ArrayList<>();
    private boolean beep = true;
    private boolean onRotation = false;
    private DateTime nowCorrected = new DateTime();
    private String timeFormat = "HH:mm:ss";
    private String dateFormat = "EEEE, d MMM";
    /**
     * Degree sign.
     */
    private String aChar = Character.valueOf('\u00b0').toString();
    private boolean isCalibrated = false;
    private boolean planetsSet = false;
    private boolean tenDaysError = false;
    private boolean timeTillPass = true;
    private Double starmap_elevation = 0.0;
    private double deltaAngle = 0.0;
    private boolean useOldStyleElevationBar = false;
    private boolean isTleRequested = false;
    private boolean streamIsVisible = false;
    private boolean starlinkReady = false;
    private Time currentJulianDate = new Time();
    private String oldType = "";
    private RecyclerView.ItemDecoration decoration = new OverlapDecoration();
    private boolean updateFreqCards = false;
    private boolean pointUp = false;
    private boolean radarIsVisible = true;
    private double tiltValue = 0.0;
    private boolean autoSwitchStarmap = true;

    private boolean gotCompassHardware = false;
    private boolean beeped = false;

    private boolean satelliteRegistered = false;
    private boolean autoCompassSystem = true;
    private DateTime now = new DateTime();
    private double startDirection;
    private String norad = "0";

    /**
     * Handler task for the per-second refresh. Each run starts a fresh worker thread that reads
     * the pass times, updates text, radar and star map, and reposts this task. Views are touched
     * only through post() or runOnUiThread(); the rest runs off the UI thread.
     */
    private Runnable mUpdateTimeTask2 = new Runnable() {
        public void run() {
            Thread myThready = new Thread(new Runnable() {

                public void run() // this is where the run() method begins
                {

                    // The rotation value is stored here and compared against 0, 90, 180 and 270 in
                    // the accelerometer path of the sensor listener.
                    globalData.setRotationValue(RadarFragment.detectDeviceRotation(RadarFragment.this));

                    RadarFragment.setNow(RadarFragment.this, DateTime.now());
                    // All pass comparisons use device time shifted by the stored time difference
                    // in milliseconds. For example, a device clock of 12:00:00.000 and a
                    // difference of +1500 give 12:00:01.500.
                    RadarFragment.setNowCorrected(RadarFragment.this, new DateTime(
                            RadarFragment.getNow(RadarFragment.this).getMillis() + globalData.getTimeDifference()));
                    long tMillis = RadarFragment.getNowCorrected(RadarFragment.this).getMillis();
                    long tokStartMillis = globalData.getT().getMillis();
                    long tokEndMillis = globalData.gettEnd().getMillis();
                    // View size is stored on every tick so that drawing code can read it from
                    // globalData.
                    if (getRadarView() != null) {
                        globalData.setViewHeight(getRadarView().getHeight());
                        globalData.setViewWidth(getRadarView().getWidth());
                    }
                    // Positive before the pass starts, negative after it. For example, a start at
                    // 12:00:10 and a corrected now of 12:00:05 give 5000.
                    long diffMs = tokStartMillis - tMillis;
                    String sTimeTillPass = "";
                    String sNow = "";
                    // 1,000,000,000 ms is about 11.6 days. A pass further away in either direction
                    // leaves the countdown text and the duration label unchanged.
                    if (diffMs > -1000000000L && diffMs < 1000000000L) {
                        // Removing the minus sign makes elapsed time since the start read the same
                        // way as time left before it.
                        sTimeTillPass = RadarFragment.makeTimeString(RadarFragment.this, "", diffMs).replace("-","");
                        sNow = Utility.formatDate(globalData.getTMillis(), RadarFragment.getTimeFormat(RadarFragment.this));
                        final TextView txtTimeToPass = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                R.id.txtTimeToPass01);
                        if (txtTimeToPass != null) {
                            final String finalSTimeTillPass = sTimeTillPass;
                            final String finalSNow = sNow;
                            txtTimeToPass.post(new Runnable() {
                                public void run() {
                                    // The condition reduces to "radar visible or pointing up". The
                                    // countdown shows in those cases, and the formatted pass time
                                    // shows when the star map is up and the device is not pointing
                                    // up.
                                    if(RadarFragment.getRadarIsVisible(RadarFragment.this)
                                            ||(RadarFragment.getPointUp(RadarFragment.this)
                                            && !RadarFragment.getRadarIsVisible(RadarFragment.this))) {
                                        txtTimeToPass.setText(finalSTimeTillPass);
                                    } else {
                                        txtTimeToPass.setText(finalSNow);
                                    }

                                }
                            });
                        }
                    }
                    // Once the pass has begun, this is the time left until the end; before that,
                    // it is the whole pass length. For example, a start at 12:00, an end at 12:06
                    // and a now of 12:02 give 4 minutes.
                    long durationDateMs;
                    if (tokStartMillis < tMillis) {
                        durationDateMs = tokEndMillis - tMillis;
                    } else {
                        durationDateMs = tokEndMillis - tokStartMillis;
                    }
                    // True only when the duration is exactly zero, which hides the label.
                    if (durationDateMs >= 0 && durationDateMs <= 0) {
                        final TextView txtDuration = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                R.id.txtDuration);
                        if (txtDuration != null) {
                            txtDuration.post(new Runnable() {
                                public void run() {
                                    txtDuration.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    } else if (diffMs > -1000000000L && diffMs < 1000000000L && durationDateMs < 86400000
                            && durationDateMs > -86400000) {
                        final String sDuration = RadarFragment.makeTimeString(RadarFragment.this, "",
                                durationDateMs).replace("-","");
                        final TextView txtDuration = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                R.id.txtDuration);
                        if (txtDuration != null) {
                            try {
                                txtDuration.post(new Runnable() {
                                    public void run() {
                                        txtDuration.setVisibility(View.VISIBLE);
                                        txtDuration.setText( sDuration );
                                    }
                                });
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Strictly inside the pass, the live azimuth and altitude are shown. Otherwise
                    // the start direction and start altitude are shown, or the flare values for
                    // types containing "ridium".
                    if (tMillis>tokStartMillis && tMillis < tokEndMillis) {
                          final String  txtDir = RadarFragment.translateDirection(RadarFragment.this,
                                  Utility.degToWind(RadarFragment.getLocale(RadarFragment.this), globalData.getCurrentAz()));

                            final  String txtElev = String.format(RadarFragment.getLocale(RadarFragment.this), "%1.1f%s",
                                    globalData.getCurrentAlt(), RadarFragment.getLabel(RadarFragment.this));

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    TextView txtCurrentDirTitle = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                            R.id.txtCurrentDirectionTitle);
                                    TextView txtCurrentElevTitle = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                            R.id.txtCurrentElevationTitle);
                                    TextView txtCurrentDir = (TextView) RadarFragment.getViewer(RadarFragment.this)
                                            .findViewById(R.id.txtCurrentDirection);
                                    TextView txtCurrentElev = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                            R.id.txtCurrentElev);
                                    if (txtCurrentDir != null) {
                                        txtCurrentDir.setText(txtDir);
                                        txtCurrentElev.setText(txtElev);
                                        txtCurrentDirTitle.setText(R.string.currentDirection);
                                        txtCurrentElevTitle.setText(R.string.currentElevation);
                                    }
                                }
                            });
                        }
                    } else {
                        String txtDir = "";
                        // A null start direction leaves the direction text empty instead of ending
                        // the tick.
                        try {
                            txtDir = RadarFragment.translateDirection(RadarFragment.this,
                                    Utility.degToWind(RadarFragment.getLocale(RadarFragment.this), globalData.getStartDirection()));
                        } catch (NullPointerException ignored) {
                        }
                        final String txtElev = String.format(RadarFragment.getLocale(RadarFragment.this), "%1.1f%s",
                                globalData.getStartAlt(), RadarFragment.getLabel(RadarFragment.this));
                        final String finalTxtDir = txtDir;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    TextView txtCurrentDirTitle = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                            R.id.txtCurrentDirectionTitle);
                                    TextView txtCurrentElevTitle = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                            R.id.txtCurrentElevationTitle);
                                    TextView txtCurrentDir = (TextView) RadarFragment.getViewer(RadarFragment.this)
                                            .findViewById(R.id.txtCurrentDirection);
                                    TextView txtCurrentElev = (TextView) RadarFragment.getViewer(RadarFragment.this)
                                            .findViewById(R.id.txtCurrentElev);
                                    if (txtCurrentDir != null) {
                                        txtCurrentDir.setText(finalTxtDir);
                                        txtCurrentElev.setText(txtElev);
                                        if (globalData.getType() != null) {
                                            // This match is case-sensitive, while the radar branch
                                            // below lowercases the type first.
                                            if (globalData.getType().contains("ridium")) {
                                                txtCurrentDirTitle.setText(R.string.flare_direction);
                                                txtCurrentElevTitle.setText(R.string.flare_elev);
                                            } else {
                                                txtCurrentDirTitle.setText(R.string.startDirection);
                                                txtCurrentElevTitle.setText(R.string.startElev);
                                            }
                                        } else {
                                            txtCurrentDirTitle.setText(R.string.startDirection);
                                            txtCurrentElevTitle.setText(R.string.startElev);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    // The "satelliteSeen" counter is raised once, on the first tick after the
                    // start with altitude above 0. The satelliteRegistered flag blocks further
                    // counts, and nothing in this loop clears it.
                    if (tMillis > tokStartMillis && globalData.getCurrentAlt() > 0
                            && !RadarFragment.getSatelliteRegistered(RadarFragment.this)) {
                        RadarFragment.setSatelliteRegistered(RadarFragment.this, true);
                        if (getActivity() != null) {
                            SharedPreferences prefs = getActivity().getSharedPreferences(
                                    RadarFragment.getPrefs(RadarFragment.this), Context.MODE_PRIVATE);
                            int iSat = prefs.getInt("satelliteSeen", 0);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("satelliteSeen", iSat + 1);
                            editor.apply();
                        }
                    }
                    // Beep window of 4300 to 5200 ms before the start, roughly five seconds ahead.
                    // The beeped flag is set only after start() succeeds, so a failed attempt can
                    // be retried on a later tick inside the window.
                    if (diffMs <= 5200 && diffMs >= 4300 && RadarFragment.getBeep(RadarFragment.this)
                            && !RadarFragment.getBeeped(RadarFragment.this)) {
                        try {
                            // A player that is still playing is stopped, released and replaced by
                            // a fresh one before start(), because a stopped MediaPlayer cannot
                            // start again without being prepared.
                            if (RadarFragment.getMediaPlayer(RadarFragment.this).isPlaying()) {
                                RadarFragment.getMediaPlayer(RadarFragment.this).stop();
                                RadarFragment.getMediaPlayer(RadarFragment.this).release();
                                RadarFragment.setMediaPlayer(RadarFragment.this, MediaPlayer.create(getActivity(), R.raw.beep));
                            }
                            RadarFragment.getMediaPlayer(RadarFragment.this).start();
                            RadarFragment.setBeeped(RadarFragment.this, true);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }

                    if (getStarMapView() != null && !RadarFragment.getRadarIsVisible(RadarFragment.this)) {
                        getStarMapView().setCurrentPoint(globalData.getCurrentAz(), globalData.getCurrentAlt());
                        // After the pass start, the map follows corrected live time; before it,
                        // the map is held at the pass time.
                        if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                            getStarMapView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                        } else {
                            getStarMapView().setTime(globalData.getTMillis());
                        }
                        getStarMapView().postInvalidate();
                    }

                    if (getRadarView() != null && RadarFragment.getRadarIsVisible(RadarFragment.this)) {
                        if (globalData.getType() != null) {
                            // The flare-specific start and end times are used only when the flare
                            // start time is set (nonzero millis); otherwise the general branch
                            // handles the type.
                            if (globalData.getType().toLowerCase().contains("ridium") && globalData.getIridiumStartTime().getMillis() != 0) {
                                getRadarView().setStartTime(globalData.getIridiumStartTime().getMillis());
                                getRadarView().setEndTime(globalData.getIridiumEndTime().getMillis());
                                getRadarView().setCurrentPoint(globalData.getCurrentAz(), globalData.getCurrentAlt());
                                if (globalData.getIridiumStartTime().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                    getRadarView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                    getRadarView().setPointerAngle((float) globalData.getCurrentAz());
                                } else {
                                    getRadarView().setTime(globalData.getTMillis());

                                    try {
                                        // Before the start, the pointer aims at the start
                                        // direction. If that fails with NumberFormatException, it
                                        // falls back to angle 0.
                                        float f = (float) globalData.getStartDirection();
                                        getRadarView().setPointerAngle(f);
                                    } catch (NumberFormatException e) {
                                        getRadarView().setPointerAngle(0);
                                    }
                                }
                            } else {
                                getRadarView().setCurrentPoint(globalData.getCurrentAz(), globalData.getCurrentAlt());
                                if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                    getRadarView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                    getRadarView().setPointerAngle((float) globalData.getCurrentAz());
                                    if(RadarFragment.getStarlinkReady(RadarFragment.this)){
                                        // star link
                                        getRadarView().setStarlinkLastAngle(RadarFragment.getStarlinkLastAngle(RadarFragment.this));
                                    }
                                } else {
                                    getRadarView().setTime(globalData.getTMillis());
                                    try {
                                        float f = (float) globalData.getStartDirection();
                                        getRadarView().setPointerAngle(f);
                                        if(RadarFragment.getStarlinkReady(RadarFragment.this)) {
                                            getRadarView().setStarlinkLastAngle(f);
                                        }
                                    } catch (NumberFormatException e) {
                                        getRadarView().setPointerAngle(0);
                                    }
                                }
                            }
                            getRadarView().postInvalidate();
                        }
                    }


                    // Because the flag is cleared again at the end of every tick, setPlanets runs
                    // once per tick for as long as planets are shown.
                    if (globalData.isShowPlanets() && !RadarFragment.isPlanetsSet(RadarFragment.this)) {
                        RadarFragment.isPlanetsSet(RadarFragment.this, true);
                        RadarFragment.setPlanets(RadarFragment.this);
                    }


                    // Frequency cards are updated only for types containing "AR@" and not "NS@",
                    // and only on a phone in portrait. If there is no adapter yet, the cards are
                    // built; otherwise each item is refreshed with its downlink_high_d as payload,
                    // and only while updateFreqCards is set.
                    if (getActivity() != null && globalData.getType() != null && globalData.getType().contains("AR@")
                            && RadarFragment.isPhone(RadarFragment.this) && RadarFragment.isPortrait(RadarFragment.this)) {
                        Thread myThready1 = new Thread() {
                            public void run() {
                                try {
                                    if (!globalData.getType().contains("NS@")) {
                                        if (RadarFragment.getAdapter(RadarFragment.this) != null) {
                                            if (RadarFragment.getUpdateFreqCards(RadarFragment.this)) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (int i = 0; i < RadarFragment.getTransmitters(RadarFragment.this).size(); i++) {
                                                            SatnogsTransmitter transmitter = (SatnogsTransmitter) RadarFragment
                                                                    .getTransmitters(RadarFragment.this).get(i);
                                                            RadarFragment.getAdapter(RadarFragment.this)
                                                                    .notifyItemChanged(i, transmitter.downlink_high_d);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            RadarFragment.satNogsToScreen(RadarFragment.this);

                                        }
                                    }
                                } catch (NullPointerException ignored) {
                                }
                            }
                        };
                        myThready1.start();
                    }
                    try {
                        if (globalData.debug()) {
                            globalData.isCometDataAvailable();
                        }
                        // Comet position at corrected time. Orbit type "P" uses the elliptic
                        // solver and any other type uses the parabolic one. The results overwrite
                        // the current az, alt, RA, Dec and distance that the views read.
                        if (globalData.getType() != null && globalData.getType().startsWith("NS@")) {
                            final Time tt = new Time();
                            tt.set(tMillis);
                            LnEquPosn equPosn = new LnEquPosn();
                            double dist = 0;
                            StarCalculations starCalculations = new StarCalculations();
                            starCalculations.setObserver(globalData.getLat(), globalData.getLng());
                            starCalculations.setTime(tMillis);
                            starCalculations.prepareCalculations();

                            // If getThisComet returns null, the NullPointerException is caught
                            // below and comet data is marked unavailable.
                            if (RadarFragment.getThisComet(RadarFragment.this).orbitType.equals("P")) {
                                EllipticMotion.ln_get_ell_body_equ_coords(tt.getJulianDate(),
                                        RadarFragment.getEllOrbit(RadarFragment.this), equPosn);
                                dist = EllipticMotion.ln_get_ell_body_earth_dist(tt.getJulianDate(),
                                        RadarFragment.getEllOrbit(RadarFragment.this));
                            } else {
                                ParabolicMotion.ln_get_par_body_equ_coords(tt.getJulianDate(),
                                        RadarFragment.getParOrbit(RadarFragment.this), equPosn);
                                dist = ParabolicMotion.ln_get_par_body_earth_dist(tt.getJulianDate(),
                                        RadarFragment.getParOrbit(RadarFragment.this));
                            }

                            double azAlt[] = starCalculations.RaDecToAzAlt(equPosn.ra, equPosn.dec);
                            globalData.setCurrentAz(azAlt[0]);
                            globalData.setCurrentAlt(azAlt[1]);
                            globalData.setCurrentRa(equPosn.ra);
                            globalData.setCurrentDec(equPosn.dec);
                            globalData.setCurrentDistance(dist);
                        }
                        // Planet position at corrected time, computed relative to the Sun's
                        // heliocentric position at that same instant.
                        if (globalData.getType() != null && globalData.getType().contains("PL@")) {
                            Date conjunctionTarget = new Date();
                            conjunctionTarget.setTime(tMillis);

                            HeliocentricCoordinates sunHelioPosition = HeliocentricCoordinates.getInstance(Planet.Sun, conjunctionTarget);

                            RaDec eRaDec = RaDec.getInstance(RadarFragment.getPlanet(RadarFragment.this), conjunctionTarget, sunHelioPosition);


                            double azAlt[] = SkyObject.RaDecToAzAlt(eRaDec.ra, eRaDec.dec, tMillis, globalData.getLat(), globalData.getLng());
                            globalData.setCurrentAz(azAlt[0]);
                            globalData.setCurrentAlt(azAlt[1]);
                            globalData.setCurrentRa(eRaDec.ra);
                            globalData.setCurrentDec(eRaDec.dec);
                        }
                        if (globalData.getType() != null) {
                            // The Starlink overlay is drawn only when the lowercased type contains
                            // "md@starlink" and the Starlink data is ready.
                            if (globalData.getType().toLowerCase().contains("md@starlink")
                                    && RadarFragment.getStarlinkReady(RadarFragment.this)) {
                                RadarFragment.updateStarlinkSats(RadarFragment.this);

                                if (getRadarView() != null) {
                                    getRadarView().setStarlinkSats(RadarFragment.getStarlinkSats(RadarFragment.this));
                                    getRadarView().setStarlinkSatPositions(RadarFragment.getStarLinkPositions(RadarFragment.this));
                                    getRadarView().setStarlink(true);
                                }
                                if(getStarMapView()!= null) {
                                    getStarMapView().setStarlinkSats(RadarFragment.getStarlinkSats(RadarFragment.this));
                                    getStarMapView().setStarlinkSatPositions(RadarFragment.getStarLinkPositions(RadarFragment.this));
                                    getStarMapView().setStarlink(true);
                                }
                            } else {
                                if(getStarMapView()!= null) {
                                    getStarMapView().setStarlink(false);
                                }

                                if (getStarMapView() != null) {
                                    getStarMapView().setStarlink(false);
                                }
                            }
                        }
                    } catch (java.lang.OutOfMemoryError ex) {
                        globalData.setCometDataAvailable(false);
                        if (globalData.debug()) {
                            Log.d("ISS Detector", "isCometDataAvailable 06: " + globalData.isCometDataAvailable());
                        }
                        RadarFragment.setGotOOM(RadarFragment.this, true);
                        ex.printStackTrace();
                    } catch (NullPointerException ex){
                        globalData.setCometDataAvailable(false);
                        if (globalData.debug()) {
                            Log.d("ISS Detector", "isCometDataAvailable 08: " + globalData.isCometDataAvailable());
                        }
                        ex.printStackTrace();
                    }

                    if(RadarFragment.getGotOOM(RadarFragment.this)){
                        globalData.setCometDataAvailable(false);
                        if (globalData.debug()) {
                            Log.d("ISS Detector", "isCometDataAvailable 07: " + globalData.isCometDataAvailable());
                        }
                    }

                    // Cleared every tick so planet positions are recomputed on the next tick.
                    RadarFragment.isPlanetsSet(RadarFragment.this, false);
                    // The next tick is scheduled only here, so an uncaught exception anywhere
                    // above ends the worker thread before this point and stops the one-second loop
                    // for good. Each tick also starts only after the previous worker reaches this
                    // line, so ticks are at least 1000 ms apart plus the time the worker takes.
                    RadarFragment.getHandler(RadarFragment.this).postDelayed(
                            RadarFragment.getUpdateTimeTask(RadarFragment.this), 1000);
                } // the run() method ends here

            });

            myThready.start();

        }
    };

    /**
     * Once true, it stays true for this fragment.
     */
    private boolean gotOOM = false;

    private float starlinkLastAngle = 0;

    /**
     * Pulls each card 90 px over the one before it with a negative left offset. A view with no
     * adapter position, such as one being removed, gets no offset.
     */
    public class OverlapDecoration extends RecyclerView.ItemDecoration {

        private static final int overlap = -90;

        private OverlapDecoration() {}

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            outRect.set(overlap, 0, 0, 0);
        }
    }

    /**
     * Two orientation paths. The rotation vector path runs when the device is Gingerbread or
     * later, has a gyro, and the automatic compass system is on. Otherwise accelerometer and
     * magnetometer readings are low-pass filtered and fused.
     */
    private final SensorEventListener mListener = new SensorEventListener() {

        // The 4x4 size is accepted both by getRotationMatrixFromVector and by getOrientation.
        float[] vectorRotationMatrix = new float[16];
        float[] mRemappedMatrix = new float[16];
        public float[] mTruncatedRotationVector;
        public boolean mTruncateVector = false;
        int counter = 0;

        @TargetApi(9)
        private void getRotationMatrixFromTruncatedVector(float[] vector) {
            if (mTruncatedRotationVector == null) {
                mTruncatedRotationVector = new float[4];
            }
            // Only the first four vector elements are used. After one IllegalArgumentException,
            // mTruncateVector stays true for the life of this listener, so every later event is
            // truncated.
            System.arraycopy(vector, 0, mTruncatedRotationVector, 0, 4);
            SensorManager.getRotationMatrixFromVector(vectorRotationMatrix, mTruncatedRotationVector);
        }

        @Override
        @TargetApi(9)
        public void onSensorChanged(SensorEvent event) {
            Sensor mySensor = event.sensor;

            if (mySensor != null) {
                if (mySensor.getType() == Sensor.TYPE_ROTATION_VECTOR
                        && RadarFragment.isGingerbreadDevice() && RadarFragment.gotGyro(RadarFragment.this)
                        && RadarFragment.getAutoCompassSystem(RadarFragment.this)) {
                    if (mTruncateVector) {
                        getRotationMatrixFromTruncatedVector(event.values);
                    } else {
                        try {
                            SensorManager.getRotationMatrixFromVector(vectorRotationMatrix, event.values);
                        } catch (IllegalArgumentException ex) {
                            Log.e(RadarFragment.getLogTag(), "Samsung device error? Will truncate vectors - " + ex);
                            mTruncateVector = true;
                            getRotationMatrixFromTruncatedVector(event.values);
                        }
                    }
                    try {
                        int display_mode = getActivity().getWindowManager().getDefaultDisplay().getRotation();

                        // Remaps the axes for the display rotation so that azimuth is measured
                        // along the screen's current up direction.
                        switch (display_mode) {
                            case Surface.ROTATION_0:
                                // getOrientation writes azimuth, pitch and roll in radians back
                                // into event.values, overwriting the raw vector. Everything below
                                // reads orientation from that array.
                                SensorManager.getOrientation(vectorRotationMatrix, event.values);
                                break;

                            case Surface.ROTATION_90:
                                SensorManager.remapCoordinateSystem(vectorRotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, mRemappedMatrix);
                                SensorManager.getOrientation(mRemappedMatrix, event.values);
                                break;

                            case Surface.ROTATION_180:
                                SensorManager.remapCoordinateSystem(vectorRotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, mRemappedMatrix);
                                SensorManager.getOrientation(mRemappedMatrix, event.values);
                                break;

                            case Surface.ROTATION_270:
                                SensorManager.remapCoordinateSystem(vectorRotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, mRemappedMatrix);
                                SensorManager.getOrientation(mRemappedMatrix, event.values);
                                break;

                            default:
                                SensorManager.getOrientation(vectorRotationMatrix, event.values);
                                break;
                        }
                    } catch (NullPointerException e) // Maybe we're not attached to the activity or something
                    {
                        SensorManager.getOrientation(vectorRotationMatrix, event.values);
                    }

                    RadarFragment.setOldOrientation(RadarFragment.this, RadarFragment.getOrientation(RadarFragment.this));
                    RadarFragment.setOrientation(RadarFragment.this, Math.toDegrees(event.values[0]));


                    // A reading within 0.001° of zero is replaced by the previous one when the two
                    // lie within 25° of each other. For example, old 10° and new 0.0005° keep 10°.
                    if( (Math.abs(RadarFragment.getOrientation(RadarFragment.this)) < 0.001)
                            &&  ((Math.abs(RadarFragment.getOrientation(RadarFragment.this)
                            - RadarFragment.getOldOrientation(RadarFragment.this))) < 25)) {
                        RadarFragment.setOrientation(RadarFragment.this, RadarFragment.getOldOrientation(RadarFragment.this));
                    }
                    double inclination = Math.toDegrees(event.values[1]);
                    double tilt = Math.toDegrees(event.values[2]);
                    RadarFragment.setTiltValue(RadarFragment.this, -tilt);

                    boolean mAutoSwitchStarmap = false;

                    if ((Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) < 90 && Math.abs(tilt) > 90
                            && RadarFragment.getAutoSwitchStarmap(RadarFragment.this))
                            || ((Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) > 90 && Math.abs(tilt) < 90)
                            && RadarFragment.getAutoSwitchStarmap(RadarFragment.this))) {
                        mAutoSwitchStarmap = true;

                    }
                    // pointUp is true whenever |tilt| exceeds 90°.
                    RadarFragment.setPointUp(RadarFragment.this, Math.abs(tilt) > 90);
                    RadarFragment.setLastInclination(RadarFragment.this, tilt);
                    RadarFragment.setLastTilt(RadarFragment.this, inclination);
                    if (mAutoSwitchStarmap) {
                        RadarFragment.updateRadarStarmapIcon(RadarFragment.this);
                    }
                    globalData.setAzimut((float) RadarFragment.getOrientation(RadarFragment.this)
                            + (float) RadarFragment.getDeclination(RadarFragment.this));
                    globalData.setPitch((float) inclination);
                    // Inclination above 90 is reduced by 90. Pitch is then stored as a negative
                    // value: -|p| when not pointing up, -(90 - |p|) when pointing up. For example,
                    // 30 gives -30 normally and -60 when pointing up.
                    if(inclination>90) {
                        globalData.setPitch(globalData.getPitch() -90);
                    }
                    if (!RadarFragment.getPointUp(RadarFragment.this)) {
                        globalData.setPitch(Math.abs(globalData.getPitch()) * -1);
                    } else {
                        globalData.setPitch((90 - Math.abs(globalData.getPitch())) * -1);
                    }

                } else {

                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        // The values are cloned before filtering because the framework may reuse
                        // the event's array.
                        RadarFragment.setGravity(RadarFragment.this,
                                LowPassFilter.lowPassNew(event.values.clone(), RadarFragment.getGravity(RadarFragment.this)));
                    }
                    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        RadarFragment.setGeomagnetic(RadarFragment.this,
                                LowPassFilter.lowPassNew(event.values.clone(), RadarFragment.getGeomagnetic(RadarFragment.this)));
                    }


                    // A rotation matrix is only computed once both filtered readings exist, and
                    // getRotationMatrix returns false when it cannot build one.
                    if ((RadarFragment.getGravity(RadarFragment.this) != null)
                            && (RadarFragment.getGeomagnetic(RadarFragment.this) != null)) {
                        float[] R = new float[9];
                        float[] I = new float[9];
                        boolean success = SensorManager.getRotationMatrix(R, I, RadarFragment.getGravity(RadarFragment.this),
                                RadarFragment.getGeomagnetic(RadarFragment.this));

                        if (success) {
                            float[] orientation = new float[3];
                            SensorManager.getOrientation(R, orientation);

                            float[] arrOrientation = orientation.clone();

                            // orientation contains azimut, pitch and roll
                            globalData.setAzimut((float) Math.toDegrees(arrOrientation[0])
                                    - (float) RadarFragment.getDeclination(RadarFragment.this));
                            arrOrientation = orientation.clone();
                            boolean mAutoSwitchStarmap = false;


                            // The rotation value is compared in degrees: 0 and 180 take pitch, 90
                            // and 270 take roll. Any other value leaves the pitch unchanged.
                            if (globalData.getRotationValue() == 0) {
                                globalData.setPitch((float) Math.toDegrees(arrOrientation[1]));
                            } else if (globalData.getRotationValue() == 90) {
                                globalData.setPitch((float) Math.toDegrees(arrOrientation[2]));
                            } else if (globalData.getRotationValue() == 180) {
                                globalData.setPitch((float) Math.toDegrees(arrOrientation[1]));
                            } else if (globalData.getRotationValue() == 270) {
                                globalData.setPitch((float) Math.toDegrees(arrOrientation[2]));
                            }

                            // set pitch for comass fixate
                            if(globalData.getPitch()>90) {
                                globalData.setPitch(globalData.getPitch() -180);
                            }
                            globalData.setPitch(Math.abs(globalData.getPitch()) * -1);


                            double inclination1 = Math.toDegrees(arrOrientation[1]);
                            double tilt1 = Math.toDegrees(arrOrientation[2]);
                            RadarFragment.setTiltValue(RadarFragment.this, -tilt1);

                            // The crossing test is made against the tilt stored by the previous
                            // event.
                            if (((Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) < 90 && Math.abs(tilt1) > 90
                                    && RadarFragment.getAutoSwitchStarmap(RadarFragment.this)))
                                    || (Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) > 90 && Math.abs(tilt1) < 90)) {
                                mAutoSwitchStarmap = true;
                            }
                            Log.d(RadarFragment.getLogTag(), "pointUp =  " + RadarFragment.getPointUp(RadarFragment.this));
                            RadarFragment.setPointUp(RadarFragment.this, ( Math.abs(tilt1) > 90));
                            RadarFragment.setLastInclination(RadarFragment.this, tilt1);
                            if (mAutoSwitchStarmap) {
                                RadarFragment.updateRadarStarmapIcon(RadarFragment.this);
                            }
                            globalData.setPitch((float) inclination1);
                            if(inclination1>90) {
                                globalData.setPitch(globalData.getPitch() -90);
                            }
                            if (!RadarFragment.getPointUp(RadarFragment.this)) {
                                globalData.setPitch(Math.abs(globalData.getPitch()) * -1);
                            } else {
                                globalData.setPitch((90 - Math.abs(globalData.getPitch())) * -1);
                            }
                        }
                    }
                }
                // Both views are updated on every sensor event, not only once per tick. A null
                // type reaching contains() below throws, and the catch at the end of this block
                // absorbs it.
                if (getActivity() != null) {
                    try {
                        if (getStarMapView() != null && !RadarFragment.getRadarIsVisible(RadarFragment.this)) {
                            getStarMapView().setCurrentPoint(globalData.getCurrentAz(), globalData.getCurrentAlt());
                            if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                getStarMapView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                if(RadarFragment.getStarlinkReady(RadarFragment.this)) {
                                    getStarMapView().setStarlinkLastAngle(RadarFragment.getStarlinkLastAngle(RadarFragment.this));
                                }
                            } else {
                                if (globalData.getType().contains("ridium")) {
                                    getStarMapView().setTime(globalData.getIridiumStartTime().getMillis());
                                } else {
                                    getStarMapView().setTime(globalData.getTMillis());
                                    if(RadarFragment.getStarlinkReady(RadarFragment.this)) {
                                        getStarMapView().setStarlinkLastAngle(globalData.getTMillis());
                                    }
                                }
                            }
                            // The condition reduces to: pointing up, compass not fixed, and either
                            // auto-switch on or the star map showing. In any other case the map is
                            // frozen with setStatic(true).
                            if ((RadarFragment.getPointUp(RadarFragment.this) && !globalData.isFixateCompass()
                                    && RadarFragment.getAutoSwitchStarmap(RadarFragment.this))
                                    || (RadarFragment.getPointUp(RadarFragment.this)
                                    && !RadarFragment.getAutoSwitchStarmap(RadarFragment.this)
                                    && !globalData.isFixateCompass()
                                    && !RadarFragment.getRadarIsVisible(RadarFragment.this))) {
                                getStarMapView().setCompassRotation(globalData.getAzimut());
                                getStarMapView().setManualRotation(0.0d);
                                getStarMapView().setCurrentPitch(globalData.getPitch(), RadarFragment.getTiltValue(RadarFragment.this));
                                getStarMapView().setStatic(false);
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        getStarMapView().postInvalidate();
                                    }
                                });
                            } else {
                                getStarMapView().setStatic(true);
                            }
                        }
                        if (getRadarView() != null && RadarFragment.getRadarIsVisible(RadarFragment.this)
                                ) {
                            getRadarView().setCurrentPoint(globalData.getCurrentAz(),
                                    globalData.getCurrentAlt());
                            if (globalData.getType().contains("ridium")) {
                                if (globalData.getIridiumStartTime().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                    getRadarView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                    getRadarView().setPointerAngle((float) globalData.getCurrentAz());
                                } else {
                                    getRadarView().setTime(globalData.getTMillis());
                                    try {
                                        float f = (float) globalData.getStartDirection();
                                        getRadarView().setPointerAngle(f);
                                    } catch (NumberFormatException e) {
                                        getRadarView().setPointerAngle(0);
                                    }
                                }
                            } else {
                                if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                                    getRadarView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                                    getRadarView().setPointerAngle((float) globalData.getCurrentAz());
                                    if(RadarFragment.getStarlinkReady(RadarFragment.this)) {
                                        // star link
                                        getRadarView().setStarlinkLastAngle(RadarFragment.getStarlinkLastAngle(RadarFragment.this));
                                    }
                                } else {
                                    getRadarView().setTime(globalData.getTMillis());
                                    try {
                                        float f = (float) globalData.getStartDirection();
                                        getRadarView().setPointerAngle(f);
                                        if(RadarFragment.getStarlinkReady(RadarFragment.this)) {
                                            getRadarView().setStarlinkLastAngle(f);
                                        }
                                    } catch (NumberFormatException e) {
                                        getRadarView().setPointerAngle(0);
                                    }
                                }
                            }
                            // The radar follows the compass unless the compass is fixed; when
                            // fixed, it stays static.
                            if(RadarFragment.getRadarIsVisible(RadarFragment.this) && !globalData.isFixateCompass()){
                                getRadarView().setCompassRotation(globalData.getAzimut());
                                getRadarView().setManualRotation(0.0d);
                                getRadarView().setCurrentPitch(globalData.getPitch(), RadarFragment.getTiltValue(RadarFragment.this));
                                getRadarView().setStatic(false);
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        getRadarView().postInvalidate();
                                    }
                                });
                            } else {
                                getRadarView().setStatic(true);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // The calibration prompt appears at most once per fragment, on the first unreliable
            // accuracy report; isCalibrated then blocks any repeats.
            if (!RadarFragment.getIsCalibrated(RadarFragment.this)) {
                if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    RadarFragment.showCalibrate(RadarFragment.this);
                    RadarFragment.setIsCalibrated(RadarFragment.this, true);
                }
            }
        }

    };
}
