/*
 * Shows the details of one satellite or sky-object pass, with swipeable tabs on phones. On
 * creation it copies the pass values into GlobalData's static fields, where the tab fragments and
 * the title logic read them. It prefers the saved state and otherwise uses the launching intent.
 * onSaveInstanceState writes the same keys back, so recreation round-trips them. The title is
 * colored by the type's prefix and, for most types, a background lookup in the satellite list
 * fills in its subtitle. Night mode swaps backgrounds and tints the menu icons, and the options
 * menu routes to calendar, sharing, settings, help and store pages.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.GetSatelliteData;
import com.obrirex.common.SatItem;
import com.obrirex.common.Utility;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Most pass data lives in GlobalData statics; only tenDaysError and dispTime are held here and
 * saved with the instance state. The menu field stays null until onCreateOptionsMenu runs.
 * mPagerAdapter stays null on tablets, which onOptionsItemSelected uses to tell the two layouts
 * apart.
 */
public class RadarDetailsFragment extends AppCompatActivity {

	private static final String SHARELOCALTIME = "shareLocalTime";
	private static final String ADFREE = "adFree";

	private FirebaseAnalytics mFirebaseAnalytics;

	GlobalData globalData = GlobalData.getInstance();

	private Menu menu;
	private ViewPager mPager;
	private MyFragmentAdapter mPagerAdapter;

	private static final String CURRENT_SATNAME = "current_satName";

	private final String packageName = GlobalData.getPackageName();
	/**
	 * Shared preferences file read for the ad-free flag and the saved satellite name.
	 */
	private final String PREFS = packageName + "_preferences";

	private String DEGREE = Character.valueOf('\u00B0').toString();

	public boolean radarVisible = true;
	public boolean mapVisible = false;
	private String timeFormat = "HH:mm:ss";
	private String timeFormatShort = "HH:mm";
	private String dateFormat = "EEEE, d MMM";
	private String dateFormatShort = "d-M-YY";
	private Locale locale;
	/**
	 * Launch time string, left empty unless the incoming bundle carries one; it is saved and
	 * restored with the instance state.
	 */
	String dispTime = "";

	// Preferences
	static final String USE24H = "use24h";
	static final String DATENOTATION = "dateNotation";
	static final String NEAR_LOCATION = "nearLocation";
	private static final String MESSAGEFORMAT = "messageFormat";
	protected static final String MEDIA_ALLOWED = "mediaAllowed";
	protected static final String NATURAL_ALLOWED = "naturalAllowed";
	protected static final String RADIO_ALLOWED = "radioAllowed";
	protected static final String COMBO_PACK = "comboPack";

	/**
	 * Set by receiveData. On phones it removes the radar tab and the calendar and send menu items,
	 * and it adds the stream tab.
	 */
	private boolean tenDaysError;

	/**
	 * Applies cf to every menu icon, or clears tinting when cf is null. Before onCreateOptionsMenu
	 * stores the menu, the size lookup fails and is swallowed, so the loop runs zero times. Items
	 * without an icon are skipped the same way.
	 */
	private void filterIcons(final ColorFilter cf) {
		int count = 0;
		try {
			count = menu.size();
		} catch (NullPointerException ignored) {}
		for (int i = 0; i < count; i++) {
		    try {
		        MenuItem mi = menu.getItem(i);
		        Drawable drawable = mi.getIcon();
		        drawable.setColorFilter(cf);
		        mi.setIcon(drawable);
		    } catch (Resources.NotFoundException | NullPointerException ignored){
		    }
		}
	}

	@NonNull
	private ColorFilter getColorFilter() {
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE |
				  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// Tint icons red and make them opaque
		return new ColorMatrixColorFilter(new float[]{
		  0.66f, 0, 0.55f, 0, 0,
		  0, 0, 0, 0, 0,
		  0, 0, 0, 0, 0,
		  0, 0, 0, 0, 255f
		});
	}

	/**
	 * On Android N and later it uses the first locale in the configuration's list; before that it
	 * uses the single configuration locale. It falls back to US when an IllegalStateException is
	 * thrown. The result is also cached in the locale field, which setActionBarTitle uses for
	 * formatting.
	 */
	private Locale getLocale() {
	    locale = Locale.US;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				LocaleList localeList = getResources().getConfiguration().getLocales();
				locale = localeList.get(0);
			} else {
				locale = getResources().getConfiguration().locale;
			}
		} catch (IllegalStateException ignored) {
			locale = Locale.US;
		}
		return locale;
	}

	/**
	 * Static entry point that forwards to the private setActionBarTitle; the satellite-lookup
	 * thread in setTitleBar reaches it through its UI-thread runnable.
	 */
	public static void applyActionBarTitle(RadarDetailsFragment rdFragment, ActionBar actionBar, CharSequence actionBarTitle, CharSequence what) {
		rdFragment.setActionBarTitle(actionBar, actionBarTitle, what);
	}

	// Phone or tablet
	private boolean isPhone() {
		// Get screen type
		String screenType = getResources().getString(R.string.screen_type);
		// Any screen_type value containing "phone" counts as a phone; isTablet below is its exact
		// negation, so every device is one or the other.
		boolean phone = screenType.contains("phone");

		return phone;
	}

	private boolean isTablet() {
		// Get screen type
		String screenType = getResources().getString(R.string.screen_type);
        return !screenType.contains("phone");
	}

	/**
	 * Restores the day look: it clears the layout's night flag, makes the background transparent,
	 * shows the system UI, puts the blue drawable on the action bar and removes tinting from menu
	 * icons. It does nothing when the root layout is missing. setTitleBar is rerun because its
	 * title color depends on GlobalData.isNightMode, so callers must update that flag first, as
	 * toggleNightMode does.
	 */
	@SuppressLint("NewApi")
	private void nightModeOff() {
		// Set background
		CustomConstraintLayout layout = (CustomConstraintLayout) findViewById(R.id.RootViewRD);
		if (layout != null) {
			layout.setNightMode(false);
			layout.setBackgroundColor(getResources().getColor(
					R.color.transparent, this.getTheme()));
			layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

			// Set action bar
			ActionBar myActionBar = getSupportActionBar();
			final Drawable ab_transparent = AppCompatResources.getDrawable(this, R.drawable.blue);
			myActionBar.setBackgroundDrawable(ab_transparent);
			myActionBar.setStackedBackgroundDrawable(ab_transparent);
			myActionBar.setIcon(android.R.color.transparent);
			if (GlobalData.getType() != null) {
				GlobalData.getType().equals("10DAYS");
			}

            setTitleBar(myActionBar);
			filterIcons(null);
			// Asks the custom layout to redraw with its new night flag.
			layout.postInvalidate();
		}
	}

	/**
	 * Night counterpart of nightModeOff: black background, low-profile system bars, black action
	 * bar, dark red status bar and red-tinted menu icons. It dereferences the root layout without
	 * a null check, so it must only run after setContentView.
	 */
	@SuppressLint("NewApi")
	private void nightModeOn() {
		CustomConstraintLayout layout = (CustomConstraintLayout) findViewById(R.id.RootViewRD);
		layout.setNightMode(true);
		layout.setBackgroundColor(getResources().getColor(
				android.R.color.black));
		layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

		ActionBar myActionBar = getSupportActionBar();
		final Drawable ab_transparent = AppCompatResources.getDrawable(this, R.drawable.black);
		myActionBar.setBackgroundDrawable(ab_transparent);
		myActionBar.setStackedBackgroundDrawable(ab_transparent);
		getWindow().setStatusBarColor(getResources().getColor(R.color.night_red_dark, this.getTheme()));
		// getColorFilter also enters immersive mode, so night mode hides the navigation bar.
		ColorFilter cf = getColorFilter();
		myActionBar.setIcon(android.R.color.transparent);
		if (GlobalData.getType() != null) {
			GlobalData.getType().equals("10DAYS");
		}

		setTitleBar(myActionBar);
		filterIcons(cf);
		layout.postInvalidate();
	}

	public boolean isMapVisible() {
		return mapVisible;
	}

	public boolean isRadarVisible() {
		return radarVisible;
	}

	/**
	 * Picks a store-app link from the build's store string; a store string that matches neither
	 * case leaves the URL empty. When no installed app handles the link, one store falls back to
	 * its web page and every other store shows the no-app toast. onCreateOptionsMenu keeps the
	 * full item in only one free build, so this normally runs for that store.
	 */
	private void openFullPage() {
		String url = "";
		String store = GlobalData.store();
		if (store.contains("amazonfree")) {
			url = "http://www.amazon.com/gp/mas/dl/android?p=com.obrirex.issdetector";
		} else if (store.contains("slidemefree")) {
			url = "sam://details?id=com.obrirex.issdetector";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			if (store.contains("slidemefree")) {
				Intent intentSlide = new Intent(Intent.ACTION_VIEW);
				intentSlide.setData(Uri.parse("http://slideme.org/application/iss-detector"));
				startActivity(intentSlide);
			} else { // Store app not found on device
				showToast(R.string.no_app_found);
				anfe.printStackTrace();
			}
			anfe.printStackTrace();
		}
	}

	/**
	 * Copies the pass fields from a saved state or from intent extras into GlobalData, under the
	 * same keys onSaveInstanceState writes. Missing numeric keys read as 0, missing strings as
	 * null and missing booleans as false. A null bundle changes nothing, not even the dataValid
	 * flag. dispTime is overwritten only when its key is present; otherwise the field keeps its
	 * empty default.
	 */
	private void receiveData(Bundle bundle) {
		// Extract pass data
		if (bundle != null) {
			GlobalData.setMagnitude(bundle.getDouble("magnitude"));
			GlobalData.setStartAlt(bundle.getDouble("startAlt"));
			GlobalData.setStartDirection(bundle.getDouble("startDirection"));
			GlobalData.setMaxDirection(bundle.getDouble("maxDirection"));
			GlobalData.setElevation(bundle.getDouble("elevation"));
			GlobalData.setNorad(bundle.getString("norad"));
			GlobalData.setEndAlt(bundle.getDouble("endAlt"));
			GlobalData.setEndDirection(bundle.getDouble("endDirection"));
			GlobalData.setT(bundle.getLong("timeMillis"));
			GlobalData.settEnd(bundle.getLong("timeEndMillis"));
			String state = bundle.getString("info");
			GlobalData.setInfo(state);
			int pos = bundle.getInt("position");
			GlobalData.setPosition(pos);
			tenDaysError = bundle.getBoolean("10daysError");
			if (bundle.containsKey("dispTime")) {
				final String dispTime = bundle.getString("dispTime");
				this.dispTime = dispTime;
			}
			String type = bundle.getString("type");
			GlobalData.setType(type);
			int ic = bundle.getInt("weatherIcon");
			GlobalData.setWeatherIcon(ic);

			// The data is marked valid only after every field is stored.
			GlobalData.setDataValid(true);
			GlobalData.setTenDaysError(tenDaysError);
		}
	}

	/**
	 * Puts a custom two-line view into the action bar in place of the standard title, with a
	 * background that follows night mode. The type decides the subtitle: NS@ objects split their
	 * title, the media branch below shows a launch date, and everything else shows what. The
	 * subtitle is hidden when what is empty.
	 */
	private void setActionBarTitle(ActionBar actionBar, CharSequence actionBarTitle, CharSequence what) {
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		Drawable transparentDrawable;
		if (GlobalData.isNightMode()) {
			transparentDrawable = new ColorDrawable(getResources().getColor(R.color.black));
		} else {
			transparentDrawable = new ColorDrawable(getResources().getColor(R.color.colorPrimary));
		}
		actionBar.setBackgroundDrawable(transparentDrawable);

		// No parent is passed; setCustomView attaches the view.
		@SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.long_titleview_with_sub, null);
		actionBar.setCustomView(view);

		// Title
		TextView title = (TextView) view.findViewById(R.id.actionbar_title);
		// Title text auto-sizes between 12 and 20 sp in 2 sp steps.
		TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title,12,20,2,2);
		title.setText(actionBarTitle);

		//Subtitle
		TextView subtitle = (TextView) view.findViewById(R.id.actionbar_subtitle);
		// For a type holding both the NS@ prefix and a parenthesis, the title text is split at the
		// parenthesis into name and subtitle. Example: a title reading "Foo (Bar)" becomes "Foo
		// :Bar)" after the first replace and "Foo :Bar" after dropping ")". It then splits into
		// "Foo " and "Bar". toString drops the HTML color spans, so the color is set on the views
		// instead.
		if (GlobalData.getType().contains("NS@") && GlobalData.getType().contains("(")) {
			subtitle.setVisibility(View.VISIBLE);
			title.setTextColor(getResources().getColor(
					R.color.natural));
			subtitle.setTextColor(getResources().getColor(
					R.color.natural));
			title.setTypeface(title.getTypeface(), Typeface.BOLD);
			String actionTitle = actionBarTitle.toString();
			// Remove first paranthesis
			String first = actionTitle.replace("(", ":");
			// Remove last paranthesis
			String second = first.replace(")", "");
			String[] split = second.split(":");
			title.setText(split[0]);
			subtitle.setText(split[1]);
        } else if (GlobalData.getType().contains("Starlink")){
			subtitle.setVisibility(View.VISIBLE);
			title.setTextColor(getResources().getColor(
					R.color.media));
			subtitle.setTextColor(getResources().getColor(
					R.color.gnt_white));
			title.setTypeface(title.getTypeface(), Typeface.BOLD);
			// The title here is the raw type minus the MD@ marker, not the HTML title passed in.
			title.setText(GlobalData.getType().replace("MD@", ""));
			// dispTime must be an ISO offset date-time, which always contains a T separator. It is
			// parsed to epoch milliseconds, formatted with dateFormatShort and prefixed with the
			// launch label. An empty dispTime leaves the subtitle's current text, while any parse
			// failure blanks it.
			if (!dispTime.isEmpty()) {
				if (dispTime.contains("T")) {
					String dispMillis;
					try {
						OffsetDateTime odt = OffsetDateTime.parse(dispTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
						dispMillis = String.valueOf(odt.toInstant().toEpochMilli()); // Convert to milliseconds
					} catch (DateTimeParseException e) {
						Log.e("YourClassTag", "Error parsing ISO date-time string: " + dispTime, e);
						dispMillis = "";
					} catch (Exception e) {
						Log.e("YourClassTag", "Unexpected error parsing date-time string: " + dispTime, e);
						dispMillis = "";
					}

					if (!dispMillis.isEmpty()) { // Check if parsing was successful
						try {
							long millis = Long.parseLong(dispMillis);
							String date = Utility.formatDate(millis, dateFormatShort);
							// Uses the locale cached by getLocale in onCreate.
							String actionDate = String.format(locale, "%s %s", getString(R.string.launch), date);
							subtitle.setText(actionDate);
						} catch (NumberFormatException e) {
							Log.e("RDFragment", "Error parsing dispTime to Long: " + dispMillis, e);
							subtitle.setText("");
						}
					} else {
						subtitle.setText(""); // Set empty if parsing failed
					}
				} else {
					subtitle.setText(""); // Set empty if dispTime doesn't contain "T"
				}
			}
		} else {
			// Subtitle
			int length = what.length();
			if (length >= 1) {
				subtitle.setVisibility(View.VISIBLE);
				// Subtitle auto-sizes from 12 to 14 sp.
				TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(subtitle,12,14,2,2);
				subtitle.setText(what);
			} else {
				subtitle.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Builds the colored title from GlobalData's type string, then fills the subtitle off the UI
	 * thread. The type's prefix picks a color. The checks run in order, so a later match overrides
	 * an earlier one: an entry starting with ISS always ends with the ISS color. Night mode
	 * overrides them all.
	 */
	private void setTitleBar(final ActionBar actionBar) {
		final SharedPreferences settings = getSharedPreferences(PREFS, 0);
		String defTitle = getString(R.string.app_name);
		String title;

		String store = GlobalData.store();
		if (store.contains("free")) {
			title = getString(R.string.app_name);
		} else if (store.contains("pro")) {
			title = getString(R.string.app_name_amazon_pro);
		} else {
			title = defTitle;
		}
		final boolean adFree = settings.getBoolean(ADFREE, false);
		title = settings.getString(CURRENT_SATNAME,
				(store.contains("amazonfree") && adFree) ? getString(R.string.app_name) : title);
		String text = GlobalData.getType();
		// -1 means no prefix matched. getColor then throws, the catch yields rgb -1, and the title
		// is drawn white, since 0xFFFFFF & -1 gives #FFFFFF.
		int cid = -1;
		if (text.startsWith("AR@")) {
			cid = R.color.Radio_bright;
		}
		if (text.startsWith("NS@")) {
			cid = R.color.Astro_bright;
		}
		if (text.startsWith("PL@")) {
			cid = R.color.Astro_bright;
		}
		if (text.startsWith("MD@")) {
			cid = R.color.Media_bright;
		}
		if (text.startsWith("XR@")) {
			cid = R.color.Media_bright;
		}
		if (text.startsWith("CS@")) {
			cid = R.color.Media_bright;
		}
		if (text.contains("ridium") || text.startsWith("IRIDIUM")) {
			cid = R.color.Iridium_bright;
		}
		if (text.startsWith("ISS")) {
			cid = R.color.ISS_dark;
		}

		if (GlobalData.isNightMode()) {
			cid = R.color.night_red;
		}
		String first;

		first = text;

		// Format planet names
		if (text.contains("PL@")) {
			first = NameConversion.friendlyPlanetName(this, text);
		}

		// Find text color
		int rgb;
		try {
		    rgb = getResources().getColor(cid);
        } catch (Exception e) {
            rgb = -1;
        }
		// Keeps only the RGB bits as six hex digits; for example, an opaque 0xFF336699 becomes
		// "#336699".
		String hexColor = String.format(getLocale(),
		  "#%06X", 0xFFFFFF & rgb);

		// Remove prefix from title
		String rex = "^..@";
		String clip = first.replaceAll(rex, "");
		CharSequence actionBarTitle = Html.fromHtml("<font color='" + hexColor + "'><b>"
		  + clip + "</b></font>");
		setActionBarTitle(actionBar, actionBarTitle, "");
		Log.d("RDFragment","actionBarTitle: "+actionBarTitle);

		// Planets, NS@ objects and Iridium entries keep the plain title. For the rest, a worker
		// thread loads the satellite list and takes the first entry whose NORAD id equals
		// GlobalData's. It then posts that entry's alternate name back to the UI thread as the
		// subtitle. When nothing matches, the subtitle stays hidden.
		if (!first.contains("PL@") && (!first.contains("NS@")) && (!first.contains("ridium"))) {
		    // Find norad_id
			final String finalText = first;
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
				    final SatItem satItem;
					// Get data from internal satellite database
					new GetSatelliteData();
					ArrayList<SatItem> list = GetSatelliteData.getSatData(RadarDetailsFragment.this, false).satellite;
		            final String finalAltName;
		            for (SatItem item : list) {

		                if (item.getNorad().equals(GlobalData.getNorad()) || finalText.contains("NS@")) {
		                    satItem = item;
		                    finalAltName = satItem.getAltName();

		                    // Run on GUI thread
		                    runOnUiThread(new Runnable() {
		                        @Override
		                        public void run() {
		                            CharSequence what = finalAltName;
		                            if (finalText.contains("NS@")) {
		                                what = satItem.getName();
									}
		                            // Rebuilds the whole custom view with the same colored title
		                            // plus the found subtitle.
		                            applyActionBarTitle(RadarDetailsFragment.this, actionBar, actionBarTitle, what);
		                        }
		                    });
		                    break;
		                }
		            }
				}
			});
			t.start();
		}
	}

	private void showAbout() {
		Intent intent = new Intent(this, ShowAbout.class);
		startActivity(intent);
	}

	private void showConfig() {
		Intent intent = new Intent(this, PreferenceActivity.class);
		startActivityForResult(intent, 2);
	}

	private void showExtensions() {
		OpenExtensionPurchase.showExtensions(this);
	}

	private void showHelp() {
		Intent intent = new Intent(this, HelpScreen.class);
		startActivity(intent);
	}

	/**
	 * Posts the toast to the UI thread, so it can be called from any thread; a missing string
	 * resource falls back to the generic unknown message.
	 */
	private void showToast(final int resourceId) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Toast toast = Toast.makeText(RadarDetailsFragment.this,
						  resourceId, Toast.LENGTH_LONG);
						toast.show();
					} catch (Resources.NotFoundException nfe) { // String not found
						try {
							Toast generic = Toast.makeText(RadarDetailsFragment.this,
							  R.string.unknown, Toast.LENGTH_LONG);
							generic.show();
							nfe.printStackTrace();
						} catch (NullPointerException npe) {
							npe.printStackTrace();
						}
					} catch (NullPointerException npe) {
						try {
							Toast generic = Toast.makeText(RadarDetailsFragment.this,
							  R.string.unknown, Toast.LENGTH_LONG);
							generic.show();
							npe.printStackTrace();
						} catch (NullPointerException npe2) {
							npe2.printStackTrace();
						}
					}
				}
			});
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}
	}

	/**
	 * Flips the global flag before restyling, because nightModeOn and nightModeOff rebuild the
	 * title, which reads that flag.
	 */
	private void toggleNightMode() {
		if (GlobalData.isNightMode()) {
			GlobalData.setNightMode(false);
			nightModeOff();
		} else {
			GlobalData.setNightMode(true);
			nightModeOn();
		}
	}

	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(R.anim.slide_in_right,
		  R.anim.slide_out_right);
	}

	/**
	 * Hides both the action bar and the tab strip, skipping each one that is absent;
	 * showToolbarAndTabBar reverses this.
	 */
	public void hideToolbarAndTabBar() {
		ActionBar actionBar = getSupportActionBar();
		TabLayout tabLayout = findViewById(R.id.tabs);

		if (actionBar != null) {
			actionBar.hide();
		}
		if (tabLayout != null) {
			tabLayout.setVisibility(View.GONE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		
		if (bundle != null) {
			receiveData(bundle);
		} else {
			receiveData(data);
		}

		// Edge-To-Edge
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

		setContentView(R.layout.radar_details_screen);

		View rootView = findViewById(R.id.RootViewRD);
		if (rootView != null) {
			// Top padding is the status bar inset plus the action bar height, so content starts
			// below both; bottom padding clears the navigation bar. Example: insets of 24 and 48
			// with a 56-pixel action bar give padding of 80 at the top and 48 at the bottom.
			ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
				int insetTop = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
				int insetBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
				int toolbarHeight = 0;
				ActionBar toolbar = getSupportActionBar();
				if (toolbar != null) {
					toolbarHeight = toolbar.getHeight();
				}

				rootView.setPadding(0, insetTop + toolbarHeight, 0, insetBottom);
				return insets;
			});
		}

		// The device's 24-hour setting chooses the clock patterns and the day/month order of the
		// short date used in the subtitle. In 24-hour mode the clock patterns also gain a Z marker
		// when GlobalData shows times in UTC.
		if (DateFormat.is24HourFormat(this)) {
			timeFormat = "HH:mm:ss"+ (GlobalData.getTimeInUtc() ? "'Z" : "");
			timeFormatShort = "HH:mm" + (GlobalData.getTimeInUtc() ? "'Z" : "");
		} else {
			timeFormat = "hh:mm a";
			timeFormatShort = "h:mm a";
		}

		if (DateFormat.is24HourFormat(this)) {
			dateFormat = "EEEE, d MMM";
			dateFormatShort = "d-M-YY";
		} else {
			dateFormat = "EEEE, MMM d";
			dateFormatShort = "M-d-YY";
		}

		locale = getLocale();

		// Phones build the tab pager here; tablets skip it and leave mPagerAdapter null.
		if (!isTablet()) {
			mPager = (CustomViewPager) findViewById(R.id.pager);

			// Give the TabLayout the ViewPager
			TabLayout tabLayout = findViewById(R.id.tabs);
			tabLayout.setupWithViewPager(mPager);

			// Build the tab fragments
			FragmentManager fragmentManager = getSupportFragmentManager();
			List<Fragment> fragments = new Vector<>();

			// The radar tab is omitted under the ten-days error. The details tab is always added,
			// and the stream tab appears for ISS types or under that error. Example: a normal ISS
			// pass gives radar, details and stream. A normal non-ISS pass gives radar and details,
			// and an error case gives details and stream.
			if (!tenDaysError) { // Fragment 0
				Bundle radarData = new Bundle();
				radarData.putString("Title", getString(R.string.radar_tab));
				fragments.add(RadarFragment.newInstance(radarData));
			}

			// Fragment 1
			Bundle satData = new Bundle();
			satData.putString("Title", getString(R.string.details_tab));
			fragments.add(NewDetailsFragment.newInstance(satData));

			if ((GlobalData.getType().contains("ISS")) || (tenDaysError))	{
				// Fragment 2
				Bundle streamData = new Bundle();
				streamData.putString("Title", getString(R.string.stream_tab));
				fragments.add(StreamFragment.newInstance(streamData));
			}

			this.mPagerAdapter = new MyFragmentAdapter(fragmentManager, fragments);

			mPager.setAdapter(this.mPagerAdapter);
			
			// Custom listener to prevent colliding input
			ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {
					if (GlobalData.isScrollLock()) {
						state = 0;
					}
					super.onPageScrollStateChanged(state);
				}

				@Override
				public void onPageScrolled(int position,
				                           float positionOffset, int positionOffsetPixels) {
					if (GlobalData.isScrollLock()) {
						position = 0;
						positionOffset = 0f;
						positionOffsetPixels = 0;
						super.onPageScrolled(position, positionOffset, positionOffsetPixels);
					} else {
						super.onPageScrolled(position, positionOffset, positionOffsetPixels);
					}
				}

				@Override
				public void onPageSelected(int position) {
					super.onPageSelected(position);
					if (GlobalData.isScrollLock()) {
						position = 0;
					}
				}
				
			};
			mPager.addOnPageChangeListener(onPageChangeListener);


			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
		}

		// Configure action bar at top of screen
		ActionBar bar = getSupportActionBar();
		// Home-as-up shows the back arrow, which onOptionsItemSelected handles by finishing.
		bar.setDisplayHomeAsUpEnabled(true);
		setTitleBar(bar);

		// On phones the night or day look is applied now; onResume applies it again on every
		// resume, whatever the device.
		if (isPhone()) {
			if (GlobalData.isNightMode()) {
				nightModeOn();
			} else {
				nightModeOff();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps the menu so filterIcons can tint it later.
		this.menu = menu;
		// Inflate the menu; this adds items to the action bar if it is present
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.details_menu, menu);

		String store = GlobalData.store();
		boolean isPro = store.contains("pro");
		// The store string decides which items survive. Pro builds and one store family lose the
		// extension entries, and only one free build keeps the full-page entry that openFullPage
		// serves.
		if (isPro || store.contains("slideme")) {
			menu.removeItem(R.id.extensions);
			menu.removeItem(R.id.extensions2);
		}

		if (!store.contains("slidemefree")) {
			menu.removeItem(R.id.full);
		}

		// On a phone, the ten-days error removes the calendar and send items.
		if (tenDaysError && isPhone()) {
			menu.removeItem(R.id.calendar);
			menu.removeItem(R.id.send);
		}

		// Same filter getColorFilter builds, but created directly, which leaves the system UI
		// flags alone.
		if (GlobalData.isNightMode()) {
			ColorFilter cf = new ColorMatrixColorFilter(new float[]{
			  0.66f, 0, 0.55f, 0, 0,
			  0, 0, 0, 0, 0,
			  0, 0, 0, 0, 0,
			  0, 0, 0, 0, 255f
			});
			filterIcons(cf);
		} else {
			filterIcons(null);
		}

	    // Night mode is only on ad free apps
		SharedPreferences settings = getSharedPreferences(PREFS, 0);
		boolean adFree = settings.getBoolean(ADFREE, false);
		try {
			// The night toggle is visible only when the ad-free preference is true; a missing item
			// is caught.
			menu.findItem(R.id.night).setVisible(adFree);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	    return true;

	}
	
	@TargetApi(11)
	@Override
	public void onDestroy() {
		// On tablets the details fragment comes from the layout; it is removed while still
		// resumed, and a missing fragment is skipped.
		if (isTablet()) {
			try {
				Fragment fragment = getSupportFragmentManager().findFragmentById(
						R.id.newDetailsFragment);
				if (fragment.isResumed()) {
					getSupportFragmentManager().beginTransaction()
							.remove(fragment).commit();
				}
			} catch (NullPointerException npe) {
				// No need to remove nonexisting fragment
			}
		}
		super.onDestroy();
	}

	/**
	 * Finds the last NewDetailsFragment among the pager's pages and tells it to collapse its map.
	 * It reads mPagerAdapter directly, so it relies on the phone layout.
	 */
	private void collapseMap() {
		{
			NewDetailsFragment fragment = null;
			// Locate child fragment
			for (int i = 0; i < mPagerAdapter.getCount(); i++) {
				if (mPagerAdapter.getItem(i) instanceof NewDetailsFragment) {
				   fragment = (NewDetailsFragment) mPagerAdapter.getItem(i);
				}
			}

			if (fragment != null) {
			   fragment.collapseMap(false);
			}
	    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Catch back button event
		if (((keyCode == KeyEvent.KEYCODE_BACK))
		  && (GlobalData.isScrollLock())) {
			collapseMap();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	
	/**
	 * On phones, menu actions run only when the pager's details fragment is found. Tablets have no
	 * pager and run them at once. Otherwise every item, including home, goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
         NewDetailsFragment fragment = null;
        // The loop keeps the last NewDetailsFragment it finds. If a page cannot be cast, the
        // details fragment is looked up by a fixed fragment tag instead.
        try {
            if (mPagerAdapter != null) {
                // Locate child fragment
                for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                    if (mPagerAdapter.getItem(i) instanceof NewDetailsFragment) {
                        fragment = (NewDetailsFragment) mPagerAdapter.getItem(i);
                    }
                }
            }
        } catch (ClassCastException cce) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragment = (NewDetailsFragment) fragmentManager.findFragmentByTag("android:switcher:2131297071:1");
        }
		if (fragment != null || mPagerAdapter == null) {
            // Builds calendar entries and sighting messages from this activity; a new formatter is
            // created for each handled selection.
            MessageFormatter formatter = new MessageFormatter(this);
            final int itemId = item.getItemId();
            switch (itemId) {
                case R.id.calendar:
                    formatter.sendToCalendar();
                    return true;
                case R.id.config:
                    showConfig();
                    return true;
                case R.id.extensions:
                case R.id.extensions2:
                    Bundle bundle = new Bundle();
                    // Logs a select-content analytics event before opening the extension purchase
                    // screen.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "menu_click");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "openExtensions");
                    // Logs an app event.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "menu_click");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    showExtensions();
                    return true;
                case R.id.full:
                    openFullPage();
                    return true;
                case R.id.help:
                    showHelp();
                    return true;
                case R.id.about:
                    showAbout();
                    return true;
                case R.id.night:
                    toggleNightMode();
                    return true;
                // Handle ActionBar Home button
                case android.R.id.home:
                    // finish plays the slide-out animation; break then hands the item to the
                    // superclass as well.
                    finish();
                    break;
                case R.id.send:
                    formatter.sendSighting();
                    return true;
            }
		}
	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// In night mode, the action bar icon is blanked and menu tinting is cleared while paused;
		// onResume reapplies the mode.
		if (GlobalData.isNightMode()) {
			// Do not let ActionBar display dark images
			getSupportActionBar().setIcon(android.R.color.transparent);
			filterIcons(null);
		}
	}

	@Override
	public void onResume() {
		SharedPreferences settings = getSharedPreferences(PREFS, 0);
		boolean adFree = settings.getBoolean(ADFREE, false);

		if (GlobalData.isNightMode()) {
			nightModeOn();
		} else {
			nightModeOff();
		}

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Writes the keys receiveData reads, plus card and name entries, so recreation restores
		// the pass from saved state instead of the intent.
		super.onSaveInstanceState(bundle);
        bundle.putDouble("magnitude", GlobalData.getMagnitude());
        bundle.putDouble("startAlt", GlobalData.getStartAlt());
        bundle.putDouble("startDirection", GlobalData.getStartDirection());
        bundle.putDouble("maxDirection", GlobalData.getMaxDirection());
        bundle.putDouble("elevation", GlobalData.getElevation());
        bundle.putString("norad", GlobalData.getNorad());
        bundle.putDouble("endAlt", GlobalData.getEndAlt());
        bundle.putDouble("endDirection", GlobalData.getEndDirection());
        bundle.putLong("timeMillis", GlobalData.getTMillis());
        bundle.putLong("timeEndMillis", GlobalData.gettEndMillis());
        bundle.putString("info", GlobalData.getInfo());
        bundle.putString("type", GlobalData.getType());
        bundle.putInt("position", GlobalData.getPosition());
        bundle.putInt("weatherIcon", GlobalData.getWeatherIcon());
        bundle.putString("card1", GlobalData.getCard1());
        bundle.putString("card2", GlobalData.getCard2());
        bundle.putString("satName", GlobalData.getType());
        bundle.putBoolean("10daysError", tenDaysError);
        bundle.putString("dispTime", dispTime);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void showToolbarAndTabBar() {
		ActionBar actionBar = getSupportActionBar();
		TabLayout tabLayout = findViewById(R.id.tabs);

		if (actionBar != null) {
			actionBar.show();
		}
		if (tabLayout != null) {
			tabLayout.setVisibility(View.VISIBLE);
		}
	}

}
