/*
 * Timer actions: Start carries remaining, start and end values as Longs, while Stop, Sync and
 * Finalize carry no data.
 */
package com.rendarel.android.redux.actions

sealed class TimerAction {

    data class Start(
        val remaining: Long,
        val startTime: Long,
        val endTime: Long) : TimerAction()

    object Stop : TimerAction()

    object Sync : TimerAction()

    object Finalize : TimerAction()
}
