/*
 * Keeps references to the views of a bid row whose root is a SwipeRevealLayout from a third-party
 * swipe library. bind takes the already inflated row and checks the root's type first. It then
 * finds a front ConstraintLayout, two images and six text views by id, and either returns a
 * binding or throws a NullPointerException naming the first missing id. The rootView and
 * swipeRevealLayout fields hold the same object, so either one can be used to reach the swipe
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DashboardBidItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final SwipeRevealLayout swipeRevealLayout;

  @NonNull
  public final ConstraintLayout frontSwipeView;

  @NonNull
  public final ImageView bidArrowIcon;

  @NonNull
  public final ImageView itemCoverImage;

  @NonNull
  public final TextView bidPriceText;

  @NonNull
  public final TextView bidTitleText;

  @NonNull
  public final TextView maxBidText;

  @NonNull
  public final TextView swipeLeftTitleText;

  @NonNull
  public final TextView swipeMiddleTitleText;

  @NonNull
  public final TextView swipeRightTitleText;

  public DashboardBidItemBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull SwipeRevealLayout swipeRevealLayout, @NonNull ConstraintLayout frontSwipeView,
      @NonNull ImageView bidArrowIcon, @NonNull ImageView itemCoverImage,
      @NonNull TextView bidPriceText, @NonNull TextView bidTitleText,
      @NonNull TextView maxBidText, @NonNull TextView swipeLeftTitleText,
      @NonNull TextView swipeMiddleTitleText, @NonNull TextView swipeRightTitleText) {
    this.rootView = rootView;
    this.swipeRevealLayout = swipeRevealLayout;
    this.frontSwipeView = frontSwipeView;
    this.bidArrowIcon = bidArrowIcon;
    this.itemCoverImage = itemCoverImage;
    this.bidPriceText = bidPriceText;
    this.bidTitleText = bidTitleText;
    this.maxBidText = maxBidText;
    this.swipeLeftTitleText = swipeLeftTitleText;
    this.swipeMiddleTitleText = swipeMiddleTitleText;
    this.swipeRightTitleText = swipeRightTitleText;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBidItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException at
      // once, instead of a NullPointerException about a missing child.
      SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) rootView;

      id = R.id.frontSwipeView;
      // Lookups search the descendants beneath the root, so every id from here on may sit at any
      // depth inside the row.
      ConstraintLayout frontSwipeView = ViewBindings.findChildViewById(rootView, id);
      if (frontSwipeView == null) {
        break missingId;
      }

      id = R.id.ivDashboardBidArrow;
      ImageView bidArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (bidArrowIcon == null) {
        break missingId;
      }

      id = R.id.ivDashboardItemCover;
      ImageView itemCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (itemCoverImage == null) {
        break missingId;
      }

      id = R.id.tvDashboardBidPrice;
      TextView bidPriceText = ViewBindings.findChildViewById(rootView, id);
      if (bidPriceText == null) {
        break missingId;
      }

      id = R.id.tvDashboardBidTitle;
      TextView bidTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bidTitleText == null) {
        break missingId;
      }

      id = R.id.tvDashboardMaxBid;
      TextView maxBidText = ViewBindings.findChildViewById(rootView, id);
      if (maxBidText == null) {
        break missingId;
      }

      id = R.id.tvSwipeLeftActionTitle;
      TextView swipeLeftTitleText = ViewBindings.findChildViewById(rootView, id);
      if (swipeLeftTitleText == null) {
        break missingId;
      }

      id = R.id.tvSwipeMiddleActionTitle;
      TextView swipeMiddleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (swipeMiddleTitleText == null) {
        break missingId;
      }

      id = R.id.tvSwipeRightActionTitle;
      TextView swipeRightTitleText = ViewBindings.findChildViewById(rootView, id);
      if (swipeRightTitleText == null) {
        break missingId;
      }

      // The second cast yields the same reference as the first, which is why both fields end up
      // pointing at one view.
      return new DashboardBidItemBinding((SwipeRevealLayout) rootView, swipeRevealLayout,
          frontSwipeView, bidArrowIcon, itemCoverImage, bidPriceText, bidTitleText, maxBidText,
          swipeLeftTitleText, swipeMiddleTitleText, swipeRightTitleText);
    }
    // Example: if tvSwipeMiddleActionTitle is the only absent id, the first seven lookups pass, id
    // is left at R.id.tvSwipeMiddleActionTitle, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
