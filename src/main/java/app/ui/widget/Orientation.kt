/*
 * Two orientations, each carrying an integer code returned by getValue.
 */
package app.ui.widget

enum class Orientation(private val value: Int) {
    HORIZONTAL(0), VERTICAL(1);

    fun getValue(): Int {
        return value
    }
}
