/*
 * ScrollView whose touch interception obeys a shared scroll-lock flag in GlobalData, which is read
 * on every touch event.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    GlobalData globalData = GlobalData.getInstance();

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public  boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean scrollAllowed = true;
        if(globalData.isScrollLock())
            scrollAllowed = false;
        // While locked this returns false without asking ScrollView, so the view never starts a
        // scroll and touches go to its children.
        return scrollAllowed && super.onInterceptTouchEvent(ev);
    }
}
