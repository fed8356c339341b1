/*
 * Creates a DashboardViewModel, taking its MainStore from the Koin registry in the "main" scope
 * with empty parameters and ignoring params.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.redux.store.MainStore
import app.auction.category.DashboardViewModel
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreNavigationFactory(val context: ModuleDefinition) :
    Function1<ParameterList, DashboardViewModel> {
    override fun invoke(params: ParameterList): DashboardViewModel {
        // If the "main" scope lookup or the resolve call throws, invoke throws and no view model
        // is produced.
        return DashboardViewModel(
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
