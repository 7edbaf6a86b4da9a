package com.obrirex.starmapview;

/**
 * One star of the catalogue: J2000 position in degrees, visual magnitude and spectral type as read,
 * plus the colour and the sky and screen place the star map works out.
 */
public class StarJson {
    public double raj2000;
    public double dej2000;
    public double vmag;
    public String sptype;
    public int r;
    public int g;
    public int b;
    public float az;
    public float alt;
    public float x;
    public float y;

    public StarJson(StarFlat star) {
        raj2000 = star.raj2000();
        dej2000 = star.dej2000();
        vmag = star.vmag();
        sptype = star.sptype() != null ? star.sptype() : "";
    }
}
