/*
 * Shows a dialog-style screen with three ways out. Wait closes it with RESULT_CANCELED. Switch
 * stores iridiumExperimental as true in the app preferences and closes it with RESULT_OK. The
 * settings button opens PreferenceActivity focused on "experimental", and when that screen returns
 * under request code 205 this screen closes with RESULT_OK, whatever result the settings screen
 * gave.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class IridiumErrorMessage extends AppCompatActivity {

    GlobalData globalData = GlobalData.getInstance();
    /**
     * Read from GlobalData when the activity object is constructed; PREFS becomes
     * "<package>_preferences", the file the other screens also use.
     */
    final String packageName = globalData.getPackageName();
    final String PREFS = packageName + "_preferences";
    private Handler mHandler = new Handler();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 205 is the request code used by the settings button below; any other request code falls
        // through without closing.
        if((requestCode == 205) ) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        /*
        Set up the view and buttons for the warning dialog
         */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iridium_error);
        Button wait_btn = findViewById(R.id.wait_button);
        Button wait_switch = findViewById(R.id.switch_button);
        ImageButton btnConfig = findViewById(R.id.setting_button);

        wait_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish(); // close the dialog
            }
        });
        wait_switch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // switch on the experimental Iridium setting
                SharedPreferences prefs = IridiumErrorMessage.this.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("iridiumExperimental", true);
                // apply writes to disk in the background, but the new value is already visible to
                // readers of the same preferences in this process.
                editor.apply();

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish(); // close the dialog
            }
        });

        btnConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(IridiumErrorMessage.this, PreferenceActivity.class);
                // tell what preference to focus on
                intent.putExtra("focus", "experimental");
                // this dialog closes when the settings screen returns
                startActivityForResult(intent, 205);

            }
        });

     }

    }
