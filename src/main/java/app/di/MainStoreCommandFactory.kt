package app.di

import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection
import ticketdetail.TicketDetailsViewModel

/**
 * Passes the MainStore from the "main" scope to a new TicketDetailsViewModel on each invoke. A
 * mismatched result throws at the cast.
 */
class MainStoreCommandFactory (private val context:DependencyContext): Function1<ParameterList, TicketDetailsViewModel> {

    override fun invoke(parameterList: ParameterList): TicketDetailsViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return TicketDetailsViewModel(store)
    }

}
