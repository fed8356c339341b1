/*
 * Models an auction and adds null-tolerant helpers for status checks and lot lookup. Most fields
 * have defaults. The flags for chat, stream access, custom donations, landing page, live auction
 * message and cover-card default have none, so every construction must supply them. Search
 * matching lowercases the query once, then tries the name, the organization and the derived map
 * address in turn. The map address and the thermometer figures are computed on each read rather
 * than stored.
 */
package com.rendarel.android.data.models.local

import com.rendarel.android.data.models.AuctionStatus
import com.rendarel.android.data.models.anyOf
import com.rendarel.android.data.models.AuctionStreamStatus
import java.util.Locale
import app.util2.AppUtils

/**
 * A null auction counts as closed, so callers can treat a missing auction like an ended one.
 */
fun Auction?.isClosed() = this == null || this.status == AuctionStatus.CLOSED

/**
 * A null auction is never in presale or preview.
 */
fun Auction?.isPreSalePreviewMode() = this != null && this.status.anyOf(
    AuctionStatus.PRESALE,
    AuctionStatus.PREVIEW
)

/**
 * A null receiver gives null, which is not EXTENDED, so the result is false.
 */
fun Auction?.isExtendedBidding() = this?.status == AuctionStatus.EXTENDED

/**
 * Flattens the items of every category in order and returns the first with this id. Returns null
 * when the auction, its categories or a match is missing.
 */
fun Auction?.findLot(lotId: Int): Lot? =
    this?.categories?.flatMap { it.items }?.find { it.id == lotId }

/**
 * Returns the first lot across all categories whose isPromoted flag equals 1.
 */
fun Auction?.findPromoted(): Lot? =
    this?.categories?.flatMap { it.items }?.find { it.isPromoted == 1 }

data class Auction(

		val id: Int = 0,

		val auctionGuid: String? = null,

        val name: String? = null,

		val imageUrl: String? = null,
		val status: AuctionStatus = AuctionStatus.OPEN,
		val startTime: Long = -423L,
		val endTime: Long = -423L,
		val hasExtendedBidding: Boolean = false,
		val extendedBiddingTimeoutInMinutes: Int = -423,
		val requireCreditCard: Boolean = false,
		val spendingThreshold: Int = -423,
		val description: String? = null,
		val vanityAddress: String? = null,
		val categories: List<Category>? = null,
		val timerStartTime: Long = -423L,
		val timerEndTime: Long = -423L,
		val currencySymbol: String? = null,
		val currentPaddleNumber: String? = null,
		val timerRemaining: Int = -423,
		val placementLabel: String? = null,
		val message: String? = null,
		val totalItems: Int = -423,
		val currencyCode: String? = null,
		val sponsorName: String? = null,
		val welcomeForReceipt: String? = null,
		val bidderLocationCheck: Boolean = false,
		val bidderLocationQuestion: String? = null,
		val key: String? = null,
		val bidder: User? = null,
        val sponsorImage: String? = null,
        val enableCreditCardSupport: Boolean = false,
		val tickets: List<Lot>? = null,
        val enableTicketSales: Boolean = false,
        val auctionAddressProvince: String? = null,
        val auctionAddressCity: String? = null,
        val auctionAddressStreet1: String? = null,
        val auctionAddressStreet2: String? = null,
        val auctionAddressPostalCode: String? = null,
        val auctionAddressCountry: String? = null,
        val timeZone: String? = null,
        val images: List<Image>? = null,
        val isTestAuction: Boolean = false,
        val lat: String? = null,
        val lng: String? = null,
        val gatewayId: Int = 1,
		val extraGateways: List<Int>? = null,
        val organizationName: String? = null,
		val requireAddresstoPay: Boolean = false,
		val userBidPurchasesCount: Int = 0,
		val auctionContacts: List<Contact>? = null,
		val applicationFee: Double = 0.00,
		val amexFee: Double = 0.00,
		val txnFee: Double = 0.00,
		val enablePromptPurchaseCoverCC: Boolean = false,
		val enablePromptPurchaseCoverCCByDefault: Boolean,
        val streamDateStart: Long? = 0,
        val streamDateCompleted: Long? = 0,
        val streamUrl: String? = "test",
		val streamStatus: AuctionStreamStatus = AuctionStreamStatus.OFF,
		val isYouTubeSteamProvider: Boolean = true,
		val isRequiredTicketToBid: Boolean = false,
		val bidderAddItems: Boolean = false,
		val isFundraiser: Boolean = false,
		val eventRevenue: Double = 0.0,
		val revenueAppeal: Double = 0.0,
		val goal: Double = 0.0,
		val goalAppeal: Double = 0.0,
		val isPromotedDonationBlock: Boolean = false,
		val isNonAuctionEvent: Boolean = false,
		val streamSponsorImage: String? = null,
		val streamSponsorText: String? = null,
		val isEnabledChat: Boolean,
		val streamBiddersOnly: Boolean,
		val streamTicketsOnly: Boolean,
		val isCustomDonationsEnabled: Boolean,
		val liveAuctionMessage: String,
		val enableLandingPage: Boolean,
)
{
	// A null query matches every auction. Otherwise any one of name, organization or map address
	// containing the lowercased query is enough.
	fun isMatches(query: String?): Boolean
	{
		val queryLowerCase = query?.lowercase(Locale.getDefault())
		return if (queryLowerCase == null)
		{
			true
		} else isNameMatches(queryLowerCase) || isOrganizationMatches(queryLowerCase) || isMapAddressMatches(
				queryLowerCase
		)
	}

	private fun isNameMatches(query: String): Boolean
	{
		return name?.lowercase(Locale.getDefault())?.contains(query) == true
	}

	fun isUserAssigned(): Boolean
	{
		// A paddle number of "n/a", in any letter case, counts as not assigned, the same as null.
		return currentPaddleNumber != null && !"n/a".equals(currentPaddleNumber, true)
	}

	private fun isOrganizationMatches(query: String): Boolean
	{
		return organizationName?.lowercase(Locale.getDefault())?.contains(query) == true
	}

	private fun isMapAddressMatches(query: String): Boolean
	{
		// An address hit only counts when both coordinates are present, even if the text matches.
		return mapAddress.lowercase(Locale.getDefault()).contains(query) && lat != null && lng != null
	}

	fun location(): Pair<Double, Double>?
	{
		return if (lat.isNullOrEmpty()
				|| lng.isNullOrEmpty()
		) null else lat.toDouble() to lng.toDouble()
	}

	// Builds the address as country, city, postal code, then street1, or street2 when street1 is
	// empty; empty parts are skipped.
	val mapAddress: String
		get()
		{
			val sb = StringBuilder()
			if (AppUtils.isNotEmptyText(auctionAddressCountry))
			{
				sb.append(auctionAddressCountry)
				sb.append(", ")
			}
			if (AppUtils.isNotEmptyText(auctionAddressCity))
			{
				sb.append(auctionAddressCity)
				if (AppUtils.isNotEmptyText(auctionAddressPostalCode))
				{
					sb.append(", ")
					sb.append(auctionAddressPostalCode)
					sb.append(", ")
				}
				else
				{
					sb.append(", ")
				}
			}
			if (AppUtils.isNotEmptyText(auctionAddressStreet1))
			{
				sb.append(auctionAddressStreet1)
			}
			else if (AppUtils.isNotEmptyText(auctionAddressStreet2))
			{
				sb.append(auctionAddressStreet2)
			}
			// Example: country "Canada", city "Toronto", no postal code and no street give
			// "Canada, Toronto, ", which is trimmed to "Canada, Toronto".
			val addr = sb.toString()
			// Drop a trailing separator left when no street is set
			return if (addr.endsWith(", ")) addr.substring(
					0,
					addr.length - 2
			) else addr
		}

	// Fundraisers use eventRevenue and other auctions use revenueAppeal; toInt truncates, so
	// 1234.99 becomes 1234.
	val revenueForThermometer: Int
		get() = if (isFundraiser) eventRevenue.toInt() else revenueAppeal.toInt()

	val goalFotThermometer: Int
		get() = if (isFundraiser) goal.toInt() else goalAppeal.toInt()

	fun isNotEmptyStreamSponsorTextAndImage(): Boolean
	{
		// True only when both the sponsor image and the sponsor text are non-empty.
		return if (streamSponsorImage.isNullOrEmpty()) false
		else {
			!streamSponsorText.isNullOrEmpty()
		}
	}
}
