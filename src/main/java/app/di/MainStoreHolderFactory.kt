package app.di

import admin.tools.AdminToolsViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import uv.d_2

/**
 * Builds an AdminToolsViewModel around the MainStore. params is ignored, and a failed "main" scope
 * lookup throws out of invoke.
 */
class MainStoreHolderFactory(val context: ModuleDefinition) :
    Function1<ParameterList, AdminToolsViewModel> {
    override fun invoke(params: ParameterList): AdminToolsViewModel {
        return AdminToolsViewModel(
            store = context.koinContext.instanceRegistry.n(
                d_2(
                    "",
                    MainStore::class,
                    context.koinContext.getScope("main"),
                    emptyParameterDefinition(),
                ),
            ) as MainStore,
        )
    }
}
