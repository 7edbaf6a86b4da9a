/*
 * Runs the filter settings screen, where the user picks which object groups to detect (ISS,
 * iridium, famous, ham, comets, planets) and sets, per group, an alarm bell, a quality level, a
 * minimum elevation, a magnitude threshold and day-time options. loadSettings reads stored values
 * and purchase entitlements from SharedPreferences into fields. setUIElements pushes those fields
 * into the widgets and attaches the listeners; the listeners edit fields and widget states and set
 * the change flag. onPause reads the switches and bell tags back and, only when change is set,
 * writes every filter value to the same preferences file. onResume reloads and redraws from
 * preferences, so after a pause-save the screen shows what was stored.
 */
package com.obrirex.issdetector;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Besides being the screen, the activity is the item-selected listener for all eleven spinners;
 * onItemSelected tells them apart by comparing the parent against the cached spinner fields.
 */
public class ShowFilters extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * App-wide singleton. Its store() string decides which purchase branch onCreate and
     * loadSettings take.
     */
    public GlobalData globalData = GlobalData.getInstance();

    /**
     * Read from GlobalData during field initialisation, when the activity object is built, so
     * PREFS below is fixed before onCreate runs.
     */
    public final String packageName = GlobalData.getPackageName();
    /**
     * Every SharedPreferences read and write on this screen uses this one file name, including the
     * entitlement flags, the filter values and the cache timestamps.
     */
    public final String PREFS = packageName + "_preferences";
    /**
     * Preference keys for the filter values and entitlements. Three keys are stored as the
     * negation of their on-screen toggles: showISSDay, nightTimeComets and nightTimePlanets.
     * loadSettings inverts them when reading and onPause inverts them when writing, so any new
     * code reading these keys must apply the same negation.
     */
    public static final String ADFREE = "adFree", RADIO_ALLOWED = "radioAllowed", MEDIA_ALLOWED = "mediaAllowed", NATURAL_ALLOWED = "naturalAllowed", NEEDRELOAD = "needReload",
            COMBO_PACK = "comboPack", QUALITY_ISS = "qualityISS", QUALITY_IRIDIUM = "qualityIridium", QUALITY_FAMOUS = "qualityFamous", QUALITY_HAM = "qualityHam",
            QUALITY_COMETS = "qualityComets", QUALITY_PLANETS = "qualityPlanets", ALARM_ON = "alarmOn", ALARM_ISS = "alarmISS", ALARM_IRIDIUM = "alarmIridium",
            ALARM_FAMOUS = "alarmFamous", ALARM_HAM = "alarmHam", ALARM_COMETS = "alarmComets", ALARM_PLANETS = "alarmPlanets", ADVANCED_SHOWISSDAY = "showISSDay",
            NIGHTTIMECOMETS = "nightTimeComets", NIGHTTIMEPLANETS = "nightTimePlanets",
            MINELEVATION_ISS = "minElevationIss", MINELEVATION_IRIDIUM = "minElevationIridium", MINELEVATION_FAMOUS = "minElevationFamous", MINELEVATION_HAM = "minElevationHam",
            MINELEVATION_COMETS = "minElevationComets", MINELEVATION_PLANETS = "minElevationPlanets", MAGNITUDE_ISS = "minMagnitudeIss", MAGNITUDE_IRIDIUM = "minMagnitudeIridium",
            MAGNITUDE_FAMOUS = "minMagnitudeFamous", MAGNITUDE_COMETS = "minMagnitudeComets", MAGNITUDE_PLANETS = "minMagnitudePlanets", FORCEENGLISH = "forceEnglish",
    ISSALE = "isSale", DETECT_ISS = "detect_iss", DETECT_IRIDIUM = "detect_iridium", DETECT_MEDIA = "detect_media", DETECT_RADIO = "detect_radio", DETECT_NATURAL = "detect_natural",
            DETECT_PLANETS = "detect_planets";

    public static final String ISS_CACHE = "issCache", IRIDIUM_CACHE = "iridiumCache", HAM24_CACHE = "ham24Cache";
    /**
     * The three timestamp keys are written as 0 by onPause when resetCache is set, which only the
     * ISS day-time toggle does.
     */
    public static final String ISS_TIME = "issCacheTime", IRIDIUM_TIME = "iridiumCacheTime", HAM24_TIME = "ham24CacheTime";
    public static final String WEATHER_TIME = "_weatherCacheTime";

    public static final String SAT_CACHE = "_satCache";
    public static final String SAT_TIME = "_satCacheTime";

    /**
     * Values of the "focus" intent extra read in onCreate. In setUIElements, RADIO turns on and
     * opens the ham group, MEDIA the famous group, COMETS the comets group, and COMBO all three.
     * 0, the default, opens nothing.
     */
    public static final int RADIO = 1, MEDIA = 2, COMETS = 3, COMBO = 4;

    /**
     * Tags stored on each bell ImageButton to record its state. They are boxed Integer objects.
     * onPause compares tags with == and !=, which works because every tag is assigned from these
     * same static objects, so new code must set bell tags only from these fields.
     */
    public static Object BELL_ON = 2, BELL_OFF = 1, BELL_DISABLED = 0;

    public static final boolean ICS = (Build.VERSION.SDK_INT >= 14);
    /**
     * SDK level flag. JB gates the layout-transition setup in onCreate.
     */
    public static final boolean JB = (Build.VERSION.SDK_INT >= 16);

    /**
     * Used only to log the select-content event when the extensions button is tapped on the first
     * two free store variants.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    // variables to store the settings currently selected
    public boolean iss_bell = false, iridium_bell = false, famous_bell = false, ham_bell = false, comets_bell = false, planets_bell = false, alarm_on;
    /**
     * True means the day-time toggle is checked. It is stored inverted under nightTimeComets and
     * nightTimePlanets, whose default true makes these start false.
     */
    public boolean comets_daytime, planets_daytime;
    /**
     * Minimum elevations as parsed integers from the elevationValues array. onItemSelected updates
     * them, onPause saves them, and setUIElements finds a spinner position for each by its string
     * form.
     */
    public int minElev_iss, minElev_iridium, minElev_famous, minElev_ham, minElev_comets, minElev_planets;
    /**
     * Magnitude thresholds parsed from magnitudeValues (ISS, iridium, famous) or
     * cometMagnitudeValues (comets, planets). loadSettings defaults them to 16 and 6 respectively.
     */
    public int magnitude_iss, magnitude_iridium, magnitude_famous, magnitude_comets, magnitude_planets;
    /**
     * Quality levels are 0, 1 or 2. switchState cycles them 0 to 1 to 2 and back to 0. setState
     * draws 0 as quality_all, 1 as quality_medium and 2 as quality_good.
     */
    public int iss_quality_state = 0, iridium_quality_state = 0, famous_quality_state = 0;
    /**
     * Detection flags. While the screen is open the six switches hold the live state; the switch
     * listeners never update these fields, so onPause copies the switches back here before saving.
     * iss_visible_only is the inverse of the stored showISSDay flag.
     */
    public boolean detectISS = true, detectIridium = true, detectComets = false, detectPlanets = false, detectFamous = false, detectHam = false, iss_visible_only;

    /**
     * Entitlements computed in loadSettings. They control which optional group headers and bars
     * are shown, and the default detection and bell values of the optional groups.
     */
    public boolean adFree = false, radio_allowed = false, media_allowed = false, natural_allowed = false, combo_pack = false;
    /**
     * Widget references, all filled by findViewById in onCreate. setUIElements and every listener
     * dereference them, so onCreate must finish caching them before setUIElements runs.
     */
    public Button filter_quality_iss, filter_quality_iridium, filter_quality_famous;
    /**
     * Each bell's tag (BELL_ON, BELL_OFF or BELL_DISABLED) is what onPause saves as the group's
     * alarm setting, not the matching boolean field.
     */
    public ImageButton filter_bell_iss, filter_bell_iridium, filter_bell_famous, filter_bell_ham, filter_bell_comets, filter_bell_planets;
    /**
     * The switches' checked state becomes the saved detection flag in onPause.
     */
    public CompoundButton filter_switch_iss, filter_switch_iridium, filter_switch_famous, filter_switch_ham, filter_switch_comets, filter_switch_planets;
    public CompoundButton filter_extended_iss_daytime, filter_extended_comets_daytime, filter_extended_planets_daytime;
    public Button filter_extended_famous_select, filter_extended_ham_select;
    public Spinner filter_extended_iss_minElev, filter_extended_iridium_minElev, filter_extended_famous_minElev, filter_extended_ham_minElev, filter_extended_comets_minElev, filter_extended_planets_minElev;
    public Spinner filter_extended_iss_magnitude, filter_extended_iridium_magnitude, filter_extended_famous_magnitude, filter_extended_comets_magnitude, filter_extended_planets_magnitude;
    /**
     * Each expand button toggles the panel of the same group. The panel's visibility is the only
     * record of whether it is open, and the button image switches between the expand and collapse
     * icons to match.
     */
    public ImageButton filter_settings_expand_iss, filter_settings_expand_iridium, filter_settings_expand_famous, filter_settings_expand_ham, filter_settings_expand_comets, filter_settings_expand_planets;
    public RelativeLayout filter_settings_iss, filter_settings_iridium, filter_settings_famous, filter_settings_ham, filter_settings_comets, filter_settings_planets;
    public Menu menu;
    /**
     * Dirty flag. Every listener that edits a filter sets it, including switchBell and
     * switchState; onPause writes the filter values only when it is true.
     */
    public boolean change = false;
    /**
     * Constructed with the thread of the activity's construction, which is the main thread, so the
     * delayed scroll tasks posted to it run on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * isSale shows or hides the sale banner in onCreate. resetCache is set only by the ISS
     * day-time toggle and makes onPause zero the three cache timestamps.
     */
    public boolean isSale = false, resetCache = false;
    /**
     * Copy of the "focus" intent extra. It is kept in a field because onResume passes it to
     * setUIElements again on every resume.
     */
    public int focus = 0;

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }

    /**
     * Reads settings before inflating the layout, because setUIElements later fills the widgets
     * from those fields. Then it caches every widget reference, hides the six detail panels, sets
     * up or hides the buy block according to the store variant, and applies entitlement
     * visibility.
     */
    @TargetApi(16)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Intent intent = getIntent();
        // Request focus on selected item upon start
        focus = intent.getIntExtra("focus", 0);
        // loadSettings touches no views, so it can run before setContentView.
        loadSettings();

        setContentView(R.layout.filter_fragment2);

        // Enable animations if on JB or higher
        if (JB) {
            LinearLayout container = (LinearLayout) findViewById(R.id.filter_linearlayout);
            LayoutTransition transition = container.getLayoutTransition();
            // LayoutTransition leaves CHANGING off by default. Enabling it animates the rows that
            // move when a detail panel is shown or hidden. The 250 ms duration is shorter than the
            // 300 ms delay used when posting mUpdatePositionTask.
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.setDuration(250);
        }

        // Set OnClickListener to the button that redirects to a URL to go get the other products, only if this product is the free one
        Button btnUpdate = (Button) findViewById(R.id.btnExtensions);
        // The first two free variants open the extensions screen and log an analytics event; the
        // remaining free variant opens a store page through openFullPage. Any other store value,
        // including the pro variants, hides the whole buy block.
        if (globalData.store().contains("googlefree") || globalData.store().contains("amazonfree")){
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is select_content with item id and name "filter_menu" and content
                    // type "openExtensions".
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "filter_menu");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "openExtensions");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "filter_menu");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                    OpenExtensionPurchase.showExtensions(ShowFilters.this);
                }
            });
        } else if (globalData.store().contains("slidemefree")){
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFullPage();
                }
            });
        } else {
            findViewById(R.id.buyBlock).setVisibility(View.GONE);
        }

        // Locate all the widgets and store a reference. Set them to gone initially
        filter_settings_iss = (RelativeLayout) findViewById(R.id.filter_settings_iss);
        filter_settings_iridium = (RelativeLayout) findViewById(R.id.filter_settings_iridium);
        filter_settings_famous = (RelativeLayout) findViewById(R.id.filter_settings_famous);
        filter_settings_ham = (RelativeLayout) findViewById(R.id.filter_settings_ham);
        filter_settings_comets = (RelativeLayout) findViewById(R.id.filter_settings_comets);
        filter_settings_planets = (RelativeLayout) findViewById(R.id.filter_settings_planets);
        // All six detail panels start collapsed. setUIElements reopens some of them when focus is
        // above 0.
        filter_settings_iss.setVisibility(View.GONE);
        filter_settings_iridium.setVisibility(View.GONE);
        filter_settings_famous.setVisibility(View.GONE);
        filter_settings_ham.setVisibility(View.GONE);
        filter_settings_comets.setVisibility(View.GONE);
        filter_settings_planets.setVisibility(View.GONE);

        filter_settings_expand_iss = (ImageButton) findViewById(R.id.filter_settings_expand_iss);
        filter_settings_expand_iridium = (ImageButton) findViewById(R.id.filter_settings_expand_iridium);
        filter_settings_expand_famous = (ImageButton) findViewById(R.id.filter_settings_expand_famous);
        filter_settings_expand_ham = (ImageButton) findViewById(R.id.filter_settings_expand_ham);
        filter_settings_expand_comets = (ImageButton) findViewById(R.id.filter_settings_expand_comets);
        filter_settings_expand_planets = (ImageButton) findViewById(R.id.filter_settings_expand_planets);

        filter_bell_iss = (ImageButton) findViewById(R.id.filter_bell_iss);
        filter_bell_iridium = (ImageButton) findViewById(R.id.filter_bell_iridium);
        filter_bell_famous = (ImageButton) findViewById(R.id.filter_bell_famous);
        filter_bell_ham = (ImageButton) findViewById(R.id.filter_bell_ham);
        filter_bell_comets = (ImageButton) findViewById(R.id.filter_bell_comets);
        filter_bell_planets = (ImageButton) findViewById(R.id.filter_bell_planets);

        filter_quality_iss = (Button) findViewById(R.id.filter_quality_iss);
        filter_quality_iridium = (Button) findViewById(R.id.filter_quality_iridium);
        filter_quality_famous = (Button) findViewById(R.id.filter_quality_famous);

        // These switches are read back in onPause as the final detection flags.
        filter_switch_iss = (CompoundButton) findViewById(R.id.switchISS);
        filter_switch_iridium = (CompoundButton) findViewById(R.id.switchIridium);
        filter_switch_famous = (CompoundButton) findViewById(R.id.switchFamous);
        filter_switch_ham = (CompoundButton) findViewById(R.id.switchHam);
        filter_switch_comets = (CompoundButton) findViewById(R.id.switchComets);
        filter_switch_planets = (CompoundButton) findViewById(R.id.switchPlanets);

        filter_extended_iss_daytime = (CompoundButton) findViewById(R.id.ISSdayTimeToggle);
        filter_extended_comets_daytime = (CompoundButton) findViewById(R.id.cometsToggleDayTime);
        filter_extended_planets_daytime = (CompoundButton) findViewById(R.id.planetsToggleDayTime);
        filter_extended_famous_select = (Button) findViewById(R.id.famousButtonSelectSatellites);
        filter_extended_ham_select = (Button) findViewById(R.id.hamButtonSelectSatellites);

        // The spinners get their adapters, selections and listener in setUIElements.
        filter_extended_iss_minElev = (Spinner) findViewById(R.id.ISSspinnerMinElev);
        filter_extended_iridium_minElev = (Spinner) findViewById(R.id.iridiumSpinnerMinElev);
        filter_extended_famous_minElev = (Spinner) findViewById(R.id.famousSpinnerMinElev);
        filter_extended_ham_minElev = (Spinner) findViewById(R.id.hamSpinnerMinElev);
        filter_extended_comets_minElev = (Spinner) findViewById(R.id.cometsSpinnerMinElev);
        filter_extended_planets_minElev = (Spinner) findViewById(R.id.planetsSpinnerMinElev);
        filter_extended_iss_magnitude = (Spinner) findViewById(R.id.ISSspinnerThresholdMag);
        filter_extended_iridium_magnitude = (Spinner) findViewById(R.id.iridiumSpinnerThresholdMag);
        filter_extended_famous_magnitude = (Spinner) findViewById(R.id.famousSpinnerThresholdMag);
        filter_extended_comets_magnitude = (Spinner) findViewById(R.id.cometsSpinnerThresholdMag);
        filter_extended_planets_magnitude = (Spinner) findViewById(R.id.planetsSpinnerThresholdMag);

        // isSale was read by loadSettings above.
        if (isSale){
            ((ImageView) findViewById(R.id.filter_imgSaleBanner)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.filter_imgSaleBanner)).setVisibility(View.GONE);
        }

        // Must run after the findViewById block, since setUIElements uses every cached widget.
        setUIElements(focus);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Applies the same entitlement-based visibility as the end of setUIElements, from the
        // flags loadSettings set.
        enableExtensions();
    }

    /**
     * Scrolls the filter list toward its end so that a panel opened low on the screen comes into
     * view. Callers post it with a 300 ms delay, longer than the 250 ms layout transition, so the
     * scroll happens after the panel change has settled.
     */
    public Runnable mUpdatePositionTask = new Runnable() {
        public void run() {
            final ScrollView filterScroll = (ScrollView) findViewById(R.id.scrollViewFilters);
            filterScroll.smoothScrollTo(0, filterScroll.getBottom());
        }
    };

    /**
     * Pushes the current fields into every widget and attaches all listeners. It is called from
     * onCreate, onResume and resetFilters. A group's bell, quality button and expand arrow are
     * enabled only while its detection flag is true; a disabled group gets gray or disabled images
     * and the BELL_DISABLED tag. The focus argument then forces the requested optional groups on
     * and opens their panels.
     */
    private void setUIElements(int focus){
        // set initial states from loaded variables
        filter_switch_iss.setChecked(detectISS);
        filter_switch_iridium.setChecked(detectIridium);
        filter_switch_famous.setChecked(detectFamous);
        filter_switch_ham.setChecked(detectHam);
        filter_switch_comets.setChecked(detectComets);
        filter_switch_planets.setChecked(detectPlanets);
        // Each group's controls follow its detection flag. Ham, comets and planets have no quality
        // button.
        filter_bell_iss.setEnabled(detectISS);
        filter_quality_iss.setEnabled(detectISS);
        filter_settings_expand_iss.setEnabled(detectISS);
        filter_bell_iridium.setEnabled(detectIridium);
        filter_quality_iridium.setEnabled(detectIridium);
        filter_settings_expand_iridium.setEnabled(detectIridium);
        filter_bell_famous.setEnabled(detectFamous);
        filter_quality_famous.setEnabled(detectFamous);
        filter_settings_expand_famous.setEnabled(detectFamous);
        filter_bell_ham.setEnabled(detectHam);
        filter_settings_expand_ham.setEnabled(detectHam);
        filter_bell_comets.setEnabled(detectComets);
        filter_settings_expand_comets.setEnabled(detectComets);
        filter_bell_planets.setEnabled(detectPlanets);
        filter_settings_expand_planets.setEnabled(detectPlanets);

        // Enable/Disable settings and options where appropriate
        if (!detectISS) {
            // A disabled group's panel is collapsed and its controls grayed. The BELL_DISABLED tag
            // tells onPause not to write this group's alarm preference.
            filter_settings_iss.setVisibility(View.GONE);
            filter_bell_iss.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
            filter_bell_iss.setTag(BELL_DISABLED);
            filter_quality_iss.setBackgroundResource(R.drawable.gray);
            filter_settings_expand_iss.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
        } else {
            // The bell is drawn on only when both the global alarm flag and the group flag are
            // true. For example, alarm_on false with iss_bell true draws the off bell with tag
            // BELL_OFF. When the bell is drawn on, setBell also sets alarm_on.
            setBell(filter_bell_iss, alarm_on && iss_bell);
            setState(filter_quality_iss, iss_quality_state);
            filter_settings_expand_iss.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
        if (!detectIridium) {
            filter_settings_iridium.setVisibility(View.GONE);
            filter_bell_iridium.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
            filter_bell_iridium.setTag(BELL_DISABLED);
            filter_quality_iridium.setBackgroundResource(R.drawable.gray);
            filter_settings_expand_iridium.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
        } else {
            setBell(filter_bell_iridium, alarm_on && iridium_bell);
            setState(filter_quality_iridium, iridium_quality_state);
            filter_settings_expand_iridium.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
        if (!detectFamous) {
            filter_settings_famous.setVisibility(View.GONE);
            filter_bell_famous.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
            filter_bell_famous.setTag(BELL_DISABLED);
            filter_quality_famous.setBackgroundResource(R.drawable.gray);
            filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
        } else {
            setBell(filter_bell_famous, alarm_on && famous_bell);
            setState(filter_quality_famous, famous_quality_state);
            filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
        // Same handling as the groups above, minus the quality button, which ham, comets and
        // planets do not have.
        if (!detectHam) {
            filter_settings_ham.setVisibility(View.GONE);
            filter_bell_ham.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
            filter_bell_ham.setTag(BELL_DISABLED);
            filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
        } else {
            setBell(filter_bell_ham, alarm_on && ham_bell);
            filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
        if (!detectComets) {
            filter_settings_comets.setVisibility(View.GONE);
            filter_bell_comets.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
            filter_bell_comets.setTag(BELL_DISABLED);
            filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
        } else {
            setBell(filter_bell_comets, alarm_on && comets_bell);
            filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
        if (!detectPlanets) {
            filter_settings_planets.setVisibility(View.GONE);
            filter_bell_planets.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
            filter_bell_planets.setTag(BELL_DISABLED);
            filter_settings_expand_planets.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
        } else {
            setBell(filter_bell_planets, alarm_on && planets_bell);
            filter_settings_expand_planets.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }

        // only show media groups if media is allowed
        if (media_allowed || combo_pack) {
            findViewById(R.id.filter_header_famous).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_famous).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_header_famous).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_famous).setVisibility(View.GONE);
        }

        // only show radio groups if radio is allowed
        if (radio_allowed || combo_pack) {
            findViewById(R.id.filter_header_ham).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_ham).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_header_ham).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_ham).setVisibility(View.GONE);
        }

        // only show comet and planet groups if natural objects are allowed
        if (natural_allowed || combo_pack) {
            findViewById(R.id.filter_header_comets).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_comets).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_header_planets).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_planets).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_header_comets).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_comets).setVisibility(View.GONE);
            findViewById(R.id.filter_header_planets).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_planets).setVisibility(View.GONE);
        }

        // Set initial states from loaded variables
        filter_extended_iss_daytime.setChecked(iss_visible_only);
        filter_extended_comets_daytime.setChecked(comets_daytime);
        filter_extended_planets_daytime.setChecked(planets_daytime);

        // Each spinner kind uses two adapters built from parallel arrays. The Text array supplies
        // the shown labels; the Values array, in the same order, maps a stored number to a
        // position. For example, if minElev_iss is 10 and "10" sits at index 2 of elevationValues,
        // the ISS spinner selects the label at index 2 of elevationText.
        ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(this, R.array.elevationText, android.R.layout.simple_spinner_item);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> adapter0b = ArrayAdapter.createFromResource(this, R.array.elevationValues, android.R.layout.simple_spinner_item);
        // One label adapter serves all six elevation spinners; each spinner keeps its own selected
        // position.
        filter_extended_iss_minElev.setAdapter(adapter0);
        filter_extended_iss_minElev.setSelection(adapter0b.getPosition(String.valueOf(minElev_iss)));
        // Spinner also reports a selection through onItemSelected after layout. onItemSelected
        // therefore compares the parsed value with the field before setting change.
        filter_extended_iss_minElev.setOnItemSelectedListener(this);
        filter_extended_iridium_minElev.setAdapter(adapter0);
        filter_extended_iridium_minElev.setSelection(adapter0b.getPosition(String.valueOf(minElev_iridium)));
        filter_extended_iridium_minElev.setOnItemSelectedListener(this);
        filter_extended_famous_minElev.setAdapter(adapter0);
        filter_extended_famous_minElev.setSelection(adapter0b.getPosition(String.valueOf(minElev_famous)));
        filter_extended_famous_minElev.setOnItemSelectedListener(this);
        filter_extended_ham_minElev.setAdapter(adapter0);
        filter_extended_ham_minElev.setSelection(adapter0b.getPosition(String.valueOf(minElev_ham)));
        filter_extended_ham_minElev.setOnItemSelectedListener(this);
        filter_extended_comets_minElev.setAdapter(adapter0);
        filter_extended_comets_minElev.setSelection(adapter0b.getPosition(String.valueOf(minElev_comets)));
        filter_extended_comets_minElev.setOnItemSelectedListener(this);
        filter_extended_planets_minElev.setAdapter(adapter0);
        filter_extended_planets_minElev.setSelection(adapter0b.getPosition(String.valueOf(minElev_planets)));
        filter_extended_planets_minElev.setOnItemSelectedListener(this);

        // ISS, iridium and famous use the general magnitude lists. Comets and planets use the
        // comet lists further down.
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.magnitudeText, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> adapter1b = ArrayAdapter.createFromResource(this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        filter_extended_iss_magnitude.setAdapter(adapter1);
        filter_extended_iss_magnitude.setSelection(adapter1b.getPosition(String.valueOf(magnitude_iss)));
        filter_extended_iss_magnitude.setOnItemSelectedListener(this);
        filter_extended_iridium_magnitude.setAdapter(adapter1);
        filter_extended_iridium_magnitude.setSelection(adapter1b.getPosition(String.valueOf(magnitude_iridium)));
        filter_extended_iridium_magnitude.setOnItemSelectedListener(this);
        filter_extended_famous_magnitude.setAdapter(adapter1);
        filter_extended_famous_magnitude.setSelection(adapter1b.getPosition(String.valueOf(magnitude_famous)));
        filter_extended_famous_magnitude.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> adapter1c = ArrayAdapter.createFromResource(this, R.array.cometMagnitudeText, android.R.layout.simple_spinner_item);
        adapter1c.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> adapter1d = ArrayAdapter.createFromResource(this, R.array.cometMagnitudeValues, android.R.layout.simple_spinner_item);
        filter_extended_comets_magnitude.setAdapter(adapter1c);
        filter_extended_comets_magnitude.setSelection(adapter1d.getPosition(String.valueOf(magnitude_comets)));
        filter_extended_comets_magnitude.setOnItemSelectedListener(this);
        filter_extended_planets_magnitude.setAdapter(adapter1c);
        filter_extended_planets_magnitude.setSelection(adapter1d.getPosition(String.valueOf(magnitude_planets)));
        filter_extended_planets_magnitude.setOnItemSelectedListener(this);

        // Set OnClickListeners for all relevant widgets
        filter_settings_expand_iss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleISSExpanded();
            }
        });
        filter_settings_expand_iridium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleIridiumExpanded();
            }
        });
        filter_settings_expand_famous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFamousExpanded();
            }
        });
        filter_settings_expand_ham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleHamExpanded();
            }
        });
        filter_settings_expand_comets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCometsExpanded();
            }
        });
        filter_settings_expand_planets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlanetsExpanded();
            }
        });
        // Each bell listener stores switchBell's result in the group's flag, so the flag follows
        // the drawn bell. switchBell decides from the tag, not from the flag passed in.
        filter_bell_iss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iss_bell = switchBell(filter_bell_iss, iss_bell);
            }
        });
        filter_bell_iridium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iridium_bell = switchBell(filter_bell_iridium, iridium_bell);
            }
        });
        filter_bell_famous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                famous_bell = switchBell(filter_bell_famous, famous_bell);
            }
        });
        filter_bell_ham.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ham_bell = switchBell(filter_bell_ham, ham_bell);
            }
        });
        filter_bell_comets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comets_bell = switchBell(filter_bell_comets, comets_bell);
            }
        });
        filter_bell_planets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                planets_bell = switchBell(filter_bell_planets, planets_bell);
            }
        });
        // switchState returns the next quality level, which is stored back. For example, a state
        // of 2 becomes 0.
        filter_quality_iss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iss_quality_state = switchState(filter_quality_iss, iss_quality_state);
            }
        });
        filter_quality_iridium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iridium_quality_state = switchState(filter_quality_iridium, iridium_quality_state);
            }
        });
        filter_quality_famous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                famous_quality_state = switchState(filter_quality_famous, famous_quality_state);
            }
        });
        // Switch listener: it enables or disables the group's controls and redraws them, but
        // leaves detectISS untouched, since onPause reads the switch itself. Turning the group on
        // redraws the bell from iss_bell alone, without the alarm_on factor used at the top of
        // setUIElements.
        filter_switch_iss.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                change = true;
                filter_bell_iss.setEnabled(checked);
                filter_quality_iss.setEnabled(checked);
                filter_settings_expand_iss.setEnabled(checked);
                // Turning a group off also collapses its panel and tags the bell BELL_DISABLED, so
                // onPause leaves that group's stored alarm preference as it was.
                if (!checked) {
                    filter_settings_iss.setVisibility(View.GONE);
                    filter_bell_iss.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
                    filter_bell_iss.setTag(BELL_DISABLED);
                    filter_quality_iss.setBackgroundResource(R.drawable.gray);
                    filter_settings_expand_iss.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
                } else {
                    setBell(filter_bell_iss, iss_bell);
                    setState(filter_quality_iss, iss_quality_state);
                    filter_settings_expand_iss.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
                }
            }
        });
        filter_switch_iridium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                change = true;
                filter_bell_iridium.setEnabled(checked);
                filter_quality_iridium.setEnabled(checked);
                filter_settings_expand_iridium.setEnabled(checked);
                if (!checked) {
                    filter_settings_iridium.setVisibility(View.GONE);
                    filter_bell_iridium.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
                    filter_bell_iridium.setTag(BELL_DISABLED);
                    filter_quality_iridium.setBackgroundResource(R.drawable.gray);
                    filter_settings_expand_iridium.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
                } else {
                    setBell(filter_bell_iridium, iridium_bell);
                    setState(filter_quality_iridium, iridium_quality_state);
                    filter_settings_expand_iridium.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
                }
            }
        });
        filter_switch_famous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                change = true;
                filter_bell_famous.setEnabled(checked);
                filter_quality_famous.setEnabled(checked);
                filter_settings_expand_famous.setEnabled(checked);
                if (!checked) {
                    filter_settings_famous.setVisibility(View.GONE);
                    filter_bell_famous.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
                    filter_bell_famous.setTag(BELL_DISABLED);
                    filter_quality_famous.setBackgroundResource(R.drawable.gray);
                    filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
                } else {
                    setBell(filter_bell_famous, famous_bell);
                    setState(filter_quality_famous, famous_quality_state);
                    filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
                }
            }
        });
        // The ham, comets and planets switch listeners follow the ISS one, without a quality
        // button.
        filter_switch_ham.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                change = true;
                filter_bell_ham.setEnabled(checked);
                filter_settings_expand_ham.setEnabled(checked);
                if (!checked) {
                    filter_settings_ham.setVisibility(View.GONE);
                    filter_bell_ham.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
                    filter_bell_ham.setTag(BELL_DISABLED);
                    filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
                } else {
                    setBell(filter_bell_ham, ham_bell);
                    filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
                }
            }
        });
        filter_switch_comets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                change = true;
                filter_bell_comets.setEnabled(checked);
                filter_settings_expand_comets.setEnabled(checked);
                if (!checked) {
                    filter_settings_comets.setVisibility(View.GONE);
                    filter_bell_comets.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
                    filter_bell_comets.setTag(BELL_DISABLED);
                    filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
                } else {
                    setBell(filter_bell_comets, comets_bell);
                    filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
                }
            }
        });
        filter_switch_planets.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                change = true;
                filter_bell_planets.setEnabled(checked);
                filter_settings_expand_planets.setEnabled(checked);
                if (!checked) {
                    filter_settings_planets.setVisibility(View.GONE);
                    filter_bell_planets.setImageResource(R.drawable.ic_notifications_bell_disabled_selector);
                    filter_bell_planets.setTag(BELL_DISABLED);
                    filter_settings_expand_planets.setImageResource(R.drawable.ic_navigation_expand_disabled_selector);
                } else {
                    setBell(filter_bell_planets, planets_bell);
                    filter_settings_expand_planets.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
                }
            }
        });
        // change is set before leaving the screen. onPause, which runs as the selection screen
        // opens, then saves the current filters, and onResume reloads them on return.
        filter_extended_famous_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = true;
                Intent i = new Intent(ShowFilters.this, MediaSatSelection.class);
                startActivity(i);
            }
        });
        filter_extended_ham_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = true;
                Intent i = new Intent(ShowFilters.this, RadioSatSelection.class);
                startActivity(i);
            }
        });
        // Only the ISS day-time toggle sets resetCache, which makes onPause zero the three cache
        // timestamps. The comet and planet toggles only mark the screen dirty.
        filter_extended_iss_daytime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change = true;
                resetCache = true;
            }
        });
        filter_extended_comets_daytime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change = true;
            }
        });
        filter_extended_planets_daytime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                change = true;
            }
        });

        // Runs after the listeners are attached, so setChecked(true) below fires a group's switch
        // listener when the switch was off. For example, focus == COMBO (4) matches all three ifs,
        // turning on and opening ham, famous and comets; focus == MEDIA (2) opens only famous. The
        // scroll is posted for the ham and comets cases only.
        if (focus > 0) {
            if (focus == RADIO || focus == COMBO) {
                change = true;
                detectHam = true;
                // Whether or not the listener fired, the explicit enable calls and setBell below
                // leave the ham controls enabled and redrawn.
                filter_switch_ham.setChecked(true);
                filter_bell_ham.setEnabled(true);
                filter_settings_expand_ham.setEnabled(true);
                setBell(filter_bell_ham, ham_bell);
                filter_settings_ham.setVisibility(View.VISIBLE);
                // The panel is opened directly here, so the arrow must show the collapse icon to
                // match the visible panel.
                filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
                mHandler.postDelayed(mUpdatePositionTask, 300);
            }
            if (focus == MEDIA || focus == COMBO) {
                change = true;
                detectFamous = true;
                filter_switch_famous.setChecked(true);
                filter_bell_famous.setEnabled(true);
                filter_settings_expand_famous.setEnabled(true);
                setBell(filter_bell_famous, famous_bell);
                filter_settings_famous.setVisibility(View.VISIBLE);
                filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
            }
            if (focus == COMETS || focus == COMBO) {
                change = true;
                detectComets = true;
                filter_switch_comets.setChecked(true);
                filter_bell_comets.setEnabled(true);
                filter_settings_expand_comets.setEnabled(true);
                setBell(filter_bell_comets, comets_bell);
                filter_settings_comets.setVisibility(View.VISIBLE);
                filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
                mHandler.postDelayed(mUpdatePositionTask, 300);
            }
        }
    }

    /**
     * Each toggle decides from the panel's current visibility, since no separate expanded flag
     * exists. The planets and comets toggles post the delayed scroll in both directions; the other
     * four toggles do not scroll.
     */
    private void togglePlanetsExpanded(){
        if (filter_settings_planets.getVisibility() == View.GONE) {
            filter_settings_planets.setVisibility(View.VISIBLE);
            filter_settings_expand_planets.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
            mHandler.postDelayed(mUpdatePositionTask, 300);
        } else {
            filter_settings_planets.setVisibility(View.GONE);
            filter_settings_expand_planets.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
            mHandler.postDelayed(mUpdatePositionTask, 300);
        }
    }
    private void toggleCometsExpanded(){
        if (filter_settings_comets.getVisibility() == View.GONE) {
            filter_settings_comets.setVisibility(View.VISIBLE);
            filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
            mHandler.postDelayed(mUpdatePositionTask, 300);
        } else {
            filter_settings_comets.setVisibility(View.GONE);
            filter_settings_expand_comets.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
            mHandler.postDelayed(mUpdatePositionTask, 300);
        }
    }
    /**
     * Same toggle as above, without the delayed scroll.
     */
    private void toggleHamExpanded(){
        if (filter_settings_ham.getVisibility() == View.GONE) {
            filter_settings_ham.setVisibility(View.VISIBLE);
            filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
        } else {
            filter_settings_ham.setVisibility(View.GONE);
            filter_settings_expand_ham.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
    }
    private void toggleFamousExpanded(){
        if (filter_settings_famous.getVisibility() == View.GONE) {
            filter_settings_famous.setVisibility(View.VISIBLE);
            filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
        } else {
            filter_settings_famous.setVisibility(View.GONE);
            filter_settings_expand_famous.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
    }
    private void toggleIridiumExpanded(){
        if (filter_settings_iridium.getVisibility() == View.GONE) {
            filter_settings_iridium.setVisibility(View.VISIBLE);
            filter_settings_expand_iridium.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
        } else {
            filter_settings_iridium.setVisibility(View.GONE);
            filter_settings_expand_iridium.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
    }
    private void toggleISSExpanded(){
        if (filter_settings_iss.getVisibility() == View.GONE) {
            filter_settings_iss.setVisibility(View.VISIBLE);
            filter_settings_expand_iss.setImageResource(R.drawable.ic_navigation_collapse_enabled_selector);
        } else {
            filter_settings_iss.setVisibility(View.GONE);
            filter_settings_expand_iss.setImageResource(R.drawable.ic_navigation_expand_enabled_selector);
        }
    }

    // Enable or disable option categories based on whether the matching enhancement pack is installed
    private void enableExtensions(){
        // only show media groups if media is allowed
        if (media_allowed || combo_pack) {
            // Each optional group is shown when its own pack flag or combo_pack is true.
            // loadSettings has already turned every pack flag on when combo_pack is true, so the
            // combo check here repeats that rule.
            findViewById(R.id.filter_header_famous).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_famous).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_header_famous).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_famous).setVisibility(View.GONE);
        }

        // only show radio groups if radio is allowed
        if (radio_allowed || combo_pack) {
            findViewById(R.id.filter_header_ham).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_ham).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_header_ham).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_ham).setVisibility(View.GONE);
        }

        // only show comet and planet groups if natural objects are allowed
        if (natural_allowed || combo_pack) {
            findViewById(R.id.filter_header_comets).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_comets).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_header_planets).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_bar_planets).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.filter_header_comets).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_comets).setVisibility(View.GONE);
            findViewById(R.id.filter_header_planets).setVisibility(View.GONE);
            findViewById(R.id.filter_bar_planets).setVisibility(View.GONE);
        }
    }

    /**
     * Reloads from preferences and redraws every widget, so values written by onPause show up on
     * return. Because the focus field keeps the intent value, every resume repeats the focus
     * expansion and sets change again.
     */
    @Override
    public void onResume() {
        loadSettings();

        setUIElements(focus);

        enableExtensions();

        super.onResume();
    }

    // Load the current state of the app for these filter settings
    private void loadSettings(){
        // Mode 0 is MODE_PRIVATE. The same file is later written by onPause.
        SharedPreferences settings = getSharedPreferences(PREFS, 0);

        // Entitlements by store variant. The first two free variants read purchase flags from
        // preferences, the three pro variants get everything, and the remaining free variant gets
        // nothing. A store value matching none of these leaves the fields as they were.
        if (globalData.store().contains("googlefree") || globalData.store().contains("amazonfree")) {
            // load ad-free state from storage:
            adFree = settings.getBoolean(ADFREE, false);

            // load enhancements pack states from storage:
            radio_allowed = settings.getBoolean(RADIO_ALLOWED, false);
            media_allowed = settings.getBoolean(MEDIA_ALLOWED, false);
            natural_allowed = settings.getBoolean(NATURAL_ALLOWED, false);
            combo_pack = settings.getBoolean(COMBO_PACK, false);
        } else if (globalData.store().contains("amazonpro") || globalData.store().contains("googlepro") || globalData.store().contains("slidemepro")) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_pack = true;
        } else if (globalData.store().contains("slidemefree")) {
            adFree = false;
            radio_allowed = false;
            media_allowed = false;
            natural_allowed = false;
            combo_pack = false;
        }

        // These overrides run after the store branch and only ever raise flags. Debug gives
        // everything, combo_pack implies every pack, and any single pack implies adFree. For
        // example, stored radioAllowed true and comboPack false gives radio_allowed true and
        // adFree true, with media_allowed and natural_allowed as stored.
        if (GlobalData.debug()) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_pack = true;
        }
        if (combo_pack) {
            adFree = true;
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
        }
        if (radio_allowed || media_allowed || natural_allowed) {
            adFree = true;
        }

        // Detection defaults when a key is missing: ISS and iridium on, famous and ham off, and
        // comets and planets on only when the natural pack is allowed.
        detectISS = settings.getBoolean(DETECT_ISS, true);
        detectIridium = settings.getBoolean(DETECT_IRIDIUM, true);
        detectFamous = settings.getBoolean(DETECT_MEDIA, false);
        detectHam = settings.getBoolean(DETECT_RADIO, false);
        detectComets = settings.getBoolean(DETECT_NATURAL, natural_allowed);
        detectPlanets = settings.getBoolean(DETECT_PLANETS, natural_allowed);

        iss_quality_state = settings.getInt(QUALITY_ISS, 0);
        iridium_quality_state = settings.getInt(QUALITY_IRIDIUM, 0);
        famous_quality_state = settings.getInt(QUALITY_FAMOUS, 0);

        // Bell defaults: on for ISS and iridium, and each optional group defaults to its own pack
        // flag.
        alarm_on = settings.getBoolean(ALARM_ON, true);
        iss_bell = settings.getBoolean(ALARM_ISS, true);
        iridium_bell = settings.getBoolean(ALARM_IRIDIUM, true);
        famous_bell = settings.getBoolean(ALARM_FAMOUS, media_allowed);
        ham_bell = settings.getBoolean(ALARM_HAM, radio_allowed);
        comets_bell = settings.getBoolean(ALARM_COMETS, natural_allowed);
        planets_bell = settings.getBoolean(ALARM_PLANETS, natural_allowed);
        // These three keys are stored as the negation of the toggles. showISSDay false means
        // iss_visible_only is true, and nightTime true (the default) leaves the day-time toggles
        // unchecked.
        iss_visible_only = !settings.getBoolean(ADVANCED_SHOWISSDAY, false);
        comets_daytime = !settings.getBoolean(NIGHTTIMECOMETS, true);
        planets_daytime = !settings.getBoolean(NIGHTTIMEPLANETS, true);

        // Defaults: elevation 0 for every group, magnitude 16 for ISS, iridium and famous, and 6
        // for comets and planets. setUIElements looks these numbers up as strings in the Values
        // arrays to choose spinner positions.
        minElev_iss = settings.getInt(MINELEVATION_ISS, 0);
        minElev_iridium = settings.getInt(MINELEVATION_IRIDIUM, 0);
        minElev_famous = settings.getInt(MINELEVATION_FAMOUS, 0);
        minElev_ham = settings.getInt(MINELEVATION_HAM, 0);
        minElev_comets = settings.getInt(MINELEVATION_COMETS, 0);
        minElev_planets = settings.getInt(MINELEVATION_PLANETS, 0);
        magnitude_iss = settings.getInt(MAGNITUDE_ISS, 16);
        magnitude_iridium = settings.getInt(MAGNITUDE_IRIDIUM, 16);
        magnitude_famous = settings.getInt(MAGNITUDE_FAMOUS, 16);
        magnitude_comets = settings.getInt(MAGNITUDE_COMETS, 6);
        magnitude_planets = settings.getInt(MAGNITUDE_PLANETS, 6);

        isSale = settings.getBoolean(ISSALE, false);
    }

    // switch alarm bell states and display correct image
    private void setBell(ImageButton bell, boolean state){
        // Draws the bell and sets its tag. Drawing a bell on also raises the shared alarm_on flag,
        // while drawing it off never lowers it; onPause recomputes alarm_on from all bells.
        if (state){
            bell.setImageResource(R.drawable.ic_notifications_bell_on_selector);
            bell.setTag(BELL_ON);
            alarm_on = true;
        } else {
            bell.setImageResource(R.drawable.ic_notifications_bell_off_selector);
            bell.setTag(BELL_OFF);
        }
    }

    // switch alarm bell states and display correct image
    private boolean switchBell(ImageButton bell, boolean state){
        // Flips the bell according to its tag, not the state argument, and returns the new on/off
        // value for the caller to store. The tag is already set because setUIElements tags every
        // bell before these listeners are attached. Any tag other than BELL_ON leads to the on
        // branch.
        change = true;
        if (bell.getTag().equals(BELL_ON)) {
            bell.setImageResource(R.drawable.ic_notifications_bell_off_selector);
            bell.setTag(BELL_OFF);
            return false;
        } else {
            bell.setImageResource(R.drawable.ic_notifications_bell_on_selector);
            bell.setTag(BELL_ON);
            alarm_on = true;
            return true;
        }
    }

    // switch the quality state and appropriate button image
    private int switchState(Button button, int state){
        // Advances the level modulo 3 and redraws the button. For example, a state of 2 becomes 3,
        // which wraps to 0 and shows quality_all on the "none" background with white text; a state
        // of 0 becomes 1 and shows quality_medium on yellow with black text.
        change = true;
        state = state + 1;
        if (state >= 3) {
            state = 0;
        }

        if (state == 0) {
            button.setBackgroundResource(R.drawable.none);
            button.setText(R.string.quality_all);
            button.setTextColor(Color.WHITE);
        } else if (state == 1){
            button.setBackgroundResource(R.drawable.yellow);
            button.setText(R.string.quality_medium);
            button.setTextColor(Color.BLACK);
        } else if (state == 2){
            button.setBackgroundResource(R.drawable.green);
            button.setText(R.string.quality_good);
            button.setTextColor(Color.BLACK);
        }
        return state;
    }

    // display the correct background color for the quality state
    private void setState(Button button, int state){
        // Draws a stored level without changing it. A value outside 0 to 2 matches no branch and
        // leaves the button as it was.
        if (state == 0) {
            button.setBackgroundResource(R.drawable.none);
            button.setText(R.string.quality_all);
            button.setTextColor(Color.WHITE);
        } else if (state == 1){
            button.setBackgroundResource(R.drawable.yellow);
            button.setText(R.string.quality_medium);
            button.setTextColor(Color.BLACK);
        } else if (state == 2){
            button.setBackgroundResource(R.drawable.green);
            button.setText(R.string.quality_good);
            button.setTextColor(Color.BLACK);
        }
    }

    public void onPause(){
        super.onPause();
        // The switch listeners never update these fields, so the switches are copied back before
        // anything is saved.
        detectISS = filter_switch_iss.isChecked();
        detectIridium = filter_switch_iridium.isChecked();
        detectFamous = filter_switch_famous.isChecked();
        detectHam = filter_switch_ham.isChecked();
        detectComets = filter_switch_comets.isChecked();
        detectPlanets = filter_switch_planets.isChecked();

        SharedPreferences settings = getSharedPreferences(PREFS, 0);
        SharedPreferences.Editor editor = settings.edit();

        // True for every group whose detection was on when its bell was last drawn. Only those
        // groups write their alarm preference below; a disabled group keeps its stored value.
        boolean iss_belltmp = filter_bell_iss.getTag() != BELL_DISABLED;
        boolean iridium_belltmp = filter_bell_iridium.getTag() != BELL_DISABLED;
        boolean famous_belltmp = filter_bell_famous.getTag() != BELL_DISABLED;
        boolean ham_belltmp = filter_bell_ham.getTag() != BELL_DISABLED;
        boolean comets_belltmp = filter_bell_comets.getTag() != BELL_DISABLED;
        boolean planets_belltmp = filter_bell_planets.getTag() != BELL_DISABLED;
        // alarm_on is true when at least one detected group has its bell on. For example, ISS off
        // with its bell on and iridium on with its bell off, with every other group off, gives
        // false.
        alarm_on = (detectISS && filter_bell_iss.getTag() == BELL_ON) ||
                (detectIridium && filter_bell_iridium.getTag() == BELL_ON) ||
                (detectFamous && filter_bell_famous.getTag() == BELL_ON) ||
                (detectHam && filter_bell_ham.getTag() == BELL_ON) ||
                (detectComets && filter_bell_comets.getTag() == BELL_ON) ||
                (detectPlanets && filter_bell_planets.getTag() == BELL_ON);

        // Nothing is written unless some listener set change. The detection fields and alarm_on
        // above are still updated in memory either way.
        if (change){
            editor.putBoolean(DETECT_ISS, detectISS);
            editor.putBoolean(DETECT_IRIDIUM, detectIridium);
            editor.putBoolean(DETECT_MEDIA, detectFamous);
            editor.putBoolean(DETECT_RADIO, detectHam);
            editor.putBoolean(DETECT_NATURAL, detectComets);
            editor.putBoolean(DETECT_PLANETS, detectPlanets);

            // store value of changed variables in the shared preferences
            editor.putInt(QUALITY_ISS, iss_quality_state);
            editor.putInt(QUALITY_IRIDIUM, iridium_quality_state);
            editor.putInt(QUALITY_FAMOUS, famous_quality_state);
            // needReload is written as true with every save from this screen.
            editor.putBoolean(NEEDRELOAD, true);
            // The stored alarm is true exactly when the bell's tag is BELL_ON.
            if (iss_belltmp)
                editor.putBoolean(ALARM_ISS, filter_bell_iss.getTag() == BELL_ON);
            if (iridium_belltmp)
                editor.putBoolean(ALARM_IRIDIUM, filter_bell_iridium.getTag() == BELL_ON);
            if (famous_belltmp)
                editor.putBoolean(ALARM_FAMOUS, filter_bell_famous.getTag() == BELL_ON);
            if (ham_belltmp)
                editor.putBoolean(ALARM_HAM, filter_bell_ham.getTag() == BELL_ON);
            if (comets_belltmp)
                editor.putBoolean(ALARM_COMETS, filter_bell_comets.getTag() == BELL_ON);
            if (planets_belltmp)
                editor.putBoolean(ALARM_PLANETS, filter_bell_planets.getTag() == BELL_ON);
            editor.putBoolean(ALARM_ON, alarm_on);

            // store value of changed variables in the shared preferences
            editor.putBoolean(ADVANCED_SHOWISSDAY, !filter_extended_iss_daytime.isChecked());
            editor.putBoolean(NIGHTTIMECOMETS, !filter_extended_comets_daytime.isChecked());
            editor.putBoolean(NIGHTTIMEPLANETS, !filter_extended_planets_daytime.isChecked());

            editor.putInt(MINELEVATION_ISS, minElev_iss);
            editor.putInt(MINELEVATION_IRIDIUM, minElev_iridium);
            editor.putInt(MINELEVATION_FAMOUS, minElev_famous);
            editor.putInt(MINELEVATION_HAM, minElev_ham);
            editor.putInt(MINELEVATION_COMETS, minElev_comets);
            editor.putInt(MINELEVATION_PLANETS, minElev_planets);
            editor.putInt(MAGNITUDE_ISS, magnitude_iss);
            editor.putInt(MAGNITUDE_IRIDIUM, magnitude_iridium);
            editor.putInt(MAGNITUDE_FAMOUS, magnitude_famous);
            editor.putInt(MAGNITUDE_COMETS, magnitude_comets);
            editor.putInt(MAGNITUDE_PLANETS, magnitude_planets);

            // resetCache comes only from the ISS day-time toggle. When it is set, the ISS, iridium
            // and ham24 cache timestamps are stored as 0.
            if (resetCache) {
                editor.putLong(ISS_TIME, 0L);
                editor.putLong(IRIDIUM_TIME, 0L);
                editor.putLong(HAM24_TIME, 0L);
            }
        }
        // apply() updates the in-memory SharedPreferences at once and writes to disk in the
        // background, so the reload in a following onResume already sees these values.
        editor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }

    /**
     * Shared by all eleven spinners. It finds the sending spinner by reference and parses the
     * string at the same position in the matching Values array. change is set only when the parsed
     * number differs, so the selection callback that reports the loaded value does not mark the
     * screen dirty. For example, if minElev_ham is 0 and the picked position holds "20" in
     * elevationValues, minElev_ham becomes 20 and change becomes true.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // store value of changed spinners in the variable
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.elevationValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.cometMagnitudeValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        if (parent == filter_extended_iss_minElev) {
            int oldElev = minElev_iss;
            minElev_iss = Integer.valueOf((String) adapter1.getItem(position));
            if (oldElev != minElev_iss)
                change = true;
        } else if (parent == filter_extended_iridium_minElev){
            int oldElev = minElev_iridium;
            minElev_iridium = Integer.valueOf((String) adapter1.getItem(position));
            if (oldElev != minElev_iridium)
                change = true;
        } else if (parent == filter_extended_famous_minElev){
            int oldElev = minElev_famous;
            minElev_famous = Integer.valueOf((String) adapter1.getItem(position));
            if (oldElev != minElev_famous)
                change = true;
        } else if (parent == filter_extended_ham_minElev){
            int oldElev = minElev_ham;
            minElev_ham = Integer.valueOf((String) adapter1.getItem(position));
            if (oldElev != minElev_ham)
                change = true;
        } else if (parent == filter_extended_comets_minElev){
            int oldElev = minElev_comets;
            minElev_comets = Integer.valueOf((String) adapter1.getItem(position));
            if (oldElev != minElev_comets)
                change = true;
        } else if (parent == filter_extended_planets_minElev){
            int oldElev = minElev_planets;
            minElev_planets = Integer.valueOf((String) adapter1.getItem(position));
            if (oldElev != minElev_planets)
                change = true;
        } else if (parent == filter_extended_iss_magnitude) {
            int oldMagnitude = magnitude_iss;
            magnitude_iss = Integer.valueOf((String) adapter2.getItem(position));
            if (oldMagnitude != magnitude_iss)
                change = true;
        } else if (parent == filter_extended_iridium_magnitude){
            int oldMagnitude = magnitude_iridium;
            magnitude_iridium = Integer.valueOf((String) adapter2.getItem(position));
            if (oldMagnitude != magnitude_iridium)
                change = true;
        } else if (parent == filter_extended_famous_magnitude){
            int oldMagnitude = magnitude_famous;
            magnitude_famous = Integer.valueOf((String) adapter2.getItem(position));
            if (oldMagnitude != magnitude_famous)
                change = true;
        } else if (parent == filter_extended_comets_magnitude){
            int oldMagnitude = magnitude_comets;
            magnitude_comets = Integer.valueOf((String) adapter3.getItem(position));
            if (oldMagnitude != magnitude_comets)
                change = true;
        } else if (parent == filter_extended_planets_magnitude){
            int oldMagnitude = magnitude_planets;
            magnitude_planets = Integer.valueOf((String) adapter3.getItem(position));
            if (oldMagnitude != magnitude_planets)
                change = true;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu1) {
        menu = menu1;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filters_menu, menu);

        SharedPreferences settings = getSharedPreferences(PREFS, 0);
        natural_allowed = settings.getBoolean(NATURAL_ALLOWED, false);
        combo_pack = settings.getBoolean(COMBO_PACK, false);

        // The planets item is made visible on every menu creation.
        MenuItem plItem = menu.findItem(R.id.planets);
        plItem.setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity and then falls through to the superclass call. The other
        // three items consume the event by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.help:
                openHelp();
                return true;
            case R.id.planets:
                showPlanetSelection();
                return true;
            case R.id.resetFilters:
                resetConfirmationDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the positive button resets. The negative button has no listener and just dismisses the
     * dialog.
     */
    private void resetConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.resetFilters))
                .setMessage(getString(R.string.resetQuestion))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetFilters();
                    }
                })
                .setNegativeButton(getString(R.string.no), null).show();
    }

    // Reset all filter values
    private void resetFilters() {
        // Restores the defaults loadSettings uses for missing keys, except that every bell and
        // alarm_on are switched off. Only fields change here: setUIElements redraws the widgets
        // from them, and because change is set, the next onPause saves them before onResume
        // reloads.
        showToast(R.string.resetFilters);
        change = true;
        detectISS = true;
        detectIridium = true;
        detectFamous = false;
        detectHam = false;
        // Comets and planets return to detected only when the natural pack is allowed, the same
        // rule loadSettings uses as its default.
        detectComets = natural_allowed;
        detectPlanets = natural_allowed;
        iss_quality_state = 0;
        iridium_quality_state = 0;
        famous_quality_state = 0;

        alarm_on = false;
        iss_bell = false;
        iridium_bell = false;
        famous_bell = false;
        ham_bell = false;
        comets_bell = false;
        planets_bell = false;
        // Matches the loaded default: a missing showISSDay key yields iss_visible_only true, and
        // missing nightTime keys yield day-time off.
        iss_visible_only = true;
        comets_daytime = false;
        planets_daytime = false;
        minElev_iss = 0;
        minElev_iridium = 0;
        minElev_famous = 0;
        minElev_ham = 0;
        minElev_comets = 0;
        minElev_planets = 0;
        magnitude_iss = 16;
        magnitude_iridium = 16;
        magnitude_famous = 16;
        magnitude_comets = 6;
        magnitude_planets = 6;

        // Passes focus 0 so a reset does not reopen optional panels. The focus field itself is
        // unchanged, so the next onResume repeats the focus handling.
        setUIElements(0);
        enableExtensions();
    }

    private void openHelp() {
        // Passes the extra section set to "filters" to HelpScreen.
        Intent i = new Intent(this, HelpScreen.class);
        i.putExtra("section", "filters");
        startActivity(i);
    }

    // Open the planet selection screen
    private void showPlanetSelection() {
        Intent i = new Intent(this, PlanetSelection.class);
        startActivity(i);
    }

    // Takes the user to the page where the full version of the app can be downloaded
    private void openFullPage() {
        // Picks a store URI for the two free variants tested here. In onCreate it is reached only
        // from the buy button of the variant tested second.
        String url = "";
        if (globalData.store().contains("amazonfree")) {
            url = "http://www.amazon.com/gp/mas/dl/android?p=com.obrirex.issdetector";
        } else if (globalData.store().contains("slidemefree")) {
            url = "sam://details?id=com.obrirex.issdetector";
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            if (globalData.store().contains("slidemefree")) {
                url = "http://slideme.org/application/iss-detector";
                Intent J = new Intent(Intent.ACTION_VIEW);
                J.setData(Uri.parse(url));
                startActivity(J);
            } else {
                showToast(R.string.no_app_found);
                e.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    // Show Toast notification
    private void showToast(final int resource) {
        // Posts the toast to the UI thread, so it can be called from any thread. A missing string
        // resource falls back to R.string.unknown, and null-pointer failures are only logged.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(ShowFilters.this, resource, Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {
                        try {
                            Toast.makeText(ShowFilters.this, R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(ShowFilters.this, R.string.unknown, Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
