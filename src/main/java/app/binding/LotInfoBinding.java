/*
 * Gathers the views of a lot summary block under a ConstraintLayout: two divider views, a
 * guideline, and three value-and-label text pairs for bids count, bid increment and lot number.
 * bind receives an already-inflated root, resolves nine children in a fixed order and returns the
 * holder, or throws a NullPointerException naming the first absent id. The root is kept in a field
 * named root, which getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LotInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so the divider lookups apply no cast and accept whatever view class the
   * layout uses under that id.
   */
  @NonNull
  public final View bidsCountDivider;

  /**
   * Filled from id guideline2, not guideline.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View incrementDivider;

  @NonNull
  public final TextView bidsCount;

  @NonNull
  public final TextView bidsCountLabel;

  @NonNull
  public final TextView lotBidIncrement;

  @NonNull
  public final TextView lotBidIncrementLabel;

  @NonNull
  public final TextView lotNumber;

  @NonNull
  public final TextView lotNumberLabel;

  public LotInfoBinding(@NonNull ConstraintLayout root, @NonNull View bidsCountDivider,
      @NonNull Guideline guideline, @NonNull View incrementDivider, @NonNull TextView bidsCount,
      @NonNull TextView bidsCountLabel, @NonNull TextView lotBidIncrement,
      @NonNull TextView lotBidIncrementLabel, @NonNull TextView lotNumber,
      @NonNull TextView lotNumberLabel) {
    this.root = root;
    this.bidsCountDivider = bidsCountDivider;
    this.guideline = guideline;
    this.incrementDivider = incrementDivider;
    this.bidsCount = bidsCount;
    this.bidsCountLabel = bidsCountLabel;
    this.lotBidIncrement = lotBidIncrement;
    this.lotBidIncrementLabel = lotBidIncrementLabel;
    this.lotNumber = lotNumber;
    this.lotNumberLabel = lotNumberLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The order is bidsCountDivider, guideline2, incrementDivider, then the six texts from
   * tvBidsCount to tvLotNumberLabel. For a layout lacking both tvLotBidIncrement and tvLotNumber,
   * the break fires at tvLotBidIncrement and id still holds it, so only that name reaches the
   * message.
   */
  @NonNull
  public static LotInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    missingId: {
      id = R.id.bidsCountDivider;
      // No cast is applied here. The typed lookups below, by contrast, throw ClassCastException if
      // the id belongs to an unexpected view class.
      View bidsCountDivider = ViewBindings.findChildViewById(rootView, id);
      if (bidsCountDivider == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.incrementDivider;
      View incrementDivider = ViewBindings.findChildViewById(rootView, id);
      if (incrementDivider == null) {
        break missingId;
      }

      id = R.id.tvBidsCount;
      TextView bidsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bidsCount == null) {
        break missingId;
      }

      id = R.id.tvBidsCountLabel;
      TextView bidsCountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bidsCountLabel == null) {
        break missingId;
      }

      id = R.id.tvLotBidIncrement;
      TextView lotBidIncrement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lotBidIncrement == null) {
        break missingId;
      }

      id = R.id.tvLotBidIncrementLabel;
      TextView lotBidIncrementLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lotBidIncrementLabel == null) {
        break missingId;
      }

      id = R.id.tvLotNumber;
      TextView lotNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lotNumber == null) {
        break missingId;
      }

      id = R.id.tvLotNumberLabel;
      TextView lotNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lotNumberLabel == null) {
        break missingId;
      }

      // The rootView parameter is stored as root after a cast that requires a ConstraintLayout.
      return new LotInfoBinding((ConstraintLayout) rootView, bidsCountDivider, guideline,
          incrementDivider, bidsCount, bidsCountLabel, lotBidIncrement, lotBidIncrementLabel,
          lotNumber, lotNumberLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
