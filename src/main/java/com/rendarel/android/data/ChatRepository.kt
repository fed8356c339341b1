/*
 * Declares the suspend calls behind auction chat: fetching per-auction Twilio configs, starting
 * the client with a token, joining and leaving channels, and setting paddle-number member
 * attributes, each wrapped in Result.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.TwilioConfigs
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.twilio.chat.Channel

interface ChatRepository {

    suspend fun getTwilioConfigs(auctionId: Int): Result<TwilioConfigs>

    suspend fun joinToChannel(name: String, friendlyName: String): Result<Channel>

    suspend fun initializeMemberAttributes(channel: Channel, paddleNumber: String): Result<Boolean>

    suspend fun initializeTwilioClient(
        token: String,
        fcmToken: String?
    ): Result<TwilioChatUtil.InitializationStatus.Ready>

    suspend fun leaveChannel(channel: Channel): Result<Boolean>
}
