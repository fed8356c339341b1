package app.res

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/** Base of the app's fragments. */
open class AppFragment : Fragment() {

    /** Hides the soft keyboard shown for [view] (the focused view), if any. */
    fun hideKeyboard(view: View?) {
        if (view == null) return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows or hides (a View visibility) what this screen lays over the content, as the drawer opens and closes. */
    open fun setOverlayVisibility(mVisibility: Int) {}
}
