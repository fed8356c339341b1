/*
 * Applies a font asset to a ConsumerTextView, taken either from the view's styled font attribute
 * or from a given asset name. The typeface is loaded through TypefaceCache, so each name is read
 * from assets once.
 */
package com.bralavan.consumersdk.utils;

import android.content.res.TypedArray;
import android.graphics.Paint;

import com.bralavan.ccconsumersdk.R;
import com.bralavan.consumersdk.views.payment.components.ConsumerTextView;

public final class FontUtils {

  public static void applyFontAttribute(ConsumerTextView textView, TypedArray attributes) {
    String font = attributes.getString(R.styleable.ConsumerTextView_font);
    // A missing attribute returns null, and the view then keeps its current typeface.
    if (font != null) {
      applyFont(textView, font);
    }
  }

  /**
   * Set font asset to view
   *
   * @param textView target text view
   * @param font font asset name
   */
  public static void applyFont(ConsumerTextView textView, String font) {
    textView.setTypeface(TypefaceCache.getTypeface(textView.getContext(), font));
    // OR-ing keeps the view's existing paint flags and only adds subpixel text positioning.
    textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
  }
}
