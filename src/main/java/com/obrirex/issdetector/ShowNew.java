/*
 * Shows a "what's new" screen. The activity's layout holds a placeholder view that onCreate
 * replaces with an AboutPage view, and inside that page the description view is itself replaced by
 * a changelog layout whose title carries the installed version name. An OK button closes the
 * screen. An optional second button logs a select-content analytics event, opens the extensions
 * flow chosen by the store flag in GlobalData, and then closes. simulateDayNight runs first, so
 * the default night mode is dark.
 */
package com.obrirex.issdetector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.MessageFormat;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class ShowNew extends Activity {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shared preference keys. PREFS is computed once at class initialisation from
     * GlobalData.getPackageName(), so it holds the value available when this class is first
     * loaded.
     */
    static final String FORCEENGLISH = "forceEnglish";
    private static final String GOOGLESERVICES = "GoogleServices";
    static final String packageName = GlobalData.getPackageName();
    static final String PREFS = packageName + "_preferences";
    static final String ISSALE = "isSale";


    private boolean googleServices = false;

    /**
     * Picks the action by store flag. "googlefree" opens MakePurchaseActivity and "amazonfree"
     * returns without doing anything. Every other flag falls through to a view intent whose URI is
     * set only for "slidemefree".
     */
    private void showExtensions() {
        if (GlobalData.store().contains("googlefree")) {
            startActivity(new Intent(this, MakePurchaseActivity.class));
        } else if (GlobalData.store().contains("amazonfree")) {
            return;
        } else {
            String uri = "";
            if (GlobalData.store().contains("slidemefree")) {
                uri = "sam://details?id=com.example.tracker";
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // If no app handles the store scheme, the "slidemefree" build retries with a web
                // page, and other flags only log the exception.
                if (GlobalData.store().contains("slidemefree")) {
                    Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse("http://slideme.org/application/iss-detector"));
                    startActivity(intent2);
                }
                anfe.printStackTrace();
            }
        }
    }

    /**
     * The value read from preferences (default true) is always overwritten by the live check. A
     * result of 0 from isGooglePlayServicesAvailable means success, and any other code, or a
     * null-pointer failure mapped to INTERNAL_ERROR, means unavailable. The new value is written
     * back synchronously with commit when the preferences were opened, and the method returns the
     * same success test.
     */
    public boolean checkGooglePlayServicesAvailability() {
        int errorCode;
        SharedPreferences prefs = null;
        try {
            prefs = this.getSharedPreferences(
                    PREFS, Activity.MODE_PRIVATE);
            googleServices = prefs.getBoolean(GOOGLESERVICES, true);
        } catch (NullPointerException e) {
            googleServices = true;
            e.printStackTrace();
        }

        try {
            errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
            errorCode = ConnectionResult.INTERNAL_ERROR;
        }
        if (errorCode != 0) {
            googleServices = false;
        } else {
            googleServices = true;
        }
        if (prefs != null) {
            SharedPreferences.Editor ed1 = prefs.edit();
            ed1.putBoolean(GOOGLESERVICES, googleServices);
            ed1.commit();
        }
        return errorCode == 0;
    }

    /**
     * Returns a view intent for a fixed invite link, different from the one on the about screen,
     * and the caller wraps it in a chooser.
     */
    public Intent getDiscordIntent() {
        final Intent discordIntent = new Intent(Intent.ACTION_VIEW);
        discordIntent.setData(Uri.parse("https://discord.gg/ehedTKS"));
        return discordIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        simulateDayNight(1);

        SharedPreferences prefs = this.getSharedPreferences(
                PREFS, Activity.MODE_PRIVATE);

        // The layout must be set before the lookups below, which find the OK button, the optional
        // tell-me-more button and the placeholder view.
        setContentView(R.layout.thisversion_small2);
        final boolean isSale = prefs.getBoolean(ISSALE, false);

        Button show = (Button) findViewById(R.id.showNew_OK);
        Button tellMeMore = (Button) findViewById(R.id.whatsnew_tellMeMore);
        View replaceView = findViewById(R.id.replace_view);

        String appVersion = null;

        // Falls back to a literal phrase when the package lookup fails, so the changelog title
        // always has a value to format.
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appVersion = "current version";
        }

        show.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });

        // The tell-me-more button may be absent from this layout, hence the null check. The OK
        // button is used without one.
        if (tellMeMore != null) {

            tellMeMore.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "showNew");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "openExtensions");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "showNew");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The event is logged before the extensions flow starts. The screen finishes
                    // right after, whether or not showExtensions started anything.
                    openExtensions(ShowNew.this);
                    finish();
                }
            });
        }

        String appName = this.getString(
                getPackageName().endsWith("pro") ? R.string.app_name_amazon_pro : R.string.app_name
        );

        Element discordElement = new Element();
        discordElement.setTitle(this.getString(R.string.join_discord));
        discordElement.setIconDrawable(R.drawable.ic_discord_logo_black);
        discordElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent discord = getDiscordIntent();
                Context context = ShowNew.this;
                context.startActivity(
                        Intent.createChooser(
                                discord,
                                context.getString(R.string.join)
                        )
                );
            }
        });

        // Built without a header entry. The description view it creates is the slot the changelog
        // takes over below.
        View aboutPage = new AboutPage(this, true).isRTL(false)
                .setImage(R.drawable.ic_launcher_round2)
                .setDescription("  ")
                .addFacebook("exampletracker")
                .addTwitter("exampletracker")
                .addInstagram("example_tracker")
                .addItem(discordElement)
                .create();

        // Relies on the created page containing a view with id description. Its index in the
        // parent is kept so the changelog takes the same position.
        View replaceWithView = aboutPage.findViewById(R.id.description);
        ViewGroup containers = (ViewGroup) replaceWithView.getParent();

        int index = containers.indexOfChild(replaceWithView);
        containers.removeView(replaceWithView);


        final LayoutInflater layoutInflater = this.getLayoutInflater();
        // Inflating against the parent with attachToRoot false gives the changelog the parent's
        // layout params without attaching it, so addView can insert it at the saved index.
        final View changeLogView = layoutInflater.inflate(R.layout.changelog_list_small, containers, false);


        final TextView txtChanglogTitle = (TextView) changeLogView.findViewById(R.id.txtChanglogTitle);
        // MessageFormat substitutes appVersion for argument {0} in the title pattern.
        String newTitle = MessageFormat.format(getString(R.string.newTitle3), appVersion);
        txtChanglogTitle.setText(newTitle);

        containers.addView(changeLogView, index);

        // The placeholder from this activity's layout is swapped for the whole page at the same
        // child index, so the page appears where the placeholder was.
        ViewGroup containers2 = (ViewGroup) replaceView.getParent();
        int index2 = containers2.indexOfChild(replaceView);
        containers2.removeView(replaceView);
        containers2.addView(aboutPage, index2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Static wrapper that lets callers holding a ShowNew run its private showExtensions.
     */
    public static void openExtensions(ShowNew showNew) {
        showNew.showExtensions();
    }

    /**
     * Static accessor for the instance's analytics handle, which is null until onCreate has run.
     */
    public static FirebaseAnalytics getFirebaseAnalytics(ShowNew showNew) {
        return showNew.mFirebaseAnalytics;
    }

    /**
     * Same mapping as on the about screen: 0 is light, 1 is dark and 3 follows the system. The
     * first two are skipped when the configuration's night bits already match, and other values
     * change nothing.
     */
    public void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

}
