/*
 * Builds an about screen from the AboutPage library: a header with the app name and version, a
 * contact entry that opens a support email, social profile entries, a community chat invite, a
 * store listing and, for package names not ending in "pro", a website link. Each custom entry's
 * click handler calls one of the intent builders below and wraps the result in a system chooser.
 * Before building, onCreate sets the default night mode to dark through simulateDayNight. After
 * building, it switches the window to edge-to-edge drawing and pads the page below the system
 * bars.
 */
package com.obrirex.issdetector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class ShowAbout extends Activity {

    /**
     * Returns a view intent for a fixed invite link, so any app that handles that link can be
     * picked from the chooser the caller wraps it in.
     */
    public Intent getDiscordIntent() {
        final Intent discordIntent = new Intent(Intent.ACTION_VIEW);
        discordIntent.setData(Uri.parse("https://discord.gg/NJx7BTq"));
        return discordIntent;
    }

    /**
     * Builds a send-to intent whose body is a plain-text device report, so the user's message
     * starts with diagnostic lines already filled in.
     */
    public Intent getSupportEmailIntent() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + "support@app.example")); //only email apps should handle this
        String emailBody = "";
        emailBody += "App name : " + getString(R.string.app_name) + "\n";
        try {
            // Flag 0 asks for the basic package info only. A lookup failure still leaves a version
            // line, with a dash in place of the values.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            emailBody += "App Version : " + pInfo.versionName + " - " + pInfo.versionCode + "\n";
        } catch (PackageManager.NameNotFoundException e) {
            emailBody += "App Version : " + "-" + "\n";
            e.printStackTrace();
        }
        // The locale list exists from API 24, so newer devices report its first entry and older
        // ones fall back to the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            emailBody += "Language : " + getResources().getConfiguration().getLocales().get(0).toString() + "\n";
        } else {
            emailBody += "Language : " + getResources().getConfiguration().locale.toString() + "\n";
        }
        emailBody += "Android Version : " + Build.VERSION.SDK_INT + "\n";


        emailBody += "Device : " + Build.MANUFACTURER + " " + Build.MODEL + "\n";

        // Two trailing blank lines separate the report from whatever the user types after it.
        emailBody += "\n\n";

        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " support");
        return emailIntent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Argument 1 is the NIGHT case of simulateDayNight, so the default night mode is set to
        // dark unless the current configuration is already dark.
        simulateDayNight(1);

        // Stays empty if the package lookup fails, so the header then shows the app name followed
        // by a single space.
        String appVersion = "";
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Package names ending in "pro" get the pro name string, and the result goes into the
        // header entry below.
        String appName = this.getString(
                getPackageName().endsWith("pro") ? R.string.app_name_amazon_pro : R.string.app_name
        );

        Element emailElement = new Element();
        emailElement.setTitle(this.getString(R.string.about_contact_us));
        emailElement.setIconDrawable(R.drawable.about_icon_email);
        emailElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent supportEmailIntent = getSupportEmailIntent();

                Context context = ShowAbout.this;
                context.startActivity(
                        Intent.createChooser(supportEmailIntent, context.getString(R.string.share))
                );
            }
        });

        Element discordElement = new Element();
        discordElement.setTitle(this.getString(R.string.join_discord));
        discordElement.setIconDrawable(R.drawable.ic_discord_logo_black);
        discordElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent discord = getDiscordIntent();
                Context context = ShowAbout.this;
                context.startActivity(
                        Intent.createChooser(
                                discord,
                                context.getString(R.string.join)
                        )
                );
            }
        });

        AboutPage aboutPage = new AboutPage(this, true).isRTL(false)
                .setDescription(this.getString(R.string.info_text1))
                .setImage(R.drawable.ic_launcher_round2)
                .addItem(new Element().setTitle(appName + " " + appVersion))
                .addItem(emailElement)
                .addFacebook("exampletracker")
                .addTwitter("exampletracker")
                .addInstagram("example_tracker")
                .addItem(discordElement)
                .addPlayStore(this.getPackageName());

        // The website entry is added only when the package name does not end in "pro", the same
        // test used for the app name above.
        if (!getPackageName().endsWith("pro")) {
            aboutPage.addWebsite("https://app.example"); //only for the free app version
        }
        View view = aboutPage.create();

        // Handle full-screen experience for edge-to-edge apps:
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The listener pads only the top edge, by the system bars' top inset, so the page starts
        // below the status bar. Returning the insets unchanged lets child views still receive
        // them.
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(0, systemBarInsets.top, 0, 0);
                return insets;
            });
        }


        setContentView(view);
    }

    /**
     * Maps 0 to light, 1 to dark and 3 to follow-system through AppCompatDelegate's global
     * default. The first two are skipped when the configuration's night bits already match, and
     * any other value changes nothing. For example, with argument 1 and a masked uiMode equal to
     * UI_MODE_NIGHT_YES, no call is made.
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
