/*
 * Settings screen that hosts PreferenceScreen11Plus fragments in R.id.container. It draws edge to
 * edge and pads the container by the system-bar insets. The first fragment is added only on a
 * fresh start. Each nested preference screen opens as a new fragment rooted at the tapped
 * preference's key and is pushed on the back stack. An optional "focus" extra on the launching
 * intent names the screen to open first, and nested screens scroll to it.
 */
package com.obrirex.issdetector;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public class PreferenceActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    private static final String TAG = "ISSPREFS";
    static final String PREFS = GlobalData.getPackageName() + "_preferences";
    private Intent callingIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Fragment preferenceFragment;

        super.onCreate(savedInstanceState);
        // With decor fitting disabled, content runs under the system bars; the listener below pads
        // the top and bottom so preferences are not hidden.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView((int) R.layout.settings_activity);
        View insetsParent = findViewById(R.id.container);
        if (insetsParent != null) {
            ViewCompat.setOnApplyWindowInsetsListener(insetsParent, (v, insets) -> {
                v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                return insets;
            });
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.callingIntent = getIntent();
        // After recreation the fragment manager restores the fragment itself, so adding one again
        // would duplicate it.
        if (savedInstanceState == null) {
            Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("preference_fragment_11plus");
            if (existingFragment == null) {
                preferenceFragment = new PreferenceScreen11Plus();
                // The focus extra opens the screen of that key at once (IridiumErrorMessage asks
                // for "experimental").
                if (callingIntent.hasExtra("focus")) {
                    Bundle args = new Bundle();
                    args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, callingIntent.getStringExtra("focus"));
                    preferenceFragment.setArguments(args);
                }
            } else {
                preferenceFragment = existingFragment;
            }
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace((int) R.id.container, preferenceFragment, "preference_fragment_11plus");
            t.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The action-bar Up arrow closes the whole activity rather than popping nested preference
        // screens.
        finish();
        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull PreferenceFragmentCompat caller, @NonNull Preference pref) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        PreferenceScreen11Plus mPreferenceFragment = new PreferenceScreen11Plus();
        Bundle args = new Bundle();
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", pref.getKey());
        mPreferenceFragment.setArguments(args);
        t.replace((int) R.id.container, mPreferenceFragment, pref.getKey());
        t.addToBackStack(pref.getKey());
        t.commit();
        // Nested screens opened here scroll to the focus item when they hold it.
        if (this.callingIntent != null && this.callingIntent.hasExtra("focus")) {
            String focusedItem = this.callingIntent.getStringExtra("focus");
            mPreferenceFragment.scrollTo(focusedItem);
            Log.d(TAG, "Focus detected " + focusedItem);
        }
        return true;
    }
}
