package app.form;

/**
 * Setters implemented by FormDividerModel2: the id.
 */
public interface FormDividerModelBuilder {
    FormDividerModelBuilder id(long id);
    FormDividerModelBuilder id(Number... ids);
}
