/*
 * Chainable setters for a select-value model's id, item, value and callback.
 */
package app.form;

import com.rendarel.android.data.models.local.FormSelect;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface FormSelectValueModelBuilder {
    FormSelectValueModelBuilder id(Number... ids);

    FormSelectValueModelBuilder formItem(FormSelect formItem);

    FormSelectValueModelBuilder formValue(final FormValue formValue);

    /**
     * The callback receives the FormSelect and the chosen FormValue and returns Unit.
     */
    FormSelectValueModelBuilder onValueSelected(Function2<? super FormSelect, ? super FormValue, Unit> onSelected);
}
