/*
 * Maps a donation record whose fields may be absent into a local FundraiserDonation, putting a
 * fixed fallback in place of each null field so the local model gets non-null values.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.FundraiserDonation
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

data class RemoteFundraiserDonation(
    val donorId: Int?,
    val donorName: String?,
    val donorFirstName: String?,
    val donorLastName: String?,
    val donorAddress: String?,
    val donorPhone: String?,
    val donorEmail: String?,

    val dateTime: String?,
    val amount: Int?,
    val isAnonymous: Int?,
    val thankYouDate: String?,
    val thankYouMessage: String?,
) {
    fun toLocal(): FundraiserDonation {

        // A null dateTime becomes the current time, but a non-null string that does not match the
        // pattern makes LocalDateTime.parse throw, so the conversion fails instead of falling
        // back.
        val dateTimeShadow = dateTime?.let { dt ->
            val pattern = "dd-MMM-yyyy hh:mm:ss a"
            // The English locale lets MMM and a match English month abbreviations and AM/PM on any
            // device; hh with a reads 02:30:15 PM as 14:30:15.
            val formatter = DateTimeFormatter.ofPattern(pattern).withLocale(Locale.ENGLISH)
            LocalDateTime.parse(dt, formatter)
        } ?: LocalDateTime.now()

        // isAnonymous is true only when the remote value is exactly 1, so null or any other number
        // gives false.
        return FundraiserDonation(
            donorId = donorId ?: -423,
            donorName = donorName ?: "inv_str_val",
            donorFirstName = donorFirstName ?: "inv_str_val",
            donorLastName = donorLastName ?: "inv_str_val",
            donorAddress = donorAddress ?: "inv_str_val",
            donorPhone = donorPhone ?: "inv_str_val",
            donorEmail = donorEmail ?: "inv_str_val",

            dateTime = dateTimeShadow,
            amount = amount ?: -423,
            isAnonymous = isAnonymous == 1,
            thankYouDate = thankYouDate ?: "inv_str_val",
            thankYouMessage = thankYouMessage ?: "inv_str_val"
        )
    }
}
