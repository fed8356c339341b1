/*
 * Binds the fundraiser info block: bind finds four text views under a ConstraintLayout root and
 * stores them with that root in final fields. It does no inflation and returns either all four
 * views or a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class FundraiserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Each of the four TextView fields is bound from the same name with a tv prefix, for example
   * tvBiggestDonor here.
   */
  @NonNull
  public final TextView biggestDonor;

  @NonNull
  public final TextView editFundraiser;

  @NonNull
  public final TextView lastDonor;

  @NonNull
  public final TextView shareFundraiserPage;

  public FundraiserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView biggestDonor, @NonNull TextView editFundraiser,
      @NonNull TextView lastDonor, @NonNull TextView shareFundraiserPage) {
    this.rootView = rootView;
    this.biggestDonor = biggestDonor;
    this.editFundraiser = editFundraiser;
    this.lastDonor = lastDonor;
    this.shareFundraiserPage = shareFundraiserPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and a null result jumps straight to the error path; if
    // both tvEditFundraiser and tvLastDonor are missing, only tvEditFundraiser is reported.
    missingId: {
      id = R.id.tvBiggestDonor;
      TextView biggestDonor = ViewBindings.findChildViewById(rootView, id);
      if (biggestDonor == null) {
        break missingId;
      }

      id = R.id.tvEditFundraiser;
      TextView editFundraiser = ViewBindings.findChildViewById(rootView, id);
      if (editFundraiser == null) {
        break missingId;
      }

      id = R.id.tvLastDonor;
      TextView lastDonor = ViewBindings.findChildViewById(rootView, id);
      if (lastDonor == null) {
        break missingId;
      }

      id = R.id.tvShareFundraiserPage;
      TextView shareFundraiserPage = ViewBindings.findChildViewById(rootView, id);
      if (shareFundraiserPage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FundraiserInfoBinding((ConstraintLayout) rootView, biggestDonor, editFundraiser,
          lastDonor, shareFundraiserPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
