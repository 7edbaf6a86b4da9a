package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.astro.TimeUtil;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

/**
 * Holds the pass search for Starlink trains; the prefs file name comes from PREFS.
 */
public class ParseDataSites {
    private static String PREFS;

    // Scans every Starlink train (first and last satellite) for passes over the observer during the
    // next 12 days and inserts the qualifying passes into the list in time order.
    private static ArrayList<NewListItem> detectStarlinkSatsSgp4(final Context context, final double lat, final double lon, double alt,
                                                             ArrayList<NewListItem> arrayList, final YrNoReverseGeoTableParser yrParser,
                                                             final Time jt) {
        name.gano.astro.time.Time tt;

        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);

        String popTimeS = prefs.getString("pop_time", "10");
        int popTime = Integer.valueOf(popTimeS);
        // Passes that end before this cutoff are dropped. The "10" default gives now minus 600,000
        // ms. A non-numeric pop_time makes Integer.valueOf throw NumberFormatException.
        long lTime = System.currentTimeMillis() - popTime * 60 * 1000;

        // starlinks
        String satName = "";
        long time = System.currentTimeMillis();
        StringBuilder mediaSatsBuilder = new StringBuilder();
        prefs.getString("starlink_sats", "");

        int elevConst = prefs.getInt("minElevationStarlink", 1);
        int magConst = prefs.getInt("minMagnitudeStarlink", 16);
        int qualityConst = prefs.getInt("qualityStarlink", 0);
        boolean showDay = prefs.getBoolean("showStarlinkDay", false);

        double magVal = 16.00;

        ArrayList<StarlinkItem> allMySats = GetSatelliteData.getStarlinkData(context);
        collectStarlinkTleAppEngine(context);
        Sun sunCalc;
        String json = prefs.getString("starlink_tle", "");
        ArrayList<Tle> items = new ArrayList<Tle>();
        TleNorad norad; HashMap<Integer, TleNorad> noradMap = new HashMap<Integer, TleNorad>();
        // An empty starlink_tle leaves noradMap empty, so every train is skipped and arrayList
        // comes back unchanged.
        if(json.length()>0) {
            Type listType = new TypeToken<ArrayList<Tle>>() {}.getType();
            Gson gson = new Gson();
            items  = gson.fromJson(json, listType);

            for(Tle t : items){
                norad = new TleNorad();
                norad.set(t);
                // With duplicate NORAD numbers, the later TLE replaces the earlier one.
                noradMap.put(norad.getNorad(), norad);
            }
        }

        for(StarlinkItem myItem : allMySats){
            try{
                // A missing standard magnitude falls back to 16. That turns off the magnitude
                // filter below, which only applies when magVal is under 16.
                magVal = myItem.getStdMagVal();
            }catch(NullPointerException e){
                magVal = 16.00;
                e.printStackTrace();
            }
            long timeI = System.currentTimeMillis();
            int norad1 = myItem.getFistVal();
            int norad2 = myItem.getLastVal();
            TleNorad tle1=null, tle2= null;
            TimeZone tzUTC = TimeZone.getTimeZone("UTC");
            DateFormat stf = new SimpleDateFormat("dd-MM-yyyy HH:mm'Z'", Locale.ENGLISH);
            stf.setTimeZone(tzUTC);
            Date launched = new Date();
            try {
                // "Z" is appended to match the quoted literal in the pattern, and parsing is in
                // UTC.
                launched = stf.parse(myItem.getLaunchTime()+"Z");
                Log.d("LAUNCHTIME", "Date ->" + launched);
            } catch (ParseException e) {
                // An unparseable launch time counts as 24 hours ago, so only passes entering after
                // that instant are kept.
                launched.setTime(System.currentTimeMillis() - 1000*60*60*24);
                e.printStackTrace();
            }
            // A zero first or last NORAD number means the train is skipped entirely.
            if(norad1 != 0 && norad2 != 0){
                tle1 = noradMap.get(norad1);
                tle2 = noradMap.get(norad2);

                // Only tle1 is checked here. A null tle2 throws inside the try below, leaving TLE2
                // null, so the train is skipped by the check that follows.
                if(tle1 != null && tle1.getLine1()!=null && tle1.line1.startsWith("1")){
                    // The station position is lat, lon, alt in that order.
                    double[] jday = new double[3]; jday[0] = lat; jday[1] = lon; jday[2] = alt;
                    // The search starts one hour before jt, so a pass already under way at jt is
                    // still picked up.
                    tt = new name.gano.astro.time.Time(); tt.set(jt.toMillis(false) - 60 * 60 * 1000);
                    GroundStation mainSat = new GroundStation("Mobile", jday, tt.getJulianDate());

                    SatelliteTleSGP4 TLE1 = null;
                    try {
                        TLE1 = new SatelliteTleSGP4(String.valueOf(norad1), tle1.line1, tle1.line2);
                        TLE1.setShowGroundTrack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SatelliteTleSGP4 TLE2 = null;
                    try {
                        TLE2 = new SatelliteTleSGP4(String.valueOf(norad2), tle2.line1, tle2.line2);
                        TLE2.setShowGroundTrack(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(TLE1 != null && TLE2 != null){
                        // The search covers 12 days in Julian days, which is 5760 steps of 3
                        // minutes each.
                        double currentJD = tt.getJulianDate(); double prevJD; double endTime = currentJD + 12;
                        // MJD = JD - 2400000.5, the form the Sun model takes.
                        double currentMJD = currentJD - 2400000.5;
                        // If the last satellite has not set within one hour of the first one
                        // rising, tracking falls back to TLE1.
                        double stopTime = currentJD + 1/24.; double exitTime=0;
                        sunCalc = new Sun(currentMJD);

                        double[] satPosition = TLE1.calculateTemePositionFromUT(currentJD);
                        double prevAlt; double entryAngle = 0; double entryAlt = 0; double elevation;
                        // An all-zero TEME position is read as "not in orbit", and no passes are
                        // searched for this train.
                        if(satPosition[0] == 0.000000000 && satPosition[1] == 0.000000000 && satPosition[2] == 0.000000000){
                            satName = "Satellite";
                            try{
                                satName = myItem.getName();
                            }catch(NullPointerException e){
                            }

                            Log.d("SGP4", satName+" "+myItem.getLaunchCode() + " is not in orbit");
                        }else{
                            double[] aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                    satPosition, currentJD);
                            // Elevations are measured against the station's elevation constant, so
                            // crossing zero means crossing that threshold.
                            prevAlt = aerTmp[1] - mainSat.getElevationConst();
                            Time entryTime = new Time();
                            Time exitTime1 = new Time();
                            elevation = prevAlt;
                            double[] instantEntryAer;
                            SatelliteTleSGP4 obj = TLE1;
                            // The step is 1/480 day, which is 3 minutes.
                            double timeStep = 0.0020833333333333333;
                            while(currentJD <= endTime){
                                prevJD = currentJD;
                                currentJD += timeStep;
                                satPosition = obj.calculateTemePositionFromUT(currentJD);
                                prevAlt = elevation;
                                aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(), satPosition, currentJD);
                                elevation = aerTmp[1] - mainSat.getElevationConst();
                                // A rise is only detected while TLE1 is tracked. Elevation is then
                                // reseeded from TLE2, so the next sign change compares TLE2
                                // against TLE2.
                                if(prevAlt <= 0 && elevation > 0 && obj == TLE1){ // the first satellite of the train rises
                                    // exitTime holds the refined rise instant of the first
                                    // satellite. Staying at 0 means no rise has been seen yet.
                                    exitTime = ParseHelper.findSatRiseSetRoot(obj, mainSat, prevJD, currentJD, prevAlt, elevation);

                                    stopTime = prevJD + 1 / 24.;

                                    instantEntryAer =
                                            AER.calculate_AER(mainSat.getLla_deg_m(),
                                                    obj.calculateTemePositionFromUT(exitTime), exitTime);

                                    entryTime.set(TimeUtil.calculateGregorianDate(exitTime).getTime());
                                    entryTime.normalize(false);

                                    entryAngle = instantEntryAer[0];
                                    entryAlt = instantEntryAer[1];
                                    // follow the last satellite of the train until it sets
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                            TLE2.calculateTemePositionFromUT(currentJD), currentJD);
                                    elevation = aerTmp[1] - mainSat.getElevationConst();
                                    obj = TLE2;
                                }
                                // When an hour has passed without a set, tracking resets to TLE1
                                // and the one-hour window restarts. This also fires every hour
                                // while TLE1 is idle.
                                if(prevJD > stopTime){
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                            TLE1.calculateTemePositionFromUT(currentJD), currentJD);
                                    elevation = aerTmp[1] - mainSat.getElevationConst();
                                    obj = TLE1;
                                    stopTime = prevJD + 1 / 24.;
                                }else if(elevation <= 0 && prevAlt > 0 && obj == TLE2){ // the last satellite of the train sets
                                    double midPointEx = ParseHelper.findSatRiseSetRoot(obj, mainSat, prevJD, currentJD, prevAlt, elevation);

                                    double[] midPointMp = obj.calculateTemePositionFromUT(midPointEx);
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(), midPointMp, midPointEx);
                                    double instantExitAngle = aerTmp[0];
                                    double instantExitAlt = aerTmp[1];
                                    exitTime1.set(TimeUtil.calculateGregorianDate(midPointEx).getTime());
                                    exitTime1.normalize(false);

                                    // Tracking returns to TLE1 so the next rise of the train can
                                    // be found.
                                    aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                            TLE1.calculateTemePositionFromUT(currentJD), currentJD);
                                    elevation = aerTmp[1] - mainSat.getElevationConst();
                                    obj = TLE1;
                                    // R is the mean Earth radius in metres. It is the radius of
                                    // the cylindrical shadow the distances are tested against.
                                    double R = 6371008.7714;
                                    // A set is only processed after some rise has been found.
                                    if(exitTime > 0){
                                        double currentGdistance;
                                        double riseG, setG;
                                        SatelliteTleSGP4 objTipOverG;
                                        double timeTmp;
                                        double angle;
                                        double angle2;
                                        int qualityType;

                                        // The lighting sample is taken 0.0022 day (about 3.2 min)
                                        // after the rise on TLE1 when the JD fraction is below
                                        // 0.5, and otherwise 0.0022 day before the set on TLE2.
                                        if(exitTime - Math.floor(exitTime) < 0.5){
                                            timeTmp = exitTime + 0.0022;
                                            double altG = AER.calculate_AER(mainSat.getLla_deg_m(), TLE1.calculateTemePositionFromUT(currentJD), currentJD)[1];
                                            mainSat.getElevationConst();
                                            objTipOverG = TLE1;
                                        }else{
                                            double altG = AER.calculate_AER(mainSat.getLla_deg_m(), TLE2.calculateTemePositionFromUT(currentJD), currentJD)[1];
                                            mainSat.getElevationConst();
                                            objTipOverG = TLE2;
                                            timeTmp = midPointEx - 0.0022;
                                        }
                                        sunCalc.setCurrentMJD(timeTmp - 2400000.5);
                                        double[] satPositionInEciMeters = AER.calculateECIposition(timeTmp, mainSat.getLla_deg_m());
                                        double dotProductOuter = MathUtils.dot(sunCalc.getCurrentPositionTEME(), satPositionInEciMeters);
                                        double crossProductNorm = MathUtils.norm(MathUtils.cross(sunCalc.getCurrentPositionTEME(), satPositionInEciMeters));
                                        // asin returns 0..90 degrees here, so elevationOfSun also
                                        // falls in 0..90.
                                        double elevationOfSun = 90 - Math.asin(crossProductNorm / (MathUtils.norm(sunCalc.getCurrentPositionTEME()) * MathUtils.norm(satPositionInEciMeters))) * 180 / Math.PI;

                                        // A positive dot product puts the observer on the
                                        // Sun-facing side, so together with a low elevationOfSun
                                        // the pass counts as daytime (1).
                                        if(dotProductOuter > 0 || elevationOfSun < 6){
                                            qualityType = 1;
                                        }else{
                                            // distance of the satellite from the earth-sun axis at the middle, rise and set of the pass
                                            satPosition = objTipOverG.calculateTemePositionFromUT(timeTmp);
                                            double sunAngle = Math.asin(MathUtils.norm(MathUtils.cross(sunCalc.getCurrentPositionTEME(), satPosition)) /
                                                    (MathUtils.norm(sunCalc.getCurrentPositionTEME()) * MathUtils.norm(satPosition)));
                                            sunAngle = sunAngle - 0.5 * Math.PI;
                                            // cos(a - pi/2) = sin(a), so this is the satellite's
                                            // perpendicular distance from the Earth-Sun line.
                                            currentGdistance = MathUtils.norm(satPosition) * Math.cos(sunAngle);

                                            Sun sun2Px = new Sun(exitTime - 2400000.5);
                                            Sun sun3Px = new Sun(midPointEx - 2400000.5);
                                            satPosition = TLE1.calculateTemePositionFromUT(exitTime);
                                            angle = Math.asin(MathUtils.norm(MathUtils.cross(sun2Px.getCurrentPositionTEME(), satPosition)) /
                                                    (MathUtils.norm(sun2Px.getCurrentPositionTEME()) * MathUtils.norm(satPosition)));
                                            // The same distance is computed at the rise of the
                                            // first satellite and at the set of the last one, each
                                            // with its own Sun position.
                                            riseG = MathUtils.norm(satPosition) * Math.cos(angle - 0.5 * Math.PI);

                                            satPosition = TLE2.calculateTemePositionFromUT(midPointEx);
                                            angle2 = Math.asin(MathUtils.norm(MathUtils.cross(sun3Px.getCurrentPositionTEME(), satPosition)) /
                                                    (MathUtils.norm(sun3Px.getCurrentPositionTEME()) * MathUtils.norm(satPosition)));
                                            setG = MathUtils.norm(satPosition) * Math.cos(angle2 - 0.5 * Math.PI);
                                            // All three points beyond R gives a fully lit pass
                                            // (3), some gives partial (4), none gives shadow (2).
                                            if(riseG > R && currentGdistance > R && setG > R){
                                                qualityType = 3;
                                            }else if(riseG > R || currentGdistance > R || setG > R){
                                                qualityType = 4; //Partial
                                            }else {
                                                qualityType = 2;  //shadow
                                            }
                                        }

                                        // Lit passes (3, 4) are always considered. Daytime and
                                        // shadow passes (1, 2) are considered only when showDay is
                                        // set.
                                        if((showDay && (qualityType == 1 || qualityType == 2)) || qualityType == 3 || qualityType == 4 || qualityType == 0){
                                            int weatherIcon;
                                            try {
                                                // For a pass that entered before jt, the weather is
                                                // looked up 3 minutes after jt. A lookup out of
                                                // range falls back to icon 21.
                                                if(entryTime.toMillis(false) < jt.toMillis(false))
                                                    weatherIcon = yrParser.getWeatherIcon(jt.toMillis(false) + 1000 * 60 * 3);
                                                else
                                                    weatherIcon = yrParser.getWeatherIcon(entryTime.toMillis(false));
                                            }catch(IndexOutOfBoundsException e){
                                                e.printStackTrace();
                                                weatherIcon = 21;
                                            }

                                            long exitT2;
                                            long exitT3 = TimeUtil.calculateGregorianDate(timeTmp).getTime();
                                            long exitT4 = exitTime1.toMillis(false);
                                            long exitT5 = entryTime.toMillis(false);
                                            // The max-elevation instant is the earlier of the set
                                            // and the lighting sample, but never earlier than the
                                            // entry.
                                            if(exitT4 < exitT3)
                                                exitT2 = exitT4;
                                            else
                                                exitT2 = exitT3;

                                            if(exitT5 > exitT2)
                                                exitT2 = exitT5;

                                            name.gano.astro.time.Time exT = new name.gano.astro.time.Time();
                                            exT.set(exitT2);
                                            double[] satPositionAtMax = objTipOverG.calculateTemePositionFromUT(exT.getJulianDate());
                                            double[] aer2 = AER.calculate_AER(mainSat.getLla_deg_m(), satPositionAtMax, timeTmp);
                                            double maxDirection = aer2[0];
                                            double maxElevation = aer2[1];
                                            double maxMag = 16.00;

                                            // Shadow passes and magnitudes above 16 keep maxMag at
                                            // 16 without any calculation.
                                            if(qualityType != 2 && magVal <= 16.00) {
                                                maxMag = ParseHelper.findMaxMagnitude(magVal, objTipOverG, jday,
                                                        exitTime, midPointEx);
                                            }
                                            boolean magPass = true;
                                            if(magVal < 16.00){
                                                // Under showDay, a pass fainter than magConst is
                                                // still kept.
                                                if(maxMag > magConst){
                                                    magPass = false;
                                                    if(showDay){
                                                        magPass = true;
                                                    }
                                                }
                                            }
                                            // A pass must peak above elevConst, enter after
                                            // launch, pass the magnitude and quality filters, and
                                            // end after lTime.
                                            if(aer2[1] > elevConst && entryTime.toMillis(false) > launched.getTime() && magPass && ParseHelper.compareQualityNumber(ParseHelper.calcQuality(weatherIcon, maxMag), qualityConst, weatherIcon)
                                                            && exitTime1.toMillis(false) > lTime) {
                                                // The insertion index keeps arrayList in time order.
                                                // Entries whose type contains "ER@10DAYS" are
                                                // stepped over whatever their time. position always
                                                // equals the index of the current item.
                                                int position = 0;
                                                long dispTime = entryTime.toMillis(false);
                                                for (NewListItem arrayListItem : arrayList) {
                                                    if(dispTime > arrayListItem.time){
                                                        position++;
                                                    }else if(arrayList.get(position).type.contains("ER@10DAYS")){
                                                        position++;
                                                    }else{
                                                        break;
                                                    }
                                                }
                                                String indexKie = ParseHelper.getIdKey();
                                                NewListItem newListItem = new NewListItem();
                                                newListItem.listIndex = indexKie;
                                                try{
                                                    newListItem.dispDay = entryTime.format3339(true);
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                newListItem.magnitude = maxMag;
                                                try{
                                                    // dispTime stores the launch instant as epoch millis
                                                    // text, not the pass time.
                                                    newListItem.dispTime = launched.getTime()+"";
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                newListItem.startAlt = entryAlt;
                                                newListItem.startDirection = entryAngle;
                                                newListItem.maxDirection = maxDirection;
                                                newListItem.elevation = maxElevation;

                                                // Only the first satellite's NORAD number identifies
                                                // the entry.
                                                newListItem.norad = String.valueOf(norad1);
                                                try{
                                                    newListItem.dispTimeEnd = exitTime1.format2445();
                                                }catch(Exception e){
                                                    e.printStackTrace();
                                                }
                                                newListItem.endAlt = instantExitAlt;
                                                newListItem.endDirection = instantExitAngle;

                                                newListItem.time = entryTime.toMillis(false);
                                                newListItem.timeEnd = exitTime1.toMillis(false);
                                                try{
                                                    satName = myItem.getName();
                                                }catch(NullPointerException nE){
                                                    satName = "Satellite";
                                                }
                                                newListItem.type = "MD@" + satName;
                                                newListItem.info = myItem.getLaunchCode();
                                                newListItem.isHeader = false;
                                                newListItem.weatherIcon = weatherIcon;
                                                // Only lit passes get a computed quality; the others
                                                // store 0.
                                                if(qualityType >= 3){
                                                    newListItem.quality = ParseHelper.calcQuality(weatherIcon, maxMag);
                                                }else{
                                                    newListItem.quality = 0;
                                                }
                                                newListItem.passType = qualityType;
                                                arrayList.add(position, newListItem);
                                            }
                                        }
                                        // Elevation is reseeded from TLE1 after the set is
                                        // handled, so the next step compares against TLE1.
                                        aerTmp = AER.calculate_AER(mainSat.getLla_deg_m(),
                                                TLE1.calculateTemePositionFromUT(currentJD), currentJD);
                                        elevation = aerTmp[1] - mainSat.getElevationConst();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            try{
                satName = myItem.getName();
            }catch(NullPointerException nE){
                satName = "Satellite";
            }
            Log.d("TLE", "Calc duration "+satName+" = " + String.valueOf((System.currentTimeMillis() - timeI) / (1000.0)));
        }
        Log.d("TLE", "Calc duration Starlink = " + String.valueOf((System.currentTimeMillis() - time) / (1000.0)));
        try {
            SharedPreferences.Editor pedit = prefs.edit();
            // Whatever mediaSatsBuilder holds at this point is written to flurryMediaSats.
            pedit.putString("flurryMediaSats", mediaSatsBuilder.toString());
            pedit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;

    }
}
