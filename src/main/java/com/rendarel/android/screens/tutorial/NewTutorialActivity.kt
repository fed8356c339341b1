/*
 * Runs a paged tutorial in a `ViewPager2`, with dot indicators, fading title and summary text, and
 * buttons that change with the navigation state. A `TutorialPagerAdapter` drives the screen by
 * calling back through `TutorialInteractor`: page count, shown page, navigation state, swipe lock
 * and whether the advanced tutorial is offered. The page lists come from the view model's
 * `TutorialsState`. `onCreate` loads `tutorialUsual`, and the advanced button swaps in
 * `tutorialAdvanced`. Closing is delayed: `finish` first shows `finishTutorialItem` for 3.5
 * seconds unless `skipFinishItem` is set.
 */
package com.rendarel.android.screens.tutorial

import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import app.binding.TutorialBinding as ActivityNewTutorialBinding
import app.state.TutorialsState
import app.tutorial.TutorialPagerAdapter
import app.tutorial.TutorialPagerAdapter.TutorialInteractor
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import viewmodel.TutorialViewModel
import app.base.BaseBindingActivity
import com.google.android.gms.security.ProviderInstaller
import com.rendarel.android.R
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

class NewTutorialActivity : BaseBindingActivity<TutorialViewModel, ActivityNewTutorialBinding>(TutorialViewModel::class), TutorialInteractor {
    companion object {
        /**
         * `hasAdvancedTutorial` tests only that this extra is present, not its boolean value.
         */
        const val IS_CHOOSEABLE = "com.rendarel.android.screens.tutorial.IS_CHOOSEABLE"

        // True while an instance of this activity is alive
        private var activityActive: Boolean = false

        /**
         * Reads the companion flag that `onCreate` sets and `onDestroy` clears; one flag is shared
         * by all instances.
         */
        fun isActive() = activityActive

        /**
         * Unlike `launch`, this adds `IS_CHOOSEABLE`, so the adapter is told an advanced tutorial
         * exists.
         */
        fun launchChoosable(ctx: Context) {
            val i = Intent(ctx, NewTutorialActivity::class.java)
            i.putExtra(IS_CHOOSEABLE, true)
            ctx.startActivity(i)
        }

        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, NewTutorialActivity::class.java))
        }

        /**
         * Shows the swipe hint.
         */
        fun showSwipeHint(activity: NewTutorialActivity) {
            // `onNextClicked` calls this when the swipe lock is on; the dialog's one button only
            // dismisses it.
            val builder = MaterialAlertDialogBuilder(activity)
            builder.setMessage(R.string.try_swiping_dialog_message)
            builder.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface, i: Int) {
                    di.dismiss()
                }
            })
            val alert = builder.create()
            alert.show()
        }
    }

    /** No panel colour: the tutorial keeps its own background while it slides. */
    override val panelColor = 0

    /**
     * Null until the first `setNavigationState` call, so the first state reported is always
     * applied.
     */
    private var currentState: TutorialPagerAdapter.NavigationState? = null
    /**
     * Rebuilt by `setPageCount`; index i is the dot for pager position i, as `updateDots` expects.
     */
    private var dotViews = ArrayList<TextView>()
    // When true, the next button shows a swipe hint instead of advancing
    private var swipeLocked: Boolean = false
    /**
     * True while the delayed close started by `finish` is waiting.
     */
    private var exitPending: Boolean = false

    val state: TutorialsState
        get() = viewModel.state.value

    /**
     * Example: the first tap on Quit sets `exitPending`, shows the finish page and schedules
     * `super.finish()` 3500 ms later. A second tap in that window sees `exitPending` and closes at
     * once. If `finishTutorialItem` is null, the pages stay as they are but the delay still
     * applies.
     */
    override fun finish() {
        if (state.skipFinishItem || exitPending) {
            super.finish()
            return
        }
        exitPending = true
        showCurrentItem()

        // A no-argument `Handler` posts to the looper of the calling thread, here the UI thread
        // that calls `finish`.
        val handler = Handler()
        handler.postDelayed({
            // The posted runnable is never removed, so it checks whether the activity was
            // destroyed meanwhile before closing.
            if (!isDestroyed) {
                exitPending = false
                super.finish()
            }
        }, 3500)
    }

    override val bindingFactory: (LayoutInflater) -> ActivityNewTutorialBinding get() = ActivityNewTutorialBinding::inflate

    /**
     * Clears the dot row and adds `qty` dot views, all unselected, then highlights position 0;
     * `qty` 0 leaves both the layout and `dotViews` empty.
     */
    override fun setPageCount(qty: Int) {
        binding.dotsLayout.removeAllViewsInLayout()
        dotViews = ArrayList()
        for (i in 0 until qty) {
            val dotView = TextView(this)
            // Parsed from an HTML entity so that each view shows one dot glyph.
            dotView.text = Html.fromHtml("&#8226;")
            dotView.textSize = 35f
            dotView.setTextColor(resources.getColor(R.color.tutorialUnselectedDot))
            dotView.setPadding(5, 5, 0, 0)
            binding.dotsLayout.addView(dotView)
            dotViews.add(dotView)
            updateDots(0)
        }
    }

    /**
     * The fade runs 200 ms to transparent and then, because `repeatCount` is 1 and the mode is
     * `REVERSE`, 200 ms back. The text is swapped in `onAnimationRepeat`, the fully transparent
     * midpoint, so the change is hidden; the whole effect takes 400 ms.
     */
    fun animateText(textView: TextView, text: String) {
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 200
        fadeOut.repeatCount = 1
        fadeOut.repeatMode = Animation.REVERSE;
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationRepeat(animation: Animation) {
                textView.text = text
            }
        })
        textView.startAnimation(fadeOut)
    }

    /**
     * Loads `tutorialAdvanced` into a new adapter; the old adapter's callback is unregistered
     * first so it stops reporting navigation states to this activity.
     */
    fun showTutorialPages() {
        detachAdapter()
        val adapter = TutorialPagerAdapter(state.tutorialAdvanced, this, this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(adapter.pageChangeListener)
    }

    fun detachAdapter() {
        // Any adapter on the pager is expected to be a `TutorialPagerAdapter`; another type makes
        // this cast throw.
        val adapter = binding.viewPager.adapter as TutorialPagerAdapter?
        if (adapter != null) {
            // Only the page callback is removed; each caller sets a new adapter right after.
            binding.viewPager.unregisterOnPageChangeCallback(adapter.pageChangeListener)
        }
    }

    /**
     * Replaces the pages with a one-page adapter holding `finishTutorialItem`; when that is null,
     * nothing changes.
     */
    fun showCurrentItem() {
        state.finishTutorialItem?.let {
            detachAdapter()
            val adapter = TutorialPagerAdapter(listOf(it), this, this)
            binding.viewPager.adapter = adapter
            binding.viewPager.registerOnPageChangeCallback(adapter.pageChangeListener)
        }
    }

    /**
     * Loads `tutorialUsual`; `onCreate` calls this on each state emission whose `tutorialUsual` is
     * not empty.
     */
    fun showAdvancedPages() {
        detachAdapter()
        val adapter = TutorialPagerAdapter(state.tutorialUsual, this, this)
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(adapter.pageChangeListener)
    }

    override fun showPage(title: String, description: String, page: Int) {
        animateText(binding.titleText, title)
        animateText(binding.summaryText, description)
        updateDots(page)
    }

    /**
     * Reporting the same state again does nothing. `QUIT`, `QUIT_GET_STARTED` and `QUIT_NEXT` form
     * one group in which the Quit button stays visible. Moving within the group changes only the
     * top button: `QUIT_NEXT` to `QUIT` hides it, and `QUIT` to `QUIT_NEXT` shows it again as
     * Next.
     */
    override fun setNavigationState(navigationState: TutorialPagerAdapter.NavigationState) {
        if (navigationState == currentState) {
            return
        }

        // Kept because `currentState` is overwritten only after the `when`, and the group branches
        // compare against the old value.
        val previousState = currentState
        when (navigationState) {
            TutorialPagerAdapter.NavigationState.NONE -> {
                binding.topButton.setViewVisibility(View.GONE)
                binding.leftButton.setViewVisibility(View.GONE)
                binding.rightButton.setViewVisibility(View.GONE)
                binding.quitButton.setViewVisibility(View.GONE)
            }
            // Left button, Get started, moves one page on; right button loads the advanced page
            // list.
            TutorialPagerAdapter.NavigationState.GET_STARTED_ADVANCED_TUTORIAL -> {
                binding.topButton.setViewVisibility(View.GONE)
                binding.quitButton.setViewVisibility(View.GONE)

                val leftButton = binding.leftButton
                leftButton.setViewVisibility(View.VISIBLE)
                leftButton.setOnClickListener { onNextPageClicked(it) }
                leftButton.setTextColor(leftButton.resources.getColor(R.color.green_smoke))
                leftButton.setText(R.string.get_started)

                val rightButton = binding.rightButton
                rightButton.setViewVisibility(View.VISIBLE)
                rightButton.setOnClickListener { onAdvancedClicked(it) }
                rightButton.setTextColor(rightButton.resources.getColor(R.color.tutorialTextColor))
                rightButton.setText(R.string.advanced_tutorial)
            }
            TutorialPagerAdapter.NavigationState.END_ADVANCED_TUTORIAL -> {
                binding.topButton.setViewVisibility(View.GONE)
                binding.quitButton.setViewVisibility(View.GONE)

                val leftButton = binding.leftButton
                leftButton.setViewVisibility(View.VISIBLE)
                // End goes through `finish`, so the finish page is shown before the activity
                // closes.
                leftButton.setOnClickListener { onEndClicked(it) }
                leftButton.setTextColor(leftButton.resources.getColor(R.color.tutorialTextColor))
                leftButton.setText(R.string.end)

                val rightButton = binding.rightButton
                rightButton.setViewVisibility(View.VISIBLE)
                rightButton.setOnClickListener { onAdvancedClicked(it) }
                rightButton.setTextColor(rightButton.resources.getColor(R.color.tutorialTextColor))
                rightButton.setText(R.string.advanced_tutorial)
            }
            TutorialPagerAdapter.NavigationState.QUIT -> {
                // When `QUIT` is entered from outside the group, every other button is hidden and
                // only Quit is wired.
                if (previousState != TutorialPagerAdapter.NavigationState.QUIT_GET_STARTED && previousState != TutorialPagerAdapter.NavigationState.QUIT_NEXT) {
                    binding.topButton.setViewVisibility(View.GONE)
                    binding.leftButton.setViewVisibility(View.GONE)
                    binding.rightButton.setViewVisibility(View.GONE)

                    val quitButton = binding.quitButton
                    quitButton.setViewVisibility(View.VISIBLE)
                    quitButton.setOnClickListener { onSkipClicked(it) }
                } else {
                    // Reached from `QUIT_GET_STARTED` or `QUIT_NEXT`, where Quit is already shown;
                    // only the top button goes away.
                    binding.topButton.setViewVisibility(View.GONE)
                }
            }
            TutorialPagerAdapter.NavigationState.QUIT_GET_STARTED -> {
                if (previousState != TutorialPagerAdapter.NavigationState.QUIT && previousState != TutorialPagerAdapter.NavigationState.QUIT_NEXT) {
                    binding.leftButton.setViewVisibility(View.GONE)
                    binding.rightButton.setViewVisibility(View.GONE)

                    val topButton = binding.topButton
                    val contentLayout = binding.contentLayout
                    // The buttons are shown once the content has been laid out
                    if (contentLayout.isLaidOut && !contentLayout.isLayoutRequested) {
                        topButton.setViewVisibility(View.VISIBLE)
                        topButton.setOnClickListener { onNextPageClicked(it) }
                        topButton.setText(R.string.get_started)

                        val quitButton = binding.quitButton
                        quitButton.setViewVisibility(View.VISIBLE)
                        quitButton.setOnClickListener { onSkipClicked(it) }
                    } else {
                        // Before layout, setup waits for the next layout change; the listener
                        // removes itself so it runs once.
                        contentLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)

                                val topButton = binding.topButton
                                topButton.setViewVisibility(View.VISIBLE)
                                topButton.setOnClickListener { onNextPageClicked(it) }
                                topButton.setText(R.string.get_started)

                                val quitButton = binding.quitButton
                                quitButton.setViewVisibility(View.VISIBLE)
                                quitButton.setOnClickListener { onSkipClicked(it) }
                            }
                        })
                    }
                } else {
                    // Coming from `QUIT`, the top button was hidden and is shown again; from
                    // `QUIT_NEXT` it is visible already, and only its action and label change.
                    if (previousState == TutorialPagerAdapter.NavigationState.QUIT) {
                        binding.topButton.setViewVisibility(View.VISIBLE)
                    }
                    binding.topButton.setOnClickListener { onNextPageClicked(it) }
                    binding.topButton.setText(R.string.get_started)
                }
            }
            TutorialPagerAdapter.NavigationState.QUIT_NEXT -> {
                if (previousState != TutorialPagerAdapter.NavigationState.QUIT && previousState != TutorialPagerAdapter.NavigationState.QUIT_GET_STARTED) {
                    binding.leftButton.setViewVisibility(View.GONE)
                    binding.rightButton.setViewVisibility(View.GONE)

                    val topButton = binding.topButton
                    topButton.setViewVisibility(View.VISIBLE)
                    // Next goes through `onNextClicked`, which honours the swipe lock, unlike Get
                    // started.
                    topButton.setOnClickListener { onNextClicked(it) }
                    topButton.setText(R.string.btn_next)

                    val quitButton = binding.quitButton
                    quitButton.setViewVisibility(View.VISIBLE)
                    quitButton.setOnClickListener { onSkipClicked(it) }
                } else {
                    if (previousState == TutorialPagerAdapter.NavigationState.QUIT) {
                        binding.topButton.setViewVisibility(View.VISIBLE)
                    }
                    binding.topButton.setOnClickListener { onNextClicked(it) }
                    binding.topButton.setText(R.string.btn_next)
                }
            }
        }

        currentState = navigationState
    }

    /**
     * The interactor's back-button signals only toggle `swipeLocked`; this activity shows no back
     * button for them.
     */
    override fun showBackButton() {
        swipeLocked = true
    }

    override fun hideBackButton() {
        swipeLocked = false
    }

    override fun hasAdvancedTutorial() = intent.hasExtra(IS_CHOOSEABLE)

    fun onSkipClicked(v: View) {
        finish()
    }

    fun onEndClicked(v: View) {
        finish()
    }

    fun onAdvancedClicked(v: View) {
        showTutorialPages()
    }

    fun onNextPageClicked(v: View) {
        // Moves on one page with no swipe-lock check, unlike `onNextClicked`.
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
    }

    fun onNextClicked(v: View) {
        if (!swipeLocked) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        } else {
            showSwipeHint(this)
        }
    }

    /**
     * Highlights only the dot at `position`; a position outside 0 to `lastIndex` leaves every dot
     * unselected.
     */
    fun updateDots(position: Int) {
        if (dotViews.lastIndex < 0)
            return
        for (i in 0..dotViews.lastIndex) {
            if (i == position) {
                dotViews[i].setTextColor(resources.getColor(R.color.tutorialSelectedDot))
            } else {
                dotViews[i].setTextColor(resources.getColor(R.color.tutorialUnselectedDot))
            }
        }
    }

    // Installs the security provider and checks that TLS 1.2 is available
    private fun initTls() {
        // Exceptions of the four caught kinds are printed and swallowed, so `onCreate` goes on;
        // any other exception propagates.
        try {
            ProviderInstaller.installIfNeeded(applicationContext)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
    }

    /**
     * `initTls` runs before the page observer is registered, and the activity counts as active
     * from here until `onDestroy`.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTls()
        activityActive = true
        // Each emission with a non-empty `tutorialUsual` builds a new adapter over that list.
        observe(viewModel.state) {
            if (it.tutorialUsual.isNotEmpty())
                showAdvancedPages()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityActive = false
    }
}

// Changes the visibility only when it differs from the current one
private inline fun View.setViewVisibility(value: Int) {
    if (this.visibility != value) {
        this.visibility = value
    }
}
