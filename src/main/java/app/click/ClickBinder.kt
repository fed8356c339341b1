/*
 * Sets click listeners on views through one object, ClickBinder. Its bind sets the listener
 * unchanged, and bindDebounced wraps the listener in a check on elapsed time. The aliases in
 * ClickBinder and each extension function at the end forward to one of these two. The debounce and
 * throttle names and setSafeClickListener reach bindDebounced; the rest reach bind. Each call
 * replaces the view's earlier click listener.
 */
package app.click

import android.os.SystemClock
import android.view.View

/**
 * Click listeners for views. The plain forms set the listener as it is; the debounced forms
 * ([onDebouncedClick] and the names that say so) drop a click that comes within
 * [ClickBinder.DEBOUNCE_MS] of the last one they let through, so a double tap runs the action once.
 */
object ClickBinder {
    /**
     * Compared with SystemClock.elapsedRealtime, which counts from boot and does not jump when the
     * wall clock is changed.
     */
    const val DEBOUNCE_MS = 500L

    @JvmStatic
    fun bind(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    @JvmStatic
    fun bindClick(view: View, listener: View.OnClickListener) = bind(view, listener)

    @JvmStatic
    fun bindClickListener(view: View, listener: View.OnClickListener) = bind(view, listener)

    @JvmStatic
    fun bindClickAction(view: View, listener: View.OnClickListener) = bind(view, listener)

    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener) = bind(view, listener)

    @JvmStatic
    fun bindDebounced(view: View, listener: View.OnClickListener) {
        // Held per call of bindDebounced, so each binding of a view keeps its own last-click time;
        // zero means no click has passed yet.
        var lastClick = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            // A click passes if it is the first or comes at least 500 ms after the last one let
            // through. For example, clicks at 1000, 1300 and 1500 ms run the action at 1000 and
            // 1500: 1300 is only 300 ms on, and a dropped click leaves lastClick unchanged.
            if (lastClick == 0L || now - lastClick >= DEBOUNCE_MS) {
                lastClick = now
                listener.onClick(v)
            }
        }
    }
}

fun View.onClick(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.bind(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.bindClick(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.attachClick(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
infix fun View.click(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.clicks(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.setClickListener(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.setClickAction(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.setOnClickAction(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.setOnClick(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.bindClickListener(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.bindClickAction(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.bindListener(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
fun View.progressClicks(listener: View.OnClickListener) = ClickBinder.bind(this, listener)
/**
 * These four forms go through bindDebounced; the forms above go straight to bind.
 */
fun View.onDebouncedClick(listener: View.OnClickListener) = ClickBinder.bindDebounced(this, listener)
fun View.onClickDebounced(listener: View.OnClickListener) = ClickBinder.bindDebounced(this, listener)
fun View.clickWithThrottle(listener: View.OnClickListener) = ClickBinder.bindDebounced(this, listener)
fun View.setSafeClickListener(listener: View.OnClickListener) = ClickBinder.bindDebounced(this, listener)
