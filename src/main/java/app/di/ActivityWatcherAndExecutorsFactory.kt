/*
 * Builds a NavigationMiddleware by taking an ActivityWatcher and an AppExecutors from the Koin
 * instance registry and passing them to its constructor in that order. Neither lookup names a
 * scope, and the params handed to invoke are never read.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.NavigationMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class ActivityWatcherAndExecutorsFactory(val context: ModuleDefinition) :
    Function1<ParameterList, NavigationMiddleware> {
    override fun invoke(params: ParameterList): NavigationMiddleware {
        // Resolved with a null scope and empty parameters; the unchecked cast throws
        // ClassCastException if the registry returns some other type.
        val activityWatcher = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                ActivityWatcher::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as ActivityWatcher
        // This local is used only for the second lookup; the first lookup reaches the registry
        // through context directly.
        val registry = context.koinContext.instanceRegistry
        
        val appExecutors = registry.resolve(
            InstanceRequest(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        return NavigationMiddleware(
            activityWatcher,
            appExecutors,
        )
    }
}
