package com.rendarel.android.helpers

import com.airbnb.epoxy.Typed2EpoxyController
import com.airbnb.epoxy.m_2

/**
 * Both the model-building and diffing handlers come from m_2.c().
 */
abstract class AsyncEpoxyTyped2Controller<T, U> : Typed2EpoxyController<T, U>(m_2.c(), m_2.c())
