/*
 * Maps a tutorial step name to its drawable resource id. Any name that isn't listed returns null,
 * which callers must handle.
 */
package app.util2

import com.rendarel.android.R

object TutorialImages {

    fun getTutorialImage(name: String): Int? {
        return when(name) {
            "tutorial_well_done" -> R.drawable.img_well_done
            "tutorial_good_luck" -> R.drawable.img_good_luck
            "tutorial_all_done" -> R.drawable.img_all_done
            "tutorial_welcome" -> R.drawable.img_wellcome
            "tutorial_expert_tips" -> R.drawable.img_expert_tips
            else -> null
        }
    }
}
