/*
 * Builds a CategoryViewModel2 on each invoke around the MainStore resolved from the Koin registry
 * under the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import app.auction.category.CategoryViewModel2
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList

class MainStoreWrapperFactory2 (private val context:ModuleDefinition): Function1<ParameterList, CategoryViewModel2> {

    override fun invoke(parameterList: ParameterList): CategoryViewModel2 {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // The cast throws ClassCastException if the registry returns another type, so no
        // CategoryViewModel2 is created.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return CategoryViewModel2(store)
    }
}
