/*
 * Converts planet ids of the form PL@NAME into localized names from string resources, and returns
 * any other text unchanged.
 */
package com.obrirex.issdetector;

import android.content.Context;

public class NameConversion {

    /**
     * Do friendly names of planets
     *
     * @param context context used to look up the localized names
     * @param in planet id, such as PL@JUPITER
     * @return the localized planet name, or the input when it is no known planet id
     */
    public static String friendlyPlanetName(Context context, String in) {
        // Matches are exact and case-sensitive: "PL@MARS" gives the mars string, while "PL@mars"
        // or a satellite name comes back as given. A null input throws NullPointerException.
        if(in.equals("PL@JUPITER")) return context.getString(R.string.jupiter);
        if(in.equals("PL@MERCURY")) return context.getString(R.string.mercury);
        if(in.equals("PL@MARS")) return context.getString(R.string.mars);
        if(in.equals("PL@VENUS")) return context.getString(R.string.venus);
        if(in.equals("PL@SATURN")) return context.getString(R.string.saturn);
        if(in.equals("PL@NEPTUNE")) return context.getString(R.string.neptune);
        if(in.equals("PL@URANUS")) return context.getString(R.string.uranus);
        if(in.equals("PL@MOON")) return context.getString(R.string.moon);

        return in;
    }
}
