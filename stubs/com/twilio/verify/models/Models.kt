// Stand-in for the models of Twilio Verify's Android SDK (not served; see TwilioVerify): factors,
// challenges and the payloads of the calls the app makes.
package com.twilio.verify.models

import java.util.Date

enum class FactorStatus { Verified, Unverified }

enum class ChallengeStatus { Pending, Approved, Denied, Expired }

enum class ChallengeListOrder { Asc, Desc }

data class Factor(
    val sid: String,
    val friendlyName: String,
    val serviceSid: String,
    val identity: String,
    val pushToken: String?,
    val status: FactorStatus,
    val createdAt: Date = Date()
)

data class Challenge(
    val sid: String,
    val factorSid: String,
    val status: ChallengeStatus,
    val createdAt: Date
)

class ChallengeList(val challenges: List<Challenge>)

class PushFactorPayload(
    val friendlyName: String,
    val serviceSid: String,
    val identity: String,
    val pushToken: String?,
    val accessToken: String
)

class VerifyPushFactorPayload(val sid: String)

class ChallengeListPayload(
    val factorSid: String,
    val pageSize: Int,
    val status: ChallengeStatus? = null,
    val order: ChallengeListOrder = ChallengeListOrder.Asc
)

class UpdatePushChallengePayload(
    val factorSid: String,
    val challengeSid: String,
    val status: ChallengeStatus
)
