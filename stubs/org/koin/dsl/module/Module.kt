// Stand-in for Koin 1.x (org.koin:koin-core 1.0, not served): the `module { }` DSL.
package org.koin.dsl.module

import org.koin.core.KoinContext
import org.koin.dsl.context.ModuleDefinition

/** A module gives its definitions once it is loaded into a context. */
typealias Module = (KoinContext) -> ModuleDefinition

fun module(definition: ModuleDefinition.() -> Unit): Module = { ModuleDefinition(it).apply(definition) }
