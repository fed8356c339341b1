package app.graphics

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints drawables through DrawableCompat, so the tint also holds on older platforms. */
object DrawableTint {
    @JvmStatic
    fun setTint(drawable: Drawable, color: Int) = DrawableCompat.setTint(DrawableCompat.wrap(drawable), color)
}

/** Tints each drawable of the list with [color]. */
fun List<Drawable>.tint(color: Int) = forEach { DrawableTint.setTint(it, color) }
