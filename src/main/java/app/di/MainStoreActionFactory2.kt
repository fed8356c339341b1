package app.di

import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection
import app.tickets.TicketsViewModel

/**
 * Gives each new TicketsViewModel the MainStore from the "main" scope. If the resolved object is
 * not a MainStore, the cast throws before construction.
 */
class MainStoreActionFactory2 (private val context:DependencyContext): Function1<ParameterList, TicketsViewModel> {

    override fun invoke(parameterList: ParameterList): TicketsViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return TicketsViewModel(store)
    }
}
