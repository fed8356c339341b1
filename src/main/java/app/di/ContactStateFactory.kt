/*
 * Supplies ContactMiddleware instances to Koin: each invoke resolves a ContactRepository under the
 * "main" scope and an AppExecutors with a null scope, then passes both to the constructor.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.ContactRepository
import app.middleware.ContactMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Declared internal, so only code in the same module can refer to this factory, while the other
 * factories shown here are public.
 */
internal class ContactStateFactory (private val dependencyContext: ModuleDefinition):
    Function1<ParameterList, ContactMiddleware> {

    override fun invoke(parameterList: ParameterList): ContactMiddleware {
        val contactParameters = emptyParameterDefinition()
        val contactScope = dependencyContext.koinContext.getScope("main")
        // A result of another type throws at the cast, before the executors are looked up.
        val contactRepository = dependencyContext.koinContext.instanceRegistry.resolve(
            InstanceRequest("", ContactRepository::class, contactScope, contactParameters)
        ) as ContactRepository
        val executorsParameters = emptyParameterDefinition()
        // The executors are requested with a null scope rather than under "main".
        val executors = dependencyContext.koinContext.instanceRegistry.resolve(
            InstanceRequest("", AppExecutors::class, null, executorsParameters)
        ) as AppExecutors
        return ContactMiddleware(contactRepository, executors)
    }

}
