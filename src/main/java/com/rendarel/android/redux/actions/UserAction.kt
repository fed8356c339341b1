/*
 * User actions as a sealed hierarchy, so a when over them is exhaustive; singleton objects carry
 * no data, data classes carry a paddle number or user.
 */
package com.rendarel.android.redux.actions

import com.rendarel.android.data.models.local.User

sealed class UserAction {
    object GetUser : UserAction()

    data class UpdatePaddle(val paddleNumber: Int) : UserAction()

    data class Success(val user: User) : UserAction()

    object GetAppVersion : UserAction()

    object Logout : UserAction()
}
