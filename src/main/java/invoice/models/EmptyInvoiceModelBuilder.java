/*
 * Chainable setters for configuring an EmptyInvoiceModel inside a controller.
 */
package invoice.models;

public interface EmptyInvoiceModelBuilder {
  EmptyInvoiceModelBuilder message(String message);

  EmptyInvoiceModelBuilder id(CharSequence key);
}
