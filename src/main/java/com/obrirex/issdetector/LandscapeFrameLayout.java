/*
 * Shows its children turned by 90 degrees inside an unrotated frame. onMeasure measures the
 * children with width and height swapped while keeping the frame's own size. onLayout rotates each
 * child, shifts it back to the centre, and lays it out in a box with swapped extents.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class LandscapeFrameLayout extends FrameLayout {
    public LandscapeFrameLayout(Context c, AttributeSet attrs) {
        super(c, attrs);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int count = getChildCount();
        for (int i = 0; i < count; ++i)
        {
            final View child = getChildAt(i);

            if (child != null)
            {
                child.setRotation(90);
                // Rotation turns a child about its own centre, so half the width/height difference
                // re-centres it. For example, with a 1000x600 frame, translationX is 200 and
                // translationY is -200.
                int childWidth = right - left;
                int childHeight = bottom - top;
                child.setTranslationX((childWidth - childHeight) / 2);
                child.setTranslationY((childHeight - childWidth) / 2);
            }
        }
        // Passing the height as the right edge and the width as the bottom edge swaps the
        // extents.
        super.onLayout(changed, 0, 0, bottom - top, right - left);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Children are measured against the swapped specs, and the frame then restores its own
        // size from the original specs.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

}
