/*
 * Tutorial loading actions: a singleton start, then success with the items or an error carrying
 * the throwable.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.TutorialItem

sealed class FilesActions {
    sealed class Tutorials: FilesActions() {
        object StartLoad: FilesActions.Tutorials()
        /**
         * This is a plain class, not a data class, so two instances compare by identity.
         */
        class Success(val tutorials: List<TutorialItem>): FilesActions.Tutorials()
        class Error(val throwable: Throwable): FilesActions.Tutorials()
    }
}
