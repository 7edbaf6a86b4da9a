/*
 * Launches ISSDetectorActivity, passes on the action of the intent that opened this screen, then
 * finishes so the splash screen leaves the back stack.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ISSDetectorActivity.class);
        intent.setAction(getIntent().getAction());
        startActivity(intent);
        finish();
    }
}
