// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): the receiver of `module { }`.
package org.koin.dsl.context

import org.koin.core.KoinContext
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Definition
import org.koin.dsl.definition.Kind
import kotlin.reflect.KClass

class ModuleDefinition(val koinContext: KoinContext) {
    val definitions = mutableListOf<BeanDefinition<*>>()

    /** One instance for as long as Koin runs. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: Definition<T>) =
        provide(name, T::class, Kind.SINGLE, null, definition)

    /** A new instance on every request. */
    inline fun <reified T : Any> factory(name: String = "", noinline definition: Definition<T>) =
        provide(name, T::class, Kind.FACTORY, null, definition)

    /** One instance per open scope with this id; resolving it while the scope is closed fails. */
    inline fun <reified T : Any> scope(scopeId: String, name: String = "", noinline definition: Definition<T>) =
        provide(name, T::class, Kind.SCOPE, scopeId, definition)

    fun <T> provide(name: String, type: KClass<*>, kind: Kind, scopeId: String?, definition: Definition<T>) =
        BeanDefinition(name, type, kind, scopeId, definition).also { definitions += it }

    /** scopeId names an open scope; scope hands one over directly. */
    inline fun <reified T : Any> get(
        name: String = "",
        scopeId: String? = null,
        scope: Scope? = null,
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = koinContext.get(name, scope ?: scopeId?.let { koinContext.getScope(it) }, parameters)
}
