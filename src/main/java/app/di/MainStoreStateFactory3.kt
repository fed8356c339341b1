package app.di

import app.auction.category.FundraiserViewModel
import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Gives each new FundraiserViewModel the MainStore resolved from the "main" scope. If the resolver
 * returns anything else, the cast throws and no view model is made.
 */
class MainStoreStateFactory3 (private val context:DependencyContext): Function1<ParameterList, FundraiserViewModel> {

    override fun invoke(parameterList: ParameterList): FundraiserViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return FundraiserViewModel(store)
    }

}
