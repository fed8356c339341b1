/*
 * Help loading actions: a start, then success with the entries, or failure.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.Help

sealed class HelpAction {
    sealed class Load: HelpAction() {
        object Start: Load()
        class Success(val help: List<Help>): Load()
        object Failed: Load()
    }
}
