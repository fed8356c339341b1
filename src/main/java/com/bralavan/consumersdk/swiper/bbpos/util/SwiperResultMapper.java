/*
 * Converts between SDK card-reader types and the device library. A capture mode becomes an m3_2
 * read-mode constant, and a reader's result table of string keys becomes a CardSwipeData, with the
 * expiry text split into a year and a month.
 */
package com.bralavan.consumersdk.swiper.bbpos.util;

import com.bralavan.consumersdk.swiper.bbpos.CardSwipeData;
import com.bralavan.consumersdk.swiper.enums.SwiperCaptureMode;

import java.util.Hashtable;

public final class SwiperResultMapper {

  /**
   * Expects the expiry as year then month, so "2712" gives month "12"; null or any string shorter
   * than four characters gives null.
   */
  private static String expiryMonth(String expiryDate) {
    return expiryDate == null || expiryDate.length() < 4 ? null : expiryDate.substring(2, 4);
  }

  /**
   * Takes the first two characters, so "2712" gives "27"; a three-character "271" still yields
   * year "27" while its month is null.
   */
  private static String expiryYear(String expiryDate) {
    return expiryDate == null || expiryDate.length() < 2 ? null : expiryDate.substring(0, 2);
  }

  public static device.a_2.m3_2 toReadMode(SwiperCaptureMode captureMode) {
    device.a_2.m3_2 readMode;
    // A null captureMode throws NullPointerException at this switch, and any mode not listed below
    // maps to SWIPE_OR_INSERT.
    switch (captureMode) {
      case SWIPE:
        readMode = device.a_2.m3_2.SWIPE;
        break;
      case SWIPE_TAP:
        readMode = device.a_2.m3_2.SWIPE_OR_TAP;
        break;
      case SWIPE_TAP_INSERT:
        readMode = device.a_2.m3_2.SWIPE_OR_INSERT_OR_TAP;
        break;
      default:
        readMode = device.a_2.m3_2.SWIPE_OR_INSERT;
        break;
    }
    return readMode;
  }

  public static CardSwipeData parseCard(Hashtable<String, String> cardData) {
    CardSwipeData card = new CardSwipeData();
    // Hashtable.get returns null for absent keys, and those nulls are passed straight into the
    // setters below.
    String maskedAccountNumber = cardData.get("maskedPAN");
    String encryptedTrack1 = cardData.get("encTrack1");
    String encryptedTrack2 = cardData.get("encTrack2");
    String expiryDate = cardData.get("expiryDate");
    String cardholderName = cardData.get("cardholderName");
    String ksn = cardData.get("ksn");
    String serialNumber = cardData.get("serialNumber");
    card.setCardholderName(cardholderName);
    card.setMaskedPan(maskedAccountNumber);
    card.setTrack1(encryptedTrack1);
    card.setTrack2(encryptedTrack2);
    card.setExpirationYear(expiryYear(expiryDate));
    card.setExpirationMonth(expiryMonth(expiryDate));
    card.setDeviceSerialNumber(serialNumber);
    card.setKsn(ksn);
    return card;
  }
}
