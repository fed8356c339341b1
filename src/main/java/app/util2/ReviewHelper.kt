package app.util2

import android.app.Activity

object ReviewHelper {

    /**
     * Nothing is returned to the caller. Failures are only logged, and both steps finish in
     * callbacks.
     */
    fun requestReview(activity: Activity) {
        val manager: cd.b_2 = cd.c_2.a(activity)

        val requestFlow = manager.b()
        requestFlow.a { request: fd.e_2<cd.a_2> ->
            startReviewFlow(manager, activity, request)
        }
    }

    private fun startReviewFlow(manager: cd.b_2, activity: Activity, request: fd.e_2<cd.a_2>) {
        if(request.g()) {
            // We can get the ReviewInfo,
            // starting a review flow
            val reviewInfo = request.e()
            val flow = manager.a(activity, reviewInfo as cd.a_2)
            flow.a { result: fd.e_2<Void> ->
                onReviewFinished(result)
            }
        } else {
            // There was some problem
            val exception = request.d()
            // A null exception or message is logged as "No message".
            Logger.logError("ReviewErr", exception?.message ?: "No message", null)
        }
    }

    private fun onReviewFinished(result: fd.e_2<Void>) {
        // Only a successful result sets the displayed flag; a failure leaves it unchanged.
        if(result.g()) {
            // Review complete
            SessionPrefs.setReviewDisplayed(true)
        }
    }

}
