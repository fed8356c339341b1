package com.bralavan.consumersdk.swiper.enums;

/** The card readers the SDK drives. */
public enum SwiperType {
    BBPosDevice
}
