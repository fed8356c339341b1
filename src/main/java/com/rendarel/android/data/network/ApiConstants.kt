/*
 * Chooses the REST base URL once, when the object is first initialized: a non-empty dev server
 * endpoint from SessionPrefs wins, otherwise the production URL is used. The socket URL, the route
 * environment name and the isProd check all derive from that stored value, so later changes to the
 * saved endpoint do not reach them. getBaseWebDonateUrl instead reads SessionPrefs on every call.
 * The remaining constants are relative endpoint paths, and those with {name} segments are
 * templates the caller must fill in.
 */
package com.rendarel.android.data.network

import android.text.TextUtils
import app.util2.SessionPrefs

object ApiConstants {
    const val PROD_BASE_URL = "https://rest.auction.example/"
    const val DEV_BASE_URL = "https://qa-rest.auction-dev.example/"
    /**
     * Starts as production and is replaced in init; nothing else in the object assigns it
     * afterwards.
     */
    private var storedBaseUrl = PROD_BASE_URL

    /**
     * Runs once, on first access to ApiConstants, so the choice made here holds for the object's
     * lifetime.
     */
    init {
        storedBaseUrl = if (!TextUtils.isEmpty(SessionPrefs.getDevServerEndpoint())) {
            SessionPrefs.getDevServerEndpoint()
        } else {
            PROD_BASE_URL
        }
    }

    val baseUrl: String
        get() = storedBaseUrl

    // Derives the socket endpoint from the REST base URL: "rest" host becomes "node", with port and "/client" path.
    private fun modifyBaseUrlForSocketIfNeed(): String{
        var modifiedBaseUrl = storedBaseUrl
        if (modifiedBaseUrl[modifiedBaseUrl.length-1] == '/'){
            modifiedBaseUrl = modifiedBaseUrl.substring(0, modifiedBaseUrl.length-1)
        }
        // replace swaps every occurrence of "rest", not only the first host label: DEV_BASE_URL's
        // "qa-rest" becomes "qa-node".
        if (storedBaseUrl.contains("rest")) {
            modifiedBaseUrl = modifiedBaseUrl.replace("rest", "node")
        }
        // The port follows the scheme: 3003 for https, 3002 for anything else. A base URL that
        // names its own port keeps it.
        modifiedBaseUrl += if (java.net.URL(modifiedBaseUrl).port != -1) {
            ""
        } else if(modifiedBaseUrl.startsWith("https://")){
            ":3003"
        }else{
            ":3002"
        }
        return "$modifiedBaseUrl/client"
    }


    /**
     * Checks run top to bottom, so an endpoint containing both "d1" and "qa" maps to the d1 host;
     * an empty endpoint matches none and gets the production events host.
     */
    fun getBaseWebDonateUrl(): String {
        val baseUrl = SessionPrefs.getDevServerEndpoint()
        return when {
            baseUrl.contains("d1") -> "https://d1-events.auction-dev.example"
            baseUrl.contains("d2") -> "https://d2-events.auction-dev.example"
            baseUrl.contains("d3") -> "https://d3-events.auction-dev.example"
            baseUrl.contains("qa") -> "https://qa-events.auction-dev.example"
            else -> "https://events.auction.example"
        }
    }

    fun getBaseRouteEnv(): String {

        val env =
            when {
                // Only an exact match with PROD_BASE_URL gives "prod"; DEV_BASE_URL contains
                // neither "dev1" nor "dev2", so it falls through to "st-events".
                storedBaseUrl == PROD_BASE_URL -> "prod"
                storedBaseUrl.contains("dev1") -> "dev1"
                storedBaseUrl.contains("dev2") -> "dev2"
                else -> "st-events"
            }

        return env
    }

    /**
     * Recomputed on every read; nothing is cached.
     */
    val socketUrl: String
        get() = modifyBaseUrlForSocketIfNeed()

    /**
     * Exact string comparison, so an endpoint that equals the production URL except for the
     * trailing slash counts as not production.
     */
    fun isProd(): Boolean {
        return storedBaseUrl == PROD_BASE_URL
    }

    const val SEND_INVITE_URL = "ticket/inviteemail"
    const val LOGIN_URL = "auth/login"
    const val VERIFY_ACCESS_TOKEN = "auth/access-token"
    /**
     * The query string is part of the constant, so this path already carries its parameters.
     */
    const val GET_APP_VERSION_URL = "auth/appversion?os=android&app=rendarel"
    const val GET_STRIPE_API_KEY_URL = "publicauction/stripeapikey"
    const val CREATE_BID_URL = "bid/create"
    /**
     * The {bidId} segment must be replaced by the caller before the request is sent; the same
     * holds for every other {name} path below.
     */
    const val REMOVE_MAX_BID_URL = "bid/remove/{bidId}"
    const val TOGGLE_FAVORITE_URL = "item/favorite/{lotId}"
    const val GET_ALL_AUCTIONS_URL = "auction/index"
    const val GET_TERMS_URL = "content/terms"
    const val GET_HELP_URL = "knowledgebase/index"
    const val GET_ALL_ALERTS_URL = "bidder/messages"
    const val GET_USER_AUCTIONS = "bidder/auctions"
    const val GET_ALL_BIDS_URL = "auction/mybids/{auctionId}"
    const val GET_PADDLE_BIDS_URL = "auction/paddlebids/{auctionId}"
    const val GET_ALL_USER_CREDIT_CARDS_URL = "creditcard/index"
    const val ADD_CREDIT_CARD_URL = "creditcard/create"
    const val DELETE_CREDIT_CARD_URL = "creditcard/delete/{cardId}"
    /**
     * Unlike the other per-item paths it has no placeholder and ends with a slash.
     */
    const val GET_AUCTION_URL = "auction/inventory/"
    const val GET_BIDDER_URL = "auction/bidder"
    const val CREATE_FUNDRAISER = "fundraiser/create"
    const val UPDATE_FUNDRAISER = "fundraiser/update"
    const val ADD_ITEM_URL = "item/create"
    const val UPDATE_ITEM_URL = "item/update"
    const val REMOVE_USER_FROM_ORG = "bidder/removefromorg"
    const val REMOVE_USER_ACCOUNT = "bidder/removeaccount"
    const val GET_WELLEREL = "fundraiser"
    const val GET_FAVORITES_URL = "item/favoritesmobile"
    const val REMOVE_BIDDER_FROM_AUCTION_URL = "auction/remove/{auctionId}"
    const val REGISTER_GUEST_BIDDER_URL = "guest/bidderregister"
    const val ASSIGN_USER_URL = "auction/add/{id}"
    const val UPDATE_USER_URL = "bidder/update"

    const val REQUEST_SMS_CODE_URL = "auth/register"
    const val REFRESH_TOKEN_URL = "auth/token"
    const val GET_USER_DATA_URL = "bidder/index"
    const val GET_ALL_PAID_INVOICES_URL = "receipt/paid"
    const val GET_ALL_UNPAID_INVOICES_URL = "receipt/unpaid"
    const val GET_INVOICE_URL = "receipt/index"
    const val REQUEST_SEND_INVOICE_URL = "receipt/send/{invoiceId}"
    const val GET_AUCTION_ENDING_TIMER_URL = "auction/time/{auctionId}"

    const val ENABLE_NOTIFICATIONS_URL = "device/create"
    const val GET_ALL_REGISTERED_DEVICES_URL = "device/index"
    const val UNREGISTER_DEVICE_URL = "device/remove/{deviceId}"
    /**
     * Same path as UNREGISTER_DEVICE_URL, so both names send requests to one endpoint.
     */
    const val UNREGISTER_FROM_NOTIFICATIONS_URL = "device/remove/{deviceId}"
    const val UPDATE_ALERT_STATUS_URL = "message/update/{messageId}"
    const val REQUEST_AUTO_LOGIN_LINK_URL = "auth/resendautologinlink"
    const val REQUEST_TEST_FCM_MESSAGE_URL = "device/send"
    const val UPDATE_DEVICE = "device/update/{id}"
    /**
     * Same path as ENABLE_NOTIFICATIONS_URL.
     */
    const val SIGN_TO_SERVICE_URL = "device/create"


    const val GET_ALL_GUESTS_URL = "guest/index"
    const val UPDATE_GUEST_URL = "guest/update"

    /**
     * Starts with "/", unlike most paths here, as do the two donation-recurring paths further
     * down.
     */
    const val DONATE_ITEM_URL = "/item/donate"
    const val GET_COMPRESSED_TUTORIALS_URL = "/file/videocompressedinfo"

    const val GET_BIDS_HISTORY_URL = "item/bids/{lotId}"


    const val SEND_MESSAGE_URL = "lead/create"

    const val POST_USER_ON_SITE_URL = "auction/isonsite"

    const val GET_AUCTION_DIGITAL_SEEN = "publicauction/landingpage"
    const val GET_PUZZLE_URL = "publicauction/puzzle/{auctionId}"

    const val GET_DISCOUNT_URL = "ticket/checkdiscount"
    const val BUY_TICKET_URL = "ticket/purchase"
    const val GET_ALL_DONATIONS_URL = "/donationrecurring/index"
    const val GET_USER_ORGANIZATIONS = "bidder/contacts"
    const val PAY_INVOICE_URL = "transaction/create"

    const val CHANGE_DONATION_STATUS_URL = "/donationrecurring/status"

    const val SEND_BROADCAST = "auction/broadcast"

    const val GET_FUNDRAISER_DONATIONS = "fundraiser/donations"



    const val CLOSE_AUCTION = "auction/close"

    const val GET_MY_EVENTS_URL = "auction/myevents"


    const val GET_CHAT_CONFIGURATIONS_URL = "chat/token"
    const val GET_TICKET_QUESTIONS = "ticket/custom-questions"
    const val GET_TICKET_FORM_URL = "ticket/ticketform"
    const val GET_TICKET_COVER_FEES_AMOUNT_URL = "ticket/coverccfeeticket"
    const val UPDATE_TICKET_FORM_URL = "ticket/ticketformupdate"
    const val CHECK_IN_URL = "guest/checkin"
    const val LINK_GUEST_URL = "guest/linkguest"
    const val UPDATE_TICKET_GUEST_INFO_URL = "ticket/guest-slot-update"
}
