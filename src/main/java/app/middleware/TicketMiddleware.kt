/*
 * Handles ticket-related Redux actions: buying tickets, applying discount codes, fetching
 * cover-fee amounts, checking for guests with incomplete information, updating guest answers and
 * loading custom questions. Each handler reads the auction and user from the store, then calls a
 * repository method inside a coroutine. It unwraps the outcome with withResult, dispatching a
 * Success action or passing the error to handleError. Most calls sit between showProgressAction
 * and hideProgressAction. A successful purchase dispatches CheckCompleteGuestList, which this same
 * middleware then handles, so buying leads straight into the guest-information check.
 */
package app.middleware

import com.rendarel.android.R
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.TicketRepository
import com.rendarel.android.data.UserRepository
import com.rendarel.android.redux.actions.DialogAction
import com.rendarel.android.redux.actions.TicketAction
import com.rendarel.android.redux.actions.TicketDetailsAction
import com.rendarel.android.redux.actions.hideProgressAction
import com.rendarel.android.redux.actions.showProgressAction
import kotlinx.coroutines.launch
import app.util.ResourceUtils
import redux.Store
import app.util2.AnalyticsTracker
import app.util2.SessionPrefs
import redux.ActionHandler
import app.socket.BidSocketEventProcessor2
import app.state2.AppState

/**
 * Delegating both repository interfaces to the constructor instances lets the handlers call
 * purchaseTicket, applyDiscount, getUserBids and the rest without a qualifier.
 */
class TicketMiddleware(
    val userRepository: UserRepository,
    val ticketRepository: TicketRepository,
    appExecutors: AppExecutors
) : BaseMiddleware<AppState>(appExecutors),
    UserRepository by userRepository,
    TicketRepository by ticketRepository {

    /**
     * Validation runs in a fixed order (auction present, shipping address, card support) before
     * any progress or network work, and next is never called, so the Buy action stops here.
     */
    val buyTicketMiddleware = ActionHandler<AppState, TicketDetailsAction.Ticket.Buy>(
        false,
        TicketDetailsAction.Ticket.Buy::class
    ) { store, action, next ->
            launch {
                // With no auction loaded the handler returns silently, with no dialog and no
                // progress indicator.
                val auction = store.state.mainState.auction ?: return@launch
                val user = store.state.mainState.user

                // The auction may require a shipping address before paying
                if (auction.requireAddresstoPay && user?.shippingAddress.isNullOrEmpty()){
                    store.dispatch(DialogAction.PromptRequireShippingAddress)
                    return@launch
                }
                // Only an exact total of 0.0 skips the card check. For example, a total of 25.0 on
                // an auction with card support off shows the error, while 0.0 continues to
                // purchase.
                if (action.total != 0.0 && !auction.enableCreditCardSupport) {
                    store.dispatch(
                        DialogAction.PromptTextMessage(
                            ResourceUtils.getString2(R.string.cc_not_enabled_error)
                        )
                    )
                    return@launch
                }

                store.dispatch(showProgressAction)
                BidSocketEventProcessor2.setBidFlag(true)
                // When no discount is attached, 0 is passed as the discount id.
                purchaseTicket(
                    action.lot.id, auction.id, action.itemsCount, action.discount?.discountId ?: 0,
                    auction.gatewayId, action.coverFees, action.creditCard, action.payLater
                ).withResult({ ticket ->
                    AnalyticsTracker.sendEvent(
                        "Buy Tickets",
                        "${ticket.bids.firstOrNull()?.name}.${ticket.bids.firstOrNull()?.status?.name?.lowercase()}"
                    )
                    // Success is dispatched before the guest-list check, so the new ticket's
                    // holders are included when checkGuestsMiddleware queries the user's bids.
                    store.dispatch(TicketDetailsAction.Ticket.Success(ticket))
                    store.dispatch(TicketAction.List.CheckCompleteGuestList)
                }, { e ->
                    AnalyticsTracker.sendEvent("Buy Tickets", "Fail")
                    handleError(store, e, action)
                })
                // This runs once withResult returns, whichever branch it took, so the progress
                // indicator is hidden after both success and failure.
                store.dispatch(hideProgressAction)
            }
        }

        val discountMiddleware =
            ActionHandler<AppState, TicketDetailsAction.Discount.Apply>(
                false,
                TicketDetailsAction.Discount.Apply::class
            ) { store, action, next ->
                launch {
                    // Only a zero-length code is rejected here, so a code made only of spaces
                    // still reaches applyDiscount.
                    if (action.discount.isEmpty()) {
                        store.dispatch(
                            DialogAction.PromptTextMessage(
                                ResourceUtils.getString2(R.string.enter_discount_code)
                            )
                        )
                        return@launch
                    }

                    store.dispatch(showProgressAction)
                    applyDiscount(
                        action.ticketId,
                        action.discount,
                        action.itemsCount
                    ).withResult({ discount ->
                        store.dispatch(TicketDetailsAction.Discount.Success(discount))
                    }, { e ->
                        handleError(store, e, action)
                    })
                    store.dispatch(hideProgressAction)
                }
            }

        /**
         * No input is validated before the fee request, so every Get action shows progress and
         * calls the repository.
         */
        val ticketCoverFeesAmountMiddleware =
            ActionHandler<AppState, TicketDetailsAction.CoverFees.Get>(
                false,
                TicketDetailsAction.CoverFees.Get::class
            ) { store, action, next ->
                launch {
                    store.dispatch(showProgressAction)
                    getCoverFeesAmount(
                        action.ticketId,
                        action.itemsCount
                    ).withResult({ amount ->
                        store.dispatch(TicketDetailsAction.CoverFees.Success(amount))
                    }, { e ->
                        handleError(store, e, action)
                    })
                    store.dispatch(hideProgressAction)
                }
            }

        /**
         * next runs before the coroutine starts, so reducers see CheckCompleteGuestList before the
         * asynchronous bid lookup finishes.
         */
        val checkGuestsMiddleware =
            ActionHandler<AppState, TicketAction.List.CheckCompleteGuestList>(
                false,
                TicketAction.List.CheckCompleteGuestList::class
            ) { store, action, next ->
                next(action)
                launch {
                    val auction = store.state.mainState.auction ?: return@launch

                    var isIncompleteGuestFound = false
                    var invalidTicketName: String? = null
                    // If data is null, the loop is skipped and no prompt appears. When several
                    // tickets have incomplete holders, the last one visited supplies the name. A
                    // holder whose isInformationComplete is null is not flagged, because only an
                    // explicit false matches.
                    getUserBids(auction.id).data?.forEach { ticket ->
                        if (ticket.holders.any { it.isInformationComplete == false }) {
                            isIncompleteGuestFound = true
                            invalidTicketName = ticket.item?.name
                        }
                    }
                    // This is evaluated even when no incomplete guest was found, in which case
                    // invalidTicketName is null.
                    val notShownToday = !SessionPrefs.isShownToday(invalidTicketName)
                    if (isIncompleteGuestFound && notShownToday) {
                        // If the flagged ticket has no item name, the dialog receives an empty
                        // string.
                        store.dispatch(DialogAction.PromptGuestIncompleteInfo(invalidTicketName ?: ""))
                    }
                }
            }

        val updateGuestInfo =
            ActionHandler<AppState, TicketAction.Update.GuestTicketInfo.Start>(
                false,
                TicketAction.Update.GuestTicketInfo.Start::class
            ) { store, action, next ->
                next(action)
                // No progress indicator is shown for this update. A failure dispatches Failed with
                // the exception message, or the fallback text, before handleError.
                launch {
                    updateTicketGuestInfo(
                        action.guest,
                        action.answers
                    ).withResult({ guest ->
                        store.dispatch(TicketAction.Update.GuestTicketInfo.Success(guest))
                    }, { e ->
                        store.dispatch(TicketAction.Update.GuestTicketInfo.Failed(e.message ?: "Unknown error"))
                        handleError(store, e, action)
                    })
                }
            }

        val getCustomQuestions =
            ActionHandler<AppState, TicketAction.LoadQuestions.Start>(
                false,
                TicketAction.LoadQuestions.Start::class
            ) { store, action, next ->
                next(action)
                launch {
                    store.dispatch(showProgressAction)
                    getTicketQuestions(
                        action.ticketId,
                        action.guestGuid
                    ).withResult({ questions ->
                        store.dispatch(TicketAction.LoadQuestions.Success(questions))
                        // Here hideProgressAction is dispatched inside each branch instead of
                        // after withResult, with Success or Failed coming first.
                        store.dispatch(hideProgressAction)
                    }, { e ->
                        store.dispatch(TicketAction.LoadQuestions.Failed(e.message ?: "Failed to load questions"))
                        handleError(store, e, action)
                        store.dispatch(hideProgressAction)
                    })
                }
            }

        /**
         * These handler values are exposed to BaseMiddleware as a list in the order shown.
         */
        override fun reducers(): List<(Store<AppState>, Any, (Any) -> Unit) -> Unit> =
            listOf(
                checkGuestsMiddleware,
                discountMiddleware,
                buyTicketMiddleware,
                ticketCoverFeesAmountMiddleware,
                updateGuestInfo,
                getCustomQuestions
            )
}
