/*
 * Builds a CreatePageViewModel on each invoke, passing it the MainStore resolved from the Koin
 * registry in the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import selnorio.CreatePageViewModel
import org.koin.core.parameter.ParameterList

class MainStoreFlowFactory (private val context:ModuleDefinition): Function1<ParameterList, CreatePageViewModel> {

    override fun invoke(parameterList: ParameterList): CreatePageViewModel {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // The cast throws ClassCastException if the registry returns anything other than a
        // MainStore, so no view model is built.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return CreatePageViewModel(store)
    }

}
