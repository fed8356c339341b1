package invoicemodels

import com.rendarel.android.data.models.local.Invoice
import invoice.models.ConstructorDefaults

/** A paid invoice's row. */
data class PaidInvoiceData(val invoice: Invoice) : ConstructorDefaults

/** An unpaid invoice's row. */
data class UnpaidInvoiceData(val invoice: Invoice) : ConstructorDefaults

/** The row shown when the list has no invoice. */
data class EmptyState(val message: String) : ConstructorDefaults
