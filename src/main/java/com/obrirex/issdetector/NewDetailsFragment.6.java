package com.obrirex.issdetector;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.IridiumSats;
import com.obrirex.common.MediaListItem;
import com.obrirex.common.SatItem;
import com.obrirex.common.SatList;
import com.obrirex.common.StarlinkItem;
import com.obrirex.common.TleNorad;
import com.obrirex.common.astro.HeliocentricCoordinates;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.orbitview.PlanetData;
import com.obrirex.orbitview.Vector3;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jsattrak.objects.AbstractSatellite;
import jsattrak.objects.GroundStation;

import name.gano.astro.AER;

import org.joda.time.DateTime;

public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {

	private static String TAG = "NewDetailsFragment";

	private View viewer;

	private int resource;
	private int resourceLight;
	private int resourceISS;
	private ArrayList<LatLng> satLatLng;
	private ArrayList<Double> satHeight;
	private String DEGREE;

	private ImageButton amsat;
	private Button starlinkUp;

	private boolean init = false;
	private java.util.Date date;
	private SatnogsTransmitterAdapter adapter;
	private String raString;
	private int mRotorTime;

	private long lastRotorTime;

	private boolean animationToggle = false;
	private DateTime nowCorrected;
	private BufferedReader input;

	private LinearLayout bottomSection;
	private LinearLayout positionSection;
	private LinearLayout static_details;
	private Marker iridiumFlarePoint = null;

	private long timeToPass = 0;
	private long timeToPass2 = 0;

	/**
	 * The four lists are parallel, so entries at the same index describe one satellite.
	 */
	public class IridiumListItem {
		ArrayList<String> listIndex = new ArrayList<>();
		ArrayList<String> name = new ArrayList<>();
		ArrayList<String> norad = new ArrayList<>();
		ArrayList<String> intcode = new ArrayList<>();
	}

	private HashMap<Integer, TleNorad> starlinkTleMap;
	private StarlinkItem thisStarlink;

	GlobalData globalData = GlobalData.getInstance();

	private final String PREFS = packageName + "_preferences";
	private BitmapDescriptor resourceDescriptor;
	private Locale locale;
	private GoogleMap mMap;
	private Vector3 cometCurrentPos;

	private String findIntCode(String type, String norad) {
		// The lookup is chosen from GlobalData.getType(), not from the type argument. "NOTFOUND"
		// is the sentinel that iridiumUrl() checks for.
		if (GlobalData.getType().contains("MD@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("XR@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("CS@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("AR@")) {
			try {
				MediaListItem mediaListItem = new MediaListItem();
				mediaListItem = restoreMediaObjectsList(getActivity());
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else if (GlobalData.getType().contains("ISS")) {
			// This designator is returned as is, without going through removeDash.
			return "1998-067A";
		} else if (GlobalData.getType().toLowerCase().contains("iridium")) {
			try {
				IridiumListItem mediaListItem = new IridiumListItem();
				IridiumSats iridiumListItem = new IridiumSats();
				for (int i = 0; i < iridiumListItem.name.length; i++) {
					// NORAD 25431 is left out of the lookup lists. Asking for it makes indexOf
					// return -1, and the resulting IndexOutOfBoundsException turns into
					// "NOTFOUND".
					if (!iridiumListItem.norad[i].equals("25431")) {
						mediaListItem.listIndex.add(String.valueOf(i));
						mediaListItem.name.add(iridiumListItem.name[i]);
						mediaListItem.norad.add(iridiumListItem.norad[i]);
						mediaListItem.intcode.add(iridiumListItem.intCode[i]);
					}
				}
				return removeDash(mediaListItem.intcode.get(mediaListItem.norad.indexOf(norad)));
			} catch (NullPointerException e) {
				e.printStackTrace();
				return "NOTFOUND";
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return "NOTFOUND";
			}
		} else {
			return "NOTFOUND";
		}
	}

	/**
	 * Bisection for the time at which the satellite's elevation crosses the ground station's
	 * elevation limit. t1 and t2 are times in days, and f1 and f2 are the elevation margins at
	 * those times. The bracket has to start with f1 and f2 of opposite sign, or there is no
	 * crossing inside it to converge on.
	 */
	private static double findSatRiseSetRoot(AbstractSatellite sat, GroundStation gs, double t1, double t2, double f1, double f2) {
		double level;
		final double alph = 0.5;
		// end when interval is sufficiently small (about half a second, in days)
		while (Math.abs(t2 - t1) > 5.787035e-06) {
			level = (t2 + t1) * alph;
			double[] r = sat.calculateTemePositionFromUT(level);

			// calc alt
			double[] aer = AER.calculate_AER(gs.getLla_deg_m(), r, level);
			double alt = aer[1] - gs.getElevationConst();

			// Same sign as f1 means the crossing lies between level and t2, so the lower bound
			// moves up. A margin of exactly zero moves the upper bound instead.
			if ((f1 * alt) > 0) {
				t1 = level;
				f1 = alt;
			} else {
				t2 = level;
				f2 = alt;
			}
		} // end while not converged

		// slope
		double m = (f2 - f1) / (t2 - t1);

		// find zero crossing (y-intercept)
		double b = f2 - m * t2;

		// root
		return (-b / m);
	}


	/**
	 * These static accessors take the fragment explicitly so that other classes can read and write
	 * its private fields.
	 */
	public static String getDegree(NewDetailsFragment ths) {
		return ths.DEGREE;
	}

	public static LinearLayout getPositionSection(NewDetailsFragment ths) {
		return ths.positionSection;
	}

	public static void setInit(NewDetailsFragment ths, boolean i) {
		ths.init = i;
	}

	public static void setStarlinkTleMap(NewDetailsFragment ths, HashMap map) {
		ths.starlinkTleMap = map;
	}

	/**
	 * @return Doppler offset of centerFreq for the radial velocity vel (m/s)
	 */
	private long getDopplerShiftedFreq(double vel, long centerFreq) {
		// The offset keeps the sign of vel and is truncated toward zero. Example: 1000 m/s at
		// 145,800,000 Hz gives 145800000 * 1000 / 299792458 = 486.3, returned as 486 Hz.
		return (long) ((double) centerFreq * (vel / 2.99792458E08));
	}

	private Locale getLocale() {
		locale = Locale.US;
		try {
			// Use the locale of the current configuration
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				locale = getResources().getConfiguration().getLocales().get(0);
			} else {
				// noinspection deprecation
				locale = getResources().getConfiguration().locale;
			}
		} catch (IllegalStateException ise) {
			// Fall back to US when resources are not available
			locale = Locale.US;
		}
		return locale;
	}

	private Planet getPlanet() {
		// Jupiter is the default when the type names none of the listed bodies. The checks run in
		// order, so the first name found in the type wins.
		Planet planetToPlot = Planet.Jupiter;
		if (!GlobalData.getType().contains("JUPITER")) {
			if (GlobalData.getType().contains("MERCURY")) {
				planetToPlot = Planet.Mercury;
			} else if (GlobalData.getType().contains("VENUS")) {
				planetToPlot = Planet.Venus;
			} else if (GlobalData.getType().contains("MARS")) {
				planetToPlot = Planet.Mars;
			} else if (GlobalData.getType().contains("SATURN")) {
				planetToPlot = Planet.Saturn;
			} else if (GlobalData.getType().contains("URANUS")) {
				planetToPlot = Planet.Uranus;
			} else if (GlobalData.getType().contains("NEPTUNE")) {
				planetToPlot = Planet.Neptune;
			} else if (GlobalData.getType().contains("MOON")) {
				planetToPlot = Planet.Moon;
			}
		}
		return planetToPlot;
	}

	@NonNull
	private List<PlanetData> getPlanetData(long millis) {
		// Needs an attached activity, because getActivity() is dereferenced directly.
		SharedPreferences prefs = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		// --- Planet param list (orbital radius scaling is for the visual model)
		List<PlanetParam> planets = new ArrayList<>();
		planets.add(new PlanetParam("Mercury", 5.0, 7.6032E06, Color.parseColor("#a18c8c")));
		planets.add(new PlanetParam("Venus", 6.0, 1.944E07, Color.parseColor("#d7d4cf")));
		planets.add(new PlanetParam("Earth", 8.0, 3.15576E07, Color.parseColor("#2f6a69")));
		planets.add(new PlanetParam("Mars", 7.0, 5.93568E07, Color.parseColor("#e8c187")));
		planets.add(new PlanetParam("Jupiter", 12.0, 3.7433568E08, Color.parseColor("#b4a49c")));
		planets.add(new PlanetParam("Saturn", 11.0, 9.295968E08, Color.parseColor("#c1b853")));
		planets.add(new PlanetParam("Uranus", 10.0, 2.660368E09, Color.parseColor("#a6c1d5")));
		planets.add(new PlanetParam("Neptune", 10.0, 5.200416E09, Color.parseColor("#90aee0")));

		// --- Load/generate cached orbit paths
		Map<String, List<Vector3>> pathMap = loadAllPlanetPaths(prefs);
		long pathDate = prefs.getLong("all_planet_paths_date", 0L);
		long now = System.currentTimeMillis();
		// 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms.
		long fiveDaysMillis = 5L * 24L * 60L * 60L * 1000L;

		// Cached paths are reused only when some exist and they are under five days old by the
		// wall clock, not by millis. A missing date reads as 0, which forces regeneration.
		// Otherwise every planet's path is rebuilt.
		if (!pathMap.isEmpty() && now - pathDate < fiveDaysMillis) {
			Log.d(TAG, "Using cached planet paths");
		} else {
			Log.d(TAG, "Planet paths are older than 5 days, generating new ones");
			pathMap.clear();
			for (PlanetParam param : planets) {
				String name = param.name;
				List<Vector3> path = new ArrayList<>();
				Log.d(TAG, "Generating new path for " + name);
				// orbitalPeriod is in seconds here, because the step is multiplied by 1000 to get
				// milliseconds. Example: Earth's 3.15576E07 s (365.25 days) gives a step of
				// 315,577 s. The extra second per step makes the 100 samples span slightly more
				// than one period.
				double sampleInterval = param.orbitalPeriod / 100.0 + 1.0;
				java.util.Date startDate = new java.util.Date();
				startDate.setTime(millis);
				// Generate 100 samples, then close the loop by repeating the first point.
				for (int i = 0; i < 100; i++) {
					// Each name in the list must match a Planet constant exactly, because valueOf
					// throws IllegalArgumentException on a mismatch.
					com.obrirex.common.astro.Vector3 helio = HeliocentricCoordinates.getInstance(Planet.valueOf(name), startDate);
					path.add(new Vector3(helio.x, helio.y, helio.z));
					startDate.setTime(startDate.getTime() + (long) (sampleInterval * 1000));
				}
				path.add(path.get(0)); // close the loop
				pathMap.put(name, path);
			}
			storeAllPlanetPaths(pathMap, prefs);
		}

		// --- Build fresh planet list with current positions
		List<PlanetData> planetDataList = new ArrayList<>();
		for (PlanetParam param : planets) {
			String name = param.name;
			double scale = param.orbitalRadius;
			int color = param.color;
			java.util.Date currentDate = new java.util.Date();
			currentDate.setTime(millis);
			com.obrirex.common.astro.Vector3 helio = HeliocentricCoordinates.getInstance(Planet.valueOf(name), currentDate);
			Vector3 pos = new Vector3(helio.x, helio.y, helio.z);

			// Save the tracked planet's current position
			if (GlobalData.getType() != null && GlobalData.getType().startsWith("PL@") &&
					GlobalData.getType().replace("PL@", "").equalsIgnoreCase(name)) {
				cometCurrentPos = pos;
			}

			List<Vector3> path = pathMap.get(name);
			planetDataList.add(new PlanetData(name, color, (float) scale, pos, path));
		}
		return planetDataList;
	}

	private double[] getPositionInterpolated() {
		double[] retVals = new double[3];
		try {
			// Track samples are 6 seconds apart, so this is a fractional sample index. Example:
			// 45,000 ms after track start gives 7.5, so isec is 7 and decc is 0.5, halfway between
			// samples 7 and 8.
			double dsec = (nowCorrected.getMillis() - GlobalData.getTrackStart().getMillis()) / 6000.0;
			double decc = dsec - Math.floor(dsec);
			int isec = (int) Math.floor(dsec);
			isec = (isec < 0) ? 0 : isec;

			// Sample 0 gives an all-zero position, and so does any time before the track start,
			// because isec is clamped to 0 above.
			if (isec > 0 && isec < satLatLng.size()) {
				retVals[0] = satLatLng.get(isec).latitude + (satLatLng.get(isec + 1).latitude - satLatLng.get(isec).latitude) * decc;
				retVals[1] = satLatLng.get(isec).longitude + (satLatLng.get(isec + 1).longitude - satLatLng.get(isec).longitude) * decc;
				retVals[2] = satHeight.get(isec) + (decc * (satHeight.get(isec + 1) - satHeight.get(isec)));
			} else {
				retVals[0] = 0;
				retVals[1] = 0;
				retVals[2] = 0;
			}

			if (isec > 2 && isec < satLatLng.size()) {
				// Speed is the distance between two consecutive samples divided by the 6-second
				// spacing. It is only updated once isec is past 2.
				GlobalData.setCurrentSpeed(distance(satLatLng.get(isec - 1).latitude, satLatLng.get(isec - 1).longitude, satHeight.get(isec - 1), satLatLng.get(isec).latitude, satLatLng.get(isec).longitude, satHeight.get(isec - 1)) / 6.0d);
			}
		} catch (
				NullPointerException e) {
			retVals[0] = 0;
			retVals[1] = 0;
			retVals[2] = 0;
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return retVals;
	}

	private void getSatLinkData(Context context) {
		// Runs off the UI thread because the satellite list is loaded here. View changes are
		// posted back with runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				GetSatelliteData data = new GetSatelliteData();
				//Get the full satellite list
				SatList mSatList = data.getSatData(context);
				//Now we have the full list we only need single one
				for (int i = 0; i < mSatList.satellite.size(); i++) {
					SatItem satItem = mSatList.satellite.get(i);
					int norad_num = 0;
					try {
						// An unparsable NORAD string leaves norad_num at 0.
						norad_num = Integer.valueOf(globalData.getNorad());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// Only the first satellite with a matching NORAD number is used, because the
					// loop breaks after it.
					if (satItem.getNoradVal() == norad_num) {
						// Set our Satdata
						globalData.setUplink(satItem.getFreq01());
						globalData.setDownlink(satItem.getFreq02());
						globalData.setLinkNasa(satItem.getLinkNasa());
						globalData.setLinkWiki(satItem.getLinkWiki());
						globalData.setLinkAmsat(satItem.getLinkAmsat());
						globalData.setLinkHA(satItem.getLinkHA());
						globalData.setLinkMpc(satItem.getLinkMpc());
						globalData.setLinkOther(satItem.getLinkOther());
						try {
							// getActivity() is null once the fragment is detached. The resulting
							// NullPointerException is caught below, so the visibility update is
							// skipped.
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									try {
										if (NewDetailsFragment.getNasa(NewDetailsFragment.this) != null) {
											// A link shorter than two characters counts as absent,
											// and its button is hidden.
											if (globalData.getLinkNasa().length() > 1) {
												NewDetailsFragment.getNasa(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getNasa(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getWiki(NewDetailsFragment.this) != null) {
											if (globalData.getLinkWiki().length() > 1) {
												NewDetailsFragment.getWiki(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getWiki(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getAmsat(NewDetailsFragment.this) != null) {
											if (globalData.getLinkAmsat().length() > 1) {
												NewDetailsFragment.getAmsat(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getAmsat(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getHeavensAboveButton(NewDetailsFragment.this) != null) {
											if (globalData.getLinkHA().length() > 1) {
												NewDetailsFragment.getHeavensAboveButton(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getHeavensAboveButton(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getMpc(NewDetailsFragment.this) != null) {
											if (globalData.getLinkMpc().length() > 1) {
												NewDetailsFragment.getMpc(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getMpc(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}

										if (NewDetailsFragment.getOther(NewDetailsFragment.this) != null) {
											if (globalData.getLinkOther().length() > 1) {
												NewDetailsFragment.getOther(NewDetailsFragment.this).setVisibility(View.VISIBLE);
											} else {
												NewDetailsFragment.getOther(NewDetailsFragment.this).setVisibility(View.GONE);
											}
										}
									} catch (
											NullPointerException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (NullPointerException en) {
							en.printStackTrace();
						}
						break;
					}
				}
			}
		}).

				start();

	}

	private boolean gotInternet() {
		ConnectivityManager mConnectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = mConnectivity.getActiveNetworkInfo();
		// No active network is reported as offline.
		if (netInfo == null) {
			return false;
		}
		try {
			return netInfo.isAvailable();
		} catch (Exception e) {
			return false;
		}
	}

	public static String getPREFS(NewDetailsFragment ths) {
		return ths.PREFS;
	}

	public static String getRaString(NewDetailsFragment ths) {
		return ths.raString;
	}

	public static void setInput(NewDetailsFragment ths, BufferedReader input) {
		ths.input = input;
	}

	public static void setStarlinkUp(NewDetailsFragment ths, Button view) {
		ths.starlinkUp = view;
	}

	public static SatnogsTransmitterAdapter getAdapter(NewDetailsFragment ths) {
		return ths.adapter;
	}

	public static int getResource(NewDetailsFragment ths) {
		return ths.resource;
	}

	public static void setIridiumFlarePoint(NewDetailsFragment ths, Marker flarePoint) {
		ths.iridiumFlarePoint = flarePoint;
	}

	public static void setStaticDetails(NewDetailsFragment ths, LinearLayout layout) {
		ths.static_details = layout;
	}

	private String iridiumUrl() {
		String nasaid = findIntCode(GlobalData.getType(), GlobalData.getNorad());
		if (!nasaid.equals("NOTFOUND")) {
			// Uri.encode escapes the designator before it goes into the query string. An unknown
			// designator gives an empty URL instead.
			return "http://nssdc.gsfc.nasa.gov/nmc/spacecraftDisplay.do?id=" + Uri.encode(nasaid);
		} else {
			return "";
		}
	}

	private boolean isPhone() {
		try {
			// Devices are told apart by the screen_type string resource. When resources are
			// unavailable, the device is treated as a phone.
			return getResources().getString(R.string.screen_type).contains("phone");
		} catch (IllegalStateException ise) {
			return true;
		}
	}

	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	private boolean isTablet() {
		return !isPhone();
	}

	private static boolean isThisALeoSatellite(String line2) {
		// Mean motion field of TLE line 2 (revolutions per day)
		double velocity = Double.parseDouble(line2.substring(52, 63));
		// More than 1.2 revolutions per day counts as LEO. Example: about 15.5 gives true, and
		// about 1.0 gives false.
		return (velocity > 1.2);
	}

	public static ImageButton getAmsat(NewDetailsFragment ths) {
		return ths.amsat;
	}

	public static BitmapDescriptor getResourceDescriptor(NewDetailsFragment ths) {
		return ths.resourceDescriptor;
	}

	public static void setLastRotorTime(NewDetailsFragment ths, long lastRothorTime) {
		ths.lastRotorTime = lastRothorTime;
	}

	public static void setThisStarlink(NewDetailsFragment ths, StarlinkItem item) {
		ths.thisStarlink = item;
	}

	public static boolean getAnimationToggle(NewDetailsFragment ths) {
		return ths.animationToggle;
	}

	public static int getResourceISS(NewDetailsFragment ths) {
		return ths.resourceISS;
	}

	public static void setMMap(NewDetailsFragment ths, GoogleMap map) {
		ths.mMap = map;
	}

	public static void setTimeToPass(NewDetailsFragment ths, long time) {
		ths.timeToPass = time;
	}

	@SuppressWarnings("UnusedDeclaration")
	public static LinearLayout getBottomSection(NewDetailsFragment ths) {
		return ths.bottomSection;
	}

	public static int getResourceLight(NewDetailsFragment ths) {
		return ths.resourceLight;
	}

	public static void setMRotorTime(NewDetailsFragment ths, int time) {
		ths.mRotorTime = time;
	}

	public static void setTimeToPass2(NewDetailsFragment ths, long time) {
		ths.timeToPass2 = time;
	}

	private void onMapBarClicked(View v) {
		expandMap(true);
	}

	@SuppressWarnings("unused")
	private void updateRotorControlVisibility(boolean isVisible) {
		if (isVisible) {
			viewer.findViewById(R.id.details_rotorcontrol).setVisibility(View.VISIBLE);
		} else {
			viewer.findViewById(R.id.details_rotorcontrol).setVisibility(View.GONE);
		}
	}

}
