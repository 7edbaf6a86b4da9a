/*
 * LinearLayout with night-mode drawing: while the flag is set, the children are drawn into a saved
 * layer and filtered to shades of red, and nothing else about layout changes.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    private Paint paint;
    private ColorFilter cf;
    private boolean isNightMode = false;

    public CustomLinearLayout(Context context) {
        super(context);
        prepareMatrix();
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        prepareMatrix();
    }

    @SuppressLint("NewApi")
    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareMatrix();
    }

    /**
     * The matrix rows give red = 0.44R + 0.33G + 0.44B, zero green and blue, and opaque alpha;
     * pure green (0,255,0) becomes red 84.
     */
    private void prepareMatrix() {
        float[] mat = new float[]{
                0.44f, 0.33f, 0.44f, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 255f
        };
        paint = new Paint();
        cf = new ColorMatrixColorFilter(new ColorMatrix(mat));
        paint.setColorFilter(cf);
    }

    @Override
    public void dispatchDraw(Canvas c) {
        if (c != null) {
            // saveLayer and restore run under the same flag test, so the layer is pushed and
            // popped only in night mode.
            if (isNightMode) {
                // Creates an off-screen buffer, draws the children to that
                // buffer, then draws that buffer back into the parent Canvas
                // with the Paint
                c.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
            }
            super.dispatchDraw(c);
            if (isNightMode) {
                // Merges the previous layer with the current
                // Canvas and applies the last saved opacity
                c.restore();
            }
        }
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    /**
     * Does not invalidate, so the filter takes effect on the next draw.
     */
    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

}
