/*
 * Keeps the invoice part of the app state in step with invoice actions: each private ActionReducer
 * is tied to one action class (with subclass matching on) and returns a new AppState with an
 * updated InvoicesState copy. A full list load rebuilds the invoice map and the paid and unpaid id
 * sets, then points filtered at whichever set the filter selects. Filter changes only swap
 * filtered, while single-invoice updates, payments and selection changes patch one field each. The
 * public invoicesReducer folds all six into one function via compose.
 */
package app.redux.reducers

import app.state.InvoicesState
import app.state2.AppState
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.redux.actions.InvoiceFilter
import com.rendarel.android.redux.actions.InvoicesAction
import redux.compose
import redux.ActionReducer

object InvoicesReducer {
    private val loadListAction =
        ActionReducer<AppState, InvoicesAction.LoadList>(
            matchSubclasses = true,
            InvoicesAction.LoadList::class
        ) { state, action ->
            var invoicesState = state.invoicesState
            if (action is InvoicesAction.LoadList.Success) {
                // Swaps the selected invoice for the freshly loaded copy with the same id, or
                // clears it to null if that id is no longer in the list.
                val selectedInvoice = invoicesState.selectedInvoice?.run { action.invoices.find { it.id == id } }
                // Every loaded id lands in exactly one of the two sets, split on its paid flag.
                val newPaid = action.invoices.filter { it.paid }.map { it.id }.toSet()
                val newUnpaid = action.invoices.filterNot { it.paid }.map { it.id }.toSet()
                // filtered follows the current filter: PAID shows the paid ids, and any other
                // filter value shows the unpaid ids.
                invoicesState = invoicesState.copy(
                    invoices = action.invoices.associateBy { it.id },
                    paid = newPaid,
                    unpaid = newUnpaid,
                    filtered = if (invoicesState.filter == InvoiceFilter.PAID) newPaid else newUnpaid,
                    unpaidCount = newUnpaid.size,
                    selectedInvoice = selectedInvoice
                )
            }
            // Any LoadList action other than Success reaches here with invoicesState unchanged.
            val newState = state.copy(invoicesState = invoicesState)
            // The filter switches to UNPAID only on a full load, not an update, and only when at
            // least one invoice is unpaid.
            if (action is InvoicesAction.LoadList.Success
                && !action.isUpdate
                && newState.invoicesState.unpaidCount > 0
            ) {
                // Example: a full load of 3 invoices with 1 unpaid while the filter is PAID sets
                // the filter to UNPAID and filtered to that single id; invoicesState.unpaid
                // already holds the new set here.
                return@ActionReducer newState.copy(
                    invoicesState = invoicesState.copy(filter = InvoiceFilter.UNPAID, filtered = invoicesState.unpaid)
                )
            }
            return@ActionReducer newState
        }

    private val filterAction =
        ActionReducer<AppState, InvoicesAction.Change.Filter>(
            matchSubclasses = true,
            InvoicesAction.Change.Filter::class
        ) { state, action ->
            val invoicesState = state.invoicesState
            // As in the load reducer, every filter other than PAID resolves to the unpaid set.
            val filter = action.filter
            val newState = invoicesState.copy(
                filtered = if (filter == InvoiceFilter.PAID) {
                    invoicesState.paid
                } else {
                    invoicesState.unpaid
                },
                filter = filter
            )
            state.copy(invoicesState = newState)
        }

    /**
     * Only the invoices map changes; paid, unpaid, filtered, unpaidCount and selectedInvoice keep
     * their old values.
     */
    private val updateAction =
        ActionReducer<AppState, InvoicesAction.Change.Update>(
            matchSubclasses = true,
            InvoicesAction.Change.Update::class
        ) { state, action ->
            state.copy(invoicesState = upsertInvoice(action.invoice, state.invoicesState))
        }

    /**
     * unpaidCount is taken from the action as given, not recounted from the unpaid set, so the two
     * can differ.
     */
    private val updateUnpaidCountAction =
        ActionReducer<AppState, InvoicesAction.Change.UpdateUnpaidCount>(
            matchSubclasses = true,
            InvoicesAction.Change.UpdateUnpaidCount::class
        ) { state, action ->
            state.copy(invoicesState = state.invoicesState.copy(unpaidCount = action.count))
        }

    private val payAction =
        ActionReducer<AppState, InvoicesAction.Pay>(
            matchSubclasses = true,
            InvoicesAction.Pay::class
        ) { state, action ->
            val invoicesState = state.invoicesState
            // Start and Error leave invoice state unchanged. Success marks only selectedInvoice as
            // paid in full (its grand total paid), not its entry in the invoices map or the paid
            // and unpaid sets.
            val newState = when (action) {
                is InvoicesAction.Pay.Start -> invoicesState
                is InvoicesAction.Pay.Success -> invoicesState.copy(
                    selectedInvoice = invoicesState.selectedInvoice?.run {
                        // amountPaid becomes the full grandTotal regardless of any earlier partial
                        // amount.
                        copy(paid = true, amountPaid = grandTotal)
                    }
                )
                is InvoicesAction.Pay.Error -> invoicesState
            }
            state.copy(invoicesState = newState)
        }

    private val moveSelectedInvoiceToState =
        ActionReducer<AppState, InvoicesAction.MoveSelectedInvoiceToState>(
            matchSubclasses = true,
            InvoicesAction.MoveSelectedInvoiceToState::class
        ) { state, action ->
            state.copy(invoicesState = state.invoicesState.copy(selectedInvoice = action.invoice))
        }

    // Chains all invoice reducers into a single one, pairwise from the first
    val invoicesReducer = arrayOf<(AppState, Any) -> AppState>(
        loadListAction,
        filterAction,
        updateAction,
        updateUnpaidCountAction,
        payAction,
        moveSelectedInvoiceToState
    ).reduce { combined, reducer -> combined compose reducer }

    /**
     * Replaces an invoice with the same id in place, or puts a new one at the front. Example:
     * existing ids [5, 7] and incoming id 9 give [9, 5, 7], and associateBy keeps that order in
     * the map.
     */
    private fun upsertInvoice(
        invoice: Invoice,
        invoicesState: InvoicesState
    ): InvoicesState {
        val invoices = invoicesState.invoices.values

        // If something was found then just replace old by new
        val updatedInvoices = if (invoices.any { it.id == invoice.id }) {
            invoices.map { if (it.id == invoice.id) invoice else it }
        } else {
            // Otherwise just add it
            invoices.toMutableList().apply { add(0, invoice) }
        }

        val newInvoicesState = invoicesState.copy(
            invoices = updatedInvoices.associateBy { it.id },
        )

        return newInvoicesState
    }
}
