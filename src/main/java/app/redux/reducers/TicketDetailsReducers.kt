/*
 * Reduces ticket-detail actions into AppState with one small reducer per action type, each copying
 * only the parts of state it changes. ticketDetailsReducer joins all eight with compose into a
 * single (AppState, Any) -> AppState function. Session Start seeds the details from the chosen
 * ticket, the user's usable cards and the auction's cover-fee default, and End resets them. Later
 * actions adjust the grand total, discount, cover fees, card brand and address flag. A successful
 * purchase also records the ticket in myTickets, bumps the bought count and lifts a
 * purchase-required live stream restriction.
 */
package app.redux.reducers

import app.state2.AppState
import com.rendarel.android.data.models.LiveStreamViewingRestriction
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Ticket
import com.rendarel.android.data.models.local.User
import com.rendarel.android.data.models.local.isAmexBank
import com.rendarel.android.redux.actions.TicketDetailsAction
import app.state.TicketDetailsState
import app.state.TicketOwner
import app.state.TicketPricing
import app.util2.SessionPrefs
import redux.ActionReducer
import redux.compose

/**
 * Keeps only the user's cards whose gatewayId is in the allowed list, and returns an empty list
 * when the user has no cards.
 */
internal fun filterCreditCards(
    state: AppState,
    user: User
): List<CreditCard> {
    val auction = state.mainState.auction
    val gatewayId = (auction?.gatewayId ?: user.gatewayId)
    val entries = user.creditCards ?: emptyList()
    // Allowed gateways come from the auction's extraGateways, else the ids of the user's
    // extraGateways, else those saved in SessionPrefs, plus the main gateway; e.g. extras [2, 3]
    // and main 1 give [2, 3, 1], so a card on gateway 4 is dropped.
    val extraGateways =
        ((auction?.extraGateways ?: user.extraGateways?.map { it.id }) ?: (SessionPrefs.loadUser().extraGateways ?: emptyList())).toMutableList()
            .apply {
                // A main gateway already among the extras is added twice, which does not affect
                // the membership test below.
                add(gatewayId)
            }
    return entries.filter {
        it.gatewayId in extraGateways
    }
}

private fun addTicketId(
    currentState: Set<Int>,
    action: Ticket
): MutableSet<Int> {
    // Copying first keeps the previous myTickets set unchanged, and a ticketId already present
    // leaves the set as it was.
    val set = currentState.toMutableSet()
    set.add(action.ticketId)

    return set
}

private val sessionReducer =
    ActionReducer<AppState, TicketDetailsAction.Session> { appState, action ->
        val ticketDetailsState = appState.ticketDetailsState
        val auction = appState.mainState.auction
        val newState = when (action) {
            is TicketDetailsAction.Session.Start -> ticketDetailsState.copy(
                ticketId = action.ticket.id,
                guestGuid = action.guestGuid,
                ticketOwner = if (action.guestGuid.isEmpty()) TicketOwner.GUEST else TicketOwner.MY,
                creditCards = appState.mainState.user?.let { filterCreditCards(appState, it) } ?: emptyList(),
                grandTotal = action.ticket.currentPrice + action.ticket.surcharge,
                coverFees = auction?.enablePromptPurchaseCoverCCByDefault ?: false,
            )
            // End drops every session value, including discount, cover fees and the bought flag.
            TicketDetailsAction.Session.End -> TicketDetailsState.createInitial()
        }

        appState.copy(ticketDetailsState = newState)
    }

private val quantityChangedReducer =
    ActionReducer<AppState, TicketDetailsAction.Ticket.QuantityChanged> { state, action ->
        state.copy(
            ticketDetailsState = state.ticketDetailsState.run {
                // The total is recomputed from the ticket stored under the session's ticketId,
                // e.g. (50 + 5) * 3 = 165; if no ticket has that key, the previous grandTotal is
                // kept.
                copy(
                    grandTotal = state.ticketsState.tickets[ticketId]?.run {
                        (currentPrice + surcharge) * action.itemsCount
                    } ?: grandTotal
                )
            }
        )
    }

private val requireAddressToPayReducer =
    ActionReducer<AppState, TicketDetailsAction.Ticket.RequireAddressToPay> { state, action ->
        state.copy(
            ticketDetailsState = state.ticketDetailsState.run {
                copy(
                    isRequiredAddressToPay = action.isRequired
                )
            }
        )
    }

private val ticketSuccessReducer =
    ActionReducer<AppState, TicketDetailsAction.Ticket.Success> { state, action ->
        val ticketDetails = state.ticketDetailsState
            .copy(
                isTicketBought = true,
            )
        // boughtTicketsCount below rises by one on every Success, even when the ticket id was
        // already in myTickets.
        val liveStreamState = state.mainState.liveStreamState
        val ticketsState = state.ticketsState.copy(
            myTickets = addTicketId(
                state.ticketsState.myTickets,
                action.ticket
            )
        )
        state.copy(
            mainState = state.mainState.copy(
                boughtTicketsCount = (state.mainState.boughtTicketsCount + 1),
                liveStreamState = if (liveStreamState?.liveStreamViewingRestriction is LiveStreamViewingRestriction.NeedPurchaseTicket) {
                    liveStreamState.copy(liveStreamViewingRestriction = LiveStreamViewingRestriction.Allowed)
                } else {
                    liveStreamState
                },
            ),
            ticketsState = ticketsState,
            ticketDetailsState = ticketDetails
        )
    }

/**
 * Apply leaves state as is, and Success marks the price as discounted and stores the discount
 * without changing grandTotal.
 */
private val discountReducer =
    ActionReducer<AppState, TicketDetailsAction.Discount> { appState, action ->
        val ticketDetailsState = when (action) {
            is TicketDetailsAction.Discount.Apply -> appState.ticketDetailsState
            is TicketDetailsAction.Discount.Success -> appState.ticketDetailsState.copy(
                priceType = TicketPricing.DISCOUNT_APPLIED,
                discount = action.discount
            )
        }
        appState.copy(ticketDetailsState = ticketDetailsState)
    }

private val coverFeesSuccessReducer =
    ActionReducer<AppState, TicketDetailsAction.CoverFees.Success> { appState, action ->
        val ticketDetailsState =
            appState.ticketDetailsState.copy(
                ticketCoverFees = action.coverFeesTicket
            )
        appState.copy(ticketDetailsState = ticketDetailsState)
    }

private val coverFeesStateChangeReducer =
    ActionReducer<AppState, TicketDetailsAction.CoverFees.StateChange> { state, action ->
        state.copy(ticketDetailsState = state.ticketDetailsState.copy(coverFees = action.isCoverFeeChecked))
    }

private val cardChangedReducer = ActionReducer<AppState, TicketDetailsAction.CardChanged> { state, action ->
    state.copy(
        ticketDetailsState = state.ticketDetailsState.copy(
            isAmexBankCard = action.creditCard.isAmexBank()
        )
    )
}

/**
 * reduce folds the array left to right with compose, so the order of the entries is the order in
 * which they are composed.
 */
internal val ticketDetailsReducer =
    arrayOf<(AppState, Any) -> AppState>(
        sessionReducer,
        discountReducer,
        ticketSuccessReducer,
        requireAddressToPayReducer,
        coverFeesSuccessReducer,
        coverFeesStateChangeReducer,
        cardChangedReducer,
        quantityChangedReducer
    ).reduce { combined, next -> combined compose next }
