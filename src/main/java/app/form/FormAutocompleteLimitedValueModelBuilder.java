/*
 * The chainable setters of an autocomplete form row model; each returns the builder so that calls
 * can be chained.
 */
package app.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendarel.android.data.models.local.FormAutocomplete;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Setters implemented by FormAutocompleteLimitedValueModel: the field, the value, the click
 * listener and the id.
 */
public interface FormAutocompleteLimitedValueModelBuilder {
    FormAutocompleteLimitedValueModelBuilder setFormItem(@Nullable FormAutocomplete formItem);
    FormAutocompleteLimitedValueModelBuilder setFormValue(@Nullable FormValue formValue);
    /**
     * The callback receives the field, the chosen value and a string, in that order.
     */
    FormAutocompleteLimitedValueModelBuilder setOnValueClickedListener(
            @Nullable Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueClicked);
    FormAutocompleteLimitedValueModelBuilder id(long id);
    /**
     * Gives the id as several numbers, instead of the single long of id(long).
     */
    FormAutocompleteLimitedValueModelBuilder setIds(@NonNull Number... id);
}
