/*
 * Produces an AppUpdateViewModel for Koin, wiring in only the MainStore. The store is resolved
 * with the scope that getScope("main") returns, and the parameters are ignored.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import appupdate.AppUpdateViewModel
import org.koin.core.parameter.ParameterList

/**
 * Builds an [AppUpdateViewModel] on the main-scoped [MainStore].
 */
class MainStoreFactory(val module: ModuleDefinition) : Function1<ParameterList, AppUpdateViewModel> {
    /**
     * Every call constructs a separate view model around the resolved store.
     */
    override fun invoke(parameters: ParameterList): AppUpdateViewModel {
        // The registry result is cast, so a type other than MainStore throws ClassCastException
        // here.
        return AppUpdateViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MainStore::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as MainStore)
    }
}
