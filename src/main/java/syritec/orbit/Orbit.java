/*
 * Predicts the satellite's position and velocity from a parsed element set, using the SGP4 model.
 * The constructor runs once. It derives the mean motion and semimajor axis at epoch, the drag
 * coefficients and the secular rates, and stores them in instance fields. dosgp4 reads those
 * fields to propagate by a number of minutes since epoch. Both public sgp4 overloads turn a date
 * into elapsed minutes through the TwoLinesElement and then delegate to dosgp4. The scratch fields
 * temp1, temp2 and temp3 are overwritten on every propagation, so concurrent calls on one instance
 * interfere with each other.
 */
package syritec.orbit;

import syritec.calendar.JulianCalendar;

import javax.vecmath.Vector3d;

/**
 * SGP4 prediction model of a satellite orbit described by a TwoLinesElement.
 */
public class Orbit {
    static final int MINUTES_PER_DAY = 1440;
    static final int SECONDS_PER_DAY = 86400;
    static final double EARTH_FLATTENING = 0.003352779454167505;  // Flattening coefficient
    static final double EQUATORIAL_RADIUS = 1.0;           // Equatorial radius (Earth radii)
    static final double EARTH_ECCENTRICITY_SQUARED = 0.006694317778266723;
    /**
     * Default value of sfour in the constructor; it is replaced when the perigee altitude is below
     * 156 km.
     */
    static final double s = 1.0122292801892716;
    static final double CK2 = 0.000541308;
    static final double CK4 = 6.2098875e-07;
    /**
     * These constants are static but not final, so they are shared by all instances; xke is also
     * read during propagation, so changing it affects orbits that already exist.
     */
    static double qoms2t = 1.88027916e-9;
    static double xj3 = -0.253881e-5;
    static double xke = 0.743669161e-1;
    /**
     * Converts the internal Earth-radii results to meters.
     */
    static final double EARTH_RADIUS = 6.378135E06;        // Earth's radius (m)
    /**
     * Used only when perigeeLessThan220km is false; in the other case they stay at zero and dosgp4
     * skips the terms that use them.
     */
    double coefD2 = 0.0,
            coefD3 = 0.0,
            coefD4 = 0.0;
    double t3cof = 0.0,
            t4cof = 0.0,
            t5cof = 0.0;
    protected TwoLinesElement tle;
    double cosio;
    double x3thm1;
    double meanMotionAtEpoch;
    double semimajorAxis;
    boolean perigeeLessThan220km;
    double eta;
    double c1;
    double sinio;
    double x1mth2;
    double c4;
    double c5;
    // Temporary variables (used by the constructor and the propagation)
    double temp1;
    double temp2;
    double temp3;
    double
            xmdot,
            omgdot,
            xnodot,
            omgcof,
            xmcof,
            xnodcf,
            t2cof,
            xlcof,
            aycof,
            delmo,
            sinmo,
            x7thm1;

    /**
     * Creates a new orbit from a TwoLinesElement.
     */
    public Orbit(TwoLinesElement tle) {
        this.tle = tle;
        /* Recover original mean motion (n0) and semimajor axis (a0) */
        double a1 = Math.pow(xke / tle.meanMotion, 2.0 / 3.0),
                cosio = Math.cos(tle.orbitInclination),
                cosio2 = cosio * cosio;

        this.cosio = cosio;
        x3thm1 = 3.0 * cosio2 - 1.0;
        double eosq = tle.orbitEccentricity * tle.orbitEccentricity,
                betao2 = 1.0 - eosq,
                betao = Math.sqrt(betao2);
        double       del1 = 1.5 * CK2 * x3thm1 / (a1 * a1 * betao * betao2);
        double a0 = a1 * (1.0 - del1 * ((1.0 / 3.0 + del1) + del1 * del1 * (134.0 / 81.0)));
        double del0 = 1.5 * CK2 * x3thm1 / (a0 * a0 * betao * betao2);
        // Removes the J2 perturbation, del0, from the element-set mean motion and semimajor axis
        // to recover their values at epoch.
        meanMotionAtEpoch = tle.meanMotion / (del0 + 1);
        semimajorAxis = a0 / (1.0 - del0);
        // Special case where the perigee is below 220 km, we uses a simplified drag model.
        perigeeLessThan220km = false;
        // a(1-e) is the perigee radius in Earth radii, and the threshold is 1 + 220000/6378135 ≈
        // 1.0345.
        if (semimajorAxis * (1.0 - tle.orbitEccentricity) / 1.0 < (220000 / EARTH_RADIUS + EQUATORIAL_RADIUS)) {
            perigeeLessThan220km = true;
        }

        // For perigee below 156 km, the values of s and qoms2t are altered
        double sfour = s;
        double qzms24 = qoms2t;
        // Perigee altitude in km; for example, a(1-e) = 1.02 gives 0.02 * 6378.135 ≈ 127.6 km.
        double perigee = (semimajorAxis * (1.0 - tle.orbitEccentricity) - EQUATORIAL_RADIUS) * EARTH_RADIUS / 1000.0;
        if (perigee < 156.0) {
            sfour = perigee - 78.0;
            // An altitude of 127.6 km gives sfour = 49.6, while any altitude of 98 km or less
            // clamps sfour to 20 km.
            if (perigee <= 98.0) {
                sfour = 20.0;
            }
            qzms24 = Math.pow((120.0 - sfour) * EQUATORIAL_RADIUS * 1000.0 / EARTH_RADIUS, 4);
            // Converts sfour from km to Earth radii and adds 1, so it becomes a geocentric radius
            // like semimajorAxis.
            sfour = sfour * 1000.0 / EARTH_RADIUS + EQUATORIAL_RADIUS;
        }

        double pinvsq = 1.0 / (semimajorAxis - sfour),
                etasq, eeta;
        eta = semimajorAxis * tle.orbitEccentricity * pinvsq;
        etasq = eta * eta;
        eeta = tle.orbitEccentricity * eta;
        double psisq = Math.abs(1.0 - etasq), coef = qzms24 * Math.pow(pinvsq, 4), coef1 = coef / Math.pow(psisq, 3.5);
        c1 = coef1 * meanMotionAtEpoch * (semimajorAxis * (1.0 + 1.5 * etasq + eeta * (4.0 + etasq)) + 0.75 * CK2 * pinvsq / psisq * x3thm1 * (8.0 + 3.0 * etasq * (8.0 + etasq)));
        // Scales by the drag term; zero drag makes c1 zero, which in turn zeroes xnodcf, t2cof and
        // all of the higher-order drag coefficients.
        c1 *= tle.dragCoefficient;
        sinio = Math.sin(tle.orbitInclination);
        double a3ovk2 = -xj3 / CK2 * Math.pow(EQUATORIAL_RADIUS, 3.0),
                c3 = coef * pinvsq * a3ovk2 * meanMotionAtEpoch * EQUATORIAL_RADIUS * sinio
                / Math.max(Double.MIN_VALUE, tle.orbitEccentricity);
        x1mth2 = 1.0 - cosio2;

        c4 = 2.0 * coef1 * meanMotionAtEpoch * semimajorAxis * betao2
                * (eta * (2.0 + 0.5 * etasq)
                + tle.orbitEccentricity * (0.5 + 2.0 * etasq)
                - (2.0 * CK2 * pinvsq)
                / (semimajorAxis * psisq)
                * (-3.0 * x3thm1 * (1.0 - 2.0 * eeta + etasq * (1.5 - 0.5 * eeta))
                + 0.75 * x1mth2 * (2.0 * etasq - eeta * (1.0 + etasq)) * Math.cos(2.0 * tle.orbitPerigee)));

        c5 = 2.0 * coef1 * semimajorAxis * betao2
                * (1.0 + 2.75 * (etasq + eeta) + eeta * etasq);

        double theta2 = cosio2, theta4 = theta2 * theta2;
        double temp = 1.0 / (semimajorAxis * semimajorAxis * betao2 * betao2);

        temp1 = 3.0 * CK2 * temp * meanMotionAtEpoch;
        temp2 = CK2 * temp1 * temp;
        temp3 = 1.25 * CK4 * temp * temp * meanMotionAtEpoch;
        xmdot = meanMotionAtEpoch + 0.5 * temp1 * betao * x3thm1 + 0.0625 * temp2 * betao * (13.0 - 78.0 * theta2 + 137.0 * theta4);
        double x1m5th = 1.0 - 5.0 * theta2;

        omgdot = -0.5 * temp1 * x1m5th + 0.0625 * temp2 * (7.0 - 114.0 * theta2 + 395.0 * theta4) +
                temp3 * (3.0 - 36.0 * theta2 + 49.0 * theta4);
        double xhdot1 = -temp1 * cosio;

        xnodot = xhdot1 + (0.5 * temp2 * (4.0 - 19.0 * theta2) + 2.0 * temp3 * (3.0 - 7.0 * theta2)) * cosio;

        omgcof = tle.orbitEccentricity < Double.MIN_VALUE ? 0.0
                : tle.dragCoefficient * c3 * Math.cos(tle.orbitPerigee);
        if (tle.orbitEccentricity < Double.MIN_VALUE) {
            perigee = EQUATORIAL_RADIUS * 0;
            eeta = perigee * pinvsq;
        }
        xmcof = tle.orbitEccentricity < Double.MIN_VALUE ? 0.0
                : -2.0 / 3.0 * coef * tle.dragCoefficient * 1.0 / eeta;

        xnodcf = 3.5 * betao2 * xhdot1 * c1;
        t2cof = 1.5 * c1;
        xlcof = 0.125 * a3ovk2 * sinio * (3.0 + 5.0 * cosio) / (1.0 + cosio);
        aycof = 0.25 * a3ovk2 * sinio;
        // (1 + eta*cos M0)^3 at epoch; dosgp4 subtracts it, so the drag correction delm is zero at
        // t = 0.
        delmo = Math.pow(1.0 + eta * Math.cos(tle.meanAnomaly), 3);
        sinmo = Math.sin(tle.meanAnomaly);
        x7thm1 = 7.0 * theta2 - 1.0;

        if (!perigeeLessThan220km) {
            double c1sq = c1 * c1;
            coefD2 = 4.0 * semimajorAxis * pinvsq * c1sq;
            double coefTemp = coefD2 * pinvsq * c1 / 3.0;

            coefD3 = (17.0 * semimajorAxis + sfour) * coefTemp;
            coefD4 = 0.5 * coefTemp * semimajorAxis * pinvsq *
                    (221.0 * semimajorAxis + 31.0 * sfour) * c1;
            t3cof = coefD2 + 2.0 * c1sq;
            t4cof = 0.25 * (3.0 * coefD3 + c1 *
                    (12.0 * coefD2 + 10.0 * c1sq));
            t5cof = 0.2 * (3.0 * coefD4 + 12.0 * c1 * coefD3 +
                    6.0 * coefD2 * coefD2 + 15.0 * c1sq *
                            (2.0 * coefD2 + c1sq));
        }
    }

    /**
     * Propagate the Orbit tle by tsince minutes, and return the position of
     * the satellite in the ECI frame as position, and its velocity as velocity.
     *
     * @param tsince   Propagation time (minutes past epoch).
     * @param position Satellite's 3D position in the ECI frame (m)
     * @param velocity Satellite's 3D velocity in the ECI frame (m/s)
     */
    private void dosgp4(double tsince, Vector3d position, Vector3d velocity) {
        // Applies the secular gravity rates linearly in time, and adds a quadratic drag term to
        // the node.
        double t = tsince,
                xmdf = tle.meanAnomaly + xmdot * t,
                omgadf = tle.orbitPerigee + omgdot * t,
                xnoddf = tle.rightAscensionAscendingNode + xnodot * t,
                tsq = t * t,
                xnode = xnoddf + xnodcf * tsq;
        // Drag corrections to the semimajor axis, eccentricity and mean longitude; at t = 0 they
        // are 1, 0 and 0.
        double tempa = 1.0 - c1 * t,
                tempe = tle.dragCoefficient * c4 * t,
                templ = t2cof * tsq;
        if (!perigeeLessThan220km) {
            // The higher-order drag terms are applied only when the perigee is at or above 220 km.
            double delm = omgcof * t + xmcof *
                    (Math.pow(1.0 + eta * Math.cos(xmdf), 3) - delmo);

            xmdf = xmdf + delm;
            omgadf = omgadf - delm;

            double tcube = tsq * t,
                    tfour = t * tcube;

            tempa = tempa - coefD2 * tsq -
                    coefD3 * tcube - coefD4 * tfour;

            tempe = tempe + tle.dragCoefficient * c5 *
                    (Math.sin(xmdf) - sinmo);

            templ = templ + t3cof * tcube +
                    tfour * (t4cof + t5cof * t);
        }
        // Shrinks the semimajor axis by tempa squared, then recomputes the mean motion xn =
        // xke/a^1.5 from it.
        double a = semimajorAxis * Math.pow(tempa, 2.0),
                e = tle.orbitEccentricity - tempe,
                xl = xmdf + omgadf + xnode + meanMotionAtEpoch * templ,
                beta = Math.sqrt(1.0 - e * e),
                xn = xke / Math.pow(a, 1.5);

        // Long period periodics
        double axn = e * Math.cos(omgadf),
                temp = 1.0 / (a * beta * beta),
                xll = xlcof * temp * axn,
                aynl = temp * aycof,
                ayn = e * Math.sin(omgadf) + aynl;

        // Solve Kepler's equation, the current estimate being kept in temp2
        double capu = temp2 = (xl + xll - xnode) % (2.0 * Math.PI);
        double ayncosepw = 0.0,
                axncosepw = 0.0,
                aynsinepw = 0.0,
                cosepw = 0.0,
                sinepw = 0.0;
        // Newton iteration for E + ω, at most 10 passes, stopping once a step is at most 1e-6 rad.
        // If it does not converge, the sine and cosine from the last pass are used.
        for (int i = 1; i <= 10; i++) {
            sinepw = Math.sin(temp2);
            cosepw = Math.cos(temp2);
            // temp3 holds axn*sinepw after the loop and is read by esine, so it must be set inside
            // the loop.
            temp3 = axn * sinepw;
            ayncosepw = ayn * cosepw;
            axncosepw = axn * cosepw;
            aynsinepw = ayn * sinepw;
            double epw = temp2;
            double nextEpw = (capu - ayncosepw + temp3 - epw) / (1.0 - axncosepw - aynsinepw) + epw;
            if (Math.abs(nextEpw - epw) <= 1e-6) {
                break;
            }
            temp2 = nextEpw;
        }

        // Short period preliminary quantities
        double ecose = axncosepw + aynsinepw,
                esine = temp3 - ayncosepw,
                elsq = 1.0 - (axn * axn + ayn * ayn),
                pl = a * elsq,
                r = (1.0 - ecose) * a;
        // r is the radius in Earth radii; temp1 now takes 1/r, replacing its constructor value.
        temp1 = 1.0 / r;
        double rdot = xke * Math.sqrt(a) * esine * temp1,
                rfdot = xke * Math.sqrt(pl) * temp1;
        temp2 = a * temp1;
        double betal = Math.sqrt(elsq);
        temp3 = 1.0 / (betal + 1.0);
        // Cosine and sine of the argument of latitude, derived from the eccentric anomaly.
        double cosu = temp2 * (cosepw - axn + ayn * esine * temp3),
                sinu = temp2 * (sinepw - ayn - axn * esine * temp3),
                u = Math.atan2(sinu, cosu);
        // atan2 returns values in (-π, π]; this shifts u into [0, 2π).
        if (u < 0.0) {
            u += 2.0 * Math.PI;
        }
        double sin2u = 2.0 * sinu * cosu,
                cos2u = 2.0 * cosu * cosu - 1.0,
                plInverse = 1.0 / pl;
        // temp1 and temp2 are overwritten again here, so rdot and rfdot must already have been
        // computed.
        temp1 = CK2 * plInverse;
        temp2 = plInverse * temp1;

        // Update for short periodics
        double rk = r * (1.0 - 1.5 * temp2 * betal * x3thm1) + 0.5 * temp1 * x1mth2 * cos2u,
                uk = u - 0.25 * temp2 * x7thm1 * sin2u,
                xnodek = xnode + 1.5 * temp2 * cosio * sin2u,
                xinck = tle.orbitInclination + 1.5 * temp2 * cosio * sinio * cos2u,
                rdotk = rdot - xn * temp1 * x1mth2 * sin2u,
                rfdotk = rfdot + xn * temp1 * (x1mth2 * cos2u + 1.5 * x3thm1);

        // Orientation vectors
        double sinuk = Math.sin(uk),
                cosuk = Math.cos(uk),
                sinik = Math.sin(xinck),
                cosik = Math.cos(xinck),
                sinnok = Math.sin(xnodek),
                cosnok = Math.cos(xnodek),
                xmx = -sinnok * cosik,
                xmy = cosik * cosnok,
                ux = xmx * sinuk + cosnok * cosuk,
                uy = xmy * sinuk + sinnok * cosuk,
                uz = sinik * sinuk;

        // Earth radii per minute to meters per second
        double velocityScale = EARTH_RADIUS / 60.0;
        // Velocity is rdotk along the position unit vector plus rfdotk along the in-plane
        // perpendicular direction.
        velocity.set((ux * rdotk + rfdotk * (xmx * cosuk - cosnok * sinuk)) * velocityScale,
                (uy * rdotk + rfdotk * (xmy * cosuk - sinnok * sinuk)) * velocityScale,
                (rdotk * uz + rfdotk * (sinik * cosuk)) * velocityScale);
        position.set(rk * ux * EARTH_RADIUS, rk * uy * EARTH_RADIUS, rk * uz * EARTH_RADIUS);
    }

    /**
     * Propagate the Orbit tle to the given calendar date, and return the position of
     * the satellite in the ECI frame as position, and its velocity as velocity.
     */
    public void sgp4(JulianCalendar calendar,
                     Vector3d position,
                     Vector3d velocity) {
        // Elapsed minutes since epoch; a date one day after epoch gives 1440.
        dosgp4(tle.getElapsedTime(calendar), position, velocity);
    }

    /**
     * Propagate the orbit to the given Julian day, and return the position of
     * the satellite in the ECI frame as position, and its velocity as velocity.
     */
    public void sgp4(double julianDay,
                     Vector3d position,
                     Vector3d velocity) {
        // A Julian day 0.5 after the TLE epoch gives 720 minutes.
        dosgp4(tle.getElapsedTime(julianDay), position, velocity);
    }
}
