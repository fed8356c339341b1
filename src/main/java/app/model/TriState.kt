/*
 * Lists three states: on, off, and a third that is neither.
 */
package app.model

enum class TriState {
    On, Off, Indeterminate;
}
