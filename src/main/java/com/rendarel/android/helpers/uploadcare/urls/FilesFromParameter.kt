/*
 * Supplies the from query pair, its value recomputed from the date by RequestHelper.iso8601 on
 * each read.
 */
package com.rendarel.android.helpers.uploadcare.urls

import com.rendarel.android.helpers.uploadcare.api.RequestHelper
import java.util.Date

class FilesFromParameter(private val from: Date) : UrlParameter {

    override val param: String
        get() = "from"

    override val value: String
        get() = RequestHelper.iso8601(from)

}
