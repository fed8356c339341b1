// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): an open scope and its instances.
package org.koin.core.scope

import org.koin.core.KoinContext
import org.koin.dsl.definition.BeanDefinition

class Scope(val id: String, internal val koinContext: KoinContext, val isDetached: Boolean = false) {
    internal val instances = HashMap<BeanDefinition<*>, Any?>()
    internal var isClosed = false

    /** Drops the scope's instances; the id can be opened again afterwards. */
    fun close() = synchronized(koinContext) {
        isClosed = true
        instances.clear()
        koinContext.removeScope(this)
    }
}
