package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.obrirex.common.astro.TimeUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

public class ParseDataSites {
	private static String PREFS;

	/**
	 * Adds passes of the radio satellites chosen in preferences into list, or one entry per day
	 * when the orbit test returns false. Entries go in at their time slot and the list is kept
	 * sorted. wP supplies weather icons; time is the reference moment.
	 */
	private static ArrayList<NewListItem> detectRadioSatsSgp4(Context context, double latitude, double longitude, double altitude, ArrayList<NewListItem> list, YrNoReverseGeoTableParser wP,
			Time time) {

        boolean _isSatInList = false;
        boolean _isGEO = false;

        SharedPreferences settings = context.getSharedPreferences(PREFS, 0);
        // pop_time is stored as a string of minutes, and a non-numeric value throws
        // NumberFormatException. The default of 10 gives 600,000 ms. The product is computed in
        // int and only widened on assignment, so it overflows above 35,791 minutes.
        int _preferencesPop = Integer.valueOf(settings.getString("pop_time", "10"));
        long _markDuration = _preferencesPop * 60 * 1000;

		// Passes whose LOS falls after this moment are kept. With the default, a pass that ended
		// up to 10 minutes ago is still listed.
		long computeTimeUntil = System.currentTimeMillis() - _markDuration;

        long elapsedTime = System.currentTimeMillis();
        long stdNow1Start = 0;

        Sun sun = null;
        StringBuilder flurrySats = new StringBuilder();

        String myTestSats = settings.getString("radioSatDetectionNorads", "");
        int minElevationHam=settings.getInt("minElevationHam",(int)0);

        ArrayList<String> selectedRadioSatellites = new ArrayList<>();
        SatList satList = GetSatelliteData.getSatData(context);

        if (myTestSats != null && myTestSats.length() > 0) {
            selectedRadioSatellites = Utility.stringDecoder(myTestSats);
        }

        HashMap<String, SatItem> satelliteSubList = new HashMap<String, SatItem>();

        // Only the first catalogue entry per NORAD ID is kept. IDs absent from the catalogue get
        // no map entry, so later lookups throw NullPointerException and are caught.
        for (String norad: selectedRadioSatellites) {
            for (SatItem satItem: satList.satellite) {
                if (satItem.getNorad().equals(norad)) {
                    satelliteSubList.put(norad, satItem);
                    break;
                }
            }
        }

        // 1: daylight at the observer, 2: satellite in the Earth's shadow, 3: satellite sunlit
        int passType = 0;

        for (String norad : selectedRadioSatellites) {
            // A selected ID missing from the catalogue, or not marked "y", is skipped.
            try {
                String use = satelliteSubList.get(norad).getInList();
                if (use.equals("y")) {
                    _isSatInList = true;
                } else {
                    _isSatInList = false;
                }
            } catch (NullPointerException npe) {
                _isSatInList = false;
            }
            if (_isSatInList) {

                double visualMagn;
                try {
                    // A missing magnitude falls back to 16.0, the same value that later suppresses
                    // the magnitude estimate.
                    visualMagn = satelliteSubList.get(norad).getStdMagVal();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    visualMagn = 16.0;
                }

                stdNow1Start = System.currentTimeMillis();
                TleNorad tle = GetTle.getInstance().getTle(norad);

                String satelliteName = "Satellite";
                if (tle != null && tle.getLine1() != null && tle.line1.startsWith("1")) {
                    String line1 = tle.line1;
                    String line2 = tle.line2;
                    try {
                        flurrySats.append(satelliteSubList.get(norad).getName());
                        flurrySats.append(";");
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }

                    // When this returns true the six-minute rise/set search below runs. When it
                    // returns false, the satellite is sampled once per day, as the log in that
                    // branch states.
                    _isGEO = ParseHelper.isThisALeoSatellite(tle);

                    double[] positions = {
                            latitude,
                            longitude,
                            altitude
                    };

                    if (_isGEO) {

                        GroundStation gs;
                        double jdUT;

                        name.gano.astro.time.Time nextT = new name.gano.astro.time.Time();
                        // The search starts 12 hours (43,200 s) before time, so passes that began
                        // or ended shortly before it are found. The check before building an entry
                        // later drops those that ended too early.
                        nextT.set(time.toMillis(false) - (43200 * 1000));

                        gs = new GroundStation("Mobile", positions, nextT.getJulianDate());
                        gs.setElevationConst(0);

                        SatelliteTleSGP4 sat = null;
                        try {
                            sat = new SatelliteTleSGP4(norad, line1, line2);
                            sat.setShowGroundTrack(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        jdUT = nextT.getJulianDate();
                        // Sun takes a modified Julian date, JD − 2400000.5.
                        sun = new Sun(jdUT - 2400000.5);
                        double[] posNow = sat.calculateTemePositionFromUT(jdUT);

                        // An all-zero TEME position is treated as not in orbit, and no passes are
                        // added.
                        if ((posNow[0] == 0) && (posNow[1] == 0) && (posNow[2] == 0)) {
                            String testSatelliteName = "Satellite";
                            try {
                                testSatelliteName = satelliteSubList.get(norad).getName();
                            } catch (NullPointerException npe) {

                            }
                            Log.d("SGP4", testSatelliteName + " " + norad + " is not in orbit");
                        } else {
                            double posEle = AER.calculate_AER(gs.getLla_deg_m(), posNow, jdUT)[1] - gs.getElevationConst();
                            Time jsStartAOS = new Time();
                            Time jsStartLOS = new Time();
                            double startAOSaz = 0.0f;
                            double startAOSele = 0.0f;
                            double startAOSjd = 0.0f;

                            // six-minute search step, in days
                            double stepDays = 6.0 / (24.0 * 60.0);

                            // The window runs 12 days from the start. At six-minute steps that is
                            // 2,880 steps.
                            while (jdUT <= nextT.getJulianDate() + (12)) {
                                double TPDt = jdUT + stepDays;
                                double[] positiontemeTPDt = sat.calculateTemePositionFromUT(TPDt);
                                double[] posRes = AER.calculate_AER(gs.getLla_deg_m(), positiontemeTPDt, TPDt);

                                double posTPDtele = posRes[1] - gs.getElevationConst();

                                // A sign change of elevation within one step marks a rise, and the
                                // exact crossing is refined between jdUT and TPDt. A pass that
                                // starts and ends within a single step is not seen.
                                if ((posEle <= 0.0) && (posTPDtele > 0.0)) {
                                    startAOSjd = ParseHelper.findSatRiseSetRoot(sat, gs, jdUT, TPDt, posEle, posTPDtele);
                                    double[] aosTeme = sat.calculateTemePositionFromUT(startAOSjd);
                                    double[] aosRes = AER.calculate_AER(gs.getLla_deg_m(), aosTeme, startAOSjd);

                                    jsStartAOS.set(TimeUtil.calculateGregorianDate(startAOSjd).getTime());
                                    jsStartAOS.normalize(false);

                                    startAOSaz = aosRes[0];
                                    startAOSele = aosRes[1];
                                }

                                if ((posTPDtele <= 0.0) && (posEle > 0.0)) {

                                    double startLOSjd = ParseHelper.findSatRiseSetRoot(sat, gs, jdUT, TPDt, posEle, posTPDtele);
                                    double[] losTeme = sat.calculateTemePositionFromUT(startLOSjd);
                                    double[] losRes = AER.calculate_AER(gs.getLla_deg_m(), losTeme, startLOSjd);

                                    jsStartLOS.set(TimeUtil.calculateGregorianDate(startLOSjd).getTime());
                                    jsStartLOS.normalize(false);

                                    double startLOSaz = losRes[0];
                                    double startLOSele = losRes[1];

                                    // A pass is only made from a LOS that follows a found AOS, so
                                    // a pass already in progress when the search starts is
                                    // skipped. startAOSjd is not cleared; the next rising crossing
                                    // overwrites it before the next LOS.
                                    if (startAOSjd > 0.0) {
                                        // Maximum elevation is taken at the midpoint of AOS and
                                        // LOS. For example, AOS at 0.500 and LOS at 0.510 days
                                        // past some JD gives 0.505.
                                        double jdMaxele = ((startLOSjd - startAOSjd) / 2.0) + startAOSjd;

                                        sun.setCurrentMJD(jdMaxele - 2400000.5);
                                        double eciState[] = AER.calculateECIposition(jdMaxele, gs.getLla_deg_m());
                                        // asin only returns 0 to 90°. So when col is not positive,
                                        // the angle between the Sun and observer vectors is 90°
                                        // plus (90 − epsilon), and 90 − epsilon is about how far
                                        // the Sun lies below the observer's horizon. Under 6°
                                        // still counts as daylight.
                                        double epsilon = Math.asin((MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), eciState))) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(eciState))) * 180 / Math.PI;
                                        // A positive dot product means the Sun is less than 90°
                                        // from the observer's position vector, so the observer is
                                        // on the day side.
                                        double col = MathUtils.dot(sun.getCurrentPositionTEME(), eciState);
                                        if (col > 0) {
                                            passType = 1;
                                        } else if ((90 - epsilon) < 6.0) {
                                            passType = 1;
                                        } else {
                                            double[] geStateTEMEmaxele1 = sat.calculateTemePositionFromUT(jdMaxele);
                                            // delta is the angle between the Sun and satellite
                                            // vectors. cos(delta − π/2) equals sin(delta), so psi
                                            // is a perpendicular distance, compared against a
                                            // cylinder of Earth radius.
                                            double delta = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), geStateTEMEmaxele1)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(geStateTEMEmaxele1)));
                                            // distance of the satellite from the Earth-Sun line
                                            double psi = MathUtils.norm(geStateTEMEmaxele1) * Math.cos(delta - Math.PI / 2);
                                            // outside the Earth's shadow (Earth radius in metres)
                                            if (psi > 6371008.7714) {
                                                passType = 3;
                                            } else {
                                                passType = 2;
                                            }
                                        }

                                        double[] maxEleInfo = AER.calculate_AER(gs.getLla_deg_m(), sat.calculateTemePositionFromUT(jdMaxele), jdMaxele);
                                        double maxAzi = maxEleInfo[0];
                                        double maxEle = maxEleInfo[1];

                                        double stdMag = 16.0;
                                        // Magnitude is only estimated outside the shadow and when
                                        // the standard magnitude is at most 16.0; otherwise 16.0
                                        // is stored.
                                        if (passType != 2 && visualMagn <= 16.0){
                                            stdMag = ParseHelper.findMaxMagnitude(visualMagn, sat, positions, startAOSjd, startLOSjd);
                                        }

                                        int weatherIcon = 21;
                                        try {
                                            // For a pass that has already begun, the weather is
                                            // taken 3 minutes after time. A lookup that throws
                                            // IndexOutOfBoundsException leaves icon 21.
                                            if (jsStartAOS.toMillis(false) < time.toMillis(false)) {
                                                weatherIcon = wP.getWeatherIcon(time.toMillis(false) + (3 * 60 * 1000));
                                            } else {
                                                weatherIcon = wP.getWeatherIcon(jsStartAOS.toMillis(false));
                                            }
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                            weatherIcon = 21;
                                        }

                                        if (jsStartLOS.toMillis(false) > computeTimeUntil) {

                                            // minElevationHam is in degrees and defaults to 0,
                                            // which keeps every pass that rises.
                                            if (maxEle >= minElevationHam) {

                                                long startTimeTmp = jsStartAOS.toMillis(false);
                                                int getIndex = 0;
                                                // Items that start earlier are skipped, and so are
                                                // items at or after the start whose type contains
                                                // "ER@10DAYS". The loop stops at the first other
                                                // item. list.get(getIndex) is the item being
                                                // iterated, since getIndex counts every item passed.
                                                for (NewListItem tmpNewListItem : list) {
                                                    if (startTimeTmp > tmpNewListItem.time)  {
                                                        getIndex++;
                                                    } else {
                                                        if(list.get(getIndex).type.contains("ER@10DAYS")) {
                                                            getIndex++;
                                                        } else {
                                                            break;
                                                        }
                                                    }

                                                }

                                                String prTmp = ParseHelper.getIdKey();
                                                NewListItem nextItemAR = new NewListItem();
                                                nextItemAR.listIndex = prTmp;
                                                // format3339(true) gives the date only and false the
                                                // full timestamp. The end time uses the RFC 2445
                                                // form.
                                                nextItemAR.dispDay = jsStartAOS.format3339(true);
                                                nextItemAR.magnitude = stdMag;
                                                nextItemAR.dispTime = jsStartAOS.format3339(false);
                                                nextItemAR.startAlt = startAOSele;
                                                nextItemAR.startDirection = startAOSaz;
                                                nextItemAR.maxDirection = maxAzi;
                                                nextItemAR.elevation = maxEle;
                                                nextItemAR.norad = norad;
                                                nextItemAR.dispTimeEnd = jsStartLOS.format2445();
                                                nextItemAR.endAlt = startLOSele;
                                                nextItemAR.endDirection = startLOSaz;
                                                nextItemAR.time = jsStartAOS.toMillis(false);
                                                nextItemAR.timeEnd = jsStartLOS.toMillis(false);
                                                String fName = "Satellite";
                                                try {
                                                    fName = "AR@" + satelliteSubList.get(norad).getName();
                                                } catch (NullPointerException npe) {
                                                    fName = "AR@Satellite";
                                                }
                                                nextItemAR.type = fName;
                                                nextItemAR.info = " ";
                                                nextItemAR.isHeader = false;
                                                nextItemAR.weatherIcon = weatherIcon;
                                                // Only sunlit passes (type 3) get a quality rating;
                                                // daylight and shadowed passes get 0.
                                                if (passType >= 3) {
                                                    nextItemAR.quality = ParseHelper.calcQuality(weatherIcon, stdMag);
                                                } else {
                                                    nextItemAR.quality = 0;
                                                }

                                                nextItemAR.passType = passType;

                                                list.add(getIndex, nextItemAR);
                                                // Reset so the next pass is typed afresh.
                                                passType = 0;
                                            }
                                        }
                                    }
                                }

                                // The later sample is carried forward so each step compares
                                // consecutive elevations.
                                posEle = posTPDtele;
                                jdUT = TPDt;

                            }
                        }
                    } else {
                        Log.d("TLE", satelliteSubList.get(norad).getName() + " is a GEO satellite");

                        double noDays = 12;
                        name.gano.astro.time.Time nextT = new name.gano.astro.time.Time();
                        // Local midnight of time's day, found by subtracting its hour, minute and
                        // second fields. Twelve days are covered from there.
                        nextT.set(time.toMillis(false) - ((time.hour * 60 * 60 * 1000) + (time.minute * 60 * 1000) + (time.second * 1000)));
                        long startTime = nextT.getTimeInMillis();
                        for (int i=0;i<noDays;i++){
                            int getIndex = 0;
                            for (NewListItem tmpNewListItem : list) {
                                if (startTime>tmpNewListItem.time)  {
                                    getIndex++;
                                } else {
                                    if(list.get(getIndex).type.contains("ER@10DAYS")) {
                                        getIndex++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // Day i starts i × 86,400,000 ms after that midnight. Since i ≤ 11,
                            // the int product stays within range (at most 950,400,000).
                            nextT.set(time.toMillis(false) - ((time.hour * 60 * 60 * 1000) + (time.minute * 60 * 1000) + (time.second * 1000))+(86400000*(i)));
                            startTime = nextT.getTimeInMillis();

                            long endTime = startTime + 86400000;
                            // 30-minute samples, 48 per day.
                            long iMillis= 60 * 30 * 1000;

                            GroundStation gs;

                            gs = new GroundStation("Mobile", positions, nextT.getJulianDate());
                            gs.setElevationConst(0);

                            SatelliteTleSGP4 sat = null;
                            try {
                                sat = new SatelliteTleSGP4(norad, line1, line2);
                                sat.setShowGroundTrack(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            double maxEle = 0;
                            long maxTime = 0;
                            double inputTime;
                            double[] inputPosition;
                            double startAz = 0;
                            double startEle = 0;
                            double maxAz = 0;
                            double endAz = 0;
                            double endEle = 0;

                            for (long cur = startTime; cur < endTime; cur += iMillis) {
                                nextT.set(cur);
                                inputTime = (nextT.getJulianDate());
                                gs.setCurrentJulianDate(inputTime);

                                inputPosition = AER.calculate_AER(gs.getLla_deg_m(), sat.calculateTemePositionFromUT(nextT.getJulianDate()), nextT.getJulianDate());
                                Log.d("TLE", "Elevation: " + inputPosition[1] + " at " + cur);

                                // A startAz of 0 means not yet set. Start is the first sample
                                // above −10° and end is the last such sample.
                                if ((startAz == 0) && (inputPosition[1] > -10)) {
                                    startAz = inputPosition[0];
                                    startEle = inputPosition[1];
                                }
                                if (inputPosition[1] > -10) {
                                    endAz = inputPosition[0];
                                    endEle = inputPosition[1];
                                }

                                // maxEle starts at 0, so it stays 0 unless some sample is above
                                // the horizon, and such a day is then skipped.
                                if (inputPosition[1] > maxEle){
                                    maxAz = inputPosition[0];
                                    maxEle = inputPosition[1];
                                    maxTime = cur;
                                }
                            }
                            if (maxEle <= 0) {
                                Log.d("TLE", "Satellite " + satelliteSubList.get(norad).getName() + " is below horizon all day");
                            } else {
                                Log.d("TLE", "Max elevation for " + satelliteSubList.get(norad).getName() + " is " + maxEle + " at " + maxTime);
                                String prTmp = ParseHelper.getIdKey();
                                NewListItem nextItemAR = new NewListItem();
                                nextItemAR.listIndex = prTmp;
                                // A daily entry spans the whole day from midnight, so its display
                                // fields are fixed text and its magnitude is 16.0.
                                nextItemAR.dispDay = "midnight";
                                nextItemAR.magnitude = 16.0;
                                nextItemAR.dispTime = "midnight";
                                nextItemAR.startAlt = startEle;
                                nextItemAR.startDirection = startAz;
                                nextItemAR.maxDirection = maxAz;
                                nextItemAR.elevation = maxEle;
                                nextItemAR.norad = norad;
                                nextItemAR.dispTimeEnd = "midnight";
                                nextItemAR.endAlt = endEle;
                                nextItemAR.endDirection = endAz;
                                nextItemAR.time = startTime;
                                nextItemAR.timeEnd = endTime;
                                String fName = "Satellite";
                                try {
                                    fName = "AR@" + satelliteSubList.get(norad).getName();
                                } catch (NullPointerException npe) {
                                    fName = "AR@Satellite";
                                }
                                nextItemAR.type = fName;
                                nextItemAR.info = " ";
                                nextItemAR.isHeader = false;
                                // For the day already under way, the weather is taken one hour
                                // after time.
                                if (startTime < time.toMillis(false)) {
                                    nextItemAR.weatherIcon = wP.getWeatherIcon(time.toMillis(false) + (60 * 60 * 1000));
                                } else {
                                    nextItemAR.weatherIcon = wP.getWeatherIcon(startTime);
                                }
                                nextItemAR.quality = 0;
                                nextItemAR.passType = passType;

                                list.add(getIndex, nextItemAR);
                                passType = 0;

                            }
                        }
                    }

                }
                // The list is re-sorted after each satellite. Collections.sort is stable, and two
                // non-header items with equal time compare as 0, so their insertion order
                // survives. Headers precede non-headers at the same time and are ordered by type
                // among themselves.
                Collections.sort(list, new Comparator<NewListItem>() {
                    public int compare(NewListItem o1, NewListItem o2) {
                        if (o1.time == o2.time) {
                            if (o1.isHeader == o2.isHeader) {
                                if (o1.isHeader) {
                                    return o1.type.compareTo(o2.type);
                                } else {
                                    return 0;
                                }
                            } else {
                                if (o1.isHeader) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                        } else {
                            // Compares without subtracting, so large long values cannot overflow.
                            return o1.time < o2.time ? -1 : o1.time > o2.time ? +1 : 0;
                        }
                    }
                });

                long stdNow1End = System.currentTimeMillis();
                long timeTaken = stdNow1End - stdNow1Start;
                try {
                    satelliteName = satelliteSubList.get(norad).getName();
                } catch (NullPointerException npe) {
                }
                Log.d("TLE", "Calc duration " + satelliteName + " = " + String.valueOf(timeTaken / 1000.0));
            }
        }
        long stdNow1End = System.currentTimeMillis();
        long timeTaken = stdNow1End - elapsedTime;
        Log.d("TLE", "Calc duration HAM = " + String.valueOf(timeTaken / 1000.0));
        // Stores the semicolon-joined names of satellites with a usable TLE. apply() writes
        // asynchronously, and failures are only logged.
        try {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("flurryRadioSats", flurrySats.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
		// The same list that was passed in, now with entries added and sorted.
		return list;
	}

}
