package fragments

/** A fragment that consumes back on the main screen (MainActivity). */
interface BackAwareFragment {
    fun onBack()
}
