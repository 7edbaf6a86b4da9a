/*
 * Screen that offers the user a way into the filter settings with Iridium flares turned off. Three
 * filter permissions (media, radio, natural objects) come from the launching intent on first start
 * and from the saved state after recreation. The configure button copies them into a FilterScreen
 * intent and closes this screen. The help button opens HelpScreen, and cancel simply closes the
 * screen.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class ProposeIridium extends AppCompatActivity {
    static final String FORCEENGLISH = "forceEnglish";
    GlobalData globalData = GlobalData.getInstance();
    final String packageName = GlobalData.getPackageName();
    final String PREFS = (this.packageName + "_preferences");
    private boolean media_allowed = false;
    private boolean radio_allowed = false;
    private boolean natural_allowed = false;

    /**
     * The static getters let the anonymous click listeners read the instance's permission flags.
     */
    public static boolean getMediaAllowed(ProposeIridium proposeIridium) {
        return proposeIridium.media_allowed;
    }

    public static boolean getNaturalAllowed(ProposeIridium proposeIridium) {
        return proposeIridium.natural_allowed;
    }

    public static boolean getRadioAllowed(ProposeIridium proposeIridium) {
        return proposeIridium.radio_allowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state takes priority over the intent, so the values survive a configuration
        // change; missing extras default to false.
        if (savedInstanceState != null) {
            this.media_allowed = savedInstanceState.getBoolean("media_allowed");
            this.radio_allowed = savedInstanceState.getBoolean("radio_allowed");
            this.natural_allowed = savedInstanceState.getBoolean("natural_allowed");
        } else {
            this.media_allowed = getIntent().getBooleanExtra("media_allowed", false);
            this.radio_allowed = getIntent().getBooleanExtra("radio_allowed", false);
            this.natural_allowed = getIntent().getBooleanExtra("natural_allowed", false);
        }
        setContentView((int) R.layout.proposeiridium);
        Button btnWhat = (Button) findViewById(R.id.btnWhat);
        Button btnGoConfig = (Button) findViewById(R.id.btnGoConfig);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        btnWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProposeIridium.this.startActivity(new Intent(ProposeIridium.this, HelpScreen.class));
            }
        });
        btnGoConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ISS, Chinese and extra objects are always enabled and Iridium is always
                // disabled. The media flag controls both media and Starlink, and the natural flag
                // controls both planets and comets.
                Intent i = new Intent(ProposeIridium.this, FilterScreen.class);
                i.putExtra("FILTER_ISS", true);
                i.putExtra("FILTER_IRIDIUM", false);
                i.putExtra("FILTER_CHINESE", true);
                i.putExtra("FILTER_EXTRA", true);
                i.putExtra("FILTER_MEDIA", ProposeIridium.getMediaAllowed(ProposeIridium.this));
                i.putExtra("FILTER_STARLINK", ProposeIridium.getMediaAllowed(ProposeIridium.this));
                i.putExtra("FILTER_RADIO", ProposeIridium.getRadioAllowed(ProposeIridium.this));
                i.putExtra("FILTER_PLANETS", ProposeIridium.getNaturalAllowed(ProposeIridium.this));
                i.putExtra("FILTER_COMETS", ProposeIridium.getNaturalAllowed(ProposeIridium.this));
                ProposeIridium.this.startActivityForResult(i, 31);
                // The screen closes right after launching the filter screen, so Back does not
                // return to it.
                ProposeIridium.this.finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProposeIridium.this.finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("media_allowed", this.media_allowed);
        outState.putBoolean("radio_allowed", this.radio_allowed);
        outState.putBoolean("natural_allowed", this.natural_allowed);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
