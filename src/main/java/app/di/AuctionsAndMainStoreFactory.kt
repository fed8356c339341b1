/*
 * Creates an UnassignUserViewModel from an AuctionsRepository and the MainStore. Both are resolved
 * from the Koin registry within the "main" scope with empty parameters, and params is never
 * consulted.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ik.UnassignUserViewModel

class AuctionsAndMainStoreFactory(val context: ModuleDefinition) :
    Function1<ParameterList, UnassignUserViewModel> {
    override fun invoke(params: ParameterList): UnassignUserViewModel {
        val auctionsRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                AuctionsRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as AuctionsRepository
        
        // Each request calls getScope("main") on its own; if either lookup or cast throws, no view
        // model is built.
        val mainStore = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                MainStore::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as MainStore
        // Positional arguments: the repository comes first and the store second, matching the
        // resolution order.
        return UnassignUserViewModel(
            auctionsRepository,
            mainStore,
        )
    }
}
