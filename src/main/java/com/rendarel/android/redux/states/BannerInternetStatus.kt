/*
 * Two-state banner connection flag; an exhaustive when needs just these two branches.
 */
package com.rendarel.android.redux.states

enum class BannerInternetStatus {
    CONNECTED, DISCONNECTED
}
