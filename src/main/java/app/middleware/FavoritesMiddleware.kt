/*
 * Turns favorites actions into repository calls, with each handler running its work inside
 * `launch` and dispatching follow-up actions to the store. Loading favorites for an auction
 * dispatches a success action carrying the repository result. Toggling wraps the repository call
 * between progress-on and progress-off dispatches. A successful toggle becomes an add or a remove,
 * followed by a bid-update signal. Repository methods are called directly because the class
 * delegates `AuctionsRepository` to `repository`.
 */
package app.middleware

import app.state2.AppState
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.redux.actions.FavoriteAction
import com.rendarel.android.redux.actions.LotAction
import com.rendarel.android.redux.actions.MainAction
import kotlinx.coroutines.launch
import redux.ActionHandler

class FavoritesMiddleware(
    private val repository: AuctionsRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), AuctionsRepository by repository {

    override fun reducers() = listOf(
        loadFavoritesEffect,
        toggleFavoriteEffect
    )

    private val loadFavoritesEffect: ActionHandler<AppState, FavoriteAction.Load.Start> =
        ActionHandler(false, FavoriteAction.Load.Start::class) { store, action, _ ->
            launch {
                // Only the success branch is handled here; this handler dispatches nothing for a
                // failed load.
                val result = favoriteLots(action.auctionId)
                result.withResult({
                    store.dispatch(FavoriteAction.Load.Success(it))
                })
            }
        }

    private val toggleFavoriteEffect: ActionHandler<AppState, FavoriteAction.Change.Toggle> =
        ActionHandler(false, FavoriteAction.Change.Toggle::class) { store, action, _ ->
            launch {
                store.dispatch(LotAction.Change.Progress(true))

                val result = toggleFavorite(action.lotId)
                result.withResult({
                    // The add or remove choice follows the `isFavorite` flag returned by the
                    // repository, not the favorite state currently held in the store.
                    if (it.isFavorite)
                        store.dispatch(FavoriteAction.Change.AddFavorite(action.lotId))
                    else
                        store.dispatch(FavoriteAction.Change.RemoveFavorite(action.lotId))

                    store.dispatch(MainAction.BidUpdateReceived)
                }, { handleError(store, it, action) })

                // This runs after `withResult` on both the success and error paths, so the
                // progress indicator is cleared either way.
                store.dispatch(LotAction.Change.Progress(false))
            }
        }
}
