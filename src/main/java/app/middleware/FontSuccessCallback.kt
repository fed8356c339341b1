/*
 * Turns the font loader's result into a store action. A non-null Typeface dispatches Success, and
 * null is reported as a Failure with a fixed message.
 */
package app.middleware

import android.graphics.Typeface
import app.state2.AppState
import com.rendarel.android.redux.actions.DigitalSeenAction.FontAction
import redux.Store

class FontSuccessCallback(private val store: Store<AppState>) : (Typeface?) -> Unit {
    override fun invoke(font: Typeface?) {
        if (font != null) {
            store.dispatch(FontAction.Success(font))
        } else {
            store.dispatch(FontAction.Failure("Font not received"))
        }
    }
}
