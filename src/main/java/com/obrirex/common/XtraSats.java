package com.obrirex.common;

/**
 * A satellite of the catalogue's "extra" group, as the extra-satellite detector needs it.
 */
public class XtraSats {
    public String name;
    public double stdMag;
    public int norad;

    public XtraSats() {
    }
}
