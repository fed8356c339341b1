/*
 * Holds a text style snapshot. A Builder collects text, size, color, typeface style and an
 * optional typeface, and build copies these into a TextForm with read-only getters. Defaults are
 * empty text, size 12, white, normal style and no typeface.
 */
package app.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface

class TextForm(builder: Builder) {

    /**
     * Values are copied at construction, so changing the builder afterwards does not alter an
     * already built form.
     */
    private val text: CharSequence = builder.text
    private val textSize: Float = builder.textSize
    private val textColor: Int = builder.textColor
    private val typefaceStyle: Int = builder.typefaceStyle
    private val typeface: Typeface? = builder.typeface

    fun getText() = text
    fun getTextColor() = textColor
    fun getTextSize() = textSize
    fun getTypefaceStyle() = typefaceStyle
    fun getTypeface() = typeface

    class Builder(val context: Context) {

        var text: CharSequence = ""
        var textSize: Float = 12.0f
        var textColor: Int = Color.WHITE
        var typefaceStyle: Int = Typeface.NORMAL
        var typeface: Typeface? = null

        fun build() = TextForm(this)

    }

}
