// Small working replacement for JSatTrak's jsattrak.objects.SatelliteTleSGP4: a satellite from a two-line
// element set. SGP4/SDP4 is done by the served predict4java library; this class turns its output into TEME
// position and velocity in metres and geodetic latitude/longitude/altitude.
package jsattrak.objects;

import com.github.amsacode.predict4java.Satellite;
import com.github.amsacode.predict4java.SatelliteFactory;
import com.github.amsacode.predict4java.TLE;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

import name.gano.astro.Sidereal;

public class SatelliteTleSGP4 extends AbstractSatellite {
    private final Satellite sgp4;
    private double julDate;
    private double[] pos = new double[3];
    private double[] vel = new double[3];

    public SatelliteTleSGP4(String name, String line1, String line2) throws Exception {
        sgp4 = SatelliteFactory.createSatellite(new TLE(new String[]{name, line1, line2}));
    }

    public void setShowGroundTrack(boolean show) {
    }

    /** Position (m) and velocity (m/s) in TEME at a Julian date (UTC). */
    private synchronized double[][] propagate(double jd) {
        sgp4.calculateSatelliteVectors(new Date(Math.round((jd - 2440587.5) * 86400000.0)));
        // predict4java keeps the state vectors (km, km/s) in private fields with no getter
        return new double[][]{vector("position"), vector("velocity")};
    }

    private double[] vector(String name) {
        try {
            Field f = com.github.amsacode.predict4java.AbstractSatellite.class.getDeclaredField(name);
            f.setAccessible(true);
            Object v = f.get(sgp4);
            double[] r = new double[3];
            String[] getters = {"getX", "getY", "getZ"};
            for (int i = 0; i < 3; i++) {
                Method m = v.getClass().getMethod(getters[i]);
                m.setAccessible(true);
                r[i] = (Double) m.invoke(v) * 1000.0;
            }
            return r;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public double[] calculateTemePositionFromUT(double jd) {
        return propagate(jd)[0];
    }

    @Override
    public void propogate2JulDate(double jd) {
        double[][] pv = propagate(jd);
        julDate = jd;
        pos = pv[0];
        vel = pv[1];
    }

    @Override
    public double[] getTEMEPos() {
        return pos;
    }

    public double[] getTEMEVelocity() {
        return vel;
    }

    /** {geodetic latitude rad, longitude rad in [-pi, pi], altitude m} of the current state (WGS-84). */
    public double[] getLLA() {
        double theta = Math.toRadians(Sidereal.greenwichDeg(julDate));
        double x = Math.cos(theta) * pos[0] + Math.sin(theta) * pos[1];
        double y = -Math.sin(theta) * pos[0] + Math.cos(theta) * pos[1];
        double p = Math.sqrt(x * x + y * y), lat = Math.atan2(pos[2], p), n = 0;
        for (int i = 0; i < 6; i++) {
            n = 6378137.0 / Math.sqrt(1.0 - 0.00669437999014 * Math.sin(lat) * Math.sin(lat));
            lat = Math.atan2(pos[2] + 0.00669437999014 * n * Math.sin(lat), p);
        }
        return new double[]{lat, Math.atan2(y, x), p / Math.cos(lat) - n};
    }

    /** Orbital period in minutes. */
    public double getPeriod() {
        return 1440.0 / sgp4.getTLE().getMeanmo();
    }

    /** Revolution count at the current state. */
    public double getRevNum() {
        TLE tle = sgp4.getTLE();
        // epoch is yyddd.ddddd: two-digit year (57-99 = 19xx) and day of the year counted from 1
        int yy = (int) (tle.getEpoch() / 1000.0);
        int year = yy < 57 ? 2000 + yy : 1900 + yy;
        double epochJd = java.time.LocalDate.of(year, 1, 1).toEpochDay() + 2440587.5 - 1.0 + (tle.getEpoch() - yy * 1000.0);
        return tle.getOrbitnum() + (julDate - epochJd) * tle.getMeanmo();
    }
}
