/*
 * Turns a loaded tutorial list into TutorialsState by sorting each item into basic, advanced or
 * the closing item. An empty list gives two empty lists and a null finishing item.
 */
package app.redux.reducers

import app.state.TutorialsState
import app.state2.AppState
import com.rendarel.android.data.models.local.TutorialItem
import com.rendarel.android.redux.actions.FilesActions
import redux.ActionReducer

object TutorialsReducer {
    val successAction =
        ActionReducer<AppState, FilesActions.Tutorials.Success>(
            matchSubclasses = true,
            FilesActions.Tutorials.Success::class
        ) { state, action ->
            state.copy(
                tutorialsState = splitTutorials(action.tutorials)
            )
        }

    private fun splitTutorials(tutorials: List<TutorialItem>): TutorialsState {
        val baseTutorials = mutableListOf<TutorialItem>()
        val advancedTutorials = mutableListOf<TutorialItem>()
        var guides: TutorialItem? = null

        tutorials.forEach {
            // Branch order matters: an advanced item always goes to the advanced list even if its
            // title matches one of the strings below.
            when {
                it.isAdvanced -> advancedTutorials.add(it)
                // If several titles match, the last one wins because guides is overwritten each
                // time.
                it.title.contains("Good Luck!") -> guides = it
                it.title.contains("Swipe") -> {
                    // Keeps only the first Swipe tutorial; later ones are dropped.
                    if (baseTutorials.none { it.title.contains("Swipe") }) {
                        baseTutorials.add(it)
                    }
                }
                else -> baseTutorials.add(it)
            }
        }

        return TutorialsState(
            tutorialUsual = baseTutorials,
            tutorialAdvanced = advancedTutorials,
            finishTutorialItem = guides
        )
    }
}
