/*
 * Part of the small replacement for the AppIntro library (not served for AndroidX): what one plain
 * slide shows (see AppIntroFragment).
 */
package com.github.appintro.model;

public class SliderPage {
    private CharSequence title, description;
    private int imageDrawable, backgroundColorRes;

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    /** The drawable resource shown, 0 for none. */
    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    /** The colour resource of the background, 0 for none. */
    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public void setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }
}
