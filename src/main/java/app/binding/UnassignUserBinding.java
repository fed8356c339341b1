/*
 * Binds a ConstraintLayout root with two Buttons, two ImageViews, a constraint Group, two
 * TextViews and a ProgressBar, plus a container field. Callers inflate through one of two
 * overloads or bind an existing root. bind finds the eight children by id in constructor order and
 * throws a NullPointerException naming the first missing one. The container field is not looked
 * up: it is the root itself, so getRoot and container return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UnassignUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnRemoveBidder;

  /**
   * A ConstraintLayout Group applies visibility changes to the views it references rather than
   * containing them as children.
   */
  @NonNull
  public final Group groupConfirmCancel;

  @NonNull
  public final ImageView ivAuctionAvatar;

  /**
   * Bound from the id tv_item_text; the field name and the id differ.
   */
  @NonNull
  public final TextView tvItemText;

  @NonNull
  public final TextView tvServiceWinningTitle;

  @NonNull
  public final ProgressBar unassignProgress;

  /**
   * The same view as rootView, stored under a second name; no separate lookup supplies it.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Takes container separately from rootView, although bind passes the same object for both.
   */
  public UnassignUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageView btnClose, @NonNull Button btnRemoveBidder,
      @NonNull Group groupConfirmCancel, @NonNull ImageView ivAuctionAvatar,
      @NonNull TextView tvItemText, @NonNull TextView tvServiceWinningTitle,
      @NonNull ProgressBar unassignProgress, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnRemoveBidder = btnRemoveBidder;
    this.groupConfirmCancel = groupConfirmCancel;
    this.ivAuctionAvatar = ivAuctionAvatar;
    this.tvItemText = tvItemText;
    this.tvServiceWinningTitle = tvServiceWinningTitle;
    this.unassignProgress = unassignProgress;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnassignUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnassignUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the parent only supplies layout params. The addView that follows
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unassign_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnassignUserBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in constructor order. If btnCancel and unassignProgress are both absent, only
      // btnCancel is reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRemoveBidder;
      Button btnRemoveBidder = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveBidder == null) {
        break missingId;
      }

      id = R.id.groupConfirmCancel;
      // A view with this id that is not a Group throws ClassCastException at this assignment.
      Group groupConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (groupConfirmCancel == null) {
        break missingId;
      }

      id = R.id.ivAuctionAvatar;
      ImageView ivAuctionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionAvatar == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      id = R.id.tvServiceWinningTitle;
      TextView tvServiceWinningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceWinningTitle == null) {
        break missingId;
      }

      id = R.id.unassignProgress;
      ProgressBar unassignProgress = ViewBindings.findChildViewById(rootView, id);
      if (unassignProgress == null) {
        break missingId;
      }

      // Needs no lookup, so this step can never trigger the missing-view error. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new UnassignUserBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          btnRemoveBidder, groupConfirmCancel, ivAuctionAvatar, tvItemText, tvServiceWinningTitle,
          unassignProgress, container);
    }
    // The container step never changes id, so a failure at unassignProgress still names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
