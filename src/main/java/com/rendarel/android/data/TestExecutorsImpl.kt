package com.rendarel.android.data

import sq.v0_2
import kotlin.coroutines.CoroutineContext

class TestExecutorsImpl : AppExecutors {

    /**
     * bg, ui and io all return the same context, so work switched between them stays on one
     * context.
     */
    override fun bg(): CoroutineContext {
        return v0_2.d()
    }

    override fun ui(): CoroutineContext {
        return v0_2.d()
    }

    override fun io(): CoroutineContext {
        return v0_2.d()
    }
}
