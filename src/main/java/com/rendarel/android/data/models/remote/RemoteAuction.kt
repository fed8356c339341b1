/*
 * Describes an auction as the remote source delivers it and converts it into the local Auction
 * model. Most on/off settings arrive as Int flags and become Booleans in toLocal, nested remote
 * lists are converted element by element, and a few fields are renamed, parsed or defaulted along
 * the way. The class holds no mutable state, so toLocal can be called any number of times and
 * gives an equal result each time.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.AuctionStreamStatus
import com.rendarel.android.data.models.local.Auction

/**
 * Every constructor property has a default, so an instance can be built with no arguments.
 * Defaults flow into toLocal unchanged: hasExtendedBidding left at -423 becomes false because only
 * values above zero count as true.
 */
data class RemoteAuction(
    val id: Int = 0,
    val auctionGuid: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val status: AuctionStatus = AuctionStatus.OPEN,
    val startTime: Long = -423,
    val endTime: Long = -423,
    val hasExtendedBidding: Int = -423,
    val extendedBiddingTimeoutInMinutes: Int = -423,
    val requireCreditCard: Int = -423,
    val spendingThreshold: Int = -423,
    val description: String? = null,
    val vanityAddress: String? = null,
    val categories: List<RemoteCategory> = listOf(),
    val timerStartTime: Long = -423,
    val timerEndTime: Long = -423,
    val currencySymbol: String? = null,
    val currentPaddleNumber: String? = "n/a",
    val timerRemaining: Int = -423,
    val placementLabel: String? = null,
    val message: String? = null,
    val totalItems: Int = -423,
    val currencyCode: String? = null,
    val sponsorSplashName: String? = null,
    val welcomeForReceipt: String? = null,
    val bidderLocationCheck: Int = -423,
    val bidderLocationQuestion: String? = null,
    val key: String? = null,
    val bidder: RemoteUser? = null,
    val sponsorSplashImage: String? = null,
    val enableCreditCardSupport: Int = 0,
    val tickets: List<RemoteLot>? = null,
    val enableTicketSales: Int = 0,
    val auctionAddressProvince: String? = null,
    val auctionAddressCity: String? = null,
    val auctionAddressStreet1: String? = null,
    val auctionAddressStreet2: String? = null,
    val auctionAddressPostalCode: String? = null,
    val auctionAddressCountry: String? = null,
    val timeZone: String? = null,
    val images: List<RemoteImage>? = null,
    val isTestAuction: Int = 0,
    val lat: String? = null,
    val lng: String? = null,
    val gatewayId: Int = 1,
    val extraGateways: List<Int> = listOf(),
    val organizationName: String? = null,
    val requireAddresstoPay: Int = 0,
    val userBidPurchasesCount: Int = 0,
    val auctionContacts: List<RemoteContact>? = listOf(),
    val applicationFee: Double? = 0.0,
    val amexFee: Double? = 0.0,
    val txnFee: Double? = 0.0,
    val enablePromptPurchaseCoverCC: Int? = 0,
    val enablePromptPurchaseCoverCCByDefault: Int? = 0,
    val streamDateStart: Long = 0, //0 is default
    val streamDateCompleted: Long = 0, //0 is default
    val streamUrl: String = "",
    val streamStatus: AuctionStreamStatus = AuctionStreamStatus.OFF,
    val requireTicketToBid: Int = 0,
    val bidderAddItems: Int = 0,
    val isFundraiser: Int = 0,
    val eventRevenue: Double = 0.0,
    val revenueAppeal: String = "0.0",
    val goal: Double = 0.0,
    val goalAppeal: Double = 0.0,
    val promotedDonationBlock: Int = 0,
    val isNonAuctionEvent: Int = 0,
    val streamProvider: String? = "YouTube",
    val streamSponsorImage: String? = null,
    val streamSponsorText: String? = null,
    val enableChat: Int = 0,
    val streamBiddersOnly: Int = 0,
    val streamTicketsOnly: Int = 0,
    val enableCustomDonations: Int = 1,
    val liveAuctionMessage: String = "",
    val enableLandingPage: Boolean = false
) {

// Builds a new Auction field by field. Int flags mostly use "> 0", but requireTicketToBid,
// bidderAddItems and isFundraiser use "!= 0", so a value of -1 gives true for
// isRequiredTicketToBid but false for hasExtendedBidding. Nullable fees fall back to 0.0. A
// nullable enablePromptPurchaseCoverCC flag counts as true only when it is non-null and positive.
// Null lists such as tickets or images stay null, while categories is non-null and always maps to
// a list. sponsorSplashName and sponsorSplashImage become sponsorName and sponsorImage.
fun toLocal(): Auction {
    // isYouTubeSteamProvider is an exact, case-sensitive match, so the default "YouTube" gives
    // true, while "youtube" or null gives false.
    return Auction(
        id = id,
        auctionGuid = auctionGuid,
        name = name,
        imageUrl = imageUrl,
        status = status,
        startTime = startTime,
        endTime = endTime,
        hasExtendedBidding = hasExtendedBidding > 0,
        extendedBiddingTimeoutInMinutes = extendedBiddingTimeoutInMinutes,
        requireCreditCard = requireCreditCard > 0,
        spendingThreshold = spendingThreshold,
        description = description,
        vanityAddress = vanityAddress,
        categories = categories.map { it.toLocal() },
        timerStartTime = timerStartTime,
        timerEndTime = timerEndTime,
        currencySymbol = currencySymbol,
        currentPaddleNumber = currentPaddleNumber,
        timerRemaining = timerRemaining,
        placementLabel = placementLabel,
        message = message,
        totalItems = totalItems,
        currencyCode = currencyCode,
        sponsorName = sponsorSplashName,
        welcomeForReceipt = welcomeForReceipt,
        bidderLocationCheck = bidderLocationCheck > 0,
        bidderLocationQuestion = bidderLocationQuestion,
        key = key,
        bidder = bidder?.toLocal(),
        sponsorImage = sponsorSplashImage,
        enableCreditCardSupport = enableCreditCardSupport > 0,
        tickets = tickets?.map { it.toLocal() },
        enableTicketSales = enableTicketSales > 0,
        auctionAddressProvince = auctionAddressProvince,
        auctionAddressCity = auctionAddressCity,
        auctionAddressStreet1 = auctionAddressStreet1,
        auctionAddressStreet2 = auctionAddressStreet2,
        auctionAddressPostalCode = auctionAddressPostalCode,
        auctionAddressCountry = auctionAddressCountry,
        timeZone = timeZone,
        images = images?.map { it.toLocal() },
        isTestAuction = isTestAuction > 0,
        lat = lat,
        lng = lng,
        gatewayId = gatewayId,
        extraGateways = extraGateways,
        organizationName = organizationName,
        requireAddresstoPay = requireAddresstoPay > 0,
        userBidPurchasesCount = userBidPurchasesCount,
        auctionContacts = auctionContacts?.map { it.toLocal() },
        applicationFee = applicationFee ?: 0.0,
        amexFee = amexFee ?: 0.0,
        txnFee = txnFee ?: 0.0,
        enablePromptPurchaseCoverCC = (enablePromptPurchaseCoverCC != null && enablePromptPurchaseCoverCC > 0),
        enablePromptPurchaseCoverCCByDefault = (enablePromptPurchaseCoverCCByDefault != null && enablePromptPurchaseCoverCCByDefault > 0),
        streamDateStart = streamDateStart,
        streamDateCompleted = streamDateCompleted,
        streamUrl = streamUrl,
        streamStatus = streamStatus,
        isRequiredTicketToBid = requireTicketToBid != 0,
        bidderAddItems = bidderAddItems != 0,
        isFundraiser = isFundraiser != 0,
        eventRevenue = eventRevenue,
        revenueAppeal = try {
            revenueAppeal.toDouble()
        } catch (e: Exception) {
            // Any parse failure yields 0.0, so one malformed revenueAppeal does not stop the whole
            // auction from converting.
            0.0
        },
        goal = goal,
        goalAppeal = goalAppeal,
        isPromotedDonationBlock = promotedDonationBlock > 0,
        isNonAuctionEvent = isNonAuctionEvent > 0,
        isYouTubeSteamProvider = streamProvider == "YouTube",
        streamSponsorImage = streamSponsorImage,
        streamSponsorText = streamSponsorText,
        isEnabledChat = enableChat > 0,
        streamBiddersOnly = streamBiddersOnly > 0,
        streamTicketsOnly = streamTicketsOnly > 0,
        isCustomDonationsEnabled = enableCustomDonations > 0,
        liveAuctionMessage = liveAuctionMessage,
        enableLandingPage = enableLandingPage
    )
}

    // Uses the same "> 0" rule that toLocal applies to promotedDonationBlock and is recomputed on
    // every read. It is declared in the class body rather than the constructor, so the data
    // class's equals, hashCode, copy and toString ignore it.
    val isPromotedDonationBlock: Boolean
        get() = promotedDonationBlock > 0

}
