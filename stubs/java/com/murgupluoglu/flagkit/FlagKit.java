/*
 * Small replacement for the FlagKit library (not served): a placeholder flag per country code, two
 * horizontal bands whose colours come from the code's two letters; no flag (null) for anything that
 * is not two letters.
 */
package com.murgupluoglu.flagkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public final class FlagKit {
    public static final FlagKit INSTANCE = new FlagKit();

    private FlagKit() {
    }

    public Drawable getDrawable(Context context, String countryCode) {
        String code = countryCode == null ? "" : countryCode.toLowerCase(Locale.ROOT);
        if (!code.matches("[a-z]{2}")) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return new Bands(band(code.charAt(0)), band(code.charAt(1)), density);
    }

    private static int band(char letter) {
        // The hue spreads the 26 letters over the colour wheel: 'a' gives 0° and 'n' gives 180°,
        // so "de" has bands at about 41.5° and 55.4°.
        return Color.HSVToColor(new float[] {(letter - 'a') * 360f / 26f, 0.7f, 0.85f});
    }

    /** A 3:2 flag of two bands, top and bottom. */
    private static final class Bands extends Drawable {
        private final Paint paint = new Paint();
        private final int top, bottom, width, height;
        private int alpha = 255;

        Bands(int top, int bottom, float density) {
            this.top = top;
            this.bottom = bottom;
            // The size is 24 by 16 dp, so at density 2 the drawable is 48 by 32 pixels.
            width = Math.round(24 * density);
            height = Math.round(16 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            paint.setColor(top);
            paint.setAlpha(alpha);
            canvas.drawRect(r.left, r.top, r.right, r.exactCenterY(), paint);
            paint.setColor(bottom);
            paint.setAlpha(alpha);
            canvas.drawRect(r.left, r.exactCenterY(), r.right, r.bottom, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return alpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
        }
    }
}
