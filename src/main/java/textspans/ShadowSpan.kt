package textspans

import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.annotation.ColorInt

/**
 * Draw-only style; the shadow never changes measured widths.
 */
class ShadowSpan(@ColorInt val color: Int,
                 private val offsetX: Float,
                 private val offsetY: Float,
                 private val radius: Float) : CharacterStyle() {

    /**
     * @param color Int for shadow color
     * @param offsetX X offset
     * @param offsetY Y offset
     * @param radius shadow radius
     */
    override fun updateDrawState(tp: TextPaint) {
        // A radius of 0 removes the shadow layer rather than drawing a sharp one.
        tp.setShadowLayer(radius, offsetX, offsetY, color)
    }
}
