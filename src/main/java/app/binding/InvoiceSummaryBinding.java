/*
 * Gives typed access to an invoice summary layout: eight LinearLayout rows and ten TextViews for
 * amounts and labels such as subtotal, shipping, tax, fees, amounts paid and total. bind looks up
 * the eighteen children by id in the same order as the fields are declared. It builds the holder
 * only when every one exists, and otherwise throws naming the first missing id. The constructor
 * stores them unchanged, and getRoot returns the LinearLayout they were found under.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendarel.android.R;

public final class InvoiceSummaryBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout balanceDueRow;

  public final LinearLayout llAlreadyPaid;

  public final LinearLayout llItemTax;

  public final LinearLayout llShippingFees;

  public final LinearLayout llTaxRate;

  /**
   * llTransactionFees and llTxnFees are bound from two separate ids, and bind requires both to be
   * present in the layout; check which one a change should affect before editing.
   */
  public final LinearLayout llTransactionFees;

  public final LinearLayout llTxnFees;

  public final LinearLayout paidRow;

  /**
   * tvAlreadyPaid and tvInvoiceAmountPaid are separate views with separate required ids, as are
   * the llAlreadyPaid and paidRow rows; the names alone do not say which sits where.
   */
  public final TextView tvAlreadyPaid;

  public final TextView tvInvoiceAmountItemTax;

  public final TextView tvInvoiceAmountPaid;

  public final TextView tvInvoiceShipping;

  public final TextView tvInvoiceSubtotal;

  public final TextView tvInvoiceTax;

  public final TextView tvInvoiceTaxLabel;

  public final TextView tvInvoiceTotalPrice;

  /**
   * tvInvoiceTransactionFees and tvTxnFees are likewise distinct required views, found by the ids
   * of the same names.
   */
  public final TextView tvInvoiceTransactionFees;

  public final TextView tvTxnFees;

  /**
   * Takes nineteen positional parameters, eight of them LinearLayout and eleven TextView counting
   * the root. Swapping two of the same type still compiles but binds the wrong view, so the call
   * in bind passes them in declaration order. The constructor itself performs no null checks.
   */
  public InvoiceSummaryBinding(LinearLayout rootView, LinearLayout balanceDueRow,
      LinearLayout llAlreadyPaid, LinearLayout llItemTax,
      LinearLayout llShippingFees, LinearLayout llTaxRate,
      LinearLayout llTransactionFees, LinearLayout llTxnFees,
      LinearLayout paidRow, TextView tvAlreadyPaid,
      TextView tvInvoiceAmountItemTax, TextView tvInvoiceAmountPaid,
      TextView tvInvoiceShipping, TextView tvInvoiceSubtotal,
      TextView tvInvoiceTax, TextView tvInvoiceTaxLabel,
      TextView tvInvoiceTotalPrice, TextView tvInvoiceTransactionFees,
      TextView tvTxnFees) {
    this.rootView = rootView;
    this.balanceDueRow = balanceDueRow;
    this.llAlreadyPaid = llAlreadyPaid;
    this.llItemTax = llItemTax;
    this.llShippingFees = llShippingFees;
    this.llTaxRate = llTaxRate;
    this.llTransactionFees = llTransactionFees;
    this.llTxnFees = llTxnFees;
    this.paidRow = paidRow;
    this.tvAlreadyPaid = tvAlreadyPaid;
    this.tvInvoiceAmountItemTax = tvInvoiceAmountItemTax;
    this.tvInvoiceAmountPaid = tvInvoiceAmountPaid;
    this.tvInvoiceShipping = tvInvoiceShipping;
    this.tvInvoiceSubtotal = tvInvoiceSubtotal;
    this.tvInvoiceTax = tvInvoiceTax;
    this.tvInvoiceTaxLabel = tvInvoiceTaxLabel;
    this.tvInvoiceTotalPrice = tvInvoiceTotalPrice;
    this.tvInvoiceTransactionFees = tvInvoiceTransactionFees;
    this.tvTxnFees = tvTxnFees;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InvoiceSummaryBinding bind(View rootView) {
    int id;
    // id is set before each lookup and left as is on a break. For example, if llTaxRate is absent,
    // balanceDueRow through llShippingFees pass, id stays R.id.llTaxRate, the remaining thirteen
    // lookups are skipped, and the message names llTaxRate.
    missingId: {
      id = R.id.balanceDueRow;
      LinearLayout balanceDueRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceDueRow == null) {
        break missingId;
      }

      id = R.id.llAlreadyPaid;
      LinearLayout llAlreadyPaid = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAlreadyPaid == null) {
        break missingId;
      }

      id = R.id.llItemTax;
      LinearLayout llItemTax = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItemTax == null) {
        break missingId;
      }

      id = R.id.llShippingFees;
      LinearLayout llShippingFees = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShippingFees == null) {
        break missingId;
      }

      id = R.id.llTaxRate;
      LinearLayout llTaxRate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTaxRate == null) {
        break missingId;
      }

      id = R.id.llTransactionFees;
      LinearLayout llTransactionFees = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTransactionFees == null) {
        break missingId;
      }

      id = R.id.llTxnFees;
      LinearLayout llTxnFees = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTxnFees == null) {
        break missingId;
      }

      id = R.id.paidRow;
      LinearLayout paidRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paidRow == null) {
        break missingId;
      }

      id = R.id.tvAlreadyPaid;
      TextView tvAlreadyPaid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyPaid == null) {
        break missingId;
      }

      // From here on every child is a TextView; a view with one of these ids that is not a
      // TextView makes its cast throw ClassCastException.
      id = R.id.tvInvoiceAmountItemTax;
      TextView tvInvoiceAmountItemTax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmountItemTax == null) {
        break missingId;
      }

      id = R.id.tvInvoiceAmountPaid;
      TextView tvInvoiceAmountPaid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmountPaid == null) {
        break missingId;
      }

      id = R.id.tvInvoiceShipping;
      TextView tvInvoiceShipping = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceShipping == null) {
        break missingId;
      }

      id = R.id.tvInvoiceSubtotal;
      TextView tvInvoiceSubtotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceSubtotal == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTax;
      TextView tvInvoiceTax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTax == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTaxLabel;
      TextView tvInvoiceTaxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTaxLabel == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTotalPrice;
      TextView tvInvoiceTotalPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvInvoiceTransactionFees;
      TextView tvInvoiceTransactionFees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceTransactionFees == null) {
        break missingId;
      }

      id = R.id.tvTxnFees;
      TextView tvTxnFees = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTxnFees == null) {
        break missingId;
      }

      // The root is not found by id, and this cast throws if it is not a LinearLayout.
      return new InvoiceSummaryBinding((LinearLayout) rootView, balanceDueRow, llAlreadyPaid,
          llItemTax, llShippingFees, llTaxRate, llTransactionFees, llTxnFees, paidRow,
          tvAlreadyPaid, tvInvoiceAmountItemTax, tvInvoiceAmountPaid, tvInvoiceShipping,
          tvInvoiceSubtotal, tvInvoiceTax, tvInvoiceTaxLabel, tvInvoiceTotalPrice,
          tvInvoiceTransactionFees, tvTxnFees);
    }
    // Turns the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
