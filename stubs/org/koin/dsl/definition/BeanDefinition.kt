// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): one definition of a module.
package org.koin.dsl.definition

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

typealias Definition<T> = (ParameterList) -> T

enum class Kind { SINGLE, FACTORY, SCOPE }

class BeanDefinition<T>(
    val name: String,
    primaryType: KClass<*>,
    val kind: Kind,
    val scopeId: String?,
    val definition: Definition<T>
) {
    val types = mutableListOf(primaryType)

    /** Makes the definition answer requests for another type as well. */
    infix fun bind(clazz: KClass<*>): BeanDefinition<T> = apply { types += clazz }

    override fun toString() =
        "${kind.name.lowercase()}${scopeId?.let { "('$it')" } ?: ""} ${types.map { it.simpleName }}" +
            if (name.isEmpty()) "" else " '$name'"
}
