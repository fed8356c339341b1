/*
 * Produces a TicketDetailsViewModel on each invoke, wrapping the MainStore resolved from the Koin
 * registry under the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import ticketdetail.TicketDetailsViewModel

class MainStoreCommandFactory (private val context:ModuleDefinition): Function1<ParameterList, TicketDetailsViewModel> {

    override fun invoke(parameterList: ParameterList): TicketDetailsViewModel {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // If the registry returns another type, the cast throws ClassCastException before the view
        // model is built.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return TicketDetailsViewModel(store)
    }

}
