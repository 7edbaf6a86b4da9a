package com.obrirex.issdetector;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.StarlinkItem;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import org.joda.time.DateTime;

/**
 * Shows a tracked satellite on a Google map, with optional Starlink dots and a rotor connection.
 * The static accessors below give outside code access to its private state.
 */
public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {
    private static String TAG = "NewDetailsFragment";

    private GoogleMap mMap;
    private SupportMapFragment fragment;

    private long lastRotorTime;
    /**
     * Rotor input stream, closed by stopRotor.
     */
    private InputStream in;

    private StarlinkItem thisStarlink;

    private int selectedStarlink;

    private ImageButton nasa;
    private ImageButton ha;

    /**
     * Read and written both by the propagation thread and by map updates on the UI thread.
     */
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;

    Runnable mRotorCommand;

    private String oldType;
    private String satTitle;
    private String satSnippet;

    private ArrayList<Double> satHeight;
    private ArrayList<LatLng> satLatLng;

    private SatelliteTleSGP4 sat;
    private GroundStation gs;
    private DateTime now;
    private DateTime nowCorrected;
    private DateTime nowCorrectedUtc;
    private long nowMillis;
    private boolean ntpTimeSet;

    private boolean init;
    private Circle satRadiusRing;

    private boolean gotTLE;
    GlobalData globalData = GlobalData.getInstance();

    private boolean runningDebug;
    private boolean googleServices;

    private void setupMap() {
        if(mMap!=null) {
            Log.d(TAG, "Track: preparing map");
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Checked again because the map can change between posting this runnable
                        // and its running.
                        if(mMap!=null) {

                            // NORAD 25544 gets the ISS icon pair; every other satellite gets the
                            // generic pair.
                            if (globalData.getNorad() != null && globalData.getNorad().equals("25544")) {
                                setResourceDescriptor(NewDetailsFragment.this,
                                        BitmapDescriptorFactory.fromResource(getResourceISS(NewDetailsFragment.this)));
                                setResourceLightDescriptor(NewDetailsFragment.this,
                                        BitmapDescriptorFactory.fromResource(getResourceLightISS(NewDetailsFragment.this)));
                            } else {
                                setResourceDescriptor(NewDetailsFragment.this,
                                        BitmapDescriptorFactory.fromResource(getResource(NewDetailsFragment.this)));
                                setResourceLightDescriptor(NewDetailsFragment.this,
                                        BitmapDescriptorFactory.fromResource(getResourceLight(NewDetailsFragment.this)));
                            }

                            // Clearing removes every overlay, including the old observer marker.
                            // The marker is then added again below.
                            mMap.clear();

                            // Types other than 0 or 1 leave the map type unchanged.
                            if (getMapType(NewDetailsFragment.this) == 0) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            } else if (getMapType(NewDetailsFragment.this) == 1) {
                                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            }

                            UiSettings mapSettings;
                            mapSettings = mMap.getUiSettings();
                            // Gestures, zoom controls, compass and toolbar are switched off only
                            // when scroll lock is not set.
                            if (!globalData.isScrollLock()) {
                                if (mapSettings != null) {
                                    mapSettings.setRotateGesturesEnabled(false);
                                    mapSettings.setZoomControlsEnabled(false);
                                    mapSettings.setAllGesturesEnabled(false);
                                    mapSettings.setCompassEnabled(false);
                                    mapSettings.setMapToolbarEnabled(false);
                                }
                            }

                            if (getMarkerObserver(NewDetailsFragment.this) != null) {
                                getMarkerObserver(NewDetailsFragment.this).remove();
                            }
                            setMarkerObserver(NewDetailsFragment.this, mMap
                                    .addMarker(new MarkerOptions().position(getObserver(NewDetailsFragment.this))
                                            .anchor(0.5f, 0.5f)
                                            .title("Observer")
                                            .icon(BitmapDescriptorFactory
                                                    .fromBitmap(getMDotMarkerBitmap(NewDetailsFragment.this))
                                            )
                                    ));

                            // Failures while drawing day/night are logged, so the camera move
                            // below still runs.
                            try {
                                updateDayNight(NewDetailsFragment.this, System.currentTimeMillis());
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            } catch(IndexOutOfBoundsException ioobe) {
                                ioobe.printStackTrace();
                            } catch(IllegalArgumentException iae) {
                                iae.printStackTrace();
                            }

                            // Zoom level 3 centred on the observer.
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(getObserver(NewDetailsFragment.this), 3));
                        }
                    }
                });
            } catch(NullPointerException npe) {
                npe.printStackTrace();

            } catch(IllegalArgumentException iae) {
                iae.printStackTrace();
            }
        }
    }

    private static void showOkDialogWithText(Context context, String alertText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(alertText);
        alertDialogBuilder.setCancelable(true);
        // A null listener means OK only dismisses the dialog.
        alertDialogBuilder.setPositiveButton("OK", null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void showToast(int resource) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An unknown resource id falls back to the generic "unknown" text.
                        Toast.makeText(getActivity(), resource, Toast.LENGTH_LONG).show();
                    } catch(Resources.NotFoundException nfe) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            nfe.printStackTrace();
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    } catch(NullPointerException npe) {
                        try {
                            Toast.makeText(getActivity(), R.string.unknown, Toast.LENGTH_LONG).show();
                            npe.printStackTrace();
                        } catch (NullPointerException npe2) {
                            npe2.printStackTrace();
                        }
                    }
                }
            });
        }catch(NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    private void stopRotor() {
        // Closing runs on its own thread so the calling thread never waits on the socket close.
        Thread killSocketThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(getLogTag(), "Rotor - stop runnable");
                // Queued rotor commands are removed before the streams close, so none runs against
                // a closed connection.
                getMHandler(NewDetailsFragment.this).removeCallbacks(mRotorCommand);
                try {
                    Log.d(getLogTag(), "Rotor - closing connections");
                    if(getOutput(NewDetailsFragment.this)!=null) {
                        Log.d(getLogTag(), "Rotor - closing output");
                        getOutput(NewDetailsFragment.this).close();
                    }
                    if(in!=null) {
                        Log.d(getLogTag(), "Rotor - closing in");
                        in.close();
                    }
                    if(getOut(NewDetailsFragment.this)!=null) {
                        Log.d(getLogTag(), "Rotor - closing out");
                        getOut(NewDetailsFragment.this).close();
                    }
                    if(getSocket(NewDetailsFragment.this)!=null) {
                        Log.d(getLogTag(), "Rotor - closing stream");
                        getSocket(NewDetailsFragment.this).close();
                        // Cleared so later checks see no open rotor connection.
                        setSocket(NewDetailsFragment.this, null);
                    }
                    final String TAG = getLogTag();
                    final long now = System.currentTimeMillis();
                    final long diff = now - getLastRotorTime(NewDetailsFragment.this);
                    Log.d(TAG, "Socket - closed: " + diff + "ms");
                } catch(IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        });
        killSocketThread.start();

        lastRotorTime = 0;

        // The rotor indicator is a view, so it is hidden on the UI thread. requireActivity throws
        // if the fragment is detached.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView rotorIcon = getViewer(NewDetailsFragment.this).findViewById(R.id.slice_rotor_active);
                rotorIcon.setVisibility(View.GONE);
            }
        });
    }

    public static SupportMapFragment getMapFragment(NewDetailsFragment ndFragment) {
        return ndFragment.fragment;
    }

    public static SatelliteTleSGP4 getSat(NewDetailsFragment ndFragment) {
        return ndFragment.sat;
    }

    public static void setNasa(NewDetailsFragment ndFragment, ImageButton nasa) {
        ndFragment.nasa = nasa;
    }

    public static String getAstroSkyLiveUrl(NewDetailsFragment ndFragment) {
        return ndFragment.astroSkyLiveUrl();
    }

    private void toggleMapType() {

        if(mMap!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    boolean isIss = globalData.getNorad().equals("25544");

                    // Map type 0 is satellite and 1 is normal. Each branch switches to the other
                    // type and stores the new value, so repeated calls alternate.
                    if (getMapType(NewDetailsFragment.this) == 0) { // Currently satellite
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        if (getCurPosMarker(NewDetailsFragment.this) != null) {
                            getCurPosMarker(NewDetailsFragment.this).setVisible(true);
                            try {
                                // The normal map gets the light icon and the satellite map the
                                // dark one.
                                getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceLightDescriptor(NewDetailsFragment.this));
                            } catch (IllegalArgumentException iae) {

                                if (isIss) {
                                    setResourceDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResourceISS(NewDetailsFragment.this)));
                                    setResourceLightDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResourceLightISS(NewDetailsFragment.this)));
                                } else {
                                    setResourceDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResource(NewDetailsFragment.this)));
                                    setResourceLightDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResourceLight(NewDetailsFragment.this)));
                                }

                                try {
                                    getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceLightDescriptor(NewDetailsFragment.this));
                                } catch (IllegalArgumentException iae2) {
                                    // icon still unavailable, keep the current one
                                }
                            }

                        }
                        setMapType2(NewDetailsFragment.this, 1);

                    } else if (getMapType(NewDetailsFragment.this) == 1) { // currently light
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        if (getCurPosMarker(NewDetailsFragment.this) != null) {
                            getCurPosMarker(NewDetailsFragment.this).setVisible(true);
                            try {
                                getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceDescriptor(NewDetailsFragment.this));
                            } catch (IllegalArgumentException iae) {

                                if (isIss) {
                                    setResourceDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResourceISS(NewDetailsFragment.this)));
                                    setResourceLightDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResourceLightISS(NewDetailsFragment.this)));
                                } else {
                                    setResourceDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResource(NewDetailsFragment.this)));
                                    setResourceLightDescriptor(NewDetailsFragment.this,
                                            BitmapDescriptorFactory.fromResource(getResourceLight(NewDetailsFragment.this)));
                                }

                                try {
                                    getCurPosMarker(NewDetailsFragment.this).setIcon(getResourceDescriptor(NewDetailsFragment.this));
                                } catch (IllegalArgumentException iae2) {
                                    // icon still unavailable, keep the current one
                                }
                            }
                        }
                        setMapType2(NewDetailsFragment.this, 0);
                    }
                }
            });
        }
    }

    private String translateDirection(String direction) {
        if (direction != null) {
            // Letters are first swapped for placeholders and only then for localized words.
            // Replacing them directly would let a translated word that contains N, S, E or W be
            // rewritten by a later replace. "NE" becomes the north word followed by the east word.
            String marked = direction.replace("N", "{N}");
            marked = marked.replace("S", "{S}");
            marked = marked.replace("E", "{E}");
            marked = marked.replace("W", "{W}");
            try {
                return marked.replace("{N}", getString(R.string.north))
                        .replace("{S}", getString(R.string.south))
                        .replace("{E}", getString(R.string.east))
                        .replace("{W}", getString(R.string.west));
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
            }
            return direction;
        }
        // A null direction yields an empty string, never null.
        return "";
    }

    public static boolean isGoogleServices(NewDetailsFragment ndFragment) {
        return ndFragment.googleServices;
    }

    public static ArrayList getSatHeight(NewDetailsFragment ndFragment) {
        return ndFragment.satHeight;
    }

    public static void setNow(NewDetailsFragment ndFragment, DateTime now) {
        ndFragment.now = now;
    }

    public static void computeTcaTime(NewDetailsFragment ndFragment, SatelliteTleSGP4 sgp) {
        ndFragment.calcTcaTime(sgp);
    }

    private void updateMapDots() {
        BitmapDescriptor defaultMarker = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot);
        BitmapDescriptor defaultMarkerSelected = BitmapDescriptorFactory.fromResource(R.drawable.starlink_marked_dot);
        BitmapDescriptor defaultMarkerTest = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot_green);
        for(StarlinkSat starlinkSat : starlinkSats) {
            if (mMap != null) {
                try {
                    // Icon precedence: the selected satellite first, then, in debug runs only, the
                    // first and last values of thisStarlink, then the plain dot.
                    if (runningDebug && starlinkSat.tleNorad.getNorad() == selectedStarlink) {
                        starlinkSat.posMarker.setIcon(defaultMarkerSelected);
                    } else if (runningDebug && (starlinkSat.tleNorad.getNorad() == thisStarlink.getFistVal() || starlinkSat.tleNorad.getNorad() == thisStarlink.getLastVal())) {
                        starlinkSat.posMarker.setIcon(defaultMarkerTest);
                    } else {
                        starlinkSat.posMarker.setIcon(defaultMarker);
                    }
                    // lat/lng are written by the propagation thread, so this may place a marker at
                    // the previous pass's position.
                    starlinkSat.posMarker.setPosition(new LatLng(starlinkSat.lat, starlinkSat.lng));
                } catch(IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            }
        }
    }

    private void updateStarlinkSats() {
        Thread updateStarlinkSatsThread = new Thread() {
            @Override
            public void run() {

                System.currentTimeMillis();

                // The list is a CopyOnWriteArrayList, so this loop walks a snapshot while other
                // threads add, remove or iterate.
                for (final StarlinkSat starlinkSat : starlinkSats) {
                    try {

                        name.gano.astro.time.Time now = new name.gano.astro.time.Time();
                        // Each satellite is propagated to its own current instant, so positions in
                        // one pass can differ by the loop's running time.
                        now.set(System.currentTimeMillis());
                        starlinkSat.sat.propogate2JulDate(now.getJulianDate());
                        double[] c_LLA = starlinkSat.sat.getLLA();
                        // SGP4 returns latitude and longitude in radians; they are stored in
                        // degrees. π/4 gives 45.0.
                        starlinkSat.lat = (180.0 * c_LLA[0] / Math.PI);
                        starlinkSat.lng = (180.0 * c_LLA[1] / Math.PI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                System.currentTimeMillis();
            }
        };

        updateStarlinkSatsThread.start();

    }

    public static boolean isGotTLE(NewDetailsFragment ndFragment) {
        return ndFragment.gotTLE;
    }

    public static ArrayList getSatLatLng(NewDetailsFragment ndFragment) {
        return ndFragment.satLatLng;
    }

    public static void setNowCorrected(NewDetailsFragment ndFragment, DateTime nowCorrected) {
        ndFragment.nowCorrected = nowCorrected;
    }

    public static String formatElevation(NewDetailsFragment ndFragment, double elevation) {
        return ndFragment.convertElevation(elevation);
    }

    /**
     * Returns a radius in metres from an altitude in km. Example: 400 km gives sqrt(400000 ·
     * 12742017.5 / 0.8279) ≈ 2,481,000 m, and 0.54 of that is about 1,340 km. A null altitude
     * throws on unboxing.
     */
    private double  visibleRadius(Double alt) { // altitude in KM, elevation about 0 degrees
        double visRadius = 0;

        double alon = alt * 1000;
        double re = 6371008.7714; // mean earth radius in metres
        visRadius = Math.sqrt(alon * (2 * re) / 0.8279);

        double coeff = 0.5400000214576721;
        visRadius *= coeff;
        return Math.abs(visRadius);
    }


    /**
     * Returns the ground arc, in metres, from the sub-satellite point to where the satellite
     * stands at the given elevation. Example: 400 km at elevation 0 gives b ≈ 1.225 rad, c ≈ 0.345
     * rad, and so about 2,200 km.
     */
    private double visibleRadius2(Double altitude, Double elevation) { // altitude in KM, elevation in radians
        double visRadius = 0;
        double h = (altitude * 1000);
        double r = 6371008.7714; // mean earth radius in metres
        double a = elevation;
        // b is the angle at the satellite between the Earth's centre and the observer's line of
        // sight. c is then the Earth-central angle, because the triangle's angles sum to π.
        double b = Math.asin(r / (h + r) * Math.cos(a));
        double c = (Math.PI / 2) - a - b;
        Math.cos(c);
        visRadius = (c * r);

        return visRadius;
    }

    public static GroundStation getGroundStation(NewDetailsFragment ndFragment) {
        return ndFragment.gs;
    }

    public static Circle getSatRadiusRing(NewDetailsFragment ndFragment) {
        return ndFragment.satRadiusRing;
    }

    public static void setNowCorrectedUtc(NewDetailsFragment ndFragment, DateTime nowCorrectedUtc) {
        ndFragment.nowCorrectedUtc = nowCorrectedUtc;
    }

    public static void refreshDisplayTLE(NewDetailsFragment ndFragment) {
        ndFragment.displayTLE();
    }

    public static ImageButton getHeavensAboveButton(NewDetailsFragment ndFragment) {
        return ndFragment.ha;
    }

    public static String getSatSnippet(NewDetailsFragment ndFragment) {
        return ndFragment.satSnippet;
    }

    public static void setNowMillis(NewDetailsFragment ndFragment, long nowMillis) {
        ndFragment.nowMillis = nowMillis;
    }

    public static void updateDayNight(NewDetailsFragment ndFragment, long nowMillis) {
        ndFragment.drawDayNight(nowMillis);
    }

    public static InputStream getRotorInput(NewDetailsFragment ndFragment) {
        return ndFragment.in;
    }

    public static String getSatTitle(NewDetailsFragment ndFragment) {
        return ndFragment.satTitle;
    }

    public static void setNtpTimeSet(NewDetailsFragment ndFragment, boolean ntpTimeSet) {
        ndFragment.ntpTimeSet = ntpTimeSet;
    }

    public static void updateIridiumFlare(NewDetailsFragment ndFragment) {
        ndFragment.drawIridiumFlarePoint();
    }

    public static boolean isInit(NewDetailsFragment ndFragment) {
        return ndFragment.init;
    }

    public static int getSelectedStarlink(NewDetailsFragment ndFragment) {
        return ndFragment.selectedStarlink;
    }

    public static void setOldType(NewDetailsFragment ndFragment, String oldType) {
        ndFragment.oldType = oldType;
    }

    public static void updatePassingTrack(NewDetailsFragment ndFragment) {
        ndFragment.drawPassingTrack();
    }

}
