/*
 * Part of the small replacement for the AppIntro library (not served for AndroidX): the ways slides
 * change, each a ViewPager page transformer.
 */
package com.github.appintro;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class AppIntroPageTransformerType implements ViewPager.PageTransformer {
    private AppIntroPageTransformerType() {
    }

    /** The slide fades out as it slides away. */
    public static final class Fade extends AppIntroPageTransformerType {
        public static final Fade INSTANCE = new Fade();

        private Fade() {
        }

        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
        }
    }
}
