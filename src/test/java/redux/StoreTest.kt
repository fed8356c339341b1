/*
 * These tests cover the redux Store, ActionReducer, ActionHandler middleware and compose. The
 * first test traces a dispatch through three middlewares in list order. The later tests check the
 * order in which compose applies reducers, and how the subclass flag decides matching.
 */
package redux

import org.junit.Assert.assertEquals
import org.junit.Test

class StoreTest {

    private object Add
    private object Double
    private open class Note(val text: String)
    private class Loud(text: String) : Note(text)

    /**
     * The false flag makes the reducer match only the exact action class, as the last test shows.
     */
    private val add = ActionReducer<Int, Add>(false, Add::class) { state, _ -> state + 1 }
    private val double = ActionReducer<Int, Double>(false, Double::class) { state, _ -> state * 2 }

    @Test
    fun middlewaresRunInOrderAndOneThatDoesNotCallNextStopsTheAction() {
        val seen = mutableListOf<String>()
        val logger: (Store<Int>, Any, (Any) -> Unit) -> Unit = { _, action, next ->
            seen += "log ${action.javaClass.simpleName}"
            next(action)
        }
        // Double is swallowed; Add dispatches one more Add from inside the chain.
        val swallowDouble = ActionHandler<Int, Double>(false, Double::class) { _, _, _ -> seen += "swallowed" }
        var echoed = false
        val echoAdd = ActionHandler<Int, Add>(false, Add::class) { store, action, next ->
            next(action)
            // The echoed flag lets the handler dispatch an extra Add only once, so the dispatch
            // does not repeat forever.
            if (!echoed) {
                echoed = true
                store.dispatch(Add)
            }
        }
        // Trace from state 1: Double is never passed on, so no state is emitted. Add gives 1+1=2,
        // because the Double reducer leaves Add alone. The echoed Add then gives 3.
        val store = Store(add compose double, 1, listOf(logger, swallowDouble, echoAdd))
        val states = mutableListOf<Int>()
        store.subscribe { states += it }

        store.dispatch(Double)
        store.dispatch(Add)

        assertEquals(3, store.state)
        assertEquals(listOf(2, 3), states)
        assertEquals(listOf("log Double", "swallowed", "log Add", "log Add"), seen)
    }

    @Test
    fun composeRunsTheFirstReducerThenTheSecondOnItsResult() {
        val plusOne = ActionReducer<Int, Add>(false, Add::class) { state, _ -> state + 1 }
        val twice = ActionReducer<Int, Add>(false, Add::class) { state, _ -> state * 2 }

        // Traced: (1+1)×2 = 4, and in the reverse order 1×2+1 = 3.
        assertEquals(4, (plusOne compose twice)(1, Add))
        assertEquals(3, (twice compose plusOne)(1, Add))
    }

    @Test
    fun aSubclassMatchesOnlyWhenSubclassesAreAsked() {
        val all = ActionReducer<String, Note>(true, Note::class) { _, note -> note.text }
        val exact = ActionReducer<String, Note>(false, Note::class) { _, note -> note.text }

        assertEquals("hey", all("", Loud("hey")))
        // Loud is a subclass of Note, so the exact-match reducer returns the state unchanged.
        assertEquals("", exact("", Loud("hey")))
        assertEquals("hi", exact("", Note("hi")))
    }
}
