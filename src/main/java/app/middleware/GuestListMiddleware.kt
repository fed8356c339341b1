/*
 * Handles guest-list actions. A load start is forwarded first; then a launched coroutine fetches
 * the auction's guests through the delegated repository and dispatches success or error. A scanned
 * QR code is looked up in the guest list already held in state. Results leave only as newly
 * dispatched actions.
 */
package app.middleware

import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.redux.actions.AuctionGuestListAction
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.redux.actions.hideProgressAction
import app.state2.AppState
import redux.ActionHandler
import kotlinx.coroutines.launch

class GuestListMiddleware(
    auctionsRepo: AuctionsRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors), AuctionsRepository by auctionsRepo {

    override fun reducers() : List<ActionHandler<AppState, out AuctionGuestListAction>> {
        return listOf(loadGuestsMiddleware, scannedQrMiddleware)
    }

    /**
     * Forwarding the start action before launching means reducers see it ahead of the Success or
     * Error dispatched later from the coroutine.
     */
    private val loadGuestsMiddleware = ActionHandler<AppState, AuctionGuestListAction.Load.Start>{
        store, action, next->
        next(action)
        launch {
            store.dispatch(MainAction.Progress(action.showProgress))
            val guests = getGuestList(action.auctionId)
            guests.withResult(
                success = {
                    store.dispatch(AuctionGuestListAction.Load.Success(it))
                },
                error = {
                    store.dispatch(AuctionGuestListAction.Load.Error(it))
                }
            )
            // Hide follows either outcome, but only when progress was requested.
            if (action.showProgress) store.dispatch(hideProgressAction)
        }
    }

    // Looks up the scanned QR code among the loaded guests; the action is not passed on.
    private val scannedQrMiddleware = ActionHandler<AppState, AuctionGuestListAction.Qr.Scanned>{
        store, action, next->
        launch {
            // A missing entry for the scanned code gives null, which maps to GuestNotFound.
            val guest = store.state.guestList.guestList[action.qrCode]
            if (guest == null) {
                store.dispatch(AuctionGuestListAction.Qr.GuestNotFound)
            } else {
                store.dispatch(AuctionGuestListAction.Qr.GuestFound(guest))
            }
        }
    }

}
