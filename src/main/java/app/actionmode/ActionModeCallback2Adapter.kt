/*
 * Adapts an ActionModeDelegate to the floating ActionMode.Callback2. Create, click, prepare and
 * destroy calls are forwarded to the delegate, and the delegate's content rectangle is reported so
 * the system can place the floating toolbar.
 */
package app.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

class ActionModeCallback2Adapter(private val delegate: ActionModeDelegate) : ActionMode.Callback2() {

    /**
     * Each edge is truncated toward zero by toInt, e.g. a left of 10.7 becomes 10. A null outRect
     * is left untouched.
     */
    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val contentRect = delegate.contentRect
        outRect?.set(
            contentRect.left.toInt(),
            contentRect.top.toInt(),
            contentRect.right.toInt(),
            contentRect.bottom.toInt()
        )
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return delegate.onActionItemClicked(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return delegate.onCreateActionMode(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        delegate.onDestroyActionMode()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Mode and menu are dropped; only the delegate's answer is returned, as in
        // onDestroyActionMode.
        return delegate.onPrepareActionMode()
    }
}
