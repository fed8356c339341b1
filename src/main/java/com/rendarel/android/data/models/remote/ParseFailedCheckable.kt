package com.rendarel.android.data.models.remote

/** A body parsed leniently: tells whether it carried none of its own fields. */
interface ParseFailedCheckable {
    fun isParseFailed(): Boolean
}
