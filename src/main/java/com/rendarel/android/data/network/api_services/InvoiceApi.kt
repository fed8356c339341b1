/*
 * Covers receipts and payment: paid and unpaid lists filtered by caller-supplied query maps, one
 * receipt looked up by GUID, sending a receipt, and creating a transaction.
 */
package com.rendarel.android.data.network.api_services

import com.rendarel.android.data.models.local.Transaction
import com.rendarel.android.data.models.remote.RemoteInvoice
import com.rendarel.android.data.models.remote.RemoteResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.*

interface InvoiceApi {
    // Each map entry becomes one query parameter; an empty map sends none.
    @GET("receipt/paid")
    fun getPaidAsync(@QueryMap params: Map<String, String>): Deferred<List<RemoteInvoice>>

    @GET("receipt/unpaid")
    fun getUnpaidAsync(@QueryMap params: Map<String, String>): Deferred<List<RemoteInvoice>>

    @GET("receipt/index")
    fun getInvoiceWihGuidAsync(@Query("receiptGuid") guid: String): Deferred<RemoteInvoice>

    // The id fills the path, and the map is sent as the converted request body rather than as form
    // fields.
    @HTTP(method = "POST", path = "receipt/send/{invoiceId}", hasBody = true)
    fun sendInvoiceAsync(
        @Path("invoiceId") invoiceId: Int,
        @Body params: Map<String, String>
    ): Deferred<RemoteResponse>

    // @JvmSuppressWildcards keeps Map<String, Any> free of a wildcard in the Java signature, which
    // Retrofit would reject as a body type.
    @HTTP(method = "POST", path = "transaction/create", hasBody = true)
    fun payAsync(@Body params: @JvmSuppressWildcards Map<String, Any>): Deferred<Transaction>

    companion object {
        const val RECEIPT_ID = "receiptId"

        //Credit Card Consumer
        const val STRIPE_ID = "stripeId"
        const val TOKENIZED_CARD = "tokenizedCard"
        const val CC_HANDLE = "creditCardHandle"
        const val AUCTION_ID = "auctionId"
        const val GATEWAY_ID = "merchantGatewayId"
        const val CC_GUID = "creditCardsGuid"
        const val CC_ID = "creditCardId"
        const val COVER_FEES = "coverCCFees"
        const val INVOICE_SEND_TYPE = "sendType"
        const val EMAIL_SEND_TYPE = "email"
        const val SMS_SEND_TYPE = "sms"
    }
}
