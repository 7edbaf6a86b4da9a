package com.obrirex.issdetector;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.Utility;
import com.obrirex.satmapview.SatMapView;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewISSDetectorFragment extends Fragment {

    private final String PREFS = packageName + "_preferences";
    private DetectionSet detectionSet;
    private long timeDifference;
    private String timeString;
    private boolean stillNeedLocation;
    private String oldType;
    private boolean requestimgPermission;
    private boolean googleServices;
    private boolean adFree;
    private boolean radio_allowed;
    private boolean media_allowed;
    private boolean natural_allowed;
    private boolean combo_allowed;
    private SatMapView satMapView;
    private ArrayList<NativeAd> mNativeAds;
    private boolean nativeAdsVisible;
    private CopyOnWriteArrayList<NewListItemWithAd> dispList;
    private boolean requestingAds;
    private int ADSPACING;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int amountOfAds;

    private void addNativeAds() {
        if (getActivity() == null) {
            return;
        }
        // The store flavour decides the entitlements: free builds read purchases from preferences,
        // pro builds unlock everything, and slideme free locks everything. Any other store keeps
        // the previous field values.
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

        // This runs after the store branch so that unexpired extensions can still switch a flag
        // back on.
        checkAdViewRewards();
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
        boolean showAds = preferences.getBoolean("NATIVELISTADS", true);
        if (combo_allowed || media_allowed || radio_allowed || natural_allowed || nativeAdsVisible || !showAds) {
            return; //Just shortcut the method if no ads are to be added
        }
        if (dispList.size() > 4) {
            // One ad slot for every ADSPACING items beyond the first four. For example, 14 items
            // with ADSPACING 5 gives (14 - 4) / 5 = 2, which the cap below cuts to 1. With 6 items
            // it gives 0, and nothing is requested.
            amountOfAds = (dispList.size() - 4) / ADSPACING;
        } else {
            return; //if the list is too small there's no reason to have adds on it
        }
        if (amountOfAds > 1) amountOfAds = 1; //Don't overflow with contents.
        Log.d("ISS Detector", "addNativeAds: amount of ads: " + amountOfAds);
        Log.d("ISS Detector", "addNativeAds: size of list: " + dispList.size());

        // Copied into an effectively final local so the load callback can capture it.
        int adCount = amountOfAds;

        if (showAds) {
            if (mNativeAds.size() > 0 && !nativeAdsVisible) {
                insertNativeAds();
            } else {
                // Guards against a second concurrent request while one is still pending. This
                // method never resets it.
                if (!requestingAds) {
                    requestingAds = true;
                    AdLoader.Builder builder = new AdLoader.Builder(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    builder.forNativeAd(nativeAd -> {
                        onNativeAdLoaded(adCount, nativeAd);
                    });
                    AdLoader adLoader = builder.build();
                    Log.d("ISS Detector", "addNativeAds: requesting " + Math.min(amountOfAds, 1) + " ads");
                    // Runs at most once, and not at all when amountOfAds is 0.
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
     * The stored flag is only the starting value. It is overwritten on SUCCESS or a
     * user-resolvable error and kept otherwise. The return value reflects the actual check, not
     * the flag.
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
                // A non-resolvable error is only shown to the user. googleServices keeps its
                // stored value.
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
     * Returns the remaining extension time in ms: negative once expired, 0 when nothing is stored.
     * It only ever raises the matching *_allowed flag, never clears it.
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
        // The preference key is the Base64 of the extension name, including the trailing newline
        // that Base64.DEFAULT adds, so it only matches values written with the same flags.
        String encode = Base64.encodeToString(data, Base64.DEFAULT);
        String timePassedString = preferences.getString(encode, "");
        // An empty or one-character value counts as no purchase.
        if (timePassedString.length() > 1) {
            timePassed = Utility.decode(timePassedString, Utility.range);
            // The stored value is compared against the wall clock, so the extension stays active
            // up to and including that instant.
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

    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the view is hidden rather than left at height 0.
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

    private void continueCalculations(final boolean isRefresh) {
        Runnable addTask = new Runnable() {
            @Override
            public void run() {
                NewISSDetectorFragment fragment = NewISSDetectorFragment.this;
                callGetItemsToList(fragment, getLat(fragment), getLng(NewISSDetectorFragment.this),
                        getTz(NewISSDetectorFragment.this), isRefresh);
            }
        };
        try {
            // The list is built off the UI thread. The header update below does not wait for it.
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
                    // The view tree may already be gone when this runs. The header update is
                    // simply dropped then.
                    try {
                        View grid = getActivity().findViewById(R.id.header_grid);
                        TextView txtGrid = getActivity().findViewById(R.id.txtGrid);
                        // The grid header is only shown to users with the radio extension.
                        if (isRadioAllowed(NewISSDetectorFragment.this)) {
                            if (grid != null) grid.setVisibility(View.VISIBLE);
                            String grid6 = Utility.toMaidenhead(getLat(NewISSDetectorFragment.this), getLng(NewISSDetectorFragment.this));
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

    private void continueWithRefresh(final boolean isRefresh) {
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences(PREFS, 0);
            if (preferences != null) {
                //Checking if we still have extensions.
                checkAdViewRewards();
                // Events and launches are always shown, whatever the preferences say.
                detectionSet.events = true;
                detectionSet.launches = true;
                detectionSet.iss = preferences.getBoolean("detect_iss", true);
                detectionSet.iridium = preferences.getBoolean("detect_iridium", false);
                detectionSet.chinese = preferences.getBoolean("detect_chinese", true);
                detectionSet.xtraSats = preferences.getBoolean("detect_extra", true);
                // Radio stays off by default even when allowed. Media and natural objects default
                // to on once allowed.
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
                // The properties mirror the final set after entitlement gating, not the raw
                // preferences.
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
     * Haversine great-circle distance. The radius is in miles, so the result is in miles, and
     * meterConversion of 1 leaves it unchanged. For example, one degree of latitude gives 3958.75
     * * π / 180 ≈ 69.09.
     */
    private static double distFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 3958.75;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sindLat = Math.sin(dLat / 2);
        double sindLng = Math.sin(dLng / 2);
        double va1 = Math.pow(sindLat, 2) + Math.pow(sindLng, 2)
                * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        // atan2 keeps the angle accurate for both very small and near-antipodal separations.
        double va2 = 2 * Math.atan2(Math.sqrt(va1), Math.sqrt(1 - va1));
        double dist = earthRadius * va2;

        int meterConversion = 1;

        return new Double(dist * meterConversion).doubleValue();
    }

    public static void setStillNeedLocation(NewISSDetectorFragment newISSDetectorFragment, boolean stillNeedLocation) {
        newISSDetectorFragment.stillNeedLocation = stillNeedLocation;
    }

    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1 px and grows toward the measured height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Ends at WRAP_CONTENT rather than the fixed measured height, so later content
                // changes can resize the view.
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

}
