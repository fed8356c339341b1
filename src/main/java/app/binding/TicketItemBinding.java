/*
 * Typed holder for a ticket item layout: a ConstraintLayout root with a buy button, a LinearLayout
 * container and four TextViews for title, price, availability and admitted people. bind looks up
 * the six children by id in order and throws naming the first one it cannot find. Otherwise it
 * casts the root and passes everything to the constructor, which only stores the references.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendarel.android.R;

public final class TicketItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btnBuyTicket;

  /**
   * Bound from R.id.rightContainer, which lacks the ticket prefix the field name carries.
   */
  public final LinearLayout ticketRightContainer;

  public final TextView tvTicketAdmittedPeople;

  public final TextView tvTicketAvailability;

  public final TextView tvTicketPrice;

  public final TextView tvTicketTitle;

  /**
   * The four TextView parameters are positional after the LinearLayout, so swapping price and
   * title in a call compiles but shows values in the wrong views; bind passes them in declaration
   * order.
   */
  public TicketItemBinding(ConstraintLayout rootView, Button btnBuyTicket,
      LinearLayout ticketRightContainer, TextView tvTicketAdmittedPeople,
      TextView tvTicketAvailability, TextView tvTicketPrice,
      TextView tvTicketTitle) {
    this.rootView = rootView;
    this.btnBuyTicket = btnBuyTicket;
    this.ticketRightContainer = ticketRightContainer;
    this.tvTicketAdmittedPeople = tvTicketAdmittedPeople;
    this.tvTicketAvailability = tvTicketAvailability;
    this.tvTicketPrice = tvTicketPrice;
    this.tvTicketTitle = tvTicketTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TicketItemBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first id that returned null, and
    // the remaining lookups are skipped.
    missingId: {
      id = R.id.btnBuyTicket;
      Button btnBuyTicket = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTicket == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout ticketRightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ticketRightContainer == null) {
        break missingId;
      }

      id = R.id.tvTicketAdmittedPeople;
      TextView tvTicketAdmittedPeople = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketAdmittedPeople == null) {
        break missingId;
      }

      id = R.id.tvTicketAvailability;
      TextView tvTicketAvailability = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketAvailability == null) {
        break missingId;
      }

      id = R.id.tvTicketPrice;
      TextView tvTicketPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketPrice == null) {
        break missingId;
      }

      id = R.id.tvTicketTitle;
      TextView tvTicketTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TicketItemBinding((ConstraintLayout) rootView, btnBuyTicket,
          ticketRightContainer, tvTicketAdmittedPeople, tvTicketAvailability, tvTicketPrice,
          tvTicketTitle);
    }
    // Resolves the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
