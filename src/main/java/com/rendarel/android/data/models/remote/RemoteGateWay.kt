/*
 * Converts a remote gateway id, which defaults to 0, into the local GateWay model.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.GateWay

data class RemoteGateWay(
    val id: Int = 0
) {
    fun toLocal(): GateWay {
        return GateWay(
            id = id
        )
    }
}
