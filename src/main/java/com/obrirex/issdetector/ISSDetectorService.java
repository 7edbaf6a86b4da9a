/*
 * Runs a one-shot background job that refreshes satellite orbit data, works out upcoming sightings
 * for the user's location, posts alarms and redraws home-screen widgets, then stops itself.
 * onStartCommand reads Remote Config and network state. With a connection it goes through
 * getSatInfoFromServers and getExtendedTLE, which may download TLE data on worker threads, and
 * every path ends in continueCalculations. That method uses stored timestamps to choose between
 * two paths. One recomputes from a location (collectData, getLocationFromCache or the
 * fused-location callback, then findLocation and calcSighting); the other restores the list from
 * cache, and both end in postNotifications and refreshWidget. Coordinates, place names, the
 * detection set and the result list live in instance fields shared by these threads, and the app's
 * private SharedPreferences file carries state between runs.
 */
package com.obrirex.issdetector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.text.format.Time;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrirex.common.DetectionSet;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.GetTle;
import com.obrirex.common.NewListItem;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.SatList;
import com.obrirex.common.Tle;
import com.obrirex.common.TleNorad;
import com.obrirex.common.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * A started service with no binding: each start runs one pass of download, location lookup and
 * sighting calculation, and the pass ends with stopSelf on the thread that continueCalculations
 * spawns. Most members are public instance fields that the worker threads and the nested classes
 * read and write directly.
 */
@SuppressLint("NewApi")
public class ISSDetectorService extends Service {
	/**
	 * Values for citySource: GOOGLEGEOCODER marks names from the platform Geocoder,
	 * GEONAMESGEOCODER marks names from getLocationFromGeonames. DetectorLocation only queries
	 * geonames again while the source is still GOOGLEGEOCODER, so switching to 1 prevents a second
	 * lookup.
	 */
	public static final int GOOGLEGEOCODER=0;
	public static final int GEONAMESGEOCODER=1;
	
	/**
	 * Observer coordinates in degrees and height in metres. They are set from the manual-location
	 * prefs, the cached location or a fused-location fix, then passed to findLocation,
	 * GeomagneticField and calcSighting.
	 */
	public double lat;
	public double lng;
	public double height;
	/**
	 * Readable place, region and country for the coordinates; findLocation fills them from the
	 * geocoder, geonames or the prefs cache and replaces null with a single space.
	 */
	public String place;
	public String region;
	public String country;
	/**
	 * The intent that started this run, kept so continueCalculations can hand it on to
	 * collectData.
	 */
	public Intent startIntent;
	public Location bestResult;
	/**
	 * Magnetic declination in degrees at lat/lng for the current time, from GeomagneticField;
	 * saved under DECLINATION together with the location.
	 */
	public float declination;
	public boolean gotProvider=true;
	/**
	 * Set by continueCalculations: true means recompute sightings from a location, false means
	 * rebuild the list from the cache.
	 */
	public boolean updateData=true;
	/**
	 * Set by getExtendedTLE after a successful download and cleared by continueCalculations as
	 * soon as it is read, so one download forces exactly one recomputation.
	 */
	private boolean tleDownloaded=false;
	public boolean googleServices=false;
	/**
	 * Which object groups to compute or restore; refilled from the DETECT_* prefs before each
	 * parse or cache restore.
	 */
	public DetectionSet detectionSet=new DetectionSet();
	public FirebaseAnalytics mFirebaseAnalytics;
	public FirebaseRemoteConfig mFirebaseRemoteConfig;
	public GlobalData globalData=GlobalData.getInstance();
	/**
	 * True only when an active network exists and reports itself available; it chooses between the
	 * download path and the cache path.
	 */
	public boolean gotInternet;
	public boolean alarmOn;
	public boolean isFullSilent=false;
	/**
	 * Scratch copy of place, region and country that findLocation writes in its Germany branch.
	 */
	public String[] location=new String[3];
	public int numAlarms=0;
	public int detectionType;
	public boolean isUpgrade=false;
	/**
	 * Cleared when Remote Config setup throws an Error; then no fetch is made and the
	 * extra-satellite flag is set from 0.
	 */
	public boolean remoteConfig;

	public static final boolean MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	public static final boolean OREO =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	public boolean delayAlarms=false;

	public static String aChar=(Character.valueOf((char)0x00B0)).toString(); 

	public static final boolean ICS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

	/**
	 * Result rows from ParseDataSites, either freshly parsed in calcSighting or restored from
	 * cache. An item whose type contains ER@ marks an error and stops calcSighting from saving the
	 * location.
	 */
	public ArrayList<NewListItem> list=new ArrayList<NewListItem>();
	public static final String ADFREE="adFree";
	public static final String OLDALARMS="oldAlarms";
	public static final String LAST_DOWNLOAD="lastDownload";
	public static final String BACKGROUND_TIME="background_time";
	public static final String LAST_START="lastStart";
	public static final String GOOGLESERVICES="GoogleServices";

	public static String FLURRYRADIOSATS="flurryRadioSats";
	public static String FLURRYMEDIASATS="flurryMediaSats";

	/*
	 * Preferences
	 */
	public static final String DETECT_ISS="detect_iss";
	public static final String DETECT_RADIO="detect_radio";
	public static final String DETECT_EXTRA="detect_extra";
	public static final String DETECT_IRIDIUM="detect_iridium";
	public static final String DETECT_CHINESE="detect_chinese";
	public static final String DETECT_MEDIA="detect_media";
	public static final String DETECT_NATURAL="detect_natural";
	public static final String RADIO_ALLOWED="radioAllowed";
	public static final String DETECT_PLANETS="detect_planets";

	/*
	 * Last known location
	 */
 	public static final String LAT="lat";
	public static final String LNG="lng";
	public static final String HEIGHT="height";
	public static final String NEAR_LOCATION="nearLocation";
	public static final String NEAR_REGION="region";
	public static final String NEAR_COUNTRY="country";
	public static final String DECLINATION="declination";
	public static final String DATENOTATION="dateNotation";

	// This one is used to setup the alarm
	public static final String ALARM_ON="alarmOn";
	public static final String USEALARM_NATURAL="useAlarm_natural";
	public static final String USEALARM_RADIO="useAlarm_radio";
	public static final String USEALARM_MEDIA="useAlarm_media";

	public static final String ALARMTONE2="alarmtone2";
	
	public static final String ADVANCED_SHOWIRIDIUMDAY="showIridiumDay";
	public static final String ADVANCED_SHOWISSDAY="showISSDay";
	public static final String ADVANCED_QUALITYFILTER="qualityFilter";
	public static final String ADVANCED_QUALITYALARM="qualityAlarm";
	public static final String ALARM_ISS="alarmISS";
	public static final String ALARM_IRIDIUM="alarmIridium";
	public static final String ALARM_COMETS="alarmComets";
	public static final String ALARM_FAMOUS="alarmFamous";
	public static final String ALARM_PLANETS="alarmPlanets";
	public static final String QUALITY_ISS="qualityISS";
	public static final String QUALITY_IRIDIUM="qualityIridium";
	public static final String QUALITY_FAMOUS = "qualityFamous";
	public static final String QUALITY_COMETS = "qualityComets";
	public static final String QUALITY_PLANETS = "qualityPlanets";
	
	/*
	 * Silent period
	 */
	public static final String SILENTSHOWNOTIFICATION="silentShowNotfications";
	public static final String SET_SILENT_PERIOD="set_silent_period";
	public static final String STARTSILENTPERIOD="startSilentPeriod";
	public static final String ENDSILENTPERIOD="endSilentPeriod";
	public static final String USESILENTPERIOD="useSilentPeriod";
	
	public static final String ALARM_HAM="alarmHam";

	/*
	 * Purchases
	 */
	public static final String COMBO_PACK="comboPack";
	public static final String MEDIA_ALLOWED="mediaAllowed";
	public static final String NATURAL_ALLOWED="naturalAllowed";

	/*
	 * Manual location
	 */
	public static final String SET_MANUAL_LOCATION="set_manual_location";
	public static final String SET_MANUAL_TIMEZONE="set_manual_timezone";
	public static final String USE_MANUAL_LOCATION="use_manual_location";
	public static final String USE_MANUAL_LOCATION_PLACE="use_manual_location_place";
	public static final String USE_MANUAL_LOCATION_REGION="use_manual_location_region";
	public static final String USE_MANUAL_LOCATION_COUNTRY="use_manual_location_country";
	public static final String USE_MANUAL_LOCATION_LAT="use_manual_location_lat";
	public static final String USE_MANUAL_LOCATION_LNG="use_manual_location_lng";
	
		
	public static final String SET_MEDIA="set_media_detection";
	public static final String SET_MEDIA_DEFAULT="set_media_default";
	/**
	 * The first value comes from GlobalData; onStartCommand replaces it with the context package
	 * name before any preference access.
	 */
	public String packageName = GlobalData.getPackageName();

	// PREFS depends on the package name
	public String PREFS =packageName+"_preferences";
	public static final String USE24H="use24h";
	public static final String MINUTES_NOTIFICATION="minutes_notification";
	public static final String RECENTTLES="recent_tles";
	public String TAG ="ISS Detector";

    public final long MINIMUM_DISTANCECHANGE_FOR_UPDATE = 0; // in Meters
	/**
	 * Location-request timing in milliseconds. GooglePlayFusedLocation derives its timings from
	 * this value: interval 60000 / 120 = 500 ms and expiration 60000 / 6 = 10000 ms.
	 */
	public final long MINIMUM_TIME_BETWEEN_UPDATE = 60000;
	/**
	 * Cancelled by getLocationFromCache once a cached location is used; the cancel is skipped
	 * while it is null.
	 */
	public CountDownTimer locationTimer;
	/**
	 * Set true whenever coordinates come from the cache or from a new fix.
	 */
	public boolean freshLocation;
	/**
	 * Read from USE_MANUAL_LOCATION in collectData; when true the stored manual coordinates
	 * replace any device location.
	 */
	public boolean useManual;
	/**
	 * Client used by GooglePlayFusedLocation to request and remove location updates;
	 * onLocationChanged checks it for null and for a live connection before removing.
	 */
	public GoogleApiClient googleApiClient;

	/*
	 * Time stamp of the last successful satellite data download
	 */
	public static final String LASTSALECHECK ="lastSaleCheck";

	/**
	 * Written by setXtraSatellitesNumber from the Remote Config callbacks, which run
	 * asynchronously after the fetch; getSatInfoFromServers reads whatever value the field holds
	 * at the moment it runs.
	 */
	public boolean xtraSatellites=false;


	/**
	 * Returns null, so clients cannot bind; the service only works through starts that reach
	 * onStartCommand.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	/**
	 * Sets up analytics, an optional foreground notification and Remote Config, and records the
	 * start options. It then picks a path by connectivity: with a network it goes to
	 * getSatInfoFromServers, otherwise straight to continueCalculations. Both paths end in
	 * continueCalculations, whose worker thread calls stopSelf.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// PREFS is rebuilt from the context package name so every SharedPreferences lookup below
		// uses the running package's preference file.
		packageName = this.getPackageName();
		PREFS = packageName+"_preferences";
		
		// A failure here is only printed; the later logEvent calls each sit inside try blocks that
		// catch Exception, so a null handle there is printed rather than ending the run.
		try {
			//Retrieve Firebase Analytics handle
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// On Android O and later the service promotes itself to the foreground. The channels are
		// created first so the notification can use the calc channel id, and the notification is
		// then shown with id 1002.
		if (OREO) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannels.creatNotificationChannels(this);
			}
			Notification note=new NotificationCompat.Builder(this,"com.obrirex.issdetector.calc")
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.update_calc))
					.setSmallIcon(R.drawable.ic_stat_notification)
					.setAutoCancel(true).build();
			startForeground(1002, note);
		}
		
		packageName = this.getPackageName();
		PREFS = packageName+"_preferences";
		Log.d("ISSDETECTOR","ISSDETECTOR: start service started");
		// Reads the start options; with no extras both flags fall back to false rather than
		// keeping values from an earlier start on the same instance.
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			this.delayAlarms=extras.getBoolean("delayAlarms", false);
			this.isUpgrade=extras.getBoolean("isUpgrade", false);
		}
		else
		{
			this.delayAlarms=false;
			this.isUpgrade=false;
		}

		// Get Firebase Remote Config Instance
		remoteConfig=true;
		// Setup catches Error rather than Exception; any Error here clears remoteConfig and skips
		// the fetch below.
		try {
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
					.setDeveloperModeEnabled(false)
					.build();
			mFirebaseRemoteConfig.setConfigSettings(configSettings);
			mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
		}
		catch (Error ignored){
			remoteConfig=false;
		}
		if (remoteConfig) {
			// The fetch is asynchronous. On success the fetched values are activated and
			// xtra_satellites sets the extra-satellite flag; on failure the flag is set from 0,
			// i.e. false. onStartCommand carries on without waiting for either callback.
			mFirebaseRemoteConfig.fetch()
					.addOnSuccessListener(new OnSuccessListener<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							Log.d("FIREBASE", "Fetch Succeeded");
							// Once the config is successfully fetched it must be activated before newly fetched
							// values are returned.
							mFirebaseRemoteConfig.activateFetched();
							long xtra = mFirebaseRemoteConfig.getLong("xtra_satellites");
							setXtraSatellitesNumber(xtra);
						}
					})
					.addOnFailureListener(new OnFailureListener() {
						@Override
						public void onFailure(@NonNull Exception e) {
							Log.d("FIREBASE", "Fetch failed");
							setXtraSatellitesNumber(0);
						}
					});
		}
		else
		{
			Log.d("FIREBASE", "No remoteconfig");
			setXtraSatellitesNumber(0);
		}
			
		// Kept for collectData, which receives it through continueCalculations.
		startIntent=intent;
		Log.d("ISSDETECTOR","ISSDETECTOR: start service started");
		gotInternet =false;
		if (GlobalData.debug()) Log.d("ISS Detector","Starting service, load from web");
		// gotInternet starts false and turns true only when an active network exists and
		// isAvailable reports true; any exception during the check keeps it false.
		ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		try
		{
			if (netInfo!=null)
			{
				gotInternet =netInfo.isAvailable();
			}
		}
		catch (NullPointerException e)
		{
			gotInternet =false;
		}
		catch (Exception e)
		{
			gotInternet =false;
		}
		if (gotInternet)
			getSatInfoFromServers();
		else
			continueCalculations();
		// START_NOT_STICKY: if the process is killed, the system does not restart this service
		// until something starts it again.
		return START_NOT_STICKY;
	}

	/**
	 * Saves and caches whether extra satellites are enabled. A positive count, e.g. 3, stores true
	 * under XTRASATELLITES, while 0 or a negative value stores false; apply writes the preference
	 * asynchronously.
	 */
	private void setXtraSatellitesNumber(long xtra) {
		SharedPreferences settings = getSharedPreferences(PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("XTRASATELLITES", (xtra>0));
		editor.apply();
		xtraSatellites=xtra>0;
		Log.d(TAG,"Number of xtra satellites = " + xtra );
	}

	/**
	 * Decides whether a TLE download is due and on which thread it runs. Both download branches
	 * end in getExtendedTLE, which finishes by calling continueCalculations in every case.
	 */
	private void getSatInfoFromServers() {
		long currentTime=System.currentTimeMillis();
		SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
		long lastSaleCheckTimeStamp=sharedPref.getLong(LASTSALECHECK, 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		// TIANGONG1ALIVE is reset to false on every run, before the age check.
		editor.putBoolean("TIANGONG1ALIVE",false);
		editor.apply();
		String tleJSON = sharedPref.getString(RECENTTLES, "");
		// 43200000 ms equals 12 h (12 × 3600 × 1000). The download runs when the last successful
		// one is older than that, or when no TLE JSON is cached yet. If neither holds, this method
		// goes straight to continueCalculations.
		if (currentTime > lastSaleCheckTimeStamp+43200000 || tleJSON.length()<1) {
			//Check every 12 hours
		boolean radioSatellites=sharedPref.getBoolean(RADIO_ALLOWED, false);
		boolean mediaSatellites=sharedPref.getBoolean(MEDIA_ALLOWED, false);

		// With extra, radio or media satellites enabled, the satellite list is fetched on a worker
		// thread first and the full TLE set is requested afterwards; otherwise only getExtendedTLE
		// runs. In the else branch xtraSatellites, radio and media are all false, so
		// getExtendedTLE sends standardTLE.
		if (xtraSatellites || radioSatellites || mediaSatellites) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					GetSatelliteData gsd = new GetSatelliteData();
					SatList satList = gsd.getSatData(ISSDetectorService.this);
					proccessReceivedData(satList);
				}
			});
			thread.start();
			}
			else
			{
				Thread threadCt = new Thread(new Runnable() {
					@Override
					public void run() {
						getExtendedTLE(xtraSatellites);
					}
				});
				threadCt.start();
			}
		}
		else
			continueCalculations();
	}

	/**
	 * Starts getExtendedTLE(true) on another thread, so after a satellite-list fetch the full TLE
	 * set is requested.
	 */
	private void proccessReceivedData(final SatList satList) {
			Thread thread = new Thread(new Runnable() { 
			     @Override 
			     public void run() { 
						getExtendedTLE(true);
			     } 
			});      
			thread.start();			
	}


	/**
	 * Posts a form request to the satellite data server. When the reply is a JSON array of Tle
	 * objects, it converts each one to TleNorad, stores the list as JSON under RECENTTLES with the
	 * current time under LASTSALECHECK, and sets tleDownloaded. Network, parse and null errors are
	 * swallowed and leave the list empty, so nothing is stored, and continueCalculations runs in
	 * every case.
	 */
	private void getExtendedTLE(boolean paid) {
			try
			{
				String paramrad="";
				SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
				boolean radioSatellites=sharedPref.getBoolean(RADIO_ALLOWED, false);
				boolean mediaSatellites=sharedPref.getBoolean(MEDIA_ALLOWED, false);
				// Paid, radio or media access sends function=fullTLE; when all three are false the
				// body is function=standardTLE.
				if (paid || radioSatellites || mediaSatellites) {
					paramrad = "function=fullTLE";
				}
				else
				{
					paramrad = "function=standardTLE";
				}
				InputStream in= null;
				ArrayList<Tle> _tleData = new ArrayList<Tle>();

				String urlParameters = paramrad;
				try {
					URL url = new URL("https://satdata.example/satdata");

					// The POST body is the UTF-8 form string with an explicit Content-Length;
					// redirects are not followed and caches are off.
					byte[] postData       = urlParameters.getBytes( Charset.forName( "UTF-8" ));
					int    postDataLength = postData.length;
					HttpURLConnection urlConnection= (HttpURLConnection) url.openConnection();
					try {
					urlConnection.setDoOutput( true );
					urlConnection.setDoInput(true);
					urlConnection.setInstanceFollowRedirects( false );
					urlConnection.setRequestMethod( "POST" );
					urlConnection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
					urlConnection.setRequestProperty( "charset", "utf-8");
					urlConnection.setRequestProperty( "Content-Length", Integer.toString( postDataLength ));
					urlConnection.setUseCaches( false );
					// A failed body write is ignored and the response is still read; an
					// IOException from getInputStream then ends the attempt through the outer
					// catch.
					try {
						DataOutputStream out = new DataOutputStream( urlConnection.getOutputStream());
						out.write( postData );
						out.close();
					}
					catch (IOException ignored)
					{
					}

					in =new BufferedInputStream(urlConnection.getInputStream());
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						sb.append(line).append("\n");
					}
					reader.close();
					// Only a reply beginning with [{"description": is parsed with Gson; any other
					// body leaves _tleData empty, so the save step below is skipped.
					if (sb.toString().length()>4 && sb.toString().startsWith("[{\"description\":")) {
						Type listType = new TypeToken<ArrayList<Tle>>() {}.getType();      // Using  google.gson.reflect.TypeToken  to give type of an ArrayList<Tle>
						_tleData = new Gson().fromJson(sb.toString(), listType);
					}
					} finally {
						urlConnection.disconnect();
					}
				} catch (IllegalStateException | StringIndexOutOfBoundsException | IOException | NullPointerException ignored){
				}
				//Check that data from server was downloaded successfully
				if(_tleData.size()>=1) {
					TleNorad tle;
					// Each downloaded Tle is copied into a TleNorad through set, and the whole
					// list is serialised back to JSON; that JSON is the cache whose presence
					// getSatInfoFromServers checks.
					ArrayList<TleNorad> data = new ArrayList<>();
					for (Tle _tle : _tleData) {
						tle = new TleNorad();
						tle.set(_tle);
						data.add(tle);
					}
					Gson gson = new Gson();
					String json = gson.toJson(data);

					//RecentTleData
					SharedPreferences.Editor editorPrefs = sharedPref.edit();
					editorPrefs.putString(RECENTTLES, json);
					// The download time becomes the new base for the 12-hour checks in
					// getSatInfoFromServers and continueCalculations.
					editorPrefs.putLong(LASTSALECHECK, System.currentTimeMillis());
					editorPrefs.apply();
					// GetTle is told to update after the new JSON is queued for saving.
					// tleDownloaded makes the next continueCalculations recompute, even though
					// LASTSALECHECK is now recent and the 12-hour test alone would fail.
					GetTle.getInstance().update();
					tleDownloaded=true;
				}
			}
			catch (NullPointerException e) {
			}
	// Reached after success and after every swallowed error, so a failed download still leads to a
	// calculation or a cache restore.
	continueCalculations();
	}

	/**
	 * Chooses between recomputing sightings and restoring the cached list, then does the work on a
	 * worker thread that ends by logging an analytics event and calling stopSelf. updateData is
	 * true when background checks are on and either a TLE download just finished or LASTSALECHECK
	 * is more than 12 hours old.
	 */
	private void continueCalculations() {
		SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
		// BACKGROUND_TIME is stored as a string of minutes; the default 1440 gives 1440 * 60 =
		// 86400. Only its sign matters below: 0 turns recomputation off entirely.
		String minutes = sharedPref.getString(BACKGROUND_TIME, "1440");
		long backGroundCheck=Long.valueOf(minutes)*60L;
		long timeLastDownload=sharedPref.getLong(LASTSALECHECK, 0);
		// The flag is read once and cleared, so only the run right after a download sees it.
		boolean justDownloaded=tleDownloaded;
		tleDownloaded=false;
		
		// Download new files each 12 hours
		if (backGroundCheck>0L)
		{
			if (justDownloaded || System.currentTimeMillis()> (timeLastDownload + 43200000L)) {
				updateData = true;
			} else {
				updateData = false;
			}
		} else
		{
			updateData=false;
		}
		
		Thread thread = new Thread(new Runnable() { 	     
			     @Override 
			     public void run() {             
			    	// Only updateData together with a network goes through collectData. In every
			    	// other case the detection set is reloaded from prefs and the last list is
			    	// restored from cache before alarms and widgets are refreshed.
			    	if (updateData) {
					if (gotInternet) {
						collectData(startIntent); // also calls postnotifications
				    } else 
				    {
		    			SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
		    			detectionSet.iss=sharedPref.getBoolean(DETECT_ISS, true);
				    	detectionSet.iridium=sharedPref.getBoolean(DETECT_IRIDIUM, false);
				    	detectionSet.chinese=sharedPref.getBoolean(DETECT_CHINESE, true);
						detectionSet.xtraSats=sharedPref.getBoolean(DETECT_EXTRA, true);
						detectionSet.radioSats=sharedPref.getBoolean(DETECT_RADIO, false);
						detectionSet.mediaSats=sharedPref.getBoolean(DETECT_MEDIA, false);
						detectionSet.naturalSats=sharedPref.getBoolean(DETECT_NATURAL, false);
						detectionSet.planets=sharedPref.getBoolean(DETECT_PLANETS, false);
				    	list=ParseDataSites.restoreListFromCache(ISSDetectorService.this,detectionSet);
				    	postNotifications();
				    	refreshWidget();
				    }
			    } else {
			    	if (GlobalData.debug()) Log.d("ISS Detector","Starting service, load from cache");
			    	SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
 			    	detectionSet.iss=sharedPref.getBoolean(DETECT_ISS, true);
			    	detectionSet.iridium=sharedPref.getBoolean(DETECT_IRIDIUM, false);
			    	detectionSet.chinese=sharedPref.getBoolean(DETECT_CHINESE, true);
					detectionSet.xtraSats=sharedPref.getBoolean(DETECT_EXTRA, true);
					detectionSet.radioSats=sharedPref.getBoolean(DETECT_RADIO, false);
					detectionSet.mediaSats=sharedPref.getBoolean(DETECT_MEDIA, false);
					detectionSet.naturalSats=sharedPref.getBoolean(DETECT_NATURAL, false);
					detectionSet.planets=sharedPref.getBoolean(DETECT_PLANETS, false);
			    	list=ParseDataSites.restoreListFromCache(ISSDetectorService.this,detectionSet);
			    	postNotifications();
			    	refreshWidget();
			    }
		    	try {
					// Make request for inclusion in Firebase Analytics
					Bundle params = new Bundle();
					// The event records which path this run took: DataDownload when updateData was
					// set, NoDownload otherwise.
					params.putString("RunService", updateData ? "DataDownload" : "NoDownload");
					mFirebaseAnalytics.logEvent("run_background_service", params);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// stopSelf is called on this worker thread once the chosen path has returned to
				// it.
				stopSelf();
			     } 
			});     
			thread.start();
	}


	/**
	 * Hands the alarm work to PostAlarms with the application context, calling loadList and then
	 * setAlarms in that order.
	 */
	private void postNotifications() {
		Log.d("ISSDETECTOR","ISSDETECTOR: Service post notifications");
		PostAlarms cn=new PostAlarms();
		cn.setContext(getApplicationContext());
		cn.loadList();
		cn.setAlarms();
	}

	
	/**
	 * Queues one WorkManager job for each widget kind that has placed instances, passing their ids
	 * under widgetIds; a kind with no widgets gets no job. A NullPointerException from the widget
	 * manager is printed and skipped.
	 */
	private void refreshWidget()
	{
		// Update widgets
		AppWidgetManager awm = AppWidgetManager.getInstance(this);
		try
		{
			int[] widgetIds = awm.getAppWidgetIds(new ComponentName(this, WidgetProvider.class));
			if (widgetIds.length>0) {
				// the widget worker redraws the listed widgets
				WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(WidgetProviderWorker.class)
						.setInputData(new Data.Builder().putIntArray("widgetIds", widgetIds).build()).build());
			}
			int[] widgetList = awm.getAppWidgetIds(new ComponentName(this, WidgetListProvider.class));
			if (widgetList.length>0) {
				WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(WidgetListProviderWorker.class)
						.setInputData(new Data.Builder().putIntArray("widgetIds", widgetList).build()).build());
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * True when at least one widget of either kind exists; a NullPointerException while asking
	 * leaves the result false.
	 */
	private boolean gotWidgets() {
		// check for Widgets
		boolean gotWidgets=false;
		AppWidgetManager awm = AppWidgetManager.getInstance(this);
		try
		{
			int[] widgetIds = awm.getAppWidgetIds(new ComponentName(this, WidgetProvider.class));
			int[] widgetList=awm.getAppWidgetIds(new ComponentName(this, WidgetListProvider.class));
			if (widgetIds.length>0 || widgetList.length>0) gotWidgets=true;
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		return gotWidgets;
	}

	/**
	 * Reads ALARM_ON and treats a missing preference as on.
	 */
	private boolean gotAlarms() {
		SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
		return sharedPref.getBoolean(ALARM_ON, true);
	}

	/**
	 * Compares LAST_START with the current time; 259200000 ms is 72 × 3600 × 1000. A missing
	 * LAST_START reads as 0, so the difference is the full epoch time and the result is false.
	 */
	private boolean runRecently(){
	/*
	 * Check if the service ran within the last 72 hours
	 */
		DateTime now = DateTime.now();
		SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
		long lastStart=sharedPref.getLong(LAST_START, 0);
		return now.getMillis()-lastStart <= 259200000L;
	}

	/**
	 * On a new thread it loads the manual-location switch and the detection set. It then either
	 * computes straight from the stored manual coordinates or falls back to getLocationFromCache.
	 */
	private void collectData(final Intent intent) {
	
		Thread thread = new Thread(new Runnable() { 
			     @Override 
			     public void run() { 
						SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
			    		useManual=sharedPref.getBoolean(USE_MANUAL_LOCATION, false);
						detectionSet.iss=sharedPref.getBoolean(DETECT_ISS, true);
						detectionSet.iridium=sharedPref.getBoolean(DETECT_IRIDIUM, false);
						detectionSet.chinese=sharedPref.getBoolean(DETECT_CHINESE, true);
						detectionSet.xtraSats=sharedPref.getBoolean(DETECT_EXTRA, true);
						detectionSet.radioSats=sharedPref.getBoolean(DETECT_RADIO, false);
						detectionSet.mediaSats=sharedPref.getBoolean(DETECT_MEDIA, false);
						detectionSet.naturalSats=sharedPref.getBoolean(DETECT_NATURAL, false);
					 	detectionSet.planets=sharedPref.getBoolean(DETECT_PLANETS, false);
						if (useManual)
						{
							place=sharedPref.getString(USE_MANUAL_LOCATION_PLACE, "");
							region=sharedPref.getString(USE_MANUAL_LOCATION_REGION, "");
							country=sharedPref.getString(USE_MANUAL_LOCATION_COUNTRY, "");
							// Manual lat/lng are stored as floats; a ClassCastException means the
							// preference holds another type, and the observer is then placed at 0,
							// 0 with zero declination. Height is always 0 for a manual location.
							try{
								lat=sharedPref.getFloat(USE_MANUAL_LOCATION_LAT, 0);
								lng=sharedPref.getFloat(USE_MANUAL_LOCATION_LNG, 0);
								height=0;
								DateTime now=DateTime.now();
								// Declination is taken at the current time because
								// GeomagneticField's model depends on the date.
								GeomagneticField gmf=new GeomagneticField((float) lat, (float) lng, (float) height, now.getMillis());
								declination=gmf.getDeclination();
							}
							catch(ClassCastException e){
								lat=0;
								lng=0;
								height=0;
								declination=0;
								e.printStackTrace();
							}

							// Manual locations skip reverse geocoding: the stored place names are
							// passed on unchanged.
							calcSighting(lat, lng, height, place, region, country);
						}
						else
						{
							getLocationFromCache();
						}					
			    }
			});     
			thread.start();			
	}


	/**
	 * Uses the coordinates saved by earlier runs and goes on only when both lat and lng are
	 * non-zero. In that case it cancels the timer, computes declination, and runs findLocation and
	 * calcSighting on a new thread. A saved point exactly on the equator or the prime meridian
	 * counts as missing, and with no saved location this method starts nothing.
	 */
	private void getLocationFromCache(){
		/*
		 * Use the last saved location, if there is one
		 */
		SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
		place=sharedPref.getString(NEAR_LOCATION, "");
		region=sharedPref.getString(NEAR_REGION, "");
		country=sharedPref.getString(NEAR_COUNTRY, "");
		lng=sharedPref.getFloat(LNG, 0);
		lat=sharedPref.getFloat(LAT, 0);
		height=sharedPref.getFloat(HEIGHT, 0);
		if (lng!=0 && lat!=0)
		{
			// Use saved location
			freshLocation=true;
			if(locationTimer!=null)locationTimer.cancel();

			Log.d(TAG,"Location Found");
			gotProvider=true;
			DateTime now=DateTime.now();
			GeomagneticField gmf=new GeomagneticField((float) lat, (float) lng, (float) height, now.getMillis());
			declination=gmf.getDeclination();
			new Thread(new Runnable() {
				@Override
				public void run ()
				{
					findLocation(lat, lng);
					calcSighting(lat, lng, height, place, region, country);
				}
			}).start();
		}
	}


	/**
	 * Fused-location callbacks for one fresh fix. onConnected requests rapid updates suited to the
	 * granted permission; onLocationChanged takes the first fix, removes the updates and starts
	 * findLocation and calcSighting on a new thread.
	 */
	public class GooglePlayFusedLocation implements GoogleApiClient.ConnectionCallbacks,
					 												GoogleApiClient.OnConnectionFailedListener, LocationListener
	{

		/**
		 * Keeps more than one fix per connection from being handled; onConnected sets it back to
		 * true.
		 */
		public boolean onlyOne=true;

		@Override
		public void onConnected(Bundle bundle) {
			onlyOne=true;
			Log.d(TAG, "Location == null; requesting update");

			// On Android M and later, with neither fine nor coarse permission granted, no updates
			// are requested and this path ends here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
					checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
							!= PackageManager.PERMISSION_GRANTED &&
					checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
							!= PackageManager.PERMISSION_GRANTED
			) {
				// No location permission granted
				return;
			}

			Log.d(TAG, "Connected to Google Api Client; requesting update");

			LocationRequest mLocationRequest;
			// Priority follows the strongest permission: fine gives high accuracy, coarse gives
			// balanced power and anything else low power. Before M, permissions are granted at
			// install, so high accuracy is used. Every variant uses a 500 ms interval, expires
			// after 10000 ms and sets the fastest interval to 0.
			if (MARSHMALLOW) {
				if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					mLocationRequest = LocationRequest.create()
							.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
							.setInterval(MINIMUM_TIME_BETWEEN_UPDATE / 120)
							.setExpirationDuration(MINIMUM_TIME_BETWEEN_UPDATE / 6)
							.setFastestInterval(0);
				} else if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					mLocationRequest = LocationRequest.create()
							.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
							.setInterval(MINIMUM_TIME_BETWEEN_UPDATE / 120)
							.setExpirationDuration(MINIMUM_TIME_BETWEEN_UPDATE / 6)
							.setFastestInterval(0);
				} else {
					mLocationRequest = LocationRequest.create()
							.setPriority(LocationRequest.PRIORITY_LOW_POWER)
							.setInterval(MINIMUM_TIME_BETWEEN_UPDATE / 120)
							.setExpirationDuration(MINIMUM_TIME_BETWEEN_UPDATE / 6)
							.setFastestInterval(0);

				}
			} else {
				mLocationRequest = LocationRequest.create()
						.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
						.setInterval(MINIMUM_TIME_BETWEEN_UPDATE / 120)
						.setExpirationDuration(MINIMUM_TIME_BETWEEN_UPDATE / 6)
						.setFastestInterval(0);

			}
			// The request can throw SecurityException when location permission is missing, so that
			// exception is caught; the result callback only logs success, or the status code and
			// message.
			try {
				LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this).setResultCallback(new ResultCallback<Status>() {

					@Override
					public void onResult(@NonNull Status status) {
						if (status.getStatus().isSuccess()) {
							if (Log.isLoggable(TAG, Log.DEBUG)) {
								Log.d(TAG, "Successfully requested location updates");
							}
						} else {
							Log.e(TAG,
									"Failed in requesting location updates, "
											+ "status code: "
											+ status.getStatusCode() + ", message: " + status
											.getStatusMessage());
						}

					}
				});
			} catch (SecurityException ignored) {
			}
		}

		public GooglePlayFusedLocation() {}

		@Override
		public void onConnectionSuspended(int i) {

		}

		@Override
		public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
			if (GlobalData.debug()) Log.d(TAG, "LocationConnectFailed");

		}

		/**
		 * Updates are removed as soon as any fix arrives, provided the client is still connected.
		 */
		@Override
		public void onLocationChanged(Location location) {
			if (GlobalData.debug()) Log.d(TAG, "LocationChanged");

			if (googleApiClient != null) {
				if (googleApiClient.isConnected()) {
					LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient,this);
				}
			}
			// Only the first fix is used. Values above 1000 are divided by 100, e.g. a latitude of
			// 5230 becomes 52.3, while ordinary degree values pass through unchanged.
			if (onlyOne) {
				onlyOne=false;
				lng = location.getLongitude();
				lat = location.getLatitude();
				height = location.getAltitude();
				if (lat > 1000) lat = lat / 100;
				if (lng > 1000) lng = lng / 100;
				freshLocation = true;
				gotProvider = true;
				DateTime now = DateTime.now();
				GeomagneticField gmf = new GeomagneticField((float) lat, (float) lng, (float) height, now.getMillis());
				declination = gmf.getDeclination();
				// Geocoding and the sighting calculation run off the callback thread; the place,
				// region and country passed to calcSighting are the fields findLocation has just
				// set.
				new Thread(new Runnable() {
					@Override
					public void run() {
						findLocation(lat, lng);
						calcSighting(lat, lng, height, place, region, country);
						if (GlobalData.debug())
							Log.d("ISS Detector", "Service: " + place + ";" + region + ";" + country);
					}
				}).start();
			}
		}
	}

	
	/**
	 * Reverse-geocodes the coordinates into place, region and country with the platform Geocoder
	 * in US English, applying fallbacks, per-country corrections and geonames lookups, and then
	 * saves the result. Zero coordinates skip the lookup; on a geocoder error the names come from
	 * the prefs cache.
	 */
	private void findLocation(double lat, double lng) {
		//Nearest place and alternatives
		Locale locale = new Locale("en", "US");
		Geocoder geocoder = new Geocoder(getBaseContext(), locale);
		// Starts as the Google geocoder source; the Germany branch may switch it to geonames, and
		// DetectorLocation sees the final value.
		int citySource = GOOGLEGEOCODER; // 0 = google geocoder, 1= geonames.org
		if (lat != 0 && lng != 0)
		{
			try {
				// Up to two candidates are requested. Index 1 is read when the first result lacks
				// a locality; with only one result that access throws IndexOutOfBoundsException
				// and the names come from prefs instead.
				List<Address> lAddr = geocoder.getFromLocation(lat, lng, 2);
				Address addr;
				if (lAddr.size() > 0) {
					try
					{
						addr = lAddr.get(0);
						place = addr.getLocality();
						region = addr.getAdminArea();
						country = addr.getCountryName();

						// Fix if not found place and region or it is Isle of Lewis check 1st alternative
						if (place == null || place.contains("Isle of Lewis"))
						{
							addr = lAddr.get(1);
							place = addr.getLocality();
							region = addr.getAdminArea();
							country = addr.getCountryName();
						}
						// Fallback order for the place: locality of result 0, locality of result
						// 1, feature name of result 0, feature name of result 1, then a single
						// space. Region and country always come from the same result as the chosen
						// place.
						if (place == null)
						{
							addr = lAddr.get(0);
							place = addr.getFeatureName();
							region = addr.getAdminArea();
							country = addr.getCountryName();
						}
						if (place == null)
						{
							addr = lAddr.get(1);
							place = addr.getFeatureName();
							region = addr.getAdminArea();
							country = addr.getCountryName();
						}
						// Null names become a single space, so the contains and length checks
						// below and DetectorLocation's contains calls never see null.
						if (place == null)
							place = " ";
						if (region == null) {
							region = " ";
						}
						if (country == null)
							country = " ";
						// For a place containing Kiev, the admin area with the word city removed
						// becomes the place and the locality becomes the region.
						if (place.contains("Kiev")) {
							addr = lAddr.get(0);
							place = addr.getAdminArea().replace("city", "").trim();
							region = addr.getLocality();
							country = addr.getCountryName();
							if (place == null)
								place = " ";
							if (region == null) {
								region = " ";
							}
							if (country == null)
								country = " ";
						} else if (country.contains("Germany")) {
							// Use Geonames in Germany when the geocoder result is incomplete
							if (region.length() < 2) {
								// When the German region is shorter than two characters, e.g. the
								// single space left by a missing admin area, result 1 is tried;
								// errors there keep the current names.
								try {
									addr = lAddr.get(1);
									place = addr.getLocality();
									region = addr.getAdminArea().replace("Wurttemberg", "Württemberg");
									country = addr.getCountryName();
								} catch (IndexOutOfBoundsException | NullPointerException ignored) {
								}

								if (place == null) place = " ";
								if (region == null) region = " ";
								if (country == null) country = " ";
							}
							location[0] = place;
							location[1] = region;
							location[2] = country;
							// Any name shorter than two characters, such as a single space,
							// triggers a geonames lookup that replaces all three names and marks
							// the source as geonames.
							if (place.length() < 2 || region.length() < 2 || country.length() < 2) {
								String[] geonamesLocation = getLocationFromGeonames(lat, lng, country);
								place = geonamesLocation[0].replace("’", "'");
								region = geonamesLocation[1].replace("’", "'");
								country = geonamesLocation[2].replace("’", "'");
								citySource = GEONAMESGEOCODER;
							}
						}
						// The postal code of the chosen address is what DetectorLocation uses for
						// United Kingdom regions. If reading it throws a NullPointerException,
						// place is reset to the sublocality, or failing that the locality, and the
						// code stays empty.
						String postalCode = "";
						try {
							postalCode = addr.getPostalCode();
						} catch (NullPointerException e) {
							place = addr.getSubLocality();
							if (place == null) place = addr.getLocality();
						}
						// DetectorLocation applies country-specific renames and may query
						// geonames; its results replace all three names, and null is again turned
						// into a single space.
						DetectorLocation detector = new DetectorLocation(place, region, country, postalCode, citySource);
						detector.invoke();
						place = detector.getNearCity();
						region = detector.getNearRegion();
						country = detector.getNearCountry();
						if (place == null) place = " ";
						if (region == null) region = " ";
						if (country == null) country = " ";
						if (GlobalData.debug()) Log.d(TAG, "GeoCoder Found city: " + place + "," + region + "," + country);
					}
					catch (NullPointerException e){
						//No matching found for the coordinates
						e.printStackTrace();
						if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error no city found");
						//Use previous values (these are saved in previous shared preferences)
						SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
						// This and the catch blocks below restore the names saved by an earlier
						// run, so a failed lookup reuses the last known place.
						place = sharedPref.getString(NEAR_LOCATION, "");
						region = sharedPref.getString(NEAR_REGION, "");
						country = sharedPref.getString(NEAR_COUNTRY, "");
					} catch (IndexOutOfBoundsException e){
						//Cannot find any matching address -> use from cache
						e.printStackTrace();
						if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error no city found");
						//Use previous values (these are saved in previous shared preferences)
						SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
						place = sharedPref.getString(NEAR_LOCATION, "");
						region = sharedPref.getString(NEAR_REGION, "");
						country = sharedPref.getString(NEAR_COUNTRY, "");
					}
				}
			}
			catch (IOException e)
			{
				// An IOException from the geocoder falls back to the saved names in the same way
				// as the catches before it.
				e.printStackTrace();
				SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
				place=sharedPref.getString(NEAR_LOCATION, "");
				region=sharedPref.getString(NEAR_REGION, "");
				country=sharedPref.getString(NEAR_COUNTRY, "");
				if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");
			}
			catch (NullPointerException e)
			{
				// Get location from place, region, country from previous location;
				e.printStackTrace();
				SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
				place=sharedPref.getString(NEAR_LOCATION, "");
				region=sharedPref.getString(NEAR_REGION, "");
				country=sharedPref.getString(NEAR_COUNTRY, "");
				if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");
			}
			catch (IllegalArgumentException e)
			{
				// Got invalid coordinates, set place, region, country from previous location;
				e.printStackTrace();
				SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
				place=sharedPref.getString(NEAR_LOCATION, "");
				region=sharedPref.getString(NEAR_REGION, "");
				country=sharedPref.getString(NEAR_COUNTRY, "");
				if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");
			}
			catch (SecurityException e)
			{
				// Set place, region, country from previous location;
				e.printStackTrace();
				SharedPreferences sharedPref = getSharedPreferences(PREFS, MODE_PRIVATE);
				place=sharedPref.getString(NEAR_LOCATION, "");
				region=sharedPref.getString(NEAR_REGION, "");
				country=sharedPref.getString(NEAR_COUNTRY, "");
				if (GlobalData.debug()) Log.d(TAG, "GeoCoder Error, location from cache");
			}


		}
		// Results are saved only when place is non-empty, and region is first passed through
		// Utility.regionCorrectionList. The saved declination and height are the current field
		// values.
		if (place != null && place.length() > 0) {
			SharedPreferences sharedPref = this.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			region = Utility.regionCorrectionList(region);

			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString(NEAR_LOCATION, place);
			editor.putString(NEAR_REGION, region);
			editor.putString(NEAR_COUNTRY, country);
			editor.putFloat(LAT, (float) lat);
			editor.putFloat(LNG, (float) lng);
			editor.putFloat(HEIGHT, (float) height);
			editor.putFloat(DECLINATION, declination);
			editor.apply();
		}
	}


	/**
	 * Queries the geonames findNearbyPlaceName service and returns toponymName, adminName1 and
	 * countryName, each defaulting to a single space. An analytics event records the country that
	 * caused the request.
	 */
	private String[] getLocationFromGeonames(double lat2, double lng2, String country){
		/*
		 * Get location details from geonames.org
		 * Return array
		 * 0=city
		 * 1=region
		 * 2=country
		 */
		try {
			// Make request for inclusion in Firebase Analytics
			Bundle params = new Bundle();
			params.putString("request_type", country);
			mFirebaseAnalytics.logEvent("geonames_request", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		InputStream in;
		String s="";
		BufferedReader reader;
		String line;
		StringBuilder searchString = new StringBuilder();
		// Devices older than Ice Cream Sandwich use the plain HTTP host; all others use HTTPS.
		if (!ICS){
			searchString.append("http://ws.geonames.net/findNearbyPlaceName?lat=");
		} else {
			searchString.append("https://secure.geonames.net/findNearbyPlaceName?lat=");
		}
		// Coordinates are URL-encoded from their decimal string form before being appended to the
		// query.
		searchString.append(Uri.encode(String.valueOf(lat)));
		searchString.append("&lng=");
		searchString.append(Uri.encode(String.valueOf(lng)));
		searchString.append("&username=YOUR_GEONAMES_USERNAME&style=FULL");
		// Java URL Connection 
		URL aURL;
		// Any IOException leaves s empty; the parse below then finds no geoname element, and the
		// defaults are returned.
		try {
			aURL = new URL(searchString.toString());
			HttpURLConnection urlConnection = (HttpURLConnection) aURL.openConnection();
			try {
				in = new BufferedInputStream(urlConnection.getInputStream());
				reader = new BufferedReader(new InputStreamReader(in));
				StringBuilder sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line).append("\n");
				}
				s = sb.toString();
			}
			finally {
				urlConnection.disconnect();
			}
		} catch (IOException ignored){
		}
		// Decode the XML from geonames using JSOUP
		String[] location = new String[3];
		location[0]=" ";
		location[1]=" ";
		location[2]=" ";
		try
		{
			// The reply is parsed as XML. When several geoname elements appear, each one
			// overwrites the array, so the last one wins.
			Document doc = Jsoup.parse(s, "", Parser.xmlParser());
			Elements names=doc.select("geoname");
			Elements elements;
			Element element;
			for (Element e:names ) {
				elements=e.select("toponymName");
				element = elements.get(0); //should only be one item
				location[0]=element.text();
				elements=e.select("adminName1");
				element = elements.get(0); //should only be one item
				location[1]=element.text();
				elements=e.select("countryName");
				element = elements.get(0); //should only be one item
				location[2]=element.text();
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return location;
	}
	
	/**
	 * Logs analytics for the requested groups and computes the sighting list with
	 * ParseDataSites.parse. It then posts alarms and refreshes widgets, and saves the location and
	 * LASTSALECHECK only when no item carries an error marker. Analytics failures are caught and
	 * never stop the calculation.
	 */
	private void calcSighting(final double lat, final double lng, final double height, final String place, final String region, final String country)
	{
			final String currentTz = (Utility.getTimeZone(ISSDetectorService.this));
			SharedPreferences sharedPref=getSharedPreferences(PREFS, MODE_PRIVATE);
			try {
				if (detectionSet.iss) {
					Bundle params = new Bundle();
					params.putString("sat_name", "ISS");
					params.putString("request","ISS_sat_calculation_service");
					// Make request for inclusion in Firebase Analytics
					mFirebaseAnalytics.logEvent("satellite_data", params);
				}
				if (detectionSet.iridium) {
					// iridiumExperimental defaults to true and only changes the request label
					// logged with the event.
					boolean experimental = sharedPref.getBoolean("iridiumExperimental", true);
					Bundle params = new Bundle();
					if (experimental) {
						params.putString("request", "Iridium_sat_calculation_service");
					} else {
						params.putString("request", "Iridium_Service_parseData_SyriTec.aspx");
					}
					params.putString("sat_name", "Iridium");
					// Make request for inclusion in Firebase Analytics
					mFirebaseAnalytics.logEvent("satellite_data", params);
				}
			}
			catch (Exception e)
			{
					e.printStackTrace();
			}
		// This call produces the list that postNotifications, refreshWidget and the error scan
		// below all work from.
		list=ParseDataSites.parse(this, lat, lng, height, detectionSet);
		try {
			if (this.detectionSet.mediaSats) {
				try {
					// The stored media and radio satellite names are separated by ';', giving one
					// event per name. An empty preference still splits into one empty name, so a
					// single event named Media_ or Radio_ is logged.
					String[] satlistms=sharedPref.getString(FLURRYMEDIASATS,"").split(";");
					for (String item:satlistms) {
						Bundle params = new Bundle();
						params.putString("sat_name","Media_"+item);
						params.putString("request","Media_sat_calculation_service");
						mFirebaseAnalytics.logEvent("satellite_data", params);
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
			if (this.detectionSet.radioSats) {
				try {
					String[] satlistrs=sharedPref.getString(FLURRYRADIOSATS,"").split(";");
					for (String item:satlistrs) {
						Bundle params = new Bundle();
						params.putString("sat_name","Radio_"+item);
						params.putString("request","Radio_sat_calculation_service");
						mFirebaseAnalytics.logEvent("satellite_data", params);
					}
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		postNotifications();
		this.refreshWidget();


		/*
		 * If the results contain no errors, save the location and the
		 * time stamp so the data is not downloaded again too soon.
		 */
		boolean gotError=false;
		// Any item whose type contains ER@ counts as an error; the first one found ends the scan.
		for (NewListItem item:list) {
			if (item.type.contains("ER@")) {
				gotError = true;
				break;
			}
		}
		if (!gotError) {
			try {
				Time now = new Time();
				now.setToNow();
				SharedPreferences.Editor editor = sharedPref.edit();
				// The fromCache marker text is removed from place before saving, so that label is
				// not stored as part of the name.
				editor.putString(NEAR_LOCATION, place.replace(getString(R.string.fromCache), "").trim());
				editor.putString(NEAR_REGION, region);
				editor.putString(NEAR_COUNTRY, country);
				// Coordinates are overwritten only when both are non-zero, while declination,
				// height and the timestamp are always written.
				if (lat != 0 && lng != 0) {
					editor.putFloat(LAT, (float) lat);
					editor.putFloat(LNG, (float) lng);
				}
				editor.putFloat(DECLINATION, declination);
				editor.putFloat(HEIGHT, (float) height);
				// This timestamp also feeds the 12-hour checks, so a successful calculation
				// postpones the next download just as a TLE download does.
				editor.putLong(LASTSALECHECK, System.currentTimeMillis());
				editor.apply();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	

	/**
	 * Asks GooglePlayServicesUtil whether Play Services are usable, stores the answer under
	 * GOOGLESERVICES and returns it. The stored value read first is always overwritten by the live
	 * result.
	 */
	private boolean checkGooglePlayServicesAvailability() {
		/*
		 * Stores and returns whether Google Play Services are available
		 */
		SharedPreferences sharedPref=null;
		try
		{
			sharedPref=getSharedPreferences(PREFS, 
				MODE_PRIVATE);
			googleServices=sharedPref.getBoolean(GOOGLESERVICES, true);
		}
		catch (NullPointerException e)
		{
			googleServices=true;
			e.printStackTrace();
		}
		boolean isGooglePlayServicesAvailable=false;
		// isAvail starts at a value other than SUCCESS, so a NullPointerException from the check
		// counts as unavailable.
		int isAvail=8;
		try
		{
			isAvail = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ISSDetectorService.this);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		if (isAvail != ConnectionResult.SUCCESS )
		{
			googleServices=false;
		}
		else
		{
			googleServices=true;
		}
		// Saving is skipped when the preferences could not be opened.
		if (sharedPref!=null)
		{
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean(GOOGLESERVICES, googleServices);
			editor.apply();
		}
		if (isAvail == ConnectionResult.SUCCESS) isGooglePlayServicesAvailable=true;
		return isGooglePlayServicesAvailable;
	}


	/**
	 * Holds one set of place, region and country names and applies per-country corrections in
	 * invoke. location keeps the constructor values, so branches can rebuild the names from them
	 * or from a geonames reply.
	 */
	private class DetectorLocation {
		public String nearCity;
		public String nearRegion;
		public String nearCountry;
		public int citySource;
		public String postalCode;
		public String[] location = new String[3];



		/**
		 * nearCountry must not be null because invoke calls contains on it; findLocation passes a
		 * single space for any missing name.
		 */
		public DetectorLocation(String place2, String region2, String country2,String postalCode, int citySource2) {
			nearCity = place2;
			nearRegion = region2;
			nearCountry = country2;
			citySource = citySource2;
			this.postalCode = postalCode;
			location[0] = place2;
			location[1] = region2;
			location[2] = country2;
		}

		public String getNearCity() {
			return nearCity;
		}

		public String getNearRegion() {
			return nearRegion;
		}

		public String getNearCountry() {
			return nearCountry;
		}

		public int getCitySource() {
			return citySource;
		}

		/**
		 * Runs the Bengal and Netherlands checks, then at most one country branch, chosen by the
		 * first match in the else-if chain, and finally strips Region and District from the
		 * region. In the geonames countries a Google-sourced name is replaced by a lookup at the
		 * service's coordinates, all three names are taken from it, and curly apostrophes become
		 * plain ones. Returns this so calls can be chained.
		 */
		public DetectorLocation invoke() {		/*
			 * Now some corrections:
			 */
			if (nearRegion != null && nearRegion.contains("Bengal")) {
				nearRegion = "West Bengal";
			}
			// Netherlands names are rebuilt from the constructor copies with curly apostrophes
			// normalised; this check runs independently of the chain below.
			if (nearCountry.contains("Netherlands")) {
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
			}
			if (nearCountry.contains("South_Korea")) {
				if (nearRegion.contains("Gyeonggi-do")) nearRegion = "Gyeonggi";
			} else if (nearCountry.contains("Colombia")) {
				// Colombia, like Slovenia, Argentina, Belarus, Ukraine, Russia, Finland,
				// Lithuania, Denmark, Greece and Ireland, queries geonames only while the source
				// is still Google; if findLocation already used geonames, the existing location
				// copy is reused.
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
			} else if (nearCountry.contains("Slovenia")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
			} else if (nearCountry.contains("Argentina")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
				// Example: Buenos Aires F.D. from geonames becomes Distrito Federal.
				if (nearRegion.contains("Buenos Aires F.D.")) {
					nearRegion = nearRegion.replace("Buenos Aires F.D.", "Distrito Federal");
				}
			} else if (nearCountry.contains("Venezuela")) {
				if (nearCity.contains("Caracas")) {
					nearRegion = "Distrito Capital";
				}
			} else if (nearCountry.contains("Switzerland")) {
				// Example: Canton of Grisons becomes Grisons and then Graubünden; Canton of Bern
				// becomes Bern.
				nearRegion = nearRegion.replace("Canton of ", "");
				if (nearRegion.contains("Grisons")) {
					nearRegion = "Graubünden";
				}
			} else if (nearCountry.contains("Belarus")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				// Belarus regions lose the word Oblast and common spellings are mapped, e.g. Gomel
				// Oblast becomes Gomel and then Homyel. The country name is copied without
				// apostrophe clean-up.
				nearRegion = location[1].replace("Oblast", "").trim();

				nearCity = location[0].replace("’", "'");
				nearCity = nearCity.replace("%E2%80%99", "'");
				nearCountry = location[2];
				if (nearRegion.contains("Gomel")) nearRegion = "Homyel";
				else if (nearRegion.contains("Mogilev")) nearRegion = "Mahilyow";
				else if (nearRegion.contains("Grodn")) nearRegion = "Hrodna";
				else if (nearRegion.contains("Vitebsk")) nearRegion = "Vitsyebsk";
				// A city other than Minsk whose region contains Minsk gets Minsk_Region; Minsk
				// itself keeps the region Minsk.
				if (!nearCity.contains("Minsk") && nearRegion.contains("Minsk")) nearRegion = "Minsk_Region";
			} else if (nearCountry.contains("Ukraine")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
				// The first match wins, so the narrower Kyiv City test has to stay ahead of the
				// broader Kyiv tests; e.g. Lviv Oblast becomes Lviv.
				if (nearRegion.contains("Krym")) nearRegion = "Crimea";
				else if (nearRegion.contains("Cherk")) nearRegion = "Tjerkasy";
				else if (nearRegion.contains("Cherni")) nearRegion = "Tjernihiv";
				else if (nearRegion.contains("Kyiv City")) nearRegion = "Kiev";
				else if (nearRegion.contains("Kyiv")) nearRegion = "Kiev_Oblast";
				else if (nearRegion.contains("Kyiv")) nearRegion = "Kiev_Oblast";
				else if (nearRegion.contains("Kyyiv")) nearRegion = "Kiev_Oblast";
				else if (nearRegion.contains("Kiev")) nearRegion = "Kiev_Oblast";
				else if (nearRegion.contains("Chern")) nearRegion = "Tjernivtsi";
				else if (nearRegion.contains("Dnipr")) nearRegion = "Dnipropetrovsk";
				else if (nearRegion.contains("Donet")) nearRegion = "Donetsk";
				else if (nearRegion.contains("Ivano")) nearRegion = "Ivano-Frankivsk";
				else if (nearRegion.contains("Khark")) nearRegion = "Kharkiv";
				else if (nearRegion.contains("Kherson")) nearRegion = "Kherson";
				else if (nearRegion.contains("Khmeln")) nearRegion = "Khmelnytskyi";
				else if (nearRegion.contains("Kirovoh")) nearRegion = "Kirovohrad";
				else if (nearRegion.contains("Luhansk")) nearRegion = "Luhansk";
				else if (nearRegion.contains("Lviv")) nearRegion = "Lviv";
				else if (nearRegion.contains("Mykol")) nearRegion = "Mykolajiv";
				else if (nearRegion.contains("Odess")) nearRegion = "Odessa";
				else if (nearRegion.contains("Poltav")) nearRegion = "Poltava";
				else if (nearRegion.contains("Rivne")) nearRegion = "Rivne";
				else if (nearRegion.contains("Sumy")) nearRegion = "Sumy";
				else if (nearRegion.contains("Terno")) nearRegion = "Ternopil";
				else if (nearRegion.contains("Vinn")) nearRegion = "Vinnytsia";
				else if (nearRegion.contains("Voly")) nearRegion = "Volyn";
				else if (nearRegion.contains("Zakar")) nearRegion = "Zakarpattia";
				else if (nearRegion.contains("Zapor")) nearRegion = "Zaporizjzja";
				else if (nearRegion.contains("Zjyto")) nearRegion = "Zjytomyr";
				else if (nearRegion.contains("Zhyto")) nearRegion = "Zjytomyr";
				else if (nearRegion.contains("Sevas")) nearRegion = "Sevastopol";
				// Any city containing Kiev is renamed Kyiv with region Kiev and country Ukraine,
				// overriding the region mapping above.
				if (nearCity.contains("Kiev")) {
					nearCity = "Kyiv";
					nearRegion = "Kiev";
					nearCountry = "Ukraine";
				}
			} else if (nearCountry.contains("Japan")) {
				// Example: Aichi Prefecture becomes Aichi.
				nearRegion = nearRegion.replace("Prefecture", "").trim();
			} else if (nearCountry.contains("Hong Kong")) {
				nearCity = "Hong Kong";
				nearRegion = "Other";
			} else if (nearCountry.contains("United Kingdom")) {
				// For Google results in the United Kingdom the region is derived from the postal
				// code by Utility.mapUkPostalToCounty.
				if (citySource == GOOGLEGEOCODER) nearRegion = Utility.mapUkPostalToCounty(postalCode);
			} else if (nearCountry.contains("Bulgar")) {
				// Bulgarian results use the city name as the region.
				nearRegion = nearCity;
			} else if (nearCountry.contains("Russia")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
				// Example: St.-Petersburg becomes St. Petersburg.
				if (nearRegion.contains("St.-")) {
					nearRegion = nearRegion.replace("St.-", "St. ");
				}
			} else if (nearCountry.contains("Croatia")) {
				// Example: Split-Dalmatia County becomes Split-Dalmatia.
				nearRegion = nearRegion.replace("County", "").trim();

			} else if (nearCountry.contains("Finland")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
			} else if (nearCountry.contains("Lithuania")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
				// Example: Vilniaus Apskritis becomes Vilniaus and then Vilnius.
				nearRegion = nearRegion.replace("Apskritis", "").trim();
				// Vilniaus -> Vilnius
				nearRegion = nearRegion.replace("Vilniaus", "Vilnius").trim();

			} else if (nearCountry.contains("Denmark")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
				// Order matters: Central Denmark Region becomes Central Jutland, North Denmark
				// Region becomes North Jutland through the first replace, and Region Zealand
				// becomes Zealand through the third.
				nearRegion = nearRegion.replace("Denmark Region", "Jutland").trim();
				nearRegion = nearRegion.replace("North Denmark", "North Jutland").trim();
				nearRegion = nearRegion.replace("Region", "").trim();
			} else if (nearCountry.contains("Greece")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
			} else if (nearCountry.contains("Ireland")) {
				if (citySource == GOOGLEGEOCODER) {
					location = ISSDetectorService.this.getLocationFromGeonames(lat, lng, nearCountry);
					citySource = GEONAMESGEOCODER;
				}
				nearCity = location[0].replace("’", "'");
				nearRegion = location[1].replace("’", "'");
				nearCountry = location[2].replace("’", "'");
			} else if (nearCity.contains("Murrieta_Hot_Springs_(historical)")) {
				nearCity = "Murrieta_Hot_Springs__(historical)";
			}
			// Remove Region and District from the region name
			nearRegion = nearRegion.replace("Region", "").replace("District", "").trim();
			return this;
		}

	}


}
