/*
 * A country code, which is an empty string when none is given.
 */
package com.rendarel.android.data.models

data class IpCountry(
    val countryCode: String = ""
)
