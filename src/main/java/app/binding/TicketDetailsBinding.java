/*
 * Binds the fragment_ticket_details layout, a FrameLayout holding ticket, auction and QR-code
 * views, to one holder with twenty-seven child references. inflate builds the layout and calls
 * bind, which resolves each child in a fixed order. For three ids, bind wraps the found view in a
 * nested holder by calling PurchaseForSaleBinding.bind, PurchaseTicketBinding.bind or
 * TicketShareBinding.bind. The first id that cannot be found ends the search and becomes the
 * subject of a NullPointerException, so a returned holder has every field filled. Many text ids
 * come in pairs that share a stem, such as tvTicketDate and tvTicketDateHeader, or
 * tvTicketLocation and tvTicketLocationText.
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

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TicketDetailsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Held as a plain View; bind looks it up without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivAuctionImage;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Nested holder for the view under id purchaseTicketLayout. Its own child fields are reached
   * through this object rather than through this class.
   */
  @NonNull
  public final PurchaseForSaleBinding purchaseTicketLayout;

  /**
   * Nested holder built from the view under id stubPurchaseView. Note that the
   * PurchaseTicketBinding type goes with this field, while purchaseTicketLayout holds a
   * PurchaseForSaleBinding.
   */
  @NonNull
  public final PurchaseTicketBinding stubPurchaseView;

  /**
   * Nested holder built from the view under id ticketBottomLayout by TicketShareBinding.bind.
   */
  @NonNull
  public final TicketShareBinding ticketBottomLayout;

  @NonNull
  public final TextView tvAuctionName;

  @NonNull
  public final TextView tvDirections;

  @NonNull
  public final TextView tvQrTicketCode;

  @NonNull
  public final TextView tvTicketAdmits;

  @NonNull
  public final TextView tvTicketAdmitsHeader;

  @NonNull
  public final TextView tvTicketDate;

  @NonNull
  public final TextView tvTicketDateHeader;

  @NonNull
  public final TextView tvTicketEndTime;

  @NonNull
  public final TextView tvTicketEndTimeHeader;

  @NonNull
  public final TextView tvTicketHolder;

  @NonNull
  public final TextView tvTicketHolderName;

  @NonNull
  public final TextView tvTicketInstructions;

  @NonNull
  public final TextView tvTicketInstructionsText;

  @NonNull
  public final TextView tvTicketLocation;

  @NonNull
  public final TextView tvTicketLocationText;

  @NonNull
  public final TextView tvTicketName;

  @NonNull
  public final TextView tvTicketRestrictions;

  @NonNull
  public final TextView tvTicketRestrictionsText;

  @NonNull
  public final TextView tvTicketStartTime;

  @NonNull
  public final TextView tvTicketStartTimeHeader;

  /**
   * For the three included sections, the constructor takes the nested holders rather than their
   * raw views. Arguments follow the field order, which is also bind's lookup order.
   */
  public TicketDetailsBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView ivAuctionImage, @NonNull ImageView ivClose, @NonNull ImageView ivQrCode,
      @NonNull PurchaseForSaleBinding purchaseTicketLayout,
      @NonNull PurchaseTicketBinding stubPurchaseView,
      @NonNull TicketShareBinding ticketBottomLayout, @NonNull TextView tvAuctionName,
      @NonNull TextView tvDirections, @NonNull TextView tvQrTicketCode,
      @NonNull TextView tvTicketAdmits, @NonNull TextView tvTicketAdmitsHeader,
      @NonNull TextView tvTicketDate, @NonNull TextView tvTicketDateHeader,
      @NonNull TextView tvTicketEndTime, @NonNull TextView tvTicketEndTimeHeader,
      @NonNull TextView tvTicketHolder, @NonNull TextView tvTicketHolderName,
      @NonNull TextView tvTicketInstructions, @NonNull TextView tvTicketInstructionsText,
      @NonNull TextView tvTicketLocation, @NonNull TextView tvTicketLocationText,
      @NonNull TextView tvTicketName, @NonNull TextView tvTicketRestrictions,
      @NonNull TextView tvTicketRestrictionsText, @NonNull TextView tvTicketStartTime,
      @NonNull TextView tvTicketStartTimeHeader) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivAuctionImage = ivAuctionImage;
    this.ivClose = ivClose;
    this.ivQrCode = ivQrCode;
    this.purchaseTicketLayout = purchaseTicketLayout;
    this.stubPurchaseView = stubPurchaseView;
    this.ticketBottomLayout = ticketBottomLayout;
    this.tvAuctionName = tvAuctionName;
    this.tvDirections = tvDirections;
    this.tvQrTicketCode = tvQrTicketCode;
    this.tvTicketAdmits = tvTicketAdmits;
    this.tvTicketAdmitsHeader = tvTicketAdmitsHeader;
    this.tvTicketDate = tvTicketDate;
    this.tvTicketDateHeader = tvTicketDateHeader;
    this.tvTicketEndTime = tvTicketEndTime;
    this.tvTicketEndTimeHeader = tvTicketEndTimeHeader;
    this.tvTicketHolder = tvTicketHolder;
    this.tvTicketHolderName = tvTicketHolderName;
    this.tvTicketInstructions = tvTicketInstructions;
    this.tvTicketInstructionsText = tvTicketInstructionsText;
    this.tvTicketLocation = tvTicketLocation;
    this.tvTicketLocationText = tvTicketLocationText;
    this.tvTicketName = tvTicketName;
    this.tvTicketRestrictions = tvTicketRestrictions;
    this.tvTicketRestrictionsText = tvTicketRestrictionsText;
    this.tvTicketStartTime = tvTicketStartTime;
    this.tvTicketStartTimeHeader = tvTicketStartTimeHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the id order written here, from divider through tvTicketStartTimeHeader. With
   * tvTicketDate and tvTicketName both absent, the break fires at tvTicketDate and the message
   * names only that id. A layout with several gaps therefore reports them one at a time.
   */
  @NonNull
  public static TicketDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw below. The block
    // itself always ends in the return, so reaching the throw means some lookup failed.
    missingId: {
      id = R.id.divider;
      // divider is first in the order, so a root with no matching children at all reports divider.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivAuctionImage;
      ImageView ivAuctionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.purchaseTicketLayout;
      // The raw view is kept only long enough to pass to the nested bind. The null check comes
      // first so that bind never receives null, and a missing included section is reported with
      // this outer id.
      View purchaseTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTicketLayout == null) {
        break missingId;
      }
      // An exception thrown inside PurchaseForSaleBinding.bind propagates straight out of this
      // method, before any of the remaining lookups below run.
      PurchaseForSaleBinding binding_purchaseTicketLayout = PurchaseForSaleBinding.bind(purchaseTicketLayout);

      id = R.id.stubPurchaseView;
      View stubPurchaseView = ViewBindings.findChildViewById(rootView, id);
      if (stubPurchaseView == null) {
        break missingId;
      }
      // Same pattern as above: found view, null check, then a nested holder that replaces the raw
      // view in the constructor call.
      PurchaseTicketBinding binding_stubPurchaseView = PurchaseTicketBinding.bind(stubPurchaseView);

      id = R.id.ticketBottomLayout;
      View ticketBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketBottomLayout == null) {
        break missingId;
      }
      // Last of the three nested holders; from here on every lookup is a TextView.
      TicketShareBinding binding_ticketBottomLayout = TicketShareBinding.bind(ticketBottomLayout);

      // The twenty text views that follow are each cast to TextView. An id used by a non-text view
      // therefore fails with ClassCastException rather than the missing-view exception.
      id = R.id.tvAuctionName;
      TextView tvAuctionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionName == null) {
        break missingId;
      }

      id = R.id.tvDirections;
      TextView tvDirections = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDirections == null) {
        break missingId;
      }

      id = R.id.tvQrTicketCode;
      TextView tvQrTicketCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQrTicketCode == null) {
        break missingId;
      }

      id = R.id.tvTicketAdmits;
      TextView tvTicketAdmits = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketAdmits == null) {
        break missingId;
      }

      id = R.id.tvTicketAdmitsHeader;
      TextView tvTicketAdmitsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketAdmitsHeader == null) {
        break missingId;
      }

      id = R.id.tvTicketDate;
      TextView tvTicketDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDate == null) {
        break missingId;
      }

      id = R.id.tvTicketDateHeader;
      TextView tvTicketDateHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketDateHeader == null) {
        break missingId;
      }

      id = R.id.tvTicketEndTime;
      TextView tvTicketEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketEndTime == null) {
        break missingId;
      }

      id = R.id.tvTicketEndTimeHeader;
      TextView tvTicketEndTimeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketEndTimeHeader == null) {
        break missingId;
      }

      id = R.id.tvTicketHolder;
      TextView tvTicketHolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketHolder == null) {
        break missingId;
      }

      id = R.id.tvTicketHolderName;
      TextView tvTicketHolderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketHolderName == null) {
        break missingId;
      }

      id = R.id.tvTicketInstructions;
      TextView tvTicketInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketInstructions == null) {
        break missingId;
      }

      id = R.id.tvTicketInstructionsText;
      TextView tvTicketInstructionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketInstructionsText == null) {
        break missingId;
      }

      id = R.id.tvTicketLocation;
      TextView tvTicketLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketLocation == null) {
        break missingId;
      }

      id = R.id.tvTicketLocationText;
      TextView tvTicketLocationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketLocationText == null) {
        break missingId;
      }

      id = R.id.tvTicketName;
      TextView tvTicketName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketName == null) {
        break missingId;
      }

      id = R.id.tvTicketRestrictions;
      TextView tvTicketRestrictions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketRestrictions == null) {
        break missingId;
      }

      id = R.id.tvTicketRestrictionsText;
      TextView tvTicketRestrictionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketRestrictionsText == null) {
        break missingId;
      }

      id = R.id.tvTicketStartTime;
      TextView tvTicketStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStartTime == null) {
        break missingId;
      }

      // This is the last lookup: passing it means every child resolved, and control falls through
      // to the constructor.
      id = R.id.tvTicketStartTimeHeader;
      TextView tvTicketStartTimeHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStartTimeHeader == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast. Arguments are positional, so a new child
      // must take the same position in the field list, the constructor and this call.
      return new TicketDetailsBinding((FrameLayout) rootView, divider, ivAuctionImage, ivClose,
          ivQrCode, binding_purchaseTicketLayout, binding_stubPurchaseView,
          binding_ticketBottomLayout, tvAuctionName, tvDirections, tvQrTicketCode, tvTicketAdmits,
          tvTicketAdmitsHeader, tvTicketDate, tvTicketDateHeader, tvTicketEndTime,
          tvTicketEndTimeHeader, tvTicketHolder, tvTicketHolderName, tvTicketInstructions,
          tvTicketInstructionsText, tvTicketLocation, tvTicketLocationText, tvTicketName,
          tvTicketRestrictions, tvTicketRestrictionsText, tvTicketStartTime,
          tvTicketStartTimeHeader);
    }
    // id still holds whichever lookup broke out. getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so the result is the layout's FrameLayout root, which bind
   * requires. A given parent still shapes the root's layout params, and attachToParent true calls
   * parent.addView, so it needs a non-null parent.
   */
  @NonNull
  public static TicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
