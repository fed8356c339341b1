package app.di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.KoinContext
import org.koin.core.scope.Scope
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

// Registers the middleware and view model factories.
val storeModule = module {
    // The middlewares are singles, built once and reused; the view models and MainState are
    // factories, so every request builds a new instance.
    single(definition = UserAndExecutorsFactory(this))
    single(definition = PuzzleAndExecutorsFactory(this))
    single(definition = AuctionsAndExecutorsFactory(this))
    single(definition = AuctionsExecutorsPairFactory(this))
    single(definition = AppRepositoriesFactory(this))
    single(definition = InvoicesAndExecutorsFactory(this))
    factory(definition = MainStoreProviderFactory(this))
    factory(definition = AuctionsAndMainStoreFactory(this))
    factory(definition = MainStoreReducerFactory(this))
    factory(definition = MainStoreWrapperFactory(this))
    factory(definition = MainStoreEffectsFactory(this))
    factory(definition = MainStoreNavigationFactory(this))
    factory(definition = MainStoreHolderFactory(this))
    factory(definition = MainStoreStateFactory(this))
    single(definition = ActivityWatcherAndExecutorsFactory(this))
    factory(definition = MainStoreSessionFactory(this))
    factory(definition = MainStoreMiddlewareFactory(this))
}
