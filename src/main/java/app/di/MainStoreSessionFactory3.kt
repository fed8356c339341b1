/*
 * Hands Koin a TicketFormViewModel backed by the MainStore, which is its sole constructor
 * argument. The store is resolved with the scope from getScope("main"), and caller parameters are
 * not read.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import app.ticketform.TicketFormViewModel
import org.koin.core.parameter.ParameterList

/**
 * Builds a [TicketFormViewModel] on the main-scoped [MainStore].
 */
class MainStoreSessionFactory3(val module: ModuleDefinition) : Function1<ParameterList, TicketFormViewModel> {
    /**
     * Each invocation builds a new view model around the resolved store.
     */
    override fun invoke(parameters: ParameterList): TicketFormViewModel {
        // The scope lookup and the resolve run on every call, and a result that is not a MainStore
        // fails the cast.
        return TicketFormViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MainStore::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as MainStore)
    }
}
