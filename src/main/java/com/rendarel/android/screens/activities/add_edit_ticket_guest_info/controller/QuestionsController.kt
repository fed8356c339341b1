/*
 * Builds one QuestionItemModel per ticket question, using the question's id as the model id, and
 * gives every model the same two listeners. Both listeners are lateinit, so they must be assigned
 * before any non-empty list is built; otherwise reading them throws. A null list builds nothing.
 */
package com.rendarel.android.screens.activities.add_edit_ticket_guest_info.controller

import android.view.View
import com.rendarel.android.data.models.local.TicketQuestion
import com.rendarel.android.helpers.AsyncEpoxyController
import ticket.question.QuestionItemModel

class QuestionsController : AsyncEpoxyController<List<TicketQuestion>>() {

    /**
     * The JvmName on each setter keeps the property's generated setter from clashing with the
     * explicit setOnAnswerPicked and setOnFocusChange functions.
     */
    @set:JvmName("assignOnAnswerPicked")
    lateinit var onAnswerPicked: ((id: String, text: String) -> Unit)

    @set:JvmName("assignOnFocusChange")
    lateinit var onFocusChange: ((v: View?, hasFocus: Boolean) -> Unit)

    fun setOnAnswerPicked(listener: (id: String, text: String) -> Unit) { onAnswerPicked = listener }

    fun setOnFocusChange(listener: (v: View?, hasFocus: Boolean) -> Unit) { onFocusChange = listener }

    override fun buildModels(data: List<TicketQuestion>?) {
        data?.forEach { ticketQuestion ->
            val model = QuestionItemModel()
            model.id(ticketQuestion.id)
            model.question(ticketQuestion)
            model.onFocusChange(onFocusChange)
            model.onAnswerPicked(onAnswerPicked)
            add(model)
        }
    }
}
