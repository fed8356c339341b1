/*
 * Chainable setters for an UnpaidInvoiceModel, which must be called before the model is added. The
 * model overrides each one to return its own type.
 */
package invoice.models;

import com.rendarel.android.data.models.local.Invoice;

import java.text.NumberFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface UnpaidInvoiceModelBuilder {
  UnpaidInvoiceModelBuilder invoice(Invoice invoice);

  UnpaidInvoiceModelBuilder amounts(Number... amounts);

  UnpaidInvoiceModelBuilder currencyFormatter(NumberFormat currencyFormatter);

  UnpaidInvoiceModelBuilder clickListener(Function1<? super Invoice, Unit> clickListener);
}
