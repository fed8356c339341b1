/*
 * Enumerates three notification settings choices, TEXT, PUSH and MUTE, in declared order.
 */
package com.rendarel.android.redux.states

enum class NotificationSettingsTab {
    TEXT,
    PUSH,
    MUTE
}
