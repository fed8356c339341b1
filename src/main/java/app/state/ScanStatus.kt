package app.state

/**
 * NOP is the resting value before any scan result; createInitial() in SearchState uses it.
 */
enum class ScanStatus {
    NOP, SUCCESS, FAILURE
}
