/*
 * Creates a FavoritesViewModel for Koin with the MainStore as its only dependency. The store is
 * resolved with the scope from getScope("main"), and the parameter list is ignored.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import app.auction.category.FavoritesViewModel
import org.koin.core.parameter.ParameterList

/**
 * Builds a [FavoritesViewModel] on the main-scoped [MainStore].
 */
class MainStoreStateFactory4(val module: ModuleDefinition) : Function1<ParameterList, FavoritesViewModel> {
    /**
     * A fresh view model is returned per call, wrapping the resolved store.
     */
    override fun invoke(parameters: ParameterList): FavoritesViewModel {
        // The store is requested on every invocation, and the cast throws ClassCastException for
        // any other type.
        return FavoritesViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MainStore::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as MainStore)
    }
}
