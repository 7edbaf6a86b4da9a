/*
 * Public fields describing one transmitter: uplink and downlink bounds, mode id and baud rate. The
 * two user-selected frequencies start at 0 and rangeRate at 0.0 until a caller sets them.
 */
package com.obrirex.common;

public class SatnogsTransmitter {
    public String uuid;
    public String description;
    public boolean alive;
    public int mode_id;
    public boolean invert;
    public long baud;
    public long uplink_low;
    public long uplink_high;
    public long downlink_low;
    public long downlink_high;
    public long uplink_low_d;
    public long uplink_high_d;
    public long downlink_low_d;
    public long downlink_high_d;
    public int norad_cat_id;
    public long userSelectedUplink = 0;
    public long userSelectedDownlink = 0;
    public double rangeRate = 0.0;
}
