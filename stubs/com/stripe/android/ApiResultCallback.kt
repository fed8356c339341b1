// Stand-in for stripe-android's ApiResultCallback (Stripe is a billing service; 16.0.0 can't be created here):
// the answer to a Stripe call, a result or the exception that refused it.
package com.stripe.android

interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)

    fun onError(e: Exception)
}
