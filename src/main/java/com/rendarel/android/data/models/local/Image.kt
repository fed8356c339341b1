package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable

/** One picture of a lot. */
data class Image(val itemImageUrl: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemImageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel.readString())

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
