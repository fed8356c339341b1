/*
 * Gives Koin a TalvaRixViewModel whose single dependency is the MainStore. The store is resolved
 * with the scope from getScope("main"), and no call-time parameters are used.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import app.talvarix.TalvaRixViewModel
import org.koin.core.parameter.ParameterList

/**
 * Builds a [TalvaRixViewModel] on the main-scoped [MainStore].
 */
class MainStoreDispatcherFactory2(val module: ModuleDefinition) : Function1<ParameterList, TalvaRixViewModel> {
    /**
     * A new view model is created per call, while the store comes from the registry lookup.
     */
    override fun invoke(parameters: ParameterList): TalvaRixViewModel {
        // The lookup repeats on every invocation, and any type other than MainStore throws
        // ClassCastException at the cast.
        return TalvaRixViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MainStore::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as MainStore)
    }
}
