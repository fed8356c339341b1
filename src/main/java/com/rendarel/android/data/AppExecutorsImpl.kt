package com.rendarel.android.data

import kotlin.coroutines.CoroutineContext
import sq.v0_2

/**
 * Supplies the background, io and ui contexts that repositories default to.
 */
class AppExecutorsImpl : AppExecutors {
    /**
     * AlertsRepositoryImpl reads this once at construction and reuses it.
     */
    override fun bg(): CoroutineContext = v0_2.a()

    override fun io(): CoroutineContext = v0_2.b()

    override fun ui(): CoroutineContext = v0_2.c()
}
