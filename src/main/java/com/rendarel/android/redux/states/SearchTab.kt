/*
 * Enumerates three search tabs, SEARCH, SCAN_QR and RECENT_SCANNED, with ordinals zero to two.
 */
package com.rendarel.android.redux.states

enum class SearchTab {
    SEARCH,
    SCAN_QR,
    RECENT_SCANNED
}
