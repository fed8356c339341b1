/*
 * Lists three menu lock states: unlocked, or locked while opened or closed.
 */
package com.rendarel.android.redux.actions

enum class MenuLock {
    UNLOCK,
    LOCK_OPENED,
    LOCK_CLOSED
}
