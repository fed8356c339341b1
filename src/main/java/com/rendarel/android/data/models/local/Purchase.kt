/*
 * Holds one purchase record as an immutable data class that can travel between Android components
 * as a Parcel. writeToParcel and Creator.createFromParcel must handle the same nine fields in the
 * same order.
 */
package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable

data class Purchase(
    val id: Long,
    val amount: Double,
    val auctionId: Int,
    val bidderId: Int,
    val bidderName: String,
    val itemId: Int,
    val status: String,
    val quantity: Int,
    val bidType : String
) : Parcelable {

    /**
     * The order of writes is the parcel format, so reordering one write without the matching read
     * shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeDouble(amount)
        parcel.writeInt(auctionId)
        parcel.writeInt(bidderId)
        parcel.writeString(bidderName)
        parcel.writeInt(itemId)
        parcel.writeString(status)
        parcel.writeInt(quantity)
        parcel.writeString(bidType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Purchase> {
        override fun createFromParcel(parcel: Parcel): Purchase {
            // Each readString uses !!, so a null string throws here. The non-null String types
            // guarantee writeToParcel never writes one.
            return Purchase(
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Purchase?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Purchase> = Creator()
    }

}
