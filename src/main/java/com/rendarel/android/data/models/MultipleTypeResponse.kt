/*
 * Holds the outcome of parsing a response as one of two types, or the exception if parsing failed.
 * unpack calls at most one callback, checking the first type, then the second type, then the
 * failure, and it calls none when all three are null.
 */
package com.rendarel.android.data.models

data class MultipleTypeResponse<TYPE_1, TYPE_2>(
    var object1: TYPE_1? = null,
    var object2: TYPE_2? = null,
    var parseException: Exception? = null
) {
    fun unpack(
        onFirstTypeParsedSuccessfully: (TYPE_1) -> Unit,
        onSecondTypeParsedSuccessfully: (TYPE_2) -> Unit,
        onParseFailed: (Exception) -> Unit
    ) {
        when {
            object1 != null -> onFirstTypeParsedSuccessfully.invoke(object1!!)
            object2 != null -> onSecondTypeParsedSuccessfully.invoke(object2!!)
            parseException != null -> onParseFailed.invoke(parseException!!)
        }
    }
}
