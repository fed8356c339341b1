/*
 * Binds a ticket purchase view tree whose root is a FrameLayout. bind looks up 23 child views by
 * id, one after another, and returns a binding that exposes them together with the root. The root
 * itself is stored twice, as rootView and as container. Two ConstraintLayout Group helpers are
 * among the children. The first id that cannot be found ends binding with a NullPointerException
 * naming it, so no half-built binding is returned.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class PurchaseTicketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView. It comes from the root cast in bind rather than from an id lookup, so
   * it can never be the reason binding fails.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final Button btnApplyDiscount;

  @NonNull
  public final Button btnBuyMoreTickets;

  @NonNull
  public final Button btnCancelPurchaseTicket;

  @NonNull
  public final Button btnConfirmTicketPurchase;

  @NonNull
  public final Button btnGoToDashboard;

  @NonNull
  public final Button btnViewMyTickets;

  @NonNull
  public final CheckBox cbCoverTicketFees;

  @NonNull
  public final CheckBox cbPayLater;

  @NonNull
  public final LinearLayout checkboxesLayout;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final EditText etTicketDiscount;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivSpinnerCardArrow;

  @NonNull
  public final ImageView ivTicketAuctionImage;

  /**
   * Found by an id lookup under the root, so it is a descendant view, distinct from rootView and
   * container.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spCreditCards;

  /**
   * Group is a ConstraintLayout helper, not a container. Setting its visibility applies to the
   * views it references.
   */
  @NonNull
  public final Group ticketBoughtGroup;

  @NonNull
  public final Group ticketPurchaseGroup;

  @NonNull
  public final TextView tvConfirmTicketPurchaseTitle;

  @NonNull
  public final TextView tvPaymentInstructions;

  @NonNull
  public final TextView tvPurchaseTicket;

  @NonNull
  public final TextView tvTicketPrice;

  /**
   * Parameter order differs from field order: container comes after ivTicketAuctionImage, not
   * right after rootView, and the call in bind follows this order. Many parameters share a type,
   * so a misplaced argument still compiles.
   */
  public PurchaseTicketBinding(@NonNull FrameLayout rootView, @NonNull Button btnAddCard,
      @NonNull Button btnApplyDiscount, @NonNull Button btnBuyMoreTickets,
      @NonNull Button btnCancelPurchaseTicket, @NonNull Button btnConfirmTicketPurchase,
      @NonNull Button btnGoToDashboard, @NonNull Button btnViewMyTickets,
      @NonNull CheckBox cbCoverTicketFees, @NonNull CheckBox cbPayLater,
      @NonNull LinearLayout checkboxesLayout, @NonNull View divider,
      @NonNull EditText etTicketDiscount, @NonNull ImageView ivClose,
      @NonNull ImageView ivSpinnerCardArrow, @NonNull ImageView ivTicketAuctionImage,
      @NonNull FrameLayout container, @NonNull ScrollView scrollView,
      @NonNull Spinner spCreditCards, @NonNull Group ticketBoughtGroup,
      @NonNull Group ticketPurchaseGroup, @NonNull TextView tvConfirmTicketPurchaseTitle,
      @NonNull TextView tvPaymentInstructions, @NonNull TextView tvPurchaseTicket,
      @NonNull TextView tvTicketPrice) {
    this.rootView = rootView;
    this.container = container;
    this.btnAddCard = btnAddCard;
    this.btnApplyDiscount = btnApplyDiscount;
    this.btnBuyMoreTickets = btnBuyMoreTickets;
    this.btnCancelPurchaseTicket = btnCancelPurchaseTicket;
    this.btnConfirmTicketPurchase = btnConfirmTicketPurchase;
    this.btnGoToDashboard = btnGoToDashboard;
    this.btnViewMyTickets = btnViewMyTickets;
    this.cbCoverTicketFees = cbCoverTicketFees;
    this.cbPayLater = cbPayLater;
    this.checkboxesLayout = checkboxesLayout;
    this.divider = divider;
    this.etTicketDiscount = etTicketDiscount;
    this.ivClose = ivClose;
    this.ivSpinnerCardArrow = ivSpinnerCardArrow;
    this.ivTicketAuctionImage = ivTicketAuctionImage;
    this.scrollView = scrollView;
    this.spCreditCards = spCreditCards;
    this.ticketBoughtGroup = ticketBoughtGroup;
    this.ticketPurchaseGroup = ticketPurchaseGroup;
    this.tvConfirmTicketPurchaseTitle = tvConfirmTicketPurchaseTitle;
    this.tvPaymentInstructions = tvPaymentInstructions;
    this.tvPurchaseTicket = tvPurchaseTicket;
    this.tvTicketPrice = tvTicketPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and be a FrameLayout. Lookups run top to bottom, so with
   * cbPayLater and tvTicketPrice both absent, the message names cbPayLater.
   */
  @NonNull
  public static PurchaseTicketBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    missingId: {
      // This is the first lookup. If rootView is not a ViewGroup, ViewBindings finds nothing and
      // binding fails here, naming btnAddCard.
      id = R.id.btnAddCard;
      Button btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btnApplyDiscount;
      Button btnApplyDiscount = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyDiscount == null) {
        break missingId;
      }

      id = R.id.btnBuyMoreTickets;
      Button btnBuyMoreTickets = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyMoreTickets == null) {
        break missingId;
      }

      id = R.id.btnCancelPurchaseTicket;
      Button btnCancelPurchaseTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPurchaseTicket == null) {
        break missingId;
      }

      id = R.id.btnConfirmTicketPurchase;
      Button btnConfirmTicketPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmTicketPurchase == null) {
        break missingId;
      }

      id = R.id.btnGoToDashboard;
      Button btnGoToDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToDashboard == null) {
        break missingId;
      }

      id = R.id.btnViewMyTickets;
      Button btnViewMyTickets = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMyTickets == null) {
        break missingId;
      }

      id = R.id.cbCoverTicketFees;
      CheckBox cbCoverTicketFees = ViewBindings.findChildViewById(rootView, id);
      if (cbCoverTicketFees == null) {
        break missingId;
      }

      id = R.id.cbPayLater;
      CheckBox cbPayLater = ViewBindings.findChildViewById(rootView, id);
      if (cbPayLater == null) {
        break missingId;
      }

      id = R.id.checkboxesLayout;
      LinearLayout checkboxesLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxesLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // EditText is a TextView subclass, but it is looked up with its own type, so a plain
      // TextView under this id fails with ClassCastException.
      id = R.id.etTicketDiscount;
      EditText etTicketDiscount = ViewBindings.findChildViewById(rootView, id);
      if (etTicketDiscount == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivSpinnerCardArrow;
      ImageView ivSpinnerCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSpinnerCardArrow == null) {
        break missingId;
      }

      id = R.id.ivTicketAuctionImage;
      ImageView ivTicketAuctionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketAuctionImage == null) {
        break missingId;
      }

      // This step does no lookup and never breaks, so id still holds ivTicketAuctionImage's id
      // here. A root of the wrong type throws ClassCastException rather than the missing-view
      // message.
      FrameLayout container = (FrameLayout) rootView;

      // The fully qualified R names the same class as the imported R, so this is the same kind of
      // lookup as the others.
      id = com.rendarel.android.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spCreditCards;
      Spinner spCreditCards = ViewBindings.findChildViewById(rootView, id);
      if (spCreditCards == null) {
        break missingId;
      }

      // Group views are found by id just like ordinary widgets, so a Group missing from the layout
      // fails binding too.
      id = R.id.ticketBoughtGroup;
      Group ticketBoughtGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketBoughtGroup == null) {
        break missingId;
      }

      id = R.id.ticketPurchaseGroup;
      Group ticketPurchaseGroup = ViewBindings.findChildViewById(rootView, id);
      if (ticketPurchaseGroup == null) {
        break missingId;
      }

      id = R.id.tvConfirmTicketPurchaseTitle;
      TextView tvConfirmTicketPurchaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTicketPurchaseTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentInstructions;
      TextView tvPaymentInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentInstructions == null) {
        break missingId;
      }

      id = R.id.tvPurchaseTicket;
      TextView tvPurchaseTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseTicket == null) {
        break missingId;
      }

      id = R.id.tvTicketPrice;
      TextView tvTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPrice == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with container passed after
      // ivTicketAuctionImage. Swapping two arguments of the same type here would compile and
      // silently bind the wrong view.
      return new PurchaseTicketBinding((FrameLayout) rootView, btnAddCard, btnApplyDiscount,
          btnBuyMoreTickets, btnCancelPurchaseTicket, btnConfirmTicketPurchase, btnGoToDashboard,
          btnViewMyTickets, cbCoverTicketFees, cbPayLater, checkboxesLayout, divider,
          etTicketDiscount, ivClose, ivSpinnerCardArrow, ivTicketAuctionImage, container, scrollView,
          spCreditCards, ticketBoughtGroup, ticketPurchaseGroup, tvConfirmTicketPurchaseTitle,
          tvPaymentInstructions, tvPurchaseTicket, tvTicketPrice);
    }
    // getResourceName maps the id back to its full name, for example one ending in
    // id/spCreditCards when the spinner is absent. The resulting NullPointerException is the only
    // signal bind gives for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
