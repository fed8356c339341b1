/*
 * Builds a TicketsViewModel on each invoke around the MainStore that the Koin registry returns for
 * the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import app.tickets.TicketsViewModel

class MainStoreActionFactory2 (private val context:ModuleDefinition): Function1<ParameterList, TicketsViewModel> {

    override fun invoke(parameterList: ParameterList): TicketsViewModel {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // The cast throws ClassCastException if the registry returns a type other than MainStore,
        // and then no view model is created.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return TicketsViewModel(store)
    }
}
