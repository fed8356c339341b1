/*
 * Builds an AdminToolsViewModel around the MainStore, which is requested from the Koin registry in
 * the "main" scope with empty parameters; params is unused.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import admin.tools.AdminToolsViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreHolderFactory(val context: ModuleDefinition) :
    Function1<ParameterList, AdminToolsViewModel> {
    override fun invoke(params: ParameterList): AdminToolsViewModel {
        // Any failure while resolving or casting the store is thrown out of invoke.
        return AdminToolsViewModel(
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
