/*
 * Chainable setters a controller uses to configure a PaidInvoiceModel before adding it. Each
 * setter returns the builder, and the model overrides each one with its own return type.
 */
package invoice.models;

import com.rendarel.android.data.models.local.Invoice;

import java.text.NumberFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PaidInvoiceModelBuilder {
  PaidInvoiceModelBuilder invoice(Invoice invoice);

  PaidInvoiceModelBuilder amounts(Number... amounts);

  PaidInvoiceModelBuilder currencyFormatter(NumberFormat currencyFormatter);

  PaidInvoiceModelBuilder clickListener(Function1<? super Invoice, Unit> clickListener);
}
