package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import astro.support.TleParser;
import com.obrirex.common.AzAltRa;
import com.obrirex.common.GetTle;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;

import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.time.Time;
import net.sourceforge.novaforjava.api.LnParOrbit;

import org.joda.time.DateTime;

public class RadarFragment extends Fragment {

    private static String TAG;

    /**
     * Package name plus "_preferences" is the file name Android uses for default shared
     * preferences, so when packageName holds the package this reads the same store.
     */
    private final String PREFS = packageName + "_preferences";

    private ImageButton starMapToggle;
    private ImageButton streamToggle;

    private View viewer;

    private FreqCardAdapter adapter;
    private ArrayList<SatnogsTransmitter> transmitters;

    private int weatherIcon;

    private double tiltValue;
    private double orientation;
    private double oldOrientation;
    private double previousAngle;
    private LnParOrbit parOrbit;
    private DateTime now;
    private DateTime nowCorrected;
    private long timeToPass;
    private boolean tenDaysError;
    private boolean timeTillPass;
    private boolean planetsSet;
    private boolean starlinkReady;
    private boolean streamIsVisible;
    private boolean radarIsVisible;
    private boolean updateFreqCards;
    private boolean satelliteRegistered;
    private boolean gotTLE;

    private String timeFormat;

    private boolean pointUp;
    private boolean useOldStyleElevationBar;

    private MpcCometElement thisComet;

    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    private ConcurrentHashMap<Integer, TleNorad> starlinkTleMap;
    private StarlinkItem thisStarlink;

    private Runnable mUpdateTimeTask2;

    private static final boolean HONEYCOMB;
    private static final boolean GINGER;

    /**
     * These views are static, so all instances of the fragment draw arrows and tracks into the
     * same two views.
     */
    private static RadarView radarView;
    private static StarMapView starMapView;

    private CopyOnWriteArrayList<AzAltRa> StarLinkPositions;
    private float starlinkLastAngle;

    /**
     * Returns the HONEYCOMB flag.
     */
    public static boolean isHoneycombDevice() {

        return HONEYCOMB;

    }

    /**
     * Returns the GINGER flag.
     */
    public static boolean isGingerbreadDevice() {

        return GINGER;

    }

    /**
     * These static accessors take the fragment explicitly, which lets other classes reach its
     * private fields and methods without making them public.
     */
    public static boolean getSatelliteRegistered(RadarFragment instance) {
        return instance.satelliteRegistered;
    }

    public static boolean getPlanetsSet(RadarFragment instance) {
        return instance.planetsSet;
    }

    public static double getOldOrientation(RadarFragment instance) {
        return instance.oldOrientation;
    }

    public static double getOrientation(RadarFragment instance) {
        return instance.orientation;
    }

    public static double getTiltValue(RadarFragment instance) {
        return instance.tiltValue;
    }

    public static DateTime getNowCorrected(RadarFragment instance) {
        return instance.nowCorrected;
    }

    public static CopyOnWriteArrayList getStarlinkSats(RadarFragment instance) {
        return instance.starlinkSats;
    }

    public static ConcurrentHashMap getStarlinkTleMap(RadarFragment instance) {
        return instance.starlinkTleMap;
    }

    public static DateTime getNow(RadarFragment instance) {
        return instance.now;
    }

    public static double getPreviousAngle(RadarFragment instance) {
        return instance.previousAngle;
    }

    public static LnParOrbit getParOrbit(RadarFragment instance) {
        return instance.parOrbit;
    }

    public static float getStarlinkLastAngle(RadarFragment instance) {
        return instance.starlinkLastAngle;
    }

    public static void setTiltValue(RadarFragment instance, double tiltValue) {
        instance.tiltValue = tiltValue;
    }

    public static void setAdapter(RadarFragment instance, FreqCardAdapter mAdapter) {
        instance.adapter = mAdapter;
    }

    public static void setStarLinkPositions(RadarFragment instance, CopyOnWriteArrayList<AzAltRa> position) {
        instance.StarLinkPositions = position;
    }

    public static boolean getUseOldStyleElevationBar(RadarFragment instance) {
        return instance.useOldStyleElevationBar;
    }

    public static ArrayList getTransmitters(RadarFragment instance) {
        return instance.transmitters;
    }

    public static Runnable getUpdateTimeTask2(RadarFragment instance) {
        return instance.mUpdateTimeTask2;
    }

    public static MpcCometElement getThisComet(RadarFragment instance) {
        return instance.thisComet;
    }

    public static boolean getRadarIsVisible(RadarFragment instance) {
        return instance.radarIsVisible;
    }

    public static boolean getStreamIsVisible(RadarFragment instance) {
        return instance.streamIsVisible;
    }

    public static int getWeatherIcon(RadarFragment instance) {
        return instance.weatherIcon;
    }

    public static void setStarlinkSats2(RadarFragment instance, CopyOnWriteArrayList<StarlinkSat> starLinkSats) {
        instance.starlinkSats = starLinkSats;
    }

    public static void setStarlinkTleMap(RadarFragment instance, ConcurrentHashMap<Integer, TleNorad> starlinkTleMap) {
        instance.starlinkTleMap = starlinkTleMap;
    }

    public static void setTimeTillPass(RadarFragment instance, boolean timeTillPass) {
        instance.timeTillPass = timeTillPass;
    }

    public static void setTimeToPass(RadarFragment instance, long timeToPass) {
        instance.timeToPass = timeToPass;
    }

    public static String getTimeFormat(RadarFragment instance) {
        return instance.timeFormat;
    }

    public static boolean getTenDaysError(RadarFragment instance) {
        return instance.tenDaysError;
    }

    public static ImageButton getStreamToggle(RadarFragment instance) {
        return instance.streamToggle;
    }

    public static void setStreamToggle(RadarFragment instance, ImageButton streamToggle) {
        instance.streamToggle = streamToggle;
    }

    public static ImageButton getStarMapToggle(RadarFragment instance) {
        return instance.starMapToggle;
    }

    public static boolean getUpdateFreqCards(RadarFragment instance) {
        return instance.updateFreqCards;
    }

    public static void setUpdateFreqCards(RadarFragment instance, boolean updateFreqCards) {
        instance.updateFreqCards = updateFreqCards;
    }

    public static boolean getPointUp(RadarFragment instance) {
        return instance.pointUp;
    }
    public static double computeAngle(RadarFragment instance, double x, double y) {return instance.getAngle(x,y);}
    public static StarlinkItem getThisStarlink(RadarFragment instance) {
        return instance.thisStarlink;
    }
    public static void setThisStarlink(RadarFragment instance, StarlinkItem starlink) {
        instance.thisStarlink = starlink;
    }
    public static View getViewer(RadarFragment instance) {
        return instance.viewer;
    }

    public static boolean getStarlinkReady(RadarFragment instance) {
        return instance.starlinkReady;
    }

    public static void invokeCalculateStarMapSatelliteTrack(RadarFragment instance, ArrayList getColors){
        instance.calculateStarMapSatelliteTrack(getColors);
    }

    public static void invokeCalculateStarMapPlanetCometTrack(RadarFragment instance, ArrayList getColors) {
        instance.calculateStarMapPlanetCometTrack(getColors);
    }

    public static float invokeDetectDeviceRotation(RadarFragment instance) {
        return instance.detectDeviceRotation();
    }

    public static Locale invokeGetLocale(RadarFragment instance) {
        return instance.getLocale();
    }

    public static int invokeGetNewMoonResourceID(RadarFragment instance, int moonPhase) {
        return instance.getNewMoonResourceID(moonPhase);
    }

    public static Planet invokeGetPlanet(RadarFragment instance) {
        return instance.getPlanet();
    }

    public static boolean invokeIsPhone(RadarFragment instance) {
        return instance.isPhone();
    }

    public static boolean invokeIsPortrait(RadarFragment instance) {
        return instance.isPortrait();
    }

    public static boolean invokeIsTablet(RadarFragment instance) {
        return instance.isTablet();
    }

    public static String invokeMakeTimeString(RadarFragment instance, String text, long time) {
        return instance.makeTimeString(text, time);
    }

    public static void invokePrepareStarlinkData(RadarFragment instance) {
        instance.prepareStarlinkData();
    }

    public static void invokeSatNogsToScreen(RadarFragment instance) {
        instance.satNogsToScreen();
    }

    public static void invokeSetPlanets(RadarFragment instance) {
        instance.setPlanets();
    }

    public static void invokeShowCalibrate(RadarFragment instance) {
        instance.showCalibrate();
    }

    public static void invokeShowToast(RadarFragment instance, int resource) {
        instance.showToast(resource);
    }

    public static String invokeTranslateDirection(RadarFragment instance, String direction) {
        return instance.translateDirection(direction);
    }

    public static void invokeUpdateRadarStarmapIcon(RadarFragment instance) {
        instance.updateRadarStarmapIcon();
    }

    public static void invokeUpdateStarlinkSats(RadarFragment instance) {
        instance.updateStarlinkSats();
    }

    /**
     * Stores catalogue numbers as one encoded string. Duplicates are skipped, the whole list is
     * written back on each call, and apply() saves asynchronously.
     */
    private void appendCacheNorad(Context context, String n) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS, 0);
        String encoded = prefs.getString("noradCacheList", "");
        ArrayList<String> tempList = new ArrayList<>();
        tempList = Utility.stringDecoder(encoded);
        if(!tempList.contains(n)) {
            tempList.add(n);
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("noradCacheList", Utility.stringBuilder(tempList));
        edit.apply();
    }

    private void calculateStarMapPlanetCometTrack(ArrayList<Float> orbitLatLng) {
        HashMap<String, Planet> planetHashMap = new HashMap<>();
        planetHashMap.put("JUPITER", Planet.Jupiter);
        planetHashMap.put("MERCURY", Planet.Mercury);
        planetHashMap.put("MARS", Planet.Mars);
        planetHashMap.put("VENUS", Planet.Venus);
        planetHashMap.put("SATURN", Planet.Saturn);
        planetHashMap.put("NEPTUNE", Planet.Neptune);
        planetHashMap.put("URANUS", Planet.Uranus);
        planetHashMap.put("MOON", Planet.Moon);

        // A precomputed track is used only when both lists hold at least 3 points. Otherwise a
        // planet track is computed, or nothing is drawn when the type is null or starts with
        // "NS@".
        if(GlobalData.getAzDegMList().az.size() >= 3 && GlobalData.getAzDegMList().deg.size() >= 3) {
            // The count is taken from az alone. A shorter deg list, or a null entry, throws inside
            // the try; the points already added stay in orbitLatLng, and the arrow is then
            // skipped.
            int size = GlobalData.getAzDegMList().az.size();

            try {

                for (int i = 0; i < size; i++) {
                    if (i > 1) {
                        orbitLatLng.add(GlobalData.getAzDegMList().az.get(i - 1).floatValue());
                        orbitLatLng.add(GlobalData.getAzDegMList().deg.get(i - 1).floatValue());
                    }
                    orbitLatLng.add(GlobalData.getAzDegMList().az.get(i).floatValue());
                    orbitLatLng.add(GlobalData.getAzDegMList().deg.get(i).floatValue());
                }

                // show mid arrow on tracks
                if(GlobalData.getAzDegMList().az.size() >= 5) {
                    // For 5 points mid is 2, so the arrow runs from point 1 to point 2. The list
                    // order is tip first, then the point before it.
                    int mid = GlobalData.getAzDegMList().az.size() / 2;
                    ArrayList<Float> arrowHead = new ArrayList<>();
                    arrowHead.add(GlobalData.getAzDegMList().az.get(mid).floatValue());
                    arrowHead.add(GlobalData.getAzDegMList().deg.get(mid).floatValue());
                    arrowHead.add(GlobalData.getAzDegMList().az.get(mid - 1).floatValue());
                    arrowHead.add(GlobalData.getAzDegMList().deg.get(mid - 1).floatValue());
                    starMapView.setArrowHead(arrowHead);
                    radarView.setArrowHead(arrowHead);
                }

            } catch (IndexOutOfBoundsException | NullPointerException ignored) {

            }

        } else {
            if(GlobalData.getType() != null) {
                if (GlobalData.getType().startsWith("PL@")) {

                    Log.d(TAG, "redrawstarmap: recalc planet path");

                    // A type with no matching key in planetHashMap yields a null planet.
                    Planet thisPlanet = planetHashMap.get(GlobalData.getType().replaceAll("^..@", "")); // this works as long as planet ID is "XX@"

                    long thisDate = GlobalData.getTMillis();
                    long thisEndDate = GlobalData.gettEndMillis();

                    // get heliocentric position of the Sun (for planets)
                    Date jplDate = new Date();
                    jplDate.setTime(thisDate);
                    HeliocentricCoordinates.getInstance(Planet.Sun, jplDate);

                    double[] dPoint = new double[2];

                    StarCalculations sc = new StarCalculations();
                    sc.setTime(thisDate);
                    sc.setObserver(GlobalData.getLat(), GlobalData.getLng());
                    sc.prepareCalculations();

                    // get total number of points
                    int inc = 300000; // every 5 min
                    // The division is done on longs before floor, so floor changes nothing. For
                    // example, a 2-hour span gives 7,200,000 / 300,000 = 24 steps; the loop
                    // samples 25 times and puts the arrow at counter 12.
                    int totalPoints = (int) Math.floor((thisEndDate - thisDate) / inc);
                    int counter = 0;

                    float arrowAz = 0f;
                    float arrowEl = 0f;
                    float arrowPrevAz = 0f;
                    float arrowPrevEl = 0f;

                    // step through the track and produce points
                    while (thisDate <= thisEndDate) {
                        jplDate.setTime(thisDate);
                        // position of the planet at this time, using the Sun's position at the same time
                        RaDec rd = RaDec.getInstance(thisPlanet, jplDate, HeliocentricCoordinates.getInstance(Planet.Sun, jplDate));
                        sc.setTime(thisDate);
                        double[] doubleCoords = sc.RaDecToAzAlt(rd.ra, rd.dec);

                        // This is the same repetition as for satellites: from the third sample on,
                        // the previous position is added again before the new one.
                        if (counter > 1) {
                            orbitLatLng.add((float) dPoint[0]);
                            orbitLatLng.add((float) dPoint[1]);
                        }
                        orbitLatLng.add((float) doubleCoords[0]);
                        orbitLatLng.add((float) doubleCoords[1]);

                        // set arrow head points
                        if (counter == (totalPoints / 2)) {
                            arrowAz = (float) doubleCoords[0];
                            arrowEl = (float) doubleCoords[1];
                            arrowPrevAz = (float) dPoint[0];
                            arrowPrevEl = (float) dPoint[1];
                        }

                        dPoint[0] = doubleCoords[0];
                        dPoint[1] = doubleCoords[1];

                        thisDate = thisDate + inc;
                        counter += 1;
                    }

                    // 10 floats need at least 4 samples when the list starts empty (4 samples give
                    // 12 floats). With fewer, the arrow set from an earlier track is left
                    // unchanged.
                    if (orbitLatLng.size() >= 10) {
                        ArrayList<Float> arrowHead = new ArrayList<>();
                        arrowHead.add(arrowAz);
                        arrowHead.add(arrowEl);
                        arrowHead.add(arrowPrevAz);
                        arrowHead.add(arrowPrevEl);
                        starMapView.setArrowHead(arrowHead);
                        radarView.setArrowHead(arrowHead);
                    }

                } else if(GlobalData.getType().startsWith("NS@")) {
                    // no track is drawn for this type
                }
            }
        }
    }

    private void calculateStarMapSatelliteTrack(ArrayList<Float> orbitLatLng) {
        // Calculate the whole track for the satellite


        Log.d(TAG, "RadarTrack: Calculating track for " + GlobalData.getType() + "; " + GlobalData.getNorad());

        Time d1 = new Time();
        Time d2 = new Time();
        d1.set(GlobalData.getTMillis());
        d2.set(GlobalData.gettEndMillis());

        int timeOffset = 0;
        double days = 75;

        // Types containing "ridium" get a 7-minute margin on each side and 75 steps. They also set
        // timeOffset 1, which turns off the point repetition when the list is built.
        if (GlobalData.getType().contains("ridium")) {
            d1.set(GlobalData.getTMillis() - 7 * 60 * 1000);
            d2.set(GlobalData.gettEndMillis() + 7 * 60 * 1000);
            timeOffset = 1;
        } else {
            // These two catalogue numbers get a 2-hour margin on each side with 75 steps. Every
            // other satellite gets 30 s and 25 steps.
            if (GlobalData.getNorad().equals("26609")) {
                d1.set(GlobalData.getTMillis() - 2 * 60 * 60 * 1000);
                d2.set(GlobalData.gettEndMillis() + 2 * 60 * 60 * 1000);
                timeOffset = 0;
            } else if (GlobalData.getNorad().equals("14129")) {
                d1.set(GlobalData.getTMillis() - 2 * 60 * 60 * 1000);
                d2.set(GlobalData.gettEndMillis() + 2 * 60 * 60 * 1000);
                timeOffset = 0;
            } else {
                d1.set(GlobalData.getTMillis() - 30 * 1000);
                d2.set(GlobalData.gettEndMillis() + 30 * 1000);
                timeOffset = 0;
                days = 25;
            }
        }

        //convert delta date to days
        double dt = d2.getJulianDate() - d1.getJulianDate();
        dt = dt / days;

        ArrayList<Double> deciLat;
        deciLat = new ArrayList<>();

        ArrayList<Double> deciLng;
        deciLng = new ArrayList<>();

        double t = d1.getJulianDate();
        double[] llh = new double[]{GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
        // initialize ground station object
        GroundStation gs = new GroundStation("Mobile", llh, d1.getJulianDate());
        int size = 0;

        // create SatelliteTleSGP4 object
        SatelliteTleSGP4 sat = null;
        SatelliteTleSGP4 sat2 = null;

        try {
            Log.d(TAG, "RadarTrack: TLE1: " + GlobalData.getCard1());
            String oldNorad = null;
            if (GlobalData.getCard1() != null) {
                oldNorad = TleParser.convertTleSatNum(GlobalData.getCard1().substring(2, 7)) + ""; // extract the norad number from line 1
            }
            if (GlobalData.getCard1() == null) {
                Log.d(TAG, "RadarTrack: Collecting data from getTLE; " + GlobalData.getType() + " " + GlobalData.getNorad());
                gotTLE = false;
                TleNorad tle = new TleNorad();
                GetTle gt = GetTle.getInstance();
                tle = gt.getTle(GlobalData.getNorad());
                gotTLE = tle != null && tle.getLine1() != null && tle.getLine1().startsWith("1");
                Log.d(TAG, "RadarTrack: gotTle: " + gotTLE);

                if (gotTLE) {
                    GlobalData.setCard1(tle.getLine1());
                    GlobalData.setCard2(tle.getLine2());
                }
            } else if (!oldNorad.equals(GlobalData.getNorad())) {
                Log.d(TAG, "RadarTrack: Collecting data from getTLE; " + GlobalData.getType() + " " + GlobalData.getNorad());
                gotTLE = false;
                TleNorad tle = new TleNorad();
                GetTle gt = GetTle.getInstance();
                tle = gt.getTle(GlobalData.getNorad());
                gotTLE = tle != null && tle.getLine1() != null && tle.getLine1().startsWith("1");
                Log.d(TAG, "RadarTrack: gotTle: " + gotTLE);
                if (gotTLE) {
                    GlobalData.setCard1(tle.getLine1());
                    GlobalData.setCard2(tle.getLine2());
                }
            } else {
                // Integer.parseInt throws on a non-numeric field, and the catch below absorbs
                // that. gotTLE is a field, so in that case, or when the numbers differ, it keeps
                // its value from the previous call.
                if (Integer.parseInt(GlobalData.getCard1().substring(2, 7)) == Integer.parseInt(GlobalData.getNorad())) {
                    gotTLE = true;
                    Log.d(TAG, "RadarTrack: gotTle: already had it " + gotTLE);
                }
            }

            if (gotTLE) {
                sat = new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2());
                sat.setShowGroundTrack(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (sat2 == null) {
            sat2 = sat;
        }

        if (sat2 != null) {
            Log.d(TAG, "RadarTrack: TLE1: " + GlobalData.getCard1());
            size = 0;
            // The loop runs days + 1 times because both ends are included. For example, days 25
            // over a 10-minute pass widened by 30 s on each side gives 26 samples about 26.4 s
            // apart. Despite its name, days is a step count here, not a length of time.
            for (int i = 0; i <= days; i++) {

                double[] look = new double[0]; // in topocentric coordinates

                look = AER.calculate_AER(gs.getLla_deg_m(), sat2.calculateTemePositionFromUT(t), t);

                // look holds azimuth, elevation and range. Only samples at or above the horizon
                // are kept, so size and both lists can be shorter than the number of steps, or
                // even empty.
                if (look[1] >= 0) {
                    size++;
                    deciLat.add(look[0]);
                    deciLng.add(look[1]);
                }

                t = t + (dt);
            }
            Log.d(TAG, "RadarTrack: Track points: " + size);
            for (int i = 0; i < size; i++) {
                // With timeOffset 0, every point after the second is preceded by the one before
                // it, so three track points p0 p1 p2 go in as p0 p1 p1 p2. With timeOffset 1 they
                // go in once each, as p0 p1 p2. Both flags are plain booleans, so the
                // non-short-circuit & gives the same result as &&.
                if (i > 1 & timeOffset == 0) {
                    orbitLatLng.add(deciLat.get(i - 1).floatValue());
                    orbitLatLng.add(deciLng.get(i - 1).floatValue());
                }
                orbitLatLng.add(deciLat.get(i).floatValue());
                orbitLatLng.add(deciLng.get(i).floatValue());
            }
            Log.d(TAG, "RadarTrack: Track total points: " + orbitLatLng.size()/2);

            // show mid arrow on tracks
            if(deciLat.size() >= 5) {
                int mid = deciLat.size() / 2;
                ArrayList<Float> arrowHead = new ArrayList<>();
                arrowHead.add(deciLat.get(mid).floatValue());
                arrowHead.add(deciLng.get(mid).floatValue());
                arrowHead.add(deciLat.get(mid - 1).floatValue());
                arrowHead.add(deciLng.get(mid - 1).floatValue());
                starMapView.setArrowHead(arrowHead);
                radarView.setArrowHead(arrowHead);
            }

        }
    }

}
