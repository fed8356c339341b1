package com.rendarel.android.data.models.local

import android.os.Parcel
import android.os.Parcelable

/** A guest slot of a bought ticket. */
data class Guest(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val guid: String? = null,
    val status: String? = null,
    val regStatus: Int = 0,
    val isCustomForm: Boolean = false,
    val customFormIsFull: Boolean = false
) : Parcelable {

    /** The slot has a name and an e-mail address. */
    val isInformationComplete: Boolean
        get() = !firstName.isNullOrBlank() && !lastName.isNullOrBlank() && !email.isNullOrBlank()

    fun fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(guid)
        parcel.writeString(status)
        parcel.writeInt(regStatus)
        parcel.writeInt(if (isCustomForm) 1 else 0)
        parcel.writeInt(if (customFormIsFull) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Guest> {
        override fun createFromParcel(parcel: Parcel): Guest = Guest(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<Guest?> = arrayOfNulls(size)
    }
}
