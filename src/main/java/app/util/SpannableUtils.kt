package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object SpannableUtils {
    /**
     *   applyColorSpan:
     *   this extension function is extended on CharSequence and takes 3 parameters, 1. start positon 2. end position 3. color
     *
     *   Usage Example:
     *   val string = "Rupees 100000 Saved"
     *   return string.applyColorSpan(
     *      startIndex, // 7
     *      endIndex, // 13
     *      Color.GREEN // color of your wish
     *      )
     *   Output String: "Rupees 100000 Saved" where "100000" is drawn in the given color
    **/
    fun CharSequence.applyColorSpan(startPosition: Int, endPosition: Int, color: Int): CharSequence {
        val spannableString = SpannableString(this)
        // The end index is exclusive, so 7..13 colors six characters. With exclusive-exclusive,
        // text inserted at either edge stays uncolored.
        spannableString.setSpan(ForegroundColorSpan(color), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
