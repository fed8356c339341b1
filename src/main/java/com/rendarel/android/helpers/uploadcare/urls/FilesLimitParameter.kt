/*
 * Supplies the limit query pair, the integer rendered as a decimal string.
 */
package com.rendarel.android.helpers.uploadcare.urls

class FilesLimitParameter(private val limit: Int) : UrlParameter {

    override val param: String
        get() = "limit"

    override val value: String
        get() = limit.toString()

}
