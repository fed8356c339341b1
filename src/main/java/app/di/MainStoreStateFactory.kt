package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import gallery.MainStoreState

/**
 * Builds a MainStoreState around the MainStore. params is ignored, and a failed "main" scope lookup
 * throws out of invoke.
 */
class MainStoreStateFactory(val context: ModuleDefinition) :
    Function1<ParameterList, MainStoreState> {
    override fun invoke(params: ParameterList): MainStoreState {
        return MainStoreState(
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
