package com.obrirex.issdetector;
import android.annotation.TargetApi;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obrirex.common.Utility;
import com.obrirex.issdetector.location.LocationUpdatesService;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Main sighting-list fragment. Each resume it rereads the time zone, purchase flags and manual
 * location from preferences, asks for location permission, and may show a rating screen or a
 * full-screen ad. It opens a sighting by id in one of two ways: phones get a detail screen,
 * tablets update the radar pane in place.
 */
public class NewISSDetectorFragment extends Fragment {
    private static final boolean MARSHMALLOW;
    /**
     * Every preference read and written here goes through this file name.
     */
    private final String PREFS = packageName + "_preferences";
    private double lat;
    private double lng;

    private int currentSelectedItem;
    private GoogleApiClient googleApiClient;
    private boolean googleServices;
    private RecyclerView mRecyclerView;
    private boolean adFree;
    private boolean radio_allowed;
    private boolean media_allowed;
    private boolean natural_allowed;
    private boolean combo_allowed;
    private Handler mHandler;
    private String[] location;
    private boolean mBound;
    private boolean requestimgPermission;
    private boolean useManualLocation;
    private boolean fullScreenAdsShown;
    private boolean fullScreenAdsReady;
    private boolean refreshOnConnect;
    private boolean isInterstitialLoaded;
    private DateTime now;
    private Runnable mUpdateTimeTask;
    private String openSightingId;
    private final ServiceConnection mServiceConnection;

    @Override
    public void onResume() {
        Log.d("ISS Detector", "onResume");

        googleServices = checkGooglePlayServicesAvailability();
        SharedPreferences sharedPref = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean timeInUTC = sharedPref.getBoolean("timeInUtc", false);
        GlobalData.setTimeInUtc(timeInUTC);
        if (timeInUTC) {
            GlobalData.setTimeZone(DateTimeZone.UTC);
        } else {
            GlobalData.setTimeZone(DateTimeZone.getDefault());
        }
        // requestimgPermission stays true while a permission request is pending. The system dialog
        // pauses and resumes the fragment, and this flag stops that resume from asking again.
        if (MARSHMALLOW && !requestimgPermission) {
            requestimgPermission = true;
            if (!sharedPref.getBoolean("use_manual_location", false)) {
                if (getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("ISS Detector", "onResume: requesting permission");
                    // The answer comes back under request code 10001.
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
                } else {
                    Log.d("ISS Detector", "onResume: got permission; connecting");
                    if (googleApiClient != null && !googleApiClient.isConnected()) {
                        googleApiClient.connect();
                    }
                    // Permission is already held, so the next resume may check again.
                    requestimgPermission = false;
                }
            } else {
                requestimgPermission = false;
            }
        } else {
            // This also runs on Marshmallow while a request is still pending, so the client
            // connects whether or not the answer has arrived.
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                googleApiClient.connect();
                Log.d("ISS Detector", "onResume; connecting");
            }
        }

        // Removing before posting keeps a single update chain, however many times the fragment
        // resumes.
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
        // This runs after the store defaults but before the two rules below, so any flag it sets
        // is still widened by them.
        checkAdViewRewards();

        // The combo pack implies every other pack.
        if (combo_allowed) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_allowed = true;
        }

        // Owning any pack also removes ads.
        if (radio_allowed || media_allowed || natural_allowed || combo_allowed) {
            adFree = true;
        }


        useManualLocation = sharedPref.getBoolean("use_manual_location", false);
        if (useManualLocation) {
            String newNearLoc = sharedPref.getString("use_manual_location_place", "");
            String newRegion = sharedPref.getString("use_manual_location_region", "");
            String newCountry = sharedPref.getString("use_manual_location_country", "");
            // Coordinates are stored as float, about seven significant digits. For example,
            // 10.7461234 comes back as roughly 10.746123, about a tenth of a metre.
            double newLat = sharedPref.getFloat("use_manual_location_lat", (float) 0.0);
            double newLng = sharedPref.getFloat("use_manual_location_lng", (float) 0.0);
            Log.d("ISS Detector", "New Location (resume): " + newNearLoc + " ;" + newRegion + ";" + newCountry);
            // An empty place name means no manual location was saved yet. The last known location
            // then stays in use, even though the flag is on.
            if (newNearLoc.length() >= 1) {
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("nearLocation", newNearLoc);
                editor.putString("nearRegion", newRegion);
                editor.putString("nearCountry", newCountry);
                editor.putFloat("lat", (float) newLat);
                editor.putFloat("lng", (float) newLng);
                editor.apply();
                // location must hold at least three entries: place, region, country.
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

        // 259200000 ms is 72 hours. The rating screen needs at least two satellites seen, three
        // days since the last request, and a stored request count of 4 or less. When it shows, no
        // ad is shown in the same resume.
        if (initialFragmentStart >= 2 && now.getMillis() - lastReviewRequestTime >= 259200000 && totalReviewRequest <= 4) {
            // Showing the rating screen
            showRatingScreen();
        } else if (!adFree && !fullScreenAdsShown) {
            long lastLargeAdTime = sharedPref.getLong("lastBigAd", 0);
            sharedPref.getLong("lastAsAlert", 0);

            long nowMillis = now.getMillis();
            // 10800000 ms is 3 hours, so at most one interstitial every three hours. Both
            // readiness flags must also be set.
            long cutoffTime = nowMillis - 10800000L;
            if (lastLargeAdTime < cutoffTime && fullScreenAdsReady && isInterstitialLoaded) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                ConstraintLayout layout = (ConstraintLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_title, null);
                TextView title = layout.findViewById(R.id.dialog_title);
                title.setText(getString(R.string.ad_break));

                alertDialog.setCustomTitle(layout);
                alertDialog.setIcon(R.drawable.ic_content_megaphone);
                alertDialog.setMessage(getString(R.string.loading_));
                // The dialog can't be cancelled, so it covers the one-second gap before the
                // interstitial.
                alertDialog.setCancelable(false);

                // The Handler is built on the thread running onResume, the main thread, so the
                // runnable can touch views.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    // The dialog's window may already be gone if the activity went
                                    // away during the delay. That case throws
                                    // IllegalArgumentException, which is ignored.
                                    alertDialog.dismiss();
                                } catch (IllegalArgumentException ignored) {
                                }

                                // The fragment may have detached during the second. Then nothing
                                // is shown and the ad time is not stamped.
                                if (getActivity() != null) {
                                    getInterstitial(NewISSDetectorFragment.this).show(requireActivity());
                                    setAfterItemClick(NewISSDetectorFragment.this, false);
                                    try {
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        // The ad time is stamped when the ad is shown, not when
                                        // the dialog opened. The three-hour cutoff above counts
                                        // from here.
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

        // onResumeTask runs off the main thread.
        new Thread(this::onResumeTask).start();

        if (isTablet()) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar supportActionBar = activity.getSupportActionBar();
            try {
                setTitleBar(supportActionBar, GlobalData.getType(), true);
            } catch (NullPointerException e) {
                // If the current type is not available, the title falls back to the app name.
                setTitleBar(supportActionBar, getString(R.string.app_name), false);
            }
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (isTablet()) {
            try {
                // On layouts without the list this throws NullPointerException and only the ad
                // flag below is saved.
                savedInstanceState.putInt("position", mRecyclerView.getVerticalScrollbarPosition());
                savedInstanceState.putString("openSightingId", openSightingId);
                savedInstanceState.putInt("currentSelectedItem", currentSelectedItem);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Saved as the string "true" or "false", not as a boolean, so restoring code must compare
        // strings.
        savedInstanceState.putString("fullScreenAdsShown", fullScreenAdsShown ? "true" : "false");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bind here pairs with the unbind in onStop. That unbind happens only while mBound is
        // set.
        getActivity().bindService(new Intent(getActivity().getApplicationContext(), LocationUpdatesService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mBound) {
            getActivity().unbindService(mServiceConnection);
            mBound = false;
        }
        super.onStop();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openSightingItemID(Context context, String openSightingId) {
        if (!isTablet()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (getDispList(NewISSDetectorFragment.this) == null || getDispList(NewISSDetectorFragment.this).size() < 1) {
                        setDispList(NewISSDetectorFragment.this, loadListFromCache(NewISSDetectorFragment.this, context));

                        if (getDispList(NewISSDetectorFragment.this) == null) {
                            setDispList(NewISSDetectorFragment.this, new CopyOnWriteArrayList<>());
                        }

                        if (getNewSightingAdapter(NewISSDetectorFragment.this) == null) {
                            // The adapter gets its own copy of the list. Later changes to the
                            // display list only reach it through setItems.
                            setNewSightingAdapter(NewISSDetectorFragment.this, new NewSightingAdapter(getActivity(), new ArrayList<NewListItemWithAd>(getDispList(NewISSDetectorFragment.this))));
                            getRecyclerView(NewISSDetectorFragment.this).setAdapter(getNewSightingAdapter(NewISSDetectorFragment.this));
                        }
                        getNewSightingAdapter(NewISSDetectorFragment.this).setItems(new ArrayList<>(getDispList(NewISSDetectorFragment.this)));
                        notifyDataChanged();
                    }
                    // If no item matches, arrayPosition ends equal to the list size and nothing
                    // opens.
                    int arrayPosition = 0;
                    try {
                        for (NewListItemWithAd item : getDispList(NewISSDetectorFragment.this)) {
                            if (item.listIndex.equals(openSightingId)) break;
                            arrayPosition++;
                        }

                        // Position 0 is never opened, even when it matches.
                        if (getDispList(NewISSDetectorFragment.this).size() > 0 && arrayPosition < getDispList(NewISSDetectorFragment.this).size() && arrayPosition > 0) {
                            // "NO@" rows open the no-sightings info. For "ER@" rows, only
                            // "ER@10DAYS" does anything: it opens the row before it, which exists
                            // because arrayPosition is above 0.
                            if (getDispList(NewISSDetectorFragment.this).get(arrayPosition).type.contains("NO@") || getDispList(NewISSDetectorFragment.this).get(arrayPosition).type.contains("ER@")) {
                                if (getDispList(NewISSDetectorFragment.this).get(arrayPosition).type.contains("NO@")) {
                                    getFirebaseAnalytics(NewISSDetectorFragment.this).logEvent("Pop_No_Sightings_Info", null);

                                    Intent noSightingsIntent = new Intent(getActivity(), NoSightingsInfo.class);
                                    startActivity(noSightingsIntent);
                                } else if (getDispList(NewISSDetectorFragment.this).get(arrayPosition).type.contains("ER@10DAYS")) {
                                    getFirebaseAnalytics(NewISSDetectorFragment.this).logEvent("ISS_10_days_click", null);
                                    openDetailsAt(NewISSDetectorFragment.this, arrayPosition - 1);
                                }
                            } else {
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getPrefsName(NewISSDetectorFragment.this), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("current_satName", getDispList(NewISSDetectorFragment.this).get(arrayPosition).type);
                                editor.apply();
                                Intent intent = new Intent(getActivity(), RadarDetailsFragment.class);
                                Bundle bndlAnimation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_left, R.anim.slide_out_left).toBundle();

                                try {
                                    intent.putExtra("dispDay", getDispList(NewISSDetectorFragment.this).get(arrayPosition).dispDay);
                                } catch (IndexOutOfBoundsException ignored) {
                                }
                                intent.putExtra("magnitude", getDispList(NewISSDetectorFragment.this).get(arrayPosition).magnitude);
                                try {
                                    intent.putExtra("dispTime", getDispList(NewISSDetectorFragment.this).get(arrayPosition).dispTime);
                                } catch (IndexOutOfBoundsException ignored) {
                                }
                                intent.putExtra("startAlt", getDispList(NewISSDetectorFragment.this).get(arrayPosition).startAlt);
                                intent.putExtra("startDirection", getDispList(NewISSDetectorFragment.this).get(arrayPosition).startDirection);
                                intent.putExtra("maxDirection", getDispList(NewISSDetectorFragment.this).get(arrayPosition).maxDirection);
                                intent.putExtra("elevation", getDispList(NewISSDetectorFragment.this).get(arrayPosition).elevation);
                                try {
                                    intent.putExtra("norad", getDispList(NewISSDetectorFragment.this).get(arrayPosition).norad);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                                try {
                                    intent.putExtra("dispTimeEnd", getDispList(NewISSDetectorFragment.this).get(arrayPosition).dispTimeEnd);
                                } catch (IndexOutOfBoundsException ignored) {
                                    ignored.printStackTrace();
                                }
                                intent.putExtra("endAlt", getDispList(NewISSDetectorFragment.this).get(arrayPosition).endAlt);
                                intent.putExtra("endDirection", getDispList(NewISSDetectorFragment.this).get(arrayPosition).endDirection);
                                intent.putExtra("time", Utility.nonArabic(Utility.formatDate(getDispList(NewISSDetectorFragment.this).get(arrayPosition).time)));
                                intent.putExtra("timeEnd", Utility.nonArabic(Utility.formatDate(getDispList(NewISSDetectorFragment.this).get(arrayPosition).timeEnd)));
                                intent.putExtra("timeMillis", getDispList(NewISSDetectorFragment.this).get(arrayPosition).time);
                                intent.putExtra("timeEndMillis", getDispList(NewISSDetectorFragment.this).get(arrayPosition).timeEnd);

                                intent.putExtra("type", getDispList(NewISSDetectorFragment.this).get(arrayPosition).type);
                                intent.putExtra("info", getDispList(NewISSDetectorFragment.this).get(arrayPosition).info);
                                try {
                                    intent.putExtra("weatherIcon", getDispList(NewISSDetectorFragment.this).get(arrayPosition).weatherIcon);
                                } catch (Exception ignored) {
                                    intent.putExtra("weatherIcon", 0);
                                    ignored.printStackTrace();
                                }
                                intent.putExtra("position", arrayPosition);
                                intent.putExtra("lat", getLat(NewISSDetectorFragment.this));
                                intent.putExtra("lng", getLng(NewISSDetectorFragment.this));
                                intent.putExtra("height", getHeight(NewISSDetectorFragment.this));
                                intent.putExtra("declination", getDeclination2(NewISSDetectorFragment.this));
                                try {
                                    intent.putExtra("passType", getDispList(NewISSDetectorFragment.this).get(arrayPosition).passType);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                                try {
                                    if (getDispList(NewISSDetectorFragment.this).get(arrayPosition).type.contains("ER@10DAYS")) {
                                        intent.putExtra("10daysError", true);
                                        intent.putExtra("norad", "25544");
                                    } else {
                                        intent.putExtra("10daysError", false);
                                    }
                                    // If this throws NullPointerException, the method returns and
                                    // no detail screen opens.
                                    storeDataFromFragment(NewISSDetectorFragment.this, arrayPosition);
                                } catch (NullPointerException e) {
                                    return;
                                }
                                try {
                                    intent.putExtra("isHeader", getDispList(NewISSDetectorFragment.this).get(arrayPosition).isHeader);
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }

                                try {
                                    // With no listener attached, nothing opens and afterItemClick
                                    // stays unchanged.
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
                // Kept so onSaveInstanceState can store it for the tablet layout.
                this.openSightingId = openSightingId;

                RadarFragment fragment = (RadarFragment) getActivity().getSupportFragmentManager().findFragmentByTag("RADARFRAGMENT");
                if (fragment != null) {
                    RadarView radarView = getActivity().findViewById(R.id.radarView);
                    radarView.postInvalidate();
                    StarMapView skyView = getActivity().findViewById(R.id.starmapView);
                    // Star map paths are rebuilt only when the star map view is on screen.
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
        // If the fragment is detached, getActivity returns null, and that null context reaches the
        // cache load.
        openSightingItemID(getActivity(), openSightingId);
    }

    public void permissionGranted(boolean granted) {

        if (granted) {
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                Log.d("ISS Detector", "Permission granted. GoogleApiClient is not connected. Connecting");
                // Tells the connection callback to refresh once the client connects.
                refreshOnConnect = true;
                googleApiClient.connect();
            } else {
                Log.d("ISS Detector", "Permission granted. GoogleApiClient is connected.");
            }
        } else {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            useManualLocation = sharedPref.getBoolean("use_manual_location", false);
            if (!useManualLocation) {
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
                                // The app-settings screen returns under request code 456.
                                startActivityForResult(intent, 456);
                            }
                        })
                        .setNegativeButton("Set location", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                callLoadManualLocationDialog(NewISSDetectorFragment.this);
                                // Clearing the pending flag lets the next resume ask for
                                // permission again.
                                setRequestimgPermission(NewISSDetectorFragment.this, false);
                            }
                        })
                        .show();
            } else {
                // With a manual location saved, a denial needs no dialog: refresh with the stored
                // location and end the pending request.
                refreshAll(true);
                requestimgPermission = false;
            }
        }
    }
}
