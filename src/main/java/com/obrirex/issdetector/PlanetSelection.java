/*
 * Lets the user choose which of the Sun, Moon and seven planets the app draws. The activity shows
 * the planet_selection layout as declared, loads nine draw flags from the shared preferences file
 * with true as the default, and ticks each checkbox to match. Clicking a checkbox stores its new
 * state in the matching field through a static setter. onPause writes all nine fields back with
 * commit, so until then the fields are the only record of changes.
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

public class PlanetSelection extends AppCompatActivity {

    /**
     * One flag per body: loaded in onCreate, changed by clicks and saved in onPause.
     */
    private boolean drawSun;
    private boolean drawMoon;
    private boolean drawMercury;
    private boolean drawVenus;
    private boolean drawMars;
    private boolean drawJupiter;
    private boolean drawSaturn;
    private boolean drawUranus;
    private boolean drawNeptune;
    private Menu menu;

    GlobalData globalData = GlobalData.getInstance();
    /**
     * PREFS is the preferences file that onCreate reads and onPause writes. It is built the same
     * way as in PlanetFilterSelection, whose keys start with calc instead of draw.
     */
    private final String packageName = GlobalData.getPackageName();
    private final String PREFS = packageName + "_preferences";
    /**
     * These are the keys in that file; a key not yet written reads as true.
     */
    private final static String DRAWSUN = "drawSun";
    private final static String DRAWMOON = "drawMoon";
    private final static String DRAWMERCURY = "drawMercury";
    private final static String DRAWVENUS = "drawVenus";
    private final static String DRAWMARS = "drawMars";
    private final static String DRAWJUPITER = "drawJupiter";
    private final static String DRAWSATURN = "drawSaturn";
    private final static String DRAWURANUS = "drawUranus";
    private final static String DRAWNEPTUNE = "drawNeptune";

    /**
     * Only the click listeners below call these setters, and each assigns its field and leaves
     * saving to onPause.
     */
    public static void setDrawJupiter(PlanetSelection cls, boolean drawJupiter) {
        cls.drawJupiter = drawJupiter;
    }

    public static void setDrawMars(PlanetSelection cls, boolean drawMars) {
        cls.drawMars = drawMars;
    }

    public static void setDrawMercury(PlanetSelection cls, boolean drawMercury) {
        cls.drawMercury = drawMercury;
    }

    public static void setDrawMoon(PlanetSelection cls, boolean drawMoon) {
        cls.drawMoon = drawMoon;
    }

    public static void setDrawNeptune(PlanetSelection cls, boolean drawNeptune) {
        cls.drawNeptune = drawNeptune;
    }

    public static void setDrawSaturn(PlanetSelection cls, boolean drawSaturn) {
        cls.drawSaturn = drawSaturn;
    }

    public static void setDrawSun(PlanetSelection cls, boolean drawSun) {
        cls.drawSun = drawSun;
    }

    public static void setDrawUranus(PlanetSelection cls, boolean drawUranus) {
        cls.drawUranus = drawUranus;
    }

    public static void setDrawVenus(PlanetSelection cls, boolean drawVenus) {
        cls.drawVenus = drawVenus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.planet_selection);
        View view = findViewById(R.id.planetSelection);
        if (view != null) {
            // Applies the system bar heights as top and bottom padding on the root view so the
            // list clears the status and navigation bars. The zero side padding replaces any set
            // in the layout.
            ViewCompat.setOnApplyWindowInsetsListener(
                    view,
                    (v, windowInsets) -> {
                        v.setPadding(
                                0,
                                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                                0,
                                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                        // The insets are returned as received, so children of the root still get
                        // them.
                        return windowInsets;
                    });
        }

        // Unlike PlanetFilterSelection, this screen leaves the sun options, moon options and radar
        // text at their layout visibility and adds a Sun checkbox.
        CheckBox chkSun = (CheckBox) findViewById(R.id.chkSun);
        CheckBox chkMoon = (CheckBox) findViewById(R.id.chkMoon);
        CheckBox chkMercury = (CheckBox) findViewById(R.id.chkMercury);
        CheckBox chkVenus = (CheckBox) findViewById(R.id.chkVenus);
        CheckBox chkMars = (CheckBox) findViewById(R.id.chkMars);
        CheckBox chkJupiter = (CheckBox) findViewById(R.id.chkJupiter);
        CheckBox chkSaturn = (CheckBox) findViewById(R.id.chkSaturn);
        CheckBox chkUranus = (CheckBox) findViewById(R.id.chkUranus);
        CheckBox chkNeptune = (CheckBox) findViewById(R.id.chkNeptune);
        // Mode 0 is Context.MODE_PRIVATE. With no saved key, getBoolean returns the default true,
        // so a first visit shows all nine ticked.
        SharedPreferences preferences = getSharedPreferences(this.PREFS, 0);
        this.drawSun = preferences.getBoolean(DRAWSUN, true);
        this.drawMoon = preferences.getBoolean(DRAWMOON, true);
        this.drawMercury = preferences.getBoolean(DRAWMERCURY, true);
        this.drawVenus = preferences.getBoolean(DRAWVENUS, true);
        this.drawMars = preferences.getBoolean(DRAWMARS, true);
        this.drawJupiter = preferences.getBoolean(DRAWJUPITER, true);
        this.drawSaturn = preferences.getBoolean(DRAWSATURN, true);
        this.drawUranus = preferences.getBoolean(DRAWURANUS, true);
        this.drawNeptune = preferences.getBoolean(DRAWNEPTUNE, true);
        // setChecked changes the box without firing the click listeners attached below.
        chkSun.setChecked(this.drawSun);
        chkMoon.setChecked(this.drawMoon);
        chkMercury.setChecked(this.drawMercury);
        chkVenus.setChecked(this.drawVenus);
        chkMars.setChecked(this.drawMars);
        chkJupiter.setChecked(this.drawJupiter);
        chkSaturn.setChecked(this.drawSaturn);
        chkUranus.setChecked(this.drawUranus);
        chkNeptune.setChecked(this.drawNeptune);
        // Enables the Up arrow, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Listeners run after the box toggles, so isChecked gives the state the user just chose;
        // ticking Sun sets drawSun to true.
        chkSun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawSun(PlanetSelection.this, chkSun.isChecked());
            }
        });
        chkMoon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawMoon(PlanetSelection.this, chkMoon.isChecked());
            }
        });
        chkMercury.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawMercury(PlanetSelection.this, chkMercury.isChecked());
            }
        });
        chkVenus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawVenus(PlanetSelection.this, chkVenus.isChecked());
            }
        });
        chkMars.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawMars(PlanetSelection.this, chkMars.isChecked());
            }
        });
        chkJupiter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawJupiter(PlanetSelection.this, chkJupiter.isChecked());
            }
        });
        chkSaturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawSaturn(PlanetSelection.this, chkSaturn.isChecked());
            }
        });
        chkUranus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawUranus(PlanetSelection.this, chkUranus.isChecked());
            }
        });
        chkNeptune.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PlanetSelection.setDrawNeptune(PlanetSelection.this, chkNeptune.isChecked());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating empty_menu keeps the options menu enabled.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up calls finish, and leaving the screen runs onPause, which saves the flags; the
        // superclass still gets the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // All nine flags are written every time. commit writes to storage before returning, so the
        // values are on disk when onPause continues.
        SharedPreferences.Editor editor = getSharedPreferences(this.PREFS, 0).edit();
        editor.putBoolean(DRAWSUN, this.drawSun);
        editor.putBoolean(DRAWMOON, this.drawMoon);
        editor.putBoolean(DRAWMERCURY, this.drawMercury);
        editor.putBoolean(DRAWVENUS, this.drawVenus);
        editor.putBoolean(DRAWMARS, this.drawMars);
        editor.putBoolean(DRAWJUPITER, this.drawJupiter);
        editor.putBoolean(DRAWSATURN, this.drawSaturn);
        editor.putBoolean(DRAWURANUS, this.drawUranus);
        editor.putBoolean(DRAWNEPTUNE, this.drawNeptune);
        editor.commit();
        super.onPause();
    }
}
