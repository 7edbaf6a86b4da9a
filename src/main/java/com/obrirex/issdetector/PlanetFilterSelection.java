/*
 * Lets the user choose which of the Moon and seven planets the app computes. The activity reuses
 * the planet_selection layout, hides the sun options and radar text, and shows the moon options.
 * It reads eight calc flags from the shared preferences file, each defaulting to true, and copies
 * each into its checkbox. A click on a checkbox writes its new state into the matching field
 * through a static setter. Nothing is saved while the screen is open; onPause writes all eight
 * fields back with apply.
 */
package com.obrirex.issdetector;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class PlanetFilterSelection extends AppCompatActivity {
    /**
     * These are in-memory copies of the preferences; between onCreate and onPause they, not the
     * file, hold the current choices.
     */
    private boolean calcMoon;
    private boolean calcMercury;
    private boolean calcVenus;
    private boolean calcMars;
    private boolean calcJupiter;
    private boolean calcSaturn;
    private boolean calcUranus;
    private boolean calcNeptune;
    private Menu menu;

    GlobalData globalData = GlobalData.getInstance();
    /**
     * PREFS names the preferences file that onCreate reads and onPause writes.
     */
    private final String packageName = GlobalData.getPackageName();
    private final String PREFS = packageName + "_preferences";
    /**
     * These are the preference keys. Renaming one loses the stored value, which then falls back to
     * the default true.
     */
    private final static String CALCMOON = "calcMoon";
    private final static String CALCMERCURY = "calcMercury";
    private final static String CALCVENUS = "calcVenus";
    private final static String CALCMARS = "calcMars";
    private final static String CALCJUPITER = "calcJupiter";
    private final static String CALCSATURN = "calcSaturn";
    private final static String CALCURANUS = "calcUranus";
    private final static String CALCNEPTUNE = "calcNeptune";

    /**
     * The click listeners call these static setters, and each only updates its field, leaving
     * saving to onPause.
     */
    public static void setCalcJupiter(PlanetFilterSelection cls, boolean calcJupiter) {
        cls.calcJupiter = calcJupiter;
    }

    public static void setCalcMars(PlanetFilterSelection cls, boolean calcMars) {
        cls.calcMars = calcMars;
    }

    public static void setCalcMercury(PlanetFilterSelection cls, boolean calcMercury) {
        cls.calcMercury = calcMercury;
    }

    public static void setCalcMoon(PlanetFilterSelection cls, boolean calcMoon) {
        cls.calcMoon = calcMoon;
    }

    public static void setCalcNeptune(PlanetFilterSelection cls, boolean calcNeptune) {
        cls.calcNeptune = calcNeptune;
    }

    public static void setCalcSaturn(PlanetFilterSelection cls, boolean calcSaturn) {
        cls.calcSaturn = calcSaturn;
    }

    public static void setCalcUranus(PlanetFilterSelection cls, boolean calcUranus) {
        cls.calcUranus = calcUranus;
    }

    public static void setCalcVenus(PlanetFilterSelection cls, boolean calcVenus) {
        cls.calcVenus = calcVenus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.planet_selection);
        View view = findViewById(R.id.planetSelection);
        if (view != null) {
            // Pads the root by the system bar insets at top and bottom so the checkboxes are not
            // drawn under the status or navigation bar. The left and right padding are set to
            // zero, replacing any value from the layout.
            ViewCompat.setOnApplyWindowInsetsListener(
                    view,
                    (v, windowInsets) -> {
                        v.setPadding(
                                0,
                                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                                0,
                                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                        // Returning the insets unconsumed lets child views still receive them.
                        return windowInsets;
                    });
        }

        View sunOptions = findViewById(R.id.sunOptions);
        View moonOptions = findViewById(R.id.moonOptions);
        View radarText = findViewById(R.id.radarText);
        // PlanetSelection also uses this layout; here the sun options and radar text are hidden
        // and the moon options are shown.
        sunOptions.setVisibility(View.GONE);
        moonOptions.setVisibility(View.VISIBLE);
        radarText.setVisibility(View.GONE);
        CheckBox chkMoon = (CheckBox) findViewById(R.id.chkMoon);
        CheckBox chkMercury = (CheckBox) findViewById(R.id.chkMercury);
        CheckBox chkVenus = (CheckBox) findViewById(R.id.chkVenus);
        CheckBox chkMars = (CheckBox) findViewById(R.id.chkMars);
        CheckBox chkJupiter = (CheckBox) findViewById(R.id.chkJupiter);
        CheckBox chkSaturn = (CheckBox) findViewById(R.id.chkSaturn);
        CheckBox chkUranus = (CheckBox) findViewById(R.id.chkUranus);
        CheckBox chkNeptune = (CheckBox) findViewById(R.id.chkNeptune);
        // Mode 0 is Context.MODE_PRIVATE. A key that was never written reads as true, so on first
        // launch every body is selected.
        SharedPreferences preferences = getSharedPreferences(this.PREFS, 0);
        this.calcMoon = preferences.getBoolean(CALCMOON, true);
        this.calcMercury = preferences.getBoolean(CALCMERCURY, true);
        this.calcVenus = preferences.getBoolean(CALCVENUS, true);
        this.calcMars = preferences.getBoolean(CALCMARS, true);
        this.calcJupiter = preferences.getBoolean(CALCJUPITER, true);
        this.calcSaturn = preferences.getBoolean(CALCSATURN, true);
        this.calcUranus = preferences.getBoolean(CALCURANUS, true);
        this.calcNeptune = preferences.getBoolean(CALCNEPTUNE, true);
        // setChecked does not fire the click listeners attached below, so loading the saved state
        // does not count as a user change.
        chkMoon.setChecked(this.calcMoon);
        chkMercury.setChecked(this.calcMercury);
        chkVenus.setChecked(this.calcVenus);
        chkMars.setChecked(this.calcMars);
        chkJupiter.setChecked(this.calcJupiter);
        chkSaturn.setChecked(this.calcSaturn);
        chkUranus.setChecked(this.calcUranus);
        chkNeptune.setChecked(this.calcNeptune);
        // Shows the Up arrow, whose press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // onClick fires after the checkbox has toggled, so isChecked returns the new state;
        // unticking Moon sets calcMoon to false.
        chkMoon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcMoon(PlanetFilterSelection.this, chkMoon.isChecked());
            }
        });
        chkMercury.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcMercury(PlanetFilterSelection.this, chkMercury.isChecked());
            }
        });
        chkVenus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcVenus(PlanetFilterSelection.this, chkVenus.isChecked());
            }
        });
        chkMars.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcMars(PlanetFilterSelection.this, chkMars.isChecked());
            }
        });
        chkJupiter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcJupiter(PlanetFilterSelection.this, chkJupiter.isChecked());
            }
        });
        chkSaturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcSaturn(PlanetFilterSelection.this, chkSaturn.isChecked());
            }
        });
        chkUranus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcUranus(PlanetFilterSelection.this, chkUranus.isChecked());
            }
        });
        chkNeptune.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetFilterSelection.setCalcNeptune(PlanetFilterSelection.this, chkNeptune.isChecked());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates empty_menu and returns true so that the menu is displayed.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity, which runs onPause and saves the flags; the item is still
        // passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Saves all eight fields whether or not they changed. apply updates memory at once and
        // writes to disk asynchronously, so onPause does not wait on storage.
        SharedPreferences.Editor editor = getSharedPreferences(this.PREFS, 0).edit();
        editor.putBoolean(CALCMOON, this.calcMoon);
        editor.putBoolean(CALCMERCURY, this.calcMercury);
        editor.putBoolean(CALCVENUS, this.calcVenus);
        editor.putBoolean(CALCMARS, this.calcMars);
        editor.putBoolean(CALCJUPITER, this.calcJupiter);
        editor.putBoolean(CALCSATURN, this.calcSaturn);
        editor.putBoolean(CALCURANUS, this.calcUranus);
        editor.putBoolean(CALCNEPTUNE, this.calcNeptune);
        editor.apply();
        super.onPause();
    }
}
