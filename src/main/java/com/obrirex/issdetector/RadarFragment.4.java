package com.obrirex.issdetector;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.obrirex.common.AzAltRa;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.radarview.RadarView;
import com.obrirex.starmapview.StarMapView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import jsattrak.objects.AbstractSatellite;
import jsattrak.objects.GroundStation;

import name.gano.astro.AER;

import static java.lang.Math.abs;
import static java.lang.Math.asin;
import static java.lang.Math.hypot;

public class RadarFragment extends Fragment {
    private static String TAG;
    private final String PREFS = packageName + "_preferences";
    private static RadarView radarView;
    private static StarMapView starMapView;
    private double declination;
    private double lastInclination;
    private double lastTilt;
    private double deltaAngle;
    private double endManuaRotationAngle;
    private View viewer;
    private boolean beeped;
    private float[] mGravity;
    private float[] mGeomagnetic;
    private boolean radarIsVisible;
    private boolean streamIsVisible;
    private boolean gotOOM = false;

    private ImageButton streamToggle, starMapToggle;
    private boolean beep, autoCompassSystem, autoSwitchStarmap, gotCompassHardware;
    private FreqCardAdapter adapter;
    private RecyclerView.ItemDecoration decoration;
    private boolean isCalibrated;
    private boolean timeTillPass;
    private ValueAnimator labelStarMapVisibility;
    private ValueAnimator labelVisibility;
    private String aChar;
    private CopyOnWriteArrayList<AzAltRa> StarLinkPositions;

    /**
     * Returns 0, 90, 180 or 270. Returns 0 when detached or for an unknown rotation.
     */
    private float detectDeviceRotation() {
        Display display;
        int surfaceRotation = 0;
        float degrees = 0f;

        if (getActivity() != null) {
            //Get the rotation of the device.
            WindowManager wM = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            display = wM.getDefaultDisplay();
            try {
                surfaceRotation = display.getRotation();
            } catch (NoSuchMethodError e) {
                try {
                    surfaceRotation = display.getOrientation();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                e.printStackTrace();
            }
            if (Surface.ROTATION_0 != surfaceRotation)
                if (Surface.ROTATION_90 == surfaceRotation)
                    degrees = 90f;
                else if (Surface.ROTATION_180 == surfaceRotation)
                    degrees = 180f;
                else if (Surface.ROTATION_270 == surfaceRotation)
                    degrees = 270f;
        }
        return degrees;
    }

    /**
     * Uses the system display metrics, not the activity's, and truncates. For example, 10 dp at
     * density 2.625 gives 26.
     */
    private static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Finds the time a satellite's elevation, less the station's elevation constant, crosses zero,
     * by bisection. The two elevations must differ in sign, or the loop just closes in on
     * endJulian. The result is within a quarter second of the bracketed crossing.
     */
    private static double findSatRiseSetRoot(AbstractSatellite satellite, GroundStation station, double startJulian,
            double endJulian, double startElevation, double endElevation) {
        // Bisect the time interval until it is shorter than half a second (in days)
        while (Math.abs(endJulian - startJulian) > 5.787035e-06) {
            double midJulian = (endJulian + startJulian) / 2.0;
            double[] temePosition = satellite.calculateTemePositionFromUT(midJulian);
            double midElevation = AER.calculate_AER(station.getLla_deg_m(), temePosition, midJulian)[1]
                    - station.getElevationConst();
            // Same sign as the start means the crossing lies in the later half, so the start moves
            // up. Otherwise the end moves down.
            if (startElevation * midElevation > 0.0) {
                startElevation = midElevation;
                startJulian = midJulian;
            } else {
                endJulian = midJulian;
            }
        }
        return (startJulian + endJulian) / 2.0;
    }

    /**
     * Returns degrees counterclockwise from the right-hand axis, in the range 0 to 360. The y
     * value is flipped so up is positive, and the centre is taken as (width/2, height/2). A point
     * straight above the centre gives 90, left gives 180, below gives 360 - 90 = 270. The exact
     * centre gives 0/0, so the result is NaN.
     */
    private double getAngle(double x, double y) {
        double ox = radarView.getWidth() / 2.0;
        double oy = radarView.getHeight() - y;
        double center = (radarView.getHeight() / 2.0);

        double dx, dy;

        dx = x - ox;
        dy = oy - center;

        int quad = getQuadrant(dx, dy);

        switch (quad) {
            case 1:
                return asin(dy / hypot(dx, dy)) * 180 / Math.PI;
            case 2:
                return 180 - asin(dy / hypot(dx, dy)) * 180 / Math.PI;
            case 3:
                return (-1 * asin(dy / hypot(dx, dy)) * 180 / Math.PI) + 180;
            case 4:
                return (360 + asin(dy / hypot(dx, dy)) * 180 / Math.PI);
            default:
                return 0;
        }
    }

    /**
     * Compass-point names come from a counterclockwise table and are negated. Numbers pass through
     * unchanged. Both are then shifted by -90, so they agree modulo 360. "E" gives -270 - 90 =
     * -360, which is 0, the same as "90". "W" gives -180, which matches "270" at 180. Null, empty
     * or unlisted names give -90.
     */
    private float getDirection(String direction) {
        float compass = 0;
        if (direction != null) {
            // "NaN" and "Infinity" also count as numeric here and go to safeFloat.
            if (!isNumeric(direction)) {
                float degree;
                int size = direction.length();
                if (size > 0) {
                    switch (direction) {
                        case "N":
                            degree = 0;
                            break;
                        case "NE":
                            degree = 315;
                            break;
                        case "NW":
                            degree = 45;
                            break;
                        case "NNE":
                            degree = 337.5f;
                            break;
                        case "NNW":
                            degree = 22.5f;
                            break;
                        case "S":
                            degree = 180;
                            break;
                        case "SE":
                            degree = 225;
                            break;
                        case "SW":
                            degree = 135;
                            break;
                        case "SSE":
                            degree = 202.5f;
                            break;
                        case "SSW":
                            degree = 157.5f;
                            break;
                        case "E":
                            degree = 270;
                            break;
                        case "ENE":
                            degree = 292.5f;
                            break;
                        case "ESE":
                            degree = 247.5f;
                            break;
                        case "W":
                            degree = 90;
                            break;
                        case "WNW":
                            degree = 67.5f;
                            break;
                        case "WSW":
                            degree = 112.5f;
                            break;
                        default:
                            degree = 0;
                            break;
                    }
                } else degree = 0;
                compass = -degree;
            } else
                compass = safeFloat(direction);
        }
        return compass - 90;
    }

    /**
     * Reads <type>_cache.txt from the app's external files dir when it is mounted, even read-only,
     * and from the internal files dir otherwise. Lines are joined without separators. A missing or
     * unreadable file yields an empty string.
     */
    private static String getFromCache(Context context, String type) {
        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable = false;
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can read the media
            mExternalStorageAvailable = true;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can not read the media
            mExternalStorageAvailable = false;
        }

        StringBuilder returnString = new StringBuilder();

        if (mExternalStorageAvailable) {
            File file = new File(context.getExternalFilesDir(null), type + "_cache" + ".txt");
            try {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String input;
                while ((input = in.readLine()) != null)
                    returnString.append(input);
                in.close();
            } catch (IOException e) {
                Log.w("ExternalStorage", "Error writing " + file, e);
            }
        } else {
            File file = new File(context.getFilesDir(), type + "_cache" + ".txt");
            try {
                FileInputStream inputStream = new FileInputStream(file);
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String input;
                while ((input = in.readLine()) != null)
                    returnString.append(input);
                in.close();
            } catch (IOException e) {
                Log.w("InternalStorage", "Error writing " + file, e);
            }
        }
        return returnString.toString();
    }

    private Locale getLocale() {
        Locale locale;
        try {
            // getLocales() exists from API 24. A detached fragment throws IllegalStateException,
            // which falls back to Locale.US.
            if (Build.VERSION.SDK_INT >= 24)
                locale = getResources().getConfiguration().getLocales().get(0);
            else locale = getResources().getConfiguration().locale;
        } catch (IllegalStateException e) {
            locale = Locale.US;
        }
        return locale;
    }

    private int getMoonResourceID(int phase) {
        int id;
        // Phases outside 0 to 7 get the plain moon.
        if (phase == 0)
            id = R.drawable.moon0;
        else if (phase == 1)
            id = R.drawable.moon1;
        else if (phase == 2)
            id = R.drawable.moon2;
        else if (phase == 3)
            id = R.drawable.moon3;
        else if (phase == 4)
            id = R.drawable.moon4;
        else if (phase == 5)
            id = R.drawable.moon5;
        else if (phase == 6)
            id = R.drawable.moon6;
        else if (phase == 7)
            id = R.drawable.moon7;
        else id = R.drawable.moon;
        return id;
    }

    private int getNewMoonResourceID(int phase) {
        int id;
        if (phase == 0)
            id = R.drawable.moon_00;
        else if (phase == 1)
            id = R.drawable.moon_02;
        else if (phase == 2)
            id = R.drawable.moon_04;
        else if (phase == 3)
            id = R.drawable.moon_06;
        else if (phase == 4)
            id = R.drawable.moon_08;
        else if (phase == 5)
            id = R.drawable.moon_10;
        else if (phase == 6)
            id = R.drawable.moon_12;
        else if (phase == 7)
            id = R.drawable.moon_14;
        else id = R.drawable.moon;
        return id;
    }

    /**
     * The first matching name wins, in this order. Jupiter is returned when no name matches.
     */
    private Planet getPlanet() {
        Planet planet = Planet.Jupiter;
        if (GlobalData.getType().contains("JUPITER"))
            planet = Planet.Jupiter;
        else if (GlobalData.getType().contains("MERCURY"))
            planet = Planet.Mercury;
        else if (GlobalData.getType().contains("VENUS"))
            planet = Planet.Venus;
        else if (GlobalData.getType().contains("MARS"))
            planet = Planet.Mars;
        else if (GlobalData.getType().contains("SATURN"))
            planet = Planet.Saturn;
        else if (GlobalData.getType().contains("URANUS"))
            planet = Planet.Uranus;
        else if (GlobalData.getType().contains("NEPTUNE"))
            planet = Planet.Neptune;
        else if (GlobalData.getType().contains("MOON"))
            planet = Planet.Moon;
        return planet;
    }

    /**
     * Points on an axis go to the quadrant on the non-negative side: dx = 0 counts as right, dy =
     * 0 counts as up.
     */
    private static int getQuadrant(double dx, double dy) {
        if (dx >= 0)
            return dy >= 0 ? 1 : 4;

        else
            return dy >= 0 ? 2 : 3;
    }

    private boolean gotInternet() {
        // Call only while attached, since getActivity() is dereferenced directly.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            try {
                return netInfo.isAvailable();
            } catch (Exception e) {
                return false;
            }
        } else
            return false;
    }

    private boolean isLandscape() {
        return !isPortrait();
    }

    private boolean isNumeric(String string) {
        try {
            Float.parseFloat(string);
            return true;
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
    }

    /**
     * Reads a resource-qualified string. When detached, this reports phone.
     */
    private boolean isPhone() {
        try {
            return getResources().getString(R.string.screen_type).contains("phone");
        } catch (IllegalStateException e) {
            return true;
        }
    }

    /**
     * When detached, this reports not portrait, so isLandscape() is true.
     */
    private boolean isPortrait() {
        try {
            return getResources().getString(R.string.orentation).contains("portrait");
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private boolean isTablet() {
        return !isPhone();
    }

    private void onRadarToggleClicked(View view) {

        // An open stream placeholder is hidden first, so the toggle always acts on the radar and
        // star map.
        View sp = viewer.findViewById(R.id.streamPlaceholder);
        if (sp != null)
            if (sp.getVisibility() == View.VISIBLE) {
                sp.setVisibility(View.INVISIBLE);
                streamToggle = viewer.findViewById(R.id.streamToggle);
                streamToggle.setVisibility(View.VISIBLE);
                radarView.setVisibility(View.VISIBLE);
            }
        // Both views stay VISIBLE and are crossfaded over 500 ms. The hidden one is left at alpha
        // 0 rather than being removed.
        if (radarIsVisible) {
            radarIsVisible = false;
            if (starMapView != null && radarView != null) {
                starMapView.setVisibility(View.VISIBLE);
                radarView.setVisibility(View.VISIBLE);
                radarView.animate().scaleX(1.2f).scaleY(1.2f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(0.0f);
                starMapView.setScaleX(0.8f);
                starMapView.setScaleY(0.8f);
                starMapView.animate().scaleX(1).scaleY(1)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(1.0f);
                starMapView.postInvalidate();
                starMapToggle.setVisibility(View.VISIBLE);
                starMapToggle.setImageDrawable(
                        getResources().getDrawable(R.drawable.ic_radar_selector));
                // This is true while the star map is the shown view.
                timeTillPass = true;
            }
        } else {
            radarIsVisible = true;
            if (radarView != null && starMapView != null) {
                radarView.setVisibility(View.VISIBLE);
                starMapView.setVisibility(View.VISIBLE);
                starMapView.animate().scaleX(0.8f).scaleY(0.8f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(0.0f);
                radarView.animate().scaleX(1f).scaleY(1f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(500)
                        .alpha(1.0f);
                radarView.postInvalidate();
                starMapToggle.setVisibility(View.VISIBLE);
                starMapToggle.setImageDrawable(
                        getResources().getDrawable(R.drawable.ic_starmap_selector));
                timeTillPass = false;
            }
        }
        SharedPreferences sharedPref = null;
        try {
            sharedPref = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }
        // The hint repeats on every toggle until "starmapmessageshown" is true, and it only
        // appears with compass hardware.
        if (!sharedPref.getBoolean("starmapmessageshown", false))
            if (gotCompassHardware)
                showSnackBar(getString(R.string.starmapMessage));
    }

    private void onStreamToggleClicked(View view) {
        View sp = viewer.findViewById(R.id.streamPlaceholder);
        // Only GONE counts as closed. An INVISIBLE placeholder, as left by the radar toggle, takes
        // the else branch.
        if (sp.getVisibility() == View.GONE) {
            radarView.setVisibility(View.INVISIBLE);
            starMapView.setVisibility(View.INVISIBLE);
            sp.setVisibility(View.VISIBLE);
            streamIsVisible = true;
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = new StreamFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.streamPlaceholder, fragment, "STREAMFRAGMENT");
            // The back stack entry lets Back pop the stream fragment.
            transaction.addToBackStack(fragment.toString());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            streamToggle.setVisibility(View.INVISIBLE);
        } else {
            sp.setVisibility(View.GONE);
            streamIsVisible = false;
            radarView.setVisibility(View.VISIBLE);
        }
    }

    private void plotCometsAndPlanets() {

        try {
            if (GlobalData.debug())
                Log.d("ISS Detector", "Sat Type: " + GlobalData.getType());
            // A type holding both "NS@" and "PL@" plots both.
            if (GlobalData.getType().contains("NS@"))
                plotCometPass();

            if (GlobalData.getType().contains("PL@"))
                plotPlanetPass(getPlanet());
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException ae) {
            ae.printStackTrace();
        }
    }

    /**
     * Splits a millisecond span into d/h/m/s. For example, 90,061,000 ms gives 1 day, 1 h, 1 m and
     * 1 s, shown as "-1d 1h 1m" with the localized notations.
     */
    private String makeTimeString(String extra, long milliSecs) {
        String ts;
        long totalMilliSecs = milliSecs;

        // This is long integer division, truncated toward zero before floor sees it. Negative
        // spans therefore give negative parts, and their signs are removed below.
        int days = (int) Math.floor(milliSecs / 1000 / 60 / 60 / 24);
        milliSecs = milliSecs - (days * 24 * 60 * 60 * 1000);
        int hours = (int) Math.floor(milliSecs / 1000 / 60 / 60);
        milliSecs = milliSecs - (hours * 60 * 60 * 1000);
        int minutes = (int) Math.floor(milliSecs / 1000 / 60);
        milliSecs = milliSecs - (minutes * 60 * 1000);
        int seconds = (int) Math.floor(milliSecs / 1000);

        String hourStr = String.valueOf(hours).replace("-", "");
        String minuteStr = String.valueOf(minutes).replace("-", "");
        String secondStr = String.valueOf(seconds).replace("-", "");

        if (extra == null)
            extra = "";
        // Positive spans get a leading "-", but only the days branch uses it. The shorter forms
        // always start with extra instead.
        String m = totalMilliSecs > 0 ? "-" : extra;

        String dayNotation = "d";
        String hoursNotation = "h";
        String minutesNotation = "m";
        String secondsNotation = "s";

        // getActivity() is null when detached. The single-letter defaults are then kept.
        try {
            dayNotation = getActivity().getString(R.string.dayNotation);
            hoursNotation = getActivity().getString(R.string.hours);
            minutesNotation = getActivity().getString(R.string.minutes);
            secondsNotation = getActivity().getString(R.string.seconds);
        } catch (NullPointerException npe) {
            // ignorable
        }

        // Only positive spans of at least one day reach this branch, and seconds are dropped
        // there. A negative span such as -61,000 ms prints as extra + "1m 1s".
        if (days > 0)
            ts = m + String.valueOf(abs(days)) + dayNotation + " " + hourStr +
                    hoursNotation + " " + minuteStr + minutesNotation;
        else if (hours == 0)
            ts = extra + minuteStr + minutesNotation + " " + secondStr + secondsNotation;
        else
            ts = extra + hourStr + hoursNotation + " " + minuteStr + minutesNotation + " " +
                    secondStr + secondsNotation;
        return ts;
    }

}
