/*
 * Builds a new RegistrationViewModel on each invoke, handing it the MiddlewareStore that the Koin
 * registry returns for the "auth" scope rather than the "main" scope used by the other factories
 * here.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import org.koin.core.parameter.ParameterList
import app.registration.RegistrationViewModel
import app.store.MiddlewareStore

class AuthStateFactory (private val context: ModuleDefinition):
    Function1<ParameterList, RegistrationViewModel> {

    override fun invoke(parameterList: ParameterList): RegistrationViewModel {
        val defaultParameters = emptyParameterDefinition()
        // The scope is fetched first because the InstanceRequest below needs it to pick the scoped
        // definition.
        val scope = context.koinContext.getScope("auth")
        // The cast throws ClassCastException if the registry returns anything other than a
        // MiddlewareStore.
        val store = context.koinContext.instanceRegistry.resolve(
            InstanceRequest("", MiddlewareStore::class, scope, defaultParameters)
        ) as MiddlewareStore
        return RegistrationViewModel(store)
    }

}
