/*
 * Builds a TextForm by running the configuration lambda on a fresh Builder, then calling build.
 */
package app.ui.widget

import android.content.Context

fun createTextForm(
        context: Context,
        action: TextForm.Builder.() -> Unit
): TextForm {
    val builder = TextForm.Builder(context)
    builder.action()

    return builder.build()
}
