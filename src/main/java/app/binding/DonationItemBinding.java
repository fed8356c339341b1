/*
 * Binds a LinearLayout row with two text views, under ids tvDonationAmount and tvDonorName, by
 * looking each up under the given root. bind returns a complete binding or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DonationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView donationAmount;

  @NonNull
  public final TextView donorName;

  public DonationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView donationAmount,
      @NonNull TextView donorName) {
    this.rootView = rootView;
    this.donationAmount = donationAmount;
    this.donorName = donorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DonationItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress so a missing view can be named below.
    int id;
    // The amount is checked before the name, so a row lacking both reports tvDonationAmount.
    missingId: {
      id = R.id.tvDonationAmount;
      TextView donationAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (donationAmount == null) {
        break missingId;
      }

      id = R.id.tvDonorName;
      TextView donorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (donorName == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. The root must be a LinearLayout.
      return new DonationItemBinding((LinearLayout) rootView, donationAmount, donorName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
