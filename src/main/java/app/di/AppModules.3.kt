package app.di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.KoinContext
import org.koin.core.scope.Scope
import app.auction.category.ExtendedBiddingViewModel
import itemvideo.ItemVideoViewModel
import ph.RouteViewModel
import viewmodel.TutorialViewModel
import org.koin.dsl.module.module
import org.koin.standalone.StandAloneContext

/**
 * Has no definitions, like viewModelModule and serviceModule, so loading it registers nothing.
 */
val repositoryModule = module {
}

// Returns the scope with the given id, or null when it can't be looked up.
fun ComponentCallbacks.getScopeOrNull(scopeId: String): Scope? {
    var scope: Scope? = null
    try {
        // Every Throwable, including Errors, is swallowed, so any failed lookup gives null.
        scope = getKoin().getScope(scopeId)
    } catch (e: Throwable) {
    }
    return scope
}

// True when getKoin() fails with an IllegalStateException.
fun StandAloneContext.isAlreadyClosed(): Boolean {
    try {
        // Only an IllegalStateException means closed; any other exception from getKoin() reaches the
        // caller.
        getKoin()
    } catch (e: IllegalStateException) {
        return true
    }
    return false
}

// A scope that can't be looked up counts as closed.
fun KoinContext.isScopeClosed(scopeId: String): Boolean {
    return try {
        // A throw from either the lookup or isDetached makes the result true.
        getScope(scopeId).isDetached
    } catch (e: Throwable) {
        true
    }
}

val viewModelModule = module {
}

val serviceModule = module {
}

// Registers the stores, their middlewares and the view models.
val storeModule = module {
    // The middlewares, the registry that closes them and MainStore live as long as the "main"
    // scope that MainActivity opens, so they never outlive the repositories they hold.
    scope("main", definition = EmptyDefinitionFactory.INSTANCE)
    scope("main", definition = UserAndExecutorsFactory(this))
    scope("main", definition = PuzzleAndExecutorsFactory(this))
    scope("main", definition = AuctionsAndExecutorsFactory(this))
    scope("main", definition = AuctionsExecutorsPairFactory(this))
    scope("main", definition = AppRepositoriesFactory(this))
    scope("main", definition = InvoicesAndExecutorsFactory(this))
    scope("main", definition = ActivityWatcherAndExecutorsFactory(this))
    scope("main", definition = AlertsFactory(this))
    scope("main", definition = AuctionsBidFactory(this))
    scope("main", definition = BranchShareStateFactory(this))
    scope("main", definition = ChatStateFactory(this))
    scope("main", definition = ContactStateFactory(this))
    scope("main", definition = CredentialsStateFactory(this))
    scope("main", definition = DashboardStateFactory(this))
    scope("main", definition = ExecutorsStateFactory(this))
    scope("main", definition = ExecutorsFactory(this))
    scope("main", definition = FilesRepositoryFactory(this))
    scope("main", definition = FundraiserFactory(this))
    scope("main", definition = HelpStateFactory(this))
    scope("main", definition = InvoicesStateFactory(this))
    scope("main", definition = LanlaLioTokenFactory(this))
    scope("main", definition = RecurringDonationFactory(this))
    scope("main", definition = RepositoriesFactory(this))
    scope("main", definition = TicketAndExecutorsFactory(this))
    scope("main", definition = TicketFactory(this))
    scope("main", definition = UserRepositoryFactory(this))
    scope("main", definition = MainStoreFactory2(this))

    // Registration has its own store in the "auth" scope.
    scope("auth", definition = BareDefinitionFactory.INSTANCE)
    scope("auth", definition = RegisterFactory(this))
    scope("auth", definition = AuthStoreFactory(this))

    // The view models and the address dialog are factories, so every request builds a new
    // instance; a screen keeps its view model in its ViewModelStore.
    factory(definition = MainStoreProviderFactory(this))
    factory(definition = AuctionsAndMainStoreFactory(this))
    factory(definition = MainStoreReducerFactory(this))
    factory(definition = MainStoreWrapperFactory(this))
    factory(definition = MainStoreEffectsFactory(this))
    factory(definition = MainStoreNavigationFactory(this))
    factory(definition = MainStoreHolderFactory(this))
    factory(definition = MainStoreHolderFactory3(this))
    factory(definition = MainStoreSessionFactory(this))
    factory(definition = MainStoreMiddlewareFactory(this))
    factory(definition = MainStoreActionFactory(this))
    factory(definition = MainStoreActionFactory2(this))
    factory(definition = MainStoreActionsFactory(this))
    factory(definition = MainStoreCommandFactory(this))
    factory(definition = MainStoreCoordinatorFactory(this))
    factory(definition = MainStoreDispatcherFactory(this))
    factory(definition = MainStoreDispatcherFactory2(this))
    factory(definition = MainStoreEffectFactory(this))
    factory(definition = MainStoreEffectFactory2(this))
    factory(definition = MainStoreFactory(this))
    factory(definition = MainStoreFlowFactory(this))
    factory(definition = MainStoreHolderFactory2(this))
    factory(definition = MainStoreHolderFactory4(this))
    factory(definition = MainStoreMiddlewareFactory2(this))
    factory(definition = MainStoreObserverFactory(this))
    factory(definition = MainStoreProviderFactory2(this))
    factory(definition = MainStoreReducerFactory2(this))
    factory(definition = MainStoreReducerFactory3(this))
    factory(definition = MainStoreRefFactory(this))
    factory(definition = MainStoreSelectorFactory(this))
    factory(definition = MainStoreSessionFactory2(this))
    factory(definition = MainStoreSessionFactory3(this))
    factory(definition = MainStoreStateFactory2(this))
    factory(definition = MainStoreStateFactory3(this))
    factory(definition = MainStoreStateFactory4(this))
    factory(definition = MainStoreStatusFactory(this))
    factory(definition = MainStoreSubscriberFactory(this))
    factory(definition = MainStoreWrapperFactory2(this))
    factory(definition = AuthStateFactory(this))
    factory { ExtendedBiddingViewModel(get(scopeId = "main")) }
    factory { TutorialViewModel(get(scopeId = "main")) }
    factory { ItemVideoViewModel(get(scopeId = "main")) }
    // The deep-link router signs in through the registration store.
    factory { RouteViewModel(get(scopeId = "auth")) }
    factory(definition = CountryFactory(this))
}
