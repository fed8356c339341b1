/*
 * Chainable setters for a label model's text, id, required flag and description.
 */
package app.form;

public interface FormLabelModelBuilder {
    FormLabelModelBuilder label(String formLabel);

    FormLabelModelBuilder id(Number... ids);

    FormLabelModelBuilder required(boolean formRequired);

    FormLabelModelBuilder description(String description);
}
