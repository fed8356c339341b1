package app.di

import com.rendarel.android.redux.store.MainStore
import selnorio.CreatePageViewModel
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Passes the MainStore resolved in the "main" scope to a new CreatePageViewModel on each invoke. A
 * mismatched result throws at the cast.
 */
class MainStoreFlowFactory (private val context:DependencyContext): Function1<ParameterList, CreatePageViewModel> {

    override fun invoke(parameterList: ParameterList): CreatePageViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return CreatePageViewModel(store)
    }

}
