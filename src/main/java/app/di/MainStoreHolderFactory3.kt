package app.di

import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection
import storestate.MainStoreState

/**
 * Wraps the MainStore from the "main" scope in a new MainStoreState on every invoke. A
 * non-MainStore result throws at the cast.
 */
class MainStoreHolderFactory3 (private val context:DependencyContext): Function1<ParameterList, MainStoreState> {

    override fun invoke(parameterList: ParameterList): MainStoreState {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return MainStoreState(store)
    }

}
