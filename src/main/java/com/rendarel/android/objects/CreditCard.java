/*
 * Stored payment card record that is parceled between Android components. writeToParcel writes
 * twelve fields in a fixed order and the Parcel constructor reads them back in the same order;
 * CREATOR calls that constructor. The getters map null strings to "", so readers never have to
 * null-check them.
 */
package com.rendarel.android.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditCard implements Parcelable {

    private int id;
    private String creditCardsGuid;
    private String lastFour;
    private String cardType;
    private String nameOnCard;
    private int expMonth;
    private int expYear;
    private String isActiveCard;
    private String creditCardHandle;
    private String stripeId;
    private String tokenizedCard;
    private int gatewayId;

    public CreditCard() {
    }

    /**
     * Order matters: four ints and eight strings are interleaved as id, guid, lastFour, cardType,
     * nameOnCard, expMonth, expYear, isActiveCard, handle, stripeId, tokenizedCard, gatewayId; any
     * change here must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(creditCardsGuid);
        dest.writeString(lastFour);
        dest.writeString(cardType);
        dest.writeString(nameOnCard);
        dest.writeInt(expMonth);
        dest.writeInt(expYear);
        dest.writeString(isActiveCard);
        dest.writeString(creditCardHandle);
        dest.writeString(stripeId);
        dest.writeString(tokenizedCard);
        dest.writeInt(gatewayId);
    }

    /**
     * Must read in the exact order writeToParcel writes; reading out of step would put, for
     * example, the expMonth int into the wrong field.
     */
    public CreditCard(Parcel in) {
        id = in.readInt();
        creditCardsGuid = in.readString();
        lastFour = in.readString();
        cardType = in.readString();
        nameOnCard = in.readString();
        expMonth = in.readInt();
        expYear = in.readInt();
        isActiveCard = in.readString();
        creditCardHandle = in.readString();
        stripeId = in.readString();
        tokenizedCard = in.readString();
        gatewayId = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditCard> CREATOR = new Creator<CreditCard>() {
        @Override
        public CreditCard createFromParcel(Parcel in) {
            return new CreditCard(in);
        }

        @Override
        public CreditCard[] newArray(int size) {
            return new CreditCard[size];
        }
    };

    public String getCardType() {
        return cardType == null ? "" : cardType;
    }

    public String getCreditCardHandle() {
        return creditCardHandle == null ? "" : creditCardHandle;
    }

    public String getCreditCardsGuid() {
        return creditCardsGuid == null ? "" : creditCardsGuid;
    }

    /**
     * Expiry month and year are plain ints with no range check; an unset card gives 0 for both.
     */
    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public int getId() {
        return id;
    }

    /**
     * Active flag is kept as a String, not a boolean, and comes back as "" when unset, so callers
     * must compare the text themselves.
     */
    public String getIsActiveCard() {
        return isActiveCard == null ? "" : isActiveCard;
    }

    public String getLastFour() {
        return lastFour == null ? "" : lastFour;
    }

    public String getNameOnCard() {
        return nameOnCard == null ? "" : nameOnCard;
    }

    public String getStripeId() {
        return stripeId == null ? "" : stripeId;
    }

    public String getTokenizedCard() {
        return tokenizedCard == null ? "" : tokenizedCard;
    }
}
