/*
 * Binds the views of a credit-card screen whose root is a ConstraintLayout, with the card fields
 * wrapped in a nested PaymentFormBinding. bind finds each required child by id in field order,
 * stops at the first one that is absent and throws a NullPointerException carrying its resource
 * name; otherwise it builds the binding. The root fills two fields, rootView and
 * fragmentAddCreditCard, so both refer to the same view object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendarel.android.R;

public final class AddCreditCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PaymentFormBinding addCc;

  @NonNull
  public final Button btnCardSaveAndFinish;

  @NonNull
  public final ConstraintLayout fragmentAddCreditCard;

  @NonNull
  public final ImageView ivAddCardClose;

  @NonNull
  public final TextView skipAddCC;

  @NonNull
  public final TextView tvAddCreditCardTitle;

  public AddCreditCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull PaymentFormBinding addCc, @NonNull Button btnCardSaveAndFinish,
      @NonNull ConstraintLayout fragmentAddCreditCard, @NonNull ImageView ivAddCardClose,
      @NonNull TextView skipAddCC, @NonNull TextView tvAddCreditCardTitle) {
    this.rootView = rootView;
    this.addCc = addCc;
    this.btnCardSaveAndFinish = btnCardSaveAndFinish;
    this.fragmentAddCreditCard = fragmentAddCreditCard;
    this.ivAddCardClose = ivAddCardClose;
    this.skipAddCC = skipAddCC;
    this.tvAddCreditCardTitle = tvAddCreditCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCreditCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.add_cc_container;
      View addCc = ViewBindings.findChildViewById(rootView, id);
      if (addCc == null) {
        break missingId;
      }
      // The nested form is bound before the button is looked up, so this runs even if a later id
      // turns out to be missing.
      PaymentFormBinding binding_addCc = PaymentFormBinding.bind(addCc);

      id = R.id.btnCardSaveAndFinish;
      Button btnCardSaveAndFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnCardSaveAndFinish == null) {
        break missingId;
      }

      // No lookup and no null check here; if the root is not a ConstraintLayout, the cast throws
      // ClassCastException before ivAddCardClose and the later ids are checked.
      ConstraintLayout fragmentAddCreditCard = (ConstraintLayout) rootView;

      id = R.id.ivAddCardClose;
      ImageView ivAddCardClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCardClose == null) {
        break missingId;
      }

      id = R.id.skipAddCC;
      TextView skipAddCC = ViewBindings.findChildViewById(rootView, id);
      if (skipAddCC == null) {
        break missingId;
      }

      // The snake_case id tv_add_credit_card_title feeds the camelCase field tvAddCreditCardTitle.
      id = R.id.tv_add_credit_card_title;
      TextView tvAddCreditCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCreditCardTitle == null) {
        break missingId;
      }

      // rootView and fragmentAddCreditCard receive the same root view, one cast here and one cast
      // earlier.
      return new AddCreditCardBinding((ConstraintLayout) rootView, binding_addCc,
          btnCardSaveAndFinish, fragmentAddCreditCard, ivAddCardClose, skipAddCC,
          tvAddCreditCardTitle);
    }
    // id holds the last lookup tried, so if both skipAddCC and the title are absent, only
    // skipAddCC is named, because the break fires there first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
