/*
 * Shorthand extensions that fetch strings and drawables for a fragment and put a string into a
 * Bundle.
 */
package app.util

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment

fun Fragment.string(@StringRes id: Int): String = getString(id)

/**
 * Throws IllegalStateException if the fragment is not attached to a context.
 */
fun Fragment.drawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(requireContext(), id)

fun Bundle.put(key: String, value: String?) = putString(key, value)
