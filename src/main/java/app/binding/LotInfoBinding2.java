/*
 * Holds eight TextViews under a ConstraintLayout root. bind resolves them one by one in
 * declaration order and constructs the binding only once all eight are present. When any lookup
 * returns null, control leaves the labeled block with id still naming that view. The method then
 * throws a NullPointerException whose message carries its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LotInfoBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLotCategory;

  @NonNull
  public final TextView tvLotCategoryLabel;

  @NonNull
  public final TextView tvLotDonor;

  @NonNull
  public final TextView tvLotDonorLabel;

  @NonNull
  public final TextView tvLotMinBid;

  @NonNull
  public final TextView tvLotMinBidLabel;

  @NonNull
  public final TextView tvLotValue;

  @NonNull
  public final TextView tvValueLabel;

  /**
   * Takes the views in the same order that bind finds them. All eight are TextView, so swapping
   * two arguments compiles without error; argument order must follow the field names.
   */
  public LotInfoBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView tvLotCategory,
      @NonNull TextView tvLotCategoryLabel, @NonNull TextView tvLotDonor,
      @NonNull TextView tvLotDonorLabel, @NonNull TextView tvLotMinBid,
      @NonNull TextView tvLotMinBidLabel, @NonNull TextView tvLotValue,
      @NonNull TextView tvValueLabel) {
    this.rootView = rootView;
    this.tvLotCategory = tvLotCategory;
    this.tvLotCategoryLabel = tvLotCategoryLabel;
    this.tvLotDonor = tvLotDonor;
    this.tvLotDonorLabel = tvLotDonorLabel;
    this.tvLotMinBid = tvLotMinBid;
    this.tvLotMinBidLabel = tvLotMinBidLabel;
    this.tvLotValue = tvLotValue;
    this.tvValueLabel = tvValueLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotInfoBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so that a break leaves the failing id in place. For
    // example, if tvLotMinBid is absent, id is R.id.tvLotMinBid, and the lookups for
    // tvLotMinBidLabel, tvLotValue and tvValueLabel are skipped.
    missingId: {
      id = R.id.tvLotCategory;
      TextView tvLotCategory = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotCategory == null) {
        break missingId;
      }

      id = R.id.tvLotCategoryLabel;
      TextView tvLotCategoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotCategoryLabel == null) {
        break missingId;
      }

      id = R.id.tvLotDonor;
      TextView tvLotDonor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotDonor == null) {
        break missingId;
      }

      id = R.id.tvLotDonorLabel;
      TextView tvLotDonorLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotDonorLabel == null) {
        break missingId;
      }

      id = R.id.tvLotMinBid;
      TextView tvLotMinBid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotMinBid == null) {
        break missingId;
      }

      id = R.id.tvLotMinBidLabel;
      TextView tvLotMinBidLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotMinBidLabel == null) {
        break missingId;
      }

      id = R.id.tvLotValue;
      TextView tvLotValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLotValue == null) {
        break missingId;
      }

      // This id is tvValueLabel, without the tvLot prefix that the other seven ids carry, and the
      // field uses the same name.
      id = R.id.tvValueLabel;
      TextView tvValueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises ClassCastException here, and only after all
      // eight lookups have succeeded.
      return new LotInfoBinding2((ConstraintLayout) rootView, tvLotCategory, tvLotCategoryLabel,
          tvLotDonor, tvLotDonorLabel, tvLotMinBid, tvLotMinBidLabel, tvLotValue, tvValueLabel);
    }
    // getResourceName returns the full "package:type/entry" form, e.g.
    // "com.rendarel.android:id/tvLotDonor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
