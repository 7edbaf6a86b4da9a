package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.Satnogs;
import com.obrirex.common.satlocation.LatLngUtils;
import com.obrirex.common.satlocation.LlaList;
import com.obrirex.orbitview.Vector3;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detailed Satellite view screen including map showing position and details of next pass.
 * Alternatively, map can fill screen to view more close to where its going to be next.
 */

public class NewDetailsFragment extends Fragment implements View.OnClickListener,
                                                            AsyncTaskCompleteListener<String> {
    /* Vars */
    GlobalData globalData = GlobalData.getInstance();
    private final String PREFS = packageName + "_preferences";
    private double declination;
    private boolean googleServices;
    private boolean followLock;
    private boolean orbitIsExpanded;

    private Marker curPosMarker;
    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleMap mMap;

    private ArrayList<LatLng> satLatLng;
    private ArrayList<Double> satHeight;
    private ArrayList<Double> satPosX;
    private ArrayList<Double> satPosY;
    private ArrayList<Double> satPosZ;
    private boolean gotTLE;
    private boolean onRotation;

    private boolean trackDrawn;
    private View viewer;
    private LinearLayout topSection;
    private LinearLayout bottomSection;
    private FrameLayout mapClicker;

    private String timeFormat;

    private Socket s;
    private boolean init;
    private String dispDay;
    private String dispTime;
    private String dispTimeEnd;
    private boolean tenDaysError;
    private boolean runningDebug;

    public void collapseMap(boolean btnsVisible) {
        if (viewer != null) {
            bottomSection = viewer.findViewById(R.id.LinearLayoutBottomSection);
            View mapHeader = viewer.findViewById(R.id.details_mapButtonBar);

            GlobalData.setScrollLock(false);

            // With a ten-days error the top section stays hidden and is never animated back in.
            if (!tenDaysError) {
                topSection.setVisibility(View.VISIBLE);
            }
            bottomSection.setVisibility(View.VISIBLE);
            // Sections slide back to their resting offset and full opacity over 250 ms, undoing
            // the expand animation.
            bottomSection.animate()
                    .setDuration(250)
                    .setInterpolator(new DecelerateInterpolator(1f))
                    .translationY(0)
                    .alpha(1);
            if (!tenDaysError) {
                topSection.animate()
                        .setDuration(250)
                        .setInterpolator(new DecelerateInterpolator(1f))
                        .translationY(0)
                        .alpha(1);
            }

            View mF = getActivity().findViewById(R.id.newDetailsFragment);
            if (mF != null) {
                mF.getVisibility();
            }

            mapHeader.setVisibility(View.GONE);
            if (btnsVisible) {
                mapClicker.setVisibility(View.VISIBLE);
                ImageButton btn = viewer.findViewById(R.id.btnOpenMaps);
                if (btn != null) {
                    btn.setVisibility(View.VISIBLE);
                }
            } else {
                // Without buttons the map cannot be tapped to expand again, so the orbit is marked
                // collapsed here.
                mapClicker.setVisibility(View.GONE);
                orbitIsExpanded = false;
            }

            ImageButton imgBtn = viewer.findViewById(R.id.btn_enlarge_orbit3d);
            if (imgBtn != null) {
                imgBtn.setImageResource(R.drawable.ic_fullscreen);
                orbitIsExpanded = false;
            }

            // Gestures are switched off in the small map so touches scroll the page instead of
            // panning the map. A null map throws inside the try and is only logged.
            if (googleServices) {
                try {
                    UiSettings uiSettings = mMap.getUiSettings();
                    uiSettings.setRotateGesturesEnabled(false);
                    uiSettings.setZoomControlsEnabled(false);
                    uiSettings.setAllGesturesEnabled(false);
                    uiSettings.setCompassEnabled(false);
                    uiSettings.setMapToolbarEnabled(false);

                } catch (IllegalArgumentException | NullPointerException iae) {
                    iae.printStackTrace();
                }
            }
        }
    }

    /**
     * Activity onCreate
     *
     * @param savedInstanceState default
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These fields are set before super.onCreate, so they are ready for anything the
        // superclass triggers.
        runningDebug = isAppInDebugMode(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);
    }

    /**
     * Display data
     *
     * @param intent Take intent and use data
     */
    @SuppressLint("NewApi")
    public void displayData(Intent intent) {
        SharedPreferences prefs = null;
        try {
            prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (NullPointerException np) {
            np.printStackTrace();
        }

        // A location that has not been stored yet reads as 0, 0 with height 0.
        GlobalData.setLat(prefs.getFloat("lat", (float) 0.0));
        GlobalData.setLng(prefs.getFloat("lng", (float) 0.0));
        GlobalData.setHeight(prefs.getFloat("height", (float) 0.0));

        this.declination = prefs.getFloat("declination", (float) 0.0);

        // For 21:05:09, the 24-hour pattern gives "21:05:09" and the other gives "09:05:09 PM".
        if (DateFormat.is24HourFormat(getActivity())) {
            timeFormat = ("HH:mm:ss");
        } else {
            timeFormat = ("hh:mm:ss a");
        }

        GlobalData.setNorthString(getString(R.string.north));
        GlobalData.setSouthString(getString(R.string.south));
        GlobalData.setEastString(getString(R.string.east));
        GlobalData.setWestString(getString(R.string.west));

        // Using intent data
        Bundle b = intent.getExtras();
        // Extras are applied only when not restoring after rotation. Both branches clear
        // onRotation, so the flag suppresses exactly one call.
        if (b != null && !onRotation) {
            try {
                this.dispDay = b.getString("dispDay");
                this.dispTime = b.getString("dispTime");
                this.dispTimeEnd = b.getString("dispTimeEnd");
            } catch (NullPointerException npe) {
                // ignored
            }
            GlobalData.setMagnitude(b.getDouble("magnitude"));
            GlobalData.setStartAlt(b.getDouble("startAlt"));
            GlobalData.setStartDirection(b.getDouble("startDirection"));
            GlobalData.setMaxDirection(b.getDouble("maxDirection"));
            GlobalData.setElevation(b.getDouble("elevation"));
            GlobalData.setNorad(b.getString("norad"));
            GlobalData.setEndAlt(b.getDouble("endAlt"));
            GlobalData.setEndDirection(b.getDouble("endDirection"));
            GlobalData.setT(b.getLong("timeMillis"));
            GlobalData.settEnd(b.getLong("timeEndMillis"));
            GlobalData.setInfo(b.getString("info"));
            GlobalData.setPosition(b.getInt("position"));
            tenDaysError = b.getBoolean("10daysError");
            GlobalData.setType(b.getString("type"));
            // A ten-days error always forces the type to ISS, whatever the intent carried.
            if (tenDaysError) {
                GlobalData.setType("ISS");
            }

            GlobalData.setWeatherIcon(b.getInt("weatherIcon"));

            onRotation = false;

        } else {
            onRotation = false;
        }

        // The NTP request runs off the UI thread because it blocks on the network. It is only
        // issued while the client still reports a time of 0, so later calls reuse the first
        // result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (getSntpClient(NewDetailsFragment.this).getNtpTime() == 0) {
                        getSntpClient(NewDetailsFragment.this).requestTime("pool.ntp.org", 10000);
                        if (GlobalData.debug()) {
                            Log.d("ISS Detector", "update ntp");
                        }
                    }
                } catch (StringIndexOutOfBoundsException se) {
                }
            }
        }).start();

        gotTLE = false;
        init = true;
        trackDrawn = false;

        // Track state is reset so the next draw starts from an empty track and a fresh marker
        // rather than extending the previous satellite's data.
        GlobalData.setLlaList(new LlaList());
        satLatLng = null;
        satHeight = null;
        satPosX = null;
        satPosY = null;
        satPosZ = null;

        curPosMarker = null;

        GlobalData.setIridiumTimesSet(false);

        try {
            // Map overlays may only be removed on the main thread. A detached fragment makes
            // getActivity() null, which the outer catch absorbs, leaving old overlays in place.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (getObserverCircle(NewDetailsFragment.this) != null) {
                            getObserverCircle(NewDetailsFragment.this).remove();
                        }
                        if (getTrackPolyLine(NewDetailsFragment.this) != null) {
                            getTrackPolyLine(NewDetailsFragment.this).remove();
                        }
                        if (getSatRadiusRing(NewDetailsFragment.this) != null) {
                            getSatRadiusRing(NewDetailsFragment.this).remove();
                        }

                        if (getIridiumFlarePoint(NewDetailsFragment.this) != null) {
                            getIridiumFlarePoint(NewDetailsFragment.this).remove();
                        }

                        if (getVisibleTrackPolyline(NewDetailsFragment.this) != null) {
                            getVisibleTrackPolyline(NewDetailsFragment.this).remove();
                        }
                        // Day/night polygons are removed only when the list holds more than one
                        // entry; a single polygon is left on the map.
                        if (getDayNightPolyList(NewDetailsFragment.this) != null
                                && getDayNightPolyList(NewDetailsFragment.this).size() > 1) {
                            for (Object poly : getDayNightPolyList(NewDetailsFragment.this)) {
                                ((Polygon) poly).remove();
                            }
                        }

                    } catch (IllegalArgumentException iae) {
                        // ignored
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            });
        } catch (NullPointerException n) {
            n.printStackTrace();
        }

        GlobalData.setRedoDetails(true);

        // Types containing "NO@" keep the reset state above but skip filling the display.
        if (!GlobalData.getType().contains("NO@")) {
            putDataOnDisplay();
        }
    }

    public Polygon drawSatRadiusPolyRing(Double alt, LatLng satLatLng, Polygon satRadiusPolyRing) {
        // Circle is an approximation made of many, many small sides, and then modelled to an ellipsoid adjusted by bearing.
        // This is because we're plotting on a globe, not a flat surface.

        ArrayList<LatLng> radiusPoints = new ArrayList<>();
        double calcRadius = visibleRadius(alt);

        // Bearings run from 360 down to 0 in 5-degree steps, giving 73 points. The first and last
        // share a direction, so the ring closes on itself.
        for (double i = 360; i >= 0; i -= 5) {

            double[] coords = LatLngUtils.computeDestinationAndBearing(satLatLng.latitude, satLatLng.longitude, i, calcRadius);
            // Any point with a latitude or longitude of exactly 0 is dropped, so rings crossing
            // the equator or prime meridian lose those vertices.
            if (coords[0] != 0 && coords[1] != 0) {
                radiusPoints.add(new LatLng(coords[0], coords[1]));
            }
        }

        // A null ring is created only while the map exists, so with no map this returns null and
        // the caller must pass null again next time.
        if (satRadiusPolyRing == null) {
            if (mMap != null) {
                satRadiusPolyRing = mMap.addPolygon(new PolygonOptions()
                        .addAll(radiusPoints)
                        .fillColor(Color.argb(36, 119, 246, 134))
                        .strokeColor(Color.argb(128, 119, 246, 134))
                        .strokeWidth(4)
                        .zIndex(3)
                );
            }
        } else {
            // An existing ring is reshaped in place rather than re-added, so repeated calls never
            // stack polygons on the map.
            satRadiusPolyRing.setPoints(radiusPoints);
        }

        return satRadiusPolyRing;

    }

    /**
     * OnClick listener.
     *
     * @param v what is clicked (v.getId() is index)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLinkHA:
                String HAurl = "http://heavens-above.com/satinfo.aspx?satid=" + GlobalData.getNorad() + "&lat=@LAT@&lng=@LNG@&alt=@ALT@&tz=@TZ@";
                SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                // An unset timezone preference substitutes "0" into the link.
                String tz = prefs.getString("set_manual_timezone", "0");
                // Each @...@ placeholder is replaced once, with the stored observer position and
                // timezone.
                openLink(HAurl.replace("@LAT@", String.valueOf(GlobalData.getLat()))
                        .replace("@LNG@", String.valueOf(GlobalData.getLng()))
                        .replace("@ALT@", String.valueOf(GlobalData.getHeight()))
                        .replace("@TZ@", tz));
                break;
            case R.id.btnLinkAmsat:
                openLink(GlobalData.getLinkAmsat());
                break;
            case R.id.btnLinkMpc:
                openLink(GlobalData.getLinkMpc());
                break;
            case R.id.btnLinkNasa:
                openLink(GlobalData.getLinkNasa());
                break;
            case R.id.btnLinkWiki:
                openLink(GlobalData.getLinkWiki());
                break;
            case R.id.btnLinkOther:
                openLink(GlobalData.getLinkOther());
                break;
            case R.id.mapClicker:
                expandMap(true);
                break;
            case R.id.mapBtnCollapse:
                collapseMap(true);
                break;
            case R.id.mapBtnMapToggle:
                toggleMapType();
                break;
            case R.id.mapBtnFollowToggle:
                followLock = !followLock;
                ImageButton fButton = viewer.findViewById(R.id.mapBtnFollowToggle);
                if (!followLock) {
                    fButton.setImageResource(R.drawable.ic_unlocked);
                } else if (followLock) {
                    fButton.setImageResource(R.drawable.ic_locked);
                }

                break;

            default:
        }
    }

    public void launchTask(String postData) {
        // The result returns through this fragment as the AsyncTaskCompleteListener.
        Satnogs networkTask = new Satnogs(postData, getActivity(), this);
        networkTask.execute();
    }

    /**
     * Check if in debug mode
     *
     * @param context Activity context
     * @return true if in debug mode
     */
    public boolean isAppInDebugMode(Context context) {
        // This is a bit test against the manifest debuggable flag; any other flags set alongside
        // it do not affect the result.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void launchPlayStore(Context context, String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // The market: scheme throws when no store app handles it, so the web page is opened
            // instead through the fragment's own context.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public Map<String, List<Vector3>> loadAllPlanetPaths(SharedPreferences prefs) {
        String json = prefs.getString("all_planet_paths", "");
        // An unset or empty preference yields an empty map, never null.
        if (json.isEmpty()) {
            return new HashMap<>();
        }

        // The TypeToken keeps the generic type at runtime, so Gson builds Vector3 lists instead of
        // generic maps.
        Type type = new TypeToken<Map<String, List<Vector3>>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

}
