/*
 * Exposes chat operations as suspending calls that each return a Result, every one run through
 * result(bgContext). It also re-exposes every ChatApi call through delegation. Configs come from
 * the ChatApi request, while member attributes, client startup, joining and leaving go through
 * twilioChatUtil.
 */
package com.rendarel.android.data

import com.rendarel.android.data.models.local.TwilioConfigs
import com.rendarel.android.data.network.api_services.ChatApi
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.twilio.chat.Channel
import com.twilio.chat.ErrorInfo
import errors.ChatErrorInfoException

class ChatRepositoryImpl(
        chatApi: ChatApi,
        val twilioChatUtil: TwilioChatUtil,
        appExecutors: AppExecutors = AppExecutorsImpl()
) : ChatRepository,
        ChatApi by chatApi {

    /**
     * Built once per instance and shared by every method, so all chat work runs on the same
     * background context.
     */
    private val bgContext = appExecutors.bg()

    override suspend fun getTwilioConfigs(auctionId: Int): Result<TwilioConfigs> {
        return result(bgContext) {
            getTwilioConfigsAsync(auctionId).await()
        }
    }

    override suspend fun initializeMemberAttributes(channel: Channel, paddleNumber: String): Result<Boolean> {
        return result(bgContext) {
            twilioChatUtil.initilizeMemberAttributes(channel, paddleNumber).await()
        }
    }

    override suspend fun initializeTwilioClient(token: String, fcmToken: String?): Result<TwilioChatUtil.InitializationStatus.Ready> {
        return result(bgContext) {
            twilioChatUtil.initializeAsync(token, fcmToken).await()
        }
    }

    override suspend fun joinToChannel(name: String, friendlyName: String): Result<Channel> {
        return result(bgContext) {
            // The elvis branch fires when channels is null, and also when the awaited value is
            // null; both become the same error with code 911.
            twilioChatUtil.channels?.joinToChannelAsync(name, friendlyName)?.await() ?:
                throw ChatErrorInfoException(ErrorInfo(911, "Channel manager is not initialized"))
        }
    }

    override suspend fun leaveChannel(channel: Channel): Result<Boolean> {
        return result(bgContext) {
            // Same rule as joining: a null channels or a null awaited value both end in the 911
            // error.
            twilioChatUtil.channels?.leaveChannelAsync(channel)?.await() ?:
                    throw ChatErrorInfoException(ErrorInfo(911, "Channel manager is not initialized"))
        }
    }
}
