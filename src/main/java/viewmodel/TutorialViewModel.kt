package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.base.BaseViewModel
import app.state.TutorialsState
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore

/** The tutorial pages: the tutorials that the main store holds (loaded with the auctions). */
class TutorialViewModel(store: MainStore) : BaseViewModel<AppState>(store) {

    val state: TutorialsLiveData = TutorialsLiveData(liveState, store.state.tutorialsState)

    /** The tutorials part of the store's state; its value is never null. */
    class TutorialsLiveData(source: LiveData<AppState>, private val initial: TutorialsState) :
        MediatorLiveData<TutorialsState>() {
        init {
            value = initial
            addSource(source) { if (it.tutorialsState != value) value = it.tutorialsState }
        }

        override fun getValue(): TutorialsState = super.getValue() ?: initial
    }
}
