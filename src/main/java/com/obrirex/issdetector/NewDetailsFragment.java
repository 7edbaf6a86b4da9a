package com.obrirex.issdetector;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.SntpClient;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.TleNorad;
import com.obrirex.orbitview.Vector3;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import org.joda.time.DateTime;

/**
 * Receives view clicks and String results from async tasks; both arrive through this one fragment
 * instance.
 */
public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {

    static final boolean LOLLIPOP = true;

    private static final boolean ICS = true;

    private static final boolean JB = true;

    /**
     * These keys are static but not final, so reassigning one changes it for every instance of the
     * fragment.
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
    private static final double MAG_CUTOFF = 16.0;
    private static final String DECLINATION = "declination";
    private static final String BLANKCARD = "                                                                     ";
    protected static final String COMBO_PACK = "comboPack";
    static final String COMETSPREFS = "com.obrirex.issdetector_comets";
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    static final String DETECT_NATURAL = "detect_natural";

    /**
     * Static and not final like the keys above; a reassignment is shared across all instances.
     */
    private static String MEDIAOBJECTSNAME = "mediaObjectsName";
    private static final String TLETIMEMILS = "_tleTimeMils";

    /**
     * Taken once when the fragment is constructed; the fragment keeps this reference for its
     * lifetime.
     */
    GlobalData globalData = GlobalData.getInstance();
    /**
     * Read during construction, so GlobalData must already hold the package name before any
     * instance of this fragment is created.
     */
    private final String packageName = GlobalData.getPackageName();
    /**
     * Field initializers run in declaration order and Java rejects a forward reference here, so
     * packageName has to stay above this line. A package name "a.b" gives "a.b_preferences".
     */
    private final String PREFS = packageName + "_preferences";
    /**
     * A blank final: every constructor must assign it exactly once, and it cannot change
     * afterwards.
     */
    private final String PREF_TRANSMITTER_FAVS;
    private boolean runningDebug;
    private View viewer;
    private GoogleMap mMap;

    private GroundStation gs;
    private String satTitle;
    private String satSnippet;
    private LatLng curPos;
    private Marker curPosMarker;
    private Marker curPosMarkerLightISS;
    private Circle satRadiusRing;
    private Marker iridiumFlarePoint;
    private Polyline trackPolyline;
    private Polyline visibleTrackPolyline;
    private SatelliteTleSGP4 sat;

    private DateTime now;
    private SupportMapFragment fragment;

    private BitmapDescriptor resourceLightISSDescriptor;
    private BitmapDescriptor resourceISSDescriptor;
    private ArrayList<Polygon> dayNightPolyList;
    private long nowMillis;
    protected static final String NATURAL_ALLOWED = "naturalAllowed";
    private BitmapDescriptor resourceDescriptor;
    private BitmapDescriptor resourceLightDescriptor;

    private Handler mHandler;

    private FirebaseAnalytics mFirebaseAnalytics;

    private Vector3 cometCurrentPos;

    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    private boolean starlinkReady;
    private  BufferedReader input;
    private int selectedStarlink;
    private ArrayList<SatnogsTransmitter> transmitters;
    private long timeToPass;
    private long timeToPass2;
    private DateTime nowCorrected;
    private DateTime nowCorrectedUtc;
    private int mRotorTime;
    private String dispDay;
    private String dispTime;
    private String dispTimeEnd;
    private double declination;
    private String decString;
    private String raString;
    private String oldType;
    private double sampleTime;
    /**
     * Written fully qualified because the simple name Time already refers to the imported
     * android.text.format.Time.
     */
    private name.gano.astro.time.Time currentJulianDate;
    /**
     * Qualified even though it is imported, which keeps it visibly apart from the astro Time field
     * above.
     */
    private android.text.format.Time midnight;
    private Date date;
    private OutputStream out;
    private PrintWriter output;
    private Socket s;
    private InputStream in;
    private boolean ntpTimeSet;
    private SntpClient sntpClient;
    private boolean orbitIsExpanded;
    static final String TLENAMES = "tleStrings";
    private static final String TLENORADS = "tleNorads";
    private String DEGREE;
    private LinearLayout topSection;
    private LinearLayout bottomSection;
    private LatLng observer;
    private Circle observerCircle;
    private boolean trackedSatelliteVisible;
    private int mapType;
    private boolean mapVisible;
    private ImageButton mapFollow;
    private ImageButton mapToggle;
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
     * Not final, so the tag can be reassigned at run time.
     */
    private static String TAG = "NewDetailsFragment";
    private LinearLayout static_details;
    private int resource;
    private int resourceISS;
    private int resourceLight;
    private int resourceLightISS;
    private Handler mHandler2;
    /**
     * Starts false, like every boolean field here that has no initializer.
     */
    private boolean firstRun;
    private long tcaTime;
    private StarlinkItem thisStarlink;
    private static final String NEAR_LOCATION = "nearLocation";
    private ArrayList<LatLng> satLatLng;
    /**
     * One declaration covering four lists of boxed Double values. Each is null until it is
     * assigned.
     */
    private ArrayList<Double> satPosX,satPosY,satPosZ,satHeight;
    private boolean followLock;
    private long lastRotorTime;
    Runnable mRotorCommand;
    private boolean onRotation;
    private String rotatorServer;
    private String rotatorPort;
    private boolean unitsKM;
    private boolean init;
    private Locale locale;
    private LinearLayout positionSection;
    private ImageButton ha,wiki,mpc;
    private ImageButton amsat;
    private ImageButton nasa;
    private ImageButton other;
    /**
     * Writes copy the whole backing array, so each change costs time in proportion to the list
     * size. Iterators see the list as it was when iteration began and never throw
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    private ImageButton mapCollapse;
    private LinearLayoutManager verticalLayoutManager;
    private SatnogsTransmitterAdapter adapter;
    /**
     * Keys are boxed Integers, so an int passed to get or put is autoboxed first.
     */
    private HashMap<Integer, TleNorad> starlinkTleMap;
    private int starlinkIndex;
    private Marker markerObserver;
    private TextView starlinkNorad;
    private Button starlinkUp;
    private Button starlinkDown;
    private boolean useExtended;
    private Bitmap mDotMarkerBitmap;
    private Runnable mUpdateTimeSlow;
    private Runnable mUpdateTimeFast;
    private boolean animationToggle;

    /**
     * Static and mutable, like the other media object keys.
     */
    private static String MEDIAOBJECTSINT="mediaObjectsInt";
    static final String INFOPANELSHOWN = "infopanelShown";

    private int speedToggle;
    private boolean tleRequesting;
    private boolean trackDrawn;
    private boolean googleServices;
    private String timeFormat;
    private String dateFormat;
    private boolean gotTLE;
    private boolean tenDaysError;

    /**
     * These three keys are static and not final, so a change is visible to every instance.
     */
    private static String MEDIAOBJECTSALTNAME = "mediaObjectsAltName";
    private static String MEDIAOBJECTSINDEX = "mediaObjectsIndex";
    private static String MEDIAOBJECTSNORAD = "mediaObjectsNorad";

}
