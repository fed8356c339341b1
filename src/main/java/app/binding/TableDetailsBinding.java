/*
 * Binds a view tree rooted at a ConstraintLayout that holds a Barrier and ten TextViews. bind
 * looks each one up by id in a fixed order. Once all eleven are found, it returns a binding that
 * exposes them as public final fields beside the root. The first id not found ends binding with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class TableDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions itself from the views it references. It is
   * bound here like any widget so code can read or change it.
   */
  @NonNull
  public final Barrier tableRowBarrier;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactNow;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvEnds;

  @NonNull
  public final TextView tvOrg;

  @NonNull
  public final TextView tvOrgValue;

  @NonNull
  public final TextView tvStarts;

  @NonNull
  public final TextView tvTableNumber;

  @NonNull
  public final TextView tvTableNumberValue;

  /**
   * Every parameter after the barrier is a TextView, so the compiler cannot catch two of them
   * passed in the wrong order. The call in bind matches this list one for one.
   */
  public TableDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier tableRowBarrier, @NonNull TextView tvContact, @NonNull TextView tvContactNow,
      @NonNull TextView tvDateEnd, @NonNull TextView tvDateStart, @NonNull TextView tvEnds,
      @NonNull TextView tvOrg, @NonNull TextView tvOrgValue, @NonNull TextView tvStarts,
      @NonNull TextView tvTableNumber, @NonNull TextView tvTableNumberValue) {
    this.rootView = rootView;
    this.tableRowBarrier = tableRowBarrier;
    this.tvContact = tvContact;
    this.tvContactNow = tvContactNow;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvEnds = tvEnds;
    this.tvOrg = tvOrg;
    this.tvOrgValue = tvOrgValue;
    this.tvStarts = tvStarts;
    this.tvTableNumber = tvTableNumber;
    this.tvTableNumberValue = tvTableNumberValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be an inflated ConstraintLayout. ViewBindings returns null for a root that is
   * not a ViewGroup, so such a root fails on the first lookup with the barrier's id.
   */
  @NonNull
  public static TableDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set so it can be reported.
    int id;
    missingId: {
      // The barrier is checked first, so when it and any TextView are both absent, the message
      // names tableRowBarrier.
      id = R.id.tableRowBarrier;
      Barrier tableRowBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tableRowBarrier == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvContactNow;
      TextView tvContactNow = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNow == null) {
        break missingId;
      }

      // Lookups follow alphabetical order of id, so tvDateEnd comes before tvDateStart. Reordering
      // these steps changes only which id a double failure reports.
      id = R.id.tvDateEnd;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = R.id.tvDateStart;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = R.id.tvEnds;
      TextView tvEnds = ViewBindings.findChildViewById(rootView, id);
      if (tvEnds == null) {
        break missingId;
      }

      id = R.id.tvOrg;
      TextView tvOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvOrg == null) {
        break missingId;
      }

      id = R.id.tvOrgValue;
      TextView tvOrgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgValue == null) {
        break missingId;
      }

      id = R.id.tvStarts;
      TextView tvStarts = ViewBindings.findChildViewById(rootView, id);
      if (tvStarts == null) {
        break missingId;
      }

      id = R.id.tvTableNumber;
      TextView tvTableNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNumber == null) {
        break missingId;
      }

      id = R.id.tvTableNumberValue;
      TextView tvTableNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNumberValue == null) {
        break missingId;
      }

      // The root cast happens only after every child is found. A ViewGroup root of another type
      // that has all eleven children fails here with ClassCastException.
      return new TableDetailsBinding((ConstraintLayout) rootView, tableRowBarrier, tvContact,
          tvContactNow, tvDateEnd, tvDateStart, tvEnds, tvOrg, tvOrgValue, tvStarts, tvTableNumber,
          tvTableNumberValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
