package com.rendarel.android.helpers

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.Typed2EpoxyController
import com.airbnb.epoxy.EpoxyAsyncUtil

/**
 * Both the model-building and diffing handlers come from EpoxyAsyncUtil.getAsyncBackgroundHandler().
 */
abstract class AsyncEpoxyTyped2Controller<T, U> : Typed2EpoxyController<T, U>(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler())
