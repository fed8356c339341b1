package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.NavigationAction
import qw.d_2

/**
 * Opens the invoices screen when the user has unpaid invoices.
 */
class UnpaidInvoicesCoroutine(
    private val store: d_2<AppState>,
    private val appEffects: AppEffects
) {
    suspend operator fun invoke() {
        // Only success is handled. A failed lookup or an empty list opens nothing.
        appEffects.getUnpaid().withResult(success = { invoices ->
            if (invoices.isNotEmpty()) store.k(NavigationAction.Invoices())
        })
    }
}
