/*
 * Computes sunrise and sunset as epoch milliseconds for a stored latitude and longitude by
 * sampling the sun's altitude through the astro classes. getSunRiseAndSet takes altitudes shortly
 * after midnight, at noon and shortly before midnight of the given day. It then bisects the
 * morning half for the rise and the afternoon half for the set. Each altitude comes from
 * HeliocentricCoordinates, RaDec and SkyObject.RaDecToAzAlt, called in that order for one instant.
 */
package com.obrirex.common;

import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;

public class YrNoSunCalculator {

    double lat;
    double lng;

    public YrNoSunCalculator(double lat, double lng){
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Bisects between two times whose altitudes lie on opposite sides of zero. Each step replaces
     * the end whose altitude has the same sign as the midpoint, until the two altitudes differ by
     * 0.1 degree or less; there is no step limit.
     */
    private static double findPlanetRiseSetRoot(Planet pname, double lat, double lon,
            long lSide, long lSource, double falt, double sealt) {
        Date djd = new Date();
        double diff;
        while (true) {
            diff = sealt - falt;
            if (!(Math.abs(diff) > 0.1)) {
                break;
            }
            long lMid = (long) ((lSource + lSide) / 2.0);
            djd.setTime(lMid);
            HeliocentricCoordinates hcs = HeliocentricCoordinates.getInstance(Planet.Sun, djd);
            RaDec radec = RaDec.getInstance(pname, djd, hcs);
            double[] azalt = SkyObject.RaDecToAzAlt(radec.ra, radec.dec, lMid, lat, lon);
            double altMid = azalt[1];

            if (falt * altMid > 0) {
                falt = altMid;
                lSide = lMid;
            } else {
                sealt = altMid;
                lSource = lMid;
            }
        }
        // Linear interpolation of the altitude between both ends
        double slope = diff / (lSource - lSide);
        // The line through (lSource, sealt) with slope diff / (lSource - lSide) reaches zero at
        // lSource - sealt / slope, which this expression rearranges.
        return (- (sealt - lSource * slope) / slope);
    }

    /**
     * Bisects toward an altitude of -1 degree, narrowing whichever end lies on the same side as
     * the midpoint. It stops at a 0.1 degree difference or after 25 steps. If 24 or more steps
     * were used, or both ends lie on the same side of -1 degree, it returns 0.
     */
    private static double findVisibleSunRiseSetRoot(Planet pname, double lat, double lon,
            long lSide, long lSource, double falt, double sealt) {
        final double allowedDiff = 0.1;
        final double threshold = -1.0;
        double diff = sealt - falt;
        Date djd = new Date();
        int count = 0;
        // A positive product means both ends lie above, or both below, -1 degree, so the half day
        // has no crossing.
        if((falt - threshold) * (sealt - threshold) > 0){
            return 0.0;
        }
        while(Math.abs(diff) > allowedDiff && count<25){
            long lMid = (long) ((lSource + lSide) / 2.0);
            djd.setTime(lMid);
            HeliocentricCoordinates hcs = HeliocentricCoordinates.getInstance(Planet.Sun, djd);
            RaDec radec = RaDec.getInstance(pname, djd, hcs);
            double azalt[] = SkyObject.RaDecToAzAlt(radec.ra, radec.dec, lMid, lat, lon);
            double altMid = azalt[1];

            // The four cases keep one end above -1 and one below: a midpoint above -1 replaces the
            // end already above, and one below replaces the end below. An altitude of exactly -1
            // matches no case, so the ends stay fixed and the step count runs out, returning 0.
            if(altMid > threshold && falt > threshold){
                falt = altMid;
                lSide = lMid;
            } else if(altMid < threshold && sealt < threshold){
                sealt = altMid;
                lSource = lMid;
            } else if(altMid < threshold && falt < threshold) {
                falt = altMid;
                lSide = lMid;
            } else if(altMid > threshold && sealt > threshold){
                sealt = altMid;
                lSource = lMid;
            }
            diff = sealt - falt;
            count++;
        }
        if(count < 24){
            // Midpoint of the final interval, as a time in milliseconds.
            return (lSide + lSource) / 2.0;
        } else {
            return 0.0;
        }

    }

    /**
     * Day boundaries use the default time zone. A 0 in either slot means no -1 degree crossing was
     * found in that half day.
     */
    public long[] getSunRiseAndSet(long time){
        DateTime sunTime = new DateTime(time);
        try{ // Midnight may not exist on a DST change day
        sunTime = sunTime.withHourOfDay(0);
        } catch (IllegalFieldValueException e){
            sunTime = sunTime.withHourOfDay(3);
        }
        // Minute 1 with hour 0 gives 00:01, or 03:01 after the fallback.
        sunTime = sunTime.withMinuteOfHour(1);

        DateTime sunTimeStart = new DateTime(time);
        try{ // Hour 23 may not exist on a DST change day
            sunTimeStart = sunTimeStart.withHourOfDay(23);
        } catch (IllegalFieldValueException e){
            sunTimeStart = sunTimeStart.withHourOfDay(22);
        }
        // The end sample is 23:59, or 22:59 after the fallback.
        sunTimeStart = sunTimeStart.withMinuteOfHour(59);
        DateTime sunTimeNoon = new DateTime(time);
        sunTimeNoon = sunTimeNoon.withHourOfDay(12).withMinuteOfHour(00);
        
        Date sunDateNoon = new Date();
        sunDateNoon.setTime(sunTimeNoon.getMillis());
        Date sunDateStart = new Date();
        sunDateStart.setTime(sunTime.getMillis());
        Date sunDateStop = new Date();
        sunDateStop.setTime(sunTimeStart.getMillis());
        
        HeliocentricCoordinates hcs = HeliocentricCoordinates.getInstance(Planet.Sun, sunDateNoon);
        RaDec radec = RaDec.getInstance(Planet.Sun, sunDateNoon, hcs);
        double[] azalt = SkyObject.RaDecToAzAlt(radec.ra, radec.dec, sunTimeNoon.getMillis(), lat, lng);
        // The noon altitude is the shared end of both searches.
        double vianOffset = azalt[1];
        
        hcs = HeliocentricCoordinates.getInstance(Planet.Sun, sunDateStart);
        radec = RaDec.getInstance(Planet.Sun, sunDateStart, hcs);
        double[] azalt2 = SkyObject.RaDecToAzAlt(radec.ra, radec.dec, sunTime.getMillis(), lat, lng);
        double alt = azalt2[1];
        
        hcs = HeliocentricCoordinates.getInstance(Planet.Sun, sunDateStop);
        radec = RaDec.getInstance(Planet.Sun, sunDateStop, hcs);
        double[] azalt3 = SkyObject.RaDecToAzAlt(radec.ra, radec.dec, sunTimeStart.getMillis(), lat, lng);
        double alt3 = azalt3[1];
        
        // The rise search runs from the early sample to noon and the set search from noon to the
        // late sample; the casts drop fractional milliseconds.
        long up = (long) findVisibleSunRiseSetRoot(Planet.Sun, lat, lng, sunTime.getMillis(), sunTimeNoon.getMillis(), alt, vianOffset); // Sun
        long down = (long) findVisibleSunRiseSetRoot(Planet.Sun, lat, lng, sunTimeNoon.getMillis(), sunTimeStart.getMillis(), vianOffset, alt3); // Sun
        
        return new long[]{up,down};
    }

    /**
     * Later getSunRiseAndSet calls use the new coordinates.
     */
    public void updateLocation(double lat, double lng){
        if(lat != this.lat || lng != this.lng){
        this.lat = lat;
        this.lng = lng;
        }
    }

}
