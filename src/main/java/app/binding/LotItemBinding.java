/*
 * Binds a lot item built on a ConstraintLayout: seven ImageViews, three TextViews, two
 * LinearLayouts, a Guideline, a PuzzleView, and two nested bindings typed LotInfoBinding and
 * CountdownTopBinding. bind looks up sixteen ids in a fixed order. For the two nested ones it
 * passes the found view to that type's bind and stores the returned binding rather than the view.
 * The instance is built only when every lookup succeeds; any null result ends the labeled block,
 * and the method throws naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.rendarel.android.R;
import com.rendarel.android.ui.puzzle.PuzzleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LotItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLotCover;

  @NonNull
  public final ImageView ivLotFavorite;

  @NonNull
  public final ImageView ivLotGallery;

  @NonNull
  public final ImageView ivLotManagerQuestion;

  @NonNull
  public final ImageView ivLotShare;

  @NonNull
  public final ImageView ivLotUserLogo;

  @NonNull
  public final ImageView ivLotVideo;

  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Holds the binding made from the view with id lotBidInfoLayout, not the view itself. Its type
   * is LotInfoBinding, a different class from the LotInfoBinding2 in this package.
   */
  @NonNull
  public final LotInfoBinding lotBidInfo;

  /**
   * A Guideline is an invisible ConstraintLayout helper used for positioning, so this field refers
   * to a layout anchor rather than a visible widget.
   */
  @NonNull
  public final Guideline lotItemHeaderIconsMargin;

  /**
   * Likewise holds a binding, made by CountdownTopBinding.bind from the view found under
   * lotTimerLayout.
   */
  @NonNull
  public final CountdownTopBinding lotTimer;

  @NonNull
  public final PuzzleView puzzleCover;

  @NonNull
  public final LinearLayout reserveNotMet;

  @NonNull
  public final TextView tvLotBidder;

  @NonNull
  public final TextView tvLotName;

  @NonNull
  public final TextView tvLotReserveNotMet;

  /**
   * Parameters follow the same order as the lookups in bind. Several share a type, such as the
   * seven ImageViews and the three TextViews, so a swapped argument compiles silently and leaves
   * the fields pointing at the wrong views.
   */
  public LotItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLotCover,
      @NonNull ImageView ivLotFavorite, @NonNull ImageView ivLotGallery,
      @NonNull ImageView ivLotManagerQuestion, @NonNull ImageView ivLotShare,
      @NonNull ImageView ivLotUserLogo, @NonNull ImageView ivLotVideo,
      @NonNull LinearLayout linearLayout2, @NonNull LotInfoBinding lotBidInfo,
      @NonNull Guideline lotItemHeaderIconsMargin, @NonNull CountdownTopBinding lotTimer,
      @NonNull PuzzleView puzzleCover, @NonNull LinearLayout reserveNotMet,
      @NonNull TextView tvLotBidder, @NonNull TextView tvLotName,
      @NonNull TextView tvLotReserveNotMet) {
    this.rootView = rootView;
    this.ivLotCover = ivLotCover;
    this.ivLotFavorite = ivLotFavorite;
    this.ivLotGallery = ivLotGallery;
    this.ivLotManagerQuestion = ivLotManagerQuestion;
    this.ivLotShare = ivLotShare;
    this.ivLotUserLogo = ivLotUserLogo;
    this.ivLotVideo = ivLotVideo;
    this.linearLayout2 = linearLayout2;
    this.lotBidInfo = lotBidInfo;
    this.lotItemHeaderIconsMargin = lotItemHeaderIconsMargin;
    this.lotTimer = lotTimer;
    this.puzzleCover = puzzleCover;
    this.reserveNotMet = reserveNotMet;
    this.tvLotBidder = tvLotBidder;
    this.tvLotName = tvLotName;
    this.tvLotReserveNotMet = tvLotReserveNotMet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLotCover;
      ImageView ivLotCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotCover == null) {
        break missingId;
      }

      id = R.id.ivLotFavorite;
      ImageView ivLotFavorite = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotFavorite == null) {
        break missingId;
      }

      id = R.id.ivLotGallery;
      ImageView ivLotGallery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotGallery == null) {
        break missingId;
      }

      id = R.id.ivLotManagerQuestion;
      ImageView ivLotManagerQuestion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotManagerQuestion == null) {
        break missingId;
      }

      id = R.id.ivLotShare;
      ImageView ivLotShare = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotShare == null) {
        break missingId;
      }

      id = R.id.ivLotUserLogo;
      ImageView ivLotUserLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotUserLogo == null) {
        break missingId;
      }

      id = R.id.ivLotVideo;
      ImageView ivLotVideo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLotVideo == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The id searched for is lotBidInfoLayout, so a missing block is reported under that name,
      // not under the field name lotBidInfo.
      id = R.id.lotBidInfoLayout;
      View lotBidInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (lotBidInfoLayout == null) {
        break missingId;
      }
      // Any exception from LotInfoBinding.bind propagates straight out of this method; it does not
      // go through the missingId path.
      LotInfoBinding lotBidInfo = LotInfoBinding.bind(lotBidInfoLayout);

      id = R.id.lotItemHeaderIconsMargin;
      Guideline lotItemHeaderIconsMargin = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (lotItemHeaderIconsMargin == null) {
        break missingId;
      }

      // Same pattern as lotBidInfoLayout: a missing view is reported as lotTimerLayout, while the
      // field is named lotTimer.
      id = R.id.lotTimerLayout;
      View lotTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (lotTimerLayout == null) {
        break missingId;
      }
      CountdownTopBinding lotTimer = CountdownTopBinding.bind(lotTimerLayout);

      id = R.id.puzzleCover;
      PuzzleView puzzleCover = (PuzzleView) ViewBindings.findChildViewById(rootView, id);
      if (puzzleCover == null) {
        break missingId;
      }

      id = R.id.reserveNotMet;
      LinearLayout reserveNotMet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (reserveNotMet == null) {
        break missingId;
      }

      id = R.id.tvLotBidder;
      TextView tvLotBidder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotBidder == null) {
        break missingId;
      }

      id = R.id.tvLotName;
      TextView tvLotName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotName == null) {
        break missingId;
      }

      id = R.id.tvLotReserveNotMet;
      TextView tvLotReserveNotMet = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotReserveNotMet == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed. So a tree with both a wrong
      // root type and a missing child reports the missing child, not a ClassCastException.
      return new LotItemBinding((ConstraintLayout) rootView, ivLotCover, ivLotFavorite, ivLotGallery,
          ivLotManagerQuestion, ivLotShare, ivLotUserLogo, ivLotVideo, linearLayout2, lotBidInfo,
          lotItemHeaderIconsMargin, lotTimer, puzzleCover, reserveNotMet, tvLotBidder, tvLotName,
          tvLotReserveNotMet);
    }
    // For example, a layout lacking puzzleCover skips the last four lookups (reserveNotMet,
    // tvLotBidder, tvLotName, tvLotReserveNotMet), and the message names the puzzleCover id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
