/*
 * Five banner modes; NOP has ordinal 0 and comes first in entries.
 */
package com.rendarel.android.redux.states

enum class BannerStatus {
    NOP, TIMER, AUCTION_ENDED, CONNECTIVITY, EXTENDED
}
