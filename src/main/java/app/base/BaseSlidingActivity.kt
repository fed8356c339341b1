package app.base

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import app.res.BaseActivity
import app.util2.AppUtils
import com.rendarel.android.R
import com.r0adkll.slidr.Slidr
import com.r0adkll.slidr.model.SlidrConfig
import com.r0adkll.slidr.model.SlidrInterface
import com.r0adkll.slidr.model.SlidrListener
import com.r0adkll.slidr.model.SlidrPosition

/**
 * Base activity that opens with a slide-in-from-bottom transition and, unless slidable is
 * overridden to false, attaches a Slidr panel positioned at the top. setupPanel keeps the
 * interface that Slidr returns, so lockPanel and unlockPanel can switch dragging, and it fades the
 * slidable_panel view in on its first draw.
 */
abstract class BaseSlidingActivity : BaseActivity() {

    private var panelConfig: SlidrListener? = null
    private var panelLock: SlidrInterface? = null
    protected open val slidable = true

    protected abstract val panelColor: Int

    protected fun createPanelConfig(): SlidrConfig = SlidrConfig
        .Builder()
        .position(SlidrPosition.TOP)
        .sensitivity(1f)
        .primaryColor(panelColor)
        .distanceThreshold(0.9f)
        .listener(getPanelConfig())
        .build()

    protected fun setupPanel() {
        panelLock = Slidr.attach(this, createPanelConfig())
        // The layout must already contain R.id.slidable_panel, and the !! throws otherwise.
        val panel = findViewById<View>(R.id.slidable_panel)!!
        panel.viewTreeObserver
                .addOnPreDrawListener(FadeInPreDrawListener(panel))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_from_bottom, 0)

        AppUtils.makeWindowTransparent(window)
        super.onCreate(savedInstanceState)

        if (slidable) {
            setupPanel()
        }
    }

    /**
     * Returns null unless a subclass overrides it, since panelConfig is private and not set in
     * this class.
     */
    open fun getPanelConfig(): SlidrListener? = panelConfig

    /**
     * Bloqueia o scroll do menu slider.
     * Em resumo, não arrasta.
     */
    fun lockPanel() = panelLock?.lock()

    /**
     * Desbloqueia o scroll do menu slider.
     * Em resumo, ativa o arrasto.
     */
    fun unlockPanel() = panelLock?.unlock()

    class FadeInPreDrawListener(private val view: View): ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            view.alpha = 0f
            view.animate().setDuration(200).alpha(1f).start()

            view.viewTreeObserver.removeOnPreDrawListener(this)
            // Returning false cancels this draw, so the view is never shown at full alpha before
            // the 200 ms fade from 0 to 1, and removing the listener makes the fade run only once.
            return false
        }
    }
}
