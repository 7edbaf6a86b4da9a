package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.GetTle;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.SntpClient;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.Geometry;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.LatLong;
import com.obrirex.common.astro.RaDec;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.common.satlocation.SkyObject;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Details screen driven by two self-rescheduling one-second loops: mUpdateTimeSlow computes time
 * and position, mUpdateTimeFast formats them as text. Both do their work on a new thread each tick
 * and touch views only through post or runOnUiThread. Shared state lives in the GlobalData
 * singleton.
 */
public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {
    private SupportMapFragment fragment;
    private Locale locale;
    private String DEGREE = Character.valueOf('\u00b0').toString();
    GlobalData globalData = GlobalData.getInstance();
    private final String PREF_TRANSMITTER_FAVS = "transmitter_favs";






    private Handler mHandler = new Handler();
    private SntpClient sntpClient = new SntpClient();



    private Runnable mUpdateTimeSlow = new Runnable() {
        @SuppressLint("DefaultLocale")
        public void run() {
            // Returning here also skips the postDelayed at the end, so the slow loop stops once
            // the fragment is detached.
            if (getActivity() == null) return;
            if (globalData.isRedoDetails()) {
                invokeSetupData();
            }
            // init is cleared only after the map is set up, so path data (and the Starlink list)
            // is prepared again on every tick until then.
            if (init) {
                invokePrepareSatPathData();
                if(globalData.getType() != null && globalData.getType().toLowerCase().contains("md@starlink")){
                    starlinkSats = new CopyOnWriteArrayList<>();
                    invokePrepareStarlinkData();
                }

            }
            // On the first pass the map is fetched asynchronously, and init is cleared inside the
            // callback. Later passes reuse mMap directly.
            if (init && googleServices) {

                try {
                    if (mMap == null) {
                        SupportMapFragment frag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                        if (frag != null) {
                            frag.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    mMap = googleMap;
                                    invokeSetupMap();
                                    init = false;
                                }
                            });

                        }
                    } else {
                        invokeSetupMap();
                        init = false;

                    }
                } catch (NullPointerException e) {
                    // do nothing
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            (new Thread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    now = DateTime.now();
                    nowMillis = now.getMillis();
                    if (sntpClient.getNtpTime() != 0 && !ntpTimeSet) {
                        // NTP time
                        long nowAsPerDeviceTimeZone = sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference();
                        globalData.setTimeDifference(nowAsPerDeviceTimeZone - nowMillis);
                        // The offset is measured once per fragment instance; later ticks reuse the
                        // stored difference.
                        ntpTimeSet = true;
                        if (globalData.debug()) Log.d("ntp", String.valueOf(globalData.getTimeDifference()));
                    }
                    // Every "corrected" time below is the device clock shifted by that difference.
                    nowCorrected = new DateTime(nowMillis + globalData.getTimeDifference());
                    nowCorrectedUtc = (new DateTime(nowMillis + globalData.getTimeDifference()).withZone(DateTimeZone.UTC));
                    timeToPass2 = timeToPass - globalData.getTimeDifference();
                    // Milliseconds from corrected now to the pass time; negative once the pass
                    // time has gone by.
                    final long diff = globalData.getTMillis() - (nowMillis + globalData.getTimeDifference());
                    try {
                        // Pass start and end are shifted onto the corrected clock; when the pass
                        // times are unset the NullPointerException is ignored.
                        globalData.settOffset(globalData.getTMillis() + globalData.getTimeDifference());
                        globalData.settEndOffset(globalData.gettEndMillis() + globalData.getTimeDifference());
                    } catch (NullPointerException e) {
                        // do nothing
                    }
                    // Only differences within plus or minus 2,100,000,000 ms (about 24.3 days) are
                    // shown; both bounds lie just inside the int range.
                    if (diff > -2100000000 && diff < 2100000000) {
                        final TextView tTimeToPass = viewer.findViewById(R.id.txtTimeToPass01);
                        if (tTimeToPass != null) {
                            tTimeToPass.post(new Runnable() {
                                public void run() {
                                    // The minus sign is stripped, so a pass that has already
                                    // started shows its elapsed time unsigned.
                                    tTimeToPass.setText(resolveTimeString("", diff).replace("-", ""));
                                }
                            });
                        }
                    }

                    // The match is case-sensitive: "ridium" excludes "Iridium" types but not
                    // "IRIDIUM" ones.
                    if (globalData.getType() != null && !globalData.getType().contains("ridium")) {
                        if (diff > -2100000000 && diff < 2100000000) {
                            TextView duration = viewer.findViewById(R.id.slice_duration);
                            if (globalData.getType().contains("AR@")) {
                                duration = viewer.findViewById(R.id.slice_ham_duration);
                            }
                            if (duration != null) {
                                try {
                                    TextView finalDuration = duration;
                                    duration.post(new Runnable() {
                                        @SuppressLint("DefaultLocale")
                                        public void run() {
                                            // Before the pass this is its full length; once the
                                            // pass time is behind corrected now, it becomes the
                                            // time left until the end.
                                            long loss = globalData.gettEndMillis() - globalData.getTMillis();
                                            if(globalData.getTMillis() < nowCorrected.getMillis()) loss = globalData.gettEnd().getMillis() - nowCorrected.getMillis();
                                            finalDuration.setText(resolveTimeString("", loss).replace("-", ""));
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }

                    // Position is computed only for TLE-based types, and only after a TLE has been
                    // obtained.
                    if (globalData.getNorad() != null && gotTLE &&
                            (globalData.getType().contains("ISS") || globalData.getType().contains("Iridium") ||
                                    globalData.getType().contains("XR@") || globalData.getType().contains("CS@") ||
                                    globalData.getType().contains("IRIDIUM") || globalData.getType().contains("AR@") ||
                                    globalData.getType().contains("MD@"))) {
                        // AR@ and MD@ types keep the TLE section and refresh it; all others hide
                        // it.
                        if (gotTLE && !globalData.getType().contains("AR@") && !globalData.getType().contains("MD@")) {
                            try {
                                if (getActivity() != null) {
                                    final View tle = getActivity().findViewById(R.id.details_tle);
                                    if (tle != null) tle.postOnAnimation(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (tle != null) {
                                                    tle.setVisibility(View.GONE);
                                                }
                                            } catch (NullPointerException e) {
                                                // do nothing
                                            }
                                        }
                                    });
                                }
                            } catch (NullPointerException e) {
                                // do nothing
                            }
                        } else refreshDisplayTLE();
                        // Non-zero prediction system means SGP4 propagation from the TLE. System 0
                        // uses the interpolated track further down.
                        if (globalData.getPredictionSystem() != 0) {
                            double[] loc = {globalData.getLat(), globalData.getLng(), globalData.getHeight()};
                            // The Julian date includes the NTP difference, so propagation runs on
                            // corrected time.
                            currentJulianDate.update2CurrentTime(globalData.getTimeDifference());
                            // The ground station is created once from the observer location at
                            // that moment and reused on later ticks.
                            if (groundStation == null)
                                groundStation = new GroundStation("Mobile", loc, currentJulianDate.getJulianDate());
                            // The satellite is rebuilt whenever the type changes, because the type
                            // selects which TLE cards apply.
                            if (sat == null || !globalData.getType().equals(oldType)) {
                                Log.d(TAG, "sat == null; type: " + globalData.getType() + "; oldType = " + oldType);
                                try {
                                    // If construction throws, sat keeps its previous value (null
                                    // at first), and the NullPointerException catch below skips
                                    // the rest of this tick.
                                    sat = new SatelliteTleSGP4(globalData.getType(), globalData.getCard1(), globalData.getCard2());
                                    sat.setShowGroundTrack(false);
                                    oldType = globalData.getType();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            try {
                                sat.propogate2JulDate(currentJulianDate.getJulianDate());
                                double[] lla = sat.getLLA();

                                //Geodetic Location
                                globalData.setCurrentLatitude(lla[0] * 180.0 / Math.PI);
                                globalData.setCurrentLongitude(lla[1] * 180.0 / Math.PI);
                                globalData.setCurrentHeight(lla[2] / 1000);
                                LatLng tempPoint = new LatLng(lla[0] * 180.0 / Math.PI, lla[1] * 180.0 / Math.PI);
                                globalData.setCurrentPosition(tempPoint);
                                sat.getRevNum();

                                double jdSatStart = currentJulianDate.getJulianDate();
                                // The previous sample time must be read before it is overwritten,
                                // because the range rate needs both samples.
                                double previousSampleTime = sampleTime;
                                sampleTime = currentJulianDate.getTimeInMillis() / 1000.0;

                                double[] aer = AER.calculate_AER(groundStation.getLla_deg_m(), sat.calculateTemePositionFromUT(jdSatStart), jdSatStart);
                                globalData.setCurrentAz(aer[0]);
                                globalData.setCurrentAlt(aer[1]);
                                // NS@ types skip the distance, range rate and speed updates.
                                if (!globalData.getType().contains("NS@")) {
                                    double la = globalData.getCurrentDistance();
                                    globalData.setCurrentDistance(aer[2]);
                                    if (globalData.getType().contains("AR@")) {
                                        // Range rate is the drop in distance per second: positive
                                        // while approaching. For example, 1,000,000 m then 993,000
                                        // m one second apart gives +7,000 m/s. On the first sample
                                        // previousSampleTime is 0, so the divisor is the whole
                                        // epoch in seconds and the result is near zero.
                                        globalData.setRangeRate((la - aer[2]) / (sampleTime - previousSampleTime));
                                        if (getActivity() != null) {
                                            if (verticalLayoutManager != null) {
                                                transmitters.size();
                                                updateDoppler(globalData.getRangeRate());
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Each row is notified with the downlink value as
                                                        // payload, so only that part is rebound.
                                                        for (int i = 0; i < transmitters.size(); i++) {
                                                            SatnogsTransmitter transmitter = transmitters.get(i);
                                                            transmitterAdapter.notifyItemChanged(i, transmitter.downlink_high_d);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    double[] speed = sat.getTEMEVelocity();
                                    // Speed is the magnitude of the TEME velocity vector. The fast
                                    // loop divides it by 1000 to show km/s.
                                    globalData.setCurrentSpeed(Math.sqrt(speed[0] * speed[0] + speed[1] * speed[1] + speed[2] * speed[2]));
                                }
                            } catch (NullPointerException e) {
                                // do nothing
                            }
                        }
                    }
                    // Without SGP4 there is no AER result, so distance is derived from the
                    // observer and the current map position.
                    if (globalData.getType() != null && globalData.getPredictionSystem() == 0 && !globalData.getType().contains("NS@") && !globalData.getType().contains("PL@")) {
                        globalData.setCurrentDistance(distanceBetween(globalData.getObserverPosition(), globalData.getCurrentPosition()));
                    }
                    date.setTime(nowCorrected.getMillis());
                    if (globalData.getType() != null) {
                        // A latitude or longitude of exactly 0 is treated as "not yet known" and
                        // skips the RA/Dec update.
                        if (globalData.getCurrentLatitude() != 0 &&
                                globalData.getCurrentLongitude() != 0 &&
                                !globalData.getType().contains("NS@") &&
                                !globalData.getType().contains("PL@")) {
                            LatLong zenithPos = new LatLong(globalData.getCurrentLatitude(), globalData.getCurrentLongitude());
                            // The RA/Dec of the zenith above the sub-satellite point is used as
                            // the object's RA/Dec.
                            RaDec zenith = Geometry.calculateRADecOfZenith(date, zenithPos);
                            globalData.setCurrentRa(zenith.ra);
                            globalData.setCurrentDec(zenith.dec);
                        } else if (globalData.getType().contains("PL@")) {
                            // Also need for planets
                            long timeLong = nowCorrected.getMillis();
                            Date curDate = new Date();
                            curDate.setTime(timeLong);
                            // The Sun's heliocentric coordinates are needed to turn the planet
                            // position into geocentric RA/Dec. That is then converted to azimuth
                            // and altitude for the observer.
                            HeliocentricCoordinates sunCo = HeliocentricCoordinates.getInstance(Planet.Sun, curDate);
                            RaDec radec = RaDec.getInstance(resolvePlanet(), curDate, sunCo);
                            double ra = radec.ra;
                            double dec = radec.dec;
                            double[] azel = SkyObject.RaDecToAzAlt(ra, dec, timeLong, globalData.getLat(), globalData.getLng());
                            globalData.setCurrentAz(azel[0]);
                            globalData.setCurrentAlt(azel[1]);
                            globalData.setCurrentRa(radec.ra);
                            globalData.setCurrentDec(radec.dec);
                        }
                        globalData.setCurrentTime(nowCorrected);
                        globalData.setCurrentUTC(nowCorrectedUtc);
                        // 15° of RA per hour, with the fractions carried into minutes and seconds.
                        // For example, 100.5° gives 6.7 h, which is 6 h 42 m 0 s.
                        double valLong = globalData.getCurrentRa() / 15;
                        double h = Math.floor(valLong);
                        valLong = (valLong - h) * 60;
                        double m = Math.floor(valLong);
                        valLong = (valLong - m) * 60;
                        double s = valLong;
                        try {
                            // getString throws IllegalStateException while the fragment is
                            // detached; that tick then keeps the old string.
                            raString = String.format(resolveLocale(), "%1.0f%s %02.0f%s %02.0f%s"
                                    , h, getString(R.string.hours)
                                    , Math.floor(m), getString(R.string.minutes)
                                    , s, getString(R.string.seconds));
                            globalData.setRaString(raString);
                        } catch (IllegalStateException e) {
                            // do nothing
                        }
                        try {
                            decString = String.format(resolveLocale(), "%1.1f%s", globalData.getCurrentDec(), DEGREE);
                            globalData.setDecString(decString);
                        } catch (IllegalStateException e) {
                            // do nothing
                        }
                    }
                    // The interpolation list is built once (while satLatLng is null) and needs
                    // more than two track points.
                    if (gotTLE && !init && globalData.getLlaList().lat.size() > 2) {
                        // Create warp list
                        if (satLatLng == null) {
                            satLatLng = new ArrayList<>();
                            satHeight = new ArrayList<>();
                            satPosX = new ArrayList<>();
                            satPosY = new ArrayList<>();
                            satPosZ = new ArrayList<>();
                            int n = globalData.getLlaList().lat.size();
                            n = Math.min(n, globalData.getLlaList().lng.size());
                            int nh = globalData.getLlaList().alt.size();
                            for (int i = 0; i < n; i++) {
                                try {
                                    // Points with a zero latitude or longitude are dropped. The
                                    // altitude index is clamped to the last entry when the
                                    // altitude list is shorter; an empty altitude list throws and
                                    // is ignored.
                                    if (globalData.getLlaList().lat.get(i) != 0 && globalData.getLlaList().lng.get(i) != 0) {
                                        satLatLng.add(new LatLng(globalData.getLlaList().lat.get(i), globalData.getLlaList().lng.get(i)));
                                        satHeight.add(globalData.getLlaList().alt.get(i < nh ? i : nh - 1));
                                    }
                                } catch (IndexOutOfBoundsException | NullPointerException e) {
                                    // do nothing
                                }

                            }

                            // The track window runs from 30 minutes before now to 150 minutes
                            // after.
                            globalData.setTrackStart(DateTime.now().minusMinutes(30));
                            globalData.setTrackEnd(DateTime.now().plusMinutes(150));

                        }

                        // End create warp
                        if (globalData.getPredictionSystem() == 0) {
                            double[] satInterPos = resolvePositionInterpolated();
                            // A zero in any component means the interpolation gave no position, so
                            // the previous position is kept.
                            if (!(satInterPos[0] == 0 || satInterPos[1] == 0 || satInterPos[2] == 0)) {
                                LatLng tempPoint = new LatLng(satInterPos[0], satInterPos[1]);
                                globalData.setCurrentLatitude(satInterPos[0]);
                                globalData.setCurrentLongitude(satInterPos[1]);
                                globalData.setCurrentHeight(satInterPos[2]);
                                globalData.setCurrentPosition(tempPoint);
                            }
                        }
                    }

                    if (gotTLE && !init && mMap != null && satLatLng != null) {
                        try {
                            // The track is drawn only once per instance; the position marker is
                            // redrawn every tick.
                            if (!trackDrawn && satLatLng.size() > 2) {
                                Log.d(TAG, "Track: start drawing tracks");
                                invokeDrawTrack();
                                if(!tenDaysError)updatePassingTrack();
                                trackDrawn = true;
                            }

                            invokeDrawPosition();
                            if (globalData.getType().toLowerCase().startsWith("md@starlink") && starlinkReady) {
                                invokeDrawStarlinkSats();
                            }

                        } catch (NullPointerException e) {
                            // do nothing
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The TLE fetch is skipped for NORAD "0" and for types without an orbit
                        // (NO@, ER@, NS@, PL@).
                        if (globalData.getType() != null && globalData.getNorad() != null && !gotTLE &&
                                (!globalData.getNorad().equals("0") && !globalData.getType().contains("NO@") &&
                                        !globalData.getType().contains("ER@") && !globalData.getType().contains("NS@") &&
                                        !globalData.getType().contains("PL@"))) {
                            Runnable r = new Runnable() {
                                public void run() {
                                    // Fetch threads can start on consecutive ticks before the
                                    // first one finishes, so gotTLE is checked again here.
                                    if (!gotTLE) {
                                        TleNorad tle = new TleNorad();

                                        tle = GetTle.getInstance().getTle(globalData.getNorad());
                                        gotTLE = tle != null && tle.getLine1() != null && (tle.getLine1().startsWith("1"));
                                        if (gotTLE) {
                                            globalData.setCard1(tle.getLine1());
                                            globalData.setCard2(tle.getLine2());
                                            if(getActivity() != null){ // run on ui
                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        try {
                                                            if (positionSection == null) {
                                                                positionSection = (LinearLayout) viewer.findViewById(R.id.details_position);
                                                                if (positionSection != null)
                                                                    positionSection.setVisibility(View.VISIBLE);
                                                            } else {
                                                                positionSection.setVisibility(View.VISIBLE);
                                                            }
                                                        } catch (NullPointerException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            };
                            new Thread(r).start();
                        }
                    }
                }
            })).start();
            // The slow loop reschedules on mHandler2, one second after this tick started. Worker
            // threads are not joined, so they can overlap if one runs longer than a second.
            mHandler2.postDelayed(mUpdateTimeSlow, 1000);

        }
    };

    private boolean onRotation = false;
    private String timeFormat = "HH:mm:ss";
    private String dateFormat = "%A, %b %d";
    private Socket s;
    private boolean gotTLE = false;
    private boolean googleServices = false;
    private boolean unitsKM = true;
    private boolean init = true;
    private boolean trackDrawn = false;
    private boolean followLock = true;
    private boolean animationToggle = true;
    private boolean firstRun = true;
    private int mapType = 0;
    private Time midnight = new Time();
    private String rotatorServer = "127.0.0.1";
    private String rotatorPort = "4533";
    private boolean mapVisible = false;


    private boolean starlinkReady = false;

    private int mRotorTime = 1000;
    private long tcaTime = 0;
    private int selectedStarlink = -1;
    private int starlinkIndex = -1;

    private boolean runningDebug = false;
    private boolean tleRequesting = false;
    private boolean orbitIsExpanded = false;
    private boolean useExtended = true;

    private long lastRotorTime = 0L;

    /**
     * Rotator loop: sends the current azimuth and altitude as a set_pos command, at most once per
     * mRotorTime ms.
     */
    Runnable mRotorCommand = new Runnable() {
        @Override
        public void run() {
            try {
                // movement faster then time dif allowed
                String ext = "";
                // "+" is prefixed only in extended mode.
                if (useExtended) ext = "+";
                // A lastRotorTime of 0 means nothing has been sent yet, so the first command
                // always goes out. Inside the interval, only extended mode sends anything, and
                // then only a get_pos query.
                if (System.currentTimeMillis() - lastRotorTime < mRotorTime && lastRotorTime != 0) {
                    // movement to quick
                    if (useExtended)
                        invokeSendMessage(ext + "\\get_pos" + "\n");
                } else {
                    lastRotorTime = System.currentTimeMillis();
                    invokeSendMessage(ext + "\\set_pos " + globalData.getCurrentAz() + " " + globalData.getCurrentAlt() + "\n");
                }
            } finally {
                // Rescheduling sits in finally so that a failing send does not stop the loop.
                // Polling is every 500 ms, or every 1000 ms when mRotorTime exceeds 1000.
                int timeout = 500;
                if (mRotorTime > 1000) timeout = 1000;
                mHandler.postDelayed(mRotorCommand, timeout);
            }
        }
    };

    private int speedToggle = 0;



    private Runnable mUpdateTimeFast = new Runnable() {
        public void run() {
            (new Thread(new Runnable() {
                @SuppressLint("DefaultLocale")
                @Override
                public void run() {
                    String uplinkStr = "";
                    String downlinkStr = "";
                    Locale locale = resolveLocale();
                    String previousAltText;
                    String riseAltText;
                    String endAltText;
                    String speedString;
                    String distanceString;
                    String heightString;
                    // Distance arrives in metres and height in kilometres, hence the /1000 on
                    // distance only.
                    if (unitsKM) {
                        distanceString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentDistance() / 1000,
                                getString(R.string.kilometers));
                        heightString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentHeight(),
                                getString(R.string.kilometers));
                        // speedToggle cycles 0 to 3 once per tick, so the unit switches every two
                        // seconds: per second on 0 and 1, per hour on 2 and 3. For example, 7,660
                        // m/s shows as 7.66 km/s, then 27,576 km/h.
                        if (speedToggle < 2) {
                            speedString = String.format(locale, "%,1.2f %s",
                                    globalData.getCurrentSpeed() / 1000, getString(R.string.kmPerS));
                        } else speedString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentSpeed() * 3.6, getString(R.string.kmPerH));
                    } else {
                        // 0.6213712096214294 miles per kilometre. For example, 7.66 km/s becomes
                        // about 4.76 mi/s.
                        distanceString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentDistance() / 1000 * 0.6213712096214294,
                                getString(R.string.miles));
                        heightString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentHeight() * 0.6213712096214294,
                                getString(R.string.miles));
                        if (speedToggle < 2) {
                            speedString = String.format(locale, "%,1.2f %s",
                                    globalData.getCurrentSpeed() / 1000 * 0.6213712096214294,
                                    getString(R.string.miles) + "/" + getString(R.string.seconds));
                        } else speedString = String.format(locale, "%,1.0f %s",
                                globalData.getCurrentSpeed() / 1000 * 0.6213712096214294 * 3600.0,
                                getString(R.string.miles) + "/" + getString(R.string.hours));
                    }

                    speedToggle = speedToggle + 1;
                    if (speedToggle > 3) speedToggle = 0;


                    if (globalData.getType() != null) {
                        if (globalData.getType().contains("NS@")) {
                            // For NS@ types the stored distance is shown unscaled, in astronomical
                            // units.
                            distanceString = String.format(locale, "%,1.3f %s",
                                    globalData.getCurrentDistance(),
                                    getString(R.string.astronimical_units));

                        } else if (globalData.getType().contains("PL@")) {
                            Date curDate = new Date();
                            curDate.setTime(nowCorrected.getMillis());
                            // Jupiter is the fallback when no planet name matches the type.
                            Planet planet = Planet.Jupiter;
                            if (globalData.getType().contains("JUPITER")) planet = Planet.Jupiter;
                            else if (globalData.getType().contains("MERCURY")) planet = Planet.Mercury;
                            else if (globalData.getType().contains("MARS")) planet = Planet.Mars;
                            else if (globalData.getType().contains("VENUS")) planet = Planet.Venus;
                            else if (globalData.getType().contains("SATURN")) planet = Planet.Saturn;
                            else if (globalData.getType().contains("NEPTUNE")) planet = Planet.Neptune;
                            else if (globalData.getType().contains("URANUS")) planet = Planet.Uranus;
                            else if (globalData.getType().contains("MOON"))
                                planet = Planet.Moon;
                            // No distance is shown for the Moon; its label is hidden on the UI
                            // thread as well.
                            if (globalData.getType().contains("MOON")) {
                                distanceString = "";
                            } else
                                distanceString = String.format(locale, "%,1.3f %s",
                                        planet.getDistanceToEarth(curDate),
                                        getString(R.string.astronimical_units));
                        }
                    }
                    String latString = String.format(locale, "%1.3f%s",
                            globalData.getCurrentLatitude(),
                            DEGREE);
                    String lngString = String.format(locale, "%1.3f%s",
                            globalData.getCurrentLongitude(),
                            DEGREE);
                    String altString = String.format(locale, "%1.1f%s",
                            globalData.getCurrentAlt(),
                            DEGREE);
                    String azString = resolveTranslateDirection(Utility.degToWind(locale, globalData.getCurrentAz()));
                    double startDirection = globalData.getStartDirection();
                    globalData.getStartAlt();
                    globalData.getMaxDirection();
                    globalData.getElevation();
                    double endDirection = globalData.getEndDirection();
                    globalData.getEndAlt();
                    String startDirectionText = resolveTranslateDirection(Utility.degToWind(locale, startDirection));
                    String endDirectionText = resolveTranslateDirection(Utility.degToWind(locale, endDirection));

                    // Iridium types show a fixed 10° for start and end elevation.
                    if (globalData.getType() != null && globalData.getType().contains("ridium")) {
                        //Set to 10 for Iridium
                        previousAltText = formatElevation(10.0);
                        riseAltText = formatElevation(globalData.getElevation());
                        endAltText = formatElevation(10.0);
                    } else {
                        previousAltText = formatElevation(globalData.getStartAlt());
                        riseAltText = formatElevation(globalData.getElevation());
                        endAltText = formatElevation(globalData.getEndAlt());
                    }
                    String currentTimeText = Utility.formatDate(globalData.getCurrentTime().getMillis(), timeFormat);
                    String seconds = "s";
                    try {
                        // Falls back to "s" when the fragment is detached.
                        seconds = getString(R.string.seconds);
                    } catch (java.lang.IllegalStateException e) {
                        // do nothing
                    }
                    // The NTP difference is shown in seconds with two decimals; for example, 1,250
                    // ms shows as 1.25 s.
                    String currentNTPText = String.format(locale, "%,1.2f %s", globalData.getTimeDifference() / 1000.0, seconds);
                    String currentUTCText = Utility.formatDate(
                            globalData.getCurrentUTC().getMillis(), timeFormat, DateTimeZone.UTC);
                    // " ? " and "@LN@" in link strings mark line breaks.
                    uplinkStr = globalData.getUplink().replace(" ? ", "\n").replace("@LN@", "\n");
                    downlinkStr = globalData.getDownlink().replace(" ? ", "\n").replace("@LN@", "\n");
                    String grid = Utility.toMaidenhead(globalData.getLat(), globalData.getLng());
                    if (getActivity() != null) {
                        final String finalGrid = grid;
                        final String finalCurrentTimeText = currentTimeText;
                        final String finalCurrentUTCText = currentUTCText;
                        final String finalCurrentUplink = uplinkStr;
                        final String finalCurrentDownlink = downlinkStr;
                        final String finalPreviousAltText = previousAltText;
                        final String finalEndAltText = endAltText;
                        final String finalRiseAltText = riseAltText;
                        final String finalStartDirectionText = startDirectionText;
                        final String finalEndDirectionText = endDirectionText;
                        final String finalCurrentNTPText = currentNTPText;

                        // finalAltString holds the latitude text and goes to tLatitude.
                        final String finalAltString = latString;
                        final String finalLngString = lngString;
                        final String finalHeightString = heightString;
                        final String finalDistanceString = distanceString;
                        final String finalAzString = azString;
                        final String finalAltString1 = altString;
                        final String finalSpeedString = speedString;
                        // Text is built off the main thread; views are touched only here, on the
                        // UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextView tLatitude = viewer.findViewById(R.id.slice_latitude);
                                TextView tLongitude = viewer.findViewById(R.id.slice_longitude);
                                TextView tHeight = viewer.findViewById(R.id.slice_height);
                                TextView tAz = viewer.findViewById(R.id.slice_currentDirection);
                                TextView tAlt = viewer.findViewById(R.id.slice_currentElevation);
                                TextView tDistance = viewer.findViewById(R.id.slice_distance);
                                final TextView txtDistance = viewer.findViewById(R.id.slice_txtDistance);
                                TextView tSpeed = viewer.findViewById(R.id.slice_speed);
                                TextView txtSpeed = viewer.findViewById(R.id.slice_txtSpeed);
                                TextView tRa = viewer.findViewById(R.id.slice_RA);
                                TextView tDec = viewer.findViewById(R.id.slice_declination);
                                TextView currentTime = viewer.findViewById(R.id.slice_localTime);
                                TextView currentUTC = viewer.findViewById(R.id.slice_Utc);
                                TextView currentNTP = viewer.findViewById(R.id.slice_difference);
                                TextView currentUplink = viewer.findViewById(R.id.slice_uplink);
                                TextView currentDownlink = viewer.findViewById(R.id.slice_downlink);
                                TextView currentGrid = viewer.findViewById(R.id.slice_grid);
                                TextView startDirection = viewer.findViewById(R.id.slice_startDirection);
                                TextView endDirection = viewer.findViewById(R.id.slice_endDirection);
                                TextView previousAlt = viewer.findViewById(R.id.slice_startElevation);
                                TextView riseAlt = viewer.findViewById(R.id.slice_maxElevation);
                                TextView endAlt = viewer.findViewById(R.id.slice_endElevation);

                                if (startDirection != null)
                                    startDirection.setText(finalStartDirectionText);
                                if (endDirection != null)
                                    endDirection.setText(finalEndDirectionText);
                                if (previousAlt != null)
                                    previousAlt.setText(finalPreviousAltText);
                                if (riseAlt != null) riseAlt.setText(finalRiseAltText);
                                if (endAlt != null) endAlt.setText(finalEndAltText);


                                if (tLatitude != null) tLatitude.setText(finalAltString);
                                if (tLongitude != null) tLongitude.setText(finalLngString);
                                if (tHeight != null) tHeight.setText(finalHeightString);
                                if (tAz != null) tAz.setText(finalAzString);
                                if (tAlt != null) tAlt.setText(finalAltString1);
                                if (tDistance != null) tDistance.setText(finalDistanceString);
                                if (txtDistance != null) {
                                    if (globalData.getType() != null && globalData.getType().contains("MOON"))
                                        txtDistance.setVisibility(View.INVISIBLE);
                                    else txtDistance.setVisibility(View.VISIBLE);
                                }
                                if (tSpeed != null) tSpeed.setText(finalSpeedString);

                                // RA and Dec strings are read from GlobalData here, so they may be
                                // one slow tick behind.
                                if (tRa != null) tRa.setText(globalData.getRaString());
                                if (tDec != null) tDec.setText(globalData.getDecString());
                                if (currentTime != null)
                                    currentTime.setText(finalCurrentTimeText);

                                if (currentUTC != null)
                                    currentUTC.setText(finalCurrentUTCText);
                                if (currentNTP != null)
                                    currentNTP.setText(finalCurrentNTPText);

                                if (currentUplink != null) {
                                    currentUplink.setText(finalCurrentUplink);

                                }
                                if (currentDownlink != null) {
                                    currentDownlink.setText(finalCurrentDownlink);
                                }
                                if (currentGrid != null) {
                                    currentGrid.setText(finalGrid);
                                }
                            }
                        });
                    }
                }
            })).start();
            // The fast loop reschedules on mHandler, separate from the slow loop's mHandler2.
            mHandler.postDelayed(mUpdateTimeFast, 1000);
        }
    };

    private DateTime now = new DateTime();
    private DateTime nowCorrected = new DateTime();
    private long timeToPass2 = 0L;
    private Date date = new Date();

    private String raString = "";
    private String decString = "";
    private DateTime nowCorrectedUtc = new DateTime(DateTimeZone.UTC);
    private boolean ntpTimeSet = false;
    private boolean trackedSatelliteVisible=false;
    private double sampleTime = 0;
    /**
     * This Julian date is advanced on every slow tick by update2CurrentTime, with the NTP
     * difference applied.
     */
    private name.gano.astro.time.Time currentJulianDate = new name.gano.astro.time.Time();
    private String oldType = "";

    private LatLng curPos = new LatLng(0,0);
    private Handler mHandler2 = new Handler();

    private int resource = R.drawable.tracker_sat;
    private int resourceLight = R.drawable.tracker_sat_light;

    private int resourceISS = R.drawable.tracker_iss;
    private int resourceLightISS = R.drawable.tracker_iss_light;

    public NewDetailsFragment() {
    }
}
