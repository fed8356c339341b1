package com.bralavan.consumersdk.swiper;

/** A card reader that the app holds while its screen is open. */
public interface SwiperController {
    void release();
}
