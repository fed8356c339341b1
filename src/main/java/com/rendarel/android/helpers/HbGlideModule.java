/*
 * Empty Glide module subclass; @Keep stops shrinking from removing it.
 */
package com.rendarel.android.helpers;

import androidx.annotation.Keep;

import glide.BaseGlideModule;

@Keep
public class HbGlideModule extends BaseGlideModule {
}
