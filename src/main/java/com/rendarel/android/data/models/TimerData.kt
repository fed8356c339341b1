/*
 * Groups a timer's start, end and remaining times as three Long values.
 */
package com.rendarel.android.data.models

data class TimerData(
    val timerStartTime: Long,
    val timerEndTime: Long,
    val timerRemaining: Long
)
