/*
 * Derives a typeface with a given weight and italic flag from a base one.
 */
package app.font

import android.graphics.Typeface

object TypefaceCreator {
  fun createTypeface(typeface: Typeface, finalFontWeight: Int, finalFontStyle: Boolean): Typeface {
    return Typeface.create(typeface, finalFontWeight, finalFontStyle)
  }
}
