package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.obrirex.common.astro.TimeUtil;
import java.util.ArrayList;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

/**
 * Static helpers that predict satellite passes from TLEs with SGP4, sort them into the event list
 * by rise time, and filter the list against the silent period.
 */
public class ParseDataSites {

    private static String PREFS;

    /**
     * Adds every qualifying pass of each extra satellite to list and returns that same list. Each
     * pass is inserted at its position by rise time, so list must already be ordered by time. The
     * search runs 12 days from one hour before currentTime.
     */
    private static ArrayList<NewListItem> detectXtraSatsSgp4(Context context, ArrayList<XtraSats> xtraSats, double lat, double lng, double alt, ArrayList<NewListItem> list, YrNoReverseGeoTableParser yrno, Time currentTime) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // pop_time is stored as a string of minutes and a non-numeric value throws
        // NumberFormatException. With the default 10, passes that set more than 10 minutes ago are
        // dropped.
        int popTime = (Integer.valueOf(prefs.getString("pop_time", "10")));
        long minPopTime = System.currentTimeMillis() - popTime * 60 * 1000;
        long time = System.currentTimeMillis();
        // days to search ahead
        double duration = 12;

        StringBuilder flurryString = new StringBuilder();

        int minElevation = prefs.getInt("minElevationExtra", 1);
        int minMagnitude = prefs.getInt("minMagnitudeExtra", 0);
        int qualityLimit = prefs.getInt("qualityExtra", 0);
        // This is the inverse of showExtraDay, so daylight and shadowed passes are hidden by
        // default.
        boolean hideDayExtra = !prefs.getBoolean("showExtraDay", false);


        int numberOfExtraPopSats = xtraSats.size();
        for (int i = 0; i < numberOfExtraPopSats; i++) {
            double satBrightness = xtraSats.get(i).stdMag;
            long satCaltime = System.currentTimeMillis();
            TleNorad satTle = GetTle.getInstance().getTle(xtraSats.get(i).norad);
            // A valid first TLE line begins with "1". Any other shape skips the satellite, and
            // only its timing is logged.
            if (satTle != null && satTle.getLine1() != null && satTle.line1.startsWith("1")) {
                String line1 = satTle.line1;
                String line2 = satTle.line2;
                // The order is latitude, longitude, altitude, whatever the variable name suggests.
                double[] alt_lat_long = {lat, lng, alt};
                name.gano.astro.time.Time timeTle = new name.gano.astro.time.Time();
                // Starting one hour early lets a pass already in progress at currentTime still
                // have its rise found. Without that, its set would arrive with no rise and the
                // pass would be skipped.
                timeTle.set(currentTime.toMillis(false) - 60 * 60 * 1000);
                GroundStation gs = new GroundStation("Mobile", alt_lat_long, timeTle.getJulianDate());

                SatelliteTleSGP4 sgp4 = null;
                try {
                    sgp4 = new SatelliteTleSGP4(String.valueOf(xtraSats.get(i).norad), line1, line2);
                    sgp4.setShowGroundTrack(false); // no need for ground track when just propagating
                } catch (Exception e) {
                    e.printStackTrace();
                }

                double jdeDays2 = timeTle.getJulianDate();
                // Sun takes a modified Julian date, which is JD - 2400000.5.
                Sun sun = new Sun(jdeDays2 - 2400000.5);
                double[] satpos = sgp4.calculateTemePositionFromUT(jdeDays2);

                // An all-zero propagated position is taken to mean the satellite is no longer in
                // orbit, so no passes are searched for it.
                if (satpos[0] == 0 && satpos[1] == 0 && satpos[2] == 0) {
                    String nameOfSat = "Satellite";
                    try {
                        nameOfSat = xtraSats.get(i).name;
                    } catch (NullPointerException ignored) {
                    }
                    Log.d("SGP4", nameOfSat + " " + xtraSats.get(i).norad + " is not in orbit");
                } else {
                    // Elevation is measured relative to the station's elevation constant, so zero
                    // crossings mark rise and set.
                    double startElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, jdeDays2)[1] - gs.getElevationConst();
                    Time foundTimeRise = new Time();
                    Time foundTimeSet = new Time();
                    double endDays = jdeDays2 + duration;

                    double jdeRoot = 0;
                    double startYr = 0;
                    double startAz = 0;
                    double shadowRiseAz = 0;
                    double shadowSetAz = 0;
                    double shadowRiseYr = 0;
                    double shadowSetYr = 0;
                    double nextDays;
                    // 3-minute steps
                    for (; jdeDays2 <= endDays; jdeDays2 = nextDays) {
                        // 1 / (1440 / 3) = 0.0020833 days, which is 3 minutes. A 12-day window is
                        // therefore 5760 propagation steps per satellite. A pass shorter than one
                        // step that starts and ends between samples is never seen.
                        nextDays = jdeDays2 + (1.0 / (1440.0 / 3.0));
                        satpos = sgp4.calculateTemePositionFromUT(nextDays);
                        double endElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, nextDays)[1] - gs.getElevationConst();

                        // A sign change between two samples brackets a rise, and the root finder
                        // refines it inside that 3-minute interval.
                        if ((startElevation <= 0) && (endElevation > 0)) {
                            jdeRoot = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                            double[] out = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(jdeRoot), jdeRoot);
                            foundTimeRise.set(TimeUtil.calculateGregorianDate(jdeRoot).getTime());
                            foundTimeRise.normalize(false);
                            startAz = out[0];
                            startYr = out[1];
                        }

                        if (endElevation <= 0 && startElevation > 0) {
                            double jdeRootSet = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                            double[] out = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(jdeRootSet), jdeRootSet);
                            foundTimeSet.set(TimeUtil.calculateGregorianDate(jdeRootSet).getTime());
                            foundTimeSet.normalize(false);
                            double endAz = out[0];
                            double endYr = out[1];

                            // jdeRoot stays 0 until the first rise, so a set seen before any rise
                            // is ignored. jdeRoot is not reset afterwards, so each set pairs with
                            // the latest rise.
                            if (jdeRoot > 0) {
                                // Sun geometry at the middle of the pass
                                double daysIncMinutes = (jdeRootSet - jdeRoot) / 2 + jdeRoot;
                                sun.setCurrentMJD(daysIncMinutes - 2400000.5);
                                // This is the observer's position, not the satellite's. A positive
                                // dot product with the Sun vector puts the observer on the sunlit
                                // side.
                                double[] satVector = AER.calculateECIposition(daysIncMinutes, gs.getLla_deg_m());

                                double ddd = MathUtils.dot(sun.getCurrentPositionTEME(), satVector);
                                // asin only returns 0-90°. On the night side, 90 - diffAngle is
                                // how far the observer vector lies past perpendicular to the Sun,
                                // roughly the Sun's depth below the horizon.
                                double diffAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector))) * 180 / Math.PI;

                                int passType;
                                if (ddd > 0 || 90 - diffAngle < 6) { // observer in daylight or twilight
                                    passType = 1;
                                } else {
                                    // distance from the Earth-Sun line above Earth's radius means sunlit
                                    double[] satVector2 = sgp4.calculateTemePositionFromUT(daysIncMinutes);
                                    double diffAngle2 = (Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector2)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector2))));
                                    // |r| * cos(a - π/2) = |r| * sin(a), which is the satellite's
                                    // perpendicular distance from the Earth-Sun line. It is
                                    // compared with the radius constant, so both are in the same
                                    // unit.
                                    double dotProd2 = MathUtils.norm(satVector2) * Math.cos(diffAngle2 - Math.PI / 2);

                                    // Separate Sun objects give the Sun position at the rise and
                                    // set instants, not at the midpoint.
                                    Sun sunRise = new Sun(jdeRoot - 2400000.5);
                                    Sun sunSet = new Sun(jdeRootSet - 2400000.5);
                                    double[] satVectorRise = sgp4.calculateTemePositionFromUT(jdeRoot);
                                    double diffAngle1 = (Math.asin(MathUtils.norm(MathUtils.cross(sunRise.getCurrentPositionTEME(), satVectorRise)) / (MathUtils.norm(sunRise.getCurrentPositionTEME()) * MathUtils.norm(satVectorRise))));
                                    double dotProd1 = MathUtils.norm(satVectorRise) * Math.cos(diffAngle1 - Math.PI / 2);

                                    double[] satVectorSet = sgp4.calculateTemePositionFromUT(jdeRootSet);
                                    double diffAngle3 = (Math.asin(MathUtils.norm(MathUtils.cross(sunSet.getCurrentPositionTEME(), satVectorSet)) / (MathUtils.norm(sunSet.getCurrentPositionTEME()) * MathUtils.norm(satVectorSet))));
                                    double dotProd3 = MathUtils.norm(satVectorSet) * Math.cos(diffAngle3 - Math.PI / 2);

                                    // Type 3 means the satellite is lit at rise, midpoint and set.
                                    // Type 4 means it is lit at some of these and the pass is
                                    // trimmed to its lit part. Type 2 means it is lit at none, so
                                    // it is in shadow throughout.
                                    if (dotProd1 > 6371008.7714 && dotProd2 > 6371008.7714 && dotProd3 > 6371008.7714) {
                                        passType = 3;
                                    } else {
                                        if (dotProd1 > 6371008.7714 || dotProd2 > 6371008.7714 || dotProd3 > 6371008.7714) {
                                            // find when entering/leaving shadow
                                            double root = ParseHelper.findSatShadowRoot(sgp4, gs, jdeRoot, jdeRootSet, dotProd1 > 6371008.7714, dotProd3 > 6371008.7714);
                                            double[] aer = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(root), root);

                                            // When lit at rise, the satellite enters shadow during
                                            // the pass, so the set time and end direction become
                                            // the shadow entry. Otherwise the rise becomes the
                                            // shadow exit, which is also the branch taken when
                                            // only the midpoint is lit.
                                            if (dotProd1 > 6371008.7714) {
                                                foundTimeSet.set(TimeUtil.calculateGregorianDate(root).getTime());
                                                foundTimeSet.normalize(false);
                                                shadowSetAz = aer[0];
                                                shadowSetYr = aer[1];
                                                endAz = shadowSetAz;
                                                endYr = shadowSetYr;
                                                jdeRootSet = root;
                                            } else {
                                                foundTimeRise.set(TimeUtil.calculateGregorianDate(root).getTime());
                                                foundTimeRise.normalize(false);
                                                shadowRiseAz = aer[0];
                                                shadowRiseYr = aer[1];
                                                startAz = shadowRiseAz;
                                                startYr = shadowRiseYr;
                                                jdeRoot = root;
                                            }
                                            passType = 4;
                                        } else {
                                            passType = 2;
                                        }
                                    }
                                }

                                // && binds tighter than ||, so types 3 and 4 always pass here.
                                // Types 1 and 2 pass only when showExtraDay is set.
                                if (!hideDayExtra && (passType == 1 || passType == 2) || passType == 3 || passType == 4 || passType == 0) {
                                    int weatherCodeTime;
                                    try {
                                        // For a pass that has already risen, the forecast is read
                                        // five minutes after now rather than at a time in the
                                        // past.
                                        if (foundTimeRise.toMillis(false) < currentTime.toMillis(false)) {
                                            weatherCodeTime = yrno.getWeatherIcon(currentTime.toMillis(false) + 5 * 60 * 1000);
                                        } else {
                                            weatherCodeTime = yrno.getWeatherIcon(foundTimeRise.toMillis(false));
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        weatherCodeTime = 21;
                                    }

                                    double[] out2 = AER.calculate_AER(gs.getLla_deg_m(), sgp4.calculateTemePositionFromUT(daysIncMinutes), daysIncMinutes);
                                    double currentAz = out2[0];
                                    double currentElevation = out2[1];
                                    // Trimming to the lit part can move rise past the midpoint or
                                    // set before it. In that case the maximum shown is the shadow
                                    // boundary with the higher elevation.
                                    if (jdeRootSet < daysIncMinutes || jdeRoot > daysIncMinutes) {
                                        if (shadowRiseYr > shadowSetYr) {
                                            currentAz = shadowRiseAz;
                                            currentElevation = shadowRiseYr;
                                        } else {
                                            currentAz = shadowSetAz;
                                            currentElevation = shadowSetYr;
                                        }
                                    }

                                    double magnitude;
                                    // 16 serves as the "not visible" magnitude. Shadowed passes
                                    // and satellites with a standard magnitude fainter than 16
                                    // skip the magnitude search.
                                    if (passType != 2 && satBrightness <= 16) {
                                        magnitude = ParseHelper.findMaxMagnitude(satBrightness, sgp4, alt_lat_long, jdeRoot, jdeRootSet);
                                    } else {
                                        magnitude = 16;
                                    }

                                    // A pass is rejected when it is fainter than minMagnitude
                                    // while day passes are hidden. The elevation test uses the raw
                                    // midpoint elevation, not the shadow-adjusted one. The last
                                    // test keeps passes that set within the pop_time window.
                                    if (!(satBrightness < 16 && magnitude > minMagnitude && hideDayExtra)
                                            && out2[1] > minElevation
                                            && ParseHelper.compareQualityNumber(ParseHelper.calcQuality(weatherCodeTime, magnitude), qualityLimit, weatherCodeTime)
                                            && foundTimeSet.toMillis(false) > minPopTime) {

                                        // Inserts after every earlier item. At the first item that
                                        // is not earlier, it stops unless that item's type
                                        // contains "ER@10DAYS", and such items are stepped over.
                                        // An empty list gives index 0.
                                        long compareTime = foundTimeRise.toMillis(false);
                                        int index = 0;
                                        for (NewListItem next : list) {
                                            if (compareTime > next.time) {
                                                index++;
                                            } else {
                                                // index always equals the position of next here, so
                                                // this reads the current element.
                                                if (!list.get(index).type.contains("ER@10DAYS")) {
                                                    break;
                                                }
                                                index++;
                                            }
                                        }

                                        NewListItem temp = new NewListItem();
                                        temp.listIndex = ParseHelper.getIdKey();
                                        try {
                                            // format3339(true) gives the date only, and
                                            // format3339(false) includes the time of day.
                                            temp.dispDay = foundTimeRise.format3339(true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        temp.magnitude = (magnitude);
                                        try {
                                            temp.dispTime = foundTimeRise.format3339(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        temp.startAlt = (startYr);
                                        temp.startDirection = (startAz);
                                        temp.maxDirection = (currentAz);
                                        temp.elevation = (currentElevation);
                                        temp.norad = (String.valueOf(xtraSats.get(i).norad));
                                        try {
                                            temp.dispTimeEnd = foundTimeSet.format2445();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        temp.endAlt = (endYr);
                                        temp.endDirection = (endAz);

                                        temp.time = foundTimeRise.toMillis(false);
                                        temp.timeEnd = foundTimeSet.toMillis(false);
                                        // The "XR@" prefix matters to filterShowInSilent, which
                                        // only protects "NO@" and "ER@" entries. These passes can
                                        // therefore be hidden during the silent period.
                                        String nameTag = "XR@Satellite";
                                        try {
                                            nameTag = "XR@" + xtraSats.get(i).name;
                                        } catch (NullPointerException ignored) {
                                        }
                                        temp.type = (nameTag);
                                        temp.info = (" ");
                                        temp.isHeader = false;

                                        temp.weatherIcon = weatherCodeTime;
                                        // Quality is only scored for sunlit passes seen from
                                        // darkness; daylight and shadowed passes get 0.
                                        if (passType >= 3)
                                            temp.quality = ParseHelper.calcQuality(weatherCodeTime, magnitude);
                                        else
                                            temp.quality = 0;
                                        temp.passType = passType;

                                        list.add(index, temp);
                                    }
                                }
                            }
                        }
                        // Carrying the end elevation forward means each step propagates only once.
                        startElevation = endElevation;
                    }
                }
            }
            String nameOfSat = "Satellite";
            try {
                nameOfSat = xtraSats.get(i).name;
            } catch (NullPointerException ignored) {
            }
            Log.d("TLE", "Calc duration " + nameOfSat + " = " + String.valueOf((System.currentTimeMillis() - satCaltime) / 1000.0));
        }

        Log.d("TLE", "Calc duration XTRA = " + String.valueOf((System.currentTimeMillis() - time) / 1000.0));

        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("flurryXtraSats", flurryString.toString());
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    /**
     * Removes entries whose time of day falls strictly inside the silent period, when both the
     * silent period and hiding in the list are enabled. Entries whose type contains "NO@" or "ER@"
     * are always kept. The list passed in is modified and returned.
     */
    private static ArrayList<NewListItem> filterShowInSilent(Context context, ArrayList<NewListItem> nordLightParsed) {

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        boolean hideInSilent = prefs.getBoolean("silentHideInList", false);

        if (prefs.getBoolean("useSilentPeriod", false) && hideInSilent) {

            ArrayList<Integer> removeTempArray = new ArrayList<>();

            String time1 = prefs.getString("startSilentPeriod", "23:30");
            String time2 = prefs.getString("endSilentPeriod", "07:30");


            // A value without ":" throws ArrayIndexOutOfBoundsException, and non-numeric parts
            // throw NumberFormatException.
            String[] timeArray1 = time1.split(":");
            String[] timeArray2 = time2.split(":");

            int hour1 = Integer.valueOf(timeArray1[0]);
            int minute1 = Integer.valueOf(timeArray1[1]);
            int hour2 = Integer.valueOf(timeArray2[0]);
            int minute2 = Integer.valueOf(timeArray2[1]);

            int time1Min = hour1 * 60 + minute1;
            int time2Min = hour2 * 60 + minute2;

            Time timeFilter = new Time();

            int size = nordLightParsed.size();
            int timeFilterTotalMin;
            for (int i = 0; i < size; i++) {
                // The item time is converted to local wall-clock time in the default time zone, so
                // only hour and minute are compared.
                timeFilter.set(nordLightParsed.get(i).time);
                timeFilter.normalize(false);

                // An end earlier than the start means the period wraps midnight. With the
                // defaults, 23:30 is 1410 and 07:30 is 450, so minutes below 450 or above 1410 are
                // removed.
                if (time2Min < time1Min) {
                    timeFilterTotalMin = timeFilter.hour * 60 + timeFilter.minute;

                    if (timeFilterTotalMin < time2Min || timeFilterTotalMin > time1Min)
                        removeTempArray.add(0, i);

                } else {
                    timeFilterTotalMin = timeFilter.hour * 60 + timeFilter.minute;
                    // Both bounds are exclusive, so items exactly at the start or end minute are
                    // kept. Equal start and end remove nothing.
                    if (timeFilterTotalMin > time1Min && timeFilterTotalMin < time2Min)
                        removeTempArray.add(0, i);
                }
            }

            // indices are stored in descending order, so removing does not shift the remaining ones
            int removeTempArraySize = removeTempArray.size();
            for (int i = 0; i < removeTempArraySize; i++) {
                if (!nordLightParsed.get(removeTempArray.get(i)).type.contains("NO@") && !nordLightParsed.get(removeTempArray.get(i)).type.contains("ER@"))
                    nordLightParsed.remove((int) removeTempArray.get(i));
            }
        }
        return nordLightParsed;
    }


    /**
     * Returns the rise time of the first ISS pass that is sunlit while the observer is in darkness
     * (type 3 or 4). The search starts 8 days after timeNow and covers 40 days.
     */
    private static Time findNextISSPass(Context context, double latitude, double longitude, double altitude, Time timeNow) {
        Time foundTimeNum;
        foundTimeNum = new Time();

        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        System.currentTimeMillis();

        // 25544 is the catalogue number looked up for the ISS.
        TleNorad satTle = GetTle.getInstance().getTle("25544");
        if (satTle == null || satTle.getLine1() == null || !satTle.line1.startsWith("1")) {
            // Without a usable TLE, the freshly constructed Time is returned unchanged, which is
            // the same result as finding no pass.
            return foundTimeNum;
        }
        String line1 = satTle.line1;
        String line2 = satTle.line2;
        double[] alt_lat_long = {latitude, longitude, altitude};

        Time timeTleOld = new Time();
        timeTleOld.set(timeNow);
        // normalize carries the extra 8 days into the next month or year when needed.
        timeTleOld.monthDay += 8;
        timeTleOld.normalize(false);
        name.gano.astro.time.Time timeTle = new name.gano.astro.time.Time();
        timeTle.set(timeTleOld.toMillis(false));
        GroundStation gs = new GroundStation("Mobile", alt_lat_long, timeTle.getJulianDate());


        SatelliteTleSGP4 sgp4 = null;
        try {
            sgp4 = new SatelliteTleSGP4("ISS", line1, line2);
            sgp4.setShowGroundTrack(false); // no need for ground track when just propagating
        } catch (Exception e) {
            e.printStackTrace();
        }

        double jdeDays2;
        jdeDays2 = timeTle.getJulianDate();

        Sun sun;
        sun = new Sun(jdeDays2 - 2400000.5);

        double[] satpos;
        satpos = sgp4.calculateTemePositionFromUT(jdeDays2);
        double startElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, jdeDays2)[1] - gs.getElevationConst();

        Time foundTimeRise = new Time();
        Time foundTimeSet = new Time();
        // days to search ahead
        double endDays = jdeDays2 + 40;
        double jdeRoot = 0;

        // 2-minute steps
        while (jdeDays2 <= endDays) {
            // 1 / (1440 / 2) days is 2 minutes, so a 40-day window is 28800 steps.
            double nextDays = jdeDays2 + (1.0 / (1440.0 / 2.0));
            satpos = sgp4.calculateTemePositionFromUT(nextDays);
            double endElevation = AER.calculate_AER(gs.getLla_deg_m(), satpos, nextDays)[1] - gs.getElevationConst();

            if ((startElevation <= 0) && (endElevation > 0)) {
                jdeRoot = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                double[] satposRise = sgp4.calculateTemePositionFromUT(jdeRoot);
                AER.calculate_AER(gs.getLla_deg_m(), satposRise, jdeRoot);
                foundTimeRise.set(TimeUtil.calculateGregorianDate(jdeRoot).getTime());
                foundTimeRise.normalize(false);
            }

            if (endElevation <= 0 && startElevation > 0) {
                double jdeRootSet = ParseHelper.findSatRiseSetRoot(sgp4, gs, jdeDays2, nextDays, startElevation, endElevation);
                double[] satposSet = sgp4.calculateTemePositionFromUT(jdeRootSet);
                AER.calculate_AER(gs.getLla_deg_m(), satposSet, jdeRootSet);
                foundTimeSet.set(TimeUtil.calculateGregorianDate(jdeRootSet).getTime());
                foundTimeSet.normalize(false);

                if (jdeRoot > 0) {
                    int passType;

                    // Sun geometry at the middle of the pass
                    double daysIncMinutes = (jdeRootSet - jdeRoot) / 2 + jdeRoot;
                    sun.setCurrentMJD(daysIncMinutes - 2400000.5);
                    double[] satVector = AER.calculateECIposition(daysIncMinutes, gs.getLla_deg_m());


                    double ddd = MathUtils.dot(sun.getCurrentPositionTEME(), satVector);
                    double diffAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector))) * 180 / Math.PI;

                    // The twilight margin here is 5°, against 6° for the extra satellites.
                    if (ddd > 0 || 90 - diffAngle < 5) { // observer in daylight or twilight
                        passType = 1;
                    } else {
                        // distance from the Earth-Sun line above Earth's radius means sunlit
                        double[] satVector2 = sgp4.calculateTemePositionFromUT(daysIncMinutes);
                        double diffAngle2 = (Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), satVector2)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(satVector2))));
                        double dotProd2 = MathUtils.norm(satVector2) * Math.cos(diffAngle2 - Math.PI / 2);

                        Sun sunRise = new Sun(jdeRoot - 2400000.5);
                        Sun sunSet = new Sun(jdeRootSet - 2400000.5);
                        double[] satVectorRise = sgp4.calculateTemePositionFromUT(jdeRoot);
                        double diffAngle1 = (Math.asin(MathUtils.norm(MathUtils.cross(sunRise.getCurrentPositionTEME(), satVectorRise)) / (MathUtils.norm(sunRise.getCurrentPositionTEME()) * MathUtils.norm(satVectorRise))));
                        double dotProd1 = MathUtils.norm(satVectorRise) * Math.cos(diffAngle1 - Math.PI / 2);

                        double[] satVectorSet = sgp4.calculateTemePositionFromUT(jdeRootSet);
                        double diffAngle3 = (Math.asin(MathUtils.norm(MathUtils.cross(sunSet.getCurrentPositionTEME(), satVectorSet)) / (MathUtils.norm(sunSet.getCurrentPositionTEME()) * MathUtils.norm(satVectorSet))));
                        double dotProd3 = MathUtils.norm(satVectorSet) * Math.cos(diffAngle3 - Math.PI / 2);

                        if (dotProd1 > 6371008.7714 && dotProd2 > 6371008.7714 && dotProd3 > 6371008.7714) {
                            passType = 3;
                        } else {
                            if (dotProd1 > 6371008.7714 || dotProd2 > 6371008.7714 || dotProd3 > 6371008.7714) {
                                // find when entering/leaving shadow
                                double root = ParseHelper.findSatShadowRoot(sgp4, gs, jdeRoot, jdeRootSet, dotProd1 > 6371008.7714, dotProd3 > 6371008.7714);

                                // When lit at rise only the set moves, so the returned rise time
                                // is unchanged. When lit at set, the returned time becomes the
                                // shadow exit.
                                if (dotProd1 > 6371008.7714) {
                                    foundTimeSet.set(TimeUtil.calculateGregorianDate(root).getTime());
                                    foundTimeSet.normalize(false);
                                } else {
                                    foundTimeRise.set(TimeUtil.calculateGregorianDate(root).getTime());
                                    foundTimeRise.normalize(false);
                                    jdeRoot = root;
                                }
                                passType = 4;

                            } else {
                                passType = 2;
                            }
                        }

                    }

                    if (passType == 3 || passType == 4) {
                        // Time.set(Time) copies the fields, so the returned object does not share
                        // state with foundTimeRise.
                        foundTimeNum.set(foundTimeRise);
                        return foundTimeNum;
                    }

                }

            }

            startElevation = endElevation;
            jdeDays2 = nextDays;
        }


        return foundTimeNum;
    }


}
