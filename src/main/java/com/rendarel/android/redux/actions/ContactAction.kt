/*
 * Defines the sealed set of contact message values: Start holds the five form strings, and Failed
 * holds only an error message.
 */
package com.rendarel.android.redux.actions

sealed class ContactAction {

    sealed class SendMessage : ContactAction() {
        data class Start(
            val name: String,
            val email: String,
            val phone: String,
            val organizationName: String,
            val comments: String
        ) : SendMessage()

        data class Failed(val errorMessage: String) : SendMessage()
    }

}
