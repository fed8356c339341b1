/*
 * Binds a FrameLayout root holding a material button, two image views and a text view, all found
 * by id under that root. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first missing id. The caller supplies an already inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ServiceReserveNotMetBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns that type and the cast in bind fails for any other
   * root class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton bidHigherButton;

  @NonNull
  public final ImageView reserveNotMetAvatar;

  /**
   * A separate ImageView from the avatar, looked up under its own id ivServiceReserveNotMetClose.
   */
  @NonNull
  public final ImageView reserveNotMetClose;

  @NonNull
  public final TextView reserveNotMetText;

  public ServiceReserveNotMetBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton bidHigherButton, @NonNull ImageView reserveNotMetAvatar,
      @NonNull ImageView reserveNotMetClose, @NonNull TextView reserveNotMetText) {
    this.rootView = rootView;
    this.bidHigherButton = bidHigherButton;
    this.reserveNotMetAvatar = reserveNotMetAvatar;
    this.reserveNotMetClose = reserveNotMetClose;
    this.reserveNotMetText = reserveNotMetText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceReserveNotMetBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // Four required lookups run in field order. The first null result from a lookup breaks out with
    // id set to that lookup.
    missingId: {
      // The order is button, avatar, close, text, so a layout lacking both the avatar and the text
      // reports only ivServiceReserveNotMetAvatar.
      id = R.id.btnBidHigher;
      MaterialButton bidHigherButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (bidHigherButton == null) {
        break missingId;
      }

      id = R.id.ivServiceReserveNotMetAvatar;
      ImageView reserveNotMetAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reserveNotMetAvatar == null) {
        break missingId;
      }

      id = R.id.ivServiceReserveNotMetClose;
      ImageView reserveNotMetClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reserveNotMetClose == null) {
        break missingId;
      }

      id = R.id.tvServiceReserveNotMetText;
      TextView reserveNotMetText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reserveNotMetText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view; the root must be a FrameLayout.
      return new ServiceReserveNotMetBinding((FrameLayout) rootView, bidHigherButton,
          reserveNotMetAvatar, reserveNotMetClose, reserveNotMetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
