/*
 * Formats a number as a locale-dependent ordinal with ICU MessageFormat, e.g. 2 as "2nd" in
 * English; null stays null, and the top-level formatOrdinal calls the same extension.
 */
package app.util

import android.icu.text.MessageFormat
import android.os.Build

object NumberFormats {
    @JvmName("formatOrdinalOf")
    fun formatOrdinal(number: Number?): String? = number.formatOrdinal()

    fun Number?.formatOrdinal(): String? {
        return if (this == null) null else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            MessageFormat.format("{0,ordinal}", this)
        } else {
            MessageFormat.format("{0,ordinal}", this)
        }
    }
}

fun formatOrdinal(number: Number?): String? = with(NumberFormats) { number.formatOrdinal() }
