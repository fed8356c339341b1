/*
 * Produces a SupportViewModel whose only dependency, the MainStore, is resolved from the Koin
 * registry in the "main" scope; the incoming params are ignored.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import auctiondetails.SupportViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreEffectsFactory(val context: ModuleDefinition) :
    Function1<ParameterList, SupportViewModel> {
    override fun invoke(params: ParameterList): SupportViewModel {
        // Passed by name as store; the cast throws ClassCastException if the registry returns
        // another type.
        return SupportViewModel(
            store = context.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    MainStore::class,
                    context.koinContext.getScope("main"),
                    emptyParameterDefinition(),
                ),
            ) as MainStore,
        )
    }
}
