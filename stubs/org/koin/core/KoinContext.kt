// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): the container that a started
// Koin holds, with its definitions and its open scopes.
package org.koin.core

import org.koin.core.instance.InstanceRegistry
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope

class KoinContext {
    val instanceRegistry = InstanceRegistry(this)
    private val scopes = HashMap<String, Scope>()

    /** Throws IllegalStateException when no scope with this id is open. */
    fun getScope(id: String): Scope = synchronized(this) {
        scopes[id] ?: throw IllegalStateException("No open scope '$id'")
    }

    fun createScope(id: String): Scope = synchronized(this) {
        check(id !in scopes) { "Scope '$id' is already open" }
        Scope(id, this).also { scopes[id] = it }
    }

    fun getOrCreateScope(id: String): Scope = synchronized(this) { scopes[id] ?: createScope(id) }

    internal fun removeScope(scope: Scope) = synchronized(this) {
        if (scopes[scope.id] === scope) scopes.remove(scope.id)
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> get(
        name: String = "",
        scope: Scope? = null,
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = instanceRegistry.resolve(InstanceRequest(name, T::class, scope, parameters)) as T

    /** Closes every open scope and drops all definitions and singles. */
    fun close() = synchronized(this) {
        scopes.values.toList().forEach { it.close() }
        instanceRegistry.close()
    }
}
