package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.obrirex.common.astro.TimeUtil;
import java.util.ArrayList;
import java.util.HashMap;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

/**
 * Builds visible-pass list entries for the satellites chosen in preferences, using SGP4
 * propagation and a simple Sun-shadow model.
 */
public class ParseDataSites {
    private static String PREFS;

    /**
     * Calculate set of Media Satellite passes
     */
    private static ArrayList<NewListItem> detectMediaSatsSgp4(Context ctx, double lat, double lon, double elev, ArrayList<NewListItem> itemsEr, YrNoReverseGeoTableParser yrNoData, Time timeNow) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS,0);
        String d = prefs.getString("pop_time", "10");
        int hours = Integer.valueOf(d);
        // The cut-off is the "pop_time" value times 60,000 ms before now. The default "10" gives
        // 600,000 ms.
        long cutOffTime = System.currentTimeMillis() - hours * 60 * 1000;
        boolean dataFound;

        long totalStartTime = System.currentTimeMillis();
        StringBuilder mediaEventSb = new StringBuilder();

        // items
        String allMediaSatsStr = prefs.getString("mediaSatDetectionNorads", "");

        // state
        String allMediaSatsAliveStr = prefs.getString("mediaSatDetectionNoradStates", "");

        // quality
        int minElevation = prefs.getInt("minElevationFamous", 1);
        int minVor = prefs.getInt("minMagnitudeFamous", 0);
        int showFamsQuality = prefs.getInt("qualityFamous", 0);
        ArrayList<String> searchForMedia = new ArrayList<>();
        ArrayList<Integer> searchForMediaAlivesStates = new ArrayList<>();
        SatList satList = GetSatelliteData.getSatData(ctx);
        // Empty preference strings leave both lists empty. No passes are added, and an empty
        // string is still written below.
        if (allMediaSatsStr != null && allMediaSatsStr.length() > 0) {
            searchForMedia = Utility.stringDecoder(allMediaSatsStr);
        }
        if (allMediaSatsAliveStr != null && allMediaSatsAliveStr.length() > 0) {
            searchForMediaAlivesStates = Utility.stringIntDecoder(allMediaSatsAliveStr);
        }
        HashMap<String, SatItem> satListNorads = new HashMap<>();
        HashMap<String, Integer> MediaSatListAliveStates = new HashMap<>();
        HashMap<String, SatItem> CsListNorads = new HashMap<>();
        for(SatItem itemSat :satList.satellite) {
            if (itemSat.getSatType().contains("CS")) {
                CsListNorads.put(itemSat.getNorad(), itemSat);
            }
        }
        for (String minMediaSat: searchForMedia) {
            for(SatItem itemSat :satList.satellite) {
                // Names containing "starlink" and CS-type satellites are never added to
                // satListNorads. Only the first match per NORAD is kept.
                if (!itemSat.getName().toLowerCase().contains("starlink")) {
                    if (itemSat.getNorad().equals(minMediaSat) && !CsListNorads.containsKey(minMediaSat)) {
                        satListNorads.put(minMediaSat, itemSat);
                        break;
                    }
                }
            }
        }
        if(!searchForMedia.isEmpty()) {
            for (int i = 0; i <searchForMedia.size(); i++) {
                // Pairs each NORAD with the state at the same index. The states list must be at
                // least as long as the NORAD list, or get(i) throws.
                MediaSatListAliveStates.put(searchForMedia.get(i), searchForMediaAlivesStates.get(i));
            }
        }

        // Earth radius in metres, used for the shadow checks
        final double raEarth_m = 6.3710087714E06;

        for (String minMediaSat: searchForMedia) {
            try {
                // dataFound is false when the NORAD had no entry in satListNorads, or when
                // getInList() is not "y".
                dataFound = satListNorads.get(minMediaSat).getInList().equals("y");
            } catch (NullPointerException e) {
                dataFound = false;
            }

            if (dataFound) {
                double vor;
                try {
                    vor = satListNorads.get(minMediaSat).getStdMagVal();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // A missing magnitude is treated as the fallback 16.
                    vor = 16;
                }
                long startTime = System.currentTimeMillis();
                TleNorad tleNorad = GetTle.getInstance().getTle(minMediaSat);
                if (tleNorad != null && tleNorad.getLine1() != null && tleNorad.line1.startsWith("1")) {
                    String TLE1 = tleNorad.line1;
                    String TLE2 = tleNorad.line2;
                    try {
                        // Names of satellites with a usable TLE are collected here, separated by
                        // ";", and stored at the end of the method.
                        mediaEventSb.append(satListNorads.get(minMediaSat).getName());
                        mediaEventSb.append(";");
                    } catch (NullPointerException e) {
                    }

                    double[] latLonAlt_deg_m = new double[]{lat, lon, elev};
                    name.gano.astro.time.Time jsTime = new name.gano.astro.time.Time();
                    // The scan begins one hour (3,600,000 ms) before timeNow, so a pass that has
                    // just started can still be found.
                    jsTime.set(timeNow.toMillis(false) - 3600000);
                    GroundStation groundStation = new GroundStation("Mobile", latLonAlt_deg_m, jsTime.getJulianDate());

                    // build the SGP4 propagator from the TLE
                    SatelliteTleSGP4 satGroundTrack = null;
                    try {
                        satGroundTrack = new SatelliteTleSGP4(minMediaSat, TLE1, TLE2);
                        satGroundTrack.setShowGroundTrack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // calculate the Julian day start and end time for calculations
                    double jdStart = jsTime.getJulianDate();
                    // The window is 12 days after jdStart.
                    double jdEnd = jdStart + 12.0;

                    // Sun expects a Modified Julian Date: MJD = JD − 2400000.5.
                    Sun sun = new Sun(jdStart - 2400000.5);

                    double[] r_ITRF = satGroundTrack.calculateTemePositionFromUT(jdStart); // [r,v], teme
                    // An all-zero position vector is treated as a satellite no longer in orbit,
                    // and the whole scan is skipped.
                    if (r_ITRF[0] == 0 && r_ITRF[1] == 0 && r_ITRF[2] == 0) {
                        String satName = "Satellite";
                        try {
                            satName = satListNorads.get(minMediaSat).getName();
                        } catch (NullPointerException e) {
                        }
                        Log.d("SGP4", satName + " " + minMediaSat + " is not in orbit");
                    } else {

                        double[] aer = AER.calculate_AER(groundStation.getLla_deg_m(), r_ITRF, jdStart); // r_ITRF in TEME for now
                        //calculate horizon look angles from Ground station
                        double el = aer[1] - groundStation.getElevationConst(); // get elevation in horizon
                        double jd_riseRoot = 0;
                        double riseAlt = 0;
                        double riseDir = 0;

                        Time riseTime = new Time();
                        Time setTime = new Time();
                        // 3/1440 ≈ 0.00208 day per step, so 12 days take 5,760 steps. A pass that
                        // rises and sets within one step is not detected.
                        double deltaTime_days = 3.0 / (60.0 * 24); // 3 min time steps
                        for (double jd = jdStart; jd <= jdEnd; jd += deltaTime_days) {
                            double jdNext = jd + deltaTime_days;

                            // get new position
                            double[] rvECI = satGroundTrack.calculateTemePositionFromUT(jdNext); // [r,v], teme
                            aer = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jdNext);
                            double el2 = aer[1] - groundStation.getElevationConst();

                            // find rise time
                            if (el <= 0 && el2 > 0) {
                                // Refines the crossing inside the 3-minute step bracketed by jd
                                // and jdNext.
                                jd_riseRoot = ParseHelper.findSatRiseSetRoot(satGroundTrack, groundStation, jd, jdNext, el, el2);
                                //found time, find data
                                rvECI = satGroundTrack.calculateTemePositionFromUT(jd_riseRoot);
                                double[] aerRoot = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jd_riseRoot);
                                riseTime.set(TimeUtil.calculateGregorianDate(jd_riseRoot).getTime());
                                riseTime.normalize(false);
                                riseDir = aerRoot[0]; // azimuth
                                // The stored rise altitude is the raw elevation, without the
                                // elevation constant subtracted.
                                riseAlt = aerRoot[1]; // elevation
                            }

                            // find set time
                            if (el2 <= 0 && el > 0) {
                                // sun flag
                                int sunFlag = 0; // 0 = unknown, 1 = sun on the observer's side, 2 = in shadow, 3 = lit, 4 = partly lit

                                double jd_setRoot = ParseHelper.findSatRiseSetRoot(satGroundTrack, groundStation, jd, jdNext, el, el2);
                                //found time, find data
                                rvECI = satGroundTrack.calculateTemePositionFromUT(jd_setRoot);
                                double[] aerRoot = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jd_setRoot);
                                setTime.set(TimeUtil.calculateGregorianDate(jd_setRoot).getTime());
                                setTime.normalize(false);
                                double setDir = aerRoot[0]; // azimuth
                                double setAlt = aerRoot[1]; // elevation

                                // A set seen before any rise in this scan, such as a pass already
                                // in progress at jdStart, is skipped. jd_riseRoot is not reset
                                // after a set, so later sets reuse the last rise.
                                if (jd_riseRoot > 0) { // if rise =0, pass not valid

                                    // determine if Sun is reflecting off sat to ground station
                                    double jd_maxEl = jd_riseRoot + (jd_setRoot - jd_riseRoot) / 2.0;
                                    sun.setCurrentMJD(jd_maxEl - 2400000.5);
                                    double[] r_ecefMaxEl = AER.calculateECIposition(jd_maxEl, groundStation.getLla_deg_m());
                                    // A positive dot product puts the Sun on the same side of
                                    // Earth as the observer at mid-pass, meaning daylight there.
                                    double solarVis = MathUtils.dot(sun.getCurrentPositionTEME(), r_ecefMaxEl); // find if <0 for vis of sun reflection
                                    double sunDegAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), r_ecefMaxEl)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(r_ecefMaxEl))) * 180 / Math.PI;

                                    // check for violation, sun reflection > 6 deg from sunRays
                                    if (solarVis > 0 || (90 - sunDegAngle) < 6) {
                                        sunFlag = 1; // sun between us and sat, so do not invert
                                    } else {

                                        // check for shadow conditions by radial distance from Sun to sat
                                        double[] rtemeMaxEl = satGroundTrack.calculateTemePositionFromUT(jd_maxEl);
                                        // asin only returns 0..π/2, so cos(sunSatSep − π/2) below
                                        // equals sin(sunSatSep), and the product is the
                                        // satellite's perpendicular distance from the Earth–Sun
                                        // line. Comparing that distance with raEarth_m is a
                                        // cylindrical shadow test.
                                        double sunSatSep = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), rtemeMaxEl)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(rtemeMaxEl)));
                                        double rSunSatFromEarth_m = MathUtils.norm(rtemeMaxEl) * Math.cos(sunSatSep - Math.PI / 2.0);

                                        // get sun data at start of rise and end of set JD
                                        Sun sunStart = new Sun(jd_riseRoot - 2400000.5);
                                        Sun sunEnd = new Sun(jd_setRoot - 2400000.5);
                                        double[] rtemeSatPassStart = satGroundTrack.calculateTemePositionFromUT(jd_riseRoot);
                                        sunSatSep = Math.asin(MathUtils.norm(MathUtils.cross(sunStart.getCurrentPositionTEME(), rtemeSatPassStart)) / (MathUtils.norm(sunStart.getCurrentPositionTEME()) * MathUtils.norm(rtemeSatPassStart)));
                                        double rSunSatFromEarthStart_m = MathUtils.norm(rtemeSatPassStart) * Math.cos(sunSatSep - Math.PI / 2.0);

                                        double[] rtemeSatPassEnd = satGroundTrack.calculateTemePositionFromUT(jd_setRoot);
                                        sunSatSep = Math.asin(MathUtils.norm(MathUtils.cross(sunEnd.getCurrentPositionTEME(), rtemeSatPassEnd)) / (MathUtils.norm(sunEnd.getCurrentPositionTEME()) * MathUtils.norm(rtemeSatPassEnd)));
                                        double rSunSatFromEarthEnd_m = MathUtils.norm(rtemeSatPassEnd) * Math.cos(sunSatSep - Math.PI / 2.0);

                                        // true if dist is > associated ra
                                        if (rSunSatFromEarthStart_m > raEarth_m && rSunSatFromEarth_m > raEarth_m && rSunSatFromEarthEnd_m > raEarth_m) {
                                            sunFlag = 3;
                                        } else if (!(rSunSatFromEarthStart_m > raEarth_m) && !(rSunSatFromEarth_m > raEarth_m) && !(rSunSatFromEarthEnd_m > raEarth_m)) {
                                            sunFlag = 2;
                                        } else {
                                            // partial shadow, find root where rSunSatFromEarth_m = ra
                                            double jd_rootSun = ParseHelper.findSatShadowRoot(satGroundTrack, groundStation, jd_riseRoot,
                                                    jd_setRoot,
                                                    (rSunSatFromEarthStart_m > raEarth_m),
                                                    (rSunSatFromEarthEnd_m > raEarth_m));
                                            rvECI = satGroundTrack.calculateTemePositionFromUT(jd_rootSun);
                                            double[] aerRootSun = AER.calculate_AER(groundStation.getLla_deg_m(), rvECI, jd_rootSun);

                                            // These are the new enter/exit times of set
                                            if (rSunSatFromEarthStart_m > raEarth_m) {
                                                setTime.set(TimeUtil.calculateGregorianDate(jd_rootSun).getTime());
                                                setTime.normalize(false);
                                                setDir = aerRootSun[0]; // azimuth
                                                setAlt = aerRootSun[1]; // elevation
                                                jd_setRoot = jd_rootSun;
                                            } else {
                                                riseTime.set(TimeUtil.calculateGregorianDate(jd_rootSun).getTime());
                                                riseTime.normalize(false);
                                                riseDir = aerRootSun[0]; // azimuth
                                                riseAlt = aerRootSun[1]; // elevation
                                                jd_riseRoot = jd_rootSun;
                                            }
                                            sunFlag = 4;
                                        }
                                    }

                                    Boolean okWearher;

                                    // alive state 2 also keeps passes with sun flag 1 or 2
                                    if (MediaSatListAliveStates.get(minMediaSat) == 2 &&
                                            (sunFlag == 1 || sunFlag == 2) ||
                                            sunFlag == 3 ||
                                            sunFlag == 4 ||
                                            sunFlag == 0) {
                                        int weather;
                                        try {
                                            // For a pass already under way, weather is taken 3
                                            // minutes ahead of now instead of at the rise.
                                            if (riseTime.toMillis(false) < timeNow.toMillis(false)){
                                                weather = yrNoData.getWeatherIcon(timeNow.toMillis(false) + (1000 * 60 * 3)); // moving ahead 3 min
                                            } else {
                                                weather = yrNoData.getWeatherIcon(riseTime.toMillis(false));
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                            // Any index error in the weather lookup falls back to
                                            // icon 21.
                                            weather = 21;
                                        }

                                        long speedroot = TimeUtil.calculateGregorianDate(jd_maxEl).getTime();
                                        long setroot = setTime.toMillis(false);
                                        long riseroot = riseTime.toMillis(false);
                                        // Clamps the mid-pass time into [rise, set], since a
                                        // shadow cut may have moved rise or set past the midpoint.
                                        // Example: rise 100, set 140, mid 150 gives 140.
                                        long riseSetDate = speedroot;
                                        if (setroot < speedroot) {
                                            riseSetDate = setroot;
                                        }
                                        if (riseroot > riseSetDate) {
                                            riseSetDate = riseroot;
                                        }
                                        name.gano.astro.time.Time milliTimeRise = new name.gano.astro.time.Time();
                                        milliTimeRise.set(riseSetDate);
                                        r_ITRF = satGroundTrack.calculateTemePositionFromUT(milliTimeRise.getJulianDate());
                                        aer = AER.calculate_AER(groundStation.getLla_deg_m(), r_ITRF, jd_maxEl);
                                        double maxDir = aer[0];
                                        double maxEl = aer[1];

                                        // 16 is the fallback magnitude. A pass in shadow (flag 2)
                                        // or with vor above 16 keeps it.
                                        double vorHed = 16.0d;
                                        if (sunFlag != 2 && vor <= 16.0d) {
                                            vorHed = ParseHelper.findMaxMagnitude(vor, satGroundTrack, latLonAlt_deg_m, jd_riseRoot, jd_setRoot);
                                        }
                                        okWearher = true;
                                        // Larger magnitude means fainter. With a known magnitude,
                                        // a pass fainter than minVor is rejected unless the alive
                                        // state is 2.
                                        if (vor < 16.0d && (vorHed > minVor && MediaSatListAliveStates.get(minMediaSat) != 2)) {
                                            okWearher = false;
                                        }
                                        if (okWearher) {
                                            // minElevation is in degrees and defaults to 1.
                                            if (maxEl > minElevation) {
                                                double relQuality = ParseHelper.calcQuality(weather, vorHed);
                                                boolean immediateLast = ParseHelper.compareQualityNumber(relQuality, showFamsQuality, weather);
                                                if (immediateLast) {
                                                    long end = setTime.toMillis(false);
                                                    // Keeps passes whose set is after the cut-off, so
                                                    // passes that ended recently still appear.
                                                    if (end > cutOffTime) {
                                                        long start = riseTime.toMillis(false);
                                                        int pos = 0;
                                                        // Finds the insert index in a list assumed sorted by
                                                        // time. Items earlier than start are passed over.
                                                        // Items at or after start are also passed over while
                                                        // their type contains "ER@10DAYS"; the first other
                                                        // one stops the scan. pos always equals the index of
                                                        // currentheader here.
                                                        for (NewListItem currentheader : itemsEr) {
                                                            if (start > currentheader.time) {
                                                                pos++;
                                                            } else {
                                                                String compareString = itemsEr.get(pos).type;
                                                                if (compareString.contains("ER@10DAYS")) {
                                                                    pos++;
                                                                } else {

                                                                    break;
                                                                }
                                                            }
                                                        }

                                                        // Each event gets its own key from ParseHelper.
                                                        String idKey = ParseHelper.getIdKey();
                                                        boolean hasDate = true;
                                                        NewListItem erEvent = new NewListItem();
                                                        erEvent.listIndex = idKey;
                                                        try {
                                                            erEvent.dispDay = riseTime.format3339(hasDate);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        erEvent.magnitude = vorHed;

                                                        try {
                                                            erEvent.dispTime = riseTime.format3339(false);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        erEvent.startAlt = riseAlt;
                                                        erEvent.startDirection = riseDir;
                                                        erEvent.maxDirection = maxDir;
                                                        erEvent.elevation = maxEl;
                                                        erEvent.norad = minMediaSat;
                                                        try {
                                                            erEvent.dispTimeEnd = setTime.format2445();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        erEvent.endAlt = setAlt;
                                                        erEvent.endDirection = setDir;
                                                        erEvent.time = riseTime.toMillis(false);
                                                        erEvent.timeEnd = end;
                                                        // The "MD@" prefix marks this entry type. The
                                                        // fallback is used when the satellite has no entry
                                                        // in satListNorads.
                                                        String satName = "MD@Satellite";
                                                        try {
                                                            satName = "MD@" + satListNorads.get(minMediaSat).getName();
                                                        } catch (NullPointerException e) {
                                                        }
                                                        erEvent.type = satName;
                                                        erEvent.info = " ";
                                                        erEvent.isHeader = false;
                                                        erEvent.weatherIcon = weather;
                                                        // Only lit (3) and partly lit (4) passes get a
                                                        // quality score; the rest get 0.
                                                        if (sunFlag >= 3) {
                                                            erEvent.quality = ParseHelper.calcQuality(weather,vorHed);
                                                        } else {
                                                            erEvent.quality = 0;
                                                        }
                                                        erEvent.passType = sunFlag;
                                                        // Inserting after the loop has finished keeps the
                                                        // iteration over itemsEr free of concurrent
                                                        // modification.
                                                        itemsEr.add(pos, erEvent);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // update el
                            el = el2;
                        }
                    }
                }
                long endtime = System.currentTimeMillis();
                long calc_dur = endtime - startTime;
                String satName = "Satellite";
                try {
                    satName = satListNorads.get(minMediaSat).getName();
                } catch (NullPointerException e) {
                }
                // Per-satellite propagation time, in seconds.
                Log.d("TLE", "Calc duration " + satName + " = " + String.valueOf(calc_dur / 1000.0));
            }
        }
        long endtime = System.currentTimeMillis();
        long calc_dur_fams = endtime - totalStartTime;
        Log.d("TLE", "Calc duration FAMOUS = " + String.valueOf(calc_dur_fams / 1000.0));
        try {
            SharedPreferences.Editor prefsEdit = prefs.edit();
            prefsEdit.putString("flurryMediaSats", mediaEventSb.toString());
            prefsEdit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemsEr;
    }
}
