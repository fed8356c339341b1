/*
 * Supplies a UserMiddleware from a UserRepository, resolved in the "main" scope, and an
 * AppExecutors, resolved with a null scope. Both lookups use empty parameters, and params is never
 * read.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.UserRepository
import app.middleware.UserMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Declared internal, so it can only be referenced inside its own Kotlin module.
 */
internal class UserAndExecutorsFactory(val context: ModuleDefinition) :
    Function1<ParameterList, UserMiddleware> {
    override fun invoke(params: ParameterList): UserMiddleware {
        // The unchecked cast throws ClassCastException if the registry yields another type.
        val userRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                UserRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as UserRepository
        val registry = context.koinContext.instanceRegistry
        
        val appExecutors = registry.resolve(
            InstanceRequest(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        // The argument order must match the UserMiddleware constructor: repository first,
        // executors second.
        return UserMiddleware(
            userRepository,
            appExecutors,
        )
    }
}
