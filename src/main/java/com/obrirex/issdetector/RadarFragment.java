/*
 * Runs the detail screen for one selected pass of a satellite, comet or planet: a sky radar and a
 * star map stacked on top of each other, with a countdown, direction and elevation labels,
 * transmitter cards and, on tablets, a StreamFragment panel. onCreateView starts a worker that
 * calls displayData, which reads preferences and intent extras and then hands off to
 * putDataOnDisplay to bind the views and compute the track, while plotCometPass and plotPlanetPass
 * fill the shared AzDegMList. onResume registers orientation sensors, and their listener writes
 * azimuth and pitch into GlobalData. onResume also posts mUpdateTimeTask2, a one-second tick that
 * refreshes clock, labels, live positions and views and reposts itself until onPause or onStop
 * removes it. State is shared through the GlobalData singleton, static accessors and the static
 * radarView and starMapView fields, and it is touched from worker threads, the UI thread and
 * sensor callbacks.
 */
package com.obrirex.issdetector;

import android.animation.ValueAnimator;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.AzAltRa;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.TleNorad;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;
import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;
import name.gano.astro.time.Time;
import net.sourceforge.novaforjava.api.LnEllOrbit;
import net.sourceforge.novaforjava.api.LnParOrbit;
import org.joda.time.DateTime;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.util.Log;
import android.view.Surface;
import android.widget.TextView;
import com.obrirex.common.LowPassFilter;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.satlocation.SkyObject;
import java.util.Date;
import net.sourceforge.novaforjava.EllipticMotion;
import net.sourceforge.novaforjava.ParabolicMotion;
import net.sourceforge.novaforjava.api.LnEquPosn;
import astro.support.TleParser;
import com.obrirex.common.GetTle;
import java.util.HashMap;
import java.util.Locale;
import name.gano.astro.AER;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import jsattrak.objects.AbstractSatellite;
import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.hypot;
import android.os.Bundle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.Tle;
import com.obrirex.common.satlocation.AzDegMList;
import net.sourceforge.novaforjava.api.LnDate;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import java.util.Collections;
import java.util.Comparator;
import android.app.Dialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.io.FileOutputStream;
import java.util.ConcurrentModificationException;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;

public class RadarFragment extends Fragment {
    /**
     * Shared singleton that carries the pass (type, times, directions, observer, live position)
     * between this fragment, its views and the rest of the app. Some reads go through this
     * instance and others through static calls on GlobalData itself; both reach the same shared
     * state.
     */
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = GlobalData.getPackageName();
    /**
     * Field initialisers run in declaration order, so packageName is already set here. With a
     * package name of com.obrirex.issdetector this gives com.obrirex.issdetector_preferences, the same
     * name Android uses for an app's default shared preferences.
     */
    private final String PREFS = packageName + "_preferences";
    private final String PREF_TRANSMITTER_FAVS = "transmitter_favs";
    /**
     * Key strings for preferences, bundles and cache files. Much of the code below writes the same
     * keys as literals instead of these constants, for example "noradCacheList", "drawSun" or
     * "autoCompassSystem", so renaming a key means changing the constant and every matching
     * literal together.
     */
    private static final String NORADCACHELIST = "noradCacheList";
    private static final String GOOGLESERVICES = "GoogleServices";
    private static final String DATENOTATION = "dateNotation";
    private static final String USE24H = "use24h";
    private static final String SET_MANUAL_TIMEZONE = "set_manual_timezone";
    private static final String NATURAL_ALLOWED = "naturalAllowed";
    static final String DETECT_NATURAL = "detect_natural";
    static final String CURRENT_NORAD = "current_norad";
    static final String CURRENT_SATNAME = "current_satName";
    static final String INFOPANELSHOWN = "infopanelShown";
    private static final String SATNOGSMODES = "satnogstmodes";
    private static final String COMBO_PACK = "comboPack";
    private static final String TLETIMEMILS = "_tleTimeMils";
    private static final String COMETSPREFS = "com.obrirex.issdetector_comets";
    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    private static final String TLENORADS = "tleNorads";
    private static final String COMETS_LIST = "cometList";
    private static final String COMETS_CIDS = "cometCids";
    private static final String COMET_IDS = "cometIds";
    private static final String COMET_RA_ = "cometRa_";
    private static final String COMET_DEC_ = "cometDec_";
    private static final String COMET_TIMES_ = "cometTimes_";
    private static final String COMET_ALT_ = "cometAlt_";
    private static final String COMET_AZ_ = "cometAz_";
    private static final String COMET_DST_ = "cometDst_";
    static final String IRIDIUM_CACHE = "iridiumCache";
    static final String IRIDIUM_TIME = "iridiumCacheTime";
    static final String ISS_CACHE = "issCache";
    static final String HAM24_CACHE = "ham24Cache";
    static final String NEAR_LOCATION = "nearLocation";
    static final String TLENAMES = "tleStrings";
    static final String SAT_CACHE = "_satCache";
    static final String USETLETRACK = "useTleTrack";
    static final String ISS_TIME = "issCacheTime";
    static final String HAM24_TIME = "ham24CacheTime";
    private static final String SAT_TIME = "_satCacheTime";
    private static final String BEEPED = "beeped";
    private static final String BEEPED_TIME = "beeped_time";
    static final String CURRENT_NTP = "current_ntp";
    private static final String DRAWSUN = "drawSun";
    private static final String DRAWMOON = "drawMoon";
    private static final String DRAWMERCURY = "drawMercury";
    private static final String DRAWVENUS = "drawVenus";
    private static final String DRAWMARS = "drawMars";
    private static final String DRAWJUPITER = "drawJupiter";
    private static final String DRAWSATURN = "drawSaturn";
    private static final String DRAWURANUS = "drawUranus";
    private static final String DRAWNEPTUNE = "drawNeptune";
    /**
     * Set in onResume from whether a gyroscope exists. Together with autoCompassSystem it chooses
     * between the rotation-vector path and the accelerometer-plus-magnetometer path, both in
     * onResume and in the sensor listener's branch test.
     */
    private boolean gotGyro;
    /**
     * Set to true by either sensor setup method. The star-map hint snackbar needs it. When it is
     * false, touch drags on both views rotate them by hand, because no compass can drive them.
     */
    private boolean gotCompassHardware = false;
    private boolean autoCompassSystem = true;
    private static final String AUTOCOMPASSSYSTEM = "autoCompassSystem";
    private View viewer;
    int canvasHeight;
    int canvasWidth;
    private Handler mHandler = new Handler();
    private boolean useOldStyleElevationBar = false;
    private static final String OLDSTYLEELEVATIONBAR = "oldStyleElevationBar";
    private int position;
    private String oldType = "";
    /**
     * These version flags are constants set to true. Checks that read them, such as
     * isHoneycombDevice and isGingerbreadDevice, therefore always take the branch for the newer
     * platform, for example the animated label fade rather than the plain show/hide.
     */
    static final boolean ICS = true;
    private static final boolean HONEYCOMB = true;
    static final boolean JB = true;
    private static final boolean GINGER = true;
    static String LISTINDEX = "listIndex";
    static String DISPDAY = "dispDay";
    static String DISPTIME = "dispTime";
    static String DISPTIMEEND = "dispTimeEnd";
    static String TYPE = "type";
    static String MAGNITUDE = "magnitude";
    static String DISPDURATION = "dispDuration";
    static String STARTDIRECTION = "startDirection";
    static String MAXDIRECTION = "maxDirection";
    static String ENDDIRECTION = "endDirection";
    static String ELEVATION = "elevation";
    static String NORADID = "norad_id";
    static String WEATHERICON = "weatherIcon";
    static String QUALITY = "quality";
    static String STARTALT = "startAlt";
    static String ENDALT = "endAlt";
    static String TIME = "time";
    /**
     * Filled from the time and timeEnd intent extras in displayData. Because the fields are
     * static, every instance of the fragment shares the last values written.
     */
    private static String time;
    static String TIMEEND = "timeEnd";
    private static String timeEnd;
    static String INFO = "info";
    private static String MEDIAOBJECTSINDEX = "mediaObjectsIndex";
    private static String MEDIAOBJECTSNAME = "mediaObjectsName";
    private static String MEDIAOBJECTSALTNAME = "mediaObjectsAltName";
    private static String MEDIAOBJECTSNORAD = "mediaObjectsNorad";
    private static String MEDIAOBJECTSINT = "mediaObjectsInt";
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    private static final String BLANKCARD = "                                                                     ";
    private ArrayList<SatnogsTransmitter> transmitters;
    private SensorManager mSensorManager;
    /**
     * Low-pass-filtered last accelerometer and magnetometer vectors. A rotation matrix needs both,
     * so while only one sensor kind has reported, the accelerometer branch writes no heading at
     * all.
     */
    private float[] mGravity;
    private float[] mGeomagnetic;
    private Sensor accelometer;
    private Sensor magnetometer;
    private String FIXATE_COMPASS = "fixateCompass";
    private String COMPASS_CORRECTION = "compass_correction";
    private boolean planetsSet = false;
    /**
     * Static, so worker threads, runnables and listeners all reach the current views through
     * getRadarView and getStarMapView. They are re-bound from the inflated layout on restore in
     * onCreateView, in putDataOnDisplay and in updateStarMap, which means a newer fragment
     * instance takes over these references from an older one.
     */
    private static RadarView radarView = null;
    private static StarMapView starMapView = null;
    private ImageButton streamToggle;
    private ImageButton starMapToggle;
    /**
     * Which of the two stacked views is in front. Both usually stay VISIBLE and the one behind is
     * faded to alpha 0 by animation, so this flag, not the views' visibility, decides which view
     * the tick and the sensor listener keep updating.
     */
    private boolean streamIsVisible = false;
    private boolean radarIsVisible = true;
    private boolean isTleRequested = false;
    private ValueAnimator labelVisibility;
    private ValueAnimator labelStarMapVisibility;
    /**
     * Loaded from the autoSwitchToStarmap preference in onResume. When true, a roll that crosses
     * 90 degrees makes the sensor listener call updateRadarStarmapIcon to swap the front view.
     */
    private boolean autoSwitchStarmap = true;
    /**
     * True while the absolute roll from the latest sensor reading is over 90 degrees. It selects
     * the star map as the front view in updateRadarStarmapIcon and switches the pitch formula in
     * the sensor listener to the complement form.
     */
    private boolean pointUp = false;
    private String SHOWELEVATION = "showElev";
    private String BEEP = "beep";
    private static String TAG = "ISS Detector Details";
    private Double starmap_elevation = 0.0;
    private String dispTime;
    private String dispTimeEnd;
    private String dispDay;
    private String info;
    private int weatherIcon;
    private double startAlt;
    private double endAlt;
    /**
     * Catalogue id or object key taken from the intent or the saved bundle. It stays a string
     * because comet keys are not plain numbers, as the pattern matching in openAstroPage shows. It
     * is parsed with Integer.valueOf only for the transmitter-card check.
     */
    private String norad = "0";
    private boolean gotOOM = false;
    private int listLength;
    private int listAzLength;
    private int listAltLength;
    private int listRaLength;
    private int listDecLength;
    private int listDstLength;
    /**
     * The sensor listener stores the previous roll in lastInclination and the pitch in lastTilt.
     * The 90-degree crossing test compares the new roll against lastInclination.
     */
    private double lastInclination;
    private double lastTilt;
    /**
     * StarLinkPositions is replaced by a new list at the start of each updateStarlinkSats run, so
     * code still holding the previous list keeps its own object. The concurrent and copy-on-write
     * types let the views iterate while a worker appends.
     */
    private ConcurrentHashMap<Integer, TleNorad> starlinkTleMap;
    private  CopyOnWriteArrayList<AzAltRa> StarLinkPositions;
    /**
     * Set to true at the end of updateStarlinkSats. Until then the tick and the sensor listener do
     * not pass starlink angles or lists to the views.
     */
    private boolean starlinkReady = false;
    private long timeToPass;
    /**
     * now is the device clock at the latest tick. nowCorrected adds GlobalData's time difference
     * to it and is the time every countdown, view clock and planet calculation uses.
     */
    private DateTime now = new DateTime();
    private FreqCardAdapter adapter;
    private double startDirection;
    private double maxDirection;
    private double endDirection;
    private String timeFormat = "HH:mm:ss";
    private String dateFormat = "EEEE, d MMM";
    private String aChar = Character.valueOf('\u00b0').toString();
    private Time currentJulianDate = new Time();
    /**
     * Azimuth in degrees from the rotation-vector path, before declination is added.
     * oldOrientation keeps the previous value so the listener can discard a near-zero reading.
     */
    private double orientation;
    private double oldOrientation;
    private double previousAngle;
    /**
     * Azimuth of the starlink object whose NORAD number equals thisStarlink's last value, written
     * by updateStarlinkSats. Once the pass has begun it becomes the starlink pointer angle on both
     * views.
     */
    private float starlinkLastAngle = 0;
    /**
     * Negated roll in degrees. It is passed with the pitch to each view's setCurrentPitch while
     * the compass drives the view.
     */
    private double tiltValue = 0.0;
    /**
     * Whether the transmitter cards are expanded. The value is persisted under updateFreqCards,
     * and while it is true each tick notifies every card of a change.
     */
    private boolean updateFreqCards = false;
    /**
     * When true, the next displayData call skips the intent extras. That call resets it to false
     * whether or not extras were read.
     */
    private boolean onRotation = false;
    private double endManuaRotationAngle;
    private boolean tleRequesting;
    private GroundStation gs;
    private boolean gotTLE;
    private LnEllOrbit ellOrbit;
    private double declination;
    private LnParOrbit parOrbit;
    private double sampleTime;
    private StarlinkItem thisStarlink;
    private MpcCometElement thisComet;
    ArrayList<Planet> drawPlanets = new ArrayList<>();
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    /**
     * beep is the user preference. beeped records that the pre-pass beep has already played;
     * displayData resets it, so each displayed pass beeps at most once.
     */
    private boolean beeped = false;
    private boolean beep = true;
    private DateTime nowCorrected = new DateTime();
    protected boolean shownLargeTimeDiff = false;
    private boolean timeTillPass = true;
    /**
     * Read from the 10daysError extra and the saved bundle. When true, isLive reports the row as
     * live and no satellite track is calculated for it.
     */
    private boolean tenDaysError = false;
    private double magnitude;
    private RecyclerView.ItemDecoration decoration = new OverlapDecoration();
    private double deltaAngle = 0.0;
    Button sendButton;
    private MediaPlayer mMediaPlayer;
    //firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean googleServices;
    private boolean isCalibrated = false;
    /**
     * Guards the satelliteSeen counter so it grows once per fragment. The increment happens at the
     * first tick after the pass start where the object is above 0 degrees.
     */
    private boolean satelliteRegistered = false;
    private SatelliteTleSGP4 sat;
    private static final String DECLINATION = "declination";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String HEIGHT = "height";
    private static final String DOPPLERFORMAT = "dopplerFormat";
    /**
     * One-second tick. The Handler uses the looper of the thread that constructed the fragment and
     * runs this runnable there; the runnable does its work on a new thread and sends UI changes
     * back with post or runOnUiThread. The work ends by reposting the tick 1000 ms later, so the
     * chain runs until onPause or onStop removes the callbacks.
     */
    private Runnable mUpdateTimeTask2 = new Runnable() {
        public void run() {
            Thread myThready = new Thread(new Runnable() {

                public void run() // this is where the run() method begins
                {

                    // The device rotation in degrees (0, 90, 180 or 270) is stored first, because
                    // the accelerometer branch of the sensor listener uses it to choose the pitch
                    // axis.
                    globalData.setRotationValue(RadarFragment.detectDeviceRotation(RadarFragment.this));

                    // now is the raw clock and nowCorrected adds GlobalData's time difference: a
                    // difference of 2,000 ms turns 12:00:00.000 into 12:00:02.000. Every
                    // comparison below uses tMillis, the corrected value.
                    RadarFragment.setNow(RadarFragment.this, DateTime.now());
                    RadarFragment.setNowCorrected(RadarFragment.this, new DateTime(
                            RadarFragment.getNow(RadarFragment.this).getMillis() + globalData.getTimeDifference()));
                    long tMillis = RadarFragment.getNowCorrected(RadarFragment.this).getMillis();
                    // tokStartMillis and tokEndMillis are the pass start and end. diffMs is
                    // computed from them below and is positive before the start and negative after
                    // it.
                    long tokStartMillis = globalData.getT().getMillis();
                    long tokEndMillis = globalData.gettEnd().getMillis();
                    // The radar's size is copied into GlobalData on every tick, so readers see the
                    // current laid-out size once layout has happened, rather than the zero a view
                    // reports before it.
                    if (getRadarView() != null) {
                        globalData.setViewHeight(getRadarView().getHeight());
                        globalData.setViewWidth(getRadarView().getWidth());
                    }
                    long diffMs = tokStartMillis - tMillis;
                    String sTimeTillPass = "";
                    String sNow = "";
                    // Labels are only produced when the start is within 1,000,000,000 ms (about
                    // 11.6 days) of now in either direction. makeTimeString's output has its minus
                    // signs removed, so two minutes before and two minutes after the start both
                    // read "2m 0s" with the default unit letters.
                    if (diffMs > -1000000000L && diffMs < 1000000000L) {
                        sTimeTillPass = RadarFragment.makeTimeString(RadarFragment.this, "", diffMs).replace("-","");
                        sNow = Utility.formatDate(globalData.getTMillis(), RadarFragment.getTimeFormat(RadarFragment.this));
                        // The condition reduces to "radar in front, or device pointing up". Only
                        // when the star map is in front and the device is not pointing up does the
                        // label show the pass start time in timeFormat instead of the countdown.
                        final TextView txtTimeToPass = (TextView) RadarFragment.getViewer(RadarFragment.this).findViewById(
                                R.id.txtTimeToPass01);
                        if (txtTimeToPass != null) {
                            final String finalSTimeTillPass = sTimeTillPass;
                            final String finalSNow = sNow;
                            txtTimeToPass.post(new Runnable() {
                                public void run() {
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
                    // Before the pass this is the full pass length; once the pass has started it
                    // is the time left. Example: start 10:00:00, end 10:05:00 and corrected now
                    // 10:02:00 give 180,000 ms, shown as 3m 0s.
                    long durationDateMs;
                    if (tokStartMillis < tMillis) {
                        durationDateMs = tokEndMillis - tMillis;
                    } else {
                        durationDateMs = tokEndMillis - tokStartMillis;
                    }
                    // The two bounds together admit only a duration of exactly zero, and that
                    // hides the label. Any other duration is shown only while the countdown is in
                    // range and the duration lies within one day (86,400,000 ms) in either
                    // direction.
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
                    // During the pass the labels follow the live azimuth and altitude and carry
                    // the current-direction titles. Outside the pass they show the start direction
                    // and start elevation, titled as a flare for types containing "ridium".
                    if (tMillis>tokStartMillis && tMillis < tokEndMillis) {
                          // degToWind turns the azimuth into compass letters for the locale, and
                          // translateDirection then replaces each letter with the localised word.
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

                    // The counter increases once per fragment: at the first tick past the start
                    // with the altitude above 0, satelliteSeen in preferences goes up by one and
                    // satelliteRegistered blocks further increments.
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
                    // The beep plays when the pass start is 4.3 to 5.2 seconds away. beeped stops
                    // a second tick inside that 900 ms window from playing it again. If the player
                    // is still busy, it is stopped, released and replaced by a freshly created one
                    // before start is called.
                    if (diffMs <= 5200 && diffMs >= 4300 && RadarFragment.getBeep(RadarFragment.this)
                            && !RadarFragment.getBeeped(RadarFragment.this)) {
                        try {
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
                        } catch (IllegalStateException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only the view in front is fed. The star map gets the live point and a clock
                    // set to corrected now once the pass has started, or to the pass start time
                    // before it.
                    if (getStarMapView() != null && !RadarFragment.getRadarIsVisible(RadarFragment.this)) {
                        getStarMapView().setCurrentPoint(globalData.getCurrentAz(), globalData.getCurrentAlt());
                        if (globalData.getT().isBefore(RadarFragment.getNowCorrected(RadarFragment.this))) {
                            getStarMapView().setTime(RadarFragment.getNowCorrected(RadarFragment.this).getMillis());
                        } else {
                            getStarMapView().setTime(globalData.getTMillis());
                        }
                        getStarMapView().postInvalidate();
                    }

                    // For types containing "ridium" with a flare time set, the flare start and end
                    // frame the radar; all other types use the pass times. Before the relevant
                    // start the pointer aims at the start direction, and after it the pointer
                    // follows the live azimuth.
                    if (getRadarView() != null && RadarFragment.getRadarIsVisible(RadarFragment.this)) {
                        if (globalData.getType() != null) {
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
                                    // Once the pass has begun, the starlink pointer uses the
                                    // azimuth that updateStarlinkSats computed for the tracked
                                    // object. Before that it uses the start direction, the same
                                    // value as the main pointer.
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


                    // planetsSet is cleared at the end of every tick, so while planets are shown
                    // setPlanets runs on every tick and the body positions move with corrected
                    // now.
                    if (globalData.isShowPlanets() && !RadarFragment.isPlanetsSet(RadarFragment.this)) {
                        RadarFragment.isPlanetsSet(RadarFragment.this, true);
                        RadarFragment.setPlanets(RadarFragment.this);
                    }


                    // Transmitter cards exist only for "AR@" types on a phone in portrait, and not
                    // for types that also contain "NS@". The first tick with no adapter builds the
                    // cards through satNogsToScreen. Later ticks, while the cards are expanded,
                    // call notifyItemChanged for every card with that transmitter's
                    // downlink_high_d as the change payload.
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
                        // Comet types (prefix "NS@") get a new live position on every tick from
                        // the orbit plotCometPass built: elliptic motion for orbit type P,
                        // parabolic motion otherwise. The RA/Dec result is converted to azimuth
                        // and altitude for the observer, and these values overwrite the current
                        // position and distance in GlobalData that the views draw. Until
                        // plotCometPass has run, thisComet is null and the NullPointerException
                        // handler below marks comet data as unavailable.
                        if (globalData.getType() != null && globalData.getType().startsWith("NS@")) {
                            final Time tt = new Time();
                            tt.set(tMillis);
                            LnEquPosn equPosn = new LnEquPosn();
                            double dist = 0;
                            StarCalculations starCalculations = new StarCalculations();
                            starCalculations.setObserver(globalData.getLat(), globalData.getLng());
                            starCalculations.setTime(tMillis);
                            starCalculations.prepareCalculations();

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
                        // Planet types ("PL@") get a new RA/Dec for the tick time. RaDec uses the
                        // Sun's heliocentric position at that same instant, then SkyObject
                        // converts the result to azimuth and altitude for the observer.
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
                            // updateStarlinkSats only starts a worker thread and returns, so the
                            // position list handed to the views here may still be filling. With
                            // any other type, both views have starlink drawing switched off.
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
                                if(getRadarView()!= null) {
                                    getRadarView().setStarlink(false);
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

                    // Clearing the flag lets the next tick recompute the planets. The tick then
                    // schedules itself again for one second later on the same Handler.
                    RadarFragment.isPlanetsSet(RadarFragment.this, false);
                    RadarFragment.getHandler(RadarFragment.this).postDelayed(
                            RadarFragment.getUpdateTimeTask(RadarFragment.this), 1000);
                } // the run() method ends here

            });

            myThready.start();

        }
    };
    /**
     * Gives every card in the horizontal list a left offset of -90 px, so each card slides under
     * its left neighbour and the row overlaps. A view without an adapter position, such as one
     * being removed, keeps the default offsets.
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
     * Turns sensor events into heading and pitch. With a gyroscope and automatic compass on,
     * rotation-vector events give the orientation directly; otherwise accelerometer and
     * magnetometer readings are low-pass filtered and combined. In both cases azimuth plus
     * declination goes to GlobalData.setAzimut, the pitch is adjusted for pointing up, a roll
     * crossing 90 degrees may swap the views, and then the view in front is refreshed.
     */
    private final SensorEventListener mListener = new SensorEventListener() {

        // These buffers are reused on every event: the 4x4 rotation matrix and its remapped copy
        // are filled in place, so no array is allocated at sensor rate.
        float[] vectorRotationMatrix = new float[16];
        float[] mRemappedMatrix = new float[16];
        public float[] mTruncatedRotationVector;
        // Becomes true the first time getRotationMatrixFromVector rejects a full event vector.
        // From then on every event passes only its first four values.
        public boolean mTruncateVector = false;
        int counter = 0;

        // Copies the first four components of the event vector into a reusable array and builds
        // the rotation matrix from them. The event must carry at least four values.
        @TargetApi(9)
        private void getRotationMatrixFromTruncatedVector(float[] vector) {
            if (mTruncatedRotationVector == null) {
                mTruncatedRotationVector = new float[4];
            }
            System.arraycopy(vector, 0, mTruncatedRotationVector, 0, 4);
            SensorManager.getRotationMatrixFromVector(vectorRotationMatrix, mTruncatedRotationVector);
        }

        @Override
        @TargetApi(9)
        public void onSensorChanged(SensorEvent event) {
            Sensor mySensor = event.sensor;

            if (mySensor != null) {
                // The rotation-vector branch runs only when a gyroscope is present and automatic
                // compass mode is on. Every other event, including accelerometer and magnetometer
                // events, falls through to the else branch.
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

                        // The matrix is remapped so that azimuth is measured along the screen's
                        // current up direction for each display rotation. event.values is reused
                        // as the output array: azimuth, pitch and roll in radians.
                        switch (display_mode) {
                            case Surface.ROTATION_0:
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
                        // Without an attached activity the display rotation is unknown, so the
                        // orientation comes from the matrix without any remapping.
                        SensorManager.getOrientation(vectorRotationMatrix, event.values);
                    }

                    // The previous azimuth is kept so that a reading of almost exactly 0 degrees
                    // can be thrown away when the previous reading was within 25 degrees of it.
                    // Example: old 10 degrees and new 0.0005 degrees keep 10.
                    RadarFragment.setOldOrientation(RadarFragment.this, RadarFragment.getOrientation(RadarFragment.this));
                    RadarFragment.setOrientation(RadarFragment.this, Math.toDegrees(event.values[0]));


                    if( (Math.abs(RadarFragment.getOrientation(RadarFragment.this)) < 0.001)
                            &&  ((Math.abs(RadarFragment.getOrientation(RadarFragment.this)
                            - RadarFragment.getOldOrientation(RadarFragment.this))) < 25)) {
                        RadarFragment.setOrientation(RadarFragment.this, RadarFragment.getOldOrientation(RadarFragment.this));
                    }
                    // After getOrientation, values[1] is pitch and values[2] is roll, converted
                    // here to degrees. The roll is stored negated as the tilt passed to the views.
                    double inclination = Math.toDegrees(event.values[1]);
                    double tilt = Math.toDegrees(event.values[2]);
                    RadarFragment.setTiltValue(RadarFragment.this, -tilt);

                    boolean mAutoSwitchStarmap = false;

                    // A view switch is requested when auto switching is on and the roll crosses 90
                    // degrees in either direction since the last event, for example from 80 to 100
                    // or from 100 to 80. The previous roll is read from lastInclination.
                    if ((Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) < 90 && Math.abs(tilt) > 90
                            && RadarFragment.getAutoSwitchStarmap(RadarFragment.this))
                            || ((Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) > 90 && Math.abs(tilt) < 90)
                            && RadarFragment.getAutoSwitchStarmap(RadarFragment.this))) {
                        mAutoSwitchStarmap = true;

                    }
                    RadarFragment.setPointUp(RadarFragment.this, Math.abs(tilt) > 90);
                    RadarFragment.setLastInclination(RadarFragment.this, tilt);
                    RadarFragment.setLastTilt(RadarFragment.this, inclination);
                    if (mAutoSwitchStarmap) {
                        RadarFragment.updateRadarStarmapIcon(RadarFragment.this);
                    }
                    // Azimuth sent to the views is the orientation plus the declination value
                    // loaded from preferences in displayData.
                    globalData.setAzimut((float) RadarFragment.getOrientation(RadarFragment.this)
                            + (float) RadarFragment.getDeclination(RadarFragment.this));
                    // Pitch for the views: a reading over 90 degrees first loses 90. Then, when
                    // not pointing up, the pitch becomes minus its absolute value (30 gives -30).
                    // When pointing up it becomes minus the complement (30 gives -60).
                    globalData.setPitch((float) inclination);
                    if(inclination>90) {
                        globalData.setPitch(globalData.getPitch() -90);
                    }
                    if (!RadarFragment.getPointUp(RadarFragment.this)) {
                        globalData.setPitch(Math.abs(globalData.getPitch()) * -1);
                    } else {
                        globalData.setPitch((90 - Math.abs(globalData.getPitch())) * -1);
                    }

                } else {

                    // Each sensor type updates only its own filtered vector. clone gives the
                    // filter its own copy, separate from the event's values array, which the
                    // platform can reuse for later events.
                    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                        RadarFragment.setGravity(RadarFragment.this,
                                LowPassFilter.lowPassNew(event.values.clone(), RadarFragment.getGravity(RadarFragment.this)));
                    }
                    if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                        RadarFragment.setGeomagnetic(RadarFragment.this,
                                LowPassFilter.lowPassNew(event.values.clone(), RadarFragment.getGeomagnetic(RadarFragment.this)));
                    }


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
                                    + (float) RadarFragment.getDeclination(RadarFragment.this));
                            arrOrientation = orientation.clone();
                            boolean mAutoSwitchStarmap = false;


                            // Pitch is taken first from the axis that matches the screen rotation
                            // the tick stored: orientation[1] at 0 or 180 degrees, orientation[2]
                            // at 90 or 270.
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


                            // From here the roll-crossing test, pointUp and the final pitch follow
                            // the same rules as in the rotation-vector branch, using this event's
                            // pitch and roll.
                            double inclination1 = Math.toDegrees(arrOrientation[1]);
                            double tilt1 = Math.toDegrees(arrOrientation[2]);
                            RadarFragment.setTiltValue(RadarFragment.this, -tilt1);

                            if (((Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) < 90 && Math.abs(tilt1) > 90
                                    && RadarFragment.getAutoSwitchStarmap(RadarFragment.this)))
                                    || (Math.abs(RadarFragment.getLastInclination(RadarFragment.this)) > 90 && Math.abs(tilt1) < 90
                                    && RadarFragment.getAutoSwitchStarmap(RadarFragment.this))) {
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
                // After either branch, the view in front is refreshed. The star-map block runs
                // only while the star map is in front, where the condition amounts to "pointing up
                // and compass not fixated": the compass then drives the rotation and manual
                // rotation is cleared. Otherwise the view is set static and keeps any rotation
                // made by hand.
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
                                        getStarMapView().setStarlinkLastAngle((float) globalData.getStartDirection());
                                    }
                                }
                            }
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
                        // The radar follows the compass unless the compass is fixated. When
                        // fixated, the radar is set static so that touch drags can rotate it
                        // instead.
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
        // The first time a sensor reports unreliable accuracy, the calibration screen opens.
        // isCalibrated is saved with the instance state, so the screen does not open again after a
        // recreation.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            if (!RadarFragment.getIsCalibrated(RadarFragment.this)) {
                if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                    RadarFragment.showCalibrate(RadarFragment.this);
                    RadarFragment.setIsCalibrated(RadarFragment.this, true);
                }
            }
        }

    };
    /**
     * Returns the HONEYCOMB flag.
     */
    public static boolean isHoneycombDevice() {

        return HONEYCOMB;

    }
    /**
     * Returns the GINGER flag.
     */
    public static boolean isGingerbreadDevice() {

        return GINGER;

    }
    /**
     * The static accessors below take the fragment explicitly and give the anonymous runnables,
     * listeners and threads access to instance fields. Each one only reads or writes a field, or
     * forwards to the matching private method.
     */
    public static boolean getSatelliteRegistered(RadarFragment instance) {
        return instance.satelliteRegistered;
    }
    public static boolean isPlanetsSet(RadarFragment instance) {
        return instance.planetsSet;
    }
    public static double getOldOrientation(RadarFragment instance) {
        return instance.oldOrientation;
    }
    public static double getOrientation(RadarFragment instance) {
        return instance.orientation;
    }
    public static double getTiltValue(RadarFragment instance) {
        return instance.tiltValue;
    }
    public static DateTime getNowCorrected(RadarFragment instance) {
        return instance.nowCorrected;
    }
    public static CopyOnWriteArrayList getStarlinkSats(RadarFragment instance) {
        return instance.starlinkSats;
    }
    public static ConcurrentHashMap getStarlinkTleMap(RadarFragment instance) {
        return instance.starlinkTleMap;
    }
    public static DateTime getNow(RadarFragment instance) {
        return instance.now;
    }
    public static double getPreviousAngle(RadarFragment instance) {
        return instance.previousAngle;
    }
    public static LnParOrbit getParOrbit(RadarFragment instance) {
        return instance.parOrbit;
    }
    public static float getStarlinkLastAngle(RadarFragment instance) {
        return instance.starlinkLastAngle;
    }
    public static void setTiltValue(RadarFragment instance, double tiltValue) {
        instance.tiltValue = tiltValue;
    }
    public static void setAdapter(RadarFragment instance, FreqCardAdapter mAdapter) {
        instance.adapter = mAdapter;
    }
    public static void setStarlinkPositions(RadarFragment instance, CopyOnWriteArrayList<AzAltRa> position) {
        instance.StarLinkPositions = position;
    }
    public static boolean getUseOldStyleElevationBar(RadarFragment instance) {
        return instance.useOldStyleElevationBar;
    }
    public static ArrayList getTransmitters(RadarFragment instance) {
        return instance.transmitters;
    }
    public static Runnable getUpdateTimeTask(RadarFragment instance) {
        return instance.mUpdateTimeTask2;
    }
    public static MpcCometElement getThisComet(RadarFragment instance) {
        return instance.thisComet;
    }
    public static boolean getRadarIsVisible(RadarFragment instance) {
        return instance.radarIsVisible;
    }
    public static boolean getStreamIsVisible(RadarFragment instance) {
        return instance.streamIsVisible;
    }
    public static int getWeatherIcon(RadarFragment instance) {
        return instance.weatherIcon;
    }
    public static void setStarlinkSats(RadarFragment instance, CopyOnWriteArrayList<StarlinkSat> starLinkSats) {
        instance.starlinkSats = starLinkSats;
    }
    public static void setStarlinkTleMap(RadarFragment instance, ConcurrentHashMap<Integer, TleNorad> starlinkTleMap) {
        instance.starlinkTleMap = starlinkTleMap;
    }
    public static void setTimeTillPass(RadarFragment instance, boolean timeTillPass) {
        instance.timeTillPass = timeTillPass;
    }
    public static void setTimeToPass(RadarFragment instance, long timeToPass) {
        instance.timeToPass = timeToPass;
    }
    public static String getTimeFormat(RadarFragment instance) {
        return instance.timeFormat;
    }
    public static boolean getTenDaysError(RadarFragment instance) {
        return instance.tenDaysError;
    }
    public static ImageButton getStreamToggle(RadarFragment instance) {
        return instance.streamToggle;
    }
    public static void setStreamToggle(RadarFragment instance, ImageButton streamToggle) {
        instance.streamToggle = streamToggle;
    }
    public static ImageButton getStarMapToggle(RadarFragment instance) {
        return instance.starMapToggle;
    }
    public static boolean getUpdateFreqCards(RadarFragment instance) {
        return instance.updateFreqCards;
    }
    public static void setUpdateFreqCards(RadarFragment instance, boolean updateFreqCards) {
        instance.updateFreqCards = updateFreqCards;
    }
    public static boolean getPointUp(RadarFragment instance) {
        return instance.pointUp;
    }
    public static double computeAngle(RadarFragment instance, double x, double y) {return instance.getAngle(x,y);}
    public static StarlinkItem getThisStarlink(RadarFragment instance) {
        return instance.thisStarlink;
    }
    public static void setThisStarlink(RadarFragment instance, StarlinkItem starlink) {
        instance.thisStarlink = starlink;
    }
    public static View getViewer(RadarFragment instance) {
        return instance.viewer;
    }
    public static boolean getStarlinkReady(RadarFragment instance) {
        return instance.starlinkReady;
    }
    public static void calculateStarMapSatelliteTrack(RadarFragment instance, ArrayList getColors){
        instance.calculateStarMapSatelliteTrack(getColors);
    }
    public static void calculateStarMapPlanetCometTrack(RadarFragment instance, ArrayList getColors) {
        instance.calculateStarMapPlanetCometTrack(getColors);
    }
    /**
     * Forwards to the private implementations. The returned degrees, such as 0 or 90, feed the
     * pitch-axis choice in the sensor listener.
     */
    public static float detectDeviceRotation(RadarFragment instance) {
        return instance.detectDeviceRotation();
    }
    public static Locale getLocale(RadarFragment instance) {
        return instance.getLocale();
    }
    public static int getNewMoonResourceID(RadarFragment instance, int moonPhase) {
        return instance.getNewMoonResourceID(moonPhase);
    }
    public static Planet getPlanet(RadarFragment instance) {
        return instance.getPlanet();
    }
    public static boolean isPhone(RadarFragment instance) {
        return instance.isPhone();
    }
    public static boolean isPortrait(RadarFragment instance) {
        return instance.isPortrait();
    }
    public static boolean isTablet(RadarFragment instance) {
        return instance.isTablet();
    }
    public static String makeTimeString(RadarFragment instance, String text, long time) {
        return instance.makeTimeString(text, time);
    }
    public static void loadStarlink(RadarFragment instance) {
        instance.prepareStarlinkData();
    }

    static RadarView getRadarView() { return radarView; }
    static StarMapView getStarMapView() { return starMapView; }
    static void setRadarView(RadarView view) { radarView = view; }
    static void setStarMapView(StarMapView view) { starMapView = view; }
    static String getLogTag() { return TAG; }
    static String getPrefs(RadarFragment instance) { return instance.PREFS; }
    static String getLabel(RadarFragment instance) { return instance.aChar; }
    static double getDeclination(RadarFragment instance) { return instance.declination; }
    static double getDeltaAngle(RadarFragment instance) { return instance.deltaAngle; }
    static void setDeltaAngle(RadarFragment instance, double deltaAngle) { instance.deltaAngle = deltaAngle; }
    static void setEndManualRotationAngle(RadarFragment instance, double angle) { instance.endManuaRotationAngle = angle; }
    static void setGotOOM(RadarFragment instance, boolean gotOOM) { instance.gotOOM = gotOOM; }
    static void setIsCalibrated(RadarFragment instance, boolean isCalibrated) { instance.isCalibrated = isCalibrated; }
    static boolean getBeep(RadarFragment instance) { return instance.beep; }
    static boolean getBeeped(RadarFragment instance) { return instance.beeped; }
    static void setBeeped(RadarFragment instance, boolean beeped) { instance.beeped = beeped; }
    static boolean getAutoCompassSystem(RadarFragment instance) { return instance.autoCompassSystem; }
    static boolean getAutoSwitchStarmap(RadarFragment instance) { return instance.autoSwitchStarmap; }
    static void setGravity(RadarFragment instance, float[] gravity) { instance.mGravity = gravity; }
    static void setGeomagnetic(RadarFragment instance, float[] geomagnetic) { instance.mGeomagnetic = geomagnetic; }
    static void setLastInclination(RadarFragment instance, double lastInclination) { instance.lastInclination = lastInclination; }
    static void setLastTilt(RadarFragment instance, double lastTilt) { instance.lastTilt = lastTilt; }
    static void setLabelVisibility(RadarFragment instance, ValueAnimator animator) { instance.labelVisibility = animator; }
    static void setLabelStarMapVisibility(RadarFragment instance, ValueAnimator animator) { instance.labelStarMapVisibility = animator; }
    static CopyOnWriteArrayList<AzAltRa> getStarLinkPositions(RadarFragment instance) { return instance.StarLinkPositions; }
    static FreqCardAdapter getAdapter(RadarFragment instance) { return instance.adapter; }
    static RecyclerView.ItemDecoration getDecoration(RadarFragment instance) { return instance.decoration; }

    /**
     * A ten-days-error row has no computed pass, only the live position, so no track is worked out.
     */
    static boolean isLive(RadarFragment instance) { return instance.tenDaysError; }

    /**
     * The radar has something to show for every type but "NO@" (no pass data).
     */
    static boolean isRadarVisible(RadarFragment instance) {
        return GlobalData.getType() != null && !GlobalData.getType().contains("NO@");
    }
    public static void satNogsToScreen(RadarFragment instance) {
        instance.satNogsToScreen();
    }
    public static void setPlanets(RadarFragment instance) {
        instance.setPlanets();
    }
    public static void showCalibrate(RadarFragment instance) {
        instance.showCalibrate();
    }
    public static void showToast(RadarFragment instance, int resource) {
        instance.showToast(resource);
    }
    public static String translateDirection(RadarFragment instance, String direction) {
        return instance.translateDirection(direction);
    }
    public static void updateRadarStarmapIcon(RadarFragment instance) {
        instance.updateRadarStarmapIcon();
    }
    public static void updateStarlinkSats(RadarFragment instance) {
        instance.updateStarlinkSats();
    }
    /**
     * Adds a cache name to the noradCacheList preference. The list is decoded and re-encoded with
     * Utility's string helpers, and a name already present is not added again, so each cached
     * entry appears once.
     */
    private void appendCacheNorad(Context context, String n) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS, 0);
        String encoded = prefs.getString("noradCacheList", "");
        ArrayList<String> tempList = new ArrayList<>();
        tempList = Utility.stringDecoder(encoded);
        if(!tempList.contains(n)) {
            tempList.add(n);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("noradCacheList", Utility.stringBuilder(tempList));
        edit.apply();
    }
    /**
     * Fills orbitLatLng with track segments for a comet or planet. When AzDegMList already holds
     * at least three points, taken from plotCometPass or plotPlanetPass, those points are used;
     * otherwise planet types are sampled every five minutes across the pass. Points are written as
     * azimuth/altitude pairs, and every point after the second is preceded by a repeat of the one
     * before it, so each four floats form one segment: p0, p1, p2 become p0 p1 p1 p2.
     */
    private void calculateStarMapPlanetCometTrack(ArrayList<Float> orbitLatLng) {
        HashMap<String, Planet> planetHashMap = new HashMap<>();
        planetHashMap.put("JUPITER", Planet.Jupiter);
        planetHashMap.put("MERCURY", Planet.Mercury);
        planetHashMap.put("MARS", Planet.Mars);
        planetHashMap.put("VENUS", Planet.Venus);
        planetHashMap.put("SATURN", Planet.Saturn);
        planetHashMap.put("NEPTUNE", Planet.Neptune);
        planetHashMap.put("URANUS", Planet.Uranus);
        planetHashMap.put("MOON", Planet.Moon);

        // Both lists must hold at least three entries. The loop reads azimuth and altitude at the
        // same index, and an index error from lists of different lengths ends the copy through the
        // ignored exception.
        if(GlobalData.getAzDegMList().az.size() >= 3 && GlobalData.getAzDegMList().deg.size() >= 3) {
            int size = GlobalData.getAzDegMList().az.size();

            try {

                for (int i = 0; i < size; i++) {
                    if (i > 1) {
                        orbitLatLng.add(GlobalData.getAzDegMList().az.get(i - 1).floatValue());
                        orbitLatLng.add(GlobalData.getAzDegMList().deg.get(i - 1).floatValue());
                    }
                    orbitLatLng.add(GlobalData.getAzDegMList().az.get(i).floatValue());
                    orbitLatLng.add(GlobalData.getAzDegMList().deg.get(i).floatValue());
                }

                // show mid arrow on tracks
                if(GlobalData.getAzDegMList().az.size() >= 5) {
                    int mid = GlobalData.getAzDegMList().az.size() / 2;
                    ArrayList<Float> arrowHead = new ArrayList<>();
                    arrowHead.add(GlobalData.getAzDegMList().az.get(mid).floatValue());
                    arrowHead.add(GlobalData.getAzDegMList().deg.get(mid).floatValue());
                    arrowHead.add(GlobalData.getAzDegMList().az.get(mid - 1).floatValue());
                    arrowHead.add(GlobalData.getAzDegMList().deg.get(mid - 1).floatValue());
                    starMapView.setArrowHead(arrowHead);
                    radarView.setArrowHead(arrowHead);
                }

            } catch (IndexOutOfBoundsException | NullPointerException ignored) {

            }

        } else {
            if(GlobalData.getType() != null) {
                if (GlobalData.getType().startsWith("PL@")) {

                    Log.d(TAG, "redrawstarmap: recalc planet path");

                    // The two-character prefix and the @ are stripped to look up the planet, so
                    // "PL@MARS" gives "MARS". A name missing from the map gives null.
                    Planet thisPlanet = planetHashMap.get(GlobalData.getType().replaceAll("^..@", "")); // this works as long as planet ID is "XX@"

                    long thisDate = GlobalData.getTMillis();
                    long thisEndDate = GlobalData.gettEndMillis();

                    // get heliocentric position of the Sun (for planets)
                    Date jplDate = new Date();
                    jplDate.setTime(thisDate);
                    HeliocentricCoordinates.getInstance(Planet.Sun, jplDate);

                    double[] dPoint = new double[2];

                    StarCalculations sc = new StarCalculations();
                    sc.setTime(thisDate);
                    sc.setObserver(GlobalData.getLat(), GlobalData.getLng());
                    sc.prepareCalculations();

                    // get total number of points
                    int inc = 300000; // every 5 min
                    // Example: a 30-minute pass gives totalPoints 6. The loop samples at 0, 5 and
                    // so on up to 30 minutes, seven samples with the end included, producing 24
                    // floats, and places the arrow at sample 3 with sample 2 as its tail.
                    int totalPoints = (int) Math.floor((thisEndDate - thisDate) / inc);
                    int counter = 0;

                    float arrowAz = 0f;
                    float arrowEl = 0f;
                    float arrowPrevAz = 0f;
                    float arrowPrevEl = 0f;

                    // step through the track and produce points
                    while (thisDate <= thisEndDate) {
                        jplDate.setTime(thisDate);
                        // position of the planet at this time, using the Sun's position at the same time
                        RaDec rd = RaDec.getInstance(thisPlanet, jplDate, HeliocentricCoordinates.getInstance(Planet.Sun, jplDate));
                        sc.setTime(thisDate);
                        double[] doubleCoords = sc.RaDecToAzAlt(rd.ra, rd.dec);

                        if (counter > 1) {
                            orbitLatLng.add((float) dPoint[0]);
                            orbitLatLng.add((float) dPoint[1]);
                        }
                        orbitLatLng.add((float) doubleCoords[0]);
                        orbitLatLng.add((float) doubleCoords[1]);

                        // set arrow head points
                        if (counter == (totalPoints / 2)) {
                            arrowAz = (float) doubleCoords[0];
                            arrowEl = (float) doubleCoords[1];
                            arrowPrevAz = (float) dPoint[0];
                            arrowPrevEl = (float) dPoint[1];
                        }

                        dPoint[0] = doubleCoords[0];
                        dPoint[1] = doubleCoords[1];

                        thisDate = thisDate + inc;
                        counter += 1;
                    }

                    // Ten floats means at least three points. With fewer, the views keep whatever
                    // arrow they already had.
                    if (orbitLatLng.size() >= 10) {
                        ArrayList<Float> arrowHead = new ArrayList<>();
                        arrowHead.add(arrowAz);
                        arrowHead.add(arrowEl);
                        arrowHead.add(arrowPrevAz);
                        arrowHead.add(arrowPrevEl);
                        starMapView.setArrowHead(arrowHead);
                        radarView.setArrowHead(arrowHead);
                    }

                } else if(GlobalData.getType().startsWith("NS@")) {
                    // no track is drawn for this type
                }
            }
        }
    }
    /**
     * Builds a satellite's sky track from its TLE using SGP4. The pass window is widened, split
     * into equal steps, and at each step the azimuth and elevation are computed for the observer;
     * only samples at or above the horizon are kept. The card1/card2 TLE in GlobalData is reused
     * when it belongs to the current NORAD id, otherwise one is fetched through GetTle and stored
     * there.
     */
    private void calculateStarMapSatelliteTrack(ArrayList<Float> orbitLatLng) {
        // Calculate the whole track for the satellite


        Log.d(TAG, "RadarTrack: Calculating track for " + GlobalData.getType() + "; " + GlobalData.getNorad());

        Time d1 = new Time();
        Time d2 = new Time();
        d1.set(GlobalData.getTMillis());
        d2.set(GlobalData.gettEndMillis());

        int timeOffset = 0;
        // days is used as the number of steps across the window. Types containing "ridium" widen
        // the window by 7 minutes on each side; two specific catalogue numbers widen it by 2
        // hours; all others widen it by 30 seconds and use 25 steps. Example: a 10-minute pass
        // becomes an 11-minute window with 26.4-second steps and 26 samples.
        double days = 75;

        if (GlobalData.getType().contains("ridium")) {
            d1.set(GlobalData.getTMillis() - 7 * 60 * 1000);
            d2.set(GlobalData.gettEndMillis() + 7 * 60 * 1000);
            // timeOffset 1 makes the loop further down emit plain points rather than repeated
            // segment endpoints.
            timeOffset = 1;
        } else {
            if (GlobalData.getNorad().equals("26609")) {
                d1.set(GlobalData.getTMillis() - 2 * 60 * 60 * 1000);
                d2.set(GlobalData.gettEndMillis() + 2 * 60 * 60 * 1000);
                timeOffset = 0;
            } else if (GlobalData.getNorad().equals("14129")) {
                d1.set(GlobalData.getTMillis() - 2 * 60 * 60 * 1000);
                d2.set(GlobalData.gettEndMillis() + 2 * 60 * 60 * 1000);
                timeOffset = 0;
            } else {
                d1.set(GlobalData.getTMillis() - 30 * 1000);
                d2.set(GlobalData.gettEndMillis() + 30 * 1000);
                timeOffset = 0;
                days = 25;
            }
        }

        //convert delta date to days
        double dt = d2.getJulianDate() - d1.getJulianDate();
        // Julian dates count days, so the difference is the window length in days and dividing it
        // by the step count gives the step size in days.
        dt = dt / days;

        ArrayList<Double> deciLat;
        deciLat = new ArrayList<>();

        ArrayList<Double> deciLng;
        deciLng = new ArrayList<>();

        double t = d1.getJulianDate();
        // The ground station uses GlobalData's latitude, longitude and height, the same observer
        // the views draw for.
        double[] llh = new double[]{GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
        // initialize ground station object
        GroundStation gs = new GroundStation("Mobile", llh, d1.getJulianDate());
        int size = 0;

        // create SatelliteTleSGP4 object
        SatelliteTleSGP4 sat = null;
        SatelliteTleSGP4 sat2 = null;

        try {
            Log.d(TAG, "RadarTrack: TLE1: " + GlobalData.getCard1());
            String oldNorad = null;
            if (GlobalData.getCard1() != null) {
                oldNorad = TleParser.convertTleSatNum(GlobalData.getCard1().substring(2, 7)) + ""; // extract the norad number from line 1
            }
            if (GlobalData.getCard1() == null) {
                Log.d(TAG, "RadarTrack: Collecting data from getTLE; " + GlobalData.getType() + " " + GlobalData.getNorad());
                gotTLE = false;
                TleNorad tle = new TleNorad();
                GetTle gt = GetTle.getInstance();
                tle = gt.getTle(GlobalData.getNorad());
                gotTLE = tle != null && tle.getLine1() != null && tle.getLine1().startsWith("1");
                Log.d(TAG, "RadarTrack: gotTle: " + gotTLE);

                if (gotTLE) {
                    GlobalData.setCard1(tle.getLine1());
                    GlobalData.setCard2(tle.getLine2());
                }
            } else if (!oldNorad.equals(GlobalData.getNorad())) {
                Log.d(TAG, "RadarTrack: Collecting data from getTLE; " + GlobalData.getType() + " " + GlobalData.getNorad());
                gotTLE = false;
                TleNorad tle = new TleNorad();
                GetTle gt = GetTle.getInstance();
                tle = gt.getTle(GlobalData.getNorad());
                gotTLE = tle != null && tle.getLine1() != null && tle.getLine1().startsWith("1");
                Log.d(TAG, "RadarTrack: gotTle: " + gotTLE);
                if (gotTLE) {
                    GlobalData.setCard1(tle.getLine1());
                    GlobalData.setCard2(tle.getLine2());
                }
            } else {
                // When the stored TLE already belongs to this object, it is reused without a
                // fetch.
                if (Integer.parseInt(GlobalData.getCard1().substring(2, 7)) == Integer.parseInt(GlobalData.getNorad())) {
                    gotTLE = true;
                    Log.d(TAG, "RadarTrack: gotTle: already had it " + gotTLE);
                }
            }

            if (gotTLE) {
                sat = new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2());
                sat.setShowGroundTrack(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (sat2 == null) {
            sat2 = sat;
        }

        if (sat2 != null) {
            Log.d(TAG, "RadarTrack: TLE1: " + GlobalData.getCard1());
            size = 0;
            // i runs from 0 to days inclusive, which gives days + 1 samples from the start of the
            // window to its end.
            for (int i = 0; i <= days; i++) {

                double[] look = new double[0]; // in topocentric coordinates

                look = AER.calculate_AER(gs.getLla_deg_m(), sat2.calculateTemePositionFromUT(t), t);

                // look holds azimuth, elevation and range. Only samples with elevation at or above
                // 0 are kept, so a window wider than the visible pass is trimmed to the arc above
                // the horizon.
                if (look[1] >= 0) {
                    size++;
                    deciLat.add(look[0]);
                    deciLng.add(look[1]);
                }

                t = t + (dt);
            }
            Log.d(TAG, "RadarTrack: Track points: " + size);
            // Same segment layout as the comet/planet track, unless timeOffset is 1, in which case
            // each kept point appears once.
            for (int i = 0; i < size; i++) {
                if (i > 1 & timeOffset == 0) {
                    orbitLatLng.add(deciLat.get(i - 1).floatValue());
                    orbitLatLng.add(deciLng.get(i - 1).floatValue());
                }
                orbitLatLng.add(deciLat.get(i).floatValue());
                orbitLatLng.add(deciLng.get(i).floatValue());
            }
            Log.d(TAG, "RadarTrack: Track total points: " + orbitLatLng.size()/2);

            // show mid arrow on tracks
            if(deciLat.size() >= 5) {
                int mid = deciLat.size() / 2;
                ArrayList<Float> arrowHead = new ArrayList<>();
                arrowHead.add(deciLat.get(mid).floatValue());
                arrowHead.add(deciLng.get(mid).floatValue());
                arrowHead.add(deciLat.get(mid - 1).floatValue());
                arrowHead.add(deciLng.get(mid - 1).floatValue());
                starMapView.setArrowHead(arrowHead);
                radarView.setArrowHead(arrowHead);
            }

        }
    }
    /**
     * Maps the default display's rotation constant to 0, 90, 180 or 270 degrees. Without an
     * attached activity it returns 0. The older getOrientation call is used only when getRotation
     * is missing.
     */
    private float detectDeviceRotation() {
        Display display;
        int surfaceRotation = 0;
        float degrees = 0f;

        if (getActivity() != null) {
            //Get the rotation of the device.
            WindowManager wM = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            display = wM.getDefaultDisplay();
            try {
                surfaceRotation = display.getRotation();
            } catch (NoSuchMethodError e) {
                try {
                    surfaceRotation = display.getOrientation();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                e.printStackTrace();
            }
            if (Surface.ROTATION_0 != surfaceRotation)
                if (Surface.ROTATION_90 == surfaceRotation)
                    degrees = 90f;
                else if (Surface.ROTATION_180 == surfaceRotation)
                    degrees = 180f;
                else if (Surface.ROTATION_270 == surfaceRotation)
                    degrees = 270f;
        }
        return degrees;
    }
    /**
     * Converts density-independent pixels to pixels with the system display metrics and truncates
     * to int. Example: 10 dp at density 2.0 gives 20.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }
    /**
     * Bisects a time interval in which the satellite's elevation, minus the station's elevation
     * constant, changes sign, and returns the crossing as a Julian date. The start and end must
     * lie on opposite sides of the crossing. The stop width is half a second expressed in days,
     * 0.5 / 86,400.
     */
    private static double findSatRiseSetRoot(AbstractSatellite satellite, GroundStation station, double startJulian,
            double endJulian, double startElevation, double endElevation) {
        // Bisect the time interval until it is shorter than half a second (in days)
        while (Math.abs(endJulian - startJulian) > 5.787035e-06) {
            // Each step keeps the half whose end values differ in sign. Example: start -2 and mid
            // +1 give a negative product, so the end moves to mid; start -2 and mid -1 give a
            // positive product, so the start moves to mid.
            double midJulian = (endJulian + startJulian) / 2.0;
            double[] temePosition = satellite.calculateTemePositionFromUT(midJulian);
            double midElevation = AER.calculate_AER(station.getLla_deg_m(), temePosition, midJulian)[1]
                    - station.getElevationConst();
            if (startElevation * midElevation > 0.0) {
                startElevation = midElevation;
                startJulian = midJulian;
            } else {
                endJulian = midJulian;
            }
        }
        return (startJulian + endJulian) / 2.0;
    }
    /**
     * Angle in degrees, 0 to 360, of a touch point around the radar view's centre, measured
     * counter-clockwise from the right with up positive. The height - y flip turns screen y, which
     * grows downward, into an upward axis. Examples: straight above the centre gives 90, to the
     * left gives 180, below gives 270. The touch handlers turn differences between successive
     * angles into manual rotation.
     */
    private double getAngle(double x, double y) {
        double ox = radarView.getWidth() / 2.0;
        double oy = radarView.getHeight() - y;
        double center = (radarView.getHeight() / 2.0);

        double dx, dy;

        dx = x - ox;
        dy = oy - center;

        // asin only spans -90 to 90 degrees, so the quadrant decides how its result is mapped onto
        // the full circle.
        int quad = getQuadrant(dx, dy);

        switch (quad) {
            case 1:
                return asin(dy / hypot(dx, dy)) * 180 / Math.PI;
            case 2:
                return 180 - asin(dy / hypot(dx, dy)) * 180 / Math.PI;
            case 3:
                return (-1 * asin(dy / hypot(dx, dy)) * 180 / Math.PI) + 180;
            case 4:
                return (360 + asin(dy / hypot(dx, dy)) * 180 / Math.PI);
            default:
                return 0;
        }
    }
    /**
     * Turns a compass label or a numeric string into a drawing angle. Labels map to degrees with
     * east and west swapped (E is 270, W is 90); the result is negated and then 90 is subtracted,
     * so "E" gives -360 and "N" gives -90. A numeric string is used as is, minus 90, so "45" gives
     * -45. Null, empty and unknown labels count as 0 before the shift.
     */
    private float getDirection(String direction) {
        float compass = 0;
        if (direction != null) {
            if (!isNumeric(direction)) {
                float degree;
                int size = direction.length();
                if (size > 0) {
                    switch (direction) {
                        case "N":
                            degree = 0;
                            break;
                        case "NE":
                            degree = 315;
                            break;
                        case "NW":
                            degree = 45;
                            break;
                        case "NNE":
                            degree = 337.5f;
                            break;
                        case "NNW":
                            degree = 22.5f;
                            break;
                        case "S":
                            degree = 180;
                            break;
                        case "SE":
                            degree = 225;
                            break;
                        case "SW":
                            degree = 135;
                            break;
                        case "SSE":
                            degree = 202.5f;
                            break;
                        case "SSW":
                            degree = 157.5f;
                            break;
                        case "E":
                            degree = 270;
                            break;
                        case "ENE":
                            degree = 292.5f;
                            break;
                        case "ESE":
                            degree = 247.5f;
                            break;
                        case "W":
                            degree = 90;
                            break;
                        case "WNW":
                            degree = 67.5f;
                            break;
                        case "WSW":
                            degree = 112.5f;
                            break;
                        default:
                            degree = 0;
                            break;
                    }
                } else degree = 0;
                compass = -degree;
            } else
                compass = safeFloat(direction);
        }
        return compass - 90;
    }
    /**
     * Reads the cache file named type + "_cache.txt" from external app storage when media is
     * mounted, read-only included, and otherwise from internal storage. Lines are joined without
     * separators. A missing or unreadable file is logged and gives an empty string.
     */
    private static String getFromCache(Context context, String type) {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can read the media
            mExternalStorageAvailable = true;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can not read the media
            mExternalStorageAvailable = false;
        }

        StringBuilder returnString = new StringBuilder();

        if (mExternalStorageAvailable) {
            File file = new File(context.getExternalFilesDir(null), type + "_cache" + ".txt");
            try {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String input;
                while ((input = in.readLine()) != null)
                    returnString.append(input);
                in.close();
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
            }
        } else {
            File file = new File(context.getFilesDir(), type + "_cache" + ".txt");
            try {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String input;
                while ((input = in.readLine()) != null)
                    returnString.append(input);
                in.close();
            } catch (IOException e) {
                Log.w("InternalStorage", "Error writing " + file, e);
            }
        }
        return returnString.toString();
    }
    /**
     * Returns the first configured locale, read from the locale list on API 24 and later or from
     * the older single field before that. A detached fragment makes getResources throw
     * IllegalStateException, and then US is used.
     */
    private Locale getLocale() {
        Locale locale;
        try {
            if (Build.VERSION.SDK_INT >= 24)
                locale = getResources().getConfiguration().getLocales().get(0);
            else locale = getResources().getConfiguration().locale;
        } catch (IllegalStateException e) {
            locale = Locale.US;
        }
        return locale;
    }
    /**
     * Phases 0 to 7 each pick one of eight moon images. Any other value picks the generic moon
     * image.
     */
    private int getMoonResourceID(int phase) {
        int id;
        if (phase == 0)
            id = R.drawable.moon0;
        else if (phase == 1)
            id = R.drawable.moon1;
        else if (phase == 2)
            id = R.drawable.moon2;
        else if (phase == 3)
            id = R.drawable.moon3;
        else if (phase == 4)
            id = R.drawable.moon4;
        else if (phase == 5)
            id = R.drawable.moon5;
        else if (phase == 6)
            id = R.drawable.moon6;
        else if (phase == 7)
            id = R.drawable.moon7;
        else id = R.drawable.moon;
        return id;
    }
    /**
     * Same phases mapped to the even-numbered image set: phase n picks moon_(2n), so 3 gives
     * moon_06. Any other value picks the generic moon image.
     */
    private int getNewMoonResourceID(int phase) {
        int id;
        if (phase == 0)
            id = R.drawable.moon_00;
        else if (phase == 1)
            id = R.drawable.moon_02;
        else if (phase == 2)
            id = R.drawable.moon_04;
        else if (phase == 3)
            id = R.drawable.moon_06;
        else if (phase == 4)
            id = R.drawable.moon_08;
        else if (phase == 5)
            id = R.drawable.moon_10;
        else if (phase == 6)
            id = R.drawable.moon_12;
        else if (phase == 7)
            id = R.drawable.moon_14;
        else id = R.drawable.moon;
        return id;
    }
    /**
     * Chooses the planet by looking for a name in the type, in the order checked below. A type
     * matching none of them defaults to Jupiter.
     */
    private Planet getPlanet() {
        Planet planet = Planet.Jupiter;
        if (GlobalData.getType().contains("JUPITER"))
            planet = Planet.Jupiter;
        else if (GlobalData.getType().contains("MERCURY"))
            planet = Planet.Mercury;
        else if (GlobalData.getType().contains("VENUS"))
            planet = Planet.Venus;
        else if (GlobalData.getType().contains("MARS"))
            planet = Planet.Mars;
        else if (GlobalData.getType().contains("SATURN"))
            planet = Planet.Saturn;
        else if (GlobalData.getType().contains("URANUS"))
            planet = Planet.Uranus;
        else if (GlobalData.getType().contains("NEPTUNE"))
            planet = Planet.Neptune;
        else if (GlobalData.getType().contains("MOON"))
            planet = Planet.Moon;
        return planet;
    }
    /**
     * Zero on either axis counts as positive, so a point on the positive x axis, or exactly at the
     * centre, is quadrant 1.
     */
    private static int getQuadrant(double dx, double dy) {
        if (dx >= 0)
            return dy >= 0 ? 1 : 4;

        else
            return dy >= 0 ? 2 : 3;
    }
    /**
     * True only when an active network exists and reports itself available. Needs an attached
     * activity, because the connectivity service is taken from it.
     */
    private boolean gotInternet() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            try {
                return netInfo.isAvailable();
            } catch (Exception e) {
                return false;
            }
        } else
            return false;
    }
    private boolean isLandscape() {
        return !isPortrait();
    }
    /**
     * Any string Float.parseFloat accepts counts as numeric, including forms like "1e3". Null
     * counts as not numeric.
     */
    private boolean isNumeric(String string) {
        try {
            Float.parseFloat(string);
            return true;
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
    }
    /**
     * The answer comes from the text of the screen_type resource. When the fragment is detached,
     * getResources throws and the device is taken to be a phone.
     */
    private boolean isPhone() {
        try {
            return getResources().getString(R.string.screen_type).contains("phone");
        } catch (IllegalStateException e) {
            return true;
        }
    }
    /**
     * Reads the orentation resource text. A detached fragment counts as not in portrait.
     */
    private boolean isPortrait() {
        try {
            return getResources().getString(R.string.orentation).contains("portrait");
        } catch (IllegalStateException e) {
            return false;
        }
    }
    private boolean isTablet() {
        return !isPhone();
    }
    /**
     * Swaps which of the two stacked views is in front. A visible stream panel is hidden first.
     * Both views stay VISIBLE: the outgoing one scales and fades to alpha 0 over 500 ms while the
     * incoming one grows from 0.8 to full size and fades in, and the toggle icon switches to the
     * other view. The star-map hint snackbar appears only on devices with compass hardware, and
     * stops once its OK action has been tapped.
     */
    private void onRadarToggleClicked(View view) {

        View sp = viewer.findViewById(R.id.streamPlaceholder);
        if (sp != null)
            if (sp.getVisibility() == View.VISIBLE) {
                sp.setVisibility(View.INVISIBLE);
                streamToggle = viewer.findViewById(R.id.streamToggle);
                streamToggle.setVisibility(View.VISIBLE);
                radarView.setVisibility(View.VISIBLE);
            }
        if (radarIsVisible) {
            radarIsVisible = false;
            if (starMapView != null && radarView != null) {
                starMapView.setVisibility(View.VISIBLE);
                radarView.setVisibility(View.VISIBLE);
                radarView.animate().scaleX(1.2f).scaleY(1.2f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(0.0f);
                starMapView.setScaleX(0.8f);
                starMapView.setScaleY(0.8f);
                starMapView.animate().scaleX(1).scaleY(1)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(1.0f);
                starMapView.postInvalidate();
                starMapToggle.setVisibility(View.VISIBLE);
                starMapToggle.setImageDrawable(
                        getResources().getDrawable(R.drawable.ic_radar_selector));
                timeTillPass = true;
            }
        } else {
            radarIsVisible = true;
            if (radarView != null && starMapView != null) {
                radarView.setVisibility(View.VISIBLE);
                starMapView.setVisibility(View.VISIBLE);
                starMapView.animate().scaleX(0.8f).scaleY(0.8f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(0.0f);
                radarView.animate().scaleX(1f).scaleY(1f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(1.0f);
                radarView.postInvalidate();
                starMapToggle.setVisibility(View.VISIBLE);
                starMapToggle.setImageDrawable(
                        getResources().getDrawable(R.drawable.ic_starmap_selector));
                timeTillPass = false;
            }
        }
        SharedPreferences sharedPref = null;
        try {
            sharedPref = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }
        if (!sharedPref.getBoolean("starmapmessageshown", false))
            if (gotCompassHardware)
                showSnackBar(getString(R.string.starmapMessage));
    }
    /**
     * When the placeholder is GONE, both sky views are hidden and a new StreamFragment is put in
     * the placeholder. It is tagged STREAMFRAGMENT so displayData can find and remove it later,
     * and it is added to the back stack. Otherwise the placeholder is hidden and the radar comes
     * back.
     */
    private void onStreamToggleClicked(View view) {
        View sp = viewer.findViewById(R.id.streamPlaceholder);
        if (sp.getVisibility() == View.GONE) {
            radarView.setVisibility(View.INVISIBLE);
            starMapView.setVisibility(View.INVISIBLE);
            sp.setVisibility(View.VISIBLE);
            streamIsVisible = true;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = new StreamFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.streamPlaceholder, fragment, "STREAMFRAGMENT");
            transaction.addToBackStack(fragment.toString());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            streamToggle.setVisibility(View.INVISIBLE);
        } else {
            sp.setVisibility(View.GONE);
            streamIsVisible = false;
            radarView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Dispatches on the type: "NS@" types plot a comet pass and "PL@" types a planet pass; other
     * types do nothing here. Null and index errors from missing data are logged rather than
     * thrown, since this runs on its own thread from prepareCometsAndPlanets.
     */
    private void plotCometsAndPlanets() {

        try {
            if (GlobalData.debug())
                Log.d("ISS Detector", "Sat Type: " + GlobalData.getType());
            if (GlobalData.getType().contains("NS@"))
                plotCometPass();

            if (GlobalData.getType().contains("PL@"))
                plotPlanetPass(getPlanet());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ae) {
            ae.printStackTrace();
        }
    }
    /**
     * Splits a millisecond span into days, hours, minutes and seconds, with minus signs dropped
     * from hours, minutes and seconds. Under a day it gives hours, minutes and seconds, or only
     * minutes and seconds when hours is 0: 3,723,000 ms gives 1h 2m 3s and 125,000 ms gives 2m 5s
     * with the default letters. Unit letters come from string resources, falling back to d, h, m
     * and s when the activity is gone.
     */
    private String makeTimeString(String extra, long milliSecs) {
        String ts;
        long totalMilliSecs = milliSecs;

        int days = (int) Math.floor(milliSecs / 1000 / 60 / 60 / 24);
        milliSecs = milliSecs - (days * 24 * 60 * 60 * 1000);
        int hours = (int) Math.floor(milliSecs / 1000 / 60 / 60);
        milliSecs = milliSecs - (hours * 60 * 60 * 1000);
        int minutes = (int) Math.floor(milliSecs / 1000 / 60);
        milliSecs = milliSecs - (minutes * 60 * 1000);
        int seconds = (int) Math.floor(milliSecs / 1000);

        String hourStr = String.valueOf(hours).replace("-", "");
        String minuteStr = String.valueOf(minutes).replace("-", "");
        String secondStr = String.valueOf(seconds).replace("-", "");

        if (extra == null)
            extra = "";
        // From one day up, a positive span gets a "-" prefix and days, hours and minutes are
        // shown: 90,000,000 ms gives -1d 1h 0m. Callers remove the "-" again before display.
        String m = totalMilliSecs > 0 ? "-" : extra;

        String dayNotation = "d";
        String hoursNotation = "h";
        String minutesNotation = "m";
        String secondsNotation = "s";

        try {
            dayNotation = getActivity().getString(R.string.dayNotation);
            hoursNotation = getActivity().getString(R.string.hours);
            minutesNotation = getActivity().getString(R.string.minutes);
            secondsNotation = getActivity().getString(R.string.seconds);
        } catch (NullPointerException npe) {
            // ignorable
        }

        // A negative span keeps days at 0 because long division truncates toward zero, so -125,000
        // ms takes the under-a-day branch and reads 2m 5s.
        if (days > 0)
            ts = m + String.valueOf(abs(days)) + dayNotation + " " + hourStr +
                    hoursNotation + " " + minuteStr + minutesNotation;
        else if (hours == 0)
            ts = extra + minuteStr + minutesNotation + " " + secondStr + secondsNotation;
        else
            ts = extra + hourStr + hoursNotation + " " + minuteStr + minutesNotation + " " +
                    secondStr + secondsNotation;
        return ts;
    }
    public static RadarFragment newInstance(Bundle bundle) {
        RadarFragment fragment = new RadarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    public static LnEllOrbit getEllOrbit(RadarFragment fragment) {
        return fragment.ellOrbit;
    }
    public static void setMediaPlayer(RadarFragment fragment, MediaPlayer mMediaPlayer) {
        fragment.mMediaPlayer = mMediaPlayer;
    }
    public static boolean isGotCompassHardware(RadarFragment fragment) {
        return fragment.gotCompassHardware;
    }
    public static void setNow(RadarFragment fragment, DateTime now) {
        fragment.now = now;
    }
    /**
     * Builds orbits for the comet named by the type and samples its sky path into the shared
     * AzDegMList. Elements come from the comet_data JSON in preferences. The entry whose name
     * matches the type without its prefix supplies a parabolic orbit, and also an elliptic one
     * when the orbit type is P. Fifty points spaced evenly from the pass start are converted to
     * azimuth and altitude, and then both views receive the segment track, the arrow, the start,
     * mid and end points, the times and the type, and are redrawn.
     */
    private void plotCometPass() {
        String key = GlobalData.getType();
        key = key.replaceAll("^..@", "");

        // A type with nothing after the prefix names no comet, so nothing is looked up or drawn.
        if(key.length()<1) {
            return;
        }
        thisComet = new MpcCometElement();
        parOrbit = new LnParOrbit();
        ellOrbit = new LnEllOrbit();

        SharedPreferences prefs;
        prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String jsonCometElements = prefs.getString("comet_data", "");

        ArrayList<MpcCometElement> tmp = new ArrayList<>();
        if(jsonCometElements.length()>0){
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<MpcCometElement>>(){}.getType();
            tmp = gson.fromJson(jsonCometElements, type);
        }

        for (MpcCometElement elem:tmp) {
            if(elem.name.equals(key)) {
                thisComet = elem;
                parOrbit.q = thisComet.perihelionDistance;
                parOrbit.i = thisComet.inclination;
                parOrbit.omega = thisComet.longitude;
                parOrbit.w = thisComet.argument;

                LnDate date = new LnDate();
                // The fractional perihelion day becomes hours and minutes: day 12.75 gives day 12,
                // 18 hours and 0 minutes. Seconds keep their default value.
                double secondFraction = thisComet.perihelionDay - Math.floor(thisComet.perihelionDay);
                double hours =  secondFraction*24;
                double minutes = (hours - Math.floor(hours))*60;
                date.minutes = (int) minutes;

                date.hours = (int) Math.floor(hours);
                date.days = (int) Math.floor(thisComet.perihelionDay);
                date.months = thisComet.perihelionMonth;
                date.years = thisComet.perihelionYear;

                parOrbit.JD = net.sourceforge.novaforjava.JulianDay.ln_get_julian_day(date);
                if(thisComet.orbitType.equals("P")) {
                    ellOrbit = new LnEllOrbit();
                    // Semi-major axis from perihelion distance and eccentricity, a = q / (1 - e):
                    // q 1 and e 0.5 give a 2. The elliptic orbit shares the same perihelion Julian
                    // day.
                    ellOrbit.a = elem.perihelionDistance / (1 - elem.eccentricity);
                    ellOrbit.e = elem.eccentricity;
                    ellOrbit.i = elem.inclination;
                    ellOrbit.omega = elem.longitude;
                    ellOrbit.w = elem.argument;
                    ellOrbit.JD = net.sourceforge.novaforjava.JulianDay.ln_get_julian_day(date);
                }
                break;
            }}

        AzDegMList azDegMList = GlobalData.getAzDegMList();
        Log.d(TAG, "Plotting comet pass for: "+thisComet.name);
        // All six parallel lists are cleared while holding the list's lock, because the tick, the
        // track code and other threads read the same object.
        synchronized (azDegMList) {
            azDegMList.az.clear();
            azDegMList.deg.clear();
            azDegMList.m.clear();
            azDegMList.ra.clear();
            azDegMList.dec.clear();
            azDegMList.dst.clear();
        }
        long t = GlobalData.getT().getMillis();
        long tEnd = GlobalData.gettEnd().getMillis();
        Time tt = new Time();
        tt.set(t);

        LnEquPosn oPos = new LnEquPosn();

        StarCalculations sc = new StarCalculations();
        sc.setTime(t);
        sc.setObserver(GlobalData.getLat(), GlobalData.getLng());
        sc.prepareCalculations();

        // gap is one fiftieth of the pass, and samples run from i = 0 to 49, so the last sample
        // falls one gap before the end. Example: a 50-minute pass is sampled every minute, from
        // minute 0 to minute 49.
        long gap = (tEnd-t)/50;
        synchronized (azDegMList) {
        for(int i =0; i<50; i++) {
            tt.set(t+(gap*i));

            if(thisComet.orbitType.equals("P")) {
                net.sourceforge.novaforjava.EllipticMotion.ln_get_ell_body_equ_coords(tt.getJulianDate(), ellOrbit, oPos);
            } else {
                net.sourceforge.novaforjava.ParabolicMotion.ln_get_par_body_equ_coords(tt.getJulianDate(), parOrbit, oPos);
            }
            long dt = t+(gap*i);
            sc.setTime(dt);

            double [] dAzAlt = sc.RaDecToAzAlt(oPos.ra, oPos.dec);

            azDegMList.az.add(dAzAlt[0]);
            azDegMList.deg.add(dAzAlt[1]);
            // m and dst are filled with zeros so all six lists stay the same length for readers
            // that index them together.
            azDegMList.m.add(0.0);
            azDegMList.ra.add(oPos.ra);
            azDegMList.dec.add(oPos.dec);
            azDegMList.dst.add(0d);

        }
        }


        synchronized (azDegMList) {
            GlobalData.setAzDegMList(azDegMList);
            if (starMapView != null && radarView !=null) {
                // Same segment layout as calculateStarMapPlanetCometTrack: 50 points give 4 × 49 =
                // 196 floats.
                if (azDegMList.az.size() >= 2) {
                    try {
                        ArrayList<Float> myTrack = new ArrayList<>();
                        int s = azDegMList.az.size();
                        for (int i = 0; i < s; i++) {

                            if (i > 1) {
                                myTrack.add((float) azDegMList.az.get(i - 1).floatValue());
                                myTrack.add((float) azDegMList.deg.get(i - 1).floatValue());
                            }
                            myTrack.add((float) azDegMList.az.get(i).floatValue());
                            myTrack.add((float) azDegMList.deg.get(i).floatValue());

                        }


                        starMapView.setTrack(myTrack);
                        starMapView.setShowTrack(true);
                        radarView.setTrack(myTrack);
                        radarView.setShowTrack(true);


                    } catch (java.lang.IndexOutOfBoundsException e) {
                        // ignore
                    }

                    if (azDegMList.az.size() >= 5) {
                        int arrowHeadLength = 1;

                        // With 50 points the arrow sits at index 25, with index 24 as its tail.
                        int ah = azDegMList.az.size() / 2;
                        ArrayList<Float> myArrowTrack = new ArrayList<>();
                        myArrowTrack.add((float) azDegMList.az.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.az.get(ah - arrowHeadLength).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah - arrowHeadLength).floatValue());

                        starMapView.setArrowHead(myArrowTrack);
                        radarView.setArrowHead(myArrowTrack);
                    }

                    double startDir = GlobalData.getStartDirection();
                    double startAlt = GlobalData.getStartAlt();
                    double maxDir = GlobalData.getMaxDirection();
                    double maxAlt = GlobalData.getElevation();
                    double endDir = GlobalData.getEndDirection();
                    double endAlt = GlobalData.getEndAlt();

                    starMapView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        starMapView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        starMapView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        starMapView.setStartTime(GlobalData.getTMillis());
                        starMapView.setEndTime(GlobalData.gettEndMillis());
                    }
                    starMapView.setMidPoint(maxDir, maxAlt);
                    starMapView.setEndPoint(endDir, endAlt);
                    try {
                        starMapView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    radarView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        radarView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        radarView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        radarView.setStartTime(GlobalData.getTMillis());
                        radarView.setEndTime(GlobalData.gettEndMillis());
                    }
                    radarView.setMidPoint(maxDir, maxAlt);
                    radarView.setEndPoint(endDir, endAlt);
                    try {
                        radarView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    starMapView.forceRedraw();
                    radarView.forceRedraw();
                }
            }
        }

    }
    /**
     * Planet counterpart of plotCometPass. Fifty evenly spaced samples of the planet's RA/Dec,
     * converted to azimuth and altitude, replace the contents of AzDegMList. The same track,
     * arrow, pass points and times are then pushed to both views, which are redrawn.
     */
    private void plotPlanetPass(Planet p) {
        AzDegMList azDegMList = GlobalData.getAzDegMList();
        Log.d(TAG, "Plotting planet pass for: "+p.name());
        azDegMList.az.clear();
        azDegMList.deg.clear();
        azDegMList.m.clear();
        azDegMList.ra.clear();
        azDegMList.dec.clear();
        azDegMList.dst.clear();

        long t = GlobalData.getT().getMillis();
        long tEnd = GlobalData.gettEnd().getMillis();
        Time tt = new Time();
        tt.set(t);

        RaDec rdHeliocentric;
        HeliocentricCoordinates hc;
        Date date = new Date();
        // The Sun's heliocentric position is computed once, for the moment of this call, and
        // reused for every sample.
        hc = HeliocentricCoordinates.getInstance(Planet.Sun, date);
        long gap = (tEnd-t)/50;
        synchronized (azDegMList) {
            for(int i =0; i<50; i++) {
                long dt = t+(gap*i);
                date.setTime(dt);
                rdHeliocentric = RaDec.getInstance(p, date, hc);

                // Each sample is converted with its own time, so the path follows the sky's
                // rotation across the pass.
                double [] dAzAlt = SkyObject.RaDecToAzAlt(rdHeliocentric.ra, rdHeliocentric.dec, dt, GlobalData.getLat(), GlobalData.getLng());
                azDegMList.az.add(dAzAlt[0]);
                azDegMList.deg.add(dAzAlt[1]);
                azDegMList.m.add(0.0);
                azDegMList.ra.add((double) rdHeliocentric.ra);
                azDegMList.dec.add((double) rdHeliocentric.dec);
                azDegMList.dst.add(0d);

            }
        }

        synchronized (azDegMList) {
            GlobalData.setAzDegMList(azDegMList);
            if (starMapView != null && radarView !=null) {
                if (azDegMList.az.size() >= 2) {
                    try {
                        ArrayList<Float> myTrack = new ArrayList<>();
                        int s = azDegMList.az.size();
                        for (int i = 0; i < s; i++) {

                            if (i > 1) {
                                myTrack.add((float) azDegMList.az.get(i - 1).floatValue());
                                myTrack.add((float) azDegMList.deg.get(i - 1).floatValue());
                            }
                            myTrack.add((float) azDegMList.az.get(i).floatValue());
                            myTrack.add((float) azDegMList.deg.get(i).floatValue());

                        }


                        starMapView.setTrack(myTrack);
                        starMapView.setShowTrack(true);
                        radarView.setTrack(myTrack);
                        radarView.setShowTrack(true);


                    } catch (java.lang.IndexOutOfBoundsException e) {
                        // ignore
                    }

                    if (azDegMList.az.size() >= 5) {
                        int arrowHeadLength = 1;

                        int ah = azDegMList.az.size() / 2;
                        ArrayList<Float> myArrowTrack = new ArrayList<>();
                        myArrowTrack.add((float) azDegMList.az.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.az.get(ah - arrowHeadLength).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah - arrowHeadLength).floatValue());

                        starMapView.setArrowHead(myArrowTrack);
                        radarView.setArrowHead(myArrowTrack);
                    }

                    double startDir = GlobalData.getStartDirection();
                    double startAlt = GlobalData.getStartAlt();
                    double maxDir = GlobalData.getMaxDirection();
                    double maxAlt = GlobalData.getElevation();
                    double endDir = GlobalData.getEndDirection();
                    double endAlt = GlobalData.getEndAlt();

                    starMapView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        starMapView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        starMapView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        starMapView.setStartTime(GlobalData.getTMillis());
                        starMapView.setEndTime(GlobalData.gettEndMillis());
                    }
                    starMapView.setMidPoint(maxDir, maxAlt);
                    starMapView.setEndPoint(endDir, endAlt);
                    try {
                        starMapView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    radarView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        radarView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        radarView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        radarView.setStartTime(GlobalData.getTMillis());
                        radarView.setEndTime(GlobalData.gettEndMillis());
                    }
                    radarView.setMidPoint(maxDir, maxAlt);
                    radarView.setEndPoint(endDir, endAlt);
                    try {
                        radarView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    starMapView.forceRedraw();
                    radarView.forceRedraw();
                }
            }
        }
    }
    /**
     * Runs plotCometsAndPlanets on a new thread. Every call starts a separate thread.
     */
    private void prepareCometsAndPlanets() {
        Thread loadCometsAndPlanets = new Thread(() -> plotCometsAndPlanets());
        loadCometsAndPlanets.start();
    }
    /**
     * On a worker thread, picks the StarlinkItem whose launch code equals GlobalData's info. It
     * then reads TLEs from the starlink_tle preference and builds an SGP4 model for every TLE
     * whose international designator matches the same info, and finally computes first positions.
     * The TLE map and the satellite list are replaced with new empty ones before parsing, so a
     * repeated call starts from scratch.
     */
    private void prepareStarlinkData(){
            Thread thread = new Thread(){
                public void run(){
                    ArrayList<StarlinkItem> sl = GetSatelliteData.getStarlinkData(getActivity());
                    setThisStarlink(RadarFragment.this, new StarlinkItem());
                    for (StarlinkItem item : sl) {
                        if (item.getLaunchCode().equals(GlobalData.getInfo())) {
                            setThisStarlink(RadarFragment.this, item);
                            break;
                        }
                    }

                    if (getActivity() != null) {
                        SharedPreferences prefs = getActivity().getSharedPreferences(getPrefs(RadarFragment.this), Context.MODE_PRIVATE);



                        String jsonStarlinkElements = prefs.getString("starlink_tle", "");


                        String jsonJspLightElements = prefs.getString("starlink_tle", "");

                        ArrayList<Tle> jspLightSat = new ArrayList<>();
                        setStarlinkTleMap(RadarFragment.this, new ConcurrentHashMap<>());
                        setStarlinkSats(RadarFragment.this, new CopyOnWriteArrayList<>());

                        if(jsonJspLightElements.length()>0){
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<ArrayList<Tle>>(){}.getType();
                            jspLightSat = gson.fromJson(jsonJspLightElements, type);

                            long tStart = System.currentTimeMillis();

                            String matchingName;
                            for (Tle t: jspLightSat) {
                                matchingName = t.line1.substring(9,14);

                                if(matchingName.equals(GlobalData.getInfo())) {
                                    TleNorad tNorad = new TleNorad();
                                    tNorad.set(t);
                                    StarlinkSat e = new StarlinkSat();
                                    try {
                                        e.tleNorad = tNorad;
                                        e.sat = new SatelliteTleSGP4(e.tleNorad.getName(), e.tleNorad.getLine1(), e.tleNorad.getLine2());
                                        e.sat.setShowGroundTrack(false);
                                        getStarlinkSats(RadarFragment.this).add(e);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }

                            }

                            long tDone = System.currentTimeMillis();
                            updateStarlinkSats(RadarFragment.this);
                        }


                    }


                }
            };
            thread.start();
    }
    /**
     * On the UI thread: resets transmitter and range-rate state, sets the weather or moon-phase
     * icon, binds the static view references to this layout, configures and animates both views,
     * installs their touch handlers, and starts a worker that computes and pushes the track.
     * Without an attached activity it does nothing.
     */
    @SuppressLint("NewApi")
    private void putDataOnDisplay() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView weatherIcon = (ImageView) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.imageWeatherIcon);
                    ProgressBar progressBar = (ProgressBar) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.progressBar1);

                    globalData.setTransmitters(null);
                    GlobalData.setRangeRate(0.0);

                    if (weatherIcon != null) {
                        try {
                            // Moon types show the lunar phase for the pass start. All other types
                            // show the pass's weather icon, or an empty image when the data is
                            // missing.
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
                    // Records the pass start in milliseconds.
                    RadarFragment.setTimeToPass(RadarFragment.this, globalData.getT().getMillis());

                    RadarFragment.setStarMapView((StarMapView) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.starmapView));
                    RadarFragment.setRadarView((RadarView) RadarFragment.getViewer(RadarFragment.this).findViewById(R.id.radarView));

                    if ((RadarFragment.getStarMapView() != null) && (RadarFragment.getRadarView() != null)) {

                        // Observer, time, shape, compass correction and planet settings are
                        // applied before init on each view. The star map starts at scale 0.8 and
                        // alpha 0, so it stays hidden until it is animated in. On phones the radar
                        // fades in over 500 ms; on tablets it appears at once.
                        Runnable starmapLooper = new Runnable() {
                            @Override
                            public void run() {

                                double[] observer = {globalData.getLat(), globalData.getLng(), globalData.getHeight()};

                                try {
                                    RadarFragment.getStarMapView().setObserver(observer);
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
                        // Calling run() executes the setup here on the UI thread, so both views
                        // are initialised before the animators and touch listeners below are
                        // attached.
                        starmapLooperThreda.run();

                        // Label animators run from 0 to 255 over 200 ms, and each view gets its
                        // own. Pressing a view starts the fade-in; lifting reverses it.
                        if (RadarFragment.isHoneycombDevice()) {
                            RadarFragment.setLabelStarMapVisibility(RadarFragment.this, ValueAnimator.ofInt(0, 255));
                            RadarFragment.getLabelStarMapVisibility(RadarFragment.this).setDuration(200);

                            RadarFragment.getStarMapView().setAnimator(RadarFragment.getLabelStarMapVisibility(RadarFragment.this));

                            RadarFragment.setLabelVisibility(RadarFragment.this, ValueAnimator.ofInt(0, 255));
                            RadarFragment.getLabelVisibility(RadarFragment.this).setDuration(200);
                            RadarFragment.getRadarView().setAnimator(RadarFragment.getLabelVisibility(RadarFragment.this));
                        }
                        if (RadarFragment.getStarMapView() != null && RadarFragment.getRadarView() != null) {
                            // On the star map: pressing shows labels and records the touch angle;
                            // lifting hides labels and records the end angle. deltaAngle is the
                            // previous angle minus the current one, so a counter-clockwise drag
                            // gives a negative delta.
                            RadarFragment.getStarMapView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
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
                                        RadarFragment.setDeltaAngle(RadarFragment.this, RadarFragment.getPreviousAngle(RadarFragment.this) - angle);
                                        RadarFragment.setPreviousAngle(RadarFragment.this, angle);

                                        // The star map is rotated by hand when the compass is not
                                        // driving it: not pointing up, compass fixated, or no
                                        // compass hardware. The radar follows by the same amount
                                        // so both views stay aligned.
                                        if (!RadarFragment.getPointUp(RadarFragment.this) || GlobalData.isFixateCompass() || !RadarFragment.isGotCompassHardware(RadarFragment.this)) {
                                            RadarFragment.getStarMapView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            if (RadarFragment.getRadarView() != null)
                                                RadarFragment.getRadarView().updateManualRotation(RadarFragment.getDeltaAngle(RadarFragment.this));
                                            RadarFragment.getStarMapView().postInvalidate();
                                        }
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
                            // The radar handles touches the same way as the star map, but only
                            // rotates by hand when the compass is fixated or missing.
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

                                        // A drag on the radar also rotates the star map by the
                                        // same delta, so the two stay aligned when the user
                                        // switches views.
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


                            // Track computation runs on a worker thread. Comet and planet types
                            // use calculateStarMapPlanetCometTrack. Satellites use
                            // calculateStarMapSatelliteTrack when a pass time exists and the row
                            // is not live. After that, the start, mid and end points, the times,
                            // the type and the planets are set, and both views are forced to
                            // redraw.
                            final Runnable redrawstarmap = new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList calculatedTrk = new ArrayList<>();

                                    Log.d(RadarFragment.getLogTag(), "redrawstarmap: Type: " + GlobalData.getType());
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
                                    // The track is shown only when it holds at least three floats,
                                    // which in practice means at least one four-float segment.
                                    // Otherwise both views hide it.
                                    if (calculatedTrk.size() >= 3) {
                                        RadarFragment.getStarMapView().setShowTrack(true);
                                        RadarFragment.getRadarView().setShowTrack(true);
                                    } else {
                                        RadarFragment.getStarMapView().setShowTrack(false);
                                        RadarFragment.getRadarView().setShowTrack(false);
                                    }

                                    try {
                                        double startAltitude = GlobalData.getStartAlt();
                                        double startDirection = GlobalData.getStartDirection();
                                        RadarFragment.getStarMapView().setStartPoint(startDirection, startAltitude);
                                        RadarFragment.getRadarView().setStartPoint(startDirection, startAltitude);
                                    } catch (NumberFormatException n) {
                                    } catch (NullPointerException n) {
                                    }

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
                                    RadarFragment.getStarMapView().forceRedraw();
                                    RadarFragment.getRadarView().forceRedraw();
                                }
                            };
                            Thread redrawstarmapThread = new Thread(redrawstarmap);
                            redrawstarmapThread.start();
                        }
                    }
                    // The progress bar is hidden last, after both views have been set up.
                    try {
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    public static boolean gotGyro(RadarFragment fragment) {
        return fragment.gotGyro;
    }
    public static void setNowCorrected(RadarFragment fragment, DateTime nowCorrected) {
        fragment.nowCorrected = nowCorrected;
    }
    public static boolean getGotOOM(RadarFragment fragment) {
        return fragment.gotOOM;
    }
    public static void setOldOrientation(RadarFragment fragment, double oldOrientation) {
        fragment.oldOrientation = oldOrientation;
    }
    /**
     * Keeps the first dash and drops the second: "a-b-c" gives "a-bc". Parts after a third dash
     * are dropped. The text must contain at least one dash, because words[1] is read.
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
    public static ValueAnimator getLabelVisibility(RadarFragment fragment){
        return fragment.labelVisibility;
    }
    public static ValueAnimator getLabelStarMapVisibility(RadarFragment fragment){
        return fragment.labelStarMapVisibility;
    }
    public static void isPlanetsSet(RadarFragment fragment, boolean planetsSet) {
        fragment.planetsSet = planetsSet;
    }
    public static void setPointUp(RadarFragment fragment, boolean pointUp) {
        fragment.pointUp = pointUp;
    }
    /**
     * A parse failure or null gives 0.
     */
    private float safeFloat(String in) {
        try {
            return Float.valueOf(in);
        } catch(NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
    /**
     * Builds the horizontal row of transmitter cards from GlobalData's transmitters; with none,
     * the card area is hidden. Otherwise, on the UI thread, the expanded state is restored from
     * preferences and a toggle button persists changes. Transmitters are ordered alive first, then
     * favourites are moved to the front, and a FreqCardAdapter with the saved Doppler format is
     * bound to the RecyclerView with the overlap decoration and page snapping.
     */
    private void satNogsToScreen() {
        if(getActivity() != null) {
            final SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, 0);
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
                        // The toggle button is rotated to -90 degrees while the cards are expanded
                        // and to 90 while they are collapsed; each tap flips both states and saves
                        // the choice.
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
                            SharedPreferences.Editor prefsEditor = prefs.edit();
                            prefsEditor.putBoolean("updateFreqCards", getUpdateFreqCards(RadarFragment.this));
                            prefsEditor.apply();
                        });
                    }
                    // Boolean.compare(b, a) puts alive transmitters first. Collections.sort is
                    // stable, so the order within each group is kept.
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
                        // Favourites are stored as a comma-separated list of transmitter uuids.
                        String[] transmitter_favs_arr = transmitter_favs.split(",");

                        for (String str : transmitter_favs_arr){
                            transmitter_favs_list.add(str);
                        }

                        // Move favourite transmitters to the front of the list
                        for (int i = 0; i < getTransmitters(RadarFragment.this).size(); i++) {
                            // Each favourite found is removed and reinserted at index 0, so
                            // favourites lead in reverse of their order in the list: [A, B, C]
                            // with B and C as favourites becomes [C, B, A].
                            if(transmitter_favs_list.contains(((SatnogsTransmitter) getTransmitters(RadarFragment.this).get(i)).uuid)) {
                                tr = (SatnogsTransmitter) getTransmitters(RadarFragment.this).get(i);
                                getTransmitters(RadarFragment.this).remove(i);
                                getTransmitters(RadarFragment.this).add(0, tr);
                            }
                        }
                    }

                    setAdapter(RadarFragment.this, new FreqCardAdapter(getTransmitters(RadarFragment.this)));
                    // dopplerFormat is stored as a string preference and parsed to an int, with
                    // "0" as the default.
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

                        try {
                            // attachToRecyclerView throws IllegalStateException when the list
                            // already has a fling listener, as happens on a repeated setup; that
                            // case is ignored.
                            SnapHelper snapHelper = new PagerSnapHelper();
                            snapHelper.attachToRecyclerView(mRecyclerView);
                        } catch (IllegalStateException ignore) {
                        }
                    }
                }
            });
        }
    }
    /**
     * Computes the current azimuth and altitude of each body enabled in GlobalData and stores them
     * there for drawing. Planets use the Sun's heliocentric position at the same instant. The Moon
     * uses its geocentric position and also sets its phase image.
     */
    private void setPlanets() {
        long jdLong = nowCorrected.getMillis();
        // The time is corrected now, or the pass start when that is still ahead, so before a pass
        // the bodies are placed where they will be when it begins.
        if(GlobalData.getTMillis() > jdLong) {
            jdLong = GlobalData.getT().getMillis();
        }
        Date jd = new Date();
        jd.setTime(jdLong);

        HeliocentricCoordinates hc = HeliocentricCoordinates.getInstance(Planet.Sun,jd);
        RaDec rd;
        double[] azAlt;
        if(GlobalData.isDrawSun()) {
            rd = RaDec.getInstance(Planet.Sun, jd, hc);
            azAlt = SkyObject.RaDecToAzAlt(rd.ra, rd.dec, jdLong, GlobalData.getLat(), GlobalData.getLng());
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
    public static boolean getIsCalibrated(RadarFragment radarFragment) {
        return radarFragment.isCalibrated;
    }
    public static void setOrientation(RadarFragment radarFragment, double orientation) { radarFragment.orientation = orientation; }
    /**
     * Marks compass hardware as present and fetches the default accelerometer and magnetometer.
     * Registering the listener is left to onResume. With no sensor manager it returns after
     * setting the flag.
     */
    private void setSensors(){
        gotCompassHardware = true;

        if (mSensorManager == null) {
            return;
        }
        try {
            accelometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        } catch (NullPointerException e) {
            mSensorManager = null;
            e.printStackTrace();
        }
    }
    /**
     * Marks compass hardware as present and registers the shared listener for the rotation-vector
     * sensor at game rate. onStop unregisters the listener from every sensor at once.
     */
    @TargetApi(9)
    private void setVectorSensor() {
        gotCompassHardware = true;

        Sensor vectorSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        mSensorManager.registerListener(mListener, vectorSensor, SensorManager.SENSOR_DELAY_GAME);
    }
    /**
     * Opens the ShowCalibrate screen on the UI thread. If that fails with a null reference, a
     * toast asking for calibration is shown instead.
     */
    private void showCalibrate(){
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Intent i = new Intent(getActivity(), ShowCalibrate.class);
                        startActivity(i);
                    } catch (NullPointerException e) {
                        showToast(RadarFragment.this, R.string.needCalibration);
                    }
                }
            });
        }
    }
    /**
     * Shows a cancellable message with a single OK button that only closes the dialog.
     */
    private static void showOkDialogWithText(Context context, String text) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setMessage(text)
                .setCancelable(true)
                .setPositiveButton("OK",null);
        builder.create().show();
    }
    /**
     * Shows a long toast with a string resource on the UI thread. A missing resource or a detached
     * activity falls back to the unknown string, and any further failure is only logged.
     */
    private void showToast(final int toastString){
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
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
    /**
     * Localises compass letters in two passes: letters are first wrapped in braces, then each
     * placeholder is replaced with the translated word. This way letters inside one translation
     * are never replaced again. Example: "NE" becomes "{N}{E}" and then the north and east strings
     * joined. Null gives an empty string, and a detached fragment returns the input unchanged.
     */
    private String translateDirection(String direction){
        if(direction == null) {
            return "";
        }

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
        return direction;
    }
    /**
     * Called when the roll crosses 90 degrees. Pointing up brings the star map to the front and
     * hides the toggle button; pointing down restores the radar and the toggle. On tablets with
     * the stream panel showing nothing changes, and otherwise the stream button is hidden or shown
     * together with the toggle. Runs on the UI thread.
     */
    private void updateRadarStarmapIcon() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (getPointUp(RadarFragment.this)) {
                            if(isTablet(RadarFragment.this)) {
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
                                getStarMapToggle(RadarFragment.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_radar_selector));
                                getStarMapToggle(RadarFragment.this).setVisibility(View.GONE);
                                setStreamToggle(RadarFragment.this,getViewer(RadarFragment.this).findViewById(R.id.streamToggle));
                                if(isTablet(RadarFragment.this) && getStreamToggle(RadarFragment.this) != null) {
                                    getStreamToggle(RadarFragment.this).setVisibility(View.GONE);
                                }
                            }
                            setTimeTillPass(RadarFragment.this, true);
                        } else {
                            if(isTablet(RadarFragment.this)) {
                                if (getStreamIsVisible(RadarFragment.this)) {
                                    return;
                                }
                            }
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
                                if(isTablet(RadarFragment.this) && getStreamToggle(RadarFragment.this) != null) {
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
    /**
     * Checks for Google Play services and stores the outcome in the GoogleServices preference. A
     * resolvable failure (service missing, outdated or disabled) shows the library's error dialog,
     * but only while the stored flag is still true. Any failure then stores false, so the dialog
     * appears once until a later check succeeds. Returns whether the check succeeded.
     */
    public boolean checkGooglePlayServicesAvailability() {
        // Request code passed to getErrorDialog.
        int GOOGLE_PLAY_SERVICES_ERROR_FRAGMENT_TAG = 69;
        // Check that Google Play services is available
        int resultCode;
        SharedPreferences prefs = null;
        try {
            prefs = getActivity().getSharedPreferences(PREFS, 0);
            googleServices = prefs.getBoolean("GoogleServices", true);
        } catch (NullPointerException npe) {
            googleServices = true;
            npe.printStackTrace();
        }
        try {
            // A detached activity makes the call fail, and a fixed non-SUCCESS code is used
            // instead, so the method returns false.
            resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        }
        catch (NullPointerException npe) {
            npe.printStackTrace();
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
        if (prefs != null) {
            //Save boolean
            final SharedPreferences.Editor preferencesEditor = prefs.edit();
            preferencesEditor.putBoolean("GoogleServices", googleServices);
            preferencesEditor.apply();
        }
        return resultCode == ConnectionResult.SUCCESS;
    }
    /**
     * Shows the message with one OK button and writes it to the log under the app name. Needs an
     * attached activity.
     */
    public void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton(getString(R.string.shownew_btn_Ok), null);
        Log.d(getString(R.string.app_name), message);
        bld.create().show();

    }
    /**
     * Loads everything the screen needs for the selected pass. Preferences give compass settings,
     * which bodies to draw, the beep, the observer position and declination; the 24-hour setting
     * picks the time and date patterns; intent extras give the pass details unless onRotation is
     * set. It then shows or hides the viewer, sets up transmitter cards, binds the views through
     * putDataOnDisplay, starts comet/planet plotting and, on tablets, offers the stream toggle for
     * ISS types. It is called from a worker thread, so view changes go through runOnUiThread.
     */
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
        // The compass is fixated when the preference says so or when Utility.isKindleCompass()
        // returns false.
        GlobalData.setFixateCompass(prefs.getBoolean(FIXATE_COMPASS, false) || (!Utility.isKindleCompass()));
        // compass_correction is stored as a string and parsed with Float.valueOf, with "0" as the
        // default.
        GlobalData.setCompass_correction(Float.valueOf(prefs.getString(COMPASS_CORRECTION, "0")));
        GlobalData.setShowElev(prefs.getBoolean(SHOWELEVATION, false));

        // Each planet is drawn unless its preference was turned off.
        drawPlanets.clear();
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

        // A newly displayed pass is allowed to beep again.
        beep = prefs.getBoolean(BEEP, true);
        beeped = false;

        // The observer position and declination are stored as float preferences, with 0 as the
        // default for each.
        GlobalData.setLat(prefs.getFloat("lat", 0));
        GlobalData.setLng(prefs.getFloat("lng", 0));
        GlobalData.setHeight(prefs.getFloat("height", 0));
        declination = prefs.getFloat("declination", 0);

        // Example: with the 24-hour setting off, 14:05:09 is formatted with "hh:mm:ss a" and shows
        // as 02:05:09 followed by the locale's afternoon marker.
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
            // Missing extras give 0, false or null, as Bundle getters return by default.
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
                        // The viewer is shown while the radar has a pass to show, and hidden otherwise.
                        if (isRadarVisible(RadarFragment.this))
                            getViewer(RadarFragment.this).setVisibility(View.VISIBLE);
                        else
                            getViewer(RadarFragment.this).setVisibility(View.GONE);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                }
            });
        try {
            final View freqCards = viewer.findViewById(R.id.freqDisplay);
            // Cards are shown only for "AR@" types on a portrait phone with a positive NORAD
            // number. Every other case hides the card area on the UI thread.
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
            // Types containing "NO@" have no pass data, so nothing is bound to the views.
            if (!GlobalData.getType().contains("NO@"))
                putDataOnDisplay();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        prepareCometsAndPlanets();


        // Clearing the flag makes the next tick recompute planet positions for the new pass.
        planetsSet = false;
        // Tablets show the stream toggle only for types containing "ISS". For other types, a
        // stream fragment left over from an earlier pass is removed by its tag, its placeholder is
        // hidden, and the radar is shown again.
        if (isTablet()) {
            if ((GlobalData.getType() != null) && (GlobalData.getType().contains("ISS"))) {
                streamToggle = (ImageButton) viewer.findViewById(R.id.streamToggle);
                streamToggle.setVisibility(View.VISIBLE);
                streamToggle.setOnClickListener(this::onStreamToggleClicked);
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
    /**
     * Gets the analytics instance from the host activity before the fragment's own onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        super.onCreate(savedInstanceState);
    }
    /**
     * Inflates the layout, restores pass fields and view state from a saved bundle, shows the
     * Maidenhead grid locator for "AR@" types, and wires the radar/star-map toggle. It then starts
     * a worker that loads starlink data when the type needs it and runs displayData with the
     * activity's intent.
     */
    @Override
    @TargetApi(11)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewer = inflater.inflate(R.layout.radar_screen2, container, false);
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
            // On restore, both views are found and collapsed to zero vertical scale and alpha 0 so
            // they can be animated back in. On tablets the radar keeps its full size.
            starMapView = (StarMapView) viewer.findViewById(R.id.starmapView);
            radarView = (RadarView) viewer.findViewById(R.id.radarView);
            if (!isTablet()) {
                radarView.setScaleY(0);
                radarView.setAlpha(0);
            }
            starMapView.setScaleY(0);
            starMapView.setAlpha(0);
            GlobalData.setType(savedInstanceState.getString("type"));
            weatherIcon = savedInstanceState.getInt("weatherIcon");
            if (radarView != null) {
                GlobalData.setViewHeight(radarView.getHeight());
                GlobalData.setViewWidth(radarView.getWidth());
            }
            GlobalData.setRedo(true);
            planetsSet = false;
        }
        TextView gridLocation = (TextView) viewer.findViewById(R.id.grid_location);
        View gridLocationHeader = (TextView) viewer.findViewById(R.id.grid_location_header);
        // The grid locator comes from Utility.toMaidenhead applied to the observer's latitude and
        // longitude. The header and the value are shown or hidden together.
        if (GlobalData.getType().contains("AR@")) {
            if (gridLocation != null) {
                gridLocation.setVisibility(View.VISIBLE);
                gridLocationHeader.setVisibility(View.VISIBLE);
                gridLocation.setText(Utility.toMaidenhead(GlobalData.getLat(), GlobalData.getLng()));
            }
        } else if (gridLocation != null) {
            gridLocation.setVisibility(View.GONE);
            gridLocationHeader.setVisibility(View.GONE);
        }
        starMapToggle = (ImageButton) viewer.findViewById(R.id.starMapToggle);
        if (starMapToggle != null)
            starMapToggle.setOnClickListener(this::onRadarToggleClicked);
        final Intent intent = getActivity().getIntent();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepareStarlinkData only starts its own thread, so displayData runs without
                // waiting for the starlink data to finish loading.
                if ((GlobalData.getType() != null) && GlobalData.getType().toLowerCase().contains("md@starlink"))
                    loadStarlink(RadarFragment.this);
                displayData(intent);
            }
        }).start();
        return viewer;
    }
    /**
     * Clears the shared TLE availability, transmitters and range rate, so the next screen starts
     * without this pass's values.
     */
    @Override
    public void onDestroy() {
        GlobalData.setTleAvailable(false);
        globalData.setTransmitters(null);
        GlobalData.setRangeRate(0.0);
        super.onDestroy();
    }
    /**
     * Stops the tick and releases the beep player; onResume creates a new player.
     */
    @Override
    public void onPause() {
        mHandler.removeCallbacks(mUpdateTimeTask2);
        try {
            if (mMediaPlayer != null)
                mMediaPlayer.release();
        } catch (NullPointerException npe) {
        }
        super.onPause();
    }
    public static double getLastInclination(RadarFragment instance) {
        return instance.lastInclination;
    }
    public static void setPreviousAngle(RadarFragment instance, double d) {
        instance.previousAngle = d;
    }
    public static float[] getGeomagnetic(RadarFragment instance) {
        return instance.mGeomagnetic;
    }
    /**
     * On a worker thread, propagates every loaded starlink model, stores its latitude and
     * longitude in degrees, and appends its look angles to a new position list: azimuth, altitude,
     * and the third look value in the ra field. The tracked object's azimuth becomes
     * starlinkLastAngle. starlinkReady is set once the loop finishes, and a model that throws is
     * skipped.
     */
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
                            // getLLA returns radians, and multiplying by 180/π gives degrees: 0.5
                            // rad is about 28.65 degrees.
                            starlinkSat.lat = llaRad[0] * 180 / Math.PI;
                            starlinkSat.lng = llaRad[1] * 180 / Math.PI;
                            double[] aer = AER.calculate_AER(myEU.getLla_deg_m(), starlinkSat.sat.calculateTemePositionFromUT(jd), jd);
                            AzAltRa data = new AzAltRa();
                            data.az = (float) aer[0];
                            data.alt = (float) aer[1];
                            data.ra = (float) aer[2];
                            getStarLinkPositions(RadarFragment.this).add(data);
                            // The object whose NORAD number equals thisStarlink's last value is
                            // the one whose azimuth the pointer follows.
                            if ((getThisStarlink(RadarFragment.this)!=null) && starlinkSat.tleNorad.getNorad() == getThisStarlink(RadarFragment.this).getLastVal())
                                starlinkLastAngle = data.az;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                long completed = System.currentTimeMillis();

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
    /**
     * Writes val to file + "_cache.txt", in external app storage when media is mounted writable
     * and in internal storage otherwise, replacing any earlier content. The name is recorded with
     * appendCacheNorad only after a successful write.
     */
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
    /**
     * Reloads display preferences into the existing views, chooses the sensor path and starts the
     * tick. Both the compass and the accelerometer features must be present for either sensor
     * path. With a gyroscope and automatic compass on, the rotation-vector sensor is used.
     * Otherwise the accelerometer and magnetometer are registered, but only while the compass is
     * not fixated.
     */
    @Override
    public void onResume() {
        // Check wich elevation to use
        super.onResume();
        SharedPreferences settings = getActivity().getSharedPreferences(PREFS, 0);

        try {
            starmap_elevation = Double.valueOf(settings.getString("starmap_elevation", "0"));
        } catch (NumberFormatException e) {
            starmap_elevation = 0.0;
        }
        autoSwitchStarmap = settings.getBoolean("autoSwitchToStarmap", true);
        GlobalData.setFixateCompass(settings.getBoolean(FIXATE_COMPASS, false) || !Utility.isKindleCompass());

        GlobalData.setCompass_correction(Float.valueOf(settings.getString(COMPASS_CORRECTION, "0")));
        GlobalData.setShowElev(settings.getBoolean(SHOWELEVATION, false));
        useOldStyleElevationBar = settings.getBoolean("oldStyleElevationBar", false);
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
        if (hasCompass && hasAccelerometer) {
            mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            gotGyro = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
            if (GINGER && gotGyro && autoCompassSystem) {
                setVectorSensor();
            } else {
                setSensors();
                // Listeners are only registered while the compass is not fixated.
                if (mSensorManager != null && !GlobalData.isFixateCompass()) {
                    // register the listener for the accelerometer and magnetometer sensors
                    mSensorManager.registerListener(mListener, accelometer, SensorManager.SENSOR_DELAY_GAME);
                    mSensorManager.registerListener(mListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
                }
            }
        }

        // Removing the callbacks before posting keeps a single tick chain even if onResume runs
        // while a chain is still scheduled.
        mHandler.removeCallbacks(mUpdateTimeTask2);
        mHandler.post(mUpdateTimeTask2);


        if (beep) {
            try {
                // A new beep player is created on each resume, because onPause and onStop release
                // the old one.
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);
                mMediaPlayer.setLooping(false);
            } catch (NullPointerException | Resources.NotFoundException npe) {
            }
        }
    }
    /**
     * Saves the pass fields under the keys onCreateView reads back, together with isCalibrated and
     * the 10daysError flag, so a recreated fragment shows the same pass.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("dispDay", dispDay);
        bundle.putDouble("magnitude", magnitude);
        bundle.putString("dispTime", dispTime);
        bundle.putDouble("startAlt", startAlt);
        bundle.putDouble("startDirection", startDirection);
        bundle.putDouble("maxDirection", maxDirection);
        bundle.putDouble("elevation", GlobalData.getElevation());
        bundle.putString("norad", norad);
        bundle.putString("dispTimeEnd", dispTimeEnd);
        bundle.putDouble("endAlt", endAlt);
        bundle.putDouble("endDirection", endDirection);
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
        bundle.putBoolean("10daysError", tenDaysError);
    }
    /**
     * Unregisters the listener from every sensor, stops the tick and releases the beep player.
     * Exceptions from releasing are ignored.
     */
    @Override
    public void onStop() {
        if (GlobalData.debug()) Log.d(TAG, "onStop");
        if (mSensorManager != null) {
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
    /**
     * Opens a comet page in a browser for the current object and observer. The latitude,
     * longitude, height and manual timezone preference (default "0") are URL-encoded into the
     * query string.
     */
    public void openAstroPage() {
        String tz;
        tz = getActivity().getSharedPreferences(PREFS, 0).getString("set_manual_timezone", "0");
        Intent openTLE = new Intent(Intent.ACTION_VIEW);
        String cid = norad;
        // A key starting with CK or PK in any case is read as a packed comet designation:
        // "CK20F030" gives "C/2020 F", and because it ends in a digit followed by 0, the number 03
        // is appended as 3, giving "C/2020 F3".
        if (cid.matches("^[cCpP][kK](.*)")) {
            cid = "C/20" + norad.substring(2, 4) + " " + norad.substring(4, 5);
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
            // A key of four digits followed by P, such as "0002P", becomes the number and P, here
            // "2P".
            cid = Integer.valueOf(norad.substring(0, 4)) + "P";
        }
        String lat = String.valueOf(GlobalData.getLat());
        String lng = String.valueOf(GlobalData.getLng());
        String alt = String.valueOf(GlobalData.getHeight());
        String tmpURL = "http://heavens-above.com/comet.aspx?cid=" + Uri.encode(cid) + "&lat=" + Uri.encode(lat) + "&lng=" + Uri.encode(lng) + "&alt=" + Uri.encode(alt) + "&loc=Unspecified&TZ=" + Uri.encode(tz);
        openTLE.setData(Uri.parse(tmpURL));
        startActivity(openTLE);
    }
    /**
     * Opens the orbit page for the NORAD id, with the observer position and the manual timezone
     * preference encoded as query parameters.
     */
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
    /**
     * Rebinds the views and recomputes the track through putDataOnDisplay, but only once a type is
     * set.
     */
    public void setStarMapPaths() {
        if (GlobalData.getType() != null) {
            putDataOnDisplay();
        }
    }
    /**
     * Shows the message over radarStarMapLayout. Its OK action stores starmapmessageshown with
     * commit, which writes synchronously, and onRadarToggleClicked stops showing the hint once
     * that flag is true.
     */
    public void showSnackBar(String snackMsg) {

        Snackbar mSnackbar = Snackbar.make(getActivity().findViewById(R.id.radarStarMapLayout),
                snackMsg, Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.shownew_btn_Ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences preferences = null;
                        try {
                            preferences = getActivity().getSharedPreferences(RadarFragment.getPrefs(RadarFragment.this), 0);
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("starmapmessageshown", true);
                        editor.commit();
                    }
                });
        mSnackbar.setActionTextColor(getResources().getColor(R.color.Iridium_bright));
        mSnackbar.show();
    }
    /**
     * Text version of showToast: shows the string as a long toast on the UI thread and falls back
     * to the unknown string resource on failure.
     */
    public void showToast2(String toastString) {
        try {
            final String finalToastString = toastString;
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
    /**
     * Four parallel lists; the same index in each list describes one entry.
     */
    public class IridiumListItem {
        ArrayList<String> listIndex = new ArrayList<>();
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> norad = new ArrayList<>();
        ArrayList<String> intcode = new ArrayList<>();
    }
    /**
     * Refreshes only the star map. It rebinds the view from the layout, sets the observer and the
     * time (corrected now once the pass has started, the pass start before), recomputes the track
     * as putDataOnDisplay does, and sets the pass points, times and type before a forced redraw.
     * Unlike putDataOnDisplay, it shows the track even when the track is empty.
     */
    public void updateStarMap() {
        starMapView = viewer.findViewById(R.id.starmapView);
        if (starMapView != null) {
            double[] observer = new double[3];
            observer[0] = GlobalData.getLat();
            observer[1] = GlobalData.getLng();
            observer[2] = GlobalData.getHeight();

            try {
                starMapView.setObserver(observer);
                if (GlobalData.getT().isBefore(nowCorrected)) {
                    starMapView.setTime(nowCorrected.getMillis());
                } else {
                    starMapView.setTime(GlobalData.getTMillis());
                }
            } catch (NullPointerException npe) {
            }
            if (starMapView != null) {
                ArrayList<Float> track = new ArrayList<>();
                // Comet and planet types take their track from AzDegMList or from planet sampling.
                // Satellites are tracked only when a pass time exists and the row is not a
                // ten-days-error row.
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
                        starMapView.setMidPoint(aziBE, aziE);
                        starMapView.setEndPoint(aziME, endAlt);

                    } catch (NumberFormatException | NullPointerException npe) {
                    }
                    try {
                        starMapView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException npe) {
                    }
                    starMapView.forceRedraw();
                } catch (NullPointerException npe) {
                }
            }

        }
    }
}
