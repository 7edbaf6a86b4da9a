package com.obrirex.issdetector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of the older details screen that holds its compass picture. */
public class PictureLayout extends FrameLayout {
    public PictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
