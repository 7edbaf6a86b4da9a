/*
 * Confirmation screen shown after a purchase that leads the user to the filter settings. It takes
 * the media, radio and natural-object permissions from the intent on first start, or from the
 * saved state after recreation. Two views, an image button and a layout, both open FilterScreen
 * with an identical intent and then close this screen. Cancel only closes the screen. The flags
 * are stored again in onSaveInstanceState, using the same keys onCreate reads.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class PurchaseSuccesActivity extends AppCompatActivity {
    private boolean media_allowed = false;
    private boolean radio_allowed = false;
    private boolean natural_allowed = false;

    /**
     * The static getters give the anonymous click listeners access to the instance's flags.
     */
    public static boolean getMediaAllowed(PurchaseSuccesActivity purchaseSuccesActivity) {
        return purchaseSuccesActivity.media_allowed;
    }

    public static boolean getNaturalAllowed(PurchaseSuccesActivity purchaseSuccesActivity) {
        return purchaseSuccesActivity.natural_allowed;
    }

    public static boolean getRadioAllowed(PurchaseSuccesActivity purchaseSuccesActivity) {
        return purchaseSuccesActivity.radio_allowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state is preferred over the intent so the flags survive recreation; missing
        // intent extras default to false.
        if (savedInstanceState != null) {
            this.media_allowed = savedInstanceState.getBoolean("media_allowed");
            this.radio_allowed = savedInstanceState.getBoolean("radio_allowed");
            this.natural_allowed = savedInstanceState.getBoolean("natural_allowed");
        } else {
            this.media_allowed = getIntent().getBooleanExtra("media_allowed", false);
            this.radio_allowed = getIntent().getBooleanExtra("radio_allowed", false);
            this.natural_allowed = getIntent().getBooleanExtra("natural_allowed", false);
        }
        setContentView((int) R.layout.purchase_succesful);
        ImageButton btnFilterMenu = (ImageButton) findViewById(R.id.btnFilterMenu);
        LinearLayout imageFilterMenu = (LinearLayout) findViewById(R.id.imageFilterMenu);
        Button btnCancel = (Button) findViewById(R.id.BtnCancel);
        btnFilterMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike ProposeIridium, Iridium is enabled here together with ISS, Chinese and
                // extra objects. The media flag controls media and Starlink, and the natural flag
                // controls planets and comets.
                Intent i = new Intent(PurchaseSuccesActivity.this, FilterScreen.class);
                i.putExtra("FILTER_ISS", true);
                i.putExtra("FILTER_IRIDIUM", true);
                i.putExtra("FILTER_CHINESE", true);
                i.putExtra("FILTER_EXTRA", true);
                i.putExtra("FILTER_MEDIA", PurchaseSuccesActivity.getMediaAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_STARLINK", PurchaseSuccesActivity.getMediaAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_RADIO", PurchaseSuccesActivity.getRadioAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_PLANETS", PurchaseSuccesActivity.getNaturalAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_COMETS", PurchaseSuccesActivity.getNaturalAllowed(PurchaseSuccesActivity.this));
                PurchaseSuccesActivity.this.startActivityForResult(i, 31);
                PurchaseSuccesActivity.this.finish();
            }
        });
        // The layout repeats the image button's action so that tapping anywhere in that area opens
        // the same filter screen; any change to the extras must be made in both listeners.
        imageFilterMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PurchaseSuccesActivity.this, FilterScreen.class);
                i.putExtra("FILTER_ISS", true);
                i.putExtra("FILTER_IRIDIUM", true);
                i.putExtra("FILTER_CHINESE", true);
                i.putExtra("FILTER_EXTRA", true);
                i.putExtra("FILTER_MEDIA", PurchaseSuccesActivity.getMediaAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_STARLINK", PurchaseSuccesActivity.getMediaAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_RADIO", PurchaseSuccesActivity.getRadioAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_PLANETS", PurchaseSuccesActivity.getNaturalAllowed(PurchaseSuccesActivity.this));
                i.putExtra("FILTER_COMETS", PurchaseSuccesActivity.getNaturalAllowed(PurchaseSuccesActivity.this));
                PurchaseSuccesActivity.this.startActivityForResult(i, 31);
                // This screen closes after launching the filter screen, so Back from filters skips
                // it.
                PurchaseSuccesActivity.this.finish();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseSuccesActivity.this.finish();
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
}
