package app.res

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

/**
 * Base of the app's activities: tints the status bar with [statusBarColor], observes LiveData for
 * as long as the activity lives and shows a blocking progress indicator.
 */
open class BaseActivity : AppCompatActivity() {

    val tag: String get() = javaClass.simpleName

    /** The status bar colour of this screen; null keeps the theme's. */
    open val statusBarColor: Int? = null

    /** True once the activity's state is saved: a fragment change committed then would be lost (and throws). */
    val isResumedState: Boolean get() = supportFragmentManager.isStateSaved

    private var progress: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusBarColor?.let { window.statusBarColor = it }
    }

    open fun showsToolbar() = true

    open fun screenBackgroundColor(): Int? = null

    /** Calls [observer] with each non-null value of [liveData] until this activity is destroyed. */
    @JvmName("observeOf")
    fun <T> observe(liveData: LiveData<T>, observer: (T & Any) -> Unit) {
        liveData.observe(this) { value -> if (value != null) observer(value) }
    }

    /** Covers the content with a progress indicator that takes the touches until [hideProgress]. */
    open fun showProgress() {
        if (progress != null) return
        val content = findViewById<ViewGroup>(android.R.id.content) ?: return
        progress = FrameLayout(this).apply {
            isClickable = true
            addView(ProgressBar(context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            content.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun hideKeyboard() {
        val view = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    open fun hideProgress() {
        progress?.let { (it.parent as? ViewGroup)?.removeView(it) }
        progress = null
    }
}
