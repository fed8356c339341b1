/*
 * Binds a number field made of decrease and increase image views and a limit text inside a
 * LinearLayout the caller has already inflated. bind finds the three children in order and throws
 * a NullPointerException naming the first missing resource. On success it builds the binding with
 * the root cast to LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class NumberFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView decreaseButton;

  @NonNull
  public final ImageView increaseButton;

  @NonNull
  public final TextView limitText;

  /**
   * Stores the given views as they are; the constructor does no checking, so only bind enforces
   * that each one is present.
   */
  public NumberFieldBinding(@NonNull LinearLayout rootView, @NonNull ImageView decreaseButton,
      @NonNull ImageView increaseButton, @NonNull TextView limitText) {
    this.rootView = rootView;
    this.decreaseButton = decreaseButton;
    this.increaseButton = increaseButton;
    this.limitText = limitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberFieldBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A missing increase button stops the search before tvNumberFieldLimited, and
    // btnNumberIncrease is the id named.
    missingId: {
      id = R.id.btnNumberDecrease;
      ImageView decreaseButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseButton == null) {
        break missingId;
      }

      id = R.id.btnNumberIncrease;
      ImageView increaseButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.tvNumberFieldLimited;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      return new NumberFieldBinding((LinearLayout) rootView, decreaseButton, increaseButton,
          limitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
