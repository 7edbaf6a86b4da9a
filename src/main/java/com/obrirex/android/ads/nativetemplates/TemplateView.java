/*
 * The frame of a native ad in the pass list (view native_template of list_satellite_item_md): it
 * holds the ad it is given, takes its background from a NativeTemplateStyle, and has a close button
 * in its top right corner.
 */
package com.obrirex.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public final View closeButton;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView close = new TextView(context);
        close.setText("\u2715");
        close.setPadding(16, 8, 16, 8);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        closeButton = close;
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
