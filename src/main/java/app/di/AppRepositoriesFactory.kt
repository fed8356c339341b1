/*
 * Builds an AuctionGuestMiddleware from five separate registry lookups. The auctions, user and CC
 * repositories are requested in the "main" scope, while the ActivityWatcher and AppExecutors are
 * requested with no scope. Each request carries empty parameters, and the results are passed to
 * the constructor in the order they were resolved.
 */
package app.di

import org.koin.core.instance.InstanceRequest

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.helpers.ActivityWatcher
import app.middleware.AuctionGuestMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class AppRepositoriesFactory(val context: ModuleDefinition) :
    Function1<ParameterList, AuctionGuestMiddleware> {
    override fun invoke(params: ParameterList): AuctionGuestMiddleware {
        // getScope("main") is called again for each repository request rather than once and
        // shared; any throw here ends invoke before the middleware exists.
        val auctionsRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                AuctionsRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as AuctionsRepository
        
        val userRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                UserRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as UserRepository
        val ccRepository = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                CCRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as CCRepository
        // Unlike the three repositories above, the watcher and the executors are requested with a
        // null scope.
        val watcher = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                ActivityWatcher::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as ActivityWatcher
        val appExecutors = context.koinContext.instanceRegistry.resolve(
            InstanceRequest(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        // The arguments are positional, so their order has to follow the AuctionGuestMiddleware
        // constructor; params is ignored throughout.
        return AuctionGuestMiddleware(
            auctionsRepository,
            userRepository,
            ccRepository,
            watcher,
            appExecutors,
        )

    }
}
