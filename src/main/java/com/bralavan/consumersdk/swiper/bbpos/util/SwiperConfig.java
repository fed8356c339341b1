/*
 * Keeps static state shared by every caller: an enabled flag, and a fixed map from a model string
 * to a stored value that lookup returns.
 */
package com.bralavan.consumersdk.swiper.bbpos.util;

import java.util.HashMap;

public final class SwiperConfig {
  public static final String TAG = "a";

  private SwiperConfig() {}

  /**
   * Starts false and stays false until setEnabled(true) is called.
   */
  private static boolean enabled = false;
  private static final HashMap<String, String> values;

  static {
    values = new HashMap<>();
    // The map holds exactly one entry, so lookup returns null for every other model string,
    // including null.
    values.put(
        "Pixel",
        "235e63955ecbf86af6eef9528c14a27e29c3b97355540e5e7a6eccdd44c9366c4a383064d2c626ae3799052b042c538dadbb35662032e2a40ed02da5b410dc127f6f132a47a77c75a3bd808dae1e837e981b8d03e75bf1ec67c5813ea4eddc939e789f085f3ff97278a0af8aafd28ea1");
  }

  public static String lookup(String model) {
    return values.get(model);
  }

  public static void setEnabled(boolean isEnabled) {
    enabled = isEnabled;
  }

  public static boolean isEnabled() {
    return enabled;
  }
}
