/*
 * Binds a guest registration completion screen inside a LinearLayout. It holds a dashboard control
 * typed as TextView, a next button, a link checkbox, a close icon, and paddle and title texts.
 * bind looks up the six children by ID in declaration order, reuses the root as the container
 * field, and builds the binding. The first missing child aborts binding with a
 * NullPointerException naming its ID. getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuestRegisterCompleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView rather than Button, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView btnGuestRegisterCompleteDashboard;

  @NonNull
  public final Button btnGuestRegisterCompleteNext;

  @NonNull
  public final CheckBox cbGuestRegisterCompleteLink;

  /**
   * This is the same object as rootView, because bind sets it by casting the root rather than by
   * searching children.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivGuestRegisterCompleteClose;

  @NonNull
  public final TextView tvGuestRegisterCompletePaddle;

  @NonNull
  public final TextView tvGuestRegisterCompleteTitle;

  public GuestRegisterCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnGuestRegisterCompleteDashboard,
      @NonNull Button btnGuestRegisterCompleteNext, @NonNull CheckBox cbGuestRegisterCompleteLink,
      @NonNull LinearLayout container, @NonNull ImageView ivGuestRegisterCompleteClose,
      @NonNull TextView tvGuestRegisterCompletePaddle,
      @NonNull TextView tvGuestRegisterCompleteTitle) {
    this.rootView = rootView;
    this.btnGuestRegisterCompleteDashboard = btnGuestRegisterCompleteDashboard;
    this.btnGuestRegisterCompleteNext = btnGuestRegisterCompleteNext;
    this.cbGuestRegisterCompleteLink = cbGuestRegisterCompleteLink;
    this.container = container;
    this.ivGuestRegisterCompleteClose = ivGuestRegisterCompleteClose;
    this.tvGuestRegisterCompletePaddle = tvGuestRegisterCompletePaddle;
    this.tvGuestRegisterCompleteTitle = tvGuestRegisterCompleteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuestRegisterCompleteBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, after a break, it names the missing view.
    int id;
    missingId: {
      id = R.id.btnGuestRegisterCompleteDashboard;
      TextView btnGuestRegisterCompleteDashboard = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGuestRegisterCompleteDashboard == null) {
        break missingId;
      }

      id = R.id.btnGuestRegisterCompleteNext;
      Button btnGuestRegisterCompleteNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnGuestRegisterCompleteNext == null) {
        break missingId;
      }

      id = R.id.cbGuestRegisterCompleteLink;
      CheckBox cbGuestRegisterCompleteLink = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbGuestRegisterCompleteLink == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here before the remaining children are searched. It does not change id.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ivGuestRegisterCompleteClose;
      ImageView ivGuestRegisterCompleteClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuestRegisterCompleteClose == null) {
        break missingId;
      }

      id = R.id.tvGuestRegisterCompletePaddle;
      TextView tvGuestRegisterCompletePaddle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuestRegisterCompletePaddle == null) {
        break missingId;
      }

      id = R.id.tvGuestRegisterCompleteTitle;
      TextView tvGuestRegisterCompleteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuestRegisterCompleteTitle == null) {
        break missingId;
      }

      return new GuestRegisterCompleteBinding((LinearLayout) rootView,
          btnGuestRegisterCompleteDashboard, btnGuestRegisterCompleteNext,
          cbGuestRegisterCompleteLink, container, ivGuestRegisterCompleteClose,
          tvGuestRegisterCompletePaddle, tvGuestRegisterCompleteTitle);
    }
    // Example: if the close icon is missing, id is R.id.ivGuestRegisterCompleteClose when the
    // block is left, and getResourceName yields its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
