/*
 * Chainable setters for a header model's id and FormHeader item.
 */
package app.form;

import com.rendarel.android.data.models.local.FormHeader;

public interface FormHeaderModelBuilder {
    FormHeaderModelBuilder id(Number... ids);

    FormHeaderModelBuilder formItem(FormHeader formItem);
}
