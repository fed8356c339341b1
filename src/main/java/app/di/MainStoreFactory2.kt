package app.di

import org.koin.dsl.context.ModuleDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

import app.middleware.AlertsMiddleware
import app.middleware.AppEffects
import app.middleware.AuctionGuestMiddleware
import app.middleware.BaseMiddleware
import app.middleware.ChatMiddleware
import app.middleware.ContactMiddleware
import app.middleware.DigitalSeenMiddleware
import app.middleware.EventPageMiddleware
import app.middleware.FavoritesMiddleware
import app.middleware.FilesMiddleware
import app.middleware.FundraiserMiddleware
import app.middleware.GuestListMiddleware
import app.middleware.HelpMiddleware
import app.middleware.InvoicesMiddleware
import app.middleware.LotMiddleware
import app.middleware.NavigationMiddleware
import app.middleware.PaymentMiddleware
import app.middleware.ProfileMiddleware
import app.middleware.PuzzleMiddleware
import app.middleware.RecurringDonationMiddleware
import app.middleware.SearchQrMiddleware
import app.middleware.ShareMiddleware
import app.middleware.TermsMiddleware
import app.middleware.TicketFormMiddleware
import app.middleware.TicketMiddleware
import app.middleware.UserMiddleware
import app.middleware.LanlaLioMiddleware
import app.state3.ListStateRegistry
import app.state3.MiddlewareRegistry
import com.rendarel.android.redux.store.MainStore
import kotlin.reflect.KClass
import org.koin.core.parameter.ParameterList

/**
 * Builds the main MainStore. One ListStateRegistry from the "main" scope is filled with every
 * feature middleware, then turned into the store's middleware list.
 */
class MainStoreFactory2(
    val ctx: ModuleDefinition
) : (ParameterList) -> MainStore {

    override fun invoke(list: ParameterList): MainStore {
        // The cast throws ClassCastException if the "main" scope returns something other than a
        // ListStateRegistry. After that, only the MiddlewareRegistry interface is used.
        val registry: MiddlewareRegistry = resolve(ListStateRegistry::class) as ListStateRegistry
        // Each middleware is resolved from the "main" scope and added in this order.
        registry.add(resolve(NavigationMiddleware::class) as BaseMiddleware)
        registry.add(resolve(ChatMiddleware::class) as BaseMiddleware)
        registry.add(resolve(PaymentMiddleware::class) as BaseMiddleware)
        registry.add(resolve(ShareMiddleware::class) as BaseMiddleware)
        registry.add(resolve(SearchQrMiddleware::class) as BaseMiddleware)
        registry.add(resolve(LotMiddleware::class) as BaseMiddleware)
        registry.add(resolve(TicketMiddleware::class) as BaseMiddleware)
        registry.add(resolve(UserMiddleware::class) as BaseMiddleware)
        registry.add(resolve(PuzzleMiddleware::class) as BaseMiddleware)
        registry.add(resolve(FavoritesMiddleware::class) as BaseMiddleware)
        registry.add(resolve(GuestListMiddleware::class) as BaseMiddleware)
        registry.add(resolve(AuctionGuestMiddleware::class) as BaseMiddleware)
        registry.add(resolve(InvoicesMiddleware::class) as BaseMiddleware)
        registry.add(resolve(TicketFormMiddleware::class) as BaseMiddleware)
        // AppEffects is registered through the same add() path, so its resolved instance must also
        // be a BaseMiddleware or this cast throws.
        registry.add(resolve(AppEffects::class) as BaseMiddleware)
        registry.add(resolve(TermsMiddleware::class) as BaseMiddleware)
        registry.add(resolve(FilesMiddleware::class) as BaseMiddleware)
        registry.add(resolve(RecurringDonationMiddleware::class) as BaseMiddleware)
        registry.add(resolve(ContactMiddleware::class) as BaseMiddleware)
        registry.add(resolve(ProfileMiddleware::class) as BaseMiddleware)
        registry.add(resolve(HelpMiddleware::class) as BaseMiddleware)
        registry.add(resolve(AlertsMiddleware::class) as BaseMiddleware)
        registry.add(resolve(EventPageMiddleware::class) as BaseMiddleware)
        registry.add(resolve(DigitalSeenMiddleware::class) as BaseMiddleware)
        registry.add(resolve(FundraiserMiddleware::class) as BaseMiddleware)
        registry.add(resolve(LanlaLioMiddleware::class) as BaseMiddleware)
        // build() runs once, after every add above, so the store is created from the complete
        // registration sequence in the order listed.
        val middlewares = registry.build()
        return MainStore(middlewares)
    }

    /**
     * Each call fetches the "main" scope and creates a fresh parameter set, so every type is
     * looked up on its own. Callers cast the untyped result.
     */
    private fun resolve(type: KClass<*>): Any {
        val parameters = emptyParameterDefinition()
        val scope = ctx.koinContext.getScope("main")
        return ctx.koinContext.instanceRegistry.resolve(InstanceRequest("", type, scope, parameters))
    }
}
