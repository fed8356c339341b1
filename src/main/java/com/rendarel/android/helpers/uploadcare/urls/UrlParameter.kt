/*
 * Describes one query pair: param names it and value holds its string.
 */
package com.rendarel.android.helpers.uploadcare.urls

interface UrlParameter {
    val param: String
    val value: String
}
