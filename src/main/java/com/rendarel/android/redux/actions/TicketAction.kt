/*
 * Defines ticket actions in three groups: loading and filtering the guest list, loading a ticket's
 * questions for a guest, and updating a guest's ticket answers.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Guest
import com.rendarel.android.data.models.local.TicketQuestion
import com.rendarel.android.redux.states.TicketFilter

sealed class TicketAction {
    sealed class List : TicketAction() {
        object Load : List()
        object CheckCompleteGuestList : List()

        data class FilterBy(val filter: TicketFilter) : List()
    }

    sealed class LoadQuestions : TicketAction() {
        data class Start(val ticketId: Int, val guestGuid: String) : LoadQuestions()
        /**
         * The type is fully qualified because the nested List class shadows the standard name
         * inside TicketAction.
         */
        data class Success(val questions: kotlin.collections.List<TicketQuestion>) : LoadQuestions()
        /**
         * Because message is private, no code outside this class can read it, yet it still takes
         * part in equals and toString.
         */
        data class Failed(private val message: String) : LoadQuestions()
        object Clear : LoadQuestions()
    }

    sealed class Update : TicketAction() {
        sealed class GuestTicketInfo : Update() {
            data class Start(val guest: Guest, val answers: Map<String, String>) : GuestTicketInfo()
            data class Success(val guest: Guest) : GuestTicketInfo()
            data class Failed(val message: String) : GuestTicketInfo()
            object InvalidateUpdateStatus : GuestTicketInfo()
        }
    }
}
