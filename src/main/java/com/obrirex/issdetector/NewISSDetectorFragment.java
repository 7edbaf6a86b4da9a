package com.obrirex.issdetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.SntpClient;
import com.obrirex.issdetector.location.LocationUpdatesService;
import com.obrirex.satmapview.SatMapView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

/**
 * Fragment that holds the detector's key names and screen state, and takes location updates sent
 * as broadcasts by LocationUpdatesService.
 */
public class NewISSDetectorFragment extends Fragment {

    /**
     * Package-visible so other classes in the package use the same literal instead of repeating
     * it.
     */
    static final String CURRENT_NTP = "current_ntp";
    static final String CURRENT_NORAD = "current_norad";
    private static final String TLENORADS = "tleNorads";
    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    private static final String RECENTTLES = "recent_tles";
    /**
     * Two distinct selector values; keep them different so the two geocoder choices can be told
     * apart.
     */
    private static final int GOOGLEGEOCODER = 0;
    private static final int GEONAMESGEOCODER = 1;
    private static final String HEIGHT = "height";
    private static final String DECLINATION = "declination";
    private static final String HAM24_TIME = "ham24CacheTime";
    private static final String ISS_TIME = "issCacheTime";
    private static final String IRIDIUM_TIME = "iridiumCacheTime";
    private static final String OLDALARMS = "oldAlarms";
    private static final String SOFTRELOAD = "softReload";
    private static final String MEDIA_ALLOWED = "mediaAllowed";
    private static final String BEEPED = "beeped";
    private static final String RATESHOWN = "rateShown";
    private static final String LAST_REVIEW_REQUEST = "lastReviewRequest";
    private static final String TOTAL_REVIEW_REQUEST = "totalReviewRequest";
    private static final String ADFREE = "adFree";
    private static final String COMBO_PACK = "comboPack";
    private static final String GOOGLESERVICES = "GoogleServices";
    private static final String SILENT_HIDE_IN_LIST = "silentHideInList";
    private static final String EVENTITEMLIST = "even_item_list";
    private static final String LAST_DOWNLOAD = "lastDownload";
    private static final String LAST_DOWNLOAD_TIME = "lastDownloadTime";
    private static final String BACKGROUND_TIME = "background_time";
    private static final String POP_TIME = "pop_time";
    /**
     * Request codes must stay distinct from each other and below 65536, because a Fragment may
     * only use the lower 16 bits of a request code.
     */
    private static final int RETURN_FROM_PERMISSIONS = 456;
    public static final int REQUEST_GOOGLE_PLAY_SERVICES = 1972;
    private static final String LAST_AD_ALERT = "lastAsAlert";
    private static final String LAST_BIG_AD = "lastBigAd";
    private static final String MINUTES_NOTIFICATION = "minutes_notification";
    static final String ALARMTONE2 = "alarmtone2";
    static final String USE24H = "use24h";
    private static final String SET_MANUAL_TIMEZONE = "set_manual_timezone";
    static final String SET_MANUAL_LOCATION = "set_manual_location";
    private static final String USE_MANUAL_LOCATION = "use_manual_location";
    private static final String USE_MANUAL_LOCATION_COUNTRY = "use_manual_location_country";
    private static final String USE_MANUAL_LOCATION_PLACE = "use_manual_location_place";
    private static final String USE_MANUAL_LOCATION_REGION = "use_manual_location_region";
    private static final String USE_MANUAL_LOCATION_LAT = "use_manual_location_lat";
    private static final String USE_MANUAL_LOCATION_LNG = "use_manual_location_lng";
    private static final String USE_MANUAL_LOCATION_HEIGHT = "use_manual_location_height";
    private static final String USE_MANUAL_LOCATION_DECLINATION = "use_manual_location_declination";
    static final String SET_MEDIA = "set_media_detection";
    static final String SET_MEDIA_DEFAULT = "set_media_default";
    static final String USEGPS = "useGps";
    static final String SET_SILENT_PERIOD = "set_silent_period";
    static final String SILENTSHOWNOTIFICATION = "silentShowNotfications";
    private static final String BLANKCARD = "                                                                     ";
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    private static final String DETECT_ISS = "detect_iss";
    private static final String DETECT_STARLINK = "detect_starlink";
    private static final String DETECT_RADIO = "detect_radio";
    private static final String DETECT_NATURAL = "detect_natural";
    private static final String DETECT_MEDIA = "detect_media";
    private static final String DETECT_IRIDIUM = "detect_iridium";
    private static final String DETECT_CHINESE = "detect_chinese";
    private static final String DETECT_PLANETS = "detect_planets";
    private static final String DETECT_EXTRA = "detect_extra";
    private static final String RADIO_ALLOWED = "radioAllowed";
    private static final String NATURAL_ALLOWED = "naturalAllowed";
    private static final String CURRENT_SATNAME = "current_satName";
    private static final String LAT = "lat";
    private static final String LNG = "lng";
    private static final String NEAR_LOCATION = "nearLocation";
    private static final String NEAR_REGION = "nearRegion";
    private static final String NEAR_COUNTRY = "nearCountry";
    private static final java.lang.String PROPOSEIRIDIUMSHOWN = "proposeIridiumShown";
    private static final String TLETIMEMILS = "_tleTimeMils";
    static final String SAT_TIME = "_satCacheTime";
    private static final String FIRSTSTART = "firstStart";
    private static final String NEWINSTALLRUN = "newInstallRun";
    public static final String CONTINENT = "continent";
    private static final String USESILENTPERIOD = "useSilentPeriod";
    private static final String STARTSILENTPERIOD = "startSilentPeriod";
    private static final String ENDSILENTPERIOD = "endSilentPeriod";
    public static final String REGION = "region";
    public static final String COUNTRY = "country";
    /**
     * Holds the degree sign. It is static but not final, so any class in the package can replace
     * it for every instance.
     */
    static String aChar = "\u00b0";
    static final String ALARM_ON = "alarmOn";
    static final String ALARM_ISS = "alarmISS";
    static final String ALARM_IRIDIUM = "alarmIridium";
    static final String ALARM_HAM = "alarmHam";
    static final String ALARM_COMETS = "alarmComets";
    static final String ALARM_FAMOUS = "alarmFamous";
    static final String ALARM_PLANETS = "alarmPlanets";
    static final String QUALITY_ISS = "qualityISS";
    static final String QUALITY_IRIDIUM = "qualityIridium";
    static final String QUALITY_HAM = "qualityHam";
    static final String QUALITY_COMETS = "qualityComets";
    static final String QUALITY_FAMOUS = "qualityFamous";
    static final String QUALITY_PLANETS = "qualityPlanets";
    static final String ADVANCED_SHOWISSDAY = "showISSDay";
    static final String ADVANCED_SHOWIRIDIUMDAY = "showIridiumDay";

    static final String USEALARM_RADIO = "useAlarm_radio";
    static final String USEALARM_NATURAL = "useAlarm_natural";
    static final String USEALARM_MEDIA = "useAlarm_media";
    static final String NEEDRELOAD = "needReload";
    static final String MINIMUMMAGNITUDEALARM = "minimumMagnitudeAlarm";
    static final String MINIMUMELEVATIONALARM = "setMinimumElevationAlarm";
    static final String MINIMUMMAGNITUDELIST = "minimumMagnitudeList";
    static final String MINIMUMELEVATIONLIST = "setMinimumElevationList";
    static final String NORADCACHELIST = "noradCacheList";
    public static final String NAME = "name";
    public static final String INDEX = "idx";
    private static final int REQUEST_CODE_ASK_LOCATION_PERMISSIONS = 10001;
    /**
     * Not final, so these are not compile-time constants and cannot serve as switch case labels;
     * any code may also reassign them.
     */
    public static int DIRECTION_UP = 0;
    public static int DIRECTION_DOWN = 1;

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final String DATENOTATION = "dateNotation";
    /**
     * Worked out once when the class loads; true from API 23 onward.
     */
    private static final boolean MARSHMALLOW = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    protected boolean shownLargeTimeDiff;
    private long timeDifference;
    private boolean refreshOnConnect;
    /**
     * Day name, day of month without padding, and short month, e.g. "Tuesday, 5 Mar"; the words
     * follow the locale used for formatting.
     */
    private String dateFormat = "EEEE, d MMM";

    /**
     * Instance initializers run in the order they are written, so this must stay above PREFS.
     */
    private final String packageName = GlobalData.getPackageName();

    /**
     * Built from packageName. If it were moved above that field it would read null and become
     * "null_preferences".
     */
    private final String PREFS = packageName + "_preferences";
    GlobalData globalData = GlobalData.getInstance();
    private double lat, lng;

    // The BroadcastReceiver used to listen for broadcasts from the service.
    private MyReceiver myReceiver;
    private boolean freshLocation;
    private CountDownTimer locationTimer;
    private SntpClient sntpClient;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleApiClient googleApiClient;
    private boolean retry;
    private boolean isRefreshing;
    private DateTime now;
    int openItem;

    /**
     * Final with no initializer here, so every constructor must assign each of these exactly once.
     */
    private final String mainPayload;
    private final String adsFreeName;
    private final String radioSatsName;
    private final String mediaSatsName;
    private final String naturalSatsName;
    private final String comboPackName;
    private boolean adFree, gotNativeAds, isInterstitialLoaded, radio_allowed, media_allowed,
            natural_allowed, combo_allowed, alarmOn,
            isNewLocation, requestingAds, longLoad, isFullSilent, delayAlarms,
            requestimgPermission, isDestroyed, fullScreenAdsShown, fullScreenAdsReady;

    private boolean mBound;
    private double height;
    private double declination;

    private boolean useManualLocation;
    private String lastObjNameToEnd, oldType;
    private String tz;
    private String timeString;
    // A reference to the service used to get location updates.
    private LocationUpdatesService mService;

    protected int counter;
    private boolean stillNeedLocation;

    private boolean gotProvider;
    private boolean gotInternet;
    private DetectionSet detectionSet;
    private boolean googleServices;

    private RecyclerView mRecyclerView;

    private OnSightingSelectedListener sightingSelectedListener;

    /**
     * Callbacks to the host. An implementer must supply all three, including both
     * onSightingSelected overloads.
     */
    public interface OnSightingSelectedListener {
        void onSightingSelected(Intent intent);

        void onSightingSelected(Intent intent, Bundle bundle);

        void onSightingReload();
    }

    private static final int REQUEST_CHECK_SETTINGS = 754;
    private SatMapView satMapView;
    private SmoothProgressBar mProgressLine;
    private int currentSelectedItem, amountOfAds;
    private boolean afterItemClick;
    /**
     * Reads iterate over a snapshot, so changing the list while it is being walked throws no
     * ConcurrentModificationException. Each write copies the whole array, which costs more as the
     * list grows.
     */
    private CopyOnWriteArrayList<NewListItemWithAd> dispList;

    /**
     * Final with no initializer, so every constructor must assign them.
     */
    private final long MINIMUM_TIME_BETWEEN_UPDATE;
    private final long MINIMUM_DISTANCECHANGE_FOR_UPDATE;
    protected long timeToPass2;
    private InterstitialAd mInterstitial;
    private int ADSPACING;
    private final int ADLIMIT;
    private ArrayList<NativeAd> mNativeAds;
    private Handler mHandler;

    private Runnable mUpdateTimeTask;

    private String[] location;
    private boolean nativeAdsVisible;
    private String openSightingId;
    private int lastActiveListItem;
    // True on Android 12 (API 31) and newer.
    private static final boolean S = Build.VERSION.SDK_INT >= 31;
    private NewSightingAdapter newSightingAdapter;
    /**
     * Final and assigned only by constructors, like the connection below.
     */
    private final String TAG;
    private final ServiceConnection mServiceConnection;

    /**
     * Inner, non-static class, so each receiver keeps a reference to its fragment. The private
     * constructor means only the fragment can create one.
     */
    public class MyReceiver extends BroadcastReceiver {
        private MyReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Returns null when the broadcast has no location extra.
            Location location = (Location) intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);
            // Broadcasts without a location are ignored and trigger no refresh.
            if (location != null) {
                // Runs before onLocationChanged, so whatever this call changes is already in place
                // when the new location is handled.
                NewISSDetectorFragment.callContinueWithRefresh(NewISSDetectorFragment.this, true);
                onLocationChanged(location);
            }
        }
    }

}
