/*
 * Converts a Date to a Calendar in the default time zone and locale.
 */
package app.util

import java.util.Calendar
import java.util.Date

fun Date.toCalendar(): Calendar {
    return Calendar.getInstance().also { it.time = this }
}
