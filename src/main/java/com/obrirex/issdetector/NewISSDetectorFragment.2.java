package com.obrirex.issdetector;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.GetTle;
import com.obrirex.common.NewListItem;
import com.obrirex.common.SntpClient;
import com.obrirex.common.TleNorad;
import com.obrirex.issdetector.location.LocationUpdatesService;
import com.obrirex.satmapview.SatMapView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

/**
 * Fragment that lists sightings, counts down to the next one and drives the header map. Inner
 * classes reach its state through the static accessors, which take the fragment as their first
 * argument.
 */
public class NewISSDetectorFragment extends Fragment {

    private final String TAG = "ISS Detector";
    private static final boolean debugMode = false;
    private final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 0;
    /**
     * 60 × 1000 = 60,000 ms, one minute.
     */
    private final long MINIMUM_TIME_BETWEEN_UPDATE = 60 * 1000; // in Milliseconds
    private Handler mHandler = new Handler();
    private SntpClient sntpClient = new SntpClient();

    // Static accessors used by the inner classes and the other members of this fragment.
    public static boolean isUseManualLocation(NewISSDetectorFragment fragment) {
        return fragment.useManualLocation;
    }

    private boolean useManualLocation = false;

    public static boolean isStillNeedLocation(NewISSDetectorFragment fragment) {
        return fragment.stillNeedLocation;
    }

    private boolean requestingAds = false;

    private boolean stillNeedLocation = false;


    private boolean isFullSilent = false;
    private boolean delayAlarms = false;

    private long timeDifference = 0;

    private boolean radio_allowed = false;

    private boolean afterItemClick = false;
    private String openSightingId = "";

    public static void setAfterItemClick(NewISSDetectorFragment fragment, boolean afterItemClick) {
        fragment.afterItemClick = afterItemClick;
    }

    public interface OnSightingSelectedListener {
        void onSightingSelected(Intent sightingData);
        void onSightingSelected(Intent sightingData, Bundle bundle);

        void onSightingReload();
    }

    public static void setIsNewLocation(NewISSDetectorFragment fragment, boolean isNewLocation) {
        fragment.isNewLocation = isNewLocation;
    }

    private boolean isNewLocation = false;

    public static void setNewSightingAdapter(NewISSDetectorFragment fragment, NewSightingAdapter newSightingAdapter) {
        fragment.newSightingAdapter = newSightingAdapter;
    }

    private NewSightingAdapter newSightingAdapter;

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
     * Read by the tick's worker threads while other code may replace or change it. setDispList
     * swaps the whole reference.
     */
    private CopyOnWriteArrayList<NewListItemWithAd> dispList = new CopyOnWriteArrayList<>();
    private double lat;
    private double lng;
    private String[] location = {"", "", ""};
    private LocationUpdatesService mService = null;
    private boolean mBound = false;
    private boolean gotProvider = true;
    private boolean retry = false;
    private boolean isRefreshing = false;
    private boolean longLoad = false;
    private boolean fullScreenAdsShown = false;
    private boolean fullScreenAdsReady = false;
    private boolean refreshOnConnect = false;
    private boolean requestimgPermission = false;
    private String lastObjNameToEnd = "";

    GlobalData globalData = GlobalData.getInstance();

    public static String getOldType(NewISSDetectorFragment fragment) {
        return fragment.oldType;
    }

    private String oldType = "";


    private DetectionSet detectionSet = new DetectionSet();

    private SatMapView satMapView;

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
     * Runs once per second while an activity is attached. Each run recomputes the countdown,
     * updates progress and labels, and reschedules itself at the end.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            // potential crash if no activity exists and is called
            if (getActivity() != null) {
                // The list scan and text formatting run on a new thread for every tick. All view
                // changes below go through post or runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {
                        try {

                            // This resets only the field. The countdown uses the difference stored
                            // in globalData.
                            setTimeDifference(NewISSDetectorFragment.this, 0);
                            setNow(NewISSDetectorFragment.this, DateTime.now());
                            long nowInMillis = getNow(NewISSDetectorFragment.this).getMillis();
                            int i = 0;
                            int maxI = getDispList(NewISSDetectorFragment.this).size();

                            for (int a = 0; a < maxI; a++) {
                                // i counts the leading entries that have already ended or whose
                                // type contains "ER@10DAYS". It stops at the first entry that is
                                // still running or upcoming, and that entry is the countdown
                                // target.
                                if (((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(a)).timeEnd <= nowInMillis || ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(a)).type.contains("ER@10DAYS")) {

                                    // When that "ER@10DAYS" entry is the only one in the list, i
                                    // stays 0 so the get(i) below still finds an element.
                                    if (maxI == 1 && ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(a)).type.contains("ER@10DAYS")) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                                i++;
                            }

                            // If every entry was skipped, i equals the size and this get throws.
                            // The outer catch then ends the tick silently, with no label change.
                            long startTime = ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(i)).time;
                            // The NTP offset is worked out only while globalData still holds 0.
                            // Once a nonzero difference is stored, later ticks reuse it.
                            if (getSntpClient(NewISSDetectorFragment.this).getNtpTime() != 0) {
                                if (globalData.getTimeDifference() == 0)
                                {
                                    // NTP time plus realtime elapsed since the NTP reference gives
                                    // network time that ignores wall-clock changes. Example: NTP
                                    // 1,000,000 at reference 500, elapsed now 2,500, gives
                                    // 1,002,000. With a device clock of 1,001,700 the difference
                                    // is 300 ms.
                                    long now = getSntpClient(NewISSDetectorFragment.this).getNtpTime() + SystemClock.elapsedRealtime() - getSntpClient(NewISSDetectorFragment.this).getNtpTimeReference();

                                    setTimeDifference(NewISSDetectorFragment.this, now - nowInMillis);
                                    globalData.setTimeDifference(getTimeDifference(NewISSDetectorFragment.this));
                                }
                            }

                            // Milliseconds until the target starts, measured against corrected
                            // time. Example: start 10,000,000, device now 9,000,000, difference
                            // 300, gives 999,700.
                            long timeToPass = (startTime - (globalData.getTimeDifference() + nowInMillis));

                            double seconds = timeToPass / 1000.0;
                            double minutes = seconds / 60.0;
                            double hours = minutes / 60.0;
                            double days = hours / 24.0;
                            // The count splits into whole days, hours, minutes and seconds.
                            // Example: 90,061,000 ms gives 1 day, 1 h, 1 min, 1 s (86,400,000 +
                            // 3,600,000 + 60,000 + 1,000).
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
                            // A negative count means the target has started. The text becomes
                            // "now", and progress is updated for every entry whose time to timeEnd
                            // range covers now.
                            if (timeToPass < 0) {
                                setTimeString(NewISSDetectorFragment.this, getString(R.string.now));

                                if (getNewSightingAdapter(NewISSDetectorFragment.this) != null) {
                                    int max3 = getDispList(NewISSDetectorFragment.this).size();

                                    for (int x = 0; x < max3; x++) {
                                        if (((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).time <= nowInMillis && nowInMillis <= ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).timeEnd) {
                                            // Progress is a percentage of the pass that has
                                            // elapsed. Example: time 0, timeEnd 600,000, now
                                            // 150,000 gives 25.0. Entries outside their range are
                                            // reset to 0.
                                            long total = ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).timeEnd - ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).time;
                                            long current = nowInMillis - ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).time;
                                            ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).progress = (double) (current) / (double) (total) * 100.0;
                                            final int position = x;
                                            // Adapter notifications must run on the UI thread, so
                                            // they are posted to the RecyclerView.
                                            getRecyclerView(NewISSDetectorFragment.this).post(new Runnable() {
                                                public void run() {
                                                    // Position is checked again when the post runs,
                                                    // because the list may differ by then. The last
                                                    // index is not notified.
                                                    if (position < getDispList(NewISSDetectorFragment.this).size() - 1)
                                                    {
                                                        getNewSightingAdapter(NewISSDetectorFragment.this).notifyItemChanged(position, ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(position)).progress);
                                                    }
                                                }
                                            });
                                        } else {
                                            ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(x)).progress = 0;
                                        }
                                    }
                                }


                            } else if (daysInt > 0) {
                                setTimeString(NewISSDetectorFragment.this, String.valueOf(Math.abs(daysInt)) + getString(R.string.dayNotation) + " " + hoursStr + getString(R.string.hours) + " " + minutesStr + getString(R.string.minutes));
                            } else if (hoursInt > 0) {
                                setTimeString(NewISSDetectorFragment.this, hoursStr + getString(R.string.hours) + " " + minutesStr + getString(R.string.minutes) + " " + secondsStr + getString(R.string.seconds));
                            } else {
                                setTimeString(NewISSDetectorFragment.this, minutesStr + getString(R.string.minutes) + " " + secondsStr + getString(R.string.seconds));
                            }

                            // The header view is looked up from the activity on every tick and is
                            // null when the layout lacks it.
                            final TextView timeToPass2 = (TextView) getActivity().findViewById(R.id.HeadertimeToPass);

                            if (timeToPass2 != null) {
                                timeToPass2.post(new Runnable() {
                                    public void run() {
                                        try {
                                            // 15 days
                                            long timeToPassFinal = timeToPass;
                                            // 1,296,000,000 ms is 15 × 86,400,000. At or above
                                            // that, a fixed string replaces the countdown.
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

                            // The object name is rebuilt only when the target's type changes.
                            // oldType starts as "", so the first tick with a target always sets
                            // it.
                            if (!getOldType(NewISSDetectorFragment.this).equals(((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(i)).type)) {
                                setOldType(NewISSDetectorFragment.this, ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(i)).type);
                                // Removes a leading two-character prefix ending in "@" from the
                                // friendly name.
                                final String objectName = NameConversion.friendlyPlanetName(getActivity(), ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(i)).type).replaceAll("^..@", "");
                                final TextView txtObjectName = (TextView) getActivity().findViewById(R.id.txtObjectName);
                                if (txtObjectName != null) {
                                    txtObjectName.post(new Runnable() {
                                        public void run() {
                                            try {
                                                long timeToPassFinal = timeToPass;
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

                            // The search starts from the target's end and looks for an earlier end
                            // among entries still running. earliestEnd stays "" when none ends
                            // sooner.
                            long earliestEndTime = ((NewListItemWithAd) getDispList(NewISSDetectorFragment.this).get(i)).timeEnd;
                            String earliestEnd = "";

                            // A CopyOnWriteArrayList iterator works on a snapshot, so this loop
                            // never throws ConcurrentModificationException.
                            Iterator iterator = getDispList(NewISSDetectorFragment.this).iterator();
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

                            // A change in the earliest-ending type triggers a full refresh on its
                            // own thread. lastObjNameToEnd starts as "", so the first non-empty
                            // result always refreshes.
                            if (!getLastObjNameToEnd(NewISSDetectorFragment.this).equals(earliestEnd)) {
                                setLastObjNameToEnd(NewISSDetectorFragment.this, earliestEnd);
                                Log.d(TAG, "An object has ended. Time for refresh");
                                new Thread(new Runnable() {
                                    public void run() {
                                        refreshAll(callNeedRefresh(NewISSDetectorFragment.this));

                                    }
                                }).start();
                            }

                        } catch (Exception e) {
                            // e.g. an empty list or a detached fragment
                        }
                    }
                }).start();

                // The map view is found on the first tick that has an activity. Later ticks only
                // advance its time and update the satellite off the main thread.
                if (getSatMapView(NewISSDetectorFragment.this) == null) {

                    setSatMapView(NewISSDetectorFragment.this, (SatMapView) getActivity().findViewById(R.id.headerimage));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (getSatMapView(NewISSDetectorFragment.this) != null) {
                                long time2 = System.currentTimeMillis();
                                TleNorad tle = GetTle.getInstance().getTle(25544);
                                Log.d(TAG, String.format("mapview get TLE: %dms", System.currentTimeMillis() - time2));
                                // A TLE is used only when it has a name longer than one character
                                // and a first line starting with "1". Otherwise the map gets
                                // neither a TLE nor a click handler. Because satMapView is already
                                // set, later ticks take the else branch and do not fetch again.
                                if (tle != null && tle.getName() != null && tle.getName().length() > 1 && tle.getLine1().startsWith("1")) {
                                    getSatMapView(NewISSDetectorFragment.this).setTle(tle);
                                    getSatMapView(NewISSDetectorFragment.this).setTime(System.currentTimeMillis());
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Listeners are attached on the UI thread, because
                                                // this block runs on a worker thread.
                                                getSatMapView(NewISSDetectorFragment.this).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        callOpenCurrentDetails(NewISSDetectorFragment.this, 25544);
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

                    getSatMapView(NewISSDetectorFragment.this).setTime(System.currentTimeMillis() );
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getSatMapView(NewISSDetectorFragment.this).updateSatellite();
                        }
                    }).start();
                }


                // The chain continues only while getActivity() is non-null. Once it returns null
                // the task stops and must be posted again to resume.
                getHandler(NewISSDetectorFragment.this).postDelayed(getUpdateTimeTask(NewISSDetectorFragment.this), 1000);

            }
        }

    };

    // Monitors the state of the connection to the service with the location setup
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the binder is LocationUpdatesService's LocalBinder, meaning the
            // service runs in this process.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            Log.d(TAG, "Binding service to mService");
            setMService(NewISSDetectorFragment.this, binder.getService());
            setBoundStatus(NewISSDetectorFragment.this, true);
            // Register the broadcast receiver

            if (getActivity() != null) {
                // The receiver is registered only when an activity is attached, so getContext() is
                // non-null.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(getMyReceiver(NewISSDetectorFragment.this),
                        new IntentFilter(LocationUpdatesService.ACTION_BROADCAST));
            }
            // A location request made before binding finished is remembered through
            // stillNeedLocation and served here exactly once.
            if (isStillNeedLocation(NewISSDetectorFragment.this)) {
                getService(NewISSDetectorFragment.this).getCurrentLocation();
                setStillNeedLocation(NewISSDetectorFragment.this, false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Disconnecting mService");
            setMService(NewISSDetectorFragment.this, null);
            setBoundStatus(NewISSDetectorFragment.this, false);
            if (getActivity() != null) {
                // Unregistering mirrors the registration in onServiceConnected and uses the same
                // receiver instance.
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
    private ArrayList<NativeAd> mNativeAds = new ArrayList<>();
    private int amountOfAds = 0;
    private boolean isDestroyed = false;

    public static void setInterstitialLoaded(NewISSDetectorFragment fragment, boolean isInterstitialLoaded) {
        fragment.isInterstitialLoaded = isInterstitialLoaded;
    }

    public static void setmInterstitial(NewISSDetectorFragment fragment, InterstitialAd mInterstitial) {
        fragment.mInterstitial = mInterstitial;
    }

    private InterstitialAd mInterstitial;

    private final int ADLIMIT = 1;

    private int lastActiveListItem = -1;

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

}
