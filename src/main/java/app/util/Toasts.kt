package app.util

import android.content.Context

/** Context.showShortToast, for callers that hand in the context. */
fun showShortToast(context: Context, message: String?) = context.showShortToast(message)
