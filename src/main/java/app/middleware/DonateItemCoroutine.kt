/*
 * Submits a donated item for the action's auction. It broadcasts a show-progress signal to the
 * service message screen, then calls the donate effect with the item's fields and the current
 * bidder-donation flag from menu state. Success goes to the app's donated-item handler, and
 * failure goes to DonateErrorHandler, which hides the progress bar.
 */
package app.middleware

import com.rendarel.android.app.BaseApp
import com.rendarel.android.redux.actions.MainAction
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import kotlinx.coroutines.CoroutineScope
import redux.Store
import app.state2.AppState

class DonateItemCoroutine(
    private val effects: AppEffects,
    private val item: MainAction.DonateItem,
    private val store: Store<AppState>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val app = BaseApp.ctx

        ServiceMessageActivity.sendShowProgressBroadcast(app)

        val result = effects.donateItem(
            item.auctionId,
            item.name,
            item.description,
            item.notables,
            item.categoryName,
            item.value,
            item.images,
            item.isUserTheDonor,
            store.state.menuState.isBidderDonation
        )

        result.withResult({ app.handleDonatedItemResponse(it, scope) }, DonateErrorHandler(app, scope))
    }
}
