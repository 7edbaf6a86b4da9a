package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;
import com.obrirex.common.astro.TimeUtil;
import com.obrirex.issdetector.iridium.local.IridiumPassCalculator;

import syritec.calendar.JulianCalendar;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.FlarePass;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

import org.joda.time.DateTime;

/**
 * Builds the pass list from ISS, Iridium flare and launch data, using the preferences named by
 * PREFS.
 */
public class ParseDataSites {
    private static int listIndex;
    private static String PREFS;
    private static boolean iridiumExperimentalDaytime;
    private static double iridiumExperimentalDays;


    //*****  INTERNAL ISS METHOD  *****//

    // Calculates ISS passes using SGP4 model
    private static ArrayList<NewListItem> detectISSSgp4(Context context,
                                                        double lat,
                                                        double longitude,
                                                        double alt,
                                                        ArrayList<NewListItem> list_pass,
                                                        YrNoReverseGeoTableParser HMParser,
                                                        Time timeToDetect) {

        // Lists visible ISS passes for up to 30 days, each with its weather icon, magnitude and
        // quality.
        SharedPreferences pref = context.getSharedPreferences(
                PREFS, 0);
        boolean showISSDay = pref.getBoolean("showISSDay", false);
        // Magnitude limit: a pass is listed when its magnitude is at or below this value, so
        // larger means dimmer passes allowed.
        double MAX_MAGN_ISS = pref.getInt("minMagnitudeIss", 16);
        int MIN_ELEV_ISS = pref.getInt("minElevationIss", 1);
        int qualRequested = pref.getInt("qualityISS", 0);

        long timeStart = System.currentTimeMillis();

        TleNorad curEntry = GetTle.getInstance().getTle("25544");
        if(curEntry!=null) {
            if (curEntry.getLine1() != null) {
                // Only TLE data whose first line starts with "1" is used. Otherwise the list comes
                // back unchanged, without the placeholder.
                if (curEntry.line1.startsWith("1")) {
                    String tle1, tle2;
                    tle1 = curEntry.line1;
                    tle2 = curEntry.line2;

                    double[] groundCoordinates = new double[]{lat, longitude, alt};

                    // start the search one hour before the requested time
                    name.gano.astro.time.Time prevTime = new name.gano.astro.time.Time();
                    // Starting one hour early lets a pass already under way at timeToDetect be
                    // found with its real rise.
                    prevTime.set(timeToDetect.toMillis(false) - (DateUtils.HOUR_IN_MILLIS));
                    GroundStation mobileGS = new GroundStation("Mobile", groundCoordinates, prevTime.getJulianDate());
                    SatelliteTleSGP4 sat = null;  //initilize sat
                    try {
                        sat = new SatelliteTleSGP4("ISS", tle1, tle2);
                        sat.setShowGroundTrack(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    double startMJD = prevTime.getJulianDate();

                    // sun object for shadow calculations (takes MJD, i.e. Julian date - 2400000.5)
                    Sun sun = new Sun(startMJD - 2400000.5);

                    // elevation at the start time
                    double[] startPos = sat.calculateTemePositionFromUT(startMJD);
                    // Elevations are relative to the station's elevation constant, so the sign
                    // change through zero marks rise and set.
                    double prevElevation = AER.calculate_AER(mobileGS.getLla_deg_m(), startPos, startMJD)[1]
                            - mobileGS.getElevationConst();

                    // passes that ended before now minus pop_time minutes are not listed
                    int minSinceMidnight = Integer.valueOf(pref.getString("pop_time", "10"));
                    Time newTime = new Time();
                    newTime.setToNow();
                    // normalize() carries negative minutes back into earlier hours or days, so a
                    // cutoff before midnight stays valid.
                    newTime.minute -= minSinceMidnight; // subtract timediff
                    newTime.normalize(false);
                    long prevTimeToList = newTime.toMillis(false);

                    Time riseTime = new Time(); // used for start of pass
                    Time setTime = new Time(); // used for end of pass

                    // The MJD-named values hold Julian dates from getJulianDate(); 2400000.5 is
                    // subtracted wherever Sun needs a real MJD. The search covers 30 days.
                    double endJulianDate = startMJD + 30.0;
                    double risingMJD = 0;
                    double risingElevationAngle = 0;
                    double risingAzimuth = 0.0D;
                    int listPos = 0;
                    // A step of .0020833333 days is 3 minutes (0.0020833 × 1440). Over the 30-day
                    // window this is 14,400 SGP4 propagations. A pass is found only if it is above
                    // the horizon at one of these samples.
                    for (double ii = startMJD; ii <= endJulianDate; ii = ii + .0020833333333333333) {  // give times every 3 minutes
                        double nextMJD = ii + .0020833333333333333;
                        // calculate TEME position at the end of the step
                        double[] sat3Pos = sat.calculateTemePositionFromUT(nextMJD);
                        double currentElevation = AER.calculate_AER(mobileGS.getLla_deg_m(), sat3Pos, nextMJD)[1]
                                - mobileGS.getElevationConst();

                        // A change from not above to above between two samples is a rise. Its
                        // exact time is found between ii and nextMJD.
                        if (prevElevation <= 0 && currentElevation > 0) {
                            risingMJD = ParseHelper.findSatRiseSetRoot(sat, mobileGS,
                                    ii,
                                    nextMJD, prevElevation, currentElevation); // calculate rise time

                            double ecef[] = sat.calculateTemePositionFromUT(risingMJD);
                            double[] AERRise = AER.calculate_AER(mobileGS.getLla_deg_m(), ecef, risingMJD);

                            // RISE info - start of pass
                            Date dStart = TimeUtil.calculateGregorianDate(risingMJD);
                            riseTime.set(dStart.getTime());
                            riseTime.normalize(false);

                            // Get start of pass
                            risingAzimuth = AERRise[0];
                            risingElevationAngle = AERRise[1];
                        }

                        if (currentElevation <= 0 && prevElevation > 0) {
                            double setMJD = ParseHelper.findSatRiseSetRoot(sat, mobileGS, ii, nextMJD, prevElevation, currentElevation); // calculate set time

                            double ecef2b[] = sat.calculateTemePositionFromUT(setMJD);
                            double[] AERRise2 = AER.calculate_AER(mobileGS.getLla_deg_m(), ecef2b, setMJD);

                            Date dEnd = TimeUtil.calculateGregorianDate(setMJD);
                            setTime.set(dEnd.getTime());
                            setTime.normalize(false);

                            double Az = AERRise2[0];
                            double Elevation = AERRise2[1];

                            // Skips a set that has no rise before it, such as a pass already up at
                            // the start of the search. After the first rise, risingMJD stays
                            // non-zero.
                            if (risingMJD > 0) {
                                // Calculate if in the shadow or has part in the shadow
                                double midJulianDate = ((setMJD - risingMJD) / 2) + risingMJD;
                                sun.setCurrentMJD(midJulianDate - 2400000.5);
                                double[] teme3 = AER.calculateECIposition(midJulianDate, mobileGS.getLla_deg_m());
                                double dotprodVal = MathUtils.dot(sun.getCurrentPositionTEME(), teme3);

                                // asin folds the sun-observer angle into 0..90°. When dotprodVal ≤
                                // 0, 90 minus that angle is how far the sun is below the
                                // observer's horizon. So angle < 5 counts a sun less than 5° down
                                // as twilight.
                                double angle = 90 - (Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), teme3)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(teme3))) * 180 / Math.PI);

                                int listType;
                                if (dotprodVal > 0 || angle < 5) {
                                    // observer is in daylight or twilight
                                    listType = 1;

                                } else {
                                    // distance of the satellite from the earth-sun line at mid, rise and set time
                                    double[] s = sat.calculateTemePositionFromUT(midJulianDate);
                                    double shat = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), s)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(s)));
                                    // shat is the angle between the sun and satellite vectors, so
                                    // theta = |s|·cos(shat − π/2) = |s|·sin(shat) is the
                                    // satellite's distance from the earth-sun line. Positions are
                                    // in metres, so theta is compared with the mean earth radius
                                    // of 6371008.7714 m.
                                    double theta = MathUtils.norm(s) * Math.cos(shat - (Math.PI / 2));

                                    Sun sunRise = new Sun(risingMJD - 2400000.5);
                                    Sun sunSet = new Sun(setMJD - 2400000.5);

                                    //begin time
                                    double[] r = sat.calculateTemePositionFromUT(risingMJD);
                                    shat = Math.asin(MathUtils.norm(MathUtils.cross(sunRise.getCurrentPositionTEME(), r)) / (MathUtils.norm(sunRise.getCurrentPositionTEME()) * MathUtils.norm(r)));
                                    double risstartTheta = MathUtils.norm(r) * Math.cos(shat - (Math.PI / 2));

                                    //end time
                                    r = sat.calculateTemePositionFromUT(setMJD);
                                    shat = Math.asin(MathUtils.norm(MathUtils.cross(sunSet.getCurrentPositionTEME(), r)) / (MathUtils.norm(sunSet.getCurrentPositionTEME()) * MathUtils.norm(r)));
                                    double risendTheta = MathUtils.norm(r) * Math.cos(shat - (Math.PI / 2));

                                    // Only three samples are checked: rise, middle and set. All
                                    // three outside the earth's radius from the sun line gives 3,
                                    // and all three inside gives 2. Any mix gives type 4 below.
                                    if (risstartTheta > 6371008.7714 && theta > 6371008.7714 && risendTheta > 6371008.7714) {
                                        // sunlit during the whole pass
                                        listType = 3;
                                    } else if (!(risstartTheta > 6371008.7714) && !(theta > 6371008.7714) && !(risendTheta > 6371008.7714)) {
                                        // in the earth's shadow during the whole pass
                                        listType = 2;
                                    } else {
                                        // pass enters or leaves the shadow: cut it at the shadow boundary
                                        double shadowMJD = ParseHelper.findSatShadowRoot(sat, mobileGS, risingMJD,
                                                setMJD, risstartTheta > 6371008.7714, risendTheta > 6371008.7714);
                                        double[] AERShadow = AER.calculate_AER(mobileGS.getLla_deg_m(),
                                                sat.calculateTemePositionFromUT(shadowMJD), shadowMJD);
                                        // A sunlit rise means the satellite enters the shadow
                                        // during the pass, so the visible part ends at shadowMJD.
                                        // Otherwise it leaves the shadow, and the start moves to
                                        // shadowMJD. Either way risingMJD or setMJD now bound only
                                        // the sunlit part.
                                        if (risstartTheta > 6371008.7714) {
                                            setTime.set(TimeUtil.calculateGregorianDate(shadowMJD).getTime());
                                            setTime.normalize(false);
                                            Az = AERShadow[0];
                                            Elevation = AERShadow[1];
                                            setMJD = shadowMJD;
                                        } else {
                                            riseTime.set(TimeUtil.calculateGregorianDate(shadowMJD).getTime());
                                            riseTime.normalize(false);
                                            risingAzimuth = AERShadow[0];
                                            risingElevationAngle = AERShadow[1];
                                            risingMJD = shadowMJD;
                                        }
                                        listType = 4;
                                    }
                                }

                                // Keep the set point now, because Az and Elevation are reused
                                // below for the highest point of the pass.
                                double setAltitude = Elevation;
                                double setAzimuth = Az;

                                // Pass types are 1 daylight or twilight, 2 fully shadowed, 3 fully
                                // sunlit and 4 partly sunlit. Types 1 and 2 are kept only when
                                // showISSDay is set.
                                if ((showISSDay && (listType == 1 || listType == 2)) || listType == 3 || listType == 4) {
                                    int iconIndex;

                                    // The pass started before the requested time, so the weather
                                    // is taken five minutes after that time. Otherwise it is taken
                                    // one hour after rise.
                                    if (riseTime.toMillis(false) < timeToDetect.toMillis(false)) {
                                        iconIndex = HMParser.getWeatherIcon(timeToDetect.toMillis(false) + (DateUtils.MINUTE_IN_MILLIS * 5));
                                    } else {
                                        iconIndex = HMParser.getWeatherIcon(riseTime.toMillis(false) + (DateUtils.HOUR_IN_MILLIS * 1));
                                    }

                                    double[] ecef = sat.calculateTemePositionFromUT(midJulianDate);
                                    double[] AERTimePos1 = AER.calculate_AER(mobileGS.getLla_deg_m(), ecef, midJulianDate);
                                    double Az2 = AERTimePos1[0];
                                    double Elevation2 = AERTimePos1[1];

                                    // Shadow trimming can move the midpoint outside
                                    // risingMJD..setMJD. Then the higher end point is used
                                    // instead: the rise point if it beats the set elevation still
                                    // held in Elevation.
                                    if (!(setMJD < midJulianDate) && !(risingMJD > midJulianDate)) {
                                        // mid point lies within the visible part of the pass
                                        Az = Az2;
                                        Elevation = Elevation2;
                                    } else if (risingElevationAngle > Elevation) {
                                        // fix elevation if calculated point has lower elevation
                                        Elevation = risingElevationAngle;
                                        Az = risingAzimuth;
                                    }

                                    // A shadowed pass gets magnitude 16. That only passes the
                                    // magnitude filter when the limit is at least 16, which is the
                                    // preference default.
                                    double AMSMagnitude = 16;
                                    if(listType != 2) {
                                        AMSMagnitude = ParseHelper.findMaxMagnitude(-1.8,
                                                sat,
                                                groundCoordinates,
                                                risingMJD, setMJD);
                                    }

                                    int compareQuality = ParseHelper.calcQuality(iconIndex, AMSMagnitude);

                                    // Second branch: with showISSDay, any pass high enough is
                                    // listed. That branch ignores quality, magnitude and the
                                    // pop_time cutoff.
                                    if ((ParseHelper.compareQualityNumber(compareQuality, qualRequested, iconIndex)
                                            && (setTime.toMillis(false) > prevTimeToList)
                                            && AMSMagnitude <= MAX_MAGN_ISS && Elevation >= MIN_ELEV_ISS)
                                            || ((showISSDay) && (Elevation >= MIN_ELEV_ISS))) {

                                        String listIndex = ParseHelper.getIdKey();
                                        NewListItem iSSFlares2 = new NewListItem();
                                        iSSFlares2.listIndex = listIndex;
                                        iSSFlares2.dispDay = riseTime.format3339(true);
                                        iSSFlares2.magnitude = AMSMagnitude;
                                        iSSFlares2.dispTime = riseTime.format3339(false);
                                        iSSFlares2.startAlt = risingElevationAngle;
                                        iSSFlares2.startDirection = risingAzimuth;
                                        iSSFlares2.maxDirection = Az;
                                        iSSFlares2.elevation = Elevation;
                                        iSSFlares2.norad = "25544";
                                        iSSFlares2.dispTimeEnd = setTime.format2445();
                                        iSSFlares2.endAlt = setAltitude;
                                        iSSFlares2.endDirection = setAzimuth;
                                        iSSFlares2.time = riseTime.toMillis(false);
                                        iSSFlares2.timeEnd = setTime.toMillis(false);
                                        iSSFlares2.type = "ISS";
                                        iSSFlares2.info = " ";
                                        iSSFlares2.isHeader = false;
                                        iSSFlares2.weatherIcon = iconIndex;
                                        // Only sunlit and partly sunlit passes get a quality; the
                                        // rest show 0.
                                        if (listType >= 3) {
                                            iSSFlares2.quality = ParseHelper.calcQuality(iconIndex, AMSMagnitude);
                                        } else {
                                            iSSFlares2.quality = 0;
                                        }
                                        iSSFlares2.passType = listType;

                                        // Passes are found in time order and inserted from index 0
                                        // upward. They therefore come chronologically ahead of
                                        // anything already in list_pass.
                                        list_pass.add(listPos, iSSFlares2);
                                        listPos++;
                                    }
                                }
                            }
                        }

                        prevElevation = currentElevation;

                    } // end of satellite pass

                    // dummy entry at top. if no iss items have been added
                    if (list_pass.size() < 1) {
                        Time nowTime = new Time();
                        nowTime.setToNow();
                        nowTime.normalize(false);

                        Time timeFuture = findNextISSPass(context, lat, longitude, alt, timeToDetect);

                        String listIndex = ParseHelper.getIdKey();
                        NewListItem re = new NewListItem();
                        re.listIndex = listIndex;
                        re.dispDay = " ";
                        re.dispTime = "ER@10DAYS";
                        re.dispTimeEnd = " ";
                        re.type = "ER@10DAYS";
                        re.magnitude = 0;
                        re.startDirection = 0;
                        re.maxDirection = 0;
                        re.endDirection = 0;
                        re.elevation = 0;
                        re.norad = " ";
                        re.weatherIcon = 0;
                        re.quality = 0;
                        re.endAlt = 0;
                        re.startAlt = 0;
                        re.info = " ";
                        re.time = timeFuture.toMillis(false);
                        re.timeEnd = timeFuture.toMillis(false);
                        re.isHeader = false;
                        re.passType = 0;

                        // passType 100 marks a next pass later than now; otherwise it stays 0.
                        if (timeFuture.after(nowTime)) {
                            re.passType = 100;
                        }
                        list_pass.add(0, re);
                    }
                }
            }
        }
        // Elapsed calculation time in seconds.
        double duration_ISS = (double) ((System.currentTimeMillis() - timeStart) / 1000.0);
        Log.d("TLE", "Calc duration ISS = " + String.valueOf(duration_ISS));

        return list_pass;

    }

    //*** END INTERNAL ISS METHOD  ***//

    private static ArrayList<NewListItem> detectIridiumLocal(
                                                             Context context,
                                                             double lat,
                                                             double longitude,
                                                             double alt,
                                                             ArrayList<NewListItem> list_pass,
                                                             YrNoReverseGeoTableParser HMParser,
                                                             long timeEvent) {

        // Computes Iridium flares locally from stored TLEs and inserts qualifying ones into
        // list_pass by time.
        SharedPreferences pref = context.getSharedPreferences(
                PREFS, 0);
        int qualRequested = pref.getInt("qualityIridium", 0);
        pref.getBoolean("showIridiumDay", false);
        double MAX_MAGN_IRDIUM = pref.getInt("minMagnitudeIridium", 16);
        int MIN_ELEV_IRIDIUM = pref.getInt("minElevationIridium", 1);

        // pop time
        int pop_time = Integer.valueOf(pref.getString("pop_time", "10"));
        DateTime now = new DateTime();
        now = now.minusMinutes(pop_time);
        long prevTimeToList = now.getMillis();

            ArrayList<TleNorad> twoLineElementArray = getIridiumTleFromStorage();
            boolean iridiumDaytime = iridiumExperimentalDaytime;
            try {
                long startTime = System.currentTimeMillis();

                ArrayList<TwoLinesElement> elementArray = new ArrayList<TwoLinesElement>();
                for(TleNorad l:twoLineElementArray) {
                    elementArray.add(new TwoLinesElement(l.name.trim(), l.getLine1(), l.getLine2()));
                }

                // mode 2 includes daytime flares, mode 1 night only
                IridiumPassCalculator mIridiumPassCalculator = new IridiumPassCalculator();
                // iridiumExperimentalDays is passed through as the length of the search.
                List<FlarePass> iridiumFlareList = mIridiumPassCalculator.nextPass(iridiumDaytime ? 2 : 1, elementArray, lat, longitude, alt, iridiumExperimentalDays);
                long endTime = System.currentTimeMillis();

                double timeIridumCalc = (double) (endTime - startTime) / 1000.0;

                Log.d("IRIDIUM", "Iridium Calc time: " + String.valueOf(timeIridumCalc));

                if (iridiumFlareList.size() > 0) {

                    Date currentDate = new Date();
                    JulianCalendar jc = new JulianCalendar();
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());
                    Log.d("IRIDIUM", "Iridium flare list size: " + String.valueOf(iridiumFlareList.size()));
                    for (FlarePass f : iridiumFlareList) {
                        double[] obsPosition = {lat, longitude, alt};
                        double[] flarePosition = {f.getPosition().x, f.getPosition().y, f.getPosition().z};

                        jc.setJulianDay(f.getFlareDate());
                        // currentDate is reused for each flare and set from the flare's Julian
                        // date.
                        currentDate.setTime((jc.getTimeInMillis()));

                        double[] AERTimePos = AER.calculate_AER(obsPosition, flarePosition, f.getFlareDate());

                        double dispAlt = Math.toDegrees(f.getFlareElevation());
                        double mag = f.getMagnitude();
                        double dispAz = AERTimePos[0];
                        // 21 is kept when the weather lookup throws IndexOutOfBoundsException.
                        int iconIndex = 21;
                        try {
                            iconIndex = HMParser.getWeatherIcon(jc.getTimeInMillis());
                        } catch(IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                        }
                        int compareQuality = ParseHelper.calcQuality(iconIndex, mag);


                        // Elevation must be strictly above the limit here, while ISS passes accept
                        // equality.
                        if ((dispAlt > MIN_ELEV_IRIDIUM && f.getMagnitude() <= MAX_MAGN_IRDIUM)
                                && ParseHelper.compareQualityNumber(compareQuality, qualRequested, iconIndex)
                                && (jc.getTimeInMillis() > prevTimeToList)) {
                            // find list pos, skipping dummy entries
                            int listPos = 0;
                            // listPos ends after every item earlier than the flare, which keeps a
                            // time-sorted list sorted. At the first later item the loop stops,
                            // unless that item is the ER@10DAYS placeholder. The flare then goes
                            // after the placeholder. list_pass.get(listPos) is h here, since
                            // listPos counts the items visited.
                            for (NewListItem h : list_pass) {
                                if (jc.getTimeInMillis() > h.time) {
                                    listPos++;
                                } else {
                                    if (!list_pass.get(listPos).type.contains("ER@10DAYS")) {
                                        break;
                                    } else {
                                        listPos++;
                                    }
                                }

                            }

                            NewListItem newItem = new NewListItem();
                            String listIndex = ParseHelper.getIdKey();
                            newItem.listIndex = listIndex;
                            newItem.dispDay = (String) DateFormat.format("yyyy-MM-dd", currentDate);
                            newItem.magnitude = mag;
                            newItem.dispTime = (String) DateFormat.format("HH:mm:ss", currentDate);
                            newItem.startAlt = dispAlt;
                            newItem.startDirection = dispAz;
                            newItem.maxDirection = dispAz;
                            newItem.elevation = dispAlt;
                            newItem.dispTimeEnd = (String) DateFormat.format("HH:mm:ss", currentDate);
                            newItem.endAlt = dispAlt;
                            newItem.endDirection = dispAz;
                            newItem.time = jc.getTimeInMillis();
                            newItem.timeEnd = jc.getTimeInMillis();
                            String str = f.getElementName();
                            String type = "Iridium";
                            try {
                                // The first letter is upper-cased, the rest lower-cased, and a
                                // suffix of whitespace plus one bracketed character is removed.
                                // For example "IRIDIUM 45 [+]" becomes "Iridium 45". A null name
                                // leaves "Iridium".
                                type = Character.toUpperCase(f.getElementName().charAt(0)) + str.substring(1).replaceAll("\\s\\[.\\]", "").toLowerCase();
                            } catch (NullPointerException nullEx) {
                            }
                            newItem.type = type;
                            String iridium = "";
                            // look up the norad number by satellite name
                            for (TleNorad norad : twoLineElementArray) {
                                String norad_temp = norad.name;
                                norad_temp = norad_temp.toLowerCase().replaceAll("\\s\\[.\\]", "");
                                if(norad_temp.equals(type.toLowerCase().replaceAll("\\s\\[.\\]", ""))) {
                                    iridium = String.valueOf(norad.norad);
                                    break;
                                }
                            }
                            newItem.norad = iridium;
                            newItem.info = " ";
                            newItem.isHeader = false;
                            newItem.weatherIcon = iconIndex;
                            newItem.quality = ParseHelper.calcQuality(iconIndex, mag);
                            newItem.passType = 3;

                            list_pass.add(listPos, newItem);
                        }
                    }
                }
            } catch (NullPointerException e) {
                // leave the list as it is
            }

        return list_pass;
    }




    /**
     * Appends one LC@ item per launch near or after timeEvent, at the end of list_pass with no
     * sorting.
     */
    private static ArrayList<NewListItem> detectLaunches(Context context,
            ArrayList<NewListItem> list_pass, long timeEvent) {

        LaunchSpaceDevs spaceDevs = new LaunchCollector().getLaunches(context);
        if(spaceDevs!=null) {
            for(LaunchSpaceDevs.Result result :spaceDevs.results) {

                Log.d("DEBUG", "Event: "+result.name);
                Log.d("DEBUG", "Event: "+result.net);
                Launch launch = new Launch();
                launch.name = result.name;
                launch.info = result.mission.description;
                launch.image = result.image.thumbnail_url;
                launch.status = result.status.abbrev;
                launch.setDetails(result);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    launch.time = result.net.getTime();

                    NewListItem re = new NewListItem();
                    re.type = "LC@";


                    re.time = launch.time;
                    // A launch is treated as an event lasting two hours from its net time.
                    re.timeEnd = launch.time + (DateUtils.HOUR_IN_MILLIS * 2);
                    re.launch = launch;
                    // list launches from two hours before the event time on
                    if (launch.time > timeEvent - (DateUtils.HOUR_IN_MILLIS * 2)) {
                        list_pass.add(re);
                    }

            }
        }

        return list_pass;

    }




}
