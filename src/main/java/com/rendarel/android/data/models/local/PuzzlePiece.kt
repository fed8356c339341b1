/*
 * Holds a puzzle piece's grid position, purchase link and optional owner name, and parcels its
 * five fields in one fixed order.
 */
package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable

/**
 * purchaseId defaults to -423 when omitted and is parcelled like any other value.
 */
data class PuzzlePiece(val id: Int,
                       val purchaseId:Int = -423,
                       val pieceInColumn : Int,
                       val pieceInRow : Int,
                       val ownerName:String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(purchaseId)
        parcel.writeInt(pieceInColumn)
        parcel.writeInt(pieceInRow)
        // ownerName may be null. writeString and readString carry null through, so the read needs
        // no !!.
        parcel.writeString(ownerName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PuzzlePiece> {
        override fun createFromParcel(parcel: Parcel): PuzzlePiece {
            // The arguments are positional, so the reads follow writeToParcel's order: id,
            // purchaseId, pieceInColumn, pieceInRow, ownerName.
            return PuzzlePiece(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PuzzlePiece?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PuzzlePiece> = Creator()
    }

}
