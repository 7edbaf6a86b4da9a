/*
 * Converts a star's right ascension and declination, both in degrees, into azimuth and altitude in
 * degrees for an observer at a given time. Call setObserver first, because setTime and
 * prepareCalculations both read lng to get mean sidereal time. Then call prepareCalculations,
 * which allocates result and caches the latitude sine and cosine. Each RaDecToAzAlt call
 * overwrites and returns that same array.
 */
package com.obrirex.common.astro;

import name.gano.astro.Sidereal;
import name.gano.astro.time.Time;

public class StarCalculations {

    public double altRad;
    public double azRad;
    public double[] result;
    public double ha;
    public double hrz_altitude;
    public double hrz_azimuth;
    public double sin_alt;
    public long tTime;
    public double lat;
    public double lng;
    public double mst;
    public double latRad;
    public double sinLatRad;
    public double cosLatRad;
    public double decRad;
    public double haRad;

    public void setTime(long time) {
        this.tTime = time;
        Time time1 = new Time();
        time1.set(tTime);
        // Mean sidereal time from the modified Julian date
        mst = Sidereal.Mean_Sidereal_Deg(time1.getJulianDate() - 2400000.5, lng);

    }

    public void setObserver(double lat, double lng){
        this.lat = lat;
        this.lng = lng;
    }

    public void prepareCalculations(){
        result = new double[2];
        Time time1 = new Time();
        time1.set(tTime);
        mst = Sidereal.Mean_Sidereal_Deg(time1.getJulianDate() - 2400000.5, lng);
        latRad = Math.toRadians(lat);
        sinLatRad = Math.sin(latRad);
        cosLatRad = Math.cos(latRad);
    }

    public double[] RaDecToAzAlt(double ra, double dec) {


        // Hour angle in degrees; a negative value works, since only its sine and cosine are used.
        ha = mst - ra;

        decRad = Math.toRadians(dec);
        haRad = Math.toRadians(ha);


        sin_alt = (Math.sin(decRad) * sinLatRad)
                + (Math.cos(decRad) * cosLatRad * Math.cos(haRad));
        altRad = Math.asin(sin_alt);
        // acos only yields 0 to 180 degrees, so the east or west side is settled below.
        azRad = Math.acos((Math.sin(decRad)
                - (Math.sin(altRad) * sinLatRad)) / (Math.cos(altRad) * cosLatRad));

        hrz_altitude = altRad * 180 / Math.PI;
        hrz_azimuth = azRad * 180 / Math.PI;

        // A positive hour-angle sine puts the object west of the meridian, so an acos result of
        // 100 becomes an azimuth of 260.
        if (Math.sin(haRad) > 0) {
            hrz_azimuth = 360 - hrz_azimuth;
        }
        result[0] = hrz_azimuth;
        result[1] = hrz_altitude;
        return result;
    }


}
