/*
 * ConstraintLayout that, while its night-mode flag is on, draws its children into an off-screen
 * layer and composites that layer through a color matrix that keeps only a red channel. Each
 * constructor builds the filter once, and the flag is read only during dispatchDraw.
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomConstraintLayout extends ConstraintLayout {
    private Paint paint;
    private ColorFilter cf;
    private boolean isNightMode = false;

    public CustomConstraintLayout(Context context) {
        super(context);
        prepareMatrix();
    }

    public CustomConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        prepareMatrix();
    }

    @SuppressLint("NewApi")
    public CustomConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareMatrix();
    }

    /**
     * Each output red value is 0.44R + 0.33G + 0.44B, green and blue become 0, and alpha is fixed
     * at 255; white (255,255,255) gives 308, which clamps to 255, while a gray of 100 gives 121.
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
        // With a null canvas nothing is drawn at all.
        if (c != null) {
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
     * Only stores the flag, so the change shows the next time the view is drawn.
     */
    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

}
