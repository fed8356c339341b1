package listeners

/**
 * Told by the top banner (TopAlertView) and its countdown (CountdownView) what the auction timer
 * does. MainActivity implements it under its own names; the views call the names on the right.
 */
interface TimerUpdateListener {
    fun onTimerStarted()
    fun onTimerReset()
    fun onTimerUpdated()
    fun onTimerProgress(percentage: Int)
    fun onFragmentRefresh()

    fun onTimerShown() = onTimerStarted()
    fun onTimerHidden() = onTimerUpdated()
    fun onTimerCancelled() = onTimerReset()
    fun onTimerFinished() = onFragmentRefresh()
    fun onProgressChanged(progress: Int) = onTimerProgress(progress)
}
