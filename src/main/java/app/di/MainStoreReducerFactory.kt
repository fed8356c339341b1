/*
 * Builds an IntroViewModel whose single dependency, the MainStore, comes from the Koin registry
 * under the "main" scope; params is not used.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.redux.store.MainStore
import app.intro.IntroViewModel
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreReducerFactory(val context: ModuleDefinition) :
    Function1<ParameterList, IntroViewModel> {
    override fun invoke(params: ParameterList): IntroViewModel {
        // Resolve and cast run on every invoke, and any exception from them leaves invoke.
        return IntroViewModel(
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
