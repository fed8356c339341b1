package app.state

import com.rendarel.android.data.models.local.TutorialItem

data class TutorialsState(val tutorialUsual: List<TutorialItem>,
                          val tutorialAdvanced: List<TutorialItem>,
                          val finishTutorialItem: TutorialItem? = null) {
    fun isEmpty(): Boolean {
        // True if either list is empty; one filled list is not enough.
        return tutorialUsual.isEmpty() || tutorialAdvanced.isEmpty()
    }

    fun isFinishItemMissing(): Boolean {
        return finishTutorialItem == null
    }

}
