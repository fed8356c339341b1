/*
 * Copies a remote guest into the local Guest model field by field, without changing any value. The
 * text fields stay nullable and pass through as null, while regStatus and the two form flags
 * default to 0 and false when they are not supplied.
 */
package com.rendarel.android.data.models.remote

import com.rendarel.android.data.models.local.Guest

data class RemoteGuest(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val guid: String? = null,
    val status: String? = null,
    val regStatus: Int = 0,
    val isCustomForm: Boolean = false,
    val customFormIsFull: Boolean = false,
) {
    fun toLocal(): Guest {
        return Guest(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phone = phone,
            guid = guid,
            status = status,
            regStatus = regStatus,
            isCustomForm = isCustomForm,
            customFormIsFull = customFormIsFull
        )
    }
}
