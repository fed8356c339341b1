/*
 * Holds one auction item's details and carries them between Android components through Parcelable.
 * Getters return the stored values, with null Strings turned into "" and a null image list into an
 * immutable empty list. isHidden, isAppeal, isTicket and isBidpadOnly count only exactly 1 as
 * true, while getValueAsPriceless counts any non-zero value as true. writeToParcel and the Parcel
 * constructor go through the same fields in one fixed order, and CREATOR routes unparcelling
 * through that constructor, so the write order and the read order must change together.
 */
package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings( {"unused", "SameParameterValue", "WeakerAccess"})
public class NetworkAuctionItem implements Parcelable {
//---------------------Members-----------------------------

	private int id;

	// auctionId and every other field set to -423 here keeps that value until something assigns
	// it; the value is parcelled like any other int, so it survives a round trip.
	private int auctionId = -423;

	private int categoryId = -423;

	private int statusId = -423;

	private String status;

	private String name;

	private String categoryName;

	private String donor;

	// Returned raw by getIsDirectPurchaseItem, with no mapping to boolean, unlike the
	// isAppeal-style flags.
	private int isDirectPurchaseItem = -423;

	private int buyNowPrice = -423;

	private int startingPrice = -423;

	private int bidIncrement = -423;

	private int minimumBidAmount = -423;

	private String tags;

	private String description;

	private String notables;

	private int value = -423;

	private int currentPrice = -423;

	private int isRedeemable;

	private int highestBid = -423;

	private int highestProxyBid = -423;

	private int bidCount = -423;

	private String winningBidderName;

	private String redemptionInstructions;

	private String imageUrl;

	// images is not among the values written to a Parcel, so an item rebuilt from one has null
	// images and getImages returns an empty list.
	private List<Image> images;

	private int disableMobileBidding = -423;

	private int inventoryRemaining = -423;

	private int winnerId = -423;

	// No initializer, so it is 0 when unset and isHidden() returns false.
	private int isHidden;

	private String auctionCurrencySymbol;

	private int availableForPreSale = -423;

	private String itemCode;

	private int quantitySold = -423;

	private int showValue;

	private int isAppeal = -423;

	private int isTicket = -423;

	private int isBidpadOnly = -423;

	private int categoryIndex = -423;

	private int itemIndexInCategory = -423;

	private String key;

	private int ticketQuantity = -423;

	// Read by getValueAsPriceless with != 0, so -1 or 2 also count as true, unlike the flags
	// tested with == 1.
	private int valueAsPriceless;

	private int valueReceived = -423;

	private int admits = -423;

	// The only float field; it is written with writeFloat and read with readFloat, and its
	// position between ticketLimit and surchargeName must match in both methods.
	private float surcharge;

	private String surchargeName;

	private String ticketInstructions;

	private String itemGuid;

	private int ticketLimit = -423;

//---------------------"Getters"---------------------------

	public int getId() {
		return id;
	}

	public boolean isHidden() {
		return isHidden == 1;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getDonor() {
		return donor == null ? "" : donor;
	}

	public int getWinnerId() {
		return winnerId;
	}

	public String getWinningBidderName() {
		return winningBidderName == null ? "" : winningBidderName;
	}

	public int getBidCount() {
		return bidCount;
	}

	public int getHighestProxyBid() {
		return highestProxyBid;
	}

	public int getHighestBid() {
		return highestBid;
	}

	public int getCurrentPrice() {
		return currentPrice;
	}

	public int getMinimumBidAmount() {
		return minimumBidAmount;
	}

	public int getBidIncrement() {
		return bidIncrement;
	}

	public int getStartingPrice() {
		return startingPrice;
	}

	public int getBuyNowPrice() {
		return buyNowPrice;
	}

	public int getAvailableForPreSale() {
		return availableForPreSale;
	}

	public String getKey() {
		return key == null ? "" : key;
	}

	public List<Image> getImages() {
		// Immutable when images is null: adding to it throws UnsupportedOperationException.
		return images == null ? Collections.emptyList() : images;
	}

	public String getDescription() {
		return description == null ? "" : description;
	}

	public String getAuctionCurrencySymbol() {
		return auctionCurrencySymbol == null ? "" : auctionCurrencySymbol;
	}

	public int getIsDirectPurchaseItem() {
		return isDirectPurchaseItem;
	}

	public int getValue() {
		return value;
	}

	public String getImageUrl() {
		return imageUrl == null ? "" : imageUrl;
	}

	public String getRedemptionInstructions() {
		return redemptionInstructions == null ? "" : redemptionInstructions;
	}

	public boolean isAppeal() {
		return isAppeal == 1;
	}

	public int getIsRedeemable() {
		return isRedeemable;
	}

	public String getNotables() {
		return notables == null ? "" : notables;
	}

	public boolean isTicket() {
		return isTicket == 1;
	}

	public int getInventoryRemaining() {
		return inventoryRemaining;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getStatus() {
		return status == null ? "" : status;
	}

	public String getCategoryName() {
		return categoryName == null ? "" : categoryName;
	}

	public int getDisableMobileBidding() {
		return disableMobileBidding;
	}

	public int getQuantitySold() {
		return quantitySold;
	}

	public int getShowValue() {
		return showValue;
	}

	public String getItemCode() {
		return itemCode == null ? "" : itemCode;
	}

	public int getStatusId() {
		return statusId;
	}

	public int getTicketQuantity() {
		return ticketQuantity;
	}

	public int getValueReceived() {
		return valueReceived;
	}

	public float getSurcharge() {
		return surcharge;
	}

	public String getSurchargeName() {
		return surchargeName == null ? "" : surchargeName;
	}

	public String getTicketInstructions() {
		return ticketInstructions == null ? "" : ticketInstructions;
	}

	public int getTicketLimit() {
		return ticketLimit;
	}

	public boolean isBidpadOnly() {
		return isBidpadOnly == 1;
	}

	public String getItemGuid() {
		return itemGuid == null ? "" : itemGuid;
	}

	public int getAdmits() {
		return admits;
	}

	public boolean getValueAsPriceless() {
		// Example: 0 gives false, while 1 or -423 give true.
		return valueAsPriceless != 0;
	}

//------------------------Parcelable Implement BEGIN---------------------

	@Override
	public int describeContents() {
		// The parcel holds only ints, Strings and one float, so no special contents flag applies.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores values by position, not by name, and the Parcel constructor reads each
		// one back at the same position. Inserting, removing or reordering a write without the
		// matching read shifts every later field, for example an int ending up read as a String.
		dest.writeInt(this.id);
		dest.writeInt(this.auctionId);
		dest.writeInt(this.categoryId);
		dest.writeInt(this.statusId);
		// Parcel.writeString accepts null and readString returns null for it, so null Strings
		// survive the round trip and the getters still turn them into "".
		dest.writeString(this.status);
		dest.writeString(this.name);
		dest.writeString(this.categoryName);
		dest.writeString(this.donor);
		dest.writeInt(this.isDirectPurchaseItem);
		dest.writeInt(this.buyNowPrice);
		dest.writeInt(this.startingPrice);
		dest.writeInt(this.bidIncrement);
		dest.writeInt(this.minimumBidAmount);
		dest.writeString(this.tags);
		dest.writeString(this.description);
		dest.writeString(this.notables);
		dest.writeInt(this.value);
		dest.writeInt(this.currentPrice);
		dest.writeInt(this.isRedeemable);
		dest.writeInt(this.highestBid);
		dest.writeInt(this.highestProxyBid);
		dest.writeInt(this.bidCount);
		dest.writeString(this.winningBidderName);
		dest.writeString(this.redemptionInstructions);
		dest.writeString(this.imageUrl);
		dest.writeInt(this.disableMobileBidding);
		dest.writeInt(this.inventoryRemaining);
		dest.writeInt(this.winnerId);
		dest.writeInt(this.isHidden);
		dest.writeString(this.auctionCurrencySymbol);
		dest.writeInt(this.availableForPreSale);
		dest.writeString(this.itemCode);
		dest.writeInt(this.quantitySold);
		dest.writeInt(this.showValue);
		dest.writeInt(this.isAppeal);
		dest.writeInt(this.isTicket);
		dest.writeInt(this.isBidpadOnly);
		dest.writeInt(this.categoryIndex);
		dest.writeInt(this.itemIndexInCategory);
		dest.writeString(this.key);
		dest.writeInt(this.ticketQuantity);
		dest.writeInt(this.valueReceived);
		dest.writeInt(this.admits);
		dest.writeInt(this.valueAsPriceless);
		// ticketLimit is written after valueAsPriceless and before surcharge, not in declaration
		// order; the constructor reads it at the same place.
		dest.writeInt(this.ticketLimit);
		dest.writeFloat(this.surcharge);
		dest.writeString(this.surchargeName);
		dest.writeString(this.ticketInstructions);
		dest.writeString(this.itemGuid);
	}

	// Leaves every field at its declared default, so the -423 initializers apply.
	public NetworkAuctionItem() {
	}

	// Field initializers run first, then each parcelled field is overwritten with the written
	// value, which may itself be -423; images keeps its default null.
	public NetworkAuctionItem(Parcel in) {
		this.id = in.readInt();
		this.auctionId = in.readInt();
		this.categoryId = in.readInt();
		this.statusId = in.readInt();
		this.status = in.readString();
		this.name = in.readString();
		this.categoryName = in.readString();
		this.donor = in.readString();
		this.isDirectPurchaseItem = in.readInt();
		this.buyNowPrice = in.readInt();
		this.startingPrice = in.readInt();
		this.bidIncrement = in.readInt();
		this.minimumBidAmount = in.readInt();
		this.tags = in.readString();
		this.description = in.readString();
		this.notables = in.readString();
		this.value = in.readInt();
		this.currentPrice = in.readInt();
		this.isRedeemable = in.readInt();
		this.highestBid = in.readInt();
		this.highestProxyBid = in.readInt();
		this.bidCount = in.readInt();
		this.winningBidderName = in.readString();
		this.redemptionInstructions = in.readString();
		this.imageUrl = in.readString();
		this.disableMobileBidding = in.readInt();
		this.inventoryRemaining = in.readInt();
		this.winnerId = in.readInt();
		this.isHidden = in.readInt();
		this.auctionCurrencySymbol = in.readString();
		this.availableForPreSale = in.readInt();
		this.itemCode = in.readString();
		this.quantitySold = in.readInt();
		this.showValue = in.readInt();
		this.isAppeal = in.readInt();
		this.isTicket = in.readInt();
		this.isBidpadOnly = in.readInt();
		this.categoryIndex = in.readInt();
		this.itemIndexInCategory = in.readInt();
		this.key = in.readString();
		this.ticketQuantity = in.readInt();
		this.valueReceived = in.readInt();
		this.admits = in.readInt();
		this.valueAsPriceless = in.readInt();
		this.ticketLimit = in.readInt();
		this.surcharge = in.readFloat();
		this.surchargeName = in.readString();
		this.ticketInstructions = in.readString();
		this.itemGuid = in.readString();
	}

	// Android looks up this public static CREATOR field by name to rebuild the object from a
	// Parcel; createFromParcel hands the Parcel to the constructor above.
	public static final Parcelable.Creator<NetworkAuctionItem> CREATOR = new Parcelable.Creator<NetworkAuctionItem>() {
		@Override
		public NetworkAuctionItem createFromParcel(Parcel source) {
			return new NetworkAuctionItem(source);
		}

		@Override
		public NetworkAuctionItem[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new NetworkAuctionItem[size];
		}
	};

//------------------------Parcelable Implement END-----------------------
}
