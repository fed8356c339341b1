/*
 * Fetches one puzzle as a lot: getPuzzle(5, 2) requests publicauction/puzzle/5?puzzleId=2 relative
 * to the base URL.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.remote.RemoteLot
import kotlinx.coroutines.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PuzzleApi {
    @GET("publicauction/puzzle/{auctionId}")
    fun getPuzzle(
        @Path("auctionId") auctionId: Int,
        @Query("puzzleId") puzzleId: Int
    ): Deferred<RemoteLot>
}
