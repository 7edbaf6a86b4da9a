package com.obrirex.issdetector;
import android.annotation.TargetApi;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.issdetector.location.LocationUpdatesService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

public class NewISSDetectorFragment extends Fragment  {
    private final String PREFS = packageName + "_preferences";
    private OnSightingSelectedListener sightingSelectedListener;
    private RecyclerView mRecyclerView;
    public void animateHeader(int direction) {
        View header = getActivity().findViewById(R.id.headerLayout);
        if (header!=null) {
            if (direction==DIRECTION_DOWN) {
                header.animate().translationY(0).setDuration(500);
            } else if (direction==DIRECTION_UP) {
                // This moves by a relative amount, so two UP calls in a row push the header up
                // twice its height. A DOWN call always resets it to 0.
                header.animate().translationYBy(-header.getHeight()).setDuration(500);
            }
        }
    }
    public static int DIRECTION_UP=0;
    public static int DIRECTION_DOWN = 1;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean gotInternet = false;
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
            // Any failure here, including a detached fragment, counts as no network, and no
            // request is made.
            gotInternet = false;
        }
        if (gotInternet) {
            Thread timeSyncThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        // This queries pool.ntp.org with a 10000 ms timeout. Only
                        // StringIndexOutOfBoundsException is caught.
                        getSntpClient(NewISSDetectorFragment.this).requestTime("pool.ntp.org",10000);
                    } catch (StringIndexOutOfBoundsException strEx) {
                        strEx.printStackTrace();

                    }
                }
            });
            timeSyncThread.start();
        }
    }

    private GoogleApiClient googleApiClient;



    private NewSightingAdapter newSightingAdapter;
    private CopyOnWriteArrayList<NewListItemWithAd> dispList;
    private ArrayList<NativeAd> mNativeAds;
    private LocationUpdatesService mService;
    private boolean mBound;
    private final ServiceConnection mServiceConnection;

    /**
     * These static accessors return the current field values. They may be null before onCreateView
     * has run.
     */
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

    public static void updateSmallWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context,
                        WidgetProvider.class));
        Intent widgetIntent = new Intent();
        widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Widget ids travel under these custom extra names, so receivers must read these keys.
        widgetIntent.putExtra("ISS_Detector_SmallWidgetIds" , appWidgetIds);
        context.sendBroadcast(widgetIntent);
    }
    public static void updateBigWidgets(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetListProvider.class));
        Intent widgetIntent = new Intent();
        widgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Same broadcast as for small widgets, but for WidgetListProvider under its own extra key.
        widgetIntent.putExtra("ISS_Detector_BigWidgetIds" , appWidgetIds);
        context.sendBroadcast(widgetIntent);
    }

    public static Runnable getUpdateTimeTask(NewISSDetectorFragment fragment) {
        return fragment.mUpdateTimeTask;
    }

    public static MyReceiver getMyReceiver(NewISSDetectorFragment fragment) {
        return fragment.myReceiver;
    }

    public void notifyDataChanged() {
        // Posting to the RecyclerView runs the adapter swap on the UI thread, even when called
        // from a background thread.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getNewSightingAdapter(NewISSDetectorFragment.this) != null && getDispList(NewISSDetectorFragment.this) != null) {
                    // The adapter gets its own ArrayList copy, so later writes to dispList don't
                    // reach it until the next notify.
                    getNewSightingAdapter(NewISSDetectorFragment.this).setItems(new ArrayList<>(getDispList(NewISSDetectorFragment.this)));
                    // The pool is cleared so views cached for the old item list are not rebound to
                    // the new one.
                    getRecyclerView(NewISSDetectorFragment.this).getRecycledViewPool().clear();
                    getNewSightingAdapter(NewISSDetectorFragment.this).notifyDataSetChanged();
                }
            }
        });
    }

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
                    case Activity.RESULT_CANCELED: {
                        Log.d("ISS Detector", "Back from location Error: CANCEL");
                        // When the location error screen is cancelled, the location dialog opens
                        // with request code 2. Its result comes back to this method.
                        Intent locationDialog = new Intent(getActivity(), LocationConfigDialog2.class);
                        startActivityForResult(locationDialog, 2);
                        break;
                    }
                    default: {
                        Log.d("ISS Detector", "Back from location Error: ERROR");
                        // Any result other than OK or CANCELED refreshes with false.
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
                // Returning from the location dialog always turns manual location on, whatever the
                // result code.
                e.putBoolean("use_manual_location", true);
                e.apply();
                // refreshAll runs on a new thread for each result, never on the main thread.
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
                if (useManualLocation) {
                    String locationPlaceName = prefs.getString("use_manual_location_place", "");
                    // Manual location stays on only if a place name is stored. An empty name turns
                    // it off.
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
            // The permission request flag is cleared before refreshing.
            requestimgPermission = false;
            new Thread(new Runnable() {
                public void run() {
                    refreshAll(true);
                }
            }).start();
        } else if (requestCode == 205) {
            // This request refreshes only on RESULT_OK.
            if (getActivity()!=null && resultCode==Activity.RESULT_OK) {
                new Thread(new Runnable() {
                    public void run() {
                        refreshAll(true);
                    }
                }).start();
            }
        }
    }

    public interface OnSightingSelectedListener {
        void onSightingSelected(Intent sightingDetails);
        void onSightingSelected(Intent sightingDetails, Bundle bundleAnimation);
        void onSightingReload();
    }

    private String openSightingId;
    private int currentSelectedItem;
    private boolean fullScreenAdsShown;
    private int lastActiveListItem;
    private DateTime now;

    private boolean requestimgPermission = false;

    private boolean isNewLocation = false;
    private boolean freshLocation = false;
    private boolean gotProvider = false;

    private double lat;
    private double lng;
    private double height;
    private double declination;

    private boolean useManualLocation;
    private boolean adFree;  //used for showing fullscreenAd
    private boolean radio_allowed;
    private boolean media_allowed;
    private boolean natural_allowed;
    private boolean combo_allowed;

    private SmoothProgressBar mProgressLine;
    private Handler mHandler;
    private Runnable mUpdateTimeTask;
    private MyReceiver myReceiver;
    private boolean isDestroyed;

    @Override
    @TargetApi(23)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            if (isTablet()) {
                // On tablets, the saved list position is restored here and again in onCreateView.
                lastActiveListItem = savedInstanceState.getInt("position");
            }
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        myReceiver = new MyReceiver();
        // Ads are initialized once per fragment creation with an empty completion callback. App
        // volume is set to half.
        MobileAds.initialize(getActivity(), initializationStatus -> {});
        MobileAds.setAppVolume(0.5f);
    }

    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.recycler_fragment, container, false);


        /*try to assign global OnSightingSelectedListener*/
        try {
            // The host activity must implement OnSightingSelectedListener. Any other host fails
            // here with a message naming the activity.
            sightingSelectedListener = (OnSightingSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + "must implement OnSightingSelectedListener");
        }

        mRecyclerView = new RecyclerView(getActivity(), null, R.attr.verticalRecyclerViewStyle);
        View current = v.findViewById(R.id.event_recycler_view);
        // The layout's placeholder is replaced by a RecyclerView built with the
        // verticalRecyclerViewStyle attribute. The index is read before removal so the new view
        // takes the same slot.
        ViewGroup parent = ((ViewGroup) current.getParent());
        int index = parent.indexOfChild(current);
        parent.removeView(current);
        parent.addView(mRecyclerView,index);
        LinearLayoutManager llm = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // Up to 20 off-screen item views are kept for reuse.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setDrawingCacheEnabled(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        newSightingAdapter = new NewSightingAdapter(getContext(), new ArrayList<>(dispList));
        mRecyclerView.setAdapter(newSightingAdapter);

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences(PREFS, 0);

        if (savedInstanceState != null) {
            openSightingId = savedInstanceState.getString("openSightingId");
            currentSelectedItem = savedInstanceState.getInt("currentSelectedItem");
            // This flag is saved as a string and counts as true whenever it contains "true".
            fullScreenAdsShown = savedInstanceState.getString("fullScreenAdsShown").contains("true");
            if (isTablet()) {
                // The scroll position and open sighting are restored only on tablets.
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

        // combo_allowed implies every other allowance and ad-free.
        if (combo_allowed) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_allowed = true;
        }

        // Any single allowance is enough to hide ads.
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

        // Time sync starts off the main thread. timeSync then starts a second thread for the
        // network request.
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
        // The destroyed flag is set before teardown, so code that checks it stops first.
        isDestroyed = true;
        if (mBound) {
            getActivity().unbindService(mServiceConnection);
            // mBound is reset, so a second pass never unbinds twice.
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


    public void onLocationChanged(Location location) {

            Log.d("ISS Detector", "FreshLocation = " + location.getLatitude() + "; " + location.getLongitude());
            Log.d("ISS Detector", "LocationChanged");
            lng = location.getLongitude();
            lat = location.getLatitude();
            height = location.getAltitude();
            // Coordinates above 1000 are divided by 100, so a latitude of 5990.0 becomes 59.9.
            // Only values over 1000 are scaled, and negative values are never changed.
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
            // This must run after the scaling above, so the field is built from corrected degrees.
            // Altitude is in meters, and the time is milliseconds since the epoch.
            GeomagneticField geomag = new GeomagneticField((float) lat, (float) lng, (float) height, time.toMillis(false));
            // Declination is in degrees, positive east of true north.
            declination = geomag.getDeclination();

            // All location fields and flags are set before getInfo(true), so it reads the new
            // position.
            isNewLocation = true;
            getInfo(true);
    }

    @Override
    public void onPause() {
        // The periodic update task is stopped while paused.
        mHandler.removeCallbacks(mUpdateTimeTask);

        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

        if (googleApiClient != null) {
            // This logs the client state after the disconnect above.
            String googleApiClientStatus = (googleApiClient.isConnected() ? "connected" : "not connected");
            Log.d("ISS Detector", "onPause; GoogleClient is " + googleApiClientStatus);
        }

        if (getActivity() != null) {
            // The receiver is unregistered only while an activity is attached.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myReceiver);
        }
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array goes straight to the superclass. Request code 10001 uses only the
        // first result.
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

    public class MyReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only this fragment creates receivers. Each one is bound to
         * its enclosing fragment.
         */
        private MyReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);
            if (location != null) {
                // A broadcast without a location extra is ignored. The refresh flag is set before
                // the location is applied.
                callContinueWithRefresh(NewISSDetectorFragment.this, true);
                onLocationChanged(location);
            }
        }
    }
}
