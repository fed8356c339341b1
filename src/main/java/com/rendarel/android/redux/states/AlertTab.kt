/*
 * Three fixed tab choices; ordinals 0 to 2 follow declaration order.
 */
package com.rendarel.android.redux.states

enum class AlertTab {
    UNREAD, ALL, SETTINGS
}
