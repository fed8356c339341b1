/*
 * Enumerates two sort orders, DATE and AZ; DATE has ordinal zero.
 */
package com.rendarel.android.redux.states

enum class Sort {
    DATE,
    AZ
}
