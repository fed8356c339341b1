/*
 * Gathers typed references to the views of the fragment_auction_guest_details layout into one
 * immutable object. inflate builds the view tree from that layout and hands its root to bind. bind
 * finds each required child by id, binds the included guestEditStepsLayout through
 * GuestStubsBinding, and passes everything to the constructor. If any child is absent, bind stops
 * with a NullPointerException naming that child's resource, so a binding that bind returns has
 * every field filled. The root view must be a ConstraintLayout, because bind casts it just before
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

/**
 * Every field is final and set once by the constructor, so a binding keeps the views found when it
 * was bound; a freshly inflated copy of the layout needs a new binding.
 */
public final class AuctionGuestDetailsBinding implements ViewBinding {
  /**
   * The layout's own root, also returned by getRoot; it is not searched for by id but cast from
   * the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckInAndRegister;

  @NonNull
  public final Button btnCheckInOnly;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  /**
   * Held as a GuestStubsBinding built from the child with id guestEditStepsLayout rather than as a
   * raw View, so the included layout's views are reached through that binding.
   */
  @NonNull
  public final GuestStubsBinding guestEditStepsLayout;

  @NonNull
  public final ImageView ivAuctionGuestEditForm;

  @NonNull
  public final ImageView ivCloseAuctionGuestDetails;

  @NonNull
  public final ImageView ivEditGuestDetails;

  @NonNull
  public final LinearLayout llGuestCardsHolder;

  @NonNull
  public final TextView tvAuctionGuestGoBack;

  @NonNull
  public final TextView tvAuctionGuestName;

  @NonNull
  public final TextView tvGuestCreditCards;

  @NonNull
  public final TextView tvGuestCreditCardsAdd;

  @NonNull
  public final TextView tvGuestCreditCardsText;

  @NonNull
  public final TextView tvGuestPaddleNumber;

  @NonNull
  public final TextView tvGuestPaddleNumberText;

  @NonNull
  public final TextView tvGuestSponsor;

  @NonNull
  public final TextView tvGuestSponsorText;

  @NonNull
  public final TextView tvGuestStatus;

  @NonNull
  public final TextView tvGuestStatusText;

  @NonNull
  public final TextView tvGuestTable;

  @NonNull
  public final TextView tvGuestTableText;

  /**
   * Stores the references as given without checking them. Only bind guarantees that none is null,
   * so code that calls this constructor directly takes on that duty.
   */
  public AuctionGuestDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheckInAndRegister, @NonNull Button btnCheckInOnly,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5,
      @NonNull GuestStubsBinding guestEditStepsLayout,
      @NonNull ImageView ivAuctionGuestEditForm, @NonNull ImageView ivCloseAuctionGuestDetails,
      @NonNull ImageView ivEditGuestDetails, @NonNull LinearLayout llGuestCardsHolder,
      @NonNull TextView tvAuctionGuestGoBack, @NonNull TextView tvAuctionGuestName,
      @NonNull TextView tvGuestCreditCards, @NonNull TextView tvGuestCreditCardsAdd,
      @NonNull TextView tvGuestCreditCardsText, @NonNull TextView tvGuestPaddleNumber,
      @NonNull TextView tvGuestPaddleNumberText, @NonNull TextView tvGuestSponsor,
      @NonNull TextView tvGuestSponsorText, @NonNull TextView tvGuestStatus,
      @NonNull TextView tvGuestStatusText, @NonNull TextView tvGuestTable,
      @NonNull TextView tvGuestTableText) {
    this.rootView = rootView;
    this.btnCheckInAndRegister = btnCheckInAndRegister;
    this.btnCheckInOnly = btnCheckInOnly;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.guestEditStepsLayout = guestEditStepsLayout;
    this.ivAuctionGuestEditForm = ivAuctionGuestEditForm;
    this.ivCloseAuctionGuestDetails = ivCloseAuctionGuestDetails;
    this.ivEditGuestDetails = ivEditGuestDetails;
    this.llGuestCardsHolder = llGuestCardsHolder;
    this.tvAuctionGuestGoBack = tvAuctionGuestGoBack;
    this.tvAuctionGuestName = tvAuctionGuestName;
    this.tvGuestCreditCards = tvGuestCreditCards;
    this.tvGuestCreditCardsAdd = tvGuestCreditCardsAdd;
    this.tvGuestCreditCardsText = tvGuestCreditCardsText;
    this.tvGuestPaddleNumber = tvGuestPaddleNumber;
    this.tvGuestPaddleNumberText = tvGuestPaddleNumberText;
    this.tvGuestSponsor = tvGuestSponsor;
    this.tvGuestSponsorText = tvGuestSponsorText;
    this.tvGuestStatus = tvGuestStatus;
    this.tvGuestStatusText = tvGuestStatusText;
    this.tvGuestTable = tvGuestTable;
    this.tvGuestTableText = tvGuestTableText;
  }

  /**
   * Satisfies ViewBinding by returning the same object held in rootView, the top of the bound
   * tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so a given parent still supplies layout parameters for the
   * root while the inflater returns the layout root itself rather than the parent. The root is
   * then added by hand only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static AuctionGuestDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auction_guest_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even though the root may
    // already sit inside parent.
    return bind(root);
  }

  /**
   * Checks children in a fixed order, setting id before each lookup, so whatever id holds when the
   * block is left by break names the view that was not found. For example, if tvGuestPaddleNumber
   * and tvGuestTable are both absent, the first seventeen lookups succeed, the eighteenth fails,
   * and only tvGuestPaddleNumber is reported.
   */
  @NonNull
  public static AuctionGuestDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labelled block ends either by returning a binding or by break; the code after it runs
    // only when a view is missing.
    missingId: {
      id = R.id.btnCheckInAndRegister;
      // The lookup is typed by the variable it is assigned to, so a view of another class found
      // under this id fails with ClassCastException instead of reaching the null check.
      Button btnCheckInAndRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckInAndRegister == null) {
        break missingId;
      }

      id = R.id.btnCheckInOnly;
      Button btnCheckInOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckInOnly == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.guestEditStepsLayout;
      View guestEditStepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestEditStepsLayout == null) {
        break missingId;
      }
      // The included layout is bound at once, before the remaining children here are looked up; at
      // this level only its root view is checked for null.
      GuestStubsBinding binding_guestEditStepsLayout = GuestStubsBinding.bind(guestEditStepsLayout);

      id = R.id.ivAuctionGuestEditForm;
      ImageView ivAuctionGuestEditForm = ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionGuestEditForm == null) {
        break missingId;
      }

      id = R.id.ivCloseAuctionGuestDetails;
      ImageView ivCloseAuctionGuestDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAuctionGuestDetails == null) {
        break missingId;
      }

      id = R.id.ivEditGuestDetails;
      ImageView ivEditGuestDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivEditGuestDetails == null) {
        break missingId;
      }

      id = R.id.llGuestCardsHolder;
      LinearLayout llGuestCardsHolder = ViewBindings.findChildViewById(rootView, id);
      if (llGuestCardsHolder == null) {
        break missingId;
      }

      id = R.id.tvAuctionGuestGoBack;
      TextView tvAuctionGuestGoBack = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionGuestGoBack == null) {
        break missingId;
      }

      id = R.id.tvAuctionGuestName;
      TextView tvAuctionGuestName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionGuestName == null) {
        break missingId;
      }

      id = R.id.tvGuestCreditCards;
      TextView tvGuestCreditCards = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestCreditCards == null) {
        break missingId;
      }

      id = R.id.tvGuestCreditCardsAdd;
      TextView tvGuestCreditCardsAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestCreditCardsAdd == null) {
        break missingId;
      }

      id = R.id.tvGuestCreditCardsText;
      TextView tvGuestCreditCardsText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestCreditCardsText == null) {
        break missingId;
      }

      id = R.id.tvGuestPaddleNumber;
      TextView tvGuestPaddleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestPaddleNumber == null) {
        break missingId;
      }

      id = R.id.tvGuestPaddleNumberText;
      TextView tvGuestPaddleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestPaddleNumberText == null) {
        break missingId;
      }

      id = R.id.tvGuestSponsor;
      TextView tvGuestSponsor = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestSponsor == null) {
        break missingId;
      }

      id = R.id.tvGuestSponsorText;
      TextView tvGuestSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestSponsorText == null) {
        break missingId;
      }

      id = R.id.tvGuestStatus;
      TextView tvGuestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestStatus == null) {
        break missingId;
      }

      id = R.id.tvGuestStatusText;
      TextView tvGuestStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestStatusText == null) {
        break missingId;
      }

      id = R.id.tvGuestTable;
      TextView tvGuestTable = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestTable == null) {
        break missingId;
      }

      id = R.id.tvGuestTableText;
      TextView tvGuestTableText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestTableText == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if bind was
      // handed a root that is not a ConstraintLayout.
      return new AuctionGuestDetailsBinding((ConstraintLayout) rootView, btnCheckInAndRegister,
          btnCheckInOnly, divider1, divider2, divider3, divider4, divider5,
          binding_guestEditStepsLayout, ivAuctionGuestEditForm, ivCloseAuctionGuestDetails,
          ivEditGuestDetails, llGuestCardsHolder, tvAuctionGuestGoBack, tvAuctionGuestName,
          tvGuestCreditCards, tvGuestCreditCardsAdd, tvGuestCreditCardsText, tvGuestPaddleNumber,
          tvGuestPaddleNumberText, tvGuestSponsor, tvGuestSponsorText, tvGuestStatus,
          tvGuestStatusText, tvGuestTable, tvGuestTableText);
    }
    // getResourceName turns the integer id into its readable name of the form package:id/entry,
    // and throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is reported as a NullPointerException, so callers that
    // want to handle it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
