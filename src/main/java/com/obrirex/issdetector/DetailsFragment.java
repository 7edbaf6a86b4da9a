/*
 * Shows one satellite pass in a fragment. Pass fields come from the launching intent's extras or
 * from saved instance state. bindViews writes them into the details layout, turns the start, peak
 * and end directions and elevations into compass angles and pixel rows, and installs a fresh
 * CompassView. A handler reruns updateTask while the fragment is visible, and an
 * orientation-sensor listener is registered unless the fixed-compass preference is set; onPause
 * and onStop stop them. For amateur-radio entries whose start and end directions match, a worker
 * thread is started, and fetchPassDetails scrapes a remote pass-summary table for the matching
 * row, overwrites the pass fields and asks the UI thread to refresh.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.Config;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.CompassSensorListener;
import unnamed.UpdateRunnable;
import unnamed.FetchPassesRunnable;
import unnamed.SendClickListener;
import unnamed.ShowNeedInternetRunnable;
import unnamed.HideProgressRunnable;
import unnamed.RefreshViewsRunnable;
import unnamed.CompassView;
import unnamed.HttpFetcher;
import unnamed.TimeZoneHelper;
import unnamed.SatelliteTable;
import unnamed.SatelliteData;
import unnamed.BaseFragment;

public class DetailsFragment extends BaseFragment {
	/**
	 * Name of the shared-preferences file that holds the compass, elevation, location and timezone
	 * settings; the three keys below index into it.
	 */
	public String prefsName="com.obrirex.issdetector_preferences";
	private String fixateCompassKey = "fixateCompass";
	private String compassCorrectionKey = "compass_correction";
	private String showElevKey = "showElev";

	/**
	 * Pass fields are kept as the strings received from the intent or the scraped table. startAlt,
	 * elevation and endAlt must parse as floats, and time and timeEnd as RFC 3339, because
	 * bindViews and onCreateView convert them.
	 */
	private String dispDay;
	private String magnitude;
	private String dispTime;
	private String startAlt;
	private String startDirection;
	private String maxDirection;
	private String elevation;
	private String dispTimeEnd;
	private String endAlt;
	private String endDirection;
	private String time;
	private String timeEnd;
	private String info;
	private int position;
	private String type;
	private int weatherIcon;

	private View rootView;
	public static String logTag = "ISS Detector Details";
	
	private SensorManager sensorManager;
	private Sensor orientationSensor;
	private ImageView sendThisItemButton;
	public TextView timeToPassText;
	/**
	 * Latest orientation readings, stored through setSensorValues; null until the first one is
	 * stored.
	 */
	private float[] sensorValues;
	/**
	 * Compass-plot targets computed in bindViews: azimuths in radians, elevations as pixel rows
	 * running from 0 at 90 degrees to 200 at the horizon.
	 */
	private int startElevY;
	private float startAzimuth;
	private int maxElevY;
	private float maxAzimuth;
	private int endElevY;
	private float endAzimuth;
	/**
	 * Pass start in epoch milliseconds, taken from startTime each time views are bound.
	 */
	private long passStartMillis;
	private Time startTime;
	private Time endTime;
	private CompassView compassView;
	/**
	 * Refreshed from preferences in loadFromIntent and onResume, and read by helpers through
	 * getCompassCorrection and isShowElev.
	 */
	private float compassCorrection=0.0f;
	private boolean showElev = false;
	/**
	 * True when onCreateView found already-displayed details in saved state, telling the next
	 * loadFromIntent to keep them rather than reread the extras.
	 */
	private boolean restoredFromState = false;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs the
	 * fragment, so updateTask runs on that thread.
	 */
	private final Handler handler = new Handler();
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.details, container, false);

	    // Keys mirror onSaveInstanceState. startTime and endTime are not stored as objects; they
	    // are rebuilt here from the time and timeEnd strings.
	    if (savedInstanceState != null) {
	    	dispDay = savedInstanceState.getString("dispDay");
	    	magnitude = savedInstanceState.getString("magnitude");
	    	dispTime = savedInstanceState.getString("dispTime");
	    	startAlt = savedInstanceState.getString("startAlt");
	    	startDirection = savedInstanceState.getString("startDirection");
	    	maxDirection = savedInstanceState.getString("maxDirection");
	    	elevation = savedInstanceState.getString("elevation");
	    	dispTimeEnd = savedInstanceState.getString("dispTimeEnd");
	    	endAlt = savedInstanceState.getString("endAlt");
	    	endDirection = savedInstanceState.getString("endDirection");
	    	time = savedInstanceState.getString("time");
	    	timeEnd = savedInstanceState.getString("timeEnd");
	    	info = savedInstanceState.getString("info");
	    	position = savedInstanceState.getInt("position");
	    	// parse3339 expects an RFC 3339 string and throws TimeFormatException otherwise.
	    	startTime = new Time();
	    	startTime.parse3339(this.time);
	    	endTime = new Time();
	    	endTime.parse3339(this.timeEnd);
	    	type = savedInstanceState.getString("type");
	    	weatherIcon = savedInstanceState.getInt("weatherIcon");
	    	// details are displayed already, so don't load them from the intent again
	    	if (dispTime.contains(":"))
	    		restoredFromState = true;
	    }
	    return rootView;
	}
	
	/**
	 * Reads the compass preferences, then loads pass fields from the extras unless this is the
	 * first call after a state restore. Both branches clear restoredFromState, so only one call is
	 * skipped. The views are then bound, an amateur-radio lookup may start, and the share button
	 * gets its listener; that must follow bindViews, which is where sendThisItemButton is found.
	 */
	public final void loadFromIntent(Intent intent) {
	    SharedPreferences settings = activity.getSharedPreferences(prefsName, 0);
		boolean fixateCompass = settings.getBoolean(fixateCompassKey, false);
		// The correction is stored as a string; a non-numeric value makes Float.valueOf throw
		// NumberFormatException.
		compassCorrection = Float.valueOf(settings.getString(compassCorrectionKey, "0"));
		showElev = settings.getBoolean(showElevKey, false);
		Bundle extras = intent.getExtras(); 
		if (extras != null && !restoredFromState) {
        	dispDay = extras.getString("dispDay");
        	magnitude = extras.getString("magnitude");
        	dispTime = extras.getString("dispTime");
        	startAlt = extras.getString("startAlt");
        	startDirection = extras.getString("startDirection");
        	maxDirection = extras.getString("maxDirection");
        	elevation = extras.getString("elevation");
        	dispTimeEnd = extras.getString("dispTimeEnd");
        	endAlt = extras.getString("endAlt");
        	endDirection = extras.getString("endDirection");
        	time = extras.getString("time");
	    	timeEnd = extras.getString("timeEnd");
        	info = extras.getString("info");
        	position = extras.getInt("position");
	    	startTime = new Time();
	    	startTime.parse3339(this.time);
	    	endTime = new Time();
	    	endTime.parse3339(this.timeEnd);
        	type = extras.getString("type");
        	weatherIcon = extras.getInt("weatherIcon");
			// register for sensors updates
			if (!fixateCompass & sensorManager != null) {
				// sensorManager is assigned only in bindViews, which runs below, so this
				// registration happens only when views were bound on an earlier call.
				sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME );
			}
			restoredFromState = false;
		}
		else {
			restoredFromState = false;
		}
    	// Also recomputes the compass targets and restarts updateTask; type and the direction
    	// strings must be non-null by here because they are read below.
    	bindViews();
    	
    	// fetch Amateur Radio pass details from heavens-above
    	if (type.contains("AR@")&& startDirection.equals(endDirection)) {
			// Only amateur-radio entries whose start and end directions are equal are looked up.
			// Without an available network, a notice is shown on the UI thread instead of starting
			// the worker thread.
			ConnectivityManager connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			boolean hasConnectivity = false;
			if (networkInfo != null) {
				try{
					// A failure while asking for availability is treated as no connectivity.
					hasConnectivity = networkInfo.isAvailable();
				} catch (Exception e){/*Ignore this*/}
			}
			if (hasConnectivity) {
				new Thread(new FetchPassesRunnable(this)).start();
			}
			else {
				try {
					// A NullPointerException here, such as from a null activity, is caught and
					// only printed.
					activity.runOnUiThread(new ShowNeedInternetRunnable(this,R.string.needInternet));
				}
				catch (NullPointerException  npe) {
					npe.printStackTrace();
				}
			}
    	}	

    	//setup the "send this item" icon
    	sendThisItemButton.setOnClickListener(new SendClickListener(this));
	};
	
	/**
	 * Lets code outside the class rebind the views of a given fragment.
	 */
	public static void refreshViews(DetailsFragment df) {
		df.bindViews();
	}

	/**
	 * Looks up every view again on each call, fills the texts from the current fields and
	 * recomputes the compass targets. Because it can run more than once through refreshViews, it
	 * replaces the CompassView each time and leaves the progress bar hidden.
	 */
	private void bindViews() {
		TextView txtStartTime = (TextView) rootView.findViewById(R.id.txtStartTime);
    	TextView txtEndTime = (TextView) rootView.findViewById(R.id.txtEndTime);
    	TextView txtMagniLabel =  (TextView) rootView.findViewById(R.id.textViewMagnitude);
    	TextView txtMagni =  (TextView) rootView.findViewById(R.id.txtMagnitude);
    	TextView txtType = (TextView) rootView.findViewById(R.id.txtType);
    	TextView txtStartElev =  (TextView) rootView.findViewById(R.id.txtStartElev);
    	TextView txtMaxElev =  (TextView) rootView.findViewById(R.id.txtMaxElev);
    	TextView TxtEndElev =  (TextView) rootView.findViewById(R.id.txtEndElev);
    	TextView txtStartDirection =  (TextView) rootView.findViewById(R.id.txtStartDirection);
    	TextView txtEndDirection = (TextView) rootView.findViewById(R.id.txtEndDirection);
    	TextView txtInfoLabel = (TextView) rootView.findViewById(R.id.textViewInfo);
    	TextView txtInfo = (TextView) rootView.findViewById(R.id.txtInfo);
    	ImageView imgWeatherIcon = (ImageView) rootView.findViewById(R.id.imgWeatherIcon);
    	sendThisItemButton = (ImageView) rootView.findViewById(R.id.sendThisItem);
    	ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.detailsPB);
    	timeToPassText =(TextView) rootView.findViewById(R.id.txtTimeToPass);
    	    	
    	txtStartTime.setText(dispTime);
    	txtEndTime.setText(dispTimeEnd);
    	txtMagni.setText(magnitude);

		// Degree sign appended to elevations and to Iridium directions.
		String degChar = new Character((char) 0x00B0).toString();
    	// The AR@ prefix marks amateur-radio entries: it is removed for display, the magnitude row
    	// is hidden and the info row is shown. Types matching none of AR@, ISS or Iridium keep the
    	// layout's default colour and direction text.
    	if (type.contains("AR@")) {
    		txtType.setText(type.replace("AR@", ""));
    		// set color to Amateur Radio
    		txtType.setTextColor(Color.parseColor("#20da3a"));
    		txtStartDirection.setText(startDirection);
    		txtEndDirection.setText(endDirection);
    		txtMagniLabel.setVisibility(View.INVISIBLE);
    		txtMagni.setVisibility(View.INVISIBLE);
    		txtInfoLabel.setVisibility(View.VISIBLE);
    		txtInfo.setVisibility(View.VISIBLE);
    	}
    	else {
    		if (type.contains("ISS")) {
            	txtType.setTextColor(Color.parseColor("#3ea6ff"));
        		txtStartDirection.setText(startDirection);
        		txtEndDirection.setText(endDirection);
        		txtType.setText(type);
                txtMagniLabel.setVisibility(View.VISIBLE);
                txtMagni.setVisibility(View.VISIBLE);
                txtInfoLabel.setVisibility(View.INVISIBLE);
        		txtInfo.setVisibility(View.INVISIBLE);

        	}
    		else if (type.contains("Iridium")) {
    			txtType.setTextColor(Color.parseColor("#fdba07"));
    			txtStartDirection.setText(new StringBuilder(String.valueOf(startDirection)).append(degChar).toString());
    			txtEndDirection.setText(new StringBuilder(String.valueOf(endDirection)).append(degChar).toString());
    			txtType.setText(type);
    	        txtMagniLabel.setVisibility(View.VISIBLE);
    	        txtMagni.setVisibility(View.VISIBLE);
    	        txtInfoLabel.setVisibility(View.INVISIBLE);
        		txtInfo.setVisibility(View.INVISIBLE);

    		}
    	}
    	txtStartElev.setText(new StringBuilder(String.valueOf(startAlt)).append(degChar).toString());
    	txtMaxElev.setText(new StringBuilder(String.valueOf(elevation)).append(degChar).toString());

    	TxtEndElev.setText(new StringBuilder(String.valueOf(endAlt)).append(degChar).toString());

    	// The checks run in sequence and each match overwrites info, so with several matching
    	// tokens the last one wins. The result stays in the field and is saved with the state.
    	if (type.contains("NOAA")) {
    		if (type.contains("15"))
    			info = "STX-2/MSB \t1702.5 MHz, VTX-2 \t137.62 MHz";
    		if (type.contains("L"))
    			info = "STX-1/LSB \t1698.0 MHz";
    		if (type.contains("17"))
    			info = "STX-1/LSB \t1698.0 MHz, VTX-1 \t137.5 MZ";
    		if (type.contains("18"))
    			info = "STX-3/HSB \t1707.0 MHz, VTX-2 \t137.9125 MHz";
    		if (type.contains("19"))
    			info = "STX-1/LSB \t1698.0 MHz , VTX-1 \t137.1 MHz";
    	}
    	
    	txtInfo.setText(info);
    	
    	imgWeatherIcon.setImageResource(weatherIcon);
    	
		// Worked example: startDirection "E" gives -360 degrees, and multiplying by pi/180 gives
		// -2pi radians, the same angle as 0. startAlt "45" gives 200 - (int)(0.5 * 200) = 100,
		// halfway up the plot.
		startAzimuth = (float) (compassPointToDegrees(startDirection) / 180.0f * Math.PI);
		startElevY = 200-(int) ((Float.valueOf(startAlt) / 90.0) *200.0); 

		maxAzimuth = (float) (compassPointToDegrees(maxDirection) / 180.0f * Math.PI);
		maxElevY = 200-(int) ((Float.valueOf(elevation) / 90.0) *200.0); 

		endAzimuth = (float) (compassPointToDegrees(endDirection) / 180.0f * Math.PI);
		endElevY = 200-(int) ((Float.valueOf(endAlt) / 90.0) *200.0); 
		
		passStartMillis = startTime.toMillis(false);
		// Removing before posting keeps a single updateTask chain pending even when bindViews runs
		// repeatedly.
		handler.removeCallbacks(updateTask);
		handler.post(updateTask);

		// Get an instance of the SensorManager
		sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
		
		// find the orientation sensor
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// A new CompassView is built on every bind and swapped into the frame after the old
		// children are removed.
		compassView = new CompassView(this, activity.getBaseContext());
		
		// replace compass view
		PictureLayout compassFrame = (PictureLayout) rootView.findViewById
			(R.id.pictureLayout1);
		ViewGroup.LayoutParams compassFrameLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
			.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		compassFrame.removeAllViews();
		compassFrame.addView(compassView, compassFrameLP);

		progressBar.setVisibility(View.INVISIBLE);    	

	}

	/**
	 * Downloads the pass-summary page for the named satellite at the saved location and timezone,
	 * then walks its table rows looking for a row on the given day whose start lies within 20
	 * minutes of the given time. The download and parsing run on the calling thread, while view
	 * changes are posted to the UI thread. If no row matches, or the page reports an error or no
	 * passes, the fragment's fields are left unchanged.
	 */
	public static void fetchPassDetails(DetailsFragment df, 
			String name, String date, String time) {
		
		try {
			ProgressBar progressBar = (ProgressBar) df.rootView.findViewById(R.id.detailsPB);
			// Hides the progress bar through a post to the view; a missing root view is caught and
			// printed.
			progressBar.post(new HideProgressRunnable(df, progressBar));
		}
		catch (NullPointerException  npe) {
			npe.printStackTrace();
		}
		String gmtSuffix;
		// fill the satellite table from the satellite data
		SatelliteTable sTable = new SatelliteTable();
		// Copies the parallel SatelliteData arrays into the table row by row. flags is padded with
		// 0 only up to the current row count, so existing flags are kept.
		SatelliteData sData= new SatelliteData();
		for (int i=0; i<sData.names.length; i++) {
			sTable.indexes.add(String.valueOf(i));
			sTable.names.add(sData.names[i]);
			sTable.descriptions.add(sData.descriptions[i]);
			sTable.satIds.add(sData.satIds[i]);
			sTable.details.add(sData.details[i]);
			if (sTable.flags.size() < (i + 1)) {
				sTable.flags.add(0);		
			}	
		}
		
		// get the location from preferences
	    SharedPreferences settings = df.activity.getSharedPreferences(df.prefsName, 0);
		// The location defaults to 0,0 when it was never saved.
		double lat = (double) settings.getFloat("lat", 0);
		double lng = (double) settings.getFloat("lng", 0);
		String manualTz = settings.getString("set_manual_timezone", "0");
		// A stored "0" means no manual choice, so the detected timezone is sent; either value is
		// URL-encoded into a tz query parameter.
		if (manualTz.equals("0")) {
			gmtSuffix = "&tz=" + Uri.encode(TimeZoneHelper.getTimeZone(df.activity));
		}
		else {
			gmtSuffix = "&tz=" + Uri.encode(manualTz);
		}
		Time now = new Time(); 
		now.setToNow();
		
		// find the selected satellite by name
		int pos = sTable.names.indexOf(name.replace("AR@", ""));
		// indexOf returns -1 for an unknown name, and the lookup proceeds only for positive
		// indexes.
		if (pos > 0 ) {
			String location = "http://www.heavens-above.com/PassSummary.aspx?showAll=t&satid=" +
				Uri.encode((String) sTable.satIds.get(pos)) +
				"&lat=" + Uri.encode(String.valueOf(lat)) +"&lng="+ 
				Uri.encode(String.valueOf(lng)) +"&loc=Unspecified&alt=0";
			// add timezone	
			location += gmtSuffix;
			HttpFetcher hf = new HttpFetcher();
			// Blocking HTTP fetch; the whole page is then searched as one string.
			String webPageSource = hf.fetch(location);
			String s = webPageSource;
			int startPos, endPos;
			String magni = null, startAlt = null, startDirection = null;
			String elevation = null, maxDirection = null, endAlt = null, endDirection = null;
			String dispTimeStart = null, dispTimeEnd = null;
			
			// Each table row starts at a link containing Gtrack.aspx?, and the link text is the
			// day and month, split later on a space into day number and month abbreviation.
			int linkPosistion = s.indexOf("Gtrack.aspx?");
			endPos = s.indexOf("</table>");
			boolean done=false;
			
			int err1 = s.indexOf("<title>Runtime Error</title>");
			int err2 = s.indexOf("HTTP_RESPONSE_ERROR");
			int err3 = s.indexOf("No visible passes found");
			// Any of these markers skips the row loop entirely.
			if ((err1 > -1) || (err2 > -1) || (err3 > -1)) {
				done = true;
			}
			while (!done)
			{	
				// Adding 2 steps past the closing quote and bracket of the link's opening tag.
				startPos = s.indexOf("\">", linkPosistion) + 2;							
				endPos = s.indexOf("</a>", startPos);
				// strip a leading zero from the day
				String dDayMonth = s.substring(startPos,endPos).trim();
				dDayMonth = stripLeadingZero(dDayMonth);
				
				// Each cell is read by finding the next <td> after the previous cell's end and
				// taking the text up to </td>; adding 4 skips the tag. Reads must follow the
				// column order: magnitude, start time, start altitude, start direction, a skipped
				// cell, peak elevation, peak direction, end time, end altitude, end direction.
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				magni = s.substring(startPos,endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;	
				endPos = s.indexOf("</td>", startPos);
				dispTimeStart = s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				startAlt = s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				startDirection = s.substring(startPos, endPos);
				
				// this column is not used
				startPos = s.indexOf("<td>", endPos) + 4;
				// The skipped cell is still scanned so that endPos moves past it.
				endPos = s.indexOf("</td>", startPos);
				s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;
				endPos = s.indexOf("</td>", startPos);
				elevation = s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				maxDirection = s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				dispTimeEnd = s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				endAlt = s.substring(startPos, endPos);
				
				startPos = s.indexOf("<td>", endPos) + 4;				
				endPos = s.indexOf("</td>", startPos);
				endDirection = s.substring(startPos, endPos);
				
				// calculate acceptable range based on data from feed
				Time timeStart = new Time();
				Time timeMax = new Time();
				Time timeEnd = new Time();
				Time startRange = new Time();
				Time endRange = new Time();
				timeStart.setToNow();
				timeMax.setToNow();
				timeEnd.setToNow();
				endRange.setToNow();
				startRange.setToNow();
				// hm1 and dmy1 come from the row's start time and day, hm3 and dmy3 from its end
				// time and the same day, and hm2 and dmy2 from the requested time and date.
				String[] hm1 = dispTimeStart.trim().split(":");
				String[] dmy1 = dDayMonth.trim().split(" ");
				String[] hm3 = dispTimeEnd.trim().split(":");
				String[] dmy3 = dDayMonth.trim().split(" ");
				String[] hm2 = time.trim().split(":");
				String[] dmy2 = date.trim().split(" ");
				
				// An unrecognised month abbreviation falls back to 1, which is February.
				int mm1;
				// convert month str to int
				if (dmy1[1].equals("Jan")) { mm1 = 0; }
				else if (dmy1[1].equals("Feb")) { mm1 = 1; }
				else if (dmy1[1].equals("Mar")) { mm1 = 2; }
				else if (dmy1[1].equals("Apr")) { mm1 = 3; }
				else if (dmy1[1].equals("May")) { mm1 = 4; }
				else if (dmy1[1].equals("Jun")) { mm1 = 5; }
				else if (dmy1[1].equals("Jul")) { mm1 = 6; }
				else if (dmy1[1].equals("Aug")) { mm1 = 7; }
				else if (dmy1[1].equals("Sep")) { mm1 = 8; }
				else if (dmy1[1].equals("Oct")) { mm1 = 9; }
				else if (dmy1[1].equals("Nov")) { mm1 = 10; }
				else if (dmy1[1].equals("Dec")) { mm1 = 11; }
				else	{ mm1 = 1; }
				// allow for year change when subtracting
				int yyyy = now.year;
				// Example: now in December (month 11) and a January row (0) give 11 - 0 > 1, so
				// the row is placed in the next year.
				if ( (now.month - mm1) > 1) { yyyy += 1;}
				// the pass ends on the next day if the end hour is before the start hour
				int dd3 = Integer.valueOf(dmy3[0]);
				// Example: a start of 23:58 and an end of 00:03 give end hour 0 < 23, so the end
				// day is incremented; normalize later carries a day past the month's end into the
				// next month.
				if (Integer.valueOf(hm3[0]) < Integer.valueOf(hm1[0])) dd3 += 1;
				// Time.set takes second, minute, hour, day, month and year. timeStart is built
				// from the requested time and date, timeMax from the row's start, and timeEnd from
				// the row's end; all three use the row's month and the chosen year.
				timeStart.set(0, Integer.valueOf(hm2[1]), Integer.valueOf(hm2[0]), Integer.valueOf(dmy2[0])
						, mm1, yyyy);
				timeMax.set(0, Integer.valueOf(hm1[1]), Integer.valueOf(hm1[0]), Integer.valueOf(dmy1[0])
						, mm1, yyyy);
				timeEnd.set(0, Integer.valueOf(hm3[1]), Integer.valueOf(hm3[0]), dd3
						, mm1, yyyy);
					// All three take the device's current timezone and are normalized so that
					// out-of-range fields roll over.
					timeStart.timezone = now.timezone;
					timeMax.timezone = now.timezone;
					timeEnd.timezone = now.timezone;
					timeStart.normalize(false);
					timeMax.normalize(false);
					timeEnd.normalize(false);
				// The match window is timeMax plus or minus 20 minutes, and normalize carries
				// overflowing minutes, for example 21:50 plus 20 becomes 22:10.
				endRange.set(timeMax);
				startRange.set(timeMax);
				endRange.minute += 20;
				startRange.minute -= 20;
				endRange.normalize(false);
				startRange.normalize(false);
				
				// A row matches when its day text equals date exactly and the requested time lies
				// strictly inside the window. A row start of 21:14 gives 20:54 to 21:34, so a
				// requested 21:20 on the same day matches and 21:40 does not.
				if ((date.equals(dDayMonth)) & (timeStart.after(startRange)) & (timeStart.before(endRange))) {
					df.magnitude = magni;
					df.dispTime = dispTimeStart;
					df.startAlt = startAlt;
					df.startDirection = startDirection.trim();
					df.maxDirection = maxDirection.trim();
					df.elevation = elevation;

					df.dispTimeEnd = dispTimeEnd;
					df.endAlt = endAlt;
					df.endDirection = endDirection.trim();

					// startTime takes the row's start (timeMax) and endTime its end, so the next
					// bindViews derives passStartMillis from the scraped start.
					df.startTime.set(timeMax);
					df.endTime.set(timeEnd);
					try {
						df.activity.runOnUiThread(new RefreshViewsRunnable(df));
					}
					catch (NullPointerException  npe) {
						npe.printStackTrace();
					}
					done = true;
				}
				// endPos is the end of the last cell read. If the next 30 characters contain
				// </table>, the last row has been read; otherwise the search resumes at the next
				// row link.
				String endingTable = s.substring(endPos, endPos + 30);
				
				if (endingTable.contains("</table>")) {
					done = true;
				}
				else {
					linkPosistion = s.indexOf("Gtrack.aspx?",endPos);
				}
			}
		}		
	};

	/**
	 * Returns degrees in the compass view's frame. A numeric bearing becomes bearing - 90, and a
	 * named point, listed counter-clockwise from N, becomes -angle - 90. Both agree modulo 360:
	 * "0" and "N" both give -90, "90" gives 0 and "E" gives -360. Empty or unrecognised names stay
	 * at 0 and so also give -90.
	 */
	private float compassPointToDegrees(String dir) {
		// Converts from compass point to degrees.
		float degrees = 0;
		if (isNumeric(dir)) {
			degrees = (Float.valueOf(dir) - 90);
		}
		else {
			if (dir.length() > 0) {
				if (dir.equals("N"))
					degrees = 0;
				else
				if (dir.equals("NNW"))
					degrees = 22.5f;
				else
				if (dir.equals("NW"))
					degrees = 45.0f;
				else
				if (dir.equals("WNW"))
					degrees = 67.5f;
				else
				if (dir.equals("W"))
					degrees = 90.0f;
				else
				if (dir.equals("WSW"))
					degrees = 112.5f;
				else
				if (dir.equals("SW"))
					degrees = 135.0f;
				else
				if (dir.equals("SSW"))
					degrees = 157.5f;
				else
				if (dir.equals("S"))
					degrees = 180.0f;
				else
				if (dir.equals("SSE"))
					degrees = 202.5f;
				else
				if (dir.equals("SE"))
					degrees = 225.0f;
				else
				if (dir.equals("ESE"))
					degrees = 247.5f;
				else
				if (dir.equals("E"))
					degrees = 270.0f;
				else
				if (dir.equals("ENE"))
					degrees = 292.5f;
				else
				if (dir.equals("NE"))
					degrees = 315.0f;
				else
				if (dir.equals("NNE"))
					degrees = 337.5f;
			}
			degrees = -degrees - 90;
		}
		
		return degrees;
	}

    /**
     * True when Float.parseFloat accepts the string, so values such as "12.5" or "-3" count as
     * numeric.
     */
    private static boolean isNumeric(String str) {
        try {
            @SuppressWarnings("unused")
			float ignore = Float.parseFloat(str);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }
    
	// the compass and time should be updated as long as the activity is running
	private SensorEventListener sensorListener = new CompassSensorListener(this);
	/**
	 * Posted by bindViews and onResume, and removed in onPause and onStop.
	 */
	private Runnable updateTask = new UpdateRunnable(this);
	

	/**
	 * The static accessors below read and write this fragment's private fields for code that holds
	 * a reference to the fragment.
	 */
	public static Handler getHandler(DetailsFragment df) {
		return df.handler;
	}

	public static long getPassStartMillis(DetailsFragment df) {
		return df.passStartMillis;
	}

	public static CompassView getCompassView(DetailsFragment df) {
		return df.compassView;
	}

	public static void setSensorValues(DetailsFragment df, float[] sensorValues) {
		df.sensorValues = sensorValues;
	}

	public static float[] getSensorValues(DetailsFragment df) {
		return df.sensorValues;
	}

	public static float getStartAzimuth(DetailsFragment df) {
		return df.startAzimuth;
	}

	public static int getStartElevY(DetailsFragment df) {
		return df.startElevY;
	}

	public static float getMaxAzimuth(DetailsFragment df) {
		return df.maxAzimuth;
	}

	public static int getMaxElevY(DetailsFragment df) {
		return df.maxElevY;
	}

	public static float getEndAzimuth(DetailsFragment df) {
		return df.endAzimuth;
	}

	public static int getEndElevY(DetailsFragment df) {
		return df.endElevY;
	}

	public static View getRootView(DetailsFragment df) {
		return df.rootView;
	}
	
	public static String getDispDay(DetailsFragment df) {
		return df.dispDay;
	}

	public static String getMagnitude(DetailsFragment df) {
		return df.magnitude;
	}
	
	public static String getDispTime(DetailsFragment df) {
		return df.dispTime;
	}

	public static String getStartDirection(DetailsFragment df) {
		return df.startDirection;
	}

	public static String getElevation(DetailsFragment df) {
		return df.elevation;
	}

	public static String getDispTimeEnd(DetailsFragment df) {
		return df.dispTimeEnd;
	}

	public static String getEndDirection(DetailsFragment df) {
		return df.endDirection;
	}

	public static Time getStartTime(DetailsFragment df) {
		return df.startTime;
	}

	public static Time getEndTime(DetailsFragment df) {
		return df.endTime;
	}

	public static String getType(DetailsFragment df) {
		return df.type;
	}


	public static float getCompassCorrection(DetailsFragment df) {
		return df.compassCorrection;
	}

	public static boolean isShowElev(DetailsFragment df) {
		return df.showElev;
	}

	public static Runnable getUpdateTask(DetailsFragment df) {
		return df.updateTask;
	}

	/**
	 * Rereads fixateCompass when stopping, so the listener is unregistered only if the preference
	 * is off at this moment; the update task is always removed.
	 */
	@Override
	public final void onStop() {
	    SharedPreferences settings = activity.getSharedPreferences(prefsName, 0);
		boolean fixateCompass = settings.getBoolean(fixateCompassKey, false);

		if (Config.DEBUG) Log.d(logTag, "onStop");
		if (sensorManager != null & !fixateCompass) {
			sensorManager.unregisterListener(sensorListener);
		}
		handler.removeCallbacks(updateTask);
		super.onStop();
	}

	@Override
	public final void onPause() {
		handler.removeCallbacks(updateTask);

		super.onPause();
	}

	/**
	 * Reloads the compass correction and elevation preferences so that changes made in settings
	 * take effect on return, and restarts the update task after one second.
	 */
	@Override
	public final void onResume() {
		if (Config.DEBUG) Log.d(logTag, "onResume");

		super.onResume();
		// Get the eventual compass correction
	    SharedPreferences settings = activity.getSharedPreferences(prefsName, 0);
		boolean fixateCompass = settings.getBoolean(fixateCompassKey, false);
		compassCorrection = Float.valueOf(settings.getString(compassCorrectionKey, "0"));
		showElev = settings.getBoolean(showElevKey, false);
		
		// register for sensors updates
		if (sensorManager != null & !fixateCompass) {
	    	sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME );
		}
  		handler.postDelayed(updateTask, 1000);
	}

	/**
	 * Saves the pass strings under the keys onCreateView reads back. Only time and timeEnd are
	 * stored; startTime and endTime are rebuilt from them, not saved themselves.
	 */
	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState) {
		// Save the current pass details
    	savedInstanceState.putString("dispDay", dispDay);
    	savedInstanceState.putString("magnitude", magnitude);
    	savedInstanceState.putString("dispTime", dispTime);
    	savedInstanceState.putString("startAlt", startAlt);
    	savedInstanceState.putString("startDirection", startDirection);
    	savedInstanceState.putString("maxDirection", maxDirection); 
    	savedInstanceState.putString("elevation", elevation);
    	savedInstanceState.putString("dispTimeEnd", dispTimeEnd);
    	savedInstanceState.putString("endAlt", endAlt);
    	savedInstanceState.putString("endDirection", endDirection);
    	savedInstanceState.putString("time", time);
    	savedInstanceState.putString("timeEnd", timeEnd);
    	savedInstanceState.putString("info", info);
    	savedInstanceState.putString("type", type);
    	savedInstanceState.putInt("position", position);
    	savedInstanceState.putInt("weatherIcon", weatherIcon);		
	}

	/**
	 * Removes a single leading zero: "05 Mar" becomes "5 Mar" so it can equal the date argument,
	 * and "00" becomes "0". A null string makes startsWith throw, which is caught, and null is
	 * returned.
	 */
	private static String stripLeadingZero(String dateString) {
		// remove leading zero
		try {
			if (dateString.startsWith("0")) {
				dateString = dateString.substring(1);
			}
		}
		catch (Exception e) {/*just continue*/}

		return dateString;
	}
}
