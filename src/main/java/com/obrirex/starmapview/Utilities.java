package com.obrirex.starmapview;

import android.content.Context;

/**
 * Screen helpers for the sky views.
 */
public class Utilities {

    /**
     * Pixels per density-independent pixel of the context's display (1.0 at 160 dpi).
     */
    public static float getDpToPxFactor(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
