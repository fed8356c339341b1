package com.rendarel.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that only intercepts touches once a vertical drag beyond the touch slop is detected.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public float mTouchSlop;
    public float mPrevX;
    public float mPrevY;
    public boolean mDeclined;

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The slop is read after inflation. Until then it is 0, and any vertical move larger than
        // the horizontal one counts as a drag.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = ev.getX();
                mPrevY = ev.getY();
                break;

            // Lifting the finger resets the decision for the next gesture.
            case MotionEvent.ACTION_UP:
                mDeclined = false;
                mPrevX = 0;
                mPrevY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                float dX = Math.abs(mPrevX - ev.getX());
                float dY = Math.abs(mPrevY - ev.getY());

                //only intercept vertical dragging
                mDeclined = dY > dX && dY > mTouchSlop;
                break;
        }

        // Super sees every event; interception happens only once a vertical drag has been decided.
        return super.onInterceptTouchEvent(ev) && mDeclined;
    }
}
