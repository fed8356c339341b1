package app.state

import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.redux.actions.InvoiceFilter

/**
 * Each id set holds keys of the invoices map; filter picks which set becomes filtered.
 */
data class InvoicesState(
    val invoices: Map<Int, Invoice>, // invoice.id -> invoice
    val paid: Set<Int>, // set of invoice ids
    val unpaid: Set<Int>, // set of invoice ids
    val filtered: Set<Int>, // set of invoice ids
    val filter: InvoiceFilter,
    val unpaidCount: Int,
    val selectedInvoice: Invoice? = null
) {
    companion object {
        /**
         * Starts empty on the UNPAID filter with a zero unpaid count.
         */
        fun createInitial(): InvoicesState {
            return InvoicesState(
                mapOf(),
                setOf(),
                setOf(),
                setOf(),
                InvoiceFilter.UNPAID,
                0
            )
        }
    }
}
