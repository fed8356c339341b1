/*
 * Two invoice filters, carried by InvoicesAction.Change.Filter.
 */
package com.rendarel.android.redux.actions

enum class InvoiceFilter { PAID, UNPAID }
