/*
 * Creates a FundraiserViewModel on each invoke, wrapping the MainStore looked up in the Koin
 * registry for the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import app.auction.category.FundraiserViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList

class MainStoreStateFactory3 (private val context:ModuleDefinition): Function1<ParameterList, FundraiserViewModel> {

    override fun invoke(parameterList: ParameterList): FundraiserViewModel {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // A result that is not a MainStore throws ClassCastException here, before the
        // FundraiserViewModel is built.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return FundraiserViewModel(store)
    }

}
