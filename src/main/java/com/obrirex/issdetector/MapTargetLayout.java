package com.obrirex.issdetector;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout that draws a black ring of radius 20 at its centre as a map target marker.
 */
public class MapTargetLayout extends FrameLayout {
    private Paint linePaint;
    private float width;
    private float height;
/*
    The constructor is used to parse the FrameLayout XML declaration and create an instance of the layout.
    Declaring the overloaded constructors in the class makes sure that the FrameLayout can be instantiated from all possible
    scenarios (e.g. dynamically, from an XML file and with/without a style).
*/
    public MapTargetLayout(Context context) {
        super(context);
        init();
    }

    public MapTargetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MapTargetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapTargetLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        linePaint.setColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children are drawn after onDraw, so they cover the ring. For a 400x300 view the centre
        // is (200, 150).
        canvas.drawCircle(width/2,height/2,20, linePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // width and height stay 0 until the first size change, so an earlier draw puts the ring at
        // the top-left corner.
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
