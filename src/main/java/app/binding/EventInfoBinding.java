/*
 * Binds an event-information block: a LinearLayout root holding six TextViews for dates, address,
 * host and two action labels. bind expects an already inflated view and resolves the six children
 * in the order the fields are declared. The first one it cannot find stops the search and is
 * reported by resource name in a NullPointerException. The getters return the root unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class EventInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView rather than a button, so any tap behaviour must be attached by the caller through a
   * click listener.
   */
  @NonNull
  public final TextView tvAddToCalendar;

  @NonNull
  public final TextView tvEventAddress;

  @NonNull
  public final TextView tvEventFrom;

  /**
   * Also a TextView acting as an action label, handled the same way as tvAddToCalendar.
   */
  @NonNull
  public final TextView tvEventGetDirections;

  @NonNull
  public final TextView tvEventHostedBy;

  @NonNull
  public final TextView tvEventTo;

  public EventInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddToCalendar,
      @NonNull TextView tvEventAddress, @NonNull TextView tvEventFrom,
      @NonNull TextView tvEventGetDirections, @NonNull TextView tvEventHostedBy,
      @NonNull TextView tvEventTo) {
    this.rootView = rootView;
    this.tvAddToCalendar = tvAddToCalendar;
    this.tvEventAddress = tvEventAddress;
    this.tvEventFrom = tvEventFrom;
    this.tvEventGetDirections = tvEventGetDirections;
    this.tvEventHostedBy = tvEventHostedBy;
    this.tvEventTo = tvEventTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventInfoBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each search keeps it equal to the failing lookup when the block is left
    // by a break.
    missingId: {
      id = R.id.tvAddToCalendar;
      TextView tvAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToCalendar == null) {
        break missingId;
      }

      id = R.id.tvEventAddress;
      TextView tvEventAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEventAddress == null) {
        break missingId;
      }

      id = R.id.tvEventFrom;
      TextView tvEventFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvEventFrom == null) {
        break missingId;
      }

      // Example: if tvEventGetDirections is missing, the three earlier lookups have passed, id is
      // R.id.tvEventGetDirections, and the error names it.
      id = R.id.tvEventGetDirections;
      TextView tvEventGetDirections = ViewBindings.findChildViewById(rootView, id);
      if (tvEventGetDirections == null) {
        break missingId;
      }

      id = R.id.tvEventHostedBy;
      TextView tvEventHostedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvEventHostedBy == null) {
        break missingId;
      }

      id = R.id.tvEventTo;
      TextView tvEventTo = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTo == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new EventInfoBinding((LinearLayout) rootView, tvAddToCalendar, tvEventAddress,
          tvEventFrom, tvEventGetDirections, tvEventHostedBy, tvEventTo);
    }
    // getResourceName resolves the int id to its name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
