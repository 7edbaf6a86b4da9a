/*
 * Part of the small replacement for the AppIntro library (not served for AndroidX): an activity that
 * shows the added slides in a ViewPager above a bar with Skip and Next/Done buttons, its views built
 * in code. Skip calls onSkipPressed, Done (on the last slide) onDonePressed, and each change of slide
 * onSlideChanged. Permissions given to askForPermissions are requested when the user moves on from
 * their slide; each one refused is reported to onUserDeniedPermission, or to
 * onUserDisabledPermission when Android will not ask again. A required request keeps the user on
 * its slide until granted.
 */
package com.github.appintro;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AppIntro2 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 1;
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button skipButton, nextButton;
    private FragmentPagerAdapter adapter;
    private String[] permissions;
    private int permissionSlide;
    private boolean permissionRequired;
    private int currentSlide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        adapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slideChanged(position);
            }
        });

        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> onSkipPressed(slides.get(pager.getCurrentItem())));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> {
            int current = pager.getCurrentItem();
            if (current + 1 < slides.size()) {
                pager.setCurrentItem(current + 1);
            } else {
                onDonePressed(slides.get(current));
            }
        });
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.DKGRAY);
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateNextButton();
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        updateNextButton();
    }

    public void setTransformer(AppIntroPageTransformerType transformer) {
        pager.setPageTransformer(false, transformer);
    }

    public void setSkipButtonEnabled(boolean enabled) {
        skipButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Asks for the permissions when the user moves on from slide slideNumber (counted from 1). */
    public void askForPermissions(String[] permissions, int slideNumber, boolean required) {
        // Each call replaces the previous request, so only one slide can ask for permissions, and
        // a slideNumber of 0 or less is stored as given; the AppIntro library keeps one request
        // per slide and rejects such a number.
        this.permissions = permissions;
        permissionSlide = slideNumber - 1;
        permissionRequired = required;
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
    }

    public void onUserDeniedPermission(String permissionName) {
    }

    public void onUserDisabledPermission(String permissionName) {
    }

    private void slideChanged(int position) {
        int previous = currentSlide;
        currentSlide = position;
        updateNextButton();
        onSlideChanged(slides.get(previous), slides.get(position));
        if (permissions != null && previous == permissionSlide && position > previous) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                permissions = null;
                return;
            }
            if (permissionRequired) {
                pager.setCurrentItem(permissionSlide);
            } else {
                permissions = null;
            }
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    private void updateNextButton() {
        if (nextButton != null) {
            nextButton.setText(currentSlide + 1 < slides.size() ? "Next" : "Done");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requested, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        boolean allGranted = true;
        for (int i = 0; i < requested.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            allGranted = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, requested[i])) {
                onUserDeniedPermission(requested[i]);
            } else {
                onUserDisabledPermission(requested[i]);
            }
        }
        if (permissionRequired && allGranted) {
            permissions = null;
            pager.setCurrentItem(permissionSlide + 1);
        }
    }
}
