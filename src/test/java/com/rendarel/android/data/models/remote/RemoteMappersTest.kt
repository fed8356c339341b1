/*
 * Parses fixed JSON with a plain Gson into the Remote* types and calls toLocal, checking how each
 * mapper turns wire values into local ones. Lower-case strings become enums, 0/1 and string flags
 * become booleans, numbers sent as strings become ints, and nested lot JSON becomes local lots.
 * The lot JSON is shared: it is read on its own and again as an invoice line item's item. Form
 * fields are mapped by their type string to FormText, FormTextArea, FormRadioGroup and
 * FormAutocomplete.
 */
package com.rendarel.android.data.models.remote

import com.google.gson.Gson
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType
import com.rendarel.android.data.models.LocalLotStatus
import com.rendarel.android.data.models.LotStatus
import com.rendarel.android.data.models.local.FormAutocomplete
import com.rendarel.android.data.models.local.FormRadioGroup
import com.rendarel.android.data.models.local.FormText
import com.rendarel.android.data.models.local.FormTextArea
import com.rendarel.android.data.models.localStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mappers from the server's JSON to the local models. */
@RunWith(RobolectricTestRunner::class)
class RemoteMappersTest {

    private val gson = Gson()

    /**
     * Stock count and buy-now price are both zero while hasInventory is 1, so the first test shows
     * that this flag alone keeps the lot for sale.
     */
    private val lotJson = """{"id":7,"key":"lot-7","auctionId":3,"status":"open","name":"Print",
        "isDirectPurchaseItem":1,"buyNowPrice":0,"inventoryRemaining":0,"hasInventory":1,
        "isBidpadOnly":0,"isLive":0,"valueAsPriceless":0,"images":[{"itemImageUrl":"https://img/1.jpg"}]}"""

    @Test
    fun lotKeepsStatusImagesAndTheInventoryFlag() {
        val lot = gson.fromJson(lotJson, RemoteLot::class.java).toLocal()

        assertEquals(LotStatus.OPEN, lot.status)
        assertEquals("https://img/1.jpg", lot.images.single().itemImageUrl)
        // No stock counted, but the server says the lot has inventory: still for sale.
        assertTrue(lot.hasInventory())
        assertEquals(LocalLotStatus.FOR_SALE, lot.localStatus())
    }

    @Test
    fun bidReadsWireEnumsAndHolders() {
        val bid = gson.fromJson(
            """{"id":11,"itemId":7,"auctionId":3,"amount":25.5,"status":"winning",
               "statusReason":"max_bid_auto","bidType":"buy_now","holders":[{"firstName":"Ann","guid":"g1"}]}""",
            RemoteBid::class.java
        ).toLocal()

        assertEquals(BidStatus.WINNING, bid.status)
        // The status reason "max_bid_auto" maps into the same BidStatus enum as the status does.
        assertEquals(BidStatus.MAX_BID_AUTO, bid.statusReason)
        assertEquals(BidType.BUY_NOW, bid.bidType)
        assertEquals("g1", bid.holders.single().guid)
    }

    @Test
    fun invoiceParsesPaidFlagsAndLineItems() {
        // Only the paid string varies, so each call checks one spelling of the flag.
        fun invoice(paid: String) = gson.fromJson(
            """{"id":5,"receiptsGuid":"r5","auctionId":3,"bidderId":9,"paddleNumber":12,"name":"Gala",
               "paid":"$paid","fullPaidTransactionFee":"4","balanceDueWithFee":10.5,"balanceDueWithFeeAmex":11.0,
               "taxLabel":"Tax","currencyCode":"USD","currencySymbol":"$","enableCreditCardSupport":1,
               "extraGateways":[],"lineItems":[{"id":1,"itemId":7,"auctionId":3,"receiptId":5,"name":"Print",
               "quantity":2,"pricePerItem":5.0,"tax":1,"item":$lotJson}]}""",
            RemoteInvoice::class.java
        ).toLocal()

        assertTrue(invoice("1").paid)
        assertTrue(invoice("TRUE").paid)
        assertEquals(false, invoice("0").paid)
        val paid = invoice("1")
        // balanceDueWithFee arrives as 10.5 and comes out as the Long 11, and the fee arrives as
        // the string "4" and comes out as the Int 4.
        assertEquals(11L, paid.balanceDueWithFee)
        assertEquals(4, paid.fullPaidTransactionFee)
        assertEquals(7, paid.lineItems.single().item.id)
        // No top-level tax is sent, and the expected 1 matches the single line item's tax.
        assertEquals(1, paid.itemsTax)
    }

    @Test
    fun customFormMapsEachFieldType() {
        val forms = gson.fromJson(
            """{"success":true,"formData":[
               {"type":"text","name":"t","label":"Name","maxlength":"20","max":"5"},
               {"type":"textarea","name":"a","label":"Notes","maxlength":"200","rows":"3","value":"hi"},
               {"type":"radio-group","name":"r","label":"Meal","values":[{"label":"Fish","value":""}]},
               {"type":"autocomplete","name":"c","label":"City","values":[{"label":"Oslo","value":"osl"},{"label":"Rome","value":"rom"}]}]}""",
            CustomFormResponse::class.java
        ).toLocal()

        // maxlength "20" gives maxLength 20, while the field's "max" of "5" does not change it.
        assertEquals(20, (forms[0] as FormText).maxLength)
        val area = forms[1] as FormTextArea
        assertEquals(200, area.maxLength)
        assertEquals("hi", area.value)
        // An empty option value falls back to its label.
        assertEquals("Fish", (forms[2] as FormRadioGroup).values.single().value)
        // With nothing selected, the first option is preselected.
        val city = forms[3] as FormAutocomplete
        assertEquals(listOf(true, false), city.values.map { it.selected })
        assertEquals("osl", city.selectedValue?.value)
    }
}
