package com.obrirex.issdetector;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.GetTle;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.TimeUtil;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.model.MpcCometElement;
import com.obrirex.common.satlocation.LatLngUtils;
import com.obrirex.orbitview.Vector3;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.time.Time;
import net.sourceforge.novaforjava.EllipticMotion;
import net.sourceforge.novaforjava.JulianDay;
import net.sourceforge.novaforjava.ParabolicMotion;
import net.sourceforge.novaforjava.api.LnDate;
import net.sourceforge.novaforjava.api.LnEllOrbit;
import net.sourceforge.novaforjava.api.LnParOrbit;
import net.sourceforge.novaforjava.api.LnRectPosn;

import org.joda.time.DateTime;

public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {

    private boolean googleServices;
    private String DEGREE;
    GlobalData globalData = GlobalData.getInstance();
    private final String PREFS = packageName + "_preferences";
    private GroundStation gs;
    private long tcaTime;


    private Vector3 cometCurrentPos;

    private Socket s;
    private SupportMapFragment fragment;

    private ImageButton other;

    private String timeFormat;

    private Date date;

    private TextView starlinkNorad;

    private List<Vector3> calcCometPass(int max) {
        int i;
        List<Vector3> passPoints = new ArrayList<>();
        long tMillis = GlobalData.getTMillis();
        String type = GlobalData.getType();
        // Drops a leading two characters followed by '@' so the remainder can be compared with
        // element.name.
        type = type.replaceAll("^..@", "");
        // Without a name there is nothing to plot, so an empty list is returned and
        // cometCurrentPos keeps its previous value.
        if (type.isEmpty()) return passPoints;
        MpcCometElement element = new MpcCometElement();
        LnEllOrbit orb = null;
        LnParOrbit paOrb = new LnParOrbit();
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String jsonCometList = prefs.getString("comet_data", "");
        ArrayList<MpcCometElement> mpcCometElements = new ArrayList<>();
        if (!jsonCometList.isEmpty()) {
            Gson gson = new Gson();
            Type El = new TypeToken<ArrayList<MpcCometElement>>() {
            }.getType();
            mpcCometElements = gson.fromJson(jsonCometList, El);
        }
        // Only the first element whose name matches is used. If none matches, orb stays null and
        // paOrb keeps its default fields, so the parabolic branch runs on those defaults.
        for (MpcCometElement e : mpcCometElements) {
            element = e;
            if (element.name.equals(type)) {
                LnDate date = new LnDate();
                // Splits the fractional perihelion day into hours and minutes. For example, 12.75
                // gives days 12, hours 18 and minutes 0.
                double hours = (element.perihelionDay - Math.floor(element.perihelionDay)) * 24;
                date.hours = (int) Math.floor(hours);
                date.minutes = (int) ((hours - date.hours) * 60);
                date.days = (int) Math.floor(element.perihelionDay);
                date.months = element.perihelionMonth;
                date.years = element.perihelionYear;
                paOrb.q = element.perihelionDistance;
                paOrb.i = element.inclination;
                paOrb.omega = element.longitude;
                paOrb.w = element.argument;
                paOrb.JD = JulianDay.ln_get_julian_day(date);
                // Only orbit type "P" (case-insensitive) gets an elliptic orbit. Every other type
                // falls back to the parabolic elements set above.
                if ("P".equalsIgnoreCase(element.orbitType)) {
                    orb = new LnEllOrbit();
                    orb.e = element.eccentricity;
                    orb.i = element.inclination;
                    orb.omega = element.longitude;
                    orb.w = element.argument;
                    // The semi-major axis is derived from eccentricity and perihelion distance,
                    // because the element record does not carry it directly.
                    orb.a = EllipticMotion.ln_get_ell_smajor_diam(element.eccentricity, element.perihelionDistance);
                    orb.JD = JulianDay.ln_get_julian_day(date);
                }
                break;
            }
        }
        double jd = JulianDay.ln_get_julian_day(setDate(tMillis));
        LnRectPosn rectPosn = new LnRectPosn();
        if (orb != null) {
            EllipticMotion.ln_get_ell_helio_rect_posn(orb, jd, rectPosn);
        } else {
            ParabolicMotion.ln_get_par_helio_rect_posn(paOrb, jd, rectPosn);
        }
        // The conversion returns a new object, so rectPosn must be reassigned. Later calls then
        // fill that new instance.
        rectPosn = convertEquatorialToEcliptic(rectPosn);
        cometCurrentPos = new Vector3(rectPosn.X, rectPosn.Y, rectPosn.Z);
        // The 365L literal forces long arithmetic. Two years in milliseconds is 63,072,000,000,
        // which would overflow an int.
        long startGraphTime = tMillis - 365L * 24 * 60 * 60 * 1000 * 2;
        long stopGraphTime = tMillis + 365L * 24 * 60 * 60 * 1000 * 2;
        long tCurrent;
        // The four-year window is split into max steps, so max must be positive or this throws
        // ArithmeticException. With max 1460 each step is one day (86,400,000 ms).
        long tInc = (stopGraphTime - startGraphTime) / max;
        // Samples run from startGraphTime to startGraphTime + tInc*(max-1), so stopGraphTime
        // itself is never sampled.
        for (i = 0; i < max; i++) {
            tCurrent = startGraphTime + (tInc * i);
            jd = JulianDay.ln_get_julian_day(setDate(tCurrent));
            Date date = new Date();
            date.setTime(tMillis);
            if (orb != null) {
                EllipticMotion.ln_get_ell_helio_rect_posn(orb, jd, rectPosn);
            } else {
                ParabolicMotion.ln_get_par_helio_rect_posn(paOrb, jd, rectPosn);
            }
            rectPosn = convertEquatorialToEcliptic(rectPosn);
            passPoints.add(new Vector3(rectPosn.X, rectPosn.Y, rectPosn.Z));
        }
        return passPoints;
    }

    private void calcTcaTime(SatelliteTleSGP4 sat) {
        try {
            double[] gsArray = {GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
            long t = GlobalData.getTMillis();
            long interval = (GlobalData.gettEndMillis() - t);
            // Searches only the middle half of [t, tEnd]. For a 10-minute interval, that is from
            // 2.5 to 7.5 minutes after t.
            long startMillis = t + (interval / 2) - (interval / 4);
            long endMillis = t + (interval / 2) + (interval / 4);

            Time tStart = new Time();
            Time tEnd = new Time();
            tStart.set(startMillis);
            tEnd.set(endMillis);
            GroundStation gsLoc = new GroundStation("Mobile", gsArray, tStart.getJulianDate());
            if (sat != null) {
                double JD;
                double JDEnd = tEnd.getJulianDate();
                double[] posSat;
                double[] aer;
                // This is a sentinel larger than any expected range. If the loop never runs
                // (interval <= 0), minRangeJD stays 0 and is still converted and stored.
                double minRange = 1000000000;
                double minRangeJD = 0;
                // Steps one second (1/86400 day) at a time, so a 5-minute search window costs 300
                // propagations.
                for (JD = tStart.getJulianDate(); JD < JDEnd; JD = JD + (1.0 / 86400)) {
                    posSat = sat.calculateTemePositionFromUT(JD);
                    aer = AER.calculate_AER(gsLoc.getLla_deg_m(), posSat, JD);
                    if (aer[2] < minRange) {
                        minRange = aer[2];
                        minRangeJD = JD;
                    }
                }
                Date date = TimeUtil.calculateGregorianDate(minRangeJD);
                long time = date.getTime();
                tcaTime = time;
                GlobalData.setTcaTime(time);
                Log.d("TCA", "minRange: " + minRange / 1000 + " at " + Utility.formatDate(time, timeFormat));
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static double calculateDistance(LatLng position1, LatLng position2) {
        double[] result = {0, 0, 0}; // distance, inital bearing, final bearing
        // If either position is null, the result array stays zeroed and the distance is 0.
        if (position1 != null && position2 != null)
            LatLngUtils.computeDistanceAndBearing(position1.latitude, position1.longitude, position2.latitude, position2.longitude, result);
        return result[0];
    }

    private void calculateIridiumVisibleTrack(String norad) {
        // Propagation runs off the UI thread. Every view update below is posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    TleNorad tle = GetTle.getInstance().getTle(norad);
                    Log.d(getLogTag(), "restore iridium tle : " + tle.getLine1());
                    setGotTLE(NewDetailsFragment.this, tle.getLine1() != null && tle.getLine1().startsWith("1"));
                    if (!isGotTLE(NewDetailsFragment.this))
                        return;
                    GlobalData.setCard1(tle.getLine1());
                    GlobalData.setCard2(tle.getLine2());
                    double[] gsArray = {GlobalData.getLat(), GlobalData.getLng(), GlobalData.getHeight()};
                    Time time = new Time();
                    // The search starts 15 minutes before the selected time and ends 30 minutes
                    // later (endJd). That gives a window of plus or minus 15 minutes around it.
                    time.set(GlobalData.getTMillis() - 15 * 60 * 1000);
                    // The ground station is created only once. An existing one is reused even if
                    // the global location has changed since.
                    if (getGroundStation(NewDetailsFragment.this) == null)
                        setGroundStation(NewDetailsFragment.this, new GroundStation("Mobile", gsArray, time.getJulianDate()));
                    // The satellite is rebuilt only when none exists or the selected type differs
                    // from the one it was built for.
                    if (getSat(NewDetailsFragment.this) == null || !getOldType(NewDetailsFragment.this).equals(GlobalData.getType())) {
                        try {
                            setSat(NewDetailsFragment.this, new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2()));
                            getSat(NewDetailsFragment.this).setShowGroundTrack(false);
                            setOldType(NewDetailsFragment.this, GlobalData.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    double jd = time.getJulianDate();
                    double[] posSat = getSat(NewDetailsFragment.this).calculateTemePositionFromUT(jd);
                    double[] aer = AER.calculate_AER(getGroundStation(NewDetailsFragment.this).getLla_deg_m(), posSat, jd);
                    // Elevation is measured relative to the station's elevation constant. A sign
                    // change between samples marks a rise or set crossing.
                    double preveWert = aer[1] - getGroundStation(NewDetailsFragment.this).getElevationConst();
                    DateTime start = new DateTime();
                    DateTime end = new DateTime();
                    double riseRoot = 0.0;
                    double endJd = jd + 0.5 / 24;
                    // Step through the window one minute at a time, looking for rise and set crossings
                    while (jd <= endJd) {
                        double in = jd + 1.0 / 1440;
                        posSat = getSat(NewDetailsFragment.this).calculateTemePositionFromUT(in);
                        aer = AER.calculate_AER(getGroundStation(NewDetailsFragment.this).getLla_deg_m(), posSat, in);
                        double wert = aer[1] - getGroundStation(NewDetailsFragment.this).getElevationConst();
                        // A rise is a change from <= 0 to > 0. riseSetRoot refines the crossing
                        // between jd and in.
                        if (preveWert <= 0 && wert > 0) {
                            riseRoot = riseSetRoot(getSat(NewDetailsFragment.this), getGroundStation(NewDetailsFragment.this), jd, in, preveWert, wert);
                            Date dateNorm = TimeUtil.calculateGregorianDate(riseRoot);
                            long time1 = dateNorm.getTime();
                            start = new DateTime(time1);
                        }
                        if (wert <= 0 && preveWert > 0) {
                            double setRoot = riseSetRoot(getSat(NewDetailsFragment.this), getGroundStation(NewDetailsFragment.this), jd, in, preveWert, wert);
                            Date dateNorm = TimeUtil.calculateGregorianDate(setRoot);
                            long time1_ = dateNorm.getTime();
                            end = new DateTime(time1_);
                            // Times are published only when a rise was found earlier in this
                            // window. A set with no preceding rise is ignored.
                            if (riseRoot > 0) {
                                GlobalData.setIridiumStartTime(start);
                                GlobalData.setIridiumEndTime(end);
                                GlobalData.setIridiumTimesSet(true);
                                Time tStart = new Time();
                                Time tEnd = new Time();
                                tStart.set(GlobalData.getIridiumStartTime().getMillis());
                                tEnd.set(GlobalData.getIridiumEndTime().getMillis());
                                invokeDrawVisiblePolyline(NewDetailsFragment.this, tStart, tEnd, 0.5, gsArray);
                                try {
                                    updateIridiumFlare(NewDetailsFragment.this);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                // getActivity() is null once the fragment is detached. The
                                // resulting NullPointerException is caught by the outer handler
                                // and ends the thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView startTextView = getViewer(NewDetailsFragment.this).findViewById(R.id.slice_startTime);
                                        TextView endTextView = getViewer(NewDetailsFragment.this).findViewById(R.id.slice_endTime);
                                        if (startTextView != null)
                                            startTextView.setText(Utility.formatDate(GlobalData.getIridiumStartTime().getMillis(), getTimeFormat(NewDetailsFragment.this)));
                                        if (endTextView != null)
                                            endTextView.setText(Utility.formatDate(GlobalData.getIridiumEndTime().getMillis(), getTimeFormat(NewDetailsFragment.this)));
                                    }
                                });


                            }
                        }
                        jd = in;
                        preveWert = wert;
                    }
                } catch (NullPointerException ignored) {
                }
            }
        }).start();
    }


    private ArrayList<LatLng> calculateTerminatorPoints(long tStart, int pixels, int offset) {
        ArrayList<LatLng> linePoints = new ArrayList<>();
        Date d = new Date();
        d.setTime(tStart);
// Get ra & dec of sun
        Planet sun = Planet.Sun;
        RaDec sunAdjustedRaDec = RaDec.getInstance(sun, d, HeliocentricCoordinates.getInstance(sun, d));

        // Get mean sidereal time
        float mst = TimeUtil.meanSiderealTime(d, 0);

        // Prime meridian points
        float longOfPrimeMerididan = mst - sunAdjustedRaDec.ra;
        double decRads = Math.toRadians(sunAdjustedRaDec.dec);

        // Each unit of offset shifts the hour-angle range by -90 degrees. For offset 0 the loop
        // walks i from 180 down to 90 in 5-degree steps, which gives 19 points.
        int limit = -offset * 90;
        int increment = 5;
        for (int i = 180 + limit; i >= 90 + limit; i -= increment) {
            // Terminator latitude follows from tan(lat) = -cos(H) / tan(dec). When dec is 0, the
            // division gives an infinite value, atan returns plus or minus 90, and the clamp below
            // caps it.
            double lat = Math.toDegrees(Math.atan(-Math.cos(Math.toRadians(i)) / Math.tan(decRads)));

            // Keeps points away from the poles, where the map projection cannot place them.
            if (lat >= 85) lat = 85;
            else if (lat <= -85) lat = -85;


            LatLng point = new LatLng(lat, (double) i - longOfPrimeMerididan);

            linePoints.add(point);
        }

// Safety latitude.
        double safetyLat = 88;
        // Closes the polygon near the pole that is in darkness: north when the Sun's declination
        // is 0 or negative, south when it is positive.
        if (sunAdjustedRaDec.dec > 0) {
            safetyLat = -88;
        }

// Come back along the safetyLat
        boolean adjustPixels = true;
        // Adds three return points (at +0, +45 and +90 degrees from 90+limit) along safetyLat.
        for (int j = 90 + limit; j <= 180 + limit; j += 45) {
// Avoid vertical wrapping lines.
            double delta = 0.5;
            if (!adjustPixels)
                delta = -0.5;

            LatLng point = new LatLng(safetyLat + delta, (double) j - longOfPrimeMerididan);
            adjustPixels = !adjustPixels;
            linePoints.add(point);

        }

        return linePoints;
    }

    private boolean checkGooglePlayServicesAvailability() {
        boolean available;
        SharedPreferences prefs = null;
        try {
            prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            googleServices = prefs.getBoolean("GoogleServices", true);
        } catch (NullPointerException e) {
            googleServices = true;
            e.printStackTrace();
        }
        // This value stands for "not available" if the lookup throws. Any value other than SUCCESS
        // leads to the unavailable branch.
        int errorCode = 8;
        try {
            errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NewDetailsFragment.this.getActivity());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (errorCode != ConnectionResult.SUCCESS) {
            // The resolution dialog appears only for store values containing "google", only while
            // the stored flag is still true, and only for the three resolvable error codes.
            if (GlobalData.store().contains("google")) {
                if (googleServices && (errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || errorCode == ConnectionResult.SERVICE_DISABLED)) {
                    Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(NewDetailsFragment.this.getActivity(), errorCode, 69);
                    dialog.show();
                }
            }
            // Stores false so the dialog is not offered again on later checks.
            googleServices = false;
            available = false;
        } else available = true;
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("GoogleServices", googleServices);
            // commit writes synchronously, so the flag is saved before this method returns.
            edit.commit();
        }
        return available;

    }

    /**
     * Shrinks the view's height linearly to zero over one second, then hides it. The view must
     * already be measured, or initialHeight is 0.
     */
    public static void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(1000);
        v.startAnimation(a);
    }

    private String convertElevation(double elevation) {
        String text = "";
        try {
            // Uses one decimal with locale grouping. Null or format errors leave an empty string,
            // and an ArithmeticException retries with Locale.US.
            text = String.format(getLocale(), "%,1.1f%s", elevation, DEGREE);
        } catch (NumberFormatException ignored) {
        } catch (NullPointerException ignored) {
        } catch (ArithmeticException e) {
            text = String.format(Locale.US, "%,1.1f%s", elevation, DEGREE);
        }
        return text;
    }

    /**
     * Rotates about the X axis by the obliquity (0.40909 rad, about 23.44 degrees). It returns a
     * new position and leaves the input unchanged.
     */
    private LnRectPosn convertEquatorialToEcliptic(LnRectPosn ln) {
        double obliquity = 0.4090928040284034; //Angle in radians
        LnRectPosn ec = new LnRectPosn();
        ec.X = ln.X;
        ec.Y = ln.Y * Math.cos(obliquity) + ln.Z * Math.sin(obliquity);
        ec.Z = ln.Y * (-Math.sin(obliquity)) + ln.Z * Math.cos(obliquity);
        return ec;
    }

    private String convertMagnitude(double mag) {
        String magnitude = "";
        try {
            // Same fallback rules as convertElevation: an empty string on null or format errors,
            // and Locale.US on ArithmeticException.
            magnitude = String.format(getLocale(), "%,1.1f", mag);
        } catch (NumberFormatException ignored) {
        } catch (NullPointerException ignored) {
        } catch (ArithmeticException e) {
            magnitude = String.format(Locale.US, "%,1.1f", mag);
        }

        return magnitude;
    }

    public static ImageButton getOther(NewDetailsFragment fragment) {
        return fragment.other;
    }

    public static void setGroundStation(NewDetailsFragment fragment, GroundStation gs) {
        fragment.gs = gs;
    }

    public static void setStarlinkNorad(NewDetailsFragment fragment, TextView starlinkNorad) {
        fragment.starlinkNorad = starlinkNorad;
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private void displayTLE() {
        // This is skipped when the fragment is detached. Missing views inside the runnable are
        // swallowed by the NullPointerException catch.
        if (NewDetailsFragment.this.getActivity() != null)
            NewDetailsFragment.this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        NewDetailsFragment.this.getActivity().findViewById(R.id.details_tle).setVisibility(View.VISIBLE);
                        TextView card1 = NewDetailsFragment.this.getActivity().findViewById(R.id.slice_txtTle_line1);
                        TextView card2 = NewDetailsFragment.this.getActivity().findViewById(R.id.slice_txtTle_line2);
                        // Lets each TLE line shrink from 12sp down to 6sp in 1sp steps so the full
                        // line fits its view.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(card1, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP);
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(card2, 6, 12, 1, TypedValue.COMPLEX_UNIT_SP);
                        card1.setText(GlobalData.getCard1());
                        card2.setText(GlobalData.getCard2());
                    } catch (NullPointerException ignored) {
                    }
                }
            });
    }

}
