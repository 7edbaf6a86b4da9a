package com.obrirex.common.satlocation;

import android.util.Log;

import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.GeoFunctions;
import name.gano.astro.Sidereal;
import name.gano.astro.time.Time;

public class SkyObject {

    // Convert astronomical object RA and DEc at a moment of time
    // to the AZ, & ALT coordinates in an observers location
    // All units are in degrees.
    // Lat, Long are for the observer
    public static double[] RaDecToAzAlt(double ra, double dec, long time, double latitude, double longitude) {
        Time time2 = new Time();
        time2.set(time);

        // Subtracting 2400000.5 turns the Julian date into a Modified Julian Date for
        // Mean_Sidereal_Deg.
        double sidereal = Sidereal.Mean_Sidereal_Deg(time2.getJulianDate() - 2400000.5, longitude);
        // The hour angle is not wrapped to 0..360. It is used only through sine and cosine, so any
        // multiple of 360 gives the same result.
        double localhrangleRA = sidereal - ra; // local hour angle
        dec = Math.toRadians(dec);
        localhrangleRA = Math.toRadians(localhrangleRA);

        //Now find altitude and azimuth using the Math Library
        //in the Math Class and trig and convert final answer to degrees

        double Salt = Math.sin(dec) * Math.sin(Math.toRadians(latitude)) +
                Math.cos(dec) * Math.cos(Math.toRadians(latitude)) * Math.cos(localhrangleRA);
        double altitude = Math.asin(Salt);
        double Caz = (Math.sin(dec) - Math.sin(altitude) * Math.sin(Math.toRadians(latitude))) /
                (Math.cos(altitude) * Math.cos(Math.toRadians(latitude)));
        // acos yields only 0..180; the east or west half is decided from the sign of sin(hour
        // angle) below.
        double azimuth = Math.acos(Caz) * 180 / Math.PI;		//in degrees
        // A positive sin(H) puts the object west of the meridian, so the azimuth is mirrored into
        // 180..360.
        if (Math.sin(localhrangleRA) > 0) {
            azimuth = 360 - azimuth;
        }
        altitude = altitude * 180 / Math.PI;	//convert to degrees

        double[] results = new double[2];
        results[0] = azimuth;
        results[1] = altitude;
        return results;
    }

    public static double[] RaDecToAzAlt(double ra, double dec, android.text.format.Time time, double latitude, double longitude) {
        return RaDecToAzAlt(ra, dec, time.toMillis(false), latitude, longitude);
    }

    /** Convert x,y,z position to (Az, Deg) */
    public static double[] azDegFromXYZ(double x, double y, double z, double[] userSiderealLatLon, android.text.format.Time time) {
        // Only the first two values from calculate_AER are returned; any further elements are
        // dropped.
        double[] EFposition = new double[3];
        EFposition[0] = x; EFposition[1] = y; EFposition[2] = z;
        android.text.format.Time now = new android.text.format.Time();
        now.setToNow();
        long elapsedTimeMillis = time.toMillis(false) - now.toMillis(false);
        double extraDays = (elapsedTimeMillis)/(86400.0 * 1000.0);
        double[] jd    = GeoFunctions.calculate_AER((time.getJulianDay(time.toMillis(false), time.gmtoff) - 0.5) + extraDays,
                EFposition, userSiderealLatLon);
        double[] MAD = new double[2];
        MAD[0] = jd[0]; MAD[1] = jd[1];
        return MAD;
    }

    /** Find the Pass data with an SGP4 propagator (assume epoch has rectified) */
    public static LlaList findObjectTrackSGP4(String TLE_line1, String TLE_line2, double stepTimeSeconds,
                                              String satName, double[] obsLatLonAndHeight) {
        // stepTimeSeconds must be positive, because zero or a negative step never passes endJD.
        // The window runs from 30 min before now to 2 h after; a 60 s step gives about 151 points.
        LlaList LLA = new LlaList();

        // set current date and go back -30 min (so pass is inside the tracking period)
        android.text.format.Time currentTime = new android.text.format.Time();
        currentTime.setToNow();
        currentTime.minute -= 30;
        // normalize carries a negative minute into the hour: 10:10 minus 30 gives minute -20,
        // normalised to 9:40.
        currentTime.normalize(false); // call to normalize(false) after any changes are made to hour, minute, etc.
        Time startSGP = new Time();
        startSGP.set(currentTime.toMillis(false));

        // load satellite from TLE
        SatelliteTleSGP4 curSatSGP4 = null;
        // If the TLE lines are rejected, an IllegalArgumentException carrying the original
        // exception is thrown.
        try {
            curSatSGP4 = new SatelliteTleSGP4(satName, TLE_line1, TLE_line2);
            curSatSGP4.setShowGroundTrack(false);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Could not load TLE for " + satName, ex);
        }

        double startJD = startSGP.getJulianDate();
        double endJD = startJD + (2.5 / 24.);    // track for 2.5 hrs
        // This name gets its own window, starting 0.1875 days (4.5 h) before startSGP, which is 5
        // h before now, and lasting 25 h.
        if (satName.equals("14129")) {
            startJD = startSGP.getJulianDate() - 0.1875; // - 4.5/24;
            endJD = startJD + 25 / 24.0;    // 25 hrs
        }
        double stepJD = stepTimeSeconds / (24.0 * 3600.);
        // create points
        for (double curJD = startJD; curJD <= endJD; curJD += stepJD) {
            // get Position at this moment for the s/c
            curSatSGP4.propogate2JulDate(curJD);
            double[] LL = curSatSGP4.getLLA();
            double[] pos = curSatSGP4.getTEMEPos();

            // add points
            LLA.lat.add(Math.toDegrees(LL[0]));
            LLA.lng.add(Math.toDegrees(LL[1]));
            LLA.alt.add(LL[2] / 1000.0);
            LLA.posX.add(pos[0]);
            LLA.posY.add(pos[1]);
            LLA.posZ.add(pos[2]);
        }

        return LLA;
    }

    // Find the track between two times with an SGP4 propagator.
    public static LlaList findObjectTrackSGP4Timed(String TLE_line1, String TLE_line2, Time startJD, Time endJD,
                                                   double stepTimeSeconds,
                                                   String satName, double[] obsLatLonAndHeight) {
        // Same sampling as findObjectTrackSGP4 over a caller-given window, with endDate included
        // when a step lands on it exactly. The positive-step rule and the failed-TLE outcome are
        // the same.
        Log.d("SkyObject","start garbage collection");
        System.gc();
        LlaList LLA = new LlaList();
        // load satellite from TLE
        SatelliteTleSGP4 curSatSGP4 = null;
        try {
            curSatSGP4 = new SatelliteTleSGP4(satName, TLE_line1, TLE_line2);
            curSatSGP4.setShowGroundTrack(false);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Could not load TLE for " + satName, ex);
        }

        double startDate = startJD.getJulianDate();
        double endDate = endJD.getJulianDate();
        double stepJD = stepTimeSeconds / (24.0 * 3600.);
        // create points
        for (double curJD = startDate; curJD <= endDate; curJD += stepJD) {
            // get Position at this moment for the s/c
            curSatSGP4.propogate2JulDate(curJD);
            double[] LL = curSatSGP4.getLLA();
            double[] pos = curSatSGP4.getTEMEPos();

            // add points
            LLA.lat.add(Math.toDegrees(LL[0]));
            LLA.lng.add(Math.toDegrees(LL[1]));
            LLA.alt.add(LL[2] / 1000.0);
            LLA.posX.add(pos[0]);
            LLA.posY.add(pos[1]);
            LLA.posZ.add(pos[2]);
        }
        return LLA;
    }

    /**
     * Calculates mean sidereal time in degrees.
     */
    private static double mean_sidereal_time(android.text.format.Time time, double longitude) {
        // Converted to UTC first so the calendar fields below are UTC values.
        android.text.format.Time t = new android.text.format.Time();
        t.timezone = android.text.format.Time.TIMEZONE_UTC;
        t.set(time.toMillis(false));
        double siderealdegrees = 0;
        int year = t.year;
        int month = t.month + 1; // months are usually from 0..11, need to make 1..12
        int day = t.monthDay;
        int hour = t.hour;
        int minute = t.minute; // 0-59
        int second = t.second;


        // January and February count as months 13 and 14 of the previous year, as the Julian-date
        // formula requires.
        if (month == 1 || month == 2) {
            month += 12;
            year -= 1;
        }

        //get julian date
        double A = Math.floor(year / 100.0);
        double B = 2 - A + Math.floor(A / 4.0);
        double C = Math.floor(365.25 * year);
        double D = Math.floor(30.6001 * (month + 1));
        // The usual -1524.5 plus 365.25 × 4716 gives +1720994.5. Subtracting 2451545 (J2000.0)
        // leaves -730550.5, so julian counts days from J2000.0.
        double julian = B + C + D - 730550.5 + day + (hour + minute / 60.0 + second / 3600.0) / 24.0;


        double JC = julian / 36525.0;  // julian centuries

        // These coefficients expect days and centuries from J2000.0, which is why julian is kept
        // in that form.
        siderealdegrees = julian * 360.98564736629 + 280.46061837 + .000387933 * JC * JC - JC * JC * JC / 38710000 + longitude;

        // The result lies in [0, 360]. Exactly 360 is left as is, and exactly 0 takes the else
        // branch and is returned as 0.
        if (siderealdegrees > 0) {
            while (siderealdegrees > 360) {
                siderealdegrees -= 360;
            }
            return siderealdegrees;
        } else {
            while (siderealdegrees < 0) {
                siderealdegrees += 360;
            }
            return siderealdegrees;
        }
    }
}
