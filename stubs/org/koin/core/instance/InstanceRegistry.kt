// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): holds the definitions and the
// singles, and resolves requests.
package org.koin.core.instance

import org.koin.core.KoinContext
import org.koin.core.scope.Scope
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

class InstanceRegistry(private val koinContext: KoinContext) {
    private val definitions = mutableListOf<BeanDefinition<*>>()
    private val singles = HashMap<BeanDefinition<*>, Any?>()

    fun addAll(list: List<BeanDefinition<*>>) = synchronized(koinContext) { definitions += list }

    /** Throws IllegalStateException when no definition, or more than one, fits the request. */
    fun resolve(request: InstanceRequest): Any = synchronized(koinContext) {
        val (name, clazz, scope, parameters) = request
        val found = definitions.filter {
            clazz in it.types && (name.isEmpty() || it.name == name) &&
                (scope == null || it.scopeId == null || it.scopeId == scope.id)
        }
        val what = "${clazz.qualifiedName}" + (if (name.isEmpty()) "" else " named '$name'") +
            (if (scope == null) "" else " in scope '${scope.id}'")
        val definition = when (found.size) {
            // Koin 1.x throws its own NoBeanDefFoundException when nothing matches and
            // DependencyResolutionException when several do, while this stub throws
            // IllegalStateException in both cases.
            0 -> throw IllegalStateException("No definition found for $what")
            1 -> found[0]
            else -> throw IllegalStateException("Multiple definitions found for $what: $found")
        }
        when (definition.kind) {
            Kind.FACTORY -> definition.definition(parameters())
            Kind.SINGLE -> singles.getOrPut(definition) { definition.definition(parameters()) }
            Kind.SCOPE -> {
                val target: Scope = scope ?: try {
                    koinContext.getScope(definition.scopeId!!)
                } catch (e: IllegalStateException) {
                    throw IllegalStateException("${e.message}: can't resolve $what", e)
                }
                check(!target.isClosed) { "Scope '${target.id}' is closed: can't resolve $what" }
                target.instances.getOrPut(definition) { definition.definition(parameters()) }
            }
        } ?: throw IllegalStateException("The definition of $what gave null")
    }

    fun close() = synchronized(koinContext) {
        definitions.clear()
        singles.clear()
    }
}
