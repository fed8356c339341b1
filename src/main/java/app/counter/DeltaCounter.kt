package app.counter

data class DeltaCounter(var count: Int = 0) {

    /**
     * Adds [that] int delta to this count.
     */
    fun add(that: Int) {
        // Int addition wraps on overflow, so MAX_VALUE plus 1 gives MIN_VALUE.
        count += that
    }

}
