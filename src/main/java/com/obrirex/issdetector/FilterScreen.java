/*
 * Edits per-type detection filters kept in one private SharedPreferences file, one menu card per
 * object type, each with switches and spinners that mirror stored values. onCreate and onResume
 * decide which cards appear from intent extras, saved state and the unlock flags, then each
 * setMenu method fills its card from stored values or its own defaults. onPause reads the widgets
 * of every shown card back into preferences, recomputes the master alarm flag and marks data for
 * reload. Child selection screens report back through onActivityResult, which refreshes counts or,
 * after the extensions flow, restarts this screen with the newly unlocked cards.
 */
package com.obrirex.issdetector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obrirex.common.ParseDataSites;
import com.obrirex.common.Utility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class FilterScreen extends AppCompatActivity {

    private final static String TAG = "FilterScreen";

    /**
     * Boolean extra keys, one per card, read from the launching intent and from saved instance
     * state to decide whether that card is shown; onSaveInstanceState writes them back under the
     * same names, with FILTER_IRIDIUM written as false.
     */
    public final static String FILTER_ISS = "FILTER_ISS";
    public final static String FILTER_IRIDIUM = "FILTER_IRIDIUM";
    public final static String FILTER_CHINESE = "FILTER_CHINESE";
    public final static String FILTER_EXTRA = "FILTER_EXTRA";
    public final static String FILTER_STARLINK = "FILTER_STARLINK";
    public final static String FILTER_MEDIA = "FILTER_MEDIA";
    public final static String FILTER_COMETS = "FILTER_COMETS";
    public final static String FILTER_PLANETS = "FILTER_PLANETS";
    public final static String FILTER_RADIO = "FILTER_RADIO";


    /**
     * Card visibility flags; besides hiding cards they gate which widgets onPause reads back and
     * which types count toward the master alarm flag. showIridium is set false on every path in
     * this class that assigns it.
     */
    private boolean showISS;
    private boolean showIridium;
    private boolean showChinese;
    private boolean showExtra;
    private boolean showFamous;
    private boolean showHam;
    private boolean showComets;
    private boolean showPlanets;
    private boolean showStarlink;

    /**
     * Card roots looked up by id in onCreate and again in onResume; every setMenu method, onPause
     * and onActivityResult search for widgets inside these, so they must be assigned before any of
     * those run.
     */
    private View iss_menu;
    private View iridium_menu;
    private View chinese_menu;
    private View comets_menu;
    private View famous_menu;
    private View starlink_menu;
    private View radio_menu;
    private View planets_menu;
    private View extra_menu;

    private FirebaseAnalytics mFirebaseAnalytics;

    GlobalData globalData = GlobalData.getInstance();

    /**
     * Preference keys for comet and planet magnitude; the comet value comes from
     * cometMagnitudeValues while the planet value uses the general magnitudeValues array.
     */
    private static final String MAGNITUDE_COMETS = "minMagnitudeComets";
    private static final String MAGNITUDE_PLANETS = "minMagnitudePlanets";


    /**
     * Quality keys hold a spinner position, since onPause stores getSelectedItemPosition for them
     * rather than an entry of a values array.
     */
    private static final String QUALITY_ISS = "qualityISS";
    private static final String QUALITY_CHINESE = "qualityChinese";
    private static final String QUALITY_EXTRA = "qualityExtra";
    private static final String QUALITY_IRIDIUM = "qualityIridium";
    private static final String QUALITY_STARLINK = "qualityStarlink";
    private static final String QUALITY_FAMOUS = "qualityFamous";
    private static final String QUALITY_HAM = "qualityHam";
    private static final String QUALITY_PLANETS = "qualityPlanets";
    private static final String QUALITY_COMETS = "qualityComets";

    private static final String ALARM_COMETS = "alarmComets";
    private static final String ALARM_PLANETS = "alarmPlanets";

    /**
     * Day and night keys are stored inverted against each card's visible switch: the switch shows
     * checked when the key is false, and onPause stores the negation of the switch state.
     */
    private static final String ADVANCED_SHOWISSDAY = "showISSDay";
    private static final String ADVANCED_SHOWCHINESEDAY = "showChineseDay";
    private static final String ADVANCED_SHOWEXTRADAY = "showExtraDay";
    private static final String ADVANCED_SHOWSTARLINKDAY = "showStarlinkDay";
    private static final String NIGHTTIMECOMETS = "nightTimeComets";
    private static final String NIGHTTIMEPLANETS = "nightTimePlanets";
    /**
     * Minimum elevation keys hold the integer parsed from the elevationValues entry at the
     * selected spinner position.
     */
    private static final String MINELEVATION_ISS = "minElevationIss";

    private static final String MINELEVATION_IRIDIUM = "minElevationIridium";
    private static final String MINELEVATION_CHINESE = "minElevationChinese";
    private static final String MINELEVATION_EXTRA = "minElevationExtra";
    private static final String MINELEVATION_STARLINK = "minElevationStarlink";
    private static final String MINELEVATION_FAMOUS = "minElevationFamous";
    private static final String MINELEVATION_HAM = "minElevationHam";
    private static final String MINELEVATION_COMETS = "minElevationComets";
    private static final String MINELEVATION_PLANETS = "minElevationPlanets";


    /**
     * Magnitude keys hold the integer parsed from the selected entry of the magnitude values array
     * the card uses.
     */
    private static final String MAGNITUDE_ISS = "minMagnitudeIss";
    private static final String MAGNITUDE_IRIDIUM = "minMagnitudeIridium";
    private static final String MAGNITUDE_CHINESE = "minMagnitudeChinese";
    private static final String MAGNITUDE_EXTRA = "minMagnitudeExtra";
    private static final String MAGNITUDE_STARLINK = "minMagnitudeStarlink";
    private static final String MAGNITUDE_FAMOUS = "minMagnitudeFamous";

    /**
     * Per-type alarm keys; a card's notification switch shows checked only when both its own key
     * and ALARM_ON are true.
     */
    private static final String ALARM_ISS = "alarmISS";
    private static final String ALARM_IRIDIUM = "alarmIridium";
    private static final String ALARM_CHINESE = "alarmChinese";
    private static final String ALARM_EXTRA = "alarmExtra";
    private static final String ALARM_STARLINK = "alarmStarlink";
    private static final String ALARM_FAMOUS = "alarmFamous";
    private static final String ALARM_HAM = "alarmHam";

    /**
     * ALARM_ON is recomputed by onPause and resetFilters from the shown types; NEEDRELOAD is set
     * true on every pause and every reset.
     */
    private static final String ALARM_ON = "alarmOn";
    private static final String NEEDRELOAD = "needReload";

    /**
     * Detection keys back each card's type switch and decide whether its settings box is visible;
     * defaults differ by type, false for iridium, media and radio and true for the rest.
     */
    private static final String DETECT_ISS = "detect_iss";
    private static final String DETECT_IRIDIUM = "detect_iridium";
    private static final String DETECT_CHINESE = "detect_chinese";
    private static final String DETECT_EXTRA = "detect_extra";
    private static final String DETECT_STARLINK = "detect_starlink";
    private static final String DETECT_MEDIA = "detect_media";
    private static final String DETECT_NATURAL = "detect_natural";
    private static final String DETECT_PLANETS = "detect_planets";
    private static final String DETECT_RADIO = "detect_radio";

    /**
     * Per-body flags counted by getSelectedPlanets, each defaulting to true when absent.
     */
    private static final String CALCMERCURY ="calcMercury";
    private static final String CALCMOON ="calcMoon";
    private static final String CALCVENUS ="calcVenus";
    private static final String CALCMARS ="calcMars";
    private static final String CALCJUPITER ="calcJupiter";
    private static final String CALCSATURN ="calcSaturn";
    private static final String CALCURANUS ="calcUranus";
    private static final String CALCNEPTUNE ="calcNeptune";
    /**
     * These start from GlobalData's package name when the object is built; onCreate then replaces
     * both with the activity's own package name, and every preference access after that uses this
     * "_preferences" file.
     */
    private String packageName = GlobalData.getPackageName();
    private String PREFS = packageName + "_preferences";


    /**
     * Encoded lists whose decoded size, through Utility.stringDecoder, is shown as the selected
     * satellite count on the famous and radio cards.
     */
    private final static String MEDIA_SAT_DETECTIONNORADS = "mediaSatDetectionNorads";
    private final static String RADIO_SAT_DETECTIONNORADS = "radioSatDetectionNorads";

    /**
     * Stored purchase flags read by loadPurchases; COMBO_PACK unlocks the three extensions
     * together.
     */
    private final static String RADIO_ALLOWED = "radioAllowed";
    private final static String MEDIA_ALLOWED = "mediaAllowed";

    private final static String NATURAL_ALLOWED = "naturalAllowed";
    private final static String COMBO_PACK = "comboPack";
    private final static String ADFREE = "adFree";
    private final static String ISSALE = "isSale";

    /**
     * Set true when a spinner selection is made or a selection screen is launched from a card;
     * setChange lets other code holding this screen change it.
     */
    private boolean change = false;

    private String adsFreeName = "Donation / Remove ads";
    /**
     * These three names are passed to checkModValidity, which both derives the preference key from
     * them and compares them with equals to pick the flag to set, so a change to a name must match
     * how the stored entry was keyed.
     */
    private String radioSatsName = "Amateur Radio Satellites";
    private String mediaSatsName = "Famous Objects";
    private String naturalSatsName = "Natural Objects";
    private String comboPackName = "Combo pack";
    /**
     * Unlock flags: loadPurchases overwrites them from stored purchases, reward checks can only
     * turn them on, and onResume and the restart intent use them to decide which paid cards
     * appear.
     */
    private boolean radio_allowed;
    private boolean media_allowed;
    private boolean natural_allowed;
    private boolean combo_pack;
    private int selectedPlanets;




    /**
     * Turns on the unlock flag of each extension whose reward time has not run out, never clearing
     * one, so a type already allowed by loadPurchases stays allowed. It must run after
     * loadPurchases, which overwrites all the flags, as onActivityResult does for request 5008.
     */
    private void checkAdViewRewards(){

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);

        long validNatural = checkModValidity(naturalSatsName);
        long validMedia = checkModValidity(mediaSatsName);
        long validRadio = checkModValidity(radioSatsName);

        if (validNatural > 0) {
            natural_allowed = true;
        }

        if (validMedia > 0) {
            media_allowed = true;
        }

        if (validRadio > 0) {
            radio_allowed = true;
        }

    }

    // Returns the remaining validity of an extension in milliseconds
    private long checkModValidity(String name) {
        // Example: if the stored entry decodes to now plus 3600000, the method returns 3600000 and
        // sets the matching flag; a missing or one-character entry makes the decoded time equal
        // now and returns 0, and a past time returns a negative number without setting anything.
        long decodedValidityTime;

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        long now = System.currentTimeMillis();

        byte[] id = new byte[0];
        // If the charset lookup fails the exception is only printed and id keeps its zero-length
        // array.
        try {
            id = name.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The key is the Base64 text, with DEFAULT flags, of the name's UTF-8 bytes, so any code
        // writing these entries must encode the same name with the same flags or this lookup
        // returns the empty default.
        String encryptedValidityTime = prefs.getString(Base64.encodeToString(id,Base64.DEFAULT), "");

        // Values of length 0 or 1 are treated as no reward at all.
        if (encryptedValidityTime.length() > 1) {
            // The decoded value is compared with currentTimeMillis, so it is read as milliseconds
            // since the epoch.
            decodedValidityTime = Utility.decode(encryptedValidityTime, Utility.range);
            if (decodedValidityTime >= now) {

                // Besides the return value, a time not yet passed unlocks the matching type here
                // directly.
                if (name.equals(naturalSatsName)) {
                    natural_allowed = true;
                }

                if (name.equals(mediaSatsName)) {
                    media_allowed = true;
                }

                if (name.equals(radioSatsName)) {
                    radio_allowed = true;
                }
            }
        } else {
            decodedValidityTime = now;
        }

        return decodedValidityTime - now;
    }

    /**
     * Static accessors that let other code holding a FilterScreen reach its analytics instance,
     * change flag and filter reset; resetFiltersFromDialog is what the confirmation dialog's yes
     * button calls.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(FilterScreen filterScreen) {
        return filterScreen.mFirebaseAnalytics;
    }

    public static void setChange(FilterScreen filterScreen, boolean b) {
        filterScreen.change = b;
    }

    public static void resetFiltersFromDialog(FilterScreen filterScreen) {
        filterScreen.resetFilters();
    }


    /**
     * Loads the four unlock flags from stored purchases, replacing whatever they held, so any flag
     * turned on earlier but not stored is lost. A combo pack unlocks the three extensions, and a
     * store tag containing "pro" unlocks all four. Example: RADIO_ALLOWED true, the rest false, no
     * combo and no "pro" tag leaves only radio_allowed true.
     */
    private void loadPurchases() {

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        radio_allowed = prefs.getBoolean(RADIO_ALLOWED, false);
        media_allowed = prefs.getBoolean(MEDIA_ALLOWED, false);
        natural_allowed = prefs.getBoolean(NATURAL_ALLOWED, false);
        combo_pack = prefs.getBoolean(COMBO_PACK, false);

        if (combo_pack) {
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
        }

        if (GlobalData.store().contains("pro")) {
            radio_allowed = true;
            media_allowed = true;
            natural_allowed = true;
            combo_pack = true;
        }

    }

    /**
     * Opens the help screen with the section extra "filters" so it can show the filter part.
     */
    private void openHelp() {
        Intent i = new Intent(this, HelpScreen.class);
        i.putExtra("section","filters");
        startActivity(i);
    }

    private void processPurchases() {

    }




    /**
     * Only the yes button resets; the no button has a null listener, so it just dismisses the
     * dialog.
     */
    private void resetConfirmationDialog() {
        //initiate alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //set title
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.resetFilters));
        //set message
        builder.setMessage(getString(R.string.resetQuestion));
        //set positive button
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetFiltersFromDialog(FilterScreen.this);
            }
        });

        //set negative button
        builder.setNegativeButton(getString(R.string.no), null);

        //show alert
        builder.show();
    }

    /**
     * Writes default values for each shown type, then recomputes the master alarm and rebuilds the
     * cards so the widgets show the new defaults. Hidden types keep their stored values, except
     * DETECT_ISS, which is set true whatever showISS holds.
     */
    private void resetFilters(){
        showToast(R.string.resetFilters);

        ArrayAdapter<CharSequence> adapterElevation = ArrayAdapter.createFromResource(
                this, R.array.elevationValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterMag = ArrayAdapter.createFromResource(
                this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterMagComets = ArrayAdapter.createFromResource(
                this, R.array.cometMagnitudeValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterMagPlanets = ArrayAdapter.createFromResource(
                this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        String PREFS = packageName + "_preferences";
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Marks data for reload, as onPause also does.
        editor.putBoolean(NEEDRELOAD, true);

        editor.putBoolean(DETECT_ISS, true);
        if (showISS) {
            editor.putBoolean(ALARM_ISS, true);
            editor.putBoolean(ADVANCED_SHOWISSDAY, false);
            editor.putInt(QUALITY_ISS,  0);
            editor.putInt(MINELEVATION_ISS,  10);
            editor.putInt(MAGNITUDE_ISS,  16);
        }

        // Iridium, famous and radio detection are reset to off while the other types are reset to
        // on; every shown type's alarm is reset to on.
        if (showIridium) {
            editor.putBoolean(DETECT_IRIDIUM, false);
            editor.putBoolean(ALARM_IRIDIUM, true);
            editor.putInt(QUALITY_IRIDIUM,  0);
            editor.putInt(MINELEVATION_IRIDIUM,  10);
            editor.putInt(MAGNITUDE_IRIDIUM,  16);
        }
        if (showChinese) {
            editor.putBoolean(DETECT_CHINESE, true);
            editor.putBoolean(ALARM_CHINESE, true);
            editor.putBoolean(ADVANCED_SHOWCHINESEDAY, false);
            editor.putInt(QUALITY_CHINESE,  0);
            editor.putInt(MINELEVATION_CHINESE, 10);
            editor.putInt(MAGNITUDE_CHINESE, 16);
        }

        if (showExtra) {
            editor.putBoolean(DETECT_EXTRA, true);
            editor.putBoolean(ALARM_EXTRA, true);
            editor.putBoolean(ADVANCED_SHOWEXTRADAY, false);
            editor.putInt(QUALITY_EXTRA,  0);
            editor.putInt(MINELEVATION_EXTRA,  10);
            editor.putInt(MAGNITUDE_EXTRA,  16);
        }

        if (showStarlink) {
            editor.putBoolean(DETECT_STARLINK, true);
            editor.putBoolean(ALARM_STARLINK, true);
            editor.putBoolean(ADVANCED_SHOWSTARLINKDAY, false);
            editor.putInt(QUALITY_STARLINK,  0);
            editor.putInt(MINELEVATION_STARLINK,  10);
            editor.putInt(MAGNITUDE_STARLINK,  16);
        }

        if (showFamous) {
            editor.putBoolean(DETECT_MEDIA, false);
            editor.putBoolean(ALARM_FAMOUS, true);
            editor.putInt(QUALITY_FAMOUS,  0);
            editor.putInt(MINELEVATION_FAMOUS,  10);
            editor.putInt(MAGNITUDE_FAMOUS,  16);
        }

        // The radio type keeps only detection, alarm and elevation keys, matching the single
        // spinner on its card.
        if (showHam) {
            editor.putBoolean(DETECT_RADIO, false);
            editor.putBoolean(ALARM_HAM, true);
            editor.putInt(MINELEVATION_HAM,  0);
        }

        if (showComets) {
            editor.putBoolean(DETECT_NATURAL, true);
            editor.putBoolean(ALARM_COMETS, true);
            editor.putBoolean(NIGHTTIMECOMETS, true);
            editor.putInt(MINELEVATION_COMETS,  0);
            // Comet magnitude resets to 6, which setSpinner looks up in cometMagnitudeValues when
            // the card is rebuilt.
            editor.putInt(MAGNITUDE_COMETS,  6);
        }

        if (showPlanets) {
            editor.putBoolean(DETECT_PLANETS, true);
            editor.putBoolean(ALARM_PLANETS, true);
            editor.putBoolean(NIGHTTIMEPLANETS, true);
            editor.putInt(MINELEVATION_PLANETS,  0);
            editor.putInt(MAGNITUDE_PLANETS,  16);
        }


        // apply updates the in-memory preferences at once, so the reads below already see the
        // defaults written above.
        editor.apply();
        boolean alarmISS = prefs.getBoolean(ALARM_ISS, true);
        boolean alarmChinese = prefs.getBoolean(ALARM_CHINESE, true);
        boolean alarmExtra = prefs.getBoolean(ALARM_EXTRA, true);
        boolean alarmStarlink = prefs.getBoolean(ALARM_STARLINK, true);
        boolean alarmFamous = prefs.getBoolean(ALARM_FAMOUS, true);
        boolean alarmHam = prefs.getBoolean(ALARM_HAM, true);
        boolean alarmComets = prefs.getBoolean(ALARM_COMETS, true);
        boolean alarmPlanets = prefs.getBoolean(ALARM_PLANETS, true);
        prefs.getBoolean(ALARM_ON, true);

        // Since every shown type's alarm was just reset to true, the master flag ends true when at
        // least one of these eight types is shown and false when none is; iridium is not counted.
        boolean alarmActive = false;
        if (showISS && alarmISS) {
            alarmActive = true;
        }
        if (showChinese && alarmChinese) {
            alarmActive = true;
        }
        if (showExtra && alarmExtra) {
            alarmActive = true;
        }

        if (showFamous && alarmFamous) {
            alarmActive = true;
        }
        if (showStarlink && alarmStarlink) {
            alarmActive = true;
        }
        if (showHam && alarmHam) {
            alarmActive = true;
        }
        if (showComets && alarmComets) {
            alarmActive = true;
        }
        if (showPlanets && alarmPlanets) {
            alarmActive = true;
        }
        // The same editor is reused after the first apply, so this second apply stores only
        // ALARM_ON.
        editor.putBoolean(ALARM_ON, alarmActive);

        editor.apply();


        
        // Rebuilds each card from the new stored values, hiding those not shown; unlike onCreate
        // this does not re-check whether extra satellites exist.
        if (showISS) {
            setMenuISS(iss_menu);
        } else {
            iss_menu.setVisibility(View.GONE);
        }

        if (showIridium) {
            setMenuIridium(iridium_menu);
        } else {
            iridium_menu.setVisibility(View.GONE);
        }

        if (showChinese) {
            setMenuChinese(chinese_menu);
        } else {
            chinese_menu.setVisibility(View.GONE);
        }

        if (showExtra) {
            setMenuExtra(extra_menu);
        } else {
            extra_menu.setVisibility(View.GONE);
        }

        if (showStarlink) {
            setMenuStarlink(starlink_menu);
        } else {
            starlink_menu.setVisibility(View.GONE);
        }

        if (showFamous) {
            setMenuFamous(famous_menu);
        } else {
            famous_menu.setVisibility(View.GONE);
        }

        if (showHam) {
            setMenuRadio(radio_menu);
        } else {
            radio_menu.setVisibility(View.GONE);
        }

        if (showComets) {
            setMenuComets(comets_menu);
        } else {
            comets_menu.setVisibility(View.GONE);
        }


        if (showPlanets) {
            setMenuPlanets(planets_menu);
        } else {
            planets_menu.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the chinese card from stored values with their defaults, shows the magnitude, visible
     * and quality rows, and hides the satellites row; onPause reads the same widgets back while
     * showChinese is true.
     */
    private void setMenuChinese(View chinese_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_chinese = prefs.getBoolean(DETECT_CHINESE, true);
        int quality = prefs.getInt(QUALITY_CHINESE, 0);
        boolean notifications = prefs.getBoolean(ALARM_CHINESE, true);
        // getVisible is the inverse of the stored day flag, so a false or missing
        // ADVANCED_SHOWCHINESEDAY shows the visible switch checked.
        boolean getVisible = !prefs.getBoolean(ADVANCED_SHOWCHINESEDAY, false);
        int elevation = prefs.getInt(MINELEVATION_CHINESE, 10);
        int magnitude = prefs.getInt(MAGNITUDE_CHINESE, 16);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);


        LinearLayout layoutMagnitude = (LinearLayout) chinese_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) chinese_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) chinese_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) chinese_menu.findViewById(R.id.layoutSatellites);

        TextView txtType = (TextView) chinese_menu.findViewById(R.id.txtFilterType);
        SwitchCompat swType = (SwitchCompat) chinese_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) chinese_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) chinese_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) chinese_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) chinese_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) chinese_menu.findViewById(R.id.spinnerFilterQuality);

        View filterBox = (View) chinese_menu.findViewById(R.id.filter_settings);


        // The settings box under the type switch shows only while detection is on; the listener
        // below keeps it in step with later toggles, looking the box up again inside this card.
        if (detect_chinese) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_chinese));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.media));
        swType.setChecked(detect_chinese);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) chinese_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.VISIBLE);
        layoutQuality.setVisibility(View.VISIBLE);
        layoutSatellites.setVisibility(View.GONE);


        // Shows checked only when the master ALARM_ON and this type's alarm are both on; for
        // example ALARM_ON false with ALARM_CHINESE true shows unchecked, and onPause then stores
        // ALARM_CHINESE as false for this shown card.
        swNotifications.setChecked(alarmOn  ? notifications : false);
        swVisible.setChecked(getVisible);

        // Each spinner shows labels from a text array and finds the stored value's position in the
        // matching values array.
        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);

        // Quality uses the Quality2Text labels with QualityValues for the position lookup.
        setSpinner(spQuality, quality, R.array.Quality2Text,R.array.QualityValues);

    }


    /**
     * Fills the comets card: no quality or satellites rows, its own comet magnitude arrays, and a
     * visible switch tied to the night-time key instead of a day key.
     */
    private void setMenuComets(View comets_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_comets = prefs.getBoolean(DETECT_NATURAL, true);
        boolean notifications = prefs.getBoolean(ALARM_COMETS, true);

        int elevation = prefs.getInt(MINELEVATION_COMETS, 0);
        int magnitude = prefs.getInt(MAGNITUDE_COMETS, 6);
        // NIGHTTIMECOMETS defaults to true, so the visible switch starts unchecked; checking it
        // makes onPause store NIGHTTIMECOMETS as false.
        boolean getVisible = !prefs.getBoolean(NIGHTTIMECOMETS, true);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);

        LinearLayout layoutMagnitude = (LinearLayout) comets_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) comets_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) comets_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) comets_menu.findViewById(R.id.layoutSatellites);


        ImageButton imgShowSatellites = (ImageButton) comets_menu.findViewById(R.id.spinnerFilterSatellites);

        TextView txtType = (TextView) comets_menu.findViewById(R.id.txtFilterType);
        TextView txtVisisble = (TextView) comets_menu.findViewById(R.id.txtFilterVisible);
        SwitchCompat swType = (SwitchCompat) comets_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) comets_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) comets_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) comets_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) comets_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) comets_menu.findViewById(R.id.spinnerFilterQuality);

        View filterBox = (View) comets_menu.findViewById(R.id.filter_settings);

        if (detect_comets) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_comets));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.natural));

        // The visible row is relabelled with the day_time_passes text for this card.
        txtVisisble.setText(R.string.day_time_passes);
        swType.setChecked(detect_comets);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) comets_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        // These listeners start MediaSatSelection with plain startActivity, so no request code
        // comes back and onActivityResult refreshes nothing for this card; the satellites row is
        // set GONE below.
        layoutSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, MediaSatSelection.class);
                startActivity(mediaSatsIntent);
            }
        });

        imgShowSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, MediaSatSelection.class);
                startActivity(mediaSatsIntent);
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.VISIBLE);
        layoutQuality.setVisibility(View.GONE);
        layoutSatellites.setVisibility(View.GONE);

        swNotifications.setChecked(alarmOn ? notifications : false);
        swVisible.setChecked(getVisible);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        // Comet magnitude uses cometMagnitudeText and cometMagnitudeValues, and onPause reads it
        // back through cometMagnitudeValues to match.
        setSpinner(spMagnitude, magnitude, R.array.cometMagnitudeText,R.array.cometMagnitudeValues);

    }

    /**
     * Fills the extra card with the same rows as the chinese card; onCreate and onResume call it
     * only when ParseDataSites.getXtraSats returns a non-empty list and showExtra is true.
     */
    private void setMenuExtra(View extra_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_extra = prefs.getBoolean(DETECT_EXTRA, true);
        int quality = prefs.getInt(QUALITY_EXTRA, 0);
        boolean notifications = prefs.getBoolean(ALARM_EXTRA, true);
        boolean getVisible = !prefs.getBoolean(ADVANCED_SHOWEXTRADAY, false);
        int elevation = prefs.getInt(MINELEVATION_EXTRA, 10);
        int magnitude = prefs.getInt(MAGNITUDE_EXTRA, 16);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);


        LinearLayout layoutMagnitude = (LinearLayout) extra_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) extra_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) extra_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) extra_menu.findViewById(R.id.layoutSatellites);

        TextView txtType = (TextView) extra_menu.findViewById(R.id.txtFilterType);
        SwitchCompat swType = (SwitchCompat) extra_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) extra_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) extra_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) extra_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) extra_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) extra_menu.findViewById(R.id.spinnerFilterQuality);


        View filterBox = (View) extra_menu.findViewById(R.id.filter_settings);


        if (detect_extra) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_extra));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.media));
        swType.setChecked(detect_extra);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) extra_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.VISIBLE);
        layoutQuality.setVisibility(View.VISIBLE);
        layoutSatellites.setVisibility(View.GONE);

        swNotifications.setChecked(alarmOn ? notifications : false);
        swVisible.setChecked(getVisible);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);

        setSpinner(spQuality, quality, R.array.Quality2Text,R.array.QualityValues);

    }

    /**
     * Fills the famous card: detection defaults to off, the visible row is hidden, and the
     * satellites row opens MediaSatSelection and shows how many satellites are selected.
     */
    private void setMenuFamous(View famous_menu) {

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_media = prefs.getBoolean(DETECT_MEDIA, false);
        int quality = prefs.getInt(QUALITY_FAMOUS, 0);
        boolean notifications = prefs.getBoolean(ALARM_FAMOUS, true);
        int elevation = prefs.getInt(MINELEVATION_FAMOUS, 10);
        int magnitude = prefs.getInt(MAGNITUDE_FAMOUS, 16);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);


        LinearLayout layoutMagnitude = (LinearLayout) famous_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) famous_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) famous_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) famous_menu.findViewById(R.id.layoutSatellites);

        ImageButton imgShowSatellites = (ImageButton) famous_menu.findViewById(R.id.spinnerFilterSatellites);

        TextView txtType = (TextView) famous_menu.findViewById(R.id.txtFilterType);

        SwitchCompat swType = (SwitchCompat) famous_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) famous_menu.findViewById(R.id.switchFilterNotifications);
        Spinner spElevation = (Spinner) famous_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) famous_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) famous_menu.findViewById(R.id.spinnerFilterQuality);
        TextView txtNumSats = (TextView) famous_menu.findViewById(R.id.txtFilterNumSats);

        View filterBox = (View) famous_menu.findViewById(R.id.filter_settings);


        if (detect_media) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_famous));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.media));
        swType.setChecked(detect_media);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) famous_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });


        // Request code 5005 makes onActivityResult recount the famous list when the selection
        // screen returns.
        layoutSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, MediaSatSelection.class);
                startActivityForResult(mediaSatsIntent, 5005);
            }
        });

        imgShowSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, MediaSatSelection.class);
                startActivityForResult(mediaSatsIntent, 5005);
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        // With the visible row hidden, onPause writes no day flag for this type.
        layoutVisisble.setVisibility(View.GONE);
        layoutQuality.setVisibility(View.VISIBLE);
        layoutSatellites.setVisibility(View.VISIBLE);




        swNotifications.setChecked(alarmOn ? notifications : false);


        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);
        setSpinner(spQuality, quality, R.array.Quality2Text,R.array.QualityValues);

            // The count is the number of entries Utility.stringDecoder gives for
            // MEDIA_SAT_DETECTIONNORADS, and an empty stored string shows "0"; onActivityResult
            // repeats this for request 5005.
            String detectedSatellites = prefs.getString(MEDIA_SAT_DETECTIONNORADS, "");
            List<Integer> detNorads = new ArrayList<>();


            if (detectedSatellites != null) {
                if (detectedSatellites.length() > 0) {
                    txtNumSats.setText(String.valueOf(Utility.stringDecoder(detectedSatellites).size()));
                } else {
                    txtNumSats.setText("0");
                }
            }

    }

    /**
     * Fills the ISS card from stored values with defaults of detection on, quality 0, elevation 10
     * and magnitude 16, showing every row except satellites.
     */
    private void setMenuISS(View iss_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_iss = prefs.getBoolean(DETECT_ISS, true);
        int quality = prefs.getInt(QUALITY_ISS, 0);
        boolean notifications = prefs.getBoolean(ALARM_ISS, true);
        boolean getVisible = !prefs.getBoolean(ADVANCED_SHOWISSDAY, false);
        int elevation = prefs.getInt(MINELEVATION_ISS, 10);
        int magnitude = prefs.getInt(MAGNITUDE_ISS, 16);

        View filterBox = (View) iss_menu.findViewById(R.id.filter_settings);

        if (detect_iss) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        // The master flag is read here only to decide how the notification switch is shown.
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);


        LinearLayout layoutMagnitude = (LinearLayout) iss_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) iss_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) iss_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) iss_menu.findViewById(R.id.layoutSatellites);

        TextView txtType = (TextView) iss_menu.findViewById(R.id.txtFilterType);

        SwitchCompat swType = (SwitchCompat) iss_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) iss_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) iss_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) iss_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) iss_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) iss_menu.findViewById(R.id.spinnerFilterQuality);

        txtType.setText(getText(R.string.filter_iss));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.iss));

        swType.setChecked(detect_iss);

        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) iss_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.VISIBLE);
        layoutQuality.setVisibility(View.VISIBLE);
        layoutSatellites.setVisibility(View.GONE);


        swNotifications.setChecked(alarmOn ? notifications : false);
        swVisible.setChecked(getVisible);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);
        setSpinner(spQuality, quality, R.array.Quality2Text,R.array.QualityValues);


    }

    /**
     * Fills the iridium card with a message line in the type's colour and no visible row; it runs
     * only when showIridium is true, which no assignment in this class sets.
     */
    private void setMenuIridium(View iridium_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_iridium = prefs.getBoolean(DETECT_IRIDIUM, false);
        int quality = prefs.getInt(QUALITY_IRIDIUM, 0);
        boolean notifications = prefs.getBoolean(ALARM_IRIDIUM, true);

        int elevation = prefs.getInt(MINELEVATION_IRIDIUM, 10);
        int magnitude = prefs.getInt(MAGNITUDE_IRIDIUM, 16);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);

        View filterBox = (View) iridium_menu.findViewById(R.id.filter_settings);

        if (detect_iridium) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        LinearLayout layoutMagnitude = (LinearLayout) iridium_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) iridium_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) iridium_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) iridium_menu.findViewById(R.id.layoutSatellites);
        LinearLayout layoutNoObserving = (LinearLayout) iridium_menu.findViewById(R.id.messageBox);

        TextView txtMessageLine = (TextView) iridium_menu.findViewById(R.id.messageLine);

        TextView txtType = (TextView) iridium_menu.findViewById(R.id.txtFilterType);
        SwitchCompat swType = (SwitchCompat) iridium_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) iridium_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) iridium_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) iridium_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) iridium_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) iridium_menu.findViewById(R.id.spinnerFilterQuality);


        layoutNoObserving.setVisibility(View.VISIBLE);
        txtMessageLine.setText(R.string.iridiumMessage);
        txtMessageLine.setTextColor(getColor(R.color.iridium));


        txtType.setText(getText(R.string.filter_iridium));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.iridium));
        swType.setChecked(detect_iridium);

        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) iridium_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.GONE);
        layoutQuality.setVisibility(View.VISIBLE);
        layoutSatellites.setVisibility(View.GONE);


        swNotifications.setChecked(alarmOn ? notifications : false);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);
        setSpinner(spQuality, quality, R.array.Quality2Text,R.array.QualityValues);

    }

    /**
     * Fills the planets card, with the satellites row repurposed to show how many bodies are
     * selected and to open PlanetFilterSelection.
     */
    private void setMenuPlanets(View planets_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_planets = prefs.getBoolean(DETECT_PLANETS, true);
        boolean notifications = prefs.getBoolean(ALARM_PLANETS, true);

        int elevation = prefs.getInt(MINELEVATION_PLANETS, 0);
        int magnitude = prefs.getInt(MAGNITUDE_PLANETS, 16);
        // NIGHTTIMEPLANETS defaults to true, so the visible switch starts unchecked, the same
        // inversion as comets.
        boolean getVisible = !prefs.getBoolean(NIGHTTIMEPLANETS, true);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);

        LinearLayout layoutMagnitude = (LinearLayout) planets_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) planets_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) planets_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) planets_menu.findViewById(R.id.layoutSatellites);


        ImageButton imgShowPlanets = (ImageButton) planets_menu.findViewById(R.id.spinnerFilterSatellites);

        TextView txtSelectedSatellites = (TextView) planets_menu.findViewById(R.id.txtFilterNumSats);
        TextView txtSelectedText = (TextView) planets_menu.findViewById(R.id.txtFilterSatellites);

        TextView txtType = (TextView) planets_menu.findViewById(R.id.txtFilterType);
        TextView txtVisisble = (TextView) planets_menu.findViewById(R.id.txtFilterVisible);
        SwitchCompat swType = (SwitchCompat) planets_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) planets_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) planets_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) planets_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) planets_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) planets_menu.findViewById(R.id.spinnerFilterQuality);



        int numPlanets = 0;

        // The count comes from the eight CALC flags, so a fresh install with no flags stored shows
        // 8.
        numPlanets = getSelectedPlanets();

        txtSelectedSatellites.setText(String.valueOf(numPlanets));
        txtSelectedText.setText(R.string.filter_planets);

        View filterBox = (View) planets_menu.findViewById(R.id.filter_settings);


        if (detect_planets) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_planets));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.natural));

        txtVisisble.setText(R.string.day_time_passes);
        swType.setChecked(detect_planets);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) planets_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        // Request code 5007 makes onActivityResult recount the selected bodies when
        // PlanetFilterSelection returns.
        layoutSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, PlanetFilterSelection.class);
                startActivityForResult(mediaSatsIntent, 5007);
            }
        });

        imgShowPlanets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, PlanetFilterSelection.class);
                startActivityForResult(mediaSatsIntent, 5007);
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.VISIBLE);
        layoutQuality.setVisibility(View.GONE);
        layoutSatellites.setVisibility(View.VISIBLE);

        swNotifications.setChecked(alarmOn ? notifications : false);
        swVisible.setChecked(getVisible);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        // Planet magnitude uses the general magnitude arrays, unlike comets.
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);

    }

    /**
     * Fills the radio card: detection defaults to off, elevation defaults to 0, and only the
     * elevation spinner and the satellites row are shown.
     */
    private void setMenuRadio(View radio_menu) {

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_radio = prefs.getBoolean(DETECT_RADIO, false);
        boolean notifications = prefs.getBoolean(ALARM_HAM, true);
        int elevation = prefs.getInt(MINELEVATION_HAM, 0);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);


        LinearLayout layoutMagnitude = (LinearLayout) radio_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) radio_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) radio_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) radio_menu.findViewById(R.id.layoutSatellites);

        ImageButton imgShowSatellites = (ImageButton) radio_menu.findViewById(R.id.spinnerFilterSatellites);

        TextView txtType = (TextView) radio_menu.findViewById(R.id.txtFilterType);

        SwitchCompat swType = (SwitchCompat) radio_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) radio_menu.findViewById(R.id.switchFilterNotifications);
        Spinner spElevation = (Spinner) radio_menu.findViewById(R.id.spinnerFilterElevation);
        TextView txtNumSats = (TextView) radio_menu.findViewById(R.id.txtFilterNumSats);

        View filterBox = (View) radio_menu.findViewById(R.id.filter_settings);


        if (detect_radio) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_ham));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.radio));
        swType.setChecked(detect_radio);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) radio_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });


        // Request code 5006 makes onActivityResult recount the radio list when RadioSatSelection
        // returns.
        layoutSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, RadioSatSelection.class);
                startActivityForResult(mediaSatsIntent, 5006);
            }
        });

        imgShowSatellites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change = true;
                Intent mediaSatsIntent = new Intent(FilterScreen.this, RadioSatSelection.class);
                startActivityForResult(mediaSatsIntent, 5006);
            }
        });

        // Magnitude, visible and quality rows are hidden, so onPause reads only the type switch,
        // the notification switch and elevation for this card.
        layoutMagnitude.setVisibility(View.GONE);
        layoutVisisble.setVisibility(View.GONE);
        layoutQuality.setVisibility(View.GONE);
        layoutSatellites.setVisibility(View.VISIBLE);




        swNotifications.setChecked(alarmOn ? notifications : false);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);

            // Same count logic as the famous card, using RADIO_SAT_DETECTIONNORADS.
            String detectedSatellites = prefs.getString(RADIO_SAT_DETECTIONNORADS, "");
            List<Integer> detNorads = new ArrayList<>();


            if (detectedSatellites != null) {
                if (detectedSatellites.length() > 0) {
                    txtNumSats.setText(String.valueOf(Utility.stringDecoder(detectedSatellites).size()));
                } else {
                    txtNumSats.setText("0");
                }
            }

    }

    /**
     * Fills the starlink card with the same rows and defaults as the chinese card, using the
     * starlink keys.
     */
    private void setMenuStarlink(View starlink_menu) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean detect_starlink = prefs.getBoolean(DETECT_STARLINK, true);
        int quality = prefs.getInt(QUALITY_STARLINK, 0);
        boolean notifications = prefs.getBoolean(ALARM_STARLINK, true);
        boolean getVisible = !prefs.getBoolean(ADVANCED_SHOWSTARLINKDAY, false);
        int elevation = prefs.getInt(MINELEVATION_STARLINK, 10);
        int magnitude = prefs.getInt(MAGNITUDE_STARLINK, 16);
        boolean alarmOn = prefs.getBoolean(ALARM_ON, true);


        LinearLayout layoutMagnitude = (LinearLayout) starlink_menu.findViewById(R.id.layoutMagnitude);
        LinearLayout layoutVisisble = (LinearLayout) starlink_menu.findViewById(R.id.layoutVisisble);
        LinearLayout layoutQuality = (LinearLayout) starlink_menu.findViewById(R.id.layoutQuality);
        LinearLayout layoutSatellites = (LinearLayout) starlink_menu.findViewById(R.id.layoutSatellites);

        TextView txtType = (TextView) starlink_menu.findViewById(R.id.txtFilterType);
        SwitchCompat swType = (SwitchCompat) starlink_menu.findViewById(R.id.switchFilterType);
        SwitchCompat swNotifications = (SwitchCompat) starlink_menu.findViewById(R.id.switchFilterNotifications);
        SwitchCompat swVisible = (SwitchCompat) starlink_menu.findViewById(R.id.switchFilterVisible);
        Spinner spElevation = (Spinner) starlink_menu.findViewById(R.id.spinnerFilterElevation);
        Spinner spMagnitude = (Spinner) starlink_menu.findViewById(R.id.spinnerFilterMagnitude);
        Spinner spQuality = (Spinner) starlink_menu.findViewById(R.id.spinnerFilterQuality);


        View filterBox = (View) starlink_menu.findViewById(R.id.filter_settings);


        if (detect_starlink) {
            filterBox.setVisibility(View.VISIBLE);
        } else {
            filterBox.setVisibility(View.GONE);
        }

        txtType.setText(getText(R.string.filter_starlink));
        txtType.setTypeface(Typeface.DEFAULT_BOLD);
        txtType.setTextColor(getColor(R.color.media));
        swType.setChecked(detect_starlink);
        swType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                View filterBox = (View) starlink_menu.findViewById(R.id.filter_settings);
                if (isChecked) {
                    filterBox.setVisibility(View.VISIBLE);
                } else {
                    filterBox.setVisibility(View.GONE);
                }
            }
        });

        layoutMagnitude.setVisibility(View.VISIBLE);
        layoutVisisble.setVisibility(View.VISIBLE);
        layoutQuality.setVisibility(View.VISIBLE);
        layoutSatellites.setVisibility(View.GONE);

        // Gives the same result as the ternary used on the other cards: checked only when both
        // flags are true.
        swNotifications.setChecked(alarmOn && notifications);
        swVisible.setChecked(getVisible);

        setSpinner(spElevation, elevation, R.array.elevationText, R.array.elevationValues);
        setSpinner(spMagnitude, magnitude, R.array.magnitudeText,R.array.magnitudeValues);

        setSpinner(spQuality, quality, R.array.Quality2Text,R.array.QualityValues);

    }



    /**
     * Labels come from resArray, while resValues is used only to find the index of the stored
     * value, so both arrays must list their entries in the same order. Example: stored 10 with
     * values {"0","10","20"} makes getPosition return 1, selecting the label at index 1; a value
     * missing from resValues gives -1.
     */
    private void setSpinner(Spinner spinnerQuality, int defQuality, int resArray, int resValues) {

        ArrayAdapter<CharSequence> adapterQuality = ArrayAdapter.createFromResource(
                this, resArray, R.layout.simple_spinner_item);

        ArrayAdapter<CharSequence> adapterQualityValues = ArrayAdapter.createFromResource(
                this, resValues, R.layout.simple_spinner_item);
        adapterQuality.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);



        // Apply the adapter to the spinner
        spinnerQuality.setAdapter(adapterQuality);


        // Quality is stored as a position but looked up here as a value string, so the two agree
        // only while each QualityValues entry equals its own index.
        int pos = adapterQualityValues.getPosition(String.valueOf(defQuality));
        spinnerQuality.setSelection(pos);

        // The listener only sets change; the selected value is not stored here but read from the
        // spinner by onPause.
        spinnerQuality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                change = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }





    /**
     * Opens PlanetSelection from the planets menu item, without a request code, so no count is
     * refreshed when it returns.
     */
    private void showPlanetSelection() {
        Intent mIntent = new Intent(this, PlanetSelection.class);
        startActivity(mIntent);
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread; a missing string
     * resource falls back to R.string.unknown, and NullPointerExceptions at either level are only
     * printed.
     */
    private void showToast(int text) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(FilterScreen.this, text,
                                Toast.LENGTH_LONG).show();
                    } catch (Resources.NotFoundException e) {

                        try {
                            Toast.makeText(FilterScreen.this, R.string.unknown,
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        try {
                            Toast.makeText(FilterScreen.this, R.string.unknown,
                                    Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (NullPointerException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Counts how many of the eight CALC flags are on, each defaulting to true; for example the
     * Moon and Mars turned off with the rest unset gives 6.
     */
    public int getSelectedPlanets() {
        int numSats = 0;
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        boolean calcMoon = prefs.getBoolean(CALCMOON, true);
        boolean calcMercury = prefs.getBoolean(CALCMERCURY, true);
        boolean calcVenus = prefs.getBoolean(CALCVENUS, true);
        boolean calcMars = prefs.getBoolean(CALCMARS, true);
        boolean calcJupiter = prefs.getBoolean(CALCJUPITER, true);
        boolean calcSaturn = prefs.getBoolean(CALCSATURN, true);
        boolean calcUranus = prefs.getBoolean(CALCURANUS, true);
        boolean calcNeptune = prefs.getBoolean(CALCNEPTUNE, true);

        if (calcMoon) numSats++;
        if (calcMercury) numSats++;
        if (calcVenus) numSats++;
        if (calcMars) numSats++;
        if (calcJupiter) numSats++;
        if (calcSaturn) numSats++;
        if (calcUranus) numSats++;
        if (calcNeptune) numSats++;

        return numSats;
    }


    /**
     * Handles each request code whatever the result code is, then always passes the call on to
     * super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5005) {
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
            String detectedSatellites = prefs.getString(MEDIA_SAT_DETECTIONNORADS, "");
            List<Integer> detNorads = new ArrayList<>();


            // famous_menu must already be assigned, which onCreate guarantees before any result
            // can arrive.
            TextView txtNumSats = (TextView)famous_menu.findViewById(R.id.txtFilterNumSats);
            if (detectedSatellites != null) {
                if (detectedSatellites.length() > 0) {
                    txtNumSats.setText(String.valueOf(Utility.stringDecoder(detectedSatellites).size()));
                } else {
                    txtNumSats.setText("0");
                }
            }

        } else if (requestCode == 5006) {
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);

            String detectedSatellites = prefs.getString(RADIO_SAT_DETECTIONNORADS, "");
            List<Integer> detNorads = new ArrayList<>();



            TextView txtNumSats = (TextView)radio_menu.findViewById(R.id.txtFilterNumSats);
            if (detectedSatellites != null) {
                if (detectedSatellites.length() > 0) {
                    txtNumSats.setText(String.valueOf(Utility.stringDecoder(detectedSatellites).size()));
                } else {
                    txtNumSats.setText("0");
                }
            }
        } else if (requestCode == 5007) {
            SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);

            TextView txtNumSats = (TextView) planets_menu.findViewById(R.id.txtFilterNumSats);

            // Recounts the selected bodies from the CALC flags PlanetFilterSelection may have
            // changed.
            txtNumSats.setText(String.valueOf(getSelectedPlanets()));

        } else if (requestCode == 5008) {

            // Purchases load first because loadPurchases overwrites the flags; the reward check
            // then only adds unlocks.
            loadPurchases();
            checkAdViewRewards();

            // Restart the screen with the menus of the unlocked extensions
            Intent returnIntent = new Intent(getApplicationContext(), FilterScreen.class);
            // The restart shows ISS and extra, hides iridium and chinese, and shows starlink and
            // famous, radio, and planets and comets according to the three unlock flags.
            returnIntent.putExtra(FILTER_ISS, true);
            returnIntent.putExtra(FILTER_IRIDIUM, false);
            returnIntent.putExtra(FILTER_CHINESE, false);
            returnIntent.putExtra(FILTER_EXTRA, true);
            returnIntent.putExtra(FILTER_STARLINK, media_allowed);
            returnIntent.putExtra(FILTER_MEDIA, media_allowed);
            returnIntent.putExtra(FILTER_RADIO, radio_allowed);
            returnIntent.putExtra(FILTER_PLANETS, natural_allowed);
            returnIntent.putExtra(FILTER_COMETS, natural_allowed);
            // Finishing before starting a fresh instance keeps one copy of this screen, and the
            // new instance reads the extras above in onCreate and onResume.
            finish();
            startActivity(returnIntent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws behind the system bars; the insets listener then pads the root top and bottom by
        // the system bar sizes so content is not covered.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.filter_screen);
        View root = findViewById(R.id.filter_root);

        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
                root.setPadding(
                        0,
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                        0,
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                );
                return windowInsets;
            });
        }

        // Replaces the field values set when the object was built, so every later preference
        // access uses this activity's package name.
        packageName = getPackageName();
        PREFS = packageName + "_preferences";


        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        loadPurchases();

        // Restored values take precedence over the intent here, but onResume reassigns every flag
        // from the intent extras afterwards, so the intent decides what is finally shown.
        if (savedInstanceState != null) {
            showISS = savedInstanceState.getBoolean(FILTER_ISS);
            showIridium = false;
            showChinese = savedInstanceState.getBoolean(FILTER_CHINESE);
            showExtra = savedInstanceState.getBoolean(FILTER_EXTRA);
            showFamous = savedInstanceState.getBoolean(FILTER_MEDIA);
            showStarlink = savedInstanceState.getBoolean(FILTER_STARLINK);
            showHam = savedInstanceState.getBoolean(FILTER_RADIO);
            showComets = savedInstanceState.getBoolean(FILTER_COMETS);
            showPlanets = savedInstanceState.getBoolean(FILTER_PLANETS);
        } else {
            showISS = getIntent().getBooleanExtra(FILTER_ISS, true);
            showIridium = false;
            showChinese = getIntent().getBooleanExtra(FILTER_CHINESE, true);
            showExtra = getIntent().getBooleanExtra(FILTER_EXTRA, true);
            showFamous = getIntent().getBooleanExtra(FILTER_MEDIA, false);
            showStarlink = getIntent().getBooleanExtra(FILTER_STARLINK, false);
            showHam = getIntent().getBooleanExtra(FILTER_RADIO, false);
            showComets = getIntent().getBooleanExtra(FILTER_COMETS, false);
            showPlanets = getIntent().getBooleanExtra(FILTER_PLANETS, false);
        }


        iss_menu = (View) findViewById(R.id.filterItemISS);
        iridium_menu = (View) findViewById(R.id.filterItemIridium);
        chinese_menu = (View) findViewById(R.id.filterItemChinese);
        extra_menu = (View) findViewById(R.id.filterItemExtra);
        famous_menu = (View) findViewById(R.id.filterItemFamous);
        starlink_menu = (View) findViewById(R.id.filterItemStarlink);
        radio_menu = (View) findViewById(R.id.filterItemRadio);
        comets_menu = (View) findViewById(R.id.filterItemComets);
        planets_menu = (View) findViewById(R.id.filterItemPlanets);




        if (showISS) {
            setMenuISS(iss_menu);
        } else {
            iss_menu.setVisibility(View.GONE);
        }

        if (showIridium) {
            setMenuIridium(iridium_menu);
        } else {
            iridium_menu.setVisibility(View.GONE);
        }

        if (showChinese) {
            setMenuChinese(chinese_menu);
        } else {
            chinese_menu.setVisibility(View.GONE);
        }

        // An empty extra satellite list hides the card and forces showExtra false, so onPause
        // skips saving it and the master alarm ignores it.
        if (ParseDataSites.getXtraSats(this).size() == 0) {
            extra_menu.setVisibility(View.GONE);
            showExtra = false;
        } else if (showExtra) {
            setMenuExtra(extra_menu);
        } else {
            extra_menu.setVisibility(View.GONE);
        }

        if (showStarlink) {
            setMenuStarlink(starlink_menu);
        } else {
            starlink_menu.setVisibility(View.GONE);
        }

        if (showFamous) {
            setMenuFamous(famous_menu);
        } else {
            famous_menu.setVisibility(View.GONE);
        }

        if (showHam) {
            setMenuRadio(radio_menu);
        } else {
            radio_menu.setVisibility(View.GONE);
        }

        if (showComets) {
            setMenuComets(comets_menu);
        } else {
            comets_menu.setVisibility(View.GONE);
        }

        if (showPlanets) {
            setMenuPlanets(planets_menu);
        } else {
           planets_menu.setVisibility(View.GONE);
        }

        Button buttonOpenAddOns = (Button) findViewById(R.id.btnExtensions);

        // The extensions button gets a listener only when the store tag contains one of the two
        // listed substrings; otherwise the buymore area is hidden.
        if (GlobalData.store().contains("googlefree") || GlobalData.store().contains("amazonfree") ) {
            buttonOpenAddOns.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "filter_menu");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "openExtensions");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "filter_menu");
                    // Every tap is logged as a select-content event, whether or not the purchase
                    // screen opens.
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    // Request code 5008 makes onActivityResult reload unlocks and restart this
                    // screen; a package name ending in "pro" skips the launch.
                    if (!getPackageName().endsWith("pro")) {
                        Intent mIntent = new Intent(FilterScreen.this, MakePurchaseActivity.class);
                        startActivityForResult(mIntent, 5008);
                    }
                }
            });
        } else {
            findViewById(R.id.buymore).setVisibility(View.GONE);
        }



        // The sale banner is always hidden on this screen.
        ImageView imgSaleBanner = (ImageView)findViewById(R.id.filter_imgSaleBanner);
        imgSaleBanner.setVisibility(View.GONE);



        // Add back arrow to action bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


    }

    /**
     * Inflates the filter menu and makes the planets item visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filters_menu, menu);

        MenuItem planetItem = menu.findItem(R.id.planets) ;
        planetItem.setVisible(true);

        return true;
    }

    /**
     * Reset, planets and help consume the click; home finishes the screen and then still passes
     * the item to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.resetFilters:
                resetConfirmationDialog();
                return true;
            case R.id.planets:
                showPlanetSelection();
                return true;
            case android.R.id.home:
                finish();
                break;
            case R.id.help:
                openHelp();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Saves the widget state of every shown card and recomputes the master alarm flag; this runs
     * on each pause, including when a selection or purchase screen opens on top, so stored values
     * match the widgets before that screen runs.
     */
    @Override
    public void onPause() {
        super.onPause();

        int pos;

        ArrayAdapter<CharSequence> adapterElevation = ArrayAdapter.createFromResource(
                this, R.array.elevationValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterMag = ArrayAdapter.createFromResource(
                this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterMagComets = ArrayAdapter.createFromResource(
                this, R.array.cometMagnitudeValues, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> adapterMagPlanets = ArrayAdapter.createFromResource(
                this, R.array.magnitudeValues, android.R.layout.simple_spinner_item);
        String PREFS = packageName + "_preferences";
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Set on every pause, whether or not change was set.
        editor.putBoolean(NEEDRELOAD, true);

        boolean alarmISSActive = false;
        boolean alarmIridiumActive = false;
        boolean alarmChineseActive = false;
        boolean alarmExtraActive = false;
        boolean alarmStarlinkActive = false;
        boolean alarmFamousActive = false;
        boolean alarmHamActive = false;
        boolean alarmCometsActive = false;
        boolean alarmPlanetsActive = false;

        boolean alarmActive = false;

        // Alarm locals start from stored values so hidden types keep theirs; ALARM_EXTRA defaults
        // to showExtra, which is false when no extra satellites exist.
        alarmISSActive = prefs.getBoolean(ALARM_ISS, true);
        alarmChineseActive = prefs.getBoolean(ALARM_CHINESE, true);
        alarmExtraActive = prefs.getBoolean(ALARM_EXTRA, showExtra);
        alarmFamousActive = prefs.getBoolean(ALARM_FAMOUS, true);
        alarmStarlinkActive = prefs.getBoolean(ALARM_STARLINK, true);
        alarmHamActive = prefs.getBoolean(ALARM_HAM, true);
        alarmCometsActive = prefs.getBoolean(ALARM_COMETS, true);
        alarmPlanetsActive = prefs.getBoolean(ALARM_PLANETS, true);
        prefs.getBoolean(ALARM_ON, true);



        SwitchCompat swType;
        SwitchCompat swNotifications;
        SwitchCompat swVisible;
        Spinner sElevation;
        Spinner sMagnitude;
        Spinner sQuality;
        boolean alarm = false;
        boolean visible;
        int quality = 0;

        swType = (SwitchCompat) iss_menu.findViewById(R.id.switchFilterType);
        swNotifications = (SwitchCompat) iss_menu.findViewById(R.id.switchFilterNotifications);
        swVisible = (SwitchCompat) iss_menu.findViewById(R.id.switchFilterVisible);
        sElevation = (Spinner) iss_menu.findViewById(R.id.spinnerFilterElevation);
        sMagnitude = (Spinner) iss_menu.findViewById(R.id.spinnerFilterMagnitude);
        sQuality = (Spinner) iss_menu.findViewById(R.id.spinnerFilterQuality);

        // Written whatever showISS holds; when the card is hidden the switch keeps whatever state
        // it had.
        editor.putBoolean(DETECT_ISS, swType.isChecked());

        if (showISS) {
            alarm = swNotifications.isChecked();
            alarmISSActive = alarm;
            editor.putBoolean(ALARM_ISS, swNotifications.isChecked());

            visible = swVisible.isChecked();
            editor.putBoolean(ADVANCED_SHOWISSDAY, !visible);

            // Quality is stored as the selected position, which setSpinner later matches against
            // QualityValues.
            quality = sQuality.getSelectedItemPosition();
            editor.putInt(QUALITY_ISS, quality);

            // The stored elevation is the parsed values entry at the selected position; for
            // example position 1 of a values array {"0","10","20"} would store 10.
            editor.putInt(MINELEVATION_ISS, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));

            editor.putInt(MAGNITUDE_ISS, Integer.valueOf((String) adapterMag.getItem(sMagnitude.getSelectedItemPosition())));
        }

        // IRIDIUM

        swType = (SwitchCompat) iridium_menu.findViewById(R.id.switchFilterType);

        // Skipped whenever showIridium is false, which every assignment in this class makes it.
        if (showIridium) {
            swNotifications = (SwitchCompat) iridium_menu.findViewById(R.id.switchFilterNotifications);
            sElevation = (Spinner) iridium_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) iridium_menu.findViewById(R.id.spinnerFilterMagnitude);
            sQuality = (Spinner) iridium_menu.findViewById(R.id.spinnerFilterQuality);


            alarm = swNotifications.isChecked();
            alarmIridiumActive = alarm;
            editor.putBoolean(DETECT_IRIDIUM, swType.isChecked());
            editor.putBoolean(ALARM_IRIDIUM, swNotifications.isChecked());
            editor.putInt(QUALITY_IRIDIUM, sQuality.getSelectedItemPosition());
            editor.putInt(MINELEVATION_IRIDIUM, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));
            editor.putInt(MAGNITUDE_IRIDIUM, Integer.valueOf((String) adapterMag.getItem(sMagnitude.getSelectedItemPosition())));
        }

        swType = (SwitchCompat) chinese_menu.findViewById(R.id.switchFilterType);

        if (showChinese) {
            swNotifications = (SwitchCompat) chinese_menu.findViewById(R.id.switchFilterNotifications);
            swVisible = (SwitchCompat) chinese_menu.findViewById(R.id.switchFilterVisible);
            sElevation = (Spinner) chinese_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) chinese_menu.findViewById(R.id.spinnerFilterMagnitude);
            sQuality = (Spinner) chinese_menu.findViewById(R.id.spinnerFilterQuality);


            alarm = swNotifications.isChecked();
            alarmChineseActive = alarm;
            editor.putBoolean(DETECT_CHINESE, swType.isChecked());
            editor.putBoolean(ALARM_CHINESE, swNotifications.isChecked());

            visible = swVisible.isChecked();
            editor.putBoolean(ADVANCED_SHOWCHINESEDAY, !visible);

            editor.putInt(QUALITY_CHINESE, sQuality.getSelectedItemPosition());
            editor.putInt(MINELEVATION_CHINESE, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));
            editor.putInt(MAGNITUDE_CHINESE, Integer.valueOf((String) adapterMag.getItem(sMagnitude.getSelectedItemPosition())));
        }


        swType = (SwitchCompat) extra_menu.findViewById(R.id.switchFilterType);

        // showExtra may have been forced false in onCreate or onResume when no extra satellites
        // exist, which skips this block.
        if (showExtra) {
            swNotifications = (SwitchCompat) extra_menu.findViewById(R.id.switchFilterNotifications);
            swVisible = (SwitchCompat) extra_menu.findViewById(R.id.switchFilterVisible);
            sElevation = (Spinner) extra_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) extra_menu.findViewById(R.id.spinnerFilterMagnitude);
            sQuality = (Spinner) extra_menu.findViewById(R.id.spinnerFilterQuality);


            alarm = swNotifications.isChecked();
            alarmExtraActive = alarm;
            editor.putBoolean(DETECT_EXTRA, swType.isChecked());
            editor.putBoolean(ALARM_EXTRA, swNotifications.isChecked());

            visible = swVisible.isChecked();
            editor.putBoolean(ADVANCED_SHOWEXTRADAY, !visible);

            editor.putInt(QUALITY_EXTRA, sQuality.getSelectedItemPosition());
            editor.putInt(MINELEVATION_EXTRA, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));
            editor.putInt(MAGNITUDE_EXTRA, Integer.valueOf((String) adapterMag.getItem(sMagnitude.getSelectedItemPosition())));
        }


        swType = (SwitchCompat) starlink_menu.findViewById(R.id.switchFilterType);

        if (showStarlink) {
            swNotifications = (SwitchCompat) starlink_menu.findViewById(R.id.switchFilterNotifications);
            swVisible = (SwitchCompat) starlink_menu.findViewById(R.id.switchFilterVisible);
            sElevation = (Spinner) starlink_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) starlink_menu.findViewById(R.id.spinnerFilterMagnitude);
            sQuality = (Spinner) starlink_menu.findViewById(R.id.spinnerFilterQuality);


            alarm = swNotifications.isChecked();
            alarmStarlinkActive = alarm;
            editor.putBoolean(DETECT_STARLINK, swType.isChecked());
            editor.putBoolean(ALARM_STARLINK, alarm);

            visible = swVisible.isChecked();
            editor.putBoolean(ADVANCED_SHOWSTARLINKDAY, !visible);

            editor.putInt(QUALITY_STARLINK, sQuality.getSelectedItemPosition());
            editor.putInt(MINELEVATION_STARLINK, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));
            editor.putInt(MAGNITUDE_STARLINK, Integer.valueOf((String) adapterMag.getItem(sMagnitude.getSelectedItemPosition())));
        }

        swType = (SwitchCompat) famous_menu.findViewById(R.id.switchFilterType);

        if (showFamous) {
            swNotifications = (SwitchCompat) famous_menu.findViewById(R.id.switchFilterNotifications);
            sElevation = (Spinner) famous_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) famous_menu.findViewById(R.id.spinnerFilterMagnitude);
            sQuality = (Spinner) famous_menu.findViewById(R.id.spinnerFilterQuality);

            alarm = swNotifications.isChecked();
            alarmFamousActive = alarm;
            editor.putBoolean(DETECT_MEDIA, swType.isChecked());
            editor.putBoolean(ALARM_FAMOUS, alarm);
            editor.putInt(QUALITY_FAMOUS, sQuality.getSelectedItemPosition());
            editor.putInt(MINELEVATION_FAMOUS, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));
            editor.putInt(MAGNITUDE_FAMOUS, Integer.valueOf((String) adapterMag.getItem(sMagnitude.getSelectedItemPosition())));
        }

        swType = (SwitchCompat) radio_menu.findViewById(R.id.switchFilterType);


        if (showHam) {
            swNotifications = (SwitchCompat) radio_menu.findViewById(R.id.switchFilterNotifications);
            sElevation = (Spinner) radio_menu.findViewById(R.id.spinnerFilterElevation);

            alarm = swNotifications.isChecked();
            alarmHamActive = alarm;
            editor.putBoolean(DETECT_RADIO, swType.isChecked());
            editor.putBoolean(ALARM_HAM, alarm);
            editor.putInt(MINELEVATION_HAM, Integer.valueOf((String) adapterElevation.getItem(sElevation.getSelectedItemPosition())));
        }

        swType = (SwitchCompat) comets_menu.findViewById(R.id.switchFilterType);

        if (showComets) {
            swNotifications = (SwitchCompat) comets_menu.findViewById(R.id.switchFilterNotifications);
            swVisible = (SwitchCompat) comets_menu.findViewById(R.id.switchFilterVisible);
            sElevation = (Spinner) comets_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) comets_menu.findViewById(R.id.spinnerFilterMagnitude);


            alarm = swNotifications.isChecked();
            alarmCometsActive = alarm;
            editor.putBoolean(DETECT_NATURAL, swType.isChecked());
            editor.putBoolean(ALARM_COMETS, swNotifications.isChecked());

            visible = swVisible.isChecked();
            editor.putBoolean(NIGHTTIMECOMETS, !visible);

            pos = sElevation.getSelectedItemPosition();
            // Comets and planets skip the write when no position is selected (-1), leaving the
            // stored value unchanged.
            if (pos >= 0) {
                editor.putInt(MINELEVATION_COMETS, Integer.valueOf((String) adapterElevation.getItem(pos)));
            }

            pos = sMagnitude.getSelectedItemPosition();
            if (pos >= 0) {
                // Comet magnitude parses from cometMagnitudeValues, the same array setMenuComets
                // used to place the selection.
                editor.putInt(MAGNITUDE_COMETS, Integer.valueOf((String) adapterMagComets.getItem(pos)));
            }
        }

        swType = (SwitchCompat) planets_menu.findViewById(R.id.switchFilterType);

        if (showPlanets) {
            swNotifications = (SwitchCompat) planets_menu.findViewById(R.id.switchFilterNotifications);
            swVisible = (SwitchCompat) planets_menu.findViewById(R.id.switchFilterVisible);
            sElevation = (Spinner) planets_menu.findViewById(R.id.spinnerFilterElevation);
            sMagnitude = (Spinner) planets_menu.findViewById(R.id.spinnerFilterMagnitude);


            alarm = swNotifications.isChecked();
            alarmPlanetsActive = alarm;
            editor.putBoolean(DETECT_PLANETS, swType.isChecked());
            editor.putBoolean(ALARM_PLANETS, swNotifications.isChecked());

            visible = swVisible.isChecked();
            editor.putBoolean(NIGHTTIMEPLANETS, !visible);

            pos = sElevation.getSelectedItemPosition();
            if (pos >= 0) {
                editor.putInt(MINELEVATION_PLANETS, Integer.valueOf((String) adapterElevation.getItem(pos)));
            }

            pos = sMagnitude.getSelectedItemPosition();
            if (pos >= 0) {
                // adapterMagPlanets loads magnitudeValues, matching the array setMenuPlanets used.
                editor.putInt(MAGNITUDE_PLANETS, Integer.valueOf((String) adapterMagPlanets.getItem(pos)));
            }


        }

        // The master alarm flag becomes true if at least one shown type has its alarm on, and
        // false otherwise.
        alarmActive = false;
        // Example: only ISS and comets shown, ISS alarm unchecked and comets alarm checked, gives
        // ALARM_ON true; with both unchecked it is false.
        if (showISS && alarmISSActive) {
            alarmActive = true;
        }
        if (showChinese && alarmChineseActive) {
            alarmActive = true;
        }
        if (showExtra && alarmExtraActive) {
            alarmActive = true;
        }
        if (showFamous && alarmFamousActive) {
            alarmActive = true;
        }
        if (showStarlink && alarmStarlinkActive) {
            alarmActive = true;
        }
        if (showHam && alarmHamActive) {
            alarmActive = true;
        }
        if (showComets && alarmCometsActive) {
            alarmActive = true;
        }
        if (showPlanets && alarmPlanetsActive) {
            alarmActive = true;
        }
        editor.putBoolean(ALARM_ON, alarmActive);




        // One apply stores all the pause writes together, ALARM_ON included.
        editor.apply();
    }

    /**
     * Repeats the card setup each time the screen comes forward, so returning from a child screen
     * reloads every card from the values onPause stored. The flags come from the intent, with paid
     * cards defaulting to the unlock flags rather than to false as in onCreate.
     */
    @Override
    public void onResume() {

        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Purchases are loaded before the flags below so their defaults use current unlocks.
        loadPurchases();

        showISS = getIntent().getBooleanExtra(FILTER_ISS, true);
        showIridium = false;
        showChinese = getIntent().getBooleanExtra(FILTER_CHINESE, true);
        showExtra = getIntent().getBooleanExtra(FILTER_EXTRA, true);
        showFamous = getIntent().getBooleanExtra(FILTER_MEDIA, media_allowed);
        showStarlink = getIntent().getBooleanExtra(FILTER_STARLINK, media_allowed);
        showHam = getIntent().getBooleanExtra(FILTER_RADIO, radio_allowed);
        showComets = getIntent().getBooleanExtra(FILTER_COMETS, natural_allowed);
        showPlanets = getIntent().getBooleanExtra(FILTER_PLANETS, natural_allowed);


        iss_menu = (View) findViewById(R.id.filterItemISS);
        iridium_menu = (View) findViewById(R.id.filterItemIridium);
        chinese_menu = (View) findViewById(R.id.filterItemChinese);
        extra_menu = (View) findViewById(R.id.filterItemExtra);
        famous_menu = (View) findViewById(R.id.filterItemFamous);
        starlink_menu = (View) findViewById(R.id.filterItemStarlink);
        radio_menu = (View) findViewById(R.id.filterItemRadio);
        comets_menu = (View) findViewById(R.id.filterItemComets);
        planets_menu = (View) findViewById(R.id.filterItemPlanets);


        if (showISS) {
            setMenuISS(iss_menu);
        } else {
            iss_menu.setVisibility(View.GONE);
        }

        if (showIridium) {
            setMenuIridium(iridium_menu);
        } else {
            iridium_menu.setVisibility(View.GONE);
        }

        if (showChinese) {
            setMenuChinese(chinese_menu);
        } else {
            chinese_menu.setVisibility(View.GONE);
        }

        // The same empty-list rule as onCreate, applied again because showExtra was just
        // reassigned from the intent.
        if (ParseDataSites.getXtraSats(this).size() == 0) {
            extra_menu.setVisibility(View.GONE);
            showExtra = false;
        } else if (showExtra) {
            setMenuExtra(extra_menu);
        } else {
            extra_menu.setVisibility(View.GONE);
        }

        if (showStarlink) {
            setMenuStarlink(starlink_menu);
        } else {
            starlink_menu.setVisibility(View.GONE);
        }

        if (showFamous) {
            setMenuFamous(famous_menu);
        } else {
            famous_menu.setVisibility(View.GONE);
        }

        if (showHam) {
            setMenuRadio(radio_menu);
        } else {
            radio_menu.setVisibility(View.GONE);
        }

        if (showComets) {
            setMenuComets(comets_menu);
        } else {
            comets_menu.setVisibility(View.GONE);
        }

        if (showPlanets) {
            setMenuPlanets(planets_menu);
        } else {
            planets_menu.setVisibility(View.GONE);
        }

        // super runs after the cards are rebuilt.
        super.onResume();
    }

    /**
     * Stores the visibility flags under the FILTER_ keys, with iridium saved as false, for
     * onCreate to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FILTER_ISS, showISS);
        outState.putBoolean(FILTER_IRIDIUM, false);
        outState.putBoolean(FILTER_CHINESE, showChinese);
        outState.putBoolean(FILTER_EXTRA, showExtra);
        outState.putBoolean(FILTER_MEDIA, showFamous);
        outState.putBoolean(FILTER_STARLINK, showStarlink);
        outState.putBoolean(FILTER_RADIO, showHam);
        outState.putBoolean(FILTER_COMETS, showComets);
        outState.putBoolean(FILTER_PLANETS, showPlanets);
    }

}
