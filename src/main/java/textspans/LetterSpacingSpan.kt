/*
 * Writes letter spacing in both passes so measurement matches drawing. Any earlier spacing is
 * replaced, not added to.
 */
package textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(
    private val letterSpacing: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = letterSpacing
    }

}
