/*
 * A property delegate that holds its value weakly: reads return null once the object is collected,
 * and each write replaces the reference.
 */
package com.rendarel.android.helpers

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class WeakRefProperty<T>(data: T? = null) : ReadWriteProperty<Any?, T?> {
    var ref: WeakReference<T?> = WeakReference(data)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return ref.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.ref = WeakReference(value)
    }
}
