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

/**
 * Radar and star-map fragment. This part holds preference keys, cached sky and satellite state,
 * and sensor and view references.
 */
public class RadarFragment extends Fragment {

    /**
     * Taken once when the fragment is created and kept for its lifetime.
     */
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Read while the fragment is being constructed, so GlobalData must already hold the package
     * name before the fragment is created.
     */
    private final String packageName = GlobalData.getPackageName();
    /**
     * Field initialisers run in declaration order, so packageName is already set here. With a
     * package name of com.obrirex.issdetector this gives com.obrirex.issdetector_preferences, the same
     * name Android uses for an app's default shared preferences.
     */
    private final String PREFS = packageName + "_preferences";
    /**
     * Final but not assigned here, so every constructor has to assign it exactly once or the class
     * does not compile.
     */
    private final String PREF_TRANSMITTER_FAVS;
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

    private boolean gotGyro;
    private boolean gotCompassHardware;
    private boolean autoCompassSystem;
    private static final String AUTOCOMPASSSYSTEM = "autoCompassSystem";

    private View viewer;
    int canvasHeight;
    int canvasWidth;
    private Handler mHandler;

    private boolean useOldStyleElevationBar;
    private static final String OLDSTYLEELEVATIONBAR = "oldStyleElevationBar";

    private int position;
    private String oldType;

    /**
     * These flags are constant true, so any check on them always takes the true branch.
     */
    static final boolean ICS = true;
    private static final boolean HONEYCOMB = true;

    static final boolean JB = true;

    private static final boolean GINGER = true;

    /**
     * These key names are static but not final. Reassigning one changes the key for every instance
     * of this fragment.
     */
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
     * Static, so one value is shared by all instances of this fragment rather than kept per
     * fragment.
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
    private float[] mGravity;
    private float[] mGeomagnetic;
    private Sensor accelometer;
    private Sensor magnetometer;
    /**
     * Final without an initialiser, so every constructor must assign the sensor listener.
     */
    private final SensorEventListener mListener;
    private String FIXATE_COMPASS = "fixateCompass";
    private String COMPASS_CORRECTION = "compass_correction";

    private boolean planetsSet;

    /**
     * Static and null until assigned, so one radar view and one star map view are shared by all
     * instances of this fragment.
     */
    private static RadarView radarView = null;
    private static StarMapView starMapView = null;

    private ImageButton streamToggle;
    private ImageButton starMapToggle;
    private boolean streamIsVisible;
    private boolean radarIsVisible;
    private boolean isTleRequested;
    private ValueAnimator labelVisibility;
    private ValueAnimator labelStarMapVisibility;
    private boolean autoSwitchStarmap;
    private boolean pointUp;

    private String SHOWELEVATION = "showElev";
    private String BEEP = "beep";
    private static String TAG = "ISS Detector Details";

    /**
     * A boxed Double, so it may be null. Unboxing a null value into a double throws
     * NullPointerException.
     */
    private Double starmap_elevation;
    private String dispTime;
    private String dispTimeEnd;
    private String dispDay;
    private String info;
    private int weatherIcon;
    private double startAlt;
    private double endAlt;
    private String norad;
    private boolean gotOOM;

    private int listLength;
    private int listAzLength;
    private int listAltLength;
    private int listRaLength;
    private int listDecLength;
    private int listDstLength;
    private double lastInclination;
    private double lastTilt;

    /**
     * ConcurrentHashMap allows reads and writes from several threads without outside locking. It
     * rejects null keys and null values.
     */
    private ConcurrentHashMap<Integer, TleNorad> starlinkTleMap;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot. A list replaced or extended on another
     * thread does not throw ConcurrentModificationException in a reader, and the reader does not
     * see that change until its next pass.
     */
    private  CopyOnWriteArrayList<AzAltRa> StarLinkPositions;
    private boolean starlinkReady;
    private long timeToPass;
    private DateTime now;
    private FreqCardAdapter adapter;
    private double startDirection;
    private double maxDirection;
    private double endDirection;
    private String timeFormat;
    private String dateFormat;
    private String aChar;
    private Time currentJulianDate;

    private double orientation;
    private double oldOrientation;
    private double previousAngle;
    private float starlinkLastAngle;
    private double tiltValue;

    private boolean updateFreqCards;
    private boolean onRotation;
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
    ArrayList<Planet> drawPlanets;
    /**
     * Copy-on-write: each add or remove copies the whole list. This suits lists that are read far
     * more often than they are changed.
     */
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    private boolean beeped;
    private boolean beep;

    private DateTime nowCorrected;

    protected boolean shownLargeTimeDiff;
    private boolean timeTillPass;
    private boolean tenDaysError;

    private double magnitude;
    private RecyclerView.ItemDecoration decoration;
    private double deltaAngle;
    Button sendButton;

    private MediaPlayer mMediaPlayer;
    private Runnable mUpdateTimeTask2;

    //firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean googleServices;
    private boolean isCalibrated;
    private boolean satelliteRegistered;
    private SatelliteTleSGP4 sat;

    private static final String DECLINATION = "declination";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String HEIGHT = "height";

    private static final String DOPPLERFORMAT = "dopplerFormat";

}
