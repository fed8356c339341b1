/*
 * Implements PuzzleRepository by awaiting PuzzleApi.getPuzzle inside result(bgContext) and
 * converting the response into a Lot with toLocal.
 */
package com.rendarel.android.data

import com.rendarel.android.data.network.api_services.PuzzleApi

class PuzzleRepositoryImpl(private val api: PuzzleApi, executors: AppExecutors = AppExecutorsImpl()) : PuzzleRepository {

    private val bgContext = executors.bg()

    override suspend fun getPuzzle(auctionId: Int, puzzleId: Int) = result(bgContext) {
        api.getPuzzle(auctionId, puzzleId).await().toLocal()
    }
}
