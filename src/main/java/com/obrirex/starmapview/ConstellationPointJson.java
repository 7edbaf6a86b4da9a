package com.obrirex.starmapview;

/**
 * One point of a constellation figure in degrees; ra -1000 marks a break between two figures.
 */
public class ConstellationPointJson {
    public String constellation;
    public double ra;
    public double dec;

    public ConstellationPointJson(ConstellationPointFlatBuffer point) {
        constellation = point.constellation();
        ra = point.ra();
        dec = point.dec();
    }
}
