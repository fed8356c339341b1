/*
 * Two alignment choices, each built with an integer code this enum does not expose.
 */
package app.ui.widget

enum class AlignMode(value: Int) {
    ALIGN_PROGRESS(0), ALIGN_CONTAINER(1)
}
