package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.TicketQuestion

/**
 * Object with question about ticket from backend.
 */
data class RemoteTicketQuestion(
    val id:                 Int,
    val text:               String,
    val answersPossible:    String,
    val previousAnswer:     String?
) {

    /**
     * Convert [RemoteTicketQuestion] to [TicketQuestion].
     * @return   Returns [TicketQuestion].
     */
    fun toLocal() = TicketQuestion(
        id              = id,
        text            = text,
        answers         = if (answersPossible.isBlank()) emptyList() else answersPossible.split(";"),
        previousAnswer  = previousAnswer ?: ""
    )
}
