package app.res

import com.rendarel.android.R

/** The attribute sets that the app's custom views read from their layout attributes. */
object StyleableAttrs {
    @JvmField
    val attrGroup60: IntArray = R.styleable.EditTextWithOverflowHint

    @JvmField
    val iconRadioButtonAttrs: IntArray = R.styleable.IconRadioButton
}
