/*
 * Holds one bid with its lot, status, amounts and holders, and flattens it into an Android Parcel
 * and back. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order. Any field that is added, removed or reordered must therefore
 * change in both places. The nullable lot and bid type each get an int flag written ahead of them,
 * and the holders list gets its count written first.
 */
package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable
import com.rendarel.android.data.models.BidStatus
import com.rendarel.android.data.models.BidType

data class Bid(val id: Long = 0,
               val itemId: Int = -423,
               val auctionId: Int = -423,
               val amount: Double = 0.0,
               val status: BidStatus = BidStatus.FAILED,
               val name: String? = null,
               val microtime: Long = 0,
               val bidderName: String? = null,
               val winnerName: String? = null,
               val item: Lot?,
               val currentAmount: String? = null,
               val maxAmount: Int = 0,
               val quantity: Int = 0,
               val statusReason: BidStatus = BidStatus.NOP,
               val bidType: BidType? = BidType.REMOVED,
               val message: String? = null,
               val bidderId: Int = -423,
               val winnerId: Int = -423,
               val holders: List<Guest> = emptyList(),
               val purchaserName: String? = null) : Parcelable {
  /**
   * Reads the fields in exactly the order writeToParcel wrote them. Enum names are turned back
   * into constants with valueOf, which throws if the string is null or matches no constant.
   */
  constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readInt(),
    parcel.readInt(),
    parcel.readDouble(),
    BidStatus.valueOf(parcel.readString()!!),
    parcel.readString(),
    parcel.readLong(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt().run {
      // A flag of 0 means the lot was null. Any other value means a Lot's fields follow next in
      // the parcel.
      if (this == 0) null
      else
        Lot.CREATOR.createFromParcel(parcel)
    },
    parcel.readString(),
    parcel.readInt(),
    parcel.readInt(),
    BidStatus.valueOf(parcel.readString()!!),
    parcel.readInt().run {
      if (this == 0) null
      else BidType.valueOf(parcel.readString()!!)
    },
    parcel.readString(),
    parcel.readInt(),
    parcel.readInt(),
    mutableListOf<Guest>().apply {
      // The count is read once, when the range is built, and then that many Guest entries are
      // read; a count of 2 reads two Guests.
      for (i in 0 until parcel.readInt()) {
        add(Guest.CREATOR.createFromParcel(parcel))
      }
    },
    parcel.readString()
  ) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeInt(itemId)
    parcel.writeInt(auctionId)
    parcel.writeDouble(amount)
    parcel.writeString(status.name)
    parcel.writeString(name)
    parcel.writeLong(microtime)
    parcel.writeString(bidderName)
    parcel.writeString(winnerName)
    // Writes 1 followed by the lot's own fields, or writes just 0, to match the flag check in the
    // constructor.
    if (item == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      item.writeToParcel(parcel, flags)
    }
    parcel.writeString(currentAmount)
    parcel.writeInt(maxAmount)
    parcel.writeInt(quantity)
    parcel.writeString(statusReason.name)
    if (bidType == null) parcel.writeInt(0) else {
      parcel.writeInt(1)
      parcel.writeString(bidType.name)
    }
    parcel.writeString(message)
    parcel.writeInt(bidderId)
    parcel.writeInt(winnerId)
    // Writes the size first so the reader knows how many Guest entries to read back.
    parcel.writeInt(holders.size)
    holders.forEach {
      it.writeToParcel(parcel, flags)
    }
    parcel.writeString(purchaserName)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * newArray returns an array of nulls for the caller to fill.
   */
  companion object CREATOR : Parcelable.Creator<Bid> {
    override fun createFromParcel(parcel: Parcel): Bid {
      return Bid(parcel)
    }

    override fun newArray(size: Int): Array<Bid?> {
      return arrayOfNulls(size)
    }
  }
}
