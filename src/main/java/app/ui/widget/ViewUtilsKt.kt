/*
 * View helpers that resolve a theme color attribute, edit layout params in place and reassign
 * them, and convert between dp and px.
 */
package app.ui.widget

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt

@ColorInt
fun View.getThemeColor(): Int {
    val value = TypedValue()

    context.theme.resolveAttribute(SerialManager.themeColorAttr, value, true)

    return value.data
}

inline fun ViewGroup.withLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    layoutParams?.run {
        block()
        // Reassigning the edited params applies them to the view; with null params nothing
        // happens.
        layoutParams = this
    }
}

/**
 * Truncates toward zero; for example, at density 2.5, 5 dp gives 12.5 and returns 12 px.
 */
fun View.dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

fun View.pxToDp(px: Float) = px / resources.displayMetrics.density
