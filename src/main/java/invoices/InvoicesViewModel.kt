/*
 * Turns the shared store's state into LiveData for the invoices screen, and turns screen requests
 * into store actions. Each stream starts from liveState and narrows through selector objects: from
 * AppState to its invoices, main and profile slices, then to single fields such as progress,
 * filter or credit cards. The visible invoice list joins the id-to-invoice map with the filtered
 * id set. Getters such as currentFilter and creditCardCount read store.state directly for one-off
 * checks. The action methods only dispatch, so any outcome shows up later through these streams.
 */
package invoices

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state.InvoicesState
import app.state.ProfileState
import app.state2.AppState
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.data.models.local.User
import com.rendarel.android.redux.actions.InvoiceFilter
import com.rendarel.android.redux.actions.InvoicesAction
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import com.rendarel.android.screens.activities.add_cc.AddCreditCardActivity
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap

class InvoicesViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    /**
     * Read on each access, so the getters below see the store's state at call time rather than the
     * last LiveData emission.
     */
    private val state: AppState get() = store.state
    private val mainState: LiveData<MainState?> =
        liveState.filterNonNull().mapNonNull(MainStateSelector)
    private val invoiceState: LiveData<InvoicesState?> =
        liveState.filterNonNull().mapNonNull(InvoiceStateSelector)
    private val selectedIds = invoiceState.filterNonNull().mapNonNull { InvoiceIdsSelector(it!!) }
    private val paymentState =
        liveState.filterNonNull().mapNonNull(PaymentStateSelector)
    val progress: LiveData<Boolean?> =
        mainState.filterNonNull().mapNonNull(ProgressSelector)
    /**
     * Uses plain map rather than filterNonNull, so a null invoices state yields a null selected
     * invoice; SelectedInvoiceSelector tolerates that null.
     */
    val selectedInvoice: LiveData<Invoice?> =
        invoiceState.map(SelectedInvoiceSelector)
    /**
     * switchMap re-subscribes to selectedIds for every new map, so the list is rebuilt when either
     * the map or the id set changes. For example, map {1→A, 2→B} with ids {2, 7, 1} gives [B, A]:
     * order follows the set, and id 7, absent from the map, is dropped.
     */
    val invoices: LiveData<List<Invoice?>?> =
        invoiceState.filterNonNull().mapNonNull(InvoiceMapSelector)
            .switchMap { invoices -> selectedIds.map<Set<Int?>, List<Invoice?>?>(
              { ids ->
                val filtered = mutableListOf<Invoice?>()
                // A null id finds no entry and is skipped, just like a missing one.
                ids.forEach { id ->
                  invoices[id]?.also(filtered::add)
                }
                filtered
              }
            ) }.distinctUntilChanged()
    /**
     * distinctUntilChanged stops other invoice-state updates from re-emitting an equal filter.
     */
    val filter = invoiceState.filterNonNull().mapNonNull(FilterSelector).distinctUntilChanged()
    val creditCards: LiveData<List<CreditCard>?> =
        paymentState.filterNonNull().mapNonNull(CreditCardsSelector)

    /**
     * Selectors are singleton Function1 objects passed to map or mapNonNull; most use !! and throw
     * NullPointerException if handed a null state.
     */
    private object InvoiceMapSelector : Function1<InvoicesState?, Map<Int, Invoice>> {
        override operator fun invoke(it: InvoicesState?): Map<Int, Invoice> {
            return it!!.invoices
        }
    }

    private object InvoiceStateSelector : Function1<AppState?, InvoicesState> {
        override operator fun invoke(it: AppState?): InvoicesState {
            return it!!.invoicesState
        }
    }

    /**
     * Returns the filtered id set as stored, which may itself be null.
     */
    private object InvoiceIdsSelector : Function1<InvoicesState, Set<Int?>?> {
        override operator fun invoke(it: InvoicesState): Set<Int?>? {
            return it.filtered
        }
    }

    private object PaymentStateSelector : Function1<AppState?, ProfileState?> {
        override operator fun invoke(it: AppState?): ProfileState? {
            return it!!.profileState
        }
    }

    private object ProgressSelector : Function1<MainState?, Boolean?> {
        override operator fun invoke(it: MainState?): Boolean {
            return it!!.isBlockingProgressVisible
        }
    }

    private object MainStateSelector : Function1<AppState?, MainState?> {
        override operator fun invoke(it: AppState?): MainState? {
            return it!!.mainState
        }
    }

    private object SelectedInvoiceSelector : Function1<InvoicesState?, Invoice?> {
        override operator fun invoke(state: InvoicesState?): Invoice? {
            return state?.selectedInvoice
        }
    }

    private object FilterSelector : Function1<InvoicesState?, InvoiceFilter?> {
        override operator fun invoke(it: InvoicesState?): InvoiceFilter? {
            return it!!.filter
        }
    }

    val currentFilter: InvoiceFilter
        get() = state.invoicesState.filter

    val paymentDetails: ProfileState.ProfileInitializationStatus?
        get() = state.profileState.profileInitializationStatus

    private val user =
        paymentState.filterNonNull().mapNonNull(UserSelector);

    private object UserSelector : Function1<ProfileState?, User?> {
        override operator fun invoke(profileState: ProfileState?): User {
            return profileState!!.user
        }
    }

    fun changeFilter(newFilter: InvoiceFilter) {
        // The new filter is compared with equals against the store's current filter, so
        // reselecting the active filter dispatches nothing.
        if (currentFilter != newFilter) {
            store.dispatch(InvoicesAction.Change.Filter(newFilter))
        }
    }

    /**
     * Counts the cards in the current store snapshot, separately from the creditCards stream.
     */
    val creditCardCount: Int
        get() = state.profileState.creditCards.size

    val paymentIndex: Int
        get() = state.profileState.lastUsedCreditCard

    private object CreditCardsSelector : Function1<ProfileState?, List<CreditCard>> {
        override operator fun invoke(paymentState: ProfileState?): List<CreditCard> {
            return paymentState!!.creditCards
        }
    }

    /**
     * Check if the user has a shipping address
     *
     * @return true if the user's shipping address is populated
     */
    fun hasShippingAddress(): Boolean {
        val shippingAddress = state.profileState.user.shippingAddress
        // A null or empty address gives false; any non-empty value gives true.
        return !(shippingAddress == null || shippingAddress.isEmpty())
    }

    /**
     * @return true if the selected invoice requires an address to be paid
     */
    fun requiresAddressToPay(): Boolean {
        val invoice = state.invoicesState.selectedInvoice
        // Having no selected invoice counts as not requiring an address.
        return invoice?.requireAddresstoPay ?: false
    }

    /**
     * By default progress is shown and isUpdate is false; both flags go unchanged into the action.
     */
    fun loadInvoices(showProgress: Boolean = true, isUpdate: Boolean = false) {
        store.dispatch(InvoicesAction.LoadList.All.Get(showProgress, isUpdate))
    }

    fun addCreditCard() {
        // Always requests the dialog style of the add-card screen.
        store.dispatch(NavigationAction.AddCreditCard(AddCreditCardActivity.Style.DIALOG))
    }

    fun addShippingAddress(code: Int) {
        store.dispatch(NavigationAction.AddShippingAddress(code))
    }

    fun openInvoiceDetail(invoice: Invoice) {
        store.dispatch(NavigationAction.InvoiceDetail(invoice))
    }

    fun payInvoice(
        invoice: Invoice,
        creditCard: CreditCard,
        isCoverFees: Boolean
    ) {
        // Only dispatches the start of payment and returns nothing, so success or failure can be
        // seen only through store state.
        store.dispatch(InvoicesAction.Pay.Start(invoice, creditCard, isCoverFees))
    }

    fun sendInvoice(invoiceId: Int, email: String?) {
        // A null email is passed unchanged into the action.
        store.dispatch(InvoicesAction.SendInvoice.Start(invoiceId, email))
    }
}
