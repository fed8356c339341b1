/*
 * Names the three tabs a lot page switches between.
 */
package com.rendarel.android.screens.lotdetails.adapter

enum class LotDataTab{
    DETAILS,
    FINE_PRINT,
    HISTORY
}
