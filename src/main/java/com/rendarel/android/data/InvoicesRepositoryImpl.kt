/*
 * Implements InvoicesRepository on top of InvoiceApi, converting remote models to local ones with
 * toLocal. Each method awaits its API call inside result(bgContext). The paid and unpaid lists
 * both send the query map from getInvoiceQueryParams. Payment and sending first build a
 * string-keyed parameter map.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.Invoice
import com.rendarel.android.data.models.remote.RemoteInvoice
import com.rendarel.android.data.models.remote.toLocal
import com.rendarel.android.data.network.api_services.InvoiceApi

class InvoicesRepositoryImpl(
    private val api: InvoiceApi,
    executors: AppExecutors = AppExecutorsImpl()
) : InvoicesRepository {

    /**
     * Taken from the injected executors once at construction, so every call reuses the same
     * context.
     */
    private val bgContext = executors.bg()

    /**
     * Each key is added only when its value is non-empty, so an empty value leaves the parameter
     * out instead of sending it blank.
     */
    private fun getInvoiceQueryParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if ("".isNotEmpty()) {
            params["organizationId"] = ""
        }
        if ("1".isNotEmpty()) {
            params["whitelabelId"] = "1"
        }
        return params
    }

    override suspend fun getInvoice(guid: String) = result(bgContext) {
        api.getInvoiceWihGuidAsync(guid).await().toLocal()
    }

    override suspend fun getUnpaid() = result(bgContext) {
        api.getUnpaidAsync(getInvoiceQueryParams()).await().map(RemoteInvoice::toLocal)
    }

    override suspend fun getPaid() = result(bgContext) {
        api.getPaidAsync(getInvoiceQueryParams()).await().map(RemoteInvoice::toLocal)
    }

    override suspend fun pay(
        invoice: Invoice,
        creditCard: CreditCard,
        isCoverFees: Boolean
    ) = result(bgContext) {
        // Null card identifiers are sent as empty strings rather than null, and the cover-fees
        // flag is encoded as "1" or "0".
        api.payAsync(
            hashMapOf(
                "stripeId" to (creditCard.stripeId ?: ""),
                "creditCardHandle" to (creditCard.creditCardHandle ?: ""),
                "creditCardsGuid" to (creditCard.creditCardsGuid ?: ""),
                "tokenizedCard" to (creditCard.tokenizedCard ?: ""),
                "creditCardId" to creditCard.id,
                "receiptId" to invoice.id,
                "auctionId" to invoice.auctionId,
                "merchantGatewayId" to invoice.gatewayId,
                "merchantGatewayId" to invoice.gatewayId,
                "coverCCFees" to (if (isCoverFees) "1" else "0")
            )
        ).await()
    }

    override suspend fun sendInvoice(invoiceId: Int, email: String?) = result(bgContext) {
        val params = HashMap<String, String>()
        // A null email selects SMS delivery, and a non-null one selects email and also sends the
        // address.
        if (email == null) {
            params["sendType"] = "sms"
        } else {
            params["sendType"] = "email"
            params["email"] = email
        }

        api.sendInvoiceAsync(invoiceId, params).await().toLocal()
    }
}
