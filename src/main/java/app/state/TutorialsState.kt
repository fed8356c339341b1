package app.state

import com.rendarel.android.data.models.local.TutorialItem

data class TutorialsState(val tutorialUsual: List<TutorialItem>,
                          val tutorialAdvanced: List<TutorialItem>,
                          val finishTutorialItem: TutorialItem? = null) {
    fun isEmpty(): Boolean {
        // True if either list is empty; one filled list is not enough.
        return tutorialUsual.isEmpty() || tutorialAdvanced.isEmpty()
    }

    /** With no finish item there is nothing to show before the tutorial closes. */
    val skipFinishItem: Boolean get() = isFinishItemMissing()

    fun isFinishItemMissing(): Boolean {
        return finishTutorialItem == null
    }

}
