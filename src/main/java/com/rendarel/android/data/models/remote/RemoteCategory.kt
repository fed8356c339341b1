/*
 * Holds a category as decoded from the server, with its timer values and lots, and converts it to
 * the local Category, turning the string id into an Int.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Category
import app.util.ErrorParser.parseIntOrZero

class RemoteCategory {
    val id: String = "0"
    val name: String = ""
    var timerStartTime: Long = 0
        private set
    var timerEndTime: Long = 0
        private set
    /**
     * -1 stays as the value when no remaining time is decoded.
     */
    val timerRemaining: Long = -1
    val items: List<RemoteLot> = emptyList()
    fun toLocal(): Category {
        return Category(
            id = id.parseIntOrZero(),
            name = name,
            timerStartTime = timerStartTime,
            timerEndTime = timerEndTime,
            timerRemaining = timerRemaining,
            items = items.map { it.toLocal() }
        )
    }
}
