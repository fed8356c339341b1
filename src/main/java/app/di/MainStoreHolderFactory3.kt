/*
 * Builds a MainStoreState on each invoke around the MainStore that the Koin registry returns for
 * the "main" scope.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.redux.store.MainStore
import org.koin.core.parameter.ParameterList
import gallery.MainStoreState

class MainStoreHolderFactory3 (private val context:ModuleDefinition): Function1<ParameterList, MainStoreState> {

    override fun invoke(parameterList: ParameterList): MainStoreState {
        val defaultParameters = emptyParameterDefinition()
        val scope = context.koinContext.getScope("main")
        // A result that is not a MainStore throws ClassCastException at this cast before the
        // MainStoreState is constructed.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MainStore::class, scope, defaultParameters)
        ) as MainStore
        return MainStoreState(store)
    }

}
