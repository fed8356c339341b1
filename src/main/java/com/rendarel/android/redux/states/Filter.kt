/*
 * Two-way filter choice, with MY at ordinal 0 and ALL at 1.
 */
package com.rendarel.android.redux.states

enum class Filter {
    MY, ALL
}
