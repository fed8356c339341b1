package app.actionmode

import android.graphics.RectF
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** What an action mode's callback adapters hand on to: the item and menu calls, and where the selected content sits. */
interface ActionModeDelegate {
    val contentRect: RectF

    fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean

    fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean

    fun onDestroyActionMode()

    fun onPrepareActionMode(): Boolean
}
