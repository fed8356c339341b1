package com.bralavan.consumersdk.swiper.enums;

/** The reader's battery warnings, in the device's order. */
public enum BatteryState {
    LOW,
    CRITICALLY_LOW
}
