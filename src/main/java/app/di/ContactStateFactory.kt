package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.ContactRepository
import dependency.DependencyContext
import instance.InstanceRequest
import kotlin.jvm.functions.Function1
import app.middleware.ContactMiddleware
import org.koin.core.parameter.ParameterList
import parameter.DefaultParameterProvider
import runtime.Reflection

/**
 * Builds a new ContactMiddleware per invoke. ContactRepository comes from the "main" scope and
 * AppExecutors comes from a request without a scope.
 */
class ContactStateFactory (private val dependencyContext: DependencyContext):
    Function1<ParameterList, ContactMiddleware> {

    override fun invoke(parameterList: ParameterList): ContactMiddleware {
        val contactParameters = DefaultParameterProvider.emptyParameters()
        val contactScope = dependencyContext.koin.getScope("main")
        val contactRepository = dependencyContext.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(ContactRepository::class.java), contactScope, contactParameters)
        ) as ContactRepository
        // Scope is null here on purpose of the request, unlike the "main" lookup above. Each
        // lookup uses separate empty parameters.
        val executorsParameters = DefaultParameterProvider.emptyParameters()
        val executors = dependencyContext.koin.instanceResolver.resolve(
            InstanceRequest("", Reflection.kotlinClass(AppExecutors::class.java), null, executorsParameters)
        ) as AppExecutors
        return ContactMiddleware(contactRepository, executors)
    }

}
