/*
 * Holds one auction's details in private fields and exposes them only through read-only getters.
 * Most String getters turn null into "", and the list and object getters hand back an empty list
 * or a fresh object, so callers can skip null checks; auctionContacts and the primitive fields
 * come back exactly as stored. Several numeric fields start at -423 instead of 0, so that value is
 * what a getter returns when the field was never assigned. Two getters derive their result:
 * getCurrencySymbol prefers a symbol looked up from the currency code, and getTimerEndTime extends
 * the timer end by the bidding timeout when extended bidding is on.
 */
package com.rendarel.android.objects;

import android.text.TextUtils;

import app.util2.AppUtils;

import com.rendarel.android.data.db_models.AuctionContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class NetworkAuction {
//---------------------Members----------------------------

	private int id;

	private String name;

	private String key;

	private int isTestAuction;

	private String description;

	private String timeZone;

	private String status;

	private String auctionAddressStreet1;

	private String auctionAddressStreet2;

	private String auctionAddressCity;

	private String auctionAddressCountry;

	private String auctionAddressProvince;

	private String auctionAddressPostalCode;

	private List<AuctionContact> auctionContacts;

	/**
	 * startTime and every other field initialised to -423 keeps that value unless something
	 * assigns it, so its getter returns -423 rather than 0 and a check against zero will not spot
	 * an unset value.
	 */
	private long startTime = -423;

	private long endTime = -423;

	/**
	 * Kept as an int; hasExtendedBidding() counts only exactly 1 as true, so the default -423, 0
	 * or any other number all mean no extended bidding.
	 */
	private int hasExtendedBidding = -423;

	/**
	 * Minutes; getTimerEndTime converts this with AppUtils.minutesToMillis and adds it only while
	 * hasExtendedBidding() is true.
	 */
	private int extendedBiddingTimeoutInMinutes = -423;

	/**
	 * Has no initializer, so getRequireAddresstoPay returns 0 when unset, unlike
	 * requireCreditCard, which returns -423.
	 */
	private int requireAddresstoPay;

	private int requireCreditCard = -423;

	private int spendingThreshold = -423;

	private String sponsorName;

	private String sponsorImage;

	private ArrayList<NetworkSponsor> sponsor;

	private String organizationName;

	private String lat;

	private String lng;

	private String message;

	private String vanityAddress;

	private String auctionGuid;

	private String placementLabel;

	private String imageUrl;

	private Organization organization;

	private String currencySymbol;

	private String currencyCode;

	private String currentPaddleNumber;

	private int gatewayId;

	private List<Integer> extraGateways;

	private long timerStartTime = -423;

	/**
	 * getTimerStartTime returns its field raw, while getTimerEndTime passes this field through
	 * AppUtils.toMillis, so the two getters need not report the same unit.
	 */
	private long timerEndTime = -423;

	private int timerRemaining = -423;

	private String timerTimestamp;

	private String welcomeForReceipt;

	/**
	 * No initializer, so it is 0 when unset and isEnabledCreditCardSupport() then returns false.
	 */
	private int enableCreditCardSupport;

	private int totalItems = -423;

	private int categoryIndexWithTickets = -423;

	private List<NetworkAuctionItem> tickets;

	private CategoryCollection categories;

	private int enableTicketSales;

	private int userBidPurchasesCount;

	private int bidderLocationCheck = -423;

	private String bidderLocationQuestion;

//---------------------"Getters"---------------------------

	public String getCurrencySymbol() {
		// When currencyCode is null or "", the stored currencySymbol is returned as is, even if it
		// is null; otherwise the stored symbol is ignored and java.util.Currency supplies the
		// symbol for the default locale. For example, with currencyCode "EUR" the result depends
		// only on "EUR" and the locale. Currency.getInstance throws IllegalArgumentException for a
		// code that is not a known ISO 4217 code.
		return TextUtils.isEmpty(currencyCode)
				? currencySymbol : Currency.getInstance(currencyCode).getSymbol();
	}

	/**
	 * @return timer end time plus the extended bidding timeout - if current auction has extended bidding
	 * 		or
	 * * @return timer end time - otherwise
	 */
	public long getTimerEndTime() {
		// Both branches pass the time through AppUtils.toMillis. Only the extended-bidding branch
		// adds the timeout.
		return hasExtendedBidding()
				? AppUtils.toMillis(timerEndTime) + AppUtils.minutesToMillis(extendedBiddingTimeoutInMinutes)
				: AppUtils.toMillis(timerEndTime);
	}

	public List<NetworkAuctionItem> getTickets() {
		// Collections.emptyList() is immutable, so adding to the result throws
		// UnsupportedOperationException when no tickets are set but changes the stored list when
		// they are.
		return tickets == null ? Collections.emptyList() : tickets;
	}

	public int getTotalItems() {
		return totalItems;
	}

	public String getTimeZone() {
		return timeZone == null ? "" : timeZone;
	}

	public long getTimerStartTime() {
		return timerStartTime;
	}

	public int getTimerRemaining() {
		return timerRemaining;
	}

	public String getTimerTimestamp() {
		return timerTimestamp == null ? "" : timerTimestamp;
	}

	public String getWelcomeForReceipt() {
		return welcomeForReceipt == null ? "" : welcomeForReceipt;
	}

	public String getSponsorName() {
		return sponsorName == null ? "" : sponsorName;
	}

	public String getSponsorImage() {
		return sponsorImage == null ? "" : sponsorImage;
	}

	public ArrayList<NetworkSponsor> getSponsor() {
		// A new ArrayList is built on each call while sponsor is null and is never stored, so
		// anything added to it is lost.
		return sponsor == null ? new ArrayList<>() : sponsor;
	}

	public String getAuctionAddressStreet1() {
		return auctionAddressStreet1 == null ? "" : auctionAddressStreet1;
	}

	public String getAuctionAddressStreet2() {
		return auctionAddressStreet2 == null ? "" : auctionAddressStreet2;
	}

	public String getAuctionAddressCity() {
		return auctionAddressCity == null ? "" : auctionAddressCity;
	}

	public String getAuctionAddressCountry() {
		return auctionAddressCountry == null ? "" : auctionAddressCountry;
	}

	public String getAuctionAddressProvince() {
		return auctionAddressProvince == null ? "" : auctionAddressProvince;
	}

	public String getAuctionAddressPostalCode() {
		return auctionAddressPostalCode == null ? "" : auctionAddressPostalCode;
	}

	public List<AuctionContact> getAuctionContacts() {
		// Unlike the other list getters, there is no empty-list fallback here, so the result can
		// be null.
		return auctionContacts;
	}

	public String getLat() {
		return lat == null ? "" : lat;
	}

	public String getLng() {
		return lng == null ? "" : lng;
	}

	public String getOrganizationName() {
		return organizationName == null ? "" : organizationName;
	}

	public String getAuctionGuid() {
		return auctionGuid == null ? "" : auctionGuid;
	}

	public String getMessage() {
		return message == null ? "" : message;
	}

	public String getVanityAddress() {
		return vanityAddress == null ? "" : vanityAddress;
	}

	public String getPlacementLabel() {
		return placementLabel == null ? "" : placementLabel;
	}

	public String getImageUrl() {
		return imageUrl == null ? "" : imageUrl;
	}

	public Organization getOrganization() {
		// Builds a new Organization on each call while the field is null; the field itself stays
		// null.
		return organization == null ? new Organization() : organization;
	}

	public String getStatus() {
		return status == null ? "" : status;
	}

	public int getId() {
		return id;
	}

	public int getUserBidPurchasesCount() {
		return userBidPurchasesCount;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getKey() {
		return key == null ? "" : key;
	}

	public int getIsTestAuction() {
		return isTestAuction;
	}

	public String getDescription() {
		return description == null ? "" : description;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean hasExtendedBidding() {
		return hasExtendedBidding == 1;
	}

	public int getExtendedBiddingTimeoutInMinutes() {
		return extendedBiddingTimeoutInMinutes;
	}

	public int getRequireAddresstoPay() {
		return requireAddresstoPay;
	}

	public int getRequireCreditCard() {
		return requireCreditCard;
	}

	public int getSpendingThreshold() {
		return spendingThreshold;
	}

	public String getCurrencyCode() {
		return currencyCode == null ? "" : currencyCode;
	}

	public String getCurrentPaddleNumber() {
		return currentPaddleNumber == null ? "" : currentPaddleNumber;
	}

	public int getGatewayId() {
		return gatewayId;
	}

	public List<Integer> getExtraGateways() {
		// Same immutable empty-list fallback as getTickets.
		return extraGateways == null ? Collections.emptyList() : extraGateways;
	}

	public boolean isEnabledCreditCardSupport() {
		// Only exactly 1 enables; the unset value 0 and any other number read as false.
		return enableCreditCardSupport == 1;
	}

	public CategoryCollection getCategories() {
		// A new CategoryCollection is made per call while categories is null and is not kept.
		return categories == null ? new CategoryCollection() : categories;
	}

	public int getEnableTicketSales() {
		return enableTicketSales;
	}

	public int getBidderLocationCheck() {
		// Returned raw with no boolean mapping, so an unset field gives -423.
		return bidderLocationCheck;
	}

	public String getBidderLocationQuestion() {
		return bidderLocationQuestion == null ? "" : bidderLocationQuestion;
	}
}
