package com.bralavan.consumersdk.swiper.internal.callback;

import com.bralavan.consumersdk.swiper.enums.BatteryState;
import com.bralavan.consumersdk.swiper.enums.SwiperError;
import com.bralavan.consumersdk.swiper.internal.controller.SwipeCardData;

/** What a swiper controller reports, on the main thread. */
public interface SwiperCallback {
    void onDeviceReady();

    void onDeviceLost();

    void onCardWaiting();

    void onCardData(SwipeCardData swipeCardData);

    void onBatteryState(BatteryState batteryState);

    void onError(SwiperError error, String message);
}
