/*
 * Tab container that fills its parent and, whenever the shared GlobalData night-mode flag is on,
 * draws its children through a red-only color filter in an off-screen layer. Unlike the layout
 * classes it keeps no flag of its own, so every tab follows the global state, and update() only
 * asks for a redraw.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CustomTabView extends LinearLayout {
    private boolean oldNightMode = false;
    private String tabText;
    GlobalData globalData = GlobalData.getInstance();
    Paint paint = new Paint();
    ColorMatrixColorFilter cf;
    /**
     * Red output is 0.66R + 0.55B with green ignored, the green and blue outputs are 0, and alpha
     * is fixed at 255; pure blue (0,0,255) becomes red 140.
     */
    float[] mat = new float[]{
                0.66f, 0.00f, 0.55f, 0, 0,
                0.00f, 0.00f, 0.00f, 0, 0,
                0.00f, 0.00f, 0.00f, 0, 0,
                0.00f, 0.00f, 0.00f, 0, 255f
        };
    private Context context;

    public CustomTabView(Context context) {
        super(context);
        this.context = context;

        // The field initializers for paint and mat run before this body, so prepare() can build
        // the filter from them.
        prepare();
        createView();
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        prepare();
        createView();
    }

    @SuppressLint("NewApi")
    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        prepare();
        createView();
    }

    private void createView() {
        // Replaces any layout params with MATCH_PARENT in both directions.
        ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lp);
    }

    private void prepare() {
        cf = new ColorMatrixColorFilter(new ColorMatrix(mat));
        paint.setColorFilter(cf);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(globalData.isNightMode() != oldNightMode) {
            oldNightMode = globalData.isNightMode();
        }
        if(globalData.isNightMode()) {
            // Creates an off-screen buffer, draws the children to that
            // buffer, then draws that buffer back into the parent Canvas
            // with the Paint
            canvas.saveLayer(null, paint, Canvas.ALL_SAVE_FLAG);
        }
        super.dispatchDraw(canvas);
        if(globalData.isNightMode()) {
            // Merges the previous layer with the current
            // Canvas and applies the last saved opacity
            canvas.restore();
        }
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    public void update() {
        boolean nightMode = globalData.isNightMode();
        // postInvalidate may be called from any thread and schedules dispatchDraw, which reads the
        // global flag again.
        postInvalidate();
    }
}
