/*
 * Maps weather symbol codes to drawable resource ids for one of two icon sets, chosen by the
 * iconset preference. The preference is read once in the constructor, so a changed setting only
 * takes effect in a new instance. Both sets share one code table: codes 1 to 20 give weather
 * pictures, 0, 21 and 100 give an empty background, and 200, 300 and 400 give yellow, green and
 * red images.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;

public class WeatherIcons {

    GlobalData globalData = GlobalData.getInstance();

    private final String packageName = GlobalData.getPackageName();
    /**
     * This preferences file name is built the same way in TimePickerFragment.
     */
    private final String PREFS = packageName + "_preferences";
    private static final String ICONSET = "iconset";
    /**
     * Selects the branch taken in getIcon and stays 0 unless the constructor reads another value.
     */
    int iconSet = 0;

    public WeatherIcons(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The setting is stored as a string and parsed here; when it is absent, the default "0"
        // selects the first set. A stored value that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        iconSet = Integer.valueOf(sharedPreferences.getString(ICONSET, "0"));
    }

    // Maps a weather symbol code to a drawable of the selected icon set
    public int getIcon(int val) {

        // Set 0 reuses images across codes: 2 and 3 both give moon_cloud, 14 and 15 give
        // sunny_cloud, and 6 and 10 give cloud_thunder.
        if(iconSet == 0) {
            switch (val) {
                case 0:
                    return R.drawable.bg_empty;
                case 1:
                    return R.drawable.moon;
                case 2:
                    return R.drawable.moon_cloud;
                case 3:
                    return R.drawable.moon_cloud;
                case 4:
                    return R.drawable.overcast;
                case 5:
                    return R.drawable.moon_thunder;
                case 6:
                    return R.drawable.cloud_thunder;
                case 7:
                    return R.drawable.cloud_sleet;
                case 8:
                    return R.drawable.moon_light_snow;
                case 9:
                    return R.drawable.cloud_light_rain;
                case 10:
                    return R.drawable.cloud_thunder;
                case 11:
                    return R.drawable.cloud_snow;
                case 12:
                    return R.drawable.moon_fog;
                case 13:
                    // For example, code 13 gives sunny here and c_sunny in set 1.
                    return R.drawable.sunny;
                case 14:
                    return R.drawable.sunny_cloud;
                case 15:
                    return R.drawable.sunny_cloud;
                case 16:
                    return R.drawable.sunny_rain;
                case 17:
                    return R.drawable.sunny_thunder;
                case 18:
                    return R.drawable.cloud_light_snow;
                case 19:
                    return R.drawable.sunny_fog;
                case 20:
                    return R.drawable.moon_snow;
                case 21:
                    return R.drawable.bg_empty;
                case 100:
                    return R.drawable.bg_empty;
                case 200:
                    return R.drawable.yellow;
                case 300:
                    return R.drawable.green;
                case 400:
                    return R.drawable.red;
            }
        } else if (iconSet == 1) {
            // Set 1 mostly gives each code its own image, except code 20, which reuses
            // c_snow1_night like code 8.
            switch (val) {
                case 0:
                    return R.drawable.bg_empty;
                case 1:
                    return R.drawable.c_sunny_night;
                case 2:
                    return R.drawable.c_cloudy2_night;
                case 3:
                    return R.drawable.c_cloudy4_night;
                case 4:
                    return R.drawable.c_cloudy5;
                case 5:
                    return R.drawable.c_shower1_night;
                case 6:
                    return R.drawable.c_tstorm1_night;
                case 7:
                    return R.drawable.c_sleet;
                case 8:
                    return R.drawable.c_snow1_night;
                case 9:
                    return R.drawable.c_shower3;
                case 10:
                    return R.drawable.c_tstorm3;
                case 11:
                    return R.drawable.c_snow2;
                case 12:
                    return R.drawable.c_fog_night;
                case 13:
                    return R.drawable.c_sunny;
                case 14:
                    return R.drawable.c_cloudy2;
                case 15:
                    return R.drawable.c_cloudy4;
                case 16:
                    return R.drawable.c_shower1;
                case 17:
                    return R.drawable.c_tstorm1;
                case 18:
                    return R.drawable.c_snow1;
                case 19:
                    return R.drawable.c_fog;
                case 20:
                    return R.drawable.c_snow1_night;
                case 21:
                    return R.drawable.bg_empty;
                // Code 400 maps to red in this set as well.
                case 100:
                    return R.drawable.bg_empty;
                case 200:
                    return R.drawable.yellow;
                case 300:
                    return R.drawable.green;
                case 400:
                    return R.drawable.red;
            }
        }

        // Reached for any code outside the table and for any iconSet other than 0 or 1. For
        // example, iconSet 2 with code 13 still returns bg_empty.
        return R.drawable.bg_empty;
    }
}
