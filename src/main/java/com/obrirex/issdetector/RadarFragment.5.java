package com.obrirex.issdetector;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.Tle;
import com.obrirex.common.TleNorad;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.common.satlocation.AzDegMList;
import com.obrirex.common.satlocation.SkyObject;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.SatelliteTleSGP4;
import name.gano.astro.time.Time;

import net.sourceforge.novaforjava.api.LnDate;
import net.sourceforge.novaforjava.api.LnEllOrbit;
import net.sourceforge.novaforjava.api.LnEquPosn;
import net.sourceforge.novaforjava.api.LnParOrbit;

import org.joda.time.DateTime;

/**
 * Fragment that computes a pass track into the shared AzDegMList and draws it on the radar and
 * star map views.
 */
public class RadarFragment extends Fragment {
    GlobalData globalData = GlobalData.getInstance();
    private static String TAG;
    /**
     * Shared by all instances; drawing is skipped while either view is null.
     */
    private static RadarView radarView;
    private static StarMapView starMapView;
    private final String PREFS = packageName + "_preferences";
    private String norad;
    private MediaPlayer mMediaPlayer;
    private MpcCometElement thisComet;
    private LnParOrbit parOrbit;
    private LnEllOrbit ellOrbit;
    private SatelliteTleSGP4 sat;
    private double startDirection;
    private double startAlt;
    private double maxDirection;
    private double endDirection;
    private double endAlt;
    private boolean gotCompassHardware;

    private DateTime now;

    private static String time;

    public static RadarFragment newInstance(Bundle bundle) {
        RadarFragment fragment = new RadarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LnEllOrbit getEllOrbit(RadarFragment fragment) {
        return fragment.ellOrbit;
    }

    public static void setMediaPlayer(RadarFragment fragment, MediaPlayer mMediaPlayer) {
        fragment.mMediaPlayer = mMediaPlayer;
    }

    public static boolean hasCompassHardware(RadarFragment fragment) {
        return fragment.gotCompassHardware;
    }

    public static void setNow(RadarFragment fragment, DateTime now) {
        fragment.now = now;
    }

    private void plotCometPass() {
        String key = GlobalData.getType();
        // Strips a leading two-character prefix plus '@' from the type to get the comet name. For
        // example, "ab@Name" becomes "Name".
        key = key.replaceAll("^..@", "");

        // An empty name after stripping leaves the previous comet and orbits untouched.
        if(key.length()<1) {
            return;
        }
        thisComet = new MpcCometElement();
        parOrbit = new LnParOrbit();
        ellOrbit = new LnEllOrbit();

        SharedPreferences prefs;
        prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String jsonCometElements = prefs.getString("comet_data", "");

        ArrayList<MpcCometElement> tmp = new ArrayList<>();
        if(jsonCometElements.length()>0){
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<MpcCometElement>>(){}.getType();
            tmp = gson.fromJson(jsonCometElements, type);
        }

        // If no element has this name, thisComet stays a fresh element with default fields. An
        // empty stored string leaves tmp empty, so nothing matches.
        for (MpcCometElement elem:tmp) {
            if(elem.name.equals(key)) {
                thisComet = elem;
                parOrbit.q = thisComet.perihelionDistance;
                parOrbit.i = thisComet.inclination;
                parOrbit.omega = thisComet.longitude;
                parOrbit.w = thisComet.argument;

                LnDate date = new LnDate();
                // Whole part is the day of month and the fraction is part of a day. For example,
                // 12.75 gives day 12 and hours 18.0.
                double secondFraction = thisComet.perihelionDay - Math.floor(thisComet.perihelionDay);
                double hours =  secondFraction*24;
                double minutes = (Math.floor(hours)-((int) Math.floor(hours)))*60;
                date.minutes = (int) minutes;

                date.hours = (int) Math.floor(hours);
                date.days = (int) Math.floor(thisComet.perihelionDay);
                date.months = thisComet.perihelionMonth;
                date.years = thisComet.perihelionYear;

                parOrbit.JD = net.sourceforge.novaforjava.JulianDay.ln_get_julian_day(date);
                // Orbit type "P" is propagated as an ellipse; any other type uses the parabolic
                // elements.
                if(thisComet.orbitType.equals("P")) {
                    ellOrbit = new LnEllOrbit();
                    // Semi-major axis from perihelion distance, a = q / (1 - e). For example, q
                    // 1.0 and e 0.5 give a 2.0. An eccentricity of exactly 1 divides by zero.
                    ellOrbit.a = elem.perihelionDistance / (1 - elem.eccentricity);
                    ellOrbit.e = elem.eccentricity;
                    ellOrbit.i = elem.inclination;
                    ellOrbit.omega = elem.longitude;
                    ellOrbit.w = elem.argument;
                    ellOrbit.JD = net.sourceforge.novaforjava.JulianDay.ln_get_julian_day(date);
                }
                break;
            }}

        AzDegMList azDegMList = GlobalData.getAzDegMList();
        Log.d(TAG, "Plotting comet pass for: "+thisComet.name);
        // All six lists are parallel (index i is one sample), so they are cleared together under
        // the list lock.
        synchronized (azDegMList) {
            azDegMList.az.clear();
            azDegMList.deg.clear();
            azDegMList.m.clear();
            azDegMList.ra.clear();
            azDegMList.dec.clear();
            azDegMList.dst.clear();
        }
        long t = GlobalData.getT().getMillis();
        long tEnd = GlobalData.gettEnd().getMillis();
        Time tt = new Time();
        tt.set(t);

        LnEquPosn oPos = new LnEquPosn();

        StarCalculations sc = new StarCalculations();
        sc.setTime(t);
        sc.setObserver(GlobalData.getLat(), GlobalData.getLng());
        sc.prepareCalculations();

        // Integer division over 50 samples at t + gap*i for i from 0 to 49, so the last sample
        // falls one gap before tEnd. For example, a 100000 ms window gives gap 2000 and a last
        // sample at t+98000. If tEnd is not after t, gap is zero or negative.
        long gap = (tEnd-t)/50;
        synchronized (azDegMList) {
        for(int i =0; i<50; i++) {
            tt.set(t+(gap*i));

            if(thisComet.orbitType.equals("P")) {
                net.sourceforge.novaforjava.EllipticMotion.ln_get_ell_body_equ_coords(tt.getJulianDate(), ellOrbit, oPos);
            } else {
                net.sourceforge.novaforjava.ParabolicMotion.ln_get_par_body_equ_coords(tt.getJulianDate(), parOrbit, oPos);
            }
            long dt = t+(gap*i);
            // The converter's time must match the sample time before converting RA/Dec, since
            // azimuth and altitude depend on it.
            sc.setTime(dt);

            double [] dAzAlt = sc.RaDecToAzAlt(oPos.ra, oPos.dec);

            azDegMList.az.add(dAzAlt[0]);
            azDegMList.deg.add(dAzAlt[1]);
            // m and dst have no value for a comet but get 0 so all six lists keep the same length.
            azDegMList.m.add(0.0);
            azDegMList.ra.add(oPos.ra);
            azDegMList.dec.add(oPos.dec);
            azDegMList.dst.add(0d);

        }
        }


        synchronized (azDegMList) {
            GlobalData.setAzDegMList(azDegMList);
            if (starMapView != null && radarView !=null) {
                // At least two points are needed to form one segment.
                if (azDegMList.az.size() >= 2) {
                    try {
                        ArrayList<Float> myTrack = new ArrayList<>();
                        int s = azDegMList.az.size();
                        // Builds line segments as (az, alt, az, alt) groups: from the third point
                        // on, the previous point is repeated. The order becomes p0 p1 p1 p2 p2 p3
                        // and so on, and 50 points give 49 segments, or 196 floats.
                        for (int i = 0; i < s; i++) {

                            if (i > 1) {
                                myTrack.add((float) azDegMList.az.get(i - 1).floatValue());
                                myTrack.add((float) azDegMList.deg.get(i - 1).floatValue());
                            }
                            myTrack.add((float) azDegMList.az.get(i).floatValue());
                            myTrack.add((float) azDegMList.deg.get(i).floatValue());

                        }


                        starMapView.setTrack(myTrack);
                        starMapView.setShowTrack(true);
                        radarView.setTrack(myTrack);
                        radarView.setShowTrack(true);


                    } catch (java.lang.IndexOutOfBoundsException e) {
                        // ignore
                    }

                    // Needs at least five points so that ah-1 stays a valid index well inside the
                    // track.
                    if (azDegMList.az.size() >= 5) {
                        int arrowHeadLength = 1;

                        // Arrow is drawn at the middle of the track, from point ah back to point
                        // ah-1, so it shows the direction of motion. For example, 50 points give
                        // ah 25.
                        int ah = azDegMList.az.size() / 2;
                        ArrayList<Float> myArrowTrack = new ArrayList<>();
                        myArrowTrack.add((float) azDegMList.az.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.az.get(ah - arrowHeadLength).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah - arrowHeadLength).floatValue());

                        starMapView.setArrowHead(myArrowTrack);
                        radarView.setArrowHead(myArrowTrack);
                    }

                    double startDir = GlobalData.getStartDirection();
                    double startAlt = GlobalData.getStartAlt();
                    double maxDir = GlobalData.getMaxDirection();
                    double maxAlt = GlobalData.getElevation();
                    double endDir = GlobalData.getEndDirection();
                    double endAlt = GlobalData.getEndAlt();

                    starMapView.setStartPoint(startDir, startAlt);
                    // A type containing "ridium" with a non-zero start time uses its own start and
                    // end times instead of the pass window.
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        starMapView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        starMapView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        starMapView.setStartTime(GlobalData.getTMillis());
                        starMapView.setEndTime(GlobalData.gettEndMillis());
                    }
                    starMapView.setMidPoint(maxDir, maxAlt);
                    starMapView.setEndPoint(endDir, endAlt);
                    // A NullPointerException from setting the type is swallowed so the redraw
                    // below still runs.
                    try {
                        starMapView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    radarView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        radarView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        radarView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        radarView.setStartTime(GlobalData.getTMillis());
                        radarView.setEndTime(GlobalData.gettEndMillis());
                    }
                    radarView.setMidPoint(maxDir, maxAlt);
                    radarView.setEndPoint(endDir, endAlt);
                    try {
                        radarView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    // Redrawn last so both views draw with the full track, arrow, points and times
                    // already set.
                    starMapView.forceRedraw();
                    radarView.forceRedraw();
                }
            }
        }

    }

    private void plotPlanetPass(Planet p) {
        AzDegMList azDegMList = GlobalData.getAzDegMList();
        Log.d(TAG, "Plotting planet pass for: "+p.name());
        azDegMList.az.clear();
        azDegMList.deg.clear();
        azDegMList.m.clear();
        azDegMList.ra.clear();
        azDegMList.dec.clear();
        azDegMList.dst.clear();

        long t = GlobalData.getT().getMillis();
        long tEnd = GlobalData.gettEnd().getMillis();
        Time tt = new Time();
        tt.set(t);

        RaDec rdHeliocentric;
        HeliocentricCoordinates hc;
        Date date = new Date();
        // Sun coordinates are computed once for the current wall-clock time and reused for every
        // sample below.
        hc = HeliocentricCoordinates.getInstance(Planet.Sun, date);
        long gap = (tEnd-t)/50;
        synchronized (azDegMList) {
            for(int i =0; i<50; i++) {
                long dt = t+(gap*i);
                // The same Date is reused and moved to each sample time before the position is
                // computed.
                date.setTime(dt);
                rdHeliocentric = RaDec.getInstance(p, date, hc);

                // This converter takes time and observer per call, unlike the StarCalculations
                // instance used for comets.
                double [] dAzAlt = SkyObject.RaDecToAzAlt(rdHeliocentric.ra, rdHeliocentric.dec, dt, GlobalData.getLat(), GlobalData.getLng());
                azDegMList.az.add(dAzAlt[0]);
                azDegMList.deg.add(dAzAlt[1]);
                // Keeps the six lists the same length; planets carry no value for m and dst.
                azDegMList.m.add(0.0);
                azDegMList.ra.add(rdHeliocentric.ra);
                azDegMList.dec.add(rdHeliocentric.dec);
                azDegMList.dst.add(0d);

            }
        }

        synchronized (azDegMList) {
            GlobalData.setAzDegMList(azDegMList);
            if (starMapView != null && radarView !=null) {
                if (azDegMList.az.size() >= 2) {
                    try {
                        ArrayList<Float> myTrack = new ArrayList<>();
                        int s = azDegMList.az.size();
                        for (int i = 0; i < s; i++) {

                            if (i > 1) {
                                myTrack.add((float) azDegMList.az.get(i - 1).floatValue());
                                myTrack.add((float) azDegMList.deg.get(i - 1).floatValue());
                            }
                            myTrack.add((float) azDegMList.az.get(i).floatValue());
                            myTrack.add((float) azDegMList.deg.get(i).floatValue());

                        }


                        starMapView.setTrack(myTrack);
                        starMapView.setShowTrack(true);
                        radarView.setTrack(myTrack);
                        radarView.setShowTrack(true);


                    } catch (java.lang.IndexOutOfBoundsException e) {
                        // ignore
                    }

                    if (azDegMList.az.size() >= 5) {
                        int arrowHeadLength = 1;

                        int ah = azDegMList.az.size() / 2;
                        ArrayList<Float> myArrowTrack = new ArrayList<>();
                        myArrowTrack.add((float) azDegMList.az.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah).floatValue());
                        myArrowTrack.add((float) azDegMList.az.get(ah - arrowHeadLength).floatValue());
                        myArrowTrack.add((float) azDegMList.deg.get(ah - arrowHeadLength).floatValue());

                        starMapView.setArrowHead(myArrowTrack);
                        radarView.setArrowHead(myArrowTrack);
                    }

                    double startDir = GlobalData.getStartDirection();
                    double startAlt = GlobalData.getStartAlt();
                    double maxDir = GlobalData.getMaxDirection();
                    double maxAlt = GlobalData.getElevation();
                    double endDir = GlobalData.getEndDirection();
                    double endAlt = GlobalData.getEndAlt();

                    starMapView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        starMapView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        starMapView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        starMapView.setStartTime(GlobalData.getTMillis());
                        starMapView.setEndTime(GlobalData.gettEndMillis());
                    }
                    starMapView.setMidPoint(maxDir, maxAlt);
                    starMapView.setEndPoint(endDir, endAlt);
                    try {
                        starMapView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    radarView.setStartPoint(startDir, startAlt);
                    if (GlobalData.getType().contains("ridium") && GlobalData.getIridiumStartTime().getMillis() != 0) {
                        radarView.setStartTime(GlobalData.getIridiumStartTime().getMillis());
                        radarView.setEndTime(GlobalData.getIridiumEndTime().getMillis());
                    } else {
                        radarView.setStartTime(GlobalData.getTMillis());
                        radarView.setEndTime(GlobalData.gettEndMillis());
                    }
                    radarView.setMidPoint(maxDir, maxAlt);
                    radarView.setEndPoint(endDir, endAlt);
                    try {
                        radarView.setSatelliteType(GlobalData.getType());
                    } catch (NullPointerException e) {
                        // ignore
                    }

                    starMapView.forceRedraw();
                    radarView.forceRedraw();
                }
            }
        }
    }

    private void prepareCometsAndPlanets() {
        // Loading runs off the calling thread.
        Thread loadCometsAndPlanets = new Thread(() -> loadCometsAndPlanets());
        loadCometsAndPlanets.start();
    }

    private void prepareStarlinkData(){
            Thread thread = new Thread(){
                public void run(){
                    ArrayList<StarlinkItem> sl = GetSatelliteData.getStarlinkData(getActivity());
                    // Reset first so a launch code with no match leaves an empty item, not the
                    // previous one.
                    setThisStarlink(RadarFragment.this, new StarlinkItem());
                    for (StarlinkItem item : sl) {
                        if (item.getLaunchCode().equals(GlobalData.getInfo())) {
                            setThisStarlink(RadarFragment.this, item);
                            break;
                        }
                    }

                    // The fragment may already be detached by the time this worker thread runs.
                    if (getActivity() != null) {
                        SharedPreferences prefs = getActivity().getSharedPreferences(getPrefs(RadarFragment.this), Context.MODE_PRIVATE);



                        String jsonStarlinkElements = prefs.getString("starlink_tle", "");


                        String jsonJspLightElements = prefs.getString("starlink_tle", "");

                        ArrayList<Tle> jspLightSat = new ArrayList<>();
                        // Fresh concurrent collections are installed before filling, since this
                        // worker thread adds while other threads may read.
                        setStarlinkTleMap(RadarFragment.this, new ConcurrentHashMap<>());
                        setStarlinkSats(RadarFragment.this, new CopyOnWriteArrayList<>());

                        if(jsonJspLightElements.length()>0){
                            Gson gson = new Gson();
                            java.lang.reflect.Type type = new TypeToken<ArrayList<Tle>>(){}.getType();
                            jspLightSat = gson.fromJson(jsonJspLightElements, type);

                            long tStart = System.currentTimeMillis();

                            String matchingName;
                            for (Tle t: jspLightSat) {
                                matchingName = t.line1.substring(9,14);

                                if(matchingName.equals(GlobalData.getInfo())) {
                                    TleNorad tNorad = new TleNorad();
                                    tNorad.set(t);
                                    StarlinkSat e = new StarlinkSat();
                                    // A TLE that fails to build a propagator is printed and
                                    // skipped; the remaining ones are still added.
                                    try {
                                        e.tleNorad = tNorad;
                                        e.sat = new SatelliteTleSGP4(e.tleNorad.getName(), e.tleNorad.getLine1(), e.tleNorad.getLine2());
                                        e.sat.setShowGroundTrack(false);
                                        getStarlinkSats(RadarFragment.this).add(e);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }

                            }

                            long tDone = System.currentTimeMillis();
                            // Listeners are told only after every matching satellite has been
                            // added.
                            invokeUpdateStarlinkSats(RadarFragment.this);
                        }


                    }


                }
            };
            thread.start();
    }

}
