package app.di

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import app.middleware.FavoritesMiddleware
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import uv.d_2

/**
 * Builds a FavoritesMiddleware from the auctions repository. params is ignored; lookups pass an
 * empty parameter definition.
 */
class AuctionsAndExecutorsFactory(val context: ModuleDefinition) :
    Function1<ParameterList, FavoritesMiddleware> {
    override fun invoke(params: ParameterList): FavoritesMiddleware {
        // Looked up in the "main" scope on every call; if that lookup throws, invoke throws too.
        val auctionsRepository = context.koinContext.instanceRegistry.n(
            d_2(
                "",
                AuctionsRepository::class,
                context.koinContext.getScope("main"),
                emptyParameterDefinition(),
            ),
        ) as AuctionsRepository
        val registry = context.koinContext.instanceRegistry
        
        // Resolved with a null scope, unlike the repository.
        val appExecutors = registry.n(
            d_2(
                "",
                AppExecutors::class,
                null,
                emptyParameterDefinition(),
            ),
        ) as AppExecutors
        return FavoritesMiddleware(
            auctionsRepository,
            appExecutors,
        )
    }
}
