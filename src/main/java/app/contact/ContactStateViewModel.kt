/*
 * Exposes the terms part of the shared app state as LiveData, plus its termsString filtered by
 * distinctUntilChanged, so observers see only changed text.
 */
package app.contact

import androidx.lifecycle.LiveData
import app.base.BaseViewModel
import app.state.TermsState
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore
import androidx.lifecycle.distinctUntilChanged
import app.livedata.map

class ContactStateViewModel(
    mainStore: MainStore,
) : BaseViewModel<AppState>(mainStore) {

    val stateLiveData: LiveData<TermsState> = liveState.map { it.termsState }

    val auctionTextLiveData: LiveData<CharSequence> = stateLiveData.map { it.termsString }.distinctUntilChanged()
}
