/*
 * Remote alert record that converts into the local Alert model.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.AlertType
import com.rendarel.android.data.models.local.Alert

data class RemoteAlert(
    val id: Int,
    val name: String,
    val status: String,
    val priority: Int,
    val messageType: AlertType?,
    val dateInserted: String?,
    val itemId: Int,
    val auctionId: Int,
    val body: String
) {
    /**
     * Passes fields in Alert's constructor order, and a null messageType defaults to
     * AlertType.MAIL.
     */
    fun toLocal() = Alert(
        id, name, status, priority, messageType ?: AlertType.MAIL, dateInserted, itemId, auctionId, body
    )
}
