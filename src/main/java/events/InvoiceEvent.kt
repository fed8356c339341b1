package events

import com.rendarel.android.data.models.local.Invoice

/** Posted on the event bus when the socket reports a changed invoice. */
data class InvoiceEvent(val invoice: Invoice)
