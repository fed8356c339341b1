/*
 * Models an error reply to a bid request and reports its success flag and its messages.
 */
package com.rendarel.android.data.models.remote


data class RemoteBidError(
    val success: Int?,
    val statusCode: Int?,
    val data: Data?
) : ParseFailedCheckable {

    /**
     * Counts as unparsed only when all three fields are null.
     */
    override fun isParseFailed(): Boolean {
        return success == null
                && statusCode == null
                && data == null
    }

    fun isSuccess(): Boolean {
        return success == 1
    }

    fun getErrorMsg(): String {
        val errorList = data?.error?.auctionId
        // Entries are joined with ", ", so ["a", "b"] gives "a, b".
        return if (errorList.isNullOrEmpty()) ""
        else errorList.joinToString()
    }

    data class Data(
        val error: Error
    ) {
        data class Error(
            val auctionId: List<String>
        )
    }
}
