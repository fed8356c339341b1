/*
 * Holds typed references to a lot card: a MaterialCardView root with cover and overlay images,
 * favorite and winner icons, several text views, two constraint barriers, plain separator views
 * and a nested countdown section. bind looks up sixteen children by ID in a fixed order and binds
 * the timerLayout include through CountdownBottomBinding.bind as soon as it is found. It then
 * casts the root and builds the holder. Any absent child stops the lookups and throws a
 * NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.rendarel.android.R;

public final class LotCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * bidCountSeparator and view are held as plain View, so callers get only base View methods
   * through them.
   */
  @NonNull
  public final View bidCountSeparator;

  /**
   * A Barrier is a ConstraintLayout helper. It is looked up like any other child and must be
   * present for bind to succeed.
   */
  @NonNull
  public final Barrier horizontalBarrier;

  @NonNull
  public final ImageView itemFavorite;

  @NonNull
  public final ImageView lotCover;

  @NonNull
  public final ImageView lotCoverOverlay;

  @NonNull
  public final ImageView winningUserIcon;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * This field holds a nested binding rather than a view, and that binding wraps the view found
   * under the timerLayout ID.
   */
  @NonNull
  public final CountdownBottomBinding timerLayout;

  @NonNull
  public final TextView tvBidsCountList;

  @NonNull
  public final TextView tvLotBidWinner;

  @NonNull
  public final TextView tvLotName;

  @NonNull
  public final TextView tvLotNumber;

  @NonNull
  public final TextView tvLotPrice;

  @NonNull
  public final TextView tvLotStatus;

  @NonNull
  public final Barrier verticalBarrier;

  @NonNull
  public final View view;

  /**
   * The constructor only stores references and does no lookups, so callers that pass views
   * directly skip the checks that bind makes.
   */
  public LotCardBinding(@NonNull MaterialCardView rootView, @NonNull View bidCountSeparator,
      @NonNull Barrier horizontalBarrier, @NonNull ImageView itemFavorite,
      @NonNull ImageView lotCover, @NonNull ImageView lotCoverOverlay,
      @NonNull ImageView winningUserIcon, @NonNull LinearLayout detailsLayout,
      @NonNull CountdownBottomBinding timerLayout, @NonNull TextView tvBidsCountList,
      @NonNull TextView tvLotBidWinner, @NonNull TextView tvLotName, @NonNull TextView tvLotNumber,
      @NonNull TextView tvLotPrice, @NonNull TextView tvLotStatus, @NonNull Barrier verticalBarrier,
      @NonNull View view) {
    this.rootView = rootView;
    this.bidCountSeparator = bidCountSeparator;
    this.horizontalBarrier = horizontalBarrier;
    this.itemFavorite = itemFavorite;
    this.lotCover = lotCover;
    this.lotCoverOverlay = lotCoverOverlay;
    this.winningUserIcon = winningUserIcon;
    this.detailsLayout = detailsLayout;
    this.timerLayout = timerLayout;
    this.tvBidsCountList = tvBidsCountList;
    this.tvLotBidWinner = tvLotBidWinner;
    this.tvLotName = tvLotName;
    this.tvLotNumber = tvLotNumber;
    this.tvLotPrice = tvLotPrice;
    this.tvLotStatus = tvLotStatus;
    this.verticalBarrier = verticalBarrier;
    this.view = view;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LotCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bidCountSeparator;
      View bidCountSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bidCountSeparator == null) {
        break missingId;
      }

      id = R.id.horizontalBarrier;
      Barrier horizontalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarrier == null) {
        break missingId;
      }

      // Field names drop the iv prefix of their IDs: itemFavorite comes from ivItemFavorite and
      // lotCover from ivLotCover.
      id = R.id.ivItemFavorite;
      ImageView itemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemFavorite == null) {
        break missingId;
      }

      id = R.id.ivLotCover;
      ImageView lotCover = ViewBindings.findChildViewById(rootView, id);
      if (lotCover == null) {
        break missingId;
      }

      id = R.id.ivLotCoverOverlay;
      ImageView lotCoverOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lotCoverOverlay == null) {
        break missingId;
      }

      id = R.id.ivWinningUserIcon;
      ImageView winningUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (winningUserIcon == null) {
        break missingId;
      }

      // detailsLayout is found under the linearLayout4 ID, so the field name and the ID differ.
      id = R.id.linearLayout4;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The include is fetched as a plain View and is typed only through the nested binding below.
      id = R.id.timerLayout;
      View timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }
      // The include is bound here, before the later lookups, so any exception from
      // CountdownBottomBinding.bind comes ahead of a missing tvBidsCountList or any later child.
      CountdownBottomBinding binding_timerLayout = CountdownBottomBinding.bind(timerLayout);

      id = R.id.tvBidsCountList;
      TextView tvBidsCountList = ViewBindings.findChildViewById(rootView, id);
      if (tvBidsCountList == null) {
        break missingId;
      }

      id = R.id.tvLotBidWinner;
      TextView tvLotBidWinner = ViewBindings.findChildViewById(rootView, id);
      if (tvLotBidWinner == null) {
        break missingId;
      }

      id = R.id.tvLotName;
      TextView tvLotName = ViewBindings.findChildViewById(rootView, id);
      if (tvLotName == null) {
        break missingId;
      }

      id = R.id.tvLotNumber;
      TextView tvLotNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLotNumber == null) {
        break missingId;
      }

      id = R.id.tvLotPrice;
      TextView tvLotPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLotPrice == null) {
        break missingId;
      }

      id = R.id.tvLotStatus;
      TextView tvLotStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLotStatus == null) {
        break missingId;
      }

      id = R.id.verticalBarrier;
      Barrier verticalBarrier = ViewBindings.findChildViewById(rootView, id);
      if (verticalBarrier == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The MaterialCardView cast comes last, so a wrong root type is reported only after all
      // sixteen children are found.
      return new LotCardBinding((MaterialCardView) rootView, bidCountSeparator, horizontalBarrier,
          itemFavorite, lotCover, lotCoverOverlay, winningUserIcon, detailsLayout,
          binding_timerLayout, tvBidsCountList, tvLotBidWinner, tvLotName, tvLotNumber, tvLotPrice,
          tvLotStatus, verticalBarrier, view);
    }
    // Only a null from findChildViewById leads here, with id set to that lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
