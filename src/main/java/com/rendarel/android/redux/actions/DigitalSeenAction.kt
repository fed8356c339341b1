/*
 * Declares the sealed set of display actions: a background-type change, a font download as start,
 * success and failure, and a singleton Invalidate with no data.
 */
package com.rendarel.android.redux.actions

import android.content.Context
import android.graphics.Typeface
import com.rendarel.android.redux.states.BackgroundType

sealed class DigitalSeenAction {
    data class ChangeBackgroundType(val type: BackgroundType) : DigitalSeenAction()

    sealed class FontAction : DigitalSeenAction() {
        data class StartDownload(val fontName: String, val context: Context) : FontAction()
        data class Success(val font: Typeface) : FontAction()
        data class Failure(val message: String) : FontAction()
    }

    object Invalidate : DigitalSeenAction()
}
