package syritec.orbit;

import syritec.calendar.JulianCalendar;

/**
 * TwoLinesElement represents the two-line element set of an Earth-orbiting object, together with its name.
 * <p/>
 * The two lines hold the satellite number, the security classification, the international designator
 * (launch year, launch number of the year, piece of the launch), the epoch (YYDDD.DDDDDDDD), the first and
 * second time derivatives of the mean motion, the BSTAR drag term, the ephemeris type, the element number,
 * the orbit inclination, the right ascension of the ascending node, the eccentricity (decimal point assumed),
 * the argument of perigee, the mean anomaly, the mean motion (revolutions per day), the revolution number at
 * epoch and, at the end of each line, a modulo 10 checksum (digits count their value, minus signs 1, all other
 * characters 0).
 */
public class TwoLinesElement implements Comparable {
    private static final int MINUTES_PER_DAY = 1440;
    /**
     * This is the name line as passed in. The loader trims it before passing it.
     */
    public final String name;
    private final String satelliteNumber;
    public final String classification;
    public final String launchYear;
    public final String launchNumber;
    public final String pieceOfLaunchVehicle;
    public final int epochYear;
    public final double epoch,
            julianDay;
    public final String firstDerivativeMeanMotion;
    public final String secondDerivativeMeanMotion;
    public final double dragCoefficient;
    public final String ephemerisType;
    public final String elementNumber;
    private final String satelliteNumber2;
    public final double orbitInclination,       // Angles in radians
            rightAscensionAscendingNode,
            orbitEccentricity,
            orbitPerigee,
            meanAnomaly,
            meanMotion;                   // Mean motion (radians per minute)
    public final String revolutionNumberAtEpoch;
    public final boolean validChecksum;

    /**
     * Both lines must be at least 69 characters long with digit checksums, or substring and
     * parseInt throw.
     */
    public TwoLinesElement(String from,
                           String line1,
                           String line2) {
        name = from;
        satelliteNumber = line1.substring(2, 7);
        classification = line1.substring(7, 8);
        launchYear = line1.substring(9, 11);
        launchNumber = line1.substring(11, 14);
        pieceOfLaunchVehicle = line1.substring(14, 17);
        int year = Integer.valueOf(line1.substring(18, 20));
        // Two-digit years 57 to 99 map to the 1900s and the rest to the 2000s. Example: "98" gives
        // 1998 and "07" gives 2007.
        epochYear = year + (year < 57 ? 2000 : 1900);
        epoch = Double.valueOf(line1.substring(20, 32));
        JulianCalendar degrees = JulianCalendar.getDefaultInstance();
        // The epoch day-of-year counts from 1, so the base is day 0 of the epoch year.
        degrees.set(epochYear, 0, 0);
        julianDay = degrees.getJulianDay() + epoch;
        firstDerivativeMeanMotion = line1.substring(33, 43);
        secondDerivativeMeanMotion = line1.substring(44, 52);
        // The mantissa has an assumed leading decimal point and the exponent is a signed digit.
        // Example: " 12345-3" gives 0.12345 × 1e-3 = 1.2345e-4.
        dragCoefficient = Double.valueOf(line1.substring(53, 59)) * 1E-5 *
                Double.valueOf("1e" + line1.substring(59, 61));
        ephemerisType = line1.substring(62, 63);
        elementNumber = line1.substring(64, 68);
        String checksumDigit1 = line1.substring(68, 69);
        satelliteNumber2 = line2.substring(2, 7);
        orbitInclination = Double.valueOf(line2.substring(8, 16)) * Math.PI / 180.0f;
        rightAscensionAscendingNode = Double.valueOf(line2.substring(17, 25)) * Math.PI / 180.0f;
        // The decimal point is assumed. Example: "0012345" gives 0.0012345.
        orbitEccentricity = Double.valueOf(line2.substring(26, 33)) * 1E-7;
        orbitPerigee = Double.valueOf(line2.substring(34, 42)) * Math.PI / 180.0f;
        meanAnomaly = Double.valueOf(line2.substring(43, 51)) * Math.PI / 180.0f;
        // Revolutions per day become radians per minute. Example: 15 rev/day gives 2π·15/1440 ≈
        // 0.0654.
        meanMotion = 2.0f * Double.valueOf(line2.substring(52, 63)) * Math.PI / MINUTES_PER_DAY;
        revolutionNumberAtEpoch = line2.substring(63, 68);
        String checksumDigit2 = line2.substring(68, 69);
        String childNumbers[] = new String[]{
                line1, line2};
        int checksumValue[] = new int[]{
                Integer.parseInt(checksumDigit1), Integer.parseInt(checksumDigit2)};
        boolean validateTwoLines = true;
        for (int lineNumber = 1; lineNumber >= 0; lineNumber--) {
            String component = childNumbers[lineNumber];
            int checksum2 = 0;
            // This starts before the last character, which is the checksum. It assumes the line
            // ends right after column 69.
            for (int j = component.length() - 2; j >= 0; j--) {
                int token = component.charAt(j);
                if (token >= '0' && token <= '9') {
                    checksum2 += (token - '0');
                } else if (token == '-') {
                    checksum2++;
                }
            }
            validateTwoLines &= checksumValue[lineNumber] == (checksum2 % 10);
        }
        validChecksum = validateTwoLines;
    }

    /**
     * This orders elements by name. A non-TwoLinesElement argument throws ClassCastException.
     */
    public int compareTo(Object other) {
        return name.compareTo(((TwoLinesElement) other).name);
    }

    /**
     * Returns the time differentiation between epoch and given Julian Date, in minutes.
     */
    public double getElapsedTime(double julianDay) {
        // Days are converted to minutes. The result is negative before the epoch.
        return (julianDay - this.julianDay) * MINUTES_PER_DAY;
    }

    public double getPeriod() {
        // This returns days per revolution. Example: 15 rev/day gives 1/15 day.
        return 2.0f * Math.PI / (meanMotion * MINUTES_PER_DAY);
    }

    public String toString() {
        return getClass().getName() + "(" + name + ")";
    }

    /**
     * Returns the time differentiation between epoch and given Julian Date, in minutes.
     */
    public double getElapsedTime(JulianCalendar c) {
        return (c.getJulianDay() - julianDay) * MINUTES_PER_DAY;
    }
}
