/*
 * Assembles the MainStore by resolving a ListStateRegistry and a fixed list of middleware from the
 * "main" scope through the private resolve helper. Each middleware is registered into the
 * registry, and the result of collectStates() is handed to MainStore. Because resolve looks up the
 * scope and builds an empty parameter definition on every call, each lookup goes to the instance
 * registry on its own. Adding a middleware means adding a register line at the intended position
 * before collectStates().
 */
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
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore
import kotlin.reflect.KClass
import org.koin.core.parameter.ParameterList

class MainStoreFactory2(
    val ctx: ModuleDefinition
) : (ParameterList) -> MainStore {

    override fun invoke(list: ParameterList): MainStore {
        // The cast throws ClassCastException if the "main" scope returns something other than a
        // ListStateRegistry.
        val registry = resolve(ListStateRegistry::class) as ListStateRegistry
        // Each middleware is resolved from the "main" scope and added in this order.
        registry.register(resolve(NavigationMiddleware::class) as BaseMiddleware<AppState>)
        // As with every cast in this list, the AppState type argument is erased, so only the raw
        // BaseMiddleware type is checked at runtime.
        registry.register(resolve(ChatMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(PaymentMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(ShareMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(SearchQrMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(LotMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(TicketMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(UserMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(PuzzleMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(FavoritesMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(GuestListMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(AuctionGuestMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(InvoicesMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(TicketFormMiddleware::class) as BaseMiddleware<AppState>)
        // AppEffects is registered through the same register() path, so its resolved instance must also
        // be a BaseMiddleware or this cast throws.
        registry.register(resolve(AppEffects::class) as BaseMiddleware<AppState>)
        registry.register(resolve(TermsMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(FilesMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(RecurringDonationMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(ContactMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(ProfileMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(HelpMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(AlertsMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(EventPageMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(DigitalSeenMiddleware::class) as BaseMiddleware<AppState>)
        registry.register(resolve(FundraiserMiddleware::class) as BaseMiddleware<AppState>)
        // Registered last, so it comes after every other entry in the registration sequence.
        registry.register(resolve(LanlaLioMiddleware::class) as BaseMiddleware<AppState>)
        // collectStates() runs once, after every register above, so the store is created from the complete
        // registration sequence in the order listed.
        val middlewares = registry.collectStates()
        // Each invoke repeats every resolve above, so how many MainStore instances exist depends
        // on how this factory is bound in its module, not on this code.
        return MainStore(middlewares)
    }

    /**
     * Looks up the given type in the "main" scope with no parameters and returns it as Any, so
     * every caller must cast the result. What happens for a type not bound in that scope is
     * decided by the instance registry.
     */
    private fun resolve(type: KClass<*>): Any {
        val parameters = emptyParameterDefinition()
        // The scope is fetched on every call rather than stored in a field, so it reflects what
        // the context holds when invoke runs, not when the factory was constructed.
        val scope = ctx.koinContext.getScope("main")
        return ctx.koinContext.instanceRegistry.resolve(InstanceRequest("", type, scope, parameters))
    }
}
