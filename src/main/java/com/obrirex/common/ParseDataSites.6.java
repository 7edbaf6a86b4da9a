package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import name.gano.astro.bodies.Sun;

public class ParseDataSites {
    private static String PREFS;

    /**
     * Calculate planet passes from one day before until ten days after the base time
     *
     * @param context          current context
     * @param myLat            latitude
     * @param myLon            longitude
     * @param myAlt            altitude
     * @param list             list to add objects to
     * @param parser           weather data to use
     * @param basisTimeInMilli base time
     * @return list with planet objects
     */
    private static ArrayList<NewListItem> detectPlanets(Context context, double myLat, double myLon, double myAlt, ArrayList<NewListItem> list, YrNoReverseGeoTableParser parser, long basisTimeInMilli) {
        // Read shared values
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);

        double magnitudeLimit = (double) prefs.getInt("minMagnitudePlanets", 16);
        int elevationLimit = 1 * prefs.getInt("minElevationPlanets", 0);
        // onlyNightTime is the inverse of the "nightTimePlanets" preference. With the default
        // true, it is false, and the sun-altitude checks below run.
        boolean onlyNightTime = !prefs.getBoolean("nightTimePlanets", true);

        int weatherScaleLimit = prefs.getInt("qualityPlanets", 0);

        boolean calcMoon = prefs.getBoolean("calcMoon", true);
        boolean calcMercury = prefs.getBoolean("calcMercury", true);
        boolean calcVenus = prefs.getBoolean("calcVenus", true);
        boolean calcMars = prefs.getBoolean("calcMars", true);
        boolean calcJupiter = prefs.getBoolean("calcJupiter", true);
        boolean calcSaturn = prefs.getBoolean("calcSaturn", true);
        boolean calcUranus = prefs.getBoolean("calcUranus", true);
        boolean calcNeptune = prefs.getBoolean("calcNeptune", true);

        // put jobs in a HashMap
        Map<String, Planet> planetList = new HashMap<>();
        if (calcJupiter) planetList.put("JUPITER", Planet.Jupiter);
        if (calcMercury) planetList.put("MERCURY", Planet.Mercury);
        if (calcMars) planetList.put("MARS", Planet.Mars);
        if (calcVenus) planetList.put("VENUS", Planet.Venus);
        if (calcSaturn) planetList.put("SATURN", Planet.Saturn);
        if (calcNeptune) planetList.put("NEPTUNE", Planet.Neptune);
        if (calcUranus) planetList.put("URANUS", Planet.Uranus);
        if (calcMoon) planetList.put("MOON", Planet.Moon);

        // Calculate time from
        int minutesAgo = Integer.valueOf(prefs.getString("pop_time", "10"));
        Time nowTime = new Time();
        nowTime.setToNow();
        nowTime.minute = nowTime.minute - minutesAgo;
        // Normalizing lets a negative minute roll back into the previous hour or day.
        nowTime.normalize(false);
        long startTime = nowTime.toMillis(false);

        long nowCalcTime = System.currentTimeMillis();

        // Search window: one day before until ten days after the base time
        long startTimein = basisTimeInMilli - 24 * 3600 * 1000;
        // 24 * 3600 * 1000 * 10 = 864,000,000 fits in an int, so this int product does not
        // overflow before it is widened to long.
        long endTimein = basisTimeInMilli + 24 * 3600 * 1000 * 10;

        name.gano.astro.time.Time t = new name.gano.astro.time.Time();
        t.set(startTimein);
        new Sun(t.getJulianDate() - 2400000.5);

        long passStartTime = 0L;
        double startDirection = 0;
        double startAlt = 0;
        double maxElevation = 0;
        double maxDirection = 0;

        for (Map.Entry<String, Planet> planet : planetList.entrySet()) {
            long planetCalcTime = System.currentTimeMillis();
            String name = planet.getKey();
            Planet planetX = planet.getValue();
            Date time = new Date();
            // Sample interval of 7,200,000 ms (2 hours).
            long step = 2 * 60 * 60 * 1000;
            // Sampling starts one step before the window so the first sample has a previous
            // altitude to compare with. A body already above the horizon at the window start is
            // not counted as rising.
            long firstTime = startTimein - step;
            time.setTime(firstTime);
            HeliocentricCoordinates.getInstance(Planet.Sun, time);

            // get the position of the planet as an Earth-relative RA And DEC
            RaDec p0 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
            double previousAlt = SkyObject.RaDecToAzAlt(p0.ra, p0.dec, firstTime, myLat, myLon)[1];

            // Reset for each planet. A set seen before any rise in the window has timeRise 0 and
            // produces no entry.
            long timeRise = 0L;
            // Calculate for every 2 hours over the search window
            for (long currentTime = startTimein; currentTime < endTimein; currentTime += step) {
                time.setTime(currentTime);
                RaDec p4 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                double currAlt = SkyObject.RaDecToAzAlt(p4.ra, p4.dec, currentTime, myLat, myLon)[1];

                // A rise is a sign change from <= 0 to > 0 between two samples 2 hours apart. The
                // exact crossing is then searched within that interval.
                if ((previousAlt <= 0) && (currAlt > 0)) {
                    timeRise = (long) ParseHelper.findPlanetRiseSetRoot(planetX, myLat, myLon, currentTime - step, currentTime, previousAlt, currAlt);
                    time.setTime(timeRise);
                    RaDec p1 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                    double[] line = SkyObject.RaDecToAzAlt(p1.ra, p1.dec, timeRise, myLat, myLon);
                    startDirection = line[0];
                    startAlt = line[1];
                    passStartTime = timeRise;
                }
                if ((currAlt <= 0) && (previousAlt > 0)) {
                    long timeSet = (long) ParseHelper.findPlanetRiseSetRoot(planetX, myLat, myLon, currentTime - step, currentTime, previousAlt, currAlt);
                    time.setTime(timeSet);
                    RaDec p1 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                    double[] line = SkyObject.RaDecToAzAlt(p1.ra, p1.dec, timeSet, myLat, myLon);
                    double endDirection = line[0];
                    double endAlt = line[1];

                    // Check whole pass is available for observation
                    if (timeRise > 0) {
                        // Midpoint of rise and set, used as the culmination time. Example: rise
                        // 1,000 and set 5,000 give 3,000.
                        long maxTime = (timeSet - timeRise) / 2 + timeRise;
                        int passType;
                        long timeStartInNumber;

                        // The Moon skips the sun checks and is always treated as passType 3.
                        if (!onlyNightTime && !planetX.equals(Planet.Moon)) {
                            // check sun altitude at rise, set and culmination
                            time.setTime(timeRise);
                            RaDec sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                            double sunAltRise = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, timeRise, myLat, myLon)[1];

                            time.setTime(timeSet);
                            sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                            double sunAltSet = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, timeSet, myLat, myLon)[1];

                            time.setTime(maxTime);
                            sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                            double sunAltMax = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, maxTime, myLat, myLon)[1];

                            // The sun is above the horizon at rise, set and culmination. Type 1 is
                            // dropped below unless onlyNightTime is set.
                            if ((sunAltRise > -0.0) && (sunAltSet > -0.0) && (sunAltMax > 0.0)) {
                                // Daylight during the whole pass
                                passType = 1;
                                timeStartInNumber = 0L;
                            } else if (sunAltRise >= -0.0) {
                                // Sun rise or set during time: step until sun goes above horizon
                                while (sunAltRise <= 0.0) {
                                    timeRise = timeRise + 120000L;
                                    time.setTime(timeRise);
                                    sunPos = RaDec.getInstance(Planet.Sun, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                                    sunAltRise = SkyObject.RaDecToAzAlt(sunPos.ra, sunPos.dec, timeRise, myLat, myLon)[1];
                                }
                                // The pass start moves to the sun crossing between the adjusted
                                // rise and the set, and passStartTime follows it.
                                timeRise = (long) ParseHelper.findPlanetRiseSetRoot(Planet.Sun, myLat, myLon, timeRise, timeSet, sunAltRise, sunAltSet);
                                time.setTime(timeRise);
                                RaDec p2 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                                double[] line1 = SkyObject.RaDecToAzAlt(p2.ra, p2.dec, timeRise, myLat, myLon);
                                startDirection = line1[0];
                                startAlt = line1[1];
                                timeStartInNumber = timeRise;
                                passType = 4;
                                passStartTime = timeStartInNumber;
                            } else {
                                if (sunAltSet >= -0.0) {
                                    // Sun rises during the pass: end the pass there
                                    timeSet = (long) ParseHelper.findPlanetRiseSetRoot(Planet.Sun, myLat, myLon, timeRise, timeSet, sunAltRise, sunAltSet);
                                    time.setTime(timeSet);
                                    RaDec p2 = RaDec.getInstance(planetX, time, HeliocentricCoordinates.getInstance(Planet.Sun, time));
                                    double[] line1 = SkyObject.RaDecToAzAlt(p2.ra, p2.dec, timeSet, myLat, myLon);
                                    endDirection = line1[0];
                                    endAlt = line1[1];
                                    passType = 4;
                                } else {
                                    passType = 3;
                                }
                                timeStartInNumber = 0L;
                            }
                        } else {
                            passType = 3; // ok fly over
                            timeStartInNumber = 0L;
                        }

                        // Only types 3 and 4 pass here, unless onlyNightTime admits every type.
                        if ((timeRise > 0) && ((passType >= 3) || onlyNightTime)) {
                            int qualityOneNumber;
                            // timeStartInNumber is nonzero only for a pass cut short by the sun
                            // rising (passType 4). For that case the difference is 0, so the
                            // weather is taken two hours (7,200,000 ms) after the start. For the
                            // other types passStartTime is compared with 0, so one of the later
                            // branches applies.
                            if (Math.abs(passStartTime - timeStartInNumber) < 1800000L) {
                                qualityOneNumber = parser.getWeatherIcon(passStartTime + 7200000L);
                            } else if (passStartTime < basisTimeInMilli) {// entry is before pop up time
                                // A pass that started before the base time uses the weather 5
                                // minutes (300,000 ms) after the base time.
                                qualityOneNumber = parser.getWeatherIcon(basisTimeInMilli + 300000L);
                            } else {// starts after pop up time
                                qualityOneNumber = parser.getWeatherIcon(passStartTime);
                            }

                            Date maxDate = new Date();
                            maxDate.setTime(maxTime);
                            // maxTime is the midpoint of the rise and set found before any sun
                            // trimming. The pass start or end may have moved since, so the
                            // culmination is clamped to lie within [passStartTime, timeSet].
                            if (maxTime > timeSet) {
                                maxDate.setTime(timeSet);
                                maxDirection = endDirection;
                                maxElevation = endAlt;
                            } else if (maxTime < timeSet && maxTime > passStartTime) {
                                RaDec p3 = RaDec.getInstance(planetX, maxDate, HeliocentricCoordinates.getInstance(Planet.Sun, maxDate));
                                double[] line1 = SkyObject.RaDecToAzAlt(p3.ra, p3.dec, maxTime, myLat, myLon);
                                maxDirection = line1[0];
                                maxElevation = line1[1];
                            } else if (maxTime < passStartTime) {
                                maxDate.setTime(passStartTime);
                                maxDirection = startDirection;
                                maxElevation = startAlt;
                            }
                            double Magnitude = planetX.getMagnitude(maxDate);

                            // Smart placement in list, based on time
                            int placement = 0;
                            // Counts the leading items that start earlier, or whose type contains
                            // "ER@10DAYS", and inserts after them. This keeps a time-ordered list
                            // in order. list.get(placement) is the current item, because every
                            // earlier item advanced placement.
                            for (NewListItem item : list) {
                                if ((passStartTime > item.time)) {
                                    placement += 1;
                                } else if (list.get(placement).type.contains("ER@10DAYS")) {
                                    placement += 1;
                                } else {
                                    break;
                                }
                            }

                            // Filter and collect return values
                            if (ParseHelper.compareQualityNumber(ParseHelper.calcQuality(qualityOneNumber, Magnitude), weatherScaleLimit, qualityOneNumber)
                                    && (timeSet > startTime) && (Magnitude <= magnitudeLimit) && (maxElevation >= elevationLimit)) {
                                String uid = ParseHelper.getIdKey();
                                NewListItem satId = new NewListItem();
                                satId.listIndex = uid;
                                satId.magnitude = Magnitude;
                                satId.startAlt = startAlt;
                                satId.startDirection = startDirection;
                                satId.maxDirection = maxDirection;
                                satId.elevation = maxElevation;
                                satId.norad = name;
                                satId.endAlt = endAlt;
                                satId.endDirection = endDirection;
                                satId.time = passStartTime;
                                satId.timeEnd = timeSet;
                                satId.type = "PL@" + name;
                                satId.info = " ";
                                satId.isHeader = false;
                                satId.weatherIcon = qualityOneNumber;
                                // Types below 3 only get here when onlyNightTime is set, and they
                                // get quality 0.
                                if (passType >= 3) {
                                    satId.quality = ParseHelper.calcQuality(qualityOneNumber, Magnitude);
                                } else {
                                    satId.quality = 0;
                                }
                                satId.passType = passType;
                                list.add(placement, satId);
                            }
                        }
                    }
                }
                previousAlt = currAlt;
            }
            Log.d("TLE", "Calc duration " + name + " = " + ((System.currentTimeMillis() - planetCalcTime) / 1000D));
        }

        Log.d("TLE", "Calc duration Planets = " + ((System.currentTimeMillis() - nowCalcTime) / 1000D));
        return list;
    }

}
