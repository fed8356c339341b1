/*
 * Applies every TextForm setting to a TextView, reading the size as scaled pixels.
 */
package app.ui.widget

import android.util.TypedValue
import android.widget.TextView

fun TextView.applyTextForm(textForm: TextForm) {
    this.text = textForm.getText()
    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, textForm.getTextSize())
    this.setTextColor(textForm.getTextColor())

    // An explicit typeface wins; otherwise the view's current typeface is restyled with
    // typefaceStyle, for example BOLD.
    if (textForm.getTypeface() != null)
        this.typeface = textForm.getTypeface()
    else
        this.setTypeface(this.typeface, textForm.getTypefaceStyle())

}
