/*
 * Sets underline and strikethrough only when drawing. Both flags are always written, so false
 * clears an earlier decoration.
 */
package textspans

import android.text.TextPaint
import android.text.style.CharacterStyle

class TextDecorationSpan(
    private val underlined: Boolean,
    private val strikethrough: Boolean
) : CharacterStyle() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = underlined
        textPaint.isStrikeThruText = strikethrough
    }

}
