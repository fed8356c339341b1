package app.contact

import com.rendarel.android.data.models.local.Auction
import com.rendarel.android.redux.actions.ContactAction
import com.rendarel.android.redux.store.MainStore
import app.base.BaseViewModel
import app.state2.AppState

class ContactViewModel(
    mainStore: MainStore,
) : BaseViewModel<AppState>(mainStore) {

    /**
     * This is null when no auction is open, in which case the form gets no auction
     * summary.
     */
    fun getCurrentAuction(): Auction? = currentState().mainState.auction

    fun sendMessage(
        name:String,
        email:String,
        phone:String,
        organizationName:String,
        comments:String,
    ) {
        // Only the Start action is dispatched here, and the store carries out the sending.
        store.dispatch(ContactAction.SendMessage.Start(name,email,phone,organizationName,comments))
    }
}
