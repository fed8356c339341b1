/*
 * Creates a MainViewModel whose store is requested from the Koin registry in the "main" scope; the
 * params handed to invoke are discarded.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.redux.store.MainStore
import app.dashboard.vm.MainViewModel
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreWrapperFactory(val context: ModuleDefinition) :
    Function1<ParameterList, MainViewModel> {
    override fun invoke(params: ParameterList): MainViewModel {
        // An unchecked cast supplies the named store argument and throws if the registry returns
        // something other than a MainStore.
        return MainViewModel(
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
