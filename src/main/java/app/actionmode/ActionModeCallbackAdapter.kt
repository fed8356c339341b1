/*
 * Adapts an ActionModeDelegate to the plain ActionMode.Callback by forwarding the four callbacks
 * to it; unlike the Callback2 adapter, it reports no content rectangle.
 */
package app.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallbackAdapter(private val delegate: ActionModeDelegate) : ActionMode.Callback {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return delegate.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return delegate.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        delegate.onDestroyActionMode()
    }

    /**
     * Mode and menu are dropped, so the delegate alone decides the result.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return delegate.onPrepareActionMode()
    }
}
