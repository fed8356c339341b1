/*
 * A question with its id, text, answer choices and previous answer.
 */
package com.rendarel.android.data.models.local

data class TicketQuestion(
        val id: Int,
        val text: String,
        val answers: List<String>,
        val previousAnswer: String
)
