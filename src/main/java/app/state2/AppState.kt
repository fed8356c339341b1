/*
 * Gathers the app's state into one immutable value, with a sub-state for each feature such as
 * auctions, invoices, tickets, chat and profile. Every property is a val, so any change means
 * building a new instance, for example with the data-class copy, and equality compares every
 * sub-state. The companion's createInitial gives the starting value: most sub-states supply their
 * own initial value, the nullable ones start as null and the set of service messages starts empty.
 */
package app.state2

import app.state.AlertsState
import app.state.AuctionGuestState
import app.state.AuctionIntroState
import app.state.AuctionsListState
import app.state.ChatState
import app.state.FundraiserCreationState
import app.state.GuestListState
import app.state.InvoiceDetailsState
import app.state.InvoicesState
import app.state.LotsDetailsState
import app.state.MenuState
import app.state.ProfileState
import app.state.ZalbeVelState
import app.state.RegistrationState
import app.state.SearchState
import app.state.TermsState
import app.state.TicketDetailsState
import app.state.TicketFormState
import app.state.TicketsState
import app.state.TopBannerState
import app.state.TutorialsState
import app.state.UnassignUserState

import com.rendarel.android.data.models.local.Help
import com.rendarel.android.ext.ServiceMessageId
import com.rendarel.android.redux.states.MainState

/**
 * Nullable properties such as introState, help and eventPageUrl can hold no value at all, so code
 * that reads them has to handle null first.
 */
data class AppState(
    val auctionsState: AuctionsListState,
    val unassignUserState: UnassignUserState?,
    val introState: AuctionIntroState?,
    val mainState: MainState,
    val menuState: MenuState,
    val invoicesState: InvoicesState,
    val searchState: SearchState,
    val lotsState: LotsDetailsState,
    val serviceMessages: Set<ServiceMessageId>,
    val topBannerState: TopBannerState,
    val ticketsState: TicketsState,
    val ticketDetailsState: TicketDetailsState,

    val guestList: GuestListState,
    val guestDetailsState: AuctionGuestState?,
    val invoiceDetailsState: InvoiceDetailsState?,
    val ticketFormState: TicketFormState?,
    val alertsState: AlertsState,
    val termsState: TermsState,
    val tutorialsState: TutorialsState,
    val zalbeVelState: ZalbeVelState,
    val chatState: ChatState,
    val profileState: ProfileState,
    val help: List<Help>?,
    val registrationState: RegistrationState?,
    val eventPageUrl: String?,
    val fundraiserCreationState: FundraiserCreationState
) {
    companion object {
        fun createInitial(): AppState {
            // Positional and named arguments are mixed here, and the positional ones bind by
            // order, so inserting or reordering a constructor parameter shifts what they fill; the
            // compiler notices only when the types differ. tutorialsState and zalbeVelState are
            // built from two empty lists each, while ChatState, ProfileState and
            // FundraiserCreationState use their no-argument constructors.
            return AppState(
                AuctionsListState.createInitial(),
                null,
                null,
                MainState.createInitial(),
                MenuState.createInitial(),
                InvoicesState.createInitial(),
                SearchState.createInitial(),
                LotsDetailsState.createInitial(),
                setOf(),
                TopBannerState.createInitial(),
                TicketsState.createInitial(),
                TicketDetailsState.createInitial(),
                GuestListState.createInitial(),
                guestDetailsState = null,
                invoiceDetailsState = null,
                ticketFormState = null,
                alertsState = AlertsState.createInitial(),
                termsState = TermsState.createInitial(),
                tutorialsState = TutorialsState(emptyList(), emptyList()),
                zalbeVelState = ZalbeVelState(emptyList(), emptyList()),
                ChatState(),
                ProfileState(),
                null,
                null,
                null,
                FundraiserCreationState()
            )
        }
    }
}
