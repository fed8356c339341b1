package com.bralavan.consumersdk.swiper.enums;

/** How a card may be presented to the reader. */
public enum SwiperCaptureMode {
    SWIPE,
    SWIPE_INSERT,
    SWIPE_TAP,
    SWIPE_TAP_INSERT
}
