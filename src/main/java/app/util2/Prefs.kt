package app.util2

import android.text.Spanned
import com.rendarel.android.helpers.WeakRefProperty

// The top-level forms of SessionPrefs, AppUtils and WeakRefProperties members, as their callers import them.

fun loadUser() = SessionPrefs.loadUser()

fun getIdentity(): Int = SessionPrefs.getIdentity()

fun String.fromHtmlCompat(): Spanned = AppUtils.fromHtmlCompat(this)

fun <T> weakRef(): WeakRefProperty<T> = emptyWeakRef()
