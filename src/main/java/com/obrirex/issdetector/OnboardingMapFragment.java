/*
 * Shows a satellite map during onboarding. The fragment inflates the onboarding_map layout, then a
 * background thread finds its SatMapView, asks the GetTle singleton for the record numbered 25544
 * and logs how long that took. When the record's first line starts with "1", a Runnable posted to
 * the map view applies the record, the current time and the display flags, then calls
 * updateSatellite. updateSatMapView repeats the same lookup and refresh on demand, relying on
 * onCreateView having stored the inflated root in viewer first.
 */
package com.obrirex.issdetector;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrirex.common.GetTle;
import com.obrirex.common.TleNorad;
import com.obrirex.satmapview.SatMapView;

public class OnboardingMapFragment extends Fragment {
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private static final String TAG = "ONBOARDING";
    static final String CURRENT_SATNAME = "current_satName";
    private static final String TLENORADS = "tleNorads";
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    private static final String TLETIMEMILS = "_tleTimeMils";
    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    private static final String packageName = ISSDetectorActivity.packageName;
    private static final String PREFS = packageName+"_preferences";
    private static final String BLANKCARD = "                                                                     ";
    static final String SET_MANUAL_LOCATION = "set_manual_location";
    private static final String USE_MANUAL_LOCATION = "use_manual_location";
    private boolean gotTLE = false;
    private View viewer;
    private SatMapView satMapView;

    /**
     * These static accessors over the instance fields let the anonymous Runnables below read and
     * replace viewer and satMapView through an explicit fragment reference.
     */
    public static SatMapView getSatMapView(OnboardingMapFragment cls) {
        return cls.satMapView;
    }

    public static View getViewer(OnboardingMapFragment cls) {
        return cls.viewer;
    }

    public static void setSatMapView(OnboardingMapFragment cls, SatMapView satMapView) {
        cls.satMapView = satMapView;
    }

    /**
     * Creates the fragment with the onboarding_map layout id saved in its arguments Bundle, which
     * the framework keeps across fragment re-creation.
     */
    public static OnboardingMapFragment newInstance() {
        final OnboardingMapFragment f = new OnboardingMapFragment();
        final Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, R.layout.onboarding_map);
        f.setArguments(args);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is stored before the thread starts because the thread reads it through
        // getViewer. attachToRoot false leaves adding it to the container to the framework.
        this.viewer = inflater.inflate(R.layout.onboarding_map, container, false);
        // The fetch runs on its own thread so onCreateView returns the view without waiting for
        // it.
        new Thread(new Runnable() {
            public void run() {
                // findViewById returns null if the layout has no such id, and then the thread ends
                // without touching the map.
                SatMapView satMapView = (SatMapView)getViewer(OnboardingMapFragment.this).findViewById(R.id.onBoardingSatMapView);
                setSatMapView(OnboardingMapFragment.this, satMapView);
                if (getSatMapView(OnboardingMapFragment.this) != null) {
                    long start = System.currentTimeMillis();
                    TleNorad tleRec = GetTle.getInstance().getTle(25544);
                    long time = System.currentTimeMillis() - start;
                    Object[] objects = new Object[1];
                    objects[0] = Long.valueOf(time);
                    // Logs the elapsed fetch time; a 120 ms fetch gives "mapview get TLE: 120ms".
                    Log.d("ONBOARDING", String.format("mapview get TLE: %dms", objects));
                    // A two-line element set's first line begins with the digit 1. A missing
                    // record, a null line or any other text is skipped, and the map keeps its
                    // current state.
                    if((tleRec != null) && (tleRec.getLine1() != null) && (tleRec.getLine1().startsWith("1"))) {
                        // View.post queues the setters to run on the UI thread, where view changes
                        // must be made.
                        getSatMapView(OnboardingMapFragment.this).post(new Runnable() {
                            public void run() {
                                getSatMapView(OnboardingMapFragment.this).setTle(tleRec);
                                getSatMapView(OnboardingMapFragment.this).setTime(System.currentTimeMillis());
                                getSatMapView(OnboardingMapFragment.this).setShowTrack(false);
                                getSatMapView(OnboardingMapFragment.this).setShowPing(true);
                                getSatMapView(OnboardingMapFragment.this).updateSatellite();
                            }
                        });
                    }
                }
            }
        }).start();
        return this.viewer;
    }

    /**
     * Repeats the onCreateView fetch for a later refresh. It must run only after onCreateView,
     * since a null viewer makes findViewById throw on the worker thread.
     */
    public void updateSatMapView() {
        new Thread(new Runnable() {
            public void run() {
                Log.d("ONBOARDING", "updateSatMapView");
                SatMapView satMapView = (SatMapView)getViewer(OnboardingMapFragment.this).findViewById(R.id.onBoardingSatMapView);
                setSatMapView(OnboardingMapFragment.this, satMapView);
                if (getSatMapView(OnboardingMapFragment.this) != null) {
                    long start = System.currentTimeMillis();
                    TleNorad tleRec = GetTle.getInstance().getTle(25544);
                    long time = System.currentTimeMillis() - start;
                    Object[] objects = new Object[1];
                    objects[0] = Long.valueOf(time);
                    Log.d("ONBOARDING", String.format("mapview get TLE: %dms", objects));
                    if((tleRec != null) && (tleRec.getLine1() != null) && (tleRec.getLine1().startsWith("1"))) {
                        Log.d("ONBOARDING", "Updating satMapView");
                        getSatMapView(OnboardingMapFragment.this).post(new Runnable() {
                            public void run() {
                                getSatMapView(OnboardingMapFragment.this).setTle(tleRec);
                                getSatMapView(OnboardingMapFragment.this).setShowTrack(false);
                                getSatMapView(OnboardingMapFragment.this).setShowPing(true);
                                // The time is taken when the posted Runnable runs, not when the
                                // fetch began, so a slow fetch does not place the marker at an
                                // earlier moment.
                                getSatMapView(OnboardingMapFragment.this).setTime(System.currentTimeMillis());
                                getSatMapView(OnboardingMapFragment.this).updateSatellite();
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
