/*
 * Binds a list item made of an avatar image and two text views under a ConstraintLayout root. bind
 * checks ivSenderAvatar, tvAuctionPaddle and tvAuctionUser in that order and throws a
 * NullPointerException naming the first one that is missing. Otherwise it returns a binding whose
 * getRoot gives back the root it was passed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class AuctionUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSenderAvatar;

  @NonNull
  public final TextView tvAuctionPaddle;

  @NonNull
  public final TextView tvAuctionUser;

  public AuctionUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSenderAvatar, @NonNull TextView tvAuctionPaddle,
      @NonNull TextView tvAuctionUser) {
    this.rootView = rootView;
    this.ivSenderAvatar = ivSenderAvatar;
    this.tvAuctionPaddle = tvAuctionPaddle;
    this.tvAuctionUser = tvAuctionUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionUserItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The lookup order decides which id the error reports: with both text views absent, only
      // tvAuctionPaddle is named.
      id = R.id.ivSenderAvatar;
      // findChildViewById is generic, so if the view with this id is not an ImageView, the
      // assignment throws ClassCastException rather than returning null.
      ImageView ivSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderAvatar == null) {
        break missingId;
      }

      id = R.id.tvAuctionPaddle;
      TextView tvAuctionPaddle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionPaddle == null) {
        break missingId;
      }

      id = R.id.tvAuctionUser;
      TextView tvAuctionUser = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionUser == null) {
        break missingId;
      }

      // Throws ClassCastException if the item's root is not a ConstraintLayout.
      return new AuctionUserItemBinding((ConstraintLayout) rootView, ivSenderAvatar,
          tvAuctionPaddle, tvAuctionUser);
    }
    // id is the last id assigned before the break, so it names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
