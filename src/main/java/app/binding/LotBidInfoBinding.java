/*
 * Binds a lot row built around a ConstraintLayout, exposing a nested LotInfoBinding, a header
 * guideline and the bidder and lot name texts. bind first finds the lotBidInfoLayout view and
 * wraps it with LotInfoBinding.bind, then looks up the remaining three views. It throws a
 * NullPointerException with the resource name of the first one absent. There is no inflate method,
 * so callers pass a view they have already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class LotBidInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the wrapper produced by LotInfoBinding.bind, not the raw included view.
   */
  @NonNull
  public final LotInfoBinding bidInfoLayout;

  @NonNull
  public final Guideline headerGuideline;

  @NonNull
  public final TextView bidderText;

  @NonNull
  public final TextView lotNameText;

  public LotBidInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LotInfoBinding bidInfoLayout, @NonNull Guideline headerGuideline,
      @NonNull TextView bidderText, @NonNull TextView lotNameText) {
    this.rootView = rootView;
    this.bidInfoLayout = bidInfoLayout;
    this.headerGuideline = headerGuideline;
    this.bidderText = bidderText;
    this.lotNameText = lotNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LotBidInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.lotBidInfoLayout;
      // Found as a plain View because it is only passed on to LotInfoBinding.bind.
      View bidInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bidInfoLayout == null) {
        break missingId;
      }
      LotInfoBinding binding_bidInfoLayout = LotInfoBinding.bind(bidInfoLayout);

      // id moves on only after the nested binding is built, so a missing guideline is reported as
      // lotItemHeaderIconsMargin.
      id = R.id.lotItemHeaderIconsMargin;
      Guideline headerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (headerGuideline == null) {
        break missingId;
      }

      id = R.id.tvLotBidder;
      TextView bidderText = ViewBindings.findChildViewById(rootView, id);
      if (bidderText == null) {
        break missingId;
      }

      id = R.id.tvLotName;
      TextView lotNameText = ViewBindings.findChildViewById(rootView, id);
      if (lotNameText == null) {
        break missingId;
      }

      return new LotBidInfoBinding((ConstraintLayout) rootView, binding_bidInfoLayout,
          headerGuideline, bidderText, lotNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
