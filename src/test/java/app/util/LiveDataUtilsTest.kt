/*
 * Checks that combine pairs two LiveData sources: it stays silent until both hold a value, then
 * emits the latest pair on every change to either side.
 */
package app.util

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveDataUtilsTest {

    @Test
    fun combinedEmitsOnceBothHaveValuesThenWhenEitherSideChanges() {
        val count = MutableLiveData<Int>()
        val name = MutableLiveData<String>()
        val emitted = mutableListOf<Pair<Int, String>>()
        count.combine(name).observeForever { emitted.add(it) }

        count.value = 1
        // Only count holds a value here, so nothing has been emitted yet; the first pair, 1 to
        // "a", comes when name is set.
        assertEquals(emptyList<Pair<Int, String>>(), emitted)

        name.value = "a"
        count.value = 2
        name.value = "b"
        assertEquals(listOf(1 to "a", 2 to "a", 2 to "b"), emitted)
    }
}
