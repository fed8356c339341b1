/*
 * Binds a notice view under a RelativeLayout root, with an avatar, a close icon, title and text
 * views, and a btnLoseGotoLot button. bind finds the five children by ID in order and passes them
 * with the root to the constructor. getRoot returns that root. The first child not found stops
 * binding with a NullPointerException that names its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LosingServiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnLoseGotoLot;

  @NonNull
  public final ImageView ivServiceLosingAvatar;

  @NonNull
  public final ImageView ivServiceLosingClose;

  @NonNull
  public final TextView tvServiceLosingText;

  @NonNull
  public final TextView tvServiceLosingTitle;

  public LosingServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnLoseGotoLot, @NonNull ImageView ivServiceLosingAvatar,
      @NonNull ImageView ivServiceLosingClose, @NonNull TextView tvServiceLosingText,
      @NonNull TextView tvServiceLosingTitle) {
    this.rootView = rootView;
    this.btnLoseGotoLot = btnLoseGotoLot;
    this.ivServiceLosingAvatar = ivServiceLosingAvatar;
    this.ivServiceLosingClose = ivServiceLosingClose;
    this.tvServiceLosingText = tvServiceLosingText;
    this.tvServiceLosingTitle = tvServiceLosingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LosingServiceBinding bind(@NonNull View rootView) {
    // Set before each lookup so the failure path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.btnLoseGotoLot;
      // If a view with this ID is not a MaterialButton, this line throws ClassCastException rather
      // than the missing-view exception.
      MaterialButton btnLoseGotoLot = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLoseGotoLot == null) {
        break missingId;
      }

      id = R.id.ivServiceLosingAvatar;
      ImageView ivServiceLosingAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLosingAvatar == null) {
        break missingId;
      }

      id = R.id.ivServiceLosingClose;
      ImageView ivServiceLosingClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivServiceLosingClose == null) {
        break missingId;
      }

      id = R.id.tvServiceLosingText;
      TextView tvServiceLosingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceLosingText == null) {
        break missingId;
      }

      id = R.id.tvServiceLosingTitle;
      TextView tvServiceLosingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceLosingTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LosingServiceBinding((RelativeLayout) rootView, btnLoseGotoLot,
          ivServiceLosingAvatar, ivServiceLosingClose, tvServiceLosingText, tvServiceLosingTitle);
    }
    // Example: if tvServiceLosingTitle is absent and all the others are present, id is
    // R.id.tvServiceLosingTitle, the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
