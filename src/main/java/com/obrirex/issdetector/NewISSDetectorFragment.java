/*
 * Shows the coming sky events for the observer's position, counts down to the next one every
 * second, and keeps the header map, title bar, widgets and alarms in step with that list. A
 * position comes either from LocationUpdatesService or from the manual-location preferences read
 * in refreshAll. The service is bound in onStart and answers through a local broadcast to
 * MyReceiver. getInfo then names the place, and continueCalculations runs getItemsToList on a
 * background thread, which fills dispList from the cache or from ParseDataSites. dispList is
 * shared by the countdown thread, the background builders and the UI thread, and the adapter only
 * ever receives copies of it. Purchase flags and time-limited rewards decide which object groups
 * are computed and whether native and interstitial ads appear.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.GetTle;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.SatItem;
import com.obrirex.common.SntpClient;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;
import com.obrirex.issdetector.location.LocationUpdatesService;
import com.obrirex.radarview.RadarView;
import com.obrirex.satmapview.SatMapView;
import com.obrirex.starmapview.StarMapView;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Fragment that lists sightings, counts down to the next one and drives the header map. It holds
 * the detector's key names and screen state, and takes location updates sent as broadcasts by
 * LocationUpdatesService. Inner classes reach its state through the static accessors, which take
 * the fragment as their first argument.
 */
public class NewISSDetectorFragment extends Fragment {


    private final String TAG = "ISS Detector";
    private static final boolean debugMode = false;
    private final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 0;
    private final long MINIMUM_TIME_BETWEEN_UPDATE = 60 * 1000; // in Milliseconds
    /**
     * Created with the fragment, so it posts to the looper of the thread that builds the fragment.
     * mUpdateTimeTask is posted and removed only through this handler, which is why onResume and
     * getItemsToList remove the task before posting it again: that keeps a single chain of
     * one-second ticks instead of two running side by side.
     */
    private Handler mHandler = new Handler();
    /**
     * Filled by timeSync's background request. A non-zero getNtpTime tells the countdown task that
     * a server time is in hand, and the task then turns it into a clock offset together with the
     * reference time kept by the client.
     */
    private SntpClient sntpClient = new SntpClient();

    // Static accessors used by the inner classes and the other members of this fragment.
    public static boolean isUseManualLocation(NewISSDetectorFragment fragment) {
        return fragment.useManualLocation;
    }

    /**
     * Mirrors the use_manual_location preference. onResume, refreshAll, permissionGranted and the
     * result handler for request code 3 reload it, and it picks between the stored manual
     * coordinates and the position the service delivers.
     */
    private boolean useManualLocation = false;

    public static boolean isStillNeedLocation(NewISSDetectorFragment fragment) {
        return fragment.stillNeedLocation;
    }

    /**
     * True while a native ad load is out. addNativeAds starts no new load while it is set, and
     * onNativeAdLoaded clears it once the wanted number of ads has arrived.
     */
    private boolean requestingAds = false;

    /**
     * Set by refreshAll when a position is wanted before the service is bound. onServiceConnected
     * then asks the service for the position and clears the flag, so a request made between
     * onStart and the connection callback still gets served.
     */
    private boolean stillNeedLocation = false;


    private boolean isFullSilent = false;
    private boolean delayAlarms = false;

    /**
     * Milliseconds to add to the device clock to get server time. The countdown resets it to 0 at
     * the start of each tick and recomputes it only while the shared offset in GlobalData is still
     * 0, so after the first measurement the shared value is the one that counts.
     */
    private long timeDifference = 0;

    /**
     * radio_allowed and the media, natural and combo flags below are the unlocked extensions.
     * onResume, onCreateView and addNativeAds set them from the store flavour and the preferences,
     * and checkAdViewRewards can only switch them on, never off.
     */
    private boolean radio_allowed = false;

    /**
     * True after a details screen has been opened from the list; the interstitial path in onResume
     * and the ad's shown callback set it back to false.
     */
    private boolean afterItemClick = false;
    /**
     * listIndex of the entry to open; on tablets it is written to and read back from the saved
     * instance state.
     */
    private String openSightingId = "";

    public static void setAfterItemClick(NewISSDetectorFragment fragment, boolean afterItemClick) {
        fragment.afterItemClick = afterItemClick;
    }

    /**
     * Implemented by the host activity. onCreateView casts the activity to this type and throws
     * ClassCastException when the activity does not implement it, so a host without it fails at
     * view creation.
     */
    public interface OnSightingSelectedListener {
        void onSightingSelected(Intent sightingData);
        void onSightingSelected(Intent sightingData, Bundle bundle);

        void onSightingReload();
    }

    public static void setIsNewLocation(NewISSDetectorFragment fragment, boolean isNewLocation) {
        fragment.isNewLocation = isNewLocation;
    }

    /**
     * Set to true by onLocationChanged, getInfo and the manual path of refreshAll whenever a new
     * position is taken.
     */
    private boolean isNewLocation = false;

    public static void setNewSightingAdapter(NewISSDetectorFragment fragment, NewSightingAdapter newSightingAdapter) {
        fragment.newSightingAdapter = newSightingAdapter;
    }

    /**
     * Adapter of mRecyclerView; made in onCreateView, or in openSightingItemID when still null,
     * and always handed copies of dispList rather than the list itself.
     */
    private NewSightingAdapter newSightingAdapter;

    /**
     * The host activity as stored by onCreateView; the details screens opened from the list, the
     * header map and openSightingItemID are all handed to it.
     */
    private OnSightingSelectedListener sightingSelectedListener;

    public static OnSightingSelectedListener getSightingSelectedListener(NewISSDetectorFragment fragment) {
        return fragment.sightingSelectedListener;
    }


    public static long getTimeDifference(NewISSDetectorFragment fragment) {
        return fragment.timeDifference;
    }

    public static SntpClient getSntpClient(NewISSDetectorFragment fragment) {
        return fragment.sntpClient;
    }

    protected long timeToPass2 = 0;
    private String timeString = "";

    public static DateTime getNow(NewISSDetectorFragment fragment) {
        return fragment.now;
    }

    public static void setNow(NewISSDetectorFragment fragment, DateTime now) {
        fragment.now = now;
    }

    /**
     * Device time written by each countdown tick. onResume and the interstitial callbacks read it
     * to stamp or compare the time of the last full-screen ad and of the last rating request.
     */
    private DateTime now = new DateTime();

    public static String getTimeString(NewISSDetectorFragment fragment) {
        return fragment.timeString;
    }

    public static void setFullScreenAdsShown(NewISSDetectorFragment fragment, boolean fullScreenAdsShown) {
        fragment.fullScreenAdsShown = fullScreenAdsShown;
    }

    public static void setFullScreenAdsReady(NewISSDetectorFragment fragment, boolean fullScreenAdsReady) {
        fragment.fullScreenAdsReady = fullScreenAdsReady;
    }

    int openItem = 0;

    private final String mainPayload = "YOUR_PAYLOAD_KEY";

    private final String adsFreeName = "Donation / Remove ads";
    private final String radioSatsName = "Amateur Radio Satellites";
    private final String mediaSatsName = "Famous Objects";
    private final String naturalSatsName = "Natural Objects";
    private final String comboPackName = "Combo pack";

    /**
     * Entries shown in the list, shared by the countdown thread, the background list builders and
     * the UI thread. As a CopyOnWriteArrayList it lets one thread iterate while another changes it
     * without ConcurrentModificationException, but each rebuild is a clear followed by addAll, so
     * for a short span a reader sees an empty list. setDispList can replace the whole object.
     */
    private CopyOnWriteArrayList<NewListItemWithAd> dispList = new CopyOnWriteArrayList<>();
    /**
     * Observer position in degrees. An exact 0 in either value makes getItemsToList read the cache
     * instead of computing, and getItemsToList never saves a 0 over a stored coordinate.
     */
    private double lat;
    private double lng;
    /**
     * City, region and country, in that order. getInfo writes into this array element by element,
     * while setLocation replaces the array, so a reference taken earlier may no longer be the one
     * shown.
     */
    private String[] location = {"", "", ""};
    /**
     * Set and cleared by mServiceConnection. mBound tells refreshAll whether it can ask the
     * service directly; mBindRequested keeps the result of bindService so onStop unbinds even
     * before the connection callback has run.
     */
    private LocationUpdatesService mService = null;
    private boolean mBound = false;
    private boolean mBindRequested = false;
    private boolean gotProvider = true;
    private boolean retry = false;
    /**
     * True while a list is being computed. It is written from background threads, hence volatile,
     * and reloadWithTles checks it so it never starts a second computation over a running one;
     * getItemsToList and hideProgressLine clear it.
     */
    private volatile boolean isRefreshing = false;
    /** Whether the list in hand was begun before any TLE was stored (a first start): reloadWithTles makes it again. */
    private volatile boolean madeWithoutTles = false;
    private boolean longLoad = false;
    private boolean fullScreenAdsShown = false;
    private boolean fullScreenAdsReady = false;
    private boolean refreshOnConnect = false;
    /**
     * Set by onResume while a location permission request may be open, so the next onResume does
     * not ask again; the paths in onResume, onActivityResult and permissionGranted that finish the
     * request clear it.
     */
    private boolean requestimgPermission = false;
    /**
     * Type of the entry found at the last tick to end soonest. When a tick finds a different one
     * it starts a refresh, so each change in which object ends first triggers exactly one refresh.
     */
    private String lastObjNameToEnd = "";

    /**
     * Process-wide singleton. Its time difference outlives this fragment, so the offset to the
     * server clock is computed once and reused by later fragments and ticks.
     */
    GlobalData globalData = GlobalData.getInstance();

    public static String getOldType(NewISSDetectorFragment fragment) {
        return fragment.oldType;
    }

    /**
     * Type of the entry whose name the header shows; the countdown renames the header only when
     * the next entry's type differs from this value.
     */
    private String oldType = "";


    /**
     * Which object groups to compute or restore. continueWithRefresh and restoreListFromCache fill
     * it from the preferences and force the paid groups off unless their extension is unlocked.
     */
    private DetectionSet detectionSet = new DetectionSet();

    /**
     * Header map, looked up lazily by the countdown task on its first tick with an activity; while
     * it is null each tick tries again.
     */
    private SatMapView satMapView;

    /**
     * True once insertNativeAds has run for the current list. addNativeAds stops early while it is
     * set, and refreshAll and resumeAndRefresh reset it so a new list can get an ad again.
     */
    private boolean nativeAdsVisible = false;

    protected boolean shownLargeTimeDiff = false;


    public static SatMapView getSatMapView(NewISSDetectorFragment fragment) {
        return fragment.satMapView;
    }

    public static String getTz(NewISSDetectorFragment fragment) {
        return fragment.tz;
    }

    private String tz;

    /**
     * Countdown tick run on mHandler. It hands the list work to a fresh thread, updates the header
     * map, then posts itself again 1000 ms later. The chain stops only when removeCallbacks runs
     * (onPause, onStop, the compute path of getItemsToList) or when a tick finds no activity
     * attached; onResume and the end of a computed list start it again.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // potential crash if no activity exists and is called
            if (getActivity() != null) {
                // The list work runs off the handler's thread because it walks the whole list and
                // formats strings each second; every view change it makes is posted back to the
                // view concerned.
                new Thread(new Runnable() {
                    public void run() {
                        try {

                            // The fragment's own offset starts each tick at 0; only the GlobalData
                            // offset carries over from one tick to the next.
                            setTimeDifference(NewISSDetectorFragment.this, 0);
                            setNow(NewISSDetectorFragment.this, DateTime.now());
                            long nowInMillis = getNow(NewISSDetectorFragment.this).getMillis();
                            // i becomes the index of the entry the countdown counts to.
                            int i = 0;
                            int maxI = dispList.size();

                            // Skips entries that have already ended and 10-day notices, stopping
                            // at the first entry still to come. Example: [ended pass, ER@10DAYS
                            // notice, pass ending later] gives i = 2. A list holding only a 10-day
                            // notice stops at i = 0 so that notice is shown. If every entry of a
                            // longer list is skipped, i equals the size, the get below throws, and
                            // the outer catch ends the tick without output.
                            for (int a = 0; a < maxI; a++) {
                                if (((NewListItemWithAd) dispList.get(a)).timeEnd <= nowInMillis || ((NewListItemWithAd) dispList.get(a)).type.contains("ER@10DAYS")) {

                                    if (maxI == 1 && ((NewListItemWithAd) dispList.get(a)).type.contains("ER@10DAYS")) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                                i++;
                            }

                            long startTime = ((NewListItemWithAd) dispList.get(i)).time;
                            // Once the SNTP request has answered and no shared offset exists yet,
                            // server time now is the server time at the reference point plus the
                            // elapsed time since that point. Example: server 1,000,000 ms at
                            // elapsed 50,000; elapsed now 53,000 gives 1,003,000; with the device
                            // clock at 1,002,000 the offset is 1,000 ms, stored in GlobalData so
                            // later ticks reuse it.
                            if (getSntpClient(NewISSDetectorFragment.this).getNtpTime() != 0) {
                                if (globalData.getTimeDifference() == 0)
                                {
                                    long now = getSntpClient(NewISSDetectorFragment.this).getNtpTime() + SystemClock.elapsedRealtime() - getSntpClient(NewISSDetectorFragment.this).getNtpTimeReference();

                                    setTimeDifference(NewISSDetectorFragment.this, now - nowInMillis);
                                    globalData.setTimeDifference(getTimeDifference(NewISSDetectorFragment.this));
                                }
                            }

                            // Time left in server time: the device time plus the shared offset,
                            // taken from the entry's start. Progress below still uses the plain
                            // device time.
                            long timeToPass = (startTime - (globalData.getTimeDifference() + nowInMillis));

                            // Splits the time left into whole days, hours, minutes and seconds by
                            // flooring each unit and taking it off the remainder. Example:
                            // 90,061,000 ms is 1.04 days, so 1 day; the remaining 3,661,000 ms
                            // give 1 hour, then 61,000 ms give 1 minute and 1,000 ms give 1
                            // second.
                            double seconds = timeToPass / 1000.0;
                            double minutes = seconds / 60.0;
                            double hours = minutes / 60.0;
                            double days = hours / 24.0;
                            int daysInt = (int) Math.floor(days);
                            double remainder = timeToPass - (daysInt * 24 * 60 * 60 * 1000.0);
                            int hoursInt = (int) Math.floor(remainder / 1000.0 / 60.0 / 60.0);
                            remainder -= hoursInt * 60 * 60 * 1000.0;
                            int minutesInt = (int) Math.floor(remainder / 1000.0 / 60.0);
                            remainder -= minutesInt * 60 * 1000.0;
                            int secondsInt = (int) Math.floor(remainder / 1000.0);
                            String hoursStr = String.valueOf(hoursInt).replace("-", "");
                            String minutesStr = String.valueOf(minutesInt).replace("-", "");
                            String secondsStr = String.valueOf(secondsInt).replace("-", "");
                            // Negative time left means the entry is already in the sky. The header
                            // reads now, and each entry whose start-to-end window holds the device
                            // time gets its progress in percent. Example: start 10:00, end 10:06,
                            // device time 10:03 gives 3/6 × 100 = 50. Every other entry gets
                            // progress 0.
                            if (timeToPass < 0) {
                                setTimeString(NewISSDetectorFragment.this, getString(R.string.now));

                                if (getNewSightingAdapter(NewISSDetectorFragment.this) != null) {
                                    int max3 = dispList.size();

                                    for (int x = 0; x < max3; x++) {
                                        if (((NewListItemWithAd) dispList.get(x)).time <= nowInMillis && nowInMillis <= ((NewListItemWithAd) dispList.get(x)).timeEnd) {
                                            long total = ((NewListItemWithAd) dispList.get(x)).timeEnd - ((NewListItemWithAd) dispList.get(x)).time;
                                            long current = nowInMillis - ((NewListItemWithAd) dispList.get(x)).time;
                                            ((NewListItemWithAd) dispList.get(x)).progress = (double) (current) / (double) (total) * 100.0;
                                            final int position = x;
                                            getRecyclerView(NewISSDetectorFragment.this).post(new Runnable() {
                                                public void run() {
                                                    // Position is checked again when the post runs,
                                                    // because the list may differ by then. Every
                                                    // index still in the list is notified.
                                                    if (position < dispList.size())
                                                    {
                                                        getNewSightingAdapter(NewISSDetectorFragment.this).notifyItemChanged(position, ((NewListItemWithAd) dispList.get(position)).progress);
                                                    }
                                                }
                                            });
                                        } else {
                                            ((NewListItemWithAd) dispList.get(x)).progress = 0;
                                        }
                                    }
                                }


                            } else if (daysInt > 0) {
                                // One day or more shows days, hours and minutes without seconds;
                                // under a day but at least an hour shows hours, minutes and
                                // seconds; anything shorter shows minutes and seconds.
                                setTimeString(NewISSDetectorFragment.this, String.valueOf(Math.abs(daysInt)) + getString(R.string.dayNotation) + " " + hoursStr + getString(R.string.hours) + " " + minutesStr + getString(R.string.minutes));
                            } else if (hoursInt > 0) {
                                setTimeString(NewISSDetectorFragment.this, hoursStr + getString(R.string.hours) + " " + minutesStr + getString(R.string.minutes) + " " + secondsStr + getString(R.string.seconds));
                            } else {
                                setTimeString(NewISSDetectorFragment.this, minutesStr + getString(R.string.minutes) + " " + secondsStr + getString(R.string.seconds));
                            }

                            // The header views live in the activity's layout, so they are found
                            // through the activity on each tick and changed by posting to the
                            // view, which runs the change on the UI thread.
                            final TextView timeToPass2 = (TextView) getActivity().findViewById(R.id.HeadertimeToPass);

                            if (timeToPass2 != null) {
                                timeToPass2.post(new Runnable() {
                                    public void run() {
                                        try {
                                            // 15 days
                                            long timeToPassFinal = timeToPass;
                                            // At or beyond that limit the countdown text gives way
                                            // to the fixed text resource.
                                            if (timeToPassFinal < 1296000000) {
                                                timeToPass2.setText(getTimeString(NewISSDetectorFragment.this));
                                            } else {
                                                timeToPass2.setText(R.string.more10days);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            // The name is set only when the next entry's type changes. oldType is
                            // updated first, so a name blanked for an entry beyond 15 days stays
                            // blank until another type comes up. The regex strips a leading group
                            // code of exactly two characters with its @, such as PL@ or NS@;
                            // longer prefixes are kept.
                            if (!getOldType(NewISSDetectorFragment.this).equals(((NewListItemWithAd) dispList.get(i)).type)) {
                                setOldType(NewISSDetectorFragment.this, ((NewListItemWithAd) dispList.get(i)).type);
                                final String objectName = NameConversion.friendlyPlanetName(getActivity(), ((NewListItemWithAd) dispList.get(i)).type).replaceAll("^..@", "");
                                final TextView txtObjectName = (TextView) getActivity().findViewById(R.id.txtObjectName);
                                if (txtObjectName != null) {
                                    txtObjectName.post(new Runnable() {
                                        public void run() {
                                            try {
                                                long timeToPassFinal = timeToPass;
                                                // Beyond the 15-day limit the object name is left
                                                // empty along with the countdown text.
                                                if (timeToPassFinal < 1296000000) {
                                                    txtObjectName.setText(objectName);
                                                } else {
                                                    txtObjectName.setText("");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            }

                            // Finds the earliest future end among all entries, seeded with the end
                            // of entry i; earliestEnd stays empty unless some entry ends strictly
                            // before entry i does. Example: entry i ends at 12:00 and another
                            // entry at 11:30, so earliestEnd becomes the 11:30 entry's type.
                            long earliestEndTime = ((NewListItemWithAd) dispList.get(i)).timeEnd;
                            String earliestEnd = "";

                            Iterator iterator = dispList.iterator();
                            while (iterator.hasNext()) {
                                NewListItem listItem = (NewListItemWithAd) iterator.next();
                                if ((listItem.timeEnd - nowInMillis) > 0) {
                                    // gets soonest one which isn't indefinite
                                    if (listItem.timeEnd < earliestEndTime) {
                                        earliestEndTime = listItem.timeEnd;
                                        earliestEnd = listItem.type;
                                    }
                                }
                            }

                            // A change in that type means another object now ends first, as
                            // happens when the former one has ended. refreshAll gets needRefresh()
                            // as its flag: true only when the last error-free download is over a
                            // day old, which brings a new position and computation; false reloads
                            // without one. The first tick after start also lands here whenever
                            // earliestEnd is not empty.
                            if (!lastObjNameToEnd.equals(earliestEnd)) {
                                setLastObjNameToEnd(NewISSDetectorFragment.this, earliestEnd);
                                Log.d(TAG, "An object has ended. Time for refresh");
                                new Thread(new Runnable() {
                                    public void run() {
                                        refreshAll(needRefresh());

                                    }
                                }).start();
                            }

                        } catch (Exception e) {
                            // e.g. an empty list or a detached fragment
                        }
                    }
                }).start();

                // First tick with an activity: find the header map, then load the TLE for NORAD id
                // 25544 off the main thread. The load time is logged in milliseconds.
                if (getSatMapView(NewISSDetectorFragment.this) == null) {

                    setSatMapView(NewISSDetectorFragment.this, (SatMapView) getActivity().findViewById(R.id.headerimage));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (getSatMapView(NewISSDetectorFragment.this) != null) {
                                long time2 = System.currentTimeMillis();
                                TleNorad tle = GetTle.getInstance().getTle(25544);
                                Log.d(TAG, String.format("mapview get TLE: %dms", System.currentTimeMillis() - time2));
                                if (tle != null && tle.getName() != null && tle.getName().length() > 1 && tle.getLine1().startsWith("1")) {
                                    getSatMapView(NewISSDetectorFragment.this).setTle(tle);
                                    getSatMapView(NewISSDetectorFragment.this).setTime(System.currentTimeMillis());
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getSatMapView(NewISSDetectorFragment.this).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        openCurrentDetails(25544);
                                                    }
                                                });
                                            }
                                        });
                                    }

                                }
                            }
                        }
                    }).start();
                } else {

                    // Later ticks move the map to the current time and redraw the object's
                    // position on a background thread.
                    getSatMapView(NewISSDetectorFragment.this).setTime(System.currentTimeMillis() );
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSatMapView(NewISSDetectorFragment.this).updateSatellite();
                        }
                    }).start();
                }


                // Schedules the next tick one second on; this is what keeps the chain alive.
                getHandler(NewISSDetectorFragment.this).postDelayed(getUpdateTimeTask(NewISSDetectorFragment.this), 1000);

            }
        }

    };

    // Monitors the state of the connection to the service with the location setup
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works because LocationUpdatesService hands this in-process client its
            // LocalBinder.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            Log.d(TAG, "Binding service to mService");
            setMService(NewISSDetectorFragment.this, binder.getService());
            setBoundStatus(NewISSDetectorFragment.this, true);
            // Register the broadcast receiver

            if (getActivity() != null) {
                // Location broadcasts are listened to only while connected; onServiceDisconnected
                // and onStop unregister the receiver.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(getMyReceiver(NewISSDetectorFragment.this),
                        new IntentFilter(LocationUpdatesService.ACTION_BROADCAST));
            }
            // Serves a position request that refreshAll made before the connection existed, then
            // clears it so it is not served twice.
            if (isStillNeedLocation(NewISSDetectorFragment.this)) {
                getService(NewISSDetectorFragment.this).getCurrentLocation();
                setStillNeedLocation(NewISSDetectorFragment.this, false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Disconnecting mService");
            setMService(NewISSDetectorFragment.this, null);
            // With mBound false, refreshAll falls back to marking stillNeedLocation until the next
            // connection.
            setBoundStatus(NewISSDetectorFragment.this, false);
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(getMyReceiver(NewISSDetectorFragment.this));
            }
        }
    };

    public static void setMService(NewISSDetectorFragment fragment, LocationUpdatesService mService) {
        fragment.mService = mService;
    }

    public static void setBoundStatus(NewISSDetectorFragment fragment, boolean mBound) {
        fragment.mBound = mBound;
    }



    private boolean gotNativeAds = false;
    private boolean isInterstitialLoaded = false;
    /**
     * Loaded native ads; refreshAll destroys and clears them, and onDestroy destroys them.
     */
    private ArrayList<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Number of ads to place in the current list, capped at 1 by addNativeAds and insertNativeAds.
     */
    private int amountOfAds = 0;
    /**
     * Set in onDestroy so that an ad arriving afterwards is destroyed instead of kept.
     */
    private boolean isDestroyed = false;

    public static void setInterstitialLoaded(NewISSDetectorFragment fragment, boolean isInterstitialLoaded) {
        fragment.isInterstitialLoaded = isInterstitialLoaded;
    }

    public static void setmInterstitial(NewISSDetectorFragment fragment, InterstitialAd mInterstitial) {
        fragment.mInterstitial = mInterstitial;
    }

    private InterstitialAd mInterstitial;
    private FullScreenContentCallback mInterstitialCallback;

    private final int ADLIMIT = 1;

    /**
     * Restored on tablets from the saved position in onCreate.
     */
    private int lastActiveListItem = -1;

    /**
     * Entries between inserted ads, and the divisor that turns the list length into an ad count.
     */
    private int ADSPACING = 9;

    public NewISSDetectorFragment() {
    }

    public static void setDispList(NewISSDetectorFragment fragment, CopyOnWriteArrayList dispList) {
        fragment.dispList = dispList;
    }

    public static boolean isRadioAllowed(NewISSDetectorFragment fragment) {
        return fragment.radio_allowed;
    }

    private boolean adFree = false;
    private boolean media_allowed = false;
    private boolean natural_allowed = false;
    private boolean combo_allowed = false;

    public static void setLastObjNameToEnd(NewISSDetectorFragment fragment, String lastObjNameToEnd) {
        fragment.lastObjNameToEnd = lastObjNameToEnd;
    }

    public static void setLat(NewISSDetectorFragment fragment, double lat) {
        fragment.lat = lat;
    }

    public static void setLng(NewISSDetectorFragment fragment, double lng) {
        fragment.lng = lng;
    }

    public static void setLocation(NewISSDetectorFragment fragment, String[] location) {
        fragment.location = location;
    }

    public static void setLongLoad(NewISSDetectorFragment fragment, boolean longLoad) {
        fragment.longLoad = longLoad;
    }

    /**
     * Preference and extra keys. Many methods use the same strings as literals instead of these
     * constants, for example detect_iss or use_manual_location, so a key has to be changed in both
     * places to stay in step.
     */
    static final String CURRENT_NTP = "current_ntp";
    static final String CURRENT_NORAD = "current_norad";
    private static final String TLENORADS = "tleNorads";
    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    /**
     * Stored TLE set; an empty value means none has been stored yet, which marks a list built at
     * that moment as madeWithoutTles.
     */
    private static final String RECENTTLES = "recent_tles";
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
     * Code for the return from the app settings screen opened in permissionGranted;
     * onActivityResult compares against the literal 456.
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
     * Degree sign.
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
    /**
     * Code of the location permission request made in onResume, matched as the literal 10001 in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_LOCATION_PERMISSIONS = 10001;
    /**
     * Directions accepted by animateHeader.
     */
    public static int DIRECTION_UP = 0;
    public static int DIRECTION_DOWN = 1;

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final String DATENOTATION = "dateNotation";
    /**
     * Runtime permissions are asked only from API level 23 on.
     */
    private static final boolean MARSHMALLOW = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    private String dateFormat = "EEEE, d MMM";

    private final String packageName = GlobalData.getPackageName();

    /**
     * Preferences file every setting here is read from and written to: the value of
     * GlobalData.getPackageName with _preferences appended, the same pattern Android uses for the
     * default preferences file of a package.
     */
    private final String PREFS = packageName + "_preferences";

    // The BroadcastReceiver used to listen for broadcasts from the service.
    private MyReceiver myReceiver;
    private boolean freshLocation = false;
    private CountDownTimer locationTimer;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleApiClient googleApiClient;
    /**
     * Altitude in metres from Location.getAltitude or the manual setting; passed to the parse and
     * to the details screens.
     */
    private double height;
    /**
     * Magnetic declination in degrees at the observer, from GeomagneticField.
     */
    private double declination;

    protected int counter;
    /**
     * Written by timeSync from the active network's availability; false when no network info
     * exists.
     */
    private boolean gotInternet = false;
    /**
     * Result of the last Play services check in onResume; refreshAll uses automatic location only
     * while it is true.
     */
    private boolean googleServices;

    private RecyclerView mRecyclerView;

    /**
     * Code for the location settings request, matched as the literal 754 in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 754;
    /**
     * Looked up in the activity anew by showProgressBar and stopProgressBar, so it follows the
     * current layout.
     */
    private SmoothProgressBar mProgressLine;
    // True on Android 12 (API 31) and newer.
    private static final boolean S = Build.VERSION.SDK_INT >= 31;

    /**
     * Receives LocationUpdatesService broadcasts through LocalBroadcastManager, which delivers
     * them on the main thread. The constructor is private, and the fragment makes the one instance
     * in onCreate, so the field holds the receiver that is both registered and unregistered.
     */
    public class MyReceiver extends BroadcastReceiver {
        private MyReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = (Location) intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);
            // A broadcast without a location means no provider is on: the user is asked to turn one on.
            if (location != null) {
                // Rebuilds the detection set from the preferences before the new position starts a
                // computed list.
                continueWithRefresh(true);
                onLocationChanged(location);
            } else {
                showLocationProviderError();
            }
        }
    }

    /**
     * Decides whether the list gets a native ad and starts loading it. The purchase flags are
     * first set from the store flavour: free flavours read the preferences, pro flavours unlock
     * everything and one other free flavour locks everything; time-limited rewards may then unlock
     * more. Any unlocked extension, an ad already in the list, or the NATIVELISTADS preference off
     * ends the method there.
     */
    private void addNativeAds() {
        if (getActivity() == null) {
            return;
        }
        if (GlobalData.store().contains("googlefree") || GlobalData.store().contains("amazonfree")) {
            SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
            adFree = preferences.getBoolean("adFree", false);
            radio_allowed = preferences.getBoolean("radioAllowed", false);
            media_allowed = preferences.getBoolean("mediaAllowed", false);
            natural_allowed = preferences.getBoolean("naturalAllowed", false);
            combo_allowed = preferences.getBoolean("comboPack", false);
        } else if (GlobalData.store().contains("amazonpro") || GlobalData.store().contains("slidemepro") || GlobalData.store().contains("googlepro")) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_allowed = true;
        } else if (GlobalData.store().contains("slidemefree")) {
            adFree = false;
            radio_allowed = false;
            media_allowed = false;
            natural_allowed = false;
            combo_allowed = false;
        }

        checkAdViewRewards();
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
        boolean showAds = preferences.getBoolean("NATIVELISTADS", true);
        if (combo_allowed || media_allowed || radio_allowed || natural_allowed || nativeAdsVisible || !showAds) {
            return; //Just shortcut the method if no ads are to be added
        }
        // Ad count is the entries beyond the first four divided by ADSPACING, capped at 1.
        // Example: 14 entries give (14 − 4) / 9 = 1 ad; 12 entries give 8 / 9 = 0, so no ad is
        // loaded; 4 or fewer entries end the method here.
        if (dispList.size() > 4) {
            amountOfAds = (dispList.size() - 4) / ADSPACING;
        } else {
            return; //if the list is too small there's no reason to have adds on it
        }
        if (amountOfAds > 1) amountOfAds = 1; //Don't overflow with contents.
        Log.d("ISS Detector", "addNativeAds: amount of ads: " + amountOfAds);
        Log.d("ISS Detector", "addNativeAds: size of list: " + dispList.size());

        // Copied into a local so the load callback keeps the count from this moment even if
        // amountOfAds changes before the ad arrives.
        int adCount = amountOfAds;

        if (showAds) {
            // Ads already loaded for an earlier list are placed again without a new request;
            // refreshAll is what clears them.
            if (mNativeAds.size() > 0 && !nativeAdsVisible) {
                insertNativeAds();
            } else {
                // One load at a time; each loaded ad comes back through onNativeAdLoaded with the
                // count taken here.
                if (!requestingAds) {
                    requestingAds = true;
                    AdLoader.Builder builder = new AdLoader.Builder(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    builder.forNativeAd(nativeAd -> {
                        onNativeAdLoaded(adCount, nativeAd);
                    });
                    AdLoader adLoader = builder.build();
                    Log.d("ISS Detector", "addNativeAds: requesting " + Math.min(amountOfAds, 1) + " ads");
                    for (int i = 0; i < Math.min(amountOfAds, 1); i++) {
                        adLoader.loadAd(new AdRequest.Builder().build());
                        Log.d("ISS Detector", "addNativeAds: loading ad " + i + "1");
                    }
                }
            }
        }
    }

    public static void setOldType(NewISSDetectorFragment newISSDetectorFragment, String oldType) {
        newISSDetectorFragment.oldType = oldType;
    }

    public static void setRequestimgPermission(NewISSDetectorFragment newISSDetectorFragment, boolean requestimgPermission) {
        newISSDetectorFragment.requestimgPermission = requestimgPermission;
    }

    /**
     * Switches on the natural, famous and radio extension flags whose reward time has not run out.
     * It never switches a flag off, so a flag already set from the preferences stays on after its
     * reward ends.
     */
    private void checkAdViewRewards() {
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
        preferences.edit();
        checkModValidity("Natural Objects");
        checkModValidity("Famous Objects");
        checkModValidity("Amateur Radio Satellites");
        Log.d("ISS Detector", "Natural;Radio;Media " + natural_allowed + radio_allowed + media_allowed);
        if (!natural_allowed && !radio_allowed && !media_allowed) {
            Log.d("ISS Detector", "Time left on Extensions: Expired");
        }
    }

    /**
     * Checks Play services and stores the outcome under GoogleServices. Success stores true, a
     * user-resolvable problem stores false, and any other problem shows the library's error text
     * and stores the earlier value (true by default). The return value is true only on success, so
     * onResume, which assigns it to googleServices, can hold false while the stored preference
     * still says true.
     */
    private boolean checkGooglePlayServicesAvailability() {
        int googleServicesAvailability;
        SharedPreferences preferences = null;
        try {
            preferences = getActivity().getSharedPreferences(PREFS, 0);
            googleServices = preferences.getBoolean("GoogleServices", true);
        } catch (NullPointerException ne) {
            googleServices = true;
            ne.printStackTrace();
        }
        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            googleServicesAvailability = googleApiAvailability.isGooglePlayServicesAvailable(getActivity());
            if (googleServicesAvailability == ConnectionResult.SUCCESS) {
                googleServices = true;
            } else if (googleApiAvailability.isUserResolvableError(googleServicesAvailability)) {
                googleServices = false;
            } else {
                String dialogMessage = GoogleApiAvailability.getInstance().getErrorString(googleServicesAvailability);
                Toast.makeText(getActivity(), dialogMessage, Toast.LENGTH_LONG).show();
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
            googleServicesAvailability = ConnectionResult.INTERNAL_ERROR;
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("GoogleServices", googleServices);
            editor.apply();
        }
        return googleServicesAvailability == ConnectionResult.SUCCESS;
    }

    /**
     * Returns the milliseconds left on a reward extension and switches its flag on while time
     * remains. Utility.decode turns the stored string into an end time in ms. Example: an end
     * 3,600,000 ms after now returns 3,600,000 and sets the flag; a past end returns a negative
     * number and sets nothing; no stored value returns 0.
     */
    private long checkModValidity(String modType) {
        long timePassed;
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
        long currentTime = (System.currentTimeMillis());
        byte[] data = new byte[0];
        try {
            data = modType.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The preference key is the Base64 form of the UTF-8 name; Base64.DEFAULT ends its output
        // with a newline, so whatever writes the value must build the key with the same flags.
        String encode = Base64.encodeToString(data, Base64.DEFAULT);
        String timePassedString = preferences.getString(encode, "");
        if (timePassedString.length() > 1) {
            timePassed = Utility.decode(timePassedString, Utility.range);
            if (timePassed >= currentTime) {
                if (modType.equals("Natural Objects")) natural_allowed = true;
                if (modType.equals("Famous Objects")) media_allowed = true;
                if (modType.equals("Amateur Radio Satellites")) radio_allowed = true;
                Log.d("ISS Detector", "Time left on " + modType + ": " + (timePassed - System.currentTimeMillis()));
            }
        } else {
            timePassed = currentTime;
        }
        return timePassed - currentTime;
    }

    /**
     * Shrinks the view from its measured height to 0 over the animation and marks it GONE on the
     * last frame, so it leaves the layout only at the end. Example: 200 px at density 2 is 100 dp,
     * so the animation takes 500 ms.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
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
        // 5 ms per dp
        anim.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 5);
        v.startAnimation(anim);
    }

    /**
     * Starts the list build on a background thread and, at the same time, shows or hides the
     * Maidenhead grid on the UI thread. isRefresh becomes getItemsToList's calculatePositions, so
     * false reads the cache and true computes from the current position.
     */
    private void continueCalculations(final boolean isRefresh) {
        Runnable addTask = new Runnable() {
            @Override
            public void run() {
                NewISSDetectorFragment fragment = NewISSDetectorFragment.this;
                getItemsToList(fragment.lat, getLng(NewISSDetectorFragment.this),
                        getTz(NewISSDetectorFragment.this), isRefresh);
            }
        };
        try {
            // The named thread makes the list build easy to find in thread dumps and traces.
            Thread addListThread = new Thread(null, addTask, "ItemsToListBackground");
            addListThread.setPriority(Thread.NORM_PRIORITY);
            addListThread.start();
        } catch (NullPointerException ne) {
            showToast(R.string.errorReload3);
            ne.printStackTrace();
        }

        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        View grid = getActivity().findViewById(R.id.header_grid);
                        TextView txtGrid = getActivity().findViewById(R.id.txtGrid);
                        // The grid row shows only with the radio extension, and the locator is
                        // computed from the position held at this moment.
                        if (isRadioAllowed(NewISSDetectorFragment.this)) {
                            if (grid != null) grid.setVisibility(View.VISIBLE);
                            String grid6 = Utility.toMaidenhead(lat, getLng(NewISSDetectorFragment.this));
                            if (txtGrid != null) txtGrid.setText(grid6);
                        } else {
                            if (grid != null) grid.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException ne) {
                        // Nothing to do
                    }
                }
            });
    }

    /**
     * Rebuilds detectionSet from the preferences and reports each group as an analytics user
     * property. ISS, Chinese and extra objects default to on, Iridium to off. The same rules are
     * repeated in restoreListFromCache and have to stay in step with this method.
     */
    private void continueWithRefresh(final boolean isRefresh) {
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
            if (preferences != null) {
                //Checking if we still have extensions.
                checkAdViewRewards();
                // Events and launches are always on; radio needs its preference and the radio or
                // combo extension; media and its companion group need the media or combo
                // extension; comets and planets need the natural or combo extension.
                detectionSet.events = true;
                detectionSet.launches = true;
                detectionSet.iss = preferences.getBoolean("detect_iss", true);
                detectionSet.iridium = preferences.getBoolean("detect_iridium", false);
                detectionSet.chinese = preferences.getBoolean("detect_chinese", true);
                detectionSet.xtraSats = preferences.getBoolean("detect_extra", true);
                detectionSet.radioSats = (preferences.getBoolean("detect_radio", false)) && (radio_allowed || combo_allowed);
                if (media_allowed || combo_allowed) {
                    detectionSet.mediaSats = preferences.getBoolean("detect_media", true);
                    detectionSet.starlinkSats = preferences.getBoolean("detect_starlink", true);
                } else {
                    detectionSet.mediaSats = false;
                    detectionSet.starlinkSats = false;
                }
                if (natural_allowed || combo_allowed) {
                    detectionSet.naturalSats = preferences.getBoolean("detect_natural", true);
                    detectionSet.planets = preferences.getBoolean("detect_planets", true);
                } else {
                    detectionSet.naturalSats = false;
                    detectionSet.planets = false;
                }
                // mFirebaseAnalytics is set in onCreate, so this path needs the fragment to have
                // been created.
                mFirebaseAnalytics.setUserProperty("showISS", detectionSet.iss ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showIridium", detectionSet.iridium ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showChinese", detectionSet.chinese ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showExtra", detectionSet.xtraSats ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showMedia", detectionSet.mediaSats ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showStarlink", detectionSet.starlinkSats ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showRadio", detectionSet.radioSats ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showPlanets", detectionSet.planets ? "true" : "false");
                mFirebaseAnalytics.setUserProperty("showComets", detectionSet.naturalSats ? "true" : "false");
                if (GlobalData.debug()) {
                    String showString = "DetectionSet = ";
                    if (detectionSet.events) showString += "Events; ";
                    if (detectionSet.launches) showString += "Launches; ";
                    if (detectionSet.iss) showString += "ISS; ";
                    if (detectionSet.iridium) showString += "Iridium; ";
                    if (detectionSet.chinese) showString += "Chinese; ";
                    if (detectionSet.xtraSats) showString += "Extra; ";
                    if (detectionSet.mediaSats) showString += "Media; ";
                    if (detectionSet.starlinkSats) showString += "Starlink; ";
                    if (detectionSet.radioSats) showString += "Radio; ";
                    if (detectionSet.naturalSats) showString += "Comets; ";
                    if (detectionSet.planets) showString += "Planets; ";
                    Log.d("ISS Detector", showString);
                }
            }
        }
    }

    public static void setSatMapView(NewISSDetectorFragment newISSDetectorFragment, SatMapView satMapView) {
        newISSDetectorFragment.satMapView = satMapView;
    }

    /**
     * Great-circle distance by the haversine formula. Example: one degree of latitude along a
     * meridian gives about 69.1.
     */
    private static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        // The Earth's mean radius in miles, so the result is in miles; the conversion factor of 1
        // below keeps it so.
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double va1 = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));
        double dist = earthRadius * va2;

        int meterConversion = 1;

        return new Double(dist * meterConversion).doubleValue();
    }

    public static void setStillNeedLocation(NewISSDetectorFragment newISSDetectorFragment, boolean stillNeedLocation) {
        newISSDetectorFragment.stillNeedLocation = stillNeedLocation;
    }

    /**
     * Measures the wrapped height, then grows the view from 1 px to that height. The last frame
     * sets WRAP_CONTENT so later content changes still resize the view.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The view is made visible at a height of 1 px so the first frame starts from an almost
        // closed state.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 5 ms per dp
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * 5);
        v.startAnimation(a);
    }

    public static void setTimeDifference(NewISSDetectorFragment newISSDetectorFragment, long timeDifference) {
        newISSDetectorFragment.timeDifference = timeDifference;
    }

    public static void setTimeString(NewISSDetectorFragment newISSDetectorFragment, String timeString) {
        newISSDetectorFragment.timeString = timeString;
    }

    /**
     * Settles the place name and coordinates on a background thread, then hands on to
     * continueCalculations. Without refresh it restores the last saved name and coordinates. With
     * refresh it takes the manual settings when manual location is on, and otherwise keeps the
     * position that onLocationChanged set and asks the geocoder for its name.
     */
    private void getInfo(final boolean refresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    SharedPreferences settings;
                    if (!refresh) {
                        try {
                            settings = (getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE));
                            getLocation(NewISSDetectorFragment.this)[0] = settings.getString("nearLocation", "");
                            getLocation(NewISSDetectorFragment.this)[1] = settings.getString("nearRegion", "");
                            getLocation(NewISSDetectorFragment.this)[2] = settings.getString("nearCountry", "");
                            // Coordinates are stored as float, which holds about seven significant
                            // digits, so a value can come back a few millionths of a degree off.
                            setLat(NewISSDetectorFragment.this, (double) settings.getFloat("lat", 0));
                            setLng(NewISSDetectorFragment.this, (double) settings.getFloat("lng", 0));
                            globalData.setLat(lat);
                            globalData.setLng(getLng(NewISSDetectorFragment.this));
                            Log.d("ISS Detector", "Restored location: " + getLocation(NewISSDetectorFragment.this)[0] + " " + getLocation(NewISSDetectorFragment.this)[1] + " " + getLocation(NewISSDetectorFragment.this)[2] + "; " + lat + ";" + getLng(NewISSDetectorFragment.this));
                        } catch (NullPointerException e) {
                            callShowToast(NewISSDetectorFragment.this, R.string.errorReload2);
                            e.printStackTrace();
                        }
                    } else {
                        // Manual location: the manual place and coordinates replace the fields and
                        // GlobalData, and the geocoder is not asked.
                        if (isUseManualLocation(NewISSDetectorFragment.this)) {
                            settings = (getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE));
                            String str1 = settings.getString("use_manual_location_place", "");
                            String str2 = settings.getString("use_manual_location_region", "");
                            String str3 = settings.getString("use_manual_location_country", "");
                            setLat(NewISSDetectorFragment.this, (double) settings.getFloat("use_manual_location_lat", 0));
                            setLng(NewISSDetectorFragment.this, (double) settings.getFloat("use_manual_location_lng", 0));
                            globalData.setLat(lat);
                            globalData.setLng(getLng(NewISSDetectorFragment.this));
                            getLocation(NewISSDetectorFragment.this)[0] = str1;
                            getLocation(NewISSDetectorFragment.this)[1] = str2;
                            getLocation(NewISSDetectorFragment.this)[2] = str3;
                            Log.d("ISS Detector", "Manual location: " + str1 + " " + str2 + " " + str3 + "; " + lat + ";" + getLng(NewISSDetectorFragment.this));
                        } else {
                            try {
                                // Both coordinates at 0 mean no position was taken; the saved
                                // coordinates are used, a toast is shown and the manual location
                                // screen opens.
                                if (lat == 0 && getLng(NewISSDetectorFragment.this) == 0) {
                                    settings = (getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE));
                                    setLat(NewISSDetectorFragment.this, (double) settings.getFloat("lat", 0));
                                    setLng(NewISSDetectorFragment.this, (double) settings.getFloat("lng", 0));
                                    callShowToast(NewISSDetectorFragment.this, R.string.errorReload4);
                                    loadManualLocationDialog();
                                }
                                globalData.setLat(lat);
                                globalData.setLng(getLng(NewISSDetectorFragment.this));
                                // Geocoding runs here on the background thread because the
                                // Geocoder lookup can wait on the network.
                                setLocation(NewISSDetectorFragment.this, getLocationFromGeocoder(lat, getLng(NewISSDetectorFragment.this)));
                            } catch (NullPointerException e) {
                                callShowToast(NewISSDetectorFragment.this, R.string.errorReload4);
                                e.printStackTrace();
                                loadManualLocationDialog();
                            }
                        }
                        setIsNewLocation(NewISSDetectorFragment.this, true);
                    }

                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callSetLocationHeaderField(NewISSDetectorFragment.this);
                                }
                            });
                        }
                        if (isUseManualLocation(NewISSDetectorFragment.this)) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) {
                                            TextView nearLocationTV = (TextView) getActivity().findViewById(R.id.nearLocation);
                                            // The tap reopens the manual location screen only if
                                            // manual location is still on at the moment of the
                                            // tap.
                                            nearLocationTV.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    SharedPreferences settings = getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
                                                    boolean b = settings.getBoolean("use_manual_location", false);
                                                    if (b) {
                                                        loadManualLocationDialog();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                    // Continues on this background thread with the list build; refresh decides
                    // between cache and computation.
                    continueCalculations(refresh);
                }
            }
        }).start();
    }

    /**
     * Fills dispList and then updates the screen. The cache path runs when positions are not
     * wanted or either coordinate is exactly 0. The compute path runs when any detection group is
     * on: it parses fresh passes with ParseDataSites, logs analytics and saves the place. Both
     * paths then fill the tablet panes and the widgets, a computed list also reschedules the
     * alarms, and the method ends by clearing isRefreshing and calling reloadWithTles. The error
     * parameter receives the tz field.
     */
    @SuppressLint("NewApi")
    private void getItemsToList(double lat, double lng, String error, boolean calculatePositions) {
        if (GlobalData.debug()) {
            Log.d("TEST", "running function: itemsToList");
        }
        // A spot exactly on the equator or on the prime meridian therefore always reads the cache.
        if (!calculatePositions || lat == 0 || lng == 0) {
            try {
                FragmentActivity context = getActivity();
                gotNativeAds = false;
                // Null entries are dropped while wrapping, and the list is swapped with clear then
                // addAll.
                ArrayList<NewListItem> newList = ParseDataSites.restoreListFromCache(context);
                ArrayList<NewListItemWithAd> newList2 = new ArrayList<NewListItemWithAd>();
                for (NewListItem newListItem : newList) {
                    if (newListItem != null) {
                        newList2.add(new NewListItemWithAd(newListItem));
                    }
                }
                dispList.clear();
                dispList.addAll(newList2);
                addNativeAds();
                notifyDataChanged();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {

            if ((detectionSet.iss || detectionSet.iridium || detectionSet.chinese || detectionSet.xtraSats || detectionSet.mediaSats || detectionSet.starlinkSats || detectionSet.radioSats || detectionSet.naturalSats || detectionSet.planets || detectionSet.events || detectionSet.launches)
                    && getActivity() != null) {

                SharedPreferences settings = getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
                isRefreshing = true;
                // Read before the parse: when no TLE is stored yet this list is built without
                // them, and reloadWithTles recomputes once they exist.
                madeWithoutTles = settings.getString(RECENTTLES, "").isEmpty();
                if (detectionSet.iss) {
                    // These bundles only label the analytics event: a cache time under 15 minutes
                    // (900,000 ms) old labels it as a cache request, an older one as a site
                    // request. The parse call below does the work.
                    if (GlobalData.getPredictionSystem() == 0) {
                        Bundle param = new Bundle();
                        long startTime = settings.getLong("issCacheTime", 0);
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - startTime < 15 * 60 * 1000) {
                            param.putString("request", "ISS_chache_request");
                        } else {
                            param.putString("request", "ISS_parseData_PassSummary.aspx");
                        }
                        param.putString("sat_name", "ISS");
                        mFirebaseAnalytics.logEvent("satellite_data", param);
                    } else {
                        Bundle param = new Bundle();
                        param.putString("sat_name", "ISS");
                        param.putString("request", "ISS_sat_calculation");
                        mFirebaseAnalytics.logEvent("satellite_data", param);
                    }
                }
                if (detectionSet.iridium) {
                    Bundle param = new Bundle();
                    long startTime = settings.getLong("iridiumCacheTime", 0);
                    long currentTime = System.currentTimeMillis();
                    // The iridiumExperimental preference, on by default, labels the event as a
                    // calculation before the cache age is looked at.
                    if (settings.getBoolean("iridiumExperimental", true)) {
                        param.putString("request", "Iridium_sat_calculation");
                    } else if (currentTime - startTime < 15 * 60 * 1000) {
                        param.putString("request", "Iridium_chache_request");
                    } else {
                        param.putString("request", "Iridium_parseData_SyriTec.aspx");
                    }
                    param.putString("sat_name", "Iridium");
                    mFirebaseAnalytics.logEvent("satellite_data", param);
                }
                if (detectionSet.radioSats) {
                    if (GlobalData.getPredictionSystem() == 0) {
                        Bundle param = new Bundle();
                        long startTime = settings.getLong("ham24CacheTime", 0);
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - startTime < 15 * 60 * 1000) {
                            param.putString("request", "radio_chache_request");
                        } else {
                            param.putString("request", "radio_parseData_amateursats.aspx.aspx");
                        }
                        param.putString("sat_name", "Radio (24h list)");
                        mFirebaseAnalytics.logEvent("satellite_data", param);
                    }
                }
                // No tick is scheduled while the list is cleared and refilled; the post after the
                // parse starts the countdown again at once with the new list.
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (getActivity() != null) {
                    gotNativeAds = false;
                    // Blocking call that computes the passes for the position, height and
                    // detection set on this background thread.
                    ArrayList<NewListItem> newList = ParseDataSites.parse(getActivity(), lat, lng, height, detectionSet);
                    ArrayList<NewListItemWithAd> newList2 = new ArrayList<NewListItemWithAd>();
                    for (NewListItem newListItem : newList) {
                        if (newListItem != null) {
                            newList2.add(new NewListItemWithAd(newListItem));
                        }
                    }
                    dispList.clear();
                    dispList.addAll(newList2);
                    addNativeAds();
                }
                mHandler.post(mUpdateTimeTask);
                try {
                    if (detectionSet.mediaSats) {
                        // An empty stored value still splits into one empty name, so a single
                        // event named Media_ is logged.
                        String[] satlist = settings.getString("flurryMediaSats", "").split(";");
                        for (String sat : satlist) {
                            Bundle param = new Bundle();
                            param.putString("sat_name", "Media_" + sat);
                            param.putString("request", "Media_sat_calculation");
                            mFirebaseAnalytics.logEvent("satellite_data", param);
                        }
                    }
                    if (detectionSet.radioSats) {
                        String[] satlist = settings.getString("flurryRadioSats", "").split(";");
                        for (String sat : satlist) {
                            Bundle param = new Bundle();
                            param.putString("sat_name", "Radio_" + sat);
                            param.putString("request", "Radio_sat_calculation");
                            mFirebaseAnalytics.logEvent("satellite_data", param);
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // Any entry with one of these error markers keeps the download time from being stamped
            // below, so needRefresh keeps reporting old data and a later trigger tries again.
            boolean errorFound = false;
            for (NewListItem i : dispList) {
                if (i.type != null) {
                    if (i.type.contains("ER@ISS") || i.type.contains("IRI@ISS") || i.type.contains("ER@MD") || i.type.contains("ER@AR") || i.type.contains("ER@NS") || i.type.contains("ER@PL"))
                        errorFound = true;
                }
            }
            if (getActivity() != null) {
                SharedPreferences settings = (getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE));
                SharedPreferences.Editor editor = settings.edit();
                // The from-cache marker text is taken out of the city before saving.
                editor.putString("nearLocation", location[0].replace(getString(R.string.fromCache), "").trim());
                editor.putString("nearRegion", location[1]);
                editor.putString("nearCountry", location[2]);
                // A zero coordinate is never saved over a stored one.
                if (lat != 0 && lng != 0) {
                    editor.putFloat("lat", (float) lat);
                    editor.putFloat("lng", (float) lng);
                }
                editor.putFloat("declination", (float) declination);
                editor.putFloat("height", (float) height);


                /**
                 * only saved when the list holds no errors
                 */
                if (dispList != null && !dispList.isEmpty()) {
                    // apply is reached only here, so the place, coordinates, declination and
                    // height put above are written only together with a new download time, when
                    // the list is non-empty and free of errors.
                    if (errorFound == false) {
                        editor.putLong("lastDownloadTime", System.currentTimeMillis());
                        editor.apply();
                    }
                }
            }

            longLoad = false;
        }

        // From here both paths: tablets show the first real entry in the side panes, and the
        // widgets are told to update.
        if (dispList != null && !dispList.isEmpty()) {
            if (getActivity() != null) {
                SharedPreferences settings = getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
                // pop_time is stored as a string of minutes, default 10; 10 puts radiotime 600,000
                // ms before the last tick's time, shifted by the offset.
                int popdelay = Integer.parseInt(settings.getString("pop_time", "10"));
                DateTime radiotime = new DateTime((long) (now.getMillis() - popdelay * 60000L + timeDifference));
                if (dispList != null && dispList.size() > 0) {
                    try {
                        if (dispList.get(0).type != null) {
                            // position of the first entry that is no error or notice, -1 when there is none
                            int position = -1;
                            // The first entry whose type has neither the NO@ nor the ER@ marker is
                            // the one shown.
                            for (int i = 0, j = dispList.size(); i < j; i++) {
                                if (!dispList.get(i).type.contains("NO@") && !dispList.get(i).type.contains("ER@")) {
                                    position = i;
                                    break;
                                }
                            }
                            if (position >= 0) {
                                View podFrag = null;

                                try {
                                    podFrag = getActivity().findViewById(R.id.newDetailsFragment);
                                    if (podFrag != null) {
                                        int i = podFrag.getVisibility();
                                    }
                                    // A details view absent from the layout sets retry.
                                    if (podFrag == null) {
                                        retry = true;
                                    }
                                    // On tablets the first real entry fills the radar and details
                                    // panes straight away: the title is set on the UI thread,
                                    // current_satName is saved, and an intent with the entry's
                                    // data goes to the fragments found by tag instead of through
                                    // the listener.
                                    if (isTablet()) {
                                        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                        getActivity().runOnUiThread(() -> {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            try {
                                                setTitleBar(ab, GlobalData.getType(), true);
                                            } catch (NullPointerException e) {
                                                setTitleBar(ab, getString(R.string.app_name), false);
                                            }
                                        });
                                        SharedPreferences.Editor editor = settings.edit();
                                        editor.putString("current_satName", dispList.get(position).type);
                                        editor.apply();
                                        Intent myIntent = null;
                                        NewListItemWithAd listItem = dispList.get(position);
                                        if (isPhone()) {
                                            myIntent = new Intent(getActivity(), RadarDetailsFragment.class);
                                        } else {
                                            myIntent = new Intent();
                                        }
                                        ActivityOptions activityOptions = null;
                                        activityOptions = ActivityOptions.makeCustomAnimation(
                                                getActivity(), R.anim.slide_in_left,
                                                R.anim.slide_out_left);
                                        Bundle optionsBundle = activityOptions.toBundle();
                                        try {
                                            myIntent.putExtra("timeMillis", listItem.time);
                                            myIntent.putExtra("timeEndMillis", listItem.timeEnd);
                                        } catch (IndexOutOfBoundsException e) {

                                        }
                                        try {
                                            myIntent.putExtra("dispDay", listItem.dispDay);
                                            myIntent.putExtra("dispTime", listItem.dispTime);
                                            myIntent.putExtra("dispTimeEnd", listItem.dispTimeEnd);
                                        } catch (IndexOutOfBoundsException e) {

                                        }
                                        try {
                                            myIntent.putExtra("magnitude", listItem.magnitude);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                        myIntent.putExtra("startAlt", listItem.startAlt);
                                        myIntent.putExtra("startDirection", listItem.startDirection);
                                        myIntent.putExtra("maxDirection", listItem.maxDirection);
                                        myIntent.putExtra("elevation", listItem.elevation);
                                        try {
                                            myIntent.putExtra("norad", listItem.norad);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            myIntent.putExtra("passType", listItem.passType);
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                        myIntent.putExtra("endAlt", listItem.endAlt);
                                        myIntent.putExtra("endDirection", listItem.endDirection);
                                        myIntent.putExtra("time", Utility.formatDate(listItem.time));
                                        myIntent.putExtra("timeEnd", Utility.formatDate(listItem.timeEnd));
                                        myIntent.putExtra("type", listItem.type);
                                        myIntent.putExtra("info", listItem.info);
                                        try {
                                            myIntent.putExtra("weatherIcon", listItem.weatherIcon);
                                        } catch (Exception e) {
                                            myIntent.putExtra("weatherIcon", 0);
                                            e.printStackTrace();
                                        }
                                        try {
                                            // A 10-day notice carries no object of its own, so it
                                            // is sent with norad 25544 and the error flag set.
                                            if (listItem.type.contains("ER@10DAYS")) {
                                                myIntent.putExtra("10daysError", true);
                                                myIntent.putExtra("norad", "25544");
                                            } else {
                                                myIntent.putExtra("10daysError", false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            myIntent.putExtra("isHeader", listItem.isHeader);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Each pane is updated only if its fragment is present
                                        // under its tag.
                                        RadarFragment radarFragment = (RadarFragment) getActivity().getSupportFragmentManager().findFragmentByTag("RADARFRAGMENT");
                                        if (radarFragment != null) {
                                            radarFragment.displayData(myIntent);
                                        }
                                        NewDetailsFragment detailsFragment = (NewDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("DETAILSFRAGMENT");
                                        if (detailsFragment != null) {
                                            detailsFragment.displayData(myIntent);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

                // update the widgets
                try {
                    // Widgets are told from here, so they update each time a list is settled.
                    updateSmallWidgets(getActivity());
                    updateBigWidgets(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Only a computed list reschedules the alarms and rebinds the adapter here; the cache
            // path has already rebound.
            if (calculatePositions) {
                ArrayList<NewListItemWithAd> dispListAL = new ArrayList<NewListItemWithAd>(dispList);

                postNotifications(dispListAL);

                notifyDataChanged();
            }

        }
        // isRefreshing must be cleared before reloadWithTles, which does nothing while it is true.
        isRefreshing = false;
        pushListToScreen();
        stopProgressBar();
        reloadWithTles();
    }

    /**
     * Makes the list again from the stored TLEs when it was begun without them, once they are stored and no
     * computation runs; called at the end of each computation and when the first TLEs are stored.
     */
    synchronized void reloadWithTles() {
        // The method's lock keeps two callers from both seeing madeWithoutTles and starting two
        // rebuilds: the flag is cleared and isRefreshing set before the thread starts. Example: on
        // a first start the list is built with no TLEs; if they are stored by the time this runs
        // at the end of that build, one rebuild starts, otherwise the call made when they are
        // stored starts it.
        if (madeWithoutTles && !isRefreshing && getActivity() != null
                && !getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(RECENTTLES, "").isEmpty()) {
            madeWithoutTles = false;
            isRefreshing = true;
            new Thread(() -> refreshAll(true)).start();
        }
    }

  /**
   * Reverse-geocodes a position into city, region and country, returned in that order and never
   * null. With no network or a 0 coordinate all three stay empty strings, which
   * setLocationHeaderField then replaces with the coordinates. Geocoder errors are logged and keep
   * the parts found before the error.
   */
  private String[] getLocationFromGeocoder(double nearLat, double nearLon) {

        boolean networkStatus;
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // a missing network info counts as no network
        try {
            networkStatus = networkInfo.isAvailable();
        } catch (Exception e) {
            networkStatus = false;
        }
        String nearCity = "";
        String nearRegion = "";
        String nearCountry = "";
        if (networkStatus) {
            Locale locale = new Locale("en", "US");
            int citySource = 0;
            String postalCode = "";
            Geocoder geocoder = new Geocoder(getActivity().getBaseContext(), locale);

            // Up to four addresses are fetched with the en-US locale, so the names come back in
            // English.
            if (nearLat != 0 && nearLon != 0) {
                try {
                    // The city prefers the first address's locality, then the second's, then each
                    // one's feature name, and a part still null becomes a single space.
                    List<Address> addresses = geocoder.getFromLocation(nearLat, nearLon, 4);
                    if (addresses.size() > 0) {

                        Address address = null;
                        try {
                            address = addresses.get(0);
                            nearCity = address.getLocality();
                            nearRegion = address.getAdminArea();
                            nearCountry = address.getCountryName();
                        } catch (IndexOutOfBoundsException ignored) {

                        }
                        //in case there is no locality, check the second address:
                        if (addresses.size() > 1 && (nearCity == null || nearCity.contains("Isle of Lewis"))) {
                            try {
                                address = addresses.get(1);
                                nearCity = address.getLocality();
                                nearRegion = address.getAdminArea();
                                nearCountry = address.getCountryName();

                            } catch (IndexOutOfBoundsException ignored) {
                            }

                        }

                        if (nearCity == null) {
                            try {
                                address = addresses.get(0);
                                nearCity = address.getFeatureName();
                                nearRegion = address.getAdminArea();
                                nearCountry = address.getCountryName();
                            } catch (IndexOutOfBoundsException ignored) {
                            }

                        }
                        //in case there is no locality, check the second address:
                        if (addresses.size() > 1 && nearCity == null) {
                            try {
                                address = addresses.get(1);
                                nearCity = address.getFeatureName();

                                nearRegion = address.getAdminArea();
                                nearCountry = address.getCountryName();
                            } catch (IndexOutOfBoundsException ignored) {
                            }

                        }
                        if (nearCity == null) {
                            nearCity = " ";
                        }
                        if (nearRegion == null) {
                            nearRegion = " ";
                        }
                        if (nearCountry == null) {
                            nearCountry = " ";
                        }


                        // Special cases for particular places: one city name takes the admin area
                        // as the city, and one country whose region came back shorter than two
                        // characters takes the next address instead.
                        if (nearCity.contains("Kiev")) {

                            address = addresses.get(0);
                            nearCity = address.getAdminArea().replace("city", "");
                            nearCity = nearCity.trim();
                            nearRegion = address.getLocality();
                            nearCountry = address.getCountryName();
                            if (nearCity == null) {
                                nearCity = " ";
                            }
                            if (nearRegion == null) {
                                nearRegion = " ";
                            }
                            if (nearCountry == null) {
                                nearCountry = " ";
                            }
                        } else if (nearCountry.contains("Germany") && nearRegion.length() < 2) {
                                try {

                                    Address address1 = addresses.get(1);
                                    address = address1;
                                    nearCity = address1.getLocality();
                                    nearRegion = address1.getAdminArea().replace("Wurttemberg", "Württemberg");
                                    nearCountry = address1.getCountryName();
                                } catch (IndexOutOfBoundsException | NullPointerException ignored) {


                                }
                                if (nearCity == null) {
                                    nearCity = " ";
                                }
                                if (nearRegion == null) {
                                    nearRegion = " ";
                                }
                                if (nearCountry == null) {
                                    nearCountry = " ";
                                }
                            }

                        try {
                            postalCode = address.getPostalCode();
                        } catch (NullPointerException e) {
                            postalCode = "";
                            try {
                                nearCity = address.getSubLocality();
                                if (nearCity == null) {
                                    nearCity = address.getLocality();
                                }
                            } catch (IndexOutOfBoundsException ignored) {
                            }
                        }
                        // DetectorLocation hands back the values it was given, so this step leaves
                        // them as they are.
                        DetectorLocation detectorLocation = new DetectorLocation(nearCity, nearRegion, nearCountry, postalCode, citySource).invoke();
                        nearCity = detectorLocation.getNearCity();
                        nearRegion = detectorLocation.getNearRegion();
                        nearCountry = detectorLocation.getNearCountry();
                        citySource = detectorLocation.getCitySource();

                        nearCity = (nearCity == null) ? " " : nearCity;
                        nearRegion = (nearRegion == null) ? " " : nearRegion;
                        nearCountry = (nearCountry == null) ? " " : nearCountry;

                        Log.d("ISS Detector", "GeoCoder Found city: " + nearCity + "," + nearRegion + "," + nearCountry);

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("ISS Detector", "GeoCoder Error no city found");
                    Log.d("ISS Detector", "GeoNames Found city: " + nearCity + "," + nearRegion + "," + nearCountry);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.d("ISS Detector", "GeoCoder Error no city found");
                    Log.d("ISS Detector", "GeoNames Found city: " + nearCity + "," + nearRegion + "," + nearCountry);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    Log.d("ISS Detector", "GeoCoder Error binding to service: no city found");
                    Log.d("ISS Detector", "GeoNames Found city: " + nearCity + "," + nearRegion + "," + nearCountry);
                }
            }
        }
        // Region names pass through Utility.regionCorrectionList only when a city was found.
        if (nearCity != null && !nearCity.equals("") && nearRegion != null) {
            nearRegion = Utility.regionCorrectionList(nearRegion);
        }
        if (nearCountry != null && nearCountry.contains("Poland") && nearCity != null && nearCity.contains("Gmina")) {
            nearCity = nearCity.replace("Gmina", "");
            nearCity = nearCity.trim();
        }

        // Straight apostrophes become typographic ones, for example L'Aquila becomes L’Aquila.
        nearCity = nearCity.replace("'", "’");
        nearRegion = nearRegion.replace("'", "’");
        nearCountry = nearCountry.replace("'", "’");

        String[] loc = new String[3];
        nearCity = (nearCity == null) ? " " : nearCity;
        nearRegion = (nearRegion == null) ? " " : nearRegion;
        nearCountry = (nearCountry == null) ? " " : nearCountry;
        loc[0] = nearCity;
        loc[1] = nearRegion;
        loc[2] = nearCountry;
        Log.d("ISS Detector", "New Location: " + nearCity + " ;" + nearRegion + ";" + nearCountry);
        return loc;
  }
  /**
   * True when any purchase or extension flag is set; the result depends only on those five flags,
   * whatever the sku.
   */
  private boolean gotProducts(String sku) {
    return radio_allowed || combo_allowed || adFree || natural_allowed || media_allowed;
  }

   /**
    * Puts loaded ads into dispList: the first at index 3, any further one ADSPACING later, at most
    * amountOfAds (capped at 1) and no more than have loaded. nativeAdsVisible becomes true even
    * when nothing was inserted, for example with a list of one entry, where the loop does not run.
    */
   private void insertNativeAds() {
     if (!nativeAdsVisible) {
       int offset = 3;
       int nativeCursor = 0;
       for (int i = 1; i < dispList.size(); i++) {
         if (amountOfAds > 1) {
           amountOfAds = 1;
         }
         if (nativeCursor >= amountOfAds) {
           break;
         }

         if (nativeCursor >= mNativeAds.size()) {
           break;
         }

         int insertIndex = offset;

         NewListItemWithAd item = new NewListItemWithAd();

         item.nativeAd = mNativeAds.get(nativeCursor);
         // Ad rows get the AD@ type and carry a native ad in place of sighting data.
         item.type = "AD@";
         item.isHeader = false;

         nativeCursor++;

         // Each insert is posted to the UI thread, so dispList changes only after this method has
         // returned.
         getActivity().runOnUiThread(() -> {
           Log.d("ISS Detector", "addNativeAds: adding native ad at position " + insertIndex);
           dispList.add(insertIndex, item);
           notifyDataChanged();
         });

         offset += ADSPACING;
       }
     }
     nativeAdsVisible = true;
   }

  /**
   * The screen_type string comes from the resources chosen for the device configuration.
   * getResources throws IllegalStateException when the fragment is not attached, and that case
   * counts as a phone.
   */
  private boolean isPhone() {
    try{
      boolean phone = getResources().getString(R.string.screen_type).contains("phone");
      return phone;
    }catch (IllegalStateException e){
      return true;
    }
   }

  private boolean isTablet() {
    return !isPhone();

  }
  /**
   * An ad arriving after onDestroy is destroyed at once. Otherwise it is kept, and when the number
   * loaded equals the smaller of the requested count and 1, loading ends and the ads are inserted;
   * with one ad requested the first arrival does it.
   */
  private void onNativeAdLoaded(int AmountofAds, NativeAd nativeAd) {
    if (isDestroyed) {
      nativeAd.destroy();
      return;
    }

    mNativeAds.add(nativeAd);
    Log.d("ISS Detector", "addNativeAds: native ad " + mNativeAds.size() + " loaded");
    int adLoader = 1;

    // requestingAds is cleared only at this point, so a new load can start only after the wanted
    // count has arrived.
    if (mNativeAds.size() == Math.min(AmountofAds, adLoader)) {
      gotNativeAds = true;
      requestingAds = false;
      insertNativeAds();
    }
  }
   /**
    * Opens the manual location screen with request code 2. The result handler for code 2 then
    * turns manual location on and refreshes, whatever the result code.
    */
   private void loadManualLocationDialog() {

    try {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
      int result = googleAPI.isGooglePlayServicesAvailable(getActivity());
      if (result != ConnectionResult.SUCCESS) {
        if (googleAPI.isUserResolvableError(result)) {

        }
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(getActivity(), LocationConfigDialog.class);

    startActivityForResult(intent, 2);
  }


  /**
   * True when the last error-free download is more than 86,400,000 ms (24 hours) old, or none was
   * ever stamped; without an activity it answers false. Example: a stamp at 08:00 yesterday counts
   * as old from just after 08:00 today.
   */
  private boolean needRefresh() {
    if (getActivity() != null) {
      SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);


      long lastDownloadTime = prefs.getLong("lastDownloadTime", 0);
      long unixTime = System.currentTimeMillis();
      if (lastDownloadTime + 86400000L < unixTime) {
        Log.d("ISS Detector", "Looking at old data; need refresh");

        return true;
      } else {
        Log.d("ISS Detector", "Looking at fresh data");
      }
    }
    return false;
  }

  /**
   * Puts the current list on screen first, then, if it is older than a day, asks for a full
   * refresh with a new position and sets refreshOnConnect for that case.
   */
  private void needRefreshAndDoDownload() {
    if (getActivity() != null) {
      SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
      long lastDownloadTime = prefs.getLong("lastDownloadTime", 0);
      pushListToScreen();
      long unixTime = System.currentTimeMillis();
      if (lastDownloadTime + 86400000L < unixTime) {
        Log.d("ISS Detector", "Looking at old data; need refresh");
        refreshOnConnect = true;
        reloadList(true);
      } else {
        Log.d("ISS Detector", "Looking at fresh data");
      }
    }
  }

  /**
   * Opens the details for the header map's object. The argument is a NORAD id, not a list
   * position. The first entry whose type contains ISS supplies the data, and its list index c is
   * what storeDatainGlobal receives. With no such entry the intent carries the 10-day error flag,
   * type ISS and the given id.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  private void openCurrentDetails(int position) {
    SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String itemType = "ISS";
    SharedPreferences.Editor edit = prefs.edit();
    edit.putString("current_satName", itemType);
    edit.apply();

    boolean error = true;
    Intent startInent = new Intent(getActivity(), RadarDetailsFragment.class);
    Bundle bundle;

    ActivityOptions options = ActivityOptions
        .makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_left);
    bundle = options.toBundle();

    int c = 0;
    try {
      startInent.putExtra("norad", String.valueOf(position));
    } catch (Exception e) {

      e.printStackTrace();
    }
    startInent.putExtra("lat", lat);
    startInent.putExtra("lng", lng);
    startInent.putExtra("height", height);
    startInent.putExtra("declination", declination);

    for (NewListItemWithAd item : dispList) {

      // A plain substring test, so any type holding these three letters matches, error entries
      // with them included.
      if (item.type.contains("ISS")) {
        error = false;


        Log.d("ISS Detector", "Found ISS in item list");
        itemType = item.type;

        try {
          startInent.putExtra("dispDay", item.dispDay);
        } catch (IndexOutOfBoundsException e) {
        }
        startInent.putExtra("magnitude", item.magnitude);
        try {
          startInent.putExtra("dispTime", item.dispTime);
        } catch (IndexOutOfBoundsException ignored) {

        }
        startInent.putExtra("startAlt", item.startAlt);
        startInent.putExtra("startDirection", item.startDirection);
        startInent.putExtra("maxDirection", item.maxDirection);
        startInent.putExtra("elevation", item.elevation);
        try {
          startInent.putExtra("norad", item.norad);
        } catch (Exception e) {
          e.printStackTrace();
        }
        try {
          startInent.putExtra("dispTimeEnd", item.dispTimeEnd);
        } catch (IndexOutOfBoundsException e) {
          e.printStackTrace();
        }
        startInent.putExtra("endAlt", item.endAlt);
        startInent.putExtra("endDirection", item.endDirection);
        startInent.putExtra("time", Utility.nonArabic(Utility.formatDate(item.time)));
        startInent.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(item.timeEnd)));
        startInent.putExtra("timeMillis", item.time);
        startInent.putExtra("timeEndMillis", item.timeEnd);
        startInent.putExtra("info", item.info);

        try {
          startInent.putExtra("weatherIcon", item.weatherIcon);
        } catch (Exception e) {
          startInent.putExtra("weatherIcon", 0);
          e.printStackTrace();
        }
        startInent.putExtra("position", c);
        try {
          startInent.putExtra("passType", item.passType);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // c counts the entries passed, so it is the index of the matched entry in dispList.
        storeDatainGlobal(c);

        try {
          startInent.putExtra("isHeader", item.isHeader);
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
      c++;
    }

    startInent.putExtra("10daysError", error);
    startInent.putExtra("type", itemType);

    sightingSelectedListener.onSightingSelected(startInent, bundle);

    if (isTablet()) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      try {
        this.setTitleBar(actionBar, GlobalData.getType(), true);
      } catch (NullPointerException e) {
        this.setTitleBar(actionBar, getString(R.string.app_name), false);
      }
    }
    afterItemClick = true;
  }
  /**
   * Run on a background thread from onResume: lets ads be placed again, reloads without a new
   * position (which ends on the cache path), shows the result, and then asks for a full refresh if
   * the stored data is over a day old.
   */
  private void resumeAndRefresh() {
    nativeAdsVisible = false;
    this.reloadList(false);
    pushListToScreen();
    needRefreshAndDoDownload();
  }

  /**
   * Also clears isRefreshing, which lets reloadWithTles start a rebuild.
   */
  private void hideProgressLine() {
    if (mProgressLine != null) {
      isRefreshing = false;
      if (mProgressLine != null) {
        mProgressLine.progressiveStop();
        mProgressLine.setVisibility(View.GONE);
      }
    }
  }
  /**
   * Starts the rating flow when the request succeeded; a failed request is only logged.
   */
  private void onReviewInfoReady(ReviewManager manager, Task<ReviewInfo> task) {
    if (task.isSuccessful()) {
      // We can get the ReviewInfo object
      ReviewInfo reviewInfo = task.getResult();
      Log.d("Review", "Review info: " + reviewInfo);
      if (getActivity() != null) {
        Task<Void> flow = manager.launchReviewFlow(getActivity(), reviewInfo);
        flow.addOnCompleteListener(task2 -> onReviewFlowFinished(task2));
      }
    } else {
      Log.d("Review", "Review flow error: " + (task.getException().getMessage()));
    }
  }
  /**
   * Records when the rating flow ended and how many times it ran, whatever its outcome; onResume
   * asks again only after three days and while the count is at most 4.
   */
  private void onReviewFlowFinished(Task<Void> task2) {
    Log.d("Review", "Review flow finished: " + task2.isSuccessful());
    if (getActivity() == null) {
      return;
    }
    SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

    int totalRequest = prefs.getInt("totalReviewRequest", 0);

    SharedPreferences.Editor edit = prefs.edit();
    edit.putLong("lastReviewRequest", new DateTime().getMillis() );
    edit.putInt("totalReviewRequest", totalRequest +1);
    edit.apply();
  }

  /**
   * Holder for the geocoder's parts; invoke returns the same object, and the getters return the
   * values passed to the constructor.
   */
  public class DetectorLocation {

    private String nearCity;
    private String nearRegion;
    private String nearCountry;
    private int citySource;
    private String postalCode;
    private String[] location = new String[3];

    public DetectorLocation(String nearCity, String nearRegion, String nearCountry,
        String postalCode, int citySource) {
      this.nearCity = nearCity;
      this.nearRegion = nearRegion;
      this.nearCountry = nearCountry;
      this.citySource = citySource;
      this.postalCode = postalCode;
      location[0] = nearCity;
      location[1] = nearRegion;
      location[2] = nearCountry;

    }

    public int getCitySource() {
      return citySource;
    }


    public String getNearCity() {
      return nearCity;
    }

    public String getNearCountry() {
      return nearCountry;
    }

    public String getNearRegion() {
      return nearRegion;
    }

    public DetectorLocation invoke() {
      return this;
    }
  }

    /**
     * Opens details for the entry at pos, filling the intent from dispList and storing the entry
     * in GlobalData; current_satName is saved as ISS. pos must be a valid index, since the
     * unguarded gets throw IndexOutOfBoundsException otherwise. openSightingItemID calls it with
     * the index just before a 10-day notice.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openDetails(int pos) {
        SharedPreferences.Editor editor;
        SharedPreferences pref;
        final Intent intent;
        Bundle animation;
        pref = getActivity().getSharedPreferences(PREFS, 0);
        editor = pref.edit();
        editor.putString("current_satName", "ISS");
        editor.apply();

        intent = new Intent(getActivity(), RadarDetailsFragment.class);
        ActivityOptions options =
                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_left);

        animation = options.toBundle();

        try {
            intent.putExtra("dispDay", dispList.get(pos).dispDay);
        } catch (IndexOutOfBoundsException ignore) {
        }
        intent.putExtra("magnitude", dispList.get(pos).magnitude);
        try {
            intent.putExtra("dispTime", dispList.get(pos).dispTime);
        } catch (IndexOutOfBoundsException ignore) {
        }
        intent.putExtra("startAlt", dispList.get(pos).startAlt);
        intent.putExtra("startDirection", dispList.get(pos).startDirection);
        intent.putExtra("maxDirection", dispList.get(pos).maxDirection);
        intent.putExtra("elevation", dispList.get(pos).elevation);
        try {
            // The norad extra is always 25544 here, whatever the entry holds.
            intent.putExtra("norad", "25544");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            intent.putExtra("dispTimeEnd", dispList.get(pos).dispTimeEnd);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        intent.putExtra("endAlt", dispList.get(pos).endAlt);
        intent.putExtra("endDirection", dispList.get(pos).endDirection);
        intent.putExtra("time", Utility.nonArabic(Utility.formatDate(dispList.get(pos).time)));
        intent.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(dispList.get(pos).timeEnd)));
        intent.putExtra("timeMillis", dispList.get(pos).time);
        intent.putExtra("timeEndMillis", dispList.get(pos).timeEnd);
        intent.putExtra("type", dispList.get(pos).type);
        intent.putExtra("info", dispList.get(pos).info);

        try {
            intent.putExtra("weatherIcon", dispList.get(pos).weatherIcon);
        } catch (IndexOutOfBoundsException e) {
            intent.putExtra("weatherIcon", 0);
        }
        intent.putExtra("position", pos);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("height", height);
        intent.putExtra("declination", declination);

        try {
            intent.putExtra("passType", dispList.get(pos).passType);
        } catch (IndexOutOfBoundsException e) {
            intent.putExtra("passType", 0);
        }


        if (dispList.get(pos).type.contains("ER@10DAYS")) {
            intent.putExtra("10daysError", true);
            intent.putExtra("norad", "25544");
        } else {
            intent.putExtra("10daysError", false);
        }

        // GlobalData receives the same entry, so any screen reading it sees the entry just opened.
        storeDatainGlobal(pos);

        try {
            intent.putExtra("isHeader", dispList.get(pos).isHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        sightingSelectedListener.onSightingSelected(intent, animation);

        // Show new title if tablet

        if (isTablet()) {
            ActionBar actBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            try {
                setTitleBar(actBar, GlobalData.getType(), true);
            } catch (NullPointerException e) {
                setTitleBar(actBar, getString(R.string.app_name), false);
            }
        }

        afterItemClick = true;
    }

    public static double getLng(NewISSDetectorFragment fragment) {
        return fragment.lng;
    }

    public static void callOpenDetails(NewISSDetectorFragment fragment, int pos) {
        fragment.openDetails(pos);
    }

    /**
     * Reschedules the alarms on a background thread with the application context, so the alarm
     * object holds no reference to the activity, and with delayed alarms on. A detached fragment
     * makes getActivity null, and the NullPointerException ends the work quietly.
     */
    private void postNotifications(ArrayList<NewListItemWithAd> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PostAlarms alarms = new PostAlarms();
                    alarms.setContext(getActivity().getApplicationContext());
                    alarms.setDelayAlarms(true);
                    alarms.loadList();
                    alarms.setAlarms();
                } catch (NullPointerException ignore) {
                }
            }
        }).start();
    }

    /**
     * Stores the purchase flags, deriving the stored adFree from the extensions rather than from
     * the field of the same name.
     */
    private void processPurchases() {
        // Any purchased extension removes the ads
        boolean adFree = combo_allowed || natural_allowed || media_allowed || radio_allowed;

        try {
            SharedPreferences pref = getActivity().getSharedPreferences(PREFS, 0);
            if (pref != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("adFree", adFree);
                editor.putBoolean("radioAllowed", radio_allowed);
                editor.putBoolean("mediaAllowed", media_allowed);
                editor.putBoolean("naturalAllowed", natural_allowed);
                editor.putBoolean("comboPack", combo_allowed);
                editor.apply();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Any extension drops a loaded interstitial, so getInterstitial then returns null.
        if (adFree && mInterstitial != null) {
            mInterstitial = null;
        }
    }

    /**
     * Returns the live array, so writes through it change what the header shows next.
     */
    public static String[] getLocation(NewISSDetectorFragment fragment) {
        return fragment.location;
    }

    public static CopyOnWriteArrayList callRestoreListFromCache(NewISSDetectorFragment fragment, Context context) {
        return fragment.restoreListFromCache(context);
    }

    public static FirebaseAnalytics getFirebaseAnalytics(NewISSDetectorFragment fragment) {
        return fragment.mFirebaseAnalytics;
    }

    public static void callSetActionBarTitle(NewISSDetectorFragment fragment, ActionBar actionBar, CharSequence actionBarTitle, CharSequence altName) {
        fragment.setActionBarTitle(actionBar, actionBarTitle, altName);
    }

    private CopyOnWriteArrayList<NewListItemWithAd> restoreListFromCache() {
        return restoreListFromCache(getActivity());
    }

    /**
     * Rebuilds detectionSet with the same rules as continueWithRefresh, restores only those groups
     * from the ParseDataSites cache, and returns dispList itself rather than a copy.
     */
    private CopyOnWriteArrayList<NewListItemWithAd> restoreListFromCache(Context context) {
        try {
            SharedPreferences pref = context.getSharedPreferences(PREFS, 0);
            if (pref != null) {
                checkAdViewRewards();
                detectionSet.events = true;
                detectionSet.launches = true;
                detectionSet.iss = pref.getBoolean("detect_iss", true);
                detectionSet.iridium = pref.getBoolean("detect_iridium", false);
                detectionSet.chinese = pref.getBoolean("detect_chinese", true);
                detectionSet.xtraSats = pref.getBoolean("detect_extra", true);
                detectionSet.radioSats = pref.getBoolean("detect_radio", false)
                        && (radio_allowed || combo_allowed);

                if (!media_allowed && !combo_allowed) {
                    detectionSet.mediaSats = false;
                    detectionSet.starlinkSats = false;
                } else {
                    detectionSet.mediaSats = pref.getBoolean("detect_media", true);
                    detectionSet.starlinkSats = pref.getBoolean("detect_starlink", true);
                }

                if (!natural_allowed && !combo_allowed) {
                    detectionSet.naturalSats = false;
                    detectionSet.planets = false;
                } else {
                    detectionSet.naturalSats = pref.getBoolean("detect_natural", true);
                    detectionSet.planets = pref.getBoolean("detect_planets", true);
                }

                gotNativeAds = false;
                ArrayList<NewListItem> list = ParseDataSites.restoreListFromCache(context, detectionSet);
                dispList.clear();
                ArrayList<NewListItemWithAd> items = new ArrayList<>();
                for (NewListItem item : list) {
                    if (item != null) {
                        items.add(new NewListItemWithAd(item));
                    }
                }
                dispList.addAll(items);
                addNativeAds();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return dispList;
    }

    public static Handler getHandler(NewISSDetectorFragment fragment) {
        return fragment.mHandler;
    }

    public static void callSetLocationHeaderField(NewISSDetectorFragment fragment) {
        fragment.setLocationHeaderField();
    }

    /**
     * Sets a coloured title from the entry type: each prefix rule overrides the ones before it,
     * and ISS types get blue only when they are not exactly one of the app names. A clicked title
     * is bold. Callers rely on the NullPointerException a null type throws to retry with the app
     * name.
     */
    private void setTitleBar(ActionBar actionBar, final String finalType, boolean clicked) {
        String color = "#ffffff";

        if (finalType.startsWith("AR@")) {
            color = "#20da3a";
        }
        if (finalType.startsWith("NS@")) {
            color = "#eeeeee";
        }

        if (finalType.startsWith("MD@") || finalType.startsWith("XR@")) {
            color = "#e5e500";
        }

        if (finalType.startsWith("Iridium") || finalType.startsWith("IRIDIUM")) {
            color = "#fdba07";
        }
        if (finalType.startsWith("ISS") && !finalType.equals(getString(R.string.app_name)) && !finalType.equals(getString(R.string.app_name_amazon_pro))) {
            color = "#3ea6ff";
        }

        if (finalType.startsWith("PL@")) {
            color = "#eeeeee";
        }

        // Night mode overrides every colour with dark red.
        if (GlobalData.isNightMode()) {
            color = "#aa0000";
        }

        // if we get clicked -> show as bold text
        String boldTag = "";
        String closeTag = "";

        if (clicked) {
            boldTag = "<b>";
            closeTag = "</b>";
        }

        // Planet name should be in local language


        final String finalType2 = NameConversion.friendlyPlanetName(getActivity(), finalType);

        // The two-character group prefix with its @ is stripped from the shown name, as in the
        // countdown header.
        final CharSequence actionBarTitle = Html.fromHtml("<font color='" + color + "'>" + boldTag + finalType2.replaceAll("^..@", "") + closeTag + "</font>");

        setActionBarTitle(actionBar, actionBarTitle, "");

        // For types other than planets, natural objects and those containing ridium, the satellite
        // list is searched off the main thread for the current NORAD id in GlobalData, and that
        // satellite's alternative name becomes the subtitle.
        if (!finalType2.contains("PL@") && !finalType2.contains("NS@") && !finalType2.contains("ridium")) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    new GetSatelliteData();

                    ArrayList<SatItem> list = GetSatelliteData.getSatData(getActivity(), false).satellite;


                    for (SatItem item : list) {
                        if (item.getNorad().equals(GlobalData.getNorad()) || finalType2.contains("NS@")) {
                            final String altName;

                            if (finalType2.contains("NS@")) {
                                altName = item.getName();
                            } else {
                                altName = item.getAltName();
                            }

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() != null) {
                                            ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                            if (actionbar != null) {
                                                setActionBarTitle(actionbar, actionBarTitle, altName);
                                            }
                                        }
                                    }
                                });

                            }
                            break;
                        }
                    }
                }
            }).start();
        }
        if (GlobalData.debug()) {
            actionBar.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.debug_background, null));
        }
    }

    /**
     * Inflates a fresh title view on each call. Only setCustomView is posted to the UI thread; the
     * text and colours are set on the new view right away, before it is attached. A null
     * GlobalData type leaves the subtitle as inflated.
     */
    private void setActionBarTitle(final ActionBar actionBar, final CharSequence actionBarTitle, final CharSequence altName) {
        // Setting the custom view
        actionBar.setDisplayShowCustomEnabled(true);
        // Hiding the title showing in the action bar
        actionBar.setDisplayShowTitleEnabled(false);

        if (GlobalData.isNightMode()) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        }
        // Inflating the custom title layout
        LayoutInflater inflator = LayoutInflater.from(getActivity());
        final View v = inflator.inflate(R.layout.long_titleview_with_sub, null);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setCustomView(v);
            }
        });
        // For Displaying Title
        TextView title = (TextView) v.findViewById(R.id.actionbar_title);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 12, 20, 2, 2);
        title.setText(actionBarTitle);

        final TextView subtitle = (TextView) v.findViewById(R.id.actionbar_subtitle);


        // Natural-object titles with a part in parentheses split into title and subtitle; other
        // titles show altName as subtitle when it is not empty.
        if ((GlobalData.getType() == null || actionBarTitle.toString() == null)) {
            return;
        }

        // Natural events with a name in parentheses show that name as subtitle
        if (GlobalData.getType().contains("NS@") && actionBarTitle.toString().contains("(")) {

            subtitle.setVisibility(View.VISIBLE);
            title.setTextColor(getResources().getColor(R.color.natural));
            subtitle.setTextColor(getResources().getColor(R.color.natural));
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            // Example: Comet (X) becomes Comet :X, split into title Comet and subtitle X. A colon
            // already in the name shifts the split: A:B (C) gives title A and subtitle B.
            String temp = actionBarTitle.toString();
            temp = temp.replace("(", ":").replace(")", "");
            final String split[] = temp.split(":");
            title.setText(split[0]);
            subtitle.setText(split[1]);
            Log.d("ISS Detector", "Actionbar title set to " + split[0] + " - " + split[1]);
            return;
        }

        if (altName.length() >= 1) {
            subtitle.setVisibility(View.VISIBLE);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subtitle, 12, 14, 2, 2);
            subtitle.setText(altName);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        Log.d("ISS Detector", "Actionbar title set to " + actionBarTitle + " - " + altName);
    }

    /**
     * Writes the place into the header on the UI thread and shows the grid locator with the radio
     * extension. Underscores in the city name become spaces.
     */
    private void setLocationHeaderField() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView nearLocationField = (TextView) getActivity().findViewById(R.id.nearLocation);
                    try {
                        Log.d("ISS Detector", "New Location (setfield): " + location[0] + " ;" + location[1] + ";" + location[2]);

                        String nearestCity = location[0].replace("_", " ");
                        View grid = getActivity().findViewById(R.id.header_grid);
                        TextView gridString = (TextView) getActivity().findViewById(R.id.txtGrid);

                        if (isRadioAllowed(NewISSDetectorFragment.this)) {
                            if (grid != null) {
                                grid.setVisibility(View.VISIBLE);
                            }
                            String maidenHead = Utility.toMaidenhead(lat, lng);
                            if (gridString != null) {
                                gridString.setText(maidenHead);
                            }
                        } else {
                            if (grid != null) {
                                grid.setVisibility(View.GONE);
                            }
                        }

                        // A blank city shows the coordinates to five decimals in the device locale
                        // instead: 52.1 and 4.3 appear as 52.10000; 4.30000, or with decimal
                        // commas in locales that use them.
                        if (nearestCity.equals(" ") || nearestCity.equals("")) try {
                            nearestCity = String.format(Locale.getDefault(), "%.5f; %.5f", lat, lng);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        nearLocationField.setText(nearestCity);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * On the UI thread: rebinds the adapter and offers the list an ad when it has entries, then
     * hides the progress bar.
     */
    private void pushListToScreen() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dispList != null && dispList.size() > 0) {
                            Log.d("DEBUG", "set newSightingAdapter");
                            notifyDataChanged();
                            addNativeAds();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        stopProgressBarFor(NewISSDetectorFragment.this);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (RuntimeException ignore) {
                        // Do nothing
                    }
                }
            });
        }
    }

    private void reloadList(final boolean clearList) {
        refreshAll(clearList);
    }

    /**
     * Request code 202 is only logged on return.
     */
    private void showExtensions() {
        Intent intent = new Intent(getActivity(), MakePurchaseActivity.class);
        startActivityForResult(intent, 202);
    }

    /**
     * Request code 3: the result handler reloads the manual-location choice and refreshes.
     */
    private void showLocationProviderError() {
        try {
            stopProgressBar();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException ignore) {
            // Do nothing
        }
        // Start dialog to ask for permission
        Intent intent = new Intent(getActivity(), LocationProviderError.class);
        startActivityForResult(intent, 3);
    }

    public static void showOkDialogWithText(Context context, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Requests a rating flow; the answer continues in onReviewInfoReady.
     */
    private void showRatingScreen() {
        if (getActivity() == null) {
            return;
        }
        ReviewManager manager = ReviewManagerFactory.create(getActivity());
        manager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoReady(manager, task));
    }

    private void showSucceededDialog(String message) {
        Intent intent = new Intent(getActivity(), PurchaseSuccesActivity.class);
        startActivity(intent);
    }

    /**
     * Callable from any thread. An unknown string resource or a null activity inside the post
     * falls back to the unknown text, and with no activity at all nothing shows.
     */
    private void showToast(final int message) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException m) {
                            m.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException m) {
                            m.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the progress bar anew and hides it on the UI thread; does nothing while the layout has
     * none.
     */
    private void stopProgressBar() {
        if (getActivity() != null) {
            mProgressLine = (SmoothProgressBar) getActivity().findViewById(R.id.progressLine);
            if (mProgressLine != null) {
                getActivity().runOnUiThread(() -> hideProgressLine());
            }
        }
    }

    /**
     * Copies the entry at position into GlobalData's shared fields together with the current
     * position and height, and sets the redo flag. position must index dispList.
     */
    private void storeDatainGlobal(int position) {
        GlobalData.setType(dispList.get(position).type);
        GlobalData.setMagnitude(dispList.get(position).magnitude);
        GlobalData.setStartAlt(dispList.get(position).startAlt);
        GlobalData.setStartDirection(dispList.get(position).startDirection);
        GlobalData.setMaxDirection(dispList.get(position).maxDirection);
        GlobalData.setElevation(dispList.get(position).elevation);
        try {
            GlobalData.setNorad(dispList.get(position).norad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalData.setEndAlt(dispList.get(position).endAlt);
        GlobalData.setEndDirection(dispList.get(position).endDirection);
        GlobalData.setInfo(dispList.get(position).info);
        try {
            GlobalData.setWeatherIcon(dispList.get(position).weatherIcon);
        } catch (IndexOutOfBoundsException e) {
            // Resources.ID_NULL is 0, the no-resource id.
            GlobalData.setWeatherIcon(Resources.ID_NULL);
            e.printStackTrace();
        }

        GlobalData.setPosition(position);
        GlobalData.setLat(lat);
        GlobalData.setLng(lng);
        GlobalData.setHeight(height);
        try {
            GlobalData.setPassType(dispList.get(position).passType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlobalData.setT(dispList.get(position).time);
        GlobalData.settEnd(dispList.get(position).timeEnd);
        GlobalData.setRedo(true);
    }

    public static InterstitialAd getInterstitial(NewISSDetectorFragment fragment) {
        return fragment.mInterstitial;
    }

    public static void callShowToast(NewISSDetectorFragment fragment, int message) {
        fragment.showToast(message);
    }
    /**
     * DOWN moves the header back to its resting place. UP moves it up by its height from wherever
     * it is, so two UP calls in a row leave it two heights up, for example −120 then −240 px for a
     * 120 px header.
     */
    public void animateHeader(int direction) {
        View header = getActivity().findViewById(R.id.headerLayout);
        if (header!=null) {
            if (direction==DIRECTION_DOWN) {
                header.animate().translationY(0).setDuration(500);
            } else if (direction==DIRECTION_UP) {
                header.animate().translationYBy(-header.getHeight()).setDuration(500);
            }
        }
    }
    /**
     * Checks the network, then asks a public NTP pool host for the time on another thread with a
     * 10,000 ms timeout; the countdown picks up the answer on a later tick.
     */
    private void timeSync() {
        ConnectivityManager connectivityManager;
        NetworkInfo networkInfo;
        try {
            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                gotInternet = networkInfo.isAvailable();
            } else {
                gotInternet = false;
            }
        } catch (Exception e) {
            gotInternet = false;
        }
        if (gotInternet) {
            Thread timeSyncThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        getSntpClient(NewISSDetectorFragment.this).requestTime("pool.ntp.org",10000);
                    } catch (StringIndexOutOfBoundsException strEx) {
                        strEx.printStackTrace();

                    }
                }
            });
            timeSyncThread.start();
        }
    }

    public static RecyclerView getRecyclerView(NewISSDetectorFragment fragment) {
        return fragment.mRecyclerView;
    }

    public static NewSightingAdapter getNewSightingAdapter(NewISSDetectorFragment fragment) {
        return fragment.newSightingAdapter;
    }

    public static void storeDataFromFragment(NewISSDetectorFragment fragment, int dir) {
        fragment.storeDatainGlobal(dir);
    }

    public static void stopProgressBarFor(NewISSDetectorFragment fragment) {
        fragment.stopProgressBar();
    }

    public static SmoothProgressBar getProgressLine(NewISSDetectorFragment fragment) {
        return fragment.mProgressLine;
    }

    public static LocationUpdatesService getService(NewISSDetectorFragment fragment) {
        return fragment.mService;
    }

    public static void runTimeSyncFor(NewISSDetectorFragment fragment) {
        fragment.timeSync();
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE with the small widget ids under a custom extra rather than the
     * standard ids extra; the intent names no component.
     */
    public static void updateSmallWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context,
                        WidgetProvider.class));
        Intent widgetIntent = new Intent();
        widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        widgetIntent.putExtra("ISS_Detector_SmallWidgetIds" , appWidgetIds);
        context.sendBroadcast(widgetIntent);
    }
    /**
     * Same broadcast for the list widgets, with their ids under their own extra.
     */
    public static void updateBigWidgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetListProvider.class));
        Intent widgetIntent = new Intent();
        widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        widgetIntent.putExtra("ISS_Detector_BigWidgetIds" , appWidgetIds);
        context.sendBroadcast(widgetIntent);
    }

    public static Runnable getUpdateTimeTask(NewISSDetectorFragment fragment) {
        return fragment.mUpdateTimeTask;
    }

    public static MyReceiver getMyReceiver(NewISSDetectorFragment fragment) {
        return fragment.myReceiver;
    }

    /**
     * Rebinds on the RecyclerView's thread: hands the adapter a copy of dispList, clears the
     * recycled view pool so no view of an old row type is reused, and rebinds every row.
     * mRecyclerView is set in onCreateView, so this must not run before it.
     */
    public void notifyDataChanged() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getNewSightingAdapter(NewISSDetectorFragment.this) != null && dispList != null) {
                    getNewSightingAdapter(NewISSDetectorFragment.this).setItems(new ArrayList<>(dispList));
                    getRecyclerView(NewISSDetectorFragment.this).getRecycledViewPool().clear();
                    getNewSightingAdapter(NewISSDetectorFragment.this).notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Result handler by request code: 754 location settings, 2 manual location screen, 3 provider
     * error, 202 extensions, 456 app settings, and 205 with an OK result. Refreshes started for
     * codes 2, 3, 456 and 205 run on new threads; code 754 calls refreshAll directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 754) {
            if (getActivity() != null) {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        Log.d("ISS Detector", "Back from location Error: OK");
                        refreshAll(true);
                        break;
                    }
                    // Cancelling the settings request sends the user to the manual location
                    // screen.
                    case Activity.RESULT_CANCELED: {
                        Log.d("ISS Detector", "Back from location Error: CANCEL");
                        Intent locationDialog = new Intent(getActivity(), LocationConfigDialog.class);
                        startActivityForResult(locationDialog, 2);
                        break;
                    }
                    default: {
                        Log.d("ISS Detector", "Back from location Error: ERROR");
                        refreshAll(false);
                        break;
                    }
                }
            }
        } else if (requestCode==2) {
            if (getActivity()!=null) {
                SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, 0);
                prefs.getString("use_manual_location_place", "");
                SharedPreferences.Editor e = prefs.edit();
                e.putBoolean("use_manual_location", true);
                e.apply();
                new Thread(new Runnable() {
                    public void run() {
                        refreshAll(true);
                    }
                }).start();
            }
        } else if (requestCode==3) {
            if (getActivity() != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, 0);
                useManualLocation = prefs.getBoolean("use_manual_location", false);
                // Manual location stays on only when a place name was saved.
                if (useManualLocation) {
                    String locationPlaceName = prefs.getString("use_manual_location_place", "");
                    if (locationPlaceName.length() < 1) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("use_manual_location", false);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("use_manual_location", true);
                        editor.apply();
                    }
                }
                new Thread(new Runnable() {
                    public void run() {
                        refreshAll(true);
                    }
                }).start();
            }
        } else if (requestCode==202) {
            Log.d("ISS Detector", "Back from Extensions");
        } else if (requestCode == 456) {
            requestimgPermission = false;
            new Thread(new Runnable() {
                public void run() {
                    refreshAll(true);
                }
            }).start();
        } else if (requestCode == 205) {
            if (getActivity()!=null && resultCode==Activity.RESULT_OK) {
                new Thread(new Runnable() {
                    public void run() {
                        refreshAll(true);
                    }
                }).start();
            }
        }
    }
    private int currentSelectedItem;

    /**
     * The receiver is made here, before onStart binds the service, because onServiceConnected
     * registers it and onStop unregisters it.
     */
    @Override
    @TargetApi(23)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (isTablet()) {
                lastActiveListItem = savedInstanceState.getInt("position");
            }
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        myReceiver = new MyReceiver();
        MobileAds.initialize(getActivity(), initializationStatus -> {});
        // Ad audio plays at half the app volume.
        MobileAds.setAppVolume(0.5f);
    }

    /**
     * Builds the list view. Saved state restores the open entry and the ad flag;
     * fullScreenAdsShown is read from the string that onSaveInstanceState always writes.
     */
    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_fragment, container, false);


        /*try to assign global OnSightingSelectedListener*/
        try {
            sightingSelectedListener = (OnSightingSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "must implement OnSightingSelectedListener");
        }

        // The layout's event_recycler_view is replaced at the same index by a RecyclerView made in
        // code with the vertical style attribute.
        mRecyclerView = new RecyclerView(getActivity(), null, R.attr.verticalRecyclerViewStyle);
        View current = v.findViewById(R.id.event_recycler_view);
        ViewGroup parent = ((ViewGroup) current.getParent());
        int index = parent.indexOfChild(current);
        parent.removeView(current);
        parent.addView(mRecyclerView,index);
        LinearLayoutManager llm = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter starts from a copy of dispList; later changes reach it through
        // notifyDataChanged.
        newSightingAdapter = new NewSightingAdapter(getContext(), new ArrayList<>(dispList));
        mRecyclerView.setAdapter(newSightingAdapter);

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(PREFS, 0);

        if (savedInstanceState != null) {
            openSightingId = savedInstanceState.getString("openSightingId");
            currentSelectedItem = savedInstanceState.getInt("currentSelectedItem");
            fullScreenAdsShown = savedInstanceState.getString("fullScreenAdsShown").contains("true");
            if (isTablet()) {
                final int curpos = savedInstanceState.getInt("position");
                mRecyclerView.scrollToPosition(curpos);
                openSightingItemID(openSightingId);
            }
        }

        /*
            Purchased FullVersion? Remove all Ads.
         */
        if (!GlobalData.store().contains("googlefree") && !GlobalData.store().contains("amazonfree")) {
            if (GlobalData.store().contains("amazonpro") || GlobalData.store().contains("slidemepro") || GlobalData.store().contains("googlepro")) {
                adFree = true;
                radio_allowed = true;
                media_allowed = true;
                natural_allowed = true;
                combo_allowed = true;
            }
        }

        // The combo pack unlocks every extension, and any extension makes the app ad-free.
        if (combo_allowed) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_allowed = true;
        }

        if (radio_allowed||media_allowed||natural_allowed||combo_allowed) {
            adFree = true;
        }

        if (!adFree) {
            if (!fullScreenAdsShown) {
                now = DateTime.now();
                final long millis = now.getMillis();
                final long lastAd = sharedPrefs.getLong("lastBigAd", 0);
                final long timeDiff = millis - lastAd;
            }
        }

        // timeSync starts its own network thread; this outer thread keeps the network check off
        // the UI thread as well.
        Thread timeSync = new Thread(new Runnable() {
            public void run() {
                timeSync();
            }
        });
        timeSync.start();

        return v;
    }

    @Override
    public void onDestroy() {
        // Set first so ads still loading are destroyed when they arrive.
        isDestroyed = true;
        // onStop normally unbinds already, leaving mBound false by now.
        if (mBound) {
            getActivity().unbindService(mServiceConnection);
            mBound = false;
        }

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        for (NativeAd item : mNativeAds) {
            item.destroy();
        }

        super.onDestroy();
    }


    /**
     * Takes a new position from the service. The declination is worked out for the present moment
     * with GeomagneticField, and getInfo(true) then names the place and computes the list.
     */
    public void onLocationChanged(Location location) {

            Log.d("ISS Detector", "FreshLocation = " + location.getLatitude() + "; " + location.getLongitude());
            Log.d("ISS Detector", "LocationChanged");
            lng = location.getLongitude();
            lat = location.getLatitude();
            height = location.getAltitude();
            // Only values above 1000 are divided by 100: 5210 becomes 52.1.
            if (lat > 1000) {
                lat /= 100;
            }
            if (lng > 1000) {
                lng /= 100;
            }
            freshLocation = true;
            gotProvider = true;

            Time time = new Time();
            time.setToNow();
            // GeomagneticField takes altitude in metres and time in ms.
            GeomagneticField geomag = new GeomagneticField((float) lat, (float) lng, (float) height, time.toMillis(false));
            declination = geomag.getDeclination();

            isNewLocation = true;
            getInfo(true);
    }

    /**
     * Stops the countdown; onResume starts it again.
     */
    @Override
    public void onPause() {
        mHandler.removeCallbacks(mUpdateTimeTask);

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        if (googleApiClient != null) {
            String googleApiClientStatus = (googleApiClient.isConnected() ? "connected" : "not connected");
            Log.d("ISS Detector", "onPause; GoogleClient is " + googleApiClientStatus);
        }

        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Only request 10001 with at least one result reaches permissionGranted; an empty result, as
     * when the request is cancelled, goes to the super class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length >= 1) {
            switch (requestCode) {
                case 10001: {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted(true);
                    } else {
                        permissionGranted(false);
                    }
                    break;
                }
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Resumes in this order: Play services check, time zone choice, a one-time location permission
     * request from API level 23, a fresh countdown chain, purchase flags, copying a manual place
     * into the saved place keys, then either the rating prompt or an interstitial, and last a
     * background reload.
     */
    @Override
    public void onResume() {
        Log.d("ISS Detector", "onResume");

        googleServices = checkGooglePlayServicesAvailability();
        SharedPreferences sharedPref = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean timeInUTC = sharedPref.getBoolean("timeInUtc", false);
        GlobalData.setTimeInUtc(timeInUTC);
        // UTC display is kept in GlobalData for the rest of the app.
        if (timeInUTC) {
            GlobalData.setTimeZone(DateTimeZone.UTC);
        } else {
            GlobalData.setTimeZone(DateTimeZone.getDefault());
        }
        // requestimgPermission keeps a request from being made again while one may still be open.
        if (MARSHMALLOW && !requestimgPermission) {
            requestimgPermission = true;
            if (!sharedPref.getBoolean("use_manual_location", false)) {
                if (getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("ISS Detector", "onResume: requesting permission");
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
                } else {
                    Log.d("ISS Detector", "onResume: got permission; connecting");
                    if (googleApiClient != null && !googleApiClient.isConnected()) {
                        googleApiClient.connect();
                    }
                    requestimgPermission = false;
                }
            } else {
                requestimgPermission = false;
            }
        } else {
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                googleApiClient.connect();
                Log.d("ISS Detector", "onResume; connecting");
            }
        }

        // Removing before posting leaves a single chain of ticks even when onResume runs twice.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.post(mUpdateTimeTask);

        // Free store builds read the purchases from the preferences, pro builds unlock everything
        if (GlobalData.store().contains("googlefree") || GlobalData.store().contains("amazonfree")) {
            adFree = sharedPref.getBoolean("adFree", false);
            radio_allowed = sharedPref.getBoolean("radioAllowed", false);
            media_allowed = sharedPref.getBoolean("mediaAllowed", false);
            natural_allowed = sharedPref.getBoolean("naturalAllowed", false);
            combo_allowed = sharedPref.getBoolean("comboPack", false);
        } else if (GlobalData.store().contains("amazonpro") || GlobalData.store().contains("slidemepro") || GlobalData.store().contains("googlepro")) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_allowed = true;
        } else if (GlobalData.store().contains("slidemefree")) {
            adFree = false;
            radio_allowed = false;
            media_allowed = false;
            natural_allowed = false;
            combo_allowed = false;
        }
        checkAdViewRewards();

        if (combo_allowed) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_allowed = true;
        }

        if (radio_allowed || media_allowed || natural_allowed || combo_allowed) {
            adFree = true;
        }


        // A manual place with a name is copied into the saved place keys and the fields, so the
        // header and later cache restores show it.
        useManualLocation = sharedPref.getBoolean("use_manual_location", false);
        if (useManualLocation) {
            String newNearLoc = sharedPref.getString("use_manual_location_place", "");
            String newRegion = sharedPref.getString("use_manual_location_region", "");
            String newCountry = sharedPref.getString("use_manual_location_country", "");
            double newLat = sharedPref.getFloat("use_manual_location_lat", (float) 0.0);
            double newLng = sharedPref.getFloat("use_manual_location_lng", (float) 0.0);
            Log.d("ISS Detector", "New Location (resume): " + newNearLoc + " ;" + newRegion + ";" + newCountry);
            if (newNearLoc.length() >= 1) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("nearLocation", newNearLoc);
                editor.putString("nearRegion", newRegion);
                editor.putString("nearCountry", newCountry);
                editor.putFloat("lat", (float) newLat);
                editor.putFloat("lng", (float) newLng);
                editor.apply();
                location[0] = newNearLoc;
                location[1] = newRegion;
                location[2] = newCountry;
                lat = newLat;
                lng = newLng;
                setLocationHeaderField();
            }


        }
        int initialFragmentStart = sharedPref.getInt("satelliteSeen", 0);
        long lastReviewRequestTime = sharedPref.getLong("lastReviewRequest", 0);
        int totalReviewRequest = sharedPref.getInt("totalReviewRequest", 0);

        // Rating prompt: a satelliteSeen count of at least 2, three days (259,200,000 ms) since
        // the last request and at most four earlier requests. now here is the last tick's time,
        // since the tick posted above has not run yet.
        if (initialFragmentStart >= 2 && now.getMillis() - lastReviewRequestTime >= 259200000 && totalReviewRequest <= 4) {
            // Showing the rating screen
            showRatingScreen();
        } else if (!adFree && !fullScreenAdsShown) {
            // Otherwise an interstitial shows when the last one is over three hours (10,800,000
            // ms) old and one is loaded and ready.
            long lastLargeAdTime = sharedPref.getLong("lastBigAd", 0);
            sharedPref.getLong("lastAsAlert", 0);

            long nowMillis = now.getMillis();
            long cutoffTime = nowMillis - 10800000L;
            if (lastLargeAdTime < cutoffTime && fullScreenAdsReady && isInterstitialLoaded) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                ConstraintLayout layout = (ConstraintLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_title, null);
                TextView title = layout.findViewById(R.id.dialog_title);
                title.setText(getString(R.string.ad_break));

                alertDialog.setCustomTitle(layout);
                alertDialog.setIcon(R.drawable.ic_content_megaphone);
                alertDialog.setMessage(getString(R.string.loading_));
                // The dialog cannot be cancelled, so it covers the one-second wait before the ad
                // appears.
                alertDialog.setCancelable(false);

                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    alertDialog.dismiss();
                                } catch (IllegalArgumentException ignored) {
                                }

                                if (getActivity() != null) {
                                    // Showing the ad clears afterItemClick and stamps lastBigAd;
                                    // the ad's shown callback stamps it too.
                                    getInterstitial(NewISSDetectorFragment.this).show(requireActivity());
                                    setAfterItemClick(NewISSDetectorFragment.this, false);
                                    try {
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        editor.putLong("lastBigAd", getNow(NewISSDetectorFragment.this).getMillis());
                                        editor.apply();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        1000);

                alertDialog.show();
            }
        }

        // resumeAndRefresh runs off the main thread.
        new Thread(this::resumeAndRefresh).start();

        if (isTablet()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar supportActionBar = activity.getSupportActionBar();
            try {
                setTitleBar(supportActionBar, GlobalData.getType(), true);
            } catch (NullPointerException e) {
                setTitleBar(supportActionBar, getString(R.string.app_name), false);
            }
        }
        super.onResume();
    }

    /**
     * Tablets keep the scroll position, open entry and selection; every saved state gets
     * fullScreenAdsShown as a true or false string, which onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (isTablet()) {
            try {
                savedInstanceState.putInt("position", ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                savedInstanceState.putString("openSightingId", openSightingId);
                savedInstanceState.putInt("currentSelectedItem", currentSelectedItem);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        savedInstanceState.putString("fullScreenAdsShown", fullScreenAdsShown ? "true" : "false");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bind here pairs with the unbind in onStop. That unbind happens whenever this bind
        // succeeded.
        mBindRequested = getActivity().bindService(new Intent(getActivity().getApplicationContext(), LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops the countdown, undoes the bind from onStart and drops the location receiver;
     * unregistering a receiver LocalBroadcastManager does not hold has no effect, so this also
     * works when the service never connected.
     */
    @Override
    public void onStop() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mBound || mBindRequested) {
            getActivity().unbindService(mServiceConnection);
            mBound = false;
            mBindRequested = false;
        }
        // Registered in onServiceConnected after the bind in onStart, so dropped with the unbind here.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
        super.onStop();
    }

    /**
     * Opens the entry with the given listIndex. On phones the work runs on a new thread; on
     * tablets it only records the id and redraws the radar, the star map paths and the title.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openSightingItemID(Context context, String openSightingId) {
        if (!isTablet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty list is first restored from the cache, and an adapter is made if
                    // none exists yet.
                    if (dispList == null || dispList.size() < 1) {
                        setDispList(NewISSDetectorFragment.this, callRestoreListFromCache(NewISSDetectorFragment.this, context));

                        if (dispList == null) {
                            setDispList(NewISSDetectorFragment.this, new CopyOnWriteArrayList<>());
                        }

                        if (getNewSightingAdapter(NewISSDetectorFragment.this) == null) {
                            setNewSightingAdapter(NewISSDetectorFragment.this, new NewSightingAdapter(getActivity(), new ArrayList<NewListItemWithAd>(dispList)));
                            getRecyclerView(NewISSDetectorFragment.this).setAdapter(getNewSightingAdapter(NewISSDetectorFragment.this));
                        }
                        getNewSightingAdapter(NewISSDetectorFragment.this).setItems(new ArrayList<>(dispList));
                        notifyDataChanged();
                    }
                    // arrayPosition ends at the match, or at the list size when there is none; a
                    // null listIndex throws and the outer catch drops the request.
                    int arrayPosition = 0;
                    try {
                        for (NewListItemWithAd item : dispList) {
                            if (item.listIndex.equals(openSightingId)) break;
                            arrayPosition++;
                        }

                        // Only indexes from 1 to size − 1 act, so the first entry never opens and
                        // an unmatched id does nothing. Example: ids a, b, c; b gives 1 and opens,
                        // a gives 0 and does not.
                        if (dispList.size() > 0 && arrayPosition < dispList.size() && arrayPosition > 0) {
                            if (dispList.get(arrayPosition).type.contains("NO@") || dispList.get(arrayPosition).type.contains("ER@")) {
                                if (dispList.get(arrayPosition).type.contains("NO@")) {
                                    getFirebaseAnalytics(NewISSDetectorFragment.this).logEvent("Pop_No_Sightings_Info", null);

                                    Intent noSightingsIntent = new Intent(getActivity(), NoSightingsInfo.class);
                                    startActivity(noSightingsIntent);
                                } else if (dispList.get(arrayPosition).type.contains("ER@10DAYS")) {
                                    // A 10-day notice opens the entry before it; other ER@ entries
                                    // do nothing.
                                    getFirebaseAnalytics(NewISSDetectorFragment.this).logEvent("ISS_10_days_click", null);
                                    callOpenDetails(NewISSDetectorFragment.this, arrayPosition - 1);
                                }
                            } else {
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("current_satName", dispList.get(arrayPosition).type);
                                editor.apply();
                                Intent intent = new Intent(getActivity(), RadarDetailsFragment.class);
                                Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_left).toBundle();

                                try {
                                    intent.putExtra("dispDay", dispList.get(arrayPosition).dispDay);
                                } catch (IndexOutOfBoundsException ignored) {
                                }
                                intent.putExtra("magnitude", dispList.get(arrayPosition).magnitude);
                                try {
                                    intent.putExtra("dispTime", dispList.get(arrayPosition).dispTime);
                                } catch (IndexOutOfBoundsException ignored) {
                                }
                                intent.putExtra("startAlt", dispList.get(arrayPosition).startAlt);
                                intent.putExtra("startDirection", dispList.get(arrayPosition).startDirection);
                                intent.putExtra("maxDirection", dispList.get(arrayPosition).maxDirection);
                                intent.putExtra("elevation", dispList.get(arrayPosition).elevation);
                                try {
                                    intent.putExtra("norad", dispList.get(arrayPosition).norad);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                                try {
                                    intent.putExtra("dispTimeEnd", dispList.get(arrayPosition).dispTimeEnd);
                                } catch (IndexOutOfBoundsException ignored) {
                                    ignored.printStackTrace();
                                }
                                intent.putExtra("endAlt", dispList.get(arrayPosition).endAlt);
                                intent.putExtra("endDirection", dispList.get(arrayPosition).endDirection);
                                intent.putExtra("time", Utility.nonArabic(Utility.formatDate(dispList.get(arrayPosition).time)));
                                intent.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(dispList.get(arrayPosition).timeEnd)));
                                intent.putExtra("timeMillis", dispList.get(arrayPosition).time);
                                intent.putExtra("timeEndMillis", dispList.get(arrayPosition).timeEnd);

                                intent.putExtra("type", dispList.get(arrayPosition).type);
                                intent.putExtra("info", dispList.get(arrayPosition).info);
                                try {
                                    intent.putExtra("weatherIcon", dispList.get(arrayPosition).weatherIcon);
                                } catch (Exception ignored) {
                                    intent.putExtra("weatherIcon", 0);
                                    ignored.printStackTrace();
                                }
                                intent.putExtra("position", arrayPosition);
                                intent.putExtra("lat", lat);
                                intent.putExtra("lng", getLng(NewISSDetectorFragment.this));
                                intent.putExtra("height", height);
                                intent.putExtra("declination", declination);
                                try {
                                    intent.putExtra("passType", dispList.get(arrayPosition).passType);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                                try {
                                    if (dispList.get(arrayPosition).type.contains("ER@10DAYS")) {
                                        intent.putExtra("10daysError", true);
                                        intent.putExtra("norad", "25544");
                                    } else {
                                        intent.putExtra("10daysError", false);
                                    }
                                    storeDataFromFragment(NewISSDetectorFragment.this, arrayPosition);
                                } catch (NullPointerException e) {
                                    // A NullPointerException here ends the request without opening
                                    // anything.
                                    return;
                                }
                                try {
                                    intent.putExtra("isHeader", dispList.get(arrayPosition).isHeader);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }

                                // Real entries open their details through the host activity, and
                                // afterItemClick records it.
                                try {
                                    getSightingSelectedListener(NewISSDetectorFragment.this).onSightingSelected(intent, bndlAnimation);
                                    setAfterItemClick(NewISSDetectorFragment.this, true);
                                } catch (NullPointerException ignored) {
                                }
                            }
                        }
                    } catch (NullPointerException ignored) {
                    }
                }
            }).start();
        } else {
            try {
                this.openSightingId = openSightingId;

                RadarFragment fragment = (RadarFragment) getActivity().getSupportFragmentManager().findFragmentByTag("RADARFRAGMENT");
                if (fragment != null) {
                    RadarView radarView = getActivity().findViewById(R.id.radarView);
                    radarView.postInvalidate();
                    StarMapView skyView = getActivity().findViewById(R.id.starmapView);
                    if (skyView != null)
                        fragment.setStarMapPaths();
                }
                if (isTablet()) {
                    AppCompatActivity activity = (AppCompatActivity) getActivity();
                    ActionBar supportActionBar = activity.getSupportActionBar();
                    try {
                        setTitleBar(supportActionBar, GlobalData.getType(), true);
                    } catch (NullPointerException e) {
                        setTitleBar(supportActionBar, getString(R.string.app_name), false);
                    }
                }
            } catch (NullPointerException ignored) {

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openSightingItemID(String openSightingId) {
        openSightingItemID(getActivity(), openSightingId);
    }

    /**
     * On a grant, connects the Play services client when there is one and it is not connected,
     * setting refreshOnConnect; with no client nothing more happens here. On a refusal with manual
     * location on, it refreshes from the manual position.
     */
    public void permissionGranted(boolean granted) {

        if (granted) {
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                Log.d("ISS Detector", "Permission granted. GoogleApiClient is not connected. Connecting");
                refreshOnConnect = true;
                googleApiClient.connect();
            } else {
                Log.d("ISS Detector", "Permission granted. GoogleApiClient is connected.");
            }
        } else {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            useManualLocation = sharedPref.getBoolean("use_manual_location", false);
            if (!useManualLocation) {
                // Refusal without manual location: the dialog offers the app settings or the
                // manual location screen.
                new AlertDialog.Builder(getActivity())
                        .setMessage("ISS Detector needs your location to make the calculations.\n\n" +
                                "Set location: set your location in the next screen.\n" +
                                "Auto detect: allow Location permission in the App Settings.")
                        .setPositiveButton("Auto detect", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                // Returning from the settings screen with code 456 clears the
                                // request flag and refreshes.
                                startActivityForResult(intent, 456);
                            }
                        })
                        .setNegativeButton("Set location", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                loadManualLocationDialog();
                                setRequestimgPermission(NewISSDetectorFragment.this, false);
                            }
                        })
                        .show();
            } else {
                refreshAll(true);
                requestimgPermission = false;
            }
        }
    }

    /**
     * Loads an interstitial on the UI thread unless the app is ad-free or one has already been
     * shown. The loaded and ready flags gate the ad in onResume.
     */
    public void prepareInterstitial() {
        // Always load the ad on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!adFree && !fullScreenAdsShown) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            AdRequest interstitialRequest = new AdRequest.Builder().build();
                            Log.d("ISS Detector", "Loading Interstitial ad");
                            if (getActivity() != null) {
                                InterstitialAd.load(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstitialRequest,
                                        new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                // The mInterstitialAd reference will be null until
                                                // an ad is loaded.
                                                setmInterstitial(NewISSDetectorFragment.this, interstitialAd);
                                                // mInterstitialCallback is assigned just after the
                                                // load call, and the load answers later through this
                                                // callback, so the field is set by the time it is
                                                // attached here.
                                                interstitialAd.setFullScreenContentCallback(mInterstitialCallback);
                                                Log.i("ISS Detector", "onAdLoaded");
                                                setInterstitialLoaded(NewISSDetectorFragment.this, true);
                                                setFullScreenAdsReady(NewISSDetectorFragment.this, true);

                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                Log.i("ISS Detector", loadAdError.getMessage());
                                                setmInterstitial(NewISSDetectorFragment.this, null);
                                                setInterstitialLoaded(NewISSDetectorFragment.this, false);
                                                setFullScreenAdsReady(NewISSDetectorFragment.this, false);

                                            }
                                        });
                                mInterstitialCallback = new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        // Dismissal or a failure to show clears
                                        // fullScreenAdsShown, which lets prepareInterstitial and
                                        // onResume offer another ad.
                                        setFullScreenAdsShown(NewISSDetectorFragment.this, false);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                        setFullScreenAdsShown(NewISSDetectorFragment.this, false);

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        setmInterstitial(NewISSDetectorFragment.this, null);
                                        // Showing drops the reference, clears afterItemClick, sets
                                        // fullScreenAdsShown and stamps lastBigAd.
                                        Log.d("TAG", "The ad was shown.");
                                        setAfterItemClick(NewISSDetectorFragment.this, false);
                                        setFullScreenAdsShown(NewISSDetectorFragment.this, true);
                                        Context context = getActivity();
                                        if (context != null) {
                                            SharedPreferences sptemp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                                            if (sptemp != null) {
                                                SharedPreferences.Editor editor = sptemp.edit();
                                                editor.putLong("lastBigAd", getNow(NewISSDetectorFragment.this).getMillis());
                                                editor.apply();
                                            }
                                        }
                                    }
                                };
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Starts a refresh by location mode. Automatic location with Play services asks the service
     * for a position, the answer arriving in MyReceiver, or restores the saved place when no
     * refresh is wanted. Manual location reads the stored coordinates and goes through
     * continueWithRefresh and getInfo. With neither, a toast explains that Play services are
     * needed.
     */
    @TargetApi(23)
    public void refreshAll(boolean doRefresh) {
        Context con = getActivity();
        // Set at once; getItemsToList or hideProgressLine clears it.
        isRefreshing = true;
        if (con != null) {
            SharedPreferences sp = con.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Store flavour checks; their results are not used here
            if (!GlobalData.store().contains("googlefree")) {
                GlobalData.store().contains("amazonfree");
            }
            isRefreshing = true;
            // Ads of the old list are destroyed, so a new list asks for fresh ones.
            if (mNativeAds != null) {
                Log.d("ISS Detector", "addNativeAds: Clearing Native Ads");
                for (NativeAd item : mNativeAds) {
                    item.destroy();
                }
                mNativeAds.clear();
                gotNativeAds = false;
                nativeAdsVisible = false;
            }
            if (googleApiClient != null) {
                Log.d("ISS Detector", "refreshAll; GoogleApiClient is " + (googleApiClient.isConnected() ? "connected" : "not connected"));
            } else {
                Log.d("ISS Detector", "refreshAll; GoogleApiClient is NULL; starting");
                try {
                    googleApiClient.connect();
                    refreshOnConnect = true;
                } catch (NullPointerException e) {
                    // No client to connect
                }

            }
            if (sp != null) {
                useManualLocation = sp.getBoolean("use_manual_location", false);
            }
            // A set softReload is consumed once: refreshAll(true) then behaves as
            // refreshAll(false) and stores the flag back as false.
            if (sp.getBoolean("softReload", false)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("softReload", false);
                editor.apply();
                GlobalData.setNeedRefresh(false);
                doRefresh = false;
            }
            if (!useManualLocation && googleServices) {
                if (doRefresh) {
                    showProgressBar();
                    Log.d("ISS Detector", "Doing automatic location update with refresh");
                    // Unbound, stillNeedLocation passes the request to onServiceConnected.
                    if (mService == null) {
                        Log.d("ISS Detector", "mService is null, stupid!");
                    }
                    if (mBound) {
                        Log.d("ISS Detector", "mService is bound, request new location");
                        mService.getCurrentLocation();
                    } else {
                        stillNeedLocation = true;
                    }
                } else {
                    getInfo(false);
                    Log.d("ISS Detector", "Doing automatic location update without refresh");
                }
            } else if (useManualLocation) {
                Log.d("ISS Detector", "Doing manual location update");
                showProgressBar();
                try {
                    // Manual coordinates come back as floats; the stored declination is read and
                    // then replaced by the GeomagneticField value for now.
                    lat = (double) sp.getFloat("use_manual_location_lat", 0F);
                    lng = (double) sp.getFloat("use_manual_location_lng", 0F);
                    height = (double) sp.getFloat("use_manual_location_height", 0F);
                    declination = sp.getFloat("use_manual_location_declination", 0F);
                    freshLocation = true;
                    gotProvider = true;
                    GeomagneticField gmf = null;
                    Time time = new Time();
                    time.setToNow();
                    long when = time.toMillis(false);
                    gmf = new GeomagneticField((float) lat,
                            (float) lng, (float) height,
                            when);
                    declination = gmf.getDeclination();
                    isNewLocation = true;
                } catch (ClassCastException e) {
                    // A wrong stored type or a null leaves 0 for all four values, which later
                    // sends getItemsToList to the cache.
                    lat = (double) 0F;
                    lng = (double) 0F;
                    height = (double) 0F;
                    declination = 0F;
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    lat = (double) 0F;
                    lng = (double) 0F;
                    height = (double) 0F;
                    declination = 0F;
                    e.printStackTrace();
                }
                continueWithRefresh(doRefresh);
                getInfo(doRefresh);
            } else {
                Log.d("ISS Detector", "Google Play Services not detected");
                showToast2("Google Play services not found. This app needs Google Play Services to function correctly");
            }
        }
    }

    /**
     * Marks a long load and shows the progress bar on the UI thread when the layout has one.
     */
    public void showProgressBar() {
        try {
            mProgressLine = (SmoothProgressBar) getActivity().findViewById(R.id.progressLine);
            if (mProgressLine != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getProgressLine(NewISSDetectorFragment.this) != null) {
                            setLongLoad(NewISSDetectorFragment.this, true);

                            getProgressLine(NewISSDetectorFragment.this).setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {

        }
    }

    /**
     * Same as showToast but with literal text, falling back to the unknown string on failure.
     */
    public void showToast2(final String s) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast toast = Toast.makeText(getActivity(), s, Toast.LENGTH_LONG);
                        toast.show();
                    } catch (Resources.NotFoundException|NullPointerException npe) {
                        try {
                            Toast toast = Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG);
                            toast.show();
                            npe.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
