package com.rendarel.android.data

import kotlin.coroutines.CoroutineContext

/** The coroutine contexts that repositories and middleware run their work on. */
interface AppExecutors {
    fun bg(): CoroutineContext
    fun io(): CoroutineContext
    fun ui(): CoroutineContext
}
