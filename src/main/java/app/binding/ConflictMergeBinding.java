/*
 * Holds typed references to a form for choosing between conflicting fields: a ConstraintLayout
 * root, a submit button, two radio buttons, a radio group, a cancel text and two collision text
 * views. bind resolves each child by ID in order, treats the root itself as conflictLayout, and
 * returns the holder or throws a NullPointerException naming the first missing ID. Fields are
 * final and set once in the constructor, so a holder always refers to the view tree it was bound
 * to.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class ConflictMergeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitConflictMerge;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout conflictLayout;

  @NonNull
  public final RadioButton rbBidderConflictField;

  @NonNull
  public final RadioButton rbGuestConflictField;

  @NonNull
  public final RadioGroup rgGuestSelectConflictingField;

  @NonNull
  public final TextView tvCancelGuestSelect;

  @NonNull
  public final TextView tvGuestSelectCollision;

  @NonNull
  public final TextView tvGuestSelectCollisionText;

  public ConflictMergeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitConflictMerge, @NonNull ConstraintLayout conflictLayout,
      @NonNull RadioButton rbBidderConflictField, @NonNull RadioButton rbGuestConflictField,
      @NonNull RadioGroup rgGuestSelectConflictingField, @NonNull TextView tvCancelGuestSelect,
      @NonNull TextView tvGuestSelectCollision, @NonNull TextView tvGuestSelectCollisionText) {
    this.rootView = rootView;
    this.btnSubmitConflictMerge = btnSubmitConflictMerge;
    this.conflictLayout = conflictLayout;
    this.rbBidderConflictField = rbBidderConflictField;
    this.rbGuestConflictField = rbGuestConflictField;
    this.rgGuestSelectConflictingField = rgGuestSelectConflictingField;
    this.tvCancelGuestSelect = tvCancelGuestSelect;
    this.tvGuestSelectCollision = tvGuestSelectCollision;
    this.tvGuestSelectCollisionText = tvGuestSelectCollisionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConflictMergeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so that after a break id names the view that was
    // absent.
    missingId: {
      id = R.id.btnSubmitConflictMerge;
      Button btnSubmitConflictMerge = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitConflictMerge == null) {
        break missingId;
      }

      // conflictLayout is taken from the root instead of looked up, because findChildViewById
      // searches only beneath the root and could not return the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException before the remaining lookups run.
      ConstraintLayout conflictLayout = (ConstraintLayout) rootView;

      id = R.id.rbBidderConflictField;
      RadioButton rbBidderConflictField = ViewBindings.findChildViewById(rootView, id);
      if (rbBidderConflictField == null) {
        break missingId;
      }

      id = R.id.rbGuestConflictField;
      RadioButton rbGuestConflictField = ViewBindings.findChildViewById(rootView, id);
      if (rbGuestConflictField == null) {
        break missingId;
      }

      // The group is looked up separately from the two radio buttons, and nothing here checks that
      // the buttons are its children.
      id = R.id.rgGuestSelectConflictingField;
      RadioGroup rgGuestSelectConflictingField = ViewBindings.findChildViewById(rootView, id);
      if (rgGuestSelectConflictingField == null) {
        break missingId;
      }

      id = R.id.tvCancelGuestSelect;
      TextView tvCancelGuestSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelGuestSelect == null) {
        break missingId;
      }

      id = R.id.tvGuestSelectCollision;
      TextView tvGuestSelectCollision = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestSelectCollision == null) {
        break missingId;
      }

      id = R.id.tvGuestSelectCollisionText;
      TextView tvGuestSelectCollisionText = ViewBindings.findChildViewById(rootView, id);
      if (tvGuestSelectCollisionText == null) {
        break missingId;
      }

      return new ConflictMergeBinding((ConstraintLayout) rootView, btnSubmitConflictMerge,
          conflictLayout, rbBidderConflictField, rbGuestConflictField, rgGuestSelectConflictingField,
          tvCancelGuestSelect, tvGuestSelectCollision, tvGuestSelectCollisionText);
    }
    // This point is reached only through a break, so id is always the ID of a view for which
    // findChildViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
