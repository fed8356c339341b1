package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import redux.Store

@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {

    @Test
    fun liveStateFollowsTheStoreUntilTheModelIsCleared() {
        val store = Store<Int>({ state, action -> state + action as Int }, 0, emptyList())
        val owner = ViewModelStore()
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BaseViewModel(store) as T
        }
        val model = ViewModelProvider(owner, factory).get(BaseViewModel::class.java)
        model.liveState.observeForever { }

        model.dispatch(2)
        assertEquals(2, model.liveState.value)

        owner.clear()
        store.dispatch(3)
        assertEquals(2, model.liveState.value)
    }
}
