package youtube

/**
 * Listens to fullscreen state changes.
 */
internal interface FullscreenListener {
    /**
     * Visible only inside this module; entering and exiting are reported separately.
     */
    fun onEnterFullscreen()
    fun onExitFullscreen()
}
