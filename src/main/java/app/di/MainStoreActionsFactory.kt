/*
 * Supplies Koin with a GuestCheckInViewModel built on the MainStore. The store is its only
 * dependency, and no caller parameters are read.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import app.lantavel.GuestCheckInViewModel
import org.koin.core.parameter.ParameterList

/**
 * Builds a [GuestCheckInViewModel] on the main-scoped [MainStore].
 */
class MainStoreActionsFactory(val module: ModuleDefinition) : Function1<ParameterList, GuestCheckInViewModel> {
    /**
     * Each call yields a new view model, while the store is whatever the registry returns for the
     * request.
     */
    override fun invoke(parameters: ParameterList): GuestCheckInViewModel {
        // The scope is looked up by name on every call, and a result that is not a MainStore fails
        // the cast.
        return GuestCheckInViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MainStore::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as MainStore)
    }
}
