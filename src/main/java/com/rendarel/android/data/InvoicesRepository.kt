/*
 * Contract for reading invoices and acting on them; every call suspends and reports its outcome as
 * a Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.data.models.local.Response
import com.rendarel.android.data.models.local.Transaction

interface InvoicesRepository {

    suspend fun getUnpaid(): Result<List<Invoice>>

    suspend fun getPaid(): Result<List<Invoice>>

    suspend fun getInvoice(guid: String): Result<Invoice>

    /**
     * A successful payment yields a Transaction rather than an updated Invoice.
     */
    suspend fun pay(invoice: Invoice, creditCard: CreditCard, isCoverFees: Boolean): Result<Transaction>

    /**
     * Takes the numeric invoice id rather than the guid used by getInvoice; email may be null.
     */
    suspend fun sendInvoice(invoiceId: Int, email: String?): Result<Response>

}
