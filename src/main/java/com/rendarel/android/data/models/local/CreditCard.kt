/*
 * Describes a stored payment card and makes it Parcelable so it can pass between Android
 * components. writeToParcel writes the twelve fields in constructor order, and CREATOR reads them
 * back in that same order, so the two must change together. The companion's from() copies every
 * field from the older objects.CreditCard type.
 */
package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable

data class CreditCard(
    val id: Int = 0,
    val creditCardsGuid: String? = null,
    val lastFour: String? = null,
    val cardType: String? = null,
    val nameOnCard: String? = null,
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val isActiveCard: String? = null,
    val creditCardHandle: String? = null,
    val stripeId: String? = null,
    val tokenizedCard: String? = null,
    val gatewayId: Int = 0,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCard> {
            // Reads values by position, so each readInt or readString must match the type and
            // place of its write in writeToParcel; otherwise fields shift and values land in the
            // wrong properties.
            override fun createFromParcel(parcel: Parcel): CreditCard {
                return CreditCard(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            // Used when an array of parcelled cards is built; every slot starts null.
            override fun newArray(size: Int): Array<CreditCard?> = arrayOfNulls(size)
        }

        // Convert old object to new
        fun from(old: com.rendarel.android.objects.CreditCard): CreditCard =
            CreditCard(
                id = old.id,
                creditCardsGuid = old.creditCardsGuid,
                lastFour = old.lastFour,
                cardType = old.cardType,
                nameOnCard = old.nameOnCard,
                expMonth = old.expMonth,
                expYear = old.expYear,
                isActiveCard = old.isActiveCard,
                creditCardHandle = old.creditCardHandle,
                stripeId = old.stripeId,
                tokenizedCard = old.tokenizedCard,
                gatewayId = old.gatewayId
            )
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * flags is ignored; a null string is written as is and comes back null when read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(creditCardsGuid)
        parcel.writeString(lastFour)
        parcel.writeString(cardType)
        parcel.writeString(nameOnCard)
        parcel.writeInt(expMonth)
        parcel.writeInt(expYear)
        parcel.writeString(isActiveCard)
        parcel.writeString(creditCardHandle)
        parcel.writeString(stripeId)
        parcel.writeString(tokenizedCard)
        parcel.writeInt(gatewayId)
    }
}
