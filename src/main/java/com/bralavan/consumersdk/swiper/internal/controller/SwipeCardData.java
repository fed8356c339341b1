package com.bralavan.consumersdk.swiper.internal.controller;

/** What one card swipe yields: the card's masked data, its tracks and the reader's key serial number. */
public interface SwipeCardData {
    String getMaskedPan();

    String getCardholderName();

    String getExpirationYear();

    String getExpirationMonth();

    String getTrack1();

    String getTrack2();

    String getKsn();
}
