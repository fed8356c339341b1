/*
 * Defines the fluent setup calls for an autocomplete row that offers a selection callback and no
 * focus callback. Every setter returns the builder, and ids folds several numbers into one id.
 */
package app.form;

import com.rendarel.android.data.models.local.FormAutocomplete;
import com.rendarel.android.data.models.local.FormValue;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

public interface FormAutocompleteLimitedBuilder {
    FormAutocompleteLimitedBuilder formItem(FormAutocomplete formItem);
    FormAutocompleteLimitedBuilder value(FormValue value);
    FormAutocompleteLimitedBuilder onItemSelected(Function3<? super FormAutocomplete, ? super FormValue, ? super String, Unit> onValueSelected);
    FormAutocompleteLimitedBuilder ids(Number... ids);
}
