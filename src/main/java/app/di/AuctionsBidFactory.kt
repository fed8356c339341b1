/*
 * Builds the LotMiddleware for Koin by resolving four dependencies from the module's registry and
 * passing them to its constructor. Each of the four is requested with the scope that
 * getScope("main") returns, and the factory needs no call order of its own.
 */
package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.BidRepository
import com.rendarel.android.data.UserRepository
import app.middleware.LotMiddleware
import org.koin.core.parameter.ParameterList

/**
 * Lot middleware.
 */
class AuctionsBidFactory(val module: ModuleDefinition) : Function1<ParameterList, LotMiddleware> {
    /**
     * The parameter list is never read, and each call constructs a new middleware.
     */
    override fun invoke(parameters: ParameterList): LotMiddleware {
        // Kotlin evaluates arguments left to right, so the lookups run in constructor order. Each
        // cast throws ClassCastException if the registry returns a different type.
        return LotMiddleware(
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", UserRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as UserRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", BidRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as BidRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AuctionsRepository::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as AuctionsRepository,
            module.koinContext.instanceRegistry.resolve(InstanceRequest("", AppExecutors::class, module.koinContext.getScope("main"), emptyParameterDefinition())) as AppExecutors
        )
    }
}
