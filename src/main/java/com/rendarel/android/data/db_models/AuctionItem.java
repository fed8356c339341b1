package com.rendarel.android.data.db_models;

/** A lot as the older screens (search results, AppUtils.getItemStatus) read it. */
public class AuctionItem {

    private int id;
    private String name;
    private String imageUrl;
    private String itemCode;
    private int statusId;
    private int isHidden;
    private int disableMobileBidding;
    private int isDirectPurchaseItem;
    private int isBidpadOnly;
    private int inventoryRemaining;
    private double buyNowPrice;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getItemCode() {
        return itemCode == null ? "" : itemCode;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public boolean isDisabledMobileBidding() {
        return disableMobileBidding == 1;
    }

    public boolean isDirectPurchase() {
        return isDirectPurchaseItem == 1;
    }

    public boolean isBidpadOnly() {
        return isBidpadOnly == 1;
    }

    public boolean hasInventoryItems() {
        return inventoryRemaining > 0;
    }

    public double getBuyNowPrice() {
        return buyNowPrice;
    }
}
