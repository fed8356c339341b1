/*
 * Holds the fields of one card read as plain mutable strings and exposes them through the
 * SwipeCardData getters. Nothing is validated or derived, so each getter returns exactly what its
 * setter last stored, or null if it was never set.
 */
package com.bralavan.consumersdk.swiper.bbpos;

import com.bralavan.consumersdk.swiper.internal.controller.SwipeCardData;

public class CardSwipeData implements SwipeCardData {

    private String maskedPan;
    private String cardholderName;
    private String expirationYear;
    private String expirationMonth;
    private String track1;
    private String track2;
    private String ksn;
    /**
     * Has a setter but no getter in this class, so its value shows only through toString().
     */
    private String deviceSerialNumber;

    @Override
    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    @Override
    public String getCardholderName() {
        return cardholderName;
    }

    public void setCardholderName(String cardholderName) {
        this.cardholderName = cardholderName;
    }

    @Override
    public String getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    @Override
    public String getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    @Override
    public String getTrack1() {
        return track1;
    }

    public void setTrack1(String track1) {
        this.track1 = track1;
    }

    @Override
    public String getTrack2() {
        return track2;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    @Override
    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    @Override
    public String toString() {
        // Prints every field in full, including track1, track2, ksn and cardholderName; the labels
        // carry an m prefix the field names lack, and a null field prints as the text null.
        return "CardSwipeData{"
                + "mMaskedPan='" + maskedPan
                + '\''
                + ", mCardholderName='" + cardholderName
                + '\''
                + ", mExpirationYear='" + expirationYear
                + '\''
                + ", mExpirationMonth='" + expirationMonth
                + '\''
                + ", mTrack1='" + track1
                + '\''
                + ", mTrack2='" + track2
                + '\''
                + ", mKsn='" + ksn
                + '\''
                + ", mDeviceSerialNumber='" + deviceSerialNumber + '\'' + '}';
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }
}
