/*
 * A ViewPager whose swiping can be switched off, and which catches IllegalArgumentException thrown
 * by the pager's own touch handling, treating that event as unhandled.
 */
package com.rendarel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.res.DebugFlags;

public class CustomViewPager extends ViewPager {

    public boolean swipingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Because of short-circuiting, when swiping is disabled super never sees the event at
            // all, so the pager neither intercepts nor scrolls.
            return swipingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // The stack trace is printed only when the debug flag is on; the event is then
            // reported as not consumed.
            if (DebugFlags.enabled)
                e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return this.swipingEnabled && super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            if (DebugFlags.enabled)
                e.printStackTrace();
            return false;
        }
    }

    public void setSwipingEnabled(boolean swipingEnabled) {
        this.swipingEnabled = swipingEnabled;
    }
}
