/*
 * Tests that BaseViewModel's liveState follows a Store<Int> whose reducer adds each dispatched Int
 * to a state starting at 0. Each model comes from a ViewModelProvider over one ViewModelStore and
 * is observed forever, so liveState is active and its value can be read.
 */
package app.base

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import redux.Store
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {

    /**
     * Sums actions: dispatching 2 then 3 gives 5.
     */
    private val store = Store<Int>({ state, action -> state + action as Int }, 0, emptyList())
    private val owner = ViewModelStore()

    private fun model(): BaseViewModel<Int> {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = BaseViewModel(store) as T
        }
        return ViewModelProvider(owner, factory).get(BaseViewModel::class.java).also { it.liveState.observeForever { } } as BaseViewModel<Int>
    }

    @Test
    fun liveStateFollowsTheStoreUntilTheModelIsCleared() {
        val model = model()

        model.dispatch(2)
        assertEquals(2, model.liveState.value)

        // Clearing the owner ends the model, so the store's later 3 must leave liveState at 2.
        owner.clear()
        store.dispatch(3)
        assertEquals(2, model.liveState.value)
    }

    /** A state made on another thread does not replace a newer one made on the main thread before it arrived. */
    @Test
    fun aStateFromAnotherThreadNeverReplacesANewerOne() {
        val model = model()
        thread { model.dispatch(2) }.join()
        model.dispatch(3)
        // Idling runs the state posted from the background dispatch (2) after the main-thread 3
        // already gave 5; the test expects 5 to remain.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(5, model.liveState.value)
    }
}
