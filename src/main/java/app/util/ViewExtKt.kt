/*
 * Supplies extension helpers for RecyclerView animation and dividers, EditText checks and
 * listeners, text spans, sizing, and suspending waits for a view's size or window insets. The two
 * dividers are shared instances built from the app-wide context. The suspending helpers resume at
 * once when the value is already known. Otherwise they register a one-shot listener that removes
 * itself before resuming, so the coroutine resumes only once.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Patterns
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util2.DividerItemDecoration as DividerDecoration
import com.airbnb.epoxy.EpoxyViewHolder
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A changed item gets a fresh holder and a zero-length change animation, so it swaps instantly.
 * Adds, moves and removes keep the default timings.
 */
fun createNoChangeAnimator(): RecyclerView.ItemAnimator = object : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean {
        return false
    }

    override fun getChangeDuration(): Long {
        return 0
    }
}

/**
 * Every animation runs in zero time, and a changed item is rebound into its existing holder.
 */
fun createNoAnimator(): RecyclerView.ItemAnimator = object : DefaultItemAnimator() {
    override fun getAddDuration(): Long {
        return 0
    }

    override fun getChangeDuration(): Long {
        return 0
    }

    override fun getMoveDuration(): Long {
        return 0
    }

    override fun getRemoveDuration(): Long {
        return 0
    }

    override fun canReuseUpdatedViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ): Boolean {
        return true
    }
}

/**
 * Returns null when no holder is bound at that adapter position, or when the holder isn't an Epoxy
 * holder.
 */
fun RecyclerView.getEpoxyHolderAt(position: Int): EpoxyViewHolder? {
    return findViewHolderForAdapterPosition(position) as? EpoxyViewHolder
}

/**
 * A single shared instance created with the app-wide context, so every list that adds it draws the
 * same divider.
 */
val listDivider = DividerItemDecoration(BaseApp.ctx, DividerItemDecoration.VERTICAL).apply {
    setDrawable(drawable(R.drawable.recycler_item_divider))
}

/**
 * Uses the same drawable, but through the other divider decoration, which takes only an
 * orientation.
 */
val verticalDivider = DividerDecoration(DividerItemDecoration.VERTICAL).apply {
    setDrawable(drawable(R.drawable.recycler_item_divider))
}

fun EditText.getTextString(): String = text.toString()
fun EditText.hasText(): Boolean = !text.isNullOrEmpty()
/**
 * The empty check runs first. Unlike isValidEmail, nothing is trimmed, so surrounding spaces are
 * matched against the pattern.
 */
fun EditText.isValidPhone(): Boolean = getTextString().isNotEmpty() && Patterns.PHONE.matcher(getTextString()).matches()

fun EditText.isValidEmail(): Boolean = with(getTextString().trim()) {
    isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun EditText.setEndDrawable(res: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
}

fun EditText.clearDrawables() {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

fun EditText.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Bolds only the first occurrence of boldText, e.g. text "Pay now" with "now" bolds indices 4 to
 * 7. boldText must occur in the text for the span range to be valid.
 */
fun TextView.setBoldText(boldText: String) {
    val spannable = SpannableString(text)
    val startIndex = text.indexOf(boldText)

    spannable.setSpan(
        StyleSpan(Typeface.BOLD),
        startIndex,
        startIndex + boldText.length,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )

    text = spannable
}

fun TextView.underline() {
    val spannable = SpannableString(text)
    // Underlines the whole current text. Assigning new plain text later drops the span.
    spannable.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    text = spannable
}

fun View.animateView() =
    ViewCompat.animate(this)

fun ViewGroup.setWidth(
    widthPx: Int,
) {
    val layoutParams = layoutParams
    // Requests layout only when the width actually changes, which avoids redundant layout passes.
    if (layoutParams.width != widthPx) {
        layoutParams.width = widthPx
        requestLayout()
    }
}

/**
 * Null or empty text returns false without calling the predicate.
 */
fun EditText.matchesText(secondPredicate: (String) -> Boolean): Boolean {
    return if (text.isNullOrEmpty()) {
        false
    } else {
        secondPredicate(text.toString())
    }
}

fun EditText.addTextListener(onChange: (String) -> Unit, trim: Boolean = true) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
        // Fires on every change, before afterTextChanged. With trim on, "ab " arrives as "ab".
        // Each call adds another watcher, and none is ever removed.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (trim) {
                onChange(s.toString().trim())
            } else {
                onChange(s.toString())
            }
        }
    })
}

fun EditText.setTextIfChanged(newText: String?) {
    // Skipping null or identical text keeps setText from re-firing text watchers, such as those
    // added by addTextListener.
    if (newText != null && text.toString() != newText) {
        setText(newText)
    }
}

/**
 * This is an unchecked cast, so a mismatched T fails with ClassCastException where the result is
 * used.
 */
fun <T : PagerAdapter> ViewPager.getTypedAdapter(): T = adapter as T

/**
 * The block configures a new ItemSelectionListener, which replaces any listener already set on the
 * spinner.
 */
fun Spinner.setOnItemSelected(listener: ItemSelectionListener.() -> Unit) {
    onItemSelectedListener = ItemSelectionListener().apply(listener)
}

suspend inline fun View.awaitSize() = suspendCoroutine<Size> { cont ->
    if (width > 0 && height > 0) {
        // The view is already measured, e.g. 300x200, so it resumes at once.
        cont.resume(Size(width, height))
    } else if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
        // The view is not laid out yet, or a layout is pending, so it waits for the next layout
        // pass.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
            ) {
                // Removing the listener first stops later layouts from resuming the continuation a
                // second time.
                view.removeOnLayoutChangeListener(this)
                cont.resume(Size(width, height))
            }
        })
    } else {
        // The view is laid out with no pending layout but has a zero dimension, so it resumes with
        // that size, e.g. Size(0, 120).
        cont.resume(Size(width, height))
    }
}

suspend inline fun View.awaitRootWindowInsets(): WindowInsets? {
    return suspendCoroutine<WindowInsets?> { cont ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 views have no rootWindowInsets, so it waits for the next insets
            // dispatch. This replaces any existing insets listener, and the insets are passed on
            // unconsumed.
            setOnApplyWindowInsetsListener { view, insets ->
                // Only the first insets resume the coroutine; it can be resumed once
                view.setOnApplyWindowInsetsListener(null)
                cont.resume(insets)
                insets
            }
        } else {
            if (rootWindowInsets != null) {
                cont.resume(rootWindowInsets)
            } else if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    @RequiresApi(Build.VERSION_CODES.M)
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        cont.resume(rootWindowInsets)
                    }
                })
            } else {
                // The view is laid out with no pending layout, so it resumes with whatever insets
                // are current, possibly null.
                cont.resume(rootWindowInsets)
            }
        }
    }
}
