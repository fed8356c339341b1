/*
 * Binds the item_recurring_donation row: a ConstraintLayout root with an organization logo and
 * name, an auction name, payment info text and an arrow image. inflate creates the row, optionally
 * adds it to a parent, and passes it to bind. bind looks up the five children by id, throws a
 * NullPointerException naming the first one missing, and then uses the root itself as layout.
 * rootView and layout therefore refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class RecurringDonationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final TextView auctionNameTV;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView organizationLogoIV;

  @NonNull
  public final TextView organizationNameTV;

  @NonNull
  public final TextView paymentInfoTV;

  /**
   * The parameter order differs from the field order: layout comes last, after paymentInfoTV, so
   * positional callers must pass the root view there.
   */
  public RecurringDonationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIV, @NonNull TextView auctionNameTV,
      @NonNull ImageView organizationLogoIV, @NonNull TextView organizationNameTV,
      @NonNull TextView paymentInfoTV, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.auctionNameTV = auctionNameTV;
    this.layout = layout;
    this.organizationLogoIV = organizationLogoIV;
    this.organizationNameTV = organizationNameTV;
    this.paymentInfoTV = paymentInfoTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringDonationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent gives layout params only; this lets a list adapter inflate rows
    // without adding them.
    View root = inflater.inflate(R.layout.item_recurring_donation, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringDonationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups follow alphabetical field order, starting with arrowIV, and that order sets which
      // id an error reports.
      id = R.id.arrowIV;
      ImageView arrowIV = ViewBindings.findChildViewById(rootView, id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.auctionNameTV;
      TextView auctionNameTV = ViewBindings.findChildViewById(rootView, id);
      if (auctionNameTV == null) {
        break missingId;
      }

      id = R.id.organizationLogoIV;
      ImageView organizationLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (organizationLogoIV == null) {
        break missingId;
      }

      id = R.id.organizationNameTV;
      TextView organizationNameTV = ViewBindings.findChildViewById(rootView, id);
      if (organizationNameTV == null) {
        break missingId;
      }

      id = R.id.paymentInfoTV;
      TextView paymentInfoTV = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoTV == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a missing child is reported
      // before any ClassCastException from this cast.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The root appears twice, as rootView and as the last argument, layout, matching the
      // constructor's parameter order.
      return new RecurringDonationItemBinding((ConstraintLayout) rootView, arrowIV, auctionNameTV,
          organizationLogoIV, organizationNameTV, paymentInfoTV, layout);
    }
    // For example, with organizationNameTV absent, the break leaves id on that view and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
