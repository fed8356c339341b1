/*
 * Each prepare call dispatches a start action with the auction guid, plus a lot id or slug. The
 * store later sets eventPageUrl, and preparedUrl relays it to the observers of getPreparedUrl.
 */
package eventpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.redux.actions.EventPageAction
import com.rendarel.android.redux.store.MainStore

/** The event web pages' view model: asks the store for a page's signed-in URL, and hands it on once prepared. */
class EventPageViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    private val preparedUrl = MediatorLiveData<String>().apply {
        // A null URL is ignored, and so is one equal to the value last emitted, so other AppState
        // changes do not deliver the same URL again.
        addSource(liveState) { state -> state.eventPageUrl?.takeIf { it != value }?.let { value = it } }
    }

    fun prepareDonationUrl(auctionGuid: String) = dispatch(EventPageAction.PrepareDonationUrl.Start(auctionGuid))

    fun preparePuzzleUrl(auctionGuid: String, lotId: Int) = dispatch(EventPageAction.PreparePuzzleUrl.Start(auctionGuid, lotId))

    fun prepareFundraiserUrl(auctionGuid: String, slug: String) =
        dispatch(EventPageAction.PrepareFundraiserUrl.Start(auctionGuid, slug))

    fun getPreparedUrl(): LiveData<String> = preparedUrl

    fun clearPreparedUrl() = dispatch(EventPageAction.ClearPreparedUrl)
}
