/*
 * Holds the session flag, the guest guid and the ticket forms to show.
 */
package app.state

import com.rendarel.android.data.models.local.CustomFormData

data class TicketFormState(
    val isSessionActive: Boolean,
    val guestGuid: String,
    val ticketForms: List<CustomFormData>
)
