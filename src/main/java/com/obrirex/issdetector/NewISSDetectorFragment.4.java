package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

/**
 * Fragment that resolves the observer location, fills dispList with passes, either from the cache
 * or freshly parsed, and on tablets hands the first entry to the radar and details panes.
 */
public class NewISSDetectorFragment extends Fragment {

    GlobalData globalData = GlobalData.getInstance();
    private boolean retry;
    private boolean isRefreshing;
    private boolean longLoad;
    private Handler mHandler;
    private String[] location;
    private long timeDifference;
    private DetectionSet detectionSet;
    private double height;
    private double declination;
    private DateTime now;
    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so the error scan and the copy for
     * notifications never throw ConcurrentModificationException while the list is replaced.
     */
    private CopyOnWriteArrayList<NewListItemWithAd> dispList;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean gotNativeAds;
    private Runnable mUpdateTimeTask;
    private final String PREFS = packageName + "_preferences";
    private static final boolean debugMode;

    /**
     * Resolves the location on a new background thread. With refresh false it restores the last
     * saved place and coordinates. With refresh true it uses the manual location when enabled,
     * otherwise the current coordinates. Every UI touch is posted through runOnUiThread, and each
     * use of getActivity() is guarded because the fragment may detach while the thread runs.
     */
    private void getInfo(final boolean refresh) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    SharedPreferences settings;
                    // A plain load restores the saved place, so the list can show before any new
                    // fix arrives.
                    if (!refresh) {
                        try {
                            settings = (getActivity().getSharedPreferences(getPrefsName(NewISSDetectorFragment.this), Activity.MODE_PRIVATE));
                            getLocation(NewISSDetectorFragment.this)[0] = settings.getString("nearLocation", "");
                            getLocation(NewISSDetectorFragment.this)[1] = settings.getString("nearRegion", "");
                            getLocation(NewISSDetectorFragment.this)[2] = settings.getString("nearCountry", "");
                            setLat(NewISSDetectorFragment.this, (double) settings.getFloat("lat", 0));
                            setLng(NewISSDetectorFragment.this, (double) settings.getFloat("lng", 0));
                            globalData.setLat(getLat(NewISSDetectorFragment.this));
                            globalData.setLng(getLng(NewISSDetectorFragment.this));
                            Log.d("ISS Detector", "Restored location: " + getLocation(NewISSDetectorFragment.this)[0] + " " + getLocation(NewISSDetectorFragment.this)[1] + " " + getLocation(NewISSDetectorFragment.this)[2] + "; " + getLat(NewISSDetectorFragment.this) + ";" + getLng(NewISSDetectorFragment.this));
                        } catch (NullPointerException e) {
                            // A null at any step aborts the restore with a reload message. Fields
                            // already set stay set.
                            showToastResource(NewISSDetectorFragment.this, R.string.errorReload2);
                            e.printStackTrace();
                        }
                    } else {
                        // A manual location overrides the detected coordinates whenever it is
                        // enabled.
                        if (isUseManualLocation(NewISSDetectorFragment.this)) {
                            settings = (getActivity().getSharedPreferences(getPrefsName(NewISSDetectorFragment.this), Activity.MODE_PRIVATE));
                            String str1 = settings.getString("use_manual_location_place", "");
                            String str2 = settings.getString("use_manual_location_region", "");
                            String str3 = settings.getString("use_manual_location_country", "");
                            setLat(NewISSDetectorFragment.this, (double) settings.getFloat("use_manual_location_lat", 0));
                            setLng(NewISSDetectorFragment.this, (double) settings.getFloat("use_manual_location_lng", 0));
                            globalData.setLat(getLat(NewISSDetectorFragment.this));
                            globalData.setLng(getLng(NewISSDetectorFragment.this));
                            getLocation(NewISSDetectorFragment.this)[0] = str1;
                            getLocation(NewISSDetectorFragment.this)[1] = str2;
                            getLocation(NewISSDetectorFragment.this)[2] = str3;
                            Log.d("ISS Detector", "Manual location: " + str1 + " " + str2 + " " + str3 + "; " + getLat(NewISSDetectorFragment.this) + ";" + getLng(NewISSDetectorFragment.this));
                        } else {
                            try {
                                // A 0/0 pair counts as no fix. The last saved coordinates are used
                                // instead, and the user is offered the manual location dialog.
                                if (getLat(NewISSDetectorFragment.this) == 0 && getLng(NewISSDetectorFragment.this) == 0) {
                                    settings = (getActivity().getSharedPreferences(getPrefsName(NewISSDetectorFragment.this), Activity.MODE_PRIVATE));
                                    setLat(NewISSDetectorFragment.this, (double) settings.getFloat("lat", 0));
                                    setLng(NewISSDetectorFragment.this, (double) settings.getFloat("lng", 0));
                                    showToastResource(NewISSDetectorFragment.this, R.string.errorReload4);
                                    callLoadManualLocationDialog(NewISSDetectorFragment.this);
                                }
                                globalData.setLat(getLat(NewISSDetectorFragment.this));
                                globalData.setLng(getLng(NewISSDetectorFragment.this));
                                // The place name is looked up from whatever coordinates are
                                // current, including the saved fallback.
                                setLocation(NewISSDetectorFragment.this, callGetLocationFromGeocoder(NewISSDetectorFragment.this, getLat(NewISSDetectorFragment.this), getLng(NewISSDetectorFragment.this)));
                            } catch (NullPointerException e) {
                                showToastResource(NewISSDetectorFragment.this, R.string.errorReload4);
                                e.printStackTrace();
                                callLoadManualLocationDialog(NewISSDetectorFragment.this);
                            }
                        }
                        // Only a refresh marks the location as new. A plain restore does not.
                        setNewLocation(NewISSDetectorFragment.this, true);
                    }

                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateLocationHeader(NewISSDetectorFragment.this);
                                }
                            });
                        }
                        if (isUseManualLocation(NewISSDetectorFragment.this)) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // By the time this runs on the UI thread the activity may
                                        // be gone, so it is checked again.
                                        if (getActivity() != null) {
                                            TextView nearLocationTV = (TextView) getActivity().findViewById(R.id.nearLocation);
                                            nearLocationTV.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    SharedPreferences settings = getActivity().getSharedPreferences(getPrefsName(NewISSDetectorFragment.this), Activity.MODE_PRIVATE);
                                                    // The setting is read again at click time, so
                                                    // turning manual location off after the listener is
                                                    // attached disables the dialog.
                                                    boolean b = settings.getBoolean("use_manual_location", false);
                                                    if (b) {
                                                        callLoadManualLocationDialog(NewISSDetectorFragment.this);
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
                    // This runs on the background thread right after the UI posts, so the header
                    // update may not have happened yet.
                    callContinueCalculations(NewISSDetectorFragment.this, refresh);
                }
            }
        }).start();
    }

    /**
     * Fills dispList and then refreshes the screen. It uses the cache when positions are not
     * wanted or either coordinate is 0. Otherwise it parses fresh data for the enabled detection
     * types. isRefreshing is cleared on every path.
     */
    @SuppressLint("NewApi")
    private void getItemsToList(double lat, double lng, String error, boolean calculatePositions) {
        if (GlobalData.debug()) {
            Log.d("TEST", "running function: itemsToList");
        }
        // A 0 in either coordinate is treated as no location, even a real point on the equator or
        // the prime meridian.
        if (!calculatePositions || lat == 0 || lng == 0) {
            try {
                FragmentActivity context = getActivity();
                gotNativeAds = false;
                ArrayList<NewListItem> newList = ParseDataSites.restoreListFromCache(context);
                ArrayList<NewListItemWithAd> newList2 = new ArrayList<NewListItemWithAd>();
                for (NewListItem newListItem : newList) {
                    if (newListItem != null) {
                        newList2.add(new NewListItemWithAd(newListItem));
                    }
                }
                // clear() and addAll() are two steps, so a reader in between sees an empty list.
                dispList.clear();
                dispList.addAll(newList2);
                addNativeAds();
                notifyDataChanged();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {

            // With no type enabled, or no activity, the list is left as it was, but the error scan
            // and save below still run.
            if ((detectionSet.iss || detectionSet.iridium || detectionSet.chinese || detectionSet.xtraSats || detectionSet.mediaSats || detectionSet.starlinkSats || detectionSet.radioSats || detectionSet.naturalSats || detectionSet.planets || detectionSet.events || detectionSet.launches)
                    && getActivity() != null) {

                SharedPreferences settings = getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
                if (detectionSet.iss) {
                    if (GlobalData.getPredictionSystem() == 0) {
                        Bundle param = new Bundle();
                        long startTime = settings.getLong("issCacheTime", 0);
                        long currentTime = System.currentTimeMillis();
                        // 15 * 60 * 1000 = 900000 ms. A cache stamp younger than 15 minutes is
                        // reported as a cache request. These labels only go to analytics and do
                        // not choose the data source.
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
                    // iridiumExperimental defaults to true, so unless it is turned off, Iridium is
                    // always reported as a calculation whatever the cache age.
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
                // Any pending update task is dropped while the list is rebuilt and posted again
                // once it is filled.
                mHandler.removeCallbacks(mUpdateTimeTask);
                if (getActivity() != null) {
                    gotNativeAds = false;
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
                        // "".split(";") yields one empty string, so with no saved list a single
                        // event named "Media_" is still logged.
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

            // An entry whose type holds one of these markers counts as an error, which blocks the
            // download timestamp below.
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
                // The cache marker text is stripped so that it is not saved as part of the place
                // name.
                editor.putString("nearLocation", location[0].replace(getString(R.string.fromCache), "").trim());
                editor.putString("nearRegion", location[1]);
                editor.putString("nearCountry", location[2]);
                // Coordinates are saved only when both are non-zero, so a missing fix never
                // overwrites the last good one.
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
                    // apply() is called only here. The place, coordinates, declination and height
                    // put above are therefore saved only when the list is non-empty and
                    // error-free, together with lastDownloadTime.
                    if (errorFound == false) {
                        editor.putLong("lastDownloadTime", System.currentTimeMillis());
                        editor.apply();
                    }
                }
            }

            longLoad = false;
        }

        if (dispList != null && !dispList.isEmpty()) {
            if (getActivity() != null) {
                SharedPreferences settings = getActivity().getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
                // pop_time is stored as a string of minutes, defaulting to "10". Text that is not
                // a number throws NumberFormatException.
                int popdelay = Integer.parseInt(settings.getString("pop_time", "10"));
                // The 60000L literal keeps the product in long arithmetic. For example, 10 minutes
                // subtracts 600000 ms from now before timeDifference is added.
                DateTime radiotime = new DateTime((long) (now.getMillis() - popdelay * 60000L + timeDifference));
                if (dispList != null && dispList.size() > 0) {
                    try {
                        if (dispList.get(0).type != null) {
                            // position of the entry to show, -1 when the first entry is an error or notice
                            int position = -1;
                            for (int i = 0, j = dispList.size(); i < j; i++) {
                                if (!dispList.get(0).type.contains("NO@") && !dispList.get(0).type.contains("ER@")) {
                                    position = i;
                                    break;
                                }
                            }
                            if (position <= 0) {
                                View podFrag = null;

                                try {
                                    podFrag = getActivity().findViewById(R.id.newDetailsFragment);
                                    if (podFrag != null) {
                                        int i = podFrag.getVisibility();
                                    }
                                    if (podFrag == null) {
                                        retry = true;
                                    }
                                    // Only tablets push the first entry into the side panes.
                                    // Phones get no forwarding from here.
                                    if (isTablet()) {
                                        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                                        try {
                                            setTitleBar(ab, GlobalData.getType(), true);
                                        } catch (NullPointerException e) {
                                            setTitleBar(ab, getString(R.string.app_name), false);
                                        }
                                        SharedPreferences.Editor editor = settings.edit();
                                        // The type of the chosen entry is saved as
                                        // current_satName.
                                        editor.putString("current_satName", dispList.get(position).type);
                                        editor.apply();
                                        Intent myIntent = null;
                                        NewListItemWithAd listItem = dispList.get(position);
                                        // The details intent is only used as a data carrier for
                                        // displayData. On a phone it merely names
                                        // RadarDetailsFragment as its target and is never started.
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
                                            // A later putExtra under the same key replaces the
                                            // earlier value, so this norad overrides the one set
                                            // from the list item.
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
                                        // Either pane is looked up by its tag and may be absent.
                                        // Each receives the same intent only if it exists.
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
                    // Widgets are updated only when the list is non-empty and an activity is
                    // attached. Failures here are logged and do not stop the rest.
                    updateSmallWidgets(getActivity());
                    updateBigWidgets(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (calculatePositions) {
                // Notifications get a plain copy taken now, so later changes to dispList do not
                // reach them.
                ArrayList<NewListItemWithAd> dispListAL = new ArrayList<NewListItemWithAd>(dispList);

                postNotifications(dispListAL);

                // In the calculate path the adapter is notified only when the list is non-empty.
                // The cache path always notifies.
                notifyDataChanged();
            }

        }
        // These three always run, on both paths and whether or not the list is empty.
        isRefreshing = false;
        pushListToScreen();
        stopProgressBar();
    }

}
