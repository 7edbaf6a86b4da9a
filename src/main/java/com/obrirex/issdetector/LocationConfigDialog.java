/*
 * Activity where the user sets a manual observing location, either by searching a place name
 * through a geocoding service, by taking the device's current fix, or by typing coordinates.
 * fillData loads the saved location from shared preferences into the fields, wires the search box,
 * history suggestions and buttons, and calls displayData to show what was loaded. Searches and
 * fixes run on background threads that write the shared place, region, country, lat and lng fields
 * and hand view updates back to the UI thread through runOnUiThread or View.post. onPause is where
 * everything reaches storage: it rereads the coordinate boxes, extends the place history and saves
 * the location with a reload flag.
 */
package com.obrirex.issdetector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * The class implements TextWatcher only so fillData can register itself on the search box; all
 * three callbacks are empty.
 */
public class LocationConfigDialog extends AppCompatActivity implements TextWatcher {

    /**
     * The singleton is read during field initialisation, so the package name is fixed before any
     * lifecycle method runs.
     */
    GlobalData globalData = GlobalData.getInstance();
    private final String packageName = globalData.getPackageName();
    /**
     * Package name plus "_preferences" is the file name the platform uses for default shared
     * preferences; package "a.b" gives "a.b_preferences".
     */
    private final String PREFS = packageName + "_preferences";
    /**
     * Package-visible keys can be used by other classes in this package; their strings must stay
     * as spelled, because changing one stops existing saved values from being found.
     */
    static final String MINUTES_NOTIFICATION = "minutes_notification";
    static final String BACKGROUND_TIME = "background_time";
    static final String ALARMTONE = "alarmtonePref";
    static final String FORCEENGLISH = "forceEnglish";
    static final String ALARM_ON = "alarmOn";
    static final String SET_MANUAL_LOCATION = "set_manual_location";
    static final String USE_MANUAL_LOCATION = "use_manual_location";
    /**
     * Private keys for the manual location, read in fillData and written together in onPause.
     */
    private static final String USE_MANUAL_LOCATION_PLACE = "use_manual_location_place";
    private static final String USE_MANUAL_LOCATION_REGION = "use_manual_location_region";
    private static final String USE_MANUAL_LOCATION_COUNTRY = "use_manual_location_country";
    private static final String USE_MANUAL_LOCATION_LAT = "use_manual_location_lat";
    private static final String USE_MANUAL_LOCATION_LNG = "use_manual_location_lng";
    private static final String USE_MANUAL_LOCATION_DECLINATION = "use_manual_location_declination";
    private static final String USE_MANUAL_LOCATION_HEIGHT = "use_manual_location_height";

    /**
     * onPause sets this flag to true on every pause, whether or not anything changed.
     */
    private static final String NEEDRELOAD = "needReload";
    /**
     * Passed to requestLocationUpdates. A distance of 0 metres never holds an update back, and
     * 60000 ms asks for updates no more than about once a minute.
     */
    private final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 0; // in Meters
    private final long MINIMUM_TIME_BETWEEN_UPDATE = 60000; // in Milliseconds
    /**
     * Only LOCATIONHISTORY_PLACE is read and written in this class. It holds past place names,
     * split on ";" for the autocomplete. The misspelled key strings must stay as they are to keep
     * reading stored values.
     */
    static final String LOCATIONHISTORY_LAT = "locationHistoyLat";
    static final String LOCATIONHISTORY_LNG = "locationHistoyLng";
    static final String LOCATIONHISTORY_COUNTRY = "locationHistoyCountry";
    static final String LOCATIONHISTORY_REGION = "locationHistoyRegion";
    static final String LOCATIONHISTORY_HEIGHT = "locationHistoyHeight";
    static final String LOCATIONHISTORY_DECLINATION = "locationHistoyDeclination";
    private static final String LOCATIONHISTORY_PLACE = "locationHistoyPlace";

    static final String SET_SILENT_PERIOD = "set_silent_period";

    /**
     * Cache keys; in this class only the ISS, Iridium and HAM24 timestamps are touched, each reset
     * to 0 in onPause.
     */
    static final String SAT_CACHE = "_satCache";
    static final String ISS_CACHE = "issCache";
    static final String IRIDIUM_CACHE = "iridiumCache";
    static final String HAM24_CACHE = "ham24Cache";
    static final String SAT_TIME = "_satCacheTime";
    private static final String ISS_TIME = "issCacheTime";
    private static final String IRIDIUM_TIME = "iridiumCacheTime";
    private static final String HAM24_TIME = "ham24CacheTime";

    static final String NEAR_LOCATION = "nearLocation";
    static final String NEAR_COUNTRY = "nearCountry";
    static final String NEAR_REGION = "nearRegion";
    static final String SET_MANUAL_TIMEZONE = "set_manual_timezone";
    /**
     * Views are bound in fillData and stay null until onCreate has set the layout and called it.
     */
    private AutoCompleteTextView editLocation = null;
    private ImageButton btnResolve = null;
    private ImageButton btnUseCurrent = null;
    private TextView txtUseCurrent = null;
    private EditText txtLat = null;
    private EditText txtLng = null;
    /**
     * Shown when a search or fix starts, then hidden by displayData, postLocation, the result
     * dialog or right after a location request starts; findViewById is repeated before several of
     * those hides.
     */
    private ProgressBar pg;
    /**
     * Only the Geocoder branch of searchLocation sets this flag.
     */
    private boolean foundLocation = false;
    private String TAG = "ISSDetectorLocConfig";
    private String place;
    private String placeLocal;
    private String region;
    private String country;
    private double lat;
    private double lng;
    private double height;
    private double declination;
    /**
     * 2 selects the web-service branch of searchLocation and 1 the platform Geocoder. Nothing in
     * this class changes it, so the web-service branch is the one taken.
     */
    private int searchSystem = 2;
    private LocationManager LocManager;
    private LocationListener LocListener = null;
    private CountDownTimer locationTimer;
    private Looper locationLooper;
    /**
     * Reset to false by getCurrent and set to true when the listener accepts a fix. The timer's
     * onFinish and the worker thread (after Looper.loop returns) read it to decide between the
     * fallback and the no-location toast.
     */
    private boolean freshLocation;
    /**
     * Holds whichever Criteria accuracy constant getCurrent chose last.
     */
    private int setAccuracy = 2;
    /**
     * The raw history string from preferences; onPause decodes it, adds new names and saves it
     * again.
     */
    private String historyString = "";
    private boolean gotProvider = true;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SplitCompat.install(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before fillData, because fillData looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.config_manual_location);
        fillData(getIntent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant asked for by the use-current-location button goes on with that tap.
        if (requestCode == 10001 && grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrent();
        }
    }

    private void fillData(Intent intent) {

        editLocation = (AutoCompleteTextView) findViewById(R.id.edit_location);
        btnResolve = (ImageButton) findViewById(R.id.btn_location_resolve);
        btnUseCurrent = (ImageButton) findViewById(R.id.btnUseCurrent);
        txtUseCurrent = (TextView) findViewById(R.id.txtUseCurrent);
        TextView LocationCoordTitle = (TextView) findViewById(R.id.LocationCoordTitle);
        TextView LocationCoordLat = (TextView) findViewById(R.id.latTitle);
        TextView LocationCoordLng = (TextView) findViewById(R.id.lngTitle);
        pg = (ProgressBar) findViewById(R.id.progressBar1);
        txtLat = (EditText) findViewById(R.id.editLat);
        txtLng = (EditText) findViewById(R.id.editLng);
        txtLat.setVisibility(View.INVISIBLE);
        txtLng.setVisibility(View.INVISIBLE);
        LocationCoordTitle.setVisibility(View.INVISIBLE);
        LocationCoordLat.setVisibility(View.INVISIBLE);
        LocationCoordLng.setVisibility(View.INVISIBLE);
        txtUseCurrent.setVisibility(View.INVISIBLE);
        btnUseCurrent.setVisibility(View.INVISIBLE);
        if (Utility.isKindle()) {
            btnUseCurrent.setVisibility(View.INVISIBLE);
            txtUseCurrent.setVisibility(View.INVISIBLE);
        }

        // Mode 0 is private mode. Coordinates are stored as floats with about seven significant
        // digits, so a latitude like 59.9138688 can come back a few millionths of a degree off.
        SharedPreferences prefs = getSharedPreferences(PREFS, 0);
        place = prefs.getString(USE_MANUAL_LOCATION_PLACE, "");
        region = prefs.getString(USE_MANUAL_LOCATION_REGION, "");
        country = prefs.getString(USE_MANUAL_LOCATION_COUNTRY, "");
        lat = prefs.getFloat(USE_MANUAL_LOCATION_LAT, 0);
        lng = prefs.getFloat(USE_MANUAL_LOCATION_LNG, 0);
        height = prefs.getFloat(USE_MANUAL_LOCATION_HEIGHT, 0);
        declination = prefs.getFloat(USE_MANUAL_LOCATION_DECLINATION, 0);
        historyString = prefs.getString(LOCATIONHISTORY_PLACE, "");
        // Gives the keyboard's action key the "find location" label; the Enter key itself is
        // handled by the key listener below.
        editLocation.setImeActionLabel(getString(R.string.btn_find_location), KeyEvent.KEYCODE_ENTER);
        // A history of one character or less builds no adapter. Otherwise "Oslo;Bergen" yields two
        // suggestions, and threshold 1 offers them after one typed character.
        if (historyString.length() > 1) {
            String[] tokens = historyString.split(";");
            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, tokens);
            editLocation.addTextChangedListener(this);
            editLocation.setThreshold(1);
            editLocation.setAdapter(aAdapter);
            editLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    pg.setVisibility(View.VISIBLE);
                    searchLocation();
                }
            });
        }
        // Runs after the preferences are loaded, so a saved location is shown and its coordinate
        // fields made visible.
        displayData();

        btnResolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pg.setVisibility(View.VISIBLE);
                searchLocation();
            }
        });
        btnUseCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pg.setVisibility(View.VISIBLE);
                getCurrent();
            }
        });
        editLocation.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    pg.setVisibility(View.VISIBLE);
                    searchLocation();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * getCurrentFocus returns null when no view has focus; the NullPointerException is caught, so
     * the call then does nothing.
     */
    private static void hideSoftKeyboard(AppCompatActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException ignored) {
        }
    }

    @SuppressLint("NewApi")
    private void getCurrent() {

        LocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria locationCriteria = new Criteria();

        // setHorizontalAccuracy exists only from API 9, so older systems fall back to the coarser
        // setAccuracy call.
        if (GINGER) {
            setAccuracy = Criteria.ACCURACY_MEDIUM;
            locationCriteria.setHorizontalAccuracy(setAccuracy);
        } else {
            setAccuracy = Criteria.ACCURACY_FINE;
            locationCriteria.setAccuracy(setAccuracy);
        }
        locationCriteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        // With enabledOnly true, getBestProvider returns null when no enabled provider fits. In
        // that case no thread or timer is started.
        final String fProvider = LocManager.getBestProvider(locationCriteria, true);

        freshLocation = false;
        LocListener = new LocationListener() {

            @Override
            public void onLocationChanged(final Location location) {
                // A fix at exactly 0,0 is ignored; updates keep coming until a real fix or the
                // timer ends.
                if (location.getLatitude() != 0 || location.getLongitude() != 0) {

                    // checkSelfPermission exists only from API 23, so older systems skip the
                    // check; the same guard is repeated on every location call.
                    if (!isMarshmallow() || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // This needs to stop getting the location data and save the battery power.
                        LocManager.removeUpdates(getLocListener());
                        lng = location.getLongitude();
                        lat = location.getLatitude();
                        // Location.getAltitude is 0.0 when the fix carries no altitude, which then
                        // feeds the field model below.
                        height = location.getAltitude();
                        // Invoke geomagnetic field
                        Time now = new Time();
                        now.setToNow();
                        // GeomagneticField takes latitude, longitude, altitude in metres and a
                        // time in milliseconds. getDeclination gives degrees by which magnetic
                        // north is rotated east of true north. Only this path updates height and
                        // declination; a searched location keeps the values loaded or last
                        // measured.
                        GeomagneticField geoField = new GeomagneticField(
                                Double.valueOf(lat).floatValue(),
                                Double.valueOf(lng).floatValue(),
                                Double.valueOf(height).floatValue(),
                                now.toMillis(false));
                        declination = geoField.getDeclination();
                        /* end geomagnetic
                        /* Finished getting data */
                        freshLocation = true;
                        if (getLocationTimer() != null) {
                            getLocationTimer().cancel();
                        }
                        // With its timer cancelled, the worker thread has nothing left to wait for.
                        if (locationLooper != null) {
                            locationLooper.quit();
                        }
                        Log.d(TAG, "Location Found");
                        gotProvider = true;
                        // Only the coordinate fields are refreshed; place, region and country
                        // labels keep their previous text.
                        postLocation();

                    }
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
                if (provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                    gotProvider = true;
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
                    gotProvider = false;
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                if (status == LocationProvider.OUT_OF_SERVICE) {
                    gotProvider = true;
                }
                if (status == LocationProvider.TEMPORARILY_UNAVAILABLE) {
                    gotProvider = true;
                }
                if (status == LocationProvider.AVAILABLE) {
                    gotProvider = false;
                }
            }
        };

        gotProvider = fProvider == null;
        if (fProvider != null) {
            Thread locationThread = new Thread(new Runnable() {
                // Looper.prepare must run before isLocationAvailable, because the CountDownTimer
                // creates its Handler on the constructing thread and needs a looper there. Updates
                // go to the main looper, so onLocationChanged runs on the UI thread and quits this
                // thread through locationLooper.
                @Override
                public void run() {
                    if (!isMarshmallow() || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        Looper.prepare();
                        locationLooper = Looper.myLooper();

                        LocManager.requestLocationUpdates(fProvider, MINIMUM_TIME_BETWEEN_UPDATE,
                                MINIMUM_DISTANCECHANGE_FOR_UPDATE, getLocListener(),
                                Looper.getMainLooper());

                        isLocationAvailable();
                        // Looper.loop blocks until this thread's looper quits: onFinish quits it
                        // when the timer runs out, onLocationChanged when a fix arrives. Only the
                        // first is told with the toast.
                        Looper.loop();

                        if (!isFreshLocation()) {
                            showToast(R.string.noLocation);
                        }
                    } else {
                        // No other screen asks while a manual location is set.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
                            }
                        });
                    }
                }
            });
            locationThread.start();
            // Posting the hide right after the thread starts removes the spinner while the request
            // is still running, not when the fix arrives.
            try {
                //noinspection ConstantConditions
                pg = (ProgressBar) this.findViewById(R.id.progressBar1);
                pg.post(new Runnable() {
                    public void run() {
                        if (getPg() != null) {
                            getPg().setVisibility(View.GONE);
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a 20-second countdown with one-second ticks on the worker thread's looper and always
     * returns true. Ticks only read the flag; onFinish does the work. getCurrent's listener
     * cancels the timer when a fix arrives first, so onFinish then never runs.
     */
    private boolean isLocationAvailable() {

        locationTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isFreshLocation();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onFinish() {
                try {
                    if (!isFreshLocation()) {
                        if (!isMarshmallow() || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            // On timeout, the network provider's last known location is used. If
                            // there is none, lat and lng keep their previous values, which
                            // postLocation then shows again.
                            Location location = LocManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                            if (location != null) {
                                lng = location.getLongitude();
                                lat = location.getLatitude();
                            }
                            try {
                                LocManager.removeUpdates(getLocListener());
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            Log.d(TAG, "No Location Found; Using Old");
                            postLocation();
                        }
                    }
                } catch (NullPointerException ignored) {
                }
                // myLooper here is the worker thread's looper, since the timer's handler belongs
                // to that thread. Quitting it lets Looper.loop return in getCurrent's thread.
                Looper.myLooper().quit();
            }
        };
        locationTimer.start();
        return true;
    }

    /**
     * Called from the UI thread (listener) or the worker thread (timer), so every view change goes
     * through View.post. lat and lng are read when each runnable runs, not when it is posted.
     */
    private void postLocation() {
        try {
            pg.post(new Runnable() {
                public void run() {
                    pg.setVisibility(View.GONE);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            txtLat.post(new Runnable() {
                public void run() {
                    txtLat.setText(String.valueOf(lat));
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            txtLng.post(new Runnable() {
                public void run() {
                    txtLng.setText(String.valueOf(lng));
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void searchLocation() {
        // Hides the keyboard and starts a network thread. With no active or available network the
        // thread returns silently and nothing else changes.
        hideSoftKeyboard(this);

        Thread queryLocationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String search = null;

                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                @SuppressWarnings("ALL") NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                if (activeNetwork != null) {
                    try {
                        if (!activeNetwork.isAvailable()) return;
                    } catch (Exception e) {
                        return;
                    }
                } else // Catch no network here
                    return;


                if (searchSystem == 1) {
                    // Geocoder branch: en-US names, at most 2 matches, and only the first is used
                    // for place, region, country and coordinates.
                    Locale locale = new Locale("en", "US");
                    Geocoder geocoder = new Geocoder(getBaseContext(), locale);
                    foundLocation = false;
                    search = getEditLocation().getText().toString();
                    try {
                        @SuppressWarnings("ALL")
                        List <Address> addresses = geocoder.getFromLocationName(search, 2);
                        if (addresses.size() > 0) {
                            try {
                                Address address = addresses.get(0); // place taken from address
                                setPlace(address.getLocality());
                                setRegion(address.getAdminArea());
                                setCountry(address.getCountryName());
                                lat = address.getLatitude();
                                lng = address.getLongitude();
                                // For Norway the region becomes sub-admin area, a double-quote
                                // character, then admin area; sub-admin "A" with admin "B" gives
                                // A"B before Utility.regionCorrectionList is applied.
                                if (getCountry().contains("Norway")) {
                                    // invoke fylke/municipality via subadminarea
                                    setRegion(address.getSubAdminArea() + "\"" + getRegion());
                                }
                                setRegion(Utility.regionCorrectionList(getRegion()));
                                Log.d(TAG, "GeoCoder Found city: " + getPlace() + "," + getRegion() + "," + getCountry());
                                foundLocation = true;
                            } catch (IndexOutOfBoundsException ex) {
                                ex.printStackTrace();
                                Log.d(TAG, "GeoCoder Error no city found");
                                foundLocation = false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        setPlace("");
                        setRegion("");
                        setCountry("");
                        Log.d(TAG, "GeoCoder Error no city found");
                        foundLocation = false;
                    }
                    displayData();
                    if (!isFoundLocation()) {
                        pg.setVisibility(View.GONE);
                    }
                } else if (searchSystem == 2) {

                    // The seven lists are parallel: entry i of each describes the i-th geoname, so
                    // the dialog's "which" index picks matching values from all of them.
                    search = getEditLocation().getText().toString().trim();
                    final ArrayList<String> countryArray = new ArrayList<>();
                    final ArrayList<String> regionArray = new ArrayList<>();
                    final ArrayList<String> placeArray = new ArrayList<>();
                    final ArrayList<String> placeLocalArray = new ArrayList<>();
                    final ArrayList<String> displayArray = new ArrayList<>();
                    final ArrayList<Double> latArray = new ArrayList<>();
                    final ArrayList<Double> lngArray = new ArrayList<>();
                    Log.d(TAG, "Request location names");

                    Bundle bundle = new Bundle();
                    bundle.putString("request_type", "manualLocationSearch");
                    // One analytics event is logged for each web search, before the request is
                    // sent.
                    mFirebaseAnalytics.logEvent("geonames_request", bundle);

                    String location = "";
                    // Query asks for up to 20 populated places (featureClass P) with English
                    // names, full style and a required name. ICS and newer use the HTTPS host,
                    // older releases the plain-HTTP host.
                    String xmlUrl = "https://secure.geonames.net/search?q=" + Uri.encode(search) + "&maxRows=20&lang=en&username=YOUR_GEONAMES_USERNAME&style=full&featureClass=P&isNameRequired=true";
                    String xmlUrlOld = "http://ws.geonames.net/search?q=" + Uri.encode(search) + "&maxRows=20&lang=en&username=YOUR_GEONAMES_USERNAME&style=full&featureClass=P&isNameRequired=true";
                    URL url = null;
                    try {
                        //noinspection ConstantConditions
                        if (isIcs()) {
                            url = new URL(xmlUrl);
                        } else {
                            url = new URL(xmlUrlOld);
                        }
                        // The whole response is read line by line into one string, and disconnect
                        // runs even if reading throws. After an IOException, location stays "",
                        // the parse finds no geoname, and the dialog opens with no items.
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        try {
                            InputStream in = new BufferedInputStream(con.getInputStream());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            StringBuilder result = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null)
                                result.append(line).append("\n");
                            location = result.toString();
                        } finally {
                            con.disconnect();
                        }
                    } catch (MalformedURLException e) {
                        location = "";
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        Log.d(TAG, "Parse location names");
                        // The XML parser keeps tag case, which the camel-case selectors such as
                        // "toponymName" and "adminName1" depend on.
                        org.jsoup.nodes.Document doc = Jsoup.parse(location, "", Parser.xmlParser());
                        for (org.jsoup.nodes.Element locNames : doc.select("geoname")) {
                            Elements loc = locNames.select("toponymName");
                            Elements country = locNames.select("countryName");
                            Elements region = locNames.select("adminName1");
                            Elements src_ln_local = locNames.select("alternateName");

                            final Elements src_lat = locNames.select("lat");
                            final Elements src_lng = locNames.select("lng");
                            // Only the first match of each child tag is used, and every geoname
                            // must have toponymName, adminName1 and countryName.
                            placeArray.add(loc.get(0).text());
                            regionArray.add(region.get(0).text());
                            countryArray.add(country.get(0).text());

                            // Prefer the alternate name in the device language
                            Locale mLocale = Locale.getDefault();
                            String language_local = mLocale.getLanguage();
                            List<org.jsoup.nodes.Element> local = src_ln_local.select("alternateName [lang=" + language_local + "]");
                            String ln_loc = loc.get(0).text();

                            // When no alternate name in the device language matches, local is
                            // empty and get(0) throws IndexOutOfBoundsException. That is caught,
                            // and the toponym name stays.
                            try {
                                ln_loc = local.get(0).text();
                            } catch (NullPointerException e) {
                                ln_loc = loc.get(0).text();
                                e.printStackTrace();

                            } catch (IndexOutOfBoundsException e) {
                                ln_loc = loc.get(0).text();
                                e.printStackTrace();
                            }
                            // Dialog rows read "place, region, country", for example "Oslo, Oslo,
                            // Norway". The local name is also kept for the history list.
                            displayArray.add(ln_loc + ", " + region.get(0).text() + ", " + country.get(0).text());
                            placeLocalArray.add(ln_loc);
                            // Double.parseDouble throws on an unparsable lat or lng. The
                            // NumberFormatException is caught outside the loop, so parsing stops
                            // there and later geonames are not read.
                            latArray.add(Double.parseDouble(src_lat.get(0).text()));
                            lngArray.add(Double.parseDouble(src_lng.get(0).text()));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The dialog must be built on the UI thread, because this code runs on the
                        // search thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "Gather alert window items");
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(LocationConfigDialog.this, R.style.Theme_Issdetector_Alert);
                                builder1.setTitle(R.string.selectLocation);

                                String[] insideArray = displayArray.toArray(new String[displayArray.size()]);
                                builder1.setItems(insideArray, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        //The 'which' argument contains the index position of the selected item
                                        setPlace(placeArray.get(which));
                                        setPlaceLocal(placeLocalArray.get(which));
                                        setRegion(regionArray.get(which));
                                        if (getRegion().contains("St.-")) // correct St.-Mina -> St. Mina
                                            setRegion(getRegion().replace("St.-", "St. "));
                                        setCountry(countryArray.get(which));
                                        // Danish region names are rewritten in three steps:
                                        // "Central Denmark Region" becomes "Central Jutland",
                                        // "North Denmark Region" becomes "North Jutland", and
                                        // "Region Zealand" becomes "Zealand".
                                        if (getCountry().contains("Denmark")) {
                                            setRegion(getRegion().replace("Denmark Region", "Jutland").trim());
                                            setRegion(getRegion().replace("North Denmark", "North Jutland").trim());
                                            setRegion(getRegion().replace("Region", "").trim());
                                        }
                                        lng = lngArray.get(which);
                                        lat = latArray.get(which);
                                        // displayData shows the chosen place and coordinates and
                                        // already hides the spinner; the code below hides it
                                        // again.
                                        displayData();

                                        try {
                                            Log.d(TAG, "Arrived at pgbar");
                                            pg = (ProgressBar) findViewById(R.id.progressBar1);
                                            pg.post(new Runnable() {
                                                public void run() {
                                                    if (getPg() != null) {
                                                        getPg().setVisibility(View.GONE);
                                                    }
                                                    Log.d(TAG, "pgbar hidden");
                                                }
                                            });
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                try {
                                    Log.d(TAG, "Building alert window");
                                    builder1.show();
                                } catch (WindowManager.BadTokenException e) {
                                    showToast(R.string.locationDialogError);
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        queryLocationThread.start();
    }

    @Override
    public void onPause() {
        EditText latText = (EditText) findViewById(R.id.editLat);
        EditText lngText = (EditText) findViewById(R.id.editLng);
        if (latText.getText().toString().length() > 0 || lngText.getText().toString().length() > 0) {
            try {
                lat = Double.valueOf(latText.getText().toString());
            } catch (NumberFormatException e) {
                showToast(R.string.notNumeric);
                lat = 0;
            }
        } else {
            lat = 0;
        }
        if (latText.getText().toString().length() > 0 || lngText.getText().toString().length() > 0) {
            try {
                lng = Double.valueOf(lngText.getText().toString());
            } catch (NumberFormatException e) {
                showToast(R.string.notNumeric);
                lng = 0;
            }
        } else {
            lng = 0;
        }
        // New place and local names are added to the front of the history. Names of one character
        // or less, or already present, are skipped, and when both are new, placeLocal ends up
        // first.
        final ArrayList<String> historyList = Utility.stringDecoder(historyString);
        if (place != null) {
            if (historyList.indexOf(place) < 0 && place.length() > 1) {
                historyList.add(0, place);
            }
        }
        if (placeLocal != null) {
            if (historyList.indexOf(placeLocal) < 0 && placeLocal.length() > 1) {
                historyList.add(0, placeLocal);
            }
        }

        SharedPreferences.Editor saveManualLocation = this.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Manual mode is switched on at every pause, even if the user only opened and left this
        // screen.
        saveManualLocation.putBoolean(USE_MANUAL_LOCATION, true);

        saveManualLocation.putString(USE_MANUAL_LOCATION_PLACE, place);
        // check region is not empty or length 1
        String tmpRegion;
        // A region shorter than two characters is saved as "Other".
        if (region.length() > 1) tmpRegion = region;
        else tmpRegion = "Other";
        saveManualLocation.putString(USE_MANUAL_LOCATION_REGION, tmpRegion);
        saveManualLocation.putString(USE_MANUAL_LOCATION_COUNTRY, country);
        saveManualLocation.putFloat(USE_MANUAL_LOCATION_LAT, (float) lat);
        saveManualLocation.putFloat(USE_MANUAL_LOCATION_LNG, (float) lng);
        saveManualLocation.putFloat(USE_MANUAL_LOCATION_DECLINATION, (float) declination);
        saveManualLocation.putFloat(USE_MANUAL_LOCATION_HEIGHT, (float) height);
        saveManualLocation.putBoolean(NEEDRELOAD, true);
        // The three cache timestamps are reset to 0 each time the location is saved.
        saveManualLocation.putLong(ISS_TIME, 0);
        saveManualLocation.putLong(IRIDIUM_TIME, 0);
        saveManualLocation.putLong(HAM24_TIME, 0);
        // The history is written only if its encoded form is longer than one character, so an
        // empty list leaves the stored history unchanged.
        if (Utility.stringBuilder(historyList).length() > 1) {
            saveManualLocation.putString(LOCATIONHISTORY_PLACE, Utility.stringBuilder(historyList));
        }

        // apply writes asynchronously, so super.onPause does not wait for the disk.
        saveManualLocation.apply();
        super.onPause();
    }

    /**
     * Safe to call from any thread: runOnUiThread runs the toast directly on the UI thread and
     * posts it otherwise.
     */
    private void showToast(int textResource) {
        final int text = textResource;
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), text, Toast.LENGTH_LONG).show();
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The TextWatcher callbacks do nothing; suggestions come from the adapter set in fillData.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    /**
     * Refreshes labels and coordinate fields from the fields. If both place and region are null,
     * everything is cleared. If any name is non-empty or either coordinate is non-zero, the values
     * are shown, underscores become spaces ("New_York" shows "New York") and the coordinate
     * controls become visible. Otherwise, for example empty names at 0,0, the boxes are cleared.
     */
    private void displayData() {
        EditText latText;
        EditText lngText;
        TextView placeText = (TextView) findViewById(R.id.txtPlace);
        TextView regionText = (TextView) findViewById(R.id.txtRegion);
        TextView countryText = (TextView) findViewById(R.id.txtCountry);
        latText = (EditText) findViewById(R.id.editLat);
        lngText = (EditText) findViewById(R.id.editLng);

        TextView useCurrentInfo = (TextView) findViewById(R.id.txtUseCurrent);
        ImageButton useCurrentButton = (ImageButton) findViewById(R.id.btnUseCurrent);
        TextView locationCoordTitle = (TextView) findViewById(R.id.LocationCoordTitle);
        TextView locationCoordLat = (TextView) findViewById(R.id.latTitle);
        TextView locationCoordLng = (TextView) findViewById(R.id.lngTitle);
        if (place == null && region == null) {
            placeText.setText("");
            regionText.setText("");
            countryText.setText("");
            latText.setText("");
            lngText.setText("");
        } else if (place.length() > 0 || region.length() > 0 || lat != 0 || lng != 0) {
            placeText.setText(place.replace("_", " "));
            regionText.setText(region.replace("_", " "));
            countryText.setText(country.replace("_", " "));
            latText.setText(String.valueOf(lat));
            lngText.setText(String.valueOf(lng));
            latText.setVisibility(View.VISIBLE);
            lngText.setVisibility(View.VISIBLE);
            locationCoordTitle.setVisibility(View.VISIBLE);
            locationCoordLat.setVisibility(View.VISIBLE);
            locationCoordLng.setVisibility(View.VISIBLE);
            // For the one model matched by Build.MODEL, the use-current controls stay hidden and
            // the coordinate fields accept plain text. Everywhere else they accept signed decimal
            // numbers.
            if (Build.MODEL.equalsIgnoreCase("Kindle Fire")) {
                useCurrentInfo.setVisibility(View.INVISIBLE);
                useCurrentButton.setVisibility(View.INVISIBLE);
                latText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
                lngText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
            } else {
                useCurrentInfo.setVisibility(View.VISIBLE);
                useCurrentButton.setVisibility(View.VISIBLE);
                latText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                lngText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            placeText.setText("");
            regionText.setText("");
            countryText.setText("");
            latText.setText("");
            lngText.setText("");
        }
        // The spinner is hidden at the end of every call, whichever branch ran.
        try {
            Log.d(TAG, "Arrived at pgbar");
            pg = (ProgressBar) findViewById(R.id.progressBar1);
            pg.post(new Runnable() {
                public void run() {
                    if (getPg() != null) {
                        getPg().setVisibility(View.GONE);
                    }
                    Log.d(TAG, "pgbar hidden");
                }
            });
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    private String getCountry() {
        return country;
    }

    private void setCountry(String country) {
        this.country = country;
    }

    /**
     * checkSelfPermission and requestPermissions exist only from API 23, so every call to them is
     * behind this check.
     */
    @SuppressWarnings("unused")
    static boolean isMarshmallow() {
        return MARSHMALLOW;
    }

    /**
     * Computed once when the class loads, from the running system's SDK level.
     */
    private static final boolean MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    private static final boolean GINGER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

    /**
     * Chooses between the HTTPS and plain-HTTP search hosts in searchLocation.
     */
    static boolean isIcs() {
        return ICS;
    }

    @SuppressWarnings("unused")
    private static final boolean ICS = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);

    private CountDownTimer getLocationTimer() {
        return locationTimer;
    }

    private ProgressBar getPg() {
        return pg;
    }

    private boolean isFoundLocation() {
        return foundLocation;
    }

    private String getPlace() {
        return place;
    }

    private void setPlace(String place) {
        this.place = place;
    }

    private void setPlaceLocal(String placeLocal) {
        this.placeLocal = placeLocal;
    }

    private String getRegion() {
        return region;
    }

    private void setRegion(String region) {
        this.region = region;
    }

    private AutoCompleteTextView getEditLocation() {
        return editLocation;
    }

    private boolean isFreshLocation() {
        return freshLocation;
    }

    private LocationListener getLocListener() {
        return LocListener;
    }
}
