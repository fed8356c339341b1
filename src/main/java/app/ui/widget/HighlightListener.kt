/*
 * Callback told whether highlighting has switched on or off.
 */
package app.ui.widget

interface HighlightListener {
    fun onHighlight(highlighting: Boolean)
}
