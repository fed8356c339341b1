/*
 * Shorthand factories for a WeakRefProperty, either empty or holding a given value.
 */
package app.util2

import com.rendarel.android.helpers.WeakRefProperty

fun <T> emptyWeakRef() = WeakRefProperty<T>()

fun <T> weakRefOf(data: T) = WeakRefProperty(data)
