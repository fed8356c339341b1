package gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.base.BaseViewModel
import app.livedata.map
import app.state2.AppState
import com.rendarel.android.data.models.local.Image
import com.rendarel.android.redux.store.MainStore

/** The lot gallery's view model: the pictures of one lot of the open auction. */
class MainStoreState(store: MainStore) : BaseViewModel<AppState>(store) {

    private val lotId = MutableLiveData<Int>()

    val images: LiveData<List<Image>> = Transformations.switchMap(lotId) { id ->
        liveState.map { it.mainState.lots[id]?.images.orEmpty() }
    }

    fun loadImages(lotId: Int) {
        this.lotId.value = lotId
    }
}
