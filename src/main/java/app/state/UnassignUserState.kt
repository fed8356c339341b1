/*
 * Holds the auction, an optional error message and an in-progress flag.
 */
package app.state

import com.rendarel.android.data.models.local.Auction

data class UnassignUserState(
        val auction: Auction,
        val errorMessage: String?,
        val inProgress: Boolean
)
