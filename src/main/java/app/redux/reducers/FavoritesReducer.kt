package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.redux.actions.FavoriteAction
import redux.ActionReducer

/**
 * Keeps the ids of the favourite lots in mainState.favorites: a loaded list replaces them, and a
 * toggle that the server confirmed adds or removes one id. Toggle itself is the middleware's.
 */
val favoritesReducer = ActionReducer<AppState, FavoriteAction>(true, FavoriteAction::class) { state, action ->
    val favorites = state.mainState.favorites
    val newFavorites = when (action) {
        is FavoriteAction.Load.Success -> action.favorites.map { it.id }.toSet()
        is FavoriteAction.Change.AddFavorite -> favorites + action.lotId
        is FavoriteAction.Change.RemoveFavorite -> favorites - action.lotId
        else -> favorites
    }
    state.copy(mainState = state.mainState.copy(favorites = newFavorites))
}
