/*
 * Runs the first-launch introduction on AppIntro2. It shows four slides with a fade transition and
 * no skip button: a welcome page, an OnboardingMapFragment, and two pages that explain icons. A
 * fine-location permission request is attached to the second slide. If the user denies or
 * permanently disables that permission, the intro closes and LocationConfigDialog opens instead.
 * The map slide is redrawn every time it becomes the current slide, and Done simply closes the
 * activity.
 */
package com.obrirex.issdetector;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.appintro.AppIntro2;
import com.github.appintro.AppIntroFragment;
import com.github.appintro.AppIntroPageTransformerType;
import com.github.appintro.model.SliderPage;

import org.jetbrains.annotations.NotNull;

public class IntroActivity extends AppIntro2 {

    /**
     * Static final, so it is read once from ISSDetectorActivity when this class is initialized; a
     * later change to that field is not seen here.
     */
    private static final String packageName = ISSDetectorActivity.packageName;
    private static final String PREFS = packageName + "_preferences";
    private static final String TAG = "ONBOARDING";
    private static final String TLENORADS = "tleNorads";
    private static final String TLELINES1 = "tleLines1";
    private static final String TLELINES2 = "tleLines2";
    private static final String TLETIMEMILS = "_tleTimeMils";
    private static final String CARD1 = "_card1";
    private static final String CARD2 = "_card2";
    private static final String BLANKCARD = "                                                                     ";
    private boolean gotTLE = false;
    final static String CURRENT_SATNAME = "current_satName";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

/**
 * start intro sequence here
 */
        SliderPage sliderPage = new SliderPage();
        sliderPage.setBackgroundColorRes(R.color.ISS_bright);
        sliderPage.setImageDrawable(R.drawable.iss_on_globe_cr);
        sliderPage.setTitle(getString(R.string.onboarding_welcome));
        sliderPage.setDescription(getString(R.string.onboarding_page1));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setBackgroundColorRes(R.color.ISS_bright);
        sliderPage3.setImageDrawable(R.drawable.show_bell_icon);
        sliderPage3.setTitle(getString(R.string.onboarding_welcome));
        sliderPage3.setDescription(getString(R.string.onboarding_page3));

        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setBackgroundColorRes(R.color.ISS_bright);
        sliderPage4.setImageDrawable(R.drawable.show_filter_icon);
        sliderPage4.setTitle(getString(R.string.onboarding_welcome));
        sliderPage4.setDescription(getString(R.string.onboarding_page4));

        setTransformer(AppIntroPageTransformerType.Fade.INSTANCE);

        addSlide(AppIntroFragment.createInstance(sliderPage));
        // The map slide is the second slide, the one that slide number 2 in askForPermissions
        // below refers to.
        addSlide(OnboardingMapFragment.newInstance());
        addSlide(AppIntroFragment.createInstance(sliderPage3));
        addSlide(AppIntroFragment.createInstance(sliderPage4));

        // The last argument, false, marks the permission as not required, so the user can page on
        // without granting it.
        askForPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2, false);
        // With skipping disabled, the intro ends only through Done or through the
        // permission-denied paths.
        setSkipButtonEnabled(false);

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);

        try {
            // Every new slide goes through this cast. A non-map slide throws ClassCastException,
            // which is logged below, and a null slide fails the null check. For example, moving to
            // the third slide only logs "Not an OnboardingMapFragment".
            OnboardingMapFragment mapFragment = (OnboardingMapFragment) newFragment;
            if (mapFragment != null) {
                Log.d(TAG, "detect OnboardingMapFragment change");
                // Refreshes the map each time its slide is shown.
                mapFragment.updateSatMapView();
            }
        } catch (ClassCastException e) {
            Log.d(TAG, "Not an OnboardingMapFragment");
        }
    }

    @Override
    public void onUserDeniedPermission(@NotNull String permissionName) {
        // Only the location permission changes the flow; any other permission name goes straight
        // to the default handling below.
        if(permissionName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.d(TAG, "onUserDeniedPermission: " + permissionName);
            /*
                            close intro and show location dialog
            */
            Intent intent = new Intent(IntroActivity.this, LocationConfigDialog.class);
            // The dialog is started before finish so that it takes the intro's place on screen.
            startActivity(intent);
            finish();

        }
        super.onUserDeniedPermission(permissionName);
    }

    @Override
    public void onUserDisabledPermission(@NotNull String permissionName) {
        // Permanent refusal ("don't ask again") is handled the same way as a plain denial: the
        // intro closes and the location dialog opens.
        if(permissionName.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.d(TAG, "onUserDeniedPermission: " + permissionName);
            /*
                            close intro and show location dialog
            */
            Intent intent = new Intent(IntroActivity.this, LocationConfigDialog.class);
            startActivity(intent);
            finish();

        }
        super.onUserDisabledPermission(permissionName);
    }

}
