/*
 * Produces a MainStoreViewState on each invoke from the MainStore that the Koin registry resolves
 * under the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import viewmodel.MainStoreViewState

class MainStoreSessionFactory2 (private val context:ModuleDefinition): Function1<ParameterList, MainStoreViewState> {

    override fun invoke(parameterList: ParameterList): MainStoreViewState {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // The cast throws ClassCastException if the registry returns a type other than MainStore,
        // and then no view state is created.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return MainStoreViewState(store)
    }
}
