/*
 * Saves the auctionId of an assign-user response as a string through SessionPrefs.setPaddleId;
 * invoke only delegates to saveAuctionId.
 */
package app.middleware

import app.util2.SessionPrefs
import com.rendarel.android.data.models.remote.AssignUserResponse

object SaveAuctionIdHandler : (AssignUserResponse) -> Unit {

    override fun invoke(response: AssignUserResponse) {
        saveAuctionId(response)
    }

    fun saveAuctionId(response: AssignUserResponse) {
        SessionPrefs.setPaddleId(response.auctionId.toString())
    }
}
