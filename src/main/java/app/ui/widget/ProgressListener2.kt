/*
 * Callback receiving a progress value as a float.
 */
package app.ui.widget

interface ProgressListener2 {
    fun onProgress(progress: Float)
}
