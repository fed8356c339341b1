package com.rendarel.android.redux.states

/**
 * MainState.createInitial starts with NOP, which is neither ONLINE nor OFFLINE.
 */
enum class NodeStatus {
    NOP,
    ONLINE,
    OFFLINE
}
