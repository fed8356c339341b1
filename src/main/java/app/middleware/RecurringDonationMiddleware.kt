/*
 * Handles the recurring-donation actions of a Redux-style store. Each handler reacts to one action
 * class, runs a repository call in a coroutine on bgContext, and then either dispatches a result
 * action or reports the failure. The class also implements RecurringDonationRepository itself by
 * forwarding to the injected repository, so the handlers call getAll, activateDonationsAsync and
 * pauseDonationsAsync on this and reach the repository through those overrides. Handlers reach the
 * base class through reducers(). Errors go to handleError, and a false result from activate or
 * pause shows a short toast on the main thread.
 */
package app.middleware

import android.widget.Toast
import redux.ActionHandler
import app.state2.AppState
import app.util2.Logger
import com.rendarel.android.R
import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.RecurringDonationRepository
import com.rendarel.android.data.models.local.RecurringDonationItem.Status
import com.rendarel.android.redux.actions.RecurringDonationAction.ActivateDonations
import com.rendarel.android.redux.actions.RecurringDonationAction.DownloadAll
import com.rendarel.android.redux.actions.RecurringDonationAction.PauseDonations
import com.rendarel.android.redux.actions.RecurringDonationAction.Update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * @see [RecurringDonationRepository]
 */
class RecurringDonationMiddleware(
    private val repository: RecurringDonationRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), RecurringDonationRepository {

    companion object {
        private const val LOG = "RecurringDonationMid"
    }

    /**
     * Passes Start down the chain before the download begins, so later handlers see it first. The
     * outcome arrives later as Success carrying the downloaded list, or as Error.
     */
    private val downloadAllAction =
        ActionHandler<AppState, DownloadAll.Start>(false, DownloadAll.Start::class) { store, action, next ->
            next(action)

            launch(bgContext) {
                getAll()
                    .withResult(
                        { item ->
                            Logger.log(LOG, "All recurring donations downloaded successfully. Qty: ${item.size}")
                            store dispatch DownloadAll.Success(item)
                        },
                        { err ->
                            Logger.logError(LOG, "Can't download recurring donations. Error: ${err.message}", err)
                            // A failure with no message is still reported, as Error("Unknown"),
                            // and handleError then receives the original Start action.
                            store dispatch DownloadAll.Error(err.message ?: "Unknown")
                            handleError(store, err, action)
                        }
                    )
            }
        }

    /**
     * Unlike the download handler, this one never calls next, so ActivateDonations is not passed
     * further along the chain. A true result marks the donation ACTIVE in state. A false result
     * only logs and shows a toast, leaving the stored status unchanged.
     */
    private val activateDonationsAction =
        ActionHandler<AppState, ActivateDonations>(false, ActivateDonations::class) { store, action, _ ->
            launch(bgContext) {
                Logger.log(LOG, "Start trying activate donations with id=${action.id}")
                activateDonationsAsync(action.id)
                    .withResult(
                        { res ->
                            if (res) {
                                Logger.log(LOG, "Donations with id=${action.id} was activated successfully")
                                store dispatch Update.DonationStatus(action.id, Status.ACTIVE)
                            } else {
                                Logger.log(LOG, "Can't activate donations with id=${action.id}. Unknown error.")
                                showErrorToast(R.string.error_msg_cant_activate_donations)
                            }
                        },
                        {
                            Logger.logError(LOG, "Can't activate donations with id=${action.id}. Error: ${it.message}", it)
                            handleError(store, it, action)
                        }
                    )
            }
        }

    /**
     * Mirrors activation, but uses the PAUSED status and its own error string. It likewise never
     * calls next.
     */
    private val pauseDonationsAction =
        ActionHandler<AppState, PauseDonations>(false, PauseDonations::class) { store, action, _ ->
            launch(bgContext) {
                Logger.log(LOG, "Start trying pause donations with id=${action.id}")
                pauseDonationsAsync(action.id)
                    .withResult(
                        { res ->
                            if (res) {
                                Logger.log(LOG, "Donations with id=${action.id} was paused successfully")
                                store dispatch Update.DonationStatus(action.id, Status.PAUSED)
                            } else {
                                Logger.log(LOG, "Can't pause donations with id=${action.id}. Unknown error.")
                                showErrorToast(R.string.error_msg_cant_pause_donations)
                            }
                        },
                        {
                            Logger.logError(LOG, "Can't pause donations with id=${action.id}. Error: ${it.message}", it)
                            handleError(store, it, action)
                        }
                    )
            }
        }

    /**
     * The base class receives the three handlers only through this list, so a handler left out
     * here never reacts to its action.
     */
    override fun reducers() = listOf(
        downloadAllAction,
        activateDonationsAction,
        pauseDonationsAction
    )

    private fun showErrorToast(msg: Int) {
        showToast(msg)
    }

    private fun showToast(msg: Int) {
        // The handlers run on bgContext, but a Toast must be created on the main thread, so the
        // toast is launched on Dispatchers.Main with the application context.
        launch(Dispatchers.Main) {
            Toast.makeText(BaseApp.ctx, msg, Toast.LENGTH_SHORT).show()
        }
    }

    val backgroundContext: CoroutineContext = appExecutors.bg()

    //
    // These methods just delegate to the repository.
    //
    override suspend fun activateDonationsAsync(id: Long) = repository.activateDonationsAsync(id)
    override suspend fun getAll() = repository.getAll()
    override suspend fun pauseDonationsAsync(id: Long) = repository.pauseDonationsAsync(id)
}
