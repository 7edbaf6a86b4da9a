package unnamed;

import android.app.Activity;

import java.util.TimeZone;

public final class TimeZoneHelper {
    private TimeZoneHelper() {
    }

    /** The device's time zone id, e.g. "Europe/Oslo". */
    public static String getTimeZone(Activity activity) {
        return TimeZone.getDefault().getID();
    }
}
