package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.SupportMapFragment;
import com.obrirex.common.AsyncTaskCompleteListener;
import com.obrirex.common.Utility;
import com.obrirex.common.astro.ephemeris.Planet;
import com.obrirex.orbitview.Orbit3DView;
import java.net.Socket;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class NewDetailsFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener<String> {

	private SupportMapFragment fragment;
	private java.util.Date date;

	private Locale locale;

	private Socket s;

	private FrameLayout mapClicker;

	GlobalData globalData = GlobalData.getInstance();


	/**
	 * Fills the details screen for the pass held in the shared GlobalData. globalData.getType()
	 * and getActivity() are used here without null checks, so the type must be set and the
	 * fragment attached when this is called.
	 */
	@SuppressLint("NewApi")
	private void putDataOnDisplay() {

		getActivity().runOnUiThread(new Runnable() {

			private TableRow position_latlon01;
			private TableRow position_latlon02;

			@Override
			public void run() {

				// If the view has not been created, nothing is drawn. The background link-data
				// thread below still starts for matching types.
				if (viewer != null) {
					RecyclerView panel = (RecyclerView) viewer.findViewById(R.id.details_ham_new_placeholder);
					ViewFlipper flipper = (ViewFlipper) viewer.findViewById(R.id.vf);
					if (panel != null) {
						// If the ham panel is missing from the layout, the flipper keeps its
						// current child.
						if (globalData.getType().contains("AR@")) {
							panel.setVisibility(View.VISIBLE);
							flipper.setDisplayedChild(1);
						} else {
							panel.setVisibility(View.GONE);
							flipper.setDisplayedChild(0);
						}
					}

					TextView sightingDate = (TextView) viewer.findViewById(R.id.sightingDate);
					// The sighting date is shown in the pass's own time zone, not the device zone.
					DateTimeZone zone = globalData.getTimeZone();
					long futureTMillis = globalData.getTMillis();
					DateTime timeToPass = new DateTime(futureTMillis, zone);
					sightingDate.setText(DateUtils.formatDateTime(getActivity(), timeToPass, 557074));

					TextView startTime;
					TextView endTime;
					TextView tca;
					TextView duration;
					TextView magnitude;
					TextView txtMagnitude;
					TextView maxElevation;
					TextView startElevation;
					TextView endElevation;
					TextView startDirection;
					TextView endDirection;
					TextView txtDuration;
					TextView txelevation;
					TextView txtStartDirection;
					TextView txtEndDirection;
					// The ham (AR@) layout and the standard layout use different view ids. Only
					// the ham layout has a TCA field, and only the standard one has a start
					// elevation field. Exactly one of tca and startElevation is null afterwards,
					// and later steps depend on that.
					if (globalData.getType().contains("AR@")) {
						startTime = (TextView) viewer.findViewById(R.id.slice_aos);
						endTime = (TextView) viewer.findViewById(R.id.slice_los);
						tca = (TextView) viewer.findViewById(R.id.slice_tca);
						duration = (TextView) viewer.findViewById(R.id.slice_ham_duration);
						magnitude = (TextView) viewer.findViewById(R.id.slice_ham_magnitude);
						txtMagnitude = (TextView) viewer.findViewById(R.id.slice_ham_txtMagnitude);
						maxElevation = (TextView) viewer.findViewById(R.id.slice_ham_maxElevation);
						endElevation = (TextView) viewer.findViewById(R.id.slice_ham_endElevation);
						startDirection = (TextView) viewer.findViewById(R.id.slice_ham_startDirection);
						endDirection = (TextView) viewer.findViewById(R.id.slice_ham_endDirection);
						txtDuration = (TextView) viewer.findViewById(R.id.slice_ham_txtDuration);
						txelevation = (TextView) viewer.findViewById(R.id.slice_ham_txtMaxElevation);
						txtStartDirection = (TextView) viewer.findViewById(R.id.slice_ham_txtStartDirection);
						txtEndDirection = (TextView) viewer.findViewById(R.id.slice_ham_txtEndDirection);
						setStaticDetails((LinearLayout) viewer.findViewById(R.id.details_ham_static));
						startElevation = null;
					} else {
						startTime = (TextView) viewer.findViewById(R.id.slice_startTime);
						endTime = (TextView) viewer.findViewById(R.id.slice_endTime);
						magnitude = (TextView) viewer.findViewById(R.id.slice_magnitude);
						txtMagnitude = (TextView) viewer.findViewById(R.id.slice_txtMagnitude);
						duration = (TextView) viewer.findViewById(R.id.slice_duration);
						startElevation = (TextView) viewer.findViewById(R.id.slice_startElevation);
						maxElevation = (TextView) viewer.findViewById(R.id.slice_maxElevation);
						endElevation = (TextView) viewer.findViewById(R.id.slice_endElevation);
						startDirection = (TextView) viewer.findViewById(R.id.slice_startDirection);
						endDirection = (TextView) viewer.findViewById(R.id.slice_endDirection);
						txtDuration = (TextView) viewer.findViewById(R.id.slice_txtDuration);
						txelevation = (TextView) viewer.findViewById(R.id.slice_txtMaxElevation);
						txtStartDirection = (TextView) viewer.findViewById(R.id.slice_txtStartDirection);
						txtEndDirection = (TextView) viewer.findViewById(R.id.slice_txtEndDirection);
						setStaticDetails((LinearLayout) viewer.findViewById(R.id.details_static));
						tca = null;
					}

					txtDuration.setVisibility(View.VISIBLE);
					txtDuration.setText(R.string.duration);
					// txelevation is checked here but used unchecked in the Iridium branch. That
					// branch needs the standard layout to have the field.
					if (txelevation != null) {
						txelevation.setText(R.string.maxElev);
					}
					// TCA is computed only for AR@ passes with a card2 that isLeoSatellite
					// accepts, and the run time is logged. For an AR@ pass that is not LEO, tca
					// keeps its current text and is not hidden. It is hidden only when this outer
					// condition fails.
					if (globalData.getType().contains("AR@") && tca != null && globalData.getCard2() != null) {
						if (isLeoSatellite(globalData.getCard2())) {
							long startTime=System.currentTimeMillis();
							updateTcaTime(getSat());
							Log.d("TCA", "minRange run time: " + (System.currentTimeMillis() - startTime));
							if (getActivity() != null) {
								requireActivity().runOnUiThread(() -> tca.setText(Utility.formatDate(tcaDate, getTimeFormat())));
							}
						}
					} else {
						if (tca!=null) tca.setVisibility(View.GONE);
					}
					txtStartDirection.setText(R.string.startDirection);
					txtEndDirection.setText(R.string.endDirection);
					txtEndDirection.setVisibility(View.VISIBLE);
					endDirection.setVisibility(View.VISIBLE);

					ImageView weatherIcon = (ImageView) viewer.findViewById(R.id.slice_weatherIcon);
					// Both rows are used without null checks in the type branches below. Any
					// layout reached by a matched type must therefore contain both ids.
					try {
						position_latlon01 = (TableRow) viewer.findViewById(R.id.details_position_latlong01);
						position_latlon02 = (TableRow) viewer.findViewById(R.id.details_position_latlong02);
					} catch (NullPointerException e) {
					}
					// A formatting failure is only logged, and both fields keep their previous
					// text.
					try {
						startTime.setText(Utility.formatDate(globalData.getTMillis(), getTimeFormat()));
						endTime.setText(Utility.formatDate(globalData.gettEndMillis(), getTimeFormat()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// This formats with grouping and one decimal in resolveLocale(). For
						// example, -3.456 becomes "-3.5".
						String magVal = String.format(resolveLocale(), "%,1.1f", globalData.getMagnitude());

						// For the Moon, the magnitude slot shows the phase angle with no decimals
						// plus getDegree(). For example, 87.6 becomes "88" followed by the degree
						// suffix.
						if (globalData.getType().contains("MOON")) {
							java.util.Date moonRise = new java.util.Date();
							java.util.Date moonSet = new java.util.Date();
							moonRise.setTime(globalData.getTMillis());
							moonSet.setTime(globalData.getTMillis());
							Planet.getLunarPhaseImageId(moonRise);
							float angle = Planet.calculateMoonPhaseAngle(moonSet);
							try {
								magVal = String.format(getLocale2(), "%,1.0f%s", angle,getDegree());
								txtMagnitude.setText(R.string.moon_phase);
							} catch (NumberFormatException e) {
								magVal = "";
							}
						} else {
							txtMagnitude.setText(R.string.txtMagnitude);
							// Magnitudes of 16 or more leave the field blank. For example, 16.0 is
							// blank while 15.9 shows "15.9".
							if (globalData.getMagnitude() >= 16) {
								magVal = "";
							}
						}
						magnitude.setText(magVal);
					} catch (NumberFormatException e) {

					} catch (NullPointerException e) {

					}

					TextView velocity = (TextView) viewer.findViewById(R.id.slice_speed);
					TextView txtSpeed = (TextView) viewer.findViewById(R.id.slice_txtSpeed);

					topSection = (LinearLayout) viewer.findViewById(R.id.LinearLayoutTopSection);

					// With scroll lock on, the top section keeps its current visibility. Otherwise
					// it is hidden when isTenDaysError() is true.
					if(!globalData.isScrollLock() && topSection!=null){
							topSection.setVisibility(isTenDaysError() ? View.GONE : View.VISIBLE);
					}

					setPositionSection((LinearLayout) viewer.findViewById(R.id.details_position));

					double st = globalData.getStartDirection();
					double sa = globalData.getStartAlt();
					double md = globalData.getMaxDirection();
					double ma = globalData.getElevation();
					double ed = globalData.getEndDirection();
					double ea = globalData.getEndAlt();
					// The first substring match wins, so the order of these branches matters. For
					// example, a type holding both "AR@" and "ISS" takes the AR@ branch. A type
					// that matches none keeps whatever visibility the views already had.
					if (globalData.getType().contains("AR@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.INVISIBLE);
						magnitude.setVisibility(View.INVISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("NS@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.GONE);
						position_latlon02.setVisibility(View.GONE);
						velocity.setVisibility(View.INVISIBLE);
						txtSpeed.setVisibility(View.INVISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("PL@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.GONE);
						position_latlon02.setVisibility(View.GONE);
						velocity.setVisibility(View.INVISIBLE);
						txtSpeed.setVisibility(View.INVISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("MD@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("XR@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("CS@")) {
						duration.setVisibility(View.VISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("ISS")) {
						duration.setVisibility(View.VISIBLE);
						// ISS shows raw azimuth degrees with one decimal, for example 231.47
						// becomes "231.5". The other types show compass words via degToWind.
						startDirection.setText(String.format(getLocale2(), "%.1f", globalData.getStartDirection()));
						endDirection.setText(String.format(getLocale2(), "%.1f", globalData.getEndDirection()));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
					} else if (globalData.getType().contains("ridium")) {
						// For Iridium, the duration field shows the flare time instead of a
						// duration. End direction is hidden, and the start and end elevations are
						// fixed at formatElevation(10).
						duration.setVisibility(View.INVISIBLE);
						startDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), st)));
						endDirection.setText(resolveTranslateDirection(Utility.degToWind(getLocale2(), ed)));
						txtMagnitude.setVisibility(View.VISIBLE);
						magnitude.setVisibility(View.VISIBLE);
						position_latlon01.setVisibility(View.VISIBLE);
						position_latlon02.setVisibility(View.VISIBLE);
						velocity.setVisibility(View.VISIBLE);
						txtSpeed.setVisibility(View.VISIBLE);
						txtDuration.setVisibility(View.VISIBLE);
						txtDuration.setText(R.string.flare_time);
						txelevation.setText(R.string.flare_elev);
						txtStartDirection.setText(R.string.flare_direction);
						txtEndDirection.setVisibility(View.INVISIBLE);
						endDirection.setVisibility(View.INVISIBLE);
						duration.setText(Utility.formatDate(globalData.getTMillis(), getTimeFormat()));
						duration.setVisibility(View.VISIBLE);
						try {
							startTime.setText(Utility.formatDate(globalData.getIridiumStartTime().getMillis(), getTimeFormat()));
							endTime.setText(Utility.formatDate(globalData.getIridiumEndTime().getMillis(), getTimeFormat()));
							startElevation.setText(formatElevation(10));
							endElevation.setText(formatElevation(10));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// This uses the same "ridium" test as the Iridium branch, so the fixed
					// elevations set there are not overwritten with the pass's own values.
					if (!globalData.getType().contains("ridium")) {

						// startElevation is null in the AR@ layout, so it is set only outside AR@.
						if (!globalData.getType().contains("AR@")) {
							startElevation.setText(formatElevation(globalData.getStartAlt()));
						}
						endElevation.setText(formatElevation(globalData.getEndAlt()));
					}
					// Max elevation is set for every type, including AR@ and Iridium.
					maxElevation.setText(formatElevation(globalData.getElevation()));

					if (getActivity() != null) {
						FragmentActivity activity = getActivity();
						WeatherIcons drawableProvider = new WeatherIcons(activity);
						weatherIcon.setImageResource(drawableProvider.getIcon(globalData.getWeatherIcon()));
					}
					setTimeToPass(globalData.getTMillis());

					// Listeners and button fields are reassigned on every call, so each call
					// rebinds them to the current view.
					mapClicker = (FrameLayout) viewer.findViewById(R.id.mapClicker);
					mapClicker.setOnClickListener(NewDetailsFragment.this);

					mapCollapse = (ImageButton) viewer.findViewById(R.id.mapBtnCollapse);
					mapCollapse.setOnClickListener(NewDetailsFragment.this);

					mapToggle = (ImageButton) viewer.findViewById(R.id.mapBtnMapToggle);
					mapToggle.setOnClickListener(NewDetailsFragment.this);

					mapFollow = (ImageButton) viewer.findViewById(R.id.mapBtnFollowToggle);
					mapFollow.setOnClickListener(NewDetailsFragment.this);

					nasa = (ImageButton) viewer.findViewById(R.id.btnLinkNasa);
					nasa.setOnClickListener(NewDetailsFragment.this);
					amsat = (ImageButton) viewer.findViewById(R.id.btnLinkAmsat);
					amsat.setOnClickListener(NewDetailsFragment.this);
					toggleButton = (ImageButton) viewer.findViewById(R.id.btnLinkHA);
					toggleButton.setOnClickListener(NewDetailsFragment.this);


					mpcButton = (ImageButton) viewer.findViewById(R.id.btnLinkMpc);
					mpcButton.setOnClickListener(NewDetailsFragment.this);

					wiki = (ImageButton) viewer.findViewById(R.id.btnLinkWiki);
					wiki.setOnClickListener(NewDetailsFragment.this);

					other = (ImageButton) viewer.findViewById(R.id.btnLinkOther);
					other.setOnClickListener(NewDetailsFragment.this);

					// On tablets the details header is hidden.
					if (resolveIsTablet()) {
						View header = viewer.findViewById(R.id.details_header);
						header.setVisibility(View.GONE);
					}
					// The ham section appears only for AR@. Its task starts only while the
					// fragment is attached.
					if (!globalData.getType().contains("AR@")) {
						viewer.findViewById(R.id.details_ham).setVisibility(View.GONE);
					} else {
						if (getActivity() != null) {
							launchTask(globalData.getNorad());
						}
					}

					View mapFrame = (View) viewer.findViewById(R.id.mapFrame);

					// These steps run in order and the later one wins. Kindle hides the map, but
					// isGoogleServices() shows it again.
					if (Utility.isKindle()) {
						mapFrame.setVisibility(View.GONE);
					}
					if (isGoogleServices()) {
						mapFrame.setVisibility(View.VISIBLE);
					} else {
						// Without Google services, the map is shown and path data prepared only
						// when the store name contains "google". Otherwise mapFrame keeps its
						// state, which stays hidden on Kindle.
						if (globalData.store().contains("google")) {
							mapFrame.setVisibility(View.VISIBLE);
							setInit(false);
							invokePrepareSatPathData();
							// The type is lower-cased first, so any capitalisation of
							// "md@starlink" matches. The Starlink list is replaced with an empty
							// one before its data is prepared again.
							if (globalData.getType()!=null && (globalData.getType().toLowerCase().contains("md@starlink"))) {
								setStarlinkSats(new CopyOnWriteArrayList<>());
								invokePrepareStarlinkData();
							}
						}
					}
					// For the Moon, the map is collapsed only under scroll lock. The frame is
					// hidden only when Google services are present.
					if (
							globalData.getType() != null
							&& globalData.getType().contains("PL@MOON")
					){
						if (globalData.isScrollLock()) {
							collapseMap(true);
						}
						if (isGoogleServices()) {
							mapFrame.setVisibility(View.GONE);
						}

					}
					// This uses startsWith rather than contains, and "PL@MOON" is excluded by
					// exact match. Other types that only contain "NS@" or "PL@" get the map
					// instead.
					if (
							globalData.getType() != null
									&& (globalData.getType().startsWith("NS@") || globalData.getType().startsWith("PL@"))
									&& !globalData.getType().equals("PL@MOON")

					) {
						FrameLayout orbitPlaceholder = (FrameLayout) viewer.findViewById(R.id.orbit3DPlaceholder);
						orbitPlaceholder.setVisibility(View.VISIBLE);
						LayoutInflater inflater = (LayoutInflater) NewDetailsFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View orbitContainer = inflater.inflate(R.layout.orbit3d_container, null);
						orbitContainer.setVisibility(View.VISIBLE);
						// The container is inflated fresh on every call. Clearing the placeholder
						// first keeps repeated calls from stacking orbit views.
						orbitPlaceholder.removeAllViews();
						orbitPlaceholder.addView(orbitContainer);
						Orbit3DView orbitView = orbitContainer.findViewById(R.id.orbit3DView);
						orbitView.setVisibility(View.VISIBLE);

						// Collapse the map fragment
						if (getFragment() != null && getFragment().getView() != null) {
							mapClicker = (FrameLayout) viewer.findViewById(R.id.mapClicker);
							mapClicker.setVisibility(View.GONE);
							getFragment().getView().setVisibility(View.GONE);
						}

						orbitView.setVisibility(View.VISIBLE);

						ImageButton resetCameraButton = (ImageButton) orbitContainer.findViewById(R.id.btn_reset_camera);
						ImageButton toggleNamesButton = (ImageButton) orbitContainer.findViewById(R.id.btn_toggle_names);
						ImageButton expandOrbitButton = (ImageButton) orbitContainer.findViewById(R.id.btn_enlarge_orbit3d);
						ImageButton openMapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);
						openMapsButton.setVisibility(View.GONE);

						resetCameraButton.setOnClickListener(v -> {
							orbitView.resetCamera();
						});

						toggleNamesButton.setOnClickListener(v -> {
							orbitView.togglePlanetNames();
						});

						expandOrbitButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.d(getLogTag(), "Enlarge orbit button clicked 2 - OrbitExpanded: " + isOrbitExpanded());
								// The flag is flipped after expandMap or collapseMap, so both log
								// lines show the state from before the click.
								if (!isOrbitExpanded()) {
									expandMap(false);
									Log.d(getLogTag(), "expandMap 2 - OrbitExpanded: " + isOrbitExpanded());
									expandOrbitButton.setImageResource(R.drawable.ic_fullscreen_exit); // Change icon to 'Shrink'
									setOrbitIsExpanded(true);
								} else {
									// Undo expandMap
									collapseMap(false);
									Log.d(getLogTag(), "CollapseMap 2 - OrbitExpanded: " + isOrbitExpanded());
									expandOrbitButton.setImageResource(R.drawable.ic_fullscreen); // Change icon back to 'Expand'
									setOrbitIsExpanded(false);
								}
							}
						});


						// Prepare the Orbit3DView for the selected satellite or planet
						invokePrepareOrbit3DView(orbitView);

					} else if (getFragment() != null && getFragment().getView() != null) {
						getFragment().getView().setVisibility(View.VISIBLE);
						mapClicker = (FrameLayout) viewer.findViewById(R.id.mapClicker);
						mapClicker.setVisibility(View.VISIBLE);
						// Show the openMapsButton
						ImageButton openMapsButton = (ImageButton) viewer.findViewById(R.id.btnOpenMaps);
						if (openMapsButton != null) {
							openMapsButton.setVisibility(View.VISIBLE);
						}
					}

					// Every link button is hidden first, so buttons from a previously shown type
					// do not carry over. Each branch below then shows only its own buttons.
					nasa.setVisibility(View.GONE);
					wiki.setVisibility(View.GONE);
					mpcButton.setVisibility(View.GONE);
					toggleButton.setVisibility(View.GONE);
					amsat.setVisibility(View.GONE);
					other.setVisibility(View.GONE);

					if (globalData.getType().contains("ISS") && !globalData.getType().contains("AR@")) {
						nasa.setVisibility(View.VISIBLE);
						globalData.setLinkNasa("http://www.nasa.gov/mission_pages/station/main/index.html");

						wiki.setVisibility(View.VISIBLE);
						globalData.setLinkWiki("http://en.wikipedia.org/wiki/Iss");

						other.setVisibility(View.VISIBLE);
						other.setImageResource(R.drawable.ic_link_pegman);
						// Street view on iss position
						globalData.setLinkOther("https://www.google.com/maps/space/iss/@29.5602853,-95.0853914,2a,75y,223h,93t/data=!3m6!1e1!3m4!1szChzPIAn4RIAAAQvxgbyEg!2e0!7i10000!8i5000");

					} else if (globalData.getType().contains("Iridium") || globalData.getType().contains("IRIDIUM")) {
						nasa.setVisibility(View.VISIBLE);
						globalData.setLinkNasa(resolveIridiumUrl());

						wiki.setVisibility(View.VISIBLE);
						globalData.setLinkWiki("http://en.wikipedia.org/wiki/Iridium_satellite_constellation");

					} else if (globalData.getType().contains("NS@")) {
						// These two buttons are already hidden by the reset above.
						mpcButton.setVisibility(View.GONE);
						toggleButton.setVisibility(View.GONE);
						other.setVisibility(View.VISIBLE);
						globalData.setLinkOther(getSkyLiveUrl());
						globalData.setLinkHA(getAstroHAUrl());
					} else if (globalData.getType().contains("PL@")) {
						wiki.setVisibility(View.VISIBLE);
						globalData.setLinkWiki(resolvePlanetWikiUrl());

					}
				}
			}
		});

		// This runs right after the UI block is posted, not after it finishes, so the link-data
		// work cannot rely on anything that block sets. getActivity() is read on the new thread,
		// so the fragment must still be attached when the thread starts.
		if (globalData.getType().contains("AR@") || globalData.getType().contains("XR@") || globalData.getType().contains("CS@") || globalData.getType().contains("MD@")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// a potentially time consuming task
					invokeGetSatLinkData(getActivity().getApplicationContext());
				}
			}).start();
		}
	}


}
