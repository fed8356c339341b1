/*
 * Three background choices; valueOf throws IllegalArgumentException for any other name.
 */
package com.rendarel.android.redux.states

enum class BackgroundType {
    DEFAULT, SPLASH, AUCTION_BG
}
