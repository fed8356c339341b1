/*
 * Shows the Play in-app review. requestReview asks the ReviewManager for a ReviewInfo; once that
 * task completes successfully, the review flow is launched on the activity, and a failed request
 * is only logged. When the launched flow completes successfully, SessionPrefs records that the
 * review was displayed.
 */
package app.util2

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewHelper {

    fun requestReview(activity: Activity) {
        val manager: ReviewManager = ReviewManagerFactory.create(activity)

        val requestFlow = manager.requestReviewFlow()
        requestFlow.addOnCompleteListener { request: Task<ReviewInfo> ->
            startReviewFlow(manager, activity, request)
        }
    }

    private fun startReviewFlow(manager: ReviewManager, activity: Activity, request: Task<ReviewInfo>) {
        if(request.isSuccessful) {
            // We can get the ReviewInfo,
            // starting a review flow
            val reviewInfo = request.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener { result: Task<Void> ->
                onReviewFinished(result)
            }
        } else {
            // There was some problem
            val exception = request.exception
            Logger.logError("ReviewErr", exception?.message ?: "No message", null)
        }
    }

    private fun onReviewFinished(result: Task<Void>) {
        // A successful task means the flow finished, not that the user left a rating, so the flag
        // records that the prompt was shown.
        if(result.isSuccessful) {
            // Review complete
            SessionPrefs.setReviewDisplayed(true)
        }
    }

}
