// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): a request for one instance.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/**
 * An empty name matches by type alone. With a scope, only root definitions and those of that
 * scope are visible; without one, a scoped definition is taken from its open scope.
 */
data class InstanceRequest(
    val name: String = "",
    val clazz: KClass<*>,
    val scope: Scope? = null,
    val parameters: ParameterDefinition = emptyParameterDefinition()
)
