/*
 * Keeps references to a MaterialButton and a hint TextView under a LinearLayout root. bind is the
 * only way to build it. It finds btnPurchaseSold and then tvPurchaseSoldHint, and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PurchaseSoldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton purchaseSoldButton;

  @NonNull
  public final TextView purchaseSoldHintText;

  public PurchaseSoldBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton purchaseSoldButton, @NonNull TextView purchaseSoldHintText) {
    this.rootView = rootView;
    this.purchaseSoldButton = purchaseSoldButton;
    this.purchaseSoldHintText = purchaseSoldHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseSoldBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPurchaseSold;
      MaterialButton purchaseSoldButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSoldButton == null) {
        break missingId;
      }

      id = R.id.tvPurchaseSoldHint;
      TextView purchaseSoldHintText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSoldHintText == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new PurchaseSoldBinding((LinearLayout) rootView, purchaseSoldButton,
          purchaseSoldHintText);
    }
    // Example: if btnPurchaseSold is absent, the break happens before the hint lookup, so the
    // message names btnPurchaseSold even if the hint is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
