/*
 * Declares sending a contact form: five text fields go in, and a Result holding the raw response
 * body comes out.
 */
package com.rendarel.android.data

import okhttp3.ResponseBody

interface ContactRepository {

    suspend fun sendMessage(name: String,
                    email: String,
                    phone: String,
                    organizationName: String,
                    comments: String): Result<ResponseBody>
}
