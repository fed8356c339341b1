/*
 * Supplies one TutorialVideoFragment per tutorial page to a ViewPager2 and keeps each created
 * fragment in a map by position. On each selection, pageChangeListener sends the page text,
 * navigation state and back-button visibility to the TutorialInteractor. After 100 ms it shows the
 * selected fragment and hides the rest. Fragments call back into the adapter to leave the map or
 * to hide all other pages.
 */
package app.tutorial

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.tutorial2.TutorialVideoFragment
import com.rendarel.android.data.models.local.TutorialItem

class TutorialPagerAdapter(
    private val tutorialPages: List<TutorialItem>,
    fragmentActivity: FragmentActivity,
    private val interactor: TutorialInteractor
) :
    FragmentStateAdapter(fragmentActivity) {

    enum class NavigationState {
        QUIT_GET_STARTED, QUIT_NEXT, QUIT, END_ADVANCED_TUTORIAL, GET_STARTED_ADVANCED_TUTORIAL, NONE
    }

    interface TutorialInteractor {
        fun setPageCount(qty: Int)
        fun hideBackButton()
        fun showBackButton()
        fun showPage(title: String, summary: String, position: Int)
        fun setNavigationState(state: NavigationState)
        fun hasAdvancedTutorial(): Boolean
    }


    /**
     * Passed to each fragment, so a removed fragment is no longer shown or hidden by later
     * selections.
     */
    private val onFragmentRemoved: (Int) -> Unit = { position ->
        fragments.remove(position)
    }
    /**
     * Passed to each fragment; it hides every tracked fragment except the one at the given
     * position.
     */
    private val onOtherFragmentsPaused: (Int) -> Unit = { position ->
        val otherFragments: Map<Int, TutorialVideoFragment> =
            fragments.filter {
                it.key != position
            }
        otherFragments.forEach {
            it.value.onPageHidden()
        }
    }
    private val fragments = hashMapOf<Int, TutorialVideoFragment>()
    /**
     * This is -1 after init, so the first selection, even of position 0, always schedules a
     * fragment update.
     */
    private var lastHandledPosition = 0
    private var shownPosition = 0

    init {
        val startingData = tutorialPages[0]
        // A single page reports a page count of 0, while two or more pages report their real size;
        // an empty list throws on the line above.
        if (tutorialPages.size == 1) {
            interactor.setPageCount(0)
        } else {
            interactor.setPageCount(tutorialPages.size)
        }
        updatePage(startingData.title, startingData.body, 0)
        // The reset to -1 makes the first onPageSelected(0) call showPage again instead of
        // skipping it as already shown.
        shownPosition = -1
        lastHandledPosition = -1
    }

    private fun scheduleFragmentUpdate(position: Int) {
        val shownPos = position
        // Selecting the same position again posts nothing, but lastHandledPosition is still
        // updated.
        if (shownPos != lastHandledPosition) {
            val adapter = this
            // Resume the fragment now shown and pause all others after a short delay
            Handler().postDelayed({
                adapter.fragments.forEach { (pagePosition, fragment) ->
                    if (pagePosition == shownPos) {
                        fragment.onPageShown()
                    } else fragment.onPageHidden()
                }
            }, 100)
        }
        lastHandledPosition = shownPos
    }

    private fun updatePage(title: String, summary: String, position: Int) {
        if (position != shownPosition) {
            interactor.showPage(title, summary, position)
        }

        shownPosition = position
    }


    override fun getItemCount() = tutorialPages.size

    override fun createFragment(position: Int): Fragment {
        val item = tutorialPages[position]
        // With imageRes set, the fragment gets imageRes and a null video link; otherwise it gets a
        // null imageRes and videoLink.
        val newFragment: TutorialVideoFragment = if (item.imageRes != null) {
            TutorialVideoFragment.newInstance(
                item.imageRes,
                null,
                onFragmentRemoved,
                onOtherFragmentsPaused,
                position
            )
        } else {
            TutorialVideoFragment.newInstance(
                null,
                item.videoLink,
                onFragmentRemoved,
                onOtherFragmentsPaused,
                position
            )
        }
        fragments[position] = newFragment
        return newFragment
    }


    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Both fields live in the companion, so every adapter instance shares them and they
            // outlive this adapter.
            previousPosition = lastPosition
            lastPosition = position
            val page = tutorialPages[position]
            updatePage(page.title, page.body, position)
            scheduleFragmentUpdate(position)

            // The first page's state depends on isAdvanced, the page count and
            // hasAdvancedTutorial, and the last page's on isAdvanced; middle pages get QUIT_NEXT.
            // A one-page list takes the position-0 branch, never the last-page one.
            if (position == 0) {
                if (page.isAdvanced) {
                    interactor.setNavigationState(NavigationState.QUIT_GET_STARTED)
                } else {
                    if (tutorialPages.size == 1) {
                        interactor.setNavigationState(NavigationState.NONE)
                    } else if (interactor.hasAdvancedTutorial()) {
                        interactor.setNavigationState(NavigationState.GET_STARTED_ADVANCED_TUTORIAL)
                    } else {
                        interactor.setNavigationState(NavigationState.QUIT_GET_STARTED)
                    }
                }
            } else if (position == tutorialPages.lastIndex) {
                if (page.isAdvanced) {
                    interactor.setNavigationState(NavigationState.QUIT)
                } else {
                    interactor.setNavigationState(NavigationState.END_ADVANCED_TUTORIAL)
                }
            } else {
                interactor.setNavigationState(NavigationState.QUIT_NEXT)
            }

            // For non-advanced pages the back button shows only at position 1; advanced pages
            // leave it as it was.
            if (!page.isAdvanced) {
                if (position == 1) {
                    interactor.showBackButton()
                } else {
                    interactor.hideBackButton()
                }
            }
        }
    }

    companion object {
        var lastPosition = -1
            private set
        private var previousPosition = -1
    }
}
