/*
 * Part of the small replacement for the AppIntro library (not served for AndroidX): a plain slide
 * with a title, an image and a description on a coloured background, its views built in code.
 */
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.appintro.model.SliderPage;

/**
 * Builds a slide in code from the arguments createInstance stores: a vertical, centred column with
 * 24dp padding, a white 26sp title, an image that fills the spare height only when its resource is
 * non-zero, and a 16sp description. The background colour is set only when its resource is
 * non-zero.
 */
public class AppIntroFragment extends Fragment {
    private static final String TITLE = "title", DESCRIPTION = "description", IMAGE = "image",
            BACKGROUND = "background";

    public static AppIntroFragment createInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, page.getTitle());
        args.putCharSequence(DESCRIPTION, page.getDescription());
        args.putInt(IMAGE, page.getImageDrawable());
        args.putInt(BACKGROUND, page.getBackgroundColorRes());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        int pad = Math.round(24 * getResources().getDisplayMetrics().density);
        page.setPadding(pad, pad, pad, pad);
        if (args.getInt(BACKGROUND) != 0) {
            page.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), args.getInt(BACKGROUND)));
        }
        page.addView(text(page, args.getCharSequence(TITLE), 26));
        if (args.getInt(IMAGE) != 0) {
            ImageView image = new ImageView(inflater.getContext());
            image.setImageResource(args.getInt(IMAGE));
            image.setAdjustViewBounds(true);
            page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        page.addView(text(page, args.getCharSequence(DESCRIPTION), 16));
        return page;
    }

    private static TextView text(ViewGroup parent, CharSequence text, int sp) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, sp, 0, sp);
        return view;
    }
}
