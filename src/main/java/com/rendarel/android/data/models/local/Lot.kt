/*
 * Lot holds one auction lot's data as an immutable record, except for three mutable timer fields.
 * Small predicates derive bidding, pre-sale, inventory, reserve, puzzle and video states from
 * those fields. The class also carries its own Parcelable round trip: writeToParcel writes every
 * property in a fixed order, and CREATOR reads them back in that same order before handing them to
 * the constructor by position. Adding, removing or reordering a property means changing both sides
 * in the same slot. Otherwise every later read shifts and picks up the wrong value.
 */
package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable
import com.rendarel.android.data.models.LotStatus

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * var timer fields, so changing a timer changes equality. The images, valueAsPriceless, admits,
 * ticketInstructions, surcharge and isBackendOnly parameters have no default and must always be
 * supplied.
 */
data class Lot(
    val id: Int = 0,

    val key: String? = null,

    val auctionId: Int = 0,

    val categoryId: Int = 0,

    val status: LotStatus? = null,

    val name: String? = null,

    val categoryName: String? = null,

    val donor: String? = null,

    val isDirectPurchaseItem: Boolean = false,

    val buyNowPrice: Int = 0,

    val startingPrice: Int = 0,

    val bidIncrement: Int = 0,

    val minimumBidAmount: Int = 0,

    val tags: String? = null,

    val description: String? = null,

    val notables: String? = null,

    val value: Int = 0,

    val currentPrice: Int = 0,

    val isRedeemable: Boolean = false,

    val highestBid: Int = 0,

    val highestProxyBid: Int = 0,

    val bidCount: Int = 0,

    val winningBidderName: String? = null,

    val redemptionInstructions: String? = null,

    val imageUrl: String? = null,

    val images: List<Image>,

    val disableMobileBidding: Boolean = false,

    val inventoryRemaining: Int = 0,

    val winnerId: Int = -423,

    val isHidden: Boolean = false,

    val auctionCurrencySymbol: String? = null,

    val availableForPreSale: Boolean = false,

    val itemCode: String? = null,

    val quantitySold: Int = 0,

    val showValue: Boolean = false,

    val isAppeal: Boolean = false,

    val isTicket: Boolean = false,

    val isPuzzle: Boolean = false,

    val isBidpadOnly: Boolean = false,

    val isLive: Boolean = false,

    val valueAsPriceless: Boolean,

    val admits: Int,

    val ticketLimit: Int = -423,

    val ticketInstructions: String?,

    val afterImage: Image? = null,

    val beforeImage: Image? = null,

    val instructionsPuzzle: String? = null,

    val thankResponse: String? = null,

    val puzzlePieces: List<PuzzlePiece> = listOf(),

    val showPurchaserNames: Boolean = false,

    val surcharge: Double,

    val isPromoted: Int = 0,

    val isBackendOnly: Boolean,

    val videoEmbedCode: String? = null,

    val hasInventory: Boolean = false,

    val reservePrice: Int? = null,

    val hideFromPurchases: Boolean = false,

    var timerStartTime: Long = 0,

    var timerEndTime: Long = 0,

    var timerRemaining: Long = -1,

    val ticketDeferredPaymentAllowed: Boolean = false,

    val ticketPaymentInstructions: String = ""

) : Parcelable {

    // A null status gives false here, as does any status other than EXTENDED.
    fun availableForExtendedBidding(): Boolean = status == LotStatus.EXTENDED

    // Tickets are previewable whatever availableForPreSale says. For example, isTicket true with
    // availableForPreSale false still returns true.
    fun availableInPreSalePreview(): Boolean = availableForPreSale || isTicket

    // An inventoryRemaining of -1 stands for unlimited inventory
    fun hasInventory(): Boolean {
        // Any one of the three conditions is enough. For example, inventoryRemaining 0 with the
        // hasInventory flag false gives false, but the same count with the flag true gives true.
        return inventoryRemaining == -1
                || inventoryRemaining >= 1
                || hasInventory
    }

    // Unlike hasInventory(), this ignores both the flag and the -1 value. A value of 0 makes both
    // this and hasUnlimitedInventory() false.
    fun hasLimitedInventory(): Boolean = inventoryRemaining >= 1

    // Only the exact value -1 counts. Any other negative value is neither limited nor unlimited.
    fun hasUnlimitedInventory(): Boolean = inventoryRemaining == -1

    // A null reservePrice counts as met. For example, a reserve of 500 with currentPrice 450 gives
    // false, and currentPrice 500 gives true.
    fun isReserveMet(): Boolean = reservePrice == null || currentPrice >= reservePrice

    // Both images are required on top of the isPuzzle flag. A puzzle missing either image is
    // reported as not valid.
    fun isValidPuzzle(): Boolean = isPuzzle && beforeImage != null && afterImage != null

    fun isVideoEmbedCodeEmpty(): Boolean {
        val embedCode = videoEmbedCode

        // Code without the substring src=" also counts as empty. For example, an iframe tag with
        // no src attribute returns true.
        return embedCode.isNullOrEmpty() || !embedCode.contains("src=\"")
    }

    override fun describeContents(): Int {
        // Zero reports that the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each write below has a matching read at the same position in createFromParcel.
        parcel.writeInt(id)
        parcel.writeString(key)
        parcel.writeInt(auctionId)
        parcel.writeInt(categoryId)
        if (status == null) {
            // Nullable values get a 0/1 marker first, and the value follows only after a 1.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its name, so renaming a LotStatus constant breaks reading
            // parcels written under the old name.
            parcel.writeString(status.name)
        }
        parcel.writeString(name)
        parcel.writeString(categoryName)
        parcel.writeString(donor)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isDirectPurchaseItem) 1 else 0)
        parcel.writeInt(buyNowPrice)
        parcel.writeInt(startingPrice)
        parcel.writeInt(bidIncrement)
        parcel.writeInt(minimumBidAmount)
        parcel.writeString(tags)
        parcel.writeString(description)
        parcel.writeString(notables)
        parcel.writeInt(value)
        parcel.writeInt(currentPrice)
        parcel.writeInt(if (isRedeemable) 1 else 0)
        parcel.writeInt(highestBid)
        parcel.writeInt(highestProxyBid)
        parcel.writeInt(bidCount)
        parcel.writeString(winningBidderName)
        parcel.writeString(redemptionInstructions)
        parcel.writeString(imageUrl)
        // The count goes first so the reader knows how many Image records to read back.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (disableMobileBidding) 1 else 0)
        parcel.writeInt(inventoryRemaining)
        parcel.writeInt(winnerId)
        parcel.writeInt(if (isHidden) 1 else 0)
        parcel.writeString(auctionCurrencySymbol)
        parcel.writeInt(if (availableForPreSale) 1 else 0)
        parcel.writeString(itemCode)
        parcel.writeInt(quantitySold)
        parcel.writeInt(if (showValue) 1 else 0)
        parcel.writeInt(if (isAppeal) 1 else 0)
        parcel.writeInt(if (isTicket) 1 else 0)
        parcel.writeInt(if (isPuzzle) 1 else 0)
        parcel.writeInt(if (isBidpadOnly) 1 else 0)
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (valueAsPriceless) 1 else 0)
        parcel.writeInt(admits)
        parcel.writeInt(ticketLimit)
        parcel.writeString(ticketInstructions)
        // The marker is written before the image so the reader can tell a missing image from a
        // present one.
        if (afterImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            afterImage.writeToParcel(parcel, flags)
        }
        if (beforeImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            beforeImage.writeToParcel(parcel, flags)
        }
        parcel.writeString(instructionsPuzzle)
        parcel.writeString(thankResponse)
        // The same count-then-items layout as images is used for the puzzle pieces.
        parcel.writeInt(puzzlePieces.size)
        for (piece in puzzlePieces) {
            piece.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (showPurchaserNames) 1 else 0)
        // This is the only double in the layout and must be read back with readDouble.
        parcel.writeDouble(surcharge)
        parcel.writeInt(isPromoted)
        parcel.writeInt(if (isBackendOnly) 1 else 0)
        parcel.writeString(videoEmbedCode)
        parcel.writeInt(if (hasInventory) 1 else 0)
        // The marker keeps null, meaning no reserve, distinct from a reserve of 0.
        if (reservePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(reservePrice)
        }
        parcel.writeInt(if (hideFromPurchases) 1 else 0)
        // The timers are written as longs, so the reader must use three readLong calls here.
        parcel.writeLong(timerStartTime)
        parcel.writeLong(timerEndTime)
        parcel.writeLong(timerRemaining)
        parcel.writeInt(if (ticketDeferredPaymentAllowed) 1 else 0)
        // The property is a non-null String, and the reader relies on that with !!.
        parcel.writeString(ticketPaymentInstructions)
    }

    // Android finds a Parcelable's creator through a static field named CREATOR, and naming the
    // companion CREATOR supplies it.
    companion object CREATOR : Parcelable.Creator<Lot> {

        override fun createFromParcel(parcel: Parcel): Lot {
            // The reads run strictly in the order writeToParcel wrote them.
            val id = parcel.readInt()
            val key = parcel.readString()
            val auctionId = parcel.readInt()
            val categoryId = parcel.readInt()
            val statusName: LotStatus?
            if (parcel.readInt() == 0) {
                statusName = null
            } else {
                // readString()!! throws if the string is null, and valueOf throws
                // IllegalArgumentException for a name with no matching LotStatus constant.
                statusName = LotStatus.valueOf(parcel.readString()!!)
            }
            val name = parcel.readString()
            val categoryName = parcel.readString()
            val donor = parcel.readString()
            val isDP = parcel.readInt() != 0
            val buyNowPrice = parcel.readInt()
            val startingPrice = parcel.readInt()
            val bidIncrement = parcel.readInt()
            val minBidAmount = parcel.readInt()
            val tags = parcel.readString()
            val desc = parcel.readString()
            val notables = parcel.readString()
            val value = parcel.readInt()
            val currentPrice = parcel.readInt()
            val isRed = parcel.readInt() != 0
            val highestBid = parcel.readInt()
            val shb = parcel.readInt()
            val bc = parcel.readInt()
            val wbName = parcel.readString()
            val redInstruct = parcel.readString()
            val imgUrl = parcel.readString()
            val imagesSize = parcel.readInt()
            // The list is presized to the count written before it. A count of 0 yields an empty
            // list and no Image reads.
            val imgs = ArrayList<Image>(imagesSize)
            for (i in 0 until imagesSize) {
                imgs.add(Image.CREATOR.createFromParcel(parcel))
            }

            // The locals from here on are named as they stand, and only their position decides
            // which constructor parameter they fill.
            val nomobbid = parcel.readInt() != 0
            val qty = parcel.readInt()
            val wbid = parcel.readInt()
            val isHidden = parcel.readInt() != 0
            val cur = parcel.readString()
            val duringTime = parcel.readInt() != 0
            val lotcode = parcel.readString()
            val sold = parcel.readInt()
            val isvhid = parcel.readInt() != 0
            val isA = parcel.readInt() != 0
            val isLot = parcel.readInt() != 0
            val isp = parcel.readInt() != 0
            val isB = parcel.readInt() != 0
            val ils = parcel.readInt() != 0
            val vas = parcel.readInt() != 0
            val t = parcel.readInt()
            val tl = parcel.readInt()
            val tinstructions = parcel.readString()
            val afterImage: Image?
            if (parcel.readInt() == 0) {
                afterImage = null
            } else {
                afterImage = Image.CREATOR.createFromParcel(parcel)
            }
            val beforeImage: Image?
            if (parcel.readInt() == 0) {
                beforeImage = null
            } else {
                beforeImage = Image.CREATOR.createFromParcel(parcel)
            }
            val pinstructions = parcel.readString()
            val thankResponse = parcel.readString()
            // The count sets how many PuzzlePiece records are read. Zero reads none.
            val pps = parcel.readInt()
            val pis = ArrayList<PuzzlePiece>(pps)
            for (i in 0 until pps) {
                pis.add(PuzzlePiece.CREATOR.createFromParcel(parcel))
            }
            val showNames = parcel.readInt() != 0
            val surcharge = parcel.readDouble()
            val prom = parcel.readInt()
            val ibo = parcel.readInt() != 0
            val embedCode = parcel.readString()
            val hq = parcel.readInt() != 0
            val reservePrice: Int?
            if (parcel.readInt() == 0) {
                reservePrice = null
            } else {
                reservePrice = parcel.readInt()
            }
            val hidden = parcel.readInt() != 0
            val startTime = parcel.readLong()
            val endTime = parcel.readLong()
            val remaining = parcel.readLong()
            val tmdpayment = parcel.readInt() != 0
            // The writer always stores a non-null string here, so !! only fails on a parcel that
            // was not written by writeToParcel.
            val tmpayinstructions = parcel.readString()!!
            // The arguments are positional and many share a type such as Int or Boolean. A swapped
            // pair still compiles but silently lands in the wrong property.
            return Lot(
                id, key, auctionId, categoryId, statusName, name, categoryName, donor, isDP,
                buyNowPrice, startingPrice, bidIncrement, minBidAmount, tags, desc, notables,
                value, currentPrice, isRed, highestBid, shb, bc, wbName, redInstruct,
                imgUrl, imgs, nomobbid, qty, wbid, isHidden, cur, duringTime,
                lotcode, sold, isvhid, isA, isLot, isp, isB,
                ils, vas, t, tl, tinstructions, afterImage, beforeImage,
                pinstructions, thankResponse, pis, showNames, surcharge, prom, ibo,
                embedCode, hq, reservePrice, hidden, startTime, endTime, remaining, tmdpayment, tmpayinstructions
            )
        }

        override fun newArray(size: Int): Array<Lot?> {
            // The array slots start out null, as Parcelable.Creator expects.
            return arrayOfNulls(size)
        }
    }
}
