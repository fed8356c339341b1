// Stand-in for duo-navigation-drawer's DuoDrawerLayout (the library is not served): a layout that
// holds a menu view and a content view, slides the content aside to show the menu, keeps its open
// state and lock mode, and tells a DrawerLayout.DrawerListener about opening and closing. Unlocked,
// a drag from the left edge opens it and a tap on the slid-aside content closes it.
package nl.psdcompany.duonavigationdrawer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class DuoDrawerLayout extends FrameLayout {
    public static final String TAG_MENU = "menu";
    public static final String TAG_CONTENT = "content";

    private boolean open;
    private int lockMode = DrawerLayout.LOCK_MODE_UNLOCKED;
    private float marginFactor = 0.7f;
    private boolean slidingMenuMode;
    private boolean touchInterceptorVisible = true;
    private DrawerLayout.DrawerListener listener;
    /** Where a drag from the left edge started, or -1; and whether it has moved past the touch slop. */
    private float dragStartX = -1;
    private boolean dragging;

    public DuoDrawerLayout(Context context) { super(context); }

    public DuoDrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public DuoDrawerLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** The child tagged "menu", else the first child. */
    public View getMenuView() {
        View v = findViewWithTag(TAG_MENU);
        return v != null && v.getParent() == this ? v : getChildAt(0);
    }

    /** The child tagged "content", else the last child. */
    public View getContentView() {
        View v = findViewWithTag(TAG_CONTENT);
        return v != null && v.getParent() == this ? v : getChildAt(getChildCount() - 1);
    }

    public boolean isDrawerOpen() { return open; }

    public void openDrawer() { setOpen(true); }

    public void closeDrawer() { setOpen(false); }

    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        if (lockMode == DrawerLayout.LOCK_MODE_LOCKED_OPEN) setOpen(true);
        else if (lockMode == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) setOpen(false);
    }

    public int getDrawerLockMode() { return lockMode; }

    /** Whether the drawer is locked open or closed. */
    public boolean isDrawerLocked() { return lockMode != DrawerLayout.LOCK_MODE_UNLOCKED; }

    public void setDrawerListener(DrawerLayout.DrawerListener listener) { this.listener = listener; }

    public void setMarginFactor(float marginFactor) {
        this.marginFactor = marginFactor;
        place();
    }

    public void setSlidingMenuMode(boolean slidingMenuMode) { this.slidingMenuMode = slidingMenuMode; }

    /** Whether a tap on the slid-aside content closes the menu. */
    public void setTouchInterceptorVisible(boolean visible) { touchInterceptorVisible = visible; }

    private void setOpen(boolean open) {
        if (this.open == open) return;
        this.open = open;
        View menu = getMenuView();
        if (listener != null) listener.onDrawerStateChanged(DrawerLayout.STATE_SETTLING);
        place();
        if (listener != null) {
            listener.onDrawerSlide(menu, open ? 1f : 0f);
            if (open) listener.onDrawerOpened(menu); else listener.onDrawerClosed(menu);
            listener.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
        }
    }

    private void place() {
        View content = getContentView();
        if (content == null || content == getMenuView()) return;
        float shift = open ? getWidth() * marginFactor : 0f;
        content.setTranslationX(getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -shift : shift);
        if (slidingMenuMode && getMenuView() != null) getMenuView().setTranslationX(open ? 0f : -getWidth() * marginFactor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = getContentView();
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockMode != DrawerLayout.LOCK_MODE_UNLOCKED) return false;
        View content = getContentView();
        if (open) {
            // A touch on the open drawer is no drag from the edge, even when the last touch before it opened began there.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) dragStartX = -1;
            return touchInterceptorVisible && content != null && ev.getX() >= content.getLeft() + content.getTranslationX();
        }
        // Closed: a touch that starts at the left edge and moves right drags the content aside.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartX = ev.getX() < 24 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragStartX >= 0) {
            return ev.getX() - dragStartX > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (dragStartX >= 0 && content != null) {
            float range = getWidth() * marginFactor;
            float shift = Math.max(0f, Math.min(range, ev.getX() - dragStartX));
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (!dragging && listener != null) listener.onDrawerStateChanged(DrawerLayout.STATE_DRAGGING);
                dragging = true;
                content.setTranslationX(shift);
                if (slidingMenuMode && getMenuView() != null) getMenuView().setTranslationX(shift - range);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragStartX = -1;
                dragging = false;
                if (shift > range / 2) openDrawer();
                place();
                if (!open && listener != null) listener.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
            }
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && open && lockMode == DrawerLayout.LOCK_MODE_UNLOCKED) {
            closeDrawer();
            return true;
        }
        return open;
    }
}
