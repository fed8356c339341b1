package com.bralavan.consumersdk.swiper;

import android.content.Context;

import com.bralavan.consumersdk.CCConsumer;
import com.bralavan.consumersdk.CCConsumerTokenCallback;
import com.bralavan.consumersdk.domain.CCConsumerAccount;
import com.bralavan.consumersdk.domain.CCConsumerError;
import com.bralavan.consumersdk.swiper.bbpos.BBPosSwiperFactory;
import com.bralavan.consumersdk.swiper.enums.BatteryState;
import com.bralavan.consumersdk.swiper.enums.SwiperError;
import com.bralavan.consumersdk.swiper.enums.SwiperType;
import com.bralavan.consumersdk.swiper.internal.callback.SwiperCallback;
import com.bralavan.consumersdk.swiper.internal.controller.SwipeCardData;
import com.bralavan.consumersdk.swiper.internal.controller.SwiperController2;
import com.bralavan.consumersdk.swiper.payload.SwiperPayloadBuilder;

/**
 * Creates the app's card reader: the reader's controller reports to a callback that hands each
 * swiped card, as the swipe payload, to the tokenisation API and its token on to the listener.
 */
public final class CCSwiperControllerFactory {

    /** The payload's hsn is the ksn's first 14 characters; a shorter ksn is a bad read. */
    private static final int KSN_MIN_LENGTH = 14;

    public SwiperController create(Context context, SwiperType swiperType, final SwiperControllerListener listener) {
        final SwiperController2 controller = new BBPosSwiperFactory().createSwiper(swiperType, context, new SwiperCallback() {
            @Override
            public void onDeviceReady() {
                listener.onSwiperConnected();
            }

            @Override
            public void onDeviceLost() {
                listener.onSwiperDisconnected();
            }

            @Override
            public void onCardWaiting() {
                listener.onSwiperReadyForCard();
            }

            @Override
            public void onCardData(SwipeCardData swipeCardData) {
                if (swipeCardData.getKsn() == null || swipeCardData.getKsn().length() < KSN_MIN_LENGTH) {
                    listener.onError(SwiperError.BAD_READ);
                    return;
                }
                listener.onStartTokenGeneration();
                CCConsumer.getInstance().getApi().generateAccountForSwipe(SwiperPayloadBuilder.buildPayload(swipeCardData),
                        new CCConsumerTokenCallback() {
                            @Override
                            public void onCCConsumerTokenResponse(CCConsumerAccount account) {
                                // The payload carries no name: the account takes the one that the reader read
                                account.setName(swipeCardData.getCardholderName());
                                listener.onTokenGenerated(account, null);
                            }

                            @Override
                            public void onCCConsumerTokenResponseError(CCConsumerError error) {
                                listener.onTokenGenerated(null, error);
                            }
                        });
            }

            @Override
            public void onBatteryState(BatteryState batteryState) {
                listener.onBatteryState(batteryState);
            }

            @Override
            public void onError(SwiperError error, String message) {
                listener.onError(error);
            }
        });
        return new SwiperController() {
            @Override
            public void release() {
                controller.release();
            }
        };
    }
}
