/*
 * A dialog-style screen shown when there are no sightings. One button opens MakePurchaseActivity
 * and another only closes the screen, and both close this screen. Three flags are read from the
 * intent extras on first creation and from the saved state after recreation. onSaveInstanceState
 * writes them back, so they survive a rotation.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Info and options displayed when there are no sightings to show
 */
public class NoSightingsInfo extends AppCompatActivity {

    final static String FORCEENGLISH = "forceEnglish";

    GlobalData globalData = GlobalData.getInstance();
    final String packageName = globalData.getPackageName();
    final String PREFS = packageName + "_preferences";
    private boolean media_allowed = false;
    private boolean radio_allowed = false;
    private boolean natural_allowed = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        /*
        Set up the view and buttons for the warning dialog
         */

        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity was recreated, and the saved flags take precedence
        // over the intent. A missing key reads as false.
        if (savedInstanceState != null) {
            media_allowed = savedInstanceState.getBoolean("media_allowed");
            radio_allowed = savedInstanceState.getBoolean("radio_allowed");
            natural_allowed = savedInstanceState.getBoolean("natural_allowed");
        } else {
            // On first creation, each flag defaults to false when the caller did not pass its
            // extra.
            media_allowed = getIntent().getBooleanExtra("media_allowed", false);
            radio_allowed = getIntent().getBooleanExtra("radio_allowed", false);
            natural_allowed = getIntent().getBooleanExtra("natural_allowed", false);
        }

        setContentView(R.layout.no_sightings_info);
        Button btnGoConfig = findViewById(R.id.btnGoConfig);
        Button btnCancel = findViewById(R.id.btnCancel);

        btnGoConfig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(NoSightingsInfo.this, MakePurchaseActivity.class);
                // The purchase screen is opened and this screen finishes straight away, so the
                // purchase screen takes its place.
                startActivityForResult(intent, 31);
                finish(); // close the dialog
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish(); // close the dialog
            }
        });

    }

    /**
     * Stores the flags so the dialog keeps the same state
     * when changing orientation
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the ones onCreate reads back.
        outState.putBoolean("media_allowed", media_allowed);
        outState.putBoolean("radio_allowed", radio_allowed);
        outState.putBoolean("natural_allowed", natural_allowed);
    }
    /**
     * Called at the start of the visible lifetime.
     */
    @Override
    public void onStart(){
        super.onStart();

    }

    /**
     * Called when the activity is no longer visible.
     */
    @Override
    public void onStop(){
        super.onStop();
    }

}
