// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): the one started Koin of the process.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.dsl.module.Module

object StandAloneContext {
    @Volatile
    private var koinContext: KoinContext? = null

    /** Throws IllegalStateException while Koin is not started. */
    fun getKoin(): KoinContext =
        koinContext ?: throw IllegalStateException("Koin is not started: call startKoin() first")

    /** Loads the modules into a new context; one started before is stopped first. */
    fun startKoin(list: List<Module>): KoinContext = synchronized(this) {
        stopKoin()
        val context = KoinContext()
        list.forEach { context.instanceRegistry.addAll(it(context).definitions) }
        koinContext = context
        context
    }

    fun stopKoin() = synchronized(this) {
        koinContext?.close()
        koinContext = null
    }
}
