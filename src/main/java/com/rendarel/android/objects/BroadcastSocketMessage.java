/*
 * Holds one socket message (sender name, text, auction id and image URL, item id) and flattens it
 * into an Android Parcel so it can be passed between components. writeToParcel and the Parcel
 * constructor must stay in step, and CREATOR rebuilds instances through that constructor.
 */
package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class BroadcastSocketMessage implements Parcelable {

    private int auctionId;
    private String auctionImageUrl;

    private String name;
    private String messageText;

    private int itemId;


    public BroadcastSocketMessage() {
    }

    /**
     * Field order here is name, messageText, auctionId, auctionImageUrl, itemId; Parcel has no
     * field tags, so adding or reordering a field here needs the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(messageText);
        dest.writeInt(auctionId);
        dest.writeString(auctionImageUrl);
        dest.writeInt(itemId);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch would shift the
     * values, e.g. reading an int where a string was written.
     */
    public BroadcastSocketMessage(Parcel in) {
        name = in.readString();
        messageText = in.readString();
        auctionId = in.readInt();
        auctionImageUrl = in.readString();
        itemId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BroadcastSocketMessage> CREATOR = new Creator<BroadcastSocketMessage>() {
        @Override
        public BroadcastSocketMessage createFromParcel(Parcel in) {
            return new BroadcastSocketMessage(in);
        }

        @Override
        public BroadcastSocketMessage[] newArray(int size) {
            return new BroadcastSocketMessage[size];
        }
    };

    public int getAuctionId() {
        return auctionId;
    }

    public int getItemId() {
        return itemId;
    }

    /**
     * Null text comes back as an empty string, so callers can use it without a null check; getName
     * and getAuctionImageUrl can still return null.
     */
    public String getMessageText() {
        return messageText == null ? "" : messageText;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public void setAuctionImageUrl(String auctionImageUrl) {
        this.auctionImageUrl = auctionImageUrl;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getName() {
        return name;
    }

    public String getAuctionImageUrl() {
        return auctionImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
