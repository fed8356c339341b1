package com.rendarel.android.helpers

import com.airbnb.epoxy.TypedEpoxyController
import com.airbnb.epoxy.m_2

/**
 * Both the model-building and diffing handlers come from m_2.c().
 */
abstract class AsyncEpoxyController<T> : TypedEpoxyController<T>(m_2.c(), m_2.c())
