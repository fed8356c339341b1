/*
 * Forces each line to a fixed pixel height by rescaling the font metrics, scaling descent
 * proportionally.
 */
package textspans

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class FixedLineHeightSpan(
    private val lineHeight: Int
) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spanstartVertical: Int,
        lineHeight: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        val originalHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        // Skips zero or inverted metrics, which would otherwise cause a division by zero.
        if (originalHeight <= 0) return

        // this.lineHeight is the constructor value, not the parameter with the same name. For
        // example, ascent -16 and descent 4 give a height of 20; a target of 30 gives ratio 1.5,
        // descent 6 and ascent -24.
        val ratio = this.lineHeight * 1.0f / originalHeight
        fontMetricsInt.descent = ceil(fontMetricsInt.descent.toDouble() * ratio).toInt()
        fontMetricsInt.ascent = fontMetricsInt.descent - this.lineHeight
    }

}
