// Stand-in for swipe-reveal-layout's SwipeRevealLayout (the library is not served): a row whose
// first child is the secondary view (actions behind the row) and whose last child is the main view;
// a horizontal drag or open() slides the main view aside to reveal the secondary one. Keeps its
// open state and drag lock, and tells ViewBinderHelper when it opens or closes.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    interface StateListener { void onStateChanged(SwipeRevealLayout layout, boolean opened); }

    private boolean opened;
    private boolean dragLocked;
    private float downX;
    private boolean dragging;
    private final int touchSlop;
    StateListener stateListener;

    public SwipeRevealLayout(Context context) { this(context, null); }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View mainView() { return getChildAt(getChildCount() - 1); }

    private View secondaryView() { return getChildCount() > 1 ? getChildAt(0) : null; }

    private float revealWidth() {
        View secondary = secondaryView();
        return secondary == null ? 0f : secondary.getWidth();
    }

    public boolean isOpened() { return opened; }

    public boolean isClosed() { return !opened; }

    public boolean isDragLocked() { return dragLocked; }

    public void setLockDrag(boolean lock) { dragLocked = lock; }

    public void open(boolean animation) { moveTo(true, animation); }

    public void close(boolean animation) { moveTo(false, animation); }

    private void moveTo(boolean open, boolean animation) {
        View main = mainView();
        boolean changed = opened != open;
        opened = open;
        if (main != null) {
            float x = open ? -revealWidth() : 0f;
            if (animation) main.animate().translationX(x).start(); else main.setTranslationX(x);
        }
        if (changed && stateListener != null) stateListener.onStateChanged(this, open);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragLocked) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                // As the library does once a drag starts: a scrolling parent (a list, a pager) leaves the rest of it to the row.
                if (dragging && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragLocked) return super.onTouchEvent(ev);
        View main = mainView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (main != null) {
                    float start = opened ? -revealWidth() : 0f;
                    main.setTranslationX(Math.max(-revealWidth(), Math.min(0f, start + ev.getX() - downX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (main != null) moveTo(-main.getTranslationX() > revealWidth() / 2, true);
                dragging = false;
                // a touch that did not move is a tap on the row
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) <= touchSlop) performClick();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
