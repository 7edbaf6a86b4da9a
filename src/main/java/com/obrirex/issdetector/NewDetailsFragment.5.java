package com.obrirex.issdetector;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.Utility;
import com.obrirex.common.satlocation.LlaList;
import com.obrirex.common.satlocation.SkyObject;
import com.obrirex.orbitview.Orbit3DView;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.SatelliteTleSGP4;

public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {

    private static String TAG = "NewDetailsFragment";
    /**
     * Picks between animated and instant hiding of the sections in expandMap.
     */
    private static final boolean JB;
    GlobalData globalData = GlobalData.getInstance();

    // Map elements
    private View viewer;
    private GoogleMap mMap;
    private ImageButton ha;
    private Circle observerCircle;
    private Circle satRadiusRing;
    private ArrayList<Polygon> dayNightPolyList;
    private boolean googleServices;
    private SupportMapFragment fragment;
    private SatelliteTleSGP4 sat;
    private String oldType;
    private PrintWriter output;
    private InputStream in;
    private OutputStream out;
    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    /**
     * Name of the SharedPreferences file that minElevationHam is read from.
     */
    private final String PREFS = packageName + "_preferences";
    private boolean starlinkReady;
    private boolean tenDaysError;
    private LinearLayout topSection;
    private LinearLayout bottomSection;
    private FrameLayout mapClicker;

    /**
     * Calculates the distance between two points in 3D space, in meters.
     */
    private double distance(double lat1, double long1, double alt1, double lat2, double long2, double alt2) {
        double Rad = 6371;  // Radius of the earth in km
        double dLat = deg2rad(lat2 - lat1);
        double dLon = deg2rad(long2 - long1);
        double a =
                Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                        Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) *
                                Math.sin(dLon / 2) * Math.sin(dLon / 2)
                ;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Rad is in km, so multiplying by 1000 gives meters.
        double remoteDistance = Rad * c * 1000;  // Distance in meters
        double verticalDistance = alt1 - alt2;
        // Treats the ground arc and the height difference as the two legs of a right triangle, so
        // alt1 and alt2 must be in meters like remoteDistance. Example: 1 degree apart on the
        // equator gives about 111,195 m of arc, and with a 400,000 m height difference the result
        // is about 415,170 m.
        return Math.sqrt(Math.pow(remoteDistance, 2) + Math.pow(verticalDistance, 2));
    }

    private void drawDayNight(long time) {
        // Each call replaces the list with the four new polygons.
        dayNightPolyList = new ArrayList<>();
        for (int o = 0; o < 4; o++) {
            ArrayList<LatLng> lines = calculateTerminatorPoints(time, 4, o);
            // PolygonOptions.add takes varargs, so the points are copied into an array.
            LatLng[] linesFinal = new LatLng[lines.size()];
            for (int i = 0; i < lines.size(); i++) {
                linesFinal[i] = lines.get(i);
            }
            // A stroke width of 0 hides the outline. Alpha 80 of 255 gives a translucent dark fill
            // that sits under every other overlay at zIndex 0.
            Polygon polygon = mMap.addPolygon(new PolygonOptions()
                    .add(linesFinal)
                    .strokeColor(Color.RED)
                    .strokeWidth(0)
                    .fillColor(Color.argb(80, 0, 0, 0))
                    .zIndex(.0f));
            dayNightPolyList.add(polygon);
        }
    }

    /**
     * Draws the Iridium flare point at the current position of the satellite.
     */
    private void drawIridiumFlarePoint() {
        // ---------------- Update the iridium marker -----------------
        name.gano.astro.time.Time time = new name.gano.astro.time.Time();
        time.set(GlobalData.getT().getMillis());
        // Short-circuit keeps oldType from being read while sat is still null. The propagator is
        // rebuilt only when the type changes. oldType is updated only after a successful build, so
        // a failed build is retried on the next call.
        if (sat == null || !oldType.equals(GlobalData.getType())) {
            try {
                sat = new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2());
                sat.setShowGroundTrack(false);
                oldType = GlobalData.getType();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the build above failed, sat is null here and the NullPointerException leaves this
        // method; drawPassingTrack catches it.
        sat.propogate2JulDate(time.getJulianDate());
        double[] spacePoint;
        try {
            spacePoint = sat.getLLA();
            if (spacePoint != null) {
                // getLLA gives latitude and longitude in radians; this converts them to degrees,
                // e.g. π/4 becomes 45.
                final LatLng Point = new LatLng(180.0 * spacePoint[0] / Math.PI, 180.0 * spacePoint[1] / Math.PI);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The previous flare marker is removed first so only one flare marker
                            // is on the map.
                            if (NewDetailsFragment.getIridiumFlarePoint(NewDetailsFragment.this) != null) {
                                NewDetailsFragment.getIridiumFlarePoint(NewDetailsFragment.this).remove();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                        if (NewDetailsFragment.getGoogleMap(NewDetailsFragment.this) != null) {
                            try {
                                NewDetailsFragment.setIridiumFlarePoint(NewDetailsFragment.this,
                                        NewDetailsFragment.getGoogleMap(NewDetailsFragment.this).addMarker(new MarkerOptions()
                                        .position(Point)
                                        .anchor((float) 0.5, (float) 0.5)
                                        .title("Flare")
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_iridium_marker))));
                            } catch (OutOfMemoryError outOfMemoryError) {
                                // Clears the reference after a failed add so the next call does
                                // not remove the already removed marker again.
                                NewDetailsFragment.setIridiumFlarePoint(NewDetailsFragment.this, null);
                                outOfMemoryError.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles drawing the visible track, and for Iridium also the flare point
     *
     */
    private void drawPassingTrack() {
        // The observer position is read once per call and shared by every track drawn from it.
        final double[] latLngHeight = {GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
        final name.gano.astro.time.Time startTime = new name.gano.astro.time.Time();
        final name.gano.astro.time.Time endTime = new name.gano.astro.time.Time();
        // Matching "ridium" without its first letter accepts both "Iridium" and "iridium", since
        // contains is case-sensitive.
        if (GlobalData.getType().contains("ridium")) { // Iridium
            if (GlobalData.isIridiumTimesSet()) {
                startTime.set(GlobalData.getIridiumStartTime().getMillis());
                endTime.set(GlobalData.getIridiumEndTime().getMillis());
                // Iridium tracks use a fixed step of 0.5 between the stored Iridium start and end
                // times.
                drawVisiblePolyline(startTime, endTime, 0.5, latLngHeight);
                try {
                    drawIridiumFlarePoint();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((TextView) NewDetailsFragment.getViewer(NewDetailsFragment.this).findViewById(R.id.slice_startTime)).setText(Utility.formatDate(GlobalData.getIridiumStartTime().getMillis(), NewDetailsFragment.getTimeFormat(NewDetailsFragment.this)));
                            ((TextView) NewDetailsFragment.getViewer(NewDetailsFragment.this).findViewById(R.id.slice_endTime)).setText(Utility.formatDate(GlobalData.getIridiumEndTime().getMillis(), NewDetailsFragment.getTimeFormat(NewDetailsFragment.this)));
                            TextView maxElevation = NewDetailsFragment.getViewer(NewDetailsFragment.this).findViewById(R.id.slice_startElevation);
                            TextView endElevation = NewDetailsFragment.getViewer(NewDetailsFragment.this).findViewById(R.id.slice_endElevation);
                            if (maxElevation != null) {
                                maxElevation.setText(NewDetailsFragment.formatElevation(NewDetailsFragment.this, 10));
                            }
                            if (endElevation != null) {
                                endElevation.setText(NewDetailsFragment.formatElevation(NewDetailsFragment.this, 10));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(NewDetailsFragment.getLogTag(), "Iridium (drawTrack): error in call");
                        }
                    }
                });
            } else {
                // Without stored Iridium times nothing is drawn in this call; only
                // calculateIridiumVisibleTrack is started with the NORAD number.
                calculateIridiumVisibleTrack(GlobalData.getNorad());
            }
        } else {
            startTime.set(GlobalData.getTMillis());
            endTime.set(GlobalData.gettEndMillis());
            // The step is the pass length in milliseconds divided by 50,000, so longer passes get
            // a proportionally coarser step. A 600,000 ms pass gives 12.0.
            double timeStepDouble = (GlobalData.gettEndMillis() - GlobalData.getTMillis()) / 50000.0;
            Log.d(TAG, "Track: drawing visible polyline");
            drawVisiblePolyline(startTime, endTime, timeStepDouble, latLngHeight);
        }
    }

    /**
     * Updates the position of the observer on the map.
     *
     */
    private void drawPosition() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old observer circle is removed first so a redraw replaces it rather than
                    // stacking circles.
                    if (observerCircle != null) {
                        observerCircle.remove();
                    }
                    // Uses the first altitude of the global LlaList. A missing or empty list ends
                    // in a caught exception and no circle is drawn.
                    drawRadiusRing(GlobalData.getLlaList().alt.get(0), NewDetailsFragment.getObserver(NewDetailsFragment.this));
                } catch (NullPointerException | IndexOutOfBoundsException | NoSuchElementException | IllegalStateException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws the visibility ring around the observer.
     * The radius depends on the satellite altitude.
     *
     * @param alt altitude in meters
     */
    private void drawRadiusRing(Double alt, LatLng latlng) {
        ArrayList<LatLng> circlePoints = new ArrayList<>();
        // for AR locations the minimum elevation comes from the preferences
        double radius = visibleRadius2(alt, Math.toRadians(GlobalData.getType().contains("AR@")
                ? getActivity().getSharedPreferences(PREFS, 0).getInt("minElevationHam", 0) : 10.0));
        // For AR@ types the minimum elevation is the minElevationHam preference in degrees,
        // default 0, while all other types use 10 degrees. The radius goes to CircleOptions, which
        // takes meters.
        observerCircle = mMap.addCircle(new CircleOptions()
                .center(latlng)
                .radius(radius) // in meters
                .fillColor(Color.argb(75, 63, 120, 142))
                .strokeColor(Color.argb(200, 63, 120, 142))
                .strokeWidth(4)
                .zIndex(2));

    }

    /**
     * Draws the radius ring around the satellite, or moves it if it already exists.
     *
     * @param alt : altitude in meters
     */

    private Circle drawSatRadiusRing(Double alt, LatLng latLng) {
        // AR@ objects use a 0 degree minimum elevation here and all others 10 degrees, converted
        // to radians for visibleRadius2.
        double radius = visibleRadius2(alt, Math.toRadians(GlobalData.getType().contains("AR@") ? 0 : 10));
        try {
            // The ring is created only once; later calls only move its center, so the radius
            // computed above is applied only on creation. drawTrack removes the ring and sets it
            // to null so a new one is built. If there is no ring and no map, the else branch
            // throws a NullPointerException, which is caught, and null is returned.
            if (satRadiusRing == null && mMap != null) {
                satRadiusRing = mMap.addCircle(new CircleOptions()
                        .center(latLng)
                        .radius(radius) // in meters
                        .strokeColor(Color.argb(180, 100, 255, 100))
                        .strokeWidth(6)
                        .zIndex(1));
            } else {
                // center may change during tracking
                satRadiusRing.setCenter(latLng);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        return satRadiusRing;
    }

    /**
     * This method is used for drawing the StarLink satellites
     * <br>
     * The markers are added or moved on the UI thread.
     */
    private void drawStarlinkSats() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Positions are refreshed before any marker is placed or moved.
                    NewDetailsFragment.invokeUpdateStarlinkSats(NewDetailsFragment.this);

                    // the current shown StarLink sat should be highlighted

                    BitmapDescriptor smallDotBlack = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot);
                    BitmapDescriptor bigDotRed = BitmapDescriptorFactory.fromResource(R.drawable.starlink_marked_dot);
                    BitmapDescriptor bigDotGreen = BitmapDescriptorFactory.fromResource(R.drawable.starlink_dot_green);

                    // Iterating a CopyOnWriteArrayList walks a snapshot, so changes to the list
                    // during the loop do not throw.
                    for (StarlinkSat satItem : (CopyOnWriteArrayList<StarlinkSat>) NewDetailsFragment.getStarlinkSats(NewDetailsFragment.this)) {
                        if (NewDetailsFragment.getGoogleMap(NewDetailsFragment.this) != null) {
                            try {
                                // The icon is chosen only when a marker is first created; later
                                // passes only move it, so a highlight keeps the icon it was given
                                // first.
                                if (satItem.posMarker == null) {
                                    // Mark the selected Starlink object
                                    if (NewDetailsFragment.isRunningDebug(NewDetailsFragment.this) && (satItem.tleNorad.getNorad() == NewDetailsFragment.getSelectedStarlink(NewDetailsFragment.this))) {
                                        satItem.posMarker = NewDetailsFragment.getGoogleMap(NewDetailsFragment.this).addMarker(new MarkerOptions()
                                                .position(new LatLng(satItem.lat, satItem.lng))
                                                .anchor((float) 0.5, (float) 0.5)
                                                .icon(bigDotRed));
                                    }
                                    // Highlight the first and last sat of the current StarLink train
                                    else if (NewDetailsFragment.isRunningDebug(NewDetailsFragment.this) && ((satItem.tleNorad.getNorad() == NewDetailsFragment.getThisStarlink(NewDetailsFragment.this).getFistVal()) || (satItem.tleNorad.getNorad() == NewDetailsFragment.getThisStarlink(NewDetailsFragment.this).getLastVal()))) {
                                        satItem.posMarker = NewDetailsFragment.getGoogleMap(NewDetailsFragment.this).addMarker(new MarkerOptions()
                                                .position(new LatLng(satItem.lat, satItem.lng))
                                                .anchor((float) 0.5, (float) 0.5)
                                                .icon(bigDotGreen));
                                    } else {
                                        satItem.posMarker = NewDetailsFragment.getGoogleMap(NewDetailsFragment.this).addMarker(new MarkerOptions()
                                                .position(new LatLng(satItem.lat, satItem.lng))
                                                .anchor((float) 0.5, (float) 0.5)
                                                .icon(smallDotBlack));
                                    }
                                } else {
                                    satItem.posMarker.setPosition(new LatLng(satItem.lat, satItem.lng));
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (IllegalStateException | IllegalArgumentException e) {
                }
            }
        });
    }

    /**
     * Draws the satellite ground track and the satellite radius ring on the UI thread.
     */
    private void drawTrack() {
        if (GlobalData.getCard1() != null) {
            if (GlobalData.debug()) Log.d("drawPosition", "drawing sat track");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // remove the old sat track points
                    if (NewDetailsFragment.getTrackPolyline(NewDetailsFragment.this) != null) {
                        NewDetailsFragment.getTrackPolyline(NewDetailsFragment.this).remove();
                    }

                    try {
                        // This can raise an OutOfMemoryError
                        if (NewDetailsFragment.getSatLatLng(NewDetailsFragment.this).size() > 3) {
                            NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this,
                                    NewDetailsFragment.getGoogleMap(NewDetailsFragment.this).addPolyline(new PolylineOptions()
                                    .addAll(NewDetailsFragment.getSatLatLng(NewDetailsFragment.this))
                                    .width(4)
                                    .geodesic(true)
                                    .zIndex(4)
                                    .color(getResources().getColor(R.color.iridium))));
                        }
                    } catch (OutOfMemoryError outOfMemoryError) {
                        // Every failure path clears the reference so the next run does not remove
                        // the already removed track again.
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        outOfMemoryError.printStackTrace();
                    } catch (ConcurrentModificationException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    } catch (java.lang.IllegalArgumentException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        NewDetailsFragment.setTrackPolyline(NewDetailsFragment.this, null);
                        e.printStackTrace();
                    }

                    // remove the circle
                    if (NewDetailsFragment.getSatRadiusRing(NewDetailsFragment.this) != null) {
                        NewDetailsFragment.getSatRadiusRing(NewDetailsFragment.this).remove();
                        // Clearing the reference makes drawSatRadiusRing build a new circle
                        // instead of moving the removed one.
                        NewDetailsFragment.setSatRadiusRing(NewDetailsFragment.this, null);
                    }

                    try {
                        NewDetailsFragment.invokeDrawRadiusRing(NewDetailsFragment.this, GlobalData.getLlaList().alt.get(0), NewDetailsFragment.getObserver(NewDetailsFragment.this));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (java.lang.IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Calculates the visible part of the satellite track between the start and end time
     * and hands it to drawVisiblePolylineUi.
     */
    private void drawVisiblePolyline(final name.gano.astro.time.Time startTime, final name.gano.astro.time.Time endTime, final double timeStepDouble, final double[] latLngHeightPar) {
        try {
            final int minSampleNum = 3;           // needs at least 2 to make a line, 3 because that is "prettiest"
            LlaList lla_list = SkyObject.findObjectTrackSGP4Timed(GlobalData.getCard1(), GlobalData.getCard2(), startTime, endTime, timeStepDouble, GlobalData.getNorad(), latLngHeightPar);
            Log.d(TAG, "List visible number of samples: " + lla_list.lat.size());
            final ArrayList<LatLng> visibleTrackList = new ArrayList<>();
            int totSamples = lla_list.lat.size();
            // Fewer than three samples draws nothing and leaves any earlier visible track on the
            // map.
            if (totSamples >= minSampleNum) {
                for (int ii = 0; ii < (totSamples); ii++) {
                    // lat and lng are parallel lists read by the same index.
                    visibleTrackList.add(new LatLng(lla_list.lat.get(ii), lla_list.lng.get(ii)));
                }
                try {
                    drawVisiblePolylineUi(visibleTrackList);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        } catch (OutOfMemoryError oom) {
        }

    }

    /**
     * Draws the calculated visible track on the map, on the UI thread.
     */

    private void drawVisiblePolylineUi(final ArrayList<LatLng> visibleTrackList) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NewDetailsFragment.getVisibleTrackPolyline(NewDetailsFragment.this) != null) {
                    NewDetailsFragment.getVisibleTrackPolyline(NewDetailsFragment.this).remove();
                }
                try {
                    if (NewDetailsFragment.getGoogleMap(NewDetailsFragment.this) != null) {
                        // zIndex 3 puts the visible track under the full track (4) and above the
                        // observer ring (2), the satellite ring (1) and the day/night shading (0).
                        NewDetailsFragment.setVisibleTrackPolyline(NewDetailsFragment.this,
                                NewDetailsFragment.getGoogleMap(NewDetailsFragment.this).addPolyline(new PolylineOptions()
                                .addAll(visibleTrackList)
                                .width(6)
                                .zIndex(3)
                                .color(Color.YELLOW)
                                .geodesic(true)));
                    }
                } catch (OutOfMemoryError oome) {
                    NewDetailsFragment.setVisibleTrackPolyline(NewDetailsFragment.this, null);
                    oome.printStackTrace();
                } catch (IllegalArgumentException e) {
                    NewDetailsFragment.setVisibleTrackPolyline(NewDetailsFragment.this, null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static accessors take the instance explicitly. The Runnables in this class read and write
     * fields through helpers of this form.
     */
    public static OutputStream getOut(NewDetailsFragment newDetailsFragment) {
        return newDetailsFragment.out;
    }

    public static void setToggleButton(NewDetailsFragment newDetailsFragment, ImageButton imageButton) {
        newDetailsFragment.ha = imageButton;
    }

    public static void setStarlinkReady(NewDetailsFragment newDetailsFragment, boolean b) {
        newDetailsFragment.starlinkReady = b;
    }

    public static void expand(final View v) {
        v.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int targtetHeight = v.getMeasuredHeight();

        // The height is set to 0 before the view is made visible so it does not show at full size
        // before the first frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The height grows linearly, e.g. a 400 px target at 0.25 is 100 px. At the end it
                // returns to WRAP_CONTENT so the view can follow later content changes.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation framework that the layout bounds change on every frame.
                return true;
            }
        };

        a.setDuration(1000);
        v.startAnimation(a);
    }

    private void expandMap(boolean showBar) {
        topSection = viewer.findViewById(R.id.LinearLayoutTopSection);
        bottomSection = viewer.findViewById(R.id.LinearLayoutBottomSection);
        final View buttonBar = viewer.findViewById(R.id.details_mapButtonBar);
        GlobalData.setScrollLock(true);

        // JB selects the animated path. Otherwise the sections are hidden at once and the button
        // bar is always shown.
        if (JB) {
            bottomSection.animate().setDuration(500).setInterpolator(new AccelerateInterpolator(1.0f))
                    .translationY(0f)
                    .alpha(0f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // The end action fixes the final state; alpha 0 alone would still take
                            // layout space, and GONE frees it for the map.
                            NewDetailsFragment.getBottomSection(NewDetailsFragment.this).setAlpha(0f);
                            NewDetailsFragment.getBottomSection(NewDetailsFragment.this).setVisibility(View.GONE);
                            // showBar chooses between showing the map button bar, with the
                            // open-maps button hidden, and marking the orbit view as expanded.
                            if (showBar) {
                                buttonBar.setVisibility(View.VISIBLE);
                                ImageButton btnMaps = NewDetailsFragment.getViewer(NewDetailsFragment.this).findViewById(R.id.btnOpenMaps);
                                if (btnMaps != null) {
                                    btnMaps.setVisibility(View.GONE);
                                }
                            } else {
                                NewDetailsFragment.setOrbitIsExpanded(NewDetailsFragment.this, true);
                            }
                        }
                    });

            // With tenDaysError the top section stays visible.
            if (!tenDaysError) {
                topSection.animate().setDuration(250).setInterpolator(new AccelerateInterpolator(1.0f))
                        .translationY(0f)
                        .alpha(0f)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                NewDetailsFragment.getTopSection(NewDetailsFragment.this).setAlpha(0f);
                                NewDetailsFragment.getTopSection(NewDetailsFragment.this).setVisibility(View.GONE);
                            }
                        });
            }
        } else {
            if (!tenDaysError) {
                topSection.setVisibility(View.GONE);
            }
            bottomSection.setVisibility(View.GONE);
            buttonBar.setVisibility(View.VISIBLE);
        }
        mapClicker.setVisibility(View.GONE);

        if (googleServices) {
            try {
                if (mMap != null) {
                    UiSettings mapSettings;
                    mapSettings = mMap.getUiSettings();
                    // Once the map is expanded, gestures, zoom controls and the compass are
                    // enabled, while the map toolbar stays off.
                    mapSettings.setRotateGesturesEnabled(true);
                    mapSettings.setZoomControlsEnabled(true);
                    mapSettings.setAllGesturesEnabled(true);
                    mapSettings.setCompassEnabled(true);
                    mapSettings.setMapToolbarEnabled(false);
                }
            } catch (IllegalArgumentException ile) {
                ile.printStackTrace();
            } catch (NullPointerException npe) {
            }
        }

        // Redraws the 3D orbit view for NS@ and PL@ types, except PL@MOON.
        if ((GlobalData.getType().contains("NS@") || GlobalData.getType().contains("PL@")) && !GlobalData.getType().contains("PL@MOON")) {
            Orbit3DView orbit = viewer.findViewById(R.id.orbit3DView);
            orbit.invalidate();
        }
    }

    public static PrintWriter getOutput(NewDetailsFragment newDetailsFragment) {
        return newDetailsFragment.output;
    }

    public static void setIn(NewDetailsFragment newDetailsFragment, InputStream on) {
        newDetailsFragment.in = on;
    }

    public static void setStarlinkSats(NewDetailsFragment newDetailsFragment, CopyOnWriteArrayList copyOnWriteArrayList) {
        newDetailsFragment.starlinkSats = copyOnWriteArrayList;
    }

}
