package com.bralavan.consumersdk.swiper.internal.controller;

import com.bralavan.consumersdk.swiper.enums.SwiperCaptureMode;

/** A card reader driven by the SDK: start reading cards, and let the reader go. */
public interface SwiperController2 {
    void startReaders(SwiperCaptureMode captureMode);

    void release();
}
