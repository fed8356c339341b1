/*
 * Binds a tickets screen under a ConstraintLayout: a title, a RadioGroup with buy-tickets and
 * my-tickets options, and a RecyclerView of tickets. inflate creates the layout and hands it to
 * bind. bind finds the five children by ID in order, or throws a NullPointerException naming the
 * first missing one. getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TicketsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbFilterBuyTickets;

  @NonNull
  public final RadioButton rbFilterMyTickets;

  /**
   * The two radio buttons are stored separately from their group, and bind does not check that
   * they are inside it.
   */
  @NonNull
  public final RadioGroup rgTicketsFilter;

  @NonNull
  public final RecyclerView rvTickets;

  @NonNull
  public final TextView tvTicketsTitle;

  public TicketsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbFilterBuyTickets, @NonNull RadioButton rbFilterMyTickets,
      @NonNull RadioGroup rgTicketsFilter, @NonNull RecyclerView rvTickets,
      @NonNull TextView tvTicketsTitle) {
    this.rootView = rootView;
    this.rbFilterBuyTickets = rbFilterBuyTickets;
    this.rbFilterMyTickets = rbFilterMyTickets;
    this.rgTicketsFilter = rgTicketsFilter;
    this.rvTickets = rvTickets;
    this.tvTicketsTitle = tvTicketsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root instead of the parent, and bind needs that
    // root; the parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.tickets_fragment, parent, false);
    if (attachToParent) {
      // Attaching a view that already has a parent throws IllegalStateException, so pass false
      // when another component will add the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup for the failure message.
    int id;
    missingId: {
      id = R.id.rbFilterBuyTickets;
      RadioButton rbFilterBuyTickets = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFilterBuyTickets == null) {
        break missingId;
      }

      id = R.id.rbFilterMyTickets;
      RadioButton rbFilterMyTickets = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFilterMyTickets == null) {
        break missingId;
      }

      id = R.id.rgTicketsFilter;
      RadioGroup rgTicketsFilter = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgTicketsFilter == null) {
        break missingId;
      }

      id = R.id.rvTickets;
      RecyclerView rvTickets = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTickets == null) {
        break missingId;
      }

      id = R.id.tvTicketsTitle;
      TextView tvTicketsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTicketsTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TicketsFragmentBinding((ConstraintLayout) rootView, rbFilterBuyTickets,
          rbFilterMyTickets, rgTicketsFilter, rvTickets, tvTicketsTitle);
    }
    // Example: if the radio buttons and group exist but rvTickets does not, id is R.id.rvTickets
    // when the block is left, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
