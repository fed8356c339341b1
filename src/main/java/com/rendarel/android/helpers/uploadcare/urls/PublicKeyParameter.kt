/*
 * Supplies the pub_key query pair, passing the given public key through unchanged.
 */
package com.rendarel.android.helpers.uploadcare.urls

class PublicKeyParameter(private val publicKey: String) : UrlParameter {

    override val param: String
        get() = "pub_key"

    override val value: String
        get() = publicKey

}
