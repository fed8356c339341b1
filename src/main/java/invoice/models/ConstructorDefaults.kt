package invoice.models

/** One row of the invoices list, as InvoicesListController builds it. */
interface ConstructorDefaults
