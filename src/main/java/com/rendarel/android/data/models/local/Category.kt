/*
 * Groups a category's id, name, timer values and its lots, which default to empty.
 */
package com.rendarel.android.data.models.local

data class Category(var id: Int, var name: String, var timerStartTime: Long, var timerEndTime: Long, var timerRemaining: Long, var items: List<Lot> = emptyList())
