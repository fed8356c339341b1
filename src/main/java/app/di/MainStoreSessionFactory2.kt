package app.di

import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection
import viewstate.MainStoreViewState

/**
 * Wraps the MainStore from the "main" scope in a new MainStoreViewState per invoke. The cast
 * throws if the resolver returns a different type.
 */
class MainStoreSessionFactory2 (private val context:DependencyContext): Function1<ParameterList, MainStoreViewState> {

    override fun invoke(parameterList: ParameterList): MainStoreViewState {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return MainStoreViewState(store)
    }
}
