package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.astro.StarCalculations;
import com.obrirex.common.astro.TimeUtil;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.common.satlocation.SkyObject;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import net.sourceforge.novaforjava.EllipticMotion;
import net.sourceforge.novaforjava.JulianDay;
import net.sourceforge.novaforjava.ParabolicMotion;
import net.sourceforge.novaforjava.api.LnDate;
import net.sourceforge.novaforjava.api.LnEllOrbit;
import net.sourceforge.novaforjava.api.LnEquPosn;
import net.sourceforge.novaforjava.api.LnLnlatPosn;
import net.sourceforge.novaforjava.api.LnParOrbit;
import net.sourceforge.novaforjava.api.LnRstTime;
import net.sourceforge.novaforjava.solarsystem.Comet;

import org.joda.time.DateTime;

/**
 * Builds list items for comet passes from orbital elements kept in shared preferences, one item
 * per visible night pass.
 */
public class ParseDataSites {
    private static String PREFS;

    /** Calculate comet passes locally using stored orbital parameters */
    @SuppressWarnings("deprecation")
    private static ArrayList<NewListItem> detectNaturalSatsLocal(Context myConts, double lat, double lon, double alt,
            ArrayList<NewListItem> naListItems, YrNoReverseGeoTableParser parserWeather, Time thatTime) {
        LnLnlatPosn observer = new LnLnlatPosn();
        observer.lat = lat;
        observer.lng = lon;

        SunCalculator mySunCalc = new SunCalculator(lat, lon);

        // This runs before the stored comet data is read below, so the read sees whatever it has
        // stored.
        collectCometDataAppEngine(myConts);
        long startTime = System.currentTimeMillis();
        SharedPreferences settings = myConts.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        // An empty default gives an empty list, so the loop never runs and naListItems is returned
        // unchanged.
        String cometElementsJSON = settings.getString("comet_data", "");
        ArrayList<MpcCometElement> cometElements = new ArrayList<MpcCometElement>();
        if (cometElementsJSON.length() > 0) {
            // The TypeToken keeps the element type, which Gson needs to build MpcCometElement
            // objects rather than generic maps.
            Type founderSetType = new TypeToken<ArrayList<MpcCometElement>>(){}.getType();
            Gson gson = new Gson();
            cometElements = gson.fromJson(cometElementsJSON, founderSetType);
        }

        // Defaults when unset: magnitude limit 6, elevation limit 0 degrees, night-only checking
        // on.
        int limitMagnitude = settings.getInt("minMagnitudeComets", 6);
        int limitElevation = settings.getInt("minElevationComets", 0);
        boolean checkSiderealTime = settings.getBoolean("nightTimeComets", true);

        // Both orbit objects are reused across comets. The parabolic fields and epoch are
        // overwritten every iteration, and the elliptical orbit is rebuilt only for "P" comets and
        // read only when ellipse is true.
        LnParOrbit parabolicOrbit = new LnParOrbit();
        LnEllOrbit ellipticalOrbit = new LnEllOrbit();

        LnEquPosn myPosition = new LnEquPosn();
        LnRstTime riseSetTransit = new LnRstTime();

        for (MpcCometElement thisComet : cometElements) {
            // The day range starts one day before the system clock, not before thatTime. A pass
            // that began yesterday and is still running can therefore be found and then kept by
            // the set-time check against thatTime.
            double julianDate0 = JulianDay.ln_get_julian_from_sys() - 1.0d;

            parabolicOrbit.q = thisComet.perihelionDistance;
            parabolicOrbit.i = thisComet.inclination;
            parabolicOrbit.omega = thisComet.longitude;
            parabolicOrbit.w = thisComet.argument;

            LnDate perihelionDate = new LnDate();
            // perihelionDay carries a day fraction. For example, 12.6 gives day 12 and 14.4 hours,
            // which becomes 14 h 24 min. Seconds are dropped.
            double dayFraction = (thisComet.perihelionDay - Math.floor(thisComet.perihelionDay))*24;
            perihelionDate.hours = (int) Math.floor(dayFraction);
            perihelionDate.minutes = (int) ((dayFraction - perihelionDate.hours)*60);
            perihelionDate.days = (int) Math.floor(thisComet.perihelionDay);
            perihelionDate.months = thisComet.perihelionMonth;
            perihelionDate.years = thisComet.perihelionYear;

            parabolicOrbit.JD = JulianDay.ln_get_julian_day(perihelionDate);

            boolean ellipse = false;
            if ("P".equalsIgnoreCase(thisComet.orbitType)) {
                ellipse = true;
                ellipticalOrbit = new LnEllOrbit();
                // Only "P" orbits get the elliptic model. The semi-major axis comes from the
                // perihelion distance, so q = 1.0 and e = 0.5 give a = 2.0.
                ellipticalOrbit.a = thisComet.perihelionDistance / (1 - thisComet.eccentricity);
                ellipticalOrbit.e = thisComet.eccentricity;
                ellipticalOrbit.i = thisComet.inclination;
                ellipticalOrbit.omega = thisComet.longitude;
                ellipticalOrbit.w = thisComet.argument;
                ellipticalOrbit.JD = JulianDay.ln_get_julian_day(perihelionDate);
            }
            double Mag1 = -1111, slopeMag1 = -1111;
            Mag1 = thisComet.absoluteMagnitude;
            // The slope is scaled by 2.5 before it goes to the magnitude functions, so a slope of
            // 4.0 becomes 10.0.
            slopeMag1 = thisComet.slope * 2.5;
            double magnitudeCheck = 0;
            // With a zero slope the magnitude stays 0, so the comet always passes the brightness
            // filters.
            if (slopeMag1 != 0) {
                // An absolute magnitude of -1111 gives magnitude 1000, which every filter rejects.
                if (Mag1 != -1111 && slopeMag1 != -1111)
                    if (ellipse)
                        magnitudeCheck = Comet.ln_get_ell_comet_mag(julianDate0, ellipticalOrbit, Mag1, slopeMag1);
                    else
                        magnitudeCheck = Comet.ln_get_par_comet_mag(julianDate0, parabolicOrbit, Mag1, slopeMag1);
                else
                    magnitudeCheck = 1000;
            }

            // This coarse pre-check on the first day allows 0.5 magnitudes of slack, so a comet
            // brightening over the range is not dropped early. With a limit of 6, only comets
            // fainter than 6.5 are skipped.
            if (magnitudeCheck > limitMagnitude + 0.5)
                continue;

            // Fainter limits admit more comets, so fewer days are scanned: 9 by default, 8 from
            // limit 12 and 6 from limit 14. Day 0 is the day before now.
            int daysAfter = 9;
            if (limitMagnitude >= 12)
                daysAfter = 8;
            if (limitMagnitude >= 14)
                daysAfter = 6;
            for (int i = 0; i < daysAfter; i++) {
                double julianDate = julianDate0 + i;
                double M1 = thisComet.absoluteMagnitude;
                double slopeM1 = thisComet.slope * 2.5;
                double magnitude = 0;
                if (slopeM1 != 0) {
                    if (M1 != -1111 && slopeM1 != -1111)
                        if (ellipse)
                            magnitude = Comet.ln_get_ell_comet_mag(julianDate, ellipticalOrbit, M1, slopeM1);
                        else
                            magnitude = Comet.ln_get_par_comet_mag(julianDate, parabolicOrbit, M1, slopeM1);
                    else
                        magnitude = 1000;
                }
                // This is the strict per-day test. Any magnitude above the limit skips that day.
                if (Double.compare(magnitude, limitMagnitude) > 0)
                    continue;

                boolean isCircumPolar = false;

                // A status of 1 is handled as "always above the horizon" and -1 as "no rise". Only
                // statuses of 0 or more can produce an item below.
                int riseStatus = -1;
                if (ellipse) {
                    riseStatus = EllipticMotion.ln_get_ell_body_rst(julianDate, observer, ellipticalOrbit, riseSetTransit);
                } else {
                    riseStatus = ParabolicMotion.ln_get_par_body_rst(julianDate, observer, parabolicOrbit, riseSetTransit);
                }
                java.util.Date dateRise = null, dateTransit = null, dateSet = null;

                long point1Time = 0;

                // These times are converted for every status. The status 1 branch replaces them.
                dateRise = TimeUtil.calculateGregorianDate(riseSetTransit.rise);
                dateTransit = TimeUtil.calculateGregorianDate(riseSetTransit.transit);
                dateSet = TimeUtil.calculateGregorianDate(riseSetTransit.set);

                point1Time = dateRise.getTime();
                long point4Time = dateSet.getTime();

                long eventTime = dateTransit.getTime();

                // A set earlier than the rise belongs to an earlier rising, so the set is taken
                // from the next day's calculation. The rise in riseSetTransit is overwritten
                // there, but point1Time keeps the first one.
                if (point4Time < point1Time) {
                    if (ellipse)
                        EllipticMotion.ln_get_ell_body_rst(julianDate + 1, observer, ellipticalOrbit, riseSetTransit);
                    else
                        ParabolicMotion.ln_get_par_body_rst(julianDate + 1, observer, parabolicOrbit, riseSetTransit);

                    dateSet = TimeUtil.calculateGregorianDate(riseSetTransit.set);
                    point4Time = dateSet.getTime();
                }
                // The same reasoning applies to the transit. It is recalculated independently of
                // the set correction above.
                if (eventTime < point1Time) {
                    if (ellipse)
                        EllipticMotion.ln_get_ell_body_rst(julianDate + 1, observer, ellipticalOrbit, riseSetTransit);
                    else
                        ParabolicMotion.ln_get_par_body_rst(julianDate + 1, observer, parabolicOrbit, riseSetTransit);

                    dateTransit = TimeUtil.calculateGregorianDate(riseSetTransit.transit);
                    eventTime = dateTransit.getTime();
                }
                // The pass window is built from a sampled elevation curve instead of rise and set
                // times.
                if (riseStatus == 1) {
                    isCircumPolar = false;
                    long todNow = 0;
                    long todMax = 0;

                    // With night checking on, getSunRiseAndSet returns {rise, set}. The window
                    // runs from this day's sunset to the next day's sunrise, despite the name
                    // todNow.
                    if (checkSiderealTime) {
                        long[] riseAndSetTmp = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate).getTime());
                        long sunRise = riseAndSetTmp[1];
                        riseAndSetTmp = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate + 1).getTime());
                        todNow = sunRise;
                        todMax = riseAndSetTmp[0];
                    } else {
                        Calendar cal = new GregorianCalendar();
                        cal.setTimeInMillis(TimeUtil.calculateGregorianDate(julianDate).getTime());
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 1);
                        cal.set(Calendar.MILLISECOND, 0);
                        todNow = cal.getTimeInMillis();

                        cal = new GregorianCalendar();
                        cal.setTimeInMillis(TimeUtil.calculateGregorianDate(julianDate).getTime());
                        cal.set(Calendar.HOUR_OF_DAY, 23);
                        cal.set(Calendar.MINUTE, 59);
                        cal.set(Calendar.SECOND, 59);
                        cal.set(Calendar.MILLISECOND, 0);
                        todMax = cal.getTimeInMillis();
                    }
                    name.gano.astro.time.Time t = new name.gano.astro.time.Time();
                    final StarCalculations masterCalc = new StarCalculations();
                    // masterCalc is set per sample below. This first call only prepares the
                    // calculation for the observer.
                    masterCalc.setTime(todNow);
                    masterCalc.setObserver(observer.lat, observer.lng);
                    masterCalc.prepareCalculations();

                    long timeDif2 = todMax - todNow;
                    // Integer division: 20 steps cover the window, and the last sample sits at
                    // 19/20 of it. A 12-hour window gives 36-minute steps, with the last sample 11
                    // h 24 min after the start.
                    timeDif2 = timeDif2 / 20;

                    ArrayList<Double> elevationsList2 = new ArrayList<Double>();
                    ArrayList<Long> utcTime2 = new ArrayList<Long>();

                    long time2 = System.currentTimeMillis();
                    for (int k = 0; k < 20; k++) {
                        long sint2 = k * timeDif2;
                        sint2 += todNow;
                        t.set(sint2);
                        // The calculator time must match the sample time, or the altitude is
                        // computed for the wrong moment.
                        masterCalc.setTime(sint2);
                        if (ellipse)
                            EllipticMotion.ln_get_ell_body_equ_coords(t.getJulianDate(), ellipticalOrbit, myPosition);
                        else
                            ParabolicMotion.ln_get_par_body_equ_coords(t.getJulianDate(), parabolicOrbit, myPosition);

                        double[] altazDec = masterCalc.RaDecToAzAlt(myPosition.ra, myPosition.dec);
                        elevationsList2.add(altazDec[1]);

                        utcTime2.add(sint2);
                    }

                    // On tied elevations, indexOf picks the earliest sample.
                    int maxIndex2 = elevationsList2.indexOf(Collections.max(elevationsList2));

                    // Always above the horizon: the pass spans the whole window, peaking at the highest sample
                    point1Time = todNow;
                    point4Time = todMax;
                    eventTime = utcTime2.get(maxIndex2);

                } else if (riseStatus == -1 || !checkSiderealTime) {
                    // Keep rise, transit and set as calculated
                } else {
                    // The comet's rise is compared with the sunset of its day. If it rises after
                    // that sunset, the next day's sunrise and sunset are used instead.
                    long[] riseAndSetTmp = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate).getTime());
                    long[] riseAndSetNext = mySunCalc.getSunRiseAndSet(TimeUtil.calculateGregorianDate(julianDate + 1).getTime());

                    if (point1Time > riseAndSetTmp[1])
                        riseAndSetTmp = riseAndSetNext;

                    long todRise = riseAndSetTmp[0];
                    long todSet = riseAndSetTmp[1];
                    // The comet is up both before sunrise and after sunset. It therefore gets two
                    // items, a morning pass and an evening pass, and isCircumPolar keeps the
                    // shared block below from adding a third.
                    if (point1Time < todRise && point4Time > todSet) { // Circumpolar
                        Log.d("COMETS", thisComet.designation + " is near-circumpolar.");
                        isCircumPolar = true;

                        // Morning pass: from rise until sunrise
                        long passEnd = point4Time;
                        long passMax = eventTime;
                        if (point4Time > todRise) {
                            point4Time = todRise;
                            if (eventTime > todRise)
                                passMax = todRise;
                        }

                        if (magnitude <= limitMagnitude) {

                            if (riseStatus >= 0) {
                                LnEquPosn equStart = new LnEquPosn();
                                LnEquPosn equEvent = new LnEquPosn();
                                LnEquPosn equEnd = new LnEquPosn();

                                LnDate lnDate;
                                lnDate = new LnDate();

                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point1Time);
                                double jdStart = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, passMax);
                                double jdEvent = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point4Time);
                                double jdEnd = JulianDay.ln_get_julian_day(lnDate);

                                if (ellipse) {
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdStart, ellipticalOrbit, equStart);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEvent, ellipticalOrbit, equEvent);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEnd, ellipticalOrbit, equEnd);
                                } else {
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdStart, parabolicOrbit, equStart);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEvent, parabolicOrbit, equEvent);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEnd, parabolicOrbit, equEnd);
                                }

                                double[] altazStart = SkyObject.RaDecToAzAlt(equStart.ra, equStart.dec, point1Time, observer.lat, observer.lng);
                                double[] altazEvent = SkyObject.RaDecToAzAlt(equEvent.ra, equEvent.dec, passMax, observer.lat, observer.lng);
                                double[] altazEnd = SkyObject.RaDecToAzAlt(equEnd.ra, equEnd.dec, point4Time, observer.lat, observer.lng);

                                // If the peak falls before the start or after the end, the peak is
                                // taken at that edge and uses its altitude.
                                if (point1Time > passMax) {
                                    passMax = point1Time;
                                    altazEvent = altazStart;
                                }
                                if (point4Time < passMax)
                                    altazEvent = altazEnd;

                                DateTime dtRise = new DateTime(point1Time);
                                DateTime dtSet = new DateTime(point4Time);

                                // An item is added only if the peak is above the elevation limit
                                // and the pass ends after thatTime. Passes already over are
                                // dropped.
                                if (altazEvent[1] > limitElevation && dtSet.isAfter(thatTime.toMillis(false))) {
                                    long riseTimel = dtRise.getMillis();

                                    // This expects naListItems sorted by time. The new item goes
                                    // before the first later or equal-time item, after any run of
                                    // ER@10DAYS entries at that point. The index always matches
                                    // the current item, since it grows by one per item until the
                                    // break.
                                    int listInsertHere = 0;
                                    for (NewListItem item : naListItems) {
                                        if (riseTimel > item.time)
                                            listInsertHere++;
                                        else {
                                            // Sort above any ER@10DAYS events
                                            if (naListItems.get(listInsertHere).type.contains("ER@10DAYS"))
                                                listInsertHere++;
                                            else
                                                break;
                                        }
                                    }
                                    String idKey = ParseHelper.getIdKey();
                                    NewListItem itemNS = new NewListItem();
                                    itemNS.listIndex = idKey;
                                    itemNS.norad = thisComet.designation;
                                    Log.d("COMETS", "Comet names: " + thisComet.designation + "; " +
                                            thisComet.name + "; " + thisComet.cometNumber);
                                    itemNS.magnitude = magnitude;
                                    itemNS.startAlt = altazStart[1];
                                    itemNS.startDirection = altazStart[0];
                                    itemNS.elevation = altazEvent[1];
                                    itemNS.maxDirection = altazEvent[0];
                                    itemNS.endAlt = altazEnd[1];
                                    itemNS.endDirection = altazEnd[0];
                                    itemNS.type = "NS@" + thisComet.name;
                                    itemNS.info = " ";
                                    itemNS.isHeader = false;
                                    itemNS.time = dtRise.getMillis();
                                    itemNS.timeEnd = dtSet.getMillis();
                                    // The weather is read one hour (3,600,000 ms) after the pass
                                    // start.
                                    int yrWeatherCode = parserWeather.getWeatherIcon(itemNS.time + 3600000);
                                    itemNS.weatherIcon = yrWeatherCode;
                                    itemNS.quality = ParseHelper.calcQuality(yrWeatherCode, magnitude);
                                    itemNS.passType = 3;
                                    naListItems.add(listInsertHere, itemNS);
                                }
                            }
                        }

                        // Evening pass: from sunset until set
                        long passStart = point1Time;
                        long eveningMax = eventTime;
                        // The evening pass starts at sunset. Its peak is moved to sunset when the
                        // transit comes before it, and it ends at the original set.
                        if (point1Time < todSet) {
                            passStart = todSet;
                            if (eventTime < todSet)
                                eveningMax = todSet;
                        }

                        if (magnitude <= limitMagnitude) {

                            if (riseStatus >= 0) {
                                LnEquPosn equStart = new LnEquPosn();
                                LnEquPosn equEvent = new LnEquPosn();
                                LnEquPosn equEnd = new LnEquPosn();

                                LnDate lnDate;
                                lnDate = new LnDate();

                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, passStart);
                                double jdStart = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, eveningMax);
                                double jdEvent = JulianDay.ln_get_julian_day(lnDate);
                                JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, passEnd);
                                double jdEnd = JulianDay.ln_get_julian_day(lnDate);

                                if (ellipse) {
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdStart, ellipticalOrbit, equStart);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEvent, ellipticalOrbit, equEvent);
                                    EllipticMotion.ln_get_ell_body_equ_coords(jdEnd, ellipticalOrbit, equEnd);
                                } else {
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdStart, parabolicOrbit, equStart);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEvent, parabolicOrbit, equEvent);
                                    ParabolicMotion.ln_get_par_body_equ_coords(jdEnd, parabolicOrbit, equEnd);
                                }

                                double[] altazStart = SkyObject.RaDecToAzAlt(equStart.ra, equStart.dec, passStart, observer.lat, observer.lng);
                                double[] altazEvent = SkyObject.RaDecToAzAlt(equEvent.ra, equEvent.dec, eveningMax, observer.lat, observer.lng);
                                double[] altazEnd = SkyObject.RaDecToAzAlt(equEnd.ra, equEnd.dec, passEnd, observer.lat, observer.lng);

                                if (passStart > eveningMax) {
                                    eveningMax = passStart;
                                    altazEvent = altazStart;
                                }
                                if (passEnd < eveningMax)
                                    altazEvent = altazEnd;

                                DateTime dtRise = new DateTime(passStart);
                                DateTime dtSet = new DateTime(passEnd);

                                if (altazEvent[1] > limitElevation && dtSet.isAfter(thatTime.toMillis(false))) {
                                    long riseTimel = dtRise.getMillis();

                                    int listInsertHere = 0;
                                    for (NewListItem item : naListItems) {
                                        if (riseTimel > item.time)
                                            listInsertHere++;
                                        else {
                                            // Sort above any ER@10DAYS events
                                            if (naListItems.get(listInsertHere).type.contains("ER@10DAYS"))
                                                listInsertHere++;
                                            else
                                                break;
                                        }
                                    }
                                    String idKey = ParseHelper.getIdKey();
                                    NewListItem itemNS = new NewListItem();
                                    itemNS.listIndex = idKey;
                                    itemNS.norad = thisComet.designation;
                                    Log.d("COMETS", "Comet names: " + thisComet.designation + "; " +
                                            thisComet.name + "; " + thisComet.cometNumber);
                                    itemNS.magnitude = magnitude;
                                    itemNS.startAlt = altazStart[1];
                                    itemNS.startDirection = altazStart[0];
                                    itemNS.elevation = altazEvent[1];
                                    itemNS.maxDirection = altazEvent[0];
                                    itemNS.endAlt = altazEnd[1];
                                    itemNS.endDirection = altazEnd[0];
                                    itemNS.type = "NS@" + thisComet.name;
                                    itemNS.info = " ";
                                    itemNS.isHeader = false;
                                    itemNS.time = dtRise.getMillis();
                                    itemNS.timeEnd = dtSet.getMillis();
                                    int yrWeatherCode = parserWeather.getWeatherIcon(itemNS.time + 3600000);
                                    itemNS.weatherIcon = yrWeatherCode;
                                    itemNS.quality = ParseHelper.calcQuality(yrWeatherCode, magnitude);
                                    itemNS.passType = 3;
                                    naListItems.add(listInsertHere, itemNS);
                                }
                            }
                        }
                    } else if (point1Time < todRise) {
                        // Rises before sunrise: visible until sunrise
                        if (point4Time > todRise) {
                            point4Time = todRise;
                            if (eventTime > todRise)
                                eventTime = todRise;
                        }
                    } else {
                        // The comet rises after sunrise. Its pass starts at sunset, or at the rise
                        // if that is later, and is clipped to the following sunrise.
                        long nightStart = todSet;
                        if (point4Time > todSet) {
                            if (point1Time < todSet) {
                                if (eventTime < todSet)
                                    eventTime = todSet;
                            } else
                                nightStart = point1Time;
                            point1Time = nightStart;

                            long nextRise = riseAndSetNext[0];
                            if (point4Time > nextRise) {
                                point4Time = nextRise;
                                if (eventTime > nextRise)
                                    eventTime = nextRise;
                            }
                        } else {
                            // Sets before sunset: not visible at night
                            riseStatus = -1;
                        }
                    }
                }

                // This handles every non-circumpolar case. Its item-building steps match the two
                // circumpolar blocks above, so changes to one must be made in all three.
                if (!isCircumPolar && magnitude <= limitMagnitude) {
                    if (riseStatus >= 0) {
                        LnEquPosn equStart = new LnEquPosn();
                        LnEquPosn equEvent = new LnEquPosn();
                        LnEquPosn equEnd = new LnEquPosn();

                        LnDate lnDate;
                        lnDate = new LnDate();

                        JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point1Time);
                        double jdStart = JulianDay.ln_get_julian_day(lnDate);
                        JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, eventTime);
                        double jdEvent = JulianDay.ln_get_julian_day(lnDate);
                        JulianDay.ln_get_date_from_UTC_milliseconds(lnDate, point4Time);
                        double jdEnd = JulianDay.ln_get_julian_day(lnDate);
                        if (ellipse) {
                            EllipticMotion.ln_get_ell_body_equ_coords(jdStart, ellipticalOrbit, equStart);
                            EllipticMotion.ln_get_ell_body_equ_coords(jdEvent, ellipticalOrbit, equEvent);
                            EllipticMotion.ln_get_ell_body_equ_coords(jdEnd, ellipticalOrbit, equEnd);
                        } else {
                            ParabolicMotion.ln_get_par_body_equ_coords(jdStart, parabolicOrbit, equStart);
                            ParabolicMotion.ln_get_par_body_equ_coords(jdEvent, parabolicOrbit, equEvent);
                            ParabolicMotion.ln_get_par_body_equ_coords(jdEnd, parabolicOrbit, equEnd);
                        }
                        double[] altazStart = SkyObject.RaDecToAzAlt(equStart.ra, equStart.dec, point1Time, observer.lat, observer.lng);

                        double[] altazEvent = SkyObject.RaDecToAzAlt(equEvent.ra, equEvent.dec, eventTime, observer.lat, observer.lng);
                        double[] altazEnd = SkyObject.RaDecToAzAlt(equEnd.ra, equEnd.dec, point4Time, observer.lat, observer.lng);
                        // If the peak falls outside the pass, the altitude at the nearer edge is
                        // used as the peak.
                        if (point1Time > eventTime) {
                            eventTime = point1Time;
                            altazEvent = altazStart;
                        }
                        if (point4Time < eventTime)
                            altazEvent = altazEnd;

                        DateTime dtRise = new DateTime(point1Time);
                        DateTime dtS = new DateTime(point4Time);
                        DateTime dtSet = dtS;

                        if (altazEvent[1] > limitElevation && dtSet.isAfter(thatTime.toMillis(false))) {

                            long riseTimel = dtRise.getMillis();
                            int listInsertHere = 0;
                            for (NewListItem item : naListItems) {
                                if (riseTimel > item.time)
                                    listInsertHere++;
                                else {
                                    // Sort above any ER@10DAYS events
                                    if (naListItems.get(listInsertHere).type.contains("ER@10DAYS"))
                                        listInsertHere++;
                                    else
                                        break;
                                }
                            }
                            String idKey = ParseHelper.getIdKey();
                            NewListItem itemNS = new NewListItem();
                            itemNS.listIndex = idKey;

                            itemNS.norad = thisComet.designation;
                            Log.d("COMETS", "Comet names: " + thisComet.designation + "; " +
                                    thisComet.name + "; " + thisComet.cometNumber);
                            itemNS.magnitude = magnitude;
                            itemNS.startAlt = altazStart[1];
                            itemNS.startDirection = altazStart[0];
                            itemNS.elevation = altazEvent[1];
                            itemNS.maxDirection = altazEvent[0];
                            itemNS.endAlt = altazEnd[1];
                            itemNS.endDirection = altazEnd[0];
                            itemNS.type = "NS@" + thisComet.name;
                            itemNS.info = " ";
                            itemNS.isHeader = false;
                            itemNS.time = dtRise.getMillis();
                            itemNS.timeEnd = dtSet.getMillis();
                            int yrWeatherCode = 0;
                            // The weather code chosen here is replaced by the next line, which
                            // again reads one hour after the pass start.
                            if (point1Time > thatTime.toMillis(false))
                                yrWeatherCode = parserWeather.getWeatherIcon(thatTime.toMillis(false) + 300000);
                            else
                                yrWeatherCode = parserWeather.getWeatherIcon(point1Time);
                            yrWeatherCode = parserWeather.getWeatherIcon(itemNS.time + 3600000);
                            itemNS.weatherIcon = yrWeatherCode;
                            itemNS.quality = ParseHelper.calcQuality(yrWeatherCode, magnitude);
                            itemNS.passType = 3;
                            naListItems.add(listInsertHere, itemNS);
                        }
                    }
                }
            } // Day range per comet
        } // For each comet
        // The elapsed time is logged in seconds, covering only the part after the comet data
        // refresh.
        Log.d("TLE", "Calc duration comets = " + String.valueOf((System.currentTimeMillis() - startTime) / 1000.0));
        return naListItems;
    }

}
