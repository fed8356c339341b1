package com.rendarel.android.helpers

import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.EpoxyAsyncUtil

/**
 * Both the model-building and diffing handlers come from EpoxyAsyncUtil.getAsyncBackgroundHandler().
 */
abstract class AsyncEpoxyController<T> : TypedEpoxyController<T>(EpoxyAsyncUtil.getAsyncBackgroundHandler(), EpoxyAsyncUtil.getAsyncBackgroundHandler())
