/*
 * Sets the paint's font feature settings string in both passes, replacing whatever settings the
 * paint held before.
 */
package textspans

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(
    private val fontFeatureSettings: String
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = fontFeatureSettings
    }

}
