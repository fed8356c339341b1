/*
 * Turns each ShareAction into a call on the share API and shows progress through the store. Each
 * action is first passed on to the next handler, then handled in a launched coroutine. The
 * coroutine shows a progress indicator, runs the matching share call and hides the indicator once
 * that call returns. Only the guest-ticket case reads the response, and it shows the outcome as a
 * text prompt. The class also implements BranchShareApi by forwarding each method to the injected
 * api, and the handler calls those forwarding methods.
 */
package app.middleware

import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Lot
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.network.api_services.BranchShareApi
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.ShareAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import redux.ActionHandler
import kotlinx.coroutines.launch
import app.state2.AppState
import app.util.ResourceUtils.getString2

class ShareMiddleware(
    val api: BranchShareApi,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), BranchShareApi {

    private val middleware: ActionHandler<AppState, ShareAction> = ActionHandler(true, ShareAction::class) { store, action, next ->

        next(action)

        // The share work runs in a coroutine, so the dispatch returns as soon as later handlers
        // have seen the action.
        launch {

            store.dispatch(showProgressAction)

            when (action) {

                is ShareAction.ShareAuction -> {
                    // Nothing reads the result of this call, and the same holds for shareLot
                    // below.
                    shareAuction(action.auction, action.user)
                }

                is ShareAction.ShareLot -> {
                    shareLot(action.auction, action.lot, action.user)
                }

                is ShareAction.ShareTicket -> {
                    shareGuestTicket(action.guest, action.auction, action.user)
                        .withResult(
                            { response ->
                                if (response.success) {
                                    val msg = getString2(R.string.invite_sent)
                                    store.dispatch(DialogAction.PromptTextMessage(msg))
                                } else {
                                    // On failure the first server error is shown, and a null or
                                    // empty error list gives an empty prompt.
                                    val msg = response.errors?.firstOrNull() ?: ""
                                    store.dispatch(DialogAction.PromptTextMessage(msg))
                                }
                            },
                            { error -> store.dispatch(DialogAction.PromptTextMessage(error.message ?: "")) }
                        )
                }
            }

            // This runs after every branch, and in the ticket case it comes after the prompt has
            // been dispatched.
            store.dispatch(hideProgressAction)
        }
    }

    /**
     * The share handler is the only handler this middleware registers.
     */
    override fun reducers() = listOf(middleware)

    override suspend fun shareAuction(auction: Auction, user: User) =
        api.shareAuction(auction, user)

    override suspend fun shareGuestTicket(guest: Guest, auction: Auction, user: User) =
        api.shareGuestTicket(guest, auction, user)

    override suspend fun shareLot(auction: Auction, lot: Lot, user: User) =
        api.shareLot(auction, lot, user)

}
