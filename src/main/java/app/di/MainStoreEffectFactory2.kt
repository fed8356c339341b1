/*
 * Creates an EventDetailsViewModel on each invoke around the MainStore that the Koin registry
 * resolves for the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import app.auction.category.EventDetailsViewModel
import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList

class MainStoreEffectFactory2 (private val context:ModuleDefinition): Function1<ParameterList, EventDetailsViewModel> {
    override fun invoke(parameterList: ParameterList): EventDetailsViewModel {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // The "main" scope handle is required by this request, and a non-MainStore result throws
        // ClassCastException at the cast.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return EventDetailsViewModel(store)
    }
}
