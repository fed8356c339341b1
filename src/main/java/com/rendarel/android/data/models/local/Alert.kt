/*
 * Holds one alert and turns its optional insertion timestamp text into epoch milliseconds,
 * returning 0 when the text is null, empty or fails to parse.
 */
package com.rendarel.android.data.models.local

import android.text.TextUtils
import com.rendarel.android.data.models.AlertType
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

data class Alert(
    val id: Int,
    val name: String,
    val status: String,
    val priority: Int,
    val messageType: AlertType,
    val dateInserted: String?,
    val itemId: Int,
    val auctionId: Int,
    val body: String
) {
    fun dateInMilliseconds(): Long {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ",  Locale.getDefault())
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return if (!TextUtils.isEmpty(dateInserted)) {
            try {
                // The pattern requires a trailing zone offset such as +00:00; text without one
                // throws ParseException and ends up as 0, the same result as an empty date.
                formatter.parse(dateInserted).time
            } catch (e: ParseException) {
                e.printStackTrace()
                0
            }
        } else {
            0
        }
    }
}
