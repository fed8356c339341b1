/*
 * Keeps references to six TextInputEditText fields of a card form under a LinearLayout root, found
 * by the ids etBillingZip, etCid, etCreditCardNumber, etMonth, etNameOnCreditCard and etYear. Only
 * bind is offered, so the caller supplies the inflated view. bind looks the fields up in that
 * order and throws a NullPointerException naming the first one that is absent. The binding reads
 * and checks no input itself; it only exposes the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.rendarel.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText billingZipInput;

  @NonNull
  public final TextInputEditText cidInput;

  @NonNull
  public final TextInputEditText creditCardNumberInput;

  @NonNull
  public final TextInputEditText monthInput;

  @NonNull
  public final TextInputEditText nameOnCardInput;

  @NonNull
  public final TextInputEditText yearInput;

  public PaymentFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText billingZipInput, @NonNull TextInputEditText cidInput,
      @NonNull TextInputEditText creditCardNumberInput, @NonNull TextInputEditText monthInput,
      @NonNull TextInputEditText nameOnCardInput, @NonNull TextInputEditText yearInput) {
    this.rootView = rootView;
    this.billingZipInput = billingZipInput;
    this.cidInput = cidInput;
    this.creditCardNumberInput = creditCardNumberInput;
    this.monthInput = monthInput;
    this.nameOnCardInput = nameOnCardInput;
    this.yearInput = yearInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFormBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing.
    int id;
    // If several fields are missing, only the earliest in lookup order is reported; for example,
    // with both etMonth and etYear gone, the message names etMonth.
    missingId: {
      id = R.id.etBillingZip;
      TextInputEditText billingZipInput = ViewBindings.findChildViewById(rootView, id);
      if (billingZipInput == null) {
        break missingId;
      }

      id = R.id.etCid;
      TextInputEditText cidInput = ViewBindings.findChildViewById(rootView, id);
      if (cidInput == null) {
        break missingId;
      }

      id = R.id.etCreditCardNumber;
      TextInputEditText creditCardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (creditCardNumberInput == null) {
        break missingId;
      }

      id = R.id.etMonth;
      TextInputEditText monthInput = ViewBindings.findChildViewById(rootView, id);
      if (monthInput == null) {
        break missingId;
      }

      id = R.id.etNameOnCreditCard;
      TextInputEditText nameOnCardInput = ViewBindings.findChildViewById(rootView, id);
      if (nameOnCardInput == null) {
        break missingId;
      }

      id = R.id.etYear;
      TextInputEditText yearInput = ViewBindings.findChildViewById(rootView, id);
      if (yearInput == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups succeed.
      return new PaymentFormBinding((LinearLayout) rootView, billingZipInput, cidInput,
          creditCardNumberInput, monthInput, nameOnCardInput, yearInput);
    }
    // Example: if etCid is the only absent field, etBillingZip is found first, id is left at
    // R.id.etCid, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
