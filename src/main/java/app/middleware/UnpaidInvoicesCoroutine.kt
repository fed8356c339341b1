package app.middleware

import app.state2.AppState
import com.rendarel.android.redux.actions.NavigationAction
import redux.Store

/**
 * Opens the invoices screen when the user has unpaid invoices.
 */
class UnpaidInvoicesCoroutine(
    private val store: Store<AppState>,
    private val appEffects: AppEffects
) {
    suspend operator fun invoke() {
        // Only success is handled. A failed lookup or an empty list opens nothing.
        appEffects.getUnpaid().withResult(success = { invoices ->
            if (invoices.isNotEmpty()) store.dispatch(NavigationAction.Invoices())
        })
    }
}
