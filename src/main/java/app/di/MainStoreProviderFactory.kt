/*
 * Supplies an AuctionsViewModel with the MainStore resolved from the Koin registry in the "main"
 * scope; the params argument plays no part.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import auction.list.AuctionsViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreProviderFactory(val context: ModuleDefinition) :
    Function1<ParameterList, AuctionsViewModel> {
    override fun invoke(params: ParameterList): AuctionsViewModel {
        // The cast to MainStore fails with ClassCastException if the registry returns an instance
        // of another type.
        return AuctionsViewModel(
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
