/*
 * ViewPager that honours the GlobalData scroll lock, and that turns an IllegalArgumentException
 * during touch interception into a plain refusal to intercept.
 */
package com.obrirex.issdetector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    GlobalData globalData = GlobalData.getInstance();

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean scrollAllowed = true;
        if(globalData.isScrollLock())
            scrollAllowed = false;
        // When locked this returns true without asking the parent class; ViewPager reads true as a
        // child that can scroll, so the pager leaves the drag to that child.
        return !scrollAllowed || super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public  boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean scrollAllowed = true;
            try {
                if (globalData.isScrollLock())
                    scrollAllowed = false;
                return scrollAllowed && super.onInterceptTouchEvent(ev);
            } catch( IllegalArgumentException e) {
                // An IllegalArgumentException from interception is printed and treated as not
                // intercepting, so the pager skips that event.
                e.printStackTrace();
                return false;
            }
    }
}
