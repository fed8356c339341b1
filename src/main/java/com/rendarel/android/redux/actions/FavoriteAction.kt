/*
 * Sealed favorite actions: loading takes an auction id and yields lots, while each change action
 * carries one lot id.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Lot

sealed class FavoriteAction {
    sealed class Load : FavoriteAction() {
        data class Start(val auctionId: Int) : Load()
        /**
         * With no argument, favorites defaults to an empty list.
         */
        data class Success(val favorites: List<Lot> = emptyList()) : Load()
    }

    sealed class Change : FavoriteAction() {
        data class Toggle(val lotId: Int) : Change()
        data class AddFavorite(val lotId: Int) : Change()
        data class RemoveFavorite(val lotId: Int) : Change()
    }
}
