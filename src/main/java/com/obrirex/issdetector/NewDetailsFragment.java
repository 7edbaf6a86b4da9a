/*
 * Shows one chosen pass or sky object live. Intent extras or saved state fill the shared
 * GlobalData fields, a worker fetches the TLE and samples a ground track, and two handler loops
 * tick once a second: the slow one applies the NTP offset, propagates with SGP4 or interpolates
 * the track and drives the map, the fast one formats position, distance, speed and time text.
 * Comet and planet types get an Orbit3DView, amateur types a SatNOGS transmitter list with
 * Doppler, and a switch drives a rotor server over a socket. onResume starts both loops; onPause
 * and onStop remove them.
 */
package com.obrirex.issdetector;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.GetTle;
import com.obrirex.common.IridiumSats;
import com.obrirex.common.MediaListItem;
import com.obrirex.common.SatItem;
import com.obrirex.common.SatList;
import com.obrirex.common.Satnogs;
import com.obrirex.common.SatnogsMode;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.SntpClient;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.Tle;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.Geometry;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.LatLong;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.TimeUtil;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.common.satlocation.LatLngUtils;
import com.obrirex.common.satlocation.LlaList;
import com.obrirex.common.satlocation.SkyObject;
import com.obrirex.orbitview.Orbit3DView;
import com.obrirex.orbitview.PlanetData;
import com.obrirex.orbitview.Vector3;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.AbstractSatellite;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;
import name.gano.astro.AER;
import net.danlew.android.joda.DateUtils;
import net.sourceforge.novaforjava.EllipticMotion;
import net.sourceforge.novaforjava.JulianDay;
import net.sourceforge.novaforjava.ParabolicMotion;
import net.sourceforge.novaforjava.api.LnDate;
import net.sourceforge.novaforjava.api.LnEllOrbit;
import net.sourceforge.novaforjava.api.LnParOrbit;
import net.sourceforge.novaforjava.api.LnRectPosn;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;


public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {


    static final boolean LOLLIPOP = true;


    private static final boolean ICS = true;


    /**
     * Fixed to true, so expandMap fades the pass sections out with property animations and hides
     * them when each animation ends.
     */
    private static final boolean JB = true;


    /**
     * Package-visible key names for pass fields. displayData and onSaveInstanceState in this class
     * spell the matching keys as string literals, so renaming a constant does not change what this
     * class reads or writes.
     */
    static String TIME = "time";

    static String NORADID = "norad_id";

    static String ELEVATION = "elevation";

    static String TYPE = "type";

    static String INFO = "info";

    static String QUALITY = "quality";

    static String MAGNITUDE = "magnitude";

    static String STARTALT = "startAlt";

    static String MAXDIRECTION = "maxDirection";

    static String ENDALT = "endAlt";

    static String STARTDIRECTION = "startDirection";

    static String ENDDIRECTION = "endDirection";

    static String TIMEEND = "timeEnd";

    static String WEATHERICON = "weatherIcon";

    static String DISPDURATION = "dispDuration";

    static String DISPDAY = "dispDay";

    static String DISPTIME = "dispTime";

    static String DISPTIMEEND = "dispTimeEnd";

    static String LISTINDEX = "listIndex";

    /**
     * Same value as the literal 16 in putDataOnDisplay, where any magnitude at or above it is
     * shown as blank text.
     */
    private static final double MAG_CUTOFF = 16.0;

    private static final String DECLINATION = "declination";

    private static final String BLANKCARD = "                                                                     ";

    protected static final String COMBO_PACK = "comboPack";

    /**
     * Name of a separate preferences file; calcCometPass in this class reads its comet_data JSON
     * from PREFS instead.
     */
    static final String COMETSPREFS = "com.obrirex.issdetector_comets";

    private static final String CARD1 = "_card1";

    private static final String CARD2 = "_card2";

    static final String DETECT_NATURAL = "detect_natural";


    private static String MEDIAOBJECTSNAME = "mediaObjectsName";

    private static final String TLETIMEMILS = "_tleTimeMils";


    /**
     * Singleton handle; the class mixes calls through this instance with static GlobalData calls
     * for the same kinds of values.
     */
    GlobalData globalData = GlobalData.getInstance();

    /**
     * Package name from GlobalData, the base of the preferences file name below.
     */
    private final String packageName = GlobalData.getPackageName();

    /**
     * Preferences file read throughout this class for observer position, units, rotor settings,
     * cached TLEs and planet paths.
     */
    private final String PREFS = packageName + "_preferences";

    private final String PREF_TRANSMITTER_FAVS = "transmitter_favs";


    /**
     * Set in onCreate from the debuggable flag; it gates the satellite-train controls and the red
     * and green highlight markers.
     */
    private boolean runningDebug = false;

    /**
     * Root view inflated in onCreateView; every runnable finds its views under it, so it must
     * exist before either loop is posted.
     */
    private View viewer;

    /**
     * Map handle, null until a getMapAsync callback stores it; drawing code checks it, and init
     * stays true until setupMap has run with it.
     */
    private GoogleMap mMap;


    /**
     * Ground station at the observer position, built lazily by the slow loop or the flare thread
     * and reused for every AER calculation after that.
     */
    private GroundStation gs;

    private String satTitle;

    private String satSnippet;


    private LatLng curPos = new LatLng(0,0);

    /**
     * Satellite marker, created by drawPosition on its first call and moved afterwards;
     * displayData nulls it so the next object gets a new marker.
     */
    private Marker curPosMarker;

    private Marker curPosMarkerLightISS;

    /**
     * Ring around the sub-satellite point; drawTrack removes and nulls it so drawSatRadiusRing
     * builds a fresh one with the current altitude.
     */
    private Circle satRadiusRing;

	/**
	 * Single flare marker; drawIridiumFlarePoint removes the previous one before adding another.
	 */
	private Marker iridiumFlarePoint = null;

    /**
     * Full ground-track polyline from drawTrack, replaced on each redraw.
     */
    private Polyline trackPolyline;

    /**
     * Yellow polyline for the part of the pass the observer can see, replaced by
     * drawVisiblePolylineUi.
     */
    private Polyline visibleTrackPolyline;

    /**
     * Shared SGP4 model, rebuilt whenever GlobalData's type differs from oldType; several threads
     * use it.
     */
    private SatelliteTleSGP4 sat;


    /**
     * Raw device time taken at the start of each slow-loop worker, before the NTP difference is
     * added.
     */
    private DateTime now = new DateTime();

    /**
     * Child map fragment found in onCreateView; when null, setUpMapIfNeeded never requests a map.
     */
    private SupportMapFragment fragment;


    private BitmapDescriptor resourceLightISSDescriptor;

    private BitmapDescriptor resourceISSDescriptor;

    /**
     * Four night polygons from drawDayNight; displayData removes them when a new object is loaded.
     */
    private ArrayList<Polygon> dayNightPolyList;

    /**
     * Device epoch milliseconds of the current slow tick, the base for nowCorrected.
     */
    private long nowMillis;

    protected static final String NATURAL_ALLOWED = "naturalAllowed";

    /**
     * Marker icon used with the satellite map type; resourceLightDescriptor goes with the normal
     * map type. setupMap builds both, using the ISS drawables when the NORAD id is 25544.
     */
    private BitmapDescriptor resourceDescriptor;

    private BitmapDescriptor resourceLightDescriptor;







    /**
     * Handler for the fast loop and the rotor command loop; mHandler2 carries the slow loop, so
     * each can be removed separately.
     */
    private Handler mHandler = new Handler();


    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Heliocentric position at the pass time, set by calcCometPass for comets or getPlanetData for
     * the tracked planet, then handed to the Orbit3DView.
     */
    private Vector3 cometCurrentPos;


    private static final String TLELINES1 = "tleLines1";

    private static final String TLELINES2 = "tleLines2";



    /**
     * Becomes true once prepareStarlinkData has loaded TLEs; until then the slow loop does not
     * draw StarlinkSat markers.
     */
    private boolean starlinkReady = false;

    /**
     * Line reader over the rotor socket, paired with output; both are created when the rotor
     * switch turns on.
     */
    private  BufferedReader input;

    /**
     * Serialises sendMessage threads so each command is written and its whole reply read before
     * the next command starts.
     */
    private final Object rotorLock = new Object();

    /**
     * NORAD number chosen with the train up/down buttons; -1 means none selected.
     */
    private int selectedStarlink = -1;

    /**
     * Transmitter list parsed from the SatNOGS reply; satNogsToScreen reorders it and
     * updateDoppler writes offsets into its entries in place.
     */
    private ArrayList<SatnogsTransmitter> transmitters;


	/**
	 * Pass start in epoch milliseconds, set by putDataOnDisplay; timeToPass2 is the same minus the
	 * NTP difference.
	 */
	private long timeToPass = 0;

    private long timeToPass2 = 0L;

    /**
     * Device time plus GlobalData's time difference, refreshed each slow tick; interpolation,
     * countdowns and time text all read it.
     */
    private DateTime nowCorrected = new DateTime();

    private DateTime nowCorrectedUtc = new DateTime(DateTimeZone.UTC);


    /**
     * Minimum milliseconds between set_pos commands: 1000 for satellites, 30000 for comets and
     * planets, set when the rotor switch turns on.
     */
    private int mRotorTime = 1000;

    private String dispDay;

    private String dispTime;

    private String dispTimeEnd;

    private double declination;

    private String decString = "";


    /**
     * RA and Dec text built by the slow loop and also stored in GlobalData for the fast loop's
     * views.
     */
    private String raString = "";

    private String oldType = "";

    /**
     * Epoch seconds of the last SGP4 sample; the previous value is kept to turn the range change
     * into a rate.
     */
    private double sampleTime = 0;

    /**
     * Julian date object updated to corrected now before each live propagation.
     */
    private name.gano.astro.time.Time currentJulianDate = new name.gano.astro.time.Time();

    /**
     * Set to midnight UTC of the current day by setupData.
     */
    private Time midnight = new Time();

    private Date date = new Date();

    /**
     * Socket streams for the rotor server, opened in the rotor switch listener and closed by
     * stopRotor.
     */
    private OutputStream out;

    private PrintWriter output;

    private Socket s = null;

    private InputStream in;

    /**
     * Ensures the NTP answer is turned into a time difference only once per fragment.
     */
    private boolean ntpTimeSet = false;

    /**
     * Filled by the NTP request started in displayData; a time of 0 means no answer yet.
     */
    private SntpClient sntpClient = new SntpClient();

    /**
     * Whether the orbit view currently fills the screen; the enlarge button toggles it through
     * expandMap and collapseMap.
     */
    private boolean orbitIsExpanded = false;

    static final String TLENAMES = "tleStrings";

    private static final String TLENORADS = "tleNorads";

    /**
     * Degree sign appended to every angle string.
     */
    private String DEGREE = Character.valueOf('\u00b0').toString();

    private LinearLayout topSection;

    private LinearLayout bottomSection;

    /**
     * Observer position from the lat and lng preferences, used for the observer marker, its ring
     * and the camera start.
     */
    private LatLng observer;

    private Circle observerCircle;

    private boolean trackedSatelliteVisible=false;

    /**
     * 0 shows the satellite map type, 1 the normal map type; toggleMapType flips it and it is
     * saved with the instance state.
     */
    private int mapType = 0;

    /**
     * Mirrors the last visibility hint given to this fragment.
     */
    private boolean mapVisible = false;

    private ImageButton mapFollow;

    private ImageButton mapToggle;

    /**
     * Overlay whose click expands the small map; hidden while the map is expanded.
     */
    private FrameLayout mapClicker;

    ViewGroup mapHost;

    double[] azAlt;

    static final String DRAWSUN = "drawSun";

    static final String DRAWMOON = "drawMoon";

    static final String DRAWMERCURY = "drawMercury";

    static final String DRAWVENUS = "drawVenus";

    static final String DRAWMARS = "drawMars";

    static final String DRAWJUPITER = "drawJupiter";

    static final String DRAWSATURN = "drawSaturn";

    static final String DRAWURANUS = "drawUranus";

    static final String DRAWNEPTUNE = "drawNeptune";

    private static final String MESSAGEFORMAT = "messageFormat";

    /**
     * Preference keys; the code reads most of these settings with matching string literals such as
     * rotor_ip and rotor_port.
     */
    private static final String ROTORSERVER = "rotor_ip";

    private static final String ROTORPORT = "rotor_port";

    private static final String UNITSKM = "units";

    private static final String SATNOGSMODES = "satnogstmodes";

    private static final String CURRENT_NORAD = "current_norad";

    private static final String CURRENT_NTP = "current_ntp";

    private static final String SET_MANUAL_TIMEZONE = "set_manual_timezone";

    private static final String HEIGHT = "height";

    private static final String MINELEVATION_HAM = "minElevationHam";

    private static final String LAT = "lat";

    private static final String LNG= "lng";

    private static final String USE24H = "use24h";

    private static final String GOOGLESERVICES = "GoogleServices";

    private static final String CURRENT_SATNAME = "current_satName";

    private static final String DATENOTATION = "dateNotation";

    private static final String DOPPLERFORMAT = "dopplerFormat";

    private static final String SHARELOCALTIME = "shareLocalTime";

    private static final String USEEXTENDED = "useExtended";

    static final String USETLETRACK = "useTleTrack";


    /**
     * Log tag for the track, rotor and orbit messages.
     */
    private static String TAG = "NewDetailsFragment";

    private LinearLayout static_details;


    /**
     * Marker drawables: the ISS pair is used for NORAD id 25544, and each light variant goes with
     * the normal map type.
     */
    private int resource = R.drawable.tracker_sat;


    private int resourceISS = R.drawable.tracker_iss;

    private int resourceLight = R.drawable.tracker_sat_light;

    private int resourceLightISS = R.drawable.tracker_iss_light;

    /**
     * Handler for the slow loop only.
     */
    private Handler mHandler2 = new Handler();

    private boolean firstRun = true;

    /**
     * Time of closest approach in epoch milliseconds, written by calcTcaTime and shown in the AR@
     * card.
     */
    private long tcaTime = 0;

    /**
     * Train record matched by launch code in prepareStarlinkData; its first and last NORAD values
     * get green markers in debug builds.
     */
    private StarlinkItem thisStarlink;

    private static final String NEAR_LOCATION = "nearLocation";

    /**
     * Interpolation points built once per object from GlobalData's LLA list, skipping any sample
     * with a zero latitude or longitude; satHeight holds the matching heights in km, index for
     * index.
     */
    private ArrayList<LatLng> satLatLng;

    /**
     * Start time and spacing of the stored track samples, written by the setupData thread and read
     * by the slow-loop worker, hence volatile; 6 s until setupData sets the real spacing.
     */
    private volatile long trackStartMillis = 0L;

    private volatile double trackSampleSeconds = 6.0;

    private ArrayList<Double> satPosX;

    private ArrayList<Double> satPosY;

    private ArrayList<Double> satPosZ;

    private ArrayList<Double> satHeight;

    /**
     * While true the camera follows the satellite; the follow button flips it and it is saved with
     * the instance state.
     */
    private boolean followLock = true;


    /**
     * Epoch time of the last set_pos; 0 means none has been sent since start or stopRotor.
     */
    private long lastRotorTime = 0L;


    /**
     * Rotor command loop, posted on mHandler once the socket is open and removed by stopRotor.
     * Each run sends set_pos with the current azimuth and altitude unless less than mRotorTime has
     * passed since the last one; then, in extended mode only, it sends get_pos so the reply
     * refreshes the rotor readout. Example with mRotorTime 1000 and the 500 ms repost: set_pos at
     * 0 ms, get_pos at 500, set_pos at 1000.
     */
    Runnable mRotorCommand = new Runnable() {
        @Override
        public void run() {
            try {
                // movement faster then time dif allowed
                String ext = "";
                // The '+' prefix asks the server for an extended reply, which sendMessage reads up
                // to its RPRT line.
                if (useExtended) ext = "+";
                // With lastRotorTime 0 the first run after start or stopRotor always sends a
                // position.
                if (System.currentTimeMillis() - lastRotorTime < mRotorTime && lastRotorTime != 0) {
                    // movement to quick
                    if (useExtended)
                        sendMessage(ext + "\\get_pos" + "\n");
                } else {
                    lastRotorTime = System.currentTimeMillis();
                    sendMessage(ext + "\\set_pos " + globalData.getCurrentAz() + " " + globalData.getCurrentAlt() + "\n");
                }
            } finally {
                // Reposting in finally keeps the loop running even if a send throws; the interval
                // is 500 ms, or 1000 ms when mRotorTime is above 1000, as for comets and planets.
                int timeout = 500;
                if (mRotorTime > 1000) timeout = 1000;
                mHandler.postDelayed(mRotorCommand, timeout);
            }
        }
    };


    /**
     * Set when onCreateView restores saved state, so displayData skips the intent extras once
     * instead of overwriting the restored pass.
     */
    private boolean onRotation = false;

    /**
     * Defaults for the rotor server; the switch listener replaces them from the rotor_ip and
     * rotor_port preferences.
     */
    private String rotatorServer = "127.0.0.1";

    private String rotatorPort = "4533";

    /**
     * From the units preference; false switches distance, height and speed text to miles.
     */
    private boolean unitsKM = true;

    /**
     * True until the map has been set up for the current object; while it is true the slow loop
     * keeps preparing the map and does not draw the track.
     */
    private boolean init = true;

    private Locale locale;

    private LinearLayout positionSection;

    private ImageButton ha;

    private ImageButton wiki;

    private ImageButton mpc;

    private ImageButton amsat;

    private ImageButton nasa;

    private ImageButton other;

    /**
     * Train satellites; a copy-on-write list lets the UI thread iterate it while update threads
     * write positions into its entries.
     */
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;

    private ImageButton mapCollapse;

    private LinearLayoutManager verticalLayoutManager;

    private SatnogsTransmitterAdapter adapter;

    /**
     * Replaced with an empty map at the start of each prepareStarlinkData run.
     */
    private HashMap<Integer, TleNorad> starlinkTleMap;

    /**
     * Position in starlinkSats of the selected satellite; starts at -1 so the first up press
     * selects index 0.
     */
    private int starlinkIndex = -1;

    private Marker markerObserver;

    private TextView starlinkNorad;

    private Button starlinkUp;

    private Button starlinkDown;

    /**
     * From the useExtended preference; decides the command prefix and how many reply lines
     * sendMessage reads.
     */
    private boolean useExtended = true;

    /**
     * Observer marker icon, drawn once in onCreateView from the tracker_mylocation drawable.
     */
    private Bitmap mDotMarkerBitmap;




    /**
     * Slow loop, reposted on mHandler2 every 1000 ms until the fragment detaches or the callbacks
     * are removed. Setup work runs on the posting thread; each tick then starts a new worker
     * thread that updates the corrected clock, countdown, position, RA/Dec and map overlays
     * through GlobalData and the fields of this fragment.
     */
    private Runnable mUpdateTimeSlow = new Runnable() {
        @SuppressLint("DefaultLocale")
        public void run() {
            // Returning here also skips the repost at the end, so the loop stays stopped until
            // onResume or performScreenUpdates posts it again.
            if (getActivity() == null) return;
            // displayData sets the redo flag after loading new extras; setupData clears it and
            // refetches the TLE and track for the new object.
            if (globalData.isRedoDetails()) {
                setupData();
            }
            // While init is true every tick reloads the observer position and, for an md@starlink
            // type, starts loading a fresh StarlinkSat list.
            if (init) {
                prepareSatPathData();
                if(globalData.getType() != null && globalData.getType().toLowerCase().contains("md@starlink")){
                    starlinkSats = new CopyOnWriteArrayList<>();
                    prepareStarlinkData();
                }

            }
            // A map is requested only with Play services; until the async callback stores mMap,
            // each tick asks again because init is still true.
            if (init && googleServices) {

                try {
                    if (mMap == null) {
                        SupportMapFragment frag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                        if (frag != null) {
                            frag.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    mMap = googleMap;
                                    setupMap();
                                    init = false;
                                }
                            });

                        }
                    } else {
                        setupMap();
                        init = false;

                    }
                } catch (NullPointerException e) {
                    // do nothing
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            (new Thread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    // now and nowMillis are raw device time; every value derived below adds
                    // GlobalData's time difference.
                    now = DateTime.now();
                    nowMillis = now.getMillis();
                    // Runs once, on the first tick after the NTP request has answered. NTP time is
                    // advanced by the elapsed realtime since its reference and compared with
                    // device time. Example: NTP 1,000,000 ms at reference 5,000 and elapsed time
                    // 8,000 now gives 1,003,000; device time 1,002,500 stores a difference of +500
                    // ms.
                    if (sntpClient.getNtpTime() != 0 && !ntpTimeSet) {
                        // NTP time
                        long nowAsPerDeviceTimeZone = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
                        globalData.setTimeDifference(nowAsPerDeviceTimeZone - nowMillis);
                        ntpTimeSet = true;
                        if (globalData.debug()) Log.d("ntp", String.valueOf(globalData.getTimeDifference()));
                    }
                    nowCorrected = new DateTime(nowMillis + globalData.getTimeDifference());
                    nowCorrectedUtc = (new DateTime(nowMillis + globalData.getTimeDifference()).withZone(DateTimeZone.UTC));
                    // Pass start with the NTP difference taken off.
                    timeToPass2 = timeToPass - globalData.getTimeDifference();
                    // Milliseconds from corrected now to the pass start: positive before the pass,
                    // negative once it has begun.
                    final long diff = globalData.getTMillis() - (nowMillis + globalData.getTimeDifference());
                    // Offsets are the pass start and end shifted by the time difference; a missing
                    // pass time throws NullPointerException, which is ignored.
                    try {
                        globalData.settOffset(globalData.getTMillis() + globalData.getTimeDifference());
                        globalData.settEndOffset(globalData.gettEndMillis() + globalData.getTimeDifference());
                    } catch (NullPointerException e) {
                        // do nothing
                    }
                    // ±2,100,000,000 ms is about 24.3 days; a pass further away leaves the
                    // countdown view unchanged.
                    if (diff > -2100000000 && diff < 2100000000) {
                        final TextView tTimeToPass = viewer.findViewById(R.id.txtTimeToPass01);
                        if (tTimeToPass != null) {
                            tTimeToPass.post(new Runnable() {
                                public void run() {
                                    // makeTimeString may prefix a minus; removing every minus
                                    // makes the countdown read the same before and after the pass
                                    // start.
                                    tTimeToPass.setText(makeTimeString("", diff).replace("-", ""));
                                }
                            });
                        }
                    }

                    // Types containing 'ridium' show the flare time in the duration slot, set by
                    // putDataOnDisplay, so they are skipped here.
                    if (globalData.getType() != null && !globalData.getType().contains("ridium")) {
                        if (diff > -2100000000 && diff < 2100000000) {
                            TextView duration = viewer.findViewById(R.id.slice_duration);
                            // AR@ types use the ham layout, whose duration view has its own id.
                            if (globalData.getType().contains("AR@")) {
                                duration = viewer.findViewById(R.id.slice_ham_duration);
                            }
                            if (duration != null) {
                                try {
                                    TextView finalDuration = duration;
                                    duration.post(new Runnable() {
                                        @SuppressLint("DefaultLocale")
                                        public void run() {
                                            // Before the pass the text is the full pass length;
                                            // once it has started it is the time left. Example: a
                                            // 10:00 to 10:08 pass at 10:03 shows 5 minutes.
                                            long loss = globalData.gettEndMillis() - globalData.getTMillis();
                                            if(globalData.getTMillis() < nowCorrected.getMillis()) loss = globalData.gettEnd().getMillis() - nowCorrected.getMillis();
                                            finalDuration.setText(makeTimeString("", loss).replace("-", ""));
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    // Live position work needs a fetched TLE and a satellite type marker; comets
                    // (NS@), planets (PL@) and other types skip it.
                    if (globalData.getNorad() != null && gotTLE &&
                            (globalData.getType().contains("ISS") || globalData.getType().contains("Iridium") ||
                                    globalData.getType().contains("XR@") || globalData.getType().contains("CS@") ||
                                    globalData.getType().contains("IRIDIUM") || globalData.getType().contains("AR@") ||
                                    globalData.getType().contains("MD@"))) {
                        // On every tick the TLE card is hidden for ISS, 'ridium', XR@ and CS@
                        // types and filled by displayTLE for AR@ and MD@.
                        if (gotTLE && !globalData.getType().contains("AR@") && !globalData.getType().contains("MD@")) {
                            try {
                                if (getActivity() != null) {
                                    final View tle = getActivity().findViewById(R.id.details_tle);
                                    if (tle != null) tle.postOnAnimation(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (tle != null) {
                                                    tle.setVisibility(View.GONE);
                                                }
                                            } catch (NullPointerException e) {
                                                // do nothing
                                            }
                                        }
                                    });
                                }
                            } catch (NullPointerException e) {
                                // do nothing
                            }
                        } else displayTLE();
                        // A non-zero prediction system propagates the SGP4 model each tick; zero
                        // uses the interpolated track further down instead.
                        if (globalData.getPredictionSystem() != 0) {
                            double[] loc = {globalData.getLat(), globalData.getLng(), globalData.getHeight()};
                            // The Julian date is moved to device time plus the NTP difference
                            // before propagating.
                            currentJulianDate.update2CurrentTime(globalData.getTimeDifference());
                            // The ground station is built once from the observer position of the
                            // first tick and reused while it is non-null.
                            if (gs == null)
                                gs = new GroundStation("Mobile", loc, currentJulianDate.getJulianDate());
                            // Rebuilt when the type differs from oldType; a failed build is logged
                            // and leaves the previous model in sat.
                            if (sat == null || !globalData.getType().equals(oldType)) {
                                Log.d(TAG, "sat == null; type: " + globalData.getType() + "; oldType = " + oldType);
                                try {
                                    sat = new SatelliteTleSGP4(globalData.getType(), globalData.getCard1(), globalData.getCard2());
                                    sat.setShowGroundTrack(false);
                                    oldType = globalData.getType();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                // getLLA gives latitude and longitude in radians and altitude in
                                // metres; they are stored as degrees and kilometres.
                                sat.propogate2JulDate(currentJulianDate.getJulianDate());
                                double[] lla = sat.getLLA();

                                //Geodetic Location
                                globalData.setCurrentLatitude(lla[0] * 180.0 / Math.PI);
                                globalData.setCurrentLongitude(lla[1] * 180.0 / Math.PI);
                                globalData.setCurrentHeight(lla[2] / 1000);
                                LatLng tempPoint = new LatLng(lla[0] * 180.0 / Math.PI, lla[1] * 180.0 / Math.PI);
                                globalData.setCurrentPosition(tempPoint);
                                sat.getRevNum();

                                // The sample time is kept in seconds together with the previous
                                // one so the range change can be divided by the real gap between
                                // ticks.
                                double jdSatStart = currentJulianDate.getJulianDate();
                                double previousSampleTime = sampleTime;
                                sampleTime = currentJulianDate.getTimeInMillis() / 1000.0;

                                // AER returns azimuth and elevation in degrees and the slant range
                                // in metres from the ground station to the TEME position at this
                                // Julian date.
                                double[] aer = AER.calculate_AER(gs.getLla_deg_m(), sat.calculateTemePositionFromUT(jdSatStart), jdSatStart);
                                globalData.setCurrentAz(aer[0]);
                                globalData.setCurrentAlt(aer[1]);
                                if (!globalData.getType().contains("NS@")) {
                                    // Range rate is the old range minus the new one over the
                                    // elapsed seconds, so it is positive while the satellite
                                    // approaches. Example: 1,200,000 m then 1,195,000 m one second
                                    // later gives +5,000 m/s.
                                    double la = globalData.getCurrentDistance();
                                    globalData.setCurrentDistance(aer[2]);
                                    if (globalData.getType().contains("AR@")) {
                                        globalData.setRangeRate((la - aer[2]) / (sampleTime - previousSampleTime));
                                        if (getActivity() != null) {
                                            // verticalLayoutManager is only set by
                                            // satNogsToScreen, so Doppler updates start once the
                                            // transmitter list is on screen and transmitters is
                                            // filled.
                                            if (verticalLayoutManager != null) {
                                                transmitters.size();
                                                updateDoppler(globalData.getRangeRate());
                                                // Each row is notified with a payload, which lets
                                                // the adapter rebind only the changed frequency.
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        for (int i = 0; i < transmitters.size(); i++) {
                                                            SatnogsTransmitter transmitter = transmitters.get(i);
                                                            adapter.notifyItemChanged(i, transmitter.downlink_high_d);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // Speed is the length of the TEME velocity vector in metres
                                    // per second; the fast loop divides it by 1000 for km/s.
                                    double[] speed = sat.getTEMEVelocity();
                                    globalData.setCurrentSpeed(Math.sqrt(speed[0] * speed[0] + speed[1] * speed[1] + speed[2] * speed[2]));
                                }
                            } catch (NullPointerException e) {
                                // do nothing
                            }
                        }
                    }
                    // Without live propagation the distance is the surface distance between
                    // observer and sub-satellite point, taken from the position interpolated on
                    // the previous tick.
                    if (globalData.getType() != null && globalData.getPredictionSystem() == 0 && !globalData.getType().contains("NS@") && !globalData.getType().contains("PL@")) {
                        globalData.setCurrentDistance(calculateDistance(globalData.getObserverPosition(), globalData.getCurrentPosition()));
                    }
                    date.setTime(nowCorrected.getMillis());
                    if (globalData.getType() != null) {
                        // For satellites the RA/Dec shown is that of the zenith over the
                        // sub-satellite point at corrected now; a latitude or longitude of exactly
                        // 0 skips the update.
                        if (globalData.getCurrentLatitude() != 0 &&
                                globalData.getCurrentLongitude() != 0 &&
                                !globalData.getType().contains("NS@") &&
                                !globalData.getType().contains("PL@")) {
                            LatLong zenithPos = new LatLong(globalData.getCurrentLatitude(), globalData.getCurrentLongitude());
                            RaDec zenith = Geometry.calculateRADecOfZenith(date, zenithPos);
                            globalData.setCurrentRa(zenith.ra);
                            globalData.setCurrentDec(zenith.dec);
                        } else if (globalData.getType().contains("PL@")) {
                            // Also need for planets
                            long timeLong = nowCorrected.getMillis();
                            // Planets get geocentric RA/Dec from the sun's heliocentric position,
                            // then azimuth and altitude for the observer, so no SGP4 values are
                            // involved.
                            Date curDate = new Date();
                            curDate.setTime(timeLong);
                            HeliocentricCoordinates sunCo = HeliocentricCoordinates.getInstance(Planet.Sun, curDate);
                            RaDec radec = RaDec.getInstance(getPlanet(), curDate, sunCo);
                            double ra = radec.ra;
                            double dec = radec.dec;
                            double[] azel = SkyObject.RaDecToAzAlt(ra, dec, timeLong, globalData.getLat(), globalData.getLng());
                            globalData.setCurrentAz(azel[0]);
                            globalData.setCurrentAlt(azel[1]);
                            globalData.setCurrentRa(radec.ra);
                            globalData.setCurrentDec(radec.dec);
                        }
                        globalData.setCurrentTime(nowCorrected);
                        globalData.setCurrentUTC(nowCorrectedUtc);
                        // RA in degrees becomes hours, minutes and seconds by dividing by 15 and
                        // splitting off the fractions. Example: 123.75° gives 8.25 h, shown as 8 h
                        // 15 m 00 s.
                        double valLong = globalData.getCurrentRa() / 15;
                        double h = Math.floor(valLong);
                        valLong = (valLong - h) * 60;
                        double m = Math.floor(valLong);
                        valLong = (valLong - m) * 60;
                        double s = valLong;
                        // getString throws IllegalStateException once the fragment is detached;
                        // the previous strings then stay in GlobalData.
                        try {
                            raString = String.format(getLocale(), "%1.0f%s %02.0f%s %02.0f%s"
                                    , h, getString(R.string.hours)
                                    , Math.floor(m), getString(R.string.minutes)
                                    , s, getString(R.string.seconds));
                            globalData.setRaString(raString);
                        } catch (IllegalStateException e) {
                            // do nothing
                        }
                        try {
                            decString = String.format(getLocale(), "%1.1f%s", globalData.getCurrentDec(), DEGREE);
                            globalData.setDecString(decString);
                        } catch (IllegalStateException e) {
                            // do nothing
                        }
                    }
                    // The interpolation list is built once per object from GlobalData's LLA list,
                    // when the TLE exists, init is over and there are more than two samples.
                    if (gotTLE && !init && globalData.getLlaList().lat.size() > 2) {
                        // Create warp list
                        if (satLatLng == null) {
                            satLatLng = new ArrayList<>();
                            satHeight = new ArrayList<>();
                            satPosX = new ArrayList<>();
                            satPosY = new ArrayList<>();
                            satPosZ = new ArrayList<>();
                            int n = globalData.getLlaList().lat.size();
                            // Latitudes and longitudes are paired up to the shorter list; a
                            // shorter height list is clamped to its last value.
                            n = Math.min(n, globalData.getLlaList().lng.size());
                            int nh = globalData.getLlaList().alt.size();
                            for (int i = 0; i < n; i++) {
                                try {
                                    // Samples with a latitude or longitude of exactly 0 are left
                                    // out together with their height, keeping both lists
                                    // index-aligned.
                                    if (globalData.getLlaList().lat.get(i) != 0 && globalData.getLlaList().lng.get(i) != 0) {
                                        satLatLng.add(new LatLng(globalData.getLlaList().lat.get(i), globalData.getLlaList().lng.get(i)));
                                        satHeight.add(globalData.getLlaList().alt.get(i < nh ? i : nh - 1));
                                    }
                                } catch (IndexOutOfBoundsException | NullPointerException e) {
                                    // do nothing
                                }

                            }

                            // Track window recorded as 30 minutes before to 150 minutes after
                            // device now.
                            globalData.setTrackStart(DateTime.now().minusMinutes(30));
                            globalData.setTrackEnd(DateTime.now().plusMinutes(150));

                        }

                        // End create warp
                        if (globalData.getPredictionSystem() == 0) {
                            // A result with no zero coordinate replaces the current position; any
                            // zero, as returned for an index out of range, keeps the previous
                            // position.
                            double[] satInterPos = getPositionInterpolated();
                            if (!(satInterPos[0] == 0 || satInterPos[1] == 0 || satInterPos[2] == 0)) {
                                LatLng tempPoint = new LatLng(satInterPos[0], satInterPos[1]);
                                globalData.setCurrentLatitude(satInterPos[0]);
                                globalData.setCurrentLongitude(satInterPos[1]);
                                globalData.setCurrentHeight(satInterPos[2]);
                                globalData.setCurrentPosition(tempPoint);
                            }
                        }
                    }

                    // Map drawing needs a TLE, a finished init, a map and the interpolation list.
                    // The ground track and visible pass track are drawn once per object, guarded
                    // by trackDrawn, while the position is redrawn every tick.
                    if (gotTLE && !init && mMap != null && satLatLng != null) {
                        try {
                            if (!trackDrawn && satLatLng.size() > 2) {
                                Log.d(TAG, "Track: start drawing tracks");
                                drawTrack();
                                // No visible pass track is drawn when the extras reported
                                // tenDaysError.
                                if(!tenDaysError)drawPassingTrack();
                                trackDrawn = true;
                            }

                            drawPosition();
                            if (globalData.getType().toLowerCase().startsWith("md@starlink") && starlinkReady) {
                                drawStarlinkSats();
                            }

                        } catch (NullPointerException e) {
                            // do nothing
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Fallback fetch for satellite types with a real NORAD id that still lack
                        // a TLE; every tick that still has none starts another fetch thread.
                        if (globalData.getType() != null && globalData.getNorad() != null && !gotTLE &&
                                (!globalData.getNorad().equals("0") && !globalData.getType().contains("NO@") &&
                                        !globalData.getType().contains("ER@") && !globalData.getType().contains("NS@") &&
                                        !globalData.getType().contains("PL@"))) {
                            Runnable r = new Runnable() {
                                public void run() {
                                    if (!gotTLE) {
                                        TleNorad tle = new TleNorad();

                                        tle = GetTle.getInstance().getTle(globalData.getNorad());
                                        gotTLE = tle != null && tle.getLine1() != null && (tle.getLine1().startsWith("1"));
                                        if (gotTLE) {
                                            globalData.setCard1(tle.getLine1());
                                            globalData.setCard2(tle.getLine2());
                                            if(getActivity() != null){ // run on ui
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            if (positionSection == null) {
                                                                positionSection = (LinearLayout) viewer.findViewById(R.id.details_position);
                                                                if (positionSection != null)
                                                                    positionSection.setVisibility(View.VISIBLE);
                                                            } else {
                                                                positionSection.setVisibility(View.VISIBLE);
                                                            }
                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            };
                            new Thread(r).start();
                        }
                    }
                }
            })).start();
            // Reposted every second whether or not the previous tick's worker thread has finished.
            mHandler2.postDelayed(mUpdateTimeSlow, 1000);

        }
    };




    /**
     * Fast loop, reposted on mHandler every 1000 ms. Each tick a worker thread formats the values
     * the slow loop left in GlobalData into strings, then one UI runnable writes them into
     * whichever views the current layout has.
     */
    private Runnable mUpdateTimeFast = new Runnable() {
        public void run() {
            (new Thread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    String uplinkStr = "";
                    String downlinkStr = "";
                    Locale locale = getLocale();
                    String previousAltText;
                    String riseAltText;
                    String endAltText;
                    String speedString;
                    String distanceString;
                    String heightString;
                    // Distance is held in metres and height in kilometres, so only the distance is
                    // divided by 1000.
                    if (unitsKM) {
                        distanceString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentDistance() / 1000,
                                getString(R.string.kilometers));
                        heightString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentHeight(),
                                getString(R.string.kilometers));
                        // speedToggle cycles 0 to 3, so each unit stays for two ticks: km/s on 0
                        // and 1, km/h on 2 and 3. Example: 7,660 m/s shows 7.66 km/s, then 27,576
                        // km/h.
                        if (speedToggle < 2) {
                            speedString = String.format(locale, "%,1.2f %s",
                                    globalData.getCurrentSpeed() / 1000, getString(R.string.kmPerS));
                        } else speedString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentSpeed() * 3.6, getString(R.string.kmPerH));
                    } else {
                        // Miles use the kilometre-to-mile factor, and per hour multiplies the
                        // per-second value by 3600. Example: 7,660 m/s gives 4.76 mi/s, then
                        // 17,135 mi/h.
                        distanceString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentDistance() / 1000 * 0.6213712096214294,
                                getString(R.string.miles));
                        heightString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentHeight() * 0.6213712096214294,
                                getString(R.string.miles));
                        if (speedToggle < 2) {
                            speedString = String.format(locale, "%,1.2f %s",
                                    globalData.getCurrentSpeed() / 1000 * 0.6213712096214294,
                                    getString(R.string.miles) + "/" + getString(R.string.seconds));
                        } else speedString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentSpeed() / 1000 * 0.6213712096214294 * 3600.0,
                                getString(R.string.miles) + "/" + getString(R.string.hours));
                    }

                    speedToggle = speedToggle + 1;
                    if (speedToggle > 3) speedToggle = 0;


                    // For comets the stored distance is already in astronomical units and is shown
                    // without conversion.
                    if (globalData.getType() != null) {
                        if (globalData.getType().contains("NS@")) {
                            distanceString = String.format(locale, "%,1.3f %s",
                                    globalData.getCurrentDistance(),
                                    getString(R.string.astronimical_units));

                        } else if (globalData.getType().contains("PL@")) {
                            // Planet distance is computed here at corrected now, with Jupiter as
                            // the default when no name matches. The Moon gets no distance text and
                            // its label is hidden in the UI runnable.
                            Date curDate = new Date();
                            curDate.setTime(nowCorrected.getMillis());
                            Planet planet = Planet.Jupiter;
                            if (globalData.getType().contains("JUPITER")) planet = Planet.Jupiter;
                            else if (globalData.getType().contains("MERCURY")) planet = Planet.Mercury;
                            else if (globalData.getType().contains("MARS")) planet = Planet.Mars;
                            else if (globalData.getType().contains("VENUS")) planet = Planet.Venus;
                            else if (globalData.getType().contains("SATURN")) planet = Planet.Saturn;
                            else if (globalData.getType().contains("NEPTUNE")) planet = Planet.Neptune;
                            else if (globalData.getType().contains("URANUS")) planet = Planet.Uranus;
                            else if (globalData.getType().contains("MOON"))
                                planet = Planet.Moon;
                            if (globalData.getType().contains("MOON")) {
                                distanceString = "";
                            } else
                                distanceString = String.format(locale, "%,1.3f %s",
                                        planet.getDistanceToEarth(curDate),
                                        getString(R.string.astronimical_units));
                        }
                    }
                    String latString = String.format(locale, "%1.3f%s",
                            globalData.getCurrentLatitude(),
                            DEGREE);
                    String lngString = String.format(locale, "%1.3f%s",
                            globalData.getCurrentLongitude(),
                            DEGREE);
                    String altString = String.format(locale, "%1.1f%s",
                            globalData.getCurrentAlt(),
                            DEGREE);
                    // degToWind gives compass letters, which translateDirection swaps for
                    // localized words.
                    String azString = translateDirection(Utility.degToWind(locale, globalData.getCurrentAz()));
                    double startDirection = globalData.getStartDirection();
                    globalData.getStartAlt();
                    globalData.getMaxDirection();
                    globalData.getElevation();
                    double endDirection = globalData.getEndDirection();
                    globalData.getEndAlt();
                    String startDirectionText = translateDirection(Utility.degToWind(locale, startDirection));
                    String endDirectionText = translateDirection(Utility.degToWind(locale, endDirection));

                    // Types containing 'ridium' use a fixed 10° for start and end elevation;
                    // others use the pass values from the extras.
                    if (globalData.getType() != null && globalData.getType().contains("ridium")) {
                        //Set to 10 for Iridium
                        previousAltText = convertElevation(10.0);
                        riseAltText = convertElevation(globalData.getElevation());
                        endAltText = convertElevation(10.0);
                    } else {
                        previousAltText = convertElevation(globalData.getStartAlt());
                        riseAltText = convertElevation(globalData.getElevation());
                        endAltText = convertElevation(globalData.getEndAlt());
                    }
                    // Local time uses the 12- or 24-hour pattern chosen in displayData; UTC is
                    // formatted in the UTC zone with the same pattern.
                    String currentTimeText = Utility.formatDate(globalData.getCurrentTime().getMillis(), timeFormat);
                    // Fallback unit for when getString fails after detaching.
                    String seconds = "s";
                    try {
                        seconds = getString(R.string.seconds);
                    } catch (java.lang.IllegalStateException e) {
                        // do nothing
                    }
                    // NTP correction in seconds with two decimals. Example: a 500 ms difference
                    // shows 0.50 s.
                    String currentNTPText = String.format(locale, "%,1.2f %s", globalData.getTimeDifference() / 1000.0, seconds);
                    String currentUTCText = Utility.formatDate(
                            globalData.getCurrentUTC().getMillis(), timeFormat, DateTimeZone.UTC);
                    // Frequency text from the satellite list uses ' ? ' and '@LN@' as line
                    // separators, turned into real line breaks here.
                    uplinkStr = globalData.getUplink().replace(" ? ", "\n").replace("@LN@", "\n");
                    downlinkStr = globalData.getDownlink().replace(" ? ", "\n").replace("@LN@", "\n");
                    // Maidenhead locator of the observer, not of the satellite.
                    String grid = Utility.toMaidenhead(globalData.getLat(), globalData.getLng());
                    if (getActivity() != null) {
                        // Copies into finals so the anonymous UI runnable can capture them.
                        final String finalGrid = grid;
                        final String finalCurrentTimeText = currentTimeText;
                        final String finalCurrentUTCText = currentUTCText;
                        final String finalCurrentUplink = uplinkStr;
                        final String finalCurrentDownlink = downlinkStr;
                        final String finalPreviousAltText = previousAltText;
                        final String finalEndAltText = endAltText;
                        final String finalRiseAltText = riseAltText;
                        final String finalStartDirectionText = startDirectionText;
                        final String finalEndDirectionText = endDirectionText;
                        final String finalCurrentNTPText = currentNTPText;

                        // finalAltString holds the latitude text and goes to tLatitude;
                        // finalAltString1 holds the elevation text.
                        final String finalAltString = latString;
                        final String finalLngString = lngString;
                        final String finalHeightString = heightString;
                        final String finalDistanceString = distanceString;
                        final String finalAzString = azString;
                        final String finalAltString1 = altString;
                        final String finalSpeedString = speedString;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Views are looked up every tick and null-checked because the
                                // standard and ham layouts do not share all ids.
                                TextView tLatitude = viewer.findViewById(R.id.slice_latitude);
                                TextView tLongitude = viewer.findViewById(R.id.slice_longitude);
                                TextView tHeight = viewer.findViewById(R.id.slice_height);
                                TextView tAz = viewer.findViewById(R.id.slice_currentDirection);
                                TextView tAlt = viewer.findViewById(R.id.slice_currentElevation);
                                TextView tDistance = viewer.findViewById(R.id.slice_distance);
                                final TextView txtDistance = viewer.findViewById(R.id.slice_txtDistance);
                                TextView tSpeed = viewer.findViewById(R.id.slice_speed);
                                TextView txtSpeed = viewer.findViewById(R.id.slice_txtSpeed);
                                TextView tRa = viewer.findViewById(R.id.slice_RA);
                                TextView tDec = viewer.findViewById(R.id.slice_declination);
                                TextView currentTime = viewer.findViewById(R.id.slice_localTime);
                                TextView currentUTC = viewer.findViewById(R.id.slice_Utc);
                                TextView currentNTP = viewer.findViewById(R.id.slice_difference);
                                TextView currentUplink = viewer.findViewById(R.id.slice_uplink);
                                TextView currentDownlink = viewer.findViewById(R.id.slice_downlink);
                                TextView currentGrid = viewer.findViewById(R.id.slice_grid);
                                TextView startDirection = viewer.findViewById(R.id.slice_startDirection);
                                TextView endDirection = viewer.findViewById(R.id.slice_endDirection);
                                TextView previousAlt = viewer.findViewById(R.id.slice_startElevation);
                                TextView riseAlt = viewer.findViewById(R.id.slice_maxElevation);
                                TextView endAlt = viewer.findViewById(R.id.slice_endElevation);

                                if (startDirection != null)
                                    startDirection.setText(finalStartDirectionText);
                                if (endDirection != null)
                                    endDirection.setText(finalEndDirectionText);
                                if (previousAlt != null)
                                    previousAlt.setText(finalPreviousAltText);
                                if (riseAlt != null) riseAlt.setText(finalRiseAltText);
                                if (endAlt != null) endAlt.setText(finalEndAltText);


                                if (tLatitude != null) tLatitude.setText(finalAltString);
                                if (tLongitude != null) tLongitude.setText(finalLngString);
                                if (tHeight != null) tHeight.setText(finalHeightString);
                                if (tAz != null) tAz.setText(finalAzString);
                                if (tAlt != null) tAlt.setText(finalAltString1);
                                if (tDistance != null) tDistance.setText(finalDistanceString);
                                // The Moon hides the distance label, matching the empty distance
                                // text built above.
                                if (txtDistance != null) {
                                    if (globalData.getType() != null && globalData.getType().contains("MOON"))
                                        txtDistance.setVisibility(View.INVISIBLE);
                                    else txtDistance.setVisibility(View.VISIBLE);
                                }
                                if (tSpeed != null) tSpeed.setText(finalSpeedString);

                                // RA and Dec come from the strings the slow loop stored, so they
                                // can lag by one slow tick.
                                if (tRa != null) tRa.setText(globalData.getRaString());
                                if (tDec != null) tDec.setText(globalData.getDecString());
                                if (currentTime != null)
                                    currentTime.setText(finalCurrentTimeText);

                                if (currentUTC != null)
                                    currentUTC.setText(finalCurrentUTCText);
                                if (currentNTP != null)
                                    currentNTP.setText(finalCurrentNTPText);

                                if (currentUplink != null) {
                                    currentUplink.setText(finalCurrentUplink);

                                }
                                if (currentDownlink != null) {
                                    currentDownlink.setText(finalCurrentDownlink);
                                }
                                if (currentGrid != null) {
                                    currentGrid.setText(finalGrid);
                                }
                            }
                        });
                    }
                }
            })).start();
            mHandler.postDelayed(mUpdateTimeFast, 1000);
        }
    };

    private boolean animationToggle = true;


    private static String MEDIAOBJECTSINT="mediaObjectsInt";

    static final String INFOPANELSHOWN = "infopanelShown";


    private int speedToggle = 0;

    private boolean tleRequesting = false;

    /**
     * Set after the first track drawing for an object; displayData and a restore clear it so the
     * track is drawn again.
     */
    private boolean trackDrawn = false;

    /**
     * Set in onResume from checkGooglePlayServicesAvailability; gates map requests and map UI
     * settings.
     */
    private boolean googleServices = false;

    /**
     * Chosen in displayData from the device's 12/24-hour setting; used for every time string.
     */
    private String timeFormat = "HH:mm:ss";

    private String dateFormat = "%A, %b %d";

    private boolean gotTLE = false;

    /**
     * From the extras; when set the type becomes ISS, the top section stays hidden and no visible
     * pass track is drawn.
     */
    private boolean tenDaysError;


    private static String MEDIAOBJECTSALTNAME = "mediaObjectsAltName";

    private static String MEDIAOBJECTSINDEX = "mediaObjectsIndex";

    private static String MEDIAOBJECTSNORAD = "mediaObjectsNorad";


    /**
     * Fragments need a public no-argument constructor for recreation; arguments go through
     * newInstance.
     */
    public NewDetailsFragment() {
    }


    private String IssLiveStreamUrl() {
        return "https://www.ustream.tv/embed/9408562";
    }


    /**
     * Builds an external comet page query from GlobalData's NORAD field plus the observer's
     * latitude, longitude and height. Ids starting with CK or PK, upper or lower case, both get a
     * 'C/20' prefix; ids of four digits and P become the number and P.
     */
    private String astroHAUrl() {
        try {
            getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String cid = GlobalData.getNorad();
        // Characters 2 and 3 give the year after 20 and character 4 the letter. Example:
        // 'CK20F030' ends in a digit and 0, so '03' becomes 3 and the id is 'C/2020 F3'.
        if (GlobalData.getNorad().matches("^[cCpP][kK](.*)")) {
            //  begins by CK/PK
            cid = "C/20" + GlobalData.getNorad().substring(2, 4) + " " + GlobalData.getNorad().substring(4, 5);
            if (GlobalData.getNorad().matches("(.*)\\d0$")) {
                try {
                    cid = cid + Integer.valueOf(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 3, GlobalData.getNorad().length() - 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (GlobalData.getNorad().matches("(.*)\\d{2}\\w$")) {
                // A final character after two digits is placed before the number. Example:
                // 'CK20F03a' gives 'C/2020 Fa3'.
                cid = cid + GlobalData.getNorad().substring(GlobalData.getNorad().length() - 1, GlobalData.getNorad().length()) + Integer.valueOf(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 3, GlobalData.getNorad().length() - 1));
            } else if (GlobalData.getNorad().matches("(.*)\\w\\d\\w$")) {
                // the third character from the end is read as a hexadecimal digit
                cid = cid + GlobalData.getNorad().substring(GlobalData.getNorad().length() - 1, GlobalData.getNorad().length());
                cid = cid + Integer.parseInt(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 3, GlobalData.getNorad().length() - 2), 16);
                cid = cid + Integer.valueOf(GlobalData.getNorad().substring(GlobalData.getNorad().length() - 2, GlobalData.getNorad().length() - 1));
            }

        } else if (GlobalData.getNorad().matches("^\\d{4}[pP](.*)")) {
            // begins by 4 digits followed by letter P (i.e. 2016P)
            cid = Integer.valueOf(GlobalData.getNorad().substring(0, 4)) + "P";
        }

        // Coordinates are the raw doubles, URI-encoded; the time zone parameter is a fixed string.
        return "http://heavens-above.com/comet.aspx?cid=" + Uri.encode(cid) + "&lat=" + Uri.encode(String.valueOf(GlobalData.getLat())) + "&lng=" + Uri.encode(String.valueOf(GlobalData.getLng())) + "&alt=" + Uri.encode(String.valueOf(GlobalData.getHeight())) + "&loc=Unspecified&TZ=" + Uri.encode("UCT");
    }


    /**
     * Derives a lowercase comet key from the type name after NS@. Names starting with C are cut at
     * '(' and lose 'C/', spaces and dashes; if a dash stood past index 1 the last two characters
     * swap. Example: 'C/2020 F3 (NAME)' gives '2020f3' and 'C/2019 Y4-B (NAME)' gives '2019yb4'.
     * Other names keep the text before the character ahead of the first slash: '29P/Name' gives
     * '29'.
     */
    private String astroSkyLiveUrl() {
        String cid;
        String cid2;
        final String slash = "/";
        final String replace = "";
        cid = GlobalData.getType().replace("NS@", replace);
        if (cid.startsWith("C")) {
            int pos = cid.indexOf("(");

            // trim after bracket
            int parenthesis = 0;
            if (pos > parenthesis) {
                cid = cid.substring(0, pos);
            }

            boolean hasDash = cid.indexOf("-") > 1;
            cid2 = cid.replace("C/", replace).replace(" ", replace).replace("-", replace).toLowerCase();

            if (hasDash) {
                // swap the last two characters
                int len = cid2.length();

                String s1 = cid2.substring(len - 1, len);
                String s2 = cid2.substring(len - 2, len - 1);
                String ss = cid2.substring(0, len - 2);

                cid2 = ss + s1 + s2;

            }
        } else {
            final int mins = 1;
            cid2 = cid.substring(0, cid.indexOf(slash) - mins).toLowerCase();
        }

        return "http://cometdata.example/comet/" + cid2;

    }


    /**
     * Samples a comet orbit for the 3D view. The element set named like the type without its
     * prefix is read from the comet_data JSON in PREFS; orbit type P uses elliptic motion and
     * anything else parabolic. The position at the pass time goes to cometCurrentPos, then max
     * points are taken evenly over 730 days each side, each rotated to ecliptic axes. Example: max
     * 401 spaces them about 3.64 days apart.
     */
    private List<Vector3> calcCometPass(int max) {
        int i;
        List<Vector3> passPoints = new ArrayList<>();
        long tMillis = GlobalData.getTMillis();
        String type = GlobalData.getType();
        type = type.replaceAll("^..@", "");
        // A type that is only a prefix returns an empty list and leaves cometCurrentPos unchanged.
        if (type.isEmpty()) return passPoints;
        MpcCometElement element = new MpcCometElement();
        LnEllOrbit orb = null;
        LnParOrbit paOrb = new LnParOrbit();
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String jsonCometList = prefs.getString("comet_data", "");
        ArrayList<MpcCometElement> mpcCometElements = new ArrayList<>();
        if (!jsonCometList.isEmpty()) {
            Gson gson = new Gson();
            Type El = new TypeToken<ArrayList<MpcCometElement>>() {
            }.getType();
            mpcCometElements = gson.fromJson(jsonCometList, El);
        }
        // Without a matching name orb stays null and the parabolic orbit keeps LnParOrbit's
        // initial field values.
        for (MpcCometElement e : mpcCometElements) {
            element = e;
            if (element.name.equals(type)) {
                LnDate date = new LnDate();
                // The fractional perihelion day supplies hours and minutes. Example: day 14.75
                // gives day 14, 18 h 0 min.
                double hours = (element.perihelionDay - Math.floor(element.perihelionDay)) * 24;
                date.hours = (int) Math.floor(hours);
                date.minutes = (int) ((hours - date.hours) * 60);
                date.days = (int) Math.floor(element.perihelionDay);
                date.months = element.perihelionMonth;
                date.years = element.perihelionYear;
                paOrb.q = element.perihelionDistance;
                paOrb.i = element.inclination;
                paOrb.omega = element.longitude;
                paOrb.w = element.argument;
                paOrb.JD = JulianDay.ln_get_julian_day(date);
                // Periodic comets use an ellipse whose semi-major axis comes from eccentricity and
                // perihelion distance.
                if ("P".equalsIgnoreCase(element.orbitType)) {
                    orb = new LnEllOrbit();
                    orb.e = element.eccentricity;
                    orb.i = element.inclination;
                    orb.omega = element.longitude;
                    orb.w = element.argument;
                    orb.a = EllipticMotion.ln_get_ell_smajor_diam(element.eccentricity, element.perihelionDistance);
                    orb.JD = JulianDay.ln_get_julian_day(date);
                }
                break;
            }
        }
        // The pass time goes through setDate, which keeps whole minutes only.
        double jd = JulianDay.ln_get_julian_day(setDate(tMillis));
        LnRectPosn rectPosn = new LnRectPosn();
        if (orb != null) {
            EllipticMotion.ln_get_ell_helio_rect_posn(orb, jd, rectPosn);
        } else {
            ParabolicMotion.ln_get_par_helio_rect_posn(paOrb, jd, rectPosn);
        }
        // Each heliocentric position is rotated to ecliptic axes before it is stored.
        rectPosn = convertEquatorialToEcliptic(rectPosn);
        cometCurrentPos = new Vector3(rectPosn.X, rectPosn.Y, rectPosn.Z);
        // Sample max/2 falls close to the pass time because the window is symmetric around it.
        long startGraphTime = tMillis - 365L * 24 * 60 * 60 * 1000 * 2;
        long stopGraphTime = tMillis + 365L * 24 * 60 * 60 * 1000 * 2;
        long tCurrent;
        long tInc = (stopGraphTime - startGraphTime) / max;
        for (i = 0; i < max; i++) {
            tCurrent = startGraphTime + (tInc * i);
            jd = JulianDay.ln_get_julian_day(setDate(tCurrent));
            Date date = new Date();
            date.setTime(tMillis);
            if (orb != null) {
                EllipticMotion.ln_get_ell_helio_rect_posn(orb, jd, rectPosn);
            } else {
                ParabolicMotion.ln_get_par_helio_rect_posn(paOrb, jd, rectPosn);
            }
            rectPosn = convertEquatorialToEcliptic(rectPosn);
            passPoints.add(new Vector3(rectPosn.X, rectPosn.Y, rectPosn.Z));
        }
        return passPoints;
    }


    /**
     * Finds the time of closest approach by stepping the middle half of the pass one second at a
     * time and keeping the smallest slant range. Example: a 10-minute pass is searched from 2.5 to
     * 7.5 minutes after its start, about 300 propagations. The result goes to tcaTime and
     * GlobalData; an OutOfMemoryError is ignored and any other exception is rethrown unchecked.
     */
    private void calcTcaTime(SatelliteTleSGP4 sat) {
        try {
            double[] gsArray = {GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
            long t = GlobalData.getTMillis();
            long interval = (GlobalData.gettEndMillis() - t);
            long startMillis = t + (interval / 2) - (interval / 4);
            long endMillis = t + (interval / 2) + (interval / 4);

            name.gano.astro.time.Time tStart = new name.gano.astro.time.Time();
            name.gano.astro.time.Time tEnd = new name.gano.astro.time.Time();
            tStart.set(startMillis);
            tEnd.set(endMillis);
            GroundStation gsLoc = new GroundStation("Mobile", gsArray, tStart.getJulianDate());
            if (sat != null) {
                double JD;
                double JDEnd = tEnd.getJulianDate();
                double[] posSat;
                double[] aer;
                double minRange = 1000000000;
                double minRangeJD = 0;
                // Each step is 1/86400 of a day, one second.
                for (JD = tStart.getJulianDate(); JD < JDEnd; JD = JD + (1.0 / 86400)) {
                    posSat = sat.calculateTemePositionFromUT(JD);
                    aer = AER.calculate_AER(gsLoc.getLla_deg_m(), posSat, JD);
                    if (aer[2] < minRange) {
                        minRange = aer[2];
                        minRangeJD = JD;
                    }
                }
                // The Julian date of the minimum is turned back into epoch milliseconds.
                Date date = TimeUtil.calculateGregorianDate(minRangeJD);
                long time = date.getTime();
                tcaTime = time;
                GlobalData.setTcaTime(time);
                Log.d("TCA", "minRange: " + minRange / 1000 + " at " + Utility.formatDate(time, timeFormat));
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns the distance LatLngUtils puts in result[0]; when either position is null it returns
     * 0.
     */
    private static double calculateDistance(LatLng position1, LatLng position2) {
        double[] result = {0, 0, 0}; // distance, inital bearing, final bearing
        if (position1 != null && position2 != null)
            LatLngUtils.computeDistanceAndBearing(position1.latitude, position1.longitude, position2.latitude, position2.longitude, result);
        return result[0];
    }


    /**
     * Finds the visible window of a 'ridium' pass on a worker thread. It fetches the TLE, then
     * scans 30 minutes starting 15 minutes before the flare time in one-minute steps, watching
     * elevation above the ground station's elevation constant for sign changes. Each crossing is
     * refined by findSatRiseSetRoot; when a set follows a rise, the times go to GlobalData and the
     * visible polyline, flare marker and start and end labels are drawn.
     */
    private void calculateIridiumVisibleTrack(String norad) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any NullPointerException or IllegalArgumentException, such as from a missing TLE
                // or a detached activity, ends the thread silently.
                try {
                    TleNorad tle = GetTle.getInstance().getTle(norad);
                    Log.d(TAG, "restore iridium tle : " + tle.getLine1());
                    NewDetailsFragment.this.gotTLE = tle.getLine1() != null && tle.getLine1().startsWith("1");
                    if (!isGotTLE(NewDetailsFragment.this))
                        return;
                    GlobalData.setCard1(tle.getLine1());
                    GlobalData.setCard2(tle.getLine2());
                    double[] gsArray = {GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
                    name.gano.astro.time.Time time = new name.gano.astro.time.Time();
                    // Scan start is 15 minutes before the flare time.
                    time.set(GlobalData.getTMillis() - 15 * 60 * 1000);
                    if (getGroundStation(NewDetailsFragment.this) == null)
                        setGroundStation(NewDetailsFragment.this, new GroundStation("Mobile", gsArray, time.getJulianDate()));
                    if (getSat(NewDetailsFragment.this) == null || !NewDetailsFragment.this.oldType.equals(GlobalData.getType())) {
                        try {
                            NewDetailsFragment.this.sat = new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2());
                            getSat(NewDetailsFragment.this).setShowGroundTrack(false);
                            setOldType(NewDetailsFragment.this, GlobalData.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    double jd = time.getJulianDate();
                    double[] posSat = getSat(NewDetailsFragment.this).calculateTemePositionFromUT(jd);
                    double[] aer = AER.calculate_AER(getGroundStation(NewDetailsFragment.this).getLla_deg_m(), posSat, jd);
                    // Positive values mean the satellite is above the ground station's elevation
                    // limit.
                    double preveWert = aer[1] - getGroundStation(NewDetailsFragment.this).getElevationConst();
                    DateTime start = new DateTime();
                    DateTime end = new DateTime();
                    double riseRoot = 0.0;
                    // 0.5/24 of a day is 30 minutes.
                    double endJd = jd + 0.5 / 24;
                    // Step through the window one minute at a time, looking for rise and set crossings
                    while (jd <= endJd) {
                        double in = jd + 1.0 / 1440;
                        posSat = getSat(NewDetailsFragment.this).calculateTemePositionFromUT(in);
                        aer = AER.calculate_AER(getGroundStation(NewDetailsFragment.this).getLla_deg_m(), posSat, in);
                        double wert = aer[1] - getGroundStation(NewDetailsFragment.this).getElevationConst();
                        // Rising crossing: the root is kept as start but only used once a set
                        // follows.
                        if (preveWert <= 0 && wert > 0) {
                            riseRoot = findSatRiseSetRoot(getSat(NewDetailsFragment.this), getGroundStation(NewDetailsFragment.this), jd, in, preveWert, wert);
                            Date dateNorm = TimeUtil.calculateGregorianDate(riseRoot);
                            long time1 = dateNorm.getTime();
                            start = new DateTime(time1);
                        }
                        if (wert <= 0 && preveWert > 0) {
                            double setRoot = findSatRiseSetRoot(getSat(NewDetailsFragment.this), getGroundStation(NewDetailsFragment.this), jd, in, preveWert, wert);
                            Date dateNorm = TimeUtil.calculateGregorianDate(setRoot);
                            long time1_ = dateNorm.getTime();
                            end = new DateTime(time1_);
                            // riseRoot stays 0 unless a rise was found inside this window, so a
                            // pass already under way at the scan start records nothing.
                            if (riseRoot > 0) {
                                GlobalData.setIridiumStartTime(start);
                                GlobalData.setIridiumEndTime(end);
                                GlobalData.setIridiumTimesSet(true);
                                name.gano.astro.time.Time tStart = new name.gano.astro.time.Time();
                                name.gano.astro.time.Time tEnd = new name.gano.astro.time.Time();
                                tStart.set(GlobalData.getIridiumStartTime().getMillis());
                                tEnd.set(GlobalData.getIridiumEndTime().getMillis());
                                NewDetailsFragment.this.drawVisiblePolyline(tStart, tEnd, 0.5, gsArray);
                                try {
                                    updateIridiumFlare(NewDetailsFragment.this);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView startTextView = NewDetailsFragment.this.viewer.findViewById(R.id.slice_startTime);
                                        TextView endTextView = NewDetailsFragment.this.viewer.findViewById(R.id.slice_endTime);
                                        if (startTextView != null)
                                            startTextView.setText(Utility.formatDate(GlobalData.getIridiumStartTime().getMillis(), NewDetailsFragment.this.timeFormat));
                                        if (endTextView != null)
                                            endTextView.setText(Utility.formatDate(GlobalData.getIridiumEndTime().getMillis(), NewDetailsFragment.this.timeFormat));
                                    }
                                });


                            }
                        }
                        jd = in;
                        preveWert = wert;
                    }
                } catch (NullPointerException | IllegalArgumentException ignored) {
                }
            }
        }).start();
    }



    /**
     * Builds one quarter of the night shading. Longitudes are offset by mean sidereal time minus
     * the sun's RA; at each 5° step of i the terminator latitude is atan(−cos i / tan dec),
     * clamped to ±85°, and the shape closes back along ±88° in 45° steps. Example: offset 0 walks
     * i from 180 down to 90 (19 points), then returns at 90, 135 and 180 (3 points).
     */
    private ArrayList<LatLng> calculateTerminatorPoints(long tStart, int pixels, int offset) {
        ArrayList<LatLng> linePoints = new ArrayList<>();
        Date d = new Date();
        d.setTime(tStart);
// Get ra & dec of sun
        Planet sun = Planet.Sun;
        RaDec sunAdjustedRaDec = RaDec.getInstance(sun, d, HeliocentricCoordinates.getInstance(sun, d));

        // Get mean sidereal time
        float mst = TimeUtil.meanSiderealTime(d, 0);

        // Prime meridian points
        float longOfPrimeMerididan = mst - sunAdjustedRaDec.ra;
        double decRads = Math.toRadians(sunAdjustedRaDec.dec);

        int limit = -offset * 90;
        int increment = 5;
        for (int i = 180 + limit; i >= 90 + limit; i -= increment) {
            double lat = Math.toDegrees(Math.atan(-Math.cos(Math.toRadians(i)) / Math.tan(decRads)));

            if (lat >= 85) lat = 85;
            else if (lat <= -85) lat = -85;


            LatLng point = new LatLng(lat, (double) i - longOfPrimeMerididan);

            linePoints.add(point);
        }

// Safety latitude.
        double safetyLat = 88;
        // With the sun's declination north the polygon closes along −88°, otherwise along +88°.
        if (sunAdjustedRaDec.dec > 0) {
            safetyLat = -88;
        }

// Come back along the safetyLat
        boolean adjustPixels = true;
        for (int j = 90 + limit; j <= 180 + limit; j += 45) {
// Avoid vertical wrapping lines.
            double delta = 0.5;
            if (!adjustPixels)
                delta = -0.5;

            LatLng point = new LatLng(safetyLat + delta, (double) j - longOfPrimeMerididan);
            adjustPixels = !adjustPixels;
            linePoints.add(point);

        }

        return linePoints;
    }


    /**
     * Reads the GoogleServices preference, asks Play services for availability and returns whether
     * it is available. On failure the resolution dialog appears only for a store build containing
     * 'google', with the preference still on, and for a missing, outdated or disabled service; the
     * preference is then stored as false. On success the stored preference is written back
     * unchanged.
     */
    private boolean checkGooglePlayServicesAvailability() {
        boolean available;
        SharedPreferences prefs = null;
        try {
            prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            googleServices = prefs.getBoolean("GoogleServices", true);
        } catch (NullPointerException e) {
            googleServices = true;
            e.printStackTrace();
        }
        // Non-success default, used when the availability call throws.
        int errorCode = 8;
        try {
            errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NewDetailsFragment.this.getActivity());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (errorCode != ConnectionResult.SUCCESS) {
            if (GlobalData.store().contains("google")) {
                if (googleServices && (errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || errorCode == ConnectionResult.SERVICE_DISABLED)) {
                    Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(NewDetailsFragment.this.getActivity(), errorCode, 69);
                    dialog.show();
                }
            }
            googleServices = false;
            available = false;
        } else available = true;
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("GoogleServices", googleServices);
            edit.commit();
        }
        return available;

    }


    /**
     * Shrinks the view's height linearly from its measured height to 0 over one second and marks
     * it GONE on the last frame.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(1000);
        v.startAnimation(a);
    }


    /**
     * Formats degrees with one decimal, grouping and the degree sign in the current locale.
     * Example: 12.34 gives '12.3°'. ArithmeticException retries with the US locale; number-format
     * and null failures return an empty string.
     */
    private String convertElevation(double elevation) {
        String text = "";
        try {
            text = String.format(getLocale(), "%,1.1f%s", elevation, DEGREE);
        } catch (NumberFormatException ignored) {
        } catch (NullPointerException ignored) {
        } catch (ArithmeticException e) {
            text = String.format(Locale.US, "%,1.1f%s", elevation, DEGREE);
        }
        return text;
    }


    /**
     * Rotates a position about the X axis by the fixed obliquity angle: X is kept and Y and Z are
     * mixed, turning equatorial axes into ecliptic ones for the 3D view.
     */
    private LnRectPosn convertEquatorialToEcliptic(LnRectPosn ln) {
        double obliquity = 0.4090928040284034; //Angle in radians
        LnRectPosn ec = new LnRectPosn();
        ec.X = ln.X;
        ec.Y = ln.Y * Math.cos(obliquity) + ln.Z * Math.sin(obliquity);
        ec.Z = ln.Y * (-Math.sin(obliquity)) + ln.Z * Math.cos(obliquity);
        return ec;
    }


    /**
     * Same formatting as convertElevation, without the degree sign.
     */
    private String convertMagnitude(double mag) {
        String magnitude = "";
        try {
            magnitude = String.format(getLocale(), "%,1.1f", mag);
        } catch (NumberFormatException ignored) {
        } catch (NullPointerException ignored) {
        } catch (ArithmeticException e) {
            magnitude = String.format(Locale.US, "%,1.1f", mag);
        }

        return magnitude;
    }


    public static ImageButton getOther(NewDetailsFragment fragment) {
        return fragment.other;
    }


    /**
     * Used by the flare thread to store the ground station it built.
     */
    public static void setGroundStation(NewDetailsFragment fragment, GroundStation gs) {
        fragment.gs = gs;
    }


    public static void setStarlinkNorad(NewDetailsFragment fragment, TextView starlinkNorad) {
        fragment.starlinkNorad = starlinkNorad;
    }


    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }


    /**
     * Shows the TLE card on the UI thread and fills both lines, letting the text size fall from 12
     * sp to 6 sp in 1 sp steps. A missing view is ignored.
     */
    private void displayTLE() {
        if (NewDetailsFragment.this.getActivity() != null)
            NewDetailsFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewDetailsFragment.this.getActivity().findViewById(R.id.details_tle).setVisibility(View.VISIBLE);
                        TextView card1 = NewDetailsFragment.this.getActivity().findViewById(R.id.slice_txtTle_line1);
                        TextView card2 = NewDetailsFragment.this.getActivity().findViewById(R.id.slice_txtTle_line2);
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(card1, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP);
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(card2, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP);
                        card1.setText(GlobalData.getCard1());
                        card2.setText(GlobalData.getCard2());
                    } catch (NullPointerException ignored) {
                    }
                }
            });
    }


    /**
     * Calculates the distance between two points in 3D space, in meters.
     */
    private double distance(double lat1, double long1, double alt1, double lat2, double long2, double alt2) {
        double Rad = 6371;  // Radius of the earth in km
        double dLat = deg2rad(lat2 - lat1);
        double dLon = deg2rad(long2 - long1);
        // Haversine angle between the two ground points; the arc on a 6371 km sphere becomes
        // metres, and the height difference is added as the other leg of a right triangle.
        // Example: 1° apart on the equator is about 111,195 m, and a 1,000 m height difference
        // makes it about 111,199 m. Heights must already be in metres.
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2)
                ;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double remoteDistance = Rad * c * 1000;  // Distance in meters
        double verticalDistance = alt1 - alt2;
        return Math.sqrt(Math.pow(remoteDistance, 2) + Math.pow(verticalDistance, 2));
    }


    /**
     * Adds four night polygons, one per quarter of longitude, with a translucent black fill and no
     * stroke. The list is replaced, not cleared, so the previous polygons must be removed first,
     * as displayData and setupMap's clear do.
     */
    private void drawDayNight(long time) {
        dayNightPolyList = new ArrayList<>();
        for (int o = 0; o < 4; o++) {
            ArrayList<LatLng> lines = calculateTerminatorPoints(time, 4, o);
            LatLng[] linesFinal = new LatLng[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                linesFinal[i] = lines.get(i);
            }
            Polygon polygon = mMap.addPolygon(new PolygonOptions()
                    .add(linesFinal)
                    .strokeColor(Color.RED)
                    .strokeWidth(0)
                    .fillColor(Color.argb(80, 0, 0, 0))
                    .zIndex(.0f));
            dayNightPolyList.add(polygon);
        }
    }


    /**
     * Draws the Iridium flare point at the current position of the satellite.
     */
    private void drawIridiumFlarePoint() {
        // ---------------- Update the iridium marker -----------------
        name.gano.astro.time.Time time = new name.gano.astro.time.Time();
        // The flare time from the extras, not the current time, decides where the marker goes.
        time.set(GlobalData.getT().getMillis());
        // Reuses the shared SGP4 model unless the type changed.
        if (sat == null || !oldType.equals(GlobalData.getType())) {
            try {
                sat = new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2());
                sat.setShowGroundTrack(false);
                oldType = GlobalData.getType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sat.propogate2JulDate(time.getJulianDate());
        double[] spacePoint;
        try {
            spacePoint = sat.getLLA();
            if (spacePoint != null) {
                // LLA angles in radians become degrees for the marker.
                final LatLng Point = new LatLng(180.0 * spacePoint[0] / Math.PI, 180.0 * spacePoint[1] / Math.PI);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The previous marker is removed before adding another, so only one
                            // flare marker stays on the map.
                            if (NewDetailsFragment.this.iridiumFlarePoint != null) {
                                NewDetailsFragment.this.iridiumFlarePoint.remove();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                        if (NewDetailsFragment.this.mMap != null) {
                            try {
                                NewDetailsFragment.setIridiumFlarePoint(NewDetailsFragment.this,
                                        NewDetailsFragment.this.mMap.addMarker(new MarkerOptions()
                                        .position(Point)
                                        .anchor((float) 0.5, (float) 0.5)
                                        .title("Flare")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_iridium_marker))));
                            } catch (OutOfMemoryError outOfMemoryError) {
                                NewDetailsFragment.setIridiumFlarePoint(NewDetailsFragment.this, null);
                                outOfMemoryError.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles drawing the visible track, and for Iridium also the flare point
     *
     */
    private void drawPassingTrack() {
        final double[] latLngHeight = {GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
        final name.gano.astro.time.Time startTime = new name.gano.astro.time.Time();
        final name.gano.astro.time.Time endTime = new name.gano.astro.time.Time();
        // 'ridium' types need their visible window first; if it is not known yet,
        // calculateIridiumVisibleTrack finds it and draws from its own thread.
        if (GlobalData.getType().contains("ridium")) { // Iridium
            if (GlobalData.isIridiumTimesSet()) {
                startTime.set(GlobalData.getIridiumStartTime().getMillis());
                endTime.set(GlobalData.getIridiumEndTime().getMillis());
                drawVisiblePolyline(startTime, endTime, 0.5, latLngHeight);
                try {
                    drawIridiumFlarePoint();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((TextView) NewDetailsFragment.this.viewer.findViewById(R.id.slice_startTime)).setText(Utility.formatDate(GlobalData.getIridiumStartTime().getMillis(), NewDetailsFragment.this.timeFormat));
                            ((TextView) NewDetailsFragment.this.viewer.findViewById(R.id.slice_endTime)).setText(Utility.formatDate(GlobalData.getIridiumEndTime().getMillis(), NewDetailsFragment.this.timeFormat));
                            TextView maxElevation = NewDetailsFragment.this.viewer.findViewById(R.id.slice_startElevation);
                            TextView endElevation = NewDetailsFragment.this.viewer.findViewById(R.id.slice_endElevation);
                            if (maxElevation != null) {
                                maxElevation.setText(NewDetailsFragment.formatElevation(NewDetailsFragment.this, 10));
                            }
                            if (endElevation != null) {
                                endElevation.setText(NewDetailsFragment.formatElevation(NewDetailsFragment.this, 10));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG, "Iridium (drawTrack): error in call");
                        }
                    }
                });
            } else {
                calculateIridiumVisibleTrack(GlobalData.getNorad());
            }
        } else {
            startTime.set(GlobalData.getTMillis());
            endTime.set(GlobalData.gettEndMillis());
            // Step in seconds that gives about 50 samples across the pass. Example: a 10-minute
            // pass gives 12 s.
            double timeStepDouble = (GlobalData.gettEndMillis() - GlobalData.getTMillis()) / 50000.0;
            Log.d(TAG, "Track: drawing visible polyline");
            drawVisiblePolyline(startTime, endTime, timeStepDouble, latLngHeight);
        }
    }


    /**
     * Updates the observer ring and the satellite's marker and ring on the map; the camera
     * follows the satellite while followLock is set.
     */
    private void drawPosition() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The observer ring is removed and redrawn on each call, with its radius from
                    // the first altitude sample of the track.
                    if (observerCircle != null) {
                        observerCircle.remove();
                    }
                    drawRadiusRing(GlobalData.getLlaList().alt.get(0), NewDetailsFragment.this.observer);
                } catch (NullPointerException | IndexOutOfBoundsException | NoSuchElementException | IllegalStateException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
                LatLng position = globalData.getCurrentPosition();
                if (mMap == null || position == null) {
                    return;
                }
                // The marker is created once per object and moved afterwards; its icon is chosen
                // by the map type at creation.
                if (curPosMarker == null) {
                    curPosMarker = mMap.addMarker(new MarkerOptions().position(position)
                            .anchor(0.5f, 0.5f)
                            .title(satTitle)
                            .icon(mapType == 0 ? resourceDescriptor : resourceLightDescriptor));
                } else {
                    curPosMarker.setPosition(position);
                }
                drawSatRadiusRing(globalData.getCurrentHeight(), position);
                // The camera animates to each new position while followLock is on.
                if (followLock) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(position));
                }
            }
        });
    }


    /**
     * Draws the visibility ring around the observer.
     * The radius depends on the satellite altitude.
     *
     * @param alt altitude in km
     */
    private void drawRadiusRing(Double alt, LatLng latlng) {
        // Example: a satellite at 400 km seen at the 10° limit gives a ring of about 1,340 km. For
        // AR@ types the limit is the minElevationHam preference in degrees.
        ArrayList<LatLng> circlePoints = new ArrayList<>();
        // for AR locations the minimum elevation comes from the preferences
        double radius = visibleRadius2(alt, Math.toRadians(GlobalData.getType().contains("AR@")
                ? getActivity().getSharedPreferences(PREFS, 0).getInt("minElevationHam", 0) : 10.0));
        observerCircle = mMap.addCircle(new CircleOptions()
                .center(latlng)
                .radius(radius) // in meters
                .fillColor(Color.argb(75, 63, 120, 142))
                .strokeColor(Color.argb(200, 63, 120, 142))
                .strokeWidth(4)
                .zIndex(2));

    }


    /**
     * Draws the radius ring around the satellite, or moves it if it already exists.
     *
     * @param alt : altitude in km
     */

    private Circle drawSatRadiusRing(Double alt, LatLng latLng) {
        // AR@ types use 0° and others 10°. The ring is created once; later calls move only its
        // centre, so the radius set at creation stays until drawTrack discards the ring.
        double radius = visibleRadius2(alt, Math.toRadians(GlobalData.getType().contains("AR@") ? 0 : 10));
        try {
            if (satRadiusRing == null && mMap != null) {
                satRadiusRing = mMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(radius) // in meters
                        .strokeColor(Color.argb(180, 100, 255, 100))
                        .strokeWidth(6)
                        .zIndex(1));
            } else {
                // center may change during tracking
                satRadiusRing.setCenter(latLng);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        return satRadiusRing;
    }


    /**
     * This method is used for drawing the StarLink satellites
     * <br>
     * The markers are added or moved on the UI thread.
     */
    private void drawStarlinkSats() {
        // Starts another asynchronous position update, then places markers from the positions
        // currently stored, so the markers show the previous update. In debug builds the selected
        // satellite gets a red dot and the train's first and last get green.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    NewDetailsFragment.this.updateStarlinkSats();

                    // the current shown StarLink sat should be highlighted

                    BitmapDescriptor smallDotBlack = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot);
                    BitmapDescriptor bigDotRed = BitmapDescriptorFactory.fromResource(R.drawable.starlink_marked_dot);
                    BitmapDescriptor bigDotGreen = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot_green);

                    // Iterating the copy-on-write list is allowed while the update thread writes
                    // into the same entries.
                    for (StarlinkSat satItem : (CopyOnWriteArrayList<StarlinkSat>) NewDetailsFragment.this.starlinkSats) {
                        if (NewDetailsFragment.this.mMap != null) {
                            try {
                                if (satItem.posMarker == null) {
                                    // Mark the selected Starlink object
                                    if (NewDetailsFragment.this.runningDebug && (satItem.tleNorad.getNorad() == NewDetailsFragment.getSelectedStarlink(NewDetailsFragment.this))) {
                                        satItem.posMarker = NewDetailsFragment.this.mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(satItem.lat, satItem.lng))
                                                .anchor((float) 0.5, (float) 0.5)
                                                .icon(bigDotRed));
                                    }
                                    // Highlight the first and last sat of the current StarLink train
                                    else if (NewDetailsFragment.this.runningDebug && ((satItem.tleNorad.getNorad() == NewDetailsFragment.this.thisStarlink.getFistVal()) || (satItem.tleNorad.getNorad() == NewDetailsFragment.this.thisStarlink.getLastVal()))) {
                                        satItem.posMarker = NewDetailsFragment.this.mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(satItem.lat, satItem.lng))
                                                .anchor((float) 0.5, (float) 0.5)
                                                .icon(bigDotGreen));
                                    } else {
                                        satItem.posMarker = NewDetailsFragment.this.mMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(satItem.lat, satItem.lng))
                                                .anchor((float) 0.5, (float) 0.5)
                                                .icon(smallDotBlack));
                                    }
                                } else {
                                    satItem.posMarker.setPosition(new LatLng(satItem.lat, satItem.lng));
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IllegalStateException | IllegalArgumentException e) {
                }
            }
        });
    }


    /**
     * Draws the satellite ground track and the satellite radius ring on the UI thread.
     */
    private void drawTrack() {
        // Skipped until a TLE line is stored. On the UI thread it replaces the ground-track
        // polyline, drawn only with more than three points, and discards the satellite ring so
        // drawSatRadiusRing builds a new one with the current radius. Any failure leaves
        // trackPolyline null.
        if (GlobalData.getCard1() != null) {
            if (GlobalData.debug()) Log.d("drawPosition", "drawing sat track");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // remove the old sat track points
                    if (NewDetailsFragment.this.trackPolyline != null) {
                        NewDetailsFragment.this.trackPolyline.remove();
                    }

                    try {
                        // This can raise an OutOfMemoryError
                        if (NewDetailsFragment.getSatLatLng(NewDetailsFragment.this).size() > 3) {
                            NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this,
                                    NewDetailsFragment.this.mMap.addPolyline(new PolylineOptions()
                                    .addAll(NewDetailsFragment.getSatLatLng(NewDetailsFragment.this))
                                    .width(4)
                                    .geodesic(true)
                                    .zIndex(4)
                                    .color(getResources().getColor(R.color.iridium))));
                        }
                    } catch (OutOfMemoryError outOfMemoryError) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        outOfMemoryError.printStackTrace();
                    } catch (ConcurrentModificationException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    } catch (java.lang.IllegalArgumentException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    }

                    // remove the circle
                    if (NewDetailsFragment.getSatRadiusRing(NewDetailsFragment.this) != null) {
                        NewDetailsFragment.getSatRadiusRing(NewDetailsFragment.this).remove();
                        NewDetailsFragment.this.satRadiusRing = null;
                    }

                    try {
                        // The observer ring radius uses the first altitude sample.
                        NewDetailsFragment.this.drawRadiusRing(GlobalData.getLlaList().alt.get(0), NewDetailsFragment.this.observer);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (java.lang.IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Calculates the visible part of the satellite track between the start and end time
     * and hands it to drawVisiblePolylineUi.
     */
    private void drawVisiblePolyline(final name.gano.astro.time.Time startTime, final name.gano.astro.time.Time endTime, final double timeStepDouble, final double[] latLngHeightPar) {
        try {
            final int minSampleNum = 3;           // needs at least 2 to make a line, 3 because that is "prettiest"
            // Samples the SGP4 track between the two times at the given step in seconds for this
            // observer; with fewer than three samples nothing is drawn and any old polyline stays.
            // An OutOfMemoryError is ignored.
            LlaList lla_list = SkyObject.findObjectTrackSGP4Timed(GlobalData.getCard1(), GlobalData.getCard2(), startTime, endTime, timeStepDouble, GlobalData.getNorad(), latLngHeightPar);
            Log.d(TAG, "List visible number of samples: " + lla_list.lat.size());
            final ArrayList<LatLng> visibleTrackList = new ArrayList<>();
            int totSamples = lla_list.lat.size();
            if (totSamples >= minSampleNum) {
                for (int ii = 0; ii < (totSamples); ii++) {
                    visibleTrackList.add(new LatLng(lla_list.lat.get(ii), lla_list.lng.get(ii)));
                }
                try {
                    drawVisiblePolylineUi(visibleTrackList);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        } catch (OutOfMemoryError oom) {
        }

    }


    /**
     * Draws the calculated visible track on the map, on the UI thread.
     */

    private void drawVisiblePolylineUi(final ArrayList<LatLng> visibleTrackList) {
        // The previous visible track is removed, then the new one is drawn at z-index 3, below the
        // z-index 4 ground track.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NewDetailsFragment.this.visibleTrackPolyline != null) {
                    NewDetailsFragment.this.visibleTrackPolyline.remove();
                }
                try {
                    if (NewDetailsFragment.this.mMap != null) {
                        NewDetailsFragment.this.visibleTrackPolyline = NewDetailsFragment.this.mMap.addPolyline(new PolylineOptions()
                                .addAll(visibleTrackList)
                                .width(6)
                                .zIndex(3)
                                .color(Color.YELLOW)
                                .geodesic(true));
                    }
                } catch (OutOfMemoryError oome) {
                    NewDetailsFragment.this.visibleTrackPolyline = null;
                    oome.printStackTrace();
                } catch (IllegalArgumentException e) {
                    NewDetailsFragment.this.visibleTrackPolyline = null;
                    e.printStackTrace();
                }
            }
        });
    }


    public static OutputStream getOut(NewDetailsFragment newDetailsFragment) {
        return newDetailsFragment.out;
    }


    public static void setToggleButton(NewDetailsFragment newDetailsFragment, ImageButton imageButton) {
        newDetailsFragment.ha = imageButton;
    }


    public static void setStarlinkReady(NewDetailsFragment newDetailsFragment, boolean b) {
        newDetailsFragment.starlinkReady = b;
    }


    /**
     * Grows the view from 0 to its measured height over one second, then sets WRAP_CONTENT on the
     * last frame so later content can resize it.
     */
    public static void expand(final View v) {
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(1000);
        v.startAnimation(a);
    }


    /**
     * Hides the pass sections so the map or orbit view fills the screen, and sets the scroll lock.
     * The bottom section fades over 500 ms and the top over 250 ms unless tenDaysError already hid
     * it. With showBar the map button bar replaces the open-maps button; without it the orbit view
     * is marked expanded. Map gestures and controls are switched on, and the orbit view is redrawn
     * for comets and planets other than the Moon.
     */
    private void expandMap(boolean showBar) {
        topSection = viewer.findViewById(R.id.LinearLayoutTopSection);
        bottomSection = viewer.findViewById(R.id.LinearLayoutBottomSection);
        final View buttonBar = viewer.findViewById(R.id.details_mapButtonBar);
        GlobalData.setScrollLock(true);

        if (JB) {
            bottomSection.animate().setDuration(500).setInterpolator(new AccelerateInterpolator(1.0f))
                    .translationY(0f)
                    .alpha(0f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            NewDetailsFragment.getBottomSection(NewDetailsFragment.this).setAlpha(0f);
                            NewDetailsFragment.getBottomSection(NewDetailsFragment.this).setVisibility(View.GONE);
                            if (showBar) {
                                buttonBar.setVisibility(View.VISIBLE);
                                ImageButton btnMaps = NewDetailsFragment.this.viewer.findViewById(R.id.btnOpenMaps);
                                if (btnMaps != null) {
                                    btnMaps.setVisibility(View.GONE);
                                }
                            } else {
                                NewDetailsFragment.this.orbitIsExpanded = true;
                            }
                        }
                    });

            if (!tenDaysError) {
                topSection.animate().setDuration(250).setInterpolator(new AccelerateInterpolator(1.0f))
                        .translationY(0f)
                        .alpha(0f)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                NewDetailsFragment.this.topSection.setAlpha(0f);
                                NewDetailsFragment.this.topSection.setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            if (!tenDaysError) {
                topSection.setVisibility(View.GONE);
            }
            bottomSection.setVisibility(View.GONE);
            buttonBar.setVisibility(View.VISIBLE);
        }
        mapClicker.setVisibility(View.GONE);

        if (googleServices) {
            try {
                if (mMap != null) {
                    UiSettings mapSettings;
                    mapSettings = mMap.getUiSettings();
                    mapSettings.setRotateGesturesEnabled(true);
                    mapSettings.setZoomControlsEnabled(true);
                    mapSettings.setAllGesturesEnabled(true);
                    mapSettings.setCompassEnabled(true);
                    mapSettings.setMapToolbarEnabled(false);
                }
            } catch (IllegalArgumentException ile) {
                ile.printStackTrace();
            } catch (NullPointerException npe) {
            }
        }

        if ((GlobalData.getType().contains("NS@") || GlobalData.getType().contains("PL@")) && !GlobalData.getType().contains("PL@MOON")) {
            Orbit3DView orbit = viewer.findViewById(R.id.orbit3DView);
            orbit.invalidate();
        }
    }


    public static PrintWriter getOutput(NewDetailsFragment newDetailsFragment) {
        return newDetailsFragment.output;
    }


    public static void setIn(NewDetailsFragment newDetailsFragment, InputStream on) {
        newDetailsFragment.in = on;
    }


    public static void setStarlinkSats(NewDetailsFragment newDetailsFragment, CopyOnWriteArrayList copyOnWriteArrayList) {
        newDetailsFragment.starlinkSats = copyOnWriteArrayList;
    }


	/**
	 * Parallel lists filled by findIntCode; index i in each list refers to the same satellite.
	 */
	public class IridiumListItem {
		ArrayList<String> listIndex = new ArrayList<>();
		ArrayList<String> name = new ArrayList<>();
		ArrayList<String> norad = new ArrayList<>();
		ArrayList<String> intcode = new ArrayList<>();
	}


	/**
	 * Looks up the international designator for the NORAD id and returns it with a second dash
	 * removed, or NOTFOUND. Checks run in order, so an AR@ type containing ISS uses the stored
	 * media list. MD@, XR@, CS@ and AR@ read the list decoded from preferences, ISS returns a
	 * fixed value, and 'iridium' types search IridiumSats, skipping one NORAD entry.
	 */
	private String findIntCode(String type, String norad) {
		if (GlobalData.getType().contains("MD@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("XR@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("CS@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("AR@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("ISS")) {
			return "1998-067A";
		} else if (GlobalData.getType().toLowerCase().contains("iridium")) {
			try {
				IridiumListItem mediaListItem = new IridiumListItem();
				IridiumSats iridiumListItem = new IridiumSats();
				for (int i = 0; i < iridiumListItem.name.length; i++) {
					if (!iridiumListItem.norad[i].equals("25431")) {
						mediaListItem.listIndex.add(String.valueOf(i));
						mediaListItem.name.add(iridiumListItem.name[i]);
						mediaListItem.norad.add(iridiumListItem.norad[i]);
						mediaListItem.intcode.add(iridiumListItem.intCode[i]);
					}
				}
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else {
			return "NOTFOUND";
		}
	}


	/**
	 * Bisection on elevation above the ground station's elevation constant between Julian dates t1
	 * and t2, whose values f1 and f2 have opposite signs. The half keeping the sign change is kept
	 * until the interval is below the threshold, then the root comes from a straight line through
	 * the final end points.
	 */
	private static double findSatRiseSetRoot(AbstractSatellite sat, GroundStation gs, double t1, double t2, double f1, double f2) {
		double level;
		final double alph = 0.5;
		// end when interval is sufficiently small (about half a second, in days)
		while (Math.abs(t2 - t1) > 5.787035e-06) {
			level = (t2 + t1) * alph;
			double[] r = sat.calculateTemePositionFromUT(level);

			// calc alt
			double[] aer = AER.calculate_AER(gs.getLla_deg_m(), r, level);
			double alt = aer[1] - gs.getElevationConst();

			// Same sign as the left end: the crossing lies right of the midpoint.
			if ((f1 * alt) > 0) {
				t1 = level;
				f1 = alt;
			} else {
				t2 = level;
				f2 = alt;
			}
		} // end while not converged

		// slope
		double m = (f2 - f1) / (t2 - t1);

		// find zero crossing (y-intercept)
		double b = f2 - m * t2;

		// root
		return (-b / m);
	}



	public static String getDegree(NewDetailsFragment ths) {
		return ths.DEGREE;
	}


	public static LinearLayout getPositionSection(NewDetailsFragment ths) {
		return ths.positionSection;
	}


	public static void setInit(NewDetailsFragment ths, boolean i) {
		ths.init = i;
	}


	public static void setStarlinkTleMap(NewDetailsFragment ths, HashMap map) {
		ths.starlinkTleMap = map;
	}


	/**
	 * @return Doppler offset of centerFreq for the radial velocity vel (m/s)
	 */
	private long getDopplerShiftedFreq(double vel, long centerFreq) {
		// Example: 145,800,000 Hz at +5,000 m/s gives 2,431 Hz; the cast to long truncates toward
		// zero.
		return (long) ((double) centerFreq * (vel / 2.99792458E08));
	}


	/**
	 * Also stores the result in the locale field.
	 */
	private Locale getLocale() {
		locale = Locale.US;
		try {
			// Use the locale of the current configuration
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = getResources().getConfiguration().getLocales().get(0);
			} else {
				// noinspection deprecation
				locale = getResources().getConfiguration().locale;
			}
		} catch (IllegalStateException ise) {
			// Fall back to US when resources are not available
			locale = Locale.US;
		}
		return locale;
	}


	/**
	 * Jupiter is returned both for JUPITER and when no name matches.
	 */
	private Planet getPlanet() {
		Planet planetToPlot = Planet.Jupiter;
		if (!GlobalData.getType().contains("JUPITER")) {
			if (GlobalData.getType().contains("MERCURY")) {
				planetToPlot = Planet.Mercury;
			} else if (GlobalData.getType().contains("VENUS")) {
				planetToPlot = Planet.Venus;
			} else if (GlobalData.getType().contains("MARS")) {
				planetToPlot = Planet.Mars;
			} else if (GlobalData.getType().contains("SATURN")) {
				planetToPlot = Planet.Saturn;
			} else if (GlobalData.getType().contains("URANUS")) {
				planetToPlot = Planet.Uranus;
			} else if (GlobalData.getType().contains("NEPTUNE")) {
				planetToPlot = Planet.Neptune;
			} else if (GlobalData.getType().contains("MOON")) {
				planetToPlot = Planet.Moon;
			}
		}
		return planetToPlot;
	}


	/**
	 * Returns the eight planets with scale, colour, current heliocentric position and a closed
	 * orbit path. Paths are cached as JSON in PREFS and regenerated when missing or older than
	 * five days. The tracked PL@ planet's position is also stored in cometCurrentPos for the 3D
	 * view.
	 */
	@NonNull
	private List<PlanetData> getPlanetData(long millis) {
		SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		// --- Planet param list (orbital radius scaling is for the visual model)
		List<PlanetParam> planets = new ArrayList<>();
		// The first number becomes the PlanetData scale; the second is the orbital period in
		// seconds used to space path samples. Example: Earth's 31,557,600 s is one Julian year.
		planets.add(new PlanetParam("Mercury", 5.0, 7.6032E06, Color.parseColor("#a18c8c")));
		planets.add(new PlanetParam("Venus", 6.0, 1.944E07, Color.parseColor("#d7d4cf")));
		planets.add(new PlanetParam("Earth", 8.0, 3.15576E07, Color.parseColor("#2f6a69")));
		planets.add(new PlanetParam("Mars", 7.0, 5.93568E07, Color.parseColor("#e8c187")));
		planets.add(new PlanetParam("Jupiter", 12.0, 3.7433568E08, Color.parseColor("#b4a49c")));
		planets.add(new PlanetParam("Saturn", 11.0, 9.295968E08, Color.parseColor("#c1b853")));
		planets.add(new PlanetParam("Uranus", 10.0, 2.660368E09, Color.parseColor("#a6c1d5")));
		planets.add(new PlanetParam("Neptune", 10.0, 5.200416E09, Color.parseColor("#90aee0")));

		// --- Load/generate cached orbit paths
		Map<String, List<Vector3>> pathMap = loadAllPlanetPaths(prefs);
		long pathDate = prefs.getLong("all_planet_paths_date", 0L);
		long now = System.currentTimeMillis();
		long fiveDaysMillis = 5L * 24L * 60L * 60L * 1000L;

		if (!pathMap.isEmpty() && now - pathDate < fiveDaysMillis) {
			Log.d(TAG, "Using cached planet paths");
		} else {
			Log.d(TAG, "Planet paths are older than 5 days, generating new ones");
			pathMap.clear();
			for (PlanetParam param : planets) {
				String name = param.name;
				List<Vector3> path = new ArrayList<>();
				Log.d(TAG, "Generating new path for " + name);
				// Sample spacing is a hundredth of the period plus one second. Example: Earth
				// steps by 315,577 s, about 3.65 days.
				double sampleInterval = param.orbitalPeriod / 100.0 + 1.0;
				java.util.Date startDate = new java.util.Date();
				startDate.setTime(millis);
				// Generate 100 samples, then close the loop by repeating the first point.
				for (int i = 0; i < 100; i++) {
					com.obrirex.common.astro.Vector3 helio = HeliocentricCoordinates.getInstance(Planet.valueOf(name), startDate);
					path.add(new Vector3(helio.x, helio.y, helio.z));
					startDate.setTime(startDate.getTime() + (long) (sampleInterval * 1000));
				}
				path.add(path.get(0)); // close the loop
				pathMap.put(name, path);
			}
			storeAllPlanetPaths(pathMap, prefs);
		}

		// --- Build fresh planet list with current positions
		List<PlanetData> planetDataList = new ArrayList<>();
		for (PlanetParam param : planets) {
			String name = param.name;
			double scale = param.orbitalRadius;
			int color = param.color;
			java.util.Date currentDate = new java.util.Date();
			currentDate.setTime(millis);
			com.obrirex.common.astro.Vector3 helio = HeliocentricCoordinates.getInstance(Planet.valueOf(name), currentDate);
			Vector3 pos = new Vector3(helio.x, helio.y, helio.z);

			// Save the tracked planet's current position
			if (GlobalData.getType() != null && GlobalData.getType().startsWith("PL@") &&
					GlobalData.getType().replace("PL@", "").equalsIgnoreCase(name)) {
				cometCurrentPos = pos;
			}

			List<Vector3> path = pathMap.get(name);
			planetDataList.add(new PlanetData(name, color, (float) scale, pos, path));
		}
		return planetDataList;
	}


	/**
	 * Returns latitude, longitude and height in km interpolated for corrected now from the track
	 * samples, or all zeros when no sample pair applies.
	 */
	private double[] getPositionInterpolated() {
		double[] retVals = new double[3];
		try {
			// Track samples are trackSampleSeconds apart from trackStartMillis, so this is a
			// fractional sample index. Example: with 6-second spacing, 45,000 ms after track start
			// gives 7.5, so isec is 7 and decc is 0.5, halfway between samples 7 and 8.
			double dsec = (nowCorrected.getMillis() - trackStartMillis) / (trackSampleSeconds * 1000.0);
			double decc = dsec - Math.floor(dsec);
			int isec = (int) Math.floor(dsec);
			isec = (isec < 0) ? 0 : isec;

			// Index 0 returns zeros, and the last index has no following sample, so the lookup
			// throws, is caught and also returns zeros.
			if (isec > 0 && isec < satLatLng.size()) {
				retVals[0] = satLatLng.get(isec).latitude + (satLatLng.get(isec + 1).latitude - satLatLng.get(isec).latitude) * decc;
				retVals[1] = satLatLng.get(isec).longitude + (satLatLng.get(isec + 1).longitude - satLatLng.get(isec).longitude) * decc;
				retVals[2] = satHeight.get(isec) + (decc * (satHeight.get(isec + 1) - satHeight.get(isec)));
			} else {
				retVals[0] = 0;
				retVals[1] = 0;
				retVals[2] = 0;
			}

			if (isec > 2 && isec < satLatLng.size()) {
				// Speed is the distance between two consecutive samples divided by the sample
				// spacing; heights are in km and go to distance in metres. It is only updated once
				// isec is past 2.
				GlobalData.setCurrentSpeed(distance(satLatLng.get(isec - 1).latitude, satLatLng.get(isec - 1).longitude, satHeight.get(isec - 1) * 1000, satLatLng.get(isec).latitude, satLatLng.get(isec).longitude, satHeight.get(isec) * 1000) / trackSampleSeconds);
			}
		} catch (
				NullPointerException e) {
			retVals[0] = 0;
			retVals[1] = 0;
			retVals[2] = 0;
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return retVals;
	}


	/**
	 * Loads the full satellite list on a worker thread and copies the uplink, downlink and link
	 * fields of the entry whose NORAD number matches. Link buttons are then shown only for links
	 * longer than one character. A non-numeric NORAD id compares as 0.
	 */
	private void getSatLinkData(Context context) {
		new Thread(new Runnable() {
			public void run() {
				GetSatelliteData data = new GetSatelliteData();
				//Get the full satellite list
				SatList mSatList = data.getSatData(context);
				//Now we have the full list we only need single one
				for (int i = 0; i < mSatList.satellite.size(); i++) {
					SatItem satItem = mSatList.satellite.get(i);
					int norad_num = 0;
					try {
						norad_num = Integer.valueOf(globalData.getNorad());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					if (satItem.getNoradVal() == norad_num) {
						// Set our Satdata
						globalData.setUplink(satItem.getFreq01());
						globalData.setDownlink(satItem.getFreq02());
						globalData.setLinkNasa(satItem.getLinkNasa());
						globalData.setLinkWiki(satItem.getLinkWiki());
						globalData.setLinkAmsat(satItem.getLinkAmsat());
						globalData.setLinkHA(satItem.getLinkHA());
						globalData.setLinkMpc(satItem.getLinkMpc());
						globalData.setLinkOther(satItem.getLinkOther());
						try {
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									try {
										if (NewDetailsFragment.this.nasa != null) {
											if (globalData.getLinkNasa().length() > 1) {
												NewDetailsFragment.this.nasa.setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.this.nasa.setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.this.wiki != null) {
											if (globalData.getLinkWiki().length() > 1) {
												NewDetailsFragment.this.wiki.setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.this.wiki.setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getAmsat(NewDetailsFragment.this) != null) {
											if (globalData.getLinkAmsat().length() > 1) {
												NewDetailsFragment.getAmsat(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getAmsat(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getHeavensAboveButton(NewDetailsFragment.this) != null) {
											if (globalData.getLinkHA().length() > 1) {
												NewDetailsFragment.getHeavensAboveButton(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getHeavensAboveButton(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.this.mpc != null) {
											if (globalData.getLinkMpc().length() > 1) {
												NewDetailsFragment.this.mpc.setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.this.mpc.setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getOther(NewDetailsFragment.this) != null) {
											if (globalData.getLinkOther().length() > 1) {
												NewDetailsFragment.getOther(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getOther(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}
									} catch (
											NullPointerException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (NullPointerException en) {
							en.printStackTrace();
						}
						break;
					}
				}
			}
		}).

				start();

	}


	/**
	 * False without an active network or when the availability check throws.
	 */
	private boolean gotInternet() {
		ConnectivityManager mConnectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();
		if (netInfo == null) {
			return false;
		}
		try {
			return netInfo.isAvailable();
		} catch (Exception e) {
			return false;
		}
	}


	public static String getPREFS(NewDetailsFragment ths) {
		return ths.PREFS;
	}


	public static String getRaString(NewDetailsFragment ths) {
		return ths.raString;
	}


	public static void setInput(NewDetailsFragment ths, BufferedReader input) {
		ths.input = input;
	}


	public static void setStarlinkUp(NewDetailsFragment ths, Button view) {
		ths.starlinkUp = view;
	}


	public static SatnogsTransmitterAdapter getAdapter(NewDetailsFragment ths) {
		return ths.adapter;
	}


	public static int getResource(NewDetailsFragment ths) {
		return ths.resource;
	}


	public static void setIridiumFlarePoint(NewDetailsFragment ths, Marker flarePoint) {
		ths.iridiumFlarePoint = flarePoint;
	}


	public static void setStaticDetails(NewDetailsFragment ths, LinearLayout layout) {
		ths.static_details = layout;
	}


	/**
	 * Empty when findIntCode returns NOTFOUND.
	 */
	private String iridiumUrl() {
		String nasaid = findIntCode(GlobalData.getType(), GlobalData.getNorad());
		if (!nasaid.equals("NOTFOUND")) {
			return "http://nssdc.gsfc.nasa.gov/nmc/spacecraftDisplay.do?id=" + Uri.encode(nasaid);
		} else {
			return "";
		}
	}


	/**
	 * Decided by the screen_type string resource; a detached fragment counts as a phone.
	 */
	private boolean isPhone() {
		try {
			return getResources().getString(R.string.screen_type).contains("phone");
		} catch (IllegalStateException ise) {
			return true;
		}
	}


	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	private boolean isTablet() {
		return !isPhone();
	}


	/**
	 * Example: about 15.5 rev/day for a low orbit passes, while a geostationary 1.0027 does not.
	 */
	private static boolean isThisALeoSatellite(String line2) {
		// Mean motion field of TLE line 2 (revolutions per day)
		double velocity = Double.parseDouble(line2.substring(52, 63));
		return (velocity > 1.2);
	}


	public static ImageButton getAmsat(NewDetailsFragment ths) {
		return ths.amsat;
	}


	public static BitmapDescriptor getResourceDescriptor(NewDetailsFragment ths) {
		return ths.resourceDescriptor;
	}


	public static void setLastRotorTime(NewDetailsFragment ths, long lastRothorTime) {
		ths.lastRotorTime = lastRothorTime;
	}


	public static void setThisStarlink(NewDetailsFragment ths, StarlinkItem item) {
		ths.thisStarlink = item;
	}


	public static boolean getAnimationToggle(NewDetailsFragment ths) {
		return ths.animationToggle;
	}


	public static int getResourceISS(NewDetailsFragment ths) {
		return ths.resourceISS;
	}


	public static void setMMap(NewDetailsFragment ths, GoogleMap map) {
		ths.mMap = map;
	}


	public static void setTimeToPass(NewDetailsFragment ths, long time) {
		ths.timeToPass = time;
	}


	@SuppressWarnings("UnusedDeclaration")
	public static LinearLayout getBottomSection(NewDetailsFragment ths) {
		return ths.bottomSection;
	}


	public static int getResourceLight(NewDetailsFragment ths) {
		return ths.resourceLight;
	}


	public static void setMRotorTime(NewDetailsFragment ths, int time) {
		ths.mRotorTime = time;
	}


	public static void setTimeToPass2(NewDetailsFragment ths, long time) {
		ths.timeToPass2 = time;
	}


	private void onMapBarClicked(View v) {
		expandMap(true);
	}


	/**
	 * The rotor row follows the enableRotor setting.
	 */
	private void onRotorEnabledChanged(boolean enabled) {
		updateRotorControlVisibility(enabled);
	}


	/**
	 * The rotor switch was turned off: the command loop stops and the connection closes.
	 */
	private static void disableRotor(NewDetailsFragment fragment) {
		fragment.stopRotor();
	}


	/**
	 * The maps button keeps the pass for the map and opens the map at full height.
	 */
	private void onMapsButtonClicked(View v) {
		openMaps();
		expandMap(true);
	}


	private void updateRotorControlVisibility(boolean isVisible) {
		if (isVisible) {
			viewer.findViewById(R.id.details_rotorcontrol).setVisibility(View.VISIBLE);
		} else {
			viewer.findViewById(R.id.details_rotorcontrol).setVisibility(View.GONE);
		}
	}


    public static LatLng getCurPos(NewDetailsFragment fragment) {
        return fragment.curPos;
    }


    public static BitmapDescriptor getResourceLightDescriptor(NewDetailsFragment fragment) {
        return fragment.resourceLightDescriptor;
    }


    public static void setMapClicker(NewDetailsFragment fragment, FrameLayout mapClicker) {
        fragment.mapClicker = mapClicker;
    }


    public static void setTopSection(NewDetailsFragment fragment, LinearLayout topSection) {
        fragment.topSection = topSection;
    }


    /**
     * Splits n milliseconds into days, hours, minutes and seconds by integer division, so
     * negatives truncate toward zero. With days it shows days, hours and minutes; otherwise hours,
     * minutes and seconds, or minutes and seconds. Example: 3,725,000 gives '1h 2m 5s', and
     * -65,000 gives '1m 5s' because each part drops its minus.
     */
    private String makeTimeString(String s, long n) {
        if (s == null)
            s = "";

        // a positive remaining time gets a leading minus in the day format
        String sign = n > 0 ? "-" : s;

        long lD, lH, lM, lS;

        lD = (int) Math.floor(n / 1000 / 60 / 60 / 24); // days
        n = n - (lD * 86400000);
        lH = (int) Math.floor(n / 1000 / 60 / 60); // hours
        n = n - (lH * 3600000);
        lM = (int) Math.floor(n / 1000 / 60); // minutes
        n = n - (lM * 60000);
        lS = (int) Math.floor(n / 1000); // seconds

        String sD, sH, sM, sS;

        sH = String.valueOf(lH).replace("-", "");
        sM = String.valueOf(lM).replace("-", "");
        sS = String.valueOf(lS).replace("-", "");

        String dNot, hNot, minNot, secNot;

        dNot = "d";
        hNot = "h";
        minNot = "m";
        secNot = "s";

        try {
            dNot = getActivity().getString(R.string.dayNotation);
            hNot = getActivity().getString(R.string.hours);
            minNot = getActivity().getString(R.string.minutes);
            secNot = getActivity().getString(R.string.seconds);
        } catch (NullPointerException ignored) {

        }


        // Only the day form uses the sign; the other forms start from the caller's prefix.
        if (lD > 0 || lD < 0) {
            sD = String.valueOf( Math.abs(lD) );
            s = sign + sD + dNot + " " +
                    sH + hNot + " " + sM + minNot;
        } else if (lH > 0 || lH < 0)
            s = s + sH + hNot + " " + sM + minNot + " " + sS + secNot;
        else
            s = s + sM + minNot + " " + sS + secNot;

        return s;
    }


    public static Marker getCurPosMarker(NewDetailsFragment fragment) {
        return fragment.curPosMarker;
    }


    public static int getResourceLightISS(NewDetailsFragment fragment) {
        return fragment.resourceLightISS;
    }


    public static void setMapCollapse(NewDetailsFragment fragment, ImageButton mapCollapse) {
        fragment.mapCollapse = mapCollapse;
    }


    public static void setTrackDrawn(NewDetailsFragment fragment, boolean trackDrawn) {
        fragment.trackDrawn = trackDrawn;
    }


    /**
     * The only path for arguments into the fragment; displayData reads the activity's intent
     * instead.
     */
    public static NewDetailsFragment newInstance(Bundle extras) {
        NewDetailsFragment fragment = new NewDetailsFragment();
        fragment.setArguments(extras);
        return fragment;
    }


    public static name.gano.astro.time.Time getCurrentJulianDate(NewDetailsFragment fragment) {
        return fragment.currentJulianDate;
    }


    public static String getRotatorPort(NewDetailsFragment fragment) {
        return fragment.rotatorPort;
    }


    public static void setMapFollow(NewDetailsFragment fragment, ImageButton mapFollow) {
        fragment.mapFollow = mapFollow;
    }


    public static void setTrackPolyline(NewDetailsFragment fragment, Polyline trackPolyline) {
        fragment.trackPolyline = trackPolyline;
    }


    private void openAmazonMap() {
    }


    /**
     * A missing activity to open the link is logged and ignored.
     */
    private void openLink(String url) {
        Intent browseIntent = new Intent(Intent.ACTION_VIEW);
        browseIntent.setData(Uri.parse(url));
        try {
            startActivity(browseIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    public static Date getDate(NewDetailsFragment fragment) {
        return fragment.date;
    }


    public static String getRotatorServer(NewDetailsFragment fragment) {
        return fragment.rotatorServer;
    }


    public static void setMapToggle(NewDetailsFragment fragment, ImageButton mapToggle) {
        fragment.mapToggle = mapToggle;
    }


    public static void setUseExtended(NewDetailsFragment fragment, boolean useExtended) {
        fragment.useExtended = useExtended;
    }


    /**
     * The article title comes from the planet name in the type, empty when none matches.
     */
    private String planetWikiUrl() {
        return "http://en.wikipedia.org/wiki/" + Uri.encode(
                GlobalData.getType().contains("JUPITER")  ? "Jupiter" :
                        GlobalData.getType().contains("MERCURY") ? "Mercury" :
                                GlobalData.getType().contains("MARS") ? "Mars" :
                                        GlobalData.getType().contains("VENUS") ? "Venus" :
                                                GlobalData.getType().contains("SATURN") ? "Saturn" :
                                                        GlobalData.getType().contains("NEPTUNE") ? "Neptune" :
                                                                GlobalData.getType().contains("URANUS") ? "Uranus" :
                                                                        GlobalData.getType().contains("MOON") ? "Moon" : ""
        )
                ;
    }


    /**
     * Feeds an Orbit3DView for NS@ comets and PL@ planets and returns for any other type. A worker
     * thread computes the planet list and, for comets, 401 orbit points with their projection onto
     * the ecliptic plane (z set to 0); the UI thread then hands them to the view, marks index 200
     * as the current point and redraws. cometCurrentPos is read there after getPlanetData or
     * calcCometPass set it.
     */
    private void prepareOrbit3DView(final Orbit3DView view) {

        final boolean comet;

        if (GlobalData.getType().startsWith("NS@")) {
            view.setCometName(GlobalData.getType().replace("NS@", ""));
            comet = true;
        } else if (GlobalData.getType().startsWith("PL@")) {
            view.setCometName(GlobalData.getType().replace("PL@", ""));
            Log.d(TAG, "Planet name: " + GlobalData.getType().replace("PL@", ""));
            comet = false;
        } else {
            return;
        }

        final long tMillis = GlobalData.getTMillis();

        new Thread(() -> {

            long startTime = System.currentTimeMillis();

            final List<PlanetData> planets = getPlanetData(tMillis);
            final List<Vector3> projections = new ArrayList<>();
            List<Vector3> orbit;
            if (comet) {
                orbit = calcCometPass(401);
                for (Vector3 vector3 : orbit) {
                    projections.add(new Vector3(vector3.getX(), vector3.getY(), 0));
                }
            } else {
                orbit = Collections.emptyList();
            }

            requireActivity().runOnUiThread(() -> {

                if (comet) {
                    view.setCometOrbit(orbit);
                    view.setCometOrbitProjection(projections);
                    view.setCometIndex(401 / 2);
                }

                view.setCometCurrentPos(cometCurrentPos);
                view.setPlanets(planets);

                long stopTime = System.currentTimeMillis() - startTime;

                Log.d(TAG, "Time taken to calculate orbit paths: " + stopTime + " ms");

                view.invalidate();

            });

        }).start();

    }


    /**
     * Observer position from the lat and lng preferences, or (0,0) when the activity is gone.
     */
    private void prepareSatPathData() {
        try {

            SharedPreferences prefs;
            prefs = getActivity().getSharedPreferences(PREFS, 0);
            float lat = prefs.getFloat("lat", 0.0F);
            float lng = prefs.getFloat("lng", 0.0F);

            observer = new LatLng(lat, lng);
            GlobalData.setObserverPosition(observer);
        } catch (NullPointerException e) {
            observer = new LatLng(0.0f, 0.0f);

            GlobalData.setObserverPosition(observer);
        }
    }


    /**
     * Loads the satellites of one launch on a worker thread. Debug builds also find the train
     * whose launch code equals GlobalData's info, show the train control and wire up/down buttons
     * that step through the list with wrap-around. Every stored TLE whose launch year and number
     * match info then becomes a StarlinkSat with its own SGP4 model; positions are computed and
     * drawing is enabled. With no stored TLEs starlinkReady stays false.
     */
    private void prepareStarlinkData() {
        final CopyOnWriteArrayList<StarlinkSat> targetSats = starlinkSats;

        new Thread() {
            @Override
            public void run() {
                if (NewDetailsFragment.this.runningDebug) {
                    ArrayList<StarlinkItem> items = GetSatelliteData.getStarlinkData(getActivity());

                    setThisStarlink(NewDetailsFragment.this, new StarlinkItem());

                    for (StarlinkItem item : items) {
                        if (item.getLaunchCode().equals(GlobalData.getInfo())) {
                            setThisStarlink(NewDetailsFragment.this, item);
                            break;
                        }
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            NewDetailsFragment.this.viewer.findViewById(R.id.starlinkcontrol).setVisibility(View.VISIBLE);
                            setStarlinkUp(NewDetailsFragment.this, (Button) NewDetailsFragment.this.viewer.findViewById(R.id.starlinkup));
                            NewDetailsFragment.this.starlinkDown = (Button) NewDetailsFragment.this.viewer.findViewById(R.id.starlinkdown);
                            setStarlinkNorad(NewDetailsFragment.this, (TextView) NewDetailsFragment.this.viewer.findViewById(R.id.starlinknorad));

                            TextView starlinkCurrent = NewDetailsFragment.this.viewer.findViewById(R.id.starlinkcurrent);

                            starlinkCurrent.setText(String.format("%d\n%d",
                                    NewDetailsFragment.this.thisStarlink.getFistVal(),
                                    NewDetailsFragment.this.thisStarlink.getLastVal()));

                            NewDetailsFragment.this.starlinkUp.setOnClickListener(v -> {
                                if (getActivity() == null)
                                    return;

                                getActivity().runOnUiThread(() -> {
                                    // Past the end the index wraps to 0; from the initial -1 the
                                    // first press selects index 0.
                                    NewDetailsFragment.this.starlinkIndex = NewDetailsFragment.this.starlinkIndex + 1;

                                    if (NewDetailsFragment.this.starlinkIndex < 0
                                            || NewDetailsFragment.this.starlinkIndex >= NewDetailsFragment.this.starlinkSats.size())
                                        NewDetailsFragment.this.starlinkIndex = 0;

                                    NewDetailsFragment.this.selectedStarlink = ((StarlinkSat) NewDetailsFragment.this.starlinkSats
                                                    .get(NewDetailsFragment.this.starlinkIndex)).tleNorad.getNorad();
                                    NewDetailsFragment.this.starlinkNorad.setText(String.valueOf(getSelectedStarlink(NewDetailsFragment.this)));

                                    NewDetailsFragment.this.updateMapDots();
                                });

                            });

                            NewDetailsFragment.this.starlinkDown.setOnClickListener(v -> {
                                if (getActivity() == null)
                                    return;

                                getActivity().runOnUiThread(() -> {
                                    // Below 0 the index wraps to the last entry.
                                    NewDetailsFragment.this.starlinkIndex = NewDetailsFragment.this.starlinkIndex - 1;

                                    if (NewDetailsFragment.this.starlinkIndex < 0
                                            || NewDetailsFragment.this.starlinkIndex >= NewDetailsFragment.this.starlinkSats.size())
                                        NewDetailsFragment.this.starlinkIndex = NewDetailsFragment.this.starlinkSats.size() - 1;

                                    NewDetailsFragment.this.selectedStarlink = ((StarlinkSat) NewDetailsFragment.this.starlinkSats
                                                    .get(NewDetailsFragment.this.starlinkIndex)).tleNorad.getNorad();
                                    NewDetailsFragment.this.starlinkNorad.setText(String.valueOf(getSelectedStarlink(NewDetailsFragment.this)));

                                    NewDetailsFragment.this.updateMapDots();
                                });

                            });
                        }
                    });
                }

                // Runs in all builds, after the debug-only block.
                SharedPreferences prefs = getActivity().getSharedPreferences(NewDetailsFragment.this.PREFS, 0);

                String json = prefs.getString("starlink_tle", "");

                ArrayList<Tle> res = new ArrayList<>();

                setStarlinkTleMap(NewDetailsFragment.this, new HashMap<>());

                if (json.length() > 0) {
                    Type collection = new TypeToken<ArrayList<Tle>>() {
                    }.getType();

                    res = new Gson().fromJson(json, collection);

                    for (Tle t : res) {
                        if (t.line1.substring(9, 14).equals(GlobalData.getInfo())) {
                            TleNorad tleNorad = new TleNorad();
                            tleNorad.set(t);
                            StarlinkSat starlinkSat = new StarlinkSat();

                            try {
                                starlinkSat.tleNorad = tleNorad;
                                // A TLE the SGP4 model rejects is skipped.
                                starlinkSat.sat = new SatelliteTleSGP4(tleNorad.getName(), tleNorad.getLine1(), tleNorad.getLine2());
                                starlinkSat.sat.setShowGroundTrack(false);
                                targetSats.add(starlinkSat);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Positions are computed before drawing is enabled.
                    NewDetailsFragment.this.updateStarlinkSats();

                    NewDetailsFragment.setStarlinkReady(NewDetailsFragment.this, true);
                }
            }
        }.start();
    }



	/**
	 * Fills the static pass card on the UI thread. AR@ types use the ham views and the second
	 * ViewFlipper child, others the standard views; texts and visibility follow the type, click
	 * listeners are attached, the map or an orbit view is set up and link buttons are configured.
	 * After posting, AR@, XR@, CS@ and MD@ types fetch their link data on another thread.
	 */
	@SuppressLint("NewApi")
	private void putDataOnDisplay() {

		getActivity().runOnUiThread(new Runnable() {

			private TableRow position_latlon01;
			private TableRow position_latlon02;

			@Override
			public void run() {

				if (viewer != null) {
					RecyclerView panel = (RecyclerView) viewer.findViewById(R.id.details_ham_new_placeholder);
					ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.vf);
					if (panel != null) {
						if (globalData.getType().contains("AR@")) {
							panel.setVisibility(View.VISIBLE);
							flipper.setDisplayedChild(1);
						} else {
							panel.setVisibility(View.GONE);
							flipper.setDisplayedChild(0);
						}
					}

					TextView sightingDate = (TextView) viewer.findViewById(R.id.sightingDate);
					DateTimeZone zone = globalData.getTimeZone();
					// The sighting date is shown in GlobalData's time zone.
					long futureTMillis = globalData.getTMillis();
					DateTime timeToPass = new DateTime(futureTMillis, zone);
					sightingDate.setText(DateUtils.formatDateTime(getActivity(), timeToPass, 557074));

					TextView startTime;
					TextView endTime;
					TextView tca;
					TextView duration;
					TextView magnitude;
					TextView txtMagnitude;
					TextView maxElevation;
					TextView startElevation;
					TextView endElevation;
					TextView startDirection;
					TextView endDirection;
					TextView txtDuration;
					TextView txelevation;
					TextView txtStartDirection;
					TextView txtEndDirection;
					if (globalData.getType().contains("AR@")) {
						startTime = (TextView) viewer.findViewById(R.id.slice_aos);
						endTime = (TextView) viewer.findViewById(R.id.slice_los);
						tca = (TextView) viewer.findViewById(R.id.slice_tca);
						duration = (TextView) viewer.findViewById(R.id.slice_ham_duration);
						magnitude = (TextView) viewer.findViewById(R.id.slice_ham_magnitude);
						txtMagnitude = (TextView) viewer.findViewById(R.id.slice_ham_txtMagnitude);
						maxElevation = (TextView) viewer.findViewById(R.id.slice_ham_maxElevation);
						endElevation = (TextView) viewer.findViewById(R.id.slice_ham_endElevation);
						startDirection = (TextView) viewer.findViewById(R.id.slice_ham_startDirection);
						endDirection = (TextView) viewer.findViewById(R.id.slice_ham_endDirection);
						txtDuration = (TextView) viewer.findViewById(R.id.slice_ham_txtDuration);
						txelevation = (TextView) viewer.findViewById(R.id.slice_ham_txtMaxElevation);
						txtStartDirection = (TextView) viewer.findViewById(R.id.slice_ham_txtStartDirection);
						txtEndDirection = (TextView) viewer.findViewById(R.id.slice_ham_txtEndDirection);
						setStaticDetails(NewDetailsFragment.this, (LinearLayout) viewer.findViewById(R.id.details_ham_static));
						// The ham layout has no start elevation view and only it has a TCA view,
						// so each branch nulls the one it lacks.
						startElevation = null;
					} else {
						startTime = (TextView) viewer.findViewById(R.id.slice_startTime);
						endTime = (TextView) viewer.findViewById(R.id.slice_endTime);
						magnitude = (TextView) viewer.findViewById(R.id.slice_magnitude);
						txtMagnitude = (TextView) viewer.findViewById(R.id.slice_txtMagnitude);
						duration = (TextView) viewer.findViewById(R.id.slice_duration);
						startElevation = (TextView) viewer.findViewById(R.id.slice_startElevation);
						maxElevation = (TextView) viewer.findViewById(R.id.slice_maxElevation);
						endElevation = (TextView) viewer.findViewById(R.id.slice_endElevation);
						startDirection = (TextView) viewer.findViewById(R.id.slice_startDirection);
						endDirection = (TextView) viewer.findViewById(R.id.slice_endDirection);
						txtDuration = (TextView) viewer.findViewById(R.id.slice_txtDuration);
						txelevation = (TextView) viewer.findViewById(R.id.slice_txtMaxElevation);
						txtStartDirection = (TextView) viewer.findViewById(R.id.slice_txtStartDirection);
						txtEndDirection = (TextView) viewer.findViewById(R.id.slice_txtEndDirection);
						setStaticDetails(NewDetailsFragment.this, (LinearLayout) viewer.findViewById(R.id.details_static));
						tca = null;
					}

					txtDuration.setVisibility(View.VISIBLE);
					txtDuration.setText(R.string.duration);
					if (txelevation != null) {
						txelevation.setText(R.string.maxElev);
					}
					// Closest approach is computed only for AR@ satellites above 1.2 rev/day,
					// synchronously inside this UI runnable; its run time is logged.
					if (globalData.getType().contains("AR@") && tca != null && globalData.getCard2() != null) {
						if (isThisALeoSatellite(globalData.getCard2())) {
							long tcaStart=System.currentTimeMillis();
							calcTcaTime(sat);
							Log.d("TCA", "minRange run time: " + (System.currentTimeMillis() - tcaStart));
							if (getActivity() != null) {
								requireActivity().runOnUiThread(() -> tca.setText(Utility.formatDate(tcaTime, timeFormat)));
							}
						}
					} else {
						if (tca!=null) tca.setVisibility(View.GONE);
					}
					txtStartDirection.setText(R.string.startDirection);
					txtEndDirection.setText(R.string.endDirection);
					txtEndDirection.setVisibility(View.VISIBLE);
					endDirection.setVisibility(View.VISIBLE);

					ImageView weatherIcon = (ImageView) viewer.findViewById(R.id.slice_weatherIcon);
					try {
						position_latlon01 = (TableRow) viewer.findViewById(R.id.details_position_latlong01);
						position_latlon02 = (TableRow) viewer.findViewById(R.id.details_position_latlong02);
					} catch (NullPointerException e) {
					}
					try {
						startTime.setText(Utility.formatDate(globalData.getTMillis(), timeFormat));
						endTime.setText(Utility.formatDate(globalData.gettEndMillis(), timeFormat));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						String magVal = String.format(getLocale(), "%,1.1f", globalData.getMagnitude());

						// For the Moon the magnitude slot shows the phase angle in degrees.
						if (globalData.getType().contains("MOON")) {
							java.util.Date moonRise = new java.util.Date();
							java.util.Date moonSet = new java.util.Date();
							moonRise.setTime(globalData.getTMillis());
							moonSet.setTime(globalData.getTMillis());
							Planet.getLunarPhaseImageId(moonRise);
							float angle = Planet.calculateMoonPhaseAngle(moonSet);
							try {
								magVal = String.format(getLocale(), "%,1.0f%s", angle,DEGREE);
								txtMagnitude.setText(R.string.moon_phase);
							} catch (NumberFormatException e) {
								magVal = "";
							}
						} else {
							txtMagnitude.setText(R.string.txtMagnitude);
							// Magnitudes of 16 or more are shown as blank.
							if (globalData.getMagnitude() >= 16) {
								magVal = "";
							}
						}
						magnitude.setText(magVal);
					} catch (NumberFormatException e) {

					} catch (NullPointerException e) {

					}

					TextView velocity = (TextView) viewer.findViewById(R.id.slice_speed);
					TextView txtSpeed = (TextView) viewer.findViewById(R.id.slice_txtSpeed);

					topSection = (LinearLayout) viewer.findViewById(R.id.LinearLayoutTopSection);

					// While the map is expanded (scroll lock) the top section's visibility is left
					// alone.
					if(!globalData.isScrollLock() && topSection!=null){
							topSection.setVisibility(tenDaysError ? View.GONE : View.VISIBLE);
					}

					positionSection = (LinearLayout) viewer.findViewById(R.id.details_position);

					double st = globalData.getStartDirection();
					double sa = globalData.getStartAlt();
					double md = globalData.getMaxDirection();
					double ma = globalData.getElevation();
					double ed = globalData.getEndDirection();
					double ea = globalData.getEndAlt();
					// Order matters: AR@ is tested first and 'ridium' last, so a type carrying
					// several markers takes the first branch. ISS shows raw direction degrees, the
					// others compass words.
					if (globalData.getType().contains("AR@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.INVISIBLE);
						magnitude.setVisibility(View.INVISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("NS@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.GONE);
						position_latlon02.setVisibility(View.GONE);
						velocity.setVisibility(View.INVISIBLE);
						txtSpeed.setVisibility(View.INVISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("PL@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.GONE);
						position_latlon02.setVisibility(View.GONE);
						velocity.setVisibility(View.INVISIBLE);
						txtSpeed.setVisibility(View.INVISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("MD@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("XR@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("CS@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("ISS")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(String.format(getLocale(), "%.1f", globalData.getStartDirection()));
						endDirection.setText(String.format(getLocale(), "%.1f", globalData.getEndDirection()));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("ridium")) {
						// 'ridium' types show the flare time in the duration slot, the 10° visible
						// limits for start and end, and a single flare direction.
						duration.setVisibility(View.INVISIBLE);
						startDirection.setText(translateDirection(Utility.degToWind(getLocale(), st)));
						endDirection.setText(translateDirection(Utility.degToWind(getLocale(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
						txtDuration.setText(R.string.flare_time);
						txelevation.setText(R.string.flare_elev);
						txtStartDirection.setText(R.string.flare_direction);
						txtEndDirection.setVisibility(View.INVISIBLE);
						endDirection.setVisibility(View.INVISIBLE);
						duration.setText(Utility.formatDate(globalData.getTMillis(), timeFormat));
						duration.setVisibility(View.VISIBLE);
						try {
							startTime.setText(Utility.formatDate(globalData.getIridiumStartTime().getMillis(), timeFormat));
							endTime.setText(Utility.formatDate(globalData.getIridiumEndTime().getMillis(), timeFormat));
							startElevation.setText(convertElevation(10));
							endElevation.setText(convertElevation(10));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Other types show the pass start and end elevations; AR@ has no start
					// elevation view.
					if (!globalData.getType().contains("ridium")) {

						if (!globalData.getType().contains("AR@")) {
							startElevation.setText(convertElevation(globalData.getStartAlt()));
						}
						endElevation.setText(convertElevation(globalData.getEndAlt()));
					}
					maxElevation.setText(convertElevation(globalData.getElevation()));

					if (getActivity() != null) {
						FragmentActivity activity = getActivity();
						WeatherIcons drawableProvider = new WeatherIcons(activity);
						weatherIcon.setImageResource(drawableProvider.getIcon(globalData.getWeatherIcon()));
					}
					setTimeToPass(NewDetailsFragment.this, globalData.getTMillis());

					// All map and link buttons share onClick through this fragment.
					mapClicker = (FrameLayout) viewer.findViewById(R.id.mapClicker);
					mapClicker.setOnClickListener(NewDetailsFragment.this);

					mapCollapse = (ImageButton) viewer.findViewById(R.id.mapBtnCollapse);
					mapCollapse.setOnClickListener(NewDetailsFragment.this);

					mapToggle = (ImageButton) viewer.findViewById(R.id.mapBtnMapToggle);
					mapToggle.setOnClickListener(NewDetailsFragment.this);

					mapFollow = (ImageButton) viewer.findViewById(R.id.mapBtnFollowToggle);
					mapFollow.setOnClickListener(NewDetailsFragment.this);

					nasa = (ImageButton) viewer.findViewById(R.id.btnLinkNasa);
					nasa.setOnClickListener(NewDetailsFragment.this);
					amsat = (ImageButton) viewer.findViewById(R.id.btnLinkAmsat);
					amsat.setOnClickListener(NewDetailsFragment.this);
					ha = (ImageButton) viewer.findViewById(R.id.btnLinkHA);
					ha.setOnClickListener(NewDetailsFragment.this);


					mpc = (ImageButton) viewer.findViewById(R.id.btnLinkMpc);
					mpc.setOnClickListener(NewDetailsFragment.this);

					wiki = (ImageButton) viewer.findViewById(R.id.btnLinkWiki);
					wiki.setOnClickListener(NewDetailsFragment.this);

					other = (ImageButton) viewer.findViewById(R.id.btnLinkOther);
					other.setOnClickListener(NewDetailsFragment.this);

					if (isTablet()) {
						View header = viewer.findViewById(R.id.details_header);
						header.setVisibility(View.GONE);
					}
					// AR@ types start the SatNOGS request, whose result arrives in onTaskComplete.
					if (!globalData.getType().contains("AR@")) {
						viewer.findViewById(R.id.details_ham).setVisibility(View.GONE);
					} else {
						if (getActivity() != null) {
							launchTask(globalData.getNorad());
						}
					}

					View mapFrame = (View) viewer.findViewById(R.id.mapFrame);

					if (Utility.isKindle()) {
						mapFrame.setVisibility(View.GONE);
					}
					// Without Play services, a store build containing 'google' still shows the map
					// frame and runs the setup the map callback would otherwise do.
					if (googleServices) {
						mapFrame.setVisibility(View.VISIBLE);
					} else {
						if (globalData.store().contains("google")) {
							mapFrame.setVisibility(View.VISIBLE);
							init = false;
							prepareSatPathData();
							if (globalData.getType()!=null && (globalData.getType().toLowerCase().contains("md@starlink"))) {
								starlinkSats = new CopyOnWriteArrayList<>();
								prepareStarlinkData();
							}
						}
					}
					// The Moon gets no map: an expanded map is collapsed and the frame is hidden.
					if (
							globalData.getType() != null
							&& globalData.getType().contains("PL@MOON")
					){
						if (globalData.isScrollLock()) {
							collapseMap(true);
						}
						if (googleServices) {
							mapFrame.setVisibility(View.GONE);
						}

					}
					// Comets and planets other than the Moon get a freshly inflated orbit
					// container, replacing the one added in onCreateView, and the map is hidden.
					if (
							globalData.getType() != null
									&& (globalData.getType().startsWith("NS@") || globalData.getType().startsWith("PL@"))
									&& !globalData.getType().equals("PL@MOON")

					) {
						FrameLayout orbitPlaceholder = (FrameLayout) viewer.findViewById(R.id.orbit3DPlaceholder);
						orbitPlaceholder.setVisibility(View.VISIBLE);
						LayoutInflater inflater = (LayoutInflater) NewDetailsFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View orbitContainer = inflater.inflate(R.layout.orbit3d_container, null);
						orbitContainer.setVisibility(View.VISIBLE);
						orbitPlaceholder.removeAllViews();
						orbitPlaceholder.addView(orbitContainer);
						Orbit3DView orbitView = orbitContainer.findViewById(R.id.orbit3DView);
						orbitView.setVisibility(View.VISIBLE);

						// Collapse the map fragment
						if (fragment != null && fragment.getView() != null) {
							mapClicker = (FrameLayout) viewer.findViewById(R.id.mapClicker);
							mapClicker.setVisibility(View.GONE);
							fragment.getView().setVisibility(View.GONE);
						}

						orbitView.setVisibility(View.VISIBLE);

						ImageButton resetCameraButton = (ImageButton) orbitContainer.findViewById(R.id.btn_reset_camera);
						ImageButton toggleNamesButton = (ImageButton) orbitContainer.findViewById(R.id.btn_toggle_names);
						ImageButton expandOrbitButton = (ImageButton) orbitContainer.findViewById(R.id.btn_enlarge_orbit3d);
						ImageButton openMapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);
						openMapsButton.setVisibility(View.GONE);

						resetCameraButton.setOnClickListener(v -> {
							orbitView.resetCamera();
						});

						toggleNamesButton.setOnClickListener(v -> {
							orbitView.togglePlanetNames();
						});

						// Switches between full and normal size; orbitIsExpanded and the icon
						// follow expandMap(false) and collapseMap(false).
						expandOrbitButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.d(TAG, "Enlarge orbit button clicked 2 - OrbitExpanded: " + orbitIsExpanded);
								if (!orbitIsExpanded) {
									expandMap(false);
									Log.d(TAG, "expandMap 2 - OrbitExpanded: " + orbitIsExpanded);
									expandOrbitButton.setImageResource(R.drawable.ic_fullscreen_exit); // Change icon to 'Shrink'
									orbitIsExpanded = true;
								} else {
									// Undo expandMap
									collapseMap(false);
									Log.d(TAG, "CollapseMap 2 - OrbitExpanded: " + orbitIsExpanded);
									expandOrbitButton.setImageResource(R.drawable.ic_fullscreen); // Change icon back to 'Expand'
									orbitIsExpanded = false;
								}
							}
						});


						// Prepare the Orbit3DView for the selected satellite or planet
						prepareOrbit3DView(orbitView);

					} else if (fragment != null && fragment.getView() != null) {
						fragment.getView().setVisibility(View.VISIBLE);
						mapClicker = (FrameLayout) viewer.findViewById(R.id.mapClicker);
						mapClicker.setVisibility(View.VISIBLE);
						// Show the openMapsButton
						ImageButton openMapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);
						if (openMapsButton != null) {
							openMapsButton.setVisibility(View.VISIBLE);
						}
					}

					// All link buttons start hidden; the branches below and getSatLinkData show
					// the ones with a target.
					nasa.setVisibility(View.GONE);
					wiki.setVisibility(View.GONE);
					mpc.setVisibility(View.GONE);
					ha.setVisibility(View.GONE);
					amsat.setVisibility(View.GONE);
					other.setVisibility(View.GONE);

					// ISS gets fixed link targets; an AR@ ISS entry is left to getSatLinkData.
					if (globalData.getType().contains("ISS") && !globalData.getType().contains("AR@")) {
						nasa.setVisibility(View.VISIBLE);
						globalData.setLinkNasa("http://www.nasa.gov/mission_pages/station/main/index.html");

						wiki.setVisibility(View.VISIBLE);
						globalData.setLinkWiki("http://en.wikipedia.org/wiki/Iss");

						other.setVisibility(View.VISIBLE);
						other.setImageResource(R.drawable.ic_link_pegman);
						// Street view on iss position
						globalData.setLinkOther("https://www.google.com/maps/space/iss/@29.5602853,-95.0853914,2a,75y,223h,93t/data=!3m6!1e1!3m4!1szChzPIAn4RIAAAQvxgbyEg!2e0!7i10000!8i5000");

					} else if (globalData.getType().contains("Iridium") || globalData.getType().contains("IRIDIUM")) {
						nasa.setVisibility(View.VISIBLE);
						globalData.setLinkNasa(iridiumUrl());

						wiki.setVisibility(View.VISIBLE);
						globalData.setLinkWiki("http://en.wikipedia.org/wiki/Iridium_satellite_constellation");

					} else if (globalData.getType().contains("NS@")) {
						// Comets set the other and HA links from their designation; only the other
						// button is shown.
						mpc.setVisibility(View.GONE);
						ha.setVisibility(View.GONE);
						other.setVisibility(View.VISIBLE);
						globalData.setLinkOther(astroSkyLiveUrl());
						globalData.setLinkHA(astroHAUrl());
					} else if (globalData.getType().contains("PL@")) {
						wiki.setVisibility(View.VISIBLE);
						globalData.setLinkWiki(planetWikiUrl());

					}
				}
			}
		});

		// AR@, XR@, CS@ and MD@ types load their link fields off the UI thread.
		if (globalData.getType().contains("AR@") || globalData.getType().contains("XR@") || globalData.getType().contains("CS@") || globalData.getType().contains("MD@")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// a potentially time consuming task
					getSatLinkData(getActivity().getApplicationContext());
				}
			}).start();
		}
	}


    /**
     * Keeps the first dash and drops a second one. Example: '1998-067-A' gives '1998-067A', and
     * '1998-067A' comes back unchanged.
     */
    private String removeDash(String card1) {
        String[] parts = card1.split("-");
        String card1part1 ="";
        if (parts.length > 2) {
            card1part1 = parts[0] + "-" + parts[1] + parts[2];
        } else {
            card1part1 = parts[0] + "-" + parts[1];
        }
        return card1part1;
    }


    /**
     * Rebuilds the media object list from five preference strings, each decoded by
     * Utility.stringDecoder into one of its parallel lists.
     */
    private MediaListItem restoreMediaObjectsList(Context context) {
        MediaListItem tmp = new MediaListItem();
        SharedPreferences prefs;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        String mediaObjectsIndex = prefs.getString(MEDIAOBJECTSINDEX, "");
        String mediaObjectsName = prefs.getString(MEDIAOBJECTSNAME, "");
        String mediaObjectsAltName = prefs.getString(MEDIAOBJECTSALTNAME, "");
        String mediaObjectsNorad = prefs.getString(MEDIAOBJECTSNORAD, "");
        String mediaObjectsIntcode = prefs.getString(MEDIAOBJECTSINT, "");

        tmp.listIndex = Utility.stringDecoder(mediaObjectsIndex);
        tmp.name = Utility.stringDecoder(mediaObjectsName);
        tmp.altName = Utility.stringDecoder(mediaObjectsAltName);
        tmp.norad = Utility.stringDecoder(mediaObjectsNorad);
        tmp.intcode = Utility.stringDecoder(mediaObjectsIntcode);

        return tmp;
    }

    /**
     * Adds deg to v and wraps once into −180..180. Example: 170 + 30 = 200 becomes −160.
     */
    private double safeAngle(double v, double deg) {
        double rDeg = v + deg;
        if (rDeg > 180)
            rDeg = rDeg - 360;
        if (rDeg < -180)
            rDeg = rDeg + 360;
        return rDeg;
    }


    /**
     * Shows the SatNOGS transmitters in the recycler view; it needs an attached activity and a
     * parsed list. Transmitters are sorted alive-first with a stable sort, then each favourite
     * from the comma-separated preference moves to the front, so later favourites end up ahead of
     * earlier ones. The adapter gets the saved mode filter and Doppler format.
     */
    private void satNogsToScreen() {
        if (getActivity()==null) {
            return;}
        if (transmitters==null) {
            return;}
        ArrayList<SatnogsMode> filteredModes = new ArrayList<>();
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String modes = prefs.getString("satnogstmodes", "");
        if (modes.length() > 0) {
            filteredModes = parseModes(modes);
        }

        //filter favs
        String favs = prefs.getString("transmitter_favs", "");
        GlobalData.setFavoriteTransmitters(favs);

        Log.d("SATNOGS", "Connecting transmitter adapter to details_ham_new_placeholder");

        //organize transmitters with saved transmitters first in recyclerview
        //check for alive first
        Collections.sort(transmitters, new Comparator<SatnogsTransmitter>() {
            @Override
            public int compare(SatnogsTransmitter o1, SatnogsTransmitter o2) {
                return Boolean.compare(o2.alive, o1.alive);
           }
        });
         //then separate favs
        ArrayList<String> favsList = new ArrayList<>();
        if (favs.length() > 0) {
            String[] favorites = favs.split(",");
            for (String s : favorites) {
                favsList.add(s);
            }

            // Removing at i and inserting at 0 shifts the earlier entries right by one, so the
            // next unvisited entry stays at i + 1 and none is skipped. Example: favourites at 2
            // and 5 end up as the former 5 then the former 2.
            for (int i = 0; i < transmitters.size(); i++) {
                if (favsList.contains(transmitters.get(i).uuid)) {
                    SatnogsTransmitter tmp = transmitters.get(i);
                    transmitters.remove(i);
                    transmitters.add(0, tmp);
                }
            }
        }
        (viewer.findViewById(R.id.details_ham)).setVisibility(View.GONE);
        Log.d(TAG,"transmitter size: " + String.valueOf(transmitters.size()));

        verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView fpvRecyclerView = (RecyclerView) (viewer.findViewById(R.id.details_ham_new_placeholder)); //manually set it to VISIBLE
        fpvRecyclerView.setVisibility(View.VISIBLE);
        fpvRecyclerView.setNestedScrollingEnabled(true);
        fpvRecyclerView.setLayoutManager(verticalLayoutManager);
        fpvRecyclerView.setHasFixedSize(true);


        adapter = new SatnogsTransmitterAdapter(getActivity(), transmitters, filteredModes);
        adapter.setDopplerFormat(Integer.parseInt(prefs.getString("dopplerFormat", "0")));
        fpvRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    /**
     * Sends one command to the rotor server on a new thread; rotorLock makes each command and its
     * reply finish before the next starts. get_pos replies update the azimuth and elevation
     * readout, other replies are only logged, and an IOException is logged.
     */
    private void sendMessage(String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (rotorLock) {
                try {
                   Log.d(TAG,"Rotor - To Server : " + msg);
                   output.println(msg);
                    output.flush();

                    String echo = "";
                    String fromServer ="";

                    StringBuilder allFromServer = new StringBuilder();
                    //wait for reply
                    if (useExtended) {
                        // Extended replies are read until a line reports RPRT 0 or RPRT -1, or the
                        // stream ends. Other RPRT codes keep the loop reading.
                        while (true) {
                            echo = input.readLine();
                            if (echo == null) break;
                            allFromServer.append(echo).append("\n");
                            if (echo.contains("RPRT")) {
                                if ((echo.contains("RPRT 0")) || (echo.contains("RPRT -1"))) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // rotctld answers a plain command with one line (RPRT n, or the value)
                        for (int i = 0; i < 1; i ++ ) {
                            echo = input.readLine();
                            allFromServer.append(echo).append("\n");
                        }
                    }

                    fromServer = allFromServer.toString();

                    // A get_pos reply needs at least three lines, with Azimuth on the second and
                    // Elevation on the third.
                    if (fromServer.contains("get_pos")) {
                        Log.d(TAG,"Rotor get_pos - " + fromServer);
                        String[] result = fromServer.trim().split("\n");
                        if (result.length >=3) {
                            requireActivity().runOnUiThread(() -> {
                                TextView azimuth = (TextView) viewer.findViewById(R.id.slice_rotor_azimuth);
                                TextView elevation = (TextView) viewer.findViewById(R.id.slice_rotor_elevation);
                                if (result[1].contains("Azi")) {
                                    String s = result[1].replace("Azimuth: ", "") + DEGREE;
                                    azimuth.setText(s);
                                }
                                if (result[2].contains("Elev")) {
                                    String s = result[2].replace("Elevation: ", "") + DEGREE ;
                                    elevation.setText(s);
                                    ImageView active = (ImageView) viewer.findViewById(R.id.slice_rotor_active);

                                    active.setImageResource(R.drawable.ic_check_black_24dp);
                                    active.setVisibility(View.VISIBLE);

                                }
                            });
                        }
                    } else if (fromServer.contains("set_pos")) {
                        Log.d(TAG,"Rotor set_pos - " + fromServer);
                    } else if (fromServer.contains("dump_caps")) {
                        String[] result = fromServer.trim().split("\n");
                        for (String resLine : result) {
                            if ((resLine.contains("Azi")) || (resLine.contains("Elev"))) {
                                Log.d(TAG,"Rotor info - " + resLine);
                            }
                        }
                    } else {
                        Log.d(TAG,"Rotor answer - " + fromServer);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                }
            }
        }).start();
    }


    //get date from milliseconds
    private LnDate setDate(long ts) {
        // Splits millis into calendar fields of the device's default zone; seconds are dropped and
        // the zero-based month gets 1 added.
        LnDate d = new LnDate();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        d.years = c.get(Calendar.YEAR);
        d.months = c.get(Calendar.MONTH) + 1;
        d.days = c.get(Calendar.DAY_OF_MONTH);
        d.hours = c.get(Calendar.HOUR_OF_DAY);
        d.minutes = c.get(Calendar.MINUTE);
        return d;
    }


    /**
     * Gets the map and runs first-time map setup. Without a map it requests one on the UI thread
     * and does the setup in the callback; with a map and init still true it does it at once. The
     * setup loads the observer, starts StarlinkSat loading for md@starlink types, runs setupMap
     * and clears init.
     */
    private void setUpMapIfNeeded() {
        if (mMap == null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null) {
                        fragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                mMap = googleMap;

                                prepareSatPathData();
                                if ((GlobalData.getType() != null) &&
                                        (GlobalData.getType().toLowerCase().contains("md@starlink"))) {
                                    starlinkSats = new CopyOnWriteArrayList<StarlinkSat>();
                                    prepareStarlinkData();
                                }
                                setupMap();
                                init = false;
                            }
                        });
                    }
                }
            });
        } else if ((mMap != null) && (init)) {
            prepareSatPathData();
            if ((GlobalData.getType() != null) &&
                    (GlobalData.getType().toLowerCase().contains("md@starlink"))) {
                starlinkSats = new CopyOnWriteArrayList<StarlinkSat>();
                prepareStarlinkData();
            }
            setupMap();
            init = false;
        }
    }

    /**
     * Prepares a new object: clears the redo flag, reads units, sets midnight UTC and, on a worker
     * thread, fetches the TLE for satellite types and samples the ground track into GlobalData's
     * LLA list. The window runs from half a period before now to one period after, in 250 steps.
     * Example: a 92-minute period gives 138 minutes at 33.12 s per sample. Map setup follows when
     * Play services are on.
     */
    private void setupData() {
        if (GlobalData.isRedoDetails()) {
            GlobalData.setRedoDetails(false);
        }

        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        unitsKM = prefs.getBoolean("units", true);

        midnight.setToNow();
        midnight.switchTimezone("UTC");
        midnight.hour = 0;
        midnight.minute = 0;
        midnight.second = 0;
        midnight.normalize(false);

        //get card1, card2 and isTle again for new norad
        new Thread(new Runnable() {
            @Override
            public void run() {
                long durationInMillis;
                try {
                    Log.d(TAG, "Track: Get TLE and init calc for " + GlobalData.getType() +  " " +  GlobalData.getNorad());
                    if ((GlobalData.getType().contains("ISS"))
                            || (GlobalData.getType().contains("XR@"))
                            || (GlobalData.getType().contains("CS@"))
                            || (GlobalData.getType().contains("AR@"))
                            || (GlobalData.getType().contains("MD@"))
                            || (GlobalData.getType().contains("ridium"))
                            || (GlobalData.getType().contains("IRIDIUM"))
                    ) {

                        TleNorad tlenorad;
                        GetTle gettle = GetTle.getInstance();
                        tlenorad = gettle.getTle((GlobalData.getNorad()));

                        gotTLE  = (tlenorad != null) && (tlenorad.getLine1() != null) && (tlenorad.getLine1().startsWith("1"));
                        Log.d(TAG, "Track: gotTle: " + gotTLE);
                        if (gotTLE) {
                            GlobalData.setCard1(tlenorad.getLine1());
                            GlobalData.setCard2(tlenorad.getLine2());

                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (positionSection != null) {
                                            positionSection.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }

                            Log.d(TAG, "Track: start SGP4 calc");
                            Log.d(TAG, "Track: Norad " + GlobalData.getNorad());
                            double observerLatitude = 0;
                            double observerLongitude = 0;
                            double observerAltitude = 0;

                            observerLatitude = GlobalData.getLat();
                            observerLongitude = GlobalData.getLng();
                            observerAltitude = GlobalData.getHeight();
                            double[] observer = new double[3];
                            observer[0] = observerLatitude;
                            observer[1] = observerLongitude;
                            observer[2] = observerAltitude;

                            double propogationOffsetMinutes = 0;
                            //calc the length of the list of lla data in GlobalData
                            if (sat != null) {
                                // An existing model supplies the period in minutes; otherwise a
                                // new one is built and propagated to now first.
                                propogationOffsetMinutes = Math.floor(sat.getPeriod());
                                durationInMillis = (long) propogationOffsetMinutes * 60 * 1000;
                            } else {
                                try {
                                    sat = new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2());
                                    sat.setShowGroundTrack(false);

                                    //initialize start time for the propagation
                                    name.gano.astro.time.Time timePropStart = new name.gano.astro.time.Time();
                                    timePropStart.set(System.currentTimeMillis());

                                    //propogate to the current time
                                    sat.propogate2JulDate(timePropStart.getJulianDate());
                                    propogationOffsetMinutes = Math.floor(sat.getPeriod());
                                    durationInMillis = (long) propogationOffsetMinutes * 60 * 1000;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // 92 minutes is used when the model cannot be built.
                                    durationInMillis = 92 * 60 * 1000;
                                }
                            }

                            GlobalData.setLlaListStartTime(System.currentTimeMillis() - (durationInMillis / 2));
                            GlobalData.setLlaListEndTime(System.currentTimeMillis() + (durationInMillis));

                            double sampleTime = (((System.currentTimeMillis() + (durationInMillis)) - (System.currentTimeMillis() - (durationInMillis / 2))) / 1000.0) / 250.0;
                            name.gano.astro.time.Time startT = new name.gano.astro.time.Time();
                            name.gano.astro.time.Time endT = new name.gano.astro.time.Time();
                            startT.set((System.currentTimeMillis() - (durationInMillis/2)));
                            endT.set((System.currentTimeMillis() + (durationInMillis )));
                            // Start and spacing feed getPositionInterpolated and must match the
                            // samples stored in the LLA list.
                            trackStartMillis = startT.getTimeInMillis();
                            trackSampleSeconds = sampleTime;

                            try {
                                GlobalData.setLlaList(SkyObject.findObjectTrackSGP4Timed(GlobalData.getCard1(), GlobalData.getCard2(),
                                        startT, endT, sampleTime, GlobalData.getNorad(), observer));
                                Log.d(TAG, "List number of samples: " + GlobalData.getLlaList().lat.size());

                            } catch (OutOfMemoryError oome) {
                                Log.d(TAG, "Out of memory error");
                                oome.printStackTrace();

                                try {
                                    // After running out of memory it retries with 100 samples, and
                                    // trackSampleSeconds follows the new spacing.
                                    double time = (((System.currentTimeMillis() + durationInMillis) - (System.currentTimeMillis() - (durationInMillis / 2))) / 1000.0) / 100.0;
                                    trackSampleSeconds = time;
                                    GlobalData.setLlaList(SkyObject.findObjectTrackSGP4Timed(GlobalData.getCard1(), GlobalData.getCard2(),
                                            startT, endT, time, GlobalData.getNorad(), observer));
                                } catch (OutOfMemoryError oome2) {
                                    Log.d(TAG, "Out of memory error");
                                    oome.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // ignored
                } catch (IllegalArgumentException e) {
                    Log.d(TAG, "Error: " + e.toString());
                }
            }} ).start();

        if (firstRun) {
            firstRun = false;
        }

        nowCorrectedUtc.withZone(DateTimeZone.UTC);

        if (googleServices) {
            setUpMapIfNeeded();
        }
    }


    /**
     * On the UI thread: picks ISS or generic marker icons, clears every overlay, sets the map
     * type, disables gestures unless the map is expanded, adds the observer marker and day/night
     * shading, and zooms to the observer at level 3.
     */
    private void setupMap() {
        if(mMap!=null) {
            Log.d(TAG, "Track: preparing map");
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(mMap!=null) {

                            if (globalData.getNorad() != null && globalData.getNorad().equals("25544")) {
                                NewDetailsFragment.this.resourceDescriptor = BitmapDescriptorFactory.fromResource(getResourceISS(NewDetailsFragment.this));
                                NewDetailsFragment.this.resourceLightDescriptor = BitmapDescriptorFactory.fromResource(getResourceLightISS(NewDetailsFragment.this));
                            } else {
                                NewDetailsFragment.this.resourceDescriptor = BitmapDescriptorFactory.fromResource(getResource(NewDetailsFragment.this));
                                NewDetailsFragment.this.resourceLightDescriptor = BitmapDescriptorFactory.fromResource(getResourceLight(NewDetailsFragment.this));
                            }

                            // clear removes every marker and shape drawn so far, including the
                            // satellite marker and rings still referenced by fields.
                            mMap.clear();

                            if (NewDetailsFragment.this.mapType == 0) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            } else if (NewDetailsFragment.this.mapType == 1) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            }

                            UiSettings mapSettings;
                            mapSettings = mMap.getUiSettings();
                            // Gestures stay off on the small map; when it is expanded (scroll
                            // lock) the settings from expandMap are kept.
                            if (!globalData.isScrollLock()) {
                                if (mapSettings != null) {
                                    mapSettings.setRotateGesturesEnabled(false);
                                    mapSettings.setZoomControlsEnabled(false);
                                    mapSettings.setAllGesturesEnabled(false);
                                    mapSettings.setCompassEnabled(false);
                                    mapSettings.setMapToolbarEnabled(false);
                                }
                            }

                            if (NewDetailsFragment.this.markerObserver != null) {
                                NewDetailsFragment.this.markerObserver.remove();
                            }
                            // The observer marker is replaced, not duplicated, when setup repeats.
                            NewDetailsFragment.this.markerObserver = mMap
                                    .addMarker(new MarkerOptions().position(NewDetailsFragment.this.observer)
                                            .anchor(0.5f, 0.5f)
                                            .title("Observer")
                                            .icon(BitmapDescriptorFactory
                                                    .fromBitmap(NewDetailsFragment.this.mDotMarkerBitmap)
                                            )
                                    );

                            try {
                                updateDayNight(NewDetailsFragment.this, System.currentTimeMillis());
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            } catch(IndexOutOfBoundsException ioobe) {
                                ioobe.printStackTrace();
                            } catch(IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }

                            // Zoom level 3, centred on the observer.
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(NewDetailsFragment.this.observer, 3));
                        }
                    }
                });
            } catch(NullPointerException npe) {
                npe.printStackTrace();

            } catch(IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
    }


    private static void showOkDialogWithText(Context context, String alertText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(alertText);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("OK", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Shows a long toast on the UI thread; a missing string or activity falls back to the unknown
     * message.
     */
    private void showToast(int resource) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), resource, Toast.LENGTH_LONG).show();
                    } catch(Resources.NotFoundException nfe) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            nfe.printStackTrace();
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    } catch(NullPointerException npe) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            npe.printStackTrace();
                        } catch (NullPointerException npe2) {
                            npe2.printStackTrace();
                        }
                    }
                }
            });
        }catch(NullPointerException npe) {
            npe.printStackTrace();
        }
    }


    /**
     * Stops the command loop and closes the writer, streams and socket on a worker thread.
     * lastRotorTime is reset so the next start sends a position at once, and the active icon is
     * hidden.
     */
    private void stopRotor() {
        Thread killSocketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Rotor - stop runnable");
                NewDetailsFragment.this.mHandler.removeCallbacks(mRotorCommand);
                try {
                    Log.d(TAG, "Rotor - closing connections");
                    if(getOutput(NewDetailsFragment.this)!=null) {
                        Log.d(TAG, "Rotor - closing output");
                        getOutput(NewDetailsFragment.this).close();
                    }
                    if(in!=null) {
                        Log.d(TAG, "Rotor - closing in");
                        in.close();
                    }
                    if(getOut(NewDetailsFragment.this)!=null) {
                        Log.d(TAG, "Rotor - closing out");
                        getOut(NewDetailsFragment.this).close();
                    }
                    if(NewDetailsFragment.this.s!=null) {
                        Log.d(TAG, "Rotor - closing stream");
                        NewDetailsFragment.this.s.close();
                        NewDetailsFragment.this.s = null;
                    }
                    final String TAG = NewDetailsFragment.TAG;
                    final long now = System.currentTimeMillis();
                    final long diff = now - NewDetailsFragment.this.lastRotorTime;
                    Log.d(TAG, "Socket - closed: " + diff + "ms");
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        });
        killSocketThread.start();

        lastRotorTime = 0;

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView rotorIcon = NewDetailsFragment.this.viewer.findViewById(R.id.slice_rotor_active);
                rotorIcon.setVisibility(View.GONE);
            }
        });
    }


    public static SupportMapFragment getMapFragment(NewDetailsFragment ndFragment) {
        return ndFragment.fragment;
    }


    public static SatelliteTleSGP4 getSat(NewDetailsFragment ndFragment) {
        return ndFragment.sat;
    }


    public static void setNasa(NewDetailsFragment ndFragment, ImageButton nasa) {
        ndFragment.nasa = nasa;
    }


    public static String getAstroSkyLiveUrl(NewDetailsFragment ndFragment) {
        return ndFragment.astroSkyLiveUrl();
    }


    /**
     * Switches between satellite (0) and normal (1) map types and swaps the marker icon to match.
     * If the icon descriptor is rejected, both descriptors are rebuilt and the icon set once more;
     * a second failure keeps the old icon.
     */
    private void toggleMapType() {

        if(mMap!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    boolean isIss = globalData.getNorad().equals("25544");

                    if (NewDetailsFragment.this.mapType == 0) { // Currently satellite
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        if (getCurPosMarker(NewDetailsFragment.this) != null) {
                            getCurPosMarker(NewDetailsFragment.this).setVisible(true);
                            try {
                                getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceLightDescriptor(NewDetailsFragment.this));
                            } catch (IllegalArgumentException iae) {

                                if (isIss) {
                                    NewDetailsFragment.this.resourceDescriptor = BitmapDescriptorFactory.fromResource(getResourceISS(NewDetailsFragment.this));
                                    NewDetailsFragment.this.resourceLightDescriptor = BitmapDescriptorFactory.fromResource(getResourceLightISS(NewDetailsFragment.this));
                                } else {
                                    NewDetailsFragment.this.resourceDescriptor = BitmapDescriptorFactory.fromResource(getResource(NewDetailsFragment.this));
                                    NewDetailsFragment.this.resourceLightDescriptor = BitmapDescriptorFactory.fromResource(getResourceLight(NewDetailsFragment.this));
                                }

                                try {
                                    getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceLightDescriptor(NewDetailsFragment.this));
                                } catch (IllegalArgumentException iae2) {
                                    // icon still unavailable, keep the current one
                                }
                            }

                        }
                        NewDetailsFragment.this.mapType = 1;

                    } else if (NewDetailsFragment.this.mapType == 1) { // currently light
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        if (getCurPosMarker(NewDetailsFragment.this) != null) {
                            getCurPosMarker(NewDetailsFragment.this).setVisible(true);
                            try {
                                getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceDescriptor(NewDetailsFragment.this));
                            } catch (IllegalArgumentException iae) {

                                if (isIss) {
                                    NewDetailsFragment.this.resourceDescriptor = BitmapDescriptorFactory.fromResource(getResourceISS(NewDetailsFragment.this));
                                    NewDetailsFragment.this.resourceLightDescriptor = BitmapDescriptorFactory.fromResource(getResourceLightISS(NewDetailsFragment.this));
                                } else {
                                    NewDetailsFragment.this.resourceDescriptor = BitmapDescriptorFactory.fromResource(getResource(NewDetailsFragment.this));
                                    NewDetailsFragment.this.resourceLightDescriptor = BitmapDescriptorFactory.fromResource(getResourceLight(NewDetailsFragment.this));
                                }

                                try {
                                    getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceDescriptor(NewDetailsFragment.this));
                                } catch (IllegalArgumentException iae2) {
                                    // icon still unavailable, keep the current one
                                }
                            }
                        }
                        NewDetailsFragment.this.mapType = 0;
                    }
                }
            });
        }
    }


    /**
     * Marks each letter first so a translated word containing N, S, E or W is not replaced again.
     * Example: 'NE' becomes '{N}{E}' and then the localized north and east words. On failure the
     * input comes back unchanged; null gives an empty string.
     */
    private String translateDirection(String direction) {
        if (direction != null) {
            String marked = direction.replace("N", "{N}");
            marked = marked.replace("S", "{S}");
            marked = marked.replace("E", "{E}");
            marked = marked.replace("W", "{W}");
            try {
                return marked.replace("{N}", getString(R.string.north))
                        .replace("{S}", getString(R.string.south))
                        .replace("{E}", getString(R.string.east))
                        .replace("{W}", getString(R.string.west));
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
            return direction;
        }
        return "";
    }


    public static boolean isGoogleServices(NewDetailsFragment ndFragment) {
        return ndFragment.googleServices;
    }


    public static ArrayList getSatHeight(NewDetailsFragment ndFragment) {
        return ndFragment.satHeight;
    }


    public static void setNow(NewDetailsFragment ndFragment, DateTime now) {
        ndFragment.now = now;
    }


    public static void computeTcaTime(NewDetailsFragment ndFragment, SatelliteTleSGP4 sgp) {
        ndFragment.calcTcaTime(sgp);
    }


    /**
     * Recolours and moves existing StarlinkSat markers after a selection change; in debug builds
     * the selected one is red and the train's first and last green. The markers must already exist
     * from drawStarlinkSats.
     */
    private void updateMapDots() {
        BitmapDescriptor defaultMarker = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot);
        BitmapDescriptor defaultMarkerSelected = BitmapDescriptorFactory.fromResource(R.drawable.starlink_marked_dot);
        BitmapDescriptor defaultMarkerTest = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot_green);
        for(StarlinkSat starlinkSat : starlinkSats) {
            if (mMap != null) {
                try {
                    if (runningDebug && starlinkSat.tleNorad.getNorad() == selectedStarlink) {
                        starlinkSat.posMarker.setIcon(defaultMarkerSelected);
                    } else if (runningDebug && (starlinkSat.tleNorad.getNorad() == thisStarlink.getFistVal() || starlinkSat.tleNorad.getNorad() == thisStarlink.getLastVal())) {
                        starlinkSat.posMarker.setIcon(defaultMarkerTest);
                    } else {
                        starlinkSat.posMarker.setIcon(defaultMarker);
                    }
                    starlinkSat.posMarker.setPosition(new LatLng(starlinkSat.lat, starlinkSat.lng));
                } catch(IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            }
        }
    }


    /**
     * Propagates every StarlinkSat to device now on one worker thread and stores latitude and
     * longitude in degrees; a failure skips that satellite. Callers do not wait for this thread.
     */
    private void updateStarlinkSats() {
        Thread updateStarlinkSatsThread = new Thread() {
            @Override
            public void run() {

                System.currentTimeMillis();

                for (final StarlinkSat starlinkSat : starlinkSats) {
                    try {

                        name.gano.astro.time.Time now = new name.gano.astro.time.Time();
                        now.set(System.currentTimeMillis());
                        starlinkSat.sat.propogate2JulDate(now.getJulianDate());
                        double[] c_LLA = starlinkSat.sat.getLLA();
                        starlinkSat.lat = (180.0 * c_LLA[0] / Math.PI);
                        starlinkSat.lng = (180.0 * c_LLA[1] / Math.PI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                System.currentTimeMillis();
            }
        };

        updateStarlinkSatsThread.start();

    }


    public static boolean isGotTLE(NewDetailsFragment ndFragment) {
        return ndFragment.gotTLE;
    }


    public static ArrayList getSatLatLng(NewDetailsFragment ndFragment) {
        return ndFragment.satLatLng;
    }


    public static void setNowCorrected(NewDetailsFragment ndFragment, DateTime nowCorrected) {
        ndFragment.nowCorrected = nowCorrected;
    }


    public static String formatElevation(NewDetailsFragment ndFragment, double elevation) {
        return ndFragment.convertElevation(elevation);
    }


    /**
     * Radius in metres from the altitude using fixed factors. Example: 400 km gives about 1,340
     * km.
     */
    private double  visibleRadius(Double alt) { // altitude in KM, elevation about 0 degrees
        double visRadius = 0;

        double alon = alt * 1000;
        double re = 6371008.7714; // mean earth radius in metres
        visRadius = Math.sqrt(alon * (2 * re) / 0.8279);

        double coeff = 0.5400000214576721;
        visRadius *= coeff;
        return Math.abs(visRadius);
    }



    /**
     * The earth-central angle c between the observer and the point under a satellite seen at
     * elevation a, times the earth radius, is the ground radius in metres. Example: 400 km at 10°
     * gives b ≈ 67.9° and c ≈ 12.1°, about 1,340 km.
     */
    private double visibleRadius2(Double altitude, Double elevation) { // altitude in KM, elevation in radians
        double visRadius = 0;
        double h = (altitude * 1000);
        double r = 6371008.7714; // mean earth radius in metres
        double a = elevation;
        double b = Math.asin(r / (h + r) * Math.cos(a));
        double c = (Math.PI / 2) - a - b;
        Math.cos(c);
        visRadius = (c * r);

        return visRadius;
    }


    public static GroundStation getGroundStation(NewDetailsFragment ndFragment) {
        return ndFragment.gs;
    }


    public static Circle getSatRadiusRing(NewDetailsFragment ndFragment) {
        return ndFragment.satRadiusRing;
    }


    public static void setNowCorrectedUtc(NewDetailsFragment ndFragment, DateTime nowCorrectedUtc) {
        ndFragment.nowCorrectedUtc = nowCorrectedUtc;
    }


    public static void refreshDisplayTLE(NewDetailsFragment ndFragment) {
        ndFragment.displayTLE();
    }


    public static ImageButton getHeavensAboveButton(NewDetailsFragment ndFragment) {
        return ndFragment.ha;
    }


    public static String getSatSnippet(NewDetailsFragment ndFragment) {
        return ndFragment.satSnippet;
    }


    public static void setNowMillis(NewDetailsFragment ndFragment, long nowMillis) {
        ndFragment.nowMillis = nowMillis;
    }


    public static void updateDayNight(NewDetailsFragment ndFragment, long nowMillis) {
        ndFragment.drawDayNight(nowMillis);
    }


    public static InputStream getRotorInput(NewDetailsFragment ndFragment) {
        return ndFragment.in;
    }


    public static String getSatTitle(NewDetailsFragment ndFragment) {
        return ndFragment.satTitle;
    }


    public static void setNtpTimeSet(NewDetailsFragment ndFragment, boolean ntpTimeSet) {
        ndFragment.ntpTimeSet = ntpTimeSet;
    }


    public static void updateIridiumFlare(NewDetailsFragment ndFragment) {
        ndFragment.drawIridiumFlarePoint();
    }


    public static boolean isInit(NewDetailsFragment ndFragment) {
        return ndFragment.init;
    }


    public static int getSelectedStarlink(NewDetailsFragment ndFragment) {
        return ndFragment.selectedStarlink;
    }


    public static void setOldType(NewDetailsFragment ndFragment, String oldType) {
        ndFragment.oldType = oldType;
    }


    public static void updatePassingTrack(NewDetailsFragment ndFragment) {
        ndFragment.drawPassingTrack();
    }


    /**
     * Undoes expandMap: clears the scroll lock, shows and fades in both sections (the top one only
     * without tenDaysError), hides the button bar and turns map gestures off. With btnsVisible the
     * map overlay and open-maps button return; otherwise the overlay stays hidden and the orbit
     * view counts as not expanded.
     */
    public void collapseMap(boolean btnsVisible) {
        if (viewer != null) {
            bottomSection = viewer.findViewById(R.id.LinearLayoutBottomSection);
            View mapHeader = viewer.findViewById(R.id.details_mapButtonBar);

            GlobalData.setScrollLock(false);

            if (!tenDaysError) {
                topSection.setVisibility(View.VISIBLE);
            }
            bottomSection.setVisibility(View.VISIBLE);
            bottomSection.animate()
                    .setDuration(250)
                    .setInterpolator(new DecelerateInterpolator(1f))
                    .translationY(0)
                    .alpha(1);
            if (!tenDaysError) {
                topSection.animate()
                        .setDuration(250)
                        .setInterpolator(new DecelerateInterpolator(1f))
                        .translationY(0)
                        .alpha(1);
            }

            View mF = getActivity().findViewById(R.id.newDetailsFragment);
            if (mF != null) {
                mF.getVisibility();
            }

            mapHeader.setVisibility(View.GONE);
            if (btnsVisible) {
                mapClicker.setVisibility(View.VISIBLE);
                ImageButton btn = viewer.findViewById(R.id.btnOpenMaps);
                if (btn != null) {
                    btn.setVisibility(View.VISIBLE);
                }
            } else {
                mapClicker.setVisibility(View.GONE);
                orbitIsExpanded = false;
            }

            ImageButton imgBtn = viewer.findViewById(R.id.btn_enlarge_orbit3d);
            if (imgBtn != null) {
                imgBtn.setImageResource(R.drawable.ic_fullscreen);
                orbitIsExpanded = false;
            }

            if (googleServices) {
                try {
                    UiSettings uiSettings = mMap.getUiSettings();
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);

                } catch (IllegalArgumentException | NullPointerException iae) {
                    iae.printStackTrace();
                }
            }
        }
    }


    /**
     * Activity onCreate
     *
     * @param savedInstanceState default
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Debug mode decides whether the satellite-train controls and highlight markers appear.
        runningDebug = isAppInDebugMode(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
    }


    /**
     * Display data
     *
     * @param intent Take intent and use data
     */
    @SuppressLint("NewApi")
    public void displayData(Intent intent) {
        // Loads a new pass into GlobalData and resets per-object state; onCreateView calls it on a
        // worker thread. Extras are skipped once after a restore from saved state. It then
        // requests NTP time if none is known, clears track data and map overlays, sets the redo
        // flag so the slow loop calls setupData, and fills the card unless the type is NO@.
        SharedPreferences prefs = null;
        try {
            prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (NullPointerException np) {
            np.printStackTrace();
        }

        // If the activity was gone prefs is null here, and the NullPointerException reaches the
        // caller's catch in onCreateView.
        GlobalData.setLat(prefs.getFloat("lat", (float) 0.0));
        GlobalData.setLng(prefs.getFloat("lng", (float) 0.0));
        GlobalData.setHeight(prefs.getFloat("height", (float) 0.0));

        this.declination = prefs.getFloat("declination", (float) 0.0);

        // The local time pattern follows the device's 12/24-hour setting.
        if (DateFormat.is24HourFormat(getActivity())) {
            timeFormat = ("HH:mm:ss");
        } else {
            timeFormat = ("hh:mm:ss a");
        }

        GlobalData.setNorthString(getString(R.string.north));
        GlobalData.setSouthString(getString(R.string.south));
        GlobalData.setEastString(getString(R.string.east));
        GlobalData.setWestString(getString(R.string.west));

        // Using intent data
        Bundle b = intent.getExtras();
        if (b != null && !onRotation) {
            try {
                this.dispDay = b.getString("dispDay");
                this.dispTime = b.getString("dispTime");
                this.dispTimeEnd = b.getString("dispTimeEnd");
            } catch (NullPointerException npe) {
                // ignored
            }
            GlobalData.setMagnitude(b.getDouble("magnitude"));
            GlobalData.setStartAlt(b.getDouble("startAlt"));
            GlobalData.setStartDirection(b.getDouble("startDirection"));
            GlobalData.setMaxDirection(b.getDouble("maxDirection"));
            GlobalData.setElevation(b.getDouble("elevation"));
            GlobalData.setNorad(b.getString("norad"));
            GlobalData.setEndAlt(b.getDouble("endAlt"));
            GlobalData.setEndDirection(b.getDouble("endDirection"));
            GlobalData.setT(b.getLong("timeMillis"));
            GlobalData.settEnd(b.getLong("timeEndMillis"));
            GlobalData.setInfo(b.getString("info"));
            GlobalData.setPosition(b.getInt("position"));
            tenDaysError = b.getBoolean("10daysError");
            GlobalData.setType(b.getString("type"));
            // tenDaysError replaces the type with ISS.
            if (tenDaysError) {
                GlobalData.setType("ISS");
            }

            GlobalData.setWeatherIcon(b.getInt("weatherIcon"));

            onRotation = false;

        } else {
            onRotation = false;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Time is requested only while none is known; the slow loop turns the answer
                    // into the time difference.
                    if (NewDetailsFragment.this.sntpClient.getNtpTime() == 0) {
                        NewDetailsFragment.this.sntpClient.requestTime("pool.ntp.org", 10000);
                        if (GlobalData.debug()) {
                            Log.d("ISS Detector", "update ntp");
                        }
                    }
                } catch (StringIndexOutOfBoundsException se) {
                }
            }
        }).start();

        // Reset so the slow loop refetches the TLE, rebuilds the interpolation list and redraws
        // the track for this object.
        gotTLE = false;
        init = true;
        trackDrawn = false;

        GlobalData.setLlaList(new LlaList());
        satLatLng = null;
        satHeight = null;
        satPosX = null;
        satPosY = null;
        satPosZ = null;

        curPosMarker = null;

        GlobalData.setIridiumTimesSet(false);

        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (NewDetailsFragment.this.observerCircle != null) {
                            NewDetailsFragment.this.observerCircle.remove();
                        }
                        if (NewDetailsFragment.this.trackPolyline != null) {
                            NewDetailsFragment.this.trackPolyline.remove();
                        }
                        if (getSatRadiusRing(NewDetailsFragment.this) != null) {
                            getSatRadiusRing(NewDetailsFragment.this).remove();
                        }

                        if (NewDetailsFragment.this.iridiumFlarePoint != null) {
                            NewDetailsFragment.this.iridiumFlarePoint.remove();
                        }

                        if (NewDetailsFragment.this.visibleTrackPolyline != null) {
                            NewDetailsFragment.this.visibleTrackPolyline.remove();
                        }
                        // Night polygons are removed only when the list holds more than one, which
                        // is true after drawDayNight's four.
                        if (NewDetailsFragment.this.dayNightPolyList != null
                                && NewDetailsFragment.this.dayNightPolyList.size() > 1) {
                            for (Object poly : NewDetailsFragment.this.dayNightPolyList) {
                                ((Polygon) poly).remove();
                            }
                        }

                    } catch (IllegalArgumentException iae) {
                        // ignored
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            });
        } catch (NullPointerException n) {
            n.printStackTrace();
        }

        GlobalData.setRedoDetails(true);

        if (!GlobalData.getType().contains("NO@")) {
            putDataOnDisplay();
        }
    }


    /**
     * Returns a polygon of points every 5° of bearing, 73 counting both 360 and 0, at
     * visibleRadius from the satellite's ground point; points with a zero coordinate are dropped.
     * A null polygon is created on the map, an existing one only gets new points, and the caller
     * keeps the returned handle.
     */
    public Polygon drawSatRadiusPolyRing(Double alt, LatLng satLatLng, Polygon satRadiusPolyRing) {
        // Circle is an approximation made of many, many small sides, and then modelled to an ellipsoid adjusted by bearing.
        // This is because we're plotting on a globe, not a flat surface.

        ArrayList<LatLng> radiusPoints = new ArrayList<>();
        double calcRadius = visibleRadius(alt);

        for (double i = 360; i >= 0; i -= 5) {

            double[] coords = LatLngUtils.computeDestinationAndBearing(satLatLng.latitude, satLatLng.longitude, i, calcRadius);
            if (coords[0] != 0 && coords[1] != 0) {
                radiusPoints.add(new LatLng(coords[0], coords[1]));
            }
        }

        if (satRadiusPolyRing == null) {
            if (mMap != null) {
                satRadiusPolyRing = mMap.addPolygon(new PolygonOptions()
                        .addAll(radiusPoints)
                        .fillColor(Color.argb(36, 119, 246, 134))
                        .strokeColor(Color.argb(128, 119, 246, 134))
                        .strokeWidth(4)
                        .zIndex(3)
                );
            }
        } else {
            satRadiusPolyRing.setPoints(radiusPoints);
        }

        return satRadiusPolyRing;

    }


    /**
     * OnClick listener.
     *
     * @param v what is clicked (v.getId() is index)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLinkHA:
                // The satellite info query is filled with the observer position and the manual
                // time zone preference, default '0'.
                String HAurl = "http://heavens-above.com/satinfo.aspx?satid=" + GlobalData.getNorad() + "&lat=@LAT@&lng=@LNG@&alt=@ALT@&tz=@TZ@";
                SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String tz = prefs.getString("set_manual_timezone", "0");
                openLink(HAurl.replace("@LAT@", String.valueOf(GlobalData.getLat()))
                        .replace("@LNG@", String.valueOf(GlobalData.getLng()))
                        .replace("@ALT@", String.valueOf(GlobalData.getHeight()))
                        .replace("@TZ@", tz));
                break;
            case R.id.btnLinkAmsat:
                openLink(GlobalData.getLinkAmsat());
                break;
            case R.id.btnLinkMpc:
                openLink(GlobalData.getLinkMpc());
                break;
            case R.id.btnLinkNasa:
                openLink(GlobalData.getLinkNasa());
                break;
            case R.id.btnLinkWiki:
                openLink(GlobalData.getLinkWiki());
                break;
            case R.id.btnLinkOther:
                openLink(GlobalData.getLinkOther());
                break;
            case R.id.mapClicker:
                expandMap(true);
                break;
            case R.id.mapBtnCollapse:
                collapseMap(true);
                break;
            case R.id.mapBtnMapToggle:
                toggleMapType();
                break;
            case R.id.mapBtnFollowToggle:
                // drawPosition reads followLock on every tick, so the change applies from the next
                // position.
                followLock = !followLock;
                ImageButton fButton = viewer.findViewById(R.id.mapBtnFollowToggle);
                if (!followLock) {
                    fButton.setImageResource(R.drawable.ic_unlocked);
                } else if (followLock) {
                    fButton.setImageResource(R.drawable.ic_locked);
                }

                break;

            default:
        }
    }


    /**
     * Satnogs posts its result to onTaskComplete on this fragment.
     */
    public void launchTask(String postData) {
        Satnogs networkTask = new Satnogs(postData, getActivity(), this);
        networkTask.execute();
    }


    /**
     * Check if in debug mode
     *
     * @param context Activity context
     * @return true if in debug mode
     */
    public boolean isAppInDebugMode(Context context) {
        // True when the app was built debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    /**
     * Tries the store app's market link and falls back to the web store page when no app handles
     * it.
     */
    public void launchPlayStore(Context context, String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    /**
     * Empty map when nothing is cached; otherwise the JSON written by storeAllPlanetPaths.
     */
    public Map<String, List<Vector3>> loadAllPlanetPaths(SharedPreferences prefs) {
        String json = prefs.getString("all_planet_paths", "");
        if (json.isEmpty()) {
            return new HashMap<>();
        }

        Type type = new TypeToken<Map<String, List<Vector3>>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {

        // Inflates the screen, sizes the map fragment and, for comets and planets other than the
        // Moon, swaps the map for an Orbit3DView. It draws the observer dot bitmap, restores a
        // saved pass into GlobalData, starts displayData and setupData on two threads and wires
        // the rotor switch.
        viewer = inflater.inflate(R.layout.details_screen, container, false);

        if (DateFormat.is24HourFormat(getActivity())) {
            dateFormat = "EEEE, d MMM";
        } else {
            dateFormat = "EEEE, MMM d";
        }

        mapHost = viewer.findViewById(R.id.mapFrame);

        FragmentManager fm = getChildFragmentManager();

        fragment = (SupportMapFragment) fm.findFragmentById(R.id.map);

        if (fragment != null) {
            ViewGroup.LayoutParams params = fragment.getView().getLayoutParams();

            // The map fragment fills its host.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fragment.getView().setLayoutParams(params);

        }

        if (mapHost != null) {
            mapHost.requestTransparentRegion(mapHost);
        }
        if (Utility.isKindle()) {
            if (mapHost != null) {
                mapHost.setVisibility(View.GONE);
            }
        }

        //Setting with orbit3DView
        if ((globalData.getType() != null) && ((globalData.getType().startsWith("NS@") || (globalData.getType().startsWith("PL@")))) && !(globalData.getType().equals("PL@MOON"))) {
            Log.d(TAG, "This is a comet or planet. Set Orbit3DView");
            FrameLayout orbit3DPlaceholder = viewer.findViewById(R.id.orbit3DPlaceholder);
            orbit3DPlaceholder.setVisibility(View.VISIBLE);

            // Inflate a new layout with Orbit3DView
            View orbit3DView = inflater.inflate(R.layout.orbit3d_container, orbit3DPlaceholder, false);
            orbit3DPlaceholder.removeAllViews(); // Remove any existing views
            orbit3DPlaceholder.addView(orbit3DView); // Add the inflated layout

            // Find the Orbit3DView
            Orbit3DView orbit3DViewer = orbit3DView.findViewById(R.id.orbit3DView); // ID of the Orbit3DView in the inflated layout
            orbit3DViewer.setVisibility(View.VISIBLE);

            // Disable map stuff
            if ((fragment != null) && (fragment.getView() != null)) {
                mapClicker = viewer.findViewById(R.id.mapClicker);
                mapClicker.setVisibility(View.GONE);
                fragment.getView().setVisibility(View.GONE);
            }

            orbit3DViewer.setVisibility(View.VISIBLE);

            // Invoke orbit3DView specific setting
            ImageButton resetCameraButton = orbit3DView.findViewById(R.id.btn_reset_camera);
            ImageButton toggleNamesButton = orbit3DView.findViewById(R.id.btn_toggle_names);
            ImageButton enlargeButton = orbit3DView.findViewById(R.id.btn_enlarge_orbit3d); // Look for view here
            ImageButton mapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);

            mapsButton.setVisibility(View.GONE);

            if (resetCameraButton != null && toggleNamesButton != null && enlargeButton != null) {
                resetCameraButton.setOnClickListener(v -> orbit3DViewer.resetCamera());
                toggleNamesButton.setOnClickListener(v -> orbit3DViewer.togglePlanetNames());
            } else {
                Log.e(TAG, "Buttons not found");
            }

            prepareOrbit3DView(orbit3DViewer);
        } else {
            //Do the same as before if no planet
            if ((fragment != null) && (fragment.getView() != null)) {
                fragment.getView().setVisibility(View.VISIBLE);
                mapClicker = viewer.findViewById(R.id.mapClicker);
                mapClicker.setVisibility(View.VISIBLE);
                ImageButton mapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);

                if (mapsButton != null) {
                    mapsButton.setOnClickListener(v -> onMapsButtonClicked(v));
                }
            }
        }

        // Observer icon: the tracker_mylocation drawable rendered into a square bitmap of
        // map_dot_marker_size pixels.
        int markerSize = getResources().getDimensionPixelSize(R.dimen.map_dot_marker_size);
        mDotMarkerBitmap = Bitmap.createBitmap(markerSize, markerSize,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mDotMarkerBitmap);
        Drawable shape = ResourcesCompat.getDrawable(this.getResources(), R.drawable.tracker_mylocation, null);
        shape.setBounds(0, 0, mDotMarkerBitmap.getWidth(), mDotMarkerBitmap.getHeight());
        shape.draw(canvas);

        // restore values here savedInstanceState contains the saved bundle
		if (savedInstanceState != null) {

			// Restored values go to GlobalData; onRotation then makes displayData skip the intent
			// extras once so they are not overwritten.
			GlobalData.setNorad(savedInstanceState.getString("norad"));

			init = true;
			trackDrawn = false;

			followLock = savedInstanceState.getBoolean("followLock");
			GlobalData.setType(savedInstanceState.getString("satName"));

			mapType = savedInstanceState.getInt("mapType");

			// The map is only stored here; init is true, so the slow loop does the setup.
			fragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					NewDetailsFragment.this.mMap = googleMap;
				}
			});

			try {
				dispDay = savedInstanceState.getString("dispDay");
				dispTime = savedInstanceState.getString("dispTime");
				dispTimeEnd = savedInstanceState.getString("dispTimeEnd");
			} catch (NullPointerException e) {
				// swallow
			}

            GlobalData.setMagnitude(savedInstanceState.getDouble("magnitude"));
			GlobalData.setStartAlt(savedInstanceState.getDouble("startAlt"));
			GlobalData.setStartDirection(savedInstanceState.getDouble("startDirection"));
			GlobalData.setMaxDirection(savedInstanceState.getDouble("maxDirection"));
			GlobalData.setElevation(savedInstanceState.getDouble("elevation"));
			GlobalData.setEndAlt(savedInstanceState.getDouble("endAlt"));
			GlobalData.setEndDirection(savedInstanceState.getDouble("endDirection"));
			GlobalData.setT(savedInstanceState.getLong("timeMillis"));
			GlobalData.settEnd(savedInstanceState.getLong("timeEndMillis"));
			
			tenDaysError = savedInstanceState.getBoolean("10daysError");
			
			try {
				GlobalData.setInfo(savedInstanceState.getString("info"));
			} catch (NullPointerException e) {
				GlobalData.setInfo("");
				e.printStackTrace();
			}
			GlobalData.setPosition(savedInstanceState.getInt("position"));

			if (GlobalData.getT() != null) {
                GlobalData.settOffset(GlobalData.getTMillis() + GlobalData.getTimeDifference());
			}
			if (GlobalData.gettEnd() != null) {
                GlobalData.settEndOffset(GlobalData.gettEndMillis() + GlobalData.getTimeDifference());
			}
			GlobalData.setType(savedInstanceState.getString("type"));

			GlobalData.setWeatherIcon(savedInstanceState.getInt("weatherIcon"));

			onRotation = true;

            // ---------------------------------------------------------------------------------------------------
            // Initialize card slicer
            ViewFlipper vf = viewer.findViewById(R.id.vf);
            // The ham card is the second flipper child, used for AR@ types.
            if (globalData.getType() != null) {
                if (globalData.getType().startsWith("AR@")) { // Is an amateur satellite
                    vf.setDisplayedChild(1);
                } else {
                    vf.setDisplayedChild(0);
                }
            } else {
                vf.setDisplayedChild(0);
            }

            // ---------------------------------------------------------------------------------------------------
		}

        final Intent intent = getActivity().getIntent();

		Runnable displayer = new Runnable() {
			public void run() {
				try {
					displayData(intent);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		};
		// displayData and setupData run at once on two threads; displayData ends by setting the
		// redo flag, so the slow loop calls setupData again with the new extras in place.
		Thread dthread = new Thread(displayer);
		dthread.start();

        Runnable setup = new Runnable() {
            public void run() {
                try {
                    NewDetailsFragment.this.setupData();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        Thread sthread = new Thread(setup);
        sthread.start();

        Switch testSwitch = viewer.findViewById(R.id.slice_rotor_switch);

        ImageView rotor_active = viewer.findViewById(R.id.slice_rotor_active);
        rotor_active.setImageResource(R.drawable.ic_action_close);
        rotor_active.setVisibility(View.GONE);

        testSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Comets and planets get set_pos at most every 30 s, satellites every second.
                if (isChecked) {
                    // Set up rotor-related variables
                    NewDetailsFragment.this.mRotorTime = 1000;
                    if (globalData.getType().startsWith("NS@") || globalData.getType().startsWith("PL@")) {
                        NewDetailsFragment.this.mRotorTime = 30000;
                    }

                    // Socket setup runs off the UI thread; host, port and extended mode come from
                    // preferences, and the command loop is posted only after the streams exist. An
                    // IOException is logged.
                    Runnable r = new Runnable() {
                        public void run() {
                            SharedPreferences sp = requireActivity().getSharedPreferences(getPREFS(NewDetailsFragment.this), 0);
                            NewDetailsFragment.this.rotatorServer = sp.getString("rotor_ip", "127.0.0.1");
                            NewDetailsFragment.this.rotatorPort = sp.getString("rotor_port", "4533");
                            setUseExtended(NewDetailsFragment.this, sp.getBoolean("useExtended", true));

                            try {
                                NewDetailsFragment.this.s = new Socket(NewDetailsFragment.this.rotatorServer,
                                        Integer.parseInt(NewDetailsFragment.this.rotatorPort));
                                NewDetailsFragment.this.in = NewDetailsFragment.this.s.getInputStream();
                                NewDetailsFragment.this.out = NewDetailsFragment.this.s.getOutputStream();
                                NewDetailsFragment.this.input = new BufferedReader(new InputStreamReader(NewDetailsFragment.this.in));
                                NewDetailsFragment.this.output = new PrintWriter(NewDetailsFragment.this.out);
                                NewDetailsFragment.this.mHandler.post(mRotorCommand);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    Thread interrogator = new Thread(r);
                    interrogator.start();

                } else {
                    // Disable rotor functionality and clean up
                    disableRotor(NewDetailsFragment.this);
                }
            }
        });

        // Return the view or any modifications made to it
        return viewer;
	}


	/**
	 * Clears the TLE-available flag and removes the map fragment through the activity's fragment
	 * manager; commitAllowingStateLoss lets the removal go through after state has been saved. Any
	 * failure is logged.
	 */
	@Override
	public void onDestroy() {
		GlobalData.setTleAvailable(false);
		try {
			Log.d(TAG, "Removing map fragment");
			Fragment fragment = (getActivity().getSupportFragmentManager()
					.findFragmentById(R.id.map));
			FragmentTransaction ft = getActivity().getSupportFragmentManager()
					.beginTransaction();
			ft.remove(fragment);

			ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}


	/**
	 * Clears the scroll lock set by expandMap.
	 */
	@Override
	public void onDestroyView() {

		GlobalData.setScrollLock(false);

		super.onDestroyView();
	}


	/**
	 * Stops both loops and the rotor. Unchecking a checked switch also calls disableRotor through
	 * its listener, besides the direct stopRotor below.
	 */
	@Override
	public void onPause() {
		mHandler.removeCallbacks(mUpdateTimeFast);
		mHandler2.removeCallbacks(mUpdateTimeSlow);
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Switch testSwitch = NewDetailsFragment.this.viewer.findViewById(R.id.slice_rotor_switch);
                testSwitch.setChecked(false);
            }
        });

		if (getActivity() != null) {
			stopRotor();
		}
		super.onPause();
	}


	/**
	 * Checks Play services again, restarts both loops without duplicates, sets up the map when
	 * possible and shows the rotor row when enableRotor is on.
	 */
	@Override
	public void onResume() {
		super.onResume();

        googleServices = checkGooglePlayServicesAvailability();

		mHandler.removeCallbacks(mUpdateTimeFast);
		mHandler.post(mUpdateTimeFast);

		if (googleServices) {
			setUpMapIfNeeded();
		}

		mHandler2.removeCallbacks(mUpdateTimeSlow);
		mHandler2.post(mUpdateTimeSlow);

        SharedPreferences settings = getActivity().getSharedPreferences(
                PREFS, 0);
        boolean enableRotor = settings.getBoolean("enableRotor", false);
        requireActivity().runOnUiThread(() -> onRotorEnabledChanged(enableRotor));
	}


	/**
	 * Keys written here are read back in onCreateView; satName and type hold the same value.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		try {
			savedInstanceState.putString("dispDay", dispDay);
			savedInstanceState.putString("dispTime", dispTime);
			savedInstanceState.putString("dispTimeEnd", dispTimeEnd);
		} catch (NullPointerException e) {
			// swallow
		}
		savedInstanceState.putDouble("magnitude", GlobalData.getMagnitude());
		savedInstanceState.putDouble("startAlt", GlobalData.getStartAlt());
		savedInstanceState.putDouble("startDirection", GlobalData.getStartDirection());
		savedInstanceState.putDouble("maxDirection", GlobalData.getMaxDirection());
		savedInstanceState.putDouble("elevation", GlobalData.getElevation());
		savedInstanceState.putString("norad", GlobalData.getNorad());
		savedInstanceState.putDouble("endAlt", GlobalData.getEndAlt());
		savedInstanceState.putDouble("endDirection", GlobalData.getEndDirection());
		savedInstanceState.putLong("timeMillis", GlobalData.getTMillis());
		savedInstanceState.putLong("timeEndMillis", GlobalData.gettEndMillis());
		savedInstanceState.putString("info", GlobalData.getInfo());
		savedInstanceState.putString("type", GlobalData.getType());
		savedInstanceState.putInt("position", GlobalData.getPosition());
		savedInstanceState.putInt("weatherIcon", GlobalData.getWeatherIcon());
		savedInstanceState.putBoolean("gotTLE", gotTLE);
		savedInstanceState.putBoolean("followLock", followLock);
		savedInstanceState.putString("card1", GlobalData.getCard1());
		savedInstanceState.putString("card2", GlobalData.getCard2());
		savedInstanceState.putString("satName", GlobalData.getType());
		savedInstanceState.putBoolean("10daysError", tenDaysError);
		savedInstanceState.putInt("mapType", mapType);
	}


	@Override
	public void onStop() {
		if (GlobalData.debug()) {
			Log.d(TAG, "onStop");
		}

		mHandler.removeCallbacks(mUpdateTimeFast);
		mHandler2.removeCallbacks(mUpdateTimeSlow);

		super.onStop();
	}


	/**
	 * A null SatNOGS result is ignored.
	 */
	@Override
	public void onTaskComplete(String result) {
		if ((result != null)) {
			transmitters = parse(result);
			globalData.setTransmitters(transmitters);
			satNogsToScreen();
		}
	}


	/**
	 * Opens the spacecraft page for the designator; nothing happens for NOTFOUND, and a missing
	 * browser shows a toast.
	 */
	public void openInfoPage() {
		String intcode = findIntCode(GlobalData.getType(), GlobalData.getNorad());
		if (!(intcode.equals("NOTFOUND"))) {
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("http://nssdc.gsfc.nasa.gov/nmc/spacecraftDisplay.do?id="
							+ Uri.encode(intcode)));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				showToast(R.string.no_app_found);
				e.printStackTrace();
			}
		}
	}


	/**
	 * With Play services the current type, NORAD id and NTP difference are saved under the
	 * current_* keys; without them the map view is hidden.
	 */
	@SuppressLint("NewApi")
	public void openMaps() {
		boolean googleServices = (checkGooglePlayServicesAvailability());
		if (googleServices) {
			SharedPreferences settings = getActivity()
					.getSharedPreferences(PREFS, 0);
			SharedPreferences.Editor editor = settings.edit();

			editor.putString("current_satName", GlobalData.getType());
			editor.putString("current_norad", GlobalData.getNorad());
			editor.putLong("current_ntp", GlobalData.getTimeDifference());
			editor.apply();
		} else {
			viewer.findViewById(R.id.map).setVisibility(View.GONE);
		}
	}


	/**
	 * Malformed JSON gives an empty list.
	 */
	public ArrayList<SatnogsTransmitter> parse(String jsonStr) {
		ArrayList<SatnogsTransmitter> outputData = new ArrayList<SatnogsTransmitter>();
		Type type = new TypeToken<ArrayList<SatnogsTransmitter>>() {
		}.getType();
		Gson gson = new Gson();
		try {
            return gson.fromJson(jsonStr, type);
		} catch (JsonParseException e) {
			return outputData;
		}
	}


	public ArrayList<SatnogsMode> parseModes(String jsonStr) {
		ArrayList<SatnogsMode> outputData = new ArrayList<SatnogsMode>();
		Type type = new TypeToken<ArrayList<SatnogsMode>>() {
		}.getType();
		Gson gson = new Gson();
		try {
            return gson.fromJson(jsonStr, type);
		} catch (JsonParseException e) {
			return outputData;
		}
	}


	/**
	 * Removing before posting keeps a single copy of each loop running.
	 */
	public void performScreenUpdates(boolean state) {
		Log.d(TAG, "Run DetailsView screenupdates: " + state);
		if (!(state)) {
			mHandler.removeCallbacks(mUpdateTimeFast);
			mHandler2.removeCallbacks(mUpdateTimeSlow);
		}
		if (state) {
			mHandler.removeCallbacks(mUpdateTimeFast);
			mHandler.post(mUpdateTimeFast);
			mHandler2.removeCallbacks(mUpdateTimeSlow);
			mHandler2.post(mUpdateTimeSlow);
		}
	}


	/**
	 * mapVisible mirrors the visibility hint.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		mapVisible = isVisibleToUser;

	}


    public void showToast2(final String text) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException f) {
                            f.printStackTrace();
                        }
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException f) {
                            f.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the paths and a timestamp for the five-day check in getPlanetData; apply writes in the
     * background.
     */
    public void storeAllPlanetPaths(Map<String, List<Vector3>> allPlanetPaths, SharedPreferences settings) {
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();

        String json = gson.toJson(allPlanetPaths); // Serialize the map to a JSON string

        editor.putString("all_planet_paths", json);
        editor.putLong("all_planet_paths_date", System.currentTimeMillis());
        editor.apply(); // Asynchronously apply changes to SharedPreferences
    }


    /**
     * Updates each transmitter's Doppler offsets in place from the range rate: downlinks shift by
     * +rangeRate and uplinks by −rangeRate, so an approaching satellite gets a positive downlink
     * and a negative uplink offset. Zero frequencies are left alone. Example: a 435,000,000 Hz
     * uplink at +5,000 m/s gives −7,255 Hz.
     */
    public void updateDoppler(double rangeRate) {
        SatnogsTransmitter entry;
        int size = transmitters.size();
        for (int i = 0; i <= size - 1; i++) {
            entry = transmitters.get(i);
            entry.rangeRate = rangeRate;
            if (entry.downlink_high != 0) {
                entry.downlink_high_d = getDopplerShiftedFreq(rangeRate,
                        entry.downlink_high);
            }
            if (entry.downlink_low != 0) {
                entry.downlink_low_d = getDopplerShiftedFreq(rangeRate,
                        entry.downlink_low);
            }
            if (entry.uplink_high != 0) {
                entry.uplink_high_d = getDopplerShiftedFreq(-rangeRate,
                        entry.uplink_high);
            }
            if (entry.uplink_low != 0) {
                entry.uplink_low_d = getDopplerShiftedFreq(-rangeRate,
                        entry.uplink_low);
            }

        }
    }
}
