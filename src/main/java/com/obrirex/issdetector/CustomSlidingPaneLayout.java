/*
 * SlidingPaneLayout that checks the GlobalData scroll lock both when deciding whether a child can
 * scroll and when deciding whether to take over a touch stream.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class CustomSlidingPaneLayout extends SlidingPaneLayout {
    GlobalData globalData = GlobalData.getInstance();

    public CustomSlidingPaneLayout(Context context) {
        super(context);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean scrollAllowed = true;
        if(globalData.isScrollLock())
            scrollAllowed = false;
        // When locked, reports that no child can scroll and skips the parent's check.
        return scrollAllowed && super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean scrollAllowed = true;
        if(globalData.isScrollLock())
            scrollAllowed = false;
        // When locked, the pane never intercepts touches from its children.
        return scrollAllowed && super.onInterceptTouchEvent(ev);
    }
}
