/*
 * Renders invoices as Epoxy rows, choosing a paid, unpaid or empty-state model by the runtime type
 * of each list element. Paid and unpaid rows share the click listener and get a currency formatter
 * built from the invoice's currency code. The controller rethrows swallowed exceptions instead of
 * only passing them to the base handler.
 */
package com.rendarel.android.screens.invoices.adapter

import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.helpers.AsyncEpoxyController
import invoice.models.ConstructorDefaults
import invoice.models.EmptyInvoiceModel as EmptyInvoiceModel_
import invoicemodels.EmptyState
import invoicemodels.PaidInvoiceData
import invoice.models.PaidInvoiceModel as PaidInvoiceModel_
import invoicemodels.UnpaidInvoiceData
import invoice.models.UnpaidInvoiceModel as UnpaidInvoiceModel_
import app.util.ErrorParser

class InvoicesListController : AsyncEpoxyController<List<ConstructorDefaults>>() {

    init {
        isDebugLoggingEnabled = true
    }

    /**
     * Null by default and read at each build, so set it before data arrives for the rows to get
     * it.
     */
    var onItemClickListener: ((Invoice) -> Unit)? = null

    override fun buildModels(data: List<ConstructorDefaults>) {

        data.forEach {
            when (it) {

                is PaidInvoiceData ->
                    PaidInvoiceModel_()
                        .id(it.invoice.id, 1)
                        .invoice(it.invoice)
                        .clickListener(onItemClickListener)
                        .currencyFormatter(
                            ErrorParser.getCurrencyFormat(it.invoice.currencyCode, 2)
                        )
                        .addTo(this)

                is UnpaidInvoiceData ->
                    UnpaidInvoiceModel_()
                        .id(it.invoice.id, 2)
                        .invoice(it.invoice)
                        .clickListener(onItemClickListener)
                        .currencyFormatter(
                            ErrorParser.getCurrencyFormat(it.invoice.currencyCode, 2)
                        )
                        .addTo(this)

                is EmptyState ->
                    EmptyInvoiceModel_()
                        .id(it.message)
                        .message(it.message)
                        .addTo(this)

            }

        }
    }

    /**
     * Lets the base handle the exception first, then throws it so the failure reaches the caller.
     */
    override fun onExceptionSwallowed(exception: RuntimeException) {
        super.onExceptionSwallowed(exception)
        throw exception
    }
}
