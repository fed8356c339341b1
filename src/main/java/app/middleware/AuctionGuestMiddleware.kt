/*
 * Handles the auction guest actions of a Redux-style store. Each ActionHandler matches one
 * AuctionGuestAction type, reads the current auction from store.state.mainState, calls a
 * repository method, and dispatches follow-up actions from the result. Most handlers that make
 * repository calls run in a coroutine and wrap the call between showProgressAction and
 * hideProgressAction. The guest dialog flow moves forward by dispatching PushDialog with a
 * GuestDialogFlow value, so one handler's outcome picks the next screen. Only the remove-card and
 * register handlers pass the action on to next.
 */
package app.middleware

import redux.ActionHandler
import app.state2.AppState
import app.util.ErrorParser.isUnauthorized
import app.util2.AppUtils
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.models.remote.LinkGuestBidder
import com.rendarel.android.helpers.ActivityWatcher
import com.rendarel.android.objects.RendarelException
import com.rendarel.android.redux.actions.AuctionGuestAction
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import com.rendarel.android.screens.checkinguestdetails.GuestDialogFlow
import kotlinx.coroutines.launch

/**
 * Implements the three repository interfaces by delegating to the constructor arguments, so
 * handlers call getPaddleBids, updateGuest, removeCC and the rest as if they were members.
 * activityWatcher is the only dependency kept as a field, because loading countries needs the
 * current Activity.
 */
class AuctionGuestMiddleware(
    auctionsRepository: AuctionsRepository,
    userRepository: UserRepository,
    ccRepository: CCRepository,
    private val activityWatcher: ActivityWatcher,
    appExecutors: AppExecutors
) :
    BaseMiddleware<AppState>(appExecutors),
    AuctionsRepository by auctionsRepository,
    CCRepository by ccRepository,
    UserRepository by userRepository {
    /**
     * Loads a paddle's credit cards through getPaddleBids for the current auction. A successful
     * response whose creditCards is null dispatches nothing, and this handler never shows the
     * progress indicator.
     */
    private val loadCreditCardsAction = ActionHandler<AppState, AuctionGuestAction.CreditCards.List.Load> { store, action, _ ->
        launch {
            // With no auction selected the handler does nothing. In the other handlers this guard
            // comes before showProgressAction, so an early return never leaves progress shown
            // without a matching hide.
            val auction = store.state.mainState.auction ?: return@launch
            getPaddleBids(
                auction.id,
                action.paddleNumber
            )
                .withResult(
                    success = {
                        val creditCards = it.creditCards
                        if (creditCards != null)
                            store.dispatch(AuctionGuestAction.CreditCards.List.Success(creditCards))
                    },
                    error = {
                        handleError(
                            store,
                            it,
                            action
                        )
                    }
                )
        }
    }
    /**
     * Runs without a coroutine. If no Activity is current the load is skipped and
     * Countries.Success is never dispatched; otherwise the countries arrive through the
     * loadCountries callback.
     */
    private val loadCountriesAction = ActionHandler<AppState, AuctionGuestAction.Countries.Load> { store, action, _ ->
        activityWatcher.getCurrentActivity()?.let {
            AppUtils.loadCountries(it) { ct ->
                store.dispatch(AuctionGuestAction.Countries.Success(ct))
            }
        }
    }
    private val updateGuestAction = ActionHandler<AppState, AuctionGuestAction.Update.Data> { store, action, _ ->
        launch {
            val auction = store.state.mainState.auction ?: return@launch
            store.dispatch(showProgressAction)
            updateGuest(
                auction.id,
                action.auctionGuest
            ).withResult(
                success = {
                    store.dispatch(AuctionGuestAction.Update.Success(it))
                },
                error = {
                    if(!it.isUnauthorized()) {
                        // Each RendarelException code has its own dialog, and only -123 carries a
                        // LinkGuestBidder payload. A RendarelException with any other code
                        // dispatches nothing, and only other exception types reach handleError.
                        if (it is RendarelException) {
                            // Code -123 is checked before -122. The LinkGuest dialog receives the
                            // submitted action.auctionGuest together with the LinkGuestBidder
                            // payload.
                            if (it.code == -123)
                                store.dispatch(
                                    AuctionGuestAction.PushDialog(
                                        GuestDialogFlow.LinkGuest(
                                            action.auctionGuest, it.getPayload<LinkGuestBidder>()
                                        )
                                    )
                                )
                            else if (it.code == -122)
                                // The exception's own message is shown as a text prompt instead of
                                // going through handleError.
                                store.dispatch(DialogAction.PromptTextMessage(it.message ?: ""))
                        } else {
                            handleError(
                                store,
                                it,
                                action
                            )
                        }
                    }
                }
            )
            // Dispatched after withResult whatever the outcome, including the unauthorized case,
            // where nothing else is dispatched.
            store.dispatch(hideProgressAction)
        }
    }
    private val checkInAction = ActionHandler<AppState, AuctionGuestAction.CheckIn.Data> { store, action, _ ->
        launch {
            val auction = store.state.mainState.auction ?: return@launch
            store.dispatch(showProgressAction)
            // A success value is dispatched as CheckIn.Success and then followed by the Finished
            // dialog. Failures become CheckIn.Error rather than going through handleError.
            lantaVel(action.guest, auction.id).withResult(
                success = {
                    store.dispatch(AuctionGuestAction.CheckIn.Success(it))
                    store.dispatch(AuctionGuestAction.PushDialog(GuestDialogFlow.Finished))
                },
                error = {
                    store.dispatch(AuctionGuestAction.CheckIn.Error(it))
                }
            )
            store.dispatch(hideProgressAction)
        }
    }
    private val linkGuestAction = ActionHandler<AppState, AuctionGuestAction.Link.Data> { store, action, _ ->
        launch {
            val auction = store.state.mainState.auction ?: return@launch
            store.dispatch(showProgressAction)
            var linkModel = action.linkModel
            val guest = action.guest
            // The bidder lookup is read only through data. If it fails or finds no bidder,
            // bidderPhone becomes null and linking still continues to the checks below.
            val selectBidderResult = getBidder(
                auction.id,
                action.linkModel.paddleBidder
            )
            val selectedBidder = selectBidderResult.data
            // Falls back on the bidder's phone: a bidder with phone null and userCellPhone set
            // contributes userCellPhone as bidderPhone.
            linkModel = linkModel.copy(
                paddleGuest = guest.paddleId,
                bidderPhone = selectedBidder?.phone ?: selectedBidder?.userCellPhone,
                guestPhone = guest.phone
            )
            val registerBidder = action.registerToBid
            // A phone choice, or a choice among several parameters, is asked for before a paddle
            // choice. linkGuest is called only when neither dialog is needed, and registerBidder
            // is carried into each dialog.
            if (linkModel.isNeedSelectMoreThanOneParameter() || linkModel.isNeedSelectPhone()) {
                store.dispatch(AuctionGuestAction.PushDialog(GuestDialogFlow.SelectPhone(guest, linkModel, registerBidder)))
            } else if (linkModel.isNeedSelectPaddle()) {
                store.dispatch(AuctionGuestAction.PushDialog(GuestDialogFlow.SelectPaddle(guest, linkModel, registerBidder)))
            } else {
                // On success, registerBidder true pushes GuestRegisterComplete with the second
                // element of the result pair; false dismisses the flow.
                linkGuest(linkModel).withResult(
                    success = {
                        if(registerBidder)
                            store.dispatch(
                                AuctionGuestAction.PushDialog(
                                    GuestDialogFlow.GuestRegisterComplete(
                                        it.second
                                    )
                                )
                            )
                        else store.dispatch(AuctionGuestAction.PushDialog(GuestDialogFlow.Dismissed))
                    },
                    error = {
                        handleError(store, it, action)
                    }
                )
            }
            store.dispatch(hideProgressAction)
        }
    }
    private val removeCardAction =
        ActionHandler<AppState, AuctionGuestAction.Card.Remove.Data> { store, action, next ->
            next(action)
            launch {
                store.dispatch(showProgressAction)
                val card = action.card
                // On success the card list is reloaded by dispatching List.Load with the guest's
                // paddleId, which loadCreditCardsAction handles. Remove.Success is dispatched
                // after that.
                removeCC(card).withResult(
                    success = {
                        store.dispatch(AuctionGuestAction.CreditCards.List.Load(action.guest.paddleId))
                        store.dispatch(AuctionGuestAction.Card.Remove.Success(it))
                    },
                    error = {
                        handleError(
                            store,
                            it,
                            action
                        )
                    }
                )
                store.dispatch(hideProgressAction)
            }
        }
    private val registerBidderAction =
        ActionHandler<AppState, AuctionGuestAction.Register.Data> { store, action, next ->
            next(action)
            launch {
                val auction = store.state.mainState.auction ?: return@launch
                store.dispatch(showProgressAction)
                // The guest has to be checked in before being registered as a bidder
                var ready = false
                // A guest who is already checked in skips lantaVel. Otherwise readiness depends
                // only on whether the lantaVel result carries data; a result without data skips
                // registration and dispatches no error.
                if(action.guest.isCheckedin) ready = true
                else {
                    val checkInResult = lantaVel(action.guest, auction.id)
                    val checkedInGuest = checkInResult.data

                    if (checkedInGuest == null) {
                        ready = false
                    } else {
                        ready = true
                        // Records the check-in made here with the same CheckIn.Success action that
                        // checkInAction dispatches.
                        store.dispatch(AuctionGuestAction.CheckIn.Success(checkedInGuest))
                    }
                }
                if(ready) {
                    // A null auction key is passed as an empty string. Success pushes
                    // GuestRegisterComplete with the returned value.
                    registerGuestBidder(action.guest, auction.key ?: "", auction.id).withResult({
                            store.dispatch(AuctionGuestAction.PushDialog(GuestDialogFlow.GuestRegisterComplete(it)))
                    }, {
                        if(!it.isUnauthorized()) {
                            // Code -124 pushes the UserExists dialog with the guest and the
                            // LinkGuestBidder payload. Other errors that are not unauthorized go
                            // to handleError, and unauthorized ones dispatch nothing here.
                            if (it is RendarelException && it.code == -124) {
                                store.dispatch(
                                    AuctionGuestAction.PushDialog(
                                        GuestDialogFlow.UserExists(
                                            action.guest,
                                            it.getPayload<LinkGuestBidder>()
                                        )
                                    )
                                )
                            } else
                                handleError(store, it, action)
                        }
                    })
                }
                store.dispatch(hideProgressAction)
            }
        }
    private val sendAuthLinkAction = ActionHandler<AppState, AuctionGuestAction.SendAuthLink> { store, action, _ ->
        launch {
            store.dispatch(showProgressAction)
            // Uses the guest's guid. Because success dispatches nothing, the only visible effects
            // are the progress indicator and whatever handleError dispatches on failure.
            sendAutoLoginLink(action.guest.guid).withResult(
                success = {
                    // Nothing to do on success
                },
                error = {
                    handleError(
                        store,
                        it,
                        action
                    )
                }
            )
            store.dispatch(hideProgressAction)
        }
    }

    /**
     * Registers every handler defined above; a handler left out of this list would never receive
     * its action.
     */
    override fun reducers(): List<ActionHandler<AppState, out AuctionGuestAction>> = listOf(
        loadCreditCardsAction,
        loadCountriesAction,
        updateGuestAction,
        linkGuestAction,
        checkInAction,
        removeCardAction,
        registerBidderAction,
        sendAuthLinkAction
    )
}
