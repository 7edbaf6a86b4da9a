package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;
import com.obrirex.common.astro.TimeUtil;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;

public class ParseDataSites {

	private static String PREFS;


	/**
	 * Appends one list item per event to parsedList. Events are appended in source order, not
	 * sorted.
	 */
	private static ArrayList<NewListItem> detectEvents(Context ctx, ArrayList<NewListItem> parsedList, long nowMillis) {

		EventCollector eventCollector = new EventCollector();
		EventSpaceDevs eventSpaceDevs = eventCollector.getEvents(ctx);

		if (eventSpaceDevs != null) {
			for (EventSpaceDevs.Result result : eventSpaceDevs.results) {
				Log.d("DEBUG", "Event: " + result.name);
				Log.d("DEBUG", "Event: " + result.date);
				Event event = new Event();
				event.name = result.name;
				event.info = result.description;
				event.image = result.image.image_url;
				event.thumbnail = result.image.thumbnail_url;
				event.type = result.type.name;
				event.setDetails(result);



				try {
					// The 'Z' is a literal here, so UTC is set explicitly. Any unparsable date
					// aborts the whole call.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
					dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					Date date = dateFormat.parse(result.date);
					event.time = date.getTime();
				} catch (ParseException e) {
					throw new RuntimeException(e);
				}


				NewListItem listItem = new NewListItem();
				listItem.type = "EV@";
				listItem.time = event.time;
				// Events are given a fixed length of one hour (3600000 ms).
				listItem.timeEnd = event.time+3600000;
				listItem.event = event;

				// Events that started up to an hour ago are kept.
				if (event.time > nowMillis - 60  * 60 * 1000) {
					parsedList.add(listItem);
				}
			}

		}

		return parsedList;
	}


	/**
	 * Detect passes of Chinese satellites using the SGP4 propagator.
	 * Rises and settings are detected for the next 12 days and each pass is sorted into listAll by its rise time.
	 * @param listAll The "All" list to put items into.
	 * @return listAll with the passes added, 1 object per pass.
	 */
	private static ArrayList<NewListItem> detectChineseSatsSgp4(Context ctx, double lat, double lon, double alt,
																ArrayList<NewListItem> listAll, YrNoReverseGeoTableParser radarParser,
																Time calcTime) {

		SharedPreferences sp = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		// Keyed by NORAD number, so a duplicate entry replaces the earlier one. Iteration order is
		// unspecified, but insertion by time keeps the result ordered.
		HashMap<Integer, SatItem> tempSatNorads = new HashMap<>();
		for (SatItem sat : GetSatelliteData.getSatData(ctx).satellite) {
			if (sat.getSatType().contains("CS")) {
				tempSatNorads.put(sat.getNorad(), sat);
			}
		}

		String popTime = sp.getString("pop_time", "10");
		// The pop_time preference is in minutes, so "10" gives 600000 ms. A non-numeric value
		// throws NumberFormatException.
		long popTimeMillis = Integer.valueOf(popTime) * 60 * 1000;

		long weatherNowMillis = System.currentTimeMillis() - popTimeMillis; // Passes ending before this are skipped

		long startedAt = System.currentTimeMillis();

		StringBuilder flurryMediaSats = new StringBuilder();

		int minElevChina = sp.getInt("minElevationChinese", 1);
		int minMagnChina = sp.getInt("minMagnitudeChinese", 16);
		int minQualityChinese = sp.getInt("qualityChinese", 0);
		boolean hideDay = !sp.getBoolean("showChineseDay", false);

		for (Map.Entry<Integer, SatItem> entry : tempSatNorads.entrySet()) {
			SatItem sat = entry.getValue();
			double mag = sat.getStdMagVal();

			long started = System.currentTimeMillis();

			TleNorad tleNorad = GetTle.getInstance().getTle(sat.getNorad());

			// A usable TLE needs a first line starting with "1".
			if (tleNorad != null && tleNorad.getLine1() != null && tleNorad.line1.startsWith("1")) {

				String line1 = tleNorad.line1;
				String line2 = tleNorad.line2;

				double[] latlonalt = new double[]{lat, lon, alt};
				name.gano.astro.time.Time time = new name.gano.astro.time.Time();
				// Starting an hour early lets a pass already under way at calcTime be found from
				// its rise. A pass already above the horizon at the start has no rise and is never
				// listed.
				time.set(calcTime.toMillis(false) - 1000 * 60 * 60); // From 1 hour ago
				GroundStation sta = new GroundStation("Mobile", latlonalt, time.getJulianDate());

				SatelliteTleSGP4 propagator = null;
				try {
					propagator = new SatelliteTleSGP4(String.valueOf(sat.getNorad()), line1, line2);
					propagator.setShowGroundTrack(false);
				} catch (Exception e) {
					e.printStackTrace();
				}

				double jd = time.getJulianDate(); //Start julian date

				// Modified Julian date is JD - 2400000.5.
				Sun sun = new Sun(jd - 2400000.5); // Modified julian date

				double[] posECEF = propagator.calculateTemePositionFromUT(jd);

				// An all-zero position is treated as a satellite not in orbit, and it is skipped.
				boolean noTle = posECEF[0] == 0 && posECEF[1] == 0 && posECEF[2] == 0;
				if (noTle) {

					Log.d("SGP4", sat.getName() + " " + sat.getNorad() + " is not in orbit");
				} else {

					double[] azEl = AER.calculate_AER(sta.getLla_deg_m(), posECEF, jd);
					// Rise and set are the zero crossings of elevation minus the station's
					// elevation constant.
					double operationalElevation = azEl[1] - sta.getElevationConst();

					double lastElevation = operationalElevation;

					Time satRiseTime = new Time();
					Time satSetTime = new Time();
					// Julian dates count days, so this scans 12 days past the start time, which is
					// itself an hour before calcTime.
					double jd_stop = jd + 12;

					// Set rise and set vars to 0 before the event calculations.
					double jdRise = 0;
					double direction = 0;
					double elev = 0;
					double jdSet = 0;
					double endDirection = 0;
					double endElev = 0;
					// Azimuth and elevation where the shadow boundary cuts the pass
					double riseShadowDirection = 0;
					double setShadowDirection = 0;
					double riseShadowElev = 0;
					double setShadowElev = 0;

					//	loop over time range for sat rise and set values
					while (jd <= jd_stop) { //Iterate 3 minute steps into the future and compare altitudes

						// 0.0020833333333333333 day is 3/1440 day, i.e. a 3 minute step. A pass
						// shorter than one step can fall between two samples and be missed.
						double jdNext = jd + 0.0020833333333333333;  //advance time 3 minutes

						double[] pos = propagator.calculateTemePositionFromUT(jdNext);

						azEl = AER.calculate_AER(sta.getLla_deg_m(), pos, jdNext);
						operationalElevation = azEl[1] - sta.getElevationConst();

						//SET POINT
						if (operationalElevation <= 0.0 && lastElevation > 0.0) {

							//find time of rise/set
							jdSet = ParseHelper.findSatRiseSetRoot(propagator, sta, jd, jdNext, lastElevation, operationalElevation);
							double pos_ecef[] = propagator.calculateTemePositionFromUT(jdSet);
							double[] azelRange = AER.calculate_AER(sta.getLla_deg_m(), pos_ecef, jdSet);
							satSetTime.set(TimeUtil.calculateGregorianDate(jdSet).getTime());
							satSetTime.normalize(false);
							endDirection = azelRange[0];
							endElev = azelRange[1];

							// A rise has been found before this set
							if (jdRise > 0.0) {

								// Midpoint of the pass. For example, a rise at 0.000 and a set at
								// 0.010 give 0.005.
								double jdMean = ((jdSet - jdRise) / 2) + jdRise;

								sun.setCurrentMJD(jdMean - 2400000.5);
								double[] localecef = AER.calculateECIposition(jdMean, sta.getLla_deg_m());
								double sunDot = MathUtils.dot(sun.getCurrentPositionTEME(), localecef);
								double sunAng = Math.asin(
										MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(), localecef))
												/ (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(localecef))) * 180.0 / Math.PI;
								double maxSunAng = 90 - sunAng;

								int typeNumber;

								// A positive dot product puts the observer on the sunlit side of
								// Earth. Passes then, or with the Sun less than 6 degrees below
								// the horizon, are typed 1.
								if (sunDot > 0 || maxSunAng < 6) { //These are not visible at all
									typeNumber = 1;
								} else {
									double[] posECEFMean = propagator.calculateTemePositionFromUT(jdMean);

									double behindEarthAngle = Math.asin(MathUtils.norm(MathUtils.cross(sun.getCurrentPositionTEME(),
											posECEFMean)) / (MathUtils.norm(sun.getCurrentPositionTEME()) * MathUtils.norm(posECEFMean)));

									// |r|·cos(a - π/2) equals |r|·sin(a), the distance from the
									// Sun–Earth line. Above 6371008.7714 m the satellite counts as
									// lit. This is checked at rise, mean and set.
									double behindEarthDist = MathUtils.norm(posECEFMean) * Math.cos(behindEarthAngle - (Math.PI / 2));

									Sun sunJDRise = new Sun(jdRise - 2400000.5);
									Sun sunJDSet = new Sun(jdSet - 2400000.5);

									double[] posECEFJDRise = propagator.calculateTemePositionFromUT(jdRise);
									double behindEarthAngleJDRise = Math.asin(MathUtils.norm(MathUtils.cross(sunJDRise.getCurrentPositionTEME(),
											posECEFJDRise)) / (MathUtils.norm(sunJDRise.getCurrentPositionTEME()) * MathUtils.norm(posECEFJDRise)));
									double behindEarthDistJDRise = MathUtils.norm(posECEFJDRise) * Math.cos(behindEarthAngleJDRise - (Math.PI / 2));

									double[] posECEFJDSet = propagator.calculateTemePositionFromUT(jdSet);
									double behindEarthAngleJDSet = Math.asin(MathUtils.norm(MathUtils.cross(sunJDSet.getCurrentPositionTEME(),
											posECEFJDSet)) / (MathUtils.norm(sunJDSet.getCurrentPositionTEME()) * MathUtils.norm(posECEFJDSet)));
									double behindEarthDistJDSet = MathUtils.norm(posECEFJDSet) * Math.cos(behindEarthAngleJDSet - (Math.PI / 2));

									//Satellite is visible
									if (behindEarthDistJDRise > 6371008.7714 && behindEarthDist > 6371008.7714 && behindEarthDistJDSet > 6371008.7714) {
										typeNumber = 3;
									}
									//Occluded by earth for part of the pass
									else if (behindEarthDistJDRise > 6371008.7714 || behindEarthDist > 6371008.7714 || behindEarthDistJDSet > 6371008.7714) {
										// If the satellite is lit at rise, the shadow boundary
										// ends the visible part and replaces the set. Otherwise it
										// begins the visible part and replaces the rise.
										double jdShadowAdd = ParseHelper.findSatShadowRoot(propagator, sta, jdRise,
												jdSet, behindEarthDistJDRise > 6371008.7714, behindEarthDistJDSet > 6371008.7714);

										double[] posShadowJD = propagator.calculateTemePositionFromUT(jdShadowAdd);
										double[] azElShadow = AER.calculate_AER(sta.getLla_deg_m(), posShadowJD, jdShadowAdd);

										if (behindEarthDistJDRise > 6371008.7714) {
											satSetTime.set(TimeUtil.calculateGregorianDate(jdShadowAdd).getTime());
											satSetTime.normalize(false);
											setShadowDirection = azElShadow[0]; //Azimuth
											setShadowElev = azElShadow[1]; //Elev
											jdSet = jdShadowAdd;
											endDirection = setShadowDirection;
											endElev = setShadowElev;
										} else {
											satRiseTime.set(TimeUtil.calculateGregorianDate(jdShadowAdd).getTime());
											satRiseTime.normalize(false);
											riseShadowDirection = azElShadow[0]; //Azimuth
											riseShadowElev = azElShadow[1]; //Elev
											jdRise = jdShadowAdd;
											direction = riseShadowDirection;
											elev = riseShadowElev;
										}

										typeNumber = 4;
									}
									// Occluded by earth for the whole pass
									else {
										typeNumber = 2;
									}
								}

								// Because && binds tighter than ||, types 3 and 4 always pass this
								// check. Types 1 and 2 pass only when showChineseDay is set.
								if (!hideDay && (typeNumber == 1 || typeNumber == 2) || typeNumber == 3 || typeNumber == 4 || typeNumber == 0) {

									int weatherIcon;
									try {
										// If the rise is already past, the weather lookup uses 5
										// minutes after calcTime.
										if (satRiseTime.toMillis(false) < calcTime.toMillis(false)) {
											weatherIcon = radarParser.getWeatherIcon(calcTime.toMillis(false) + 1000 * 60 * 5 /*From 5 minutes into the future*/);
										} else {
											weatherIcon = radarParser.getWeatherIcon(satRiseTime.toMillis(false)); // From rise
										}
									} catch (IndexOutOfBoundsException e) {
										e.printStackTrace();
										// Fallback icon when the weather table has no entry for
										// that time.
										weatherIcon = 21;
									}

									azEl = AER.calculate_AER(sta.getLla_deg_m(), propagator.calculateTemePositionFromUT(jdMean), jdMean);

									double peckAzi = azEl[0];
									double peakAlt = azEl[1];

									//If the shadow moved set before the mean or rise after it
									if (jdSet < jdMean || jdRise > jdMean) {
										if (riseShadowElev > setShadowElev) {
											peckAzi = riseShadowDirection;
											peakAlt = riseShadowElev;

										} else {
											peckAzi = setShadowDirection;
											peakAlt = setShadowElev;
										}
									}

									double magn;

									// Magnitude 16 is used for passes that are never sunlit or
									// whose standard magnitude is above 16.
									if (typeNumber != 2 && mag <= 16.0) {
										magn = ParseHelper.findMaxMagnitude(mag, propagator, latlonalt, jdRise, jdSet);
									} else {
										magn = 16;
									}

									// The empty branches drop the pass. The checks run in this
									// order: too faint (only while day passes are hidden), peak
									// elevation not above minElevationChinese, quality below
									// qualityChinese, and ending before weatherNowMillis.
									if (mag < 16.0 && (magn > minMagnChina && hideDay)) {

									} else if (!(azEl[1] > minElevChina)) {

									} else if (!ParseHelper.compareQualityNumber(ParseHelper.calcQuality(weatherIcon, magn), minQualityChinese, weatherIcon)) {

									} else if (satSetTime.toMillis(false) > weatherNowMillis) {

										long timeInMillis = satRiseTime.toMillis(false);

										// Insertion index goes after every item with an earlier
										// time and after ER@10DAYS items. This keeps listAll
										// ordered by time if it already was.
										int i = 0;
										for (NewListItem listItem : listAll) {
											if (timeInMillis > listItem.time) {
												i++;
											} else if (listAll.get(i).type.contains("ER@10DAYS")) { //Add after 10dayserror items
												i++;
											} else {
												break;
											}

										}


										String listIndex = ParseHelper.getIdKey();
										NewListItem nli = new NewListItem();
										nli.listIndex = listIndex;

										try {
											nli.dispDay = satRiseTime.format3339(true);
										} catch (Exception e) {
											e.printStackTrace();
										}

										nli.magnitude = magn;

										try {
											nli.dispTime = satRiseTime.format3339(false);
										} catch (Exception e) {
											e.printStackTrace();
										}


										nli.startAlt = elev;
										nli.startDirection = direction;
										nli.maxDirection = peckAzi;
										nli.elevation = peakAlt;
										nli.norad = String.valueOf(sat.getNorad());

										try {
											nli.dispTimeEnd = satSetTime.format2445();
										} catch (Exception e) {
											e.printStackTrace();
										}

										nli.endAlt = endElev;
										nli.endDirection = endDirection;
										nli.time = satRiseTime.toMillis(false);
										nli.timeEnd = satSetTime.toMillis(false);
										nli.type = "CS@" + sat.getName();
										nli.info = " ";
										nli.isHeader = false;
										nli.weatherIcon = weatherIcon;
										// Quality is only computed for sunlit passes, types 3 and
										// 4.
										if (typeNumber >= 3) {
											nli.quality = ParseHelper.calcQuality(weatherIcon, magn);
										} else {
											nli.quality = 0;
										}
										nli.passType = typeNumber;

										listAll.add(i, nli);
									}

								}
							}
						}

						//RISE POINT
						if (operationalElevation > 0 && lastElevation <= 0) {

							//find time of rise/set
							jdRise = ParseHelper.findSatRiseSetRoot(propagator, sta, jd, jdNext, lastElevation, operationalElevation);
							double pos_ecef[] = propagator.calculateTemePositionFromUT(jdRise);
							double[] azelRange = AER.calculate_AER(sta.getLla_deg_m(), pos_ecef, jdRise);
							satRiseTime.set(TimeUtil.calculateGregorianDate(jdRise).getTime());
							satRiseTime.normalize(false);
							direction = azelRange[0];
							elev = azelRange[1];
						}

						lastElevation = operationalElevation;
						jd = jdNext;
					}
				}
			}

			Log.d("TLE", "Calc duration " + sat.getName() + " = " + String.valueOf((System.currentTimeMillis() - started) / 1000d));
		}
		Log.d("TLE", "Calc duration CHINESE = " + String.valueOf((System.currentTimeMillis() - startedAt) / 1000d));
		try {
			SharedPreferences.Editor edit = sp.edit();
			edit.putString("flurryMediaSats", flurryMediaSats.toString());
			edit.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}


		return listAll;
	}

}
