package syritec.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A Gregorian calendar in UTC that also reads and sets its instant as a Julian day.
 */
public class JulianCalendar extends GregorianCalendar {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    /** Julian day of 1970-01-01 00:00 UTC, the epoch of Java time. */
    private static final double JD_EPOCH = 2440587.5;
    private static final double MILLIS_PER_DAY = 86400000.0;

    /** The current instant. */
    public JulianCalendar() {
        super(UTC);
    }

    public JulianCalendar(double julianDay) {
        super(UTC);
        setJulianDay(julianDay);
    }

    /** UTC fields; month counts from 0. */
    public JulianCalendar(int year, int month, int day, int hour, int minute, int second) {
        super(UTC);
        clear();
        set(year, month, day, hour, minute, second);
    }

    /** A UTC calendar with every field cleared, so that set(year, month, day) means midnight. */
    public static JulianCalendar getDefaultInstance() {
        JulianCalendar c = new JulianCalendar();
        c.clear();
        return c;
    }

    public double getJulianDay() {
        return getJulianDay(this);
    }

    public void setJulianDay(double julianDay) {
        setTimeInMillis(Math.round((julianDay - JD_EPOCH) * MILLIS_PER_DAY));
    }

    public static double getJulianDay(Calendar c) {
        return c.getTimeInMillis() / MILLIS_PER_DAY + JD_EPOCH;
    }

    public static Date getDate(double julianDay) {
        return new Date(Math.round((julianDay - JD_EPOCH) * MILLIS_PER_DAY));
    }

    /**
     * Greenwich mean sidereal time in radians [0, 2pi) at a Julian day (UT), by the IAU 1982 expression
     * (Meeus, Astronomical Algorithms, eq. 12.4).
     */
    public static double getSideralTime(double julianDay) {
        double d = julianDay - 2451545.0;
        double t = d / 36525.0;
        double deg = 280.46061837 + 360.98564736629 * d + 0.000387933 * t * t - t * t * t / 38710000.0;
        return Math.toRadians(((deg % 360.0) + 360.0) % 360.0);
    }
}
