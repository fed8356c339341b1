/*
 * Sealed hierarchy of invoice actions, grouped by nested sealed parents: loading lists, changing
 * the filter or one invoice, sending, paying and moving a selected invoice into state. Each nested
 * parent lets a when branch match its whole group at once. Fields marked private, such as
 * openInvoiceId, the transaction and the error message, still count in equality and toString.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.data.models.local.Transaction

sealed class InvoicesAction {
    sealed class LoadList : InvoicesAction() {
        sealed class All : LoadList() {
            /**
             * Both flags default to false, so Get() means a plain load with no progress indicator
             * that is not an update.
             */
            data class Get(val showProgress: Boolean = false, val isUpdate: Boolean = false) : All()
            /**
             * The type is fully qualified because the bare name Uri here would mean this nested
             * class.
             */
            data class Uri(val uri: android.net.Uri) : All()
        }

        object Unpaid : LoadList()

        data class Success(val invoices: List<Invoice>, private val openInvoiceId: Int, val isUpdate: Boolean) : LoadList()
    }

    sealed class Change : InvoicesAction() {
        data class Filter(val filter: InvoiceFilter) : Change()
        /**
         * A plain class with hand-written equals, hashCode and toString, all based on invoice
         * alone, so two Updates with equal invoices compare equal.
         */
        class Update(invoice: Invoice) : Change() {
            /**
             * Set at construction; equals, hashCode and toString read it.
             */
            var invoice: Invoice = invoice
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Update) return false
                return invoice == other.invoice
            }

            override fun hashCode(): Int = invoice.hashCode()

            override fun toString(): String = "Update(invoice=$invoice)"
        }

        data class UpdateUnpaidCount(val count: Int) : Change()
    }

    sealed class SendInvoice : InvoicesAction() {
        /**
         * The email may be null.
         */
        data class Start(val invoiceId: Int, val email: String?) : SendInvoice()
    }

    sealed class Pay : InvoicesAction() {
        data class Start(val invoice: Invoice, val creditCard: CreditCard, val isCoverFees: Boolean) : Pay()
        data class Success(private val transaction: Transaction) : Pay()
        data class Error(private val message: String) : Pay()
    }

    data class MoveSelectedInvoiceToState(val invoice: Invoice) : InvoicesAction()
}
