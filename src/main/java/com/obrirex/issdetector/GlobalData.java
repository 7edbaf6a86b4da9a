/*
 * Holds the app's shared runtime state in static fields behind static getters and setters. One
 * component publishes values and others read them later: the observer's location, the tracked
 * object's alt/az, distance, speed and RA/Dec, sun, moon and planet positions with their draw
 * toggles, pass details, compass and view readings, and the displayed time window. Nothing
 * enforces call order, so each getter returns its field's initializer, or null, until its setter
 * has run. Accessors for the compass, view size, time window and a few flags share one lock; the
 * rest read and write fields directly. Four instance fields live on the single instance from
 * getInstance.
 */
package com.obrirex.issdetector;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.obrirex.common.EventSpaceDevs;
import com.obrirex.common.Launch;
import com.obrirex.common.SatnogsTransmitter;
import com.obrirex.common.satlocation.AzDegMList;
import com.obrirex.common.satlocation.LlaList;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Built once by the static instance field; almost every member is static, so callers use the class
 * name and need no instance except for the four per-instance fields near the end.
 */
public class GlobalData {
	/**
	 * Returned unchanged by store(); nothing in this class modifies it.
	 */
	private static final String store = "googlefree";
	/**
	 * Returned by getPredictionSystem(); there is no setter, so callers always receive 1.
	 */
	private static final int PREDICTION_SYSTEM = 1;
	/**
	 * Created during class initialization, so getInstance never returns null and every caller
	 * shares the launch, event, event-details and transmitter fields stored on it.
	 */
	private static final GlobalData instance = new GlobalData();
	/**
	 * Constant false, returned by debug(); no setter exists.
	 */
	private static final boolean DEBUG = false;
	private static String card1;
	private static String card2;
	private static double currentAlt;
	private static double currentAz;
	private static double currentDistance;
	private static LatLng currentPosition;
	private static double currentHeight;
	private static double currentLatitude;
	private static double currentLongitude;
	private static double currentSpeed;
	private static long tcaTime;
	private static boolean time24h;
	private static boolean timeInUtc;
	private static DateTimeZone timeZone;
	private static Location bestLocation;
	/**
	 * Kept apart from currentPosition, lat/lng and bestLocation; none of the setters for these
	 * fields updates any of the others.
	 */
	private static LatLng observerPosition;
	/**
	 * Single monitor used by every synchronized accessor. A value written under it is seen by
	 * reads under it, but each accessor locks on its own, so reading two locked fields in a row
	 * can return values from two different updates.
	 */
	private static final Object lock = new Object();
	private static String packageName = "com.obrirex.issdetector";
	private static String flurryCode = "FLURRY_API_KEY";
	/**
	 * Starts false and changes only through setDataValid.
	 */
	private static boolean dataValid = false;
	private static boolean nightMode = false;
	/**
	 * Initial type until setType runs; both getType and setType use the lock.
	 */
	private static String type = "NO@";
	/**
	 * The compass heading and its correction, like pitch and rotationValue, are read and written
	 * only under the lock, so a sensor callback and a drawing thread each see a whole value.
	 */
	private static float azimut = 0;
	private static float compass_correction = 0;
	private static String northString = "N";
	private static String southString = "S";
	private static String eastString = "E";
	private static String westString = "W";
	/**
	 * t and tEnd bound the current time window, and tOffset and tEndOffset form a second pair. All
	 * four start at the instant the class was initialized, and each of their setters stores a new
	 * DateTime under the lock.
	 */
	private static DateTime t = new DateTime();
	private static DateTime tEnd = new DateTime();
	private static DateTime tOffset = new DateTime();
	private static DateTime tEndOffset = new DateTime();
	private static boolean showElev = false;
	private static boolean fixateCompass = false;
	private static double elevation = 0;
	private static int passType = 3;
	/**
	 * True until setNewInstall(false) is called; nothing in this class clears it on its own.
	 */
	private static boolean newInstall = true;
	private static float rotationValue = 0f;
	private static float pitch = 0f;
	private static int viewWidth = 0;
	private static int viewHeight = 0;
	private static boolean redo = false;
	private static boolean redoDetails = false;
	private static boolean isTleAvailable = false;
	private static boolean isCometDataAvailable = false;
	private static String favoriteTransmitters;
	/**
	 * Starts as a freshly constructed list, so getAzDegMList returns non-null before any setter
	 * runs.
	 */
	private static AzDegMList azDegMList = new AzDegMList();
	
	private static double moonAz;
	private static double sunAz;
	private static double moonAlt;
	private static double sunAlt;
	private static float moonX;
	private static float moonY;
	private static int moonBitmap;
	private static int sunBitmap;
	private static boolean moonLabel;
	
	private static boolean showPlanets = false;
	private static double lat = 0;	
	private static double lng = 0;
	private static double height = 0;
	private static double mercuryAz;
	private static double venusAz;
	private static double marsAz;
	private static double jupiterAz;
	private static double saturnAz;
	private static double uranusAz;
	private static double neptuneAz;
	private static double mercuryAlt;
	private static double venusAlt;
	private static double marsAlt;
	private static double jupiterAlt;
	private static double saturnAlt;
	private static double uranusAlt;
	private static double neptuneAlt;
	private static boolean drawSun = true;
	private static boolean drawMoon = true;
	private static boolean drawMercury = true;
	private static boolean drawVenus = true;
	private static boolean drawMars = true;
	private static boolean drawJupiter = true;
	private static boolean drawSaturn = true;
	private static boolean drawUranus = true;
	private static boolean drawNeptune = true;
	
	private static long timeDifference = 0;
	/**
	 * Defaults to 20 until setMagnitude stores a value.
	 */
	private static double magnitude = 20;
	private static double startAlt = 0;
	private static double startDirection = 0;
	private static double maxDirection = 0;
	/**
	 * norad and info default to a single space, not null, so callers can use them as strings
	 * before their setters run.
	 */
	private static String norad = " ";
	private static double endAlt = 0;
	private static double endDirection = 0;
	private static String info = " ";
	private static int position = 0;
	private static int weatherIcon = 0;
	/**
	 * Unlike the static fields, these belong to the object returned by getInstance() and hold
	 * whatever reference their setter was given, without copying.
	 */
	private Launch launch;
	private com.obrirex.common.Event event;
	private EventSpaceDevs.Result eventDetails;
	private ArrayList<SatnogsTransmitter> transmitters;
	private static double currentRa = 0;
	private static double currentDec = 0;
	private static boolean scrollLock = false;
	private static boolean panelOpen = true;
	private static boolean Tablet = false;
	private static DateTime trackStart = new DateTime();
	private static DateTime trackEnd = new DateTime();
	private static DateTime currentTime = new DateTime();
	private static DateTime currentUTC = new DateTime();
	/**
	 * The frequency and link strings start empty rather than null.
	 */
	private static String uplink = "";
	private static String downlink = "";
	private static String linkNasa ="";
	private static String linkWiki ="";
	private static String linkMpc ="";
	private static String linkAmsat ="";
	private static String linkHA ="";
	private static String linkOther ="";
	private static String raString = "";
	private static String decString = "";
	private static float oldPointerAngle = 0;
	/**
	 * Starts as a freshly constructed list. LlaListStartTime and LlaListEndTime are separate longs
	 * with their own setters, so nothing here keeps them in step with the list they describe.
	 */
	private static LlaList llaList = new LlaList();
	private static long LlaListStartTime = 0;
	private static long LlaListEndTime = 0;
	/**
	 * The iridium start time, end time and iridiumTimesSet are three independent fields; setting
	 * the times leaves the flag unchanged, so callers that test the flag must also set it.
	 */
	private static DateTime iridiumStartTime = new DateTime();
	private static DateTime iridiumEndTime = new DateTime();
	private static boolean iridiumTimesSet = false;
	private static double rangeRate = 0;
	private static boolean needRefresh = false;
	private static boolean showLabels = false;
	private static boolean tenDaysError = false;
	
	/**
	 * Private, so the only instance is the one built for the instance field.
	 */
	private GlobalData() {
	}
	
	//////////////DEBUG
	public static boolean debug() {
		return DEBUG;
	}
	
	/**
	 * Returns the stored reference, not a copy; the lock covers only the reference read, not later
	 * use of the list's contents.
	 */
	public static AzDegMList getAzDegMList() {
		synchronized (lock) {
			return azDegMList;
		}
	}
	
	public static float getAzimut() {
		synchronized (lock) {
			return azimut;
		}
	}
	
	/**
	 * Null until setBestLocation runs; read without the lock.
	 */
	public static Location getBestLocation() {
		return bestLocation;
	}
	
	public static String getCard1() {
		return card1;
	}

	public static String getCard2() {
		return card2;
	}

	/**
	 * Read under the lock, matching setCompass_correction.
	 */
	public static float getCompass_correction() {
		synchronized (lock) {
			return compass_correction;
		}
	}

	public static double getCurrentAlt() {
		return currentAlt;
	}
	
	public static double getCurrentAz() {
		return currentAz;
	}
	
	public static double getCurrentDec() {
		return currentDec;
	}
	public static double getCurrentDistance() {
		return currentDistance;
	}
	
	public static double getCurrentHeight() {
		return currentHeight;
	}
	
	public static double getCurrentLatitude() {
		return currentLatitude;
	}
	
	public static double getCurrentLongitude() {
		return currentLongitude;
	}
	
	public static LatLng getCurrentPosition() {
		return currentPosition;
	}
	
	public static double getCurrentRa() {
		return currentRa;
	}
	
	public static double getCurrentSpeed() {
		return currentSpeed;
	}
	
	/**
	 * Returns the copy made in setCurrentTime, or the class-initialization instant if that setter
	 * was never called.
	 */
	public static DateTime getCurrentTime() {
		return currentTime;
	}
	
	public static DateTime getCurrentUTC() {
		return currentUTC;
	}
	
	public static String getDecString() {
		return decString;
	}
	
	public static String getDownlink() {
		return downlink;
	}
	
	public static String getEastString() {
		return eastString;
	}
	
	/**
	 * Read under the lock, matching setElevation.
	 */
	public static double getElevation() {
		synchronized (lock) {
			return elevation;
		}
	}
	
	public static double getEndAlt() {
		return endAlt;
	}
	
	public static double getEndDirection() {
		return endDirection;
	}
	
	public static String getFavoriteTransmitters() {
		return favoriteTransmitters;
	}
	
	/**
	 * Overwrites the field with the literal before returning it, so the result is always that
	 * literal, whatever was stored before.
	 */
	public static String getFlurryCode() {
		flurryCode="FLURRY_API_KEY";
		return flurryCode;
	}
	
	public static double getHeight() {
		return height;
	}
	
	public static String getInfo() {
		return info;
	}
	
	/**
	 * Eagerly created and never null; call the launch, event, event-details and transmitter
	 * accessors on this object.
	 */
	public static GlobalData getInstance() {
		return instance;
	}
	
	/**
	 * Returns the reference stored by setIridiumEndTime; Joda DateTime is immutable, so readers
	 * cannot change it through this reference.
	 */
	public static DateTime getIridiumEndTime() {
		return iridiumEndTime;
	}
	
	public static DateTime getIridiumStartTime() {
		return iridiumStartTime;
	}
	
	public static double getJupiterAlt() {
		return jupiterAlt;
	}
	
	public static double getJupiterAz() {
		return jupiterAz;
	}
	
	public static double getLat() {
		return lat;
	}
	
	public static String getLinkAmsat() {
		return linkAmsat;
	}
	
	public static String getLinkHA() {
		return linkHA;
	}
	
	public static String getLinkMpc() {
		return linkMpc;
	}
	
	public static String getLinkNasa() {
		return linkNasa;
	}
	
	public static String getLinkOther() {
		return linkOther;
	}
	
	public static String getLinkWiki() {
		return linkWiki;
	}
	
	/**
	 * Returns the shared list reference without taking the lock.
	 */
	public static LlaList getLlaList() {
		return llaList;
	}
	
	public static long getLlaListEndTime() {
		return LlaListEndTime;
	}
	
	public static long getLlaListStartTime() {
		return LlaListStartTime;
	}
	
	public static double getLng() {
		return lng;
	}
	
	public static double getMagnitude() {
		return magnitude;
	}
	
	public static double getMarsAlt() {
		return marsAlt;
	}
	
	public static double getMarsAz() {
		return marsAz;
	}
	
	public static double getMaxDirection() {
		return maxDirection;
	}
	
	public static double getMercuryAlt() {
		return mercuryAlt;
	}
	
	public static double getMercuryAz() {
		return mercuryAz;
	}
	
	public static double getMoonAlt() {
		return moonAlt;
	}
	
	public static double getMoonAz() {
		return moonAz;
	}
	
	public static int getMoonBitmap() {
		return moonBitmap;
	}

	public static float getMoonX() {
		return moonX;
	}
	
	public static float getMoonY() {
		return moonY;
	}
	
	public static double getNeptuneAlt() {
		return neptuneAlt;
	}
	
	public static double getNeptuneAz() {
		return neptuneAz;
	}
	
	public static String getNorad() {
		return norad;
	}
	
	/**
	 * Read under the lock, unlike the south, east and west strings, which are plain field reads.
	 */
	public static String getNorthString() {
		synchronized (lock) {
			return northString;
		}
	}
	
	public static LatLng getObserverPosition() {
		return observerPosition;
	}
	
	public static float getOldPointerAngle() {
		return oldPointerAngle;
	}
	
	/**
	 * Reassigns the field to the package literal first, so the result ignores any earlier value.
	 */
	public static String getPackageName() {
		packageName="com.obrirex.issdetector";
		return packageName;
	}
	
	public static int getPassType() {
		return passType;
	}
	
	public static float getPitch() {
		synchronized (lock){
		return pitch;
		}
	}
	
	public static int getPosition() {
		return position;
	}
	
	/**
	 * Returns the constant 1 in every case.
	 */
	public static int getPredictionSystem() {
		return PREDICTION_SYSTEM;
	}
	
	public static String getRaString() {
		return raString;
	}
	
	public static double getRangeRate() {
		return rangeRate;
	}
	
	public static float getRotationValue() {
		synchronized (lock) {
			return rotationValue;
		}
	}
	
	public static double getSaturnAlt() {
		return saturnAlt;
	}
	
	public static double getSaturnAz() {
		return saturnAz;
	}
	
	public static String getSouthString() {
		return southString;
	}
	
	public static double getStartAlt() {
		return startAlt;
	}
	
	public static double getStartDirection() {
		return startDirection;
	}
	
	public static double getSunAlt() {
		return sunAlt;
	}
	
	public static double getSunAz() {
		return sunAz;
	}

	public static int getSunBitmap() {
		return sunBitmap;
	}
	
	/**
	 * Returns the stored object. Each setT call stores a new DateTime instead of changing this
	 * one, so a value a caller already holds is unaffected by later updates.
	 */
	public static DateTime getT() {
		synchronized (lock) {
				return t;
			}
	}
	
	/**
	 * Reads the epoch milliseconds under the lock: the same instant as getT().getMillis(), taken
	 * in one locked step.
	 */
	public static long getTMillis() {
		synchronized (lock) {
			return t.getMillis();
		}
	}
	
	/**
	 * A plain long returned exactly as setTcaTime received it, with no conversion.
	 */
	public static long getTcaTime() {
		return tcaTime;
	}
	
	public static boolean getTime24h() {
		return time24h;
	}
	
	public static long getTimeDifference() {
		return timeDifference;
	}
	public static boolean getTimeInUtc() {
		return timeInUtc;
	}
	
	public static DateTimeZone getTimeZone() {
		return timeZone;
	}
	
	public static DateTime getTrackEnd() {
		return trackEnd;
	}
	
	public static DateTime getTrackStart() {
		return trackStart;
	}
	
	public static String getType() {
		synchronized (lock) {
		return type;
		}
	}
	
	public static String getUplink() {
		return uplink;
	}
	
	public static double getUranusAlt() {
		return uranusAlt;
	}
	
	public static double getUranusAz() {
		return uranusAz;
	}
	
	public static double getVenusAlt() {
		return venusAlt;
	}
	
	public static double getVenusAz() {
		return venusAz;
	}
	
	public static int getViewHeight() {
		// Width and height are locked separately, so a reader can get the width from one update
		// and the height from another.
		synchronized (lock) {
			return viewHeight;
		}
	}
	
	public static int getViewWidth() {
		synchronized (lock) {	
			return viewWidth;
		}
	}
	
	public static int getWeatherIcon() {
		return weatherIcon;
	}
	
	public static String getWestString() {
		return westString;
	}
	
	/**
	 * getT and gettEnd each lock on their own, so a caller reading both can get a start from one
	 * update and an end from another.
	 */
	public static DateTime gettEnd() {
		synchronized (lock) {
			return tEnd;
		}
	}
	
	public static long gettEndMillis() {
		synchronized (lock) {
			return tEnd.getMillis();
		}
	}
	
	public static DateTime gettEndOffset() {
		synchronized (lock) {
			return tEndOffset;
		}
	}

	public static DateTime gettOffset() {
		synchronized (lock) {
			return tOffset;
		}
	}
	
	/**
	 * Plain field read without the lock, unlike isTleAvailable.
	 */
	public static boolean isCometDataAvailable() {
		return isCometDataAvailable;
	}
	
	public static boolean isDataValid() {
		return dataValid;
	}
	
	public static boolean isDrawJupiter() {
		return drawJupiter;
	}
	
	public static boolean isDrawMars() {
		return drawMars;
	}
	
	public static boolean isDrawMercury() {
		return drawMercury;
	}
	
	public static boolean isDrawMoon() {
		return drawMoon;
	}
	
	public static boolean isDrawNeptune() {
		return drawNeptune;
	}
	
	public static boolean isDrawSaturn() {
		return drawSaturn;
	}
	
	public static boolean isDrawSun() {
		return drawSun;
	}
	
	public static boolean isDrawUranus() {
		return drawUranus;
	}
	
	public static boolean isDrawVenus() {
		return drawVenus;
	}
	
	public static boolean isFixateCompass() {
		synchronized (lock) {
			return fixateCompass;
		}
	}
	
	public static boolean isIridiumTimesSet() {
		return iridiumTimesSet;
	}
	
	public static boolean isMoonLabel() {
		return moonLabel;
	}
	
	public static boolean isNeedRefresh() {
		return needRefresh;
	}
	
	public static boolean isNewInstall() {
		return newInstall;
	}
	
	public static boolean isNightMode() {
		return nightMode;
	}
	
	public static boolean isPanelOpen() {
		return panelOpen;
	}
	
	/**
	 * Read under the lock, while isRedoDetails is a plain read.
	 */
	public static boolean isRedo() {
		synchronized (lock) {
			return redo;
		}
	}
	
	public static boolean isRedoDetails() {
		return redoDetails;
	}
	
	public static boolean isScrollLock() {
		return scrollLock;
	}
	
	public static boolean isShowElev() {
		synchronized (lock) {
		return showElev;
		}
	}
	public static boolean isShowPlanets() {
		return showPlanets;
	}
	public static boolean isTenDaysError() {
		return tenDaysError;
	}
	
	public static boolean isTleAvailable() {
		synchronized (lock) {
			return isTleAvailable;
		}
	}
	
	/**
	 * Stores the caller's list itself; any later change the caller makes to it is visible to every
	 * reader.
	 */
	public static void setAzDegMList(AzDegMList azDegMList) {
		synchronized (lock) {
			GlobalData.azDegMList = azDegMList;
		}
	}
	
	public static void setAzimut(float azimut) {
		synchronized (lock) {
			GlobalData.azimut = azimut;
		}
	}
	
	/**
	 * Stores the reference as given; null is accepted and then returned by getBestLocation.
	 */
	public static void setBestLocation(Location bestLocation) {
		GlobalData.bestLocation = bestLocation;
	}
	
	public static void setCard1(String card1) {
		GlobalData.card1 = card1;
	}
	public static void setCard2(String card2) {
		GlobalData.card2 = card2;
	}
	
	public static void setCometDataAvailable(boolean isCometDataAvailable) {
		GlobalData.isCometDataAvailable = isCometDataAvailable;
	}
	
	/**
	 * Written under the lock, pairing with getCompass_correction.
	 */
	public static void setCompass_correction(float compass_correction) {
		synchronized (lock) {
		GlobalData.compass_correction = compass_correction;
		}					
	}
	
	public static void setCurrentAlt(double currentAlt) {
		GlobalData.currentAlt = currentAlt;
	}
	
	public static void setCurrentAz(double currentAz) {
		GlobalData.currentAz = currentAz;
	}
	
	public static void setCurrentDec(double currentDec) {
		GlobalData.currentDec = currentDec;
	}
	
	public static void setCurrentDistance(double currentDistance) {
		GlobalData.currentDistance = currentDistance;
	}
	
	public static void setCurrentHeight(double currentHeight) {
		GlobalData.currentHeight = currentHeight;
	}
	
	public static void setCurrentLatitude(double currentLatitude) {
		GlobalData.currentLatitude = currentLatitude;
	}
	
	public static void setCurrentLongitude(double currentLongitude) {
		GlobalData.currentLongitude = currentLongitude;
	}
	
	public static void setCurrentPosition(LatLng currentPosition) {
		GlobalData.currentPosition = currentPosition;
	}
	
	public static void setCurrentRa(double currentRa) {
		GlobalData.currentRa = currentRa;
	}
	
	public static void setCurrentSpeed(double currentSpeed) {
		GlobalData.currentSpeed = currentSpeed;
	}
	
	/**
	 * Stores a new DateTime at the same instant, so later reads return this copy rather than the
	 * caller's object; Joda treats a null argument as the current instant.
	 */
	public static void setCurrentTime(DateTime timeNew) {
		currentTime = new DateTime(timeNew);
	}
	
	public static void setCurrentUTC(DateTime currentUTCNew) {
		currentUTC = new DateTime(currentUTCNew);
	}
	
	/**
	 * The only setter of dataValid; nothing resets it when related fields change.
	 */
	public static void setDataValid(boolean isDataValid) {
		dataValid = isDataValid;
	}
	
	public static void setDecString(String decString) {
		GlobalData.decString = decString;
	}
	
	public static void setDownlink(String downlink) {
		GlobalData.downlink = downlink;
	}

	public static void setDrawJupiter(boolean drawJupiter) {
		GlobalData.drawJupiter = drawJupiter;
	}
	
	public static void setDrawMars(boolean drawMars) {
		GlobalData.drawMars = drawMars;
	}
	
	public static void setDrawMercury(boolean drawMercury) {
		GlobalData.drawMercury = drawMercury;
	}
	
	public static void setDrawMoon(boolean drawMoon) {
		GlobalData.drawMoon = drawMoon;
	}
	
	public static void setDrawNeptune(boolean drawNeptune) {
		GlobalData.drawNeptune = drawNeptune;
	}
	
	public static void setDrawSaturn(boolean drawSaturn) {
		GlobalData.drawSaturn = drawSaturn;
	}
	
	public static void setDrawSun(boolean drawSun) {
		GlobalData.drawSun = drawSun;
	}
	
	public static void setDrawUranus(boolean drawUranus) {
		GlobalData.drawUranus = drawUranus;
	}
	
	public static void setDrawVenus(boolean drawVenus) {
		GlobalData.drawVenus = drawVenus;
	}
	
	public static void setEastString(String eastString) {
		GlobalData.eastString = eastString;
	}
	
	public static void setElevation(double elevation) {
		synchronized (lock) {
			GlobalData.elevation = elevation;
		}
	}
	
	public static void setEndAlt(double endAlt) {
		GlobalData.endAlt = endAlt;
	}
	
	public static void setEndDirection(double endDirection) {
		GlobalData.endDirection = endDirection;
	}
	
	public static void setFavoriteTransmitters(String favoriteTransmitters) {
		GlobalData.favoriteTransmitters = favoriteTransmitters;
	}
	
	public static void setFixateCompass(boolean b) {
		synchronized (lock) {
			fixateCompass = b;
		}
	}
	
	public static void setHeight(double height) {
		GlobalData.height = height;
	}
	
	public static void setInfo(String info) {
		GlobalData.info = info;
	}
	
	/**
	 * Stores the reference directly, unlike setTrackStart and setTrackEnd, which wrap theirs in a
	 * new DateTime. It does not touch iridiumTimesSet.
	 */
	public static void setIridiumEndTime(DateTime iridiumEndTime) {
		GlobalData.iridiumEndTime = iridiumEndTime;
	}
	
	public static void setIridiumStartTime(DateTime iridiumStartTime) {
		GlobalData.iridiumStartTime = iridiumStartTime;
	}
	
	public static void setIridiumTimesSet(boolean iridiumTimesSet) {
		GlobalData.iridiumTimesSet = iridiumTimesSet;
	}
	
	public static void setJupiterAlt(double jupiterAlt) {
		GlobalData.jupiterAlt = jupiterAlt;
	}
	
	public static void setJupiterAz(double jupiterAz) {
		GlobalData.jupiterAz = jupiterAz;
	}
	
	public static void setLat(double lat) {
		GlobalData.lat = lat;
	}
	
	public static void setLinkAmsat(String linkAmsat) {
		GlobalData.linkAmsat = linkAmsat;
	}
	
	public static void setLinkHA(String linkHA) {
		GlobalData.linkHA = linkHA;
	}
	
	public static void setLinkMpc(String linkMpc) {
		GlobalData.linkMpc = linkMpc;
	}
	
	public static void setLinkNasa(String linkNasa) {
		GlobalData.linkNasa = linkNasa;
	}
	
	public static void setLinkOther(String linkOther) {
		GlobalData.linkOther = linkOther;
	}
	
	public static void setLinkWiki(String linkWiki) {
		GlobalData.linkWiki = linkWiki;
	}
	
	/**
	 * Replaces the list reference only; the start and end times must be updated through their own
	 * setters to match.
	 */
	public static void setLlaList(LlaList llaList) {
		GlobalData.llaList = llaList;
	}
	
	public static void setLlaListEndTime(long llaListEndTime) {
		LlaListEndTime = llaListEndTime;
	}
	
	public static void setLlaListStartTime(long llaListStartTime) {
		LlaListStartTime = llaListStartTime;
	}
	public static void setLng(double lng) {
		GlobalData.lng = lng;
	}

	public static void setMagnitude(double magnitude) {
		GlobalData.magnitude = magnitude;
	}
	
	public static void setMarsAlt(double marsAlt) {
		GlobalData.marsAlt = marsAlt;
	}
	
	public static void setMarsAz(double marsAz) {
		GlobalData.marsAz = marsAz;
	}

	public static void setMaxDirection(double maxDirection) {
		GlobalData.maxDirection = maxDirection;
	}
	
	public static void setMercuryAlt(double mercuryAlt) {
		GlobalData.mercuryAlt = mercuryAlt;
	}
	
	public static void setMercuryAz(double mercuryAz) {
		GlobalData.mercuryAz = mercuryAz;
	}
	
	public static void setMoonAlt(double moonAlt) {
		GlobalData.moonAlt = moonAlt;
	}
	
	public static void setMoonAz(double moonAz) {
		GlobalData.moonAz = moonAz;
	}
	
	public static void setMoonBitmap(int moonBitmap) {
		GlobalData.moonBitmap = moonBitmap;
	}

	public static void setMoonLabel(boolean moonLabel) {
		GlobalData.moonLabel = moonLabel;
	}
	
	public static void setMoonX(float moonX) {
		GlobalData.moonX = moonX;
	}
	
	public static void setMoonY(float moonY) {
		GlobalData.moonY = moonY;
	}

	public static void setNeedRefresh(boolean needRefresh) {
		GlobalData.needRefresh = needRefresh;
	}
	
	public static void setNeptuneAlt(double neptuneAlt) {
		GlobalData.neptuneAlt = neptuneAlt;
	}
	
	public static void setNeptuneAz(double neptuneAz) {
		GlobalData.neptuneAz = neptuneAz;
	}
	
	public static void setNewInstall(boolean newInst) {
		newInstall = newInst;
	}
	
	public static void setNightMode(boolean b){
		nightMode = b;
	}
	
	public static void setNorad(String norad) {
		GlobalData.norad = norad;
	}
	
	/**
	 * Written under the lock; the south, east and west strings are set without it.
	 */
	public static void setNorthString(String string) {
		synchronized (lock) {
			northString = string;
		}	
	}

	public static void setObserverPosition(LatLng observerPosition) {
		GlobalData.observerPosition = observerPosition;
	}
	
	public static void setOldPointerAngle(float oldPointerAngle) {
		GlobalData.oldPointerAngle = oldPointerAngle;
	}
	public static void setPanelOpen(boolean panelOpen) {
		GlobalData.panelOpen = panelOpen;
	}

	public static void setPassType(int passType) {
		GlobalData.passType = passType;
	}
	
	public static void setPitch(float pitch) {
		synchronized (lock) {
			GlobalData.pitch = pitch;
		}
	}
	
	public static void setPosition(int position) {
		GlobalData.position = position;
	}
	
	public static void setRaString(String raString) {
		GlobalData.raString = raString;
	}
	
	public static void setRangeRate(double rangeRate) {
		GlobalData.rangeRate = rangeRate;
	}
	
	public static void setRedo(boolean redo) {
		synchronized (lock) {
			GlobalData.redo = redo;
		}
	}
	
	public static void setRedoDetails(boolean redoDetails) {
		GlobalData.redoDetails = redoDetails;
	}
	
	/**
	 * Written under the lock, matching getRotationValue.
	 */
	public static void setRotationValue(float rotation) {
		synchronized (lock) {
		GlobalData.rotationValue = rotation;
		}
	}
	
	public static void setSaturnAlt(double saturnAlt) {
		GlobalData.saturnAlt = saturnAlt;
	}
	
	public static void setSaturnAz(double saturnAz) {
		GlobalData.saturnAz = saturnAz;
	}
	
	public static void setScrollLock(boolean scrollLock) {
		GlobalData.scrollLock = scrollLock;
	}
	
	public static void setShowElev(boolean showElev) {
		synchronized (lock) {
			GlobalData.showElev = showElev;
		}
	}
	
	public static void setShowLabels(boolean showLabels) {
		GlobalData.showLabels = showLabels;
	}
	public static void setShowPlanets(boolean showPlanets) {
		GlobalData.showPlanets = showPlanets;
	}
	
	public static void setSouthString(String southString) {
		GlobalData.southString = southString;
	}
	
	public static void setStartAlt(double start) {
		startAlt = start;
	}
	
	public static void setStartDirection(double startDirection) {
		GlobalData.startDirection = startDirection;
	}
	
	public static void setSunAlt(double sunAlt) {
		GlobalData.sunAlt = sunAlt;
	}
	
	public static void setSunAz(double sunAz) {
		GlobalData.sunAz = sunAz;
	}
	
	public static void setSunBitmap(int sunBitmap) {
		GlobalData.sunBitmap = sunBitmap;
	}
	
	/**
	 * Treats t as epoch milliseconds and builds a DateTime in the JVM default zone; for example,
	 * 60000 gives one minute after the epoch.
	 */
	public static void setT(long t) {
		synchronized (lock) {
			GlobalData.t = new DateTime(t);
		}
	}
	
	/**
	 * Copies tt into a new DateTime at the same instant under the lock; a null tt yields the
	 * current instant, because Joda's object constructor treats null as now.
	 */
	public static void setT(DateTime tt) {
		synchronized (lock) {
			GlobalData.t = new DateTime(tt);
		}
	}

	public static void setTcaTime(long tcaTime) {
		GlobalData.tcaTime = tcaTime;
	}
	
	public static void setTenDaysError(boolean tenDaysError) {
		GlobalData.tenDaysError = tenDaysError;
	}

	public static void setTime24h(boolean time24h) {
		GlobalData.time24h = time24h;
	}
	/**
	 * Stored as given; its unit and sign are whatever the caller supplies.
	 */
	public static void setTimeDifference(long timeDifference) {
		GlobalData.timeDifference = timeDifference;
	}
	public static void setTimeInUtc(boolean timeInUtc) {
		GlobalData.timeInUtc = timeInUtc;
	}

	public static void setTimeZone(DateTimeZone timeZone) {
		GlobalData.timeZone = timeZone;
	}
	
	public static void setTleAvailable(boolean isTleAvailable) {
		synchronized (lock) {
			GlobalData.isTleAvailable = isTleAvailable;
		}
	}
	
	/**
	 * Copies into a new DateTime, but without the lock that setT and settEnd use.
	 */
	public static void setTrackEnd(DateTime trackEnd) {
		GlobalData.trackEnd = new DateTime(trackEnd);
	}
	
	public static void setTrackStart(DateTime trackStart) {
		GlobalData.trackStart = new DateTime(trackStart);
	}
	
	/**
	 * Written under the lock; getType reads under it too.
	 */
	public static void setType(String type) {
		synchronized (lock) {
			GlobalData.type = type;
		}
	}
	
	public static void setUplink(String uplink) {
		GlobalData.uplink = uplink;
	}

	public static void setUranusAlt(double uranusAlt) {
		GlobalData.uranusAlt = uranusAlt;
	}
	
	public static void setUranusAz(double uranusAz) {
		GlobalData.uranusAz = uranusAz;
	}
	
	public static void setVenusAlt(double venusAlt) {
		GlobalData.venusAlt = venusAlt;
	}
	
	public static void setVenusAz(double venusAz) {
		GlobalData.venusAz = venusAz;
	}
	
	public static void setViewHeight(int viewHeight) {
		synchronized (lock) {
			GlobalData.viewHeight = viewHeight;
		}
	}
	
	public static void setViewWidth(int viewWidth) {
		synchronized (lock) {
			GlobalData.viewWidth = viewWidth;
		}
	}
	
	public static void setWeatherIcon(int weatherIcon) {
		GlobalData.weatherIcon = weatherIcon;
	}
	
	public static void setWestString(String westString) {
		GlobalData.westString = westString;
	}
	
	/**
	 * Same millisecond form as setT(long), applied to the window end; nothing checks that tEnd
	 * comes after t.
	 */
	public static void settEnd(long t) {
		synchronized (lock) {
			GlobalData.tEnd = new DateTime(t);
		}
	}
	
	public static void settEnd(DateTime tt) {
		synchronized (lock) {
			GlobalData.tEnd = new DateTime(tt);
		}
	}
	
	/**
	 * Millisecond overload; the DateTime overload below does the same from an existing instant.
	 */
	public static void settEndOffset(long tt) {
		synchronized (lock) {
			GlobalData.tEndOffset = new DateTime(tt);
		}
	}
	
	public static void settEndOffset(DateTime tt) {
		synchronized (lock) {
			GlobalData.tEndOffset = new DateTime(tt);
		}
	}

	/**
	 * Millisecond overload for the offset start, built in the default zone like setT(long).
	 */
	public static void settOffset(long t) {
		synchronized (lock) {
			GlobalData.tOffset = new DateTime(t);
		}
	}
	public static void settOffset(DateTime tt) {
		synchronized (lock) {
			GlobalData.tOffset = new DateTime(tt);
		}
	}
	
	/**
	 * Named without a get or is prefix; it pairs with setShowLabels.
	 */
	public static boolean showLabels() {
		return showLabels;
	}
	
	/**
	 * Returns the fixed store constant.
	 */
	public static  String store() {
		return store;
	}
///////Convert string to double
		public static double stringToDouble(Locale theLocale, String extract) {
	        //extract expected to be in a locale specific format
	        double result =0.0;
	        // The formatter follows the locale's decimal and grouping signs. With a German locale
	        // "1,5" gives 1.5, while with a US locale the comma is a grouping sign and "1,5" gives
	        // 15.
	        NumberFormat numberFormatter = NumberFormat.getInstance(theLocale);
	        try {
				Number number;
				// parse reads only the leading number and ignores trailing text, so "12abc" gives
				// 12. It throws ParseException only when the start cannot be parsed, as with an
				// empty string.
				number = numberFormatter.parse(extract);
				// parse returns a Long for whole values and a Double otherwise, and doubleValue
				// handles both.
				result = number.doubleValue();
			} catch (ParseException e) {
				// A failed parse is only printed, and the method then returns the initial 0.0, so
				// callers cannot tell a failure from a real zero.
				e.printStackTrace();
			}
	        return result;
		}
	
	/**
	 * Instance getter: call it on getInstance(). Returns null until setEvent runs.
	 */
	public com.obrirex.common.Event getEvent() {
		return event;
	}

	public EventSpaceDevs.Result getEventDetails() {
		return eventDetails;
	}

	public Launch getLaunch() {			
		return launch;
	}
	
	/**
	 * Returns the list given to setTransmitters itself, so changes through either reference affect
	 * both.
	 */
	public ArrayList<SatnogsTransmitter> getTransmitters() {
		return transmitters;
	}
	
	public void setEvent(com.obrirex.common.Event e) {
		this.event = e;
	}
	
	public void setEventDetails(EventSpaceDevs.Result r) {
		this.eventDetails = r;
	}
	
	/**
	 * Stores l without copying; passing null clears the launch.
	 */
	public void setLaunch(Launch l) {
		this.launch = l;	}
	
	public void setTransmitters(ArrayList<SatnogsTransmitter> t) {
		this.transmitters = t;
	}

}
