/*
 * Builds a contact message from the form fields and sends it through the delegated ContactApi
 * call, run via result(bgContext).
 */
package com.rendarel.android.data

import com.rendarel.android.data.network.api_services.ContactApi
import okhttp3.ResponseBody

class ContactRepositoryImpl(
        contactApi: ContactApi,
        appExecutors: AppExecutors = AppExecutorsImpl()
    ) : ContactRepository, ContactApi by contactApi {

    private val bgContext = appExecutors.bg()

    override suspend fun sendMessage(name: String,
                                     email: String,
                                     phone: String,
                                     organizationName: String,
                                     comments: String): Result<ResponseBody> {
        return result(bgContext) {
            // The fields are passed by position, so their order must match the parameters of
            // Message.
            val message = ContactApi.Message(
                    name, email, phone,
                    organizationName, comments
            )
            // This call's value is the block's value, so it becomes the Result content.
            sendMessageAsync(message)
        }

    }
}
