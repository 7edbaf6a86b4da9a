/*
 * Computes and caches sunrise and sunset times for an observer at a fixed latitude and longitude.
 * getSunRiseAndSet samples the Sun's altitude at the start, noon and end of a day by chaining
 * HeliocentricCoordinates, RaDec and SkyObject.RaDecToAzAlt. It then bisects each half-day for the
 * moment the altitude crosses -1 degree. Results go into two maps keyed by day of year, and
 * updateLocation empties them whenever the position changes.
 */
package com.obrirex.common;

import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.IllegalFieldValueException;

public class SunCalculator {

    /**
     * Both maps are filled together, so a key present in sunRiseMap always has a matching entry in
     * sunSetMap.
     */
    Map<Integer, Long> sunRiseMap = new HashMap<>();
    Map<Integer, Long> sunSetMap = new HashMap<>();

    /**
     * Observer position passed to every altitude computation; cached times hold only for this
     * pair.
     */
    double lat,lng;

    public SunCalculator(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public void updateLocation(double lat, double lng) {
        // Exact comparison: any change clears both caches, while identical values keep them.
        if (lat != this.lat || lng != this.lng) {
            this.lat = lat;
            this.lng = lng;
            sunRiseMap = new HashMap<>();
            sunSetMap = new HashMap<>();
        }
    }

    /***
     * Returns the sunrise and sunset times of the day containing the given time,
     * cached by day of year.
     *
     * @param then time in milliseconds within the day
     * @return an array of the sunrise and sunset times in milliseconds
     */
    public long[] getSunRiseAndSet(long then) {
        long[] result;
        // Noon of the given day in the default zone; its day of year is the cache key and its
        // altitude is the middle sample.
        DateTime noon = new DateTime(then).withHourOfDay(12).withMinuteOfHour(0);
        if(sunRiseMap.containsKey(noon.getDayOfYear())) {
            return new long[]{
                    sunRiseMap.get(noon.getDayOfYear()).longValue(), sunSetMap.get(noon.getDayOfYear()).longValue()
            };
        } else {
            DateTime startHour = new DateTime(then);
            // Joda throws IllegalFieldValueException when 00:00 does not exist locally, as on a
            // daylight-saving gap at midnight, so 03:00 is used instead.
            try {
                startHour = startHour.withHourOfDay(0);
            } catch (IllegalFieldValueException e) {
                startHour = startHour.withHourOfDay(3);
            }
            // Only hour and minute are replaced; the seconds and milliseconds of then carry over.
            DateTime start = startHour.withMinuteOfHour(1);

            DateTime endHour = new DateTime(then);
            try {
                // Same fallback for the end of the day: 22:00 if 23:00 is skipped by the zone.
                endHour = endHour.withHourOfDay(23);
            } catch (IllegalFieldValueException e) {
                endHour = endHour.withHourOfDay(22);
            }
            DateTime end = endHour.withMinuteOfHour(59);

            // The ephemeris classes take java.util.Date, so each DateTime is copied into one.
            Date dNoon = new Date();
            dNoon.setTime(noon.getMillis());
            Date dStart = new Date();
            dStart.setTime(start.getMillis());
            Date dEnd = new Date();
            dEnd.setTime(end.getMillis());

            HeliocentricCoordinates midnightHelioCentric = HeliocentricCoordinates.getInstance(Planet.Sun,dNoon);
            RaDec midnightRaDec = RaDec.getInstance(Planet.Sun,dNoon,midnightHelioCentric);
            // Element 1 of the returned array is the altitude; the same three-step chain is
            // repeated for the start and end samples.
            double[] midnightAzAlt = SkyObject.RaDecToAzAlt(midnightRaDec.ra, midnightRaDec.dec, noon.getMillis(), lat, lng);
            double noonAlt = midnightAzAlt[1];

            HeliocentricCoordinates startHelioCentric = HeliocentricCoordinates.getInstance(Planet.Sun,dStart);
            RaDec startRaDec = RaDec.getInstance(Planet.Sun,dStart,startHelioCentric);
            double[] startAzAlt = SkyObject.RaDecToAzAlt(startRaDec.ra, startRaDec.dec, start.getMillis(), lat, lng);
            double startAlt = startAzAlt[1];

            HeliocentricCoordinates endHelioCentric = HeliocentricCoordinates.getInstance(Planet.Sun,dEnd);
            RaDec endRaDec = RaDec.getInstance(Planet.Sun,dEnd,endHelioCentric);
            double[] endAzAlt = SkyObject.RaDecToAzAlt(endRaDec.ra, endRaDec.dec, end.getMillis(), lat, lng);
            double endAlt = endAzAlt[1];

            /* Do a binary search between the start of the day and noon to find an approximate root */
            long sunRiseDate = (long)findVisibleSunRiseSetRoot(Planet.Sun, lat, lng, start.getMillis(), noon.getMillis(), startAlt, noonAlt);

            /* Do a binary search between noon and the end of the day to find an approximate root */
            long sunSetDate = (long)findVisibleSunRiseSetRoot(Planet.Sun,lat, lng, noon.getMillis(), end.getMillis(), noonAlt, endAlt);
            // Results are cached even when a search returned 0, so that day is not recomputed.
            sunRiseMap.put(noon.getDayOfYear(),sunRiseDate);
            sunSetMap.put(noon.getDayOfYear(),sunSetDate);
            result = new long[]{sunRiseDate, sunSetDate};
        }
        return result;
    }

    /**
     * Bisects on the sign of the altitude: a positive product means min and mid are on the same
     * side of zero, so the root lies in the upper half. Once the endpoint altitudes differ by at
     * most 0.1, it fits a line through both endpoints and returns its zero. Example: min=0,
     * minY=-2, max=1000, maxY=2 gives m=0.004, c=-2, root 500.
     */
    private static double findPlanetRiseSetRoot(Planet planet, double lat, double lng, long min, long max, double minY, double maxY) {
        Date d = new Date();
        while(Math.abs(maxY - minY) > 0.1) {
            long mid = (long)((max + min)/2.0);
            d.setTime(mid);
            HeliocentricCoordinates helioCoordinates = HeliocentricCoordinates.getInstance(Planet.Sun,d);
            RaDec raDec = RaDec.getInstance(planet,d,helioCoordinates);
            double[] azAlt = SkyObject.RaDecToAzAlt(raDec.ra, raDec.dec, mid, lat, lng);
            double midY = azAlt[1];
            if(minY * midY > 0) {
                minY = midY;
                min = mid;
            } else {
                maxY = midY;
                max = mid;
            }
        }
        // Linear interpolation
        double m = (maxY - minY)/(max - min);
        double c = maxY - m * max;
        return -c/m;
    }

    /* Bisects for the time the altitude crosses -1 degree; returns 0 if the search does not converge */
    private static double findVisibleSunRiseSetRoot(Planet planet, double lat, double lng, long min, long max, double minY, double maxY) {
        Date d = new Date();
        int count = 0;
        // At most 25 halvings; a 12-hour span of 43,200,000 ms halved 25 times leaves about 1.3
        // ms.
        while(Math.abs(maxY - minY) > 0.1 && count < 25) {
            long mid = (long)((max + min)/2.0);
            d.setTime(mid);
            HeliocentricCoordinates helioCoordinates = HeliocentricCoordinates.getInstance(Planet.Sun,d);
            RaDec raDec = RaDec.getInstance(planet,d,helioCoordinates);
            double[] azAlt = SkyObject.RaDecToAzAlt(raDec.ra, raDec.dec, mid, lat, lng);
            double midY = azAlt[1];
            // Each branch replaces whichever endpoint lies on the same side of -1 as mid, keeping
            // -1 between the endpoints. Rising example: minY=-20, maxY=60, midY=-5 takes the third
            // branch and moves min. If midY is exactly -1, no branch matches and only count
            // advances.
            if(midY > -1 && minY > -1) {
                minY = midY;
                min = mid;
            } else if(midY < -1 && maxY < -1) {
                maxY = midY;
                max = mid;
            } else if(midY < -1 && minY < -1) {
                minY = midY;
                min = mid;
            } else if(midY > -1 && maxY > -1) {
                maxY = midY;
                max = mid;
            }
            count++;
        }
        // Reached after 24 or more steps; the caller then receives 0 as the time.
        if (count>=24) {
            return 0;
        }
        // Midpoint of the final interval

        double closest = (min + max)/2.0;
        return closest;
    }
}
