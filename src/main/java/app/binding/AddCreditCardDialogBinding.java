/*
 * Binds the add-credit-card dialog layout. inflate creates it from
 * activity_add_credit_card_dialog_style, and bind collects a constraint layout, cancel, close and
 * save controls, a title, and two nested bindings built from sub-views. Each nested
 * PaymentFormBinding and FrameRootBinding is created inside bind as soon as its container view is
 * found, so any failure inside one surfaces before the later lookups run. Only a fully resolved
 * set of views yields an instance; otherwise a NullPointerException names the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rendarel.android.R;

public final class AddCreditCardDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout addCcConstraintLayout;

  /**
   * Wraps the child with ID add_credit_card_container; the form's own views are reached through
   * this nested binding rather than through fields here.
   */
  @NonNull
  public final PaymentFormBinding addCreditCard;

  /**
   * Declared as a TextView and the close control as an ImageView, so the layout's views must have
   * those classes or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnSaveCard;

  /**
   * Nested binding of the child with ID progressRoot, not an ID named progress.
   */
  @NonNull
  public final FrameRootBinding progress;

  @NonNull
  public final TextView title;

  public AddCreditCardDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout addCcConstraintLayout, @NonNull PaymentFormBinding addCreditCard,
      @NonNull TextView btnCancel, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnSaveCard, @NonNull FrameRootBinding progress,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addCcConstraintLayout = addCcConstraintLayout;
    this.addCreditCard = addCreditCard;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnSaveCard = btnSaveCard;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCreditCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; it attaches below only when asked, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_credit_card_dialog_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCreditCardDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addCcConstraintLayout;
      ConstraintLayout addCcConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCcConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_credit_card_container;
      View addCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (addCreditCard == null) {
        break missingId;
      }
      // Built right after its container is found and before btnCancel is looked up, so this order
      // decides which problem is reported first.
      PaymentFormBinding binding_addCreditCard = PaymentFormBinding.bind(addCreditCard);

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSaveCard;
      MaterialButton btnSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCard == null) {
        break missingId;
      }

      id = R.id.progressRoot;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      FrameRootBinding binding_progress = FrameRootBinding.bind(progress);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new AddCreditCardDialogBinding((FrameLayout) rootView, addCcConstraintLayout,
          binding_addCreditCard, btnCancel, btnClose, btnSaveCard, binding_progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
