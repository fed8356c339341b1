/*
 * Turns color strings into ARGB ints and makes colors half transparent.
 */
package app.util

import android.graphics.Color

object ColorUtils {
    fun Color.parseColorString(colorString: String): Int {
        val regex = "[0-9.]+".toRegex()
        val valuesArray = ArrayList<String>()
        regex.findAll(colorString).forEach {
            valuesArray.add(it.value)
        }

        if (colorString.startsWith("#")) {
            return Color.parseColor(colorString)
        } else {
            // Non-hex strings need four numbers: the first three are red, green and blue, the
            // fourth an alpha fraction, so "rgba(255,0,0,0.5)" gives alpha 127.
            return Color.argb(
                (valuesArray[3].toFloat() * 255).toInt(),
                valuesArray[0].toInt(),
                valuesArray[1].toInt(),
                valuesArray[2].toInt()
            )
        }
    }

    fun Int.toTranslucent() = Color.argb(128, Color.red(this), Color.green(this), Color.blue(this))
}
