package com.obrirex.common;

import java.util.ArrayList;

/**
 * The Iridium satellites known to the TLE store, as parallel arrays: name, NORAD number and
 * international designator (e.g. 1997-030A, read from columns 10-17 of line 1). Empty while the
 * store holds no TLEs.
 */
public class IridiumSats {

    public String[] name;
    public String[] norad;
    public String[] intCode;

    public IridiumSats() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> norads = new ArrayList<>();
        ArrayList<String> intCodes = new ArrayList<>();
        ArrayList<TleNorad> tles = GetTle.getInstance().restore();
        if (tles != null) {
            for (TleNorad tle : tles) {
                if (tle.name == null || tle.line1 == null || tle.line1.length() < 17
                        || !tle.name.toUpperCase().contains("IRIDIUM")) {
                    continue;
                }
                String code = tle.line1.substring(9, 17).trim();
                if (code.matches("\\d{5}.*")) {
                    int year = Integer.parseInt(code.substring(0, 2));
                    code = (year < 57 ? 2000 + year : 1900 + year) + "-" + code.substring(2);
                }
                names.add(tle.name.trim());
                norads.add(String.valueOf(tle.norad));
                intCodes.add(code);
            }
        }
        name = names.toArray(new String[0]);
        norad = norads.toArray(new String[0]);
        intCode = intCodes.toArray(new String[0]);
    }
}
