package com.bralavan.consumersdk.swiper;

import com.bralavan.consumersdk.domain.CCConsumerAccount;
import com.bralavan.consumersdk.domain.CCConsumerError;
import com.bralavan.consumersdk.swiper.enums.BatteryState;
import com.bralavan.consumersdk.swiper.enums.SwiperError;

/** What the app hears from a card reader: its state, and the account token made from a swiped card. */
public interface SwiperControllerListener {
    void onSwiperConnected();

    void onSwiperDisconnected();

    void onSwiperReadyForCard();

    void onStartTokenGeneration();

    void onTokenGenerated(CCConsumerAccount tokenizedCard, CCConsumerError consumerError);

    void onBatteryState(BatteryState batteryState);

    void onError(SwiperError error);
}
