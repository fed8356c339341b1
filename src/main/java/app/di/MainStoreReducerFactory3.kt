package app.di

import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection
import lanlalio.LanlaLioViewModel

/**
 * Creates a LanlaLioViewModel around the MainStore from the "main" scope on every invoke. A
 * result of another type throws at the cast.
 */
class MainStoreReducerFactory3 (private val context:DependencyContext): Function1<ParameterList, LanlaLioViewModel> {

    override fun invoke(parameterList: ParameterList): LanlaLioViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return LanlaLioViewModel(store)
    }

}
