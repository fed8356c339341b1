package itemvideo

import app.base.BaseViewModel
import app.state2.AppState
import com.rendarel.android.redux.store.MainStore

/** The lot video screen's view model; the screen plays its video code itself and calls no member. */
class ItemVideoViewModel(store: MainStore) : BaseViewModel<AppState>(store)
