package app.di

import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import app.registration.RegistrationViewModel
import runtime.Reflection
import app.store.MiddlewareStore

class AuthStateFactory (private val context: DependencyContext):
    Function1<ParameterList, RegistrationViewModel> {

    override fun invoke(parameterList: ParameterList): RegistrationViewModel {
        val defaultParameters = DefaultParameterProvider.emptyParameters()
        // This is the only factory here that uses the "auth" scope rather than "main". It resolves
        // a MiddlewareStore, not a MainStore.
        val scope = context.koin.getScope("auth")
        val store = context.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(MiddlewareStore::class.java), scope, defaultParameters)
        ) as MiddlewareStore
        return RegistrationViewModel(store)
    }

}
