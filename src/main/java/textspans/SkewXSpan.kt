/*
 * Adds horizontal skew in both passes. The value accumulates onto any existing skew instead of
 * replacing it.
 */
package textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

open class SkewXSpan(
    private val skewX: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.textSkewX += skewX
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSkewX += skewX
    }

}
