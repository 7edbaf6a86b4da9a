/*
 * Fills the rows of a sighting list from a ListItem whose parallel lists (type, time, timeEnd,
 * magnitude, passType, elevation, weatherIcon, quality, isHeader) are all read at the row's
 * position. The constructor picks 12- or 24-hour time and date patterns from the device setting
 * and takes a location from GlobalData or the stored preferences to seed a SunCalculator. getView
 * inflates a row or reuses one through its ViewHolder, resets the shared views, and then branches
 * on marker substrings in the type string to style the row. Shared code then fills the end time,
 * progress bar, elevation, weather, background and the date separator with sunrise and sunset
 * times from getSunRiseSetTime.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrirex.common.ListItem;
import com.obrirex.common.SunCalculator;
import com.obrirex.common.Utility;

import java.util.Locale;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;

/**
 * 
 * This Adapter manages the creation of content for the sighting list items.
 * 
 *
 */

public class SightingAdapter extends ArrayAdapter<String> {

	/**
	 * Preference keys for the stored latitude and longitude, read only when GlobalData has no
	 * location.
	 */
	private static final String LAT = "lat";
	private static final String LNG = "lng";
	static final String DATENOTATION = "dateNotation";
	static final String USE24H = "use24h";
	static final String packageName = GlobalData.getPackageName();
	/**
	 * Built once when the class loads from GlobalData.getPackageName(), so the package name must
	 * already be available at that point.
	 */
	static final String PREFS = packageName + "_preferences";
	/**
	 * Magnitudes at or above this value are hidden rather than shown, so a value of 16.0 hides the
	 * label and 15.9 shows it.
	 */
	private static final Double MAG_CUTOFF = 16.0;
	/**
	 * Indices into the array returned by SunCalculator.getSunRiseAndSet.
	 */
	private static final int SUNRISE = 0;
	private static final int SUNSET = 1;
	/**
	 * Every list in this object is indexed by the adapter position, so all of them must be at
	 * least as long as the list that sets the row count.
	 */
	private ListItem items; // place to store all parameters as a list

	/**
	 * The constructor reassigns all three patterns in both of its branches, so these starting
	 * values are replaced before any row is drawn.
	 */
	private String timeFormat = "hh:mm:ss a"; // default fall back
	private String timeFormatShort = "hh:mm:ss a";
	private String dateFormat = "EEEE, d MMM";

	/**
	 * Coordinates that seed sunCalculator. They stay 0.0 when neither GlobalData nor the
	 * preferences hold a location.
	 */
	double lat = 0.0;
	double lng = 0.0;

	private Context context;

	/**
	 * Maps the weather and quality ids stored in the items to drawable resource ids.
	 */
	WeatherIcons weatherIcons; // class instance to convert weather IDs to Icons
	private final SunCalculator sunCalculator;

	/**
	 * The ArrayAdapter is backed by items.listIndex, so the row count comes from that list while
	 * each row's content comes from the other lists in items.
	 */
	public SightingAdapter(Context context, ListItem items) {
		super(context, R.layout.list_satellite_item_md, items.listIndex);

		this.setItems(items);
		this.context = context;
		
		weatherIcons = new WeatherIcons(context);

		// The preferences are opened here and then fetched again in the fallback branch below
		// before the stored coordinates are read.
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);

		// With the 24-hour setting the long pattern keeps seconds, for example 21:05:30. The
		// 12-hour patterns drop seconds, giving 09:05 PM for the long pattern and 9:05 PM for the
		// short one.
		if (android.text.format.DateFormat.is24HourFormat(context)) {
			timeFormat = "HH:mm:ss";
			timeFormatShort = "HH:mm";
		} else {
			timeFormat = "hh:mm a";
			timeFormatShort = "h:mm a";
		}
		// The 24-hour setting puts the day before the month in the date line. Otherwise the month
		// name comes first.
		if (android.text.format.DateFormat.is24HourFormat(context)) {
			dateFormat = "EEEE, d MMM";
		} else {
			dateFormat = "EEEE, MMM d";
		}

		// GlobalData is used only when both coordinates are non-zero, so a location with either
		// coordinate exactly 0.0 falls back to the stored preferences.
		if (GlobalData.getLat() != 0.0 && GlobalData.getLng() != 0.0) {
			lat = GlobalData.getLat();
			lng = GlobalData.getLng();
		} else {
			try {
				prefs = context.getSharedPreferences(PREFS,
						android.content.Context.MODE_PRIVATE);
			} catch (NullPointerException e) { e.printStackTrace(); }

			// The coordinates are stored as floats and widened to double here. A missing key
			// yields 0.0.
			lat = prefs.getFloat(LAT, 0.0f);
			lng = prefs.getFloat(LNG, 0.0f);
		}
		// The calculator is seeded once here. getSunRiseSetTime may move it to a newer GlobalData
		// location later.
		sunCalculator = new SunCalculator(lat, lng);
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 * noSightings2Colors keeps the layout's own text colors so that a reused row can be restored
	 * after a branch recolors that text.
	 */
	static class ViewHolder {
		public TextView time;
		public TextView magnitude;
		public TextView type;
		public TextView endTime;
		public TextView dateLine;
		public TextView elevation;
		public TextView quality;
		public ImageView weatherIcon;
		public ImageView elevText;
		public TextView noSightings;
		public TextView noSightings2;
		public ColorStateList noSightings2Colors;
		public LinearLayout background;
		public TextView sunRiseTime, sunSetTime;
		public ImageView sunRiseIcon, sunSetIcon;
		public RelativeLayout separator;
		public ImageView visibility_icon;
		public RelativeLayout elevationData;
		public ProgressBar progressBar;
	}

	/**
	 * Binds one row. The steps must run in this order: obtain the holder, reset visibility, apply
	 * the type-specific branch, and then run the shared section that every row goes through when
	 * the type list is non-empty.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated without a parent, so the returned view is the row itself and can
			// be returned directly.
			convertView = inflater.inflate(R.layout.list_satellite_item_md,
					null, true);

			holder = new ViewHolder();

			holder.time = (TextView) convertView.findViewById(R.id.startTime);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.magnitude = (TextView) convertView
					.findViewById(R.id.magnitude);
			holder.endTime = (TextView) convertView.findViewById(R.id.endTime);

			holder.elevation = (TextView) convertView
					.findViewById(R.id.elevation);
			holder.weatherIcon = (ImageView) convertView
					.findViewById(R.id.weatherIcon);
			holder.quality = (TextView) convertView
					.findViewById(R.id.qualityIndicator);
			holder.elevText = (ImageView) convertView
					.findViewById(R.id.minElev);
			holder.noSightings = (TextView) convertView
					.findViewById(R.id.noSightings);
			holder.noSightings2 = (TextView) convertView
					.findViewById(R.id.noSightings2);
			// The colors are captured here, at inflation and before any branch changes them, so
			// they reflect the layout's original colors.
			holder.noSightings2Colors = holder.noSightings2.getTextColors();
			holder.dateLine = (TextView) convertView
					.findViewById(R.id.dateLine);
			holder.sunRiseTime = (TextView) convertView
					.findViewById(R.id.sunRiseTime);
			holder.sunRiseIcon = (ImageView) convertView
					.findViewById(R.id.sunRiseIcon);
			holder.sunSetTime = (TextView) convertView
					.findViewById(R.id.sunSetTime);
			holder.sunSetIcon = (ImageView) convertView
					.findViewById(R.id.sunSetIcon);
			holder.separator = (RelativeLayout) convertView
					.findViewById(R.id.separator);
			holder.background = (LinearLayout) convertView
					.findViewById(R.id.passDetails);
			holder.visibility_icon = (ImageView) convertView
					.findViewById(R.id.visibility_icon);
			holder.elevationData = (RelativeLayout) convertView.findViewById(R.id.rightItems);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

			// The holder is stored as the tag, so a recycled convertView takes the branch below
			// and skips the lookups.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The degree sign is appended to the elevation text further down.
		final String degreeSymbol = Character.valueOf((char) 0x0000B0)
				.toString();

		// reset all values from a previous view in case we are reusing content
		holder.time.setVisibility(View.VISIBLE);
		// A recycled row may still carry the state of a message row or a past pass, so every view
		// any branch hides or shows is first returned to its default state here.
		holder.endTime.setVisibility(View.VISIBLE);
		holder.elevation.setVisibility(View.VISIBLE);
		holder.weatherIcon.setVisibility(View.VISIBLE);
		holder.quality.setVisibility(View.VISIBLE);
		holder.elevText.setVisibility(View.VISIBLE);
		holder.type.setVisibility(View.VISIBLE);
		holder.magnitude.setVisibility(View.VISIBLE);
		holder.noSightings.setVisibility(View.INVISIBLE);
		holder.noSightings2.setVisibility(View.INVISIBLE);
		// This undoes the black text that the ER@10DAYS branch sets on this view.
		holder.noSightings2.setTextColor(holder.noSightings2Colors);
		holder.visibility_icon.setVisibility(View.INVISIBLE);
		holder.elevationData.setVisibility(View.VISIBLE);
		holder.progressBar.setVisibility(View.GONE);

		// The configuration locale drives the number formats. With "%,1.1f", -3.25 becomes "-3.3"
		// in English and "-3,3" in German.
		final Locale locale = getLocale();

		// With an empty type list none of the code below runs, and the row keeps only the resets
		// above.
		if (items.type.size() > 0) {
			// Each test is a substring match taken in this order, so the first marker found wins.
			// For example, "ER@ISS" also contains "ISS" but is handled by the ER@ branch, and a
			// type with no marker skips every branch and goes straight to the shared section.
			if (items.type.get(position).contains("ridium")) {
				holder.type.setTextColor(Color.parseColor("#fdba07"));
				try {
					// This uses the same cutoff as MAG_CUTOFF, written here as a literal.
					if (items.magnitude.get(position) >= 16.0) {
						holder.magnitude.setVisibility(View.INVISIBLE);
					} else {
						String mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));
						holder.magnitude
								.setText(context
										.getString(R.string.magnitude_short)
										+ " " + mag);
						holder.magnitude.setVisibility(View.VISIBLE);
					}
				}
				catch( NumberFormatException ignored){}
				
				String startTime = Utility.formatDate(items.time.get(position),
						timeFormat);
				holder.time.setText(startTime);
				holder.type.setText(items.type.get(position));

				try {
					// For passType 3 or higher, the eye icon size follows the magnitude: -2.0 or
					// less gives large, up to 0 gives medium, and above 0 gives small. So -2.5 is
					// large, 0.0 is medium and 1.5 is small. If either list is too short, the icon
					// stays invisible from the reset.
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);

						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored ){
				}
				catch (IndexOutOfBoundsException ignored ) {
				}
			} else if (items.type.get(position).contains("NO@")) {

				// For a no-sightings row, the details are made INVISIBLE rather than GONE, so the
				// row keeps its height and shows the two message lines in their place.
				holder.noSightings.setTextColor(Color.parseColor("#3ea6ff"));
				holder.noSightings.setText(context
						.getString(R.string.noSightingsItem));
				holder.noSightings2.setText(context
						.getString(R.string.noSightingsNextDays));

				// -- Hide details for an empty item -----
				holder.time.setVisibility(View.INVISIBLE);
				holder.endTime.setVisibility(View.INVISIBLE);
				holder.elevation.setVisibility(View.INVISIBLE);
				holder.weatherIcon.setVisibility(View.INVISIBLE);
				holder.quality.setVisibility(View.INVISIBLE);
				holder.elevText.setVisibility(View.INVISIBLE);
				holder.type.setVisibility(View.INVISIBLE);
				holder.magnitude.setVisibility(View.INVISIBLE);
				holder.noSightings.setVisibility(View.VISIBLE);
				holder.noSightings2.setVisibility(View.VISIBLE);
			} else if (items.type.get(position).contains("ER@")) {
				
                // Every error row first gets the generic hidden layout and a default message in
                // noSightings. The checks below then replace the text for the known error codes
                // and leave the default when none match.
                holder.noSightings2.setText(" ");
				// -- Hide details for an empty item -----
				holder.time.setVisibility(View.INVISIBLE);
				holder.endTime.setVisibility(View.INVISIBLE);
				holder.elevation.setVisibility(View.INVISIBLE);
				holder.weatherIcon.setVisibility(View.INVISIBLE);
				holder.quality.setVisibility(View.INVISIBLE);
				holder.elevText.setVisibility(View.INVISIBLE);
				holder.type.setVisibility(View.INVISIBLE);
				holder.magnitude.setVisibility(View.INVISIBLE);
				holder.noSightings.setVisibility(View.VISIBLE);
				holder.noSightings2.setVisibility(View.VISIBLE);
							
				holder.noSightings.setTextColor(Color.parseColor("#3ea6ff"));
				holder.noSightings.setText(context.getString(R.string.connection_error_iss));

				// Display different messages according to the type of error message
				// e.g. ER@ISS ER@IRI ER@AR ER@MD ER@XR ER@NS ER@10DAYS ER@QUOTA ER@NOCONNECT
				if (items.type.get(position).contains("ER@ISS")) {
					holder.noSightings
							.setText(context.getString(R.string.connection_error_iss));
				} else if (items.type.get(position).contains("ER@IRI")) {
					// Both the ER@IRI and ER@QUOTA codes show the quota message.
					holder.noSightings.setText(context.getString(R.string.quotaError));
				} else if (items.type.get(position).contains("ER@AR")) {
					holder.noSightings.setText(context.getString(R.string.connection_error_ham));
				} else if (items.type.get(position).contains("ER@MD")) {
					// Whatever follows the marker is appended on a new line. For example,
					// "ER@MD@25544" adds "\nnorad: 25544", while a bare "ER@MD" has nothing to
					// replace and is appended whole.
					holder.noSightings.setText(context
									.getString(R.string.connection_error_famous) + items.type
									.get(position).replace("ER@MD@", "\nnorad: "));
				} else if (items.type.get(position).contains("ER@XR")) {
					holder.noSightings.setText(context
									.getString(R.string.connection_error_famous) + items.type
									.get(position).replace("ER@XR@", "\nnorad: "));
				} else if (items.type.get(position).contains("ER@NS")) {
					// The OOM variant is checked inside this branch because it also contains
					// "ER@NS".
					if (items.type.get(position).contains("ER@NS@OOM")) {
						holder.noSightings.setText(context.getString(R.string.oomComet));
					} else {
						holder.noSightings.setText(context.getString(R.string.connection_error_comet));
					}
				} else if (items.type.get(position).contains("ER@10DAYS")) {
					// This message is drawn in black on the accent background chosen further down.
					// noSightings2's original color comes back from noSightings2Colors when the
					// row is reused.
					holder.noSightings.setText(context.getString(R.string.nextISS10days));

					holder.noSightings.setTextColor(Color.BLACK);
					holder.noSightings2.setTextColor(Color.BLACK);
					holder.type.setTextColor(Color.BLACK);

					try {
						// Only passType 100 turns the row into a next-pass notice. It shows the
						// ISS label and the date and time of the pass, and removes the weather
						// icon and the elevation block. A passType list that is too short leaves
						// just the message.
						if (items.passType.get(position) == 100) {
							String startTime = Utility.formatDate(items.time.get(position), timeFormat);
							DateTime passDate = new DateTime(items.time.get(position));
							// 18: show date and weekday
							String dateStr = DateUtils.formatDateTime(context, passDate, 18);
							holder.type.setText("ISS");
							holder.type.setVisibility(View.VISIBLE);
							holder.noSightings.setVisibility(View.INVISIBLE);
							holder.noSightings2.setText(context.getString(R.string.more10days) + ": " + dateStr + " " + startTime);
							holder.weatherIcon.setVisibility(View.GONE);
							holder.elevationData.setVisibility(View.GONE);
						}
					} catch (IndexOutOfBoundsException ignored ) {}
				} else if (items.type.get(position).contains("ER@QUOTA")) {
					holder.noSightings.setTextColor(Color.parseColor("#fdba07"));
					holder.noSightings.setText(context.getString(R.string.quotaError));
				} else if (items.type.get(position).contains("ER@NOCONNECT")) {
					holder.noSightings.setTextColor(Color.parseColor("#fdba07"));
					holder.noSightings.setText(context.getString(R.string.connectError));
				}
			} else if (items.type.get(position).contains("MD@")) {
                // Every "MD@" in the type is removed for display, so "MD@X" shows as "X".
                String startTime = Utility.formatDate(items.time.get(position), timeFormat);
				holder.time.setText(startTime);
				holder.type.setText(items.type.get(position).replace("MD@", ""));

				holder.type.setTextColor(Color.parseColor("#e5e500"));

				// A magnitude below the cutoff shows the label. If formatting throws, mag stays
				// empty and the label shows without a number.
				if (items.magnitude.get(position) < MAG_CUTOFF) {
					holder.magnitude.setVisibility(View.VISIBLE);

					String mag = "";
					try {
						mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));

					} catch (NumberFormatException ignored ) {
					}
					holder.magnitude
							.setText(context.getString(R.string.magnitude_short)
									+ " " + mag);
				} else {
					holder.magnitude.setVisibility(View.INVISIBLE);
				}
				try {
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);
						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored){
				}
				catch (IndexOutOfBoundsException ignored) {
				}
			} else if (items.type.get(position).contains("XR@")) {
                String startTime = Utility.formatDate(items.time.get(position), timeFormat);
				holder.time.setText(startTime);
				// The XR@, AR@ and NS@ branches below repeat this pattern and differ only in the
				// marker stripped from the text and in the label color.
				holder.type.setText(items.type.get(position).replace("XR@", ""));

				holder.type.setTextColor(Color.parseColor("#e5e500"));

				if (items.magnitude.get(position) < MAG_CUTOFF) {
					holder.magnitude.setVisibility(View.VISIBLE);

					String mag = "";
					try {
						mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));
					} catch (NumberFormatException ignored ) {
					}
					holder.magnitude
							.setText(context.getString(R.string.magnitude_short)
									+ " " + mag);
				} else {
					holder.magnitude.setVisibility(View.INVISIBLE);
				}
				try {
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);

						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored){
				}
				catch (IndexOutOfBoundsException ignored) {
				}
			} else if (items.type.get(position).contains("AR@")) {
				String startTime = Utility.formatDate(items.time.get(position), timeFormat);
				holder.time.setText(startTime);
				holder.type.setText(items.type.get(position).replace("AR@", ""));

				holder.type.setTextColor(Color.parseColor("#20da3a"));

				if (items.magnitude.get(position) < MAG_CUTOFF) {
					holder.magnitude.setVisibility(View.VISIBLE);

					String mag = "";
					try {
						mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));
					} catch (NumberFormatException ignored ) {
					}
					holder.magnitude
							.setText(context.getString(R.string.magnitude_short)
									+ " " + mag);

				} else {
					holder.magnitude.setVisibility(View.INVISIBLE);
				}
				try {
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);

						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored){
				}
				catch (IndexOutOfBoundsException ignored) {
				}
			} else if (items.type.get(position).contains("NS@")) {
				String startTime = Utility.formatDate(items.time.get(position), timeFormat);
				holder.time.setText(startTime);
				holder.type.setText(items.type.get(position).replace("NS@", ""));

				holder.type.setTextColor(Color.parseColor("#EEEEEE"));

				if (items.magnitude.get(position) < MAG_CUTOFF) {
					holder.magnitude.setVisibility(View.VISIBLE);

					String mag = "";
					try {
						mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));
					} catch (NumberFormatException ignored ) {
					}
					holder.magnitude
							.setText(context.getString(R.string.magnitude_short)
									+ " " + mag);
				} else {
					holder.magnitude.setVisibility(View.INVISIBLE);
				}
				try {
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);

						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored){
				}
				catch (IndexOutOfBoundsException ignored) {
				}
			}
			else if (items.type.get(position).contains("PL@")) {
				String startTime = Utility.formatDate(items.time.get(position), timeFormat);
				holder.time.setText(startTime);
				// The full type string, marker included, is passed to NameConversion to get the
				// displayed planet name.
				holder.type.setText(NameConversion.friendlyPlanetName(context, items.type.get(position)));
				holder.type.setTextColor(Color.parseColor("#EEEEEE"));

				if (items.magnitude.get(position) < MAG_CUTOFF) {
					holder.magnitude.setVisibility(View.VISIBLE);

					String mag = "";
					try {
						mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));
					} catch (NumberFormatException ignored ) {
					}
					holder.magnitude
							.setText(context.getString(R.string.magnitude_short)
									+ " " + mag);
				} else {
					holder.magnitude.setVisibility(View.INVISIBLE);
				}
				try {
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);

						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored){
				}
				catch (IndexOutOfBoundsException ignored) {
				}
			}
			else if (items.type.get(position).contains("ISS")) {
				// Unlike the other branches, this one also blanks the magnitude text when it is
				// hidden.
				String startTime = Utility.formatDate(items.time.get(position), timeFormat);
				holder.time.setText(startTime);
				holder.type.setText(items.type.get(position));
				holder.type.setTextColor(Color.parseColor("#3ea6ff"));

				if (items.magnitude.get(position) < MAG_CUTOFF) {
					String mag = "";
					try {
						mag = String.format(locale, "%,1.1f",
								items.magnitude.get(position));
					} catch (NumberFormatException ignored ) {
					}
					holder.magnitude
							.setText(context.getString(R.string.magnitude_short)
									+ " " + mag);
					holder.magnitude.setVisibility(View.VISIBLE);
				} else {
					holder.magnitude.setVisibility(View.INVISIBLE);
					holder.magnitude.setText(" ");
				}
				try {
					if (items.passType.get(position) >= 3) {
						double mag = items.magnitude.get(position);

						if (mag <= -2.0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_large);
						} else if (mag <= 0) {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_medium);
						} else {
							holder.visibility_icon.setVisibility(View.VISIBLE);
							holder.visibility_icon
									.setImageResource(R.drawable.ic_eye_small);
						}
					}
				} catch (NumberFormatException ignored){
				}
				catch (IndexOutOfBoundsException ignored) {
				}
			}
                // This shared section runs for every row, message rows included. A pass whose end
                // equals its start shows no end time.
                if (items.time.get(position).equals( items.timeEnd.get(position)) ) {
                    holder.endTime.setText("");
                }
                else { // only show the end time if different
                    String endTime = Utility.formatDate(
                            items.timeEnd.get(position), timeFormat);
                    holder.endTime.setText(endTime);
                }
                // The current time is shifted by the list's time difference before it is compared
                // with the pass times. If an unboxing throws a NullPointerException, the values
                // assigned so far remain and the others stay 0. A row that fails at the first
                // lookup therefore neither greys out nor shows progress, since its end time is not
                // below 0.
                long timeStart = 0;
                long timeEnd = 0;
                long timeNow = 0;
                try {
                    timeStart =  items.time.get(position);
                    timeEnd =  items.timeEnd.get(position);
                    long systemMillis = System.currentTimeMillis();
                    // Current time shifted by the list's time difference
                    timeNow = systemMillis + items.getTimeDifference();
                } catch (NullPointerException ignored) {
                }
                // A pass that has already ended gets a grey label, except on error rows.
                if (items.timeEnd.get(position) < timeNow && !items.type.get(position).contains("ER@")) {
                    holder.type.setTextColor(Color.parseColor("#909090"));
                }
				// The strict bounds mean the bar shows only during a pass and keep the division
				// away from a zero-length pass. For example, start 1,000,000, end 1,600,000 and
				// now 1,150,000 give 150,000 / 600,000 = 0.25, so the progress is 25.
				if ((timeNow > timeStart) && (timeNow < timeEnd) && !items.type.get(position).contains("ER@")) { /* Show progress bar for current time tracker */
                    try {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress( (int) (((double)(timeNow - timeStart) / (double)(timeEnd - timeStart)) * 100));
                    } catch (NullPointerException ignored) {
                    }
                }
                else {
                    holder.progressBar.setVisibility(View.GONE);
                }
				try {
					// A non-negative elevation is rounded to whole degrees, so 45.6 becomes "46°".
					// A negative value or any lookup failure leaves the text blank.
					if (items.elevation.get(position) >= 0.0) {
						String elevStr = String.format(locale, "%,1.0f%s",
								items.elevation.get(position), degreeSymbol);
						holder.elevation.setText(elevStr);
					} else {
						holder.elevation.setText("");
					}
				} catch (Exception e) {
					holder.elevation.setText("");
				}
				try {
					// A missing or null weather id shows the empty placeholder drawable.
					holder.weatherIcon.setImageResource(weatherIcons
							.getIcon(items.weatherIcon.get(position)));
				} catch (IndexOutOfBoundsException e) {
					holder.weatherIcon.setImageResource(R.drawable.bg_empty);
					e.printStackTrace();
				} catch (NullPointerException e) {
					holder.weatherIcon.setImageResource(R.drawable.bg_empty);
					e.printStackTrace();
				}

				try {
					// The quality indicator uses the same id-to-drawable mapping, but as a
					// background. A missing entry or an unknown resource falls back to the
					// placeholder.
					holder.quality.setBackgroundResource(weatherIcons
							.getIcon(items.quality.get(position)));
				} catch (IndexOutOfBoundsException | Resources.NotFoundException ignored) {
					holder.quality.setBackgroundResource(R.drawable.bg_empty);
				}

				// Night mode uses one background for all rows, so the 10-day notice only gets the
				// accent color in day mode.
				if (GlobalData.isNightMode()) {
					holder.background
							.setBackgroundResource(R.drawable.list_entry_background_selector_flat_nightmode);
				} else {
					if (!(items.type.get(position).contains("ER@10DAYS")))
						holder.background
								.setBackgroundResource(R.drawable.list_entry_background_selector_flat);
					else
						// A "hack" just to get the background of this special message to look different
						holder.background.setBackgroundColor(ContextCompat.getColor(this.context, R.color.accent));
				}
				// Position 0 that is not a message row always takes the else branch and starts a
				// date group. Position 0 that is a message row fails the inner position check and
				// hides the separator. For other rows, headers start a group, and non-header rows
				// show a date line only right after a message row. The middle test of the inner
				// condition is false only for a type that holds both NO@ and ER@.
				try {
					if ((!items.isHeader.get(position) && position != 0)
							|| items.type.get(position).contains("NO@")
							|| items.type.get(position).contains("ER@"))
					{
						// a row following a message row starts a new date group
						if (position >= 1
								&& (!items.type.get(position).contains("NO@") || !items.type.get(position).contains("ER@"))
								&& (items.type.get(position - 1).contains("NO@") || items.type.get(position - 1).contains("ER@"))) {
							DateTime passDate = new DateTime(items.time.get(position));
							String dateStr = DateUtils.formatDateTime(context, passDate, 18);
							holder.dateLine.setText(dateStr);
							long[] sunTimes = getSunRiseSetTime(items.time.get(position));
							holder.sunRiseIcon.setVisibility(View.VISIBLE);
							holder.sunSetIcon.setVisibility(View.VISIBLE);
							holder.sunRiseTime.setText(Utility.formatDate(sunTimes[SUNRISE], timeFormatShort));
							holder.sunSetTime.setText(Utility.formatDate(sunTimes[SUNSET], timeFormatShort));
							holder.separator.setVisibility(View.VISIBLE);
						} else {
							holder.separator.setVisibility(View.GONE);
						}
					}
					else {
						// first line of a date group
						Locale currentLang = Locale.getDefault();
						currentLang.toString() ;
						currentLang = context.getResources().getConfiguration().locale;
						// This resets the default locale for the whole process, not just for this
						// row.
						Locale.setDefault( currentLang);
						DateTime passDate = new DateTime(items.time.get(position));
						String dateStr = DateUtils.formatDateTime(context, passDate, 18);
						// The sunrise and sunset times are computed for the day of this row's pass
						// at the calculator's current location.
						long[] sunTimes = getSunRiseSetTime(items.time.get(position));

						holder.dateLine.setText(dateStr);
						holder.sunRiseIcon.setVisibility(View.VISIBLE);
						holder.sunSetIcon.setVisibility(View.VISIBLE);
						holder.sunRiseTime.setText(Utility.formatDate(sunTimes[SUNRISE], timeFormatShort));
						holder.sunSetTime.setText(Utility.formatDate(sunTimes[SUNSET], timeFormatShort));
						holder.separator.setVisibility(View.VISIBLE);
					}
				}
				catch(IndexOutOfBoundsException e) {
					// A list too short for this position, such as isHeader, ends up here, and the
					// separator is hidden.
					e.printStackTrace();
					holder.separator.setVisibility(View.GONE);
				}	
		}
		return convertView;

	}
	
	/**
	 * The calculator moves to the GlobalData location only when both coordinates are non-zero, so
	 * a location that arrives after construction is picked up. Otherwise the constructor's
	 * location is kept. The result is indexed by SUNRISE and SUNSET.
	 */
	private long[] getSunRiseSetTime(long passTime) {
		if ((GlobalData.getLat() != 0.0) && (GlobalData.getLng() != 0.0)) {
			sunCalculator.updateLocation(GlobalData.getLat(), GlobalData.getLng());
		}
		return sunCalculator.getSunRiseAndSet(passTime);
	}

	public ListItem getItems() {
		return items;
	}


	/**
	 * The ArrayAdapter still counts rows from the listIndex given to the constructor, so a
	 * replacement must have valid entries for every position of that list.
	 */
	public void setItems(ListItem items) {
		this.items = items;
	}

	@SuppressWarnings("unused")
	private boolean isNumeric(String numeric) {
		boolean str2Float = false;

		try {
			Float.parseFloat(numeric);
			str2Float = true;

		} catch (NumberFormatException ignored ) {
		}
		return str2Float;
	}

	@SuppressWarnings({ "deprecation", "all" })
	private Locale getLocale() {
		Locale locale = null;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        locale = context.getResources().getConfiguration().getLocales().get(0);
	    } else{
	        locale = context.getResources().getConfiguration().locale;
	    }
	    return locale;
	}


}
