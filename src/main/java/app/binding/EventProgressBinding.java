/*
 * Holds typed references to an event progress panel: a ConstraintLayout root with a ProgressView
 * and a label and amount text pair each for the goal and the raised total. bind fetches the five
 * children by ID in the order the fields are declared and returns the holder, or throws a
 * NullPointerException that names the first ID not found. There is no inflate method, so the panel
 * must already be inflated when bind is called.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;
import com.skydoves.progressview.ProgressView;

public final class EventProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressView pvEventProgress;

  @NonNull
  public final TextView tvGoalAmount;

  @NonNull
  public final TextView tvGoalLabel;

  @NonNull
  public final TextView tvRaisedAmount;

  @NonNull
  public final TextView tvRaisedLabel;

  public EventProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressView pvEventProgress, @NonNull TextView tvGoalAmount,
      @NonNull TextView tvGoalLabel, @NonNull TextView tvRaisedAmount,
      @NonNull TextView tvRaisedLabel) {
    this.rootView = rootView;
    this.pvEventProgress = pvEventProgress;
    this.tvGoalAmount = tvGoalAmount;
    this.tvGoalLabel = tvGoalLabel;
    this.tvRaisedAmount = tvRaisedAmount;
    this.tvRaisedLabel = tvRaisedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pvEventProgress;
      // The result is assigned to a ProgressView variable, so a view of another class under this
      // ID causes a ClassCastException rather than the missing-view error.
      ProgressView pvEventProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvEventProgress == null) {
        break missingId;
      }

      id = R.id.tvGoalAmount;
      TextView tvGoalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalAmount == null) {
        break missingId;
      }

      id = R.id.tvGoalLabel;
      TextView tvGoalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalLabel == null) {
        break missingId;
      }

      id = R.id.tvRaisedAmount;
      TextView tvRaisedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRaisedAmount == null) {
        break missingId;
      }

      id = R.id.tvRaisedLabel;
      TextView tvRaisedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRaisedLabel == null) {
        break missingId;
      }

      return new EventProgressBinding((ConstraintLayout) rootView, pvEventProgress, tvGoalAmount,
          tvGoalLabel, tvRaisedAmount, tvRaisedLabel);
    }
    // This runs only after a break, with id holding the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
