package com.obrirex.common;

import astro.support.TleParser;

/**
 * A TLE keyed by its NORAD catalogue number, the form kept in the recent_tles store.
 */
public class TleNorad {
    public String name;
    public String line1;
    public String line2;
    public int norad;

    public TleNorad() {
    }

    /**
     * Takes name and lines from tle; the number comes from columns 3-7 of line 1 (Alpha-5 aware).
     * A line 1 without a readable number leaves norad at 0.
     */
    public void set(Tle tle) {
        name = tle.description;
        line1 = tle.line1;
        line2 = tle.line2;
        try {
            norad = TleParser.convertTleSatNum(line1.substring(2, 7));
        } catch (IllegalArgumentException | NullPointerException | IndexOutOfBoundsException e) {
            norad = 0;
        }
    }

    public int getNorad() {
        return norad;
    }

    public String getName() {
        return name;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }
}
