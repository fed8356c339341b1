/*
 * Narrows the store's AppState to MainState and exposes bidder flags and auction categories from
 * it as LiveData, while turning screen actions into store dispatches. Photo URIs picked by the
 * user gather in an in-memory list that is copied into the donation confirmation on submit.
 */
package admin.tools

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import images.ImageItem
import app.livedata.filterNonNull
import app.livedata.map
import app.livedata.mapNonNull
import app.state2.AppState
import com.rendarel.android.data.models.local.Category
import com.rendarel.android.redux.actions.NavigationAction
import com.rendarel.android.redux.actions.ServiceMessageAction
import com.rendarel.android.redux.states.MainState
import com.rendarel.android.redux.store.MainStore
import app.util.asEvent

class AdminToolsViewModel(store: MainStore) : BaseViewModel<AppState>(store) {
    /**
     * Null states are dropped and each remaining AppState is narrowed to MainState, which all the
     * selectors below read.
     */
    private val state = liveState.filterNonNull().mapNonNull(StateSelector)

    val isCheckinAgent = state.map(CheckinAgentSelector)
        .asEvent()

    val canManageItems = state.map(CanManageItemsSelector)

    val categories = state.map(CategoriesSelector)
        .asEvent()

    private val photosData = MutableLiveData<ArrayList<ImageItem>>()

    /**
     * Exposed read-only; the list behind it is the single ArrayList created in init and grown in
     * place by addPhotos.
     */
    val photos: LiveData<out List<ImageItem>>
        get() = photosData

    init {
        photosData.value = ArrayList()
    }

    /**
     * Appends one ImageItem per URI to the current list and posts that same list, so this may be
     * called from any thread while observers get the update on the main thread.
     */
    fun addPhotos(newPhotos: List<Uri>) {
        val localPhotos = photosData.value
        for (photo in newPhotos) {
            localPhotos?.add(ImageItem(path = photo))
        }
        localPhotos?.let { photosData.postValue(it) }
    }

    fun submitDonation(
        name: String,
        description: String,
        termsAndRestrictions: String,
        category: String,
        fairMarketValue: Int,
        isUserTheDonor: Boolean
    ) {
        // toList copies the photos so the dispatched message is not changed by later addPhotos
        // calls; with no list an empty one is sent.
        store.dispatch(
            ServiceMessageAction.Message.ConfirmDonation(
                name,
                description,
                termsAndRestrictions,
                category,
                fairMarketValue,
                photosData.value?.toList() ?: listOf(),
                isUserTheDonor
            )
        )
    }

    fun openAddItemFill(isUserTheDonor: Boolean) {
        store.dispatch(NavigationAction.AddItemFill(isUserTheDonor))
    }

    fun openAddItemMain() {
        store.dispatch(NavigationAction.AddItemMain())
    }

    fun openTalvaRix() {
        store.dispatch(NavigationAction.TalvaRix())
    }

    fun openDonorInfo() {
        store.dispatch(NavigationAction.DonorInfo())
    }

    private object StateSelector : (AppState) -> MainState {
        override fun invoke(p1: AppState) =
            p1.mainState
    }

    /**
     * Yields null rather than false when auction or bidder is missing.
     */
    private object CheckinAgentSelector : (MainState?) -> Boolean? {
        override fun invoke(p1: MainState?) =
            p1?.auction?.bidder?.isCheckinAgent
    }

    private object CanManageItemsSelector : (MainState?) -> Boolean? {
        override fun invoke(p1: MainState?) =
            p1?.auction?.bidder?.canManageItems
    }

    private object CategoriesSelector : (MainState?) -> List<Category>? {
        override fun invoke(p1: MainState?) = p1?.auction?.categories
    }
}
