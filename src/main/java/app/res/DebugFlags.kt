package app.res

/** Build flags: [enabled] turns on debug logging and the debug-only checks and screens. */
object DebugFlags {
    @JvmField
    var enabled = false
}
