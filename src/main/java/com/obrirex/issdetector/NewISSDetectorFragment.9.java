package com.obrirex.issdetector;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obrirex.issdetector.location.LocationUpdatesService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import java.util.ArrayList;

public class NewISSDetectorFragment extends Fragment {
    private double declination;
    private boolean freshLocation;
    private GoogleApiClient googleApiClient;
    private boolean googleServices;
    private double height;
    private double lat;
    private double lng;
    private SmoothProgressBar mProgressLine;
    private final String PREFS = packageName + "_preferences";
    private String[] location;
    private LocationUpdatesService mService;
    private boolean mBound;
    private boolean gotProvider;
    private boolean useManualLocation;
    private boolean isRefreshing;
    private boolean refreshOnConnect;
    private boolean stillNeedLocation;
    private boolean gotNativeAds;
    private ArrayList<NativeAd> mNativeAds;
    private boolean nativeAdsVisible;
    private boolean isNewLocation;

    public void prepareInterstitial() {
        // Always load the ad on the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Skips loading while a full-screen ad is on screen. The shown flag is set
                        // when an ad shows and cleared when it is dismissed or fails to show.
                        if (!isAdFree(NewISSDetectorFragment.this) && !isFullScreenAdsShown(NewISSDetectorFragment.this)) {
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
                                                setMInterstitial(NewISSDetectorFragment.this, interstitialAd);
                                                Log.i("ISS Detector", "onAdLoaded");
                                                setInterstitialLoaded(NewISSDetectorFragment.this, true);
                                                setFullScreenAdsReady(NewISSDetectorFragment.this, true);

                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                Log.i("ISS Detector", loadAdError.getMessage());
                                                setMInterstitial(NewISSDetectorFragment.this, null);
                                                setInterstitialLoaded(NewISSDetectorFragment.this, false);
                                                setFullScreenAdsReady(NewISSDetectorFragment.this, false);

                                            }
                                        });
                                getInterstitial(NewISSDetectorFragment.this).setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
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
                                        setMInterstitial(NewISSDetectorFragment.this, null);
                                        Log.d("TAG", "The ad was shown.");
                                        // Showing an ad clears the after-item-click flag and marks
                                        // an ad as shown, which blocks further loads until it is
                                        // dismissed or fails.
                                        setAfterItemClick(NewISSDetectorFragment.this, false);
                                        setFullScreenAdsShown(NewISSDetectorFragment.this, true);
                                        Context context = getActivity();
                                        if (context != null) {
                                            SharedPreferences sptemp = context.getSharedPreferences(getPrefsName(NewISSDetectorFragment.this), Context.MODE_PRIVATE);
                                            if (sptemp != null) {
                                                SharedPreferences.Editor editor = sptemp.edit();
                                                // The show time is stored in milliseconds in the
                                                // file named by getPrefsName, which is not
                                                // necessarily the PREFS file used by refreshAll.
                                                editor.putLong("lastBigAd", getNow(NewISSDetectorFragment.this).getMillis());
                                                editor.apply();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while setting up the load is only logged, and no ad is
                        // requested.
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * Runs one of three paths: automatic location when manual location is off and Play services
     * exist, stored manual location, or a warning toast. isRefreshing is set even when there is no
     * activity.
     */
    @TargetApi(23)
    public void refreshAll(boolean doRefresh) {
        Context con = getActivity();
        isRefreshing = true;
        if (con != null) {
            SharedPreferences sp = con.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // Store flavour checks; their results are not used here
            if (!GlobalData.store().contains("googlefree")) {
                GlobalData.store().contains("amazonfree");
            }
            isRefreshing = true;
            // Native ads are cleared and their flags reset so that this refresh starts with no ads
            // shown.
            if (mNativeAds != null) {
                Log.d("ISS Detector", "addNativeAds: Clearing Native Ads");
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
            // softReload is consumed once. It is reset to false, the global refresh request is
            // cleared, and this call continues as a refresh without reload.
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
                    if (mService == null) {
                        Log.d("ISS Detector", "mService is null, stupid!");
                    }
                    if (mBound) {
                        Log.d("ISS Detector", "mService is bound, request new location");
                        mService.getCurrentLocation();
                    } else {
                        // Without a bound service no request can be made, so the need for a
                        // location is recorded instead.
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
                    // Manual values are stored as floats. A key stored with another type makes
                    // getFloat throw ClassCastException, which is handled below.
                    lat = (double) sp.getFloat("use_manual_location_lat", 0F);
                    lng = (double) sp.getFloat("use_manual_location_lng", 0F);
                    height = (double) sp.getFloat("use_manual_location_height", 0F);
                    // The stored declination is replaced further down by one computed from the
                    // position and the current time.
                    declination = sp.getFloat("use_manual_location_declination", 0F);
                    freshLocation = true;
                    gotProvider = true;
                    GeomagneticField gmf = null;
                    Time time = new Time();
                    time.setToNow();
                    long when = time.toMillis(false);
                    // GeomagneticField expects altitude in meters and time in milliseconds since
                    // the epoch, so height is used as meters.
                    gmf = new GeomagneticField((float) lat,
                            (float) lng, (float) height,
                            when);
                    declination = gmf.getDeclination();
                    isNewLocation = true;
                } catch (ClassCastException e) {
                    // On a read failure the position falls back to 0,0 with zero height and
                    // declination. The refresh below still runs with these values.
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
                // continueWithRefresh runs before getInfo, and both run whether or not reading the
                // manual values succeeded.
                continueWithRefresh(doRefresh);
                getInfo(doRefresh);
            } else {
                Log.d("ISS Detector", "Google Play Services not detected");
                showToast2("Google Play services not found. This app needs Google Play Services to function correctly");
            }
        }
    }

    /**
     * Looks the bar up again on each call and makes it visible on the UI thread. A missing
     * activity is logged, and other runtime exceptions are ignored.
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
     * Shows a long toast on the UI thread. If the message cannot be shown, the generic unknown
     * string is tried instead. With no activity the call only logs.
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

    /**
     * Receiver for broadcasts sent by {@link LocationUpdatesService}.
     */
    public class MyReceiver extends BroadcastReceiver {
        /**
         * The private constructor means only code inside NewISSDetectorFragment can create a
         * receiver.
         */
        private MyReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra(LocationUpdatesService.EXTRA_LOCATION);

            // Broadcasts without a location are ignored. When a location is present, the refresh
            // flag is passed before the location is handled.
            if (location != null) {
                callContinueWithRefresh(NewISSDetectorFragment.this, true);
                onLocationChanged(location);
            }
        }
    }

    public interface OnSightingSelectedListener {
        public void onSightingSelected(Intent intent);
        public void onSightingSelected(Intent intent, Bundle options);
        public void onSightingReload();
    }

    public class DetectorLocation {
        /**
         * Holds city, region and country in that order. The postal code and city source are not
         * part of this array.
         */
        private String[] location = new String[3];
        private String nearCity;
        private String nearRegion;
        private String nearCountry;
        private int citySource;
        private String postalCode;
        public DetectorLocation(String city, String region, String country, String postalCode , int citySource){
            this.nearCity = city;
            this.nearRegion = region;
            this.nearCountry = country;
            this.citySource = citySource;
            this.postalCode = postalCode;
            location[0] = city;
            location[1] = region;
            location[2] = country;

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

        /**
         * Returns the same instance and does not make a copy.
         */
        public DetectorLocation invoke() {
            return this;
        }
    }
}
