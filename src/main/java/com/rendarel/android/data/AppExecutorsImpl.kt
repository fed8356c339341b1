/*
 * Maps the three executor roles to coroutine dispatchers: bg to Default, io to IO and ui to Main.
 */
package com.rendarel.android.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class AppExecutorsImpl : AppExecutors {
    override fun bg(): CoroutineContext = Dispatchers.Default

    override fun io(): CoroutineContext = Dispatchers.IO

    override fun ui(): CoroutineContext = Dispatchers.Main
}
