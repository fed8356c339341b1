/*
 * Pairs a title, Int id and Destination with timer fields, where timerRemaining defaults to -1 and
 * the other two to 0.
 */
package app.state

data class CategoryItem(
    val title: String,
    val categoryId: Int,
    val type: Destination,
    val timerStartTime: Long      = 0,
    val timerEndTime: Long        = 0,
    val timerRemaining: Long      = -1,

    )
