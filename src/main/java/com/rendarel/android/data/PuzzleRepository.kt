/*
 * Declares a suspending lookup of a puzzle Lot by auction and puzzle id.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.Lot

interface PuzzleRepository {
    suspend fun getPuzzle(auctionId: Int, puzzleId: Int): Result<Lot>
}
