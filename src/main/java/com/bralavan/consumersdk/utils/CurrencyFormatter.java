/*
 * Formats a decimal string as US-dollar text, rounded half-up to cents. For example, "12.345"
 * gives "$12.35" and null gives "$0.00", while non-numeric text throws NumberFormatException.
 */
package com.bralavan.consumersdk.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyFormatter {
  public static String format2(String toFormat) {
    if (toFormat == null) {
      toFormat = "0.00";
    }
    BigDecimal input = new BigDecimal(toFormat);
    NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);

    return formatter.format(input.setScale(2, BigDecimal.ROUND_HALF_UP));
  }
}
