/*
 * Produces a RecurringDonationViewModel, resolving the MainStore it wraps from the Koin registry
 * in the "main" scope with empty parameters and ignoring params.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.redux.store.MainStore
import recurringdonation.RecurringDonationViewModel
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class MainStoreSessionFactory(val context: ModuleDefinition) :
    Function1<ParameterList, RecurringDonationViewModel> {
    override fun invoke(params: ParameterList): RecurringDonationViewModel {
        // The store is passed by name; a wrong type from the registry makes the cast throw before
        // construction.
        return RecurringDonationViewModel(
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
