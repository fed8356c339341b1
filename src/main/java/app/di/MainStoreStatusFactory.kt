/*
 * Builds an InvoicesViewModel for Koin whose single dependency is the MainStore. The store is
 * resolved with the scope that getScope("main") returns, and call-time parameters go unused.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import invoices.InvoicesViewModel
import org.koin.core.parameter.ParameterList

/**
 * Builds an [InvoicesViewModel] on the main-scoped [MainStore].
 */
class MainStoreStatusFactory(val module: ModuleDefinition) : Function1<ParameterList, InvoicesViewModel> {
    /**
     * Each call constructs a new view model around the resolved store.
     */
    override fun invoke(parameters: ParameterList): InvoicesViewModel {
        // A registry result that is not a MainStore fails this cast with ClassCastException.
        return InvoicesViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", MainStore::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as MainStore)
    }
}
