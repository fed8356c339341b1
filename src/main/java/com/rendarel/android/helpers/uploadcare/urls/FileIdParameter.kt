/*
 * Supplies the file_id query pair, passing the given file id through unchanged.
 */
package com.rendarel.android.helpers.uploadcare.urls

class FileIdParameter(private val fileId: String) : UrlParameter {

    override val param: String
        get() = "file_id"

    override val value: String
        get() = fileId

}
