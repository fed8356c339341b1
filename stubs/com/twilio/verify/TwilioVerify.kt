// Stand-in for Twilio Verify's Android SDK (com.twilio.verify; not served). Verify is a sign-in
// service and is not rebuilt: this holds, in memory for the process, the push factors the app
// creates (unverified until verifyFactor) and the challenges of each factor, and answers the calls
// the app makes from what it was given. Nothing creates a challenge here, so a factor's list of
// challenges stays empty unless Twilio's service would have sent one.
package com.twilio.verify

import android.content.Context
import com.twilio.verify.models.Challenge
import com.twilio.verify.models.ChallengeList
import com.twilio.verify.models.ChallengeListOrder
import com.twilio.verify.models.ChallengeListPayload
import com.twilio.verify.models.ChallengeStatus
import com.twilio.verify.models.Factor
import com.twilio.verify.models.FactorStatus
import com.twilio.verify.models.PushFactorPayload
import com.twilio.verify.models.UpdatePushChallengePayload
import com.twilio.verify.models.VerifyPushFactorPayload
import java.util.UUID

class TwilioVerifyException(message: String) : Exception(message)

class TwilioVerify private constructor() {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): TwilioVerify = TwilioVerify()
    }

    fun createFactor(
        factorPayload: PushFactorPayload,
        onSuccess: (Factor) -> Unit,
        onError: (TwilioVerifyException) -> Unit
    ) {
        if (factorPayload.serviceSid.isEmpty() || factorPayload.identity.isEmpty() || factorPayload.accessToken.isEmpty()) {
            onError(TwilioVerifyException("A factor needs a service sid, an identity and an access token"))
            return
        }
        // The sid is a random local one with the prefix YF, and the access token is only checked
        // for being non-empty; in the Twilio Verify SDK the factor is created through Twilio's
        // service, which assigns the sid.
        val factor = Factor(
            sid = "YF" + UUID.randomUUID().toString().replace("-", ""),
            friendlyName = factorPayload.friendlyName,
            serviceSid = factorPayload.serviceSid,
            identity = factorPayload.identity,
            pushToken = factorPayload.pushToken,
            status = FactorStatus.Unverified
        )
        synchronized(factors) { factors[factor.sid] = factor }
        onSuccess(factor)
    }

    fun verifyFactor(
        verifyFactorPayload: VerifyPushFactorPayload,
        onSuccess: (Factor) -> Unit,
        onError: (TwilioVerifyException) -> Unit
    ) {
        val verified = synchronized(factors) {
            factors[verifyFactorPayload.sid]?.copy(status = FactorStatus.Verified)?.also { factors[it.sid] = it }
        }
        if (verified == null) onError(TwilioVerifyException("Factor not found: ${verifyFactorPayload.sid}"))
        else onSuccess(verified)
    }

    fun deleteFactor(factorSid: String, onSuccess: () -> Unit, onError: (TwilioVerifyException) -> Unit) {
        val removed = synchronized(factors) {
            challenges.remove(factorSid)
            factors.remove(factorSid)
        }
        if (removed == null) onError(TwilioVerifyException("Factor not found: $factorSid")) else onSuccess()
    }

    fun getAllChallenges(
        challengeListPayload: ChallengeListPayload,
        onSuccess: (ChallengeList) -> Unit,
        onError: (TwilioVerifyException) -> Unit
    ) {
        val list = synchronized(factors) {
            if (!factors.containsKey(challengeListPayload.factorSid)) null
            else challenges[challengeListPayload.factorSid].orEmpty()
                .filter { challengeListPayload.status == null || it.status == challengeListPayload.status }
        }
        if (list == null) {
            onError(TwilioVerifyException("Factor not found: ${challengeListPayload.factorSid}"))
            return
        }
        val ordered = if (challengeListPayload.order == ChallengeListOrder.Asc) list.sortedBy { it.createdAt }
        else list.sortedByDescending { it.createdAt }
        onSuccess(ChallengeList(ordered.take(challengeListPayload.pageSize)))
    }

    fun updateChallenge(
        updateChallengePayload: UpdatePushChallengePayload,
        onSuccess: () -> Unit,
        onError: (TwilioVerifyException) -> Unit
    ) {
        val error = synchronized(factors) {
            val list = challenges[updateChallengePayload.factorSid]
            val index = list?.indexOfFirst { it.sid == updateChallengePayload.challengeSid } ?: -1
            when {
                list == null || index < 0 -> "Challenge not found: ${updateChallengePayload.challengeSid}"
                list[index].status != ChallengeStatus.Pending -> "Challenge is ${list[index].status}, not pending"
                else -> {
                    list[index] = list[index].copy(status = updateChallengePayload.status)
                    null
                }
            }
        }
        if (error == null) onSuccess() else onError(TwilioVerifyException(error))
    }

    /** Twilio's service side: a sign-in elsewhere asks the owner of a factor to approve it (the service then pushes the challenge). */
    object Service {
        fun challenge(factorSid: String): Challenge = synchronized(factors) {
            Challenge("YC" + UUID.randomUUID().toString().replace("-", ""), factorSid, ChallengeStatus.Pending, java.util.Date())
                .also { challenges.getOrPut(factorSid) { mutableListOf() } += it }
        }

        fun status(factorSid: String, challengeSid: String): ChallengeStatus? =
            synchronized(factors) { challenges[factorSid]?.firstOrNull { it.sid == challengeSid }?.status }
    }

    private companion object {
        val factors = mutableMapOf<String, Factor>()
        val challenges = mutableMapOf<String, MutableList<Challenge>>()
    }
}
