package com.obrirex.common;

import android.text.format.Time;

import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;

import java.util.ArrayList;
import java.util.Date;

import jsattrak.objects.AbstractSatellite;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

/**
 * Static helpers for pass quality, brightness, rise/set and shadow root finding, detection
 * filtering and list date headers.
 */
public class ParseHelper {


    /**
     * Scores mag 1, 2, 3 as 3, 2, 1 points, while mag 0 and any other value score 0. stdMag adds 2
     * at -3 or below, 1.5 at -2 or below, and 0.5 at 0 or below. A total of 4 or more gives 300, 3
     * or more gives 200, and anything else gives 100. For example, mag 1 with stdMag -2.5 is 4.5
     * and gives 300, while mag 2 with stdMag -1 is 2.5 and gives 100.
     */
    public static int calcQuality(int mag, double stdMag) {
        double qual = 0;
        switch (mag) {
            case 0:
                qual += 0;
                break;
            case 1:
                qual += 3;
                break;
            case 2:
                qual += 2;
                break;
            case 3:
                qual += 1;
                break;
        }
        double s = 0;
        if (stdMag <= -3) {
            s = 2;
        } else if (stdMag <= -2) {
            s = 1.5;
        } else if (stdMag <= 0) {
            s = 0.5;
        } else {
            s = 0;
        }
        qual = qual + s;
        int q = 0;
        if (qual >= 4) {
            q = 300;
        } else if (qual >= 3) {
            q = 200;
        } else {
            q = 100;
        }
        return q;
    }

    /**
     * The angle is in radians. It is the triangle angle at the satellite: pi minus the angles at
     * the sun point and at the station.
     */
    private static double calculateMagnitudeFromTEME(double stdMag, double[] gsCoord, double[] satpos, double[] sOpos) {
        double[] lengths = new double[3]; // store sat-gs-s lengths : [d12, d23, d13]
        lengths[0] = distance(gsCoord, satpos);
        lengths[1] = distance(satpos, sOpos);
        lengths[2] = distance(sOpos, gsCoord);
        // y= 180-acos((b^2+c^2-a^2)/(2*c*b))-acos((a^2+c^2-b^2)/(2*a*c))
        double yDeg = Math.PI - Math.acos((lengths[1] * lengths[1] + lengths[2] * lengths[2] - lengths[0] * lengths[0]) / (2 * lengths[2] * lengths[1]));
        yDeg = yDeg - Math.acos((lengths[0] * lengths[0] + lengths[2] * lengths[2] - lengths[1] * lengths[1]) / (2 * lengths[0] * lengths[2]));
        // After the range is divided by 1000, a value of 1000 makes 5*log10 equal 15, so stdMag is
        // shifted only by the phase term. At an angle of 0 the phase term is -2.5*log10(pi), about
        // -1.24.
        return stdMag - 15 + 5 * Math.log10(lengths[0] / 1000) - 2.5 * Math.log10(Math.sin(yDeg) + (Math.PI - yDeg) * Math.cos(yDeg));
    }

    public static boolean compareQualityNumber(int qual, int spinnerPosition, int time) {
        //Spinner
        //0= all
        //1= min good
        //2= only excellent
        if (time == 21 || time == 0) {
            return true;
        }

        if (spinnerPosition == 0) {
            return true;
        } else if (spinnerPosition == 1) {
            if (qual == 300 || qual == 200) {
                return true;
            }
            return false;
        } else if (spinnerPosition == 2) {
            if (qual == 300) {
                return true;
            }
            return false;
        }
        // Spinner positions other than 0, 1 and 2 reject everything.
        return false;
    }
    // Method to find the Euclidean distance between two points in 3D space
    private static double distance(double[] point1, double[] point2) {
        double dx = point2[0] - point1[0];
        double dy = point2[1] - point1[1];
        double dz = point2[2] - point1[2];
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
    /**
     * Samples every 0.0001 days (about 8.64 s) from mjd up to, but not including, maxMjd. It
     * returns the smallest, brightest magnitude, or 20 if the loop never runs. sat is left
     * propagated to the last sample.
     */
    public static double findMaxMagnitude(double stdMag, SatelliteTleSGP4 sat, double[] lla_sataliteTracker, double mjd, double maxMjd) {
        //Sun setup
        double stdJulDate = mjd - 2400000.5;
        Sun s = new Sun(stdJulDate);
        double currentJulianDate;
        GroundStation ss = new GroundStation("Mobile", lla_sataliteTracker, mjd);
        ss.calculateECIposition();
        double timeStep = 0.0001;
        currentJulianDate = mjd;
        double maxMag = 20;
        while (currentJulianDate < maxMjd) {
            sat.propogate2JulDate(currentJulianDate);
            // Calculate Sun-position with Sun-class
            s.setCurrentMJD(currentJulianDate - 2400000.5);
            ss.setCurrentJulianDate(currentJulianDate);
            //Calculate magnitude
            double mag = calculateMagnitudeFromTEME(stdMag, ss.calculateECIposition(), sat.getTEMEPos(), s.getCurrentPositionTEME());
            if (mag < maxMag) {
                maxMag = mag;
            }
            currentJulianDate += timeStep;
        }
        return maxMag;
    }
    /**
     * Bisects millisecond times lo..hi, so loAlt and hiAlt should have opposite signs. It stops on
     * altitude difference (0.25), not on time. The result is the interpolated zero crossing in
     * milliseconds, as a double.
     */
    public static double findPlanetRiseSetRoot(Planet mode, double lat, double lon, long lo, long hi, double loAlt, double hiAlt) {
        int ALT = 1;
        long myLong;
        Date dateToSet = new Date();

        // test until the altitudes at both bounds are close enough
        while (Math.abs(hiAlt - loAlt) > 0.25) {
            myLong = (long) ((lo + hi) / 2.0);
            dateToSet.setTime(myLong);

            // get possition
            HeliocentricCoordinates hc = HeliocentricCoordinates.getInstance(Planet.Sun, dateToSet);
            RaDec pos;
            // The Moon uses its own geocentric calculation, so hc is only used for the other
            // bodies.
            if (mode.equals(Planet.Moon)) {
                pos = Planet.calculateLunarGeocentricLocation(dateToSet);
            } else {
                pos = RaDec.getInstance(mode, dateToSet, hc);
            }
            // change to az/lat
            double[] currentAzAlt = SkyObject.RaDecToAzAlt(pos.ra, pos.dec, myLong, lat, lon);
            // see if this zero crossing
            if (loAlt * currentAzAlt[ALT] > 0) { // both positive or negative = same sign
                // is positive, so this is are new lower bound
                lo = myLong;
                loAlt = currentAzAlt[ALT];
            } else {
                // this is upper bound on root
                hi = myLong;
                hiAlt = currentAzAlt[ALT];
            }

        }

        // do a linear interpolation to find the zero cross point
        double slope = (hiAlt - loAlt) / (hi - lo);
        double b = hiAlt - slope * hi;
        return -b / slope;
    }
    /**
     * This function finds the time when the object rises or sets
     *
     * @param loUTC lower time bound of the search
     * @param hiUTC upper time bound of the search
     * @param loAlt elevation above the elevation limit at the lower bound
     * @param hiAlt elevation above the elevation limit at the upper bound
     * @return UTC when the object rises or sets
     */
    public static double findSatRiseSetRoot(AbstractSatellite sat, GroundStation station,
                                             double loUTC, double hiUTC, double loAlt, double hiAlt) {
        double[] currentEciTEME;
        double currentAltitude, delT = (hiUTC - loUTC), currentUTC;
        // bisect until the bounds are about half a second apart
        while (Math.abs(delT) > 5.787035e-06) {
            // predict future position
            currentUTC = .5 * (hiUTC + loUTC);
            currentEciTEME = sat.calculateTemePositionFromUT(currentUTC);

            // Index 1 of the AER result is elevation. The station's elevation constraint is
            // subtracted, so the root is where the satellite crosses that limit.
            currentAltitude = AER.calculate_AER(station.getLla_deg_m(), currentEciTEME, currentUTC)[1] - station.getElevationConst();
            if (loAlt * currentAltitude > 0) { // both positive or negative = same sign
                loUTC = currentUTC;
                loAlt = currentAltitude;
            } else {
                // this is upper bound on root
                hiUTC = currentUTC;
                hiAlt = currentAltitude;
            }
            delT = (hiUTC - loUTC);
        }

        // do a linear interpolation to find the zero cross point
        double slope = (hiAlt - loAlt) / delT;
        // This is the line through both bounds solved for zero. For example, lo=0 at -2 and hi=1
        // at +2 gives 0.5.
        return -(hiAlt - hiUTC * slope) / slope;

    }
    /**
     * This function finds the time when the satellite enters or leaves the earth's shadow
     *
     * @return UTC of the shadow boundary
     */
    public static double findSatShadowRoot(AbstractSatellite sat, GroundStation station,
                                                double loUTC, double hiUTC, boolean wantSunlit, boolean wantFull) {

        // setup variables to test, bounds of test start and value at the start
        double currentUTC = (loUTC + hiUTC) * .5; // *.5 = /2.0
        // 2.314814e-05 days is 2 s. If the range is already that small, the midpoint is returned
        // unchanged.
        double utcRange = hiUTC - loUTC;

        // test until we get reasonably close to the zerocrossing point
        while ((Math.abs(utcRange) > 2.314814e-05)) {
            currentUTC = (loUTC + hiUTC) * .5;

            // get position vectors of sat, sun
            double[] currentEciTEME;
            currentEciTEME = sat.calculateTemePositionFromUT(currentUTC);
            double[] passAER = AER.calculate_AER(station.getLla_deg_m(), currentEciTEME, currentUTC);

            // check if satellite is behind the earth, use a simple algo for now
            Sun sun = new Sun(currentUTC - 2400000.5);
            double[] sun_teme = sun.getCurrentPositionTEME();

            double norm_b = MathUtils.norm(sun_teme);

            double norm_a = MathUtils.norm(currentEciTEME);

            // cos(pi/2 - asin(x)) equals x. The product below is therefore the satellite's
            // distance perpendicular to the line through the origin and the Sun position.
            double sunAngleComplement = Math.PI * 0.5 - Math.asin(MathUtils.norm(MathUtils.cross(currentEciTEME, sun_teme)) / (norm_b * norm_a));
            boolean isSunlit;
            if (MathUtils.norm(currentEciTEME) * Math.cos(sunAngleComplement) > 6371008.7714) {
                isSunlit = true;    // outside the Earth's shadow cylinder
            } else {
                isSunlit = false;
            }

            // Times whose state equals wantSunlit become the lower bound, so loUTC must lie on the
            // wantSunlit side.
            if (isSunlit == wantSunlit) {
                // is satisfied condition, so this is are new lower bound of range to test
                loUTC = currentUTC;    // save lower time bound
            } else {
                // this is upper bound on root
                hiUTC = currentUTC;
            }

            utcRange = hiUTC - loUTC;

        }

        return .5 * loUTC + .5 * hiUTC;
    }

    public static String getIdKey() {
        // Values range from 0 to 1000000000. Two calls can return the same key.
        return String.valueOf(Math.round(Math.random()*1000000000));
    }

    /**
     * Null returns false. The first matching tag wins, and tags are case-sensitive except the
     * "iss" prefix. "NO@" always matches. A starlink item already passes through the media check
     * when mediaSats is set.
     */
    public static boolean isInDetectionSet(String mess, DetectionSet detectionSet){
        if (mess!=null){
            if (mess.toLowerCase().startsWith("iss") && detectionSet.iss ) return true;
            if (mess.contains("ridium") && detectionSet.iridium) return true;
            if (mess.contains("CS@") && detectionSet.chinese) return true;
            if (mess.contains("XR@") && detectionSet.xtraSats) return true;
            if (mess.contains("AR@") && detectionSet.radioSats) return true;
            if (mess.contains("MD@") && detectionSet.mediaSats) return true;
            if (mess.contains("MD@") && mess.toLowerCase().contains("starlink") && detectionSet.starlinkSats) return true;
            if (mess.contains("NS@") && detectionSet.naturalSats) return true;
            if (mess.contains("PL@") && detectionSet.planets) return true;
            if (mess.contains("EV@") && detectionSet.events) return true;
            if (mess.contains("LC@") && detectionSet.launches) return true;
            if (mess.contains("NO@")) return true;
        }
        return false;
    }

    public static boolean isThisALeoSatellite(TleNorad tle) {
        // This line contains the mean motion, which is used to differentiate deep space satellites from LEO.
        double mm = Double.parseDouble(tle.getLine2().substring(52, 63));
        return mm > 1.2;
    }

    /**
     * Changes the items in place and returns the same list. ER@ items are never headers and
     * increase face. A non-ER@ item is a header when every earlier item is ER@. Later items are
     * headers when their day of month differs from the previous item's, in the default time zone.
     */
    public static ArrayList<NewListItem> setDateHeaders(ArrayList<NewListItem> newListItems){
        int face=0;
        int size = newListItems.size();
        Time dayThen = new Time();
        Time dayNow = new Time();
        for (int i=0;i<size;i++){
            if(!newListItems.get(i).type.contains("ER@")){
                if (i==face){
                    try {
                        newListItems.get(i).isHeader=true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (i>face){
                    dayThen.set(newListItems.get(i-1).time.longValue());
                    dayNow.set(newListItems.get(i).time.longValue());
                    if (dayThen.monthDay!=dayNow.monthDay){
                        try {
                            newListItems.get(i).isHeader=true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            newListItems.get(i).isHeader=false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else {
                face++;
                try {
                    newListItems.get(i).isHeader=false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return newListItems;
    }
}
