/*
 * Serializes a swiped card's tracks and KSN into one text payload: a "gwz;" prefix followed by
 * key='value'; pairs, with any field whose value is null or empty left out.
 */
package com.bralavan.consumersdk.swiper.payload;

import android.text.TextUtils;

import com.bralavan.consumersdk.swiper.internal.controller.SwipeCardData;

public class SwiperPayloadBuilder {
  public SwiperPayloadBuilder() {}

  private static final String MODEL = "bbpos-cpm2";

  public static String buildPayload(SwipeCardData swipeCardData) {
    StringBuilder builder = new StringBuilder();
    builder.append("gwz;");
    builder.append(formatField("type", MODEL));
    builder.append(formatField("t1", swipeCardData.getTrack1()));
    builder.append(formatField("t2", swipeCardData.getTrack2()));
    builder.append(formatField("ksn", swipeCardData.getKsn()));
    // Requires a non-null KSN of at least 14 characters, otherwise substring throws; hsn is those
    // first 14 characters.
    builder.append(formatField("hsn", swipeCardData.getKsn().substring(0, 14)));
    String payload = builder.toString();
    return payload;
  }

  /**
   * For example, ("t1", "AB") gives "t1='AB';" and ("t1", "") gives "".
   */
  private static String formatField(String key, String value) {
    if (TextUtils.isEmpty(value)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    builder.append(key);
    builder.append("='");
    builder.append(value);
    builder.append("';");
    return builder.toString();
  }
}
