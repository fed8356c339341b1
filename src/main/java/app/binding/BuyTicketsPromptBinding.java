/*
 * Binds a ticket-purchase prompt: a bottom guideline, a buy button, a key image and two text views
 * under a ConstraintLayout root. bind searches the root's descendants for each ID in a fixed order
 * and passes the five views with the root to the constructor. getRoot hands back that root. A
 * missing view ends binding with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BuyTicketsPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing; holding it lets code read or change the position that other views
   * are constrained to.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton btnBuyTickets;

  @NonNull
  public final ImageView ivMonitorKey;

  @NonNull
  public final TextView requireTicketText;

  @NonNull
  public final TextView swipeRightToLeftTextTicket;

  public BuyTicketsPromptBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton btnBuyTickets,
      @NonNull ImageView ivMonitorKey, @NonNull TextView requireTicketText,
      @NonNull TextView swipeRightToLeftTextTicket) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnBuyTickets = btnBuyTickets;
    this.ivMonitorKey = ivMonitorKey;
    this.requireTicketText = requireTicketText;
    this.swipeRightToLeftTextTicket = swipeRightToLeftTextTicket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyTicketsPromptBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.bottomGuideline;
      // Lookups run in field order and the first null skips the rest, so only the earliest missing
      // ID is reported even when several are absent.
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btnBuyTickets;
      MaterialButton btnBuyTickets = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBuyTickets == null) {
        break missingId;
      }

      id = R.id.ivMonitorKey;
      ImageView ivMonitorKey = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMonitorKey == null) {
        break missingId;
      }

      id = R.id.requireTicketText;
      TextView requireTicketText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requireTicketText == null) {
        break missingId;
      }

      id = R.id.swipeRightToLeftTextTicket;
      TextView swipeRightToLeftTextTicket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (swipeRightToLeftTextTicket == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new BuyTicketsPromptBinding((ConstraintLayout) rootView, bottomGuideline, btnBuyTickets,
          ivMonitorKey, requireTicketText, swipeRightToLeftTextTicket);
    }
    // Example: if only requireTicketText is absent, id holds R.id.requireTicketText, and
    // getResourceName turns it into its package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
