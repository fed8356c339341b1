/*
 * Builds one Android text Layout when the object is constructed and passes line, offset and
 * drawing queries straight through to it. A BoringLayout is built when the DataConverter supplies
 * boring metrics, the width is at least its maxWidth and no BaselineShiftSpan is present.
 * Otherwise a StaticLayout is built with all the line-breaking, spacing and indent options. From
 * the built layout it then works out how many lines show under maxLines, whether the last of them
 * hides text, and the bottom pixel of what is visible.
 */
package app.text.layout

import android.graphics.Canvas
import android.graphics.Path
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import textspans.BaselineShiftSpan
import kotlin.math.ceil

class EllipsizedLayout(
    charSequence: CharSequence,
    width: Float = 0F,
    textPaint: TextPaint,
    alignment: Int = 0,
    ellipsize: TextUtils.TruncateAt? = null,
    textDirectionHeuristic: Int = 2,
    lineSpacingMultiplier: Float = 1.0F,
    lineSpacingExtra: Float = 0.0F,
    includePadding: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    breakStrategy: Int = 0,
    hyphenationFrequency: Int = 0,
    justificationMode: Int = 0,
    leftIndents: IntArray? = null,
    rightIndents: IntArray? = null,
    layoutIntrinsics: DataConverter = DataConverter(charSequence, textPaint, textDirectionHeuristic),
) {

    /**
     * Exposed so callers can read the same measurements that decided the layout type.
     */
    val intrinsic = layoutIntrinsics

    val layout = charSequence
        .let { sequence ->
            val length = sequence.length
            val heuristic = CommandChannel.toTextDirectionHeuristic(textDirectionHeuristic)
            val staticAlignment = UsbManager.toLayoutAlignment(alignment)
            val spanned = sequence as? Spanned
            // nextSpanTransition starting at -1 returns length when no BaselineShiftSpan begins or
            // ends in the text, so any smaller result means such a span exists; plain, unspanned
            // text never has one.
            val hasLineSpan = if (spanned != null) {
                spanned.nextSpanTransition(-1, length, BaselineShiftSpan::class.java) < length
            } else {
                false
            }
            val boringMetrics = layoutIntrinsics.metrics
            // Rounds the float width up to whole pixels; for example, 120.3 becomes 121.
            val desiredWidth = ceil(width.toDouble()).toFloat().toInt()
            // A boring layout is only used when the single-line text fits and no span needs a static layout
            if (boringMetrics != null && width >= intrinsic.maxWidth && !hasLineSpan) {
                BoringLayoutBuilder.create(
                    sequence,
                    textPaint,
                    desiredWidth,
                    boringMetrics,
                    staticAlignment,
                    includePadding,
                    ellipsize,
                    desiredWidth,
                )
            } else {
                StaticLayoutBuilder.buildStaticLayout(
                    sequence,
                    0,
                    sequence.length,
                    textPaint,
                    desiredWidth,
                    heuristic,
                    staticAlignment,
                    maxLines,
                    ellipsize,
                    ceil(width.toDouble()).toFloat().toInt(),
                    lineSpacingMultiplier,
                    lineSpacingExtra,
                    justificationMode,
                    includePadding,
                    breakStrategy = breakStrategy,
                    hyphenationFrequency = hyphenationFrequency,
                    leftIndents = leftIndents,
                    rightIndents = rightIndents
                )
            }
        }

    /**
     * Caps the count at maxLines; for example, a 7-line layout with maxLines 3 gives 3.
     */
    val lineCount = minOf(layout.lineCount, maxLines)
    val hasEllipsis = lineCount.let {
        val overflowed = it >= maxLines
        if (overflowed) {
            layout.getEllipsisCount(lineCount - 1) > 0 || layout.getLineEnd(lineCount - 1) != charSequence.length
        } else {
            false
        }
    }

    /**
     * With hidden text, the visible height stops at the last shown line's bottom instead of the
     * whole layout height.
     */
    val visibleBottom = if (hasEllipsis) layout.getLineBottom(lineCount - 1) else layout.height

    /**
     * When getEllipsisStart is nonzero, the line is treated as reaching the end of the whole text.
     */
    fun getLineEndOffset(index: Int) =
        if (layout.getEllipsisStart(index) == 0) layout.getLineEnd(index) else layout.text.length

    /**
     * For an ellipsized line the end is the line start plus the ellipsis start; for example, a
     * line starting at 50 with ellipsis start 12 ends at 62, so the characters the ellipsis covers
     * are left out.
     */
    fun getVisibleLineEnd(index: Int) = if (layout.getEllipsisStart(index) == 0) layout.getLineVisibleEnd(index) else with(layout) {
        getLineStart(index) + getEllipsisStart(index)
    }

    /**
     * Baseline, bottom and top are converted to Float here; the other queries keep the layout's
     * own return types.
     */
    fun getLineBaseline(index: Int) =
        layout.getLineBaseline(index).toFloat()

    fun getLineBottom(index: Int) =
        layout.getLineBottom(index).toFloat()

    fun getEllipsisCount(index: Int) =
        layout.getEllipsisCount(index)

    fun getEllipsisStart(index: Int) =
        layout.getEllipsisStart(index)

    fun getLineForOffset(offset: Int) =
        layout.getLineForOffset(offset)

    fun getLineForVertical(vertical: Int) =
        layout.getLineForVertical(vertical)

    fun getLineLeft(index: Int) =
        layout.getLineLeft(index)

    fun getLineRight(index: Int) =
        layout.getLineRight(index)

    fun getLineStart(index: Int) =
        layout.getLineStart(index)

    fun getLineTop(index: Int) =
        layout.getLineTop(index).toFloat()

    fun getOffsetForHorizontal(index: Int, horizontal: Float) =
        layout.getOffsetForHorizontal(index, horizontal)

    fun getParagraphDirection(index: Int) =
        layout.getParagraphDirection(index)

    fun getPrimaryHorizontal(index: Int) =
        layout.getPrimaryHorizontal(index)

    fun getSecondaryHorizontal(index: Int) =
        layout.getSecondaryHorizontal(index)

    /**
     * Writes the selection outline between the two offsets into the caller's selectionPath instead
     * of returning a new path.
     */
    fun drawSelectionPath(startIndex: Int, endIndex: Int, selectionPath: Path) =
        layout.getSelectionPath(startIndex, endIndex, selectionPath)

    fun getText() =
        layout.text

    fun isRtlCharAt(offset: Int) =
        layout.isRtlCharAt(offset)

    fun drawLayout(canvas: Canvas) =
        layout.draw(canvas)

}
