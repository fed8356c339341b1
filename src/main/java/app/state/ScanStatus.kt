package app.state

/**
 * NOP is the resting value before any scan result; defaultState() in SearchState uses it.
 */
enum class ScanStatus {
    NOP, SUCCESS, FAILURE
}
