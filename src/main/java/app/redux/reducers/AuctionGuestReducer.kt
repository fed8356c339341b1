package app.redux.reducers

import app.state.AuctionGuestState
import app.state2.AppState
import com.rendarel.android.objects.CountriesCollection
import com.rendarel.android.redux.actions.AuctionGuestAction
import com.rendarel.android.screens.checkinguestdetails.GuestDialogFlow
import redux.ActionReducer

/**
 * The check-in session of one guest: Open starts it with the guest from the loaded guest list,
 * EndSession ends it, and the other results fill it in while it is open.
 */
val guestDetailsReducer = ActionReducer<AppState, AuctionGuestAction>(true, AuctionGuestAction::class) { state, action ->
    val details = state.guestDetailsState
    val newDetails = when (action) {
        is AuctionGuestAction.Open -> state.guestList.guestList[action.guestGuid]?.let {
            AuctionGuestState(it, emptyList(), CountriesCollection(), null, false, GuestDialogFlow.Dismissed)
        } ?: details
        is AuctionGuestAction.EndSession -> null
        is AuctionGuestAction.Update.Success -> details?.copy(guest = action.auctionGuest, isGuestUpdated = true)
        is AuctionGuestAction.CheckIn.Success -> details?.copy(guest = action.guest)
        is AuctionGuestAction.Countries.Success -> details?.copy(countries = action.countries)
        is AuctionGuestAction.CreditCards.List.Success -> details?.copy(creditCards = action.creditCards)
        is AuctionGuestAction.PushDialog -> details?.copy(dialogFlow = action.dialog, isGuestUpdated = false)
        else -> details
    }
    state.copy(guestDetailsState = newDetails)
}
