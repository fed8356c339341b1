/*
 * Turns text and number codes into Android text layouts. DataConverter measures the text once,
 * with the direction code mapped by CommandChannel, and gives either single-line metrics or a
 * width rounded up. BoringLayoutBuilder turns those metrics into a BoringLayout, while
 * StaticLayoutBuilder passes its arguments to StaticLayout.Builder. None of these objects keeps
 * any state between calls.
 */
package app.text.layout

import android.text.BoringLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import kotlin.math.ceil

// The pieces that EllipsizedLayout builds its layout from.

/** The single-line metrics of the text (null when it is not boring) and its widest line. */
class DataConverter(charSequence: CharSequence, textPaint: TextPaint, textDirectionHeuristic: Int) {
    /**
     * BoringLayout.isBoring gives null for text that is not boring, such as text with a line
     * break. The null last argument makes it allocate a fresh Metrics object.
     */
    val metrics: BoringLayout.Metrics? =
        BoringLayout.isBoring(charSequence, textPaint, CommandChannel.toTextDirectionHeuristic(textDirectionHeuristic), null)

    /**
     * Boring text takes its width from the metrics. Other text is measured with
     * Layout.getDesiredWidth and rounded up, so a desired width of 120.3 becomes 121.0 and the
     * text fits.
     */
    val maxWidth: Float = metrics?.width?.toFloat() ?: ceil(Layout.getDesiredWidth(charSequence, textPaint))
}

/** Text directions by number: 0 LTR, 1 RTL, 2 first strong (LTR), 3 first strong (RTL), 4 any RTL, 5 the locale's. */
object CommandChannel {
    /**
     * Code 2 and any code outside 0 to 5, for example 7 or -1, fall through to FIRSTSTRONG_LTR.
     */
    fun toTextDirectionHeuristic(direction: Int): TextDirectionHeuristic = when (direction) {
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        5 -> TextDirectionHeuristics.LOCALE
        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }
}

/** Alignments by number: 0 normal, 1 opposite, 2 centre. */
object UsbManager {
    /**
     * Codes 0, 3 and negative codes all give ALIGN_NORMAL.
     */
    fun toLayoutAlignment(alignment: Int): Layout.Alignment = when (alignment) {
        1 -> Layout.Alignment.ALIGN_OPPOSITE
        2 -> Layout.Alignment.ALIGN_CENTER
        else -> Layout.Alignment.ALIGN_NORMAL
    }
}

object BoringLayoutBuilder {
    /**
     * The spacing multiplier is fixed at 1 and the extra spacing at 0. The metrics must be
     * non-null, so the text must have passed the boring check in DataConverter.
     */
    fun create(
        text: CharSequence,
        paint: TextPaint,
        width: Int,
        metrics: BoringLayout.Metrics,
        alignment: Layout.Alignment,
        includePadding: Boolean,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
    ): BoringLayout =
        BoringLayout.make(text, paint, width, alignment, 1f, 0f, metrics, includePadding, ellipsize, ellipsizedWidth)
}

object StaticLayoutBuilder {
    /**
     * StaticLayout.Builder.setLineSpacing takes the extra spacing first and the multiplier second,
     * the reverse of this function's parameter order. The defaults 0 are BREAK_STRATEGY_SIMPLE and
     * HYPHENATION_FREQUENCY_NONE, and null indent arrays mean no indents.
     */
    fun buildStaticLayout(
        text: CharSequence,
        start: Int,
        end: Int,
        paint: TextPaint,
        width: Int,
        textDirection: TextDirectionHeuristic,
        alignment: Layout.Alignment,
        maxLines: Int,
        ellipsize: TextUtils.TruncateAt?,
        ellipsizedWidth: Int,
        lineSpacingMultiplier: Float,
        lineSpacingExtra: Float,
        justificationMode: Int,
        includePadding: Boolean,
        breakStrategy: Int = 0,
        hyphenationFrequency: Int = 0,
        leftIndents: IntArray? = null,
        rightIndents: IntArray? = null,
    ): StaticLayout = StaticLayout.Builder.obtain(text, start, end, paint, width)
        .setTextDirection(textDirection)
        .setAlignment(alignment)
        .setMaxLines(maxLines)
        .setEllipsize(ellipsize)
        .setEllipsizedWidth(ellipsizedWidth)
        .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
        .setJustificationMode(justificationMode)
        .setIncludePad(includePadding)
        .setBreakStrategy(breakStrategy)
        .setHyphenationFrequency(hyphenationFrequency)
        .setIndents(leftIndents, rightIndents)
        .build()
}
