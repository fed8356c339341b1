/*
 * Caches typefaces by font name, loading "fonts/<name>" from the app's assets on the first
 * request, so "Bold.ttf" comes from "fonts/Bold.ttf", and returning the stored instance on later
 * requests.
 */
package com.bralavan.consumersdk.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

final class TypefaceCache {
  private static final HashMap<String, Typeface> cache = new HashMap<>();

  private static String fontDirectory = "fonts";

  public static Typeface getTypeface(Context context, String fontName) {
    Typeface tf = cache.get(fontName);
    if (tf == null) {
      tf = Typeface.createFromAsset(context.getAssets(), fontDirectory + "/" + fontName);
      cache.put(fontName, tf);
    }
    return tf;
  }
}
