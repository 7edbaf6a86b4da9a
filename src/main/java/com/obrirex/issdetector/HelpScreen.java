/*
 * Shows the app's help screen: a scrolling list of collapsible sections, each opened or closed by
 * tapping its title or its arrow button, plus an embedded video playlist and a copy of the filter
 * controls set to fixed values. onCreate loads the layout, pads the root view below the system and
 * action bars, and builds a place URL from the location saved in shared preferences. It then wires
 * every section in setViews and, if the launching intent carries a "section" extra, expands that
 * section through openSelection and scrolls to it, before setting up the video player. Scrolling
 * is done by Runnables posted to a shared Handler with a delay, so they read view positions after
 * newly expanded content has been laid out. The player reference is kept in a static field that is
 * set when the player becomes ready and cleared in onDestroy.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HelpScreen extends AppCompatActivity {

	/**
	 * Process-wide singleton; its package name is read while fields are initialised, before
	 * onCreate runs, and is used to derive the preferences file name.
	 */
	GlobalData globalData = GlobalData.getInstance();
	final String packageName = globalData.getPackageName();
	/**
	 * Name of the shared preferences file read in onCreate; for example, a package name of a.b
	 * gives a.b_preferences.
	 */
	final String PREFS = packageName + "_preferences";
	/**
	 * Preference keys for the saved location parts that onCreate joins into the place link.
	 */
	final static String NEAR_LOCATION = "nearLocation";
	final static String NEAR_REGION = "nearRegion";
	final static String NEAR_COUNTRY = "nearCountry";
	final static String FORCEENGLISH = "forceEnglish";
	/**
	 * Held as a field rather than a local because the static getQuickStartContainer accessor
	 * exposes it.
	 */
	private View quickStartContainer;
	/**
	 * Activities are constructed on the main thread, so tasks posted to this handler run on the UI
	 * thread and may touch views.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Section name from the launching intent; openSelection stores it and mUpdatePositionTask
	 * reads it when it runs. It stays empty until a section is requested.
	 */
	private String scrollTo = "";
	private boolean isFullscreen = false;
	/**
	 * Static, so it is not tied to one instance; it is set only from the player's onReady callback
	 * and cleared in onDestroy.
	 */
	private static YouTubePlayer youTubePlayer;
	private YouTubePlayer quickstartYouTubePlayer;
	private YouTubePlayerView quickstartYouTubePlayerView;

	private int topInset = 0; // This will hold the top system bar inset
	// Scrolls to the title of the section that was opened from the intent
	private Runnable mUpdatePositionTask = new Runnable() {

		// Picks the title to scroll to by testing scrollTo for each keyword in turn, so a later
		// match wins: "radio" over "media" over "filters". For a section value of media_radio, the
		// radio title is used. The position comes from getTop when the task runs, which is why
		// openSelection posts the task with a delay after expanding the section.
		public void run() {

			// Holds a view id, not a pixel offset; getTop below turns the chosen view into a
			// position.
			int yOffSet;

			final ScrollView scroller = (ScrollView) findViewById(R.id.scrollView1);

			yOffSet = 0;

			if (scrollTo.contains("filters"))
				yOffSet = R.id.filterMenuTitle2;

			if (scrollTo.contains("media"))
				yOffSet = R.id.mediaSatsTitle2;

			if (scrollTo.contains("radio"))
				yOffSet = R.id.radioSatsTitle2;

			// getTop gives the title's position inside its parent view, and that value is used
			// directly as the scroll target.
			final int finalYOffSet = findViewById(yOffSet).getTop();
			Log.d("SCROLLER", "Scroll to yOffset: " + finalYOffSet);
			// Posting to the ScrollView's own queue runs the scroll after any layout pending on
			// the scroller.
			scroller.post(() -> {
				Log.d("SCROLLER", "scroll to " + scrollTo);
				scroller.smoothScrollTo(0, finalYOffSet);
			});

		}

	};


	/**
	 * Scrolls to the sources-and-credits title. It is posted 200 ms after that section expands, so
	 * the new content has been laid out and the offset is current.
	 */
	private Runnable mScrollToEndTask = new Runnable() {
		public void run() {
			final ScrollView scroller = (ScrollView) findViewById(R.id.scrollView1);
			int yOffSet;

			yOffSet = findViewById(R.id.sourcesAndCreditsTitle).getTop();

			scroller.smoothScrollTo(0, yOffSet);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tell the system that this activity will handle inset
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

		// Opened before the layout is set; it is only read here, to build the place link.
		final SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		// Must come before every findViewById call below, because they all look up views in this
		// layout.
		setContentView(R.layout.infoscreen2);

		// Get the root view from the layout
		final View rootView = findViewById(R.id.RootView);

		// If the layout has no RootView, no inset listener is installed and the content gets no
		// top padding.
		if (rootView != null) {
			// Set up the insets listener
			ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, insets) -> {
				// Get the current system bar inset at the top
				topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;

				// Get the height of the Action Bar
				int actionBarHeight = 0;
				// getHeight reports 0 until the action bar has been laid out, so an early inset
				// dispatch pads only by the system-bar inset.
				ActionBar actionBar = getSupportActionBar();
				if (actionBar != null) {
					actionBarHeight = actionBar.getHeight();
				}

				// Push the root view's content down by the system bar height and the action bar height.
				rootView.setPadding(0, topInset + actionBarHeight, 0, 0);

				// Returned unconsumed, so child views still receive the same insets.
				return insets;
			});
		}

		TextView yrNoLinkTV = (TextView) findViewById(R.id.yrNoLink);

		String location = prefs.getString(NEAR_LOCATION, "");
		String region = prefs.getString(NEAR_REGION, "");
		// Spaces and already-encoded %20 sequences both become underscores, so each part forms a
		// single path word before encoding.
		String country = prefs.getString(NEAR_COUNTRY, "").replace(" ", "_").replace("%20", "_");
		final String yr = "http://www.yr.no/place/";

		String reg, loc;

		reg = region.replace(" ", "_").replace("%20", "_");
		// The " (from cache)" marker is stripped from the location first; for example,
		// "Springfield (from cache)" becomes "Springfield".
		loc = location.replace(" (from cache)", "").replace(" ", "_").replace("%20", "_");

		// A country containing "The_" keeps only the word after the first underscore; for example,
		// "The Gambia" becomes "The_Gambia" and then "Gambia". Each part is URI-encoded and joined
		// with slashes, giving base + country/region/location/. Missing preferences give empty
		// segments.
		String yrno = yr + Uri.encode((country.contains("The_") ? country.split("_")[1] : country)) + "/" + Uri.encode(reg) + "/" + Uri.encode(loc) + "/";

		yrNoLinkTV.setText(yrno);
		// Wires every section before openSelection runs, since openSelection expands sections in
		// this same layout.
		setViews();

		Intent intent = getIntent();

		// Only a launch with a section extra expands a section and scrolls; a plain launch leaves
		// the info panels as laid out.
		if (intent.hasExtra("section")) {

			// This local shadows the field; openSelection is what stores the value in the field
			// for the scroll task.
			String scrollTo = intent.getStringExtra("section");
			openSelection(scrollTo);
		}

		ActionBar actionBar = getSupportActionBar(); // Get the generic ActionBar
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// Runs last; it also looks up its views in the layout set above.
		initializeYoutubePlayer();


	}


	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates an empty menu; returning true still makes the options menu display.
		getMenuInflater().inflate(R.menu.empty_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The Up arrow closes this screen with finish, and the call then still falls through to
		// the superclass handler.
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				break;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is initialized manually (setEnableAutomaticInitialization(false)), so release it here.
		if (quickstartYouTubePlayerView != null) {
			quickstartYouTubePlayerView.release();
		}
		// Clears the static reference, so the ready player is no longer held once this activity is
		// destroyed.
		youTubePlayer = null;
	}

	/**
	 * Shows the texts array in the spinner and selects the entry whose value string equals
	 * selected. The two arrays must be parallel, because the index found in values is used as the
	 * position in texts. For magnitude 16, the index of "16" in magnitudeValues selects the text
	 * at the same index. ArrayAdapter.getPosition returns -1 when no value matches.
	 */
	private void setSpinner(Spinner s, int selected, int texts, int values) {

		ArrayAdapter<CharSequence> text = ArrayAdapter.createFromResource(this, texts, R.layout.simple_spinner_item);
		// Used only for the lookup; this adapter is never attached to the spinner.
		ArrayAdapter<CharSequence> value = ArrayAdapter.createFromResource(this, values, R.layout.simple_spinner_item);

		text.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		s.setAdapter(text);

		s.setSelection(value.getPosition(String.valueOf(selected)));
	}

	/**
	 * Looks up every section title, info panel and arrow button and makes the titles visible. It
	 * gives each title and its button the same toggle: a hidden panel is shown with a collapse
	 * icon, and a shown panel is hidden with an expand icon. It also hides or wires the purchase
	 * prompts and fills the filter controls with fixed values.
	 */
	private void setViews() {

		View quickStartTitle, mainScreenTitle, radarScreenTitle, starmapTitle, detailsScreenTitle, radioSatsTitle, mediaSatsTitle, naturalSatsTitle, rotorControlTitle,
				sourcesAndCreditsTitle, filterMenuTitle;

		ImageButton quickStartButton, mainScreenButton, radarScreenButton, starmapButton, detailsScreenButton, radioSatsButton, mediaSatsButton, naturalSatsButton, rotorControlButton,
				filterMenuButton, syriTecButton, magnitudeButton, sourcesAndCreditsButton;

		View quickStartInfo, mainScreenInfo, radarScreenInfo, starmapInfo, detailsScreenInfo, radioSatsInfo, mediaSatsInfo, naturalSatsInfo, rotorControlInfo, sourcesAndCreditText,
				filterMenuInfo, demoFilter, syriTecTitle, syriTecInfo, magnitudeTitle, magnitudeInfo, rateUsButton1, rateUsButton2;

		TextView yrNoLink;

		quickStartTitle = findViewById(R.id.QuickStartTitle);
		quickStartContainer = findViewById(R.id.info_quickstart_container);
		mainScreenTitle = findViewById(R.id.mainScreenTitle);
		mainScreenInfo = findViewById(R.id.info_mainscreen);
		filterMenuTitle = findViewById(R.id.filterMenuTitle);
		filterMenuInfo = findViewById(R.id.info_filtermenu);
		radarScreenTitle = findViewById(R.id.radarScreenTitle);
		radarScreenInfo = findViewById(R.id.info_radarscreen);
		starmapTitle = findViewById(R.id.starmapTitle);
		starmapInfo = findViewById(R.id.info_starmap);
		detailsScreenTitle = findViewById(R.id.detailsScreenTitle);
		detailsScreenInfo = findViewById(R.id.info_detailsscreen);
		syriTecTitle = findViewById(R.id.syriTecTitle);
		syriTecInfo = findViewById(R.id.info_syritec);
		magnitudeTitle = findViewById(R.id.magnitudeTitle);
		magnitudeInfo = findViewById(R.id.info_magnitude);
		radioSatsTitle = findViewById(R.id.radioSatsTitle);
		radioSatsInfo = findViewById(R.id.info_radiosats);
		mediaSatsTitle = findViewById(R.id.mediaSatsTitle);
		mediaSatsInfo = findViewById(R.id.info_mediasats);
		naturalSatsTitle = findViewById(R.id.naturalSatsTitle);
		naturalSatsInfo = findViewById(R.id.info_naturalsats);
		rotorControlTitle = findViewById(R.id.rotorControlTitle);
		rotorControlInfo = findViewById(R.id.info_rotorcontrol);
		sourcesAndCreditsTitle = findViewById(R.id.sourcesAndCredits);
		sourcesAndCreditText = findViewById(R.id.info_sourcesandcredits);
		yrNoLink = findViewById(R.id.yrNoLink);
		mainScreenButton = findViewById(R.id.mainScreenButton);
		quickStartButton = findViewById(R.id.QuickStartButton);
		filterMenuButton = findViewById(R.id.filterMenuButton);
		radarScreenButton = findViewById(R.id.radarScreenButton);
		starmapButton = findViewById(R.id.starmapButton);
		detailsScreenButton = findViewById(R.id.detailsScreenButton);
		syriTecButton = findViewById(R.id.syriTecButton);
		magnitudeButton = findViewById(R.id.magnitudeButton);
		radioSatsButton = findViewById(R.id.radioSatsButton);
		mediaSatsButton = findViewById(R.id.mediaSatsButton);
		naturalSatsButton = findViewById(R.id.naturalSatsButton);
		rotorControlButton = findViewById(R.id.rotorControlButton);
		sourcesAndCreditsButton = findViewById(R.id.sourcesAndCreditsButton);
		rateUsButton1 = findViewById(R.id.extensionsButton1);
		rateUsButton2 = findViewById(R.id.extensionsButton2);
		demoFilter = findViewById(R.id.demo_filter);

		mainScreenTitle.setVisibility(View.VISIBLE);
		quickStartTitle.setVisibility(View.VISIBLE);
		filterMenuTitle.setVisibility(View.VISIBLE);
		radarScreenTitle.setVisibility(View.VISIBLE);
		starmapTitle.setVisibility(View.VISIBLE);
		detailsScreenTitle.setVisibility(View.VISIBLE);
		syriTecTitle.setVisibility(View.VISIBLE);
		magnitudeTitle.setVisibility(View.VISIBLE);
		radioSatsTitle.setVisibility(View.VISIBLE);
		mediaSatsTitle.setVisibility(View.VISIBLE);
		rotorControlTitle.setVisibility(View.VISIBLE);
		sourcesAndCreditsTitle.setVisibility(View.VISIBLE);

		// Gives the filter block a click handler that only logs, so a tap on it does nothing else.
		demoFilter.setOnClickListener((view) -> Log.d("ONCLICK", "Lets skip this click"));

		// When the store string contains "pro", the two sales prompts are hidden and their buttons
		// get no listener. Otherwise both buttons open the extension purchase screen.
		if(GlobalData.store().contains("pro")) {
			findViewById(R.id.media_salespitch).setVisibility(View.GONE);
			findViewById(R.id.radio_salespitch).setVisibility(View.GONE);
		} else {

			rateUsButton1.setOnClickListener((view) -> {
				OpenExtensionPurchase.showExtensions(this);
			});
			rateUsButton2.setOnClickListener((view) -> {
				OpenExtensionPurchase.showExtensions(this);
			});
		}




		quickStartTitle.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// isShown is false when the panel or any ancestor is not visible, so the check
				// follows what is on screen, not only this view's own flag. The else-if condition
				// is the exact opposite of the first, so exactly one branch runs.
				if (!quickStartContainer.isShown()) {
					quickStartContainer.setVisibility(View.VISIBLE);
					quickStartButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (quickStartContainer.isShown()) {
					quickStartContainer.setVisibility(View.GONE);
					quickStartButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}

		});



		// The same toggle repeats for every title and, further down, for every arrow button, so a
		// title tap and a button tap have the same effect.
		mainScreenTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (!mainScreenInfo.isShown()) {
					mainScreenInfo.setVisibility(View.VISIBLE);
					mainScreenButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (mainScreenInfo.isShown()) {
					mainScreenInfo.setVisibility(View.GONE);
					mainScreenButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}

		});

		filterMenuTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (!filterMenuInfo.isShown()) {
					filterMenuInfo.setVisibility(View.VISIBLE);
					filterMenuButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (filterMenuInfo.isShown()) {
					filterMenuInfo.setVisibility(View.GONE);
					filterMenuButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}

		});

		radarScreenTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (!radarScreenInfo.isShown()) {
					radarScreenInfo.setVisibility(View.VISIBLE);
					radarScreenButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (radarScreenInfo.isShown()) {
					radarScreenInfo.setVisibility(View.GONE);
					radarScreenButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		// The star map title reuses its button's handler through performClick instead of repeating
		// the toggle.
		starmapTitle.setOnClickListener((view) -> starmapButton.performClick());

		detailsScreenTitle.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (!detailsScreenInfo.isShown()) {
					detailsScreenInfo.setVisibility(View.VISIBLE);
					detailsScreenButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (detailsScreenInfo.isShown()) {
					detailsScreenInfo.setVisibility(View.GONE);
					detailsScreenButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		syriTecTitle.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (!syriTecInfo.isShown()) {
					syriTecInfo.setVisibility(View.VISIBLE);
					syriTecButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (syriTecInfo.isShown()) {
					syriTecInfo.setVisibility(View.GONE);
					syriTecButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		magnitudeTitle.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				if (!magnitudeInfo.isShown()) {
					magnitudeInfo.setVisibility(View.VISIBLE);
					magnitudeButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (magnitudeInfo.isShown()) {
					magnitudeInfo.setVisibility(View.GONE);
					magnitudeButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		radioSatsTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (!radioSatsInfo.isShown()) {
					radioSatsInfo.setVisibility(View.VISIBLE);
					radioSatsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (radioSatsInfo.isShown()) {
					radioSatsInfo.setVisibility(View.GONE);
					radioSatsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		mediaSatsTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (!mediaSatsInfo.isShown()) {
					mediaSatsInfo.setVisibility(View.VISIBLE);
					mediaSatsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (mediaSatsInfo.isShown()) {
					mediaSatsInfo.setVisibility(View.GONE);
					mediaSatsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		naturalSatsTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if (!naturalSatsInfo.isShown()) {
					naturalSatsInfo.setVisibility(View.VISIBLE);
					naturalSatsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (naturalSatsInfo.isShown()) {
					naturalSatsInfo.setVisibility(View.GONE);
					naturalSatsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		rotorControlTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (!rotorControlInfo.isShown()) {
					rotorControlInfo.setVisibility(View.VISIBLE);
					rotorControlButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (rotorControlInfo.isShown()) {
					rotorControlInfo.setVisibility(View.GONE);
					rotorControlButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}
			}
		});

		// Expanding this section also shows the place link and schedules mScrollToEndTask after
		// 200 ms, so the newly shown text is laid out before its offset is read. Collapsing hides
		// only the text.
		sourcesAndCreditsTitle.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				if (!sourcesAndCreditText.isShown()) {
					sourcesAndCreditText.setVisibility(View.VISIBLE);
					sourcesAndCreditsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
					yrNoLink.setVisibility(View.VISIBLE);
					mHandler.postDelayed(mScrollToEndTask, 200);
				} else if (sourcesAndCreditText.isShown()) {
					sourcesAndCreditText.setVisibility(View.GONE);
					sourcesAndCreditsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		// Each arrow button repeats its title's handler, so the two stay in step; changing one
		// toggle means changing its twin as well.
		quickStartButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!quickStartContainer.isShown()) {
					quickStartContainer.setVisibility(View.VISIBLE);
					quickStartButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (quickStartContainer.isShown()) {
					quickStartContainer.setVisibility(View.GONE);
					quickStartButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}

		});

		mainScreenButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!mainScreenInfo.isShown()) {
					mainScreenInfo.setVisibility(View.VISIBLE);
					mainScreenButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (mainScreenInfo.isShown()) {
					mainScreenInfo.setVisibility(View.GONE);
					mainScreenButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}

		});

		filterMenuButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!filterMenuInfo.isShown()) {
					filterMenuInfo.setVisibility(View.VISIBLE);
					filterMenuButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (filterMenuInfo.isShown()) {
					filterMenuInfo.setVisibility(View.GONE);
					filterMenuButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		radarScreenButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!radarScreenInfo.isShown()) {
					radarScreenInfo.setVisibility(View.VISIBLE);
					radarScreenButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (radarScreenInfo.isShown()) {
					radarScreenInfo.setVisibility(View.GONE);
					radarScreenButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		starmapButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!starmapInfo.isShown()) {
					starmapInfo.setVisibility(View.VISIBLE);
					starmapButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (starmapInfo.isShown()) {
					starmapInfo.setVisibility(View.GONE);
					starmapButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		detailsScreenButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!detailsScreenInfo.isShown()) {
					detailsScreenInfo.setVisibility(View.VISIBLE);
					detailsScreenButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (detailsScreenInfo.isShown()) {
					detailsScreenInfo.setVisibility(View.GONE);
					detailsScreenButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		syriTecButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!syriTecInfo.isShown()) {
					syriTecInfo.setVisibility(View.VISIBLE);
					syriTecButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (syriTecInfo.isShown()) {
					syriTecInfo.setVisibility(View.GONE);
					syriTecButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		magnitudeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!magnitudeInfo.isShown()) {
					magnitudeInfo.setVisibility(View.VISIBLE);
					magnitudeButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (magnitudeInfo.isShown()) {
					magnitudeInfo.setVisibility(View.GONE);
					magnitudeButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		radioSatsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!radioSatsInfo.isShown()) {
					radioSatsInfo.setVisibility(View.VISIBLE);
					radioSatsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (radioSatsInfo.isShown()) {
					radioSatsInfo.setVisibility(View.GONE);
					radioSatsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		mediaSatsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!mediaSatsInfo.isShown()) {
					mediaSatsInfo.setVisibility(View.VISIBLE);
					mediaSatsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (mediaSatsInfo.isShown()) {
					mediaSatsInfo.setVisibility(View.GONE);
					mediaSatsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		naturalSatsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!naturalSatsInfo.isShown()) {
					naturalSatsInfo.setVisibility(View.VISIBLE);
					naturalSatsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (naturalSatsInfo.isShown()) {
					naturalSatsInfo.setVisibility(View.GONE);
					naturalSatsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		rotorControlButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!rotorControlInfo.isShown()) {
					rotorControlInfo.setVisibility(View.VISIBLE);
					rotorControlButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
				} else if (rotorControlInfo.isShown()) {
					rotorControlInfo.setVisibility(View.GONE);
					rotorControlButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		// Works like the sources title handler: it shows the link and scrolls to the end after
		// layout.
		sourcesAndCreditsButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (!sourcesAndCreditText.isShown()) {
					sourcesAndCreditText.setVisibility(View.VISIBLE);
					sourcesAndCreditsButton.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
					yrNoLink.setVisibility(View.VISIBLE);
					mHandler.postDelayed(mScrollToEndTask, 200);
				} else if (sourcesAndCreditText.isShown()) {
					sourcesAndCreditText.setVisibility(View.GONE);
					sourcesAndCreditsButton.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
				}

			}
		});

		// The controls below are set to fixed values here rather than read from stored
		// preferences.
		TextView filterType = (TextView) findViewById(R.id.txtFilterType);
		SwitchCompat filterTypeSwitch = (SwitchCompat) findViewById(R.id.switchFilterType);
		SwitchCompat filterNotifications = (SwitchCompat) findViewById(R.id.switchFilterNotifications);
		LinearLayout layoutSatellites = (LinearLayout) findViewById(R.id.layoutSatellites);
		SwitchCompat filterVisible = findViewById(R.id.switchFilterVisible);
		Spinner elevationSpinner = (Spinner) findViewById(R.id.spinnerFilterElevation);
		Spinner magnitudeSpinner = (Spinner) findViewById(R.id.spinnerFilterMagnitude);
		Spinner qualitySpinner = (Spinner) findViewById(R.id.spinnerFilterQuality);

		filterType.setText("ISS");
		filterType.setTypeface(Typeface.DEFAULT_BOLD);
		filterType.setTextColor(getColor(R.color.iss));
		// Removing the listener keeps the type label from reacting to taps.
		filterType.setOnClickListener(null);
		filterTypeSwitch.setChecked(true);
		filterNotifications.setChecked(true);
		// Hiding the satellites list leaves only the ISS type on show.
		layoutSatellites.setVisibility(View.GONE);
		filterVisible.setChecked(true);

		// Preselects by value: 0 for elevation and quality, 16 for magnitude. Each value must
		// exist in its values array for the matching text to be selected.
		setSpinner(elevationSpinner, 0, R.array.elevationText, R.array.elevationValues);
		setSpinner(magnitudeSpinner, 16, R.array.magnitudeText, R.array.magnitudeValues);
		setSpinner(qualitySpinner, 0, R.array.Quality2Text, R.array.QualityValues);


	}

	/**
	 * Expands each section whose keyword appears in selection and records the selection for the
	 * scroll task. It then posts that task after 500 ms, so the expanded layout exists before
	 * offsets are read. The checks are independent, so one value can open several sections; for
	 * example, media_radio opens both and scrolls to radio. The task is posted even when no
	 * keyword matches.
	 */
	private void openSelection(String selection) {

		if (selection.contains("filters")) {
			View section = findViewById(R.id.info_filtermenu);

			// This toggles rather than always showing: a section already on screen is hidden, and
			// one not on screen is shown.
			if (!section.isShown()) {
				section.setVisibility(View.VISIBLE);
			} else if (section.isShown()) {
				section.setVisibility(View.GONE);
			}

			scrollTo = selection;

		}

		if (selection.contains("media")) {

			View section = findViewById(R.id.info_mediasats);

			if (!section.isShown()) {
				section.setVisibility(View.VISIBLE);
			} else if (section.isShown()) {
				section.setVisibility(View.GONE);
			}

			scrollTo = selection;
		}

		if (selection.contains("radio")) {

			View section = findViewById(R.id.info_radiosats);

			if (!section.isShown()) {
				section.setVisibility(View.VISIBLE);
			} else if (section.isShown()) {
				section.setVisibility(View.GONE);
			}

			scrollTo = selection;

		}

		mHandler.postDelayed(mUpdatePositionTask, 500);
	}

	/**
	 * Sets up the embedded player by hand. It builds iframe options for a playlist with controls
	 * and no autoplay, installs the fullscreen handlers, initializes the view with a listener that
	 * stores the ready player, and attaches the view to the activity lifecycle.
	 */
	private void initializeYoutubePlayer() {

		FrameLayout fullscreenViewContainer = findViewById(R.id.quickstart_fullscreen_view_container);

		quickstartYouTubePlayerView = findViewById(R.id.quickstart_youtube_player_view);
		quickstartYouTubePlayerView.setVisibility(View.VISIBLE);
		quickstartYouTubePlayerView.setEnableAutomaticInitialization(false); // We will initialize it manually

		// Playlist id, passed to the player options as the list with list type "playlist".
		String playlist = "PLIrghB-VwFVoi-ouWvkNKJYt_3BCtdFwx";
		String playlistType = "playlist";

		IFramePlayerOptions iFramePlayerOptions = new IFramePlayerOptions.Builder()
				.controls(1)
				.listType(playlistType)
				.list(playlist)
				.autoplay(0)
				.build();

		// Entering fullscreen moves the view supplied by the library into a separate container and
		// hides the inline player and the action bar; exiting reverses each of those steps.
		quickstartYouTubePlayerView.addFullscreenListener(new FullscreenListener() {
			@Override
			public void onEnterFullscreen(@NonNull View view, @NonNull Function0<Unit> function0) {
				// Force landscape mode for the fullscreen view
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				isFullscreen = true;
				quickstartYouTubePlayerView.setVisibility(View.GONE);
				fullscreenViewContainer.setVisibility(View.VISIBLE);
				// Move the fullscreen view into our container
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				// A view can have only one parent, so it is detached above first; otherwise
				// addView would throw IllegalStateException.
				fullscreenViewContainer.addView(view);
				// Hide the action bar and status bar for immersive experience
				ActionBar actionBar = getSupportActionBar();
				if (actionBar != null) {
					actionBar.hide();
				}
				// Hides the status bar while this view is shown.
				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}

			@Override
			public void onExitFullscreen() {
				// Set orientation back to sensor-based rotation when exiting fullscreen.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				// Mirrors the current mode; the static setFullscreen can also write this field.
				isFullscreen = false;
				quickstartYouTubePlayerView.setVisibility(View.VISIBLE);
				fullscreenViewContainer.setVisibility(View.GONE);
				// Remove the fullscreen view from our container
				fullscreenViewContainer.removeAllViews();
				// Show the action bar and status bar again
				ActionBar actionBar = getSupportActionBar();
				if (actionBar != null) {
					actionBar.show();
				}

				// Clears the fullscreen flag so the status bar returns.
				fullscreenViewContainer.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_VISIBLE);
			}
		});

		quickstartYouTubePlayerView.initialize(new AbstractYouTubePlayerListener() {

			// Called once the iframe player is ready. Only then is the static reference set, so it
			// is null before this point and again after onDestroy.
			@Override
			public void onReady(@NonNull YouTubePlayer youTubePlayer) {
				// Keep a reference to the ready player
				HelpScreen.setYouTubePlayer(youTubePlayer);
			}
		}, iFramePlayerOptions);

		// Automatically release the player when the lifecycle is destroyed.
		getLifecycle().addObserver(quickstartYouTubePlayerView);
	}

	/**
	 * These static accessors read or write a given instance's private state, so the caller must
	 * pass a live HelpScreen.
	 */
	public static View getQuickStartContainer(HelpScreen helpScreen) {
		return helpScreen.quickStartContainer;
	}

	public static Handler getHandler(HelpScreen helpScreen) {
		return helpScreen.mHandler;
	}

	public static Runnable getScrollToEndTask(HelpScreen helpScreen) {
		return helpScreen.mScrollToEndTask;
	}

	public static YouTubePlayerView getQuickstartYouTubePlayerView(HelpScreen helpScreen) {
		return helpScreen.quickstartYouTubePlayerView;
	}

	/**
	 * Writes the shared static player reference, which is not tied to any one instance.
	 */
	public static void setYouTubePlayer(YouTubePlayer youTubePlayer1) {
		youTubePlayer = youTubePlayer1;
	}

	public static String getScrollTo(HelpScreen helpScreen) {
		return helpScreen.scrollTo;
	}

	public static void setFullscreen(HelpScreen helpScreen, boolean b) {
		helpScreen.isFullscreen = b;
	}
}
