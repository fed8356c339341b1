/*
 * Chainable setters for a single-choice model's id, current value, item and selection callback.
 */
package app.form;

import com.rendarel.android.data.models.local.FormSelect;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface FormSelectOneModelBuilder {
    FormSelectOneModelBuilder id(Number... ids);

    FormSelectOneModelBuilder formValue(FormValue formValue);

    /**
     * The callback receives the FormSelect and returns Unit.
     */
    FormSelectOneModelBuilder onSelect(Function1<? super FormSelect, Unit> onSelected);

    FormSelectOneModelBuilder formItem(FormSelect formItem);
}
