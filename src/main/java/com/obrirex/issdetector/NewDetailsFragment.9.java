package com.obrirex.issdetector;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.GetTle;
import com.obrirex.common.MediaListItem;
import com.obrirex.common.SatnogsMode;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;
import com.obrirex.common.satlocation.SkyObject;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;
import jsattrak.objects.SatelliteTleSGP4;
import net.sourceforge.novaforjava.api.LnDate;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class NewDetailsFragment extends Fragment implements  View.OnClickListener,  AsyncTaskCompleteListener<String> {

    //debug
    private double sampleTime;

    private View viewer;
    private boolean unitsKM;
    private Time midnight;
    private ImageButton mpc;
    private ImageButton wiki;

    private SupportMapFragment fragment;
    private GoogleMap mMap;

    private String decString;

    private static String TAG = NewDetailsFragment.class.getSimpleName();

    GlobalData globalData = GlobalData.getInstance();
    private final String PREFS = packageName + "_preferences";
    private DateTime nowCorrectedUtc;
    private ArrayList<Polygon> dayNightPolyList;
    private Polyline visibleTrackPolyline;

    private boolean firstRun;

    private ArrayList<SatnogsTransmitter> transmitters;
    private SatnogsTransmitterAdapter adapter;

    private boolean followLock;

    //private UI info
    private LinearLayoutManager verticalLayoutManager;

    //DEBUG
    private boolean runningDebug;

    private boolean googleServices;
    private boolean init;

    private int mapType;
    private static String MEDIAOBJECTSNAME = "mediaObjectsName";
    private static String MEDIAOBJECTSALTNAME = "mediaObjectsAltName";
    private static String MEDIAOBJECTSNORAD = "mediaObjectsNorad";
    private static String MEDIAOBJECTSINT = "mediaObjectsInt";
    private static String MEDIAOBJECTSINDEX = "mediaObjectsIndex";

    /**
     * Keeps the first dash and joins the next two parts, so "98-067-A" gives "98-067A". Any parts
     * after the third are dropped. The input needs at least one dash between text, otherwise
     * parts[1] is out of range.
     */
    private String removeDash(String card1) {
        String[] parts = card1.split("-");
        String card1part1 ="";
        if (parts.length > 2) {
            card1part1 = parts[0] + "-" + parts[1] + parts[2];
        } else {
            card1part1 = parts[0] + "-" + parts[1];
        }
        return card1part1;
    }

    private Socket s;

    private MediaListItem restoreMediaObjectsList(Context context) {
        MediaListItem tmp = new MediaListItem();
        SharedPreferences prefs;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

        String mediaObjectsIndex = prefs.getString(MEDIAOBJECTSINDEX, "");
        String mediaObjectsName = prefs.getString(MEDIAOBJECTSNAME, "");
        String mediaObjectsAltName = prefs.getString(MEDIAOBJECTSALTNAME, "");
        String mediaObjectsNorad = prefs.getString(MEDIAOBJECTSNORAD, "");
        String mediaObjectsIntcode = prefs.getString(MEDIAOBJECTSINT, "");

        // Each of the five fields is read from its own key and decoded separately.
        tmp.listIndex = Utility.stringDecoder(mediaObjectsIndex);
        tmp.name = Utility.stringDecoder(mediaObjectsName);
        tmp.altName = Utility.stringDecoder(mediaObjectsAltName);
        tmp.norad = Utility.stringDecoder(mediaObjectsNorad);
        tmp.intcode = Utility.stringDecoder(mediaObjectsIntcode);

        return tmp;
    }

    private Marker  markerObserver;
    private double safeAngle(double v, double deg) {
        // Wraps the sum into [-180, 180] with a single correction, so inputs must lie within one
        // turn of that range. For example, 170 + 20 = 190 gives -170. Exactly 180 or -180 is left
        // as is.
        double rDeg = v + deg;
        if (rDeg > 180)
            rDeg = rDeg - 360;
        if (rDeg < -180)
            rDeg = rDeg + 360;
        return rDeg;
    }

    private void satNogsToScreen() {
        if (getActivity()==null) {
            return;}
        if (transmitters==null) {
            return;}
        ArrayList<SatnogsMode> filteredModes = new ArrayList<>();
        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String modes = prefs.getString("satnogstmodes", "");
        // An empty mode preference leaves the filter list empty.
        if (modes.length() > 0) {
            filteredModes = parseModes(modes);
        }

        //filter favs
        String favs = prefs.getString("transmitter_favs", "");
        GlobalData.setFavoriteTransmitters(favs);

        Log.d("SATNOGS", "Connecting transmitter adapter to details_ham_new_placeholder");

        //organize transmitters with saved transmitters first in recyclerview
        //check for alive first
        Collections.sort(transmitters, new Comparator<SatnogsTransmitter>() {
            @Override
            public int compare(SatnogsTransmitter o1, SatnogsTransmitter o2) {
                return Boolean.compare(o2.alive, o1.alive);
           }
        });
         //then separate favs
        ArrayList<String> favsList = new ArrayList<>();
        if (favs.length() > 0) {
            // Favourite ids must equal a uuid exactly. Entries are split on commas and not
            // trimmed.
            String[] favorites = favs.split(",");
            for (String s : favorites) {
                favsList.add(s);
            }

            // Moving a match from i to 0 shifts the earlier items right by one, so index i then
            // holds an item already checked and none is skipped. Favourites end up in reverse
            // order of discovery: [A, F1, B, F2] becomes [F2, F1, A, B].
            for (int i = 0; i < transmitters.size(); i++) {
                if (favsList.contains(transmitters.get(i).uuid)) {
                    SatnogsTransmitter tmp = transmitters.get(i);
                    transmitters.remove(i);
                    transmitters.add(0, tmp);
                }
            }
        }
        (viewer.findViewById(R.id.details_ham)).setVisibility(View.GONE);
        Log.d(TAG,"transmitter size: " + String.valueOf(transmitters.size()));

        verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView fpvRecyclerView = (RecyclerView) (viewer.findViewById(R.id.details_ham_new_placeholder)); //manually set it to VISIBLE
        fpvRecyclerView.setVisibility(View.VISIBLE);
        fpvRecyclerView.setNestedScrollingEnabled(true);
        fpvRecyclerView.setLayoutManager(verticalLayoutManager);
        // This tells RecyclerView that content changes never alter its own size.
        fpvRecyclerView.setHasFixedSize(true);


        adapter = new SatnogsTransmitterAdapter(getActivity(), transmitters, filteredModes);
        // The dopplerFormat preference must hold an integer string, or parseInt throws.
        adapter.setDopplerFormat(Integer.parseInt(prefs.getString("dopplerFormat", "0")));
        fpvRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void sendMessage(String msg) {
        // Socket I/O runs off the main thread because Android rejects network calls there. View
        // updates go back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                   Log.d(TAG,"Rotor - To Server : " + msg);
                   output.println(msg);
                    output.flush();

                    String echo = "";
                    String fromServer ="";

                    StringBuilder allFromServer = new StringBuilder();
                    //wait for reply
                    if (isUseExtended()) {
                        // Extended replies are read until a line reports RPRT 0 or RPRT -1. Other
                        // RPRT codes keep the loop reading.
                        while (true) {
                            echo = input.readLine();
                            allFromServer.append(echo).append("\n");
                            if (echo.contains("RPRT")) {
                                if ((echo.contains("RPRT 0")) || (echo.contains("RPRT -1"))) {
                                    break;
                                }
                            }
                        }
                    } else {
                        //wait for just 2 lines
                        for (int i = 0; i < 2; i ++ ) {
                            echo = input.readLine();
                            allFromServer.append(echo).append("\n");
                        }
                    }

                    fromServer = allFromServer.toString();

                    // The whole reply is matched as one string, and get_pos is tested before
                    // set_pos and dump_caps.
                    if (fromServer.contains("get_pos")) {
                        Log.d(TAG,"Rotor get_pos - " + fromServer);
                        String[] result = fromServer.trim().split("\n");
                        if (result.length >=3) {
                            requireActivity().runOnUiThread(() -> {
                                TextView azimuth = (TextView) viewer.findViewById(R.id.slice_rotor_azimuth);
                                TextView elevation = (TextView) viewer.findViewById(R.id.slice_rotor_elevation);
                                if (result[1].contains("Azi")) {
                                    String s = result[1].replace("Azimuth: ", "") + getDegree();
                                    azimuth.setText(s);
                                }
                                if (result[2].contains("Elev")) {
                                    String s = result[2].replace("Elevation: ", "") + getDegree() ;
                                    elevation.setText(s);
                                    // The check mark appears only once an elevation line has been
                                    // parsed, marking the rotor as responding.
                                    ImageView active = (ImageView) viewer.findViewById(R.id.slice_rotor_active);

                                    active.setImageResource(R.drawable.ic_check_black_24dp);
                                    active.setVisibility(View.VISIBLE);

                                }
                            });
                        }
                    } else if (fromServer.contains("set_pos")) {
                        Log.d(TAG,"Rotor set_pos - " + fromServer);
                    } else if (fromServer.contains("dump_caps")) {
                        String[] result = fromServer.trim().split("\n");
                        for (String resLine : result) {
                            if ((resLine.contains("Azi")) || (resLine.contains("Elev"))) {
                                Log.d(TAG,"Rotor info - " + resLine);
                            }
                        }
                    } else {
                        Log.d(TAG,"Rotor answer - " + fromServer);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //get date from milliseconds
    private LnDate setDate(long ts) {
        LnDate d = new LnDate();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ts);
        d.years = c.get(Calendar.YEAR);
        // Calendar months are zero-based, so January (0) becomes 1. Fields come from the device's
        // default time zone, and seconds are dropped.
        d.months = c.get(Calendar.MONTH) + 1;
        d.days = c.get(Calendar.DAY_OF_MONTH);
        d.hours = c.get(Calendar.HOUR_OF_DAY);
        d.minutes = c.get(Calendar.MINUTE);
        return d;
    }

    private void setUpMapIfNeeded() {
        if (mMap == null) {

            // getMapAsync has to be called on the main thread. init is cleared only once the map
            // has arrived.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null) {
                        fragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                mMap = googleMap;

                                prepareSatPathData();
                                // The type is lower-cased, so the Starlink marker matches in any
                                // case. A fresh list is built each time before setupMap draws.
                                if ((GlobalData.getType() != null) &&
                                        (GlobalData.getType().toLowerCase().contains("md@starlink"))) {
                                    starlinkSats = new CopyOnWriteArrayList<StarlinkSat>();
                                    prepareStarlinkData();
                                }
                                // setupMap runs only after the path and Starlink data are
                                // prepared.
                                setupMap();
                                init = false;
                            }
                        });
                    }
                }
            });
        } else if ((mMap != null) && (init)) {
            prepareSatPathData();
            if ((GlobalData.getType() != null) &&
                    (GlobalData.getType().toLowerCase().contains("md@starlink"))) {
                starlinkSats = new CopyOnWriteArrayList<StarlinkSat>();
                prepareStarlinkData();
            }
            setupMap();
            init = false;
        }
    }

    private CopyOnWriteArrayList<StarlinkSat> starlinkSats;
    private void setupData() {
        if (GlobalData.isRedoDetails()) {
            GlobalData.setRedoDetails(false);
        }

        SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        unitsKM = prefs.getBoolean("units", true);

        // Switching to UTC before zeroing the fields gives midnight of the current UTC day, not
        // local midnight converted to UTC.
        midnight.setToNow();
        midnight.switchTimezone("UTC");
        midnight.hour = 0;
        midnight.minute = 0;
        midnight.second = 0;
        midnight.normalize(false);

        //get card1, card2 and isTle again for new norad
        new Thread(new Runnable() {
            @Override
            public void run() {
                long durationInMillis;
                try {
                    Log.d(TAG, "Track: Get TLE and init calc for " + GlobalData.getType() +  " " +  GlobalData.getNorad());
                    // Only these type markers trigger a TLE fetch. A null type throws here, and
                    // the NullPointerException catch below ends the thread without logging.
                    if ((GlobalData.getType().contains("ISS"))
                            || (GlobalData.getType().contains("XR@"))
                            || (GlobalData.getType().contains("CS@"))
                            || (GlobalData.getType().contains("AR@"))
                            || (GlobalData.getType().contains("MD@"))
                            || (GlobalData.getType().contains("ridium"))
                            || (GlobalData.getType().contains("IRIDIUM"))
                    ) {

                        TleNorad tlenorad;
                        GetTle gettle = GetTle.getInstance();
                        tlenorad = gettle.getTle((GlobalData.getNorad()));

                        isGotTLE  = (tlenorad != null) && (tlenorad.getLine1() != null) && (tlenorad.getLine1().startsWith("1"));
                        Log.d(TAG, "Track: gotTle: " + isGotTLE);
                        if (isGotTLE) {
                            GlobalData.setCard1(tlenorad.getLine1());
                            GlobalData.setCard2(tlenorad.getLine2());

                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getPositionSection() != null) {
                                            getPositionSection().setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } catch (NullPointerException npe) {
                                npe.printStackTrace();
                            }

                            Log.d(TAG, "Track: start SGP4 calc");
                            Log.d(TAG, "Track: Norad " + GlobalData.getNorad());
                            double observerLatitude = 0;
                            double observerLongitude = 0;
                            double observerAltitude = 0;

                            observerLatitude = GlobalData.getLat();
                            observerLongitude = GlobalData.getLng();
                            observerAltitude = GlobalData.getHeight();
                            double[] observer = new double[3];
                            observer[0] = observerLatitude;
                            observer[1] = observerLongitude;
                            observer[2] = observerAltitude;

                            double propogationOffsetMinutes = 0;
                            //calc the length of the list of lla data in GlobalData
                            if (getSat() != null) {
                                propogationOffsetMinutes = Math.floor(getSat().getPeriod());
                                // The cast binds to the minutes before the multiplication, so the
                                // product is computed as a long. The period is floored to whole
                                // minutes.
                                durationInMillis = (long) propogationOffsetMinutes * 60 * 1000;
                            } else {
                                try {
                                    setSat(new SatelliteTleSGP4(GlobalData.getType(), GlobalData.getCard1(), GlobalData.getCard2()));
                                    getSat().setShowGroundTrack(false);

                                    //initialize start time for the propagation
                                    name.gano.astro.time.Time timePropStart = new name.gano.astro.time.Time();
                                    timePropStart.set(System.currentTimeMillis());

                                    //propogate to the current time
                                    getSat().propogate2JulDate(timePropStart.getJulianDate());
                                    propogationOffsetMinutes = Math.floor(getSat().getPeriod());
                                    durationInMillis = (long) propogationOffsetMinutes * 60 * 1000;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When the satellite object can't be built, the window is
                                    // based on a 92-minute period.
                                    durationInMillis = 92 * 60 * 1000;
                                }
                            }

                            GlobalData.setLlaListStartTime(System.currentTimeMillis() - (durationInMillis / 2));
                            GlobalData.setLlaListEndTime(System.currentTimeMillis() + (durationInMillis));

                            // The window runs from half a period before now to a full period
                            // after, 1.5 periods in all, cut into 250 steps. For the 92-minute
                            // fallback that is 8280 s / 250 = 33.12 s per sample. This local hides
                            // the field of the same name.
                            double sampleTime = (((System.currentTimeMillis() + (durationInMillis)) - (System.currentTimeMillis() - (durationInMillis / 2))) / 1000.0) / 250.0;
                            name.gano.astro.time.Time startT = new name.gano.astro.time.Time();
                            name.gano.astro.time.Time endT = new name.gano.astro.time.Time();
                            startT.set((System.currentTimeMillis() - (durationInMillis/2)));
                            endT.set((System.currentTimeMillis() + (durationInMillis )));

                            try {
                                GlobalData.setLlaList(SkyObject.findObjectTrackSGP4Timed(GlobalData.getCard1(), GlobalData.getCard2(),
                                        startT, endT, sampleTime, GlobalData.getNorad(), observer));
                                Log.d(TAG, "List number of samples: " + GlobalData.getLlaList().lat.size());

                            } catch (OutOfMemoryError oome) {
                                Log.d(TAG, "Out of memory error");
                                oome.printStackTrace();

                                try {
                                    // The retry uses 100 steps instead of 250, so samples are
                                    // coarser (82.8 s for a 92-minute period) and fewer are held
                                    // in memory.
                                    double time = (((System.currentTimeMillis() + durationInMillis) - (System.currentTimeMillis() - (durationInMillis / 2))) / 1000.0) / 100.0;
                                    GlobalData.setLlaList(SkyObject.findObjectTrackSGP4Timed(GlobalData.getCard1(), GlobalData.getCard2(),
                                            startT, endT, time, GlobalData.getNorad(), observer));
                                } catch (OutOfMemoryError oome2) {
                                    Log.d(TAG, "Out of memory error");
                                    oome.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // ignored
                } catch (IllegalArgumentException e) {
                    Log.d(TAG, "Error: " + e.toString());
                }
            }} ).start();

        // firstRun is cleared on the first call and never set again here.
        if (firstRun) {
            firstRun = false;
        }

        nowCorrectedUtc.withZone(DateTimeZone.UTC);

        if (googleServices) {
            setUpMapIfNeeded();
        }
    }

}
