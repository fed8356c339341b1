/*
 * Turns puzzle actions into repository fetches and lot updates in the store. A FindPuzzles action
 * collects the ids of puzzle lots from the current state and dispatches a Load action with the
 * auction id. This middleware handles that Load by fetching every puzzle concurrently. It then
 * prefetches each fetched lot's before and after images and dispatches an update for it. Nothing
 * is dispatched when no auction is set.
 */
package app.middleware

import app.state2.AppState
import app.util2.GlideHelper
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.PuzzleRepository
import com.rendarel.android.data.Result
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.redux.actions.NodeAction
import com.rendarel.android.redux.actions.PuzzleAction
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import redux.Store
import redux.ActionHandler

class PuzzleMiddleware(
    private val repository: PuzzleRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), PuzzleRepository {

    private val findPuzzlesStore: ActionHandler<AppState, PuzzleAction.FindPuzzles> =
        ActionHandler(false, PuzzleAction.FindPuzzles::class, FindPuzzlesReducer)

    private val loadPuzzlesStore: ActionHandler<AppState, PuzzleAction.Load> =
        ActionHandler(false, PuzzleAction.Load::class) { store, load, _ ->
            this@PuzzleMiddleware.launch {
                // Runs one fetch per id in parallel. Results with null data are dropped, so those
                // lots get no update, and an empty id list leads to no dispatches.
                val lots = awaitAll(*load.ids.map {
                    async { getPuzzle(load.auctionId, it) }
                }.toTypedArray()).mapNotNull { it.data }

                lots.forEach {
                    // Prefetch the puzzle images before the lot is updated
                    GlideHelper.getGlideRequests(BaseApp.ctx)
                        .downloadOnly()
                        .load(it.beforeImage?.itemImageUrl)
                        .submit()

                    GlideHelper.getGlideRequests(BaseApp.ctx)
                        .downloadOnly()
                        .load(it.afterImage?.itemImageUrl)
                        .submit()

                    val fields = listOf(
                        "afterImage",
                        "beforeImage",
                        "instructionsPuzzle",
                        "thankResponse",
                        "puzzlePieces"
                    )
                    store.dispatch(NodeAction.Update.LotModel(it, fields))
                }
            }
        }

    private object FindPuzzlesReducer :
        (Store<AppState>, PuzzleAction.FindPuzzles, Function1<Any, Unit>) -> Unit {

        override fun invoke(
            store: Store<AppState>,
            puzzles: PuzzleAction.FindPuzzles,
            callback: Function1<Any, Unit>
        ) {
            store.state.mainState.auction?.let { auction ->
                val puzzleIds = store
                    .state
                    .mainState
                    .lots
                    .values
                    .filter { it.isPuzzle }
                    .map { it.id }

                store.dispatch(
                    PuzzleAction.Load(
                        auctionId = auction.id,
                        ids = puzzleIds
                    )
                )
            }
        }

    }

    /**
     * FindPuzzles only produces a Load, so both handlers must be registered for a search to fetch
     * anything.
     */
    override fun reducers(): List<ActionHandler<AppState, out PuzzleAction>> = listOf(
        findPuzzlesStore,
        loadPuzzlesStore
    )

    /**
     * Forwards to the wrapped repository; the Load handler reaches the repository through this
     * method.
     */
    override suspend fun getPuzzle(auctionId: Int, puzzleId: Int): Result<Lot> =
        repository.getPuzzle(auctionId, puzzleId)
}
