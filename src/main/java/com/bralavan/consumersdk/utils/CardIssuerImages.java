/*
 * Maps a card issuer to drawable resources and applies them to views: a card background, a white
 * icon and a colored icon, plus success or error validation icons and alpha changes for a full or
 * dimmed state. Each issuer switch falls back to a neutral resource for issuers it does not list.
 * Animated paths use 100 ms cross-fades or ViewPropertyAnimator alpha changes, while non-animated
 * paths set the value at once.
 */
package com.bralavan.consumersdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.bralavan.ccconsumersdk.R;
import com.bralavan.consumersdk.enums.CCConsumerCardIssuer;
import androidx.core.content.ContextCompat;

public final class CardIssuerImages {

  /**
   * Only configures the view's animator; ViewPropertyAnimator starts the fade by itself, so no
   * start call is needed.
   */
  public static void animateAlpha(View view, float newAlpha, int msDuration) {
    view.animate().alpha(newAlpha).setDuration(msDuration);
  }

  public static void setCardBackground(View view, Context context, CCConsumerCardIssuer cardType, boolean animate) {
    int cardBackground = 0;
    // A null cardType throws NullPointerException at this switch, and any issuer value not listed
    // gets the initial card background.
    switch (cardType) {
      case ISSUER_VISA:
        cardBackground = R.drawable.background_new_card_visa;
        break;
      case ISSUER_AMEX:
        cardBackground = R.drawable.background_new_card_amex;
        break;
      case ISSUER_DISCOVER:
        cardBackground = R.drawable.background_new_card_discover;
        break;
      case ISSUER_MASTERCARD:
        cardBackground = R.drawable.background_new_card_mastercard;
        break;
      case ISSUER_DINERS:
        cardBackground = R.drawable.background_new_card_diners;
        break;
      case ISSUER_JCB:
        cardBackground = R.drawable.background_new_card_jcb;
        break;
      case ISSUER_MAESTRO:
        cardBackground = R.drawable.background_new_card_maestro;
        break;
      default:
        cardBackground = R.drawable.background_new_card_initial;
        break;
    }
    Drawable newBackground = ContextCompat.getDrawable(context, cardBackground);
    if (animate) {
      // Layer 0 is whatever the view shows now, so after an earlier animated call it is that
      // call's TransitionDrawable, which then sits nested inside the new one.
      Drawable[] layers = new Drawable[] { view.getBackground(), newBackground };
      TransitionDrawable transitionDrawable = new TransitionDrawable(layers);

      // Cross-fade fades the old layer out while the new one fades in, instead of drawing the new
      // layer over a fully visible old one.
      transitionDrawable.setCrossFadeEnabled(true);
      view.setBackground(transitionDrawable);
      transitionDrawable.startTransition(100);
    } else {
      view.setBackground(newBackground);
    }
  }

  /**
   * Opaque means alpha 1.0 and dimmed means 0.5; the animated path moves toward that value over
   * 100 ms, and the other path sets it immediately.
   */
  public static void setAlphaState(View view, boolean opaque, boolean animated) {
    if (animated) {
      ViewPropertyAnimator anim = view.animate();
      if (opaque) {
        anim.alpha(1.0f);
      } else {
        anim.alpha(0.5f);
      }
      anim.setDuration(100);
    } else {
      if (opaque) {
        view.setAlpha(1.0f);
      } else {
        view.setAlpha(0.5f);
      }
    }
  }

  public static void setCardIcon(ImageView view, Context context, CCConsumerCardIssuer cardType) {
    int cardResource = 0;
    switch (cardType) {
      case ISSUER_VISA:
        cardResource = R.drawable.ic_card_white_visa;
        break;
      case ISSUER_AMEX:
        cardResource = R.drawable.ic_card_white_amex;
        break;
      case ISSUER_DISCOVER:
        cardResource = R.drawable.ic_card_white_discover;
        break;
      case ISSUER_MASTERCARD:
        cardResource = R.drawable.ic_card_white_mastercard;
        break;
      case ISSUER_DINERS:
        cardResource = R.drawable.ic_card_white_diners_club;
        break;
      case ISSUER_JCB:
        cardResource = R.drawable.ic_card_white_jcb;
        break;
      case ISSUER_MAESTRO:
        cardResource = R.drawable.ic_card_white_maestro;
        break;
      default:
        // The transparent color resource yields a fully transparent drawable, so an unlisted
        // issuer clears the visible icon instead of leaving a previous issuer's icon shown.
        cardResource = android.R.color.transparent;
        break;
    }
    view.setImageDrawable(ContextCompat.getDrawable(context, cardResource));
  }

  /**
   * Picks the success icon when valid is true and the error icon otherwise; this method has no
   * neutral state.
   */
  public static void setValidationIcon(ImageView view, Context context, boolean valid) {
    int validationResource = valid ? R.drawable.ic_validation_success : R.drawable.ic_validation_error;
    view.setImageDrawable(ContextCompat.getDrawable(context, validationResource));
  }

  public static void setCardColorIcon(ImageView view, Context context, CCConsumerCardIssuer cardType) {
    int iconResource = 0;
    switch (cardType) {
      case ISSUER_VISA:
        iconResource = R.drawable.ic_card_color_visa;
        break;
      case ISSUER_AMEX:
        iconResource = R.drawable.ic_card_color_amex;
        break;
      case ISSUER_DISCOVER:
        iconResource = R.drawable.ic_card_color_discover;
        break;
      case ISSUER_MASTERCARD:
        iconResource = R.drawable.ic_card_color_mastercard;
        break;
      case ISSUER_DINERS:
        iconResource = R.drawable.ic_card_color_diners_club;
        break;
      case ISSUER_JCB:
        iconResource = R.drawable.ic_card_color_jcb;
        break;
      case ISSUER_MAESTRO:
        iconResource = R.drawable.ic_card_color_maestro;
        break;
      default:
        // Same fallback as setCardIcon: unlisted issuers show nothing, and the switch throws on a
        // null cardType.
        iconResource = android.R.color.transparent;
        break;
    }
    view.setImageDrawable(ContextCompat.getDrawable(context, iconResource));
  }
}
