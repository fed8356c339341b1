// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): the parameters handed to a definition.
package org.koin.core.parameter

/** The values passed to a definition when it is resolved; destructured as `(a: A, b: B) ->`. */
class ParameterList(vararg val values: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(i: Int): T = if (i < values.size) values[i] as T
    else throw IllegalStateException("No parameter at index $i: only ${values.size} given")

    operator fun <T> component1(): T = get(0)
    operator fun <T> component2(): T = get(1)
    operator fun <T> component3(): T = get(2)
}

/** Parameters are built lazily, when the definition runs. */
typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }

fun parametersOf(vararg values: Any?) = ParameterList(*values)
