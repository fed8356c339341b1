/*
 * Moves the baseline by a fraction of the font ascent, in both the draw and measure passes, so
 * layout matches what is drawn.
 */
package textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class BaselineShiftSpan(
    private val ascentMultiplier: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Ascent is negative, so a positive multiplier raises text: -21 times 0.5 is -10.5, which
        // ceils to -10.
        textPaint.baselineShift += (textPaint.ascent() * ascentMultiplier).ceilToInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += (textPaint.ascent() * ascentMultiplier).ceilToInt()
    }

}
