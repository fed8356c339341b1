/*
 * Holds typed references to the views of a swipe-to-reveal row: an avatar image, a remove
 * container, and date and title text. The static bind finds each child by ID beneath a root that
 * must be a SwipeRevealLayout and passes them to the constructor. getRoot returns that root. The
 * first ID that cannot be found stops binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuctionItemBinding2 implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView ivAuctionAvatar;

  @NonNull
  public final LinearLayout removeAuction;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * searching children.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvAuctionDate;

  @NonNull
  public final TextView tvAuctionTitle;

  public AuctionItemBinding2(@NonNull SwipeRevealLayout rootView,
      @NonNull ImageView ivAuctionAvatar, @NonNull LinearLayout removeAuction,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvAuctionDate,
      @NonNull TextView tvAuctionTitle) {
    this.rootView = rootView;
    this.ivAuctionAvatar = ivAuctionAvatar;
    this.removeAuction = removeAuction;
    this.swipeLayout = swipeLayout;
    this.tvAuctionDate = tvAuctionDate;
    this.tvAuctionTitle = tvAuctionTitle;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionItemBinding2 bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup fails the break leaves it naming
    // the view that was missing.
    int id;
    missingId: {
      id = R.id.ivAuctionAvatar;
      ImageView ivAuctionAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionAvatar == null) {
        break missingId;
      }

      id = R.id.removeAuction;
      LinearLayout removeAuction = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeAuction == null) {
        break missingId;
      }

      // swipeLayout is the root itself, taken by cast rather than by a child lookup, so a root of
      // another class fails here with ClassCastException.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tvAuctionDate;
      TextView tvAuctionDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionDate == null) {
        break missingId;
      }

      id = R.id.tvAuctionTitle;
      TextView tvAuctionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionTitle == null) {
        break missingId;
      }

      return new AuctionItemBinding2((SwipeRevealLayout) rootView, ivAuctionAvatar, removeAuction,
          swipeLayout, tvAuctionDate, tvAuctionTitle);
    }
    // This line is reached only through a break. Example: if the avatar and remove views are found
    // but there is no date view, id still holds R.id.tvAuctionDate, and the message ends with that
    // resource's package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
