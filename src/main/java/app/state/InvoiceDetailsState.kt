package app.state

/** The state of one opened invoice; AppState holds none yet. */
class InvoiceDetailsState
