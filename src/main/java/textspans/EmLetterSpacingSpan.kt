package textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class EmLetterSpacingSpan(
    private val letterSpacing: Float
) : MetricAffectingSpan() {

    // Converts the absolute spacing into em units of the current scaled text size
    private fun TextPaint.applyEmSpacing() {
        val size = textSize * textScaleX
        // A zero size would divide by zero, so the paint's spacing is left unchanged.
        if (size == 0f) {
            return
        }
        // E.g. 2 at size 16, scale 1 gives 0.125 em.
        this.letterSpacing = this@EmLetterSpacingSpan.letterSpacing / size
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.applyEmSpacing()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.applyEmSpacing()
    }

}
