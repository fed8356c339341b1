package app.di

import app.auction.category.EventDetailsViewModel
import com.rendarel.android.redux.store.MainStore
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds an EventDetailsViewModel around the MainStore from the "main" scope on every invoke. The
 * cast throws if something else is returned.
 */
class MainStoreEffectFactory2 (private val context:DependencyContext): Function1<ParameterList, EventDetailsViewModel> {
    override fun invoke(parameterList: ParameterList): EventDetailsViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        val scope = context.koin.getScope("main")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MainStore::class.java), scope, defaultParameters)
        ) as MainStore
        return EventDetailsViewModel(store)
    }
}
