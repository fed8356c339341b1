/*
 * Rounds a Float toward positive infinity and converts it to Int, so -10.5 becomes -10.
 */
package textspans

import kotlin.math.ceil

fun Float.ceilToInt() = ceil(this).toInt()
