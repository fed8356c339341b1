/*
 * Carries a tutorial entry and makes it Parcelable by hand: writeToParcel and
 * Creator.createFromParcel must handle the same five values in the same order.
 */
package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable
import app.util2.TutorialImages

data class TutorialItem(val title: String,
                        val body: String,
                        val imageName: String? = null,
                        val isAdvanced: Boolean,
                        val videoLink:String
):Parcelable
{
    // A null imageName gives null with no lookup; otherwise TutorialImages resolves it.
    val imageRes: Int?
        get() = if (imageName == null) null else TutorialImages.getTutorialImage(imageName)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(imageName)
        // isAdvanced travels as 1 or 0, and the read side treats any non-zero value as true.
        parcel.writeInt(if (isAdvanced) 1 else 0)
        parcel.writeString(videoLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TutorialItem> {
        override fun createFromParcel(`in`: Parcel): TutorialItem {
            // The !! asserts that title, body and videoLink came back non-null; only imageName may
            // be null.
            val item = TutorialItem(
                title = `in`.readString()!!,
                body = `in`.readString()!!,
                imageName = `in`.readString(),
                isAdvanced = `in`.readInt() != 0,
                videoLink = `in`.readString()!!
            )
            return item
        }

        override fun newArray(size: Int): Array<TutorialItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialItem> = Creator()
    }
}
