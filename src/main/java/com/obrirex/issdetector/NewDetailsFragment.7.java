package com.obrirex.issdetector;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.Tle;
import com.obrirex.common.TleNorad;
import com.obrirex.orbitview.Orbit3DView;
import com.obrirex.orbitview.Vector3;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import jsattrak.objects.SatelliteTleSGP4;

public class NewDetailsFragment extends Fragment implements AsyncTaskCompleteListener<String>, View.OnClickListener {

    private static String TAG = "NewDetailsFragment";

    // Core
    private boolean useExtended;
    private LatLng observer;

    private SupportMapFragment fragment;
    private BitmapDescriptor resourceLightDescriptor;
    private Marker curPosMarker;
    private LatLng curPos;
    private Vector3 cometCurrentPos;

    // User interface
    private int resourceLightISS;
    private ImageButton mapCollapse;
    private ImageButton mapFollow;
    private ImageButton mapToggle;
    private Polyline trackPolyline;
    private LinearLayout topSection;

    GlobalData globalData = GlobalData.getInstance();
    private final String PREFS = packageName + "_preferences";
    private Date date;
    private boolean trackDrawn;
    private name.gano.astro.time.Time currentJulianDate;
    private String rotatorServer, rotatorPort;
    private SatelliteTleSGP4 sat;
    private FrameLayout mapClicker;

    public static LatLng getCurPos(NewDetailsFragment fragment) {
        return fragment.curPos;
    }

    public static BitmapDescriptor getResourceLightDescriptor(NewDetailsFragment fragment) {
        return fragment.resourceLightDescriptor;
    }

    public static void setMapClicker(NewDetailsFragment fragment, FrameLayout mapClicker) {
        fragment.mapClicker = mapClicker;
    }

    public static void setTopSection(NewDetailsFragment fragment, LinearLayout topSection) {
        fragment.topSection = topSection;
    }

    private String makeTimeString(String s, long n) {
        if (s == null)
            s = "";

        // a positive remaining time gets a leading minus in the day format
        String sign = n > 0 ? "-" : s;

        long lD, lH, lM, lS;

        // Long division already truncates toward zero, so Math.floor changes nothing. A negative n
        // gives every part the same sign, which is why the minus is stripped below. Example: n =
        // 90061000 gives 1 d with 3661000 left, then 1 h with 61000 left, then 1 m and 1 s.
        lD = (int) Math.floor(n / 1000 / 60 / 60 / 24); // days
        n = n - (lD * 86400000);
        lH = (int) Math.floor(n / 1000 / 60 / 60); // hours
        n = n - (lH * 3600000);
        lM = (int) Math.floor(n / 1000 / 60); // minutes
        n = n - (lM * 60000);
        lS = (int) Math.floor(n / 1000); // seconds

        String sD, sH, sM, sS;

        // Days are not stripped here; they are made positive with Math.abs only when shown.
        sH = String.valueOf(lH).replace("-", "");
        sM = String.valueOf(lM).replace("-", "");
        sS = String.valueOf(lS).replace("-", "");

        String dNot, hNot, minNot, secNot;

        dNot = "d";
        hNot = "h";
        minNot = "m";
        secNot = "s";

        // getActivity() is null once the fragment is detached; the catch keeps the one-letter
        // fallbacks set above.
        try {
            dNot = getActivity().getString(R.string.dayNotation);
            hNot = getActivity().getString(R.string.hours);
            minNot = getActivity().getString(R.string.minutes);
            secNot = getActivity().getString(R.string.seconds);
        } catch (NullPointerException ignored) {

        }


        // Any nonzero day count switches to days, hours and minutes without seconds. It starts
        // with sign instead of s, so for a positive n the prefix is replaced by the minus. With n
        // = 90061000 and the default notations the result is "-1d 1h 1m".
        if (lD > 0 || lD < 0) {
            sD = String.valueOf( Math.abs(lD) );
            s = sign + sD + dNot + " " +
                    sH + hNot + " " + sM + minNot;
        } else if (lH > 0 || lH < 0)
            s = s + sH + hNot + " " + sM + minNot + " " + sS + secNot;
        else
            s = s + sM + minNot + " " + sS + secNot;

        return s;
    }

    public static Marker getCurPosMarker(NewDetailsFragment fragment) {
        return fragment.curPosMarker;
    }

    public static int getResourceLightISS(NewDetailsFragment fragment) {
        return fragment.resourceLightISS;
    }

    public static void setMapCollapse(NewDetailsFragment fragment, ImageButton mapCollapse) {
        fragment.mapCollapse = mapCollapse;
    }

    public static void setTrackDrawn(NewDetailsFragment fragment, boolean trackDrawn) {
        fragment.trackDrawn = trackDrawn;
    }

    /**
     * Extras are passed as arguments, which the framework keeps when it recreates the fragment.
     */
    public static NewDetailsFragment newInstance(Bundle extras) {
        NewDetailsFragment fragment = new NewDetailsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public static name.gano.astro.time.Time getCurrentJulianDate(NewDetailsFragment fragment) {
        return fragment.currentJulianDate;
    }

    public static String getRotatorPort(NewDetailsFragment fragment) {
        return fragment.rotatorPort;
    }

    public static void setMapFollow(NewDetailsFragment fragment, ImageButton mapFollow) {
        fragment.mapFollow = mapFollow;
    }

    public static void setTrackPolyline(NewDetailsFragment fragment, Polyline trackPolyline) {
        fragment.trackPolyline = trackPolyline;
    }

    private void openAmazonMap() {
    }

    private void openLink(String url) {
        Intent browseIntent = new Intent(Intent.ACTION_VIEW);
        browseIntent.setData(Uri.parse(url));
        // Without an app for ACTION_VIEW the error is only logged and nothing opens.
        try {
            startActivity(browseIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Date getDate(NewDetailsFragment fragment) {
        return fragment.date;
    }

    public static String getRotatorServer(NewDetailsFragment fragment) {
        return fragment.rotatorServer;
    }

    public static void setMapToggle(NewDetailsFragment fragment, ImageButton mapToggle) {
        fragment.mapToggle = mapToggle;
    }

    public static void setUseExtended(NewDetailsFragment fragment, boolean useExtended) {
        fragment.useExtended = useExtended;
    }

    /**
     * The first name found wins, so a type containing two names resolves by this order. No match
     * gives the bare wiki path with an empty title.
     */
    private String planetWikiUrl() {
        return "http://en.wikipedia.org/wiki/" + Uri.encode(
                GlobalData.getType().contains("JUPITER")  ? "Jupiter" :
                        GlobalData.getType().contains("MERCURY") ? "Mercury" :
                                GlobalData.getType().contains("MARS") ? "Mars" :
                                        GlobalData.getType().contains("VENUS") ? "Venus" :
                                                GlobalData.getType().contains("SATURN") ? "Saturn" :
                                                        GlobalData.getType().contains("NEPTUNE") ? "Neptune" :
                                                                GlobalData.getType().contains("URANUS") ? "Uranus" :
                                                                        GlobalData.getType().contains("MOON") ? "Moon" : ""
        )
                ;
    }

    private void prepareOrbit3DView(final Orbit3DView view) {

        final boolean comet;

        // Only the "NS@" and "PL@" prefixes are handled; any other type leaves the view untouched.
        // replace removes every occurrence of the prefix text, not only the leading one.
        if (GlobalData.getType().startsWith("NS@")) {
            view.setCometName(GlobalData.getType().replace("NS@", ""));
            comet = true;
        } else if (GlobalData.getType().startsWith("PL@")) {
            view.setCometName(GlobalData.getType().replace("PL@", ""));
            Log.d(TAG, "Planet name: " + GlobalData.getType().replace("PL@", ""));
            comet = false;
        } else {
            return;
        }

        // This is read before the thread starts, so the worker uses the time at the moment of the
        // call.
        final long tMillis = GlobalData.getTMillis();

        new Thread(() -> {

            long startTime = System.currentTimeMillis();

            final List<PlanetData> planets = getPlanetData(tMillis);
            final List<Vector3> projections = new ArrayList<>();
            List<Vector3> orbit;
            if (comet) {
                // There are 401 samples, so index 401 / 2 = 200 below is the middle one.
                orbit = calcCometPass(401);
                for (Vector3 vector3 : orbit) {
                    // This keeps the same x and y with z set to 0, projecting the orbit onto the z
                    // = 0 plane.
                    projections.add(new Vector3(vector3.getX(), vector3.getY(), 0));
                }
            } else {
                orbit = Collections.emptyList();
            }

            // Views may only be changed on the UI thread. requireActivity throws if the fragment
            // has been detached by the time the work ends.
            requireActivity().runOnUiThread(() -> {

                if (comet) {
                    view.setCometOrbit(orbit);
                    view.setCometOrbitProjection(projections);
                    view.setCometIndex(401 / 2);
                }

                view.setCometCurrentPos(cometCurrentPos);
                view.setPlanets(planets);

                long stopTime = System.currentTimeMillis() - startTime;

                Log.d(TAG, "Time taken to calculate orbit paths: " + stopTime + " ms");

                view.invalidate();

            });

        }).start();

    }

    private void prepareSatPathData() {
        try {

            SharedPreferences prefs;
            // Missing keys fall back to 0, 0. A detached fragment makes getActivity() null and
            // lands in the catch with the same position. Either way GlobalData gets an observer.
            prefs = getActivity().getSharedPreferences(PREFS, 0);
            float lat = prefs.getFloat("lat", 0.0F);
            float lng = prefs.getFloat("lng", 0.0F);

            observer = new LatLng(lat, lng);
            GlobalData.setObserverPosition(observer);
        } catch (NullPointerException e) {
            observer = new LatLng(0.0f, 0.0f);

            GlobalData.setObserverPosition(observer);
        }
    }

    private void prepareStarlinkData() {

        new Thread() {
            @Override
            public void run() {
                // Only the Starlink controls depend on this check; the TLE loading below runs
                // either way.
                if (isRunningDebug(NewDetailsFragment.this)) {
                    ArrayList<StarlinkItem> items = GetSatelliteData.getStarlinkData(getActivity());

                    // Reset first so that a launch code with no match leaves an empty item rather
                    // than an earlier one.
                    setThisStarlink(NewDetailsFragment.this, new StarlinkItem());

                    for (StarlinkItem item : items) {
                        if (item.getLaunchCode().equals(GlobalData.getInfo())) {
                            setThisStarlink(NewDetailsFragment.this, item);
                            break;
                        }
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            getViewer(NewDetailsFragment.this).findViewById(R.id.starlinkcontrol).setVisibility(View.VISIBLE);
                            setStarlinkUp(NewDetailsFragment.this, (Button) getViewer(NewDetailsFragment.this).findViewById(R.id.starlinkup));
                            setStarlinkDown(NewDetailsFragment.this, (Button) getViewer(NewDetailsFragment.this).findViewById(R.id.starlinkdown));
                            setStarlinkNorad(NewDetailsFragment.this, (TextView) getViewer(NewDetailsFragment.this).findViewById(R.id.starlinknorad));

                            TextView starlinkCurrent = getViewer(NewDetailsFragment.this).findViewById(R.id.starlinkcurrent);

                            // The first and last values go on separate lines.
                            starlinkCurrent.setText(String.format("%d\n%d",
                                    getThisStarlink(NewDetailsFragment.this).getFistVal(),
                                    getThisStarlink(NewDetailsFragment.this).getLastVal()));

                            getStarlinkUp(NewDetailsFragment.this).setOnClickListener(v -> {
                                if (getActivity() == null)
                                    return;

                                // The click already arrives on the UI thread, where runOnUiThread
                                // runs the block at once.
                                getActivity().runOnUiThread(() -> {
                                    setStarlinkIndex(NewDetailsFragment.this, getStarlinkIndex(NewDetailsFragment.this) + 1);

                                    // Stepping past the last satellite wraps to the first.
                                    if (getStarlinkIndex(NewDetailsFragment.this) < 0
                                            || getStarlinkIndex(NewDetailsFragment.this) >= getStarlinkSats(NewDetailsFragment.this).size())
                                        setStarlinkIndex(NewDetailsFragment.this, 0);

                                    setSelectedStarlink(NewDetailsFragment.this,
                                            ((StarlinkSat) getStarlinkSats(NewDetailsFragment.this)
                                                    .get(getStarlinkIndex(NewDetailsFragment.this))).tleNorad.getNorad());
                                    getStarlinkNorad(NewDetailsFragment.this).setText(String.valueOf(getSelectedStarlink(NewDetailsFragment.this)));

                                    invokeUpdateMapDots(NewDetailsFragment.this);
                                });

                            });

                            getStarlinkDown(NewDetailsFragment.this).setOnClickListener(v -> {
                                if (getActivity() == null)
                                    return;

                                getActivity().runOnUiThread(() -> {
                                    setStarlinkIndex(NewDetailsFragment.this, getStarlinkIndex(NewDetailsFragment.this) - 1);

                                    // Stepping below the first satellite wraps to the last.
                                    if (getStarlinkIndex(NewDetailsFragment.this) < 0
                                            || getStarlinkIndex(NewDetailsFragment.this) >= getStarlinkSats(NewDetailsFragment.this).size())
                                        setStarlinkIndex(NewDetailsFragment.this, getStarlinkSats(NewDetailsFragment.this).size() - 1);

                                    setSelectedStarlink(NewDetailsFragment.this,
                                            ((StarlinkSat) getStarlinkSats(NewDetailsFragment.this)
                                                    .get(getStarlinkIndex(NewDetailsFragment.this))).tleNorad.getNorad());
                                    getStarlinkNorad(NewDetailsFragment.this).setText(String.valueOf(getSelectedStarlink(NewDetailsFragment.this)));

                                    invokeUpdateMapDots(NewDetailsFragment.this);
                                });

                            });
                        }
                    });
                }

                SharedPreferences prefs = getActivity().getSharedPreferences(getPrefs(NewDetailsFragment.this), 0);

                String json = prefs.getString("starlink_tle", "");

                ArrayList<Tle> res = new ArrayList<>();

                // The map is replaced on each run.
                setStarlinkTleMap(NewDetailsFragment.this, new HashMap<>());

                // With no stored TLE list nothing is parsed, the satellite list is left as it is
                // and the ready flag is not set.
                if (json.length() > 0) {
                    Type collection = new TypeToken<ArrayList<Tle>>() {
                    }.getType();

                    res = new Gson().fromJson(json, collection);

                    for (Tle t : res) {
                        if (t.line1.substring(9, 14).equals(GlobalData.getInfo())) {
                            TleNorad tleNorad = new TleNorad();
                            tleNorad.set(t);
                            StarlinkSat starlinkSat = new StarlinkSat();

                            // A TLE the SGP4 model cannot take is logged and skipped; the others
                            // are still added.
                            try {
                                starlinkSat.tleNorad = tleNorad;
                                starlinkSat.sat = new SatelliteTleSGP4(tleNorad.getName(), tleNorad.getLine1(), tleNorad.getLine2());
                                starlinkSat.sat.setShowGroundTrack(false);
                                getStarlinkSats(NewDetailsFragment.this).add(starlinkSat);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Listeners are told only after the whole list is built, and the ready flag is
                    // raised after that.
                    invokeUpdateStarlinkSats(NewDetailsFragment.this);

                    NewDetailsFragment.setStarlinkReady(NewDetailsFragment.this, true);
                }
            }
        }.start();
    }

}
