/*
 * Binds the recurring donation detail screen: a frame layout root holding two material buttons,
 * two image views and ten text views. The one-argument inflate delegates to the three-argument
 * form, which inflates the layout and passes the root to bind. bind looks up all fourteen children
 * by id in a fixed order, and the first absent one stops the search and is reported by resource
 * name in a NullPointerException. When all are found, the views go to the constructor, which only
 * stores them in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class RecurringDonationDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton activatePauseButton;

  @NonNull
  public final TextView auctionName;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contributed;

  @NonNull
  public final TextView donationFrequency;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView finalPayment;

  @NonNull
  public final TextView nextPayment;

  @NonNull
  public final ImageView organizationLogo;

  @NonNull
  public final TextView organizationName;

  @NonNull
  public final TextView paymentsLeft;

  @NonNull
  public final TextView paymentsMade;

  @NonNull
  public final TextView pledged;

  @NonNull
  public final TextView status;

  /**
   * The arguments follow the same order as the lookups in bind, with the root first. The
   * constructor checks nothing, so the non-null rule holds only when bind or the caller ensures
   * it.
   */
  public RecurringDonationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton activatePauseButton, @NonNull TextView auctionName,
      @NonNull ImageView closeButton, @NonNull TextView contributed,
      @NonNull TextView donationFrequency, @NonNull MaterialButton editButton,
      @NonNull TextView finalPayment, @NonNull TextView nextPayment,
      @NonNull ImageView organizationLogo, @NonNull TextView organizationName,
      @NonNull TextView paymentsLeft, @NonNull TextView paymentsMade, @NonNull TextView pledged,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.activatePauseButton = activatePauseButton;
    this.auctionName = auctionName;
    this.closeButton = closeButton;
    this.contributed = contributed;
    this.donationFrequency = donationFrequency;
    this.editButton = editButton;
    this.finalPayment = finalPayment;
    this.nextPayment = nextPayment;
    this.organizationLogo = organizationLogo;
    this.organizationName = organizationName;
    this.paymentsLeft = paymentsLeft;
    this.paymentsMade = paymentsMade;
    this.pledged = pledged;
    this.status = status;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * For use without a parent view: it passes null and false, so nothing is attached and no parent
   * layout parameters are generated.
   */
  @NonNull
  public static RecurringDonationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecurringDonationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching happens below only when asked for, and
    // then the parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.activity_reccurring_donation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringDonationDetailBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id at the first view that was not found.
    int id;
    // A full run returns from inside the block, so the code after it runs only after a break.
    missingId: {
      // The fourteen lookups run in alphabetical order of the id names. If both this button and
      // statusTV were missing, the name reported would be the one for activatePauseBtn.
      id = R.id.activatePauseBtn;
      // findChildViewById searches below the root, so a matching id anywhere inside it counts, not
      // only on a direct child.
      MaterialButton activatePauseButton = ViewBindings.findChildViewById(rootView, id);
      if (activatePauseButton == null) {
        break missingId;
      }

      id = R.id.auctionNameTV;
      TextView auctionName = ViewBindings.findChildViewById(rootView, id);
      if (auctionName == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contributedTV;
      TextView contributed = ViewBindings.findChildViewById(rootView, id);
      if (contributed == null) {
        break missingId;
      }

      id = R.id.donationFrequencyTV;
      TextView donationFrequency = ViewBindings.findChildViewById(rootView, id);
      if (donationFrequency == null) {
        break missingId;
      }

      id = R.id.editBtn;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.finalPaymentTV;
      TextView finalPayment = ViewBindings.findChildViewById(rootView, id);
      if (finalPayment == null) {
        break missingId;
      }

      id = R.id.nextPaymentTV;
      TextView nextPayment = ViewBindings.findChildViewById(rootView, id);
      if (nextPayment == null) {
        break missingId;
      }

      id = R.id.organizationLogoIV;
      ImageView organizationLogo = ViewBindings.findChildViewById(rootView, id);
      if (organizationLogo == null) {
        break missingId;
      }

      id = R.id.organizationNameTV;
      TextView organizationName = ViewBindings.findChildViewById(rootView, id);
      if (organizationName == null) {
        break missingId;
      }

      id = R.id.paymentsLeftTV;
      TextView paymentsLeft = ViewBindings.findChildViewById(rootView, id);
      if (paymentsLeft == null) {
        break missingId;
      }

      id = R.id.paymentsMadeTV;
      TextView paymentsMade = ViewBindings.findChildViewById(rootView, id);
      if (paymentsMade == null) {
        break missingId;
      }

      id = R.id.pledgedTV;
      TextView pledged = ViewBindings.findChildViewById(rootView, id);
      if (pledged == null) {
        break missingId;
      }

      id = R.id.statusTV;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reaching this point means every lookup returned a view; the cast to FrameLayout throws
      // ClassCastException if the layout's top view is another type.
      return new RecurringDonationDetailBinding((FrameLayout) rootView, activatePauseButton,
          auctionName, closeButton, contributed, donationFrequency, editButton, finalPayment,
          nextPayment, organizationLogo, organizationName, paymentsLeft, paymentsMade, pledged,
          status);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
