/*
 * Implements AppExecutors with Dispatchers.Unconfined for all three contexts, so work starts in
 * the caller's thread until its first suspension point.
 */
package com.rendarel.android.data

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class TestExecutorsImpl : AppExecutors {

    override fun bg(): CoroutineContext {
        return Dispatchers.Unconfined
    }

    override fun ui(): CoroutineContext {
        return Dispatchers.Unconfined
    }

    override fun io(): CoroutineContext {
        return Dispatchers.Unconfined
    }
}
