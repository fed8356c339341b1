/*
 * Runs ticket operations against the injected ticket API, which the class delegates to, so calls
 * such as getTicketFormAsync go straight to that API. Each method builds its request, awaits the
 * call inside result on the background context, and converts the remote response to a local model.
 * Some responses arrive as raw JSON strings that are parsed with org.json. Request bodies are
 * built as string maps or Gson trees. Errors found in a response are thrown as RuntimeException
 * from inside the result block.
 */
package com.rendarel.android.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.rendarel.android.R
import com.rendarel.android.data.models.local.CoverFeesTicket
import com.rendarel.android.data.models.local.CreditCard
import com.rendarel.android.data.models.local.CustomFormData
import com.rendarel.android.data.models.local.Discount
import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.Ticket
import com.rendarel.android.data.models.local.TicketQuestion
import com.rendarel.android.data.models.remote.RemoteCoverFeesTicket
import com.rendarel.android.data.models.remote.toLocal
import com.rendarel.android.data.network.api_services.TicketApi
import org.json.JSONObject
import app.util.ResourceUtils

class TicketRepositoryImpl(ticketApi: TicketApi,
        appExecutors: AppExecutors) : TicketRepository, TicketApi by ticketApi {
  /**
   * Every method below runs its block on this one background context.
   */
  private val bgContext = appExecutors.bg()

  override suspend fun getTicketForm(guestGuid: String): Result<List<CustomFormData>> {
    return result(bgContext) { getTicketFormAsync(guestGuid).await().toLocal() }
  }

  override suspend fun getTicketQuestions(ticketId: Int,
                                          guestGuid: String): Result<List<TicketQuestion>> {
    return result(bgContext) { getQuestionsAsync(ticketId, guestGuid).await().map { it.toLocal() } }
  }

  override suspend fun purchaseTicket(ticketId: Int, auctionId: Int, count: Int, discountId: Int,
                                      gatewayId: Int, coverFees: Boolean, creditCard: CreditCard?,
                                      payLater: Boolean): Result<Ticket> {
    return result(bgContext) {
      // When creditCard is null, all four card fields go out as empty strings, and the two flags
      // are sent as "1" or "0" rather than as booleans.
      val params = hashMapOf("itemId" to ticketId.toString(),
              "quantity" to count.toString(),
              "creditCardHandle" to (creditCard?.creditCardHandle ?: ""),
              "stripeId" to (creditCard?.stripeId ?: ""),
              "tokenizedCard" to (creditCard?.tokenizedCard ?: ""),
              "merchantGatewayId" to gatewayId.toString(),
              "creditCardsGuid" to (creditCard?.creditCardsGuid ?: ""),
              "auctionId" to auctionId.toString(),
              "isApplePayCard" to "false",
              "coverCCFees" to if (coverFees) "1" else "0",
              "payLater" to if (payLater) "1" else "0")
      // A discountId of 0 means no discount, so the key is left out of the request entirely.
      if (discountId != 0) params["discountId"] = discountId.toString()
      buyTicketAsync(params).await().toLocal()
    }

  }

  override suspend fun getCoverFeesAmount(itemId: Int,
                                          quantity: Int): Result<CoverFeesTicket> {
    return result(bgContext) {
      val coverResponse = getTicketCoverFeesAmountAsync(itemId, quantity).await()
      val coverJson = JSONObject(coverResponse)
      // A response without a success field defaults to 0, so it is treated as a failure and ends
      // in the exception below.
      val success = coverJson.optInt("success", 0)
      if (success > 0) {
        coverJson.optJSONObject("result").run {
          RemoteCoverFeesTicket(
                  optDouble("cardAmountCoverCCFees"),
                  optDouble("cardAmountCoverCCFeesAmex"),
                  optDouble("amountWithOutCoverCCFee")
          ).toLocal()
        }
      } else throw RuntimeException("Can't fetch fees")
    }
  }

  override suspend fun updateTicketGuestInfo(guest: Guest,
                                             answers: Map<String, String>): Result<Guest> {
    return result(bgContext) {
      // The guest is serialized as-is, and the answers are then attached beside its own fields;
      // for example, the answers {"q1": "Yes"} become "HbCustomQuestion": {"q1": {"answer":
      // "Yes"}}.
      val guestJson = Gson().toJsonTree(guest).asJsonObject
      val remoteQuestions = JsonObject()
      answers.forEach { (key, value) ->
        remoteQuestions.add(key, JsonObject().apply { addProperty("answer", value) })
      }
      guestJson.add("HbCustomQuestion", remoteQuestions)
      updateGuestInfoAsync(guestJson).await().toLocal()
    }
  }

  override suspend fun submitTicketForm(guestGuid: String,
                                        forms: List<CustomFormData>): Result<Boolean> {
    return result(bgContext) {
      val formJson = Gson().toJson(forms)
      val answer = JSONObject(submitTicketFormAsync(guestGuid, formJson.toString()).await())
      // Returns false rather than throwing when the success field is absent or not true.
      answer.has("success") && answer.optBoolean("success")
    }
  }


  override suspend fun sendGuestInvite(guid: String) = result(bgContext) {
    sendInviteAsync(guid).await()
  }

  override suspend fun applyDiscount(ticketId: Int,
                                     discount: String,
                                     itemsCount: Int): Result<Discount> {
    return result(bgContext) {
      val params = mapOf("discountCode" to discount,
              "ticketIds" to ticketId.toString(), "quantity" to itemsCount.toString())
      // The result is null when success is false or the apply list is empty, and only the first
      // entry is converted; the null case throws with the localized no-discount message.
      getDiscountAsync(params).await().takeIf { it.success }?.apply?.firstOrNull()?.toLocal()
              ?: throw RuntimeException(ResourceUtils.getString2(R.string.no_discount_found))
    }
  }
}
